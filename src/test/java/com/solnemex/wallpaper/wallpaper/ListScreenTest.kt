/*
 * Tests the launcher list screen and its view model under Robolectric against the API stub server,
 * whose folder holds 2 images in category 34 and 70 in 42, listed in that order. Each screen test
 * starts the list with startList, then drives it by taps, scrolls, menu items, the connectivity
 * shadow's callbacks and EventBus messages, polling with idleUntil for loads that finish on other
 * threads. The last test calls WallpaperViewModel.fetchPhotos directly, with a function that
 * receives the request's Single and returns the one to run.
 */
package com.solnemex.wallpaper.wallpaper

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.base.ads.AdConfig
import com.google.android.gms.ads.AdView
import com.solnemex.wallpaper.R
import com.solnemex.wallpaper.clickCategory
import com.solnemex.wallpaper.file
import com.solnemex.wallpaper.find
import com.solnemex.wallpaper.idleUntil
import com.solnemex.wallpaper.photos
import com.solnemex.wallpaper.server
import com.solnemex.wallpaper.snackbar
import com.solnemex.wallpaper.startList
import io.reactivex.Single
import kotlinx.android.synthetic.main.activity_wall_paper.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.SocketTimeoutException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListScreenTest {

    /**
     * Runs only the main-looper tasks due now, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun browseShowsTheFirstPageWithAnAdEvery16th() {
        val activity = startList().get()
        // The first page holds 60 photos: the 2 of category 34, then 58 of 42.
        assertEquals(60, activity.photos.size)
        assertEquals("34/image001.png", activity.photos.first().file())
        val grid = activity.rvWallpaper.layoutManager as GridLayoutManager
        // Positions 0 and 16 span all 3 grid columns and the photo positions around them one, so
        // an ad row comes every 16th position.
        assertEquals(listOf(3, 1, 1, 3, 1), listOf(0, 1, 15, 16, 17).map { grid.spanSizeLookup.getSpanSize(it) })
        // The row at position 0 is an AdView loaded with the banner unit from AdConfig.
        val ad = activity.rvWallpaper.findViewHolderForAdapterPosition(0)!!.itemView as AdView
        assertEquals(AdConfig.settings["ads_banner_id"], ad.adUnitId)
        // View type 1 marks ads (0 and 32) and 0 photos (1 and 15), matching the span sizes above.
        assertEquals(listOf(1, 0, 0, 1), listOf(0, 1, 15, 32).map { activity.rvWallpaper.adapter!!.getItemViewType(it) })
        // Thumbnails are fetched from the preview_small variation.
        idleUntil { "/files/preview_small/34/image002.png" in server.served }
    }

    @Test
    fun scrollingToTheEndAppendsTheNextPage() {
        val activity = startList().get()
        val firstPage = activity.photos.toList()
        // A scroll far past the end reaches the bottom moving down, so setLoadmore's listener asks
        // for the next page.
        activity.rvWallpaper.scrollBy(0, 100_000)
        idleUntil { activity.photos.size > 60 }
        // 72 is every image, 2 + 70: the second page brings the remaining 12.
        assertEquals(72, activity.photos.size)
        assertEquals(firstPage, activity.photos.take(60))
        // Index 60 is the 61st image: indices 0 and 1 are category 34, and 42's image k sits at
        // index k + 1, so 59.
        assertEquals("42/image059.png", activity.photos[60].file())
    }

    @Test
    fun pullToRefreshClearsAndLoadsTheFirstPageAgain() {
        val activity = startList().get()
        // Loading the second page first shows that refresh drops it rather than keeping 72.
        activity.rvWallpaper.scrollBy(0, 100_000)
        idleUntil { activity.photos.size == 72 }
        // The listener is read from SwipeRefreshLayout's private mListener field, so refresh runs
        // as a pull would start it, without a gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(activity.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        // The list empties at once and the spinner shows while the first page loads again.
        assertTrue(activity.photos.isEmpty())
        assertTrue(activity.swipeRefresh.isRefreshing)
        idleUntil { activity.photos.isNotEmpty() }
        assertEquals(60, activity.photos.size)
        assertEquals("34/image001.png", activity.photos.first().file())
        // The spinner stops once the first page is back.
        assertFalse(activity.swipeRefresh.isRefreshing)
    }

    @Test
    fun drawerCategoryFiltersAndAllSendsNoFilter() {
        val activity = startList().get()
        // The first ImageButton inside the toolbar is the navigation button that opens the drawer.
        activity.toolbar.find(ImageButton::class.java)!!.performClick()
        // Robolectric draws nothing, so the drawer's slide is moved on by hand.
        val drawerOpen = { activity.drawerLayout.computeScroll(); activity.drawerLayout.isDrawerOpen(GravityCompat.START) }
        idleUntil { drawerOpen() }
        // Chosen while the next page is still loading: that page is dropped, the category loads.
        activity.rvWallpaper.scrollBy(0, 100_000)
        // The spinner shows that a load-more request is under way when the category is chosen.
        assertTrue(activity.swipeRefresh.isRefreshing)
        clickCategory(activity.drawerMenu, 1)
        // Drawer position 1 is the Holidays category.
        assertEquals("Holidays", activity.toolbar.title)
        idleUntil { activity.photos.isNotEmpty() && !activity.swipeRefresh.isRefreshing && !drawerOpen() }
        // The sleep and idle give a late answer to the dropped page time to arrive; handled, it
        // would push the count past 60.
        Thread.sleep(300)
        idle()
        // Category 42's first page is 60 of its 70 images.
        assertEquals(60, activity.photos.size)
        assertTrue(activity.photos.all { it.file().startsWith("42/") })
        clickCategory(activity.drawerMenu, 0)
        assertEquals("All", activity.toolbar.title)
        idleUntil { activity.photos.isNotEmpty() }
        // Position 0, All, sends no category, so the list starts again at 34/image001.
        assertEquals("34/image001.png", activity.photos.first().file())
    }

    @Test
    fun catalogMenuOpensTheDialogThatFilters() {
        val activity = startList().get()
        shadowOf(activity).clickMenuItem(R.id.menu_catalog)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Catalogs", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // Position 2 of the dialog's list is Cars; choosing it closes the dialog.
        clickCategory(dialog.window!!.decorView.find(RecyclerView::class.java)!!, 2)
        assertFalse(dialog.isShowing)
        assertEquals("Cars", activity.toolbar.title)
        idleUntil { activity.photos.isNotEmpty() }
        // Category 34 holds just these two images.
        assertEquals(listOf("34/image001.png", "34/image002.png"), activity.photos.map { it.file() })
    }

    @Test
    fun rateOpensTheStorePage() {
        val activity = startList().get()
        shadowOf(activity).clickMenuItem(R.id.menu_rate_me)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button's work runs on the main looper before the started intent is read.
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store page is opened through its market URI.
        assertEquals("market://details?id=com.solnemex.wallpaper", intent.dataString)
    }

    @Test
    fun appBannerFallsBackToTheWebPageWithoutAStoreApp() {
        val activity = startList().get()
        // With activity checking on, an intent no activity resolves fails to start; only the web
        // URL is given a resolving activity, so the market link fails and the screen opens the web
        // page.
        shadowOf(activity.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.solnemex.wallpaper"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        activity.appBanner.performClick()
        assertEquals(web.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun snackbarFollowsTheConnectionAndRetryFetches() {
        // The controller is kept to take the screen through destroy at the end.
        val controller = startList()
        val activity = controller.get()
        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // Kept to restore the connection later.
        val online = manager.activeNetworkInfo
        val callbacks = connectivity.networkCallbacks.toList()
        // Exactly one callback is registered: the screen's, through registerNetwork.
        assertEquals(1, callbacks.size)
        val network = ShadowNetwork.newInstance(1)

        connectivity.setActiveNetworkInfo(null)
        // Each callback posts "No network" on EventBus, which makes the screen create and show the
        // snackbar.
        callbacks.forEach { it.onLost(network) }
        idleUntil { activity.snackbar.isInitialized() && activity.snackbar.value.isShown }
        val text = activity.snackbar.value.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        EventBus.getDefault().post("Network slowly, please check your network!")
        // A later message replaces the text of the snackbar already shown.
        assertEquals("Network slowly, please check your network!", text.text)
        // The snackbar stays up while the text changes.
        assertTrue(activity.snackbar.value.isShown)

        activity.snackbar.value.view.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        // The snackbar's action fetches again; reaching 72 shows the remaining page was appended
        // to the 60.
        idleUntil { activity.photos.size == 72 }

        connectivity.setActiveNetworkInfo(online)
        callbacks.forEach { it.onAvailable(network) }
        // Coming back online posts "Network available", which hides the snackbar.
        idleUntil { !activity.snackbar.value.isShown }
        controller.pause().stop().destroy()
        // Destroying the screen unregisters its callback.
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    @Test
    fun backTwiceWithinTwoSecondsFinishes() {
        val activity = startList().get()
        activity.onBackPressed()
        // The first back press only warns.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001))
        // 2001 ms after the first press the window of two seconds has passed, so this press only
        // warns again.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // A press within two seconds of the last finishes the screen.
        assertTrue(activity.isFinishing)
    }

    /**
     * Collects each String posted on EventBus while it is registered.
     */
    class Messages {
        val received = mutableListOf<String>()

        @Subscribe
        fun onMessage(message: String) {
            received += message
        }
    }

    @Test
    fun loadMoreIsDroppedWhileLoadingAndFailuresTellTimeoutFromOthers() {
        // Touching server starts it and sets "api.base.url" before the view model sends any
        // request.
        server
        val messages = Messages()
        EventBus.getDefault().register(messages)
        val viewModel = WallpaperViewModel()
        var requests = 0
        viewModel.fetchPhotos(false) { requests++; Single.error(SocketTimeoutException()) }
        viewModel.fetchPhotos(false) { requests++; it }
        // While the first fetch is loading a second is dropped before its function runs, so only
        // one request is counted.
        assertEquals(1, requests)
        // The first request fails with a timeout, which ends the load.
        idleUntil { viewModel.loading.value == false }
        // Any other failure, such as this IOException, takes the other message.
        viewModel.fetchPhotos(false) { Single.error(IOException()) }
        idleUntil { viewModel.loading.value == false }
        viewModel.fetchPhotos(false) { it }
        idleUntil { viewModel.loading.value == false }
        EventBus.getDefault().unregister(messages)
        // A timeout posts the slow-network message, another failure "No network" and a success
        // "Network available", in that order.
        assertEquals(listOf("Network slowly, please check your network!", "No network", "Network available"), messages.received)
        // The successful fetch is the first page, which starts with 34/image001.
        assertEquals("34/image001.png", viewModel.photos.value!!.first().file())
    }
}
