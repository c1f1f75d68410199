/*
 * Wraps one Google Mobile Ads rewarded video ad per instance, together with the reward tracking
 * record that the rest of the ads code reads through AdManager.getOrCreateRewardedAdManager.
 * preload skips the request when an ad is held or AdManager's shared loading flag is set, while
 * loadAd always requests. Both load callbacks store the ad, notify the listener and report OK or
 * NOK tracking. showVideo shows a held ad with fullScreenCallback attached, and it falls back to
 * ApplovinAdManager.showRewarded when no ad is held or the show throws ClassCastException.
 * Dismissal or a failure to show sends the record through recordRewardEvent, and the functions at
 * the end expose the same state with method syntax.
 */
package ads

import logging.Logger
import androidx.appcompat.app.AppCompatActivity
import app.audio.RingtonePlayer
import app.settings.AppSettings
import app.util.AppUtils
import billing2.BillingManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.ui.dialog.AdsLoadingDialog
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.PopUpReward
import com.tp.tracking.event.StatusType
import com.tp.tracking.model.TrackingInviteRewardVip
import com.tp.tracking.model.TrackingReward

class RewardedVideoManager {
    /**
     * The held ad, from whose nullness both isAdLoaded and isAppLovin are derived. clearAd empties
     * it once the ad is shown or has failed to show.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * The setter is renamed on the JVM so that it does not clash with setListener below.
     */
    @set:JvmName("setListenerValue")
    var listener: RewardedAdCallback? = null
    /**
     * A three-state reward result. It is null before any showing (see initTracking), false once an
     * ad is on screen, and true once a reward is granted. RewardedInterstitialManager also writes
     * it.
     */
    var rewardGiven: Boolean? = null
    /**
     * Becomes true on the first successful load and is never reset in this class. As a result, the
     * setRewardedLoading(false) reset in loadAd and preload happens only before the first ad
     * arrives.
     */
    private var adLoaded = false
    var isLoading: Boolean = false
    /**
     * The renamed JVM getter avoids a clash with getTrackingReward().
     */
    @get:JvmName("trackingRewardValue")
    val trackingReward = TrackingReward()
    val inviteTracking = TrackingInviteRewardVip()
    private val adUnitId: String

    init {
        // The unit id is read once at construction and stays fixed for the instance's lifetime.
        adUnitId = AdManager.getRewardedVideoId()
    }

    private val userEarnedListener: OnUserEarnedRewardListener =
        OnUserEarnedRewardListener { rewardItem: RewardItem -> this.onRewardEarned(rewardItem) }

    val isAdLoaded: Boolean
        get() = rewardedAd != null

    /**
     * Nothing happens without a listener: rewardGiven is not set and the tracking is not approved.
     * The tracking written belongs to the instance from getOrCreateRewardedAdManager, which may be
     * this same object.
     */
    private fun onRewardEarned(rewardItem: RewardItem) {
        listener?.let {
            rewardGiven = true
            it.onUserEarnedReward(rewardItem)
            AdManager.getOrCreateRewardedAdManager().trackingReward.approve = StatusType.OK
            AdManager.getOrCreateRewardedAdManager().trackingReward.status = StatusType.OK
        }
    }

    /**
     * Revenue arrives in micros, so dividing by 1E6 gives currency units. For example, 250000
     * micros becomes 0.25 in adValue.currencyCode.
     */
    private fun onPaidEvent(adValue: AdValue) {
        AppSettings.getInstance().trackTroasRevenue(

            adValue.valueMicros / 1E6,
            adValue.currencyCode

        )
    }

    /**
     * Unlike preload, this requests an ad even when one is held or a load is pending. onLoaded and
     * onFailed run only while AdsLoadingDialog is showing.
     */
    fun loadAd(onLoaded: (() -> Unit)?, onFailed: (() -> Unit)?) {
        if (BillingManager.isInitialized() && BillingManager.getInstance().isSubscribed()) return
        if (!MainApplication.getInstance().googleConsentManager.canRequestAds()) return

        if (!adLoaded) {
            AdManager.setRewardedLoading(false)
        }

        // The unit id is stamped on the tracking record before each request, so later events name
        // it.
        trackingReward.adUnit = adUnitId
        AdManager.setRewardedLoading(true)
        RewardedAd.load(
            MainApplication.getInstance(),
            adUnitId,
            AdManager.buildAdRequest(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rwdAd: RewardedAd) {
                    super.onAdLoaded(rwdAd)
                    Logger.info(">>>>>>RewardAdMode onRewardedAdLoaded")
                    adLoaded = true
                    rewardedAd = rwdAd
                    AdManager.setRewardedLoading(false)
                    AdManager.loadSplashInterstitial()
                    if (AdsLoadingDialog.isShowing()) {
                        onLoaded?.invoke()
                    }
                    listener?.onRewardedAdLoaded()
                    AppUtils.trackAds(AdsType.REWARDED, adUnitId, StatusType.OK)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    AdManager.setRewardedLoading(false)
                    rewardedAd = null
                    Logger.info("Rewarded onAdFailedToLoad ")
                    AdManager.retryRewardedOrSplash()
                    if (AdsLoadingDialog.isShowing()) {
                        onFailed?.invoke()
                    }
                    AppUtils.trackAds(AdsType.REWARDED, adUnitId, StatusType.NOK)
                }
            })
    }

    /**
     * Sends one reward event that includes the consent state as OK or NOK. Nothing is sent until a
     * popup is set on trackingReward, and for the DOWNLOAD_VIP popup an event is sent only while
     * the invite reward count is nonzero. These checks read this instance's trackingReward, not
     * rwdTracking.
     */
    fun recordRewardEvent(
        rwdTracking: TrackingReward = trackingReward,
        adsType: AdsType = AdsType.REWARDED,
        isLoad: StatusType,
        isShow: StatusType,
        integer: Int? = null
    ) {
        try {
            if (trackingReward.inPopup == null) return
            if (trackingReward.inPopup == PopUpReward.DOWNLOAD_VIP) {
                if (AdManager.getInviteRewardCount() == 0) return
            }
            MainApplication.getInstance().eventTrackingManager.sendRewardAd(
                adsType,
                rwdTracking,
                isLoad, isShow, integer,
                AdManager.getInviteRewardCount(),
                if (MainApplication.getInstance().googleConsentManager.canRequestAds()) StatusType.OK else StatusType.NOK
            )
            // Sets the unit id on this instance's record again after sending.
            trackingReward.adUnit = adUnitId
        } catch (e: NullPointerException) {
            Logger.info("Error recordRewardAd")
        }
    }

    /**
     * Returns false at once when isRewardAdsLimitReached() is false. Otherwise it returns true for
     * a shown AdMob ad or the result of the AppLovin fallback, and app-open ads are turned off
     * before either path.
     */
    fun showVideo(activity: AppCompatActivity, ringtonePlayer: RingtonePlayer): Boolean {
        if (!AppSettings.getInstance().isRewardAdsLimitReached()) return false
        AppSettings.getInstance().setShowAppOpenAds(false)
        if (isAdLoaded) {
            try {
                ringtonePlayer.setResumeOnLoad(true)
                AdManager.setLoaded(true)
                AdManager.setShowCount(1)
                // The !! calls rely on the isAdLoaded check above.
                rewardedAd!!.show(activity, userEarnedListener)
                rewardedAd!!.onPaidEventListener = OnPaidEventListener { adValue ->
                    onPaidEvent(adValue)
                }
                rewardedAd!!.fullScreenContentCallback = fullScreenCallback
                AdManager.setRewardRetryCount(0)
                return true
            } catch (e: ClassCastException) {
                Logger.error(e, "showVideo Error cast to Activity")
                // Copies the popup from the shared instance's record so that this record's event
                // names it. When this object is the shared instance, the assignment changes
                // nothing.
                trackingReward.inPopup =
                    AdManager.getOrCreateRewardedAdManager().trackingReward.inPopup
                if (trackingReward.inPopup != PopUpReward.DOWNLOAD_VIP) {
                    trackingReward.status = StatusType.NOK
                    recordRewardEvent(isLoad = StatusType.NOK, isShow = StatusType.NOK)
                }
                return ApplovinAdManager.showRewarded()
            }
        } else {
            // With no AdMob ad held, a preload starts for next time, followed by the same NOK
            // tracking and AppLovin fallback as the catch branch.
            preload()
            trackingReward.inPopup =
                AdManager.getOrCreateRewardedAdManager().trackingReward.inPopup
            if (trackingReward.inPopup != PopUpReward.DOWNLOAD_VIP) {
                trackingReward.status = StatusType.NOK
                recordRewardEvent(isLoad = StatusType.NOK, isShow = StatusType.NOK)
            }
            return ApplovinAdManager.showRewarded()
        }
    }

    /**
     * Attached in showVideo, this drives tracking and reloading for each shown AdMob ad.
     */
    private val fullScreenCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            AdManager.setLoaded(false)
            Logger.info(">>>>>>RewardedVideoManager onAdDismissedFullScreenContent")
            // When AdManager.isConsentShown() is true, no event is recorded for this dismissal.
            if (AdManager.isConsentShown()) return
            recordRewardEvent(isLoad = StatusType.OK, isShow = StatusType.OK)
        }

        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
            super.onAdFailedToShowFullScreenContent(p0)
            Logger.info(">>>>>>RewardedVideoManager onAdFailedToShowFullScreenContent")
            // The listener learns the ad loaded but could not show, the AppLovin ad is tried, and
            // the error code goes into the NOK event.
            listener?.onRewardedAdLoadSuccessShowFail()
            ApplovinAdManager.showRewarded()
            clearAd()
            AdManager.retryRewardedOrSplash()
            AdManager.getOrCreateRewardedAdManager().trackingReward.status = StatusType.NOK
            recordRewardEvent(
                isLoad = StatusType.OK, isShow = StatusType.NOK, integer = p0.code
            )
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // Reset at show time so that a reward from an earlier showing cannot count for this
            // one.
            rewardGiven = false
            Logger.info(">>>>>>RewardedVideoManager onAdShowedFullScreenContent")
            // AdColony and AppLovin mediated ads move the show counter from 2 to 3
            if (rewardedAd!!.responseInfo.mediationAdapterClassName
                    .equals("com.google.ads.mediation.adcolony.AdColonyMediationAdapter")
                || rewardedAd!!.responseInfo.mediationAdapterClassName
                    .equals("com.google.ads.mediation.applovin.AppLovinMediationAdapter")
            ) {
                if (AdManager.getShowCount() == 2) {
                    AdManager.setShowCount(3)
                }
            }
            // The held reference is dropped only after the adapter check has read it, because
            // dropping it earlier would make the !! above throw.
            clearAd()
            preload()
        }
    }

    /**
     * Requests an ad only when none is held and AdManager's loading flag is clear, so repeated
     * calls while a load is pending do nothing. Its callbacks take no caller lambdas, and on
     * success they call AdManager.nextAppOpenAdManager.
     */
    fun preload() {
        if (BillingManager.isInitialized() && BillingManager.getInstance().isSubscribed()) return
        if (!MainApplication.getInstance().googleConsentManager.canRequestAds()) return

        if (!adLoaded) {
            AdManager.setRewardedLoading(false)
        }
        if (!isAdLoaded) {
            if (!AdManager.isRewardedLoading()) {
                trackingReward.adUnit = adUnitId
                AdManager.setRewardedLoading(true)
                RewardedAd.load(
                    MainApplication.getInstance(),
                    adUnitId,
                    AdManager.buildAdRequest(),
                    object : RewardedAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            super.onAdFailedToLoad(adError)
                            AdManager.setRewardedLoading(false)

                            rewardedAd = null
                            Logger.info("RewardAdMode onAdFailedToLoad ")
                            AdManager.retryRewardedOrSplash()
                            AppUtils.trackAds(AdsType.REWARDED, adUnitId, StatusType.NOK)
                        }

                        override fun onAdLoaded(rwdAd: RewardedAd) {
                            super.onAdLoaded(rwdAd)
                            adLoaded = true
                            rewardedAd = rwdAd
                            Logger.info(">>>>>>RewardAdMode onRewardedAdLoaded")
                            AdManager.setRewardedLoading(false)
                            AdManager.nextAppOpenAdManager()
                            listener?.let {
                                it.onRewardedAdLoaded()
                            }
                            AppUtils.trackAds(AdsType.REWARDED, adUnitId, StatusType.OK)
                        }
                    })
            }
        }

    }

    fun trackInviteRewardedAd() {
        try {
            // Sends only when isShowDialogRewardContentVipHome() is true. A NullPointerException
            // is logged and swallowed.
            if (!AppSettings.getInstance().isShowDialogRewardContentVipHome()) return
            MainApplication.getInstance().eventTrackingManager.sendInviteRewardVip(
                inviteTracking
            )
        } catch (e: NullPointerException) {
            Logger.info("Error trackingInviteRewardedAd")
        }
    }

    fun clearAd() {
        rewardedAd = null
    }

    // Members in the form the detail screen calls them.

    private var rewardShowing = false

    fun setListener(callback: RewardedAdCallback?) { listener = callback }

    fun getTrackingReward(): TrackingReward = trackingReward

    fun getTrackingInviteRewardVip(): TrackingInviteRewardVip = inviteTracking

    fun getRewardResult(): Boolean? = rewardGiven

    fun setRewardResult(result: Boolean?) { rewardGiven = result }

    fun setRewardShowing(showing: Boolean) { rewardShowing = showing }

    fun isRewardShowing(): Boolean = rewardShowing

    /** No AdMob ad is held, so a reward shown now comes from the AppLovin fallback. */
    fun isAppLovin(): Boolean = rewardedAd == null

    /** Starts a fresh reward record for a new detail screen. */
    fun initTracking() {
        // Every status starts as NOK, so a screen left before the ad finishes reports failure. A
        // null inPopup keeps recordRewardEvent silent until a popup is chosen.
        trackingReward.status = StatusType.NOK
        trackingReward.approve = StatusType.NOK
        trackingReward.unlock = StatusType.NOK
        trackingReward.inPopup = null
        trackingReward.adUnit = adUnitId
        // null means no ad has been shown yet, which is distinct from false (shown, no reward).
        rewardGiven = null
        rewardShowing = false
    }

    /**
     * Alias for recordRewardEvent that passes status as isLoad and isInter as isShow, with no
     * error code.
     */
    fun logTracking(
        rwdTracking: TrackingReward = trackingReward,
        adsType: AdsType = AdsType.REWARDED,
        status: StatusType,
        isInter: StatusType
    ) = recordRewardEvent(rwdTracking, adsType, status, isInter)

    fun logInviteRewardVip() = trackInviteRewardedAd()
}
