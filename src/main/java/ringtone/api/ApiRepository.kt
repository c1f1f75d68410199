/*
 * Wraps the Retrofit interface in one class that the app calls for network data. The category, app
 * and ringtone calls fill their shared query parameters from the session, config and application
 * singletons, and the getters below read those values again on every call. Ringtone pages ask for
 * 40 items from the offset the caller passes as text, with the fixed order text. The remaining
 * methods pass a caller-supplied URL or body straight through. Country requests append the
 * device's language code after a literal "?", so an English locale turns ".../countries" into
 * ".../countries?lang=en", and the URL passed in should carry no query string. Suspend methods
 * return an ApiResponse; the three non-suspend methods return an unstarted Retrofit Call that the
 * caller must execute or enqueue.
 */
package ringtone.api

import app.config.ApiConfig

import app.network.ApiResponse

import app.session.SessionManager

import com.google.firebase.SecurityToken
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.model.AppResponse
import com.pelvoria.popular.freerings.data.model.HomeRingtone
import com.pelvoria.popular.freerings.data.model.ObjectCateJson
import com.pelvoria.popular.freerings.data.model.ObjectCollection
import com.pelvoria.popular.freerings.data.model.ObjectCountry
import com.pelvoria.popular.freerings.data.model.ObjectJson
import com.pelvoria.popular.freerings.data.model.ObjectKeywords
import com.pelvoria.popular.freerings.data.model.ObjectProfile
import com.pelvoria.popular.freerings.data.model.ObjectSuggestion
import com.pelvoria.popular.freerings.data.model.RegisterResponse

import java.util.Locale

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call

/**
 * Takes the interface through the constructor, so the caller decides which Retrofit instance and
 * base URL back it.
 */
class ApiRepository(private val api: RingtoneApi) {

    /* ---------- Common params ---------- */

    private val appVersion: String
        get() = SessionManager.getInstance().appKey
    /**
     * Each of these is a custom getter with no backing field, so the next request picks up any
     * value changed in SessionManager, ApiConfig or MainApplication without rebuilding the
     * repository.
     */
    private val sessionKey: String
        get() = ApiConfig.settings.sessionKey
    private val sessionSecret: String
        get() = ApiConfig.settings.sessionSecret

    private val mobileId: String
        get() = MainApplication.getInstance().MOBILE_ID

    /**
     * Fixed text sent as the order query parameter of every ringtone page request.
     */
    private val sortOrder: String
        get() = "downDate_desc"
    private val platform: String
        get() = "android"

    /* ---------- Category ---------- */

    suspend fun getCategories(): ApiResponse<ObjectCateJson> =
        api.fetchCategories(
            lang = sessionKey,
            mobileId = mobileId,
            token = SecurityToken.a.d(),
            firstOpen = sessionSecret,
            appId = appVersion,
        )

    /**
     * Fetches from a full URL built by ApiConfig and adds none of the common parameters.
     */
    suspend fun getConfigText(): ApiResponse<String> =
        api.fetchPlainText(ApiConfig.configUrl())

    /* ---------- Apps ---------- */

    suspend fun getApps(): ApiResponse<AppResponse> =
        api.fetchApps(
            lang = sessionKey,
            os = platform,
            mobileId = mobileId,
            token = SecurityToken.a.d(),
            appId = "YOUR_APP_ID",
        )

    /* ---------- Ringtones ---------- */

    suspend fun getRingtonesPage(
        category: String,
        offset: String,
    ): ApiResponse<ObjectJson> =
        api.fetchRingtones(
            cat = category,
            lang = sessionKey,
            offset = offset,
            limit = 40,
            order = sortOrder,
            mobileId = mobileId,
            token = SecurityToken.a.d(),
            firstOpen = sessionSecret,
            appId = appVersion,
        )

    /* ---------- Profile ---------- */

    suspend fun login(profile: ObjectProfile): ApiResponse<RegisterResponse> =
        api.loginProfile(profile)

    /**
     * Register and login send the same ObjectProfile type and expect the same RegisterResponse
     * shape; they differ only in the endpoint path.
     */
    suspend fun register(profile: ObjectProfile): ApiResponse<RegisterResponse> =
        api.registerProfile(profile)

    /**
     * Sends reqBody as it is, so its content type and encoding are whatever the caller built into
     * the RequestBody.
     */
    fun postRequest(url: String, reqBody: RequestBody): Call<String> =
        api.postForm(url, reqBody)

    fun fetchUrl(url: String): Call<String> =
        api.fetchUrlText(url)

    /**
     * The underlying request is streaming, so the body is not buffered in memory; whoever executes
     * the Call must read and close the ResponseBody.
     */
    fun downloadFile(url: String): Call<ResponseBody> =
        api.downloadFileBody(url)

    /**
     * This method and the ones below, except getCountry, forward the URL unchanged and add no
     * common parameters, so the caller builds any query string itself.
     */
    suspend fun getRingtoneText(url: String): ApiResponse<String> =
        api.fetchText(url)

    suspend fun getJson(url: String): ApiResponse<ObjectJson> =
        api.fetchJsonData(url)

    suspend fun getCollection(url: String): ApiResponse<ObjectCollection> =
        api.fetchCollection(url)

    suspend fun getText(url: String): ApiResponse<String> =
        api.fetchRawText(url)

    // appends the device language as a query parameter
    suspend fun getCountry(url: String): ApiResponse<ObjectCountry> =
        api.fetchCountry(
            url + "?lang=" + Locale.getDefault().language
        )

    /* ---------- Get Info ---------- */

    suspend fun getHomeRingtone(url: String): ApiResponse<HomeRingtone> =
        api.fetchHomeRingtone(url)

    /**
     * Each method in this group differs from the others only in which interface method it calls
     * and the type the response body is parsed into.
     */
    suspend fun getKeywords(url: String): ApiResponse<ObjectKeywords> =
        api.fetchKeywords(url)

    suspend fun getJsonItem(url: String): ApiResponse<ObjectJson> =
        api.fetchInfoJson(url)

    suspend fun getJsonMore(url: String): ApiResponse<ObjectJson> =
        api.fetchPageJson(url)

    suspend fun getPlainText(url: String): ApiResponse<String> =
        api.fetchPlainPage(url)

    suspend fun getDetailJson(url: String): ApiResponse<ObjectJson> =
        api.fetchDetailJson(url)

    suspend fun getSuggestions(url: String): ApiResponse<ObjectSuggestion> =
        api.fetchSuggestions(url)

    suspend fun getJsonList(url: String): ApiResponse<ObjectJson> =
        api.fetchListJson(url)

    suspend fun getJsonResource(url: String): ApiResponse<ObjectJson> =
        api.fetchResourceJson(url)

    suspend fun getJsonInfo(url: String): ApiResponse<ObjectJson> =
        api.fetchAppJson(url)

    companion object
}
