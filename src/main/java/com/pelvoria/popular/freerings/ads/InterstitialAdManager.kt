/*
 * Loads and shows Google Ad Manager interstitials, keeping a regular ad in interstitialAd and a
 * splash ad in splashInterstitialAd. A caller goes through requestShowInterstitial, which checks
 * subscription, the inter-ad setting, the network and a cooldown. It then moves to the main
 * thread, shows the held ad or falls back to ApplovinAdManager, and otherwise loads an ad on
 * demand while the loading dialog waits. Outcomes leave as EventBus posts (PinHolder, FlagPair,
 * HiddenHolder) and tracking events. The cooldown flag, the weak activity reference and the
 * companion's single instance are shared by all of these paths.
 */
package com.pelvoria.popular.freerings.ads

import android.app.Activity
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.ui.dialog.AdsLoadingDialog
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType
import logging.Logger
import app.settings.AppSettings
import app.session.SessionManager
import app.state.FlagPair
import app.state.HiddenHolder
import app.state.PinHolder
import app.util.AppUtils2
import app.util.NetworkStateMonitor
import billing2.BillingManager
import ads.ApplovinAdManager
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class InterstitialAdManager {

    /**
     * The regular ad ready to show. Either load path sets it; it is cleared when shown, on a
     * failed show or load, and by release.
     */
    private var interstitialAd: AdManagerInterstitialAd? = null
    /**
     * Set true only by splashCallback when the splash ad appears; read through isSplashShown.
     */
    private var splashShown = false
    /**
     * True from DelayTimer construction until its onFinish; while set, requestShowInterstitial
     * turns down non-reward requests from countries outside the listed ones.
     */
    private var inCooldown = false
    private var loaded = false
    /**
     * Id of the most recent load, regular or splash; the show tracking events report it.
     */
    private var adUnitId: String = ""
    /**
     * Created on first use by getMainHandler and dropped by release.
     */
    private var handler: Handler? = null
    /**
     * Set when an on-demand load starts; onFailed clears it, as does
     * onAdFailedToShowFullScreenContent, which then skips its tracking event.
     */
    private var loading = false

    /**
     * The enable flag of the latest request, echoed in every PinHolder, FlagPair and HiddenHolder
     * post.
     */
    private var adsEnabled = true

    private var splashInterstitialAd: AdManagerInterstitialAd? = null
    /**
     * Splash caller's callback: (true, false) when the splash shows, (false, true) on failure or
     * dismissal.
     */
    private var resultCallback: ((Boolean, Boolean) -> Unit)? = null
    /**
     * Held weakly so the manager does not keep an activity alive; showLoadedAd returns false while
     * it is null, which is the case before any request.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var retryAllowed = false

    /**
     * On-demand load for a waiting show request. Unlike loadInterstitial it sets loading and
     * forwards the outcome, but only while the loading dialog is still up, so a dialog closed
     * meanwhile gets no callback.
     */
    private fun loadInterstitialAd(onLoaded: (() -> Unit)?, onFailed: (() -> Unit)?) {
        // Without consent no load starts, and the request ends as a failed load does: onFailed
        // runs only while the loading dialog is showing.
        if (!MainApplication.instance.googleConsentManager.canRequestAds()) {
            if (AdsLoadingDialog.isDialogShowing()) onFailed?.invoke()
            return
        }
        try {
            val adManager = AdManager
            adUnitId = adManager.getAdmobInterId()
            adManager.setInterstitialLoading( true)
            loading = true
            AdManagerInterstitialAd.load(
                MainApplication.instance,
                adUnitId,
                AdManagerAdRequest.Builder().build(),
                object : AdManagerInterstitialAdLoadCallback() {

                    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                        super.onAdLoaded(ad)
                        Logger.debug(">>>>>>InterstitialRealtime onAdLoaded ")
                        loaded = true
                        adManager.setInterstitialLoading(false)
                        // Stored before onLoaded runs, because showLoadedAdQuietly reads it
                        // through hasInterstitialAd and shows nothing if it is null.
                        interstitialAd = ad
                        if (AdsLoadingDialog.isDialogShowing()) {
                            onLoaded?.invoke()
                        }
                        AppUtils2.trackAdLoad(
                            AdsType.INTER,
                            adId = adManager.getAdmobInterId(),
                            status = StatusType.OK
                        )
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        interstitialAd = null
                        Logger.debug(">>>>>>>InterstitialRealtime onAdFailedToLoad")
                        adManager.setInterstitialLoading(false)
                        adManager.retryAd()
                        if (AdsLoadingDialog.isDialogShowing()) {
                            onFailed?.invoke()
                        }
                        AppUtils2.trackAdLoad(
                            AdsType.INTER,
                            adId = adManager.getAdmobInterId(),
                            status = StatusType.NOK
                        )
                    }
                }
            )
        } catch (e1: Exception) {
            // If setup throws, neither onLoaded nor onFailed runs and the flags set above keep
            // their values.
            Logger.error("initInterAdmob error: ")
        }
    }

    /** An interstitial is on screen (from shown until dismissed). */
    fun isShowing(): Boolean = SessionManager.getInstance().isShowingAd

    /**
     * Starts a background load only when no ad is held and the user is not a subscriber. If
     * billing is not initialized, the subscription check is skipped and loading goes ahead. Any
     * exception clears the held ad.
     */
    private fun ensureAdLoaded() {
        try {
            if (BillingManager.isInitialized() == true) {
                val isSubscribed = BillingManager.getInstance().isSubscribed()
                if (isSubscribed == true) return
            }
            if (interstitialAd == null) loadInterstitial()
        } catch (e1: Exception) {
            interstitialAd = null
        }
    }

    /**
     * Runs on the main thread via showInterstitialSafely. It first tries the held ad or the
     * AppLovin fallback, and loads on demand only when that reports nothing shown. It is
     * synchronized on the instance, like requestShowInterstitial.
     */
    @Synchronized
    private fun tryShowOrLoad() {
        if (!showLoadedAd()) {
            // FlagPair(false, ...) is posted before the load. FlagPair(true, ...) is posted after
            // either the loaded or the failed outcome while the loading dialog waits for it; with
            // no dialog up, the request ends at once as one that showed no ad.
            EventBus.getDefault().post(FlagPair(false, adsEnabled))
            if (!AdsLoadingDialog.isDialogShowing()) postAdsStatus()
            loadInterstitialAd(
                onLoaded = {
                    showLoadedAdQuietly()
                    EventBus.getDefault().post(FlagPair(true, adsEnabled))
                },
                onFailed = {
                    loading = false
                    postAdsStatus()
                    EventBus.getDefault().post(FlagPair(true, adsEnabled))
                }
            )
        }
    }

    /**
     * Lazily builds a main-looper handler; after release nulls it, the next call builds a new one.
     */
    private fun getMainHandler(): Handler {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler!!
    }

    /**
     * Background preload with no callbacks, no dialog check and no loading flag. After a success
     * it also asks AdManager to load a rewarded ad.
     */
    private fun loadInterstitial() {
        if (!MainApplication.instance.googleConsentManager.canRequestAds()) return
        try {
            val adManager = AdManager
            adUnitId = adManager.getAdmobInterId()
            adManager.setInterstitialLoading( true)
            AdManagerInterstitialAd.load(
                MainApplication.instance,
                adUnitId,
                AdManagerAdRequest.Builder().build(),
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                        super.onAdLoaded(ad)
                        Logger.debug(">>>>>>Interstitial onAdLoaded ")
                        loaded = true
                        adManager.setInterstitialLoading(false)
                        adManager.loadRewardedAd()
                        interstitialAd = ad
                        AppUtils2.trackAdLoad(
                            AdsType.INTER,
                            adId = adManager.getAdmobInterId(),
                            status = StatusType.OK
                        )
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        interstitialAd = null
                        Logger.debug(">>>>>>>Inter onAdFailedToLoad")
                        adManager.setInterstitialLoading(false)
                        adManager.retryAd()
                        AppUtils2.trackAdLoad(
                            AdsType.INTER,
                            adId = adManager.getAdmobInterId(),
                            status = StatusType.NOK
                        )
                    }
                }
            )
        } catch (e1: Exception) {
            Logger.error("initInterAdmob error: ")
        }
    }

    /**
     * Loads the splash ad for a later showSplashAd. Subscribers and users without consent get no
     * load, and a failed load leaves splashInterstitialAd as it was.
     */
    fun preloadSplashAd() {
        val billingManager = BillingManager.getInstance()
        val isSubscribed = billingManager.isSubscribed()
        if (isSubscribed) return
        if (!MainApplication.instance.googleConsentManager.canRequestAds()) return
        try {
            adUnitId = AdManager.getInterSplashId()
            AdManagerInterstitialAd.load(
                MainApplication.instance,
                adUnitId,
                AdManagerAdRequest.Builder().build(),
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        Logger.error(">>>>>>>Inter Splash onAdFailedToLoad")
                        AppUtils2.trackAdLoad(
                            AdsType.INTER,
                            adId = AdManager.getAdmobInterId(),
                            status = StatusType.NOK
                        )
                    }

                    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                        super.onAdLoaded(ad)
                        Logger.debug(">>>>>>Interstitial Splash onAdLoaded ")
                        splashInterstitialAd = ad
                        AppUtils2.trackAdLoad(
                            AdsType.INTER,
                            adId = AdManager.getAdmobInterId(),
                            status = StatusType.OK
                        )
                    }
                }
            )
        } catch (e1: Exception) {
            Logger.error(">>>>>>>Inter Splash LoadError: ${e1.printStackTrace()}")
        }
    }

    /**
     * Drops both ads, the handler, the activity reference and the singleton. A later get() builds
     * a fresh manager with inCooldown false and adsEnabled true.
     */
    fun release() {
        interstitialAd = null
        splashInterstitialAd = null
        handler = null
        activityRef?.clear()
        instance = null
    }

    /**
     * With no splash ad loaded, both calls do nothing and the callback is never invoked. An
     * exception reports (false, true).
     */
    fun showSplashAd(activity: Activity, callback: ((Boolean, Boolean) -> Unit)?) {
        try {
            resultCallback = callback
            splashInterstitialAd?.show(activity)
            splashInterstitialAd?.setFullScreenContentCallback(splashCallback)
        } catch (e1: Exception) {
            resultCallback?.invoke(false, true)
            Logger.error(">>>>>>>Inter Splash ShowError: ${e1.printStackTrace()}")
        }
    }

    /**
     * Returns true only when a show attempt is scheduled on the main thread; the real outcome
     * arrives later through EventBus and tracking. Each false return posts PinHolder first.
     * Example: a non-subscriber in country "PK", connected, with inter ads supported, has the
     * cooldown cleared and gets true; one in "us" during cooldown gets PinHolder and false.
     */
    @Synchronized
    fun requestShowInterstitial(
        isRewardFlow: Boolean,
        enable: Boolean,
        activity: Activity
    ): Boolean {
        // Replaced on each request; showLoadedAd and showLoadedAdQuietly show into this activity.
        activityRef = WeakReference(activity)
        retryAllowed = !isRewardFlow
        val appSettings = AppSettings.getInstance()
        val country = appSettings.country
        val cooldownFreeCountries = listOf("in", "pk")
        // The cooldown is cleared for reward flows and for the listed countries
        if (!isRewardFlow) {
            // Lowercased so that "IN" or "Pk" match the list.
            val lowerCase = country.lowercase()
            if (cooldownFreeCountries.contains(lowerCase)) this.inCooldown = false
        } else {
            this.inCooldown = false
        }
        adsEnabled = enable
        val billingManager = BillingManager.getInstance()
        val isSubscribed = billingManager.isSubscribed()
        if (!isSubscribed) {
            val settings = AppSettings.getInstance()
            if (settings.isSupportInterAd()) {
                val isConnected = NetworkStateMonitor.isConnected()
                if (isConnected) {
                    if (!this.inCooldown) {
                        // The show is posted rather than run here, so it happens on the main
                        // thread after this synchronized method returns.
                        getMainHandler().post { showInterstitialSafely(this) }
                        return true
                    } else {
                        postAdsStatus()
                        return false
                    }
                }
            }
        }
        // Reached for subscribers, when inter ads are not supported, or with no network.
        postAdsStatus()
        return false
    }

    /**
     * The wait time is in seconds. Example: 30 gives a 30000 ms timer ticking every 3000 ms;
     * onTick does nothing, so only the length matters. Zero or less leaves inCooldown unchanged.
     */
    fun startCooldown() {
        val waitTime = AppSettings.getInstance().getWaitingShowNextInter()
        if (waitTime <= 0L) return
        val timer = DelayTimer(millisInFuture = waitTime * 1000L, waitTime * 100L)
        timer.start()
    }

    fun isSplashShown(): Boolean = splashShown

    /**
     * Tells listeners that a request or ad has ended without an ad on screen, carrying adsEnabled.
     */
    fun postAdsStatus() {
        EventBus.getDefault().post(PinHolder(adsEnabled))
    }

    /**
     * Attached to each regular ad in showLoadedAd and showLoadedAdQuietly; the splash ad uses
     * splashCallback instead.
     */
    private val interstitialCallback = object : FullScreenContentCallback() {
        // The ad was already cleared and a new load started in onAdShowedFullScreenContent, so
        // dismissal only resets session state, starts the cooldown and notifies listeners.
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            Logger.debug(">>>>>>>>>>>>>>>onAdDismissedFullScreenContent")
            SessionManager.getInstance().setShowingAd(false)
            startCooldown()
            AppSettings.getInstance().setShowAppOpenAds(false)
            postAdsStatus()
            val adManager = AdManager
            adManager.setLoaded( false)
            EventBus.getDefault()
                .post(HiddenHolder(adManager.getInterstitialManager().areAdsEnabled()))
        }

        override fun onAdFailedToShowFullScreenContent(errorAds: AdError) {
            super.onAdFailedToShowFullScreenContent(errorAds)
            postAdsStatus()
            // The ad that failed is dropped, so a fresh one loads for the next request.
            interstitialAd = null
            ensureAdLoaded()
            // If loading is still set, the ad came from the on-demand path. The flag is cleared
            // and the show-failure tracking is skipped for it.
            if (loading) {
                loading = false
                return
            }
            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.INTER,
                adUnitId,
                StatusType.OK,
                StatusType.NOK,
                requestAd = if (MainApplication.instance.googleConsentManager.canRequestAds()) StatusType.OK else StatusType.NOK
            )
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            AppSettings.getInstance().setShowAppOpenAds(false)
            SessionManager.getInstance().setShowingAd(true)
            // Cleared at display so ensureAdLoaded can preload the next ad while this one is on
            // screen.
            interstitialAd = null
            ensureAdLoaded()
            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.INTER,
                adUnitId,
                StatusType.OK,
                StatusType.OK,
                requestAd = if (MainApplication.instance.googleConsentManager.canRequestAds()) StatusType.OK else StatusType.NOK
            )
        }
    }

    fun areAdsEnabled(): Boolean = adsEnabled

    fun refreshAd() {
        ensureAdLoaded()
    }

    fun hasInterstitialAd(): Boolean = interstitialAd != null

    /**
     * Returns true if an Ad Manager ad was shown, or otherwise whatever
     * ApplovinAdManager.showInterstitial returns; tryShowOrLoad loads on demand only on false.
     * Each fallback first tracks a failed show and resets AdManager counters.
     */
    private fun showLoadedAd(): Boolean {
        if (activityRef == null) return false
        if (!hasInterstitialAd()) {
            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.INTER,
                adUnitId,
                StatusType.NOK,
                StatusType.NOK,
                requestAd = if (MainApplication.instance.googleConsentManager.canRequestAds()) StatusType.OK else StatusType.NOK
            )
            interstitialAd = null
            AdManager.resetCounters()
            return ApplovinAdManager.showInterstitial()
        }
        return try {
            AdManager.setLoaded( true)
            // If the activity has been collected, the !! throws; the catch below handles it like
            // any other show failure, with the AppLovin fallback.
            interstitialAd?.show(activityRef?.get()!!)
            interstitialAd?.setOnPaidEventListener { value -> onPaidEvent(value) }
            interstitialAd?.fullScreenContentCallback = interstitialCallback
            true
        } catch (e1: Exception) {
            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.INTER,
                adUnitId,
                StatusType.OK,
                StatusType.NOK,
                requestAd = if (MainApplication.instance.googleConsentManager.canRequestAds()) StatusType.OK else StatusType.NOK
            )
            interstitialAd = null
            AdManager.resetCounters()
            ApplovinAdManager.showInterstitial()
        }
    }

    /**
     * Used after an on-demand load. It has no fallback and sends no tracking when no ad is held;
     * on an exception it posts PinHolder instead.
     */
    private fun showLoadedAdQuietly() {
        if (activityRef == null) return
        if (!hasInterstitialAd()) {
            return
        }
        try {
            AdManager.setLoaded( true)
            interstitialAd?.show(activityRef?.get()!!)
            interstitialAd?.setOnPaidEventListener { value -> onLoadedAdPaidEvent(value) }
            interstitialAd?.fullScreenContentCallback = interstitialCallback
        } catch (e1: Exception) {
            interstitialAd = null
            postAdsStatus()
            AdManager.resetCounters()
        }
    }

    fun getSplashInterstitialAdOrNull(): AdManagerInterstitialAd? = splashInterstitialAd

    fun setSplashShown(value: Boolean) {
        splashShown = value
    }

    fun setSplashInterstitialAd(ad: AdManagerInterstitialAd?) {
        splashInterstitialAd = ad
    }

    /**
     * For a splash that shows and is then closed, the caller gets two calls: (true, false) and
     * later (false, true).
     */
    private val splashCallback = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            setSplashShown(true)
            resultCallback?.invoke(true, false)
            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.INTER,
                AdManager.getInterSplashId(),
                StatusType.OK,
                StatusType.OK,
                adPosition = UIType.SPLASH,
                requestAd = if (MainApplication.instance.googleConsentManager.canRequestAds()) StatusType.OK else StatusType.NOK
            )
        }

        override fun onAdFailedToShowFullScreenContent(errorAds: AdError) {
            super.onAdFailedToShowFullScreenContent(errorAds)
            resultCallback?.invoke(false, true)
            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.INTER,
                AdManager.getInterSplashId(),
                StatusType.OK,
                StatusType.NOK,
                adPosition = UIType.SPLASH,
                requestAd = if (MainApplication.instance.googleConsentManager.canRequestAds()) StatusType.OK else StatusType.NOK
            )
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            resultCallback?.invoke(false, true)
        }
    }

    /**
     * Any construction registers itself, so building a manager directly also replaces the
     * singleton.
     */
    init {
        instance = this
    }

    // Blocks the next interstitial until the wait time has passed
    private inner class DelayTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Runs at construction, before start(), so the cooldown is already in force when
         * startCooldown returns.
         */
        init {
            inCooldown = true
        }

        override fun onTick(millisUntilFinished: Long) {}

        /**
         * Clears the flag on whichever manager created this timer, even if release has dropped it
         * as the singleton.
         */
        override fun onFinish() {
            inCooldown = false
        }
    }

    companion object {
        private var instance: InterstitialAdManager? = null

        /**
         * Double-checked creation under the class lock; init has already assigned instance inside
         * the constructor.
         */
        fun get(): InterstitialAdManager {
            if (instance == null) {
                synchronized(InterstitialAdManager::class.java) {
                    if (instance == null) {
                        instance = InterstitialAdManager()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getInstance(): InterstitialAdManager = get()

        private fun onPaidEvent(adValue: AdValue) {
            val settings = AppSettings.getInstance()
            // Converts micros to currency units: 1,250,000 micros gives 1.25 in currencyCode.
            val revenue = adValue.valueMicros / 1000000.0
            val currencyCode = adValue.currencyCode
            settings.trackTroasRevenue(revenue, currencyCode)
        }

        private fun onLoadedAdPaidEvent(adValue: AdValue) {
            val settings = AppSettings.getInstance()
            val revenue = adValue.valueMicros / 1000000.0
            val currencyCode = adValue.currencyCode
            settings.trackTroasRevenue(revenue, currencyCode)
        }

        /**
         * An exception from tryShowOrLoad is tracked with StatusType.NULL as the first status and
         * then logged. No PinHolder or FlagPair is posted on this path.
         */
        private fun showInterstitialSafely(manager: InterstitialAdManager) {
            try {
                manager.tryShowOrLoad()
            } catch (e: Exception) {
                val mainApp = MainApplication.instance
                mainApp.eventTrackingManager.sendAdsShow(
                    AdsType.INTER,
                    manager.adUnitId,
                    StatusType.NULL,
                    StatusType.NOK,
                    requestAd = if (MainApplication.instance.googleConsentManager.canRequestAds()) StatusType.OK else StatusType.NOK
                )
                Logger.exception(e, "showInterstitialAd error: ")
            }
        }
    }
}
