/*
 * Uses only the public builder calls: FailAgeEvent.builder() with chained setters, then build()
 * and toBundle(), and DownloadProcessEvent.create() with validateRing(). Each test builds its own
 * objects, so no state passes between them.
 */
package com.tp.tracking.event

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Tracking events: one missing a required field is refused when built; a built one sends its
 * annotated fields under their keys; download events only go out for a known home type and id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackingEventTest {

    @Test
    fun eventWithoutRequiredFieldIsRefused() {
        // appId is left out here, and the assertion expects build() to name its key, tp_app_id, in
        // the error message.
        val builder = FailAgeEvent.builder().requestAd(StatusType.OK).country("US").mobileId("m-1")

        val error = assertThrows(IllegalStateException::class.java) { builder.build() }
        assertTrue(error.message!!.contains("tp_app_id"))
    }

    @Test
    fun bundleHoldsTheAnnotatedFieldsUnderTheirKeys() {
        val bundle = FailAgeEvent.builder()
            .requestAd(StatusType.OK)
            .appId("app-1").country("US").mobileId("m-1")
            .eventOrder(3)
            .ageUser(AgeUser.AGE_2534)
            .build()
            .toBundle()

        assertEquals("app-1", bundle.getString("tp_app_id"))
        assertEquals("US", bundle.getString("tp_country"))
        // StatusType.OK is stored as the int 1, and AgeUser.AGE_2534 as the int 2534, not as their
        // names.
        assertEquals(1, bundle.getInt("tp_request_ads"))
        assertEquals(2534, bundle.getInt("tp_range_age"))
        assertEquals(3, bundle.getInt("tp_event_order"))
        // No city was set, so its key is missing altogether rather than stored as an empty value.
        assertFalse(bundle.containsKey("tp_city"))
    }

    @Test
    fun downloadNeedsAKnownHomeTypeAndRingId() {
        assertTrue(DownloadProcessEvent.create().homeType(HomeType.TRENDS.value).id(12).validateRing())
        // Each failing call changes one value of the passing call above: an empty home type, then
        // an id of 0.
        assertFalse(DownloadProcessEvent.create().homeType("").id(12).validateRing())
        assertFalse(DownloadProcessEvent.create().homeType(HomeType.TRENDS.value).id(0).validateRing())
    }
}
