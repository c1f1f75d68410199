package app.diagnostics

import android.os.Build
import app.util.CrashHandler
import logging.Logger

/**
 * Crash diagnostics switched on at run time: once installed, each uncaught exception is reported
 * with the thread, device and memory state before the process ends as usual.
 */
object Diagnostics {

    interface Handler {
        fun report(thread: Thread, throwable: Throwable)
    }

    /**
     * Writes the report to the log.
     */
    open class DefaultHandler : Handler {
        override fun report(thread: Thread, throwable: Throwable) {
            val runtime = Runtime.getRuntime()
            val usedMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)
            val maxMb = runtime.maxMemory() / (1024 * 1024)
            Logger.tag("Diagnostics").error(
                throwable,
                "Crash in thread %s on %s %s (SDK %d), memory %d/%d MB",
                thread.name, Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT, usedMb, maxMb
            )
        }
    }

    @Volatile
    private var handler: Handler? = null

    val isInstalled: Boolean
        get() = handler != null

    /**
     * The first call puts a CrashHandler in front of the current default handler; later calls
     * only replace the handler that reports.
     */
    @Synchronized
    fun install(handler: Handler) {
        val first = this.handler == null
        this.handler = handler
        if (first) {
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(previous) { thread, throwable ->
                this.handler?.report(thread, throwable)
            })
        }
    }
}
