/*
 * Keeps one main-thread Handler and two started LooperThreads, one for background work and one for
 * callbacks, each built when the object first loads. Each post runs with no delay.
 * backgroundLooper exposes the background thread's looper to other code.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper

object BackgroundThreads {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val backgroundThread: LooperThread = createBackgroundThread("isadplayer-background")
    private val callbackThread: LooperThread = createBackgroundThread("isadplayer-publisher-callbacks")

    @JvmStatic
    val backgroundLooper: Looper
        get() = backgroundThread.looper

    private fun createBackgroundThread(name: String): LooperThread {
        // The thread is started before initHandler so its looper exists.
        return LooperThread(name).apply {
            start()
            initHandler()
        }
    }

    fun postToMain(task: Runnable) {
        mainHandler.postDelayed(task, 0)
    }

    fun postToBackground(task: Runnable) {
        backgroundThread.postTask(task)
    }

    fun postToCallbacks(task: Runnable) {
        callbackThread.postTask(task)
    }
}
