package dao

import androidx.room.Room
import com.pelvoria.popular.freerings.data.db.AppDatabase
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Favourites and downloads kept in the app database, and the search history order. */
@RunWith(RobolectricTestRunner::class)
class RingtoneDaoTest {
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun favouriteAndDownloadRoundTrip() = runBlocking {
        val dao = db.ringtoneDAO()
        dao.insertNew(Ringtone(id = "r01", name = "Sunny Day", url = "r01.wav", isFavorite = true, isOnline = true, createdDate = 1))
        dao.insertNew(Ringtone(id = "r02", name = "Old Phone", url = "r02.wav", isFavorite = false, isOnline = false, createdDate = 2))
        assertTrue(dao.isFavorite("r01"))
        assertFalse(dao.isDownloaded("r01"))
        assertTrue(dao.isDownloaded("r02"))
        assertEquals(listOf("Sunny Day"), dao.getFavorites().map { it.name })
        dao.update(dao.getRingtoneById("r01")!!.apply { isFavorite = false })
        assertEquals(0, dao.countFavorite("r01"))
        assertEquals(1, dao.countById("r01"))
    }

    @Test
    fun searchHistoryKeepsOneRowPerNameLatestFirst() = runBlocking {
        val dao = db.suggestionDao()
        dao.insert("piano", "keyword", "piano", 10)
        dao.insert("bells", "keyword", "bells", 20)
        dao.insert("piano", "keyword", "piano", 30)
        dao.updateHistoryTime("piano", 30)
        assertEquals(listOf("piano", "bells"), dao.getAll().map { it.name })
        assertEquals(listOf("bells"), dao.getByQuery("ell").map { it.name })
    }
}
