/*
 * Records a declined premium invite by setting the rewarded ad manager's
 * inviteTracking.gotoPremium to NOK and then calling trackInviteRewardedAd on that manager.
 */
package com.pelvoria.popular.freerings.ui.main

import com.pelvoria.popular.freerings.ads.AdManager
import com.tp.tracking.event.StatusType

internal object GotoPremiumNoAction : () -> Unit {
    override fun invoke() {
        AdManager.getOrCreateRewardedAdManager().inviteTracking.gotoPremium =
            StatusType.NOK
        AdManager.getOrCreateRewardedAdManager().trackInviteRewardedAd()
    }
}
