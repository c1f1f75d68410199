/*
 * Passes the activity and the calling coroutine scope to the adapter's pending native ad load.
 */
package com.pelvoria.popular.freerings.ui.adapter

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.NativeAdHolderCoroutine(activity: AppCompatActivity) {
    RingtoneAdapter.loadPendingNativeAd(activity, this)
}
