/*
 * Shows the photos passed in the launching intent in a swipeable pager and lets the user either
 * set the visible photo as wallpaper or save it to shared storage. The field position is the
 * shared state: it is set from the intent, updated by the pager listener, and read by
 * applyWallpaper and downloadImage, which both fetch the photo's "adapted" variation URL. The
 * wallpaper path runs from a radio dialog, whose chosen index becomes the type, into a Retrofit
 * callback that hands the response stream to WallpaperManager. The save path asks for storage
 * permission, streams the body into a file under DCIM while updating one notification, then opens
 * a "Set as" chooser. onCreate must run before either path, because the notification fields are
 * dereferenced with !! and photos must already be filled.
 */
package com.solnemex.wallpaper.detail

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.base.common.BaseActivity
import com.base.network.ApiClient
import com.base.network.response.Photo
import com.base.util.joinUI
import com.base.util.onUserAction
import com.base.util.onWallpaperApplied
import com.solnemex.wallpaper.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.kotlin.bindToLifecycle

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_detail.*
import kotlinx.android.synthetic.main.dialog_wallpaper_type.view.*

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

class V2DetailActivity : BaseActivity() {
    /**
     * Created in onCreate and only read afterwards, so the !! uses in the download code assume
     * onCreate has run.
     */
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Index into photos of the page currently shown.
     */
    private var position = 0

    /**
     * Replaced in onCreate by the list from the intent; the empty default only lasts until then.
     */
    private var photos: List<Photo> = arrayListOf()

    // Copies the response body into the file and reports the progress on the download notification.
    private fun writeStreamToFile(body: ResponseBody, file: File) {
        // Creates the wallpaper4k folder if needed; the Boolean result is ignored.
        file.parentFile.mkdirs()
        val input = body.byteStream()
        val fileSize = body.contentLength()
        // Notification id 100 is reused for every download update, so each notify replaces the
        // same entry instead of adding a new one.
        notificationBuilder!!.setContentText("Download in progress").setProgress(0, 0, true)
        notificationManager!!.notify(100, notificationBuilder!!.build())

        input.use { inputStream ->
            file.outputStream().buffered().use { outputStream ->
                var bytesWritten = 0L
                // Starting at 0 makes the first chunk always post an update.
                var postedAt = 0L
                var bytes = ByteArray(1024)
                var read = inputStream.read(bytes)
                // A read of 0 also ends the loop, not only -1 at end of stream. Progress is set on
                // the builder every chunk and posted at most once a second, as Android drops
                // updates that come faster.
                while (read > 0) {
                    // The percentage is computed from bytes written before this chunk, so it lags
                    // one chunk behind. fileSize is -1 when the server sends no length, and the
                    // bar is then indeterminate; a zero length never reaches here because no bytes
                    // are read.
                    val percent = (100 * bytesWritten / fileSize).toInt()
                    // Example: fileSize 4096 and bytesWritten 3072 give 307200 / 4096 = 75 percent
                    // with a determinate bar; fileSize -1 turns the third argument true, so the
                    // bar spins regardless of percent.
                    notificationBuilder!!.setProgress(100, percent, fileSize <= 0)
                    if (System.currentTimeMillis() - postedAt >= 1000) {
                        postedAt = System.currentTimeMillis()
                        notificationManager!!.notify(100, notificationBuilder!!.build())
                    }
                    outputStream.write(bytes, 0, read)
                    // bytesWritten is a Long, so 100 * bytesWritten stays in range for large
                    // files.
                    bytesWritten += read
                    read = inputStream.read(bytes)
                    println("wtf    $read")
                }
                notificationBuilder!!.setContentText("Download complete. Path DCIM > wallpaper4k")
                        .setProgress(0, 100, false)
                notificationManager!!.notify(100, notificationBuilder!!.build())
            }
        }
    }

    /**
     * Offers the saved file to other apps through ACTION_ATTACH_DATA, with the MIME type built
     * from the extension, e.g. "jpeg" gives "image/jpeg".
     */
    private fun startSetAsIntent(file: File, extension: String) {
        val uri = Uri.fromFile(file)

        val intent = Intent(Intent.ACTION_ATTACH_DATA).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            setDataAndType(uri, "image/$extension")
            putExtra("mimeType", "image/$extension")
            putExtra("save_path", uri)
        }

        startActivity(Intent.createChooser(intent, "Set as:"))
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The title is blanked so the bar shows only the up arrow over the image.
            title = ""
        }
    }

    // type: 0 = home screen, 1 = lock screen, 2 = both
    private fun applyWallpaper(type: Int) {
        // The dialog passes -1 when no radio button is checked, so nothing is requested in that
        // case.
        if (type < 0) {
            return
        }

        // A photo without an "adapted" variation returns before the spinner is shown, so there is
        // nothing to hide.
        val url = photos[position].variations["adapted"]?.url ?: return

        progress.visibility = View.VISIBLE
        ApiClient.INSTANCE.api.downloadImage(url).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A response with no body, such as an error status, is handled like a lost
                // connection.
                val inputStream = response.body()?.byteStream()
                if (inputStream == null) {
                    EventBus.getDefault().post("No network")
                    joinUI {
                        progress?.visibility = View.GONE
                    }
                } else {
                    // A type outside 0..2 sets nothing but still reports success below; type 1
                    // below Android N also does nothing, though the dialog hides that option
                    // there.
                    when (type) {
                        0 -> WallpaperManager.getInstance(this@V2DetailActivity)
                            .setStream(inputStream)
                        1 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            WallpaperManager.getInstance(this@V2DetailActivity)
                                .setStream(inputStream, null, true, WallpaperManager.FLAG_LOCK)
                        }
                        2 -> {
                            // The stream can only be read once, so both screens are set in one call.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                WallpaperManager.getInstance(this@V2DetailActivity)
                                    .setStream(inputStream, null, true,
                                            WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
                            } else {
                                WallpaperManager.getInstance(this@V2DetailActivity)
                                    .setStream(inputStream)
                            }
                        }
                    }
                    // The stream is closed only after WallpaperManager has consumed it.
                    inputStream.close()
                    joinUI {
                        // The network state is posted as plain strings, so EventBus subscribers
                        // must match on these exact texts.
                        EventBus.getDefault().post("Network available")
                        progress?.visibility = View.GONE
                        onWallpaperApplied(this@V2DetailActivity)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                joinUI {
                    EventBus.getDefault().post("No network")
                    progress?.visibility = View.GONE
                    Toast.makeText(this@V2DetailActivity, "Set wallpaper is failure!", Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * The view is inflated without a parent because the dialog supplies its own container.
     */
    @SuppressLint("InflateParams")
    private fun showWallpaperTypeDialog() {
        val dialog = AlertDialog.Builder(this)
        val viewDialog = LayoutInflater.from(dialog.context)
            .inflate(R.layout.dialog_wallpaper_type, null, false) as RadioGroup
        // Below Android N only the home-screen option stays visible, matching the versions on
        // which applyWallpaper can set the lock screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            viewDialog.lockscreen.visibility = View.GONE
            viewDialog.bothscreen.visibility = View.GONE
        }

        dialog.run {
            setTitle("Set wallpaper for:")
            setView(viewDialog)
            setNegativeButton("Cancel", null)
            setPositiveButton("Ok") { _, _ ->
                val radioBtnId = viewDialog.checkedRadioButtonId
                // checkedRadioButtonId is -1 when nothing is checked, which gives choice -1.
                val choice = if (radioBtnId <= 0) {
                    -1
                } else {
                    val check = viewDialog.findViewById<View>(radioBtnId) as View
                    // The child index maps onto the wallpaper type, e.g. the second radio button
                    // gives 1, the lock screen, so the layout order must stay 0 home, 1 lock, 2
                    // both.
                    viewDialog.indexOfChild(check)
                }
                applyWallpaper(choice)
            }
            show()
        }
    }

    private fun requestStoragePermission() {
        // take(1) ends the subscription after the first answer, so the download starts at most
        // once per request.
        val req = RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .take(1)
        req.subscribeBy(onNext = { isGranted ->
            if (isGranted) {
                downloadImage()
            } else {
                Toast.makeText(this, "Write storage permission has denied!", Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun downloadImage() {
        // Like applyWallpaper, a photo without an "adapted" variation is skipped silently.
        val url = photos[position].variations["adapted"]?.url ?: return

        Toast.makeText(this, "Download in progress. Check on your status bar", Toast.LENGTH_LONG).show()

        // bindToLifecycle ties the request to the activity, and both schedulers are computation,
        // so the blocking file write runs off the main thread.
        ApiClient.INSTANCE.api.downloadImageObservable(url).bindToLifecycle(this)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribeBy(onSuccess = {
                    it.contentType().toString().removePrefix("image/").run {
                        // The file name is the date and time, without the colons and spaces that
                        // shared storage rejects, plus the subtype taken from the content type,
                        // e.g. "image/jpeg" gives ".jpeg". A missing content type gives the text
                        // "null" as the extension.
                        val date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/wallpaper4k/" + date + ".$this"
                        val file = File(path)
                        writeStreamToFile(it, file)
                        // The chooser opens only after writeStreamToFile has returned, that is
                        // after the whole file is written and closed.
                        startSetAsIntent(file, this)
                    }
                }, onError = {
                    it.printStackTrace()
                    notificationBuilder!!.setContentText("Download failure!").setProgress(0, 0, true)
                    notificationManager!!.notify(100, notificationBuilder!!.build())
                })

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // One builder is kept for the activity's life and mutated by every download update.
        notificationBuilder = NotificationCompat.Builder(this)
        with(notificationBuilder!!) {
            setContentTitle("Picture Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.mipmap.ic_launcher)
        }

        setWallpaper.setOnClickListener { showWallpaperTypeDialog() }

        // applyWallpaper and downloadImage rely on the list extra being present, since both read
        // photos by index.
        photos = intent.getParcelableArrayListExtra<Photo>("list")!!

        // The adapter gets the same list, so a pager index is also a valid index into photos.
        val adapter = ImagePagerAdapter(supportFragmentManager)
        adapter.setPhotos(photos)
        viewPager.adapter = adapter

        // A missing position extra selects index 1, not 0.
        position = intent.getIntExtra("position", 1)
        viewPager.currentItem = position

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                // Keeping position in step with the page makes both actions act on the photo on
                // screen.
                position = p0
                onUserAction(this@V2DetailActivity)
            }
        })

        setupToolbar()

        // Two repeats mean the hint animation plays three times in all before onAnimationEnd hides
        // it.
        swipeAnimation.repeatCount = 2
        swipeAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                swipeAnimation.visibility = View.GONE
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationStart(p0: Animator) {

            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail_screen, menu)
        // The Lottie composition loads asynchronously; the listener is given the menu so it can
        // act on it once loading finishes.
        LottieCompositionFactory.fromRawRes(this, R.raw.file_download).addListener(DownloadIconListener<LottieComposition>(menu))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // onUserAction is reported on leaving the screen as well as on each page change.
        onUserAction(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            // This item does not set a wallpaper directly: it starts the permission request, which
            // on grant saves the file and opens the Set as chooser.
            R.id.menu_wall_paper -> {
                requestStoragePermission()
            }

        }
        // super is called for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }
}
