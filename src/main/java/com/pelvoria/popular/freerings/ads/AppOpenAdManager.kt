/*
 * Loads and shows one shared app-open ad, driven by activity lifecycle callbacks and process
 * foreground and background events. Creating SplashActivity switches to the splash ad unit, and
 * resuming MainActivity switches back and fetches. fetchAd skips while AdManager's loading flag is
 * set and sets that flag before loading; a loaded ad counts as usable for four hours.
 * showAdIfAvailable records the activity and callback that the full-screen callbacks read later.
 * When no ad is ready it reports the missed show and fetches. A show on MainActivity or
 * SplashActivity drops the ad and fetches a replacement.
 */
package com.pelvoria.popular.freerings.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import logging.Logger
import app.futures.NotificationScheduler
import app.session.SessionManager
import app.settings.AppSettings
import app.state.LockHolder
import app.util.AppUtils2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseActivity
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.StatusType.NOK
import com.tp.tracking.event.StatusType.OK
import org.greenrobot.eventbus.EventBus

class AppOpenAdManager() : AppOpenAd.AppOpenAdLoadCallback(), Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    companion object {
        /**
         * Age limit used by isAdAvailable: 4 × 3600 × 1000 = 14,400,000 ms.
         */
        const val MAX_AD_EXPIRY_DURATION = 4 * 3600 * 1000L // 4 hours in milliseconds

        @SuppressLint("StaticFieldLeak")
        private var instance: AppOpenAdManager? = null

        /**
         * Creates the shared instance lazily. removeAppOpenAd and MainActivity's destruction set
         * it to null, so the next call builds a new instance that registers its lifecycle
         * observers again.
         */
        fun getInstance(): AppOpenAdManager {
            if (instance == null) {
                synchronized(AppOpenAdManager::class.java) {
                    instance = AppOpenAdManager()
                }
            }
            return instance!!
        }
    }

    var ad: AppOpenAd? = null
    /**
     * Set true when the ad reports it has shown and false when it is dismissed. While it is true,
     * showAdIfAvailable returns without showing.
     */
    var isShowingAd = false
    var isSplashScreen = false

    /**
     * Time of the last successful load. It stays 0 until a load happens, while ad is still null.
     */
    private var lastAdFetchTime: Long = 0
    /**
     * Set only by showAdIfAvailable. The load and content callbacks check its type to decide
     * whether to reload or to touch that activity's banner.
     */
    private var mostCurrentActivity: Activity? = null
    /**
     * Called with (true, false) when the ad shows and (false, true) when it is dismissed. Every
     * showAdIfAvailable call replaces it.
     */
    private var onCallBack: ((isLoad: Boolean, isDismiss: Boolean) -> Unit)? = null
    /**
     * Activity callbacks switch this between the splash and regular unit ids. Tracking uses
     * whichever value is current when a callback fires.
     */
    private var adUnitId: String? = AdManager.getAppOpenAdId()

    /**
     * Constructing the object is enough to start receiving activity and process lifecycle events.
     */
    init {
        MainApplication.getInstance().registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun fetchAd() {
        val adManager = AdManager
        // Returns early if a load is in flight or a fresh ad is already held, so repeated resumes
        // don't stack requests.
        if (adManager.isAlternateNativeLoading() || isAdAvailable()) {
            return
        }

        if (!MainApplication.getInstance().getGoogleConsentManager().isConsentGiven()) {
            return
        }
        // The flag is set before the load and cleared in both onAdLoaded and onAdFailedToLoad.
        adManager.setAlternateNativeLoading(true)
        AppOpenAd.load(
            MainApplication.getInstance(),
            adUnitId!!,
            AdManager.buildAdRequest(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            this
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only the splash screen uses its own unit id. A later MainActivity resume switches back
        // to the regular one.
        if (activity is SplashActivity) {
            adUnitId = AdManager.getAppOpenSplashId()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only MainActivity's destruction tears down. It resets the use time, stops both kinds of
        // lifecycle events, and clears the singleton only if it still points here. The ad field is
        // left as it is.
        if(activity is MainActivity) {
            MainApplication.getInstance().setTimeUseApp(0)
            MainApplication.getInstance().unregisterActivityLifecycleCallbacks(this)
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            if (instance === this) instance = null
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Each MainActivity resume restores the regular unit id and tries a fetch, which fetchAd
        // skips if a load is running or an ad is still fresh.
        if(activity is MainActivity) {
            adUnitId = AdManager.getAppOpenAdId()
            fetchAd()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    fun isAdAvailable(): Boolean {
        // Example: an ad loaded at time t is available up to t + 14,400,000 ms and not at t +
        // 14,400,001.
        val elapsed = System.currentTimeMillis() - lastAdFetchTime
        return ad != null && elapsed <= MAX_AD_EXPIRY_DURATION
    }

    /**
     * Unlike MainActivity's destruction, this also drops the loaded ad, clears the showing flag
     * and sets instance to null unconditionally.
     */
    fun removeAppOpenAd() {
        MainApplication.getInstance().unregisterActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        instance = null
        ad = null
        isShowingAd = false
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        super.onAdLoaded(appOpenAd)
        Logger.log(">>>>AppOpenAd loaded")
        // The time is stamped here so isAdAvailable measures age from this load.
        lastAdFetchTime = System.currentTimeMillis()
        ad = appOpenAd

        val adManager = AdManager
        adManager.setAlternateNativeLoading(false)

        val currentActivity = mostCurrentActivity
        // Depends on the activity last passed to showAdIfAvailable, not on what is on screen now.
        // It is null before the first show, so no delayed reload is scheduled then.
        if (currentActivity is MainActivity) {
            adManager.scheduleDelayedReload()
        }

        adUnitId?.let { AppUtils2.trackAdStatus(AdsType.OPEN_ADS, it, StatusType.OK) }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)

        val adManager = AdManager
        adManager.setAlternateNativeLoading(false)

        Logger.log(">>>>>>>>AppOpenAd Failed to load : ${error.message}")

        val currentActivity = mostCurrentActivity
        // After a failure, AdManager is asked to load again only when the last recorded activity
        // was MainActivity.
        if (currentActivity is MainActivity) {
            adManager.loadAppOpenAd()
        }

        adUnitId?.let { AppUtils2.trackAdStatus(AdsType.OPEN_ADS, it, StatusType.NOK) }
    }

    fun showAdIfAvailable(
        activity: Activity,
        isSplashScreen: Boolean = false,
        onCallBack: ((Boolean, Boolean) -> Unit)? = null
    ) {
        // These are stored before any check, so even a rejected call replaces the callback and
        // activity that the full-screen callbacks will use.
        this.onCallBack = onCallBack
        this.isSplashScreen = isSplashScreen
        this.mostCurrentActivity = activity

        if (isShowingAd) {
            Logger.log(">>>>Can't show the ad: Already showing the ad")
            return
        }

        if (!isAdAvailable()) {
            Logger.log(">>>>>Can't show the ad: Ad not available")
            // A missed show is reported as not loaded and not shown, together with the splash and
            // consent flags. The open counter is then incremented and a fetch is tried.
            MainApplication.getInstance().getEventTrackingManager().sendAdsShow(
                AdsType.OPEN_ADS, adUnitId!!, NOK, NOK, null, if (isSplashScreen) OK else NOK, null, null,
                if (MainApplication.getInstance().getGoogleConsentManager().isConsentGiven()) OK else NOK
            )
            val adManager = AdManager
            adManager.setAppOpenCount(adManager.getAppOpenCount() + 1)
            fetchAd()
            return
        }

        Logger.log(">>>>>>>>>>>>>>showAdIfAvailable")

        // mostCurrentActivity was just set to the non-null activity, so an available ad always
        // reaches show here.
        mostCurrentActivity?.let {
            ad!!.show(it)

            ad!!.fullScreenContentCallback = fullCallBack

            // Each paid event converts micros to currency units: 1,250,000 micros gives 1.25.
            ad!!.onPaidEventListener = OnPaidEventListener { adValue ->
                AppSettings.getInstance().trackTroasRevenue(adValue.valueMicros / 1e6, adValue.currencyCode)
            }
        }
    }


    /**
     * One callback object serves every show. It reads adUnitId, isSplashScreen,
     * mostCurrentActivity and onCallBack as they are when it fires.
     */
    private val fullCallBack = object : FullScreenContentCallback() {
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)

            // Reported as loaded but not shown. The ad is dropped and refetched only when the last
            // activity is MainActivity or SplashActivity.
            MainApplication.getInstance().getEventTrackingManager().sendAdsShow(
                AdsType.OPEN_ADS, adUnitId!!, OK, NOK, null, if (isSplashScreen) OK else NOK, null, null,
                if (MainApplication.getInstance().getGoogleConsentManager().isConsentGiven()) OK else NOK
            )

            val currentActivity = mostCurrentActivity
            if (currentActivity is MainActivity || currentActivity is SplashActivity) {
                ad = null
                fetchAd()
            }
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            Logger.log(">>>>>> onAdDismissedFullScreenContent")

            // Clearing the flag lets the next showAdIfAvailable proceed.
            isShowingAd = false
            onCallBack?.invoke(false, true)

            val currentActivity = mostCurrentActivity
            if(currentActivity is MainActivity) {
                // Only on MainActivity are the banner hidden and LockHolder(false) posted on the
                // EventBus.
                currentActivity.loadBannerAds.hideAd()
                EventBus.getDefault().post(LockHolder(false))
            }
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            MainApplication.getInstance().getEventTrackingManager().sendAdsShow(
                AdsType.OPEN_ADS, adUnitId!!, OK, OK, null, if (isSplashScreen) OK else NOK, null, null,
                if (MainApplication.getInstance().getGoogleConsentManager().isConsentGiven()) OK else NOK
            )

            // isShowingAd turns true on this show event, not when show() is called.
            isShowingAd = true
            onCallBack?.invoke(true, false)

            val currentActivity = mostCurrentActivity
            if(currentActivity is MainActivity || currentActivity is SplashActivity) {
                (currentActivity as BaseActivity<*, *>).loadBannerAds.resume()
                EventBus.getDefault().post(LockHolder(true))
                Logger.log(">>>>>> onAdShowedFullScreenContent")

                // The shown ad is released and fetchAd requests another, unless a load is already
                // running.
                ad = null
                fetchAd()
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onApplicationBecameActive() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationInBackground() {
        // On process stop, marks the cache unloaded and sets AppSettings' show-app-open flag when
        // app-open ads are enabled but AdManager has nothing loaded. It then cancels the usage
        // timer.
        Logger.log("==================> App is in background")
        SessionManager.getInstance().setCacheLoaded(false)

        val application = MainApplication.getInstance()
        if (application.isShowAppOpenAds()) {
            if (!AdManager.isLoaded()) {
                AppSettings.getInstance().setShowAppOpenAds(true)
            }
        }
        application.cancelJobTime()
    }
    /**
     * Returning to the foreground is an app open: it rebuilds the reminder schedule and restarts
     * the usage timer stopped on background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onApplicationMoveToForeground() {
        Logger.log("==================> App is Foreground")
        SessionManager.getInstance().setCacheLoaded(true)

        val application = MainApplication.getInstance()
        application.runJobTimeUse()
        NotificationScheduler.scheduleNotifyWhenOpenApp(application, SplashActivity::class.java)
        // After scheduling the open-app reminder, the 10-minute, 30-minute IAP and one-day
        // reminders are cancelled.
        NotificationScheduler.cancelNotify10mAfterUsingApp(application)
        NotificationScheduler.cancelNotifyIAP30mAfterUsingApp(application)
        NotificationScheduler.cancelNotify1DayInteractCollection(application)
    }
}
