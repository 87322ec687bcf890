package android.app.wallpaper;

/**
 * Tests only: Robolectric 4.18.1's wallpaper shadow names this class of a later SDK, and without it
 * WallpaperManager can't load on SDK 35.
 */
public final class WallpaperDescription {
}
