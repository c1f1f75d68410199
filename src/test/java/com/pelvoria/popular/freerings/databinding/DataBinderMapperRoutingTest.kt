/*
 * Inflates three kinds of layout through DataBindingUtil under a plain Robolectric Application and
 * checks that each comes back as the binding class the mapper routes it to: an activity layout, a
 * list row, and a com.tp.inappbilling screen whose included layouts get that module's bindings. It
 * ends by checking that DataBinderMapperImpl refuses a root view whose layout tag names a
 * different layout from the one asked for.
 */
package com.pelvoria.popular.freerings.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelvoria.popular.freerings.DataBinderMapperImpl
import com.pelvoria.popular.freerings.R
import com.tp.inappbilling.databinding.ActivityIapBinding
import com.tp.inappbilling.databinding.LayoutMainIapBindingImpl
import com.tp.inappbilling.databinding.LayoutNotifySaleOffBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBinderMapperRoutingTest {

    @Test
    fun layoutsOfEachKindInflateIntoTheirBindings() {
        // The layouts are inflated under the app's dark theme, so theme attributes they reference
        // have values.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_FreeRings_Dark)
        val inflater = LayoutInflater.from(context)

        // an activity layout of the app
        val splash = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.activity_splash, null, false)
        assertTrue(splash is ActivitySplashBindingImpl)
        splash as ActivitySplashBinding
        assertEquals(R.id.welcomeBackContainer, splash.welcomeBackContainer.id)
        assertNotNull(splash.progressBar)
        assertNotNull(splash.tvInfo)

        // a list row of the app
        val row = DataBindingUtil.inflate<ItemRingtoneBinding>(inflater, R.layout.item_ringtone, null, false)
        assertTrue(row is ItemRingtoneBindingImpl)
        // The row's root view is itself the transformationLayout field, so the binding maps the
        // root and not a child view.
        assertEquals(row.root, row.transformationLayout)
        assertEquals(R.id.progressBarTimeRingDetail, row.progressBarTimeRingDetail.id)
        assertNotNull(row.iconFavoriteStatus)

        // a com.tp.inappbilling screen: its includes are bound through the module's own mapper
        val iap = DataBindingUtil.inflate<ActivityIapBinding>(
            inflater, com.tp.inappbilling.R.layout.activity_iap, null, false
        )
        // Each include must be an Impl class from com.tp.inappbilling's databinding package, not
        // just some ViewDataBinding.
        assertTrue(iap.layoutMainIAP is LayoutMainIapBindingImpl)
        assertTrue(iap.layoutNotifySaleOff is LayoutNotifySaleOffBindingImpl)
        assertNotNull(iap.layoutMainIAP.subYearTrial)
        assertNotNull(iap.layoutAbTest.viewpager)
        assertNotNull(iap.btnGoVip)

        // a root view whose tag names another layout is refused
        val stray = View(context).apply { tag = "layout/item_loading_0" }
        // The tag names item_loading while item_ringtone is asked for, so getDataBinder must throw
        // IllegalArgumentException; a return reaches fail instead.
        try {
            DataBinderMapperImpl().getDataBinder(null, stray, R.layout.item_ringtone)
            fail("a view of item_loading bound as item_ringtone")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
