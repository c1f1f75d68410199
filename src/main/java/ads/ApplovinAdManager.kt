/*
 * Loads and shows AppLovin MAX banner, interstitial and rewarded ads through one shared object
 * that holds the current Activity weakly. setActivity must run first: without a live Activity the
 * interstitial and rewarded loaders return at once, and the banner view is built with a null
 * Activity. preloadAds starts the full-screen loads, and their listener callbacks keep the loading
 * flags, ready flags and ad references in step. showInterstitial and showRewarded act only when
 * the SDK reports the ad ready and onAdLoaded has set the matching flag. The callbacks also report
 * tracking events, update SessionManager and set the app-open-ads setting to false.
 */
package ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import app.util.AppUtils2
import app.iap.ViewUtils
import logging.Logger
import app.session.SessionManager
import app.settings.AppSettings
import app.state.PinHolder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdkUtils
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType
import com.tp.tracking.model.TrackingReward

import java.io.IOException
import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

object ApplovinAdManager {

    /**
     * These unit ids are read from AdManager.instance once, when this object is first used, so
     * later changes there are not picked up.
     */
    val interstitialUnitId = AdManager.instance.applovinInterId
    val rewardedUnitId = AdManager.instance.applovinRewardedId
    private val bannerUnitId = AdManager.instance.applovinBannerId

    /**
     * Null means there is no usable ad. Each field is cleared on load failure, on display failure
     * and after showing or rewarding, which lets preloadAds start a new load.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    private var rewardedAd: MaxRewardedAd? = null

    /**
     * Each flag stops a second load from starting while one is in flight. onAdLoaded and
     * onAdLoadFailed clear it.
     */
    private var interstitialLoading = false
    private var rewardedLoading = false

    /**
     * A weak reference, so this singleton does not keep a finished Activity alive. Once the
     * Activity is collected, the loaders stop doing anything.
     */
    private var activityRef: WeakReference<Activity>? = null
    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }


    /**
     * Returns the new view straight away, but it joins the layout only in onAdLoaded. The callback
     * runs only after a successful load. Null is returned only when an IOException is caught; any
     * other exception reaches the caller.
     */
    fun loadBanner(layout: RelativeLayout, callback: (() -> Unit)?): MaxAdView? {
        try {
            Logger.info("loadBannerApplovin")
            val view = MaxAdView(bannerUnitId, activityRef?.get())
            // The width is fixed at 400 dp for the adaptive request. The height comes from the
            // adaptive banner size and is converted to pixels, so a 50 dp height at density 2.0
            // becomes 100 px.
            val widthDp = 400
            val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activityRef?.get()).height
            val heightPx =
                AppLovinSdkUtils.dpToPx(activityRef?.get(), heightDp)
            view.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                heightPx
            )
            view.setExtraParameter("adaptive_banner", "true")
            view.setLocalExtraParameter(
                "adaptive_banner_width",
                widthDp
            )
            view.adFormat.getAdaptiveSize(widthDp, activityRef?.get()).height
            view.setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd?) {
                    Logger.info("onAdLoadedBannerApplovin")
                    // Clearing first keeps a single banner in the layout when another banner is
                    // loaded into the same layout. A replaced banner is destroyed as it leaves.
                    for (i in 0 until layout.childCount) {
                        val child = layout.getChildAt(i)
                        if (child is MaxAdView && child !== view) child.destroy()
                    }
                    // This also removes any child of the layout that is not an ad view.
                    layout.removeAllViews()
                    layout.addView(view)
                    layout.visibility = View.VISIBLE
                    callback?.invoke()
                    AppUtils2.trackAdEvent(
                        AdsType.BANNER_APPLOVIN,
                        bannerUnitId,
                        StatusType.OK
                    )
                }
                override fun onAdDisplayed(ad: MaxAd?) {
                    Logger.info("onAdDisplayedBannerApplovin")
                    // The app-open-ads setting is set to false here and on the other display, hide
                    // and show paths below. Nothing in this object sets it back to true.
                    AppSettings.getInstance().setShowAppOpenAds(false)
                    MainApplication.instance.eventTrackingManager.sendAdsShow(
                        AdsType.BANNER_APPLOVIN,
                        bannerUnitId,
                        StatusType.OK,
                        StatusType.OK,
                        requestAd = if (MainApplication.instance.googleConsentManager.hasConsent())
                            StatusType.OK
                        else
                            StatusType.NOK
                    )

                }
                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    // After a failed load the layout is hidden and this view is destroyed, even
                    // though the caller still holds the view returned earlier.
                    ViewUtils.hide(layout)
                    view.destroy()
                    AppUtils2.trackAdEvent(
                        AdsType.BANNER_APPLOVIN,
                        bannerUnitId,
                        StatusType.NOK
                    )
                }
                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    // A display failure only hides the layout. The view is not destroyed.
                    ViewUtils.hide(layout)
                }
                override fun onAdClicked(ad: MaxAd?) {

                }

                override fun onAdHidden(ad: MaxAd?) {
                    AppSettings.getInstance().setShowAppOpenAds(false)
                }

                override fun onAdExpanded(ad: MaxAd?) {
                }

                override fun onAdCollapsed(ad: MaxAd?) {
                }
            })
            view.loadAd()
            return view
        } catch (e: IOException) {
            Logger.error("loadBannerApplovin Fail: ${e.message}")
           return null
        }
    }


    /**
     * Every call that passes the guards builds a new MaxInterstitialAd and replaces the stored
     * reference.
     */
    private fun loadInterstitial() {
        val activity = activityRef?.get() ?: return
        if (interstitialLoading) return
        interstitialLoading = true
        interstitialAd = MaxInterstitialAd(interstitialUnitId, activity).apply {
            setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd?) {
                    interstitialLoading = false
                    // showInterstitial needs this flag as well as the SDK's isReady.
                    interstitialReady = true
                    AppUtils2.trackAdEvent(
                        AdsType.INTER_APPLOVIN,
                        interstitialUnitId,
                        StatusType.OK
                    )
                    Logger.info(">>>>>>>>>>InterApplovin onAdLoaded")
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    interstitialLoading = false
                    // Dropping the ad makes isInterstitialReady false, so the next preloadAds call
                    // can try again.
                    interstitialAd = null
                    Logger.info(">>>>>>>>>>InterApplovin onAdLoadFailed")
                    AppUtils2.trackAdEvent(
                        AdsType.INTER_APPLOVIN,
                        interstitialUnitId,
                        StatusType.NOK
                    )
                }

                override fun onAdDisplayed(ad: MaxAd?) {
                    AdManager.instance.cachedInterstitialManager?.startCooldown()
                    AppSettings.getInstance().setShowAppOpenAds(false)
                    // The session keeps its showing-ad state true until onAdHidden sets it back to
                    // false.
                    SessionManager.getInstance().setShowingAd(true)

                }

                override fun onAdHidden(ad: MaxAd?) {
                    SessionManager.getInstance().setShowingAd(false)
                    AppSettings.getInstance().setShowAppOpenAds(false)
                    // A PinHolder event is posted both here and on display failure, so subscribers
                    // hear about every attempt whichever way it ends.
                    notifyAdEvent()
                    MainApplication.instance.eventTrackingManager.sendAdsShow(
                        AdsType.INTER_APPLOVIN,
                        interstitialUnitId,
                        StatusType.OK,
                        StatusType.OK,
                        requestAd = if (MainApplication.instance.googleConsentManager.hasConsent())
                            StatusType.OK
                        else
                            StatusType.NOK
                    )
                }

                override fun onAdClicked(ad: MaxAd?) {

                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    notifyAdEvent()
                    interstitialAd = null
                }
            })
        }
        interstitialAd?.loadAd()
    }
    private fun loadRewarded() {
        val activity = activityRef?.get() ?: return
        // The guard is also held while a rewarded ad is on screen, because onAdDisplayed sets the
        // flag again.
        if (rewardedLoading) return
        rewardedLoading = true
        rewardedAd = MaxRewardedAd.getInstance(
            rewardedUnitId, activity)
        rewardedAd?.apply {
            setListener(object : MaxRewardedAdListener {

                override fun onAdLoaded(ad: MaxAd?) {
                    Logger.info(">>>>>>>>>>RewardApplovin onAdLoaded")
                    rewardedLoading = false
                    rewardedReady = true
                    AppUtils2.trackAdEvent(
                        AdsType.REWARDED_APPLOVIN,
                        rewardedUnitId,
                        StatusType.OK
                    )
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    Logger.info(">>>>>>>>>>RewardApplovin onAdLoadFailed")
                    rewardedLoading = false
                    rewardedAd = null
                    AppUtils2.trackAdEvent(
                        AdsType.REWARDED_APPLOVIN,
                        rewardedUnitId,
                        StatusType.NOK
                    )

                }

                override fun onAdDisplayed(ad: MaxAd?) {
                    AppSettings.getInstance().setShowAppOpenAds(false)
                    // While this is true, no new rewarded load can start. onAdHidden clears it.
                    rewardedLoading = true

                }

                override fun onAdHidden(ad: MaxAd?) {
                    rewardedAd = null
                    rewardedLoading = false
                    val trackingReward = TrackingReward()
                    trackingReward.adUnit = rewardedUnitId
                    // The popup flag is copied from the rewarded manager's own tracking record.
                    // The other fields are always OK here.
                    trackingReward.inPopup = AdManager.instance.orCreateRewardedAdManager.trackingReward.inPopup
                    trackingReward.status = StatusType.OK
                    trackingReward.approve = StatusType.OK

                    MainApplication.instance.eventTrackingManager.sendRewarded(
                        AdsType.REWARDED_APPLOVIN,
                        trackingReward,
                        StatusType.OK,
                        StatusType.OK,
                        statusBilling = if (MainApplication.instance.googleConsentManager.hasConsent())
                            StatusType.OK
                        else StatusType.NOK
                    )

                }
                override fun onAdClicked(ad: MaxAd?) {

                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    rewardedAd = null
                }
                override fun onRewardedVideoStarted(ad: MaxAd?) {

                }

                override fun onRewardedVideoCompleted(ad: MaxAd?) {

                }

                override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {

                    rewardedAd = null
                    val adManager = AdManager.instance
                    // Marks the reward as given and calls the manager's listener, if it has one,
                    // with null. Dropping the ad reference lets the next preload fetch a fresh ad.
                    adManager.orCreateRewardedAdManager.rewardGiven = true
                    adManager.orCreateRewardedAdManager.listener?.onUserEarnedReward(null)
                    SessionManager.getInstance().setAdLoaded(true)

                }
            })
            loadAd()
        }
    }

    private var interstitialReady = false
    private var rewardedReady = false

    /**
     * Each load starts only when its manager exists, has no ad of its own and AppLovin has no
     * ready ad. For example, if cachedInterstitialManager is null, no interstitial load is ever
     * started.
     */
    fun preloadAds() {
        val rewardedManager = AdManager.instance.rewardedAdManager
        if (rewardedManager != null && !rewardedManager.isAdLoaded && !isRewardedReady) loadRewarded()
        val manager = AdManager.instance.cachedInterstitialManager
        if (manager != null && !manager.hasInterstitialAd() && !isInterstitialReady) loadInterstitial()

    }

    /**
     * Returns true only when both ready checks pass and showAd does not throw. Any exception is
     * swallowed and the result is false.
     */
    fun showInterstitial(): Boolean {
        var showInter = false
        try {
            if (isInterstitialReady && interstitialReady) {
                Logger.info(">>>>>>>>>>>>>showInterApplovin")
                AppSettings.getInstance().setShowAppOpenAds(false)
                interstitialAd?.showAd()
                // The reference is dropped right after showAd, so isInterstitialReady turns false
                // and the next preloadAds call may start a new load.
                interstitialAd = null
                showInter = true
            }
        } catch (_: Exception) {

        }

        return showInter
    }

    /**
     * Unlike showInterstitial, this keeps the ad reference. onAdHidden, onUserRewarded or
     * onAdDisplayFailed clear it later, and the app-open setting is changed only after showAd
     * returns.
     */
    fun showRewarded(): Boolean {
        var showReward = false
        try {
            if (isRewardedReady && rewardedReady) {
                Logger.info(">>>>>>>>>>>>>showRewardApplovin")
                rewardedAd?.showAd()
                AppSettings.getInstance().setShowAppOpenAds(false)
                showReward = true
            }
        } catch (_: Exception) {
        }
        return showReward
    }


    private fun notifyAdEvent() {
        // The posted PinHolder carries whatever interstitialManager.areAdsEnabled() returns when
        // the event fires.
        val showAds = AdManager.instance.interstitialManager.areAdsEnabled()
        EventBus.getDefault().post(PinHolder(showAds))
    }

    /**
     * False when there is no ad object. Otherwise it follows the SDK's isReady.
     */
    private val isInterstitialReady: Boolean
        get() = interstitialAd?.isReady == true

    val isRewardedReady: Boolean
        get() = rewardedAd?.isReady == true

}
