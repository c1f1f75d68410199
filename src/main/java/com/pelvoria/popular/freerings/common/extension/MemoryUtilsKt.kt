/*
 * Reads memory figures from ActivityManager and converts the device's total memory from bytes to
 * gibibytes, dividing by 2^30.
 */
package com.pelvoria.popular.freerings.common.extension

import android.app.ActivityManager
import android.content.Context

fun Context.getMemoryInfo(): ActivityManager.MemoryInfo {
    val mi = ActivityManager.MemoryInfo()
    val activityManager =
        getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.getMemoryInfo(mi)
    return mi
}

fun Context.getTotalMemoryGb(): Double {
    // 1.0 forces floating division, so 3221225472 bytes gives 3.0 rather than a truncated integer.
    return 1.0 * getMemoryInfo().totalMem / 0x40000000
}
