package com.solnemex.wallpaper

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import kotlinx.android.synthetic.main.activity_wall_paper.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): the manifest's application and launcher activity as Android starts
 * them, in Robolectric, against the API stand-in over a folder of images; prints what the screen
 * shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = startList().get()
        val grid = activity.rvWallpaper
        // Only ImageView children count, so ad rows are left out.
        val thumbnails = (0 until grid.childCount).mapNotNull { grid.getChildAt(it) as? ImageView }
        // Waits until every thumbnail on screen holds its decoded bitmap.
        idleUntil { thumbnails.all { it.drawable is BitmapDrawable } }
        println("API stand-in: ${server.url()} over $imagesRoot")
        println("Toolbar title: ${activity.toolbar.title}")
        println("Photos loaded: ${activity.photos.size}, thumbnails bound on screen: ${thumbnails.size}")
        println("Snackbar: ${if (activity.snackbar.isInitialized() && activity.snackbar.value.isShown) "shown" else "hidden"}")
        // Scrolling far past the end makes the list load its next page.
        grid.scrollBy(0, 100_000)
        // More than the first page's 60 means the next page arrived.
        idleUntil { activity.photos.size > 60 }
        println("Scrolled to the end: ${activity.photos.size} photos loaded")
    }
}
