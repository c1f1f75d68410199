/*
 * Builds DetailViewModel from the NetworkModule and RepositoryModule providers over an in-memory
 * Room database and a StubServer, and drives it through DetailCallbacks. Each callback the tests
 * use appends one entry to events. awaitEvent pumps the main looper until an entry arrives, then
 * removes the oldest one, so every action is matched in order with one awaited answer. The Media
 * provider keeps its rows in a map and gives each a file path made from its relative path and
 * display name, so a ringtone set writes a real file and RingtoneManager returns its uri.
 */
package com.pelvoria.popular.freerings.ui.detail

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.room.Room
import app.data.repository.LocalDataSource
import com.pelvoria.popular.freerings.awaitOnMain
import com.pelvoria.popular.freerings.data.db.AppDatabase
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.SetRingtoneResult
import com.pelvoria.popular.freerings.di.module.NetworkModule
import com.pelvoria.popular.freerings.di.module.RepositoryModule
import common.functional.DetailRingtoneUseCase
import common.functional.SendSubmitRequestUseCase
import common.functional.SetRingtoneUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.io.File

/**
 * The detail screen's view model, wired as the app wires it: download a ringtone from the stub
 * server into the ringtones folder, set it as the phone's ringtone, and toggle it as a favourite.
 */
@RunWith(RobolectricTestRunner::class)
class DetailViewModelTest {
    private lateinit var server: StubServer
    private lateinit var db: AppDatabase
    private lateinit var vm: DetailViewModel
    /**
     * A first-in, first-out list of callback results that tests pop from the front, so an unread
     * event would be taken as the answer to the next action.
     */
    private val events = mutableListOf<Any?>()

    private val screen = object : DetailCallbacks {
        override fun onSettingRingClick(type: Int) {}
        // Records only the new favourite flag, which the favourite test compares with true and
        // false.
        override fun callbackUpdateRingtone(ringtone: Ringtone, type: Int) { events += ringtone.isFavorite }
        override fun onClickShareApp() {}
        override fun onClickReport() {}
        override fun downloadFail() { events += "downloadFail" }
        override fun downloadSuccess(ringtoneSet: Ringtone) { events += ringtoneSet }
        override fun setRingtoneSuccess(setRingtoneResult: SetRingtoneResult) { events += setRingtoneResult }
        override fun setRingtoneFail(setRingtoneResult: SetRingtoneResult) { events += "setFail" }
        override fun showHideDefault() {}
    }

    @Before
    fun setUp() {
        server = StubServer.start()
        // Registered under MediaStore.AUTHORITY so the app's media-store inserts, queries and file
        // opens reach the Media class below.
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets Room accept queries made from the test's main thread.
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        // The HTTP client takes the database's cache DAO, so db must exist before the API chain is
        // built.
        val api = NetworkModule.provideApiClient(NetworkModule.provideApiService(
            NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(db.cacheDao()))))
        val repositories = RepositoryModule()
        vm = DetailViewModel(
            DetailRingtoneUseCase(repositories.provideRingtoneRepository(api, db.ringtoneDAO())),
            SetRingtoneUseCase(LocalDataSource(app)),
            SendSubmitRequestUseCase(repositories.provideHomeRepository(api)),
            db.ringtoneDAO())
        vm.setNavigator(screen)
    }

    @After
    fun tearDown() {
        server.stop()
        db.close()
    }

    @Test
    fun downloadedRingtoneBecomesThePhoneRingtone() {
        val ring = Ringtone(id = "2", name = "Blue Marimba", url = "2.wav")
        // downloadCache gets the ringtone before onSetRingtone with type 4, and in these tests
        // that pair answers with downloadSuccess carrying the downloaded copy, or with
        // downloadFail.
        vm.downloadCache(ring)
        vm.onSetRingtone(4, ring, null)
        val downloaded = awaitEvent() as Ringtone
        val file = File(downloaded.file!!)
        assertTrue(file.length() > 44)
        assertEquals(false, downloaded.isOnline)

        // Setting the downloaded copy with type 2 must make its saved uri the phone's default
        // ringtone, which RingtoneManager reads back.
        vm.onSetRingtone(2, downloaded, null)
        val result = awaitEvent() as SetRingtoneResult
        assertNotNull(result.savedUri)
        assertEquals(result.savedUri, RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE))
    }

    @Test
    fun aMissingFileOnTheServerFailsTheDownload() {
        val ring = Ringtone(id = "zz", name = "Nowhere", url = "zz.wav")
        vm.downloadCache(ring)
        vm.onSetRingtone(4, ring, null)
        assertEquals("downloadFail", awaitEvent())
    }

    @Test
    fun favouriteTogglesAndIsKept() {
        val ring = Ringtone(id = "1", name = "Sunny Day", url = "1.wav")
        vm.setFavorite(ring)
        // Each setFavorite call flips the flag, so the first call on a fresh database reports true
        // and stores it.
        assertEquals(true, awaitEvent())
        assertTrue(runBlocking { db.ringtoneDAO().isFavorite("1") })
        vm.setFavorite(ring)
        assertEquals(false, awaitEvent())
        assertFalse(runBlocking { db.ringtoneDAO().isFavorite("1") })
        // Turning a favourite off must not leave the ringtone marked as downloaded.
        assertFalse(runBlocking { db.ringtoneDAO().isDownloaded("1") })

        // A downloaded ringtone, its heart then turned on and off as a list row (online) comes in.
        vm.setDownload(Ringtone(id = "2", name = "Blue Marimba", url = "2.wav"))
        awaitEvent()
        // Two toggles on a fresh online copy of the row must keep the downloaded state that
        // setDownload stored.
        repeat(2) { vm.setFavorite(Ringtone(id = "2", name = "Blue Marimba", url = "2.wav")); awaitEvent() }
        assertTrue(runBlocking { db.ringtoneDAO().isDownloaded("2") })

        // A favourite (its row stored online) that is then downloaded counts as downloaded.
        vm.setFavorite(ring)
        awaitEvent()
        vm.setDownload(ring)
        awaitEvent()
        assertTrue(runBlocking { db.ringtoneDAO().isDownloaded("1") })
    }

    private fun awaitEvent(): Any? {
        // If no event arrives before the helper's time limit, removeAt(0) on the empty list
        // throws, and the test fails.
        awaitOnMain { events.isNotEmpty() }
        return events.removeAt(0)
    }

    /** The phone's media store: rows by id; as on the phone, a row's file is its relative path and name. */
    class Media : ContentProvider() {
        private val rows = mutableMapOf<Long, ContentValues>()

        override fun onCreate() = true
        override fun getType(uri: Uri) = "audio/x-wav"
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Ids are the row count plus one, so the first insert gets 1.
            val id = rows.size + 1L
            rows[id] = ContentValues(values)
            // Only inserts that carry a relative path get a DATA path under external storage, and
            // query and openFile both read that value.
            values?.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)?.let {
                val file = File(File(Environment.getExternalStorageDirectory(), it), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
                rows[id]!!.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }
            return ContentUris.withAppendedId(uri, id)
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns._ID))
            // Matches rows whose DATA equals the first selection argument and ignores the
            // selection text. With no arguments, rows that have no DATA match, since both sides
            // are null.
            rows.filter { it.value.getAsString(MediaStore.MediaColumns.DATA) == selectionArgs?.firstOrNull() }
                .keys.forEach { cursor.addRow(arrayOf(it.toString())) }
            return cursor
        }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
            values?.let { rows[ContentUris.parseId(uri)]?.putAll(it) }
            return 1
        }
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
            if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0
        /**
         * Opens the file at the row's DATA path after creating its folders. A row without DATA
         * makes File fail on the null path.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(rows[ContentUris.parseId(uri)]!!.getAsString(MediaStore.MediaColumns.DATA))
                .apply { parentFile!!.mkdirs() }, ParcelFileDescriptor.parseMode(mode))
    }
}
