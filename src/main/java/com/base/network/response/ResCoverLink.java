/*
 * Holds five strings read from the JSON keys full, raw, regular, small and thumb, all of them
 * nullable, with value equality, hashing and Parcel support. writeToParcel writes the strings in
 * field order, and ResCoverLinkCreator reads them back in that same order as constructor
 * arguments.
 */
package com.base.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ResCoverLink implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ResCoverLinkCreator();

    @SerializedName(value = "full")
    private String full;

    @SerializedName(value = "raw")
    private String raw;

    @SerializedName(value = "regular")
    private String regular;

    @SerializedName(value = "small")
    private String small;

    @SerializedName(value = "thumb")
    private String thumb;

    public ResCoverLink(String full, String raw, String regular, String small, String thumb) {
        this.full = full;
        this.raw = raw;
        this.regular = regular;
        this.small = small;
        this.thumb = thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; null or another type is not, since instanceof is
        // false for null.
        if (this != other) {
            if (!(other instanceof ResCoverLink))
                return false;

            ResCoverLink coverLink = (ResCoverLink) other;

            // Any one of the five strings differing, compared null-safely, makes the two unequal.
            if (!Intrinsics.areEqual(full, coverLink.full) || !Intrinsics.areEqual(raw, coverLink.raw) || !Intrinsics.areEqual(regular, coverLink.regular) || !Intrinsics.areEqual(small, coverLink.small) || !Intrinsics.areEqual(thumb, coverLink.thumb)) {

                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String full = this.full;
        // Folds the five strings with factor 31, nulls counting as 0. For example, only thumb set
        // gives just thumb.hashCode(), while only full set gives full.hashCode() × 31^4.
        int result = (full != null ? full.hashCode() : 0) * 31;
        String raw = this.raw;
        result = (result + (raw != null ? raw.hashCode() : 0)) * 31;
        String regular = this.regular;
        result = (result + (regular != null ? regular.hashCode() : 0)) * 31;
        String small = this.small;
        result = (result + (small != null ? small.hashCode() : 0)) * 31;
        String thumb = this.thumb;
        return result + (thumb != null ? thumb.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ResCoverLink(full=" + this.full + ", raw=" + this.raw + ", regular=" + this.regular + ", small=" + this.small + ", thumb=" + this.thumb + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // No presence flags are needed because writeString already encodes null and readString
        // returns it.
        parcel.writeString(this.full);
        parcel.writeString(this.raw);
        parcel.writeString(this.regular);
        parcel.writeString(this.small);
        parcel.writeString(this.thumb);
    }

    public static final class ResCoverLinkCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Five reads in the same order as the five writes, since Java evaluates the arguments
            // left to right.
            return new ResCoverLink(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new ResCoverLink[size];
        }
    }
}
