/*
 * Checks that one run of SaleOffWorker turns the stored sale flag off, returns success and sends
 * the SALE_OFF_EXPIRED broadcast. It also checks that the flag is already off when a receiver of
 * that broadcast reads it. The worker is started directly through TestListenableWorkerBuilder. The
 * main looper is then drained, because the receiver, registered without a handler, runs on the
 * main thread.
 */
package com.tp.inappbilling.worker

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import billing.BillingPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The worker needs no app start-up, so a plain Application hosts it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaleOffWorkerTest {
    @Test
    fun expiryEndsTheSaleAndTellsTheScreens() {
        val context = RuntimeEnvironment.getApplication()
        // The flag is set first, so the checks show the worker turned it off and not that it was
        // never on.
        BillingPreferences.getInstance(context).runningSaleOff = true
        // A screen showing the sale reads the stored flag when it hears of the expiry.
        var saleOffWhenHeard: Boolean? = null
        ContextCompat.registerReceiver(context, object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                saleOffWhenHeard = BillingPreferences.getInstance(c).runningSaleOff
            }
        }, IntentFilter(SaleOffWorker.SALE_OFF_EXPIRED), ContextCompat.RECEIVER_NOT_EXPORTED)

        // startWork returns a future, and get() blocks until the worker has finished.
        val result = TestListenableWorkerBuilder<SaleOffWorker>(context).build().startWork().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(false, BillingPreferences.getInstance(context).runningSaleOff)
        // A null here would mean the broadcast never arrived, and true would mean it was sent
        // before the flag was cleared.
        assertEquals(false, saleOffWhenHeard)
    }
}
