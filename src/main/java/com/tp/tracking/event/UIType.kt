/*
 * Names each screen or source with the lowercase string that goes into tracking events, read
 * through value or getValue.
 */
package com.tp.tracking.event

enum class UIType(val value: String) {
    NONE("none"),
    HOME("home"),
    TRENDS("trends"),
    NEWRINGTONE("newringtone"),
    PREMIUM("premium"),
    TOPDOWN("topdown"),
    NOTIFICATION("notification"),
    SEARCH("search"),
    REQUESTLIST("requestlist"),
    DOWNLOADED("downloaded"),
    /**
     * The stored string is plural, unlike the constant name FAVORITE.
     */
    FAVORITE("favorites"),
    CATEGORY("category"),
    COLLECTION("collection"),
    HASHTAG("hashtag"),
    BACKGROUND("background"),
    FAQ("faq"),
    POLICY("policy"),
    REQUEST_NEW_RING("requestnewring"),
    SETTING_SUCCESS("settingsuccess"),
    SETTING("setting"),
    SPLASH("splash"),
    LIST("list"),
    DETAIL("detail"),
    AGE("age"),
    WELCOME("welcome");

    companion object {
        /**
         * Gives the same result as reading fromUI.value directly.
         */
        fun getValue(fromUI: UIType): String {
            return fromUI.value
        }
    }
}
