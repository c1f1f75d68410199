package viewmodel

import androidx.databinding.ObservableField
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import player.events.PlayerControlListener

/**
 * Binding model of an item_ringtone row: the ringtone's name, and the row's three buttons handed
 * to its holder (the left icon plays or pauses).
 */
class RingtoneItemViewModel(val ringtone: Ringtone, private val listener: PlayerControlListener) {
    val name = ObservableField<String>(ringtone.name)

    fun onIconLeftClick() {
        listener.clickPlayPause()
    }

    fun onFavoriteClick() {
        listener.onClickFavorite()
    }

    fun onDeleteClick() {
        listener.onClickDelete()
    }
}
