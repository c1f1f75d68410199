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

import rate.RateHelper.RateState

import iap.model.RingtoneState

/**
 * Shared state in plain mutable fields, reached through Instance.
 */
class SessionManager {
    var dataLoaded: Boolean = false
    var autoPlay: Boolean = false
    var playbackStarted: Boolean = false
    var status: StatusType? = null

    var initialized: Boolean = false
    var fromCache: Boolean = false
    var syncing: Boolean = false
    var ready: Boolean = false
    var error: Boolean = false
    var adLoaded: Boolean = false
    var enabled: Boolean = false
    var showingAd: Boolean = false
    var premium: Boolean = false
    var muted: Boolean = false
    var visible: Boolean = false
    var dialogShown: Boolean = false
    var darkTheme: Boolean = false
    var interstitialShown: Boolean = false
    var bannerShown: Boolean = false
    var paused: Boolean = false
    var locked: Boolean = false
    var wifiConnected: Boolean = false
    var loadingMore: Boolean = false
    var firstLaunch: Boolean = false
    var connected: Boolean = false
    var searching: Boolean = false
    var permissionGranted: Boolean = false
    var loggedIn: Boolean = false
    var refreshing: Boolean = false
    var adsEnabled: Boolean = false
    var splashDone: Boolean = false
    var notificationsEnabled: Boolean = false
    var downloading: Boolean = false

    var firstSession: Boolean = true
    var sortOrder: String = ""
    var maxItems: Int = 3
    var pageIndex: Int = 0
    var cacheLoaded: Boolean = true
    var showAds: Boolean = true
    var filter: String = "none"

    var playCount: Int = 0
    var retryCount: Int = 0
    var scrollPosition: Int = 0
    var errorCode: Int? = null
    var lastSyncTime: Long? = null
    /**
     * Taken when the instance is built, which happens on the first read of Instance.
     */
    var startTime: Long = System.currentTimeMillis()

    var appKey: String = "YOUR_APP_KEY"
    var baseUrl: String = "YOUR_APP_KEY"
    var query: String? = null
    var title: String = ""
    private var previousUiType: UIType = UIType.NONE

    var rateState: RateState = RateState.INIT
    var uiType: UIType = UIType.NONE
        set(value) {
            // Stores the value being replaced, even when the same value is assigned again.
            previousUiType = field
            field = value
        }

    var currentRingtone: Ringtone? = null
    var ringtone: Ringtone = Ringtone("", "", "")
    var ringtones: List<Ringtone> = emptyList()
    var homePage: ObjectHomePage = ObjectHomePage()
    var apps: List<AppResponse.App> = emptyList()
    var categories: List<ObjectCateJson.Category> = emptyList()
    var favorites: List<Ringtone> = emptyList()
    var counter = MutableLiveData(0)
    val loadingState = MutableLiveData(false)
    /**
     * Holds null until a value is set.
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
        // Does nothing while counter holds null. The value is read before the post is applied on
        // the main thread, so calls in quick succession can post the same number.
        counter.value?.let {
            counter.postValue(it + 1)
        }
    }

    // Restores the previous UI type while leaving the stored previous value as it was.
    fun revertUiType() {
        val previous = previousUiType
        uiType = previous
        // Assigning through the setter stored the current value as previous; this puts the older
        // value back. After NONE, A, B, the call leaves uiType and previousUiType both A.
        previousUiType = previous
    }

    companion object {
        private var instance: SessionManager? = null
        /**
         * Created on the first read; later reads return that same object.
         */
        val Instance: SessionManager
            get() {
                if (instance == null) {
                    instance = SessionManager()
                }
                return instance as SessionManager
            }
    }
}
