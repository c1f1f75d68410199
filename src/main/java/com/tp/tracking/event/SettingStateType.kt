/*
 * Four outcomes of a setting attempt, each paired with the string code getValue returns.
 */
package com.tp.tracking.event

enum class SettingStateType(val value: String) {
    NOT_PERMISSION("not_permission"),
    CANCEL("cancel"),
    FAIL("fail"),
    SUCCESS("success");

    companion object {
        fun getValue(settingStateType: SettingStateType) = settingStateType.value
    }
}
