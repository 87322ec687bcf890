/*
 * Carries a page of photos from a response: a count, a response time string and the list of Photo
 * items, with Parcel support and value equality. The parcel layout is the count, the response
 * time, the list size and then each Photo written in turn. ResPhotoCreator reads the same sequence
 * and rebuilds each Photo through Photo.CREATOR.
 */
package com.base.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ResPhoto implements Parcelable {

    @SerializedName("count")
    private int count;

    @SerializedName("response_time")
    private String responseTime;

    @SerializedName("items")
    private List<Photo> photos;

    public ResPhoto(int count, String responseTime, List<Photo> photos) {
        // responseTime and photos must be non-null; a parcel that yields a null string fails here
        // when restored.
        Intrinsics.checkParameterIsNotNull(responseTime, "responseTime");
        Intrinsics.checkParameterIsNotNull(photos, "photos");
        // count is stored as given and never checked against photos.size().
        this.count = count;
        this.responseTime = responseTime;
        this.photos = photos;
    }

    public final List<Photo> getPhotos() {
        return this.photos;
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
        if (o instanceof ResPhoto) {
        } else {
            return false;
        }
        ResPhoto other = (ResPhoto) o;
        return this.count == other.count
                && Intrinsics.areEqual(this.responseTime, other.responseTime)
                && Intrinsics.areEqual(this.photos, other.photos);
    }

    @Override
    public int hashCode() {
        // Fold: count*31, add the hash of responseTime, multiply by 31, then add the list hash,
        // which depends on each Photo's hashCode.
        int i = this.count * 31;
        String str = this.responseTime;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        List<Photo> list = this.photos;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ResPhoto(count=" + this.count + ", responseTime=" + this.responseTime + ", photos=" + this.photos + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.count);
        parcel.writeString(this.responseTime);
        List<Photo> list = this.photos;
        // The size prefix tells the reader how many Photo records follow; an empty list writes
        // just 0.
        parcel.writeInt(list.size());
        for (Photo p : list) {
            p.writeToParcel(parcel, 0);
        }
    }

    public static final Creator CREATOR = new ResPhotoCreator();

    public final static class ResPhotoCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            int count = in.readInt();
            String responseTime = in.readString();
            int photoCount = in.readInt();
            ArrayList<Photo> photos = new ArrayList<>(photoCount);
            int i = 0;
            // Runs exactly photoCount times and reads records in the order they were written; a
            // count of 0 leaves the list empty.
            while (i != photoCount) {
                i++;
                photos.add((Photo) Photo.CREATOR.createFromParcel(in));
            }
            return new ResPhoto(count, responseTime, photos);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ResPhoto[size];
        }
    }
}
