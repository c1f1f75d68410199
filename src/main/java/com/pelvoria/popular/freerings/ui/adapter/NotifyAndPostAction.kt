/*
 * Redraws a ringtone adapter's whole list, then posts true to the session's network-available live
 * value.
 */
package com.pelvoria.popular.freerings.ui.adapter

import app.session.SessionManager

class NotifyAndPostAction(private val adapter: RingtoneAdapter) {
    suspend operator fun invoke() {
        adapter.notifyDataSetChanged()
        SessionManager.getInstance().networkAvailable.postValue(true)
    }
}
