/*
 * Before each test, starts a StubServer and an in-memory AppDatabase, then builds the app's own
 * NetworkModule chain: an OkHttp client holding the cache DAO, then Retrofit, the service and the
 * ApiRepository. Both the server and the database are stopped afterwards, so every test begins
 * with a running server and an empty cache. The repositories under test are built on that one
 * ApiRepository, so their requests pass through the same client and cache the app uses. Stopping
 * the server partway through a test is how the offline and cache cases are set up. SentEvents
 * stands in for FirebaseAnalytics.logEvent only in the test that lists it as a shadow.
 */
package ringtone.api

import android.os.Bundle
import androidx.room.Room
import app.data.repository.CategoryRepositoryImpl
import app.data.repository.CollectionRepositoryImpl
import app.data.repository.SearchRepositoryImpl
import app.network.ApiErrorResponse
import app.settings.AppSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.pelvoria.popular.freerings.data.db.AppDatabase
import com.pelvoria.popular.freerings.data.model.JsonSetting
import com.pelvoria.popular.freerings.di.module.NetworkModule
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import stubserver.StubServer

/**
 * The lists come from the stub server, reached through the bundled config (no config loaded yet):
 * categories, a keyword search page by page (the page number sent as offset), and the answers when the server is down or the list
 * is empty; each answer is reported with the time it took, and once a config is loaded the
 * answers are kept in the cache.
 */
@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {
    private lateinit var server: StubServer
    private lateinit var db: AppDatabase
    private lateinit var api: ApiRepository

    @Before
    fun setUp() {
        server = StubServer.start()
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        // Passing db.cacheDao() ties the client's cache to this test's database, which tearDown
        // throws away.
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(db.cacheDao()))
        api = NetworkModule.provideApiClient(NetworkModule.provideApiService(retrofit))
    }

    @After
    fun tearDown() {
        // Several tests stop the server themselves, so for those tests this is a second stop.
        server.stop()
        db.close()
    }

    @Test
    fun categoryListComesFromTheServer() = runBlocking {
        val categories = CategoryRepositoryImpl(api).getCategory()
        // The ids are compared as an ordered list, so the repository must keep the order the
        // server gives.
        assertEquals(listOf("cat_pop", "cat_funny", "cat_classic", "cat_game", "cat_nature", "cat_christmas"), categories.map { it.id })
    }

    @Test
    fun keywordSearchPagesByPageNumber() = runBlocking {
        val repository = SearchRepositoryImpl(api)
        // Page 1 already holds both matches and hasnext is false, so page 2 is expected to be an
        // empty page, not an error.
        val first = repository.searchRingtone("bell", 1).objectJson!!
        assertEquals(listOf("Silent Night Bells", "Jingle Bells"), first.data.map { it.name })
        assertEquals(false, first.hasnext)
        assertTrue(repository.searchRingtone("bell", 2).objectJson!!.data.isEmpty())
    }

    @Test
    fun unknownKeywordGivesAnEmptyPage() = runBlocking {
        // Page 0 with an unknown keyword still gives a non-null page, whose list is empty.
        val page = SearchRepositoryImpl(api).searchRingtone("zzzz", 0)
        assertTrue(page.objectJson!!.data.isEmpty())
    }

    @Test
    @Config(shadows = [SentEvents::class])
    fun anAnswerIsReportedWithTheTimeItTook() = runBlocking {
        val start = System.currentTimeMillis()
        CategoryRepositoryImpl(api).getCategory()
        // took is measured around the whole call, so the tp_wait_time reported for that call
        // cannot exceed it; the whole bundle is the failure message.
        val took = System.currentTimeMillis() - start
        // Shadow.extract returns the SentEvents shadow of the FirebaseAnalytics instance, where
        // the logEvent calls were recorded.
        val sent = Shadow.extract<SentEvents>(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())).events
        val loadApi = sent.last { it.first == "ev2_g6_loadapi" }.second
        assertTrue(loadApi.toString(), loadApi.getInt("tp_wait_time") in 0..took)
    }

    @Test
    fun aSecondReadOfTheCollectionsComesFromTheCache() = runBlocking {
        // The launcher has stored the bundled config, whose server is the active one: its answers
        // are kept.
        val bundled = RuntimeEnvironment.getApplication().assets.open("config_default").bufferedReader().use { it.readText() }
        // Loading the bundled config into AppSettings is the step that lets this test's answers be
        // cached.
        AppSettings.getInstance().setCommonInfo(Gson().fromJson<JsonSetting>(bundled, JsonSetting.getType()).commonInfo!!)
        val collections = CollectionRepositoryImpl(api).getListCollection()
        assertTrue(collections.isNotEmpty())
        // With the server stopped, the second read can only be answered from the cache, and
        // matching ids show that it was.
        server.stop()
        assertEquals(collections.map { it.id }, CollectionRepositoryImpl(api).getListCollection().map { it.id })
    }

    @Test
    fun serverDownGivesAnErrorAndNoCategories() = runBlocking {
        server.stop()
        val response = api.getCategories()
        assertTrue(response is ApiErrorResponse)
        // The test expects code 999 when no server answers.
        assertEquals(999, (response as ApiErrorResponse).code)
        // When the call fails, getCategory gives an empty list rather than throwing.
        assertFalse(CategoryRepositoryImpl(api).getCategory().isNotEmpty())
    }

    /** What the app hands to Firebase Analytics. */
    @Implements(value = FirebaseAnalytics::class, isInAndroidSdk = false)
    class SentEvents {
        /**
         * Events are kept in the order logEvent was called, so last { } finds the most recent one
         * with a given name.
         */
        val events = mutableListOf<Pair<String, Bundle>>()

        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            // A null params is stored as an empty Bundle, so readers of events never see null.
            events += name to (params ?: Bundle())
        }
    }
}
