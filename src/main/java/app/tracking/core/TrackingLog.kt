package app.tracking.core

import logging.Logger

/** The tracking module's log: its messages go out under their own tag. */
object TrackingLog {
    private const val TAG = "Tracking"

    val logger: TrackingLog get() = this

    fun log(msg: String) {
        Logger.tag(TAG).log(msg)
    }
}
