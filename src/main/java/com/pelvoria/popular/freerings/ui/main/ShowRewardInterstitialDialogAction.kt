/*
 * After a 500 ms pause, builds and shows the dialog that asks the user to confirm watching a
 * rewarded interstitial for a ringtone selection. First it marks the manager's shared
 * trackingReward as a required popup. It then prepares a separate TrackingReward for this dialog,
 * which the show and skip callbacks fill in and record.
 */
package com.pelvoria.popular.freerings.ui.main

import app.state.RingtoneSelection
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmRewardInterstitial
import com.tp.tracking.event.PopUpReward
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType
import com.tp.tracking.model.TrackingReward
import kotlinx.coroutines.delay

internal class ShowRewardInterstitialDialogAction(
    private val selection: RingtoneSelection,
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        delay(500L)
        val dialog = DialogConfirmRewardInterstitial.create()

        // The manager-wide reward is marked as well, but the callbacks below record only the
        // dialog's own reward object.
        val trackingReward = AdManager.getOrCreateRewardedAdManager().trackingReward
        trackingReward.inPopup = PopUpReward.REQUIRE

        val dialogTrackingReward = TrackingReward()
        dialogTrackingReward.adUnit = AdManager.getInterstitialUnitId()
        dialogTrackingReward.inPopup = PopUpReward.REQUIRE
        // The status starts as NOK, and only RewardInterShownAction sets it to OK once the ad has
        // been shown.
        dialogTrackingReward.status = StatusType.NOK
        // A selected ringtone reports the HOME position; any other selection reports COLLECTION.
        if (selection.selected) {
            dialogTrackingReward.adPosition = UIType.HOME
        } else {
            dialogTrackingReward.adPosition = UIType.COLLECTION
        }
        dialogTrackingReward.unlock = StatusType.OK

        // Show and skip share dialogTrackingReward, so both paths report the same unit, position and
        // popup.
        dialog.onShowAd = RewardInterShowAction(activity, selection, dialogTrackingReward)
        dialog.onSkipAd = RewardInterSkipAction(dialogTrackingReward)
        dialog.show(activity.supportFragmentManager, "DialogConfirmRewardInterstitial")
    }
}
