/*
 * Asks RewardedInterstitialManager to show a rewarded interstitial for the selection. It passes
 * two callbacks: one that records the earned reward on the activity, and one that opens the local
 * collection once the ad has been shown. If the manager reports that it did not show the ad, this
 * action opens the collection anyway. It then records the reward as approved, with the last status
 * argument NOK.
 */
package com.pelvoria.popular.freerings.ui.main

import app.state.RingtoneSelection
import com.pelvoria.popular.freerings.ads.AdManager
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType
import com.tp.tracking.model.TrackingReward
import ads.RewardedInterstitialManager

internal class RewardInterShowAction(
    private val activity: MainActivity,
    private val selection: RingtoneSelection,
    private val reward: TrackingReward,
) : () -> Unit {
    override fun invoke() {
        val shown = RewardedInterstitialManager.showInterstitialForReward(
            activity,
            SetUserEarnRewardInterAction(activity, selection),
            RewardInterShownAction(activity, selection, reward),
        )
        // The explicit comparison with false means that any null result the return type allows
        // takes neither path.
        if (shown == false) {
            activity.openCollectionLocalFragment(selection)
            reward.approve = StatusType.OK
            AdManager.getOrCreateRewardedAdManager().recordRewardEvent(
                reward,
                AdsType.REWARDED_INTER,
                StatusType.OK,
                StatusType.NOK,
            )
        }
    }
}
