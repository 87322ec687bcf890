/*
 * Catalog record from the API with its links, user and cover photo as nested records, plus value
 * equality and Parcel support. writeToParcel writes the three strings and then, for each nested
 * record, a 1 or 0 presence flag followed by its contents when present. ResCatalogCreator reads
 * everything back in that exact order.
 */
package com.base.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ResCatalog implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ResCatalogCreator();

	@SerializedName(value = "id")
	private String id;

	@SerializedName(value = "title")
	private String title;

	@SerializedName(value = "share_key")
	private String shareKey;

	@SerializedName(value = "links")
	private ResLinks links;

	@SerializedName(value = "user")
	private ResUser user;

	@SerializedName(value = "cover_photo")
	private ResCoverPhoto coverPhoto;


	public ResCatalog(String id, String title, String shareKey, ResLinks links, ResUser user, ResCoverPhoto coverPhoto) {
		// id has to be non-null; the other five arguments may be null.
		Intrinsics.checkParameterIsNotNull(id, "id");
		this.id = id;
		this.title = title;
		this.shareKey = shareKey;
		this.links = links;
		this.user = user;
		this.coverPhoto = coverPhoto;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public String toString() {
		// Nested records print through their own toString.
		return "ResCatalog(id=" + this.id + ", title=" + this.title + ", shareKey=" + this.shareKey + ", links=" + this.links + ", user=" + this.user + ", coverPhoto=" + this.coverPhoto + ")";
	}

	@Override
	public boolean equals(Object other) {
		// The same instance gives true at once; otherwise all six fields are compared null-safely.
		if (this != other) {
			if (other instanceof ResCatalog) {
				ResCatalog catalog = (ResCatalog) other;
				if (Intrinsics.areEqual(this.id, catalog.id) && Intrinsics.areEqual(this.title, catalog.title) && Intrinsics.areEqual(this.shareKey, catalog.shareKey) && Intrinsics.areEqual(this.links, catalog.links) && Intrinsics.areEqual(this.user, catalog.user) && Intrinsics.areEqual(this.coverPhoto, catalog.coverPhoto))
					return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		String id = this.id;
		// Same fold as the other records: with only id set, the result is id.hashCode() × 31^5.
		int result = (id != null ? id.hashCode() : 0) * 31;
		String title = this.title;
		result = (result + (title != null ? title.hashCode() : 0)) * 31;
		String shareKey = this.shareKey;
		result = (result + (shareKey != null ? shareKey.hashCode() : 0)) * 31;
		ResLinks links = this.links;
		result = (result + (links != null ? links.hashCode() : 0)) * 31;
		ResUser user = this.user;
		result = (result + (user != null ? user.hashCode() : 0)) * 31;
		ResCoverPhoto coverPhoto = this.coverPhoto;
		return result + (coverPhoto != null ? coverPhoto.hashCode() : 0);
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkParameterIsNotNull(parcel, "parcel");
		parcel.writeString(this.id);
		parcel.writeString(this.title);
		parcel.writeString(this.shareKey);
		Parcelable links = this.links;
		// The flag tells the reader whether ResLinks data follows.
		if (links != null) {
			parcel.writeInt(1);
			((ResLinks) links).writeToParcel(parcel, 0);
		} else {
			parcel.writeInt(0);
		}
		Parcelable user = this.user;
		if (user != null) {
			parcel.writeInt(1);
			((ResUser) user).writeToParcel(parcel, 0);
		} else {
			parcel.writeInt(0);
		}
		Parcelable coverPhoto = this.coverPhoto;
		if (coverPhoto != null) {
			parcel.writeInt(1);
			((ResCoverPhoto) coverPhoto).writeToParcel(parcel, 0);
		} else {
			parcel.writeInt(0);
		}
	}

	/**
	 * Instance held by CREATOR; Android calls it to rebuild ResCatalog objects and arrays.
	 */
	public static final class ResCatalogCreator implements Parcelable.Creator {
		@Override
		public final Object createFromParcel(Parcel in) {
			Intrinsics.checkParameterIsNotNull(in, "in");
			  // Java evaluates constructor arguments left to right, so the reads happen in the
			  // same order as the writes; a null id read back makes the constructor throw.
			  ResCatalog catalog = new ResCatalog(
						in.readString(),
						in.readString(),
						in.readString(),
						in.readInt() != 0 ? (ResLinks) ResLinks.CREATOR.createFromParcel(in) :
								null,
						in.readInt() != 0 ? (ResUser) ResUser.CREATOR.createFromParcel(in) :
								null,
						in.readInt() != 0 ? (ResCoverPhoto) ResCoverPhoto.CREATOR.createFromParcel(in) :
								null
				);
			return catalog;
		}

		@Override
		public final Object[] newArray(int size) {
			return new ResCatalog[size];
		}
	}

}
