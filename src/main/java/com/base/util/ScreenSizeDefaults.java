package com.base.util;

import android.content.res.Resources;

/**
 * The device's screen size in pixels, sent by getPhotos when no size is given.
 */
public final class ScreenSizeDefaults {

    private ScreenSizeDefaults() {
    }

    public static int defaultWidth() {
        // System resources need no Context; these are the default display's metrics.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int defaultHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
