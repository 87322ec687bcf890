package com.solnemex.wallpaper

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import com.base.network.response.Photo
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.solnemex.wallpaper.wallpaper.CatalogAdapter
import com.solnemex.wallpaper.wallpaper.ListWallpaperActivity
import com.solnemex.wallpaper.wallpaper.WallpaperAdapter
import kotlinx.android.synthetic.main.activity_wall_paper.*
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The folder of images the API stand-in serves: 2 in category 34 (Cars), 70 in 42 (Holidays).
 */
val imagesRoot: File by lazy {
    // Lazy, so the images are written once, on first use.
    Files.createTempDirectory("images").toFile().also {
        writeImages(File(it, "34"), 2, Color.BLUE)
        // With the 2 Cars images this makes 72: a first page of 60 plus 12 more.
        writeImages(File(it, "42"), 70, Color.RED)
    }
}

/**
 * The API stand-in, which the app reaches through the "api.base.url" setting.
 */
val server: ApiStubServer by lazy {
    // The app reads this property for its base URL, so the server must be touched before the app
    // builds its client.
    ApiStubServer(imagesRoot).also { System.setProperty("api.base.url", it.url()) }
}

private fun writeImages(folder: File, count: Int, color: Color) {
    folder.mkdirs()
    for (i in 1..count) {
        val image = BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB)
        image.graphics.apply { this.color = color; fillRect(0, 0, 40, 60) }
        ImageIO.write(image, "png", File(folder, "image%03d.png".format(i)))
    }
}

/**
 * Runs the main looper a frame at a time until the condition holds.
 */
fun idleUntil(condition: () -> Boolean) {
    // Gives up after 20 seconds of real time.
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        // Moves the looper clock on by one 16 ms frame per pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // The short real sleep lets background threads such as network and decoding catch up.
        Thread.sleep(5)
    }
}

/**
 * Starts the launcher screen as Android does and waits for its first page.
 */
fun startList(): ActivityController<ListWallpaperActivity> {
    // Starts the server and sets the base URL before the activity exists.
    server
    // Torn down so no image cache carries over from an earlier test.
    Glide.tearDown()
    // Cleared so a test sees only the files requested since this start.
    server.served.clear()
    val controller = Robolectric.buildActivity(ListWallpaperActivity::class.java).setup()
    idleUntil { controller.get().photos.isNotEmpty() }
    return controller
}

val ListWallpaperActivity.photos: List<Photo> get() = (rvWallpaper.adapter as WallpaperAdapter).photos

val ListWallpaperActivity.snackbar: Lazy<Snackbar>
    @Suppress("UNCHECKED_CAST")
    get() = ListWallpaperActivity::class.java.getDeclaredField("snackBarLazy").run {
        isAccessible = true
        get(this@snackbar) as Lazy<Snackbar>
    }

/**
 * The category folder and file name of a photo, e.g. "34/image001.png".
 */
fun Photo.file() = variations["adapted"]!!.url.substringAfter("/adapted/")

/**
 * Depth-first, the view itself included; returns the first view of the type, or null.
 */
fun <T : View> View.find(type: Class<T>): T? = when {
    type.isInstance(this) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
    else -> null
}

/**
 * Taps the category row at the position, as the list binds it.
 */
fun clickCategory(list: RecyclerView, position: Int) {
    val adapter = list.adapter as CatalogAdapter
    // Creates and binds a row directly, so it works whether or not the list has laid that row out.
    val holder = adapter.onCreateViewHolder(list, 0)
    adapter.onBindViewHolder(holder, position)
    holder.itemView.performClick()
}
