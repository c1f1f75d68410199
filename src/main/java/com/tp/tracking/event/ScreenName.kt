/*
 * Names nine screens, each paired with the lowercase string code that getValue returns.
 */
package com.tp.tracking.event

enum class ScreenName(val value: String) {
    HOME("home"),
    SEARCH("search"),
    TOPDOWN("topdown"),
    NEW("new"),
    TRENDING("trending"),
    CATEGORY("category"),
    PREMIUM("premium"),
    NOTIFICATION("notification"),
    COLLECTION("collection");


    companion object {
        fun getValue(screenName: ScreenName) = screenName.value
    }
}
