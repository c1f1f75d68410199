/*
 * Appends a page of ringtones. For non-subscribers where native ads are supported, it inserts the
 * native placeholder at regular positions and counts each insertion in counter.
 */
package com.pelvoria.popular.freerings.ui.adapter

import billing2.BillingManager
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import kotlin.jvm.internal.Ref

private fun RingtoneAdapter.MergeNativeAdsCoroutine(list: MutableList<Ringtone>, newList: List<Ringtone>, counter: Ref.IntRef){
    list.addAll(newList)
    var preInsertedIndex = 0
    if (!BillingManager.getInstance().isSubscribed && RingtoneAdapter.isSupportNative) {
        // The range is fixed from the size before any insertion. With nativeAdCount 5, the test is
        // (index + 2) % 5 == 0, giving slots 3, 8, 13.
        for (index in 0..list.size) {
            if (index>1 && (index + (RingtoneAdapter.nativeAdCount - 3)) % RingtoneAdapter.nativeAdCount == 0) {
                list.add(index, nativeRingtone)
                preInsertedIndex = index
                counter.element = counter.element + 1
            }
        }
        // One more placeholder goes nativeAdCount past the last one, only while that position is
        // inside the list; with no earlier insertion it goes at nativeAdCount.
        if (preInsertedIndex + RingtoneAdapter.nativeAdCount < list.size) {
            list.add(preInsertedIndex + RingtoneAdapter.nativeAdCount, nativeRingtone)
            counter.element = counter.element + 1

        }
    }
}
