package app.iap

import logging.Logger

/** Logs billing messages under the "appInfoIap" tag. */
object AppLogger {
    /**
     * Every message shares this tag, so billing logs filter together.
     */
    private const val TAG = "appInfoIap"
    val instance: AppLogger get() = this
    fun info(msg: String?, vararg args: Any?) { Logger.tag(TAG).info(msg, *args) }
    fun debug(msg: String?, vararg args: Any?) { Logger.tag(TAG).debug(msg, *args) }
}
