/*
 * Tries to show a rewarded ad for VIP content; when it cannot be shown, records the failure,
 * counts one more invite reward attempt and picks between granting the reward and offering the
 * watch dialog.
 */
package com.pelvoria.popular.freerings.ui.detail

import androidx.appcompat.app.AppCompatActivity
import com.pelvoria.popular.freerings.ads.AdManager
import com.tp.tracking.event.StatusType

class ShowRewardAdAction(
    private val fragment: DetailFragment
) : () -> Unit {

    override fun invoke() {

        val adManager = AdManager

        adManager.getOrCreateRewardedAdManager().trackingReward.approve = StatusType.OK
        adManager.getOrCreateRewardedAdManager().trackingReward.status = StatusType.OK
        adManager.getOrCreateRewardedAdManager().inviteTracking.continueRw = StatusType.OK

        val activity = fragment.requireActivity() as AppCompatActivity

        val shown = adManager.showRewardedAd(
            activity,
            fragment.ringtonePlayer
        )

        // On failure, status becomes NOK while approve stays OK, and isLoad reflects whether an ad
        // was loaded.
        if (!shown) {

            adManager.getOrCreateRewardedAdManager().trackingReward.status = StatusType.NOK
            adManager.getOrCreateRewardedAdManager().trackingReward.approve = StatusType.OK

            adManager.getOrCreateRewardedAdManager().recordRewardEvent(
                isLoad = if (adManager.getOrCreateRewardedAdManager().isAdLoaded)
                    StatusType.OK
                else
                    StatusType.NOK, isShow = StatusType.NOK
            )

            // Example: a count of 2 becomes 3 before shouldShowInviteReward is checked.
            adManager.setInviteRewardCount(adManager.getInviteRewardCount() + 1)

            // A true result grants the earned VIP content at once.
            if (adManager.shouldShowInviteReward()) {

                fragment.processSetEarnedRewardContentVip()

            } else {

                fragment.showDialogWatchRewardContentVip()
            }
        }
    }
}
