package com.base.ads

import com.google.android.gms.ads.AdRequest

/**
 * The ad units, how often an interstitial shows, and the request every ad loads with. The units
 * are the ad network's public test units.
 */
object AdConfig {
    val settings: Map<String, Any> = mapOf(
        "ads_banner_id" to "ca-app-pub-3940256099942544/6300978111",
        "ads_interstitial_id" to "ca-app-pub-3940256099942544/1033173712",
        "ads_interstitial_every" to 5
    )

    /**
     * A getter, so each read builds a new request rather than reusing one.
     */
    val adRequest: AdRequest
        get() = AdRequest.Builder().build()
}
