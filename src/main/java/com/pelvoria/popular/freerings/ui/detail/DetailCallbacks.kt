package com.pelvoria.popular.freerings.ui.detail

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.SetRingtoneResult

/**
 * Events from the detail screen's ringtone pages. Here type is the action: 4 downloads, 5 toggles
 * favorite, and other values set the ringtone.
 */
interface DetailCallbacks {
    fun onSettingRingClick(type: Int)
    fun callbackUpdateRingtone(ringtone: Ringtone, type: Int)
    fun onClickShareApp()
    fun onClickReport()
    fun downloadFail()
    fun downloadSuccess(ringtoneSet: Ringtone)
    fun setRingtoneSuccess(setRingtoneResult: SetRingtoneResult)
    fun setRingtoneFail(setRingtoneResult: SetRingtoneResult)
    fun showHideDefault()
}
