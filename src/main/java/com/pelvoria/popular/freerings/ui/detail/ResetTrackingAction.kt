/*
 * Resets the four invite-tracking statuses of the rewarded ad manager to NOK and then calls the
 * track method. The statuses are set before the track call.
 */
package com.pelvoria.popular.freerings.ui.detail

import com.pelvoria.popular.freerings.ads.AdManager
import com.tp.tracking.event.StatusType

internal object ResetTrackingAction : Function0<Unit> {

    override fun invoke() {
        val adManager = AdManager
        adManager.getOrCreateRewardedAdManager().inviteTracking.apply {
            gotoPremium = StatusType.NOK
            purchaseVip = StatusType.NOK
            continueRw = StatusType.NOK
            watchRw = StatusType.NOK
        }
        adManager.getOrCreateRewardedAdManager().trackInviteRewardedAd()
    }
}
