/*
 * Sends an IAP tracking event for the no-ads dialog that records no pack, no purchase and no
 * registration. The only state it reads is whether a sale-off is active.
 */
package com.pelvoria.popular.freerings.ui.main

import com.pelvoria.popular.freerings.application.MainApplication
import com.tp.tracking.event.FromIAP
import com.tp.tracking.event.PackType
import com.tp.tracking.event.StatusType
import com.tp.tracking.model.TrackingIAP
import billing.BillingPreferences

internal class TrackNoAdsDialogAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        val iap = TrackingIAP()
        iap.buyStatus = StatusType.NOK
        iap.fromUi = FromIAP.DIALOG_NO_ADS
        iap.packType = PackType.NONE
        iap.registerStatus = StatusType.NOK
        // isSaleOff is compared with true, so a null value, if the type allows one, reports NOK in
        // the same way as false.
        iap.saleOff =
            if (BillingPreferences.getInstance(activity).isSaleOff == true) StatusType.OK else StatusType.NOK
        MainApplication.getInstance().eventTrackingManager.sendIap(iap)
    }
}
