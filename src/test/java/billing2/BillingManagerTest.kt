/*
 * Drives the BillingManager singleton with a server subscription record at chosen times, then
 * checks its subscribed flag and LiveData. The @After hook clears the subscription so the shared
 * instance starts clean for the next test.
 */
package billing2

import android.os.Looper
import iap.model.SubscriptionEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    private val day = 24 * 60 * 60 * 1000L

    @After
    fun noSubscriptionLeft() {
        BillingManager.getInstance().onServerSubscription(null)
    }

    @Test
    fun anEndedSubscriptionOfAVipUserRaisesVipExpired() {
        val manager = BillingManager.getInstance()
        val now = System.currentTimeMillis()
        val yearly = SubscriptionEntity(
            productId = "com.tp.produce.one_year",
            orderId = "GPA.0000-0000",
            startTimeMillis = now - 30 * day,
            endTimeMillis = now + day
        )
        manager.onServerSubscription(yearly, now)
        assertTrue(manager.isSubscribed)

        // The same subscription checked two days later is one day past its end, so the user who
        // was VIP has expired.
        manager.onServerSubscription(yearly, now + 2 * day)
        // Idles the main looper so LiveData updates queued on it are applied before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(manager.isSubscribed)
        assertFalse(manager.vipLiveData.value!!)
        assertEquals(BillingState.VipExpired, manager.eventLiveData.value)
    }
}
