/*
 * Rebinds all adapter rows, then posts true to the session's network-available value.
 */
package com.pelvoria.popular.freerings.ui.adapter

import app.session.SessionManager

private fun RingtoneAdapter.NotifyDataPostCoroutine(session: SessionManager){
    notifyDataSetChanged()
    session.networkAvailable.postValue(true)
}
