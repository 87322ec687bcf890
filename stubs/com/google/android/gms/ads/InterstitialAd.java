package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads interstitial (the SDK is not served here): loads and shows
 * nothing.
 */
public final class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The SDK throws without an ad unit; this loads nothing.
     */
    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
