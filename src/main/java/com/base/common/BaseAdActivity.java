/*
 * Ties an optional banner ad view to the activity lifecycle and caches view lookups by id in a
 * map. Each lifecycle override checks mAdView for null, so an activity that never sets it runs the
 * plain lifecycle.
 */
package com.base.common;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.HashMap;

public abstract class BaseAdActivity extends RxAppCompatActivity {

    private HashMap _$_findViewCache;
    private AdView mAdView;


    @Override
    protected void onPause() {
        // Pauses the ad before the superclass pause handling runs, and onResume resumes it only
        // after super.onResume().
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) mAdView.resume();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }


    // Looks a view up once and keeps it for later calls.
    public View findCachedView(int id) {
        if (_$_findViewCache == null) _$_findViewCache = new HashMap();
        // A null from findViewById is stored as well, but get then returns null again, so a
        // missing view is looked up anew on every call.
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

}
