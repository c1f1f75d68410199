/*
 * Each test runs the real LoadRemoteConfigUseCase against a StubServer on a local port and an
 * in-memory Room database. The API client is built through NetworkModule's provider chain.
 * loadConfig sets the country, clears any saved config and assembles the use case and its
 * repositories by hand. It then runs doWork off the main thread while the test thread drains the
 * main looper until the load completes. The tests compare the resulting CommonInfo, and the stored
 * server URL, with what each source supplies.
 */
package app.remoteconfig

import android.os.Looper
import androidx.room.Room
import app.data.repository.CategoryRepositoryImpl
import app.data.repository.CollectionRepositoryImpl
import app.data.repository.MoreAppRepositoryImpl
import app.data.repository.OriginStorageRepositoryImpl
import app.data.repository.RingtoneRepositoryImpl
import app.settings.AppSettings
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.db.AppDatabase
import com.pelvoria.popular.freerings.data.model.CommonInfo
import com.pelvoria.popular.freerings.di.module.NetworkModule
import common.functional.GetHomeRingtoneUseCase
import common.functional.GetMoreAppUseCase
import common.functional.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ringtone.api.ApiRepository
import stubserver.StubServer

/**
 * The config load takes the bundled config first; where the bundled config is not used (SG) and
 * Remote Config has nothing, it comes from the config server.
 */
@RunWith(RobolectricTestRunner::class)
class LoadRemoteConfigUseCaseTest {
    private lateinit var server: StubServer
    private lateinit var db: AppDatabase
    private lateinit var api: ApiRepository

    @Before
    fun setUp() {
        server = StubServer.start()
        // allowMainThreadQueries lets the Robolectric test thread use the database directly.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        api = NetworkModule.provideApiClient(
            NetworkModule.provideApiService(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(db.cacheDao())))
        )
    }

    @After
    fun tearDown() {
        server.stop()
        db.close()
    }

    private fun loadConfig(country: String): CommonInfo {
        AppSettings.getInstance().setCountryCode(country)
        // No config saved by an earlier run: the bundled one or a server has to give it.
        AppSettings.getInstance().setSavedConfig("")
        val ringtones = RingtoneRepositoryImpl(api, db.ringtoneDAO())
        val categories = CategoryRepositoryImpl(api)
        val collections = CollectionRepositoryImpl(api)
        val useCase = LoadRemoteConfigUseCase(
            api, ringtones, FetchOriginStorageUseCase(OriginStorageRepositoryImpl(api)), GetHomeRingtoneUseCase(ringtones),
            FetchCategoryListUseCase(categories), FetchCollectionListUseCase(collections), categories, collections,
            GetMoreAppUseCase(MoreAppRepositoryImpl(api)),
        )
        // The tracker is not a constructor argument, so it has to be assigned before doWork runs.
        useCase.eventTrackingManager = MainApplication.getInstance().eventTrackingManager
        // Remote Config answers on the main thread, so the load runs beside it.
        val load = GlobalScope.async(Dispatchers.IO) { useCase.doWork(LoadRemoteConfigUseCase.Params(false)) }
        // Each pass runs whatever the load has posted to the main looper, then sleeps 5 ms; a load
        // that never finishes hangs the test here.
        while (!load.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The load has already completed, so runBlocking only unwraps its value or rethrows its
        // exception.
        val result = runBlocking { load.await() }
        // A failure result makes this cast throw ClassCastException, which fails the test.
        return ((result as Result.Success).b).commonInfo
    }

    @Test
    fun bundledConfigComesFirst() {
        val info = loadConfig("US")
        // The stub server's base URL ends up both in CommonInfo and in AppSettings' stored server
        // URL.
        assertEquals("http://127.0.0.1:8089/rest/", info.server)
        // In the SG case the config server fills this field; here it stays empty.
        assertEquals("", info.urlStorageFailed)
        assertEquals("http://127.0.0.1:8089/rest/", AppSettings.getInstance().serverUrl)
    }

    @Test
    fun withoutTheBundledConfigTheConfigServerAnswers() {
        val info = loadConfig("SG")
        assertEquals("http://127.0.0.1:8089/ringstorage/", info.urlStorageFailed)
    }
}
