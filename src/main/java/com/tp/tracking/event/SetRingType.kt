/*
 * Four ring targets, each paired with the lowercase string code getValue returns.
 */
package com.tp.tracking.event

enum class SetRingType(val value: String) {
    RINGTONE("ringtone"),
    ALARM("alarm"),
    SMS("sms"),
    CONTACT("contact");


    companion object {
        fun getValue(setType: SetRingType) = setType.value
    }
}
