/*
 * Walks the app on a phone-sized screen by real touch events, from the launcher's age question
 * through the main screen's tabs, a ringtone's detail, a category, search, profile, settings with
 * sign-in, the purchase screen and the exit dialog. Each tap first goes through reachable, which
 * asks hit for the view a touch at the control's centre would land on, then sends a down and an up
 * to the window's root and idles the main looper. picture draws a root into a PNG, prints each
 * control's place in dp and runs the same reachable check. open and backTo move between activities
 * through the controllers kept in screens, which tearDown destroys before stopping the stub
 * server.
 */
package com.pelvoria.popular.freerings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvoria.popular.freerings.databinding.FragmentCategoryBinding
import com.pelvoria.popular.freerings.databinding.FragmentCategoryDetailBinding
import com.pelvoria.popular.freerings.databinding.FragmentDetailBinding
import com.pelvoria.popular.freerings.databinding.FragmentFeatureBinding
import com.pelvoria.popular.freerings.databinding.FragmentProfileBinding
import com.pelvoria.popular.freerings.databinding.FragmentSearchBinding
import com.pelvoria.popular.freerings.databinding.ItemRingtoneBinding
import com.pelvoria.popular.freerings.ui.category.CategoryFragment
import com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailFragment
import com.pelvoria.popular.freerings.ui.detail.DetailActivity
import com.pelvoria.popular.freerings.ui.detail.DetailFragment
import com.pelvoria.popular.freerings.ui.dialog.exit.DialogExitApp
import com.pelvoria.popular.freerings.ui.home.HomeFragment
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureFragment
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.pelvoria.popular.freerings.ui.main.MainViewPagerAdapter
import com.pelvoria.popular.freerings.ui.personalize.PersonalizeAgeFragment
import com.pelvoria.popular.freerings.ui.profile.ProfileFragment
import com.pelvoria.popular.freerings.ui.search.SearchFragment
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import com.tp.inappbilling.ui.IAPActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The screens within three touches of the start on a phone of 360 x 740 dp, drawn with native
 * graphics and walked by touch from the launcher: the age question, the main screen's four tabs,
 * a home ringtone's detail screen, a category, the search box, the profile with its settings menu
 * (and its sign-in) and the purchase screen, and the exit dialog. Each control the walk touches or reads has a size,
 * lies on the screen and is what a touch at its centre reaches. Each screen's picture and the
 * places of its controls are written to target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneScreensTest {
    private lateinit var server: StubServer
    private val screens = mutableListOf<ActivityController<*>>()
    /**
     * The folder is relative to the test process's working directory and is created when each test
     * instance is built, so picture can write into it.
     */
    private val pictures = File("target/screens").apply { mkdirs() }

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
    fun eachScreenNearTheStartShowsItsControlsWhereATouchReachesThem() {
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get()
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        val age = launcher.supportFragmentManager.fragments.filterIsInstance<PersonalizeAgeFragment>().single().requireView()
        repeat(2) { tap(age.findViewById(R.id.btnIntroContinue)!!) }
        picture("age question", age.rootView, firstList(age)!!)
        // Child 1 is the second row laid out in the list, counted among attached views rather than
        // adapter positions.
        tap(firstList(age)!!.getChildAt(1).findViewById(R.id.btn_user_age)!!)
        tap(age.findViewById(R.id.btnApply)!!)
        // open checks that the launcher started the main screen, and pauses and stops the launcher
        // before building it.
        val main = open(launcher, MainActivity::class.java)
        networkConnected()

        // The bottom bar's four tabs, home first: its ringtone rows open their detail screen.
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.getChildAt(0) as ViewGroup
        // The page constant is used as the child index inside the bar's menu view, so the pager
        // checks after each tab tap hold only while the menu's item order matches the pager's
        // pages.
        val tab = { page: Int -> tabs.getChildAt(page) }
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)!!
        // rows reads only the list's attached children, so this waits until ringtone rows are
        // actually laid out on the home tab, not merely loaded.
        awaitOnMain { rows<ItemRingtoneBinding>(main.shown<HomeFragment>()).isNotEmpty() }
        picture("home", main.window.decorView, tabs)
        tap(rows<ItemRingtoneBinding>(main.shown<HomeFragment>()).first().layoutInfoRow)
        val detail = open(main, DetailActivity::class.java)
        val page = DataBindingUtil.getBinding<FragmentDetailBinding>(detail.shown<DetailFragment>()!!.requireView())!!
        picture("detail", detail.window.decorView, page.txtNameRingtone, page.iconBack, page.layoutIconFavorite,
            page.layoutIconDownload, page.layoutIconShareApp, page.timeStart, page.timeEnd)
        // Tapping back finishes the detail activity, but its controller stays in screens until
        // tearDown.
        tap(page.iconBack)
        assertTrue(detail.isFinishing)
        // The main screen was paused and stopped by open, so it has to be started and resumed
        // again before its views take touches.
        backTo(main)

        tap(tab(MainViewPagerAdapter.PAGE_CATE))
        assertEquals(MainViewPagerAdapter.PAGE_CATE, pager.currentItem)
        val categories = DataBindingUtil.getBinding<FragmentCategoryBinding>(main.shown<CategoryFragment>()!!.requireView())!!
        awaitOnMain { categories.rvCategory.childCount > 0 }
        picture("categories", main.window.decorView, categories.rvDiscoverContent, categories.rvCategory)
        // The first attached cell, checked by tap to be on screen and reached by a touch.
        tap(categories.rvCategory.getChildAt(0))
        val category = DataBindingUtil.getBinding<FragmentCategoryDetailBinding>(main.shown<CategoryDetailFragment>()!!.requireView())!!
        awaitOnMain { category.rvCateRingtone.childCount > 0 }
        picture("category", main.window.decorView, category.imgBack, category.cateName, category.rvCateRingtone)
        tap(category.imgBack)
        // shown gives null once no CategoryDetailFragment is left in the manager, so back has
        // removed it.
        assertEquals(null, main.shown<CategoryDetailFragment>())

        tap(tab(MainViewPagerAdapter.PAGE_SEARCH))
        assertEquals(MainViewPagerAdapter.PAGE_SEARCH, pager.currentItem)
        val search = DataBindingUtil.getBinding<FragmentSearchBinding>(main.shown<SearchFragment>()!!.requireView())!!
        awaitOnMain { search.rvContainerKeyWord.childCount > 0 }
        picture("search", main.window.decorView, search.inputSearch, search.rvContainerKeyWord.getChildAt(0))
        tap(search.inputSearch)
        assertEquals(View.VISIBLE, search.btnBackSearch.visibility)

        tap(tab(MainViewPagerAdapter.PAGE_PROFILE))
        assertEquals(MainViewPagerAdapter.PAGE_PROFILE, pager.currentItem)
        val profile = DataBindingUtil.getBinding<FragmentProfileBinding>(main.shown<ProfileFragment>()!!.requireView())!!
        picture("profile", main.window.decorView, profile.textFavorite, profile.textDownloaded, profile.layoutItemFeature.layoutVip,
            profile.layoutItemFeature.layoutSetting)
        tap(profile.layoutItemFeature.layoutSetting)
        val menu = DataBindingUtil.getBinding<FragmentFeatureBinding>(main.shown<FeatureFragment>()!!.requireView())!!.layoutItemMenu
        picture("settings menu", main.window.decorView, menu.layoutLogin, menu.layoutRequestNewRing, menu.layoutSendFeedback,
            menu.layoutPrivacyPolicy, menu.layoutShareApp, menu.switchShowNotification)
        // The sign-in screen opens, and is left without an account.
        tap(menu.layoutLogin)
        // Sign-in is started for a result, so it is read from the for-result queue; delivering
        // RESULT_CANCELED with an empty intent leaves the app with no account.
        val signIn = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(SignInHubActivity::class.java.name, signIn.component!!.className)
        shadowOf(main).receiveResult(signIn, Activity.RESULT_CANCELED, Intent())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Back is pressed before the VIP banner is tapped, and tap fails unless the banner is
        // shown and is the view a centre touch reaches.
        main.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tap(profile.layoutItemFeature.layoutVip)
        val purchase = open(main, IAPActivity::class.java)
        // The ids are looked up on the purchase activity itself, since its layout belongs to
        // another module and no binding is used here.
        picture("purchase", purchase.window.decorView, *listOf(R.id.ivClose, R.id.btnGoVip, R.id.tvTermOfUse).map { purchase.findViewById<View>(it)!! }.toTypedArray())
        tap(purchase.findViewById(R.id.ivClose)!!)
        assertTrue(purchase.isFinishing)
        backTo(main)

        // Back on the home tab asks whether to leave.
        tap(tab(MainViewPagerAdapter.PAGE_HOME))
        // The home tab is selected first because the exit dialog is checked only for back on that
        // tab.
        main.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val exit = main.shown<DialogExitApp>()!!
        // The dialog's more-app list fills asynchronously; the elvis binds tighter than the
        // comparison, so a missing list counts as zero rows.
        awaitOnMain { firstList(exit.view)?.childCount ?: 0 > 0 }
        // The dialog draws in its own window, so its decor view is the root for the picture and
        // for the touch check, not the activity's.
        picture("exit dialog", exit.requireDialog().window!!.decorView, *listOf(R.id.recycleMoreApp, R.id.btnYes, R.id.btnNo).map { exit.requireView().findViewById<View>(it)!! }.toTypedArray())
        tap(exit.requireView().findViewById(R.id.btnNo)!!)
        assertEquals(null, main.shown<DialogExitApp>())
    }

    /**
     * lastOrNull takes the most recently added fragment of the type, so a stacked second instance
     * does not fail the lookup as single would.
     */
    private inline fun <reified F : Fragment> FragmentActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().lastOrNull()

    /** The rows of the fragment's first list that the screen shows. */
    private inline fun <reified B> rows(fragment: Fragment?): List<B> {
        val list = firstList(fragment?.view) ?: return emptyList()
        // Children not bound by data binding, or bound to another binding class, are dropped by
        // the safe cast, which the reified B makes possible.
        return (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(list.getChildAt(it)) as? B }
    }

    /** The activity the last one started, set up over it; it is destroyed after the test. */
    private fun <A : Activity> open(from: Activity, type: Class<A>): A {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(type.name, next.component!!.className)
        // The current activity must be one tracked in screens; single fails if it is missing or
        // tracked twice.
        screens.single { it.get() === from }.pause().stop()
        return Robolectric.buildActivity(type, next).setup().also { screens += it }.get().also {
            // One second of idling lets the new screen's posted layout and loads run before the
            // caller reads its views.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
    }

    /** Back on the screen below one that closed. */
    private fun backTo(activity: Activity) {
        screens.single { it.get() === activity }.start().resume()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    /** A touch at the control's centre, which must reach it, as a finger's down and up. */
    private fun tap(control: View) {
        // reachable runs first, so a tap on a hidden, zero-sized, off-screen or covered control
        // fails the test instead of sending a touch.
        val centre = reachable(control)
        val root = control.rootView
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Window coordinates can go straight to the root because the root is the window's
            // decor view; down and up share one timestamp, so no long press is triggered.
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, centre[0], centre[1], 0))
        }
        // Click handlers and fragment transactions posted by the touch run during this idle.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    /**
     * The control has a size, lies within its window, and a touch at its centre reaches it, or
     * the screen it lies on (nothing that takes touches lies over it): its centre in the window.
     */
    private fun reachable(control: View): FloatArray {
        val name = name(control)
        val at = IntArray(2).also { control.getLocationInWindow(it) }
        val root = control.rootView
        assertTrue("$name shows", control.isShown && control.width > 0 && control.height > 0)
        // Example: a control at 40,100 of 200x60 in a 1080x2220 root passes, with its right edge
        // at 240 and bottom at 160.
        assertTrue("$name at ${at.toList()} ${control.width}x${control.height} lies on the screen",
            at[0] >= 0 && at[1] >= 0 && at[0] + control.width <= root.width && at[1] + control.height <= root.height)
        // For that control the centre is 140,130.
        val centre = floatArrayOf(at[0] + control.width / 2f, at[1] + control.height / 2f)
        val hit = hit(root, centre[0], centre[1])
        val chain = { view: View? -> generateSequence(view) { it.parent as? View } }
        // A null hit means nothing clickable lies under the point, which is allowed; a clickable
        // ancestor such as a row also counts, as does a clickable child inside the control.
        assertTrue("$name is reached by a touch, not $hit", hit == null || control in chain(hit) || hit in chain(control))
        return centre
    }

    /**
     * A view without an id makes the resource lookup throw, so runCatching falls back to its class
     * and tag for messages.
     */
    private fun name(view: View) = runCatching { view.resources.getResourceEntryName(view.id) }.getOrElse { "${view.javaClass.simpleName} ${view.tag}" }

    /** The view that takes a touch at the point, as a view tree hands it down: the topmost that is clickable. */
    private fun hit(view: View, x: Float, y: Float): View? {
        if (view is ViewGroup) {
            // Children are tried from highest z down and, at equal z, from last added, so
            // whichever is drawn on top is asked first, as in touch dispatch.
            val children = (0 until view.childCount).map { view.getChildAt(it) }.withIndex()
                .sortedWith(compareByDescending<IndexedValue<View>> { it.value.z }.thenByDescending { it.index }).map { it.value }
            for (child in children) {
                // The point moves into the child's coordinates: parent scroll is added and the
                // child's position and translation subtracted; e.g. x 140 with left 40 gives 100.
                // Scale and rotation are ignored.
                val cx = x + view.scrollX - child.left - child.translationX
                val cy = y + view.scrollY - child.top - child.translationY
                if (child.visibility == View.VISIBLE && cx >= 0 && cy >= 0 && cx < child.width && cy < child.height) {
                    // The first child whose bounds hold the point and that has a clickable view in
                    // its subtree wins; otherwise later children are tried.
                    hit(child, cx, cy)?.let { return it }
                }
            }
        }
        // A view with no clickable child under the point takes the touch itself only if it is
        // clickable or long-clickable; otherwise null goes back up to the parent.
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    /** Writes the screen's picture and its controls' places (dp), and checks each control. */
    private fun picture(name: String, root: View, vararg controls: View) {
        // Assumes the root has been laid out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(pictures, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen: $name")
        // Density turns pixels to dp; at xxhdpi it is 3, so 300 px prints as 100 dp.
        val density = root.resources.displayMetrics.density
        for (control in controls) {
            val at = IntArray(2).also { control.getLocationInWindow(it) }
            println("   ${name(control)}: ${(at[0] / density).toInt()},${(at[1] / density).toInt()} " +
                "${(control.width / density).toInt()}x${(control.height / density).toInt()} dp")
            // Every pictured control is also checked for reachability, even ones the walk never
            // taps.
            reachable(control)
        }
    }
}
