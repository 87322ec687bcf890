package com.base.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.base.ads.AdConfig
import com.google.android.gms.ads.InterstitialAd

/**
 * Runs the block on the main thread, e.g. from a network callback.
 */
fun joinUI(block: () -> Unit) {
    // A new Handler each call; the block is queued, never run inline, even on the main thread.
    Handler(Looper.getMainLooper()).post(block)
}

/**
 * Tells the user that the wallpaper is set; the failure has its own toast.
 */
fun onWallpaperApplied(context: Context) {
    Toast.makeText(context, "Set wallpaper is success!", Toast.LENGTH_LONG).show()
}

/**
 * The user actions counted so far by onUserAction.
 */
var userActionCount = 0
    private set

/**
 * Counts one user action; every N-th action (N from AdConfig) shows an interstitial ad.
 */
fun onUserAction(context: Context) {
    userActionCount++
    if (userActionCount % (AdConfig.settings["ads_interstitial_every"] as Int) == 0) {
        val interstitial = InterstitialAd(context)
        interstitial.setAdUnitId(AdConfig.settings["ads_interstitial_id"].toString())
        interstitial.loadAd(AdConfig.adRequest)
        interstitial.show()
    }
}
