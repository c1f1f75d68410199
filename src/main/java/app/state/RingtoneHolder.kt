package app.state

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

/** A downloaded ringtone to remove from the downloads. EventBus event. */
data class RingtoneHolder(val ringtone: Ringtone)
