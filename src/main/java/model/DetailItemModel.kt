package model

import androidx.databinding.ObservableField
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import player.events.PlayPauseListener

/**
 * Binding model of one detail page (item_viewpaper_detail, fragment_detail): the ringtone shown,
 * the name of the next one, and the play/pause button handed to the page's holder.
 */
class DetailItemModel(
    val ringtone: Ringtone?,
    val nextRingtone: Ringtone?,
    private val listener: PlayPauseListener?
) {
    val nameNext = ObservableField<String>(nextRingtone?.name ?: "")

    fun onPlayPauseClick() {
        listener?.clickPlayPause()
    }
}
