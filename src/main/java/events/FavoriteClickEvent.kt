package events

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

/** The favorite button of a ringtone row was tapped. EventBus event. */
data class FavoriteClickEvent(val ringtone: Ringtone)
