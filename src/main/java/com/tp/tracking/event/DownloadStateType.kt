package com.tp.tracking.event

/**
 * The outcome of a download, sent under tp_download_state. getValue(state) equals state.value.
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
