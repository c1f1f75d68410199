/*
 * Handles the user skipping the rewarded interstitial. It marks the reward as not approved and
 * records a REWARDED_INTER event with OK then NOK. It leaves reward.status as it was.
 */
package com.pelvoria.popular.freerings.ui.main

import com.pelvoria.popular.freerings.ads.AdManager
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType
import com.tp.tracking.model.TrackingReward

internal class RewardInterSkipAction(
    private val reward: TrackingReward,
) : () -> Unit {
    override fun invoke() {
        reward.approve = StatusType.NOK
        AdManager.getOrCreateRewardedAdManager().recordRewardEvent(
            reward,
            AdsType.REWARDED_INTER,
            StatusType.OK,
            StatusType.NOK,
        )
    }
}
