/*
 * Robolectric tests of when the rewarded ad manager starts a load: not before consent, not for a
 * subscribed user, and with no ad left after a failed load. The consent and billing managers are
 * app-wide singletons. So setUp drains the main looper, and tearDown clears the server
 * subscription, to keep one test's state out of the next.
 */
package ads

import android.app.Activity
import android.os.Looper
import billing2.BillingManager
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import iap.model.SubscriptionEntity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        BillingManager.getInstance().onServerSubscription(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun giveConsent() {
        // Consent is requested with an empty callback; the assertion after it checks that the test
        // environment grants it at once.
        MainApplication.getInstance().googleConsentManager.requestConsent(activity) {}
        assertTrue(MainApplication.getInstance().googleConsentManager.canRequestAds())
    }

    @Test
    fun withoutConsentNoAdIsRequested() {
        assertFalse(MainApplication.getInstance().googleConsentManager.canRequestAds())

        AdManager.getOrCreateRewardedAdManager().loadAd(null, null)

        assertFalse(AdManager.isRewardedLoading())
    }

    @Test
    fun aFailedLoadLeavesTheAppWithoutAnAd() {
        giveConsent()
        val rewarded = AdManager.getOrCreateRewardedAdManager()

        rewarded.loadAd(null, null)
        assertTrue(AdManager.isRewardedLoading())
        // Idling runs the queued load to its end; with no ad served in the test, loading stops and
        // no ad is held.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AdManager.isRewardedLoading())
        assertFalse(rewarded.isAdLoaded)
    }

    @Test
    fun aSubscribedUserGetsNoAdRequest() {
        giveConsent()
        val billing = BillingManager.getInstance()
        billing.initialize(MainApplication.getInstance())
        val now = System.currentTimeMillis()
        // A one-month subscription that runs from now until one day later is handed in as if from
        // the server, with now as the reference time.
        billing.onServerSubscription(
            SubscriptionEntity(productId = "com.tp.produce.one_month", startTimeMillis = now, endTimeMillis = now + 86_400_000L),
            now
        )

        AdManager.getOrCreateRewardedAdManager().loadAd(null, null)

        assertFalse(AdManager.isRewardedLoading())
    }
}
