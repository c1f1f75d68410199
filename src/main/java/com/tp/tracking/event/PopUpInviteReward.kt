/*
 * Names the invite reward popups, each with the string reported for it.
 */
package com.tp.tracking.event

enum class PopUpInviteReward (val value: String) {
    DOWNLOAD_VIP("download_vip"),GIFT("gift");

    companion object {
        fun getValue(inPopup: PopUpInviteReward) : String {
            return inPopup.value
        }
    }
}
