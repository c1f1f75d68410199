package com.pelvoria.popular.freerings.application

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import app.consent.ConsentManager
import app.data.repository.RingtoneDao
import app.futures.NotificationScheduler
import app.iap.IapServerSource
import app.tracking.FirebaseEventTracker
import app.util.NetworkStateMonitor
import billing.BillingPreferences
import billing2.BillingManager
import com.pelvoria.popular.freerings.ads.AppOpenAdManager
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The Hilt root of the app: its component is AppComponent, and onCreate injects the app-wide
 * members before anything else runs.
 */
class MainApplication : Application(), GeneratedComponentManagerHolder, IapServerSource,
    Configuration.Provider {

    private val componentManager = ApplicationComponentManager {
        AppComponent.builder().applicationModule(ApplicationContextModule(this)).build()
    }

    private var injected = false

    /**
     * Set by MainApplicationInjector; read as the property and as getEventTrackingManager().
     */
    @get:JvmName("eventTrackingManagerField")
    lateinit var eventTrackingManager: FirebaseEventTracker

    /**
     * Injected as the consent manager; read as the property and as getGoogleConsentManager().
     */
    @get:JvmName("googleConsentManagerField")
    lateinit var googleConsentManager: ConsentManager

    /**
     * Device id sent in the mobileID header: ANDROID_ID plus "_sdk" and the SDK level.
     */
    lateinit var MOBILE_ID: String

    /**
     * User agent sent with every API request: "TPcom/3.0 <package_with_underscores> <http.agent>".
     */
    lateinit var HEADER_USER_AGENT: String

    /**
     * The app-wide ringtone repository of the graph.
     */
    lateinit var ringtoneDao: RingtoneDao

    /**
     * Whether an app-open ad may be shown when the app comes back to the foreground.
     */
    @set:JvmName("showAppOpenAdsFlag")
    @get:JvmName("showAppOpenAdsFlag")
    var showAppOpenAds: Boolean = true

    /**
     * Whether the exit dialog is showing.
     */
    @set:JvmName("showDialogExitAppFlag")
    @get:JvmName("showDialogExitAppFlag")
    var showDialogExitApp: Boolean = false

    /**
     * Seconds the app has been in the foreground since the last reset.
     */
    private var timeUseApp: Long = 0

    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var jobTimeUse: Job? = null

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // Set first: the graph built by the injection below already reads the application.
        instance = this
        inject()
        super.onCreate()
        // Registers itself for the activity callbacks and the process lifecycle.
        AppOpenAdManager.getInstance()
        NotificationScheduler.createNotificationChannel(this)
        // Keeps NetworkStateMonitor.isConnected current for the screens' online checks.
        NetworkStateMonitor.observeConnectivity(this)
    }

    private fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as AppComponentBase).injectMainApplication(this)
        }
    }

    /**
     * WorkManager is started on first use with the default configuration, so the schedules work
     * whether or not the manifest carries its start-up provider.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    fun getEventTrackingManager(): FirebaseEventTracker = eventTrackingManager

    fun getGoogleConsentManager(): ConsentManager = googleConsentManager

    fun setShowAppOpenAds(show: Boolean) {
        showAppOpenAds = show
    }

    fun isShowAppOpenAds(): Boolean = showAppOpenAds

    fun setShowDialogExitApp(show: Boolean) {
        showDialogExitApp = show
    }

    fun isShowDialogExitApp(): Boolean = showDialogExitApp

    fun setTimeUseApp(seconds: Long) {
        timeUseApp = seconds
    }

    fun getTimeUseApp(): Long = timeUseApp

    /**
     * Counts the seconds the app is in the foreground. Started when the app comes to the
     * foreground; a second call while it runs does nothing.
     */
    fun runJobTimeUse() {
        if (jobTimeUse?.isActive == true) return
        jobTimeUse = appScope.launch {
            while (isActive) {
                delay(1000L)
                timeUseApp++
            }
        }
    }

    /**
     * Stops the count when the app goes to the background. When the app was in use, the
     * reminders "10 minutes after using the app" and, for users without a subscription, the
     * purchase reminder 30 minutes after are queued; coming back to the foreground cancels them.
     */
    fun cancelJobTime() {
        jobTimeUse?.cancel()
        jobTimeUse = null
        val used = timeUseApp > 0
        NotificationScheduler.scheduleNotify10mAfterUsingApp(this, SplashActivity::class.java, used)
        if (used && !(BillingManager.isInitialized && BillingManager.getInstance().isSubscribed())) {
            NotificationScheduler.createNotifyIAP30mAfterUsingApp(this, SplashActivity::class.java)
        }
    }

    /**
     * No token for the IAP server is kept by the app.
     */
    override fun getCurrentToken(): String? = null

    override fun getIAPServer(): String? = BillingPreferences.getInstance(this).iAPServer

    companion object {
        @get:JvmName("instanceField")
        lateinit var instance: MainApplication
            private set

        @JvmStatic
        fun getInstance(): MainApplication = instance

        @JvmStatic
        fun appContext(): Context = instance.applicationContext
    }
}
