package com.pelvoria.popular.freerings.ui.dialog.exit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The exit dialog, as back on home opens it: its more-app list from the stub server, No and Yes. */
@RunWith(RobolectricTestRunner::class)
class DialogExitAppTest {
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
    fun listsMoreAppsThenNoStaysAndYesLeavesTheApp() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.processExitDialog()
        ShadowLooper.idleMainLooper()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<DialogExitApp>().single()
        val view = dialog.requireView()

        val list = view.findViewById<RecyclerView>(R.id.recycleMoreApp)!!
        val deadline = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.gvMoreApp)!!.visibility)

        // Clicks are debounced by a second of elapsed time, which starts near zero here.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.findViewById<View>(R.id.btnNo)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(main.supportFragmentManager.findFragmentByTag("DialogExitApp"))
        assertFalse(MainApplication.getInstance().isShowAppOpenAds())
        assertFalse(main.isFinishing)

        main.processExitDialog()
        ShadowLooper.idleMainLooper()
        val again = main.supportFragmentManager.fragments.filterIsInstance<DialogExitApp>().single()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        again.requireView().findViewById<View>(R.id.btnYes)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(main.isFinishing)
    }
}
