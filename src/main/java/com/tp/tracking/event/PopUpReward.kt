/*
 * Names the reward popups, each mapped to the string reported for it.
 */
package com.tp.tracking.event

enum class PopUpReward (val value: String) {
    DOWNLOAD_VIP("download_vip"), REQUIRE("require_ads"), EXPLAIN("explain_ads");

    companion object {
        fun getValue(inPopup: PopUpReward) : String {
            return inPopup.value
        }
    }
}
