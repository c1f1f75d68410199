package app.config

import app.settings.AppSettings
import com.google.gson.Gson
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.model.CommonInfo
import com.pelvoria.popular.freerings.data.model.JsonSetting
import java.net.URLEncoder
import java.util.Locale

/**
 * Every URL the app calls is built here from the loaded config (CommonInfo stored in AppSettings:
 * server, storage, HA servers, country URLs, origin storage pattern). Until a config is loaded the
 * values come from the bundled config (assets/config_default).
 * Paths on the REST server: categories, ringtones, home, collections, search, suggestions, keywords,
 * downloaddone, apps/click, feedback, country/info, country/code; on the storage: ringtone files,
 * configs.json, homepage.json, originstorage.json.
 */
object ApiConfig {

    @get:JvmName("instanceProperty")
    val instance: ApiConfig get() = this
    fun getInstance(): ApiConfig = this
    fun instance(): ApiConfig = this

    /* ---------- config values ---------- */

    private var bundled: CommonInfo? = null

    /** The bundled config, read once from the app's assets. */
    private fun bundledInfo(): CommonInfo? {
        if (bundled == null) {
            bundled = try {
                val text: String = MainApplication.getInstance().assets.open("config_default").bufferedReader().use { it.readText() }
                Gson().fromJson<JsonSetting>(text, JsonSetting.getType()).commonInfo
            } catch (e: Exception) {
                null
            }
        }
        return bundled
    }

    /** The config in force: what AppSettings holds, each empty field filled from the bundled config. */
    private val info: CommonInfo get() = CommonInfo.newCommonInfo(AppSettings.getInstance())

    fun defaultServer(): String = bundledInfo()?.server.orEmpty()
    fun defaultStorage(): String = bundledInfo()?.storage.orEmpty()
    fun defaultServerNtf(): String = bundledInfo()?.serverNtf.orEmpty()

    /** Base URL of the REST API, ending in "/". */
    val baseUrl: String get() = slash(info.checkGetServer())
    /** Server for the gz data files. */
    val host: String get() = baseUrl
    /** Second server, used when the first did not answer. */
    val failedRestUrl: String get() = slash(info.haServers.split(",").firstOrNull { it.isNotBlank() }?.trim() ?: baseUrl)

    private var primaryStorage: String = ""
    /** Storage the ringtone files are played and downloaded from. */
    val currentStorageEndpoint: String get() = primaryStorage.ifEmpty { slash(info.checkGetStorage()) }
    val failedRingStorageUrl: String get() = getBackupStorage()
    fun setPrimaryStorage(storage: String) { primaryStorage = storage }
    fun getBackupStorage(): String = slash(urlStorageFailed.ifEmpty { info.haOrgStorage }.split(",").firstOrNull { it.isNotBlank() }?.trim() ?: info.checkGetReqStorage())
    fun getRingStorage(): String = currentStorageEndpoint

    private var countryCode: String = ""
    val country: String get() = countryCode.ifEmpty { "OT" }
    fun setCountryCode(code: String) { countryCode = code }
    fun getCountryCode(): String = country

    private fun slash(url: String): String = if (url.isEmpty() || url.endsWith("/")) url else "$url/"

    private fun enc(value: String?): String = URLEncoder.encode(value.orEmpty(), "UTF-8")

    /* ---------- settings read by ApiRepository and CacheInterceptor ---------- */

    class Settings {
        val baseUrl: String get() = ApiConfig.baseUrl
        val ringStorageUrl: String? get() = currentStorageEndpoint
        /** Sent as the lang query parameter. */
        val sessionKey: String get() = Locale.getDefault().language
        /** Sent as the firstopen query parameter: 1 until a config has been saved. */
        val sessionSecret: String get() = if (AppSettings.getInstance().getLastSavedTime() <= 0L) "1" else "0"
    }

    val settings = Settings()

    class Preferences {
        fun setCountry(code: String) = setCountryCode(code)
    }

    private val preferences = Preferences()
    fun getPreferences(): Preferences = preferences

    class Server(val url: String)
    class Storage(val lang: String, val server: Server)

    /** Where feedback and reports are posted. */
    fun getServerConfig(): Server = Server(Config.services.feedbackUrl)
    /** The request server: ringtone requests are posted there. */
    fun getStorage(): Storage = Storage(Locale.getDefault().language + "_" + country, Server(RestUrl("request", slash(info.checkGetReqServer())).toString()))

    class ReportConfig(private val body: String) {
        fun getBody(): String = body
    }

    fun getReportConfig(): ReportConfig = ReportConfig(Config.services.feedbackUrl)

    /* ---------- config sources ---------- */

    /** Config on the hosting server. */
    fun configUrl(): String = baseUrl + "config"
    /** Config on the storage (regional copies: AppUtils2.buildCountryUrl). */
    fun getConfigUrl(): String = currentStorageEndpoint + "configs.json"
    fun getHomepageUrl(): String = currentStorageEndpoint + "homepage.json"
    fun getCountryInfoUrl(): String = baseUrl + "country/info"
    fun getCountryCodeUrl(): String = info.countryCodeURL.ifEmpty { bundledInfo()?.countryCodeURL.orEmpty() }.ifEmpty { baseUrl + "country/code" }

    private var originStoragePattern: String = ""
    private var urlStorageFailed: String = ""

    fun clearOrgStorage() {
        originStoragePattern = ""
        urlStorageFailed = ""
        current.folderSupport = ""
        current.storageNCVN = ""
        current.storageOrigin = ""
    }

    fun setOriginStoragePattern(pattern: String) { originStoragePattern = pattern }
    fun setUrlStorageFailed(url: String) { urlStorageFailed = url }

    /* ---------- request URLs ---------- */

    /** A REST URL: path on the base URL plus the common query parameters. */
    open class RestUrl(private val path: String, private val server: String = baseUrl) {
        private val params = LinkedHashMap<String, String>()

        fun param(key: String, value: Any?): RestUrl {
            params[key] = enc(value?.toString())
            return this
        }

        /** The keyword goes in as given (the callers encode or normalise it). */
        fun query(q: String): RestUrl {
            params["keyword"] = q
            return this
        }
        fun offset(n: Int): RestUrl = param("offset", n)
        fun limit(n: Int): RestUrl = param("limit", n)
        fun page(p: String): RestUrl = param("page", p)
        fun appKey(k: String?): RestUrl = param("appid", k)
        fun country(c: String?): RestUrl = param("country", c)
        fun build(): String = toString()

        override fun toString(): String {
            val all = LinkedHashMap<String, String>()
            all["lang"] = enc(settings.sessionKey)
            all.putAll(params)
            all["token"] = ""
            all["mobileid"] = enc(MainApplication.getInstance().MOBILE_ID)
            return server + path + "?" + all.entries.joinToString("&") { "${it.key}=${it.value}" }
        }
    }

    class RequestParams {
        fun withCollectionId(id: String?): RestUrl = RestUrl("ringtones").param("collection", id).offset(0).limit(40)
        fun topTrendingParams(): RestUrl = category("enum_trending")
        fun notificationParams(): RestUrl = category("enum_notify")
        fun premiumParams(): RestUrl = category("enum_premium_ringtone")
        fun topNewParams(): RestUrl = category("enum_new_ringtone")
        fun christmasParams(): RestUrl = category("enum_christmas_ringtone")
        fun topDownloadParams(): RestUrl = category("enum_top_down")
        /** The home list, one page at a time. */
        fun urlBuilder(): RestUrl = RestUrl("home")
        private fun category(cat: String) = RestUrl("ringtones").param("cat", cat).offset(0).limit(40)
        /** The collection list. */
        override fun toString(): String = RestUrl("collections").toString()
    }

    class Current {
        var folderSupport: String = ""
        var storageNCVN: String = ""
        var storageOrigin: String = ""
        val requestParams = RequestParams()
        /** Where the origin storage settings are read: the config's pattern, else the storage. */
        val originStorageUrl: String
            get() = originStoragePattern.ifEmpty { currentStorageEndpoint + "originstorage.json" }
    }

    val current = Current()

    fun searchParams(): RestUrl = RestUrl("suggestions")
    fun keywordParams(): RestUrl = RestUrl("keywords")
    fun searchRingtoneUrl(): RestUrl = RestUrl("search").limit(40)

    /** Ping sent when a promoted app is opened. */
    class AppRequestBuilder {
        private var id: String? = null
        fun appId(id: String?): AppRequestBuilder { this.id = id; return this }
        fun trackingId(id: String?): AppRequestBuilder = appId(id)
        fun setRingtoneId(id: String?): AppRequestBuilder = appId(id)
        fun build(): String = RestUrl("apps/click").param("app", id).toString()
    }

    class Services {
        val feedbackUrl: String get() = RestUrl("feedback").toString()
    }

    object Config {
        val services = Services()
        fun requestParams(): RequestParams = current.requestParams
        fun builder(): AppRequestBuilder = AppRequestBuilder()
        fun requestBuilder(): AppRequestBuilder = AppRequestBuilder()
        fun appId(id: String?): AppRequestBuilder = AppRequestBuilder().appId(id)
    }

    @get:JvmName("configProperty")
    val config: Config get() = Config
    fun config(): Config = Config
    fun getConfig(): Config = Config

    /** Ringtone files and the download-done report. */
    class RingtoneUrls {
        fun ringtoneSetUrl(id: String, type: String, datatype: String?): RestUrl =
            RestUrl("downloaddone").param("id", id).param("type", type).param("datatype", datatype)

        fun path(path: String): FileUrl = FileUrl(path)
    }

    class FileUrl(private val path: String) {
        /** Absolute URLs stay as they are; a relative path is put on the current storage. */
        fun build(): String = if (path.startsWith("http")) path else currentStorageEndpoint + path.removePrefix("/")
    }

    class Api {
        val ringtoneUrls = RingtoneUrls()
    }

    val api = Api()

    /** Image URLs: relative paths are put on the storage. */
    class ImageUrl {
        private var url: String = ""
        private var cache: Boolean = true
        private var encoded: Boolean = false
        fun resolve(url: String?): ImageUrl = url(url.orEmpty())
        fun url(url: String): ImageUrl { this.url = url; return this }
        fun withCache(cache: Boolean): ImageUrl { this.cache = cache; return this }
        /** true percent-encodes a relative path (names with spaces and the like); "/" stays. */
        fun encoded(encoded: Boolean): ImageUrl { this.encoded = encoded; return this }
        override fun toString(): String = if (url.startsWith("http") || url.isEmpty()) url
            else currentStorageEndpoint + url.removePrefix("/").let { if (encoded) android.net.Uri.encode(it, "/") else it }
    }

    @Suppress("FunctionName")
    fun UrlBuilder(): ImageUrl = ImageUrl()
}
