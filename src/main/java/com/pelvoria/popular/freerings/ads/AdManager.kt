/*
 * Central ad controller: a singleton that reads every ad unit ID from string resources once,
 * builds ad requests, fills native ad views, and limits how often interstitial, rewarded,
 * rewarded-interstitial and app-open ads are loaded, using one retry counter per format. Event
 * methods such as onAdDismissed, resetCounters, loadAppOpenAd and scheduleDelayedReload choose the
 * next format to load. Each checks what is already loaded and how many attempts its counter still
 * allows. The interstitial and rewarded managers are created lazily by getInterstitialManager and
 * getOrCreateRewardedAdManager, cached in fields and dropped by destroyAds. Other screens read and
 * overwrite the flags, counters and content rating through plain getters and setters, so all of
 * this is process-wide shared state. Paid events of native ads are converted from micros and
 * passed to AppSettings revenue tracking.
 */
package com.pelvoria.popular.freerings.ads

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import logging.Logger

import app.audio.RingtonePlayer

import app.settings.AppSettings

import ads.RewardedInterstitialManager
import ads.RewardedVideoManager

import billing2.BillingManager

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication

import java.util.UUID

/**
 * All members live on this single object, so its counters, flags and cached managers are one
 * shared state for the whole process. Its property initializers run on first access of AdManager,
 * and each one reads a string resource through MainApplication.getInstance(), so that instance
 * must exist before any code touches this object.
 */
object AdManager {

    // -----------------------------------------------------------------------
    // Banner ad unit IDs
    // -----------------------------------------------------------------------
    private val admobBannerId   = MainApplication.getInstance().getString(2132017202)
    /**
     * Each resource is read once here; the matching getter further down returns the stored string
     * without reading resources again.
     */
    private val adDetailBannerId = MainApplication.getInstance().getString(2132017206)
    private val abDetailBannerId = MainApplication.getInstance().getString(2132017199)
    private val alDetailBannerId = MainApplication.getInstance().getString(2132017212)
    private val odAdReqBannerId  = MainApplication.getInstance().getString(2132017221)
    private val categoryBannerId = MainApplication.getInstance().getString(2132017204)
    private val policyBannerId   = MainApplication.getInstance().getString(2132017220)
    // -----------------------------------------------------------------------
    // Native ad unit IDs
    // -----------------------------------------------------------------------
    @get:JvmName("admobNativeIdValue") val admobNativeId       = MainApplication.getInstance().getString(2132017218)
    /**
     * The JvmName on a public property renames its generated Java getter; without it, the property
     * getter getNativeCategoryId() would clash on the JVM with the explicit getNativeCategoryId()
     * function further down.
     */
    @get:JvmName("nativeCategoryIdValue") val nativeCategoryId    = MainApplication.getInstance().getString(2132017216)
    @get:JvmName("nativeAgeIdValue") val nativeAgeId         = MainApplication.getInstance().getString(2132017215)
    @get:JvmName("nativeWelcomeBackIdValue") val nativeWelcomeBackId = MainApplication.getInstance().getString(2132017219)
    @get:JvmName("detailNativeIdValue") val detailNativeId      = MainApplication.getInstance().getString(2132017208)
    private val nativeDownloadId    = MainApplication.getInstance().getString(2132017217)
    // -----------------------------------------------------------------------
    // Interstitial ad unit IDs
    // -----------------------------------------------------------------------
    private val admobInterId   = MainApplication.getInstance().getString(2132017209)
    private val interSplashId  = MainApplication.getInstance().getString(2132017211)

    // -----------------------------------------------------------------------
    // Rewarded video ad unit IDs
    // -----------------------------------------------------------------------
    private val rewardedVideoId    = MainApplication.getInstance().getString(2132017224)
    private val interstitialUnitId = MainApplication.getInstance().getString(2132017223)

    // -----------------------------------------------------------------------
    // App-open ad unit IDs
    // -----------------------------------------------------------------------
    private val appOpenAdId     = MainApplication.getInstance().getString(2132017200)
    private val appOpenSplashId = MainApplication.getInstance().getString(2132017201)

    // -----------------------------------------------------------------------
    // AppLovin ad unit IDs
    // -----------------------------------------------------------------------
    @get:JvmName("applovinInterIdValue") val applovinInterId    = MainApplication.getInstance().getString(2132017297)
    @get:JvmName("applovinRewardedIdValue") val applovinRewardedId = MainApplication.getInstance().getString(2132017301)
    @get:JvmName("applovinBannerIdValue") val applovinBannerId   = MainApplication.getInstance().getString(2132017294)
    private val applovinNativeId   = MainApplication.getInstance().getString(2132017300)

    // -----------------------------------------------------------------------
    // Shared state
    // -----------------------------------------------------------------------
    @get:JvmName("rewardedAdManagerValue")
    var rewardedAdManager:    RewardedVideoManager?   = null
        /**
         * Only this object replaces the rewarded manager: getOrCreateRewardedAdManager fills it
         * and destroyAds clears it, while outside callers can only read it.
         */
        private set
    /**
     * Stays null until getInterstitialManager is first called; retryInterstitial,
     * isInterstitialReady and showInterstitial treat null as no interstitial work yet rather than
     * creating the manager.
     */
    private var interstitialAdManager: InterstitialAdManager? = null

    /**
     * These flags are written from outside through their setters and only read here;
     * interstitialLoading and rewardedLoading block new load attempts while a load is reported as
     * running.
     */
    private var loaded            = false
    /**
     * Starts true and only onScheduledRetry sets it false; after that, scheduleDelayedReload posts
     * nothing more.
     */
    private var adsEnabled        = true
    /**
     * retryCount caps interstitial refreshes at 2, rewardRetryCount caps rewarded preloads at 3
     * and splashRetryCount caps rewarded-interstitial loads at 3; a cycle ends when a reset path
     * sets the counter back to 0.
     */
    private var retryCount        = 0
    private var rewardRetryCount  = 0
    private var splashRetryCount  = 0
    /**
     * loadAppOpenAd fetches while this is 0, 1 or 2; nextAppOpenAdManager also increments it.
     */
    private var appOpenCount      = 0
    private var interstitialLoading = false
    private var rewardedLoading   = false
    private var nativeLoading     = false
    /**
     * Changes only through setShowCount; hasReachedShowLimit compares it with 3.
     */
    private var showCount         = 0
    private var consentShown      = false
    /**
     * Starts at 1, so shouldShowInviteReward is already true when the configured threshold is 1 or
     * less.
     */
    private var inviteRewardCount = 1

    /**
     * Created by the first scheduleDelayedReload with the no-argument Handler constructor, so it
     * binds to the looper of that calling thread, which must have a Looper.
     */
    private var retryHandler: Handler? = null

    /**
     * Empty means no app-level rating; buildAdRequest sends it only while adult content is
     * allowed.
     */
    private var contentRating = ""

    // -----------------------------------------------------------------------
    // Native ad helpers
    // -----------------------------------------------------------------------

    private fun fillNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Expects bindNativeAdView to have assigned the asset views already: the headline,
        // call-to-action, icon, star-rating and advertiser views are dereferenced with !! or hard
        // casts and throw if missing. With no R.id.ad_media child, the method stops before
        // touching any asset and leaves the view unfilled.
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView
        if (mediaView == null) return
        (adView.headlineView as TextView).text = nativeAd.headline
        // Every optional asset follows the same rule: a null value hides its view with GONE, and a
        // present value fills the view and makes it VISIBLE, so a reused view does not show an
        // asset from an earlier ad.
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.GONE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }
        val iconAd = nativeAd.icon
        if (iconAd == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(iconAd.drawable)
            (adView.iconView as ImageView).visibility = View.VISIBLE
        }

        val rating = nativeAd.starRating
        if (rating == null) {
            adView.starRatingView!!.visibility = View.GONE
        } else {
            (adView.starRatingView as RatingBar).rating = rating.toFloat()
            (adView.starRatingView as RatingBar).visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.GONE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            (adView.advertiserView as TextView).visibility = View.VISIBLE
        }
        // setNativeAd comes after all asset views are assigned and filled, so the SDK registers
        // the finished layout with this ad.
        adView.setNativeAd(nativeAd)
        // An ad without media content gets the non-video height.
        val vc = nativeAd.mediaContent?.videoController
        // minimumHeight is in pixels: 120 for video content, which also gets a lifecycle callback,
        // and 100 otherwise.
        if (vc != null && vc.hasVideoContent()) {
            adView.mediaView!!.minimumHeight = 120
            vc.setVideoLifecycleCallbacks(AdVideoCallback())
        } else {
            adView.mediaView!!.minimumHeight = 100
        }
    }

    /**
     * Only assigns the asset views by ID and fills nothing; it must run before bindNativeAd, whose
     * !! accesses need these views. With no ad_media child, it returns early and leaves the other
     * asset views unassigned.
     */
    @JvmStatic
    fun bindNativeAdView(adView: NativeAdView) {
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView
        if (mediaView == null) return
        adView.headlineView = adView.findViewById<View>(R.id.ad_headline)
        adView.callToActionView = adView.findViewById<View>(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById<View>(R.id.ad_app_icon)
        adView.starRatingView = adView.findViewById<View>(R.id.ad_stars)
        adView.advertiserView = adView.findViewById<View>(R.id.tvAdLabel)
    }

    /**
     * Looks up every asset view itself, also fills the body, and uses safe calls and as? casts so
     * that a layout missing an optional view is tolerated; the headline is still cast hard. A null
     * nativeAd returns once the media view is assigned and does not invoke showMediaView.
     * Otherwise showMediaView runs last, after the ad is attached, and paid events go to
     * trackAdRevenue.
     */
    @JvmStatic
    fun populateNativeAd(
        nativeAd: NativeAd?,
        adView: NativeAdView,
        showMediaView: (() -> Unit)?
    ) {
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView
        if (nativeAd == null) return

        nativeAd.setOnPaidEventListener { adValue -> trackAdRevenue(adValue) }

        adView.headlineView      = adView.findViewById<View>(R.id.ad_headline)
        adView.bodyView          = adView.findViewById<View>(R.id.ad_body)
        adView.callToActionView  = adView.findViewById<View>(R.id.ad_call_to_action)
        adView.iconView          = adView.findViewById<View>(R.id.ad_app_icon)
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as? TextView)?.text   = nativeAd.body
        adView.starRatingView    = adView.findViewById<View>(R.id.ad_stars)
        adView.advertiserView    = adView.findViewById<View>(R.id.tvAdLabel)
        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.GONE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as? TextView)?.text = nativeAd.callToAction
        }
        val icon = nativeAd.icon
        if (icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as? ImageView)?.setImageDrawable(icon.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }
        val rating = nativeAd.starRating
        if (rating == null) {
            adView.starRatingView?.visibility = View.GONE
        } else {
            (adView.starRatingView as? RatingBar)?.rating = rating.toFloat()
            adView.starRatingView?.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView?.visibility = View.GONE
        } else {
            (adView.advertiserView as? TextView)?.text = nativeAd.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
        // Unlike fillNativeAdView, a missing media view does not stop filling; only the minimum
        // height is skipped.
        val vc = nativeAd.mediaContent?.videoController
        if (vc != null && vc.hasVideoContent()) {
            mediaView?.minimumHeight = 120
            vc.setVideoLifecycleCallbacks(AdVideoEndCallback())
        } else {
            mediaView?.minimumHeight = 100
        }
        showMediaView?.invoke()
    }

    /**
     * Registers paid-event tracking, then fills the view; the asset views must already be assigned
     * by bindNativeAdView.
     */
    @JvmStatic
    fun bindNativeAd(nativeAd: NativeAd, adView: NativeAdView) {
        nativeAd.setOnPaidEventListener { adValue -> trackAdValue(adValue) }
        fillNativeAdView(nativeAd, adView)
    }

    /** Builds an ad request with the content rating and optional collapsible banner extras. */
    fun buildAdRequest(collapsible: Boolean = false, newCollapsibleRequest: Boolean = false): AdManagerAdRequest {
        // Rating precedence: while AppSettings forbids adult content, the cap is always PG
        // regardless of contentRating. Otherwise contentRating is sent only if non-empty, and an
        // empty value adds no rating key at all.
        val extras = Bundle()
        if (!AppSettings.getInstance().isAdultContentAllowed()) {
            extras.putString("max_ad_content_rating", "PG")
        } else if (contentRating.isNotEmpty()) {
            extras.putString("max_ad_content_rating", contentRating)
        }
        // The request ID needs collapsible as well, and a new random UUID is made on every call.
        // Example: (true, true) sends collapsible=bottom plus a new ID, while (false, true) sends
        // only the rating.
        if (collapsible) {
            extras.putString("collapsible", "bottom")
            if (newCollapsibleRequest) {
                extras.putString("collapsible_request_id", UUID.randomUUID().toString())
            }
        }
        val request = AdManagerAdRequest.Builder()
        // The extras are attached under the AdMobAdapter class, so only that adapter receives
        // them.
        request.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        return request.build()
    }

    // -----------------------------------------------------------------------
    // Ad load helpers
    // -----------------------------------------------------------------------

    @JvmStatic
    fun loadRewardedAd() {
        // Three checks guard a preload: fewer than 3 attempts so far, no rewarded ad held, and no
        // load reported through setRewardedLoading. Example: after three attempts,
        // rewardRetryCount is 3 and calls do nothing until onAdDismissed, initBanner,
        // resetCounters or setRewardRetryCount lowers it. The check itself creates the rewarded
        // manager if needed.
        if (rewardRetryCount < 3 && !getOrCreateRewardedAdManager().isAdLoaded && !rewardedLoading) {
            rewardRetryCount++
            getOrCreateRewardedAdManager().preload()
        }
    }

    @JvmStatic
    fun loadSplashInterstitial() {
        // Uses the same 3-attempt cap for the rewarded-interstitial ad but has no loading flag;
        // only an already loaded ad skips the call.
        if (splashRetryCount < 3 && !RewardedInterstitialManager.isAdLoaded()) {
            splashRetryCount++
            RewardedInterstitialManager.loadAd()
        }
    }

    private fun fetchAppOpenAd() {
        AppOpenAdManager.getInstance().fetchAd()
    }

    // -----------------------------------------------------------------------
    // Ad retry / dismissal logic
    // -----------------------------------------------------------------------

    @JvmStatic
    fun retryAd() {
        // The first two calls go to the interstitial, and once retryCount reaches 2 the call falls
        // through to the rewarded ad. retryInterstitial does nothing without a cached manager or
        // while a load runs, and retryCount then stays below 2.
        if (retryCount < 2) {
            retryInterstitial()
        } else {
            loadRewardedAd()
        }
    }

    /**
     * Once rewarded attempts are used up, the splash counter is reset to 0, so
     * loadSplashInterstitial gets a fresh set of 3 attempts.
     */
    fun retryRewardedOrSplash() {
        if (rewardRetryCount < 3) {
            loadRewardedAd()
        } else {
            splashRetryCount = 0
            loadSplashInterstitial()
        }
    }

    /**
     * Delegates to the interstitial manager's splash display and creates that manager if needed;
     * showSplashAd defines what the two Boolean values of the callback mean.
     */
    @JvmStatic
    fun loadInterstitialWithCallback(activity: Activity, callback: ((Boolean, Boolean) -> Unit)?) {
        getInterstitialManager().showSplashAd(activity, callback)
    }

    /**
     * Returns false for subscribers and whenever no rewarded manager exists yet; it never creates
     * one, so loadRewardedAd or getOrCreateRewardedAdManager must have run first.
     */
    @JvmStatic
    fun showRewardedAd(activity: AppCompatActivity, player: RingtonePlayer): Boolean {
        if (!BillingManager.getInstance().isSubscribed) {
            val ra = rewardedAdManager
            return ra?.showVideo(activity, player) ?: false
        }
        return false
    }

    /**
     * Refills one format after a full-screen ad closes, checked in order: interstitial, then
     * rewarded, then rewarded interstitial, and only the first missing one per call. The rewarded
     * branch resets its counter and preloads directly, without the loading-flag check of
     * loadRewardedAd.
     */
    fun onAdDismissed() {
        when {
            !isInterstitialReady() -> {
                resetCounters()
            }
            !getOrCreateRewardedAdManager().isAdLoaded -> {
                rewardRetryCount = 0
                getOrCreateRewardedAdManager().preload()
            }
            else -> {
                if (!RewardedInterstitialManager.isAdLoaded()) {
                    splashRetryCount = 0
                    loadSplashInterstitial()
                }
            }
        }
    }

    @JvmStatic
    fun resetCounters() {
        retryCount = 0
        // The rewarded counter is reset only when no rewarded ad is loaded, so a held ad keeps its
        // count.
        if (!getOrCreateRewardedAdManager().isAdLoaded) rewardRetryCount = 0
        // Runs after retryCount is zeroed, so the refresh goes ahead unless the manager is missing
        // or a load is running; the pending delayed retry is then cancelled.
        retryInterstitial()
        retryHandler?.removeCallbacks(retryRunnable)
    }

    @JvmStatic
    fun loadAppOpenAd() {
        // Fetches while appOpenCount is 0, 1 or 2, which gives three fetches, and at 3 or more
        // schedules the delayed reload instead. Example: a count of 2 fetches and becomes 3, so
        // the next call goes to scheduleDelayedReload. Only setAppOpenCount lowers the count
        // again.
        if (appOpenCount <= 2) {
            appOpenCount++
            fetchAppOpenAd()
        } else {
            scheduleDelayedReload()
        }
    }

    @JvmStatic
    fun showAppOpenAd(activity: Activity) {
        AppOpenAdManager.getInstance().showAdIfAvailable(activity)
    }

    fun refreshInterstitial() {
        // Creates the interstitial manager if missing, after which retryInterstitial and
        // isInterstitialReady start acting.
        getInterstitialManager().preloadSplashAd()
    }

    @JvmStatic
    fun loadSplashAd() {
        // Once splash attempts are exhausted, the fallback is an app-open fetch, which is not
        // counted in appOpenCount.
        if (splashRetryCount < 3) {
            loadSplashInterstitial()
        } else {
            fetchAppOpenAd()
        }
    }

    // -----------------------------------------------------------------------
    // Invite-to-reward helpers
    // -----------------------------------------------------------------------

    @JvmStatic
    fun shouldShowInviteReward(): Boolean {
        // Logs the counter and the configured threshold on every call. Example: a count of 1 with
        // a threshold of 2 returns false, and a count of 2 returns true.
        val c = inviteRewardCount
        val settings = AppSettings.getInstance()
        Logger.log("=====> countInviteReward: $c, countShowRewardContentVipConfig: ${settings.countShowRewardContentVipConfig}")
        return inviteRewardCount >= settings.countShowRewardContentVipConfig
    }

    /**
     * Set by callers; the threshold it is compared with is the same one isRewardTargetReached uses
     * for rewardViewCount.
     */
    fun setInviteRewardCount(count: Int) { inviteRewardCount = count }

    // -----------------------------------------------------------------------
    // Adaptive-size helpers
    // -----------------------------------------------------------------------

    /**
     * Returns the orientation-anchored adaptive banner [AdSize] for [activity],
     * sized to the width of [view] or to the screen width if the view is not laid out yet.
     */
    @JvmStatic
    fun getAdaptiveBannerSize(activity: AppCompatActivity, view: View): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = view.width.toFloat()
        // A view that has not been measured reports width 0, so the full screen width in pixels is
        // used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels are converted to dp and truncated. Example: 1080 px at density 2.75 gives 392.7,
        // so 392 is passed, and the SDK returns the anchored banner size for that width in the
        // current orientation.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    // -----------------------------------------------------------------------
    // Native-ad options builder
    // -----------------------------------------------------------------------

    @JvmStatic
    fun createNativeAdOptions(): NativeAdOptions {
        // Video in native ads starts muted; all other native options keep the builder defaults.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        return NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
    }

    // -----------------------------------------------------------------------
    // Global flag helpers
    // -----------------------------------------------------------------------

    @JvmStatic
    fun hasReachedShowLimit() = showCount >= 3

    // -----------------------------------------------------------------------
    // Accessor helpers for callers that need the underlying objects
    // -----------------------------------------------------------------------

    @JvmStatic
    fun nextAppOpenAdManager(): AppOpenAdManager {
        // Counts as an app-open attempt, so these calls use up the same allowance that
        // loadAppOpenAd checks.
        appOpenCount++
        return AppOpenAdManager.getInstance()
    }

    /**
     * Takes the shared InterstitialAdManager instance once and caches it; after destroyAds, the
     * next call fetches it again.
     */
    @JvmStatic
    fun getInterstitialManager(): InterstitialAdManager {
        if (interstitialAdManager == null) {
            interstitialAdManager = InterstitialAdManager.getInstance()
        }
        return interstitialAdManager!!
    }

    /**
     * Returns the cached manager without creating it, so null means it has not been requested
     * since start or since destroyAds.
     */
    @JvmStatic
    fun getCachedInterstitialManager() = interstitialAdManager

    /**
     * With no cached manager, the call creates one through getInterstitialManager, asks it to post
     * its ads status and returns false without showing anything. Only later calls reach
     * requestShowInterstitial with force and reload.
     */
    @JvmStatic
    fun showInterstitial(force: Boolean, reload: Boolean = true, activity: Activity): Boolean {
        return if (interstitialAdManager != null) {
            getInterstitialManager().requestShowInterstitial(force, reload, activity)
        } else {
            getInterstitialManager().postAdsStatus()
            false
        }
    }

    @JvmStatic
    fun isLoaded() = loaded

    @JvmStatic
    fun isNativeLoading() = nativeLoading

    @JvmStatic
    fun isRewardedLoading() = rewardedLoading

    // -----------------------------------------------------------------------
    // Retry helpers
    // -----------------------------------------------------------------------

    fun retryInterstitial() {
        // Never creates the manager. Each refresh counts toward the limit of 2 until a reset.
        if (interstitialAdManager == null) return
        if (retryCount < 2 && !interstitialLoading) {
            retryCount++
            getInterstitialManager().refreshAd()
        }
    }

    /**
     * A missing manager counts as not ready, and checking never creates one.
     */
    private fun isInterstitialReady() =
        interstitialAdManager != null && getInterstitialManager().hasInterstitialAd()

    private fun clearAppOpenAd() {
        AppOpenAdManager.getInstance().removeAppOpenAd()
    }

    fun scheduleDelayedReload() {
        // Posts nothing once adsEnabled is false or while an interstitial is already held.
        if (!adsEnabled || isInterstitialReady()) return
        if (retryHandler == null) retryHandler = Handler()
        // The retry runs after 10000 ms on the handler's looper. Each call posts again, and
        // removeCallbacks in resetCounters and destroyAds removes all pending posts of
        // retryRunnable at once.
        retryHandler?.postDelayed(retryRunnable, 10000L)
    }

    /**
     * A single Runnable instance, so removeCallbacks can match and cancel it.
     */
    private val retryRunnable = Runnable { onScheduledRetry() }

    private fun onScheduledRetry() {
        // Clearing adsEnabled first stops scheduleDelayedReload from posting again, so no new
        // retry is scheduled after this one; the refill chain of onAdDismissed then runs.
        adsEnabled = false
        onAdDismissed()
    }


    fun getOrCreateRewardedAdManager(): RewardedVideoManager {
        // Creates the manager on first use and keeps it; every rewarded load helper calls this, so
        // the manager also appears as a side effect of checking isAdLoaded.
        return rewardedAdManager ?: RewardedVideoManager().also { rewardedAdManager = it }
    }

    // -----------------------------------------------------------------------
    // VideoController callbacks
    // -----------------------------------------------------------------------

    /** Used by [fillNativeAdView] – no-op on video end. */
    private class AdVideoCallback : VideoController.VideoLifecycleCallbacks()

    /** Used by [populateNativeAd] – no-op on video end. */
    private class AdVideoEndCallback : VideoController.VideoLifecycleCallbacks() {
        override fun onVideoEnd() {
            super.onVideoEnd()
        }
    }

    /**
     * Converts micros to currency units before tracking. Example: 2500 micros becomes 0.0025 in
     * adValue.currencyCode. Used for ads filled by populateNativeAd.
     */
    private fun trackAdRevenue(adValue: AdValue) {
        AppSettings.getInstance().trackTroasRevenue(
            (adValue.valueMicros / 1_000_000.0),
            adValue.currencyCode
        )
    }

    /**
     * Applies the same conversion to ads bound through bindNativeAd.
     */
    private fun trackAdValue(adValue: AdValue) {
        AppSettings.getInstance().trackTroasRevenue(
            (adValue.valueMicros / 1_000_000.0),
            adValue.currencyCode
        )
    }

    /**
     * A non-empty value becomes the max_ad_content_rating of later requests, but only while adult
     * content is allowed; requests already built keep their extras.
     */
    fun setContentRating(rating: String) { contentRating = rating }

    /** Returns true if the [nativeAd] was served through the Facebook mediation adapter. */
    fun isFacebookAd(nativeAd: NativeAd?): Boolean {
        // Returns false for a null ad, missing response info or a missing adapter name; otherwise
        // a package-prefix match on the mediation adapter class name decides.
        if (nativeAd == null || nativeAd.responseInfo == null) return false
        val adapterClassName = nativeAd.responseInfo?.mediationAdapterClassName
        return adapterClassName?.startsWith("com.google.ads.mediation.facebook") ?: false
    }

    /**
     * Releases all cached ad objects, removes the app-open ad and cancels the pending retry.
     */
    @JvmStatic
    fun destroyAds() {
        // Afterwards both cached managers are null: the next getOrCreateRewardedAdManager or
        // getInterstitialManager creates fresh ones, and retryInterstitial does nothing until
        // then. Counters and flags are left unchanged.
        rewardedAdManager?.clearAd()
        rewardedAdManager = null

        interstitialAdManager?.release()
        interstitialAdManager = null

        clearAppOpenAd()
        retryHandler?.removeCallbacks(retryRunnable)
    }

    fun getAdmobBannerId(): String = admobBannerId

    fun getAdDetailBannerId(): String = adDetailBannerId

    fun getAbDetailBannerId(): String = abDetailBannerId

    fun getAdmobNativeId(): String = admobNativeId

    fun getNativeCategoryId(): String = nativeCategoryId

    fun getNativeAgeId(): String = nativeAgeId

    fun getNativeWelcomeBackId(): String = nativeWelcomeBackId

    fun getDetailNativeId(): String = detailNativeId

    fun getAdmobInterId(): String = admobInterId

    fun getInterSplashId(): String = interSplashId

    fun getRewardedVideoId(): String = rewardedVideoId

    fun getInterstitialUnitId(): String = interstitialUnitId

    fun getAppOpenAdId(): String = appOpenAdId

    fun getAppOpenSplashId(): String = appOpenSplashId

    /**
     * Counters and flags are exposed as plain getters and setters; setting a retry counter back to
     * 0 reopens its attempts.
     */
    fun getAppOpenCount(): Int = appOpenCount

    fun getShowCount(): Int = showCount

    fun getRewardedAdManager(): RewardedVideoManager? = rewardedAdManager

    fun getApplovinInterId(): String = applovinInterId

    fun getApplovinRewardedId(): String = applovinRewardedId

    fun getApplovinBannerId(): String = applovinBannerId

    fun getInviteRewardCount(): Int = inviteRewardCount

    fun getNativeDownloadId(): String = nativeDownloadId

    fun getInterstitialAd(): AdManagerInterstitialAd? = getInterstitialManager().getSplashInterstitialAdOrNull()

    fun isConsentShown(): Boolean = consentShown

    /**
     * retryInterstitial is the only method here that reads this flag; while it stays true,
     * refreshes are blocked.
     */
    fun setInterstitialLoading(value: Boolean) { interstitialLoading = value }

    fun setAppOpenCount(value: Int) { appOpenCount = value }

    /**
     * Both names refer to the same nativeLoading flag that isNativeLoading reads.
     */
    fun setAlternateNativeLoading(value: Boolean) { nativeLoading = value }

    fun isAlternateNativeLoading(): Boolean = nativeLoading

    fun setLoaded(value: Boolean) { loaded = value }

    fun setRewardedLoading(value: Boolean) { rewardedLoading = value }

    fun setConsentShown(value: Boolean) { consentShown = value }

    /**
     * Setting these below 3 reopens the attempts of loadSplashInterstitial and loadRewardedAd.
     */
    fun setSplashRetryCount(value: Int) { splashRetryCount = value }

    fun setRewardRetryCount(value: Int) { rewardRetryCount = value }

    fun setShowCount(value: Int) { showCount = value }

    // -----------------------------------------------------------------------
    // Members the callers reach in property form or under other names
    // -----------------------------------------------------------------------

    /** AdManager is an object; callers also reach it as AdManager.instance. */
    val instance: AdManager get() = this

    /**
     * Property forms for callers: interstitialManager and interstitialAd create the interstitial
     * manager on access, like their functions, while cachedInterstitialManager does not.
     */
    @get:JvmName("interstitialManagerValue")
    val interstitialManager: InterstitialAdManager get() = getInterstitialManager()

    @get:JvmName("cachedInterstitialManagerValue")
    val cachedInterstitialManager: InterstitialAdManager? get() = interstitialAdManager

    /**
     * Reading this property creates the rewarded manager if it is missing.
     */
    @get:JvmName("orCreateRewardedAdManagerValue")
    val orCreateRewardedAdManager: RewardedVideoManager get() = getOrCreateRewardedAdManager()

    @get:JvmName("interstitialAdValue")
    val interstitialAd: AdManagerInterstitialAd? get() = getInterstitialAd()

    /** Ad request with the app's defaults (content rating, no collapsible banner). */
    fun createAdRequestWithDefaults(): AdManagerAdRequest = buildAdRequest()

    /**
     * Stored and returned only; no ad logic in this object reads it.
     */
    private var adsType = ""

    /** "T" marks a full-ads country (set from the remote config). */
    fun setAdsType(type: String) { adsType = type }

    fun getAdsType(): String = adsType

    /**
     * Start of the session's ads once consent allows them: counters start afresh and the splash
     * interstitial is preloaded.
     */
    fun initBanner() {
        // Zeroes all three retry counters, then preloads the splash interstitial, which also
        // creates the interstitial manager so later retries can act.
        retryCount = 0
        rewardRetryCount = 0
        splashRetryCount = 0
        refreshInterstitial()
    }

    // Reward counting of the detail screen (DetailFragment reaches AdManager as AdsManager).
    private var rewardViewCount = 0
    /**
     * These values are stored here for callers; isRewardTargetReached is the only place in this
     * object that reads rewardViewCount.
     */
    private var realtimeState = 0
    private var realtimeRewardPending = false

    fun getRewardViewCount(): Int = rewardViewCount

    fun setRewardViewCount(count: Int) { rewardViewCount = count }

    fun getRealtimeState(): Int = realtimeState

    fun setRealtimeState(state: Int) { realtimeState = state }

    fun isRealtimeRewardPending(): Boolean = realtimeRewardPending

    fun setRealtimeRewardPending(pending: Boolean) { realtimeRewardPending = pending }

    /** True once the user has earned the reward of the rewarded ad last shown. */
    fun isRewardEarned(): Boolean = rewardedAdManager?.rewardGiven == true

    /**
     * Behaves exactly like showRewardedAd, including returning false for subscribers.
     */
    fun showAdsRewared(activity: AppCompatActivity, player: RingtonePlayer): Boolean = showRewardedAd(activity, player)

    /**
     * These are aliases of loadRewardedAd and loadSplashInterstitial and share their attempt
     * limits.
     */
    fun preloadRewardedAd() = loadRewardedAd()

    fun preloadRewardedInterstitial() = loadSplashInterstitial()

    /**
     * These return the same IDs as getAdDetailBannerId, getAdmobBannerId and getRewardedVideoId.
     */
    fun getAdaptiveBannerDetailId(): String = adDetailBannerId

    fun getAdaptiveBannerId(): String = admobBannerId

    fun getRewardedAdUnit(): String = rewardedVideoId

    /** The rewarded views needed to unlock VIP content have been watched. */
    fun isRewardTargetReached(): Boolean =
        rewardViewCount >= AppSettings.getInstance().countShowRewardContentVipConfig
}
