package com.tp.inappbilling.ui

import android.accounts.Account
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.session.SessionManager
import app.settings.AppSettings
import billing.BillingPreferences
import billing2.BillingManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.awaitOnMain
import com.pelvoria.popular.freerings.databinding.FragmentFeatureBinding
import com.pelvoria.popular.freerings.databinding.FragmentProfileBinding
import com.pelvoria.popular.freerings.networkConnected
import com.pelvoria.popular.freerings.setUpDevice
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureFragment
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.pelvoria.popular.freerings.ui.main.MainViewPagerAdapter
import com.pelvoria.popular.freerings.ui.profile.ProfileFragment
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import com.tp.inappbilling.databinding.ActivityIapBinding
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
import java.util.concurrent.TimeUnit

/**
 * The IAP screen from the main screen's profile VIP banner while the store offers no products
 * (Play Billing's setup answers "Billing service unavailable" here): a pack then Buy closes it
 * unpaid, and so does its close X. And a start with a Google account signed in earlier logs in to
 * the billing server.
 */
@RunWith(RobolectricTestRunner::class)
class IAPScreenTest {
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
        // Signed out of Google: the sign-in store outlives each test here.
        zbn.zbc(RuntimeEnvironment.getApplication()).zbd()
        server.stop()
    }

    /** A start in a fresh process: the launcher (its config starts billing), then the main screen. */
    private fun mainScreenAfterTheLauncher(): MainActivity {
        // No country known yet, an empty session and no billing started (all outlive each test here).
        AppSettings.getInstance().setCountryCode("OT")
        SessionManager::class.java.getDeclaredField("current").apply { isAccessible = true }.set(null, null)
        BillingManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        screens += Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        awaitOnMain { SessionManager.getInstance().isConfigLoaded() && BillingManager.getInstance().readyLiveData.value == true }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        networkConnected()
        main.findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(MainViewPagerAdapter.PAGE_PROFILE, false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return main
    }

    private inline fun <reified F : Fragment> MainActivity.shown(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single()

    @Test
    fun withNoProductsAPackThenBuyClosesTheIapScreenUnpaidAndSoDoesTheCloseX() {
        val main = mainScreenAfterTheLauncher()
        val banner = DataBindingUtil.getBinding<FragmentProfileBinding>(main.shown<ProfileFragment>().requireView())!!.layoutItemFeature.layoutVip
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
        val account = GoogleSignInAccount.fromAccount(Account("listener@example.com", "com.google"))
        zbn.zbc(RuntimeEnvironment.getApplication()).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        val main = mainScreenAfterTheLauncher()
        // The session is logged in only on the billing server's answer to the login.
        awaitOnMain { SessionManager.getInstance().isLoggedIn() }
        assertTrue(SessionManager.getInstance().isLoggedIn())

        DataBindingUtil.getBinding<FragmentProfileBinding>(main.shown<ProfileFragment>().requireView())!!
            .layoutItemFeature.layoutSetting.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val menu = DataBindingUtil.getBinding<FragmentFeatureBinding>(main.shown<FeatureFragment>().requireView())!!.layoutItemMenu
        assertEquals(main.getString(R.string.txt_info_account), menu.tvLoginOut.text.toString())
    }
}
