/*
 * Drives the detail screen under Robolectric against the API stub server. openDetail reaches it as
 * a user does, by tapping a thumbnail on the launcher list and starting V2DetailActivity with the
 * intent the list sent; openUnreachable builds that intent by hand around one photo whose URL has
 * nothing listening. chooseWallpaperType drives the set-wallpaper dialog, while wallpaper and
 * notificationText read back what the shadows recorded. Loads, toasts and notifications finish on
 * other threads, so tests poll them with idleUntil.
 */
package com.solnemex.wallpaper.detail

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Notification
import android.app.NotificationManager
import android.app.WallpaperManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieDrawable
import com.base.network.response.Photo
import com.base.network.response.Resolution
import com.base.network.response.Variation
import com.base.util.userActionCount
import com.solnemex.wallpaper.R
import com.solnemex.wallpaper.idleUntil
import com.solnemex.wallpaper.imagesRoot
import com.solnemex.wallpaper.server
import com.solnemex.wallpaper.startList
import kotlinx.android.synthetic.main.activity_detail.*
import kotlinx.android.synthetic.main.activity_wall_paper.*
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {

    /**
     * Taps the second thumbnail of the launcher screen and starts the screen it asks for.
     */
    private fun openDetail(): V2DetailActivity {
        val list = startList().get()
        // Adapter position 0 is the banner ad, so position 2 is the second photo, 34/image002.png;
        // that is why the pager below opens at item 1 and fetches image002.
        list.rvWallpaper.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The shadow records the intent the tap passed to startActivity instead of starting it, so
        // the test builds the screen from that intent.
        return Robolectric.buildActivity(V2DetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    /**
     * A detail screen whose one photo can't be fetched.
     */
    private fun openUnreachable(): V2DetailActivity {
        // Touching server starts it and sets "api.base.url" before the screen builds its client.
        server
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there, so fetching the photo fails.
        val port = ServerSocket(0).use { it.localPort }
        val photo = Photo(1, 34, 0, 0, null, null, null, null, null, null,
            mapOf("adapted" to Variation(0, "http://localhost:$port/gone.png", Resolution())))
        val intent = Intent(RuntimeEnvironment.getApplication(), V2DetailActivity::class.java)
            .putExtra("position", 0).putParcelableArrayListExtra("list", arrayListOf(photo))
        return Robolectric.buildActivity(V2DetailActivity::class.java, intent).setup().get()
    }

    /**
     * A null button leaves every radio button unchecked; the final idle runs the work the positive
     * button posted to the main looper.
     */
    private fun chooseWallpaperType(detail: V2DetailActivity, button: Int?) {
        detail.setWallpaper.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        button?.let { dialog.findViewById<RadioButton>(it)!!.isChecked = true }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * which is WallpaperManager.FLAG_LOCK or FLAG_SYSTEM; the shadow gives null for a flag that
     * has no bitmap.
     */
    private fun wallpaper(which: Int) = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(which)

    /**
     * Reads the text of notification 100; the safe calls give null while no such notification is
     * posted.
     */
    private fun notificationText(detail: V2DetailActivity) = shadowOf(detail.getSystemService(NotificationManager::class.java))
        .getNotification(100)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun thumbnailOpensAPagerOfAdaptedImages() {
        val detail = openDetail()
        // One page per photo of the list's first page of 60; the ad rows of the list are not
        // pages.
        assertEquals(60, detail.viewPager.adapter!!.count)
        assertEquals(1, detail.viewPager.currentItem)
        // The pager loads the adapted variation of the photo at item 1.
        idleUntil { "/files/adapted/34/image002.png" in server.served }
        // The hint has played while the screen started; played again, it repeats twice and hides.
        val hint = detail.swipeAnimation
        // Waits for the first play, during start-up, to end and hide the hint.
        idleUntil { hint.visibility == View.GONE }
        var repeats = 0
        hint.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                repeats++
            }
        })
        hint.visibility = View.VISIBLE
        hint.playAnimation()
        idleUntil { hint.visibility == View.GONE }
        // Two repeats after the first play, then the hint hides itself again.
        assertEquals(2, repeats)
        val actions = userActionCount
        detail.viewPager.currentItem = 2
        // Moving to another page counts one user action through onUserAction, which shows an
        // interstitial on every fifth.
        assertEquals(actions + 1, userActionCount)
        // The toolbar's up button finishes the screen.
        shadowOf(detail).clickMenuItem(android.R.id.home)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun setWallpaperAppliesTheChosenScreen() {
        val detail = openDetail()
        chooseWallpaperType(detail, R.id.lockscreen)
        // The toast comes from onWallpaperApplied once the bitmap is set.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Set wallpaper is success!" }
        assertNotNull(wallpaper(WallpaperManager.FLAG_LOCK))
        // Choosing the lock screen sets only FLAG_LOCK; the home screen keeps no bitmap.
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM))
        // The progress view is hidden again once setting ends.
        assertEquals(View.GONE, detail.progress.visibility)
    }

    @Test
    fun noChoiceDoesNothingAndBothSetsBothScreens() {
        val detail = openDetail()
        chooseWallpaperType(detail, null)
        // Confirming with no choice starts nothing, so the progress view stays hidden.
        assertEquals(View.GONE, detail.progress.visibility)
        chooseWallpaperType(detail, R.id.bothscreen)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Set wallpaper is success!" }
        assertNotNull(wallpaper(WallpaperManager.FLAG_LOCK))
        // Choosing both screens sets a bitmap for each flag.
        assertNotNull(wallpaper(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun downloadWritesTheImageAndOffersSetAs() {
        val detail = openDetail()
        // Waits for the download item to get its LottieDrawable icon before clicking it.
        idleUntil { shadowOf(detail).optionsMenu?.findItem(R.id.menu_wall_paper)?.icon is LottieDrawable }
        // Granted beforehand, the click starts the download without asking for permission.
        shadowOf(detail.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(detail).clickMenuItem(R.id.menu_wall_paper)
        assertEquals("Download in progress. Check on your status bar", ShadowToast.getTextOfLatestToast())
        var chooser: Intent? = null
        // Each poll takes the next started activity; the assignment inside the lambda keeps the
        // chooser once the download has finished.
        idleUntil { chooser = shadowOf(detail).nextStartedActivity; chooser != null }
        assertEquals("Download complete. Path DCIM > wallpaper4k", notificationText(detail))
        // The chooser wraps the "set as" intent in EXTRA_INTENT.
        val target = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, target.action)
        assertEquals("image/png", target.type)
        // The target's data is a file path, so its parent folder and name can be checked on disk.
        val file = File(target.data!!.path!!)
        assertEquals("wallpaper4k", file.parentFile!!.name)
        // The file is named by a time stamp: eight digits, an underscore, six digits and the .png
        // extension.
        assertTrue(file.name.matches(Regex("\\d{8}_\\d{6}\\.png")))
        // The saved bytes are those of 34/image002.png, the photo opened by openDetail.
        assertArrayEquals(File(imagesRoot, "34/image002.png").readBytes(), file.readBytes())
    }

    @Test
    fun refusedPermissionAndUnreachableImageFail() {
        val detail = openUnreachable()
        shadowOf(detail).clickMenuItem(R.id.menu_wall_paper)
        // The shadow keeps the permission request, so its request code can be fed back as the
        // system would.
        val request = shadowOf(detail).lastRequestedPermission
        // Refusing it ends in a toast and no download.
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Write storage permission has denied!", ShadowToast.getTextOfLatestToast())

        shadowOf(detail.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(detail).clickMenuItem(R.id.menu_wall_paper)
        // With permission granted, the fetch from the closed port ends in the failure
        // notification.
        idleUntil { notificationText(detail) == "Download failure!" }

        // R.id.home here is the app's home-screen radio button, not android.R.id.home.
        chooseWallpaperType(detail, R.id.home)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Set wallpaper is failure!" }
        // After the failed fetch the progress view is hidden again.
        assertEquals(View.GONE, detail.progress.visibility)
    }
}
