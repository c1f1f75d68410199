package app.state

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.Coordinate

/** A collection opened from its screen rectangle; selected when opened from the home tab. EventBus event. */
data class RingtoneSelection(val ringtone: Ringtone, val selected: Boolean, val coordinate: Coordinate)
