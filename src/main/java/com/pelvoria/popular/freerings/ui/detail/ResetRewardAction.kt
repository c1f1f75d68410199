package com.pelvoria.popular.freerings.ui.detail

import com.pelvoria.popular.freerings.ads.AdManager
import com.tp.tracking.event.StatusType

class ResetRewardAction : () -> Unit {

    override fun invoke() {

        val adManager = AdManager

        // continueRw must be NOK before tracking so the event carries it.
        adManager.orCreateRewardedAdManager.inviteTracking.continueRw = StatusType.NOK

        adManager.orCreateRewardedAdManager.trackInviteRewardedAd()

        adManager.inviteRewardCount = 0
    }
}
