/*
 * Wraps a ringtone adapter so a suspending call redraws its whole list.
 */
package com.pelvoria.popular.freerings.ui.adapter

class NotifyAdapterAction(private val adapter: RingtoneAdapter) {
    suspend operator fun invoke() = adapter.notifyDataSetChanged()
}
