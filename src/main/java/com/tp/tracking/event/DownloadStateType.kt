package com.tp.tracking.event

/**
 * Outcome of a ringtone download, reported with the download event. getValue(state) equals
 * state.value, e.g. LOST_INTERNET gives "lost_internet".
 */
enum class DownloadStateType(val value: String) {
    SUCCESS("success"),
    FAILED("failed"),
    PERMISSION_DENY("permission_deny"),
    REWARDED_DECLINE("rewarded_decline"),
    REWARDED_NO_EARN("rewarded_no_earn"),
    REWARDED_SHOW_FAIL("rewarded_show_fail"),
    LOST_INTERNET("lost_internet");

    companion object {
        fun getValue(downloadStateType: DownloadStateType) = downloadStateType.value
    }
}
