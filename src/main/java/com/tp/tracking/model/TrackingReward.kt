/*
 * Holds one reward tracking record whose three statuses all start as NOK.
 */
package com.tp.tracking.model

import com.tp.tracking.event.PopUpReward
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType

class TrackingReward {
    var status: StatusType = StatusType.NOK
    var approve: StatusType = StatusType.NOK
    var unlock: StatusType = StatusType.NOK
    /**
     * Defaults to DETAIL but is nullable, so a caller can clear it.
     */
    var adPosition: UIType? = UIType.DETAIL
    var inPopup: PopUpReward? = null
    var adUnit: String? = null
}
