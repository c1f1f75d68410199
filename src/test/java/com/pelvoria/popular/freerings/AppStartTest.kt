package com.pelvoria.popular.freerings

import android.Manifest
import android.accounts.Account
import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.startup.InitializationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.session.SessionManager
import app.settings.AppSettings
import app.util.NetworkStateMonitor
import billing.BillingPreferences
import billing2.BillingManager
import com.google.gson.JsonParser
import com.pelvoria.popular.freerings.notification.util.UnZipNotifyDataTask
import com.pelvoria.popular.freerings.notification.worker.RemindOpenAppNotifyWorker
import com.pelvoria.popular.freerings.notification.worker.SaturdayNotifyWorker
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter
import com.google.android.gms.ads.StandInAds
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.databinding.AdRowItemBinding
import com.pelvoria.popular.freerings.databinding.DialogExplorePremiumBinding
import com.pelvoria.popular.freerings.databinding.DialogInviteRewardedContentVipBinding
import com.pelvoria.popular.freerings.databinding.FragmentCategoryBinding
import com.pelvoria.popular.freerings.databinding.FragmentDetailBinding
import com.pelvoria.popular.freerings.databinding.FragmentFeatureBinding
import com.pelvoria.popular.freerings.databinding.FragmentProfileBinding
import com.pelvoria.popular.freerings.databinding.ItemCollectionTopViewBinding
import com.pelvoria.popular.freerings.databinding.ItemHomeTopCollectionsBinding
import com.pelvoria.popular.freerings.databinding.ItemRingtoneBinding
import com.pelvoria.popular.freerings.ui.category.CategoryFragment
import com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailFragment
import com.pelvoria.popular.freerings.ui.detail.DetailActivity
import com.pelvoria.popular.freerings.ui.detail.DetailFragment
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmRewardInterstitial
import com.pelvoria.popular.freerings.ui.dialog.rate.DialogFeedbackHardToUse
import com.pelvoria.popular.freerings.ui.dialog.rate.DialogToRequestOrSearch
import com.pelvoria.popular.freerings.ui.dialog.rate.InviteRateAppDialog
import com.pelvoria.popular.freerings.ui.home.HomeFragment
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureFragment
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.pelvoria.popular.freerings.ui.main.MainViewPagerAdapter
import com.pelvoria.popular.freerings.ui.personalize.PersonalizeAgeFragment
import com.pelvoria.popular.freerings.ui.profile.ProfileFragment
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import com.pelvoria.popular.freerings.ui.welcomevip.WelcomeUserVipFragment
import com.tp.inappbilling.databinding.ActivityIapBinding
import com.tp.inappbilling.ui.IAPActivity
import com.tp.tracking.event.FromIAP
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * The start: the application from the manifest, the launcher screen, the age question of a first
 * run, then the main screen with its four tabs and the home list from the stub server. It prints
 * what each screen shows (this is also the README's start command). Also: the profile the age
 * question sends, the reminders of the app open over a trip to the background, a launcher left
 * early by Back that opens nothing later, and the launcher's theme following the device's night
 * mode. And the IAP screen from the profile's VIP banner while the store offers no products (Play
 * Billing's setup answers "Billing service unavailable" here), and a start with a Google account
 * signed in earlier, logged in to the billing server.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: StubServer
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        server = StubServer.start()
        setUpDevice()
    }

    @After
    fun tearDown() {
        screens.forEach { it.destroy() }
        server.stop()
    }

    @Test
    fun launcherGoesOnToTheMainScreenWithItsHomeList() {
        // As at a process start: the manifest's start-up provider (the process lifecycle), a fresh
        // WorkManager, and a first run with no notification data unpacked yet.
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        AppSettings.getInstance().setUnZipRawData(false)
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = launcher.get()
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        show("launcher", splash)
        // The VIP welcome the launcher holds for a subscriber opens on its first page's title.
        val vip = splash.supportFragmentManager.fragments.filterIsInstance<WelcomeUserVipFragment>().single()
        assertEquals(splash.getString(R.string.free_videos_music_movies_and_more),
            vip.requireView().findViewById<TextView>(R.id.tvTitle)!!.text.toString())

        val age = splash.supportFragmentManager.fragments.filterIsInstance<PersonalizeAgeFragment>().single()
        val ageView = age.requireView()
        repeat(2) {
            ageView.findViewById<View>(R.id.btnIntroContinue)!!.performClick()
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        }
        val rows = ageView.findViewById<RecyclerView>(R.id.recycleUserAge)!!
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(1).findViewById<View>(R.id.btn_user_age)!!.performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        show("age question", splash)
        ageView.findViewById<View>(R.id.btnApply)!!.performClick()
        ShadowLooper.idleMainLooper()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = screen.get()
        // The launcher finished itself on opening the main screen, so Android ends it; it leaves
        // the event bus.
        launcher.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(splash))
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)!!
        assertEquals(4, pager.adapter!!.itemCount)

        // The home list loads from the stub server on background threads: wait for it, bounded.
        awaitOnMain { (homeList(main)?.adapter?.itemCount ?: 0) > 0 }
        show("main", main)
        assertTrue("home list loaded", (homeList(main)?.adapter?.itemCount ?: 0) > 0)
        // The app follows the network for the screens' online checks.
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        assertTrue(NetworkStateMonitor in shadowOf(network).networkCallbacks)

        // The home list's blocks: the more-app row and more ringtone rows than a first block
        // holds; at its end the next page of the home list is appended.
        val home = homeList(main)!!
        val homeRows = { (home.adapter as RingtoneAdapter).items.toList() }
        val ringtones = { homeRows().filter { it.contentTypeId == "ringtoneTypeId" } }
        awaitOnMain { homeRows().any { it.contentTypeId == "moreAppHomeTypeId" } && ringtones().size > 9 }
        assertTrue(homeRows().map { it.contentTypeId }.toString(),
            homeRows().any { it.contentTypeId == "moreAppHomeTypeId" } && ringtones().size > 9)
        // The first page as the session keeps it; the list may still be merging it, which scrolls
        // back to the top, so the scroll to the end is repeated until the next page is there.
        val firstPage = SessionManager.getInstance().favorites.map { it.id }
        val nextPage = { ringtones().filter { it.id !in firstPage } }
        awaitOnMain { home.scrollToPosition(home.adapter!!.itemCount - 1); nextPage().isNotEmpty() }
        assertTrue(nextPage().isNotEmpty())
        // The next page is the server's home page 1, as the app asks for it: each of its ringtones
        // is appended once, in the server's order.
        val pageOne = JsonParser.parseString(URL("http://127.0.0.1:${server.port()}/rest/home?page=1").readText())
            .asJsonObject["data"].asJsonArray.map { it.asJsonObject["id"].asString }
        assertEquals(pageOne, ringtones().map { it.id }.filter { it in pageOne })

        // The age question sent the profile with the place the stub server's lookup gives.
        val register = "api/platform/profiles/register "
        awaitOnMain { server.posts.any { it.startsWith(register) } }
        val profile = JsonParser.parseString(server.posts.first { it.startsWith(register) }.removePrefix(register)).asJsonObject
        assertEquals("US", profile["country"].asString)
        assertEquals("Springfield", profile["city"].asString)

        // The app open queued the start-up reminders and unpacked the notification data; back
        // from the background, the reminders are queued anew and the data is not unpacked again.
        val workManager = WorkManager.getInstance(app)
        fun reminders() = workManager.getWorkInfosByTag("local_notify").get().filter { it.state == WorkInfo.State.ENQUEUED }
        fun startUp(list: List<WorkInfo>) = listOf(RemindOpenAppNotifyWorker::class.java, SaturdayNotifyWorker::class.java)
            .all { worker -> list.any { worker.name in it.tags } }
        awaitOnMain { startUp(reminders()) && AppSettings.getInstance().isUnZipRawData() }
        assertTrue(File(app.cacheDir, "files/notify.json").exists())
        val before = reminders().map { it.id }
        screen.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        screen.start().resume()
        awaitOnMain { reminders().let { startUp(it) && it.none { reminder -> reminder.id in before } } }
        assertTrue(reminders().let { startUp(it) && it.none { reminder -> reminder.id in before } })
        assertEquals(1, workManager.getWorkInfosByTag(UnZipNotifyDataTask::class.java.name).get().size)
    }

    @Test
    fun aLauncherLeftBeforeItsTimeOpensNothingLater() {
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Back leaves it at once.
        launcher.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(launcher.get().isFinishing)
        launcher.pause().stop().destroy()
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertEquals(null, shadowOf(launcher.get()).nextStartedActivity)
    }

    @Test
    fun theLauncherFollowsTheDevicesNightMode() {
        fun launcherInfo() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            .findViewById<TextView>(R.id.tvInfo)!!.text.toString()
        val app = RuntimeEnvironment.getApplication()
        // The age question's one-report mark, which a first run sets, is no theme.
        val mark = SessionManager.getInstance().isDarkTheme
        SessionManager.getInstance().isDarkTheme = true
        try {
            assertEquals(app.getString(R.string.tv_light_info), launcherInfo())
            RuntimeEnvironment.setQualifiers("+night")
            assertEquals(app.getString(R.string.tv_dark_info), launcherInfo())
        } finally {
            SessionManager.getInstance().isDarkTheme = mark
        }
    }

    private fun homeList(activity: FragmentActivity): RecyclerView? {
        val home = allFragments(activity.supportFragmentManager.fragments).filterIsInstance<HomeFragment>().firstOrNull()
        return firstList(home?.view)
    }

    private fun allFragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }


    /** Prints the texts on the screen, in view order. */
    private fun show(name: String, activity: Activity) {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        println("== screen: $name (${activity.javaClass.simpleName})")
        texts.forEach { println("   $it") }
    }

    /**
     * The launcher (bundled config, ad consent), then the main screen with its home list; both are
     * destroyed after the test.
     */
    private fun mainScreenAfterTheLauncher(): MainActivity {
        // A first start in a fresh process: no country known yet, an empty session and no billing
        // started (all outlive each test here, where every start shares one process).
        AppSettings.getInstance().setCountryCode("OT")
        SessionManager::class.java.getDeclaredField("current").apply { isAccessible = true }.set(null, null)
        BillingManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        screens += Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        // The config and the collections it loads.
        awaitOnMain { SessionManager.getInstance().isConfigLoaded() && SessionManager.getInstance().searchResults.isNotEmpty() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        networkConnected()
        awaitOnMain { (homeList(main)?.adapter?.itemCount ?: 0) > 0 }
        return main
    }

    private inline fun <reified F : Fragment> MainActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().singleOrNull()

    /** The premium collection open and resumed in the main screen's container. */
    private fun premiumCollectionShown(main: MainActivity): Boolean =
        main.shown<CollectionDetailFragment>()?.isResumed == true &&
            CollectionDetailFragment.collection.id == MainActivity.PREMIUM_COLLECTION_ID

    @Test
    fun thePremiumEntryOpensThePremiumCollectionPastItsRewardedAdGate() {
        val main = mainScreenAfterTheLauncher()
        // The bundled config names this country for VIP content: the home list's top collections
        // hold the premium entry.
        val top = rowBindings(homeList(main)!!).filterIsInstance<ItemHomeTopCollectionsBinding>().first().rvCollections
        val premium = rowBindings(top).filterIsInstance<ItemCollectionTopViewBinding>()
            .single { it.collectionItem!!.id == MainActivity.PREMIUM_COLLECTION_ID }.root
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        premium.performClick()

        // Unpaid: the rewarded interstitial's countdown first; the stand-in has no ad, so the
        // collection opens all the same.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(main.supportFragmentManager.findFragmentByTag(DialogConfirmRewardInterstitial.TAG) != null)
        assertFalse(premiumCollectionShown(main))
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        awaitOnMain { premiumCollectionShown(main) }
        assertTrue(premiumCollectionShown(main))
    }

    @Test
    fun closingACategoryInvitesToVipRingtonesWhoseButtonsLeadToExplorePremiumAndThePurchaseScreen() {
        val main = mainScreenAfterTheLauncher()
        fun openAndCloseACategory() {
            main.findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(MainViewPagerAdapter.PAGE_CATE, false)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val grid = DataBindingUtil.getBinding<FragmentCategoryBinding>(main.shown<CategoryFragment>()!!.requireView())!!.rvCategory
            awaitOnMain { (grid.adapter?.itemCount ?: 0) > 0 }
            grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
            grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            main.onBackPressed()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        fun invitation() = DataBindingUtil.getBinding<DialogInviteRewardedContentVipBinding>(
            main.supportFragmentManager.findFragmentByTag("DialogInviteRewardContentVip")!!.requireView())!!

        openAndCloseACategory()
        invitation().btnYes.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        DataBindingUtil.getBinding<DialogExplorePremiumBinding>(
            main.supportFragmentManager.findFragmentByTag("DialogExplorePremium")!!.requireView())!!.btnYes.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(premiumCollectionShown(main))
        // It lists the stub server's VIP ringtones.
        val premiumRows = { main.shown<CollectionDetailFragment>()!!.collectionDetailAdapter?.items.orEmpty().filter { it.contentTypeId == "ringtoneTypeId" } }
        awaitOnMain { premiumRows().isNotEmpty() }
        assertTrue(premiumRows().toString(), premiumRows().isNotEmpty() && premiumRows().all { it.ringtoneVip == 1 })

        main.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        openAndCloseACategory()
        while (shadowOf(main).nextStartedActivity != null) Unit
        invitation().btnPurchase.performClick()
        val purchase = shadowOf(main).nextStartedActivity
        assertEquals(IAPActivity::class.java.name, purchase.component!!.className)
        assertEquals(FromIAP.DIALOG_RW_VIP.value, purchase.getStringExtra("from_ui"))
    }

    @Test
    fun theRatingInvitesNoThenHardToUseFeedbackThenClosingTheRequestOrSearchDialogEndsOnTheSearchTab() {
        // A second run (the launcher counts this one), not rated yet, notifications allowed (no
        // permission prompt over the home list): back on the home list invites to rate.
        AppSettings.getInstance().countRunApp = 1
        AppSettings.getInstance().isRateApp = false
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = mainScreenAfterTheLauncher()
        main.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        main.shown<InviteRateAppDialog>()!!.binding.btnNo.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        main.shown<DialogFeedbackHardToUse>()!!.binding.btnSend.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        main.shown<DialogToRequestOrSearch>()!!.binding.btnCloseFeedback.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(MainViewPagerAdapter.PAGE_SEARCH, main.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
        assertEquals(MainViewPagerAdapter.PAGE_SEARCH, main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId)
    }

    @Test
    fun theHomeAdRowAndADetailBannerAreAskedForAndKeepTheNoAdLayout() {
        val main = mainScreenAfterTheLauncher()
        val rows = rowBindings(homeList(main)!!)
        // The home list's ad row asks the native loader (consent was gathered by the launcher); with
        // no ad to show, the row stays collapsed.
        awaitOnMain { AdManager.getAdmobNativeId() in StandInAds.asked }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(StandInAds.asked.toString(), AdManager.getAdmobNativeId() in StandInAds.asked)
        assertEquals(View.GONE, rows.filterIsInstance<AdRowItemBinding>().first().adPlaceholder.visibility)

        // A ringtone's detail screen: its banner manager asks, gets no fill, and hides the banner.
        rows.filterIsInstance<ItemRingtoneBinding>().first().layoutInfoRow.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == DetailActivity::class.java.name }
        val detail = Robolectric.buildActivity(DetailActivity::class.java, opened).setup().also { screens += it }.get()
        val screen = detail.supportFragmentManager.fragments.filterIsInstance<DetailFragment>().single()
        awaitOnMain { screen.loadBannerAds.isFallbackUsed }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(screen.loadBannerAds.isFallbackUsed)
        assertEquals(View.GONE, DataBindingUtil.getBinding<FragmentDetailBinding>(screen.requireView())!!.layoutAds.layoutAd.visibility)
    }

    /** The main screen's profile tab, once the launcher's billing start has answered. */
    private fun profileTab(main: MainActivity): FragmentProfileBinding {
        awaitOnMain { BillingManager.getInstance().readyLiveData.value == true }
        main.findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(MainViewPagerAdapter.PAGE_PROFILE, false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return DataBindingUtil.getBinding(main.shown<ProfileFragment>()!!.requireView())!!
    }

    @Test
    fun withNoProductsAPackThenBuyClosesTheIapScreenUnpaidAndSoDoesTheCloseX() {
        val main = mainScreenAfterTheLauncher()
        val banner = profileTab(main).layoutItemFeature.layoutVip
        // Each visit: the banner, the screen's taps, and the screen closes with nothing bought.
        fun closes(packType: String?, taps: (ActivityIapBinding) -> List<View>) {
            while (shadowOf(main).nextStartedActivity != null) Unit
            banner.performClick()
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(IAPActivity::class.java.name, opened.component!!.className)
            val screen = Robolectric.buildActivity(IAPActivity::class.java, opened).setup()
            val iap = screen.get()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            taps(iap.binding).forEach { it.performClick() }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertTrue(iap.isFinishing)
            // The pack the failed buy was for, as the screen stores it.
            if (packType != null) assertEquals(packType, BillingPreferences.getInstance(iap).buySkuType)
            assertFalse(BillingManager.getInstance().isSubscribed())
            // It finished itself, so Android ends it.
            screen.pause().stop().destroy()
        }
        closes("year") { listOf(it.layoutMainIAP.subYear, it.btnGoVip) }
        closes("month") { listOf(it.layoutMainIAP.subMonth, it.btnGoVip) }
        closes(null) { listOf(it.ivClose) }
    }

    @Test
    fun aStartWithAGoogleAccountSignedInLogsInToTheBillingServer() {
        // The account of an earlier Google sign-in, where the sign-in client keeps it on the device.
        val signIn = zbn.zbc(RuntimeEnvironment.getApplication())
        signIn.zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, GoogleSignInAccount.fromAccount(Account("listener@example.com", "com.google")))
        try {
            val main = mainScreenAfterTheLauncher()
            // The session is logged in only on the billing server's answer to the login.
            awaitOnMain { SessionManager.getInstance().isLoggedIn() }
            assertTrue(SessionManager.getInstance().isLoggedIn())

            profileTab(main).layoutItemFeature.layoutSetting.performClick()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val menu = DataBindingUtil.getBinding<FragmentFeatureBinding>(main.shown<FeatureFragment>()!!.requireView())!!.layoutItemMenu
            assertEquals(main.getString(R.string.txt_info_account), menu.tvLoginOut.text.toString())
        } finally {
            // Signed out of Google: the sign-in store outlives each test here.
            signIn.zbd()
        }
    }
}
