/*
 * Replays a ringtone on its page of the detail pager after a 200 ms pause, then refreshes that
 * page. The ringtone page is found through the pager's first child, which must be a RecyclerView.
 */
package com.pelvoria.popular.freerings.ui.detail

import androidx.recyclerview.widget.RecyclerView
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.ui.adapter.CustomSwipeRingtoneAdapter
import kotlinx.coroutines.delay

internal suspend fun playRingtoneCoroutine(fragment: DetailFragment, i: Int, ringtone: Ringtone) {
    delay(200L)
    val viewpager = fragment.binding.viewpager
    if (viewpager != null) {
        val child = viewpager.getChildAt(0)
        if (child is RecyclerView) {
            // This returns null for a page that has not been laid out, and then playback is
            // skipped, but the refresh below still runs.
            val holder = child.findViewHolderForAdapterPosition(i)
            if (holder is CustomSwipeRingtoneAdapter.RingtoneDetailViewHolder) {
                holder.forcePlayDetail(ringtone)
            }
        }
        // Posting queues the adapter and favorite/download refresh on the pager's UI thread, so it
        // runs after the playback call above.
        viewpager.post {
            fragment.adapter.notifyItemChanged(i)
            fragment.favoriteUI(ringtone)
            fragment.downloadUI(ringtone)
        }
    }
}
