/*
 * Runs once the rewarded interstitial has been shown. It opens the local collection for the
 * selection and marks the reward as both approved and completed. It then records a REWARDED_INTER
 * event with both status arguments OK. Unlike the fallback in RewardInterShowAction, it also sets
 * reward.status.
 */
package com.pelvoria.popular.freerings.ui.main

import app.state.RingtoneSelection
import com.pelvoria.popular.freerings.ads.AdManager
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType
import com.tp.tracking.model.TrackingReward

internal class RewardInterShownAction(
    private val activity: MainActivity,
    private val selection: RingtoneSelection,
    private val reward: TrackingReward,
) : () -> Unit {
    override fun invoke() {
        activity.openCollectionLocalFragment(selection)
        reward.approve = StatusType.OK
        reward.status = StatusType.OK
        AdManager.getOrCreateRewardedAdManager().recordRewardEvent(
            reward,
            AdsType.REWARDED_INTER,
            StatusType.OK,
            StatusType.OK,
        )
    }
}
