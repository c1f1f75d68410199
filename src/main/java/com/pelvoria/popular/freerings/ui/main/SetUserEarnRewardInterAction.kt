/*
 * Binds a ringtone selection to the activity's setUserEarnRewardInter, so the call can be handed
 * over as a no-argument callback.
 */
package com.pelvoria.popular.freerings.ui.main

import app.state.RingtoneSelection

internal class SetUserEarnRewardInterAction(
    private val activity: MainActivity,
    private val selection: RingtoneSelection,
) : () -> Unit {
    override fun invoke() {
        activity.setUserEarnRewardInter(selection)
    }
}
