/*
 * Checks that AppSettings persists its values, so a second instance on the same context reads back
 * the run count, first-open flag and saved config. It also checks that country and country code
 * are one stored value.
 */
package app.settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    @Test
    fun settingsSurviveANewStore() {
        val context = RuntimeEnvironment.getApplication()
        val first = AppSettings(context)
        first.countRunApp = first.countRunApp + 1
        first.setFirstOpenApp(false)
        first.setSavedConfig("{\"commonInfo\":{}}")
        val second = AppSettings(context)
        // Starting from a fresh store, one increment gives 1.
        assertEquals(1, second.countRunApp)
        assertFalse(second.isFirstOpenApp)
        assertEquals("{\"commonInfo\":{}}", second.getSavedConfig())
    }

    @Test
    fun theCountryIsOneValueUnderAllItsForms() {
        val settings = AppSettings(RuntimeEnvironment.getApplication())
        // OT is the code returned before any country is set.
        assertEquals("OT", settings.getCountryCode())
        settings.setCountryCode("VN")
        assertEquals("VN", settings.country)
        settings.country = "kr"
        // The lowercase value set through country is read back unchanged through getCountryCode on
        // a new instance.
        assertEquals("kr", AppSettings(RuntimeEnvironment.getApplication()).getCountryCode())
    }
}
