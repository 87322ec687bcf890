/*
 * Value of a category's title and id, filled by Gson. equals and hashCode use both fields.
 */
package com.solnemex.wallpaper.wallpaper;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Category {
    /**
     * Gson fills these from the named JSON keys. A key that is absent leaves title null and id 0,
     * and a key with no matching field, such as count_new, is skipped.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("id")
    private int id;

    public final String getTitle() {
        return this.title;
    }

    public final int getId() {
        return this.id;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Category) {
                Category category = (Category) other;
                if (Intrinsics.areEqual(this.title, category.title) && this.id == category.id) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }


    public int hashCode() {
        String title = this.title;
        // Example: a null title with id 42 hashes to 0*31+42 = 42.
        return (title != null ? title.hashCode() : 0) * 31 + this.id;
    }

    public String toString() {
        return "Mockup(title=" + this.title + ", id=" + this.id + ")";
    }
}
