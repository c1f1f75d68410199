package com.pelvoria.popular.freerings.ui.main

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.futures.NotificationScheduler
import app.session.SessionManager
import app.settings.AppSettings
import app.state.CategoryCoordinate
import app.state.CountToggle
import app.state.HiddenHolder
import app.state.ListItemState
import app.state.MuteHolder
import app.state.NamedCount
import app.state.RingtoneCoordinate
import app.state.RingtoneSelection
import app.state.TabState
import app.tracking.FirebaseEventTracker
import billing.BillingPreferences
import billing2.BillingManager
import com.google.gson.Gson
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.audio.PlaybackService
import com.pelvoria.popular.freerings.common.base.BaseFragment
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.Coordinate
import com.pelvoria.popular.freerings.data.model.Feedback
import com.pelvoria.popular.freerings.databinding.ActivityMainBinding
import com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailFragment
import com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailFragment
import com.pelvoria.popular.freerings.ui.detail.DetailActivity
import com.pelvoria.popular.freerings.ui.dialog.DialogByVipSuccess
import com.pelvoria.popular.freerings.ui.dialog.DialogExplorePremium
import com.pelvoria.popular.freerings.ui.dialog.DialogInviteRewardContentVip
import com.pelvoria.popular.freerings.ui.dialog.DialogNoAds
import com.pelvoria.popular.freerings.ui.dialog.DialogRequireUpdate
import com.pelvoria.popular.freerings.ui.dialog.exit.DialogExitApp
import com.pelvoria.popular.freerings.ui.dialog.notify.DialogPermissionNotify
import com.pelvoria.popular.freerings.ui.dialog.notify.ExplainPermissionNotify
import com.pelvoria.popular.freerings.ui.dialog.rate.DialogFeedbackHardToUse
import com.pelvoria.popular.freerings.ui.dialog.rate.DialogToRequestOrSearch
import com.pelvoria.popular.freerings.ui.dialog.rate.FeedbackThankyouDialog
import com.pelvoria.popular.freerings.ui.dialog.rate.InviteRateAppDialog
import com.pelvoria.popular.freerings.ui.dialog.rate.RateAppOnStoreDialog
import com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingFragment
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import com.tp.tracking.event.AgeUser
import com.tp.tracking.event.FromIAP
import app.config.ApiConfig
import dagger.hilt.android.AndroidEntryPoint
import events.FavoriteClickEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.AppUtils
import javax.inject.Inject

/**
 * The main screen: four pages (home, category, search, profile) under a bottom bar, with the
 * left-menu screens and the category / collection details opened over them in R.id.container.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<ActivityMainBinding, MainViewModel>() {

    /** Written by MainActivityEventTrackingInjector, so it must not be private. */
    @Inject
    lateinit var eventTrackingManager: FirebaseEventTracker

    override val layoutId: Int
        get() = R.layout.activity_main

    override val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        CreationExtrasProvider(null, this)
    )

    /** The search key the app was opened with (a notification action such as "#topnew"). */
    var keySearch: String = ""

    private var periodicCheckJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keySearch = intent.getStringExtra(KEY_SEARCH) ?: ""
        setUpView()
        setUpBilling()
        setUpGoogleLogin()
        setUpRecordIapEvent()
        showSaleOffMainListener = { lifecycleScope.launch { ShowSaleOffAlertAction(this@MainActivity)() } }
        bindService(Intent(this, PlaybackService::class.java), playbackConnection, Context.BIND_AUTO_CREATE)
        viewModel.ringtone.observe(this, ObserverFunctionWrapper {
            RingtoneSaveFunction(it as? Ringtone)
            // A new favourite queues the favourites reminder; the profile tab cancels it.
            if ((it as? Ringtone)?.isFavorite == true) {
                NotificationScheduler.scheduleNotify4dAfterFavoriteRingtone(this@MainActivity, SplashActivity::class.java)
            }
        })
        // The free trial offer is made on a plain start; opening from a notification skips it.
        val showTrial = keySearch.isEmpty() && !BillingManager.getInstance().isSubscribed
        lifecycleScope.launch { ShowFreeTrialDialogAction(showTrial, this@MainActivity)() }
        if (showTrial && BillingManager.getInstance().canUseYearlyOffer()) {
            // The trial offer is this open's VIP offer; home does not make another.
            SessionManager.getInstance().isVipShownOnOpen = true
        } else {
            setupInAppUpdate()
        }
        periodicCheckJob = lifecycleScope.launch { periodicCheckCoroutine() }
        checkRequireUpdate()
        // Opened from a notification: a sale-off one opens VIP, any other key is searched (the
        // search page reads keySearch).
        if (keySearch.startsWith("sale_off")) {
            keySearch = ""
            goVip(FromIAP.NTF_OUT_APP.value)
        } else if (keySearch.isNotEmpty()) {
            binding.bottomNavigation.selectedItemId = MainViewPagerAdapter.PAGE_SEARCH
        }
    }

    private fun setUpView() {
        binding.viewPager.adapter = MainViewPagerAdapter(this)
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 3
        val menu = binding.bottomNavigation.menu
        menu.add(Menu.NONE, MainViewPagerAdapter.PAGE_HOME, 0, R.string.tab_home)
        menu.add(Menu.NONE, MainViewPagerAdapter.PAGE_CATE, 1, R.string.tab_category)
        menu.add(Menu.NONE, MainViewPagerAdapter.PAGE_SEARCH, 2, R.string.tab_search)
        menu.add(Menu.NONE, MainViewPagerAdapter.PAGE_PROFILE, 3, R.string.tab_profile)
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            closeContainerScreens()
            stopPlayer()
            binding.viewPager.setCurrentItem(item.itemId, false)
            true
        }
        // A second tap on the current tab scrolls its list to the top (home at the top: exit dialog).
        binding.bottomNavigation.setOnItemReselectedListener { item ->
            EventBus.getDefault().post(CountToggle(item.itemId, true))
        }
    }

    override fun loadAds() {
    }

    override fun onRestart() {
        super.onRestart()
        lifecycleScope.launch { onRestartCoroutine(this@MainActivity) }
    }

    override fun onResume() {
        super.onResume()
        // Back from the detail screen, which hid the bar.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            lifecycleScope.launch { ShowBottomBarDelayedAction(this@MainActivity)() }
        }
    }

    /** The playback service shows the media notification of the shared player once bound. */
    private val playbackConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            (binder as? PlaybackService.LocalBinder)?.service?.initPlayer(ringtonePlayer)
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun onDestroy() {
        periodicCheckJob?.cancel()
        unbindService(playbackConnection)
        super.onDestroy()
    }

    override fun showDialogByVipSuccess() {
        DialogByVipSuccess.newInstance(OpenPremiumRingtoneAction(this), NoOpAction)
            .show(supportFragmentManager, "DialogByVipSuccess")
    }

    override fun isEnableInitMainActivity(): Boolean = true

    // ---------------------------------------------------------------- pages and bottom bar

    fun hideBottomBar() {
        binding.bottomNavigation.visibility = View.GONE
    }

    fun showOrHideBottomBar(isShow: Boolean) {
        if (isShow) {
            lifecycleScope.launch { ShowBottomBarDelayedAction(this@MainActivity)() }
        } else {
            hideBottomBar()
        }
    }

    /** Top margin in dp of the screens opened in R.id.container (a detail opened from home keeps the top bar). */
    fun setMarginTopView(marginDp: Int) {
        val container = findViewById<View>(R.id.container) ?: return
        val params = container.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = (marginDp * resources.displayMetrics.density).toInt()
        container.layoutParams = params
    }

    fun isProfileVisible(): Boolean =
        binding.viewPager.currentItem == MainViewPagerAdapter.PAGE_PROFILE &&
            supportFragmentManager.findFragmentById(R.id.container) == null

    fun backToHome() {
        closeContainerScreens()
        binding.viewPager.setCurrentItem(MainViewPagerAdapter.PAGE_HOME, false)
        binding.bottomNavigation.selectedItemId = MainViewPagerAdapter.PAGE_HOME
        showOrHideBottomBar(true)
    }

    fun hideLayoutInviteVip() {
        isShowingViewInviteVip = false
    }

    fun stopPlayer() {
        ringtonePlayer.stopPlayer(false)
    }

    /** The IFragmentOperator call with the default animations. */
    fun openFragmentWithDefaults(fragment: Fragment, containerId: Int, addToBackStack: Boolean, tag: String?) {
        // A screen opened from home sets its own top margin again (CategoryDetailFragment).
        setMarginTopView(0)
        openFragment(fragment, containerId, addToBackStack, tag)
    }

    private fun closeContainerScreens() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun currentPage(): BaseFragment<*, *>? =
        supportFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem) as? BaseFragment<*, *>

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            val top = fragmentManager.fragments.lastOrNull { it is BaseFragment<*, *> && it.isVisible }
            // A screen may close itself (true); otherwise the top screen is popped.
            if ((top as? BaseFragment<*, *>)?.onBackPressed() != true) fragmentManager.popBackStack()
            if (fragmentManager.backStackEntryCount <= 1) {
                lifecycleScope.launch { ShowBottomBarOnBackAction(this@MainActivity)() }
            }
            return
        }
        if (currentPage()?.onBackPressed() == true) return
        if (binding.viewPager.currentItem != MainViewPagerAdapter.PAGE_HOME) {
            backToHome()
        } else {
            processExitDialog()
        }
    }

    // ---------------------------------------------------------------- detail screens

    fun openDetailActivity(event: NamedCount) {
        val intent = Intent(this, DetailActivity::class.java)
        intent.putExtra("eventOpenDetail", Gson().toJson(event))
        startActivity(intent)
    }

    fun openCollectionLocalFragment(selection: RingtoneSelection) {
        // A day later a reminder of the collection; coming back to the app cancels it.
        NotificationScheduler.scheduleNotify1DayInteractCollection(this, SplashActivity::class.java)
        stopPlayer()
        showOrHideBottomBar(false)
        openFragmentWithDefaults(
            CollectionDetailFragment.newInstance(selection), R.id.container, true, CollectionDetailFragment.TAG
        )
    }

    /** Opens the premium ringtone collection. */
    fun openPremiumRingtone() {
        val premium = Ringtone(id = PREMIUM_COLLECTION_ID, name = getString(R.string.tv_premium_ringtone), hashtag = PREMIUM_COLLECTION_ID)
        openCollectionLocalFragment(RingtoneSelection(premium, true, Coordinate(0, 0, 0, 0)))
    }

    /** The reward interstitial was watched: the collection is open for this session. */
    fun setUserEarnRewardInter(selection: RingtoneSelection) {
        unlockedCollections.add(selection.ringtone.id)
    }

    fun openRequestNewRingtone() {
        // From search (setOpenTopPopular) the request screen brings the bottom bar back on close.
        openRequestNewRingtoneFromSearch = openTopPopular
        openTopPopular = false
        showOrHideBottomBar(false)
        openFragmentWithDefaults(RequestNewRingFragment.newInstance(), R.id.container, true, "RequestNewRingFragment")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenDetailEvent(event: NamedCount) {
        lifecycleScope.launch { hideNavigationAndOpenDetailCoroutine(this@MainActivity, event) }
    }

    /** A category tile of the home list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenCategoryEvent(event: RingtoneCoordinate) {
        stopPlayer()
        openFragmentWithDefaults(
            CategoryDetailFragment.createFragment(null, event, true), R.id.container, true, CategoryDetailFragment.TAG
        )
    }

    /** A category of the category page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenCategoryEvent(event: CategoryCoordinate) {
        stopPlayer()
        openFragmentWithDefaults(
            CategoryDetailFragment.createFragment(event), R.id.container, true, CategoryDetailFragment.TAG
        )
    }

    /** A collection: premium ones stay locked behind a reward interstitial for non-VIP users. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenCollectionEvent(event: RingtoneSelection) {
        hideLayoutInviteVip()
        if (event.ringtone.id == PREMIUM_COLLECTION_ID && !BillingManager.getInstance().isSubscribed &&
            !unlockedCollections.contains(event.ringtone.id)
        ) {
            lifecycleScope.launch { ShowRewardInterstitialDialogAction(event, this@MainActivity)() }
        } else {
            openCollectionLocalFragment(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavoriteClickEvent(event: FavoriteClickEvent) {
        viewModel.updateFavoriteRing(event.ringtone)
    }

    // ---------------------------------------------------------------- VIP

    fun goVip(fromUi: String, typeVip: String? = null) {
        val shown = BillingManager.getInstance().showIap(this, true, false, from = fromUi, typeVip = typeVip)
        if (shown) {
            BillingPreferences.getInstance(this).setActiveViewVip(true)
        }
    }

    /** VIP from the no-ads offer. */
    fun goVipShowDialogNoAd(fromUi: String) {
        goVip(fromUi)
    }

    /** After an interstitial closed: the no-ads offer (yes opens VIP, no is tracked), once a run. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInterstitialDismissed(event: HiddenHolder) {
        if (noAdsOffered || isFinishing || BillingManager.getInstance().isSubscribed) return
        noAdsOffered = true
        DialogNoAds.createInstance(ShowNoAdsVipAction(this), TrackNoAdsDialogAction(this), EmptyAction)
            .show(supportFragmentManager, null)
    }

    /** The VIP offer is not made to users who said they are under 18. */
    private fun isVipOfferAgeGroup(): Boolean =
        AppSettings.getInstance().ageUser != AgeUser.AGE_18.getValue() && !BillingManager.getInstance().isSubscribed

    /** The VIP offer made once per app open, on home. */
    fun goVipByAgeGroupOpenHome() {
        val session = SessionManager.getInstance()
        if (session.isVipShownOnOpen || !isVipOfferAgeGroup()) return
        session.isVipShownOnOpen = true
        goVip(FromIAP.HOME.value)
    }

    fun goVipByAgeGroupFromSearch() {
        if (!isVipOfferAgeGroup()) return
        goVip(FromIAP.SEARCH.value)
    }

    fun isShowDialogInviteRewardContentVip(): Boolean =
        !BillingManager.getInstance().isSubscribed && !isShowingViewInviteVip &&
            supportFragmentManager.findFragmentByTag(TAG_INVITE_RW_VIP) == null

    fun showDialogInviteRewardContentVip() {
        isShowingViewInviteVip = true
        DialogInviteRewardContentVip.newInstance(
            0,
            { showDialogExplorePremium() },
            { goVip(FromIAP.DIALOG_RW_VIP.value) },
            { hideLayoutInviteVip() }
        ).show(supportFragmentManager, TAG_INVITE_RW_VIP)
    }

    /** The invite to the premium ringtones: yes opens them. */
    fun showDialogExplorePremium() {
        DialogExplorePremium.newInstance(GotoPremiumYesAction(this), GotoPremiumNoAction)
            .show(supportFragmentManager, "DialogExplorePremium")
    }

    // ---------------------------------------------------------------- notification permission

    private fun hasNotifyPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    /** Shows the pre-permission dialog (or, after it was refused, the explanation); true if one shows. */
    fun showPermissionNotify(): Boolean {
        if (hasNotifyPermission(this) || isFinishing) return false
        val settings = AppSettings.getInstance()
        if (settings.countShowPrePermissionNotify < MAX_SHOW_PRE_PERMISSION) {
            DialogPermissionNotify.newInstance().show(supportFragmentManager, null)
            return true
        }
        // Refused twice: the explanation (and the way to the settings) once per app run.
        if (!explainPermissionShown) {
            explainPermissionShown = true
            ExplainPermissionNotify.newInstance().show(supportFragmentManager, null)
            return true
        }
        return false
    }

    suspend fun checkShowPermissionNotify(context: Context): Boolean {
        if (hasNotifyPermission(context)) return false
        return withContext(Dispatchers.Main) { showPermissionNotify() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogResultEvent(event: ListItemState) {
        // Update pressed on a required update: the store listing.
        if (event.dialogId == DIALOG_REQUIRE_UPDATE && event.isOK) {
            AppUtils.openStoreListing(this, updatePackage.ifEmpty { packageName }, null)
            return
        }
        // Home skipped its VIP offer while the pre-permission dialog showed: it follows now.
        if (event.dialogId == DIALOG_PRE_PERMISSION) {
            lifecycleScope.launch { DelayedVipOpenAction(this@MainActivity)() }
        }
        if (!event.isOk) return
        when (event.dialogId) {
            DIALOG_PRE_PERMISSION -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTIFY)
            }
            DIALOG_EXPLAIN_PERMISSION -> {
                MainApplication.getInstance().setShowAppOpenAds(false)
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                )
            }
        }
    }

    // ---------------------------------------------------------------- update

    /**
     * The config's latest version, "<versionCode>_<required|...>": a newer one is offered, or
     * required (the dialog then stays until the store is opened).
     */
    private fun checkRequireUpdate() {
        val parts = AppSettings.getInstance().getLatestVersion().split("_")
        val latestCode = parts.firstOrNull()?.toLongOrNull() ?: return
        val info = packageManager.getPackageInfo(packageName, 0)
        if (latestCode <= PackageInfoCompat.getLongVersionCode(info)) return
        val required = parts.getOrNull(1)?.contains("required") == true
        updatePackage = AppSettings.getInstance().getUpdatePackageName().ifEmpty { packageName }
        DialogRequireUpdate.newInstance(required, updatePackage).show(supportFragmentManager, TAG_UPDATE)
    }

    private var updatePackage = ""

    // ---------------------------------------------------------------- exit and rating

    /** Back on home: the rating invite until the app was rated, then the exit dialog. */
    fun processExitDialog() {
        if (supportFragmentManager.findFragmentByTag(TAG_EXIT) != null) return
        if (!AppSettings.getInstance().isRateApp && AppSettings.getInstance().countRunApp > 1) {
            InviteRateAppDialog.newInstance().show(supportFragmentManager, TAG_EXIT)
        } else {
            DialogExitApp.newInstance().show(supportFragmentManager, TAG_EXIT)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitEvent(event: MuteHolder) {
        if (event.muted) {
            stopPlayer()
            finishAffinity()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRateEvent(event: TabState) {
        when (event.step) {
            1 -> if (event.isOK) {
                RateAppOnStoreDialog.newInstance().show(supportFragmentManager, null)
            } else {
                DialogFeedbackHardToUse.newInstance().show(supportFragmentManager, null)
            }
            2 -> if (event.isOK) {
                AppSettings.getInstance().isRateApp = true
                MainApplication.getInstance().setShowAppOpenAds(false)
                AppUtils.openStoreListing(this, packageName, null)
            }
            // The feedback form (left menu or rating): sent, then thanked for.
            3 -> if (event.isOK) {
                sendFeedback(event.feedbackForm)
                FeedbackThankyouDialog.newInstance().show(supportFragmentManager, null)
            }
            4 -> if (event.isOK) {
                sendFeedback(event.feedbackForm)
                DialogToRequestOrSearch.newInstance(SessionManager.getInstance().searching)
                    .show(supportFragmentManager, null)
            }
            5 -> if (event.isOK) {
                openRequestNewRingtone()
            } else {
                binding.bottomNavigation.post { binding.bottomNavigation.selectedItemId = MainViewPagerAdapter.PAGE_SEARCH }
            }
        }
    }

    private fun sendFeedback(content: String?) {
        if (content.isNullOrEmpty()) return
        val feedback = Feedback()
            .setAppId(SessionManager.getInstance().getAppKey())
            .setCountry(ApiConfig.country)
            .setMobileId(MainApplication.getInstance().MOBILE_ID)
            .setFCMToken(AppSettings.getInstance().getFcmToken())
            .setContent(content)
            .setEmail("")
            .setType("feedback")
        Logger.log("send feedback: $content")
        viewModel.sendFeedback(feedback)
    }

    companion object {
        const val KEY_SEARCH = "onSearchKey"
        const val PREMIUM_COLLECTION_ID = "enum_premium_ringtone"
        private const val TAG_EXIT = "DialogExitApp"
        private const val TAG_INVITE_RW_VIP = "DialogInviteRewardContentVip"
        private const val DIALOG_PRE_PERMISSION = 1013
        private const val DIALOG_REQUIRE_UPDATE = 1007
        private const val TAG_UPDATE = "DialogRequireUpdate"
        private const val DIALOG_EXPLAIN_PERMISSION = 1014
        private const val REQUEST_NOTIFY = 1015
        private const val MAX_SHOW_PRE_PERMISSION = 2

        private var explainPermissionShown = false
        private var noAdsOffered = false

        /** Collections unlocked by a watched reward interstitial, for this process. */
        private val unlockedCollections = mutableSetOf<String>()

        private var userRequested = false
        private var keyboardSearch = false
        private var openTopPopular = false

        /** The request screen was opened from search, so closing it brings the bottom bar back. */
        @JvmStatic
        var openRequestNewRingtoneFromSearch = false

        /** Set when the user sent a ringtone request. */
        @JvmStatic
        fun setUserRequested(value: Boolean) {
            userRequested = value
        }

        @JvmStatic
        fun isUserRequested(): Boolean = userRequested

        /** Set while a search typed on the keyboard is running. */
        @JvmStatic
        fun setKeyboardSearch(value: Boolean) {
            keyboardSearch = value
        }

        @JvmStatic
        fun isKeyboardSearch(): Boolean = keyboardSearch

        @JvmStatic
        fun setOpenTopPopular(value: Boolean) {
            openTopPopular = value
        }
    }
}
