/*
 * Supplies ringtone lists from a remote API client, a DAO, the session's favorites, a JSON cache
 * in AppSettings and a bundled asset file. Most getters send one request built from ApiConfig
 * parameters and return the response data or an empty list. The home feed works in steps:
 * getRingtonesByCategory and getRingtoneHistory fetch a page, pass it to saveRingtones, which
 * fills the session favorites and the settings cache, and store the page id from the response.
 * getFavoriteRingtones then tries favorites, then that cache, then the asset file, setting the
 * home-page display type for whichever source it uses.
 */
package app.data.repository

import app.helper.JsonHelper
import app.session.SessionManager
import app.settings.AppSettings
import logging.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.HomeRingtone
import com.pelvoria.popular.freerings.data.model.ObjectJson
import com.tp.tracking.event.HomeType
import com.tp.tracking.event.HomepageDisplay
import com.tp.tracking.event.StatusType
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.config.ApiConfig
import ringtone.api.ApiRepository
import app.network.ApiResponse

/**
 * Implementation of the RingtoneRepository interface.
 * Handles both local data storage and remote API calls.
 */
class RingtoneRepositoryImpl(
    private val apiClient: ApiRepository,
    private val ringtoneDao: dao.RingtoneDao
) : RingtoneDao {


    /**
     * Reads the whole infodata.json asset as UTF-8 text. It returns null only after an
     * IOException; any other exception propagates to the caller.
     */
    private fun readLocalData(): String? {
        try {
            val inputStream = MainApplication.instance.assets.open("infodata.json")
            val isr = InputStreamReader(inputStream, Charsets.UTF_8)
            val reader = BufferedReader(isr)
            // use closes the BufferedReader, and with it the wrapped reader and asset stream, even
            // when readText throws.
            return reader.use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }



    /**
     * Requests the top-trending parameters through getJsonInfo.
     */
    override suspend fun getLocalRingtones(): List<Ringtone> {
        val result = apiClient.getJsonInfo(
            ApiConfig.Config.requestParams().topTrendingParams().toString()
        )
        // A non-success response or empty data gives an empty list, never null. Reading the value
        // still throws if it is not an ObjectJson.
        return if (result is ApiResponse.Success) {
            val objectJson = result.value
            objectJson.data.takeIf { it.isNotEmpty() } ?: emptyList()
        } else emptyList()
    }

    /**
     * Same success-or-empty handling as getLocalRingtones, with notification parameters sent
     * through getJsonMore.
     */
    override suspend fun getPlayableRingtones(): List<Ringtone> {
        val result = apiClient.getJsonMore(
            ApiConfig.Config.requestParams().notificationParams().toString()
        )
        return if (result is ApiResponse.Success) {
            val objectJson = result.value
            objectJson.data.takeIf { it.isNotEmpty() } ?: emptyList()
        } else emptyList()
    }

    /**
     * Tries three sources in order and returns from the first that applies: session favorites set
     * homePage to DEFAULT, the cached online data sets DATABASE, and the asset file sets OFFLINE.
     */
    override suspend fun getFavoriteRingtones(): List<Ringtone> {
        SessionManager.getInstance().apply {
            // Runs before any source is chosen, so a DEFAULT page left from an earlier call also
            // clears the second type.
            if(getHomePage().firstTypeData == HomepageDisplay.DEFAULT) {
                getHomePage().setSecondTypeData(HomepageDisplay.NONE)
            }
            if (favorites.isNotEmpty()) {
                homePage.firstTypeData = HomepageDisplay.DEFAULT
                // firstTypeData was just set to DEFAULT, so this check passes and the second type
                // always becomes NONE here.
                if (homePage.firstTypeData == HomepageDisplay.DEFAULT) {
                    homePage.setSecondTypeData(HomepageDisplay.NONE)
                }
                setInterstitialShown(true)
                AppSettings.getInstance().run {
                    // The first home-page open returns every favorite and clears the flag, so
                    // later calls filter. Example: with 12 favorites where indexes 0, 3 and 11 are
                    // GLOBAL, the first call returns all 12 and later calls drop indexes 0 and 3
                    // but keep 11. Removal is by id, so a later entry that shares one of those ids
                    // is dropped too.
                    if (isFirstUserOpenHomePage()){
                        setFirstUserOpenHomePage(false)
                        return favorites
                    }
                    // Drop the global ringtones among the first ten entries
                    val ringtoneList = favorites
                        .filterIndexed { index, it -> it.hometype == HomeType.GLOBAL.value && index <= 9}
                        .map { it.id }
                    return favorites.filter { it.id !in ringtoneList }
                }
            }
            // The cache is used only when the server is active and the stored string is not empty.
            // Unlike favorites, it has no first-open exception, so the top-ten GLOBAL removal
            // always applies.
            if (AppSettings.getInstance().isActiveServer()) {
                val defaultOnlineCacheData = AppSettings.getInstance().getDefaultOnlineCacheData()
                if (defaultOnlineCacheData.isNotEmpty()) {
                    isEnabled = true
                    homePage.firstTypeData = HomepageDisplay.DATABASE
                    val listData: List<Ringtone> = JsonHelper.fromJson(defaultOnlineCacheData, Ringtone.listType)
                    val ringtoneList = listData
                        .filterIndexed { index, it -> it.hometype == HomeType.GLOBAL.value && index <= 9 }
                        .map { it.id }
                    return listData.filter { it.id !in ringtoneList }
                }
            }
            try {
                val jsonData = readLocalData()
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Ringtone objects rather than maps.
                val listType = object : TypeToken<ArrayList<Ringtone>?>() {}.type
                return Gson().fromJson<ArrayList<Ringtone>>(jsonData, listType).apply {
                    // Every asset entry is marked OFFLINE, given the fixed content type id and set
                    // to non-VIP. apply returns the same list, so the caller gets these changed
                    // objects.
                    onEach {
                        it.hometype = HomeType.OFFLINE.value
                        it.contentTypeId = "ringtoneTypeId"
                        it.ringtoneVip = StatusType.NOK.value
                    }
                    isEnabled = true
                    homePage.firstTypeData = HomepageDisplay.OFFLINE
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return emptyList()
            }
        }
    }

    /**
     * Always requests page 0. It drops every GLOBAL entry, not only the first ten, before saving,
     * so the top-ten filter in saveRingtones removes nothing here.
     */
    override suspend fun getRingtonesByCategory(): List<Ringtone> {
        val ringtoneList = ArrayList<Ringtone>()
        val settings = AppSettings.getInstance()
        val pageId = 0
        val result = apiClient.getHomeRingtone(
            ApiConfig.Config.requestParams().urlBuilder()
                .appKey(SessionManager.getInstance().appKey)
                .country(settings.country)
                .page(pageId.toString())
                .toString()
        )
        return if (result is ApiResponse.Success) {
            val homeRingTone = result.value
            if (homeRingTone.data.isNotEmpty()) {
                val data = homeRingTone.data
                    .filter { it.hometype != HomeType.GLOBAL.value }
                saveRingtones(data)
                ringtoneList.addAll(data)
                // The page id comes from the response, so a later getRingtoneHistory call asks for
                // the page it names.
                settings.setDefaultOnlinePageId(homeRingTone.pageId.toInt())
            }
            ringtoneList
        } else ringtoneList
    }

    /**
     * Reads straight from the DAO with no remote call.
     */
    override suspend fun getRingtonesByArtist(): List<Ringtone> {
        return ringtoneDao.getRingtonesByArtist()
    }

    override suspend fun getUnsyncedRingtones(): List<Ringtone> {
        return ringtoneDao.getUnsyncedRingtones()
    }

    /**
     * Sends premium parameters through getDetailJson, with the same success-or-empty handling.
     */
    override suspend fun getPopularRingtones(): List<Ringtone> {
        val result = apiClient.getDetailJson(
            ApiConfig.Config.requestParams().premiumParams().toString()
        )
        return if (result is ApiResponse.Success) {
            val objectJson = result.value
            objectJson.data.takeIf { it.isNotEmpty() } ?: emptyList()
        } else emptyList()
    }

    /**
     * Sends top-new parameters through getJsonResource and returns an empty list when the call
     * fails.
     */
    override suspend fun getAllRingtones(): List<Ringtone> {
        val result = apiClient.getJsonResource(
            ApiConfig.Config.requestParams().topNewParams().toString()
        )
        return if (result is ApiResponse.Success) {
            val objectJson = result.value
            objectJson.data.takeIf { it.isNotEmpty() } ?: emptyList()
        } else emptyList()
    }

    /**
     * Sends christmas parameters through getJson. The data list is returned as is when it has
     * entries.
     */
    override suspend fun getDownloadedRingtones(): List<Ringtone> {
        val result = apiClient.getJson(
            ApiConfig.Config.requestParams().christmasParams().toString()
        )
        return if (result is ApiResponse.Success) {
            val objectJson = result.value
            objectJson.data.takeIf { it.isNotEmpty() } ?: emptyList()
        } else emptyList()
    }

    /**
     * Sends top-download parameters through getJsonList, with the same success-or-empty handling.
     */
    override suspend fun getRecentRingtones(): List<Ringtone> {
        val result = apiClient.getJsonList(
            ApiConfig.Config.requestParams().topDownloadParams().toString()
        )
        return if (result is ApiResponse.Success) {
            val objectJson = result.value
            objectJson.data.takeIf { it.isNotEmpty() } ?: emptyList()
        } else emptyList()
    }

    /**
     * Continues paging from the stored page id. On an unsuccessful or empty response, it returns
     * an empty list and leaves the stored id unchanged.
     */
    override suspend fun getRingtoneHistory(): List<Ringtone> {
        val ringtoneList = ArrayList<Ringtone>()
        val settings = AppSettings.getInstance()
        val pageId = settings.getDefaultOnlinePageId()
        val result = apiClient.getHomeRingtone(
            ApiConfig.Config.requestParams().urlBuilder()
                .appKey(SessionManager.getInstance().appKey)
                .country(settings.country)
                .page(pageId.toString())
                .toString()
        )
        if (result is ApiResponse.Success) {
            val homeRingtone = result.value
            if (homeRingtone.data.isNotEmpty()) {
                // Only the first page refreshes favorites and cache. It passes the unfiltered data
                // because saveRingtones does its own filtering.
                if (pageId<=0) saveRingtones(homeRingtone.data)
                ringtoneList.addAll(homeRingtone.data.filterPageRingtones(pageId))
                settings.setDefaultOnlinePageId(homeRingtone.pageId.toInt())
            }
        }
        return ringtoneList
    }

    /**
     * Favorites get the full list on the first home-page open and otherwise lose the GLOBAL
     * entries at indexes 0 to 9.
     */
    override suspend fun saveRingtones(ringtones: List<Ringtone>) {
        val withoutTopGlobal = ringtones
            .filterIndexed { index, it -> !(it.hometype == HomeType.GLOBAL.value && index <= 9) }
        SessionManager.getInstance().apply {
            favorites = if (AppSettings.getInstance().isFirstUserOpenHomePage()) ringtones
            else withoutTopGlobal
            // The filtered list still holds the same Ringtone objects as ringtones, so the content
            // type id set here also appears in the cache JSON written below.
            favorites.onEach {
                it.contentTypeId = "ringtoneTypeId"
            }
        }
        // The cache is written only when favorites is non-empty, so an empty page leaves the
        // previous cache in place.
        if (SessionManager.getInstance().favorites.isNotEmpty()){
            val topGlobalIds = ringtones
                .filterIndexed { index, it -> it.hometype == HomeType.GLOBAL.value && index <= 9 }
                .map { it.id }
            withContext(Dispatchers.IO) {
                Logger.log("SetListHomeRingtoneData cache")
            AppSettings.getInstance().setDefaultOnlineCacheData(
                Gson().toJson(ringtones.filter { it.id !in topGlobalIds }.ifEmpty { ringtones })
            )
            }
        }
    }

    /**
     * Pages after the first are returned whole. Page 0 keeps GLOBAL entries only on the first
     * home-page open and otherwise removes every GLOBAL entry, at any position.
     */
    private fun List<Ringtone>.filterPageRingtones(pageId: Int): List<Ringtone> {
        return if (pageId>0) {
            this
        } else {
            if (AppSettings.getInstance().isFirstUserOpenHomePage()) this
            else this.filter { it.hometype != HomeType.GLOBAL.value }
        }
    }
}
