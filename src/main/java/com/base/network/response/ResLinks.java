/*
 * Holds the four link strings of a response, mapped from JSON keys by Gson annotations, with
 * Parcel support and value equality. writeToParcel and ResLinksCreator must agree on the field
 * order self, html, photos, related. Any field may be null and is written and read back as null.
 * equals and hashCode cover all four fields, so equal instances hash alike.
 */
package com.base.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ResLinks implements Parcelable {

    @SerializedName("self")
    private String selfLink;

    @SerializedName("html")
    private String htmlLink;

    @SerializedName("photos")
    private String photosLink;

    @SerializedName("related")
    private String relatedLink;

    public ResLinks(String selfLink, String htmlLink, String photosLink, String relatedLink) {
        this.selfLink = selfLink;
        this.htmlLink = htmlLink;
        this.photosLink = photosLink;
        this.relatedLink = relatedLink;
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
        if (o instanceof ResLinks) {
        } else {
            return false;
        }
        ResLinks links = (ResLinks) o;
        // Null-safe for each field: two null links count as equal.
        return Intrinsics.areEqual(this.selfLink, links.selfLink)
                && Intrinsics.areEqual(this.htmlLink, links.htmlLink)
                && Intrinsics.areEqual(this.photosLink, links.photosLink)
                && Intrinsics.areEqual(this.relatedLink, links.relatedLink);
    }

    @Override
    public int hashCode() {
        String selfLink = this.selfLink;
        // Multiply-by-31 fold with null counted as 0; for example, all four links null gives 0.
        int result = (((selfLink != null ? selfLink.hashCode() : 0) * 31) + (this.htmlLink != null ? this.htmlLink.hashCode() : 0)) * 31;
        String photosLink = this.photosLink;
        return ((result + (photosLink != null ? photosLink.hashCode() : 0)) * 31) + (this.relatedLink != null ? this.relatedLink.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ResLinks(self=" + this.selfLink + ", html=" + this.htmlLink + ", photos=" + this.photosLink + ", related=" + this.relatedLink + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // This order is the read order in createFromParcel; adding a field means changing both in
        // step.
        parcel.writeString(this.selfLink);
        parcel.writeString(this.htmlLink);
        parcel.writeString(this.photosLink);
        parcel.writeString(this.relatedLink);
    }

    /**
     * Android looks up a Parcelable's creator through this field named CREATOR.
     */
    public static final Creator CREATOR = new ResLinksCreator();

    public static final class ResLinksCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            return new ResLinks(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Allocates slots only; every element starts null.
            return new ResLinks[size];
        }
    }
}
