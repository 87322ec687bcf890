/*
 * Describes a user from a response: id, username, display name, bio and an optional profile image,
 * with Gson key mappings, value equality and Parcel support. The profile image is nested in the
 * parcel. writeToParcel writes a presence flag before it, and ResUserCreator reads that flag to
 * decide whether to call ResUserProfileImage.CREATOR or leave the image null. The four strings are
 * read back in the order they were written.
 */
package com.base.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ResUser implements Parcelable {

    @SerializedName("id")
    private String userId;

    @SerializedName("username")
    private String username;

    @SerializedName("name")
    private String displayName;

    @SerializedName("bio")
    private String bio;

    @SerializedName("profile_image")
    private ResUserProfileImage profileImage;

    /**
     * No null checks: every field, including the profile image, may be null.
     */
    public ResUser(String userId, String username, String displayName, String bio, ResUserProfileImage profileImage) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.bio = bio;
        this.profileImage = profileImage;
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
        if (o instanceof ResUser) {
        } else {
            return false;
        }
        ResUser user = (ResUser) o;
        // The profile image is compared through its own equals, so two images match by their URLs
        // rather than by identity.
        return Intrinsics.areEqual(this.userId, user.userId)
                && Intrinsics.areEqual(this.username, user.username)
                && Intrinsics.areEqual(this.displayName, user.displayName)
                && Intrinsics.areEqual(this.bio, user.bio)
                && Intrinsics.areEqual(this.profileImage, user.profileImage);
    }

    @Override
    public int hashCode() {
        String userId = this.userId;
        int hashCode1 = (userId != null ? userId.hashCode() : 0) * 31;
        String username = this.username;
        int hashCode2 = (hashCode1 + (username != null ? username.hashCode() : 0)) * 31;
        String displayName = this.displayName;
        int hashCode3 = (hashCode2 + (displayName != null ? displayName.hashCode() : 0)) * 31;
        String bio = this.bio;
        int hashCode4 = (hashCode3 + (bio != null ? bio.hashCode() : 0)) * 31;
        ResUserProfileImage profileImage = this.profileImage;
        // Example: with every field null, each step folds to 0 and the result is 0.
        return hashCode4 + (profileImage != null ? profileImage.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The labels use the JSON key names for id and name and "avatar" for the profile image,
        // not the field names.
        return "ResUser(id=" + this.userId + ", username=" + this.username + ", name=" + this.displayName + ", bio=" + this.bio + ", avatar=" + this.profileImage + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.userId);
        parcel.writeString(this.username);
        parcel.writeString(this.displayName);
        parcel.writeString(this.bio);
        ResUserProfileImage avatar = this.profileImage;
        if (avatar != null) {
            // Flag 1 means an image record follows; the reader checks the flag before it reads any
            // more data.
            parcel.writeInt(1);
            avatar.writeToParcel(parcel, 0);
            return;
        }
        // Flag 0 alone marks a null image; nothing else is written for it.
        parcel.writeInt(0);
    }
    public static final Creator CREATOR = new ResUserCreator();

    public final static class ResUserCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            return new ResUser(in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt() != 0 ? (ResUserProfileImage) ResUserProfileImage.CREATOR.createFromParcel(in) : null);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ResUser[size];
        }
    }
}
