/*
 * Holds three profile image URLs, small, medium and large, mapped from JSON by Gson, with value
 * equality and Parcel support. ResUser writes it inline inside its own parcel after a presence
 * flag. writeToParcel and ResUserProfileImageCreator must therefore handle exactly the same three
 * strings in the same order, or the enclosing ResUser parcel is read out of step.
 */
package com.base.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ResUserProfileImage implements Parcelable {

    @SerializedName("small")
    private String smallUrl;

    @SerializedName("medium")
    private String mediumUrl;

    @SerializedName("large")
    private String largeUrl;

    /**
     * All three URLs may be null; none is validated.
     */
    public ResUserProfileImage(String smallUrl, String mediumUrl, String largeUrl) {
        this.smallUrl = smallUrl;
        this.mediumUrl = mediumUrl;
        this.largeUrl = largeUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ResUserProfileImage) {
        } else {
            return false;
        }
        ResUserProfileImage profileImage = (ResUserProfileImage) o;
        // Null-safe comparison of each URL, from small to large.
        return Intrinsics.areEqual(this.smallUrl, profileImage.smallUrl)
                && Intrinsics.areEqual(this.mediumUrl, profileImage.mediumUrl)
                && Intrinsics.areEqual(this.largeUrl, profileImage.largeUrl);
    }

    @Override
    public int hashCode() {
        String str = this.smallUrl;
        // One local is reused for each field, and the result is (small*31 + medium)*31 + large,
        // with nulls counting as 0.
        int hashCode1 = (str != null ? str.hashCode() : 0) * 31;
        str = this.mediumUrl;
        int hashCode2 = (hashCode1 + (str != null ? str.hashCode() : 0)) * 31;
        str = this.largeUrl;
        return hashCode2 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ResUserProfileImage(small=" + this.smallUrl + ", medium=" + this.mediumUrl + ", large=" + this.largeUrl + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Exactly three strings; ResUserProfileImageCreator reads the same three back.
        parcel.writeString(this.smallUrl);
        parcel.writeString(this.mediumUrl);
        parcel.writeString(this.largeUrl);
    }

    public static final Creator CREATOR = new ResUserProfileImageCreator();

    public static final class ResUserProfileImageCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            return new ResUserProfileImage(in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new ResUserProfileImage[size];
        }
    }
}
