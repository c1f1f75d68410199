package app.util

import logging.Logger

/**
 * Logs every uncaught exception, hands it to the optional reporter, then passes it on to the
 * handler that was installed before, which ends the process as usual.
 */
class CrashHandler(
    private val previousHandler: Thread.UncaughtExceptionHandler?,
    private val reporter: ((Thread, Throwable) -> Unit)? = null,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Logging and reporting must never hide the original crash.
        try {
            Logger.exception(throwable, "Uncaught exception in thread ${thread.name}")
            reporter?.invoke(thread, throwable)
        } catch (ignored: Throwable) {
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable)
        } else {
            throwable.printStackTrace()
        }
    }
}
