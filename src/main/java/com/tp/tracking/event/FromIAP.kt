/*
 * Names the screen or UI element that opened an in-app purchase flow. Each constant carries the
 * String recorded for it, and the spellings are not uniform: some are camelCase and some are
 * snake_case.
 */
package com.tp.tracking.event

enum class FromIAP(val value: String) {
    DIALOG_REWARD("dialogRw"),
    DIALOG_REWARD_EXPLAIN("dialogRwExp"),
    DIALOG_RW_VIP("dialogRwVip"),
    LEFT_MENU("leftmenu"),
    SETTING("setting"),
    TOP_BAR("topBar"),
    NTF_IN_APP("ntfInApp"),
    PREMIUM("premium"),
    NTF_OUT_APP("ntfOutApp"),
    EXPIRE_VIP("expireVip"),
    DETAIL_BANNER("detailbanner"),
    BACK_DETAIL("backdetail"),
    SEARCH("search"),
    HOME("home"),
    GIFT("gift"),
    BANNER("banner"),
    HOME_FREE_TRIAL("home_freetrial"),
    TRY_FREE("try_free"),
    DETAIL_BANNER_FREE_TRIAL("detailbanner_freetrial"),
    BACK_DETAIL_FREE_TRIAL("backdetail_freetrial"),
    DIALOG_NO_ADS("dialog_noads");

    companion object {
        /**
         * Returns the same string as fromUI.value.
         */
        fun getValue(fromUI: FromIAP) = fromUI.value
    }
}
