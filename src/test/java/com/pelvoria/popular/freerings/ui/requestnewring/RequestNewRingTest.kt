package com.pelvoria.popular.freerings.ui.requestnewring

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.util.NetworkStateMonitor
import com.pelvoria.popular.freerings.databinding.FragmentRequestNewRingBinding
import com.pelvoria.popular.freerings.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** Requesting a ringtone from the main screen: the request reaches the server only when the form is right. */
@RunWith(RobolectricTestRunner::class)
class RequestNewRingTest {
    private lateinit var server: StubServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = StubServer.start()
        // The phone has a network. NetworkStateMonitor outlives each test here while Robolectric
        // drops the main-thread post of its earlier value, so the value is set as delivered.
        @Suppress("UNCHECKED_CAST")
        (NetworkStateMonitor::class.java.getDeclaredField("connectivityState")
            .apply { isAccessible = true }.get(NetworkStateMonitor) as MutableLiveData<Boolean>).value = true
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun openForm(): FragmentRequestNewRingBinding {
        main.openRequestNewRingtone()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return DataBindingUtil.getBinding(form()!!.requireView())!!
    }

    private fun form() = main.supportFragmentManager.fragments.filterIsInstance<RequestNewRingFragment>().singleOrNull()

    @Test
    fun aFilledFormSendsTheRequestAndCloses() {
        val form = openForm()
        form.edtSongName.setText("Moonlight Sonata")
        form.edtSinger.setText("Beethoven")
        form.edtYourEmail.setText("me@example.com")
        form.btnRequestNewRing.performClick()

        val deadline = System.currentTimeMillis() + 20_000
        while (server.posts.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        val post = server.posts.single()
        assertTrue(post, post.startsWith("request ") && "Moonlight Sonata" in post && "me@example.com" in post)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(null, form())
    }

    @Test
    fun aWrongEmailSendsNothing() {
        val form = openForm()
        form.edtSongName.setText("Moonlight Sonata")
        form.edtYourEmail.setText("not an email")
        form.btnRequestNewRing.performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(server.posts.isEmpty())
        assertTrue(form()!!.isVisible)
    }
}
