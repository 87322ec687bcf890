/*
 * Photo record as read from the API JSON, with value equality and Parcel support. Gson fills
 * fields by their serialized names. writeToParcel and Creator.createFromParcel write and read the
 * same fields in the same order, ending with the variations map as a count followed by key and
 * Variation pairs, so the two methods have to change together.
 */
package com.base.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Photo implements Parcelable {

    /**
     * Android finds this field by the name CREATOR when rebuilding a Photo from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "category_id")
    private int categoryId;

    @SerializedName(value = "downloads")
    private int downloads;

    @SerializedName(value = "rating")
    private int rating;

    @SerializedName(value = "tags")
    private List<String> tags;

    @SerializedName(value = "author")
    private String author;

    @SerializedName(value = "content_type")
    private String contentType;

    @SerializedName(value = "license")
    private String license;

    @SerializedName(value = "source_link")
    private String sourceLink;

    @SerializedName(value = "uploaded_at")
    private String uploadedAt;

    /**
     * Variations keyed by string; the constructor rejects null for this map.
     */
    @SerializedName(value = "variations")
    private Map<String, Variation> variations;

    public Photo(int id, int categoryId, int downloads, int rating, List<String> tags, String author, String contentType, String license, String sourceLink, String uploadedAt, Map<String, Variation> variations) {
        // Throws before any field is set when variations is null.
        Intrinsics.checkParameterIsNotNull(variations, "variations");
        this.id = id;
        this.categoryId = categoryId;
        this.downloads = downloads;
        this.rating = rating;
        this.tags = tags;
        this.author = author;
        this.contentType = contentType;
        this.license = license;
        this.sourceLink = sourceLink;
        this.uploadedAt = uploadedAt;
        this.variations = variations;
    }

    public final Map<String, Variation> getVariations() {
        return this.variations;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance gives true at once; otherwise all eleven fields have to match, and the
        // object fields are compared null-safely by Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof Photo) {
                Photo photo = (Photo) other;
                if (this.id == photo.id && this.categoryId == photo.categoryId && this.downloads == photo.downloads && this.rating == photo.rating && Intrinsics.areEqual(this.tags, photo.tags) && Intrinsics.areEqual(this.author, photo.author) && Intrinsics.areEqual(this.contentType, photo.contentType) && Intrinsics.areEqual(this.license, photo.license) && Intrinsics.areEqual(this.sourceLink, photo.sourceLink) && Intrinsics.areEqual(this.uploadedAt, photo.uploadedAt) && Intrinsics.areEqual(this.variations, photo.variations))
                    return true;

            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with factor 31, nulls counting as 0. For example,
        // id 1, categoryId 2 and everything else 0 or null gives 33 after two fields, then each of
        // the nine later fields multiplies by 31, so the result is 33 · 31^9 wrapped to int.
        int hash = (((((((id * 31 + categoryId) * 31 + downloads) * 31 + rating) * 31 + (tags != null ? tags.hashCode() : 0)) * 31 + (author != null ? author.hashCode() : 0)) * 31 + (contentType != null ? contentType.hashCode() : 0)) * 31 + (license != null ? license.hashCode() : 0)) * 31;
        hash = (hash + (sourceLink != null ? sourceLink.hashCode() : 0)) * 31;
        hash = (hash + (uploadedAt != null ? uploadedAt.hashCode() : 0)) * 31;
        return hash + (variations != null ? variations.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field, including the whole variations map.
        return "Photo(id=" + id + ", categoryId=" + categoryId + ", downloads=" + downloads + ", rating=" + rating + ", tags=" + tags + ", author=" + author + ", contentType=" + contentType + ", license=" + license + ", sourceLink=" + sourceLink + ", uploadedAt=" + uploadedAt + ", variations=" + variations + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(id);
        parcel.writeInt(categoryId);
        parcel.writeInt(downloads);
        parcel.writeInt(rating);
        // writeStringList writes -1 for a null list and createStringArrayList reads that back as
        // null, so null tags survive the round trip.
        parcel.writeStringList(tags);
        parcel.writeString(author);
        parcel.writeString(contentType);
        parcel.writeString(license);
        parcel.writeString(sourceLink);
        parcel.writeString(uploadedAt);
        Map<String, Variation> mapVariations = this.variations;
        // The count comes first so createFromParcel knows how many pairs to read.
        parcel.writeInt(mapVariations.size());
        Iterator<java.util.Map.Entry<String, Variation>> iterator = variations.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Variation> entry = iterator.next();
            parcel.writeString(entry.getKey());
            // Each Variation writes itself inline with flags 0, and Variation.CREATOR reads it
            // back from the same position.
            entry.getValue().writeToParcel(parcel, 0);
        }
    }

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads follow the write order exactly; a Parcel has no field names, so a swapped read
            // would silently mix values.
            int id = in.readInt();
            int categoryId = in.readInt();
            int downloads = in.readInt();
            int rating = in.readInt();
            List<String> tags = in.createStringArrayList();
            String author = in.readString();
            String contentType = in.readString();
            String license = in.readString();
            String sourceLink = in.readString();
            String uploadedAt = in.readString();
            int size = in.readInt();
            // LinkedHashMap keeps the pairs in the order they were written; the size only presizes
            // it.
            Map<String, Variation> variations = new LinkedHashMap<>(size);
            // Counts down from the written size; a size of 0 reads no pairs and yields an empty
            // map.
            for (; size != 0; --size) {
                variations.put(in.readString(), (Variation) Variation.CREATOR.createFromParcel(in));
            }
            return new Photo(id, categoryId, downloads, rating, tags, author, contentType, license, sourceLink, uploadedAt, variations);
        }

        @Override
        public final Object[] newArray(int size) {
            // Gives Android a typed array when it rebuilds lists of photos.
            return new Photo[size];
        }
    }
}
