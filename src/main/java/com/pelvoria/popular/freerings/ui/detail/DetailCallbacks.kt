package com.pelvoria.popular.freerings.ui.detail

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.SetRingtoneResult

/**
 * Events from the detail screen's ringtone pages. Here i is the page position.
 */
interface DetailCallbacks {
    fun onSettingRingClick(i: Int)
    fun callbackUpdateRingtone(ringtone: Ringtone, i: Int)
    fun onClickShareApp()
    fun onClickReport()
    fun downloadFail()
    fun downloadSuccess(ringtoneSet: Ringtone)
    fun setRingtoneSuccess(setRingtoneResult: SetRingtoneResult)
    fun setRingtoneFail(setRingtoneResult: SetRingtoneResult)
    fun showHideDefault()
}
