/*
 * Wraps the activity's openPremiumRingtone call as a no-argument function so it can be passed as a
 * callback.
 */
package com.pelvoria.popular.freerings.ui.main

internal class OpenPremiumRingtoneAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.openPremiumRingtone()
    }
}
