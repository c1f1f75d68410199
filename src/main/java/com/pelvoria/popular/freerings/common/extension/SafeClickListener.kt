package com.pelvoria.popular.freerings.common.extension

import android.os.SystemClock
import android.view.View

/**
 * Drops any click that arrives within debounceInterval milliseconds of the last accepted one. Time
 * comes from elapsedRealtime, so wall-clock changes do not affect it.
 */
class SafeClickListener(
    private var debounceInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceInterval) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
