/*
 * Records one invite-reward popup, defaulting to DOWNLOAD_VIP, and each of its step statuses
 * starts as NOK until it is set.
 */
package com.tp.tracking.model

import com.tp.tracking.event.PopUpInviteReward
import com.tp.tracking.event.StatusType

class TrackingInviteRewardVip {
    var inPopup = PopUpInviteReward.DOWNLOAD_VIP
    var watchRw = StatusType.NOK
    var continueRw = StatusType.NOK
    var gotoPremium = StatusType.NOK
    var purchaseVip = StatusType.NOK
}
