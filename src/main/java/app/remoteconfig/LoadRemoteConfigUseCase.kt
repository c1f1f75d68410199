/*
 * Loads the app's remote configuration through a chain of fallback sources, turns the chosen JSON
 * into a CommonInfo, and applies it across the app. doWork picks one of two paths. The first
 * resolves the country code, tries the bundled asset file or the saved config, and then goes
 * through Firebase Remote Config, the config-text endpoint, a country-specific storage URL and a
 * final Remote Config retry. The second re-reads only Firebase Remote Config. Every successful
 * source ends in saveConfiguration, which writes AppSettings, SessionManager, billing and tracking
 * state and then starts the homepage, category, collection, favorites and more-apps loads.
 */
package app.remoteconfig

import android.text.TextUtils
import com.google.firebase.SecurityToken
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.extension.await
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.AbTestModel
import com.pelvoria.popular.freerings.data.model.AppResponse
import com.pelvoria.popular.freerings.data.model.CommonInfo
import com.pelvoria.popular.freerings.data.model.JsonSetting
import com.pelvoria.popular.freerings.data.model.ObjectCateJson
import com.pelvoria.popular.freerings.data.model.ObjectCollection
import com.pelvoria.popular.freerings.data.model.ObjectCountry
import com.pelvoria.popular.freerings.data.model.Settings
import com.pelvoria.popular.freerings.data.model.UserCampaignModel
import com.squareup.moshi.Moshi
import com.tp.tracking.event.COUNTRY_TYPE
import com.tp.tracking.event.ConfigFrom
import com.tp.tracking.event.HomepageDisplay
import com.tp.tracking.event.StatusType
import app.config.ApiConfig
import app.data.repository.CategoryRepository
import app.data.repository.CollectionRepository
import app.data.repository.RingtoneDao
import app.endpoint.EndpointMntHandler
import app.json.MoshiJsonAdapter
import logging.Logger
import app.network.ApiErrorResponse
import app.network.ApiExceptionResponse
import app.network.ApiResponse
import app.session.SessionManager
import app.settings.AppSettings
import app.tracking.FirebaseEventTracker
import app.usecase.ext.UseCase
import app.util.AppUtils
import app.util.AppUtils2
import billing.BillingPreferences
import billing2.BillingManager
import common.functional.Error
import common.functional.GetHomeRingtoneUseCase
import common.functional.GetMoreAppUseCase
import ringtone.api.ApiRepository
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import kotlin.coroutines.resume

/**
 * Takes the repositories and sub-use-cases that saveConfiguration and processAfterSaveConfig start
 * once a config has been applied. Its Result holds the CommonInfo from whichever source won the
 * fallback chain.
 */
class LoadRemoteConfigUseCase(
    private val apiClient: ApiRepository,
    private val ringtoneRepository: RingtoneDao,
    private val fetchOriginStorageUseCase: FetchOriginStorageUseCase,
    private val getHomeRingtoneByUseCase: GetHomeRingtoneUseCase,
    private val fetchListCategoryUseCase: FetchCategoryListUseCase,
    private val fetchListCollectionUseCase: FetchCollectionListUseCase,
    private val categoryRepository: CategoryRepository,
    private val collectionRepository: CollectionRepository,
    private val getMoreAppUseCase: GetMoreAppUseCase,
) : UseCase<LoadRemoteConfigUseCase.Params, LoadRemoteConfigUseCase.Result>() {

    /**
     * The CommonInfo that was applied, returned to the caller inside a Success.
     */
    data class Result(val commonInfo: CommonInfo) : Any()

    /**
     * Must be assigned before doWork runs, because country resolution, saveConfiguration and every
     * trackConfigLoad call use it; an unset value throws UninitializedPropertyAccessException.
     */
    lateinit var eventTrackingManager: FirebaseEventTracker
    /**
     * Shared timer for the source stages. Each stage resets it before its request, and
     * trackConfigLoad reports it with that stage's result, so the stage order decides which
     * interval gets logged.
     */
    private var startTime: Long = System.currentTimeMillis()
    /**
     * Written from Params on each doWork call.
     */
    private var loadFromFbRemote: Boolean = false

    /**
     * Fetches the config text from the hosting endpoint. An unusable body, an error response or an
     * exception response all hand off to configFromS3. A usable body is applied and tracked.
     */
    private suspend fun configFromFirebaseHosting(): CommonInfo? {
        var commonInfo: CommonInfo? = null
        startTime = System.currentTimeMillis()
        when (val response = apiClient.getConfigText()) {
            is ApiResponse.Success -> {
                val data = response.value
                // Anything that fails isUsableConfig, such as an empty body or HTML-escaped JSON,
                // is treated like a failed request.
                if (!isUsableConfig(data)) {
                    commonInfo = configFromS3()
                } else {
                    commonInfo = saveConfiguration(data, null)
                    // The source is logged as REMOTE_MIN when the applied config has activeServer
                    // off, and as HOSTING when it is on.
                    commonInfo?.let { setting ->
                        if (!setting.activeServer) trackConfigLoad(ConfigFrom.REMOTE_MIN, true, startTime)
                        else trackConfigLoad(ConfigFrom.HOSTING, true, startTime)
                    }
                }
            }

            is ApiErrorResponse -> {
                // Both failure shapes take the same S3 route. configFromS3 records the hosting
                // failure before it starts its own request.
                commonInfo = configFromS3()
            }

            is ApiExceptionResponse -> {
                commonInfo = configFromS3()
            }
        }
        return commonInfo
    }

    /**
     * First remote stage of the normal path. It reads the Remote Config string through a listener
     * that always resumes with some string, so the coroutine never hangs on a failed fetch.
     */
    private suspend fun configFromFirebaseRemote(): CommonInfo? {
        val appSettings = AppSettings.getInstance()
        val countryCode = appSettings.getCountryCode()
        // The listener resumes whether or not the fetch succeeded: on failure with the "default_"
        // value, or "" for server 2 in SG.
        val configString = suspendCancellableCoroutine<String> { continuation ->
            startTime = System.currentTimeMillis()
            // fetchAndActivate activates the fetched values before the listener reads the
            // "configs" key. The value read therefore comes from the fresh fetch, not from the
            // previous activation.
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(RemoteConfigFetchListener(continuation, appSettings, countryCode))
        }
        // An unusable Remote Config string moves on to the hosting endpoint, which continues to S3
        // and the retry stage.
        if (!isUsableConfig(configString)) return configFromFirebaseHosting()
        trackConfigLoad(ConfigFrom.REMOTE, true, startTime)
        return saveConfiguration(configString, null)
    }

    /**
     * Re-applies the string last persisted by saveActiveServer. It goes through saveConfiguration
     * like any fresh source, so all side effects run again.
     */
    private suspend fun loadSavedConfig(): CommonInfo? {
        return saveConfiguration(AppSettings.getInstance().getSavedConfig(), null)
    }

    /**
     * Looks up the country from a country-info endpoint. The lookup runs only when the code is
     * empty, or when it is "OT" and the URL is non-empty. In every other case the input is
     * returned unchanged.
     */
    private suspend fun getCountryCodeByInfo(url: String, countryCode: String): String {
        // Example: countryCode "OT" with a non-empty URL triggers the request. countryCode "VN"
        // skips it and returns "VN".
        if (countryCode.isEmpty() || (countryCode.equals("OT", ignoreCase = true) && url.isNotEmpty())) {
            try {
                var code = ""
                val response = apiClient.getCountry(url)
                if (response is ApiResponse.Success) {
                    val countryInfo = response.value
                    // The country is trimmed and upper-cased with Locale.ROOT so locale rules
                    // cannot change the letters. The city is stored in settings and tracking
                    // before the code is persisted.
                    val upperCode = countryInfo.country.trim().uppercase(Locale.ROOT)
                    AppSettings.getInstance().setCity(countryInfo.city)
                    eventTrackingManager.setCity(countryInfo.city)
                    setCountryCodeOf(upperCode)
                    code = upperCode
                }
                // When the request throws inside the API layer, the code falls back to one derived
                // from the device language.
                if (response is ApiExceptionResponse) {
                    code = AppUtils2.getCountryCodeByLanguage()
                }
                return code
            } catch (e: Exception) {
                e.printStackTrace()
                return countryCode
            }
        }
        return countryCode
    }

    /**
     * Second country lookup. It runs under the same gate as getCountryCodeByInfo but asks a
     * plain-text endpoint, adding the device language as a query parameter.
     */
    private suspend fun getCountryCode(url: String, countryCode: String): String {

        val code = countryCode
        // Same gate as in getCountryCodeByInfo: empty code, or "OT" with a non-empty URL.
        if (code.isEmpty() || (code.equals("OT", ignoreCase = true) && url.isNotEmpty())) {
            try {
                var result = ""
                val sb = StringBuilder()
                var upperCode: String
                sb.append(url)
                sb.append("?lang=")
                sb.append(Locale.getDefault().language)
                // Example request: url + "?lang=en" for an English device.
                val response = apiClient.getText(sb.toString())
                if (response is ApiResponse.Success) {
                    val trimmed = response.value.trim()
                    upperCode = trimmed.uppercase(Locale.ROOT)
                    // Only a two-letter answer is accepted and persisted. For example, "vn\n"
                    // becomes "VN" and is kept, while "VNM" leaves the result empty.
                    if (upperCode.length == 2) {
                        this.setCountryCodeOf(upperCode)
                        result = upperCode
                    }
                }
                // An exception response falls back to the language-derived code, as in
                // getCountryCodeByInfo.
                if (response is ApiExceptionResponse) {
                    result = AppUtils2.getCountryCodeByLanguage()
                }
                return result
            } catch (e: Exception) {
                e.printStackTrace()
                return code
            }
        }

        return code
    }

    /**
     * Normal-path entry. It resolves the country in three steps (device language, country-info
     * endpoint, country-code endpoint) and tracks which step produced it. It then tries the local
     * file unless the country must load remotely, and otherwise starts the remote chain.
     */
    private suspend fun getRemoteConfig(): CommonInfo? {
        val currentTimeMillis = System.currentTimeMillis()
        var country_type = COUNTRY_TYPE.OFFLINE
        val appSettings = AppSettings.getInstance()
        var countryCode = appSettings.getCountryCode()
        // "OT" stands for a country that is not known yet
        if (countryCode == "OT") {
            // The first attempt needs no network. Only a code that differs from "OT" is persisted
            // and marked as coming from LANG.
            countryCode = AppUtils2.getCountryCodeByLanguage()
            if (countryCode != "OT") {
                country_type = COUNTRY_TYPE.LANG
                appSettings.setCountryCode(countryCode)
                ApiConfig.getPreferences().setCountry(countryCode)
            }
        }
        // The endpoint lookups run only while the code is still "OT"; each later step runs only if
        // the one before it also gave "OT".
        if (countryCode.equals("OT", ignoreCase = true)) {
            countryCode = getCountryCodeByInfo(ApiConfig.getCountryInfoUrl(), countryCode)
            if (countryCode != "OT") {
                country_type = COUNTRY_TYPE.IPINFO
            }
            if (countryCode.equals("OT", ignoreCase = true)) {
                countryCode = getCountryCode(ApiConfig.getCountryCodeUrl(), countryCode)
                if (countryCode != "OT") {
                    country_type = COUNTRY_TYPE.TPSERVER
                }
            }
        }

        Logger.error("=================country: $countryCode")
        // Tracking reads the persisted code, not the local variable, so a code that was found but
        // not persisted is reported as "OT" with NOK.
        eventTrackingManager.setCountry(appSettings.getCountryCode())
        this.eventTrackingManager.trackCountry(
            country_type, if (appSettings.getCountryCode() == "OT") StatusType.NOK else StatusType.OK, currentTimeMillis
        )
        // Countries on the remote-only list skip the bundled file and saved config and go straight
        // to Firebase Remote Config. Every other country uses local data first when it exists.
        if (!AppUtils2.getRemoteOnlyCountries().contains(countryCode.uppercase(Locale.getDefault()))) {
            val mainApplication = MainApplication.getInstance()
            val loadConfigFromString = loadConfigFromString(mainApplication)
            if (loadConfigFromString != null) {
                // Flags the session as configured. saveConfiguration also sets this flag when it
                // parses without error.
                SessionManager.getInstance().setConfigLoaded(true)
                return loadConfigFromString
            }
        }
        // Reached by remote-only countries, or when neither the asset file nor a saved config gave
        // a result.
        return configFromFirebaseRemote()
    }

    /**
     * Loads the favorite ringtones on the IO dispatcher into the session without waiting for them.
     * The function returns as soon as the job is launched.
     */
    private suspend fun ringtoneFavorite(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            SessionManager.getInstance().setFavoriteRingtones(ringtoneRepository.getFavoriteRingtones())
        }
    }

    /**
     * Reads the A/B test flags from a Remote Config key and copies them into BillingPreferences.
     * An empty value leaves the stored flags untouched, and any parse failure is only logged.
     */
    private fun loadAbTestConfig() {
        try {
            val config = FirebaseRemoteConfig.getInstance().getString("configs_ab_test")
            Logger.debug("LoadAbTestConfig : $config")
            if (config.isNullOrEmpty()) return
            // A model of null from Gson passes null to both setters.
            val model = Gson().fromJson(config, AbTestModel::class.java)
            val billingPreferences = BillingPreferences.getInstance(MainApplication.getInstance())
            billingPreferences.setOnAbTestIap(model?.onAbTestIap)
            billingPreferences.setOnAbScreenIap(model?.onAbScreenIap)
            Logger.debug(
                "LoadAbTestConfigDone : $config, onAbTestIap: ${model?.onAbTestIap}" +
                    ", onAbScreenIap: ${model?.onAbScreenIap}"
            )
        } catch (ex: ClassCastException) {
            Logger.error("LoadAbTestConfig Error: $ex")
        } catch (ex: Exception) {
            Logger.error("LoadAbTestConfig Error: $ex")
        }
    }

    /**
     * Applies the bundled "config_default" asset unless the stored country is "SG". If the asset
     * is empty, unreadable or skipped for SG, the saved config is applied instead when one exists.
     * Returns null when neither is available.
     */
    private suspend fun loadConfigFromString(application: MainApplication): CommonInfo? {
        val appSettings = AppSettings.getInstance()
        val countryCode = appSettings.getCountryCode()
        startTime = System.currentTimeMillis()
        try {
            val str = AppUtils.readStream(application.assets.open("config_default"))
            // For SG the asset is read but never applied, so SG depends on a saved config or the
            // remote chain.
            if (str.isNotEmpty() && countryCode != "SG") {
                trackConfigLoad(ConfigFrom.FILE, true, startTime)
                Logger.debug("save config from string file string")
                return saveConfiguration(str, null)
            }
        } catch (e : RuntimeException) {
            Logger.exception(e, "loadConfigFromString getConfigXML error: ")
        } catch (e : IOException) {
            Logger.exception(e, "loadConfigFromString getConfigXML error: ")
        }
        // Returns null, so callers can move on to the next source instead of applying an empty
        // string.
        if (!appSettings.hasSavedConfig()) return null
        return loadSavedConfig()

    }

    /**
     * Refresh path for doWork in Firebase-remote mode. It re-fetches Remote Config and applies it
     * only if it is a full config and the stored config mode contains "min"; otherwise it returns
     * null.
     */
    private suspend fun loadFirebaseRemoteConfig(): CommonInfo? {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        Logger.debug(
            ">>> LoadFirebaseRemoteConfig: ${SessionManager.getInstance().isConfigLoaded()}" +
                " --- FetchStatus: ${firebaseRemoteConfig.info.lastFetchStatus}"
        )
        // Once a config is loaded, the refetch is skipped unless lastFetchStatus is 0 or 1.
        if (SessionManager.getInstance().isConfigLoaded() &&
            firebaseRemoteConfig.info.lastFetchStatus != 0 &&
            firebaseRemoteConfig.info.lastFetchStatus != 1
        ) {
            return null
        }
        Logger.debug(">>> Load Firebase RemoteConfig------------------")
        // Loads the XML defaults so that keys missing from the fetch read the bundled values.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.default_firebase_config)
        val task = firebaseRemoteConfig.fetchAndActivate().await()
        if (!task.isSuccessful) return null
        val configData = FirebaseRemoteConfig.getInstance()
            .getString(AppUtils2.getFirebaseRemoteKey("configs"))
        Logger.debug(">>> Load Firebase RemoteConfig $configData")
        // Marks the session configured when the string is non-empty and not HTML-escaped, even if
        // the checks below still reject it.
        if (!TextUtils.isEmpty(configData) && !configData.contains("&quot;")) {
            SessionManager.getInstance().setConfigLoaded(true)
        }
        // All three conditions must hold, and each failure returns null. For example, a valid
        // config with a config mode of "full" is not applied on this path.
        if (!SessionManager.getInstance().isConfigLoaded() ||
            !configData.contains("commonInfo") ||
            !AppSettings.getInstance().getConfigMode().contains("min")
        ) {
            return null
        }
        return saveConfiguration(
            configData,
            null,
        )
    }

    /**
     * Parses the user campaign segment from Remote Config. Returns null for an empty value or any
     * parse error, and saveCampaign then leaves the campaign flags unchanged.
     */
    private fun loadUserCampaignConfig(): UserCampaignModel? {
        return try {
            val config = FirebaseRemoteConfig.getInstance().getString("configs_user_campaign_segment")
            Logger.debug("LoadUSerCampaignConfig : $config")
            if (config.isNullOrEmpty()) null
            else Gson().fromJson(config, UserCampaignModel::class.java)
        } catch (ex: ClassCastException) {
            Logger.error("LoadUSerCampaignConfig Error: $ex")
            null
        } catch (ex: Exception) {
            Logger.error("LoadUSerCampaignConfig Error: $ex")
            null
        }
    }

    /**
     * Homepage fallback, run when the home ringtone fetch fails or returns nothing. It downloads a
     * country-specific homepage JSON, picks that country's ringtones or the "ot" ones, saves them
     * and marks the homepage as ready.
     */
    private fun processLoadHomepageAfterFailed() {
        var body = ""
        var pageId = ""
        val appSettings = AppSettings.getInstance()
        val countryCode = appSettings.getCountryCode()
        // Without the base class scope nothing is launched and the homepage stays as it was.
        val coroutineScope = scope ?: return
        coroutineScope.launch(Dispatchers.IO) {
            // Any non-success response or empty body ends the job quietly, leaving the homepage
            // flags unset.
            val urlStorage = AppUtils2.buildCountryUrl(countryCode, ApiConfig.getHomepageUrl())
            val response = apiClient.getText(urlStorage)
            if (response !is ApiResponse.Success) return@launch
            Logger.debug("Load data S3 success")
            body = response.value
            if (body.isEmpty()) return@launch
            var settingInfo = Settings(countryCode)
            // Parsed with Moshi and the project adapter. A null result, or a null serverInfo
            // below, throws inside the launched job.
            val jSetting =
                Moshi.Builder().add(MoshiJsonAdapter()).build()
                    .adapter<JsonSetting>(JsonSetting.getType()).fromJson(
                        body
                    )!!
            var countrySetting = settingInfo
            var isSame = false
            // A case-insensitive match on the stored country sets countrySetting. An "ot" entry
            // sets the fallback settingInfo. pageId ends up as the page id of whichever matching
            // entry comes last in the list.
            jSetting.serverInfo!!.forEach { setting: Settings ->
                if (setting.country.equals(countryCode, ignoreCase = true)) {
                    pageId = setting.pageId
                    isSame = true
                    countrySetting = setting
                }
                if (setting.country.equals("ot", ignoreCase = true)) {
                    pageId = setting.pageId
                    settingInfo = setting
                }
            }
            // Example: if the country entry has no ringtones, the "ot" entry's list is used. If
            // there is no country entry at all, the "ot" list is used directly.
            val ringtoneList = (if (isSame) countrySetting else settingInfo).ringtones
            val ringtones = if (ringtoneList.isEmpty()) settingInfo.ringtones else ringtoneList
            val list = ArrayList<Ringtone>()
            // Fallback ringtones are numbered from 1000, so three items get indexes 1000, 1001 and
            // 1002.
            var index = 1000
            for (ringtone in ringtones) {
                list.add(
                    Ringtone(
                        ringtone.id,
                        ringtone.name,
                        ringtone.path
                    ).apply {
                        this.index = index
                        hometype = ringtone.hometype
                    }
                )
                index++
            }
            // Marks both homepage sections as coming from S3AMAZON before saving the list and
            // raising the ready signals.
            val sessionManager = SessionManager.getInstance()
            sessionManager.getHomePage().firstTypeData = HomepageDisplay.S3AMAZON
            sessionManager.getHomePage().setSecondTypeData(HomepageDisplay.S3AMAZON)
            ringtoneRepository.saveRingtones(list)
            // A blank or non-numeric page id is stored as 0; for example, " 12 " is stored as 12.
            appSettings.setPageId(pageId.trim().toIntOrNull() ?: 0)
            sessionManager.getHomePage().setPageHome(0)
            sessionManager.getHomePage().setFirstShowHomepage(true)
            sessionManager.getHomepageReadyLiveData().postValue(true)
            sessionManager.setHomepageLoaded(true)
        }
    }

    /**
     * Persists the raw config string only when the config has activeServer set and its trimmed
     * text differs from the saved one. It also raises the config-changed flag. A null string does
     * nothing.
     */
    private fun saveActiveServer(commonInfo: CommonInfo, configString: String?) {
        if (configString == null) return
        val appSettings = AppSettings.getInstance()
        val savedConfig = appSettings.getSavedConfig()
        if (commonInfo.activeServer && savedConfig.trim() != configString.trim()) {
            appSettings.setSavedConfig(configString)
            appSettings.setConfigChanged(true)
        }
    }

    /**
     * Parses a config string into CommonInfo, fills in missing server data, and pushes the
     * settings into AppSettings, SessionManager, billing, tracking and ApiConfig. It then starts
     * the follow-up loads. Any exception returns the CommonInfo built from AppSettings, so this
     * function only ever returns non-null.
     */
    private suspend fun saveConfiguration(
        configString: String?,
        inputStream: InputStream?
    ): CommonInfo {
        // The input stream, when given, is read for one line and always closed. That line does not
        // take part in parsing; only configString is parsed.
        if (inputStream != null) {
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            try {
                bufferedReader.readLine()
            } catch (e: IOException) {
                Logger.exception(e, "saveConfiguration Error LoadRemoteConfigTask")
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Logger.exception(e, "saveConfiguration Error LoadRemoteConfigTask")
                }
            }
        }
        // A null or malformed string, or a missing commonInfo, throws here and goes to the catch
        // block at the end.
        return try {
            val commonInfo = Gson().fromJson<JsonSetting>(
                configString,
                JsonSetting.getType()
            ).commonInfo!!
            // An empty server list makes the server, storage, HA and endpoint fields come from the
            // JSON returned by SecurityToken.a.a(). In the origin storage pattern taken from
            // there, "APPID" is replaced with the session app id.
            if (commonInfo.server!!.isEmpty()) {
                val defaultSetting = Gson().fromJson<JsonSetting>(
                    SecurityToken.a.a(),
                    JsonSetting.getType(),
                )
                val defaultInfo = defaultSetting.commonInfo
                commonInfo.server = defaultInfo?.server
                commonInfo.storage = defaultInfo?.storage
                commonInfo.haServers = defaultInfo?.haServers!!
                commonInfo.countryCodeURL = defaultInfo!!.countryCodeURL
                commonInfo.originStoragePattern =
                    defaultInfo.originStoragePattern.replace("APPID", SessionManager.getInstance().getAppId())
                commonInfo.haOrgStorage = defaultInfo.haOrgStorage
                commonInfo.endpointMnt = defaultInfo.endpointMnt
            }
            // From here on, order matters: common info is stored before the active-server save and
            // before the Remote Config side keys are read.
            val appSettings = AppSettings.getInstance()
            appSettings.setCommonInfo(commonInfo)
            // The raw string is passed along so that saveActiveServer can compare it with the
            // saved copy.
            saveActiveServer(commonInfo, configString)
            loadAbTestConfig()
            val userCampaign = loadUserCampaignConfig()
            val sessionManager = SessionManager.getInstance()
            sessionManager.setConfigLoaded(true)
            sessionManager.getOnNativeAgeLiveData().postValue(commonInfo.onNativeAge)
            sessionManager.setEnableDeleteAcc(commonInfo.enableDeleteAcc)
            sessionManager.setEnableInAppUpdate(commonInfo.enableInAppUpdate)
            sessionManager.setCountrySupportLoadAd(commonInfo.countrySupportLoadAd)
            sessionManager.setRefreshAdWhenSwiping(commonInfo.refreshAdWhenSwiping)
            appSettings.setOnButtonNextDefault(commonInfo.onButtonNextDefault)
            sessionManager.getOnButtonNextDefaultLiveData().postValue(commonInfo.onButtonNextDefault)
            eventTrackingManager.setRecordEventAds(commonInfo.isRecordEventAds)
            eventTrackingManager.setRecordAdsImpression(commonInfo.isRecordAdsImpression)
            // VIP content and local collection turn on when the upper-cased stored country is in
            // the matching list. For example, a stored "us" with countryContentVip containing "US"
            // enables VIP.
            val countryUpper = appSettings.getCountryCode().uppercase(Locale.ENGLISH)
            sessionManager.setContentVip(
                if (commonInfo.countryContentVip.isNotEmpty() && commonInfo.countryContentVip.contains(
                        countryUpper
                    )
                ) true else false
            )
            sessionManager.setLocalCollection(
                if (commonInfo.countryLocalCollection.isNotEmpty() && commonInfo.countryLocalCollection.contains(
                        countryUpper
                    )
                ) true else false
            )
            // The cached origin storage is cleared before the new pattern is set below and before
            // fetchOriginStorageUseCase runs.
            ApiConfig.clearOrgStorage()
            BillingManager.getInstance().initialize(MainApplication.getInstance())
            // The campaign settings are applied after billing is initialized.
            saveCampaign(commonInfo, userCampaign)
            if (!TextUtils.isEmpty(commonInfo.originStoragePattern)) ApiConfig.setOriginStoragePattern(commonInfo.originStoragePattern)
            if (!TextUtils.isEmpty(commonInfo.urlStorageFailed)) ApiConfig.setUrlStorageFailed(commonInfo.urlStorageFailed)
            if (!TextUtils.isEmpty(commonInfo.endpointMnt)) {
                appSettings.setEndpointMnt(commonInfo.endpointMnt)
                EndpointMntHandler.getInstance()!!.setEndpoint(commonInfo.endpointMnt)
            }
            // The latest version and update package name are filled from Remote Config only while
            // no value is stored. An existing value is never replaced here.
            if (appSettings.getLatestVersion().isEmpty()) {
                val newestVersion =
                    FirebaseRemoteConfig.getInstance().getString("latest_version_app")
                if (newestVersion.isNotEmpty()) appSettings.setLatestVersion(newestVersion)
            }
            if (appSettings.getUpdatePackageName().isEmpty()) {
                val pkgName =
                    FirebaseRemoteConfig.getInstance().getString("update_pkg_name_key")
                if (pkgName.isNotEmpty()) appSettings.setUpdatePackageName(pkgName)
            }
            // Origin storage is fetched on IO with the use-case scope only when a scope is set;
            // without one the fetch is skipped.
            val coroutineScope = scope
            if (coroutineScope != null) {
                withContext(Dispatchers.IO) {
                    fetchOriginStorageUseCase(UseCase.None(), coroutineScope)
                }
            }
            processAfterSaveConfig()
            commonInfo
        } catch (e: Exception) {
            Logger.exception(e, "saveConfiguration Error LoadRemoteConfigTask")
            // On failure, the origin storage fetch still runs, here in a fresh MainScope, before
            // the settings-based defaults are returned.
            fetchOriginStorageUseCase(UseCase.None(), MainScope())
            CommonInfo.newCommonInfo(AppSettings.getInstance())!!
        }
    }

    /**
     * Persists a country code only when its trimmed form has at least two characters. AppSettings
     * receives the argument as given, and ApiConfig preferences receive the trimmed, upper-cased
     * form.
     */
    private fun setCountryCodeOf(countryCode: String) {
        val upperCode = countryCode.trim().uppercase(Locale.getDefault())
        if (upperCode.length >= 2) {
            AppSettings.getInstance().setCountryCode(countryCode)
            ApiConfig.getPreferences().setCountry(upperCode)
        }
    }

    /**
     * Copies the sale and UI-type flags from the config into billing and session state. The
     * campaign state is set only when a user campaign model was parsed.
     */
    private fun saveCampaign(commonInfo: CommonInfo, userCampaignModel: UserCampaignModel?) {
        val billingPreferences = BillingPreferences.getInstance(MainApplication.getInstance())
        val sessionManager = SessionManager.getInstance()
        billingPreferences.setSaleOff(commonInfo.isSaleOff)
        billingPreferences.setTypeUI(commonInfo.typeUI)
        sessionManager.setTypeUI(commonInfo.typeUI)
        // A campaign_id above 0 means "in campaign"; 0 or below clears the flag in both stores.
        if (userCampaignModel != null) {
            billingPreferences.setInCampaign(userCampaignModel.campaign_id > 0)
            sessionManager.setInCampaign(userCampaignModel.campaign_id > 0)
            // The campaign name is recorded only for an active campaign with a non-empty name.
            if (userCampaignModel.campaign_name.isNotEmpty() && userCampaignModel.campaign_id > 0) {
                sessionManager.setCampaignName(userCampaignModel.campaign_name)
                eventTrackingManager.setCampaignName(userCampaignModel.campaign_name)
            }
        }
    }

    /**
     * Last remote stage, reached after the S3 request fails. Order: the fresh Remote Config
     * "configs" value, then the "default_" key, then the asset file or saved config. Returns null
     * when nothing usable is found.
     */
    private suspend fun tryAgainRemoteConfig(mode: String): CommonInfo? {
        var mutableString = ""
        // Records the S3 failure before the timer is reset for this stage.
        trackConfigLoad(ConfigFrom.AMAZON, false, startTime)
        startTime = System.currentTimeMillis()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.default_firebase_config)
        val task = FirebaseRemoteConfig.getInstance().fetchAndActivate().await()
        // The fetch is awaited on the Tasks API, so a failed fetch takes the else branch instead
        // of throwing.
        if (task.isSuccessful) {
            val countryCode = AppSettings.getInstance().getCountryCode()
            mutableString =
                FirebaseRemoteConfig.getInstance()
                    .getString(AppUtils2.getFirebaseRemoteKey("configs"))
            // An empty object "{}" skips both remote keys and uses local data, but only when a
            // save time has been recorded.
            if (mutableString != "{}") {
                if (isUsableConfig(mutableString)) {
                    trackConfigLoad(ConfigFrom.REMOTE, true, startTime)
                    return saveConfiguration(mutableString, null)
                }
                trackConfigLoad(ConfigFrom.REMOTE, false, startTime)
                // The "default_" key is skipped only when restricted mode is on and the country is
                // "SG" at the same time.
                if (!AppSettings.getInstance().isRestrictedMode() ||
                    countryCode != "SG"
                ) {
                    val keyConfigDefault =
                        "default_" + AppUtils2.getFirebaseRemoteKey("configs")
                    mutableString =
                        FirebaseRemoteConfig.getInstance().getString(keyConfigDefault)
                    if (isUsableConfig(mutableString)) {
                        trackConfigLoad(ConfigFrom.DEFAULT, true, startTime)
                        return saveConfiguration(mutableString, null)
                    }
                }
            } else {
                if (AppSettings.getInstance().getLastSavedTime() > 0L) {
                    val localInfo = loadConfigFromString(
                        MainApplication.getInstance()
                    )
                    if (localInfo != null) {
                        return localInfo
                    }
                }
            }
        } else {
            // Example: a fetch that fails because there is no network goes straight to the asset
            // file or saved config.
            trackConfigLoad(ConfigFrom.REMOTE, false, startTime)
            val localInfo = loadConfigFromString(
                MainApplication.getInstance()
            )
            if (localInfo != null) {
                return localInfo
            }
        }
        // Whatever the branches left in mutableString decides between reporting FINAL and trying
        // the local file one more time.
        if (isUsableConfig(mutableString)) {
            trackConfigLoad(ConfigFrom.FINAL, false, startTime)
            return null
        }
        val fileInfo = loadConfigFromString(
            MainApplication.getInstance()
        )
        if (fileInfo != null) {
            return fileInfo
        }
        trackConfigLoad(ConfigFrom.FINAL, false, startTime)

        return null
    }

    /**
     * Chooses the normal multi-source path or the Remote Config refresh path. A null CommonInfo is
     * turned into a Failure carrying ExceptionError.
     */
    override suspend fun doWork(params: Params): common.functional.Result<Error, Result> {
        var commonInfo: CommonInfo? = null
        loadFromFbRemote = params.isModeLoadFromFBRemote
        if (!params.isModeLoadFromFBRemote) {
            commonInfo = getRemoteConfig()
        } else
            commonInfo = loadFirebaseRemoteConfig()
        return if (commonInfo != null) common.functional.Result.Success(Result(commonInfo))
        else common.functional.Result.Failure(Error.ExceptionError())
    }

    /**
     * Runs on the IO dispatcher after the hosting stage fails. It requests the config from the
     * country-specific storage URL and hands any failure on to tryAgainRemoteConfig.
     */
    private suspend fun configFromS3(): CommonInfo? {
        return withContext(Dispatchers.IO) {
            // Closes the hosting stage's timer before this stage starts its own.
            trackConfigLoad(ConfigFrom.HOSTING, false, startTime) //config host fail
            startTime = System.currentTimeMillis()
            val countryCode = AppSettings.getInstance().getCountryCode()
            val urlStorage = AppUtils2.buildCountryUrl(countryCode, ApiConfig.getConfigUrl())
            // Example: an unusable body retries with "normal", while error and exception responses
            // retry with "retry". The else branch returns null.
            when (val response = apiClient.getText(urlStorage)) {
                is ApiResponse.Success -> {
                    if (!isUsableConfig(response.value)) {
                        tryAgainRemoteConfig("normal")
                    } else {
                        val commonInfo: CommonInfo? = saveConfiguration(
                            response.value,
                            null
                        )
                        if (commonInfo != null) {
                            // Tracked as REMOTE_MIN when activeServer is off, and as AMAZON when
                            // it is on.
                            if (!commonInfo.activeServer) {
                                trackConfigLoad(ConfigFrom.REMOTE_MIN, true, startTime)
                            } else
                                trackConfigLoad(ConfigFrom.AMAZON, true, startTime)
                        }
                        commonInfo
                    }
                }
                is ApiErrorResponse -> {
                    tryAgainRemoteConfig("retry")
                }
                is ApiExceptionResponse -> {
                    tryAgainRemoteConfig("retry")
                }
                else -> null
            }
        }
    }

    /**
     * Fetches categories on IO. CategoryTaskHandler then fills the session list, or uses local
     * data when the fetch fails or returns nothing.
     */
    private fun loadListCategory(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            val sessionManager = SessionManager.getInstance()
            fetchListCategoryUseCase(
                UseCase.None(),
                coroutineScope,
                CategoryTaskHandler(coroutineScope, sessionManager, this@LoadRemoteConfigUseCase)
            )
        }
    }

    /**
     * Fetches collections only when collections are enabled in the session. When they are
     * disabled, nothing is requested and the playlist is left as it is.
     */
    private fun loadListCollection(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            val sessionManager = SessionManager.getInstance()
            if (!sessionManager.isCollectionEnabled()) {
                return@launch
            }
            fetchListCollectionUseCase(
                UseCase.None(),
                coroutineScope,
                CollectionTaskHandler(coroutineScope, sessionManager, this@LoadRemoteConfigUseCase)
            )
        }
    }

    /**
     * Fires the more-apps fetch without waiting. Only a non-empty result replaces the session
     * list.
     */
    private fun refreshMoreApps() {
        getMoreAppUseCase(UseCase.None(), onResult = MoreAppTaskHandler)
    }

    /**
     * Runs after every successful apply. It sets the full-ads type for listed countries, resets
     * the page id, and starts the home ringtone, collection, category, favorites and more-apps
     * loads in that order.
     */
    private suspend fun processAfterSaveConfig() {
        withContext(Dispatchers.IO) {
            val appSettings = AppSettings.getInstance()
            val sessionManager = SessionManager.getInstance()

            // Example: "US,VN" with the stored country "vn" matches "VN". Entries shorter than two
            // characters are ignored.
            val fullAdsCountryCode = appSettings.getFullAdsCountries()
            if (!TextUtils.isEmpty(fullAdsCountryCode)) {
                for (code in fullAdsCountryCode.split(",").toTypedArray()) {
                    if (code.length >= 2) {
                        if (code.equals(appSettings.getCountryCode(), ignoreCase = true)) {
                            // Full ads apply on a first run with no recorded save time, or when
                            // full ads are forced; otherwise the ad type is left unchanged.
                            if (appSettings.getLastSavedTime() <= 0L || appSettings.isFullAdsForced()) {
                                AdManager.setAdsType("T")
                            }
                        }
                    }

                }
            }
            // The page id is reset before the home fetch; a failed or empty fetch falls back to the
            // storage homepage.
            appSettings.setPageId(0)
            // Without a scope, only the page id reset takes effect and none of the follow-up loads
            // start.
            val coroutineScope = scope ?: return@withContext
            getHomeRingtoneByUseCase(
                common.functional.Params(true),
                coroutineScope,
                ResultDispatcher(this@LoadRemoteConfigUseCase, sessionManager, coroutineScope),
            )
            // Collections and categories launch their own IO jobs, so their order here does not
            // order their results.
            loadListCollection(coroutineScope)
            loadListCategory(coroutineScope)
            ringtoneFavorite(coroutineScope)
            refreshMoreApps()
        }
    }

    /**
     * Reports the source, whether it succeeded, and the start time of the stage that produced it.
     */
    private fun trackConfigLoad(configFrom: ConfigFrom, success: Boolean, time: Long) {
        eventTrackingManager.trackConfigFrom(configFrom, success, time)
    }

    /**
     * A config counts as usable only when it is non-empty, mentions "commonInfo" and holds no
     * "&quot;", the sign of JSON that arrived HTML-escaped. The string must be non-null here.
     */
    private fun isUsableConfig(configString: String?): Boolean {
        val isEmpty: Boolean? = configString?.isEmpty()
        if (isEmpty!!) {
            return false
        }
        // Example: "{}" fails because it lacks "commonInfo", and {"commonInfo":{...}} passes.
        return configString!!.contains("commonInfo") && !configString.contains("&quot;")
    }

    /**
     * When true, doWork only refreshes from Firebase Remote Config; when false, it runs the full
     * fallback chain.
     */
    data class Params(val isModeLoadFromFBRemote: Boolean)

    /**
     * Bridges the fetchAndActivate callback into the suspended coroutine in
     * configFromFirebaseRemote. It resumes once per completion with a string for every outcome,
     * and the caller checks that string with isUsableConfig.
     */
    private class RemoteConfigFetchListener<TResult> : OnCompleteListener<TResult> {

        private val continuation: CancellableContinuation<String>
        private val settings: AppSettings
        private val country: String

        constructor(continuation: CancellableContinuation<String>, settings: AppSettings, country: String) {
            this.continuation = continuation
            this.settings = settings
            this.country = country
        }

        /**
         * On success the fetched values are already active, so reading the key returns the new
         * value.
         */
        override fun onComplete(task: Task<TResult>) {
            if (task.isSuccessful) {
                // On success, the value comes from the "configs" key built by
                // AppUtils2.getFirebaseRemoteKey.
                continuation.resume(
                    FirebaseRemoteConfig.getInstance()
                        .getString(AppUtils2.getFirebaseRemoteKey("configs"))
                )
            } else {
                // On fetch failure: empty config for server 2 in SG, otherwise the "default_" key
                if (settings.isActiveServer && country == "SG") {
                    // The empty string fails isUsableConfig, which sends the caller on to the
                    // hosting endpoint.
                    continuation.resume("")
                } else {
                    continuation.resume(
                        FirebaseRemoteConfig.getInstance()
                            .getString("default_" + AppUtils2.getFirebaseRemoteKey("configs"))
                    )
                }
            }
        }

    }

    /**
     * Callback for the category fetch. It folds the result into a failure or success handler, and
     * both of them launch on the given scope.
     */
    private class CategoryTaskHandler(
        private val scope: CoroutineScope,
        private val sessionManager: SessionManager,
        private val useCase: LoadRemoteConfigUseCase
    ) : (common.functional.Result<Error, List<ObjectCateJson.Category>>) -> Unit {
        override fun invoke(
            task: common.functional.Result<Error, List<ObjectCateJson.Category>>,
        ) {
            task.fold(
                CategoryFailureHandler(scope, sessionManager, useCase),
                CategorySuccessHandler(scope, sessionManager, useCase)
            )
        }

        /**
         * On failure, loads local category data only when the session has no categories yet.
         */
        private class CategoryFailureHandler(
            private val scope: CoroutineScope,
            private val sessionManager: SessionManager,
            private val useCase: LoadRemoteConfigUseCase
        ) : (Error) -> Any {
            override fun invoke(it: Error): Any {
                Logger.error("Failed get list Category")
                return scope.launch {
                    // The empty check runs inside the launched job, so it sees the session at the
                    // time the job runs.
                    if (sessionManager.categories.isEmpty())
                        useCase.categoryRepositoryOf().getLocalRingtones()
                }
            }
        }

        /**
         * A non-empty list is stored through the repository, and an empty list falls back to local
         * data. In both cases this happens only when the session has no categories yet.
         */
        private class CategorySuccessHandler(
            private val scope: CoroutineScope,
            private val sessionManager: SessionManager,
            private val useCase: LoadRemoteConfigUseCase
        ) : (List<ObjectCateJson.Category>) -> Any {
            override fun invoke(result: List<ObjectCateJson.Category>): Any {
                // Example: 12 fetched categories with an empty session are stored. With categories
                // already present, nothing changes.
                if (result.isNotEmpty()) {
                    Logger.info("Success get list Category: ${result.size}")
                    return scope.launch {
                        if (sessionManager.categories.isEmpty())
                            useCase.categoryRepositoryOf().setListCategoryData(result.toMutableList(), this)
                    }
                } else {
                    Logger.info("makeListCategoriesTop")
                    return scope.launch {
                        if (sessionManager.categories.isEmpty())
                            useCase.categoryRepositoryOf().getLocalRingtones()
                    }
                }
            }
        }
    }

    /**
     * Callback for the more-apps fetch. A failure is only logged and leaves the previous list in
     * place.
     */
    private object MoreAppTaskHandler: (common.functional.Result<Error, List<AppResponse.App>>) -> Unit {
        override fun invoke(
            it: common.functional.Result<Error, List<AppResponse.App>>,
        ) {
            it.fold(
                MoreAppFailureHandler,
                MoreAppSuccessHandler
            )
        }

        object MoreAppFailureHandler : (Error) -> Unit {
            override fun invoke(it: Error) {
                Logger.info("Failed to get More App")
            }
        }

        object MoreAppSuccessHandler : (List<AppResponse.App>) -> Unit  {
            override fun invoke(apps: List<AppResponse.App>) {
                // An empty list keeps whatever apps the session already holds.
                if (!apps.isEmpty())
                    SessionManager.getInstance().apps = apps
            }
        }
    }

    /**
     * Callback for the collection fetch, shaped like CategoryTaskHandler but guarded by the
     * session playlist.
     */
    private class CollectionTaskHandler(
        private val scope: CoroutineScope,
        private val sessionManager: SessionManager,
        private val useCase: LoadRemoteConfigUseCase
    ) : (common.functional.Result<Error, List<ObjectCollection.Collection>>) -> Unit {
        override fun invoke(task: common.functional.Result<Error, List<ObjectCollection.Collection>>) {
            task.fold(
                CollectionFailureHandler(scope, sessionManager, useCase),
                CollectionSuccessHandler(scope, sessionManager, useCase)
            )
        }

        /**
         * On failure, loads the top collections only when the session playlist is still empty.
         */
        private class CollectionFailureHandler(
            private val scope: CoroutineScope,
            private val sessionManager: SessionManager,
            private val useCase: LoadRemoteConfigUseCase
        ) : (Error) -> Any {
            override fun invoke(it: Error): Any {
                Logger.error("Failed get list Collection")
                return scope.launch {
                    if (sessionManager.playlist.isEmpty())
                        useCase.collectionRepositoryOf().getTopCollections()
                }
            }
        }

        /**
         * A non-empty list is stored, and an empty one falls back to the top collections. Both
         * happen only while the playlist is empty.
         */
        private class CollectionSuccessHandler(
            private val scope: CoroutineScope,
            private val sessionManager: SessionManager,
            private val useCase: LoadRemoteConfigUseCase
        ) : (List<ObjectCollection.Collection>) -> Any {
            override fun invoke(result: List<ObjectCollection.Collection>): Any {
                if (result.isNotEmpty()) {
                    Logger.info("Success get list Collection: ${result.size}")
                    return scope.launch {
                        if (sessionManager.playlist.isEmpty())
                            useCase.collectionRepositoryOf().setListCollectionData(result, this)
                    }
                } else {
                    Logger.info("makeListCollectionHome")
                    return scope.launch {
                        if (sessionManager.playlist.isEmpty())
                            useCase.collectionRepositoryOf().getTopCollections()
                    }
                }
            }
        }
    }

    /**
     * Runs when the home ringtone fetch fails. It starts the storage homepage fallback and counts
     * the attempt in the session counter.
     */
    private class ConfigRetryFailureHandler(
        private val useCase: LoadRemoteConfigUseCase,
        private val sessionManager: SessionManager
    ) : (Error) -> Unit {
        override fun invoke(failure: Error) {
            Logger.error("Failed and call Retry to getHomeRingtoneByUseCase processAfterSaveConfig")
            useCase.processHomepageOf()
            sessionManager.incrementCounter()
        }
    }

    /**
     * Lets the nested handler classes reach the private repository.
     */
    private fun categoryRepositoryOf(): CategoryRepository {
        return categoryRepository
    }

    private fun collectionRepositoryOf(): CollectionRepository {
        return collectionRepository
    }

    /**
     * Gives the nested handlers access to the private homepage fallback.
     */
    private fun processHomepageOf() {
        processLoadHomepageAfterFailed()
    }

    /**
     * Callback for the home ringtone fetch started in processAfterSaveConfig. A non-empty result
     * is applied on IO, while an empty result or a failure starts the storage homepage fallback.
     */
    class ResultDispatcher(
        private val useCase: LoadRemoteConfigUseCase,
        private val sessionManager: SessionManager,
        private val scope: CoroutineScope,
    ) : (common.functional.Result<Error, List<Ringtone>>) -> Unit {

        /**
         * The failure branch and the empty branch both run processHomepageOf and incrementCounter.
         */
        override fun invoke(result: common.functional.Result<Error, List<Ringtone>>) {
            result.fold(
                ConfigRetryFailureHandler(useCase, sessionManager)
            ) { ringtone ->
                if (ringtone.isNotEmpty()) {
                    Logger.info("OnlineSuccess to getHomeRingtoneByUseCase processAfterSaveConfig")
                    scope.launch(Dispatchers.IO) {
                        // Only seed the local store when nothing has been saved yet
                        if (sessionManager.favorites.isEmpty()) {
                            useCase.ringtoneRepository.saveRingtones(ringtone)
                        }
                        // Locks the session, posts 4 to the counter, marks the second homepage
                        // section as DEFAULT and signals that loading is done. All of this runs
                        // after the optional save.
                        sessionManager.locked = true
                        sessionManager.counter.postValue(4)
                        sessionManager.homePage.setSecondTypeData(HomepageDisplay.DEFAULT)
                        sessionManager.loadingState.postValue(true)
                    }
                } else {
                    Logger.warn("Empty and call Retry to getHomeRingtoneByUseCase processAfterSaveConfig")
                    useCase.processHomepageOf()
                    sessionManager.incrementCounter()
                }
            }
        }


    }
}
