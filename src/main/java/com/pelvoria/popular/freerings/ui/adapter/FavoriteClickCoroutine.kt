/*
 * Updates a ringtone row's favorite icon and, outside the favorite list, shows its progress and
 * time views. After a 200 ms pause, it posts the session's current ringtone as a tagged event for
 * this adapter's screen, then clears it.
 */
package com.pelvoria.popular.freerings.ui.adapter

import android.view.View
import com.pelvoria.popular.freerings.R
import kotlinx.coroutines.delay
import app.session.SessionManager
import app.state.TaggedRingtone
import org.greenrobot.eventbus.EventBus

private suspend fun RingtoneAdapter.RingtoneViewHolder.FavoriteClickCoroutine(adapter: RingtoneAdapter){
    if (!adapter.isFavoriteList) {
        binding.progressBarTimeRingDetail.visibility = View.VISIBLE
        binding.timeRingtone.visibility = View.VISIBLE
    }
    // A null isFavorite counts as not favorited. The white border is used only on the favorite
    // list for rows that are not the current ringtone.
    binding.iconFavoriteStatus.setImageResource(
        if (adapter.isFavoriteList && !isCurrRingtone()) {
            if (itemRing.isFavorite == true) R.drawable.ic_favorite_red else R.drawable.ic_favorite_border_white }
        else {
            if (itemRing.isFavorite == true) R.drawable.ic_favorite_red else R.drawable.ic_favorite_border_red
        }
    )
    // Only an explicit false mutes; a null isFavorite leaves the muted flag as it was.
    if (itemRing.isFavorite == false) {
        SessionManager.getInstance().muted = true
    }
    delay(200)
    // The ringtone is read after the delay, so any change made during the pause is the one posted.
    SessionManager.getInstance().let {
        EventBus.getDefault().post(TaggedRingtone(adapter.screenAdapter, it.currentRingtone))
        it.currentRingtone = null
    }
}
