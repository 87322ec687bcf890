package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView (not served here): a plain image view, since nothing calls its zoom.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * A plain image view; the real PhotoView also adds pinch and double-tap zoom.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
