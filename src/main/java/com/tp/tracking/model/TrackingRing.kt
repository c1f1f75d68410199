/*
 * Holds mutable tracking data for one ring item, covering its source screen, playback, download,
 * storage and setting outcome.
 */
package com.tp.tracking.model

import com.tp.tracking.event.ContentType
import com.tp.tracking.event.PlayStateType
import com.tp.tracking.event.SetRingType
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType

class TrackingRing {
    var hometype = ""
    var fromUI: UIType? = null
    /**
     * Nullable but starts as true.
     */
    var isOnline: Boolean? = true
    var duration: Int? = 0
    /**
     * Starts at -1, like loadingTime, waitingTimeDown, pageindex and ringindex, so the start value
     * is distinct from zero.
     */
    var currentPosition: Int? = -1
    var loadingTime: Long? = (-1).toLong()
    var waitingTimeDown = -1
    var name: String? = null
    var id: String? = null
    var ringInGroup: String? = null
    var datatype: String? = null
    var hashCode: Int? = null
    var contentType: ContentType? = null
    var inDetail = StatusType.NOK
    var setRingType: SetRingType = SetRingType.RINGTONE
    /**
     * Starts as the PlayStateType constant NULL, not a Kotlin null.
     */
    var playState: PlayStateType? = PlayStateType.NULL
    var pageindex = -1
    var ringindex = -1
    var retryPlay: StatusType? = StatusType.NOK
    var retryDown: StatusType? = StatusType.NOK
    var storage: String? = null
    var isVip: StatusType = StatusType.NOK
}
