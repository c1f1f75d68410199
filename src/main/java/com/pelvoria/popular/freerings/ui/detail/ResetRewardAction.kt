/*
 * Marks the invite reward as not continued, sends the invite tracking, then resets the invite
 * reward count to zero.
 */
package com.pelvoria.popular.freerings.ui.detail

import com.pelvoria.popular.freerings.ads.AdManager
import com.tp.tracking.event.StatusType

class ResetRewardAction : () -> Unit {

    override fun invoke() {

        val adManager = AdManager

        adManager.getOrCreateRewardedAdManager().inviteTracking.continueRw = StatusType.NOK

        adManager.getOrCreateRewardedAdManager().trackInviteRewardedAd()

        adManager.setInviteRewardCount(0)
    }
}
