package com.pelvoria.popular.freerings

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.session.SessionManager
import app.util.NetworkStateMonitor
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter
import com.pelvoria.popular.freerings.ui.home.HomeFragment
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.pelvoria.popular.freerings.ui.personalize.PersonalizeAgeFragment
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * The start: the application from the manifest, the launcher screen, the age question of a first
 * run, then the main screen with its four tabs and the home list from the stub server. It prints
 * what each screen shows (this is also the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun launcherGoesOnToTheMainScreenWithItsHomeList() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        show("launcher", splash)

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
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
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
}
