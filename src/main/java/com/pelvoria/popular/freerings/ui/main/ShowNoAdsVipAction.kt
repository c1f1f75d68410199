/*
 * Opens the VIP dialog from the no-ads prompt and tags its source as FromIAP.DIALOG_NO_ADS.
 */
package com.pelvoria.popular.freerings.ui.main

import com.tp.tracking.event.FromIAP

internal class ShowNoAdsVipAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.goVipShowDialogNoAd(FromIAP.DIALOG_NO_ADS.value)
    }
}
