package app.state

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

/** A ringtone changed on the screen tagged tag; the lists refresh its row. EventBus event. */
data class TaggedRingtone(val tag: String, val ringtone: Ringtone?)
