package app.tracking

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.tp.tracking.event.AdsEvent
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.AgeUser
import com.tp.tracking.event.BaseBuilder
import com.tp.tracking.event.BaseEvent
import com.tp.tracking.event.COUNTRY_TYPE
import com.tp.tracking.event.CampaignInstallEvent
import com.tp.tracking.event.CancelIAPEvent
import com.tp.tracking.event.ConfigFrom
import com.tp.tracking.event.ContentGroupType
import com.tp.tracking.event.ContentType
import com.tp.tracking.event.DeleteAccountEvent
import com.tp.tracking.event.DownloadProcessEvent
import com.tp.tracking.event.DownloadStateType
import com.tp.tracking.event.FailAgeEvent
import com.tp.tracking.event.FirstDownType
import com.tp.tracking.event.FirstPlayType
import com.tp.tracking.event.GoToScreenEvent
import com.tp.tracking.event.HomepageDisplay
import com.tp.tracking.event.HomepageEvent
import com.tp.tracking.event.IAPAdProcessEvent
import com.tp.tracking.event.InviteRewardVIPProcessEvent
import com.tp.tracking.event.LoadAdsEvent
import com.tp.tracking.event.LoadApiEvent
import com.tp.tracking.event.LoadConfigEvent
import com.tp.tracking.event.LoadConfigType
import com.tp.tracking.event.LoadCountryEvent
import com.tp.tracking.event.MoreAppEvent
import com.tp.tracking.event.NOTIFY_ACTION
import com.tp.tracking.event.NOTIFY_FROM
import com.tp.tracking.event.NOTIFY_TYPE
import com.tp.tracking.event.NotifyEvent
import com.tp.tracking.event.OnlineType
import com.tp.tracking.event.OpenAppEvent
import com.tp.tracking.event.OpenSplashIntroAgeWelcomeEvent
import com.tp.tracking.event.PackType
import com.tp.tracking.event.PermissionCmpEvent
import com.tp.tracking.event.PlayProcessEvent
import com.tp.tracking.event.ProcessEvent
import com.tp.tracking.event.RetryHomepageType
import com.tp.tracking.event.RewardAdProcessEvent
import com.tp.tracking.event.ScreenName
import com.tp.tracking.event.SearchProcessEvent
import com.tp.tracking.event.SearchType
import com.tp.tracking.event.SearchUnexpectedEvent
import com.tp.tracking.event.SettingProcessEvent
import com.tp.tracking.event.SettingStateType
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType
import com.tp.tracking.model.TrackingIAP
import com.tp.tracking.model.TrackingInviteRewardVip
import com.tp.tracking.model.TrackingReward
import com.tp.tracking.model.TrackingRing
import com.tp.tracking.model.TrackingSearch

import app.tracking.util.AppInitializer

import java.util.HashMap

import app.tracking.pool.PlayEventPool
import app.tracking.pool.RewardEventPool
import app.tracking.pool.SearchEventPool
import app.tracking.pool.SettingEventPool
import app.tracking.pool.DownloadEventPool
import app.tracking.pool.IapEventPool
import app.tracking.pool.InviteRewardEventPool

import app.tracking.core.TrackingManager
import app.tracking.core.TrackingLog

import app.tracking.setup.TrackingSetup

import okhttp3.HttpUrl

class FirebaseEventTracker(
    context: Context,
    private val contentType: ContentType,
    private var contentGroup: ContentGroupType,
    private val appId: String,
    private val mobileId: String
) {
    private val analytics: FirebaseAnalytics

    /**
     * Last send time per event name, in milliseconds since the epoch.
     */
    private val lastSendTimes = HashMap<String, Long>()
    private var eventOrderCounter = 0

    /**
     * Every event built before setCountry is called carries this default code.
     */
    private var country = "OT"

    /**
     * This flag is checked only by the intro, splash, welcome, age, reward, ads show and ads load
     * methods. All other send methods send whatever its value.
     */
    private var enabled = true

    private var active = true

    private var campaignName: String? = null

    init {
        AppInitializer.initialize(context)

        // analytics is assigned before TrackingSetup receives this, so any send triggered during
        // setup finds it ready. city and ageUser read TrackingManager.getInstance() on every
        // event, so TrackingManager is initialized before the setup as well.
        this.analytics = FirebaseAnalytics.getInstance(context)

        // Khởi tạo TrackingManager
        TrackingManager.initialize(context)

        // Khởi tạo setup
        TrackingSetup(context, this)
    }

    /**
     * Gửi sự kiện (chung)
     */
    private fun <E : ProcessEvent> sendProcessEvent(eventName: String, event: E) {
        // Same throttle as sendEvent, for pooled events that are filled in place instead of built.
        if (!canSendEvent(eventName)) {
            TrackingLog.logger.log("Invalid: duplicate send event $eventName")
            return
        }
        analytics.logEvent(eventName, event.toBundle())
        lastSendTimes.put(eventName, System.currentTimeMillis())
    }

    /**
     * Kiểm tra xem có được phép gửi sự kiện không (tránh gửi trùng lặp trong 1 giây)
     * Chỉ áp dụng với các sự kiện có tên bắt đầu bằng ev2_g2
     * @param eventName Tên sự kiện
     * @return true nếu được phép gửi, false nếu không được phép
     */
    private fun canSendEvent(eventName: String): Boolean {
        TrackingLog.logger.log("validateSendEvent:$eventName")
        // Only names starting with "ev2_g2" are throttled, which here means download, play and
        // setting. Every other name always passes, including whatever name a caller passes to
        // sendLoadApi.
        if (!eventName.startsWith("ev2_g2")) {
            return true
        }
        val lastTime = lastSendTimes[eventName]
        if (lastTime == null) {
            // The first send of a name stamps the time here, and the caller stamps it again after
            // logging. Both stamps happen in the same call, so in practice the window starts at
            // the log.
            lastSendTimes.put(eventName, System.currentTimeMillis())
            return true
        }
        // The throttle window runs from the last send that went through, because a dropped event
        // never updates the map. Example: a send at 5000 ms blocks the same name at 6000 ms (1000
        // is not over 1000) and lets it through at 6001 ms.
        return (System.currentTimeMillis() - lastTime > 1000)
    }

    /**
     * Lấy thông tin độ tuổi người dùng
     * @return AgeUser
     */
    private val ageUser: AgeUser
        get() {
            val age = TrackingManager.getInstance().age()
            // A null age, or the AGE_NONE value, gives AGE_NONE. Any value that matches none of
            // the listed constants falls through to AGE_45.
            if (age == null || age == AgeUser.AGE_NONE.value) return AgeUser.AGE_NONE
            if (age == AgeUser.AGE_ZERO.value) return AgeUser.AGE_ZERO
            if (age == AgeUser.AGE_18.value) return AgeUser.AGE_18
            if (age == AgeUser.AGE_1824.value) return AgeUser.AGE_1824
            if (age == AgeUser.AGE_2534.value) return AgeUser.AGE_2534
            if (age == AgeUser.AGE_3544.value) return AgeUser.AGE_3544
            return AgeUser.AGE_45
        }

    /**
     * Gửi sự kiện mở app
     * @param openTime thời gian mở app
     * @param loadHomeDone
     * @param waitingTime
     */
    fun sendOpenApp(openTime: Int, loadHomeDone: StatusType, waitingTime: Long?) {
        sendEvent(
            "ev2_g8_openapp",
            OpenAppEvent.builder()
                .appId(appId)
                .mobileId(mobileId)
                .country(country)
                .city(city)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .openTime(openTime)
                .loadHomeDone(loadHomeDone)
                .waitingTime(waitingTime)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    /**
     * Gửi sự kiện intro 1
     * @param openTime thời gian mở app
     * @param type status request ads
     */
    fun sendIntroOne(openTime: Int, type: StatusType?) {
        if (!enabled) return
        val builder: OpenSplashIntroAgeWelcomeEvent.Builder =
            OpenSplashIntroAgeWelcomeEvent.builder()
                .openTime(openTime)
                .country(country)
                .appId(appId)
                .mobileId(mobileId)
                .campaignName(campaignName)
                .ageUser(ageUser)
                .eventOrder(nextEventOrder())

        // When type is null, requestAd is left unset rather than set to null.
        if (type != null) builder.requestAd(type)

        sendEvent("ev2_g8_intro_1", builder.build())
    }

    /**
     * Gửi sự kiện intro 2
     * @param openTime thời gian mở app
     * @param type status request ads
     */
    fun sendIntroTwo(openTime: Int, type: StatusType?) {
        if (!enabled) return
        val builder: OpenSplashIntroAgeWelcomeEvent.Builder =
            OpenSplashIntroAgeWelcomeEvent.builder()
                .openTime(openTime)
                .country(country)
                .appId(appId)
                .mobileId(mobileId)
                .campaignName(campaignName)
                .ageUser(ageUser)
                .eventOrder(nextEventOrder())

        if (type != null) builder.requestAd(type)

        sendEvent("ev2_g8_intro_2", builder.build())
    }

    /**
     * Gửi sự kiện splash
     * @param openTime thời gian mở app
     * @param type status request ads
     */
    fun sendSplash(openTime: Int, type: StatusType?) {
        if (!enabled) return
        val builder: OpenSplashIntroAgeWelcomeEvent.Builder =
            OpenSplashIntroAgeWelcomeEvent.builder()
                .openTime(openTime)
                .country(country)
                .appId(appId)
                .mobileId(mobileId)
                .campaignName(campaignName)
                .ageUser(ageUser)
                .eventOrder(nextEventOrder())

        if (type != null) builder.requestAd(type)

        sendEvent("ev2_g8_splash", builder.build())
    }

    /**
     * Gửi sự kiện welcome
     * @param openTime thời gian mở app
     * @param type status request ads
     */
    fun sendWelcome(openTime: Int, type: StatusType?) {
        if (!enabled) return

        val builder: OpenSplashIntroAgeWelcomeEvent.Builder =
            OpenSplashIntroAgeWelcomeEvent.builder()
                .openTime(openTime)
                .country(country)
                .appId(appId)
                .mobileId(mobileId)
                .campaignName(campaignName)
                .ageUser(ageUser)
                .eventOrder(nextEventOrder())

        if (type != null) builder.requestAd(type)

        sendEvent("ev2_g8_welcome", builder.build())
    }

    /**
     * Gửi sự kiện set quyền
     * @param statusType status permission
     * @param waitingTime thời gian chờ
     */
    fun sendPermissionCmp(statusType: StatusType, waitingTime: Long) {
        sendEvent(
            "ev2_g5_permission_cmp",
            PermissionCmpEvent.builder()
                .status(statusType)
                .waitingTime(waitingTime)
                .appId(appId)
                .mobileId(mobileId)
                .country(country)
                .city(city)
                .campaignName(campaignName)
                .ageUser(ageUser)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    /**
     * Gửi sự kiện quảng cáo thưởng
     * @param adType loại quảng cáo
     * @param reward dữ liệu gửi sự kiện
     * @param loadReward status load reward
     * @param showReward status show reward
     * @param codeStatus code status
     * @param rewardTime thời gian nhận thưởng
     * @param requestAd status request ads
     */
    fun sendRewardAd(
        adType: AdsType,
        reward: TrackingReward?,
        loadReward: StatusType? = null,
        showReward: StatusType? = null,
        codeStatus: Int? = null,
        rewardTime: Int? = null,
        requestAd: StatusType? = null
    ) {

        if (!enabled) return

        val rewardEventPool = RewardEventPool.Companion.getInstance()
        try {
            val rewardAdProcessEvent = rewardEventPool?.obtain() as RewardAdProcessEvent
            // The assertions after this check throw if reward or its inPopup is null.
            if (!rewardAdProcessEvent.validateRewardTracking(reward)) {
                return
            }
            rewardAdProcessEvent.country(country)
                .appId(appId)
                .mobileId(mobileId)
                .city(city)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .adUnitId(reward!!.adUnit!!)
                .contentType(ContentType.ADS)
                .adsType(adType)
                .inPopup(reward.inPopup!!)
                .approveReward(reward.approve)
                .rewardTime(rewardTime)
                .loadReward(loadReward)
                .showReward(showReward)
                .eventOrder(nextEventOrder())
                .status(reward.status)
                .codeStatus(codeStatus)
                .adPosition(reward.adPosition)
                .requestAd(requestAd)
                .unlockCol(reward.unlock)
            sendProcessEvent<RewardAdProcessEvent>("ev2_g1_reward", rewardAdProcessEvent)
        } finally {
            // The finally block releases the pool on every path: after a send, after an early
            // return from validation, and after an exception from one of the non-null assertions.
            rewardEventPool?.release()
        }
    }

    /**
     * Gửi sự kiện chuyển màn hình
     * @param screenClass class màn hình
     * @param screenName tên màn hình
     */
    fun recordScreen(screenClass: String, screenName: String) {
        try {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            // Logs the standard screen_view event directly, so it skips both the throttle and the
            // enabled flag. Any exception is logged and not rethrown.
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
            TrackingLog.logger.log("Record screen time screenClass $screenClass,  screenName: $screenName")
        } catch (e: Exception) {
            TrackingLog.logger.log("Error FirebaseAnalyticHelper recordScreen: $e")
        }
    }

    /**
     * Gửi sự kiện tìm kiếm
     * @param search nội dung search
     * @param type status search exactly
     */
    fun sendSearch(search: TrackingSearch, type: StatusType?) {
        val searchEventPool = SearchEventPool.Companion.getInstance()
        try {
            val searchProcessEvent = searchEventPool?.obtain() as SearchProcessEvent
            searchProcessEvent.country(country)
                .appId(appId)
                .mobileId(mobileId)
                .city(city)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .contentType(contentType)
                .keyword(search.keyword)
                .searchFrom(search.searchFrom)
                .searchType(search.searchType)
                .size(search.size)
                .waitingTime(search.searchTime)
                .eventOrder(nextEventOrder())

            // searchExactly is added only when type is non-null.
            if (type != null) searchProcessEvent.searchExactly(type)

            sendProcessEvent<SearchProcessEvent>("ev2_g3_search", searchProcessEvent)
        } finally {
            searchEventPool?.release()
        }
    }

    /**
     * Gửi sự kiện tìm kiếm bất thường
     * @param keyword từ khóa tìm kiếm
     * @param searchType loại tìm kiếm
     */
    fun sendSearchUnexpected(keyword: String, searchType: SearchType) {
        // The name inside the event is set to the same string passed to sendEvent as the event
        // name.
        sendEvent(
            "ev2_g3_search_unexpect", SearchUnexpectedEvent.builder()
                .name("ev2_g3_search_unexpect")
                .country(country)
                .appId(appId)
                .mobileId(mobileId)
                .city(city)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .contentType(contentType)
                .keyword(keyword)
                .searchType(searchType)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    /**
     * Gửi sự kiện (chung)
     * @param eventName tên sự kiện
     * @param event đối tượng sự kiện
     */
    fun <B : BaseBuilder<B>, E : BaseEvent<B>> sendEvent(
        eventName: String,
        event: E
    ) {
        if (!canSendEvent(eventName)) {
            TrackingLog.logger.log("Invalid: duplicate send event $eventName")
            return
        }
        analytics.logEvent(eventName, event.toBundle())
        // A time is stored for every event name sent, but canSendEvent only reads it back for
        // ev2_g2 names.
        lastSendTimes.put(eventName, System.currentTimeMillis())
    }

    /**
     * Set độ tuổi cho user, chỉ lưu khi từ AGE_ZERO trở lên
     * @param ageUser độ tuổi của user
     */
    fun setAgeUser(ageUser: AgeUser) {
        // Enum compareTo follows declaration order. Only constants declared at or after AGE_ZERO
        // are stored; earlier ones are ignored without notice.
        if (ageUser.compareTo(AgeUser.AGE_ZERO) >= 0) {
            TrackingManager.getInstance().setAgeUser(ageUser)
        }
    }

    /**
     * Set campaignName
     * @param campaignName tên chiến dịch
     */
    fun setCampaignName(campaignName: String) {
        // An empty name is ignored and the previous name is kept. Until the first non-empty name
        // arrives, events carry a null campaignName.
        if (campaignName.length > 0) {
            this.campaignName = campaignName
        }
    }

    /**
     * Gửi sự kiện show quảng cáo
     * @param adType loại quảng cáo
     * @param ad_unit_id id quảng cáo
     * @param isLoadAd trạng thái load
     * @param showStatusAds trạng thái show
     * @param codeStatus error code (nếu có)
     * @param firstShowOpenAd trạng thái show quảng cáo lần đầu
     * @param adPosition vị trí hiển thị quảng cáo
     * @param adIndex vị trí của quảng cáo
     * @param requestAd trạng thái request ads
     */
    fun sendAdsShow(
        adType: AdsType,
        ad_unit_id: String,
        isLoadAd: StatusType,
        showStatusAds: StatusType,
        codeStatus: Int? = null,
        firstShowOpenAd: StatusType? = null,
        adPosition: UIType? = null,
        adIndex: Int? = null,
        requestAd: StatusType? = null,
    ) {
        if (!enabled) return

        val builder: AdsEvent.Builder = AdsEvent.builder()
            .country(country)
            .appId(appId)
            .mobileId(mobileId)
            .city(city)
            .ageUser(ageUser)
            .campaignName(campaignName)
            .adsType(adType)
            .codeStatus(codeStatus)
            .adsUnit(ad_unit_id)
            .eventOrder(nextEventOrder())
            .loadAd(isLoadAd)
            .showAds(showStatusAds)
            .adPosition(adPosition)
            .adIndex(adIndex)
        // firstShowOpenAd and requestAd are added only when non-null. The other optional arguments
        // are passed on even when null.
        if (firstShowOpenAd != null) {
            builder.firstShowOpenAd(firstShowOpenAd)
        }
        if(requestAd != null) {
            builder.requestAd(requestAd)
        }
        sendEvent("ev2_g1_ads_show", builder.build())
    }

    /**
     * Gửi sự kiện install
     */
    fun sendInstall() {
        // The install event carries only appId, country and mobileId. It takes no order number, so
        // it does not advance the counter.
        sendEvent(
            "ev2_g10_installv2", CampaignInstallEvent.builder()
                .appId(appId)
                .country(country)
                .mobileId(mobileId)
                .build()
        )
    }

    /**
     * Gửi sự kiện cancel IAP
     * @param cancelStatus kiện log lỗi cancel
     * @param packType Loại gói IAP
     */
    fun sendCancelIap(cancelStatus: StatusType, packType: PackType) {
        sendEvent(
            "ev2_g4_cancel_iap",
            CancelIAPEvent.builder()
                .appId(appId)
                .mobileId(mobileId)
                .country(country)
                .city(city)
                .campaignName(campaignName)
                .ageUser(ageUser)
                .cancelIAP(cancelStatus)
                .packType(packType)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    fun sendDeleteAccount(statusType: StatusType, accountVipType: StatusType) {
        sendEvent(
            "ev2_g8_delete_account",
            DeleteAccountEvent.builder()
                .status(statusType)
                .accountVip(accountVipType)
                .appId(appId)
                .mobileId(mobileId)
                .country(country)
                .city(city)
                .campaignName(campaignName)
                .ageUser(ageUser)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    /**
     * Gửi sự kiện download
     * @param ringtone đối tượng TrackingRing
     * @param downloadStateType loại trạng thái tải nhạc
     */
    fun sendDownload(ringtone: TrackingRing, downloadStateType: DownloadStateType) {
        if (!isValidRing(ringtone)) {
            return
        }
        val downloadEventPool = DownloadEventPool.Companion.getInstance()
        try {
            val downloadProcessEvent = downloadEventPool?.obtain() as DownloadProcessEvent
            val firstDownType: FirstDownType?
            if (TrackingManager.getInstance().isFirstDown(ringtone)) {
                firstDownType = FirstDownType.FIRST_DOWN
            } else {
                firstDownType = FirstDownType.NOT_FIRST_DOWN
            }
            // id must be a numeric string within Int range, or toInt throws NumberFormatException.
            // isValidRing only checks that the id is non-empty. fromUI must also be non-null.
            downloadProcessEvent.appId(appId)
                .mobileId(mobileId)
                .country(country)
                .city(city)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .id(ringtone.id!!.toInt())
                .contentType(contentType)
                .storage(ringtone.storage)
                .hashcode(ringtone.hashCode)
                .isVip(ringtone.isVip)
                .homeType(ringtone.hometype)
                .dataType(ringtone.datatype)
                .ringIndex(ringtone.ringindex)
                .eventOrder(nextEventOrder())
                .fromUI(ringtone.fromUI!!)
                .retryDown(ringtone.retryDown)
                .waitingTime(ringtone.waitingTimeDown)


            // When the ring carries its own content type, it replaces the tracker-wide contentType
            // set just above. It has to come after the chained call, or the chain would overwrite
            // it.
            val ringContentType = ringtone.contentType
            if (ringContentType != null) {
                downloadProcessEvent.contentType(ringContentType)
                TrackingLog.logger.log("Update contentType = Ring AI")
            }

            // Validation runs after the content type override and after an order number has been
            // taken. A rejected download is not sent, but eventOrder has still advanced.
            if (!downloadProcessEvent.validateRing()) {
                TrackingLog.logger.log("Invalid download home type")
                return
            }
            val ringInGroup = ringtone.ringInGroup
            if (ringInGroup != null) { // có dữ liêu
                // The group value goes into only one of three fields, chosen by the tracker's
                // current contentGroup. setContentGroup can change that choice between calls.
                when (contentGroup) {
                    ContentGroupType.CATEGORY -> downloadProcessEvent.groupCategory(
                        ringInGroup
                    )

                    ContentGroupType.HASHTAG -> downloadProcessEvent.groupHashtag(
                        ringInGroup
                    )

                    ContentGroupType.COLLECTION -> downloadProcessEvent.groupCollection(
                        ringInGroup
                    )
                }
            }
            // firstDown and downloadState are set after validateRing, so they are not present
            // while validation runs.
            downloadProcessEvent.firstDown(firstDownType)
            downloadProcessEvent.downloadState(downloadStateType)

            sendProcessEvent<DownloadProcessEvent>("ev2_g2_down", downloadProcessEvent)
        } finally {
            downloadEventPool?.release()
        }
    }

    /**
     * Gửi sự kiện play
     * @param ringtone đối tượng TrackingRing
     * @param onBackground có xác nhận on background không
     */
    fun sendPlay(ringtone: TrackingRing, onBackground: StatusType?) {
        if (!isValidRing(ringtone)) {
            return
        }

        val playEventPool = PlayEventPool.Companion.getInstance()

        try {
            val playProcessEvent = playEventPool?.obtain() as PlayProcessEvent

            // Kiểm tra xem có phải là phát lần đầu tiên không
            val firstPlayType: FirstPlayType?
            if (TrackingManager.getInstance().isFirstPlay(ringtone)) {
                firstPlayType = FirstPlayType.FIRST_PLAY
            } else {
                firstPlayType = FirstPlayType.NOT_FIRST_PLAY
            }

            playProcessEvent.contentType(contentType)
                .appId(appId)
                .mobileId(mobileId)
                .country(country)
                .city(city)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .id(ringtone.id!!.toInt())
                .hashcode(ringtone.hashCode)
                .homeType(ringtone.hometype)
                .isVip(ringtone.isVip)
                .dataType(ringtone.datatype)
                .storage(ringtone.storage)
                .retryPlay(ringtone.retryPlay)
                .inDetail(ringtone.inDetail)
                .onBackground(onBackground)
                .fromUI(ringtone.fromUI!!)
                .eventOrder(nextEventOrder())

            val ringContentType = ringtone.contentType
            if (ringContentType != null) {
                playProcessEvent.contentType(ringContentType)
                TrackingLog.logger.log("Update contentType = Ring AI")
            }

            // Page index and ring index are added only when inDetail is NOK.
            if (ringtone.inDetail == StatusType.NOK) {
                playProcessEvent.pageIndex(ringtone.pageindex)
                    .ringIndex(ringtone.ringindex)
            }

            val ringInGroup = ringtone.ringInGroup
            // Same group routing as downloads: only the field matching the current contentGroup is
            // filled.
            if (ringInGroup != null) { // có dữ liêu
                when (contentGroup) {
                    ContentGroupType.CATEGORY -> playProcessEvent.groupCategory(ringInGroup)

                    ContentGroupType.HASHTAG -> playProcessEvent.groupHashtag(ringInGroup)

                    ContentGroupType.COLLECTION -> playProcessEvent.groupCollection(ringInGroup)
                }
            }

            // Chỉ kiểm tra hợp lệ khi không có playState
            if (ringtone.playState == null && !playProcessEvent.validateRingPLay(ringtone)) {
                TrackingLog.logger.log("Invalid play time or duration or ring id or home type")
                return
            }

            // isOnline must be non-null or the assertion throws; finally still releases the pool.
            // updateTrackingRing is applied last, after validation has passed.
            playProcessEvent.firstPlay(firstPlayType)
                .online(if (ringtone.isOnline!!) OnlineType.ONLINE else OnlineType.OFFLINE)
                .updateTrackingRing(ringtone)

            sendProcessEvent<PlayProcessEvent>("ev2_g2_play", playProcessEvent)
        } finally {
            playEventPool?.release()
        }
    }

    /**
     * Gửi sự kiện setting
     * @param ringtone đối tượng TrackingRing
     * @param settingStateType loại trạng thái cài đặt nhạc
     */
    fun sendSetting(ringtone: TrackingRing, settingStateType: SettingStateType) {
        if (!isValidRing(ringtone)) return
        val settingEventPool = SettingEventPool.Companion.getInstance()
        try {
            val settingProcessEvent = settingEventPool?.obtain() as SettingProcessEvent
            settingProcessEvent.contentType(contentType)
                .appId(appId)
                .country(country)
                .mobileId(mobileId)
                .city(city)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .id(ringtone.id!!.toInt())
                .hashcode(ringtone.hashCode)
                .homeType(ringtone.hometype)
                .eventOrder(nextEventOrder())
                .isVip(ringtone.isVip)
                .dataType(ringtone.datatype)
                .fromUI(ringtone.fromUI!!)

            val ringContentType = ringtone.contentType
            if (ringContentType != null) {
                settingProcessEvent.contentType(ringContentType)
                TrackingLog.logger.log("Update contentType = Ring AI")
            }

            if (!settingProcessEvent.validateRing()) {
                TrackingLog.logger.log("Invalid setting home type")
                return
            }

            // The set type and setting state are added after validateRing, so validation does not
            // see them.
            settingProcessEvent.setType(ringtone.setRingType)
            settingProcessEvent.settingState(settingStateType)

            sendProcessEvent<SettingProcessEvent>("ev2_g2_setting", settingProcessEvent)
        } finally {
            settingEventPool?.release()
        }
    }

    /**
     * Gửi sự kiện fail age
     * @param requestAd status request ads
     */
    fun sendFailAge(requestAd: StatusType) {
        sendEvent(
            "ev2_g8_fail_age", FailAgeEvent.builder()
                .requestAd(requestAd)
                .appId(appId)
                .mobileId(mobileId)
                .country(country)
                .city(city)
                .campaignName(campaignName)
                .ageUser(ageUser)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    /**
     * Gửi sự kiện chuyển màn hình
     */
    fun sendGoToScreen(
        screenName: ScreenName, searchFrom: ScreenName? = null, requestFrom: ScreenName? = null,
        groupCategory: String? = null, groupCollection: String? = null
    ) {
        sendEvent(
            "ev2_g8_gotoscreen", GoToScreenEvent.builder()
                .appId(appId)
                .mobileId(mobileId)
                .country(country)
                .city(city)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .screenName(screenName)
                .searchFrom(searchFrom)
                .requestFrom(requestFrom)
                .groupCategory(groupCategory)
                .groupCollection(groupCollection)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    /**
     * Gửi sự kiện home page
     * @param firstDisplay hiển thị homepage tự động
     * @param secondDisplay hiển thị homepage lần 2
     * @param retryHome man hiện tại retry để xuất hiện homepage
     */
    fun sendHomepage(
        firstDisplay: HomepageDisplay?,
        secondDisplay: HomepageDisplay?,
        retryHome: RetryHomepageType
    ) {
        sendEvent("ev2_g5_homepage", HomepageEvent.builder()
            .country(country)
            .appId(appId)
            .mobileId(mobileId)
            .city(city)
            .ageUser(ageUser)
            .campaignName(campaignName)
            .firstDisplay(firstDisplay)
            .secondDisplay(secondDisplay)
            .retryDefault(retryHome)
            .eventOrder(nextEventOrder())
            .build())
    }

    /**
     * Gửi sự kiện IAP
     * @param trackingIAP dữ liệu IAP (fromUi, saleOff, abTest, packType, registerStatus, buyStatus)
     * @param id id của sự kiện
     * @param segmentUser phân nhóm user
     */
    fun sendIap(
        trackingIAP: TrackingIAP,
        id: Int? = null,
        segmentUser: String? = null
    ) {
        val iapEventPool = IapEventPool.Companion.getInstance()
        try {
            val iapAdProcessEvent = iapEventPool?.obtain() as IAPAdProcessEvent
            iapAdProcessEvent.appId(appId)
                .mobileId(mobileId)
                .country(country)
                .city(city)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .fromUI(trackingIAP.fromUi)
                .saleOff(trackingIAP.saleOff)
                .abTest(trackingIAP.abTest)
                .packType(trackingIAP.packType)
                .registerStatus(trackingIAP.registerStatus)
                .buyStatus(trackingIAP.buyStatus)
                .segmentUser(segmentUser)
                .id(id).eventOrder(nextEventOrder())

            sendProcessEvent<IAPAdProcessEvent>("ev2_g4_iap", iapAdProcessEvent)
        } finally {
            iapEventPool?.release()
        }
    }

    /**
     * Gửi sự kiện invite reward vip
     * @param vip dữ liệu tracking
     */
    fun sendInviteRewardVip(vip: TrackingInviteRewardVip?) {
        // A null vip returns before the pool is touched, so there is nothing to release.
        if (vip == null) return
        val inviteRewardEventPool = InviteRewardEventPool.Companion.getInstance()
        try {
            val inviteRewardVIPProcessEvent =
                inviteRewardEventPool?.obtain() as InviteRewardVIPProcessEvent
            inviteRewardVIPProcessEvent.country(country)
                .appId(appId)
                .mobileId(mobileId)
                .city(city)
                .eventOrder(nextEventOrder())
                .ageUser(ageUser)
                .campaignName(campaignName)
                .inPopup(vip.inPopup)
                .continueRw(vip.continueRw)
                .gotoPremium(vip.gotoPremium)
                .purchaseVIP(vip.purchaseVip)
                .watchRw(vip.watchRw)

            this.sendProcessEvent<InviteRewardVIPProcessEvent>(
                "ev2_g8_invite_rw_vip",
                inviteRewardVIPProcessEvent
            )
        } finally {
            inviteRewardEventPool?.release()
        }
    }

    /**
     * Gửi sự kiện load API
     * @param eventName tên sự kiện
     * @param url url của link
     * @param loadApiSuccess có load thành công không
     * @param waitingTime thời gian chờ load
     */
    fun sendLoadApi(
        eventName: String, url: HttpUrl, loadApiSuccess: Boolean?,
        waitingTime: Long?
    ) {
        // serverPath is only the host of the url, with no scheme, port or path. eventName comes
        // from the caller, so the throttle applies only when it starts with ev2_g2.
        sendEvent(
            eventName, LoadApiEvent.builder()
                .appId(appId)
                .country(country)
                .mobileId(mobileId)
                .city(city)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .contentType(contentType)
                .apiName(url)
                .serverPath(url.host)
                .loadApiSuccess(loadApiSuccess)
                .waitingTime(waitingTime)
                .eventOrder(nextEventOrder()).build()
        )
    }

    /**
     * Gửi sự kiện load quảng cáo
     * @param adUnit id quảng cáo
     * @param contentType loại nội dung
     * @param adType Loại quảng cáo
     * @param status trạng thái load ads
     * @param retryCount số lần retry
     * @param requestAd status request ads
     */
    fun sendLoadAds(
        adUnit: String,
        contentType: ContentType,
        adType: AdsType,
        status: StatusType,
        retryCount: Int?,
        requestAd: StatusType?
    ) {
        if (!enabled) return

        val builder: LoadAdsEvent.Builder = LoadAdsEvent.builder()
            .adsUnit(adUnit)
            .contentType(contentType)
            .adsType(adType)
            .status(status)
            .retryCount(retryCount)
            .country(country)
            .campaignName(campaignName)
            .appId(appId)
            .mobileId(mobileId)
            .ageUser(ageUser)
            .eventOrder(nextEventOrder())
        // requestAd is added only when non-null. Unlike the other ad event, this one carries no
        // city.
        if(requestAd != null) {
            builder.requestAd(requestAd)
        }

        sendEvent("ev2_g1_ads_load", builder.build())
    }

    /**
     * Gửi sự kiện load config
     * @param configFrom loại config
     * @param done trả về {@code true} nếu tải xong, ngược lại là {@code false}.
     * @param waitingTime thời gian chờ load
     */
    fun sendLoadConfig(configFrom: ConfigFrom, done: Boolean, waitingTime: Long) {
        // done true is reported as DONE and false as FAIL.
        sendEvent(
            "ev2_g5_loadconfig", LoadConfigEvent.builder()
                .appId(appId)
                .country(country)
                .mobileId(mobileId)
                .city(city)
                .campaignName(campaignName)
                .ageUser(ageUser)
                .configFrom(configFrom)
                .loadConfigStatus(if (done) LoadConfigType.DONE else LoadConfigType.FAIL)
                .waitingTime(waitingTime)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    /**
     * Gửi sự kiện load Country
     * @param countryType lấy từ API nào
     * @param statusType có thành công không
     * @param waitingTime thời gian chờ
     */
    fun sendLoadCountry(countryType: COUNTRY_TYPE, statusType: StatusType, waitingTime: Long?) {
        // This event carries no country, city or ageUser. The name is set to the same string
        // passed to sendEvent.
        sendEvent(
            "ev2_g6_loadcountry", LoadCountryEvent.builder()
                .name("ev2_g6_loadcountry")
                .appId(appId)
                .mobileId(mobileId)
                .countryType(countryType)
                .loadStatus(statusType)
                .campaignName(campaignName)
                .waitingTime(waitingTime)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    /**
     * Gửi sự kiện More App
     * @param display vị trí hiển thị
     * @param show status show More App
     * @param clickApp có click App hay không, nếu click gửi liệu tên App
     */
    fun sendMoreApp(display: String, show: StatusType, clickApp: String) {
        // This event carries no city or campaignName.
        sendEvent(
            "ev2_g8_more_app", MoreAppEvent.builder()
                .display(display)
                .show(show)
                .clickApp(clickApp)
                .appId(appId)
                .mobileId(mobileId)
                .country(country)
                .ageUser(ageUser)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    /**
     * Gửi sự kiện notify
     * @param ntfFrom Nguồn thông báo
     * @param action hành động
     * @param ntfType thông báo show ở đâu
     * @param ntfMessage Nội dung thông báo
     */
    fun sendNotify(
        ntfFrom: NOTIFY_FROM, action: NOTIFY_ACTION, ntfType: NOTIFY_TYPE,
        ntfMessage: String
    ) {
        sendEvent(
            "ev2_g7_notify", NotifyEvent.builder()
                .appId(appId)
                .mobileId(mobileId)
                .country(country)
                .city(city)
                .campaignName(campaignName)
                .ageUser(ageUser)
                .notifyType(ntfType)
                .notifyFrom(ntfFrom)
                .notifyAction(action)
                .notifyMessage(ntfMessage)
                .eventOrder(nextEventOrder())
                .build()
        )
    }

    /**
     * Built like sendIntroOne; only the event name differs.
     */
    fun sendAge(openTime: Int, type: StatusType?) {
        if (!enabled) return

        val builder: OpenSplashIntroAgeWelcomeEvent.Builder =
            OpenSplashIntroAgeWelcomeEvent.builder()
                .openTime(openTime)
                .country(country)
                .appId(appId)
                .mobileId(mobileId)
                .ageUser(ageUser)
                .campaignName(campaignName)
                .eventOrder(nextEventOrder())

        if (type != null) builder.requestAd(type)

        sendEvent("ev2_g8_age", builder.build())
    }


    /**
     * Lấy tên city
     * @return String
     */
    private val city: String
        get() = TrackingManager.getInstance().cityName()

    /**
     * Lấy event order
     * @return int
     */
    private fun nextEventOrder(): Int {
        // Post-increment, so the first event of each tracker instance gets 0. The number is taken
        // while the event is being built, before the throttle check and before any validation. A
        // dropped or rejected event therefore still uses up a number and leaves a gap in the
        // order.
        return eventOrderCounter++
    }

    /**
     * Kiểm tra xem ring có hợp lệ không
     * @param trackingRing đối tượng TrackingRing
     * @return true nếu hợp lệ, false nếu không
     */
    private fun isValidRing(trackingRing: TrackingRing?): Boolean {
        // A null ring or a null or empty id returns false.
        return trackingRing != null && (trackingRing.id?.length ?: 0) > 0
    }

    fun setCountry(country: String) {
        // No check is made here: any string, including an empty one, replaces the default.
        this.country = country
    }


    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }


    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setUserId(userId: String?) {
        // Passing null throws at the non-null assertion before TrackingManager is called.
        TrackingManager.getInstance().setUserId(userId!!)
    }

    /**
     * Affects which group field later download and play events fill from the ring's group value.
     */
    fun setContentGroup(contentGroup: ContentGroupType) {
        this.contentGroup = contentGroup
    }

    // -----------------------------------------------------------------------------------------
    // The names the callers use for the sends above (same events, same fields).
    // -----------------------------------------------------------------------------------------

    private var recordEventAds = true
    private var recordAdsImpression = true

    fun trackScreen(screenClass: String, screenName: String) = recordScreen(screenClass, screenName)

    /** Screen opened, with the category or collection (tag) it shows. */
    fun trackScreen(screenName: ScreenName, categoryId: String? = null, tagName: String? = null) =
        sendGoToScreen(screenName, groupCategory = categoryId, groupCollection = tagName)

    fun trackingFlowScreen(screenClass: String, screenName: String) = recordScreen(screenClass, screenName)

    fun trackEvent(screenClass: String, screenName: String) = recordScreen(screenClass, screenName)

    /** More-app display ("exit" dialog or list) and the app clicked. */
    fun trackEvent(display: String, show: StatusType, clickApp: String) = sendMoreApp(display, show, clickApp)

    fun logScreenView(screenName: ScreenName) = sendGoToScreen(screenName)

    fun trackDownload(ringtone: TrackingRing, downloadStateType: DownloadStateType) = sendDownload(ringtone, downloadStateType)

    fun trackDownloadState(ringtone: TrackingRing, downloadStateType: DownloadStateType) = sendDownload(ringtone, downloadStateType)

    fun trackSetting(ringtone: TrackingRing, settingStateType: SettingStateType) = sendSetting(ringtone, settingStateType)

    fun trackNotify(ntfFrom: NOTIFY_FROM, action: NOTIFY_ACTION, ntfType: NOTIFY_TYPE, ntfMessage: String) =
        sendNotify(ntfFrom, action, ntfType, ntfMessage)

    fun trackIap(trackingIAP: TrackingIAP, id: Int? = null, segmentUser: String? = null) = sendIap(trackingIAP, id, segmentUser)

    fun logOpenApp(openTime: Int, loadHomeDone: StatusType, waitingTime: Long?) = sendOpenApp(openTime, loadHomeDone, waitingTime)

    fun logHomepageDisplay(firstDisplay: HomepageDisplay?, secondDisplay: HomepageDisplay?, retryHome: RetryHomepageType) =
        sendHomepage(firstDisplay, secondDisplay, retryHome)

    fun trackCountry(countryType: COUNTRY_TYPE, statusType: StatusType, waitingTime: Long?) =
        sendLoadCountry(countryType, statusType, waitingTime)

    fun trackConfigFrom(configFrom: ConfigFrom, done: Boolean, waitingTime: Long) = sendLoadConfig(configFrom, done, waitingTime)

    fun trackContentGroup(contentGroup: ContentGroupType) = setContentGroup(contentGroup)

    fun logContentGroup(contentGroup: ContentGroupType) = setContentGroup(contentGroup)

    /** An API call: its name, url, outcome and the time it started (the event carries the wait). */
    fun track(eventName: String, url: HttpUrl, loadApiSuccess: Boolean?, startTime: Long?) =
        sendLoadApi(eventName, url, loadApiSuccess, startTime)

    fun sendRewarded(
        adType: AdsType,
        reward: TrackingReward?,
        loadReward: StatusType? = null,
        showReward: StatusType? = null,
        codeStatus: Int? = null,
        rewardTime: Int? = null,
        statusBilling: StatusType? = null
    ) = sendRewardAd(adType, reward, loadReward, showReward, codeStatus, rewardTime, statusBilling)

    /** Ad load outcome; dropped while the config turns ad events off. */
    fun logAdEvent(
        adUnit: String,
        contentType: ContentType,
        adType: AdsType,
        status: StatusType,
        errorCode: Int?,
        requestAd: StatusType?
    ) {
        if (!recordEventAds) return
        sendLoadAds(adUnit, contentType, adType, status, errorCode, requestAd)
    }

    /** An ad shown (or not) in a list: its load and show outcome and whether ads may be requested. */
    fun logAdEvent(adType: AdsType, adUnit: String, isLoadAd: StatusType, showStatus: StatusType, consentStatus: StatusType?) =
        sendAdsShow(adType, adUnit, isLoadAd, showStatus, requestAd = consentStatus)

    /** Account deletion outcome, with whether the account was VIP. */
    fun trackStatus(statusType: StatusType, accountVipType: StatusType) = sendDeleteAccount(statusType, accountVipType)

    fun <B : BaseBuilder<B>, E : BaseEvent<B>> logEvent(eventName: String, event: E) = sendEvent(eventName, event)

    fun setCity(city: String?) {
        if (!city.isNullOrEmpty()) TrackingManager.getInstance().setCity(city)
    }

    fun trackCity(city: String?) = setCity(city)

    fun setRecordEventAds(record: Boolean) {
        recordEventAds = record
    }

    fun setRecordAdsImpression(record: Boolean) {
        recordAdsImpression = record
    }

    fun isRecordAdsImpression(): Boolean = recordAdsImpression
}
