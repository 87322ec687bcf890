/*
 * When a Lottie composition finishes loading, wraps it in a drawable that plays slowly in an
 * endless loop and sets it as the icon of the menu_wall_paper item in the given menu.
 */
package com.solnemex.wallpaper.detail

import android.view.Menu
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.solnemex.wallpaper.R

internal class DownloadIconListener<T>(
    private val menu: Menu
) : LottieListener<LottieComposition> {
    override fun onResult(composition: LottieComposition) {
        println("fuck some thing")
        val lottieDrawable = LottieDrawable()
        lottieDrawable.setComposition(composition)
        // Loops until replaced.
        lottieDrawable.repeatCount = LottieDrawable.INFINITE
        // Plays at one tenth of normal speed.
        lottieDrawable.speed = .1f
        lottieDrawable.playAnimation()
        val item = menu.findItem(R.id.menu_wall_paper)
        item.icon = lottieDrawable
    }
}
