/*
 * Waits 500 ms and then shows the sale-off alert in the activity's lifecycle scope. It skips the
 * alert if the session has been paused by then.
 */
package com.pelvoria.popular.freerings.ui.main

import androidx.lifecycle.lifecycleScope
import app.session.SessionManager
import kotlinx.coroutines.delay

internal class ShowSaleOffAlertAction(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        delay(500L)
        // The pause check comes after the delay, so a session that pauses during the wait gets no
        // alert.
        if (SessionManager.getInstance().isPaused()) return
        activity.showAlertSaleOff(activity, activity.lifecycleScope)
    }
}
