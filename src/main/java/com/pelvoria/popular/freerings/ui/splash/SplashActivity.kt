/*
 * Runs the launch screen. It counts the launch, reads search and notification-tracking extras from
 * the starting intent, and attaches the age, VIP-welcome and welcome-back fragments to their
 * containers, whose visibility the show methods switch later. loadAds starts an 8.5-second
 * countdown. Its ticks try to load the splash interstitial, and its end, or a load timeout, calls
 * showPersonalizeOrWelcomeFragment, which reveals one container or goes straight to MainActivity.
 * Every exit funnels into startMainActivity, which the isFinished flag lets run once; it cancels
 * the timer and forwards the stored keySearch.
 */
package com.pelvoria.popular.freerings.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.session.SessionManager
import app.settings.AppSettings
import startup.StartupInitializer
import app.util.AppUtils2
import billing2.BillingManager
import com.google.firebase.SecurityToken
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.ads.AppOpenAdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseActivity
import com.pelvoria.popular.freerings.common.extension.hideView
import com.pelvoria.popular.freerings.databinding.ActivitySplashBinding
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.pelvoria.popular.freerings.ui.personalize.PersonalizeAgeFragment
import com.pelvoria.popular.freerings.ui.welcomevip.WelcomeUserVipFragment
import com.pelvoria.popular.freerings.ui.wellcomeback.WelcomeBackFragment
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.NOTIFY_ACTION
import com.tp.tracking.event.NOTIFY_FROM
import com.tp.tracking.event.NOTIFY_TYPE
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType
import java.util.Calendar
import java.util.Locale

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity<ActivitySplashBinding, SplashViewModel>() {
    override val layoutId: Int get() = R.layout.activity_splash
    override val viewModel: SplashViewModel by viewModels()
    /**
     * Set by createTimer. It is cancelled by startMainActivity, showWelcomeVipFragment, a
     * successful or timed-out interstitial load, and onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Search key taken from notification extras. Empty means none, and putIntentStartActivity then
     * adds no onSearchKey extra.
     */
    private var keySearch: String = ""
    /**
     * Layers the dark or light style over the base theme each time the theme is requested. The
     * force flag true lets the chosen style override attributes already set.
     */
    override fun getTheme(): Resources.Theme {
        val theme = super.getTheme()
        if (AppUtils2.isDarkTheme()) {
            theme.applyStyle(R.style.Theme_FreeRings_Dark, true)
        } else {
            theme.applyStyle(R.style.Theme_FreeRings_Light, true)
        }
        return theme
    }

    override fun loadAds() {
        // Posts the load result before the countdown starts, so observers see true even if no ad
        // ever loads.
        SessionManager.instance.adLoadResult.postValue(true)
        createTimer()
        AdManager.initBanner()
    }

    /**
     * The startup and token calls run before anything reads the intent or settings. countRunApp
     * runs last, so the tracking calls made later by the timer and show methods read the
     * incremented count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StartupInitializer.initialize(this)
        SecurityToken.a.g(this)
        beforeLoadActivity()
        viewModel.loadInitData()
        setUpObservers()
        setupView()
        setupOnClickListener()
        attachPersonalizeFragment()
        attachWelcomeUserVipFragment()
        countRunApp()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-runs the extras check when an existing instance is brought to the front.
        beforeLoadActivity()
    }

    /**
     * handle intent
     */
    private fun beforeLoadActivity() {
        intent?.let {
            // An intent carrying a data URI is left untouched, and one without extras only logs.
            // Only extras reach getIntentExtraFromActivity.
            if (it.data != null) return
            if (it.extras == null) {
                Logger.log(">>>>>>>>>>>>>>localIntent.extras")
                return
            }
            getIntentExtraFromActivity(it)
        }
    }

    private fun getIntentExtraFromActivity(localIntent: Intent) {
        // Only an intent tagged with a local notify action or a tracking tag is parsed. Any other
        // intent just logs.
        if (localIntent.hasExtra("local_notify_action") ||
            localIntent.hasExtra("notify_tracking_tag")
        ) {
            checkIntentData()
        } else {
            Logger.log(">>>>>>>>>>>>>>getIntentExtraFromActivity NULL")
        }
    }

    /**
     * read the search key and the notification tracking data from the intent
     */
    private fun checkIntentData() {
        val intent = this@SplashActivity.intent
        val typeLocalAppNotify = intent.getStringExtra("local_notify_action")
        Logger.log(">>>>>>>>>>>>>>checkIntentData: $typeLocalAppNotify")
        // check return data from local notify
        if (typeLocalAppNotify != null && typeLocalAppNotify != " null") {
            if (typeLocalAppNotify.isNotEmpty()) {
                // check case search
                keySearch = if (typeLocalAppNotify != "#openapp") {
                    typeLocalAppNotify.replace("#", "")
                } else ""
            } else {
                // An empty action falls back to the serializable onSearchKey extra. toString on a
                // missing extra yields "null", which is skipped.
                val typeSearch = intent.getSerializableExtra("onSearchKey").toString()
                if (typeSearch != "null") {
                    var keySearchLocal = typeSearch
                    // The value is lowercased only when it carries the prefix. For example,
                    // "KeySearch:Rock" becomes "rock", but "Rock" stays "Rock".
                    if (keySearchLocal.lowercase(Locale.getDefault()).contains("keysearch:")) {
                        keySearchLocal =
                            keySearchLocal.lowercase(Locale.getDefault()).replace("keysearch:", "")
                    }
                    keySearch = keySearchLocal
                }
            }
        }
        val notifyTrackingTag = intent.getStringExtra("notify_tracking_tag")
        //tracking notification
        val messageTracking: String =
            intent.getStringExtra("notify_ntf_message") ?: "N"
        notifyTrackingTag?.let {
            // Each known tag maps to one NOTIFY_TYPE, and an unknown tag records nothing. Some
            // types pass the message; others record "N".
            when (notifyTrackingTag) {
                "notify_d1" -> {
                    // Marks first launch. A non-subscriber records D1_IAP with "N", and a
                    // subscriber records D1 with the message.
                    SessionManager.instance.setFirstLaunch(true)
                    val subscribed = BillingManager.instance.isSubscribed
                    recordEventOpenNft(if (!subscribed) NOTIFY_TYPE.D1_IAP else NOTIFY_TYPE.D1,if (subscribed) messageTracking else "N")
                }

                "notify_d2" -> {
                    recordEventOpenNft(NOTIFY_TYPE.D2, messageTracking)
                }

                "notify_d15" -> {
                    recordEventOpenNft(NOTIFY_TYPE.D15)
                }

                "notify_remind_by_vip" -> {
                    recordEventOpenNft(NOTIFY_TYPE.REMIND_IAP)

                }

                "notify_setting_noti" -> {
                    recordEventOpenNft(NOTIFY_TYPE.OPTION)
                }

                "sale_off", "sale_off_v2" -> {
                    recordEventOpenNft(NOTIFY_TYPE.SALEOFF)
                }

                "notify_after_1d_interact_collection" -> {
                    recordEventOpenNft(NOTIFY_TYPE.D1_COLLECTION)
                }

                "notify_d8" -> {
                    recordEventOpenNft(NOTIFY_TYPE.D8)
                }

                "notify_after_10m" -> {
                    recordEventOpenNft(NOTIFY_TYPE.M10, messageTracking)
                }

                "notify_iap_after_30m" -> {
                    // Like notify_d1, this tag also marks first launch before recording.
                    SessionManager.instance.setFirstLaunch(true)
                    recordEventOpenNft(NOTIFY_TYPE.M30)
                }

                "notify_after_7d_setting_ringtone" -> {
                    recordEventOpenNft(NOTIFY_TYPE.SET, messageTracking)
                }

                "notify_friday" -> {
                    recordEventOpenNft(NOTIFY_TYPE.WEEKLY, messageTracking)
                }

                "notify_after_4d_favorite_ringtone" -> {
                    recordEventOpenNft(NOTIFY_TYPE.D4_FAVORITE)
                }
            }
        }
    }

    /**
     * record welcome back usage
     */
    private fun recordWelcomeBack() {
        val mainApplication = MainApplication.instance
        mainApplication.eventTrackingManager.sendWelcome(
            AppSettings.instance.countRunApp,
            if (mainApplication.googleConsentManager.isConsentGiven) StatusType.OK else StatusType.NOK,
        )
    }

    /**
     * record opening of an offline notification
     */
    private fun recordEventOpenNft(type: NOTIFY_TYPE, messageNotify: String = "N") {
        MainApplication.instance.eventTrackingManager.sendNotify(
            NOTIFY_FROM.OFFLINE, NOTIFY_ACTION.OPENNTF, type,
            messageNotify,
        )
    }

    /**
     * record first intro screen usage
     */
    private fun recordOpenIntro1() {
        val mainApplication = MainApplication.instance
        mainApplication.eventTrackingManager.sendIntroOne(
            AppSettings.instance.countRunApp,
            if (mainApplication.googleConsentManager.isConsentGiven) StatusType.OK else StatusType.NOK,
        )
    }

    /**
     * Same shape as the welcome and intro records: the current run count, plus OK or NOK depending
     * on the consent state.
     */
    private fun recordOpenSplash() {
        val mainApplication = MainApplication.instance
        mainApplication.eventTrackingManager.sendSplash(
            AppSettings.instance.countRunApp,
            if (mainApplication.googleConsentManager.isConsentGiven) StatusType.OK else StatusType.NOK,
        )
    }

    /**
     * Adds one to the persisted run count. onCreate calls it once per creation, so a recreated
     * activity counts again.
     */
    private fun countRunApp() {
        val appSetting = AppSettings.instance
        appSetting.countRunApp = appSetting.countRunApp + 1
    }

    private fun setUpObservers() {
    }

    private fun setupView() {
        // Starts the progress animation and picks the info text by theme. The loading label is
        // hidden for VIP users.
        binding.progressBar.playAnimation()
        binding.tvInfo.setText(if (AppUtils2.isDarkTheme()) R.string.tv_dark_info else R.string.tv_light_info)
        binding.tvLoading.isVisible = !AppSettings.instance.isUserVip
    }

    private fun setupOnClickListener() {
        // btnOpen is made visible only by showWelcomeFragment, when no interstitial is loaded.
        binding.btnOpen.setOnClickListener { showWelcomeUserBackFragment() }
    }

    private fun attachPersonalizeFragment() {
        // When the age question was answered (flag set and age above zero), only the welcome-back
        // fragment is attached. Otherwise the age fragment is attached, and its callback clears
        // SessionManager.ready and opens MainActivity.
        if (AppSettings.instance.isShowQuestionAge && AppSettings.instance.ageUser > 0) {
            attachWelcomeBackFragment()
        } else {
            val fragment = PersonalizeAgeFragment.newInstance {
                SessionManager.instance.ready = false
                startMainActivity()
            }
            openFragment(fragment, R.id.personalizeContainer, false, null)
        }
    }

    private fun attachWelcomeUserVipFragment() {
        // Attached on every launch, whatever the VIP state. showWelcomeVipFragment only makes its
        // container visible.
        val fragment = WelcomeUserVipFragment.newInstance {
            startMainActivity()
        }
        openFragment(fragment, R.id.layoutUserVip, false, null)
    }

    private fun attachWelcomeBackFragment() {
        // Attached only for non-subscribers when AppUtils2.isAllowed returns true. Otherwise
        // welcomeBackContainer stays empty, even if it is later shown.
        if (!BillingManager.instance.isSubscribed) {
            if (AppUtils2.isAllowed()) {
                val fragment = WelcomeBackFragment.newInstance {
                    startMainActivity()
                }
                openFragment(fragment, R.id.welcomeBackContainer, false, null)
            }
        }
    }


    /**
     * Reveals only the age container and records the first intro screen.
     */
    private fun showQuestionAgeFragment() {
        binding.personalizeContainer.isVisible = true
        binding.containerLoading.isGone = true
        binding.layoutUserVip.isGone = true
        binding.welcomeBackContainer.isGone = true
        recordOpenIntro1()
    }

    private fun showWelcomeFragment() {
        try {
            val appSetting = AppSettings.instance
            // A VIP who has not seen the VIP welcome sees it once, because the flag is saved
            // before showing. Otherwise, when isAllowed is true, no interstitial shows btnOpen and
            // a loaded interstitial shows welcome back directly. When isAllowed is false,
            // MainActivity opens.
            if (checkIsVip() && !appSetting.isShowWelcomeVip) {
                appSetting.isShowWelcomeVip = true
                showWelcomeVipFragment()
            } else {
                if (AdManager.interstitialAd == null && AppUtils2.isAllowed()) {
                    binding.btnOpen.isVisible = true
                } else if (AdManager.interstitialAd != null && AppUtils2.isAllowed()) {
                    showWelcomeUserBackFragment()
                } else {
                    startMainActivity()
                }
            }
        } catch (e: Exception) {
            Logger.error("Error showWelcomeFragment: ${e.printStackTrace()}")
            startMainActivity()
        }
    }

    /**
     * Called from the timer's finish and from an interstitial timeout. The age check mirrors
     * attachPersonalizeFragment, so the container revealed matches the fragment attached there.
     */
    internal fun showPersonalizeOrWelcomeFragment() {
        try {
            // With a destroyed fragment manager, the fragment screens cannot be shown, so the code
            // goes home and records a failed-age event.
            if (supportFragmentManager.isDestroyed) {
                gotoHomeIfFragmentManagerDestroy()
                return
            }
            binding.progressBar.hideView()
            binding.tvLoading.hideView()
            if (AppSettings.instance.isShowQuestionAge && AppSettings.instance.ageUser > 0) {
                showWelcomeFragment()
            } else {
                showQuestionAgeFragment()
            }
        } catch (e: Exception) {
            Logger.error("Error showPersonalizeFragment: ${e.printStackTrace()}")
            startMainActivity()
        }
    }

    private fun showWelcomeUserBackFragment() {
        binding.personalizeContainer.isVisible = false
        binding.layoutUserVip.isVisible = false
        binding.containerLoading.isVisible = false
        binding.welcomeBackContainer.isVisible = true
        // Stores only the day of month (1 to 31), not a full date.
        AppSettings.instance.lastDayShowWelcomeBack =
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        recordWelcomeBack()
    }

    private fun showWelcomeVipFragment() {
        binding.layoutUserVip.isVisible = true
        binding.personalizeContainer.isVisible = false
        binding.containerLoading.isVisible = false
        // Cancels the countdown so its finish does not replace the VIP screen with another one.
        countDownTimer?.cancel()
        recordWelcomeBack()
    }

    /**
     * build the intent that opens MainActivity with the search key
     */
    private fun putIntentStartActivity(context: Context, searchKey: String?): Intent {
        val intent = Intent(context, MainActivity::class.java)
        Logger.log(">>>>>>>>>>putIntentStartActivity keySearch=$searchKey")
        // Null, empty or the text "null" adds no extra, so MainActivity gets onSearchKey only for
        // a real key.
        if (
            (!searchKey.isNullOrEmpty()) && searchKey != "null"
        ) intent.putExtra("onSearchKey", searchKey)
        return intent
    }

    /**
     * Flipped to true on the first startMainActivity call. Later calls from the timer, the
     * fragments or the callbacks return early, so MainActivity is started once.
     */
    private var isFinished = false
    private fun startMainActivity() {
        countDownTimer?.cancel()
        if (isFinished) return
        isFinished = !isFinished
        try {
            val intent = putIntentStartActivity(this, keySearch)
            // CLEAR_TASK with NEW_TASK removes the splash task, so Back does not return here. The
            // catch retries with CLEAR_TOP added.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            val intent = putIntentStartActivity(this, keySearch)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        finishAfterTransition()
    }

    /**
     * Navigates first, then records the failed-age event with the consent status.
     */
    private fun gotoHomeIfFragmentManagerDestroy() {
        startMainActivity()
        val mainApplication = MainApplication.instance
        mainApplication.eventTrackingManager.sendFailAge(
            if (mainApplication.googleConsentManager.isConsentGiven) StatusType.OK else StatusType.NOK,
        )
    }

    private fun checkIsVip(): Boolean {
        // Reports false while BillingManager is uninitialized, so showWelcomeFragment treats that
        // state as non-VIP.
        return if (BillingManager.isInitialized) {
            BillingManager.instance.isSubscribed
        } else {
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the splash flag however this activity ends; a screen left early opens nothing later.
        AppOpenAdManager.getInstance().isSplashScreen = false
        countDownTimer?.cancel()
    }

    private fun createTimer() {
        // 8500 ms total with 500 ms ticks, which gives roughly 17 ticks before onFinish unless the
        // timer is cancelled.
        countDownTimer = object : CountDownTimer(8500, 500) {
            override fun onFinish() {
                Logger.log("=========> isActiveServer: ${AppSettings.instance.isActiveServer}")
                val mainApplication = MainApplication.instance
                val sessionManager = SessionManager.instance
                // The next screen is revealed only when no interstitial is on screen at the end of
                // the countdown.
                if (!AdManager.interstitialManager.isShowing()) {
                    showPersonalizeOrWelcomeFragment()
                    recordOpenSplash()
                    // Sends the failed-load ad event at most once per session, because isError is
                    // set first. Subscribers, or an inactive server, send none.
                    if (!BillingManager.instance.isSubscribed && !sessionManager.isError && AppSettings.instance.isActiveServer) {
                        //Ghi nhận không tải được quảg cáo intersplash
                        sessionManager.isError = true
                        mainApplication.eventTrackingManager.sendAdsShow(
                            AdsType.INTER, AdManager.getInterSplashId(), StatusType.NOK,
                            StatusType.NOK, null, null, UIType.SPLASH, null,
                            if (mainApplication.googleConsentManager.isConsentGiven) StatusType.OK else StatusType.NOK,
                        )
                    }
                    
                }
            }

            override fun onTick(p0: Long) {
                // Each tick launches a coroutine and moves to the main thread, since the callback
                // below touches views.
                viewModel.viewModelScope.launch {
                    Logger.log("==============onTick: $p0")
                    withContext(Dispatchers.Main) {
                        // Subscribers skip ad loading on every tick.
                        if (BillingManager.instance.isSubscribed) return@withContext
                        Logger.log("=====> LoadInterSplash: ${AdManager.interstitialAd}")
                        // The condition is re-checked every tick, so loadInterstitialWithCallback
                        // can be called several times before the timer stops.
                        if (AdManager.interstitialAd != null && AppSettings.instance.isActiveServer) {
                            AdManager.loadInterstitialWithCallback(
                                this@SplashActivity
                            ) { isLoadSuccess, isTimeOut ->
                                if (isLoadSuccess) {
                                    binding.progressBar.hideView()
                                    binding.tvLoading.hideView()
                                    countDownTimer?.cancel()
                                    recordOpenSplash()
                                }
                                if (isTimeOut) {
                                    showPersonalizeOrWelcomeFragment()
                                    countDownTimer?.cancel()
                                }
                            }
                        }
                    }
                }
            }
        }.start()
    }
}
