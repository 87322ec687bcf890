/*
 * A width and height pair parsed from JSON by Gson, compared by value and stored in a Parcel as
 * two ints. Variation embeds it directly in its own parcel.
 */
package com.base.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Resolution implements Parcelable {
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public Resolution() {
        // Mask 3 sets both bits, so width and height both become 0 and the zeros passed in are
        // ignored.
        this(0, 0, 3, null);
    }

    /**
     * Accepts any int values, including zero or negative ones; nothing is checked.
     */
    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Default-argument constructor: each set bit in the mask replaces that argument with 0.
    public Resolution(int width, int height, int mask, DefaultConstructorMarker marker) {
        // Bit 1 selects width and bit 2 height; for example, mask 2 with (640, 480) gives (640,
        // 0).
        this((mask & 1) != 0 ? 0 : width, (mask & 2) != 0 ? 0 : height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Resolution) {
        } else {
            return false;
        }
        Resolution resolution = (Resolution) o;
        return this.width == resolution.width
                && this.height == resolution.height;
    }

    @Override
    public int hashCode() {
        // Example: 1920 by 1080 gives 1920*31 + 1080 = 60600.
        return (this.width * 31) + this.height;
    }

    @Override
    public String toString() {
        return "Resolution(width=" + this.width + ", height=" + this.height + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }

    public static final Creator CREATOR = new ResolutionCreator();

    public static final class ResolutionCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates the arguments left to right, so width is read before height, matching
            // the write order.
            return new Resolution(in.readInt(), in.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new Resolution[size];
        }
    }
}
