/*
 * Cover photo record with an id and a nested ResCoverLink, with value equality and Parcel support.
 * The nested link is written after a 1 or 0 presence flag, and ResCoverPhotoCreator reads the flag
 * to decide whether to rebuild the link or pass null.
 */
package com.base.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ResCoverPhoto implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ResCoverPhotoCreator();

	@SerializedName(value = "id")
	private String id;

	@SerializedName(value = "urls")
	private ResCoverLink urls;

	public ResCoverPhoto(String id, ResCoverLink urls) {
		this.id = id;
		this.urls = urls;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof ResCoverPhoto))
				return false;

			ResCoverPhoto photo = (ResCoverPhoto) other;


			// Equal when both id and urls match, each compared null-safely; comparing urls uses
			// ResCoverLink.equals.
			if (!Intrinsics.areEqual(this.id, photo.id) ||
					!Intrinsics.areEqual(this.urls, photo.urls))
				return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		String id = this.id;
		// With both fields null the hash is 0; with only id set it is id.hashCode() × 31.
		int result = (id != null ? id.hashCode() : 0) * 31;
		ResCoverLink urls = this.urls;
		return result + (urls != null ? urls.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "ResCoverPhoto(id=" + this.id + ", ApiCoverLink=" + this.urls + ")";
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkParameterIsNotNull(parcel, "parcel");
		parcel.writeString(this.id);
		Parcelable coverLink = this.urls;
		if (coverLink != null) {
			parcel.writeInt(1);
			((ResCoverLink) coverLink).writeToParcel(parcel, 0);
		} else {
			parcel.writeInt(0);
		}
	}

	public static final class ResCoverPhotoCreator implements Parcelable.Creator {
		@Override
		public final Object createFromParcel(Parcel in) {
			Intrinsics.checkParameterIsNotNull(in, "in");
			// The id is read before the flag, matching the write order.
			return new ResCoverPhoto(in.readString(), in.readInt() != 0 ? (ResCoverLink) ResCoverLink.CREATOR.createFromParcel(in) : null);

		}

		@Override
		public final Object[] newArray(int size) {
			return new ResCoverPhoto[size];
		}
	}
}
