/*
 * Checks base-module pieces on their own under Robolectric: that the shared OkHttp client hands
 * back a ProgressResponseBody with the file's exact bytes, that ProgressResponseBody reports
 * reading progress in percent, that response models and Catalog rebuild equal from a Parcel, that
 * the Room database's two tables fill and clear, and that SpaceItemDecoration insets each side.
 * Each test builds what it needs itself; only the first reaches the API stub server.
 */
package com.base

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.base.common.view.SpaceItemDecoration
import com.base.database.AppDatabase
import com.base.network.ApiClient
import com.base.network.response.Photo
import com.base.network.response.ProgressResponseBody
import com.base.network.response.ResCatalog
import com.base.network.response.ResCoverLink
import com.base.network.response.ResCoverPhoto
import com.base.network.response.ResLinks
import com.base.network.response.ResPhoto
import com.base.network.response.ResUser
import com.base.network.response.ResUserProfileImage
import com.base.network.response.Resolution
import com.base.network.response.Variation
import com.solnemex.wallpaper.home.Catalog
import com.solnemex.wallpaper.imagesRoot
import com.solnemex.wallpaper.server
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.Okio
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BaseModuleTest {

    @Test
    fun everyResponseBodyIsWrappedForProgress() {
        // server.url() ends with a slash, so the path appends directly; the stub maps
        // files/<variation>/<category>/<name> to imagesRoot/<category>/<name>, and category 34
        // holds image001.
        val request = Request.Builder().url(server.url() + "files/adapted/34/image001.png").build()
        // execute() runs the call on the test thread, so the body is complete when the test reads
        // it.
        val body = ApiClient.INSTANCE.okHttpClient.newCall(request).execute().body()!!
        // The wrapper comes from the client itself, so every response body reports progress.
        assertTrue(body is ProgressResponseBody)
        // Wrapping must leave the bytes as they are: the body equals the file on disk.
        assertArrayEquals(File(imagesRoot, "34/image001.png").readBytes(), body.bytes())
    }

    @Test
    fun progressIsReportedInPercentAndEndsAt100() {
        val content = Buffer().write(ByteArray(2048))
        // The forwarding source hands out at most 512 bytes a read, so the 2048 bytes arrive in
        // four chunks: 512/2048 is 25 %, then 50, 75 and 100.
        val chunked = Okio.buffer(object : ForwardingSource(content) {
            override fun read(sink: Buffer, byteCount: Long) = super.read(sink, minOf(byteCount, 512L))
        })
        val progress = mutableListOf<Float>()
        ProgressResponseBody(ResponseBody.create(null, 2048, chunked)) { progress += it }.bytes()
        // The fifth 100 comes from the read that finds the source exhausted and adds no bytes.
        assertEquals(listOf(25f, 50f, 75f, 100f, 100f), progress)
    }

    /**
     * Rebuilds the model through its class's static CREATOR, found by reflection, so one helper
     * serves every Parcelable model in the list.
     */
    private fun roundTrip(model: Parcelable): Any {
        val parcel = Parcel.obtain()
        model.writeToParcel(parcel, 0)
        // Rewinds to the start; without it createFromParcel would read from the end of what was
        // written.
        parcel.setDataPosition(0)
        val copy = (model.javaClass.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel)
        // Nothing may be left unread: a field written but not read back would leave bytes here.
        assertEquals(0, parcel.dataAvail())
        parcel.recycle()
        return copy
    }

    @Test
    fun modelsComeBackEqualFromAParcelWithAndWithoutNestedObjects() {
        val photo = Photo(7, 34, 1, 2, listOf("car"), "author", "image/png", "free", "link", "today",
            mapOf("preview_small" to Variation(10, "small", Resolution(40, 60)), "adapted" to Variation(20, "big", Resolution())))
        // Each model appears filled and again with nulls or empty collections, so both branches of
        // the null handling are written and read.
        val models = listOf(
            ResPhoto(1, "0.1", listOf(photo)),
            Photo(8, 0, 0, 0, null, null, null, null, null, null, emptyMap()),
            ResCatalog("1", "title", "key", ResLinks("self", "html", "photos", "related"),
                ResUser("id", "name", "display", "bio", ResUserProfileImage("s", "m", "l")),
                ResCoverPhoto("cover", ResCoverLink("full", "raw", "regular", "small", "thumb"))),
            ResCatalog("2", null, null, null, ResUser(null, null, null, null, null), ResCoverPhoto(null, null)),
            Catalog(34, "Cars", null)
        )
        // assertEquals uses the models' equals, so every field, nested ones included, must come
        // back.
        for (model in models) assertEquals(model, roundTrip(model))
    }

    @Test
    fun databaseOpensItsTablesAndClearsThem() {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "wallpaper.db")
            .allowMainThreadQueries().build()
        // Raw SQL through the open helper checks the real table and column names without any DAO.
        val sql = db.openHelper.writableDatabase
        sql.execSQL("INSERT INTO _catalog (id, name, image) VALUES (?, ?, ?)", arrayOf<Any?>(34, "Cars", null))
        sql.execSQL("INSERT INTO _wallpaper (id, url) VALUES (?, ?)", arrayOf<Any?>(1, "big"))
        val count = { table: String -> sql.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) } }
        assertEquals(listOf(1, 1), listOf(count("_catalog"), count("_wallpaper")))
        // clearAllTables must empty both tables: each count drops from 1 to 0.
        db.clearAllTables()
        assertEquals(listOf(0, 0), listOf(count("_catalog"), count("_wallpaper")))
        db.close()
    }

    @Test
    fun spaceDecorationInsetsEverySide() {
        val context = RuntimeEnvironment.getApplication()
        // Each call fills a fresh Rect through getItemOffsets with a plain View and an empty
        // RecyclerView state.
        val insets = { decoration: SpaceItemDecoration ->
            Rect().also { decoration.getItemOffsets(it, View(context), RecyclerView(context), RecyclerView.State()) }
        }
        // With no arguments the decoration insets each side by 1.
        assertEquals(Rect(1, 1, 1, 1), insets(SpaceItemDecoration()))
        // With 8 as the first argument each side is 8; the 0 and null arguments change nothing
        // here.
        assertEquals(Rect(8, 8, 8, 8), insets(SpaceItemDecoration(8, 0, null)))
    }
}
