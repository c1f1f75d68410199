package app.state

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.Coordinate

/** A category tile opened from its screen rectangle. EventBus event. */
data class RingtoneCoordinate(val ringtone: Ringtone, val coordinate: Coordinate)
