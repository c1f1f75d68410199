/*
 * Stores the app's persistent settings under string keys in the "app_settings" preferences through
 * BasePreferences. Each value is read and written by a PreferenceProperty delegate made from a
 * key, a default and a ValueType. One instance is created on first use from the application
 * context and then shared. Many values sit in private delegates behind public accessors whose JVM
 * names are fixed, so Java and Kotlin calls reach the same key. The server-config fields have
 * private setters: setCommonInfo writes a loaded config into them, and until it has run once their
 * getters return the defaults given here.
 */
package app.settings

import android.content.Context
import billing.BasePreferences
import billing.BillingPreferences
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.model.CommonInfo
import com.tp.tracking.event.AgeUser
import logging.Logger

/**
 * The app's settings store, one stored value per concept in the "app_settings" file. Callers read
 * a value as a property, as getX() or isX(); these forms all meet the one stored value. The values
 * of the server config are stored by setCommonInfo.
 */
class AppSettings(private val context: Context) : BasePreferences(context, "app_settings") {
    companion object {
        private var settings: AppSettings? = null

        /** The one store of the application; every accessor returns the same object. */
        @get:JvmName("instance")
        val instance: AppSettings
            get() = getInstance(MainApplication.instance)

        /**
         * Java-friendly form of instance. It goes through getInstance(context) with
         * MainApplication.instance, so it depends on MainApplication.instance being available when
         * it is first called.
         */
        fun getInstance(): AppSettings = instance

        /**
         * Synchronized so that threads calling at the same time build only one store. The first
         * caller's context is kept: its applicationContext, or the context itself when that is
         * null. Contexts passed on later calls are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): AppSettings =
            settings ?: AppSettings(context.applicationContext ?: context).also { settings = it }
    }

    /**
     * Delegate factories, one per stored type. The key string is the value's name in the file, so
     * changing a key here makes the old stored value unreachable and the default is returned
     * instead.
     */
    private fun str(key: String, def: String) = PreferenceProperty<String>(key, def, ValueType.String)
    private fun int(key: String, def: Int) = PreferenceProperty(key, def, ValueType.Int)
    private fun long(key: String, def: Long) = PreferenceProperty(key, def, ValueType.Long)
    private fun bool(key: String, def: Boolean) = PreferenceProperty(key, def, ValueType.Boolean)
    private fun strings(key: String) = PreferenceProperty<Set<String>>(key, emptySet(), ValueType.StringSet)

    /** Not stored: cleared before an own ad or an outside screen so that no app-open ad follows. */
    @set:JvmName("showAppOpenAds")
    var showAppOpenAds = true
    /**
     * Both set paths change the same in-memory flag. The property setter is renamed showAppOpenAds
     * on the JVM because its default name, setShowAppOpenAds, would clash with this function. The
     * flag is not a delegate, so it is true again in every new process.
     */
    fun setShowAppOpenAds(value: Boolean) { showAppOpenAds = value }

    // ----- user and device -----
    private var countryValue by str("country", "OT")
    /**
     * Getter and setter are both renamed country because the setter's default JVM name would clash
     * with setCountry(String) below. The ?: "OT" returns "OT" when the delegate yields null, which
     * is the same value as the stored default.
     */
    @get:JvmName("country") @set:JvmName("country")
    var country: String
        get() = countryValue ?: "OT"
        set(value) { countryValue = value }
    fun setCountry(value: String) { country = value }
    /**
     * Returns the stored country, the same value as country: "OT" until a code has been set.
     */
    fun getCountryCode(): String = country
    fun setCountryCode(value: String) { country = value }

    private var cityValue by str("city", "OT")
    @get:JvmName("city") @set:JvmName("city")
    var city: String
        get() = cityValue ?: "OT"
        set(value) { cityValue = value }
    /**
     * A null city is stored as "OT", the same as the default, so it cannot be told apart from a
     * city that was never set.
     */
    fun setCity(value: String?) { city = value ?: "OT" }

    /** The age group's value (AgeUser.getValue()); -1 until the user picks one. */
    var ageUser by int("ageUser", AgeUser.AGE_NONE.getValue())
        /**
         * The setter is private and renamed putAgeUser, which leaves setAgeUser as the only
         * writer. Its default JVM name would clash with that function.
         */
        @JvmName("putAgeUser") private set
    fun setAgeUser(age: Int) { ageUser = age }

    private var fcmTokenValue by str("fcmToken", "")
    /**
     * The getter is renamed fcmToken on the JVM to avoid clashing with getFcmToken(). It returns
     * "" when nothing has been stored.
     */
    val fcmToken: String @JvmName("fcmToken") get() = fcmTokenValue ?: ""
    fun getFcmToken(): String = fcmToken
    fun setFcmToken(token: String) { fcmTokenValue = token }

    private var userEmailValue by str("userEmail", "")
    fun setUserEmail(email: String) { userEmailValue = email }

    /** Read from the billing store: VIP is what billing has recorded, nothing else. */
    val isUserVip: Boolean get() = BillingPreferences.getInstance(context).isVip ?: false

    // ----- opens and counters -----
    var countRunApp by int("countRunApp", 0)
    var countReopenApp by int("countReopenApp", 0)
    var firstOpenTime by long("firstOpenTime", 0L)
    var lastOpenTime by long("lastOpenTime", 0L)
    /**
     * Uses a separate key from isFirstOpenApp below. Both start true, and changing one leaves the
     * other as it was.
     */
    var isFirstOpen by bool("isFirstOpen", true)
    private var firstOpenAppValue by bool("isFirstOpenApp", true)
    val isFirstOpenApp: Boolean @JvmName("firstOpenApp") get() = firstOpenAppValue
    fun setFirstOpenApp(value: Boolean) { firstOpenAppValue = value }
    private var firstUserOpenHomePageValue by bool("firstUserOpenHomePage", true)
    fun isFirstUserOpenHomePage(): Boolean = firstUserOpenHomePageValue
    fun setFirstUserOpenHomePage(value: Boolean) { firstUserOpenHomePageValue = value }
    /** How the app was opened, sent with the open-app event. */
    var openAppSource by int("openAppSource", 0)
    /**
     * Holds -1 until a day has been stored.
     */
    var lastDayShowWelcomeBack by int("lastDayShowWelcomeBack", -1)
    var isShowWelcomeVip by bool("isShowWelcomeVip", false)
    var isShowQuestionAge by bool("isShowQuestionAge", false)
    var countShowMoreAppSetting by int("countShowMoreAppSetting", 0)
    private var countShowMoreAppListValue by int("countShowMoreAppList", 0)
    fun getCountShowMoreAppList(): Int = countShowMoreAppListValue
    fun setCountShowMoreAppList(value: Int) { countShowMoreAppListValue = value }
    private var setRingtoneCountValue by int("setRingtoneCount", 0)
    fun setSetRingtoneCount(value: Int) { setRingtoneCountValue = value }
    private var rateAppValue by bool("isRateApp", false)
    /**
     * Renamed rateApp in both directions, because the getter isRateApp and the setter setRateApp
     * would clash with the two functions below. All four accessors reach the isRateApp key.
     */
    @get:JvmName("rateApp") @set:JvmName("rateApp")
    var isRateApp: Boolean
        get() = rateAppValue
        set(value) { rateAppValue = value }
    fun isRateApp(): Boolean = rateAppValue
    fun setRateApp(value: Boolean) { rateAppValue = value }

    // ----- notifications and permissions -----
    private var showNotificationValue by bool("isShowNotification", true)
    /**
     * The getter is renamed for the same kind of clash with isShowNotification(). Both read the
     * isShowNotification key, which defaults to true.
     */
    @get:JvmName("showNotification")
    val isShowNotification: Boolean get() = showNotificationValue
    fun isShowNotification(): Boolean = showNotificationValue
    fun setShowNotification(value: Boolean) { showNotificationValue = value }
    var isFirstShowPermissionNotify by bool("isFirstShowPermissionNotify", true)
    var countShowPrePermissionNotify by int("countShowPrePermissionNotify", 0)
    private var showExplainPermissionNotifyValue by bool("showExplainPermissionNotify", false)
    fun setShowExplainPermissionNotify(value: Boolean) { showExplainPermissionNotifyValue = value }
    var lastOpenTimeScheduleNotify by long("lastOpenTimeScheduleNotify", 0L)
    var lastPushNotify10m by long("lastPushNotify10m", 0L)
    var lastPushNotifyIapAfter30m by long("lastPushNotifyIapAfter30m", 0L)
    var receiverSettingNotify by bool("receiverSettingNotify", false)
    private var unZipRawDataValue by bool("unZipRawData", false)
    fun isUnZipRawData(): Boolean = unZipRawDataValue
    fun setUnZipRawData(value: Boolean) { unZipRawDataValue = value }
    private var requestingPermissionValue by bool("requestingPermission", false)
    fun setRequestingPermission(value: Boolean) { requestingPermissionValue = value }
    private var detailHintShownValue by bool("detailHintShown", false)
    fun isDetailHintShown(): Boolean = detailHintShownValue
    fun setDetailHintShown(value: Boolean) { detailHintShownValue = value }
    private var alarmSetValue by bool("alarmSet", false)
    fun setAlarmSet(value: Boolean) { alarmSetValue = value }
    private var notificationSetValue by bool("notificationSet", false)
    fun setNotificationSet(value: Boolean) { notificationSetValue = value }
    private var ringtoneSetValue by bool("ringtoneSet", false)
    fun setRingtoneSet(value: Boolean) { ringtoneSetValue = value }
    /**
     * Reads the receiverSettingNotify key, so writing receiverSettingNotify is also what marks the
     * reminder as shown.
     */
    fun isSettingReminderShown(): Boolean = receiverSettingNotify
    private var settingReminderDisabledValue by bool("settingReminderDisabled", false)
    /**
     * This class has no setter for it; it returns false while the key holds nothing.
     */
    fun isSettingReminderDisabled(): Boolean = settingReminderDisabledValue

    /** Counters kept under their own keys (the notification id counter). */
    fun getLong(key: String, def: Long): Long = long(key, def).getValue(this, ::showAppOpenAds)
    fun putLong(key: String, value: Long) = long(key, value).setValue(this, ::showAppOpenAds, value)

    // ----- system defaults kept for "reset to default" -----
    private var defaultRingtoneURIValue by str("defaultRingtoneURI", "")
    private var defaultNotificationURIValue by str("defaultNotificationURI", "")
    private var defaultAlarmURIValue by str("defaultAlarmURI", "")
    /**
     * Each of these returns "" when its key is unset.
     */
    fun getDefaultRingtoneURI(): String = defaultRingtoneURIValue ?: ""
    fun getDefaultNotificationURI(): String = defaultNotificationURIValue ?: ""
    fun getDefaultAlarmURI(): String = defaultAlarmURIValue ?: ""

    // ----- home page cache -----
    private var defaultOnlineCacheDataValue by str("defaultOnlineCacheData", "")
    fun getDefaultOnlineCacheData(): String = defaultOnlineCacheDataValue ?: ""
    fun setDefaultOnlineCacheData(value: String) { defaultOnlineCacheDataValue = value }
    private var defaultOnlinePageIdValue by int("defaultOnlinePageId", 0)
    fun getDefaultOnlinePageId(): Int = defaultOnlinePageIdValue
    fun setDefaultOnlinePageId(value: Int) { defaultOnlinePageIdValue = value }
    /** The same page id: the home list's next page, from the home answer or the storage homepage. */
    val maxPageOnline: Int get() = defaultOnlinePageIdValue
    /**
     * Writes the same defaultOnlinePageId key as setDefaultOnlinePageId, so maxPageOnline and
     * getDefaultOnlinePageId always agree.
     */
    fun setPageId(value: Int) { defaultOnlinePageIdValue = value }

    // ----- the server config -----
    private var savedConfigValue by str("savedConfig", "")
    private var lastSavedTimeValue by long("lastSavedTime", 0L)
    private var configChangedValue by bool("configChanged", false)
    fun getSavedConfig(): String = savedConfigValue ?: ""
    /**
     * True only when the stored text is non-empty. Saving "" still stamps lastSavedTime.
     */
    fun hasSavedConfig(): Boolean = getSavedConfig().isNotEmpty()
    fun getLastSavedTime(): Long = lastSavedTimeValue
    /**
     * Each save stamps the current time. ApiConfig.Settings.sessionSecret sends firstopen=1 while
     * getLastSavedTime() is 0 or less, so the first setSavedConfig turns it to 0 for all later
     * requests, in later runs too.
     */
    fun setSavedConfig(config: String) {
        savedConfigValue = config
        lastSavedTimeValue = System.currentTimeMillis()
    }
    fun setConfigChanged(value: Boolean) { configChangedValue = value }
    private var configModeValue by str("configMode", "")
    fun getConfigMode(): String = configModeValue ?: ""
    private var fullAdsCountriesValue by str("fullAdsCountries", "")
    fun getFullAdsCountries(): String = fullAdsCountriesValue ?: ""
    private var fullAdsForcedValue by bool("fullAdsForced", false)
    fun isFullAdsForced(): Boolean = fullAdsForcedValue
    private var restrictedModeValue by bool("restrictedMode", false)
    fun isRestrictedMode(): Boolean = restrictedModeValue
    private var latestVersionValue by str("latestVersion", "")
    fun getLatestVersion(): String = latestVersionValue ?: ""
    fun setLatestVersion(value: String) { latestVersionValue = value }
    private var updatePackageNameValue by str("updatePackageName", "")
    fun getUpdatePackageName(): String = updatePackageNameValue ?: ""
    fun setUpdatePackageName(value: String) { updatePackageNameValue = value }
    private var endpointMntValue by str("endpointMnt", "")
    fun setEndpointMnt(value: String) { endpointMntValue = value }
    private var onButtonNextDefaultValue by bool("onButtonNextDefault", false)
    val onUiButtonNextDefault: Boolean get() = onButtonNextDefaultValue
    fun setOnButtonNextDefault(value: Boolean) { onButtonNextDefaultValue = value }
    /** Seconds between two origin-storage fetches. */
    var storageInterval by int("storageInterval", 5)
        private set

    /**
     * Readable from outside but written only inside this class; setCommonInfo fills these from a
     * loaded config.
     */
    var serverUrl by str("server", "")
        private set
    var haServer by str("haServers", "")
        private set
    var haOrgStorage by str("haOrgStorage", "")
        private set
    var reqServer by str("reqServer", "")
        private set
    var reqStorage by str("reqStorage", "")
        private set
    var settingStorage by str("storage", "")
        private set
    var notifyDomain by str("serverNtf", "")
        private set
    var settingDomainClt by str("serverClt", "")
        private set
    var shareServer by str("shareServer", "")
        private set
    fun getRingStorage(): String = settingStorage ?: ""
    private var coordinatorValue by bool("isCoordinator", true)
    /**
     * Defaults to true, unlike activeServer below, which defaults to false; setCommonInfo sets
     * both from the config. The getter is renamed to avoid clashing with isCoordinator().
     */
    @get:JvmName("coordinator")
    val isCoordinator: Boolean get() = coordinatorValue
    fun isCoordinator(): Boolean = coordinatorValue
    private var activeServerValue by bool("activeServer", false)
    @get:JvmName("activeServer")
    val isActiveServer: Boolean get() = activeServerValue
    fun isActiveServer(): Boolean = activeServerValue

    var isSupportAdaptiveBanner by bool("supportAdaptiveBanner", false)
        private set
    private var supportInterValue by bool("supportInter", false)
    fun isSupportInterAd(): Boolean = supportInterValue
    private var supportNativeValue by bool("supportNative", false)
    fun isSupportNative(): Boolean = supportNativeValue
    /**
     * The default comes from CommonInfo.DEFAULT_NATIVE_AD_COUNT, so the value before any config is
     * loaded matches that constant.
     */
    private var nativeAdCountValue by int("nativeAdCount", CommonInfo.DEFAULT_NATIVE_AD_COUNT)
    fun getNativeAdCount(): Int = nativeAdCountValue
    private var waitingShowInterValue by long("waitingShowInter", 60L)
    fun getWaitingShowNextInter(): Long = waitingShowInterValue
    /**
     * Holds comma-separated country codes, compared after trimming and uppercasing both sides.
     * Example: with "us, De" and country "de", isAdultContentAllowed returns false. An empty value
     * yields one empty entry, which matches no non-empty country.
     */
    private var countryContentRatingValue by str("countryContentRating", "")
    /** Ads keep to "PG" in the countries the config names for content rating. */
    fun isAdultContentAllowed(): Boolean =
        !(countryContentRatingValue ?: "").uppercase().split(",").map { it.trim() }.contains(country.uppercase())

    // ----- rewarded content -----
    private var onRwContentVipValue by bool("onRwContentVip", false)
    fun isOnRwContentVip(): Boolean = onRwContentVipValue
    /** How many rewarded ads unlock one VIP ringtone. */
    var countShowRewardContentVipConfig by int("countShowRewardContentVip", 0)
        private set
    fun getRewardContentVipTarget(): Int = countShowRewardContentVipConfig
    private var showDialogRewardContentVipHomeValue by bool("showDialogRewardContentVipHome", false)
    fun isShowDialogRewardContentVipHome(): Boolean = showDialogRewardContentVipHomeValue
    /** Free downloads allowed before a rewarded ad is due (0: an ad for every download). */
    private var rewardCountConfigValue by int("rewardCountConfig", 0)
    private var rewardCountValue by int("rewardCount", 0)
    fun setRewardCount(value: Int) { rewardCountValue = value }
    /**
     * Example with a config of 3: counts 0 to 2 give false, and 3 or more give true. With a config
     * of 0 it is true from the start. A negative config makes isRewardRingtoneEnabled below return
     * false.
     */
    fun isRewardAdsLimitReached(): Boolean = rewardCountValue >= rewardCountConfigValue
    fun isRewardRingtoneEnabled(): Boolean = rewardCountConfigValue >= 0
    /** Downloads still free before the ad gate applies (DetailFragment uses one up per download). */
    private var freeDownloadCountValue by int("freeDownloadCount", 0)
    fun getFreeDownloadCount(): Int = freeDownloadCountValue
    fun setFreeDownloadCount(value: Int) { freeDownloadCountValue = value }
    fun isRewardContentVipEnabled(): Boolean = isOnRwContentVip()
    /** The invite to unlock VIP ringtones by rewarded ads runs while the config asks for some. */
    fun isInviteRewardVipEnabled(): Boolean = countShowRewardContentVipConfig > 0
    private var rewardedRingIdsValue by strings("rewardedRingIds")
    /** A copy: the caller adds to it and stores it back with setRewardedRingIds. */
    fun getRewardedRingIds(): Set<String> = HashSet(rewardedRingIdsValue ?: emptySet())
    /**
     * Stores a new HashSet, so later changes to the caller's set do not reach the stored value.
     */
    fun setRewardedRingIds(ids: Set<String>) { rewardedRingIdsValue = HashSet(ids) }

    /** Ad revenue in the ad's currency units, summed over all paid events (tROAS). */
    private var troasRevenueValue by PreferenceProperty("troasRevenue", 0f, ValueType.Float)
    /**
     * The amount is added to a Float total as given. currencyCode only appears in the log, so
     * amounts in different currencies are summed unchanged. Example: a total of 1.5 plus 0.25
     * gives 1.75.
     */
    fun trackTroasRevenue(value: Double, currencyCode: String?) {
        troasRevenueValue = troasRevenueValue + value.toFloat()
        Logger.log("tROAS revenue +$value $currencyCode, total $troasRevenueValue")
    }

    /** Stores the values of a loaded server config. */
    fun setCommonInfo(info: CommonInfo) {
        // Null addresses are stored as "". haServers, haOrgStorage and shareServer are copied
        // without that fallback.
        serverUrl = info.server ?: ""
        haServer = info.haServers
        haOrgStorage = info.haOrgStorage
        reqServer = info.reqServer ?: ""
        reqStorage = info.reqStorage ?: ""
        settingStorage = info.storage ?: ""
        notifyDomain = info.serverNtf ?: ""
        settingDomainClt = info.serverClt ?: ""
        shareServer = info.shareServer
        coordinatorValue = info.isCoordinator
        activeServerValue = info.activeServer
        isSupportAdaptiveBanner = info.supportAdaptiveBanner
        supportInterValue = info.supportInter
        // Read through CommonInfo.isSupportNative() rather than from a field.
        supportNativeValue = info.isSupportNative()
        nativeAdCountValue = info.nativeAdCount
        waitingShowInterValue = info.waitingShowInter
        countryContentRatingValue = info.countryContentRating
        onRwContentVipValue = info.onRwContentVip
        // Drives isInviteRewardVipEnabled: a config count above 0 turns the invite on.
        countShowRewardContentVipConfig = info.countShowRewardContentVip
        // Only the limit changes here; the running rewardCount is kept, so a lowered limit can be
        // reached at once. Example: a count of 2 and a new limit of 1 make isRewardAdsLimitReached
        // true.
        rewardCountConfigValue = info.rewardCount
    }
}
