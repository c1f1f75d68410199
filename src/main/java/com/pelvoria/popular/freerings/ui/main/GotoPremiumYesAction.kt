/*
 * The accepted path of the premium invite: opens the activity's premium ringtone screen, then sets
 * inviteTracking.gotoPremium to OK and calls trackInviteRewardedAd on the rewarded ad manager.
 */
package com.pelvoria.popular.freerings.ui.main

import com.pelvoria.popular.freerings.ads.AdManager
import com.tp.tracking.event.StatusType

internal class GotoPremiumYesAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.openPremiumRingtone()
        AdManager.getOrCreateRewardedAdManager().inviteTracking.gotoPremium = StatusType.OK
        AdManager.getOrCreateRewardedAdManager().trackInviteRewardedAd()
    }
}
