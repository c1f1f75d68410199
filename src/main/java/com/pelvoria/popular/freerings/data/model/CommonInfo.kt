/*
 * Holds the app's server and storage endpoint strings plus a set of fixed feature and ad settings,
 * and resolves which endpoint to use. newCommonInfo fills a fresh instance from AppSettings
 * through setters that each return the same object, so the calls chain. The checkGet methods read
 * the mutable endpoint fields and, when a field is null or empty, fall back to another field or to
 * an ApiConfig default. Moshi reads and writes the mutable fields through CommonInfoJsonAdapter,
 * and Serializable lets an instance pass through Java serialization.
 */
package com.pelvoria.popular.freerings.data.model

import app.settings.AppSettings
import com.squareup.moshi.JsonClass
import app.config.ApiConfig
import java.io.Serializable

@JsonClass(generateAdapter = true)
class CommonInfo : Serializable {

    companion object {
        /**
         * Copies ten AppSettings values into a new instance, while servermin, serverFailed,
         * serverNtfV2, endpointMnt, countryCodeURL and originStoragePattern keep their declared
         * defaults.
         */
        fun newCommonInfo(preferences: AppSettings): CommonInfo {
            return CommonInfo()
                .setServer(preferences.serverUrl)
                .setHaServers(preferences.haServer)
                .setHaOrgStorages(preferences.haOrgStorage)
                .setReqServer(preferences.reqServer)
                .setStorage(preferences.settingStorage)
                .setReqStorage(preferences.reqStorage)
                .setServerNtf(preferences.notifyDomain)
                .setServerClt(preferences.settingDomainClt)
                .setShareServer(preferences.shareServer)
                .setCoordinator(preferences.isCoordinator)
        }

        const val countDownSessionDefault = 30
        const val countDownDayDefault = 50
        const val DEFAULT_NATIVE_AD_COUNT = 10
    }

    /**
     * originStoragePattern and the var endpoint fields below are the properties
     * CommonInfoJsonAdapter reads and writes, and the adapter leaves the val settings at their
     * declared initial values.
     */
    var originStoragePattern = ""
    val urlStorageFailed = ""
    val activeServer = false

    val DEFAULT_WAITING_FIRST_OPEN = 120L
    val DEFAULT_WAITING_SHOW_INTER = 60L

    val onNativeAge = false
    val typeUI = 0

    val rewardCount = 0
    val onRwContentVip = false
    val countShowRewardContentVip = 0

    val nativeAdCount = DEFAULT_NATIVE_AD_COUNT
    val runContentRatingT = false
    val delayConfig = ""


    val waitingShowInter = DEFAULT_WAITING_SHOW_INTER


    val latestVersion = ""
    val packageName = ""

    /**
     * The nullable endpoint strings start empty, and the checkGet methods treat null and empty
     * alike as unset.
     */
    var serverNtf: String? = ""

    var serverClt: String? = ""

    var server: String? = ""

    var servermin: String? = ""

    var storage: String? = ""

    var isCoordinator = true

    var haOrgStorage: String = ""

    var haServers: String = ""

    var reqServer: String? = ""

    var shareServer: String = ""

    var serverFailed: String = ""

    var serverNtfV2: String = ""

    var endpointMnt: String = ""

    var countryCodeURL: String = ""

    var reqStorage: String? = ""

    val isCheckServer = true

    val classifyUsers: ClassifyUsers? = null
    val supportAppOpenAds = true

    val waitingFirstOpen = DEFAULT_WAITING_FIRST_OPEN

    val supportAdaptiveBanner = false

    val supportInter = false


    val countryContentRating: String = ""

    val isRecordEventAds = true
    val isRecordAdsImpression = true

    val isSaleOff = true
    val onButtonNextDefault:Boolean = false

    val countryContentVip: String = ""

    val countryLocalCollection: String = ""

    val enableDeleteAcc = true
    val enableInAppUpdate = true
    val countrySupportLoadAd = ""
    val refreshAdWhenSwiping = 3

    /**
     * get server, or the default server when it is not set.
     */
    fun checkGetServer(): String {
        // The value is copied to a local so the null check smart-casts, because the mutable var
        // property cannot be smart-cast directly.
        val server = this.server
        if (!server.isNullOrEmpty()) {
            return server
        }
        return ApiConfig.defaultServer()
    }

    /**
     * get request server, or the result of checkGetServer() when it is not set.
     */
    fun checkGetReqServer(): String {
        val reqServer = this.reqServer
        if (!reqServer.isNullOrEmpty()) {
            return reqServer
        }
        // Falls back through server before the default, so an empty reqServer with server "a"
        // yields "a", and when both are unset the result is ApiConfig.defaultServer().
        return checkGetServer()
    }

    fun checkGetStorage(): String {
        val storage = this.storage
        if (!storage.isNullOrEmpty()) {
            return storage
        }
        return ApiConfig.defaultStorage()
    }

    fun checkGetReqStorage(): String {
        val reqStorage = this.reqStorage
        if (!reqStorage.isNullOrEmpty()) {
            return reqStorage
        }
        // Unlike checkGetReqServer, an unset reqStorage goes straight to
        // ApiConfig.defaultStorage() without consulting storage.
        return ApiConfig.defaultStorage()
    }


    /**
     * get server clt
     */
    fun checkGetServerClt(): String {
        val serverClt = this.serverClt
        if (!serverClt.isNullOrEmpty()) {
            return serverClt
        }
        // Shares checkGetServer's fallback, so an unset serverClt resolves to server or, failing
        // that, to the default server.
        return checkGetServer()
    }

    /**
     * get server ntf
     */
    fun checkGetServerNtf(): String {
        // serverNtf is read twice here, and the !! relies on the emptiness check just before it
        // because the var property cannot be smart-cast.
        return if (serverNtf.isNullOrEmpty()) ApiConfig.defaultServerNtf() else serverNtf!!
    }


    val supportNative: Boolean = false

    fun isSupportNative(): Boolean {
        return supportNative
    }

    /**
     * Each setter assigns one field and returns this so that calls chain, as in newCommonInfo.
     */
    fun setServer(server: String?): CommonInfo {
        this.server = server
        return this
    }

    fun setReqServer(reqServer: String?): CommonInfo {
        this.reqServer = reqServer
        return this
    }

    fun setServerNtf(ntf: String?): CommonInfo {
        this.serverNtf = ntf
        return this
    }

    fun setServerClt(serverClt: String?): CommonInfo {
        this.serverClt = serverClt
        return this
    }

    fun setStorage(storage: String?): CommonInfo {
        this.storage = storage
        return this
    }

    fun setReqStorage(storage: String?): CommonInfo {
        this.reqStorage = storage
        return this
    }

    fun setCoordinator(isCoordinator: Boolean): CommonInfo {
        this.isCoordinator = isCoordinator
        return this
    }

    fun setHaServers(haServers: String): CommonInfo {
        this.haServers = haServers
        return this
    }

    fun setHaOrgStorages(haOrgStorage: String): CommonInfo {
        this.haOrgStorage = haOrgStorage
        return this
    }

    fun setShareServer(shareServer: String): CommonInfo {
        this.shareServer = shareServer
        return this
    }
}
