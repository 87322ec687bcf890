/*
 * Describes one variant of a media item: a long size, a URL and a Resolution, mapped from JSON by
 * Gson and compared by value. The parcel holds the size, the URL string and then the two
 * Resolution ints inline, with no null flag, because the constructor rejects a null URL or
 * resolution.
 */
package com.base.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Variation implements Parcelable {

    @SerializedName("size")
    private long size;

    @SerializedName("url")
    private String url;

    @SerializedName("resolution")
    private Resolution resolution;

    public Variation(long size, String url, Resolution resolution) {
        // Both reference arguments are required; a parcel that yields a null URL fails here on
        // restore.
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(resolution, "resolution");
        this.size = size;
        this.url = url;
        this.resolution = resolution;
    }

    public final String getUrl() {
        return this.url;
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
        if (o instanceof Variation) {
        } else {
            return false;
        }
        Variation variation = (Variation) o;
        return this.size == variation.size
                && Intrinsics.areEqual(this.url, variation.url)
                && Intrinsics.areEqual(this.resolution, variation.resolution);
    }

    @Override
    public int hashCode() {
        long size = this.size;
        // Folds the 64-bit size into an int by XOR of its two halves; for example, size 5 gives 5,
        // which is then multiplied by 31.
        int i = ((int) (size ^ (size >>> 32))) * 31;
        String str = this.url;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        Resolution resolution = this.resolution;
        return hashCode + (resolution != null ? resolution.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Variation(size=" + this.size + ", url=" + this.url + ", resolution=" + this.resolution + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeLong(this.size);
        parcel.writeString(this.url);
        // Resolution is written inline with no presence flag and relies on the constructor's
        // non-null check.
        this.resolution.writeToParcel(parcel, 0);
    }

    public static final Creator CREATOR = new VariationCreator();

    public static final class VariationCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // The arguments evaluate left to right, matching the write order: long, then string,
            // then Resolution.
            return new Variation(in.readLong(), in.readString(), (Resolution) Resolution.CREATOR.createFromParcel(in));
        }

        @Override
        public final Object[] newArray(int size) {
            return new Variation[size];
        }
    }
}
