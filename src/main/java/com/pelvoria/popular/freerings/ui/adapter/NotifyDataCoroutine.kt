/*
 * Forces a full rebind of the ringtone adapter's rows.
 */
package com.pelvoria.popular.freerings.ui.adapter

private fun RingtoneAdapter.NotifyDataCoroutine(){
    notifyDataSetChanged()
}
