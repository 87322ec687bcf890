/*
 * Immutable value made of an id, a name and an image string, which can be passed between Android
 * components as a Parcelable. equals and hashCode use all three fields and accept null strings.
 * writeToParcel writes the fields in the same order, id, name, image, in which CatalogCreator
 * reads them back.
 */
package com.solnemex.wallpaper.home;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Catalog implements Parcelable {
    private final int id;
    private final String name;
    private final String image;
    /**
     * Android's Parcelable machinery looks up this static CREATOR field by name to rebuild
     * instances.
     */
    public static final Creator CREATOR = (Creator) (new CatalogCreator());

    public int describeContents() {
        return 0;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Catalog) {
                Catalog catalog = (Catalog) o;
                if (this.id == catalog.id && Intrinsics.areEqual(this.name, catalog.name)
                        && Intrinsics.areEqual(this.image, catalog.image)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: id 2 with both strings null gives 2*31 = 62, then (62+0)*31 = 1922, then 1922+0
        // = 1922.
        int result = this.id * 31;
        result = (result + (this.name != null ? this.name.hashCode() : 0)) * 31;
        return result + (this.image != null ? this.image.hashCode() : 0);
    }

    public String toString() {
        return "Catalog(id=" + this.id + ", name=" + this.name + ", image=" + this.image + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.image);

    }

    public Catalog(int id, String name, String image) {
        super();
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public static final class CatalogCreator implements Creator {
        public Catalog createFromParcel(Parcel in) {
            // Reads must follow the write order exactly. Reordering only one side would swap name
            // and image, or misread the int.
            return new Catalog(in.readInt(), in.readString(), in.readString());
        }

        /**
         * Parcel uses this to allocate typed arrays. The entries start out null.
         */
        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }


    }
}
