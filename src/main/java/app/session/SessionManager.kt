/*
 * Keeps app-wide session state in one lazily created shared instance: plain flags, counters,
 * ringtone lists, values from the server config, and LiveData that screens observe or post to.
 * Most members are bare fields; the call-form functions further down read or write those same
 * fields, and some write a field whose name differs from the function's, so check the body before
 * relying on a name. Only uiType carries logic: its setter saves the prior value, which
 * revertUiType uses to step back one change. Values live only in memory in this object.
 */
package app.session

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.nativead.NativeAd
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.AppResponse
import com.pelvoria.popular.freerings.data.model.ObjectCateJson
import com.pelvoria.popular.freerings.data.model.ObjectHomePage
import com.tp.tracking.event.ContentGroupType
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType

import core.AppConfig.RateState

import iap.model.RingtoneState

class SessionManager {
    /**
     * Also read and written through isDataLoadSuccess, which has no field of its own.
     */
    var dataLoaded: Boolean = false
    var autoPlay: Boolean = false
    var playbackStarted: Boolean = false
    var status: StatusType? = null

    var isInitialized: Boolean = false
    var fromCache: Boolean = false
    var isSyncing: Boolean = false
    /**
     * Backs isReady and setReady as well.
     */
    var ready: Boolean = false
    var isError: Boolean = false
    var isAdLoaded: Boolean = false
    /**
     * Read back through getEnableFeature.
     */
    var isEnabled: Boolean = false
    var isShowingAd: Boolean = false
    var premium: Boolean = false
    var muted: Boolean = false
    var visible: Boolean = false
    var dialogShown: Boolean = false
    var isDarkTheme: Boolean = false
    var interstitialShown: Boolean = false
    var isBannerShown: Boolean = false
    var isPaused: Boolean = false
    var locked: Boolean = false
    var wifiConnected: Boolean = false
    var isLoadingMore: Boolean = false
    var firstLaunch: Boolean = false
    var connected: Boolean = false
    /**
     * Backs isSearching and setSearching too.
     */
    var searching: Boolean = false
    var isPermissionGranted: Boolean = false
    var isLoggedIn: Boolean = false
    var refreshing: Boolean = false
    var isAdsEnabled: Boolean = false
    var isSplashDone: Boolean = false
    var notificationsEnabled: Boolean = false
    var downloading: Boolean = false

    /**
     * Unlike the flags above, this and isCacheLoaded and isShowAds start true.
     */
    var firstSession: Boolean = true
    var sortOrder: String = ""
    var maxItems: Int = 3
    var pageIndex: Int = 0
    var isCacheLoaded: Boolean = true
    var isShowAds: Boolean = true
    var filter: String = "none"

    var playCount: Int = 0
    var retryCount: Int = 0
    var scrollPosition: Int = 0
    /**
     * Null means no code has been stored yet.
     */
    var errorCode: Int? = null
    var lastSyncTime: Long? = null
    /**
     * Taken when the instance is built, which is the first read of Instance or its aliases.
     */
    var startTime: Long = System.currentTimeMillis()

    /**
     * Returned by both getAppKey and getAppId.
     */
    var appKey: String = "YOUR_APP_KEY"
    var baseUrl: String = "YOUR_APP_KEY"
    var query: String? = null
    var title: String = ""
    /**
     * Changed only by the uiType setter and revertUiType; starting at NONE, a revert before any
     * change leaves uiType at NONE.
     */
    private var previousUiType: UIType = UIType.NONE

    var rateState: RateState = RateState.INIT
    var uiType: UIType = UIType.NONE
        set(value) {
            previousUiType = field
            field = value
        }

    var currentRingtone: Ringtone? = null
    /**
     * Non-null default, so getSelectedRingtone always has a value to return.
     */
    var ringtone: Ringtone = Ringtone("", "", "")
    var ringtones: List<Ringtone> = emptyList()
    var homePage: ObjectHomePage = ObjectHomePage()
    var apps: List<AppResponse.App> = emptyList()
    var categories: List<ObjectCateJson.Category> = emptyList()
    var favorites: List<Ringtone> = emptyList()
    /**
     * Starts at 0; incrementCounter posts the next value.
     */
    var counter = MutableLiveData(0)
    val loadingState = MutableLiveData(false)
    /**
     * No initial value: observers receive nothing until a value is set or posted, and the same
     * holds for the LiveData fields created with no argument below.
     */
    var adLoadResult = MutableLiveData<Boolean>()

    var downloadedRingtones: MutableList<Ringtone> = mutableListOf()
    var favoriteUpdated = MutableLiveData<Boolean>()
    var playlist: MutableList<Ringtone> = mutableListOf()
    var ringtoneState = MutableLiveData<RingtoneState>()
    var networkAvailable = MutableLiveData(false)
    var messageEvent = MutableLiveData<Boolean>()
    var searchResults: MutableList<Ringtone> = mutableListOf()
    val nativeAd = MutableLiveData<NativeAd>()
    var recentRingtones: List<Ringtone> = emptyList()
    var contentGroupType: ContentGroupType = ContentGroupType.CATEGORY

    fun incrementCounter() {
        // Reads the applied value, not a pending post: two calls before the first post is
        // dispatched both read 0 and post 1. If value is null, nothing is posted.
        counter.value?.let {
            counter.postValue(it + 1)
        }
    }

    // Restores the previous UI type while leaving the stored previous value as it was.
    fun revertUiType() {
        val previous = previousUiType
        uiType = previous
        // Needed because the assignment above passes through the setter, which would save the
        // abandoned value; afterwards both fields hold the same type, so after A then B, one
        // revert gives A and a second revert stays at A.
        previousUiType = previous
    }

    /** The open-app event's state: recorded once per start, again after a reopen. */
    var isOpenAppRecorded: Boolean = false
    var needRecordReopen: Boolean = false
    /**
     * Null until a load time is recorded.
     */
    var openAppLoadTime: Long? = null
    /** The invite to unlock VIP ringtones follows the config's switch for it. */
    val canShowInviteVip: Boolean get() = app.settings.AppSettings.getInstance().isInviteRewardVipEnabled()
    var isVipShownOnOpen: Boolean = false
    var isDataLoadSuccess: Boolean
        get() = dataLoaded
        set(value) { dataLoaded = value }

    // State taken from the server config.
    var configLoaded: Boolean = false
    var homepageLoaded: Boolean = false
    /**
     * Starts true and is read through isCollectionEnabled.
     */
    var collectionEnabled: Boolean = true
    var campaignName: String = ""
    var inCampaign: Boolean = false
    var countrySupportLoadAd: String = ""
    var enableDeleteAcc: Boolean = true
    var enableInAppUpdate: Boolean = true
    /**
     * Starts at 3 and is also returned by getAdInterval.
     */
    var refreshAdWhenSwiping: Int = 3
    var typeUI: Int = 0
    val homepageReadyLiveData = MutableLiveData<Boolean>()
    val onButtonNextDefaultLiveData = MutableLiveData<Boolean>()
    val onNativeAgeLiveData = MutableLiveData<Boolean>()

    // The detail screen's state.
    var dataChanged: Boolean = false
    var favoriteChanged: Boolean = false
    var backFromSystem: Boolean = false
    /**
     * Read back through isRewardedAdShowing.
     */
    var watchingAd: Boolean = false
    /**
     * Read back through isPlayerBarDisabled.
     */
    var playerBarHidden: Boolean = false
    /**
     * Has no call-form setter; only direct assignment changes it, and isDirectIapEnabled reads it.
     */
    var directIapEnabled: Boolean = false

    var isReady: Boolean
        get() = ready
        /**
         * Renamed on the JVM because setReady is already the setter that ready generates; the
         * setReady function below is renamed for the same reason.
         */
        @JvmName("setIsReady") set(value) { ready = value }
    var isSearching: Boolean
        get() = searching
        /**
         * Renamed on the JVM because the setter of searching already takes the name setSearching.
         */
        @JvmName("setIsSearching") set(value) { searching = value }
    /**
     * Another name for favorites, with no storage of its own.
     */
    var favoriteRingtones: List<Ringtone>
        get() = favorites
        set(value) { favorites = value }

    // The same values in the call forms their callers use.
    operator fun invoke(): SessionManager = this
    /**
     * Each explicit getter or setter whose name matches a property accessor needs its own JVM name
     * to avoid clashing with it; Kotlin callers still see the plain names.
     */
    @JvmName("appKeyCall") fun getAppKey(): String = appKey
    /**
     * Returns appKey as well; there is no separate app id field.
     */
    fun getAppId(): String = appKey
    @JvmName("appsCall") fun setApps(value: List<AppResponse.App>) { apps = value }
    @JvmName("appsListCall") fun getApps(): List<AppResponse.App> = apps
    @JvmName("contentGroupTypeCall") fun getContentGroupType(): ContentGroupType = contentGroupType
    /**
     * Shares a JVM name with the getter above, which the JVM allows because the parameter lists
     * differ.
     */
    @JvmName("contentGroupTypeCall") fun setContentGroupType(value: ContentGroupType) { contentGroupType = value }
    @JvmName("counterCall") fun getCounter(): MutableLiveData<Int> = counter
    @JvmName("downloadedRingtonesCall") fun getDownloadedRingtones(): MutableList<Ringtone> = downloadedRingtones
    @JvmName("favoritesCall") fun getFavorites(): List<Ringtone> = favorites
    @JvmName("favoriteRingtonesCall") fun setFavoriteRingtones(value: List<Ringtone>) { favorites = value }
    @JvmName("homePageCall") fun getHomePage(): ObjectHomePage = homePage
    @JvmName("playlistCall") fun getPlaylist(): MutableList<Ringtone> = playlist
    @JvmName("searchResultsCall") fun getSearchResults(): MutableList<Ringtone> = searchResults
    @JvmName("ringtoneStateCall") fun getRingtoneState(): MutableLiveData<RingtoneState> = ringtoneState
    @JvmName("uiTypeCall") fun getUiType(): UIType = uiType
    /**
     * This and the two getters below all return uiType.
     */
    fun getFromUI(): UIType = uiType
    fun getCurrentUI(): UIType = uiType
    fun getCurrentScreen(): UIType = uiType
    /**
     * Assigns through the uiType setter, so it also updates previousUiType.
     */
    fun setPlayFromUI(value: UIType) { uiType = value }
    fun getNativeAdLiveData(): MutableLiveData<NativeAd> = nativeAd
    fun getEnableFeature(): Boolean = isEnabled
    fun getRingtoneList(): List<Ringtone> = ringtones
    fun getSelectedRingtone(): Ringtone = ringtone
    @JvmName("rateStateCall") fun getRateState(): RateState = rateState
    @JvmName("rateStateCall") fun setRateState(value: RateState) { rateState = value }
    fun getAdInterval(): Int = refreshAdWhenSwiping
    @JvmName("adLoadedCall") fun setAdLoaded(value: Boolean) { isAdLoaded = value }
    @JvmName("adsEnabledCall") fun setAdsEnabled(value: Boolean) { isAdsEnabled = value }
    @JvmName("bannerShownCall") fun setBannerShown(value: Boolean) { isBannerShown = value }
    @JvmName("bannerShownCall") fun isBannerShown(): Boolean = isBannerShown
    @JvmName("cacheLoadedCall") fun setCacheLoaded(value: Boolean) { isCacheLoaded = value }
    @JvmName("cacheLoadedCall") fun isCacheLoaded(): Boolean = isCacheLoaded
    @JvmName("categoriesCall") fun setCategories(value: List<ObjectCateJson.Category>) { categories = value }
    /**
     * Writes ringtone, the field getSelectedRingtone returns; currentRingtone is not changed here.
     */
    @JvmName("currentRingtoneCall") fun setCurrentRingtone(value: Ringtone) { ringtone = value }
    @JvmName("dialogShownCall") fun setDialogShown(value: Boolean) { dialogShown = value }
    @JvmName("firstLaunchCall") fun setFirstLaunch(value: Boolean) { firstLaunch = value }
    @JvmName("fromCacheCall") fun setFromCache(value: Boolean) { fromCache = value }
    @JvmName("interstitialShownCall") fun setInterstitialShown(value: Boolean) { interstitialShown = value }
    @JvmName("loadingMoreCall") fun setLoadingMore(value: Boolean) { isLoadingMore = value }
    @JvmName("notificationsEnabledCall") fun setNotificationsEnabled(value: Boolean) { notificationsEnabled = value }
    /**
     * Same field as isReady.
     */
    @JvmName("readyCall") fun setReady(value: Boolean) { ready = value }
    @JvmName("recentRingtonesCall") fun setRecentRingtones(value: List<Ringtone>) { recentRingtones = value }
    @JvmName("refreshingCall") fun setRefreshing(value: Boolean) { refreshing = value }
    @JvmName("retryCountCall") fun setRetryCount(value: Int) { retryCount = value }
    @JvmName("ringtonesCall") fun setRingtones(value: List<Ringtone>) { ringtones = value }
    @JvmName("searchingCall") fun setSearching(value: Boolean) { searching = value }
    @JvmName("showingAdCall") fun setShowingAd(value: Boolean) { isShowingAd = value }
    @JvmName("initializedCall") fun isInitialized(): Boolean = isInitialized
    @JvmName("loggedInCall") fun isLoggedIn(): Boolean = isLoggedIn
    @JvmName("pausedCall") fun isPaused(): Boolean = isPaused
    @JvmName("permissionGrantedCall") fun isPermissionGranted(): Boolean = isPermissionGranted
    @JvmName("syncingCall") fun isSyncing(): Boolean = isSyncing
    @JvmName("configLoadedCall") fun isConfigLoaded(): Boolean = configLoaded
    @JvmName("configLoadedCall") fun setConfigLoaded(value: Boolean) { configLoaded = value }
    @JvmName("homepageLoadedCall") fun setHomepageLoaded(value: Boolean) { homepageLoaded = value }
    @JvmName("collectionEnabledCall") fun isCollectionEnabled(): Boolean = collectionEnabled
    @JvmName("campaignNameCall") fun setCampaignName(value: String) { campaignName = value }
    @JvmName("inCampaignCall") fun setInCampaign(value: Boolean) { inCampaign = value }
    // The config's country lists: VIP content is read as isSyncing (the premium entries), local
    // collections as isPermissionGranted (the home collection rows).
    @JvmName("contentVipCall") fun setContentVip(value: Boolean) { isSyncing = value }
    @JvmName("localCollectionCall") fun setLocalCollection(value: Boolean) { isPermissionGranted = value }
    @JvmName("countrySupportLoadAdCall") fun setCountrySupportLoadAd(value: String) { countrySupportLoadAd = value }
    @JvmName("enableDeleteAccCall") fun setEnableDeleteAcc(value: Boolean) { enableDeleteAcc = value }
    @JvmName("enableInAppUpdateCall") fun setEnableInAppUpdate(value: Boolean) { enableInAppUpdate = value }
    @JvmName("refreshAdWhenSwipingCall") fun setRefreshAdWhenSwiping(value: Int) { refreshAdWhenSwiping = value }
    @JvmName("typeUICall") fun setTypeUI(value: Int) { typeUI = value }
    @JvmName("homepageReadyLiveDataCall") fun getHomepageReadyLiveData(): MutableLiveData<Boolean> = homepageReadyLiveData
    @JvmName("onButtonNextDefaultLiveDataCall") fun getOnButtonNextDefaultLiveData(): MutableLiveData<Boolean> = onButtonNextDefaultLiveData
    @JvmName("onNativeAgeLiveDataCall") fun getOnNativeAgeLiveData(): MutableLiveData<Boolean> = onNativeAgeLiveData
    /**
     * postValue lets this run off the main thread; the value lands later, and of two posts before
     * dispatch only the second arrives.
     */
    fun updateMessageEvent(value: Boolean) { messageEvent.postValue(value) }
    @JvmName("dataChangedCall") fun setDataChanged(value: Boolean) { dataChanged = value }
    /** A ringtone set or downloaded on the detail screen goes to the recent list on the way back. */
    fun isAddToRecent(): Boolean = dataChanged
    @JvmName("favoriteChangedCall") fun setFavoriteChanged(value: Boolean) { favoriteChanged = value }
    @JvmName("backFromSystemCall") fun setBackFromSystem(value: Boolean) { backFromSystem = value }
    @JvmName("watchingAdCall") fun setWatchingAd(value: Boolean) { watchingAd = value }
    fun isRewardedAdShowing(): Boolean = watchingAd
    @JvmName("playerBarHiddenCall") fun setPlayerBarHidden(value: Boolean) { playerBarHidden = value }
    fun isPlayerBarDisabled(): Boolean = playerBarHidden
    fun isDirectIapEnabled(): Boolean = directIapEnabled

    companion object {
        /**
         * Holds the shared instance once the first accessor creates it; nothing in this class
         * clears it.
         */
        private var current: SessionManager? = null
        val Instance: SessionManager
            get() {
                if (current == null) {
                    current = SessionManager()
                }
                // Just assigned or found non-null above, so the cast only narrows the nullable
                // var.
                return current as SessionManager
            }
        /**
         * These two give the same object under further names; their JVM names differ so neither
         * clashes with getInstance, the getter that Instance generates.
         */
        val instance: SessionManager @JvmName("getInstanceValue") get() = Instance
        @JvmName("getInstanceCall") fun getInstance(): SessionManager = Instance
    }
}
