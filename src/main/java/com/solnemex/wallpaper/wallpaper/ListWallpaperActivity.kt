/*
 * Shows a grid of wallpaper photos from WallpaperViewModel, with pull-to-refresh, load-more,
 * category choice from a drawer or a dialog, and a tap that opens V2DetailActivity. onCreate wires
 * everything up: loading drives the refresh spinner, photos replaces the adapter's list, and each
 * fetch passes a transformer that binds the request to this activity's lifecycle. Network messages
 * arrive as String events on EventBus only while the activity is resumed, and they show, retitle
 * or hide one lazily built snackbar. Leaving the app needs two back presses within two seconds.
 */
package com.solnemex.wallpaper.wallpaper

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.common.BaseAdActivity
import com.base.common.view.SpaceItemDecoration
import com.base.network.response.Photo
import com.base.utils.NetworkUtils
import com.base.utils.registerNetwork
import com.base.utils.unregisterNetwork
import com.solnemex.wallpaper.R
import com.solnemex.wallpaper.detail.V2DetailActivity
import com.solnemex.wallpaper.home.Catalog
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle3.kotlin.bindToLifecycle
import kotlinx.android.synthetic.main.activity_wall_paper.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ListWallpaperActivity : BaseAdActivity() {

    /**
     * A plain field, so it is recreated with each activity instance and its state does not outlive
     * the activity.
     */
    private val viewModel = WallpaperViewModel()

    /**
     * Used as the adapter's onPhotoClick, so its parameters must match that callback; it passes
     * the tapped index plus a copy of the whole list as a parcelable ArrayList.
     */
    private fun startDetail(position: Int, data: List<Photo>) {
        val detailIntent = Intent(this, V2DetailActivity::class.java).apply {
            putExtra("position", position)
            putParcelableArrayListExtra("list", ArrayList(data))
        }
        // The overload taking an options Bundle exists from API 16 on. A negative request code
        // means no result comes back to this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(detailIntent, -1, null)
        } else {
            startActivityForResult(detailIntent, -1)
        }
    }

    /**
     * Built on first access through snackBar, which needs drawerLayout and so must come after
     * setContentView.
     */
    private val snackBarLazy = lazy {
        val message = "No network connection. Please check your network and retry again!"
        Snackbar
            .make(findViewById<View>(R.id.drawerLayout)!!, message, Snackbar.LENGTH_INDEFINITE)
            .also { snackbar ->
                val params: FrameLayout.LayoutParams = snackbar.view.layoutParams as FrameLayout.LayoutParams
                // Margins are in pixels and lift the bar 150 above the bottom edge.
                params.setMargins(20, 0, 20, 150)
                snackbar.setAction("Retry") {
                    // Retry uses false, the same as the first load and load-more, not the refresh
                    // path.
                    viewModel.fetchPhotos(false) { it.bindToLifecycle(this@ListWallpaperActivity) }
                }
            }
    }

    /**
     * onCreate calls this with no argument, so the toolbar title starts as null until a category
     * is picked.
     */
    private fun bindCatalog(catalog: Catalog? = null) {
        toolbar.title = catalog?.name
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            drawerLayout.openDrawer(Gravity.LEFT)
        }
    }

    private fun showRateDialog() {
        val title = getString(R.string.app_name)
        val message = "If you enjoy using $title, please take a moment to rate it. Thanks for your support!"
        // OK tries the Play Store app through a market: URI. If no activity handles that, it falls
        // back to the web page for the same package.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton("Cancel", null)
            .setPositiveButton("OK") { _, _ ->
                with(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                {
                    addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                    try {
                        startActivity(this)
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
                        )
                    }
                }
            }.show()
    }

    private fun showCatalogs() {
        // The dialog is created before the adapter so that the click lambda can dismiss it. The
        // adapter gets the current categoryId, or 0 when none is set.
        val alertDialog = AlertDialog.Builder(this).create()
        val view = RecyclerView(this)
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = CatalogAdapter(viewModel.categoryId ?: 0).apply {
            onItemClick = { catalog ->
                alertDialog.dismiss()
                toolbar.title = catalog.title
                viewModel.selectCategory(catalog.id) { it.bindToLifecycle(this@ListWallpaperActivity) }
            }
        }

        with(alertDialog) {
            setTitle("Catalogs")
            setView(view)
            show()
        }
    }

    /**
     * Stays true for two seconds after the first back press.
     */
    private var exitPending = false

    /**
     * When the fragment back stack has more than one entry, back pops it instead. Example: a press
     * at 0 s sets the flag, a press at 1.5 s finishes, and a press at 2.5 s only starts the timer
     * again.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            if (exitPending) finish()
            else {
                exitPending = true
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show()
                // Handler() binds to the calling thread's looper, here the main thread.
                Handler().postDelayed({ exitPending = false }, 2000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wall_paper)
        registerNetwork(this)

        val wallpaperListAdapter = WallpaperAdapter()
        wallpaperListAdapter.onPhotoClick = ::startDetail
        rvWallpaper.layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // every 16th item takes the full row
                override fun getSpanSize(position: Int): Int {
                    // Position 16 gives 16 % 16 = 0, so it spans all 3 columns. Positions 1 to 15
                    // fill five rows of three between full-width items.
                    return if (position % 16 == 0) 3 else 1
                }
            }
        }
        rvWallpaper.addItemDecoration(SpaceItemDecoration())
        rvWallpaper.adapter = wallpaperListAdapter
        // Load-more asks the view model with false, the same as the first fetch.
        rvWallpaper.setLoadmore {
            viewModel.fetchPhotos(false) { it.bindToLifecycle(this@ListWallpaperActivity) }
        }

        // Both observers are tied to this activity's lifecycle and only update views while it is
        // active.
        viewModel.loading.observe(this) {
            swipeRefresh.isRefreshing = it
        }

        viewModel.photos.observe(this) {
            wallpaperListAdapter.photos = it
        }

        viewModel.fetchPhotos(false) { it.bindToLifecycle(this@ListWallpaperActivity) }

        swipeRefresh.setOnRefreshListener {
            // Only pull-to-refresh passes true.
            viewModel.fetchPhotos(true) { it.bindToLifecycle(this@ListWallpaperActivity) }
        }

        // Works like the catalog dialog, but closes the drawer, and reads categoryId only once
        // when onCreate runs.
        drawerMenu.adapter = CatalogAdapter(viewModel.categoryId ?: 0).apply {
            onItemClick = { catalog ->
                drawerLayout.closeDrawers()
                toolbar.title = catalog.title
                viewModel.selectCategory(catalog.id) { it.bindToLifecycle(this@ListWallpaperActivity) }
            }
        }

        bindCatalog()

        // Uses the same store-opening fallback as the rate dialog's OK button.
        appBanner.setOnClickListener {
            with(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            {
                addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                try {
                    startActivity(this)
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
                    )
                }
            }
        }

    }

    override fun onDestroy() {
        // Paired with registerNetwork in onCreate and called before super.
        unregisterNetwork(this)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_catalog, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_catalog -> showCatalogs()
            R.id.menu_rate_me -> showRateDialog()
        }
        // The super result is returned even for handled items.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Delegates to snackBarLazy, so the snackbar is only built when a network message first needs
     * it.
     */
    private val snackBar: Snackbar by snackBarLazy

    private fun onNetworkMessage(message: String) {
        // The order matters. A "Network slowly" message only updates the text, even when
        // disconnected. Otherwise a lost connection sets the text and shows the bar, and a
        // restored one dismisses it if shown.
        when {
            message.contains("Network slowly") -> snackBar.setText(message)
            !NetworkUtils.isConnected(this) -> {
                snackBar.setText("No network connection. Please check your network and retry again!")
                snackBar.show()
            }
            snackBar.isShown -> {
                snackBar.dismiss()
            }
        }
    }

    /**
     * EventBus calls this on the main thread for every String event posted, not only network ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String) {
        onNetworkMessage(message)
    }

    override fun onPause() {
        // Because registration lasts only from onResume to onPause, events posted while paused do
        // not reach this activity.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

}
