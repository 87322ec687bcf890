package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner sizes (the SDK is not served here).
 */
public final class AdSize {

    /**
     * 320x100 dp.
     */
    public static final AdSize LARGE_BANNER = new AdSize();

    /**
     * Holds no width or height, unlike the SDK's AdSize.
     */
    private AdSize() {
    }
}
