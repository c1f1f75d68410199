package app.state

import com.tp.tracking.event.StatusType
import com.pelvoria.popular.freerings.data.db.entity.Ringtone

/** The player's state for ring, played from the screen type. EventBus event. */
data class PlayRequest(val ring: Ringtone, val status: StatusType?, val type: String) {
    val ringtone: Ringtone get() = ring
}
