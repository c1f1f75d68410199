/*
 * Records a rewarded ad event that was neither loaded nor shown, with the given reward marked not
 * approved.
 */
package com.pelvoria.popular.freerings.ui.detail

import com.pelvoria.popular.freerings.ads.AdManager
import com.tp.tracking.event.StatusType
import com.tp.tracking.model.TrackingReward

class RewardNokAction(
    private val reward: TrackingReward
) : () -> Unit {

    override fun invoke() {
        // Mutates the caller's reward object itself.
        reward.approve = StatusType.NOK
        AdManager.getOrCreateRewardedAdManager().recordRewardEvent(
            rwdTracking = reward
            , isLoad = StatusType.NOK
            , isShow = StatusType.NOK
        )
    }
}
