/*
 * Runs Runnables on the main thread's Handler or on one background LooperThread, both created once
 * when the object is first used. Delayed and undelayed variants go through the same Handler calls,
 * and a main-thread task can be cancelled by its Runnable. createExecutor builds a separate
 * fixed-size pool instead.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object AsyncRunner {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * start() must come before initHandler(), because the handler binds to this thread's looper,
     * which exists only once the thread runs.
     */
    private val backgroundThread: LooperThread = LooperThread("background").apply {
        start()
        initHandler()
    }

    @JvmStatic
    fun createExecutor(): ThreadPoolExecutor {
        val numCores = Runtime.getRuntime().availableProcessors()
        // Core and maximum size both equal the core count and the queue is unbounded. On an 8-core
        // device at most 8 tasks run at once and the rest wait in the queue.
        return ThreadPoolExecutor(
            numCores, numCores, Long.MAX_VALUE, TimeUnit.NANOSECONDS, LinkedBlockingQueue()
        )
    }

    fun postToMain(task: Runnable) {
        postToMainDelayed(task, 0)
    }

    @JvmStatic
    fun cancelOnMain(task: Runnable) {
        mainHandler.removeCallbacks(task)
    }

    @JvmStatic
    fun postToMainDelayed(task: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }

    fun postToBackground(task: Runnable) {
        postToBackgroundDelayed(task, 0)
    }

    @JvmStatic
    fun postToBackgroundDelayed(task: Runnable, delayMillis: Long) {
        backgroundThread.postTask(task, delayMillis)
    }
}
