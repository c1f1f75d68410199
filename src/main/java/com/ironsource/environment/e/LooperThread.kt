/*
 * Wraps a HandlerThread whose Handler is made only by initHandler after start. Until then postTask
 * drops tasks silently.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.HandlerThread

internal class LooperThread(threadName: String) : HandlerThread(threadName) {
    private var handler: Handler? = null

    fun initHandler() {
        handler = Handler(looper)
    }

    fun postTask(runnable: Runnable, delay: Long = 0) {
        handler?.postDelayed(runnable, delay) ?: return
    }
}
