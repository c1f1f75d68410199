/*
 * Checks that BillingPreferences reports its defaults on a fresh store and that values written
 * through one instance are read by another.
 */
package billing

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingPreferencesTest {
    @Test
    fun valuesSurviveANewStoreOnTheSameFile() {
        val context = RuntimeEnvironment.getApplication()
        val first = BillingPreferences(context)
        assertEquals(false, first.isVip)
        assertEquals("none", first.buySkuType)
        first.isVip = true
        first.countOpenIapScreen = 3
        val second = BillingPreferences(context)
        assertEquals(true, second.isVip)
        assertEquals(3, second.countOpenIapScreen)
        // The flag is stored in the billing_pref preferences file under the key isVip.
        assertEquals(true, context.getSharedPreferences("billing_pref", Context.MODE_PRIVATE).getBoolean("isVip", false))
    }
}
