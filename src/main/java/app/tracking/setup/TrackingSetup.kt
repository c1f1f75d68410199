/*
 * Sends the install event once: the first construction calls sendInstall, then sets a flag in its
 * own preferences that later constructions check.
 */
package app.tracking.setup

import android.content.Context
import app.tracking.FirebaseEventTracker

/** First-run tracking: the install event is sent once per installation. */
class TrackingSetup(context: Context, tracker: FirebaseEventTracker) {
    init {
        val prefs = context.getSharedPreferences("tracking_setup", Context.MODE_PRIVATE)
        if (!prefs.getBoolean(KEY_INSTALL_SENT, false)) {
            tracker.sendInstall()
            // Written only after sendInstall returns, so an exception there leaves the flag unset.
            prefs.edit().putBoolean(KEY_INSTALL_SENT, true).apply()
        }
    }

    private companion object {
        const val KEY_INSTALL_SENT = "install_sent"
    }
}
