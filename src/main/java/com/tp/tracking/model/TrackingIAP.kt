/*
 * Holds one in-app purchase tracking record: its statuses start as null, the source defaults to
 * TOP_BAR and the pack type to NONE.
 */
package com.tp.tracking.model

import com.tp.tracking.event.FromIAP
import com.tp.tracking.event.PackType
import com.tp.tracking.event.StatusType

class TrackingIAP {
    var abTest: StatusType? = null
    var saleOff: StatusType? = null
    var fromUi: FromIAP = FromIAP.TOP_BAR
    var packType: PackType = PackType.NONE
    var registerStatus: StatusType? = null
    var buyStatus: StatusType? = null
}
