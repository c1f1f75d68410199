/*
 * Offers the free-trial purchase screen on the home screen. It returns at once unless the yearly
 * offer is usable and showTrial is true. Otherwise it waits 500 ms and shows the trial IAP, with
 * the in-app update setup as the dismiss callback.
 */
package com.pelvoria.popular.freerings.ui.main

import billing.BillingPreferences
import billing2.BillingManager
import com.tp.tracking.event.FromIAP
import kotlinx.coroutines.delay

internal class ShowFreeTrialDialogAction(
    private val showTrial: Boolean,
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        if (!BillingManager.getInstance().canUseYearlyOffer() || !showTrial) return
        delay(500L)

        val shown = BillingManager.getInstance().showIapWithDefaults(
            activity,
            isTrial = true,
            onSaleOff = false,
            from = FromIAP.HOME_FREE_TRIAL.value,
            forceShow = false,
            onDismissCallback = SetupInAppUpdateAction(activity),
        )
        // The VIP view is flagged active in billing preferences only when the IAP screen was
        // actually shown.
        if (shown) {
            BillingPreferences.getInstance(activity).setActiveViewVip(true)
        }
    }
}
