/*
 * Holds a fixed JSON array of categories. The static initializer builds it once and
 * getCategoriesJson hands it out.
 */
package com.solnemex.wallpaper.wallpaper;

public final class CategoryData {
    private static final String categoriesJson;

    public static final String getCategoriesJson() {
        return categoriesJson;
    }

    static {
        // Each entry has count_new, id and title. Id 0 is "All", which
        // WallpaperViewModel.selectCategory turns into no category filter. The ids are neither
        // consecutive nor sorted, so entries must be found by id, not by position.
        String json = "[{\"count_new\":0,\"id\":0,\"title\":\"All\"},{\"count_new\":0,\"id\":42,\"title\":\"Holidays\"},{\"count_new\":0,\"id\":34,\"title\":\"Cars\"},{\"count_new\":6,\"id\":35,\"title\":\"City\"},{\"count_new\":5,\"id\":66,\"title\":\"Dark\"},{\"count_new\":0,\"id\":36,\"title\":\"Fantasy\"},{\"count_new\":1,\"id\":49,\"title\":\"Space\"},{\"count_new\":0,\"id\":51,\"title\":\"Sport\"},{\"count_new\":1,\"id\":41,\"title\":\"Technologies\"},{\"count_new\":0,\"id\":1,\"title\":\"3D\"},{\"count_new\":0,\"id\":54,\"title\":\"Abstract\"},{\"count_new\":4,\"id\":55,\"title\":\"Animals\"},{\"count_new\":0,\"id\":56,\"title\":\"Anime\"},{\"count_new\":35,\"id\":65,\"title\":\"Art\"},{\"count_new\":3,\"id\":37,\"title\":\"Flowers\"},{\"count_new\":1,\"id\":38,\"title\":\"Food\"},{\"count_new\":0,\"id\":40,\"title\":\"Girls\"},{\"count_new\":1,\"id\":60,\"title\":\"Love\"},{\"count_new\":2,\"id\":43,\"title\":\"Macro\"},{\"count_new\":0,\"id\":44,\"title\":\"Men\"},{\"count_new\":4,\"id\":61,\"title\":\"Minimalism\"},{\"count_new\":0,\"id\":64,\"title\":\"Motorcycles\"},{\"count_new\":1,\"id\":46,\"title\":\"Music\"},{\"count_new\":27,\"id\":47,\"title\":\"Nature\"},{\"count_new\":9,\"id\":52,\"title\":\"Textures\"},{\"count_new\":2,\"id\":59,\"title\":\"Vector\"},{\"count_new\":1,\"id\":63,\"title\":\"Words\"},{\"count_new\":5,\"id\":48,\"title\":\"Other\"}]";
        categoriesJson = json;

    }
}
