package app.state

/** Opens the detail screen on the ringtone name of the list whose adapter has adapterHashCode. EventBus event. */
data class NamedCount(val name: String, val adapterHashCode: Int)
