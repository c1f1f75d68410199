package app.state

/** Back from the detail screen: the list whose adapter hash is position scrolls to ringId. EventBus event. */
data class RingPosition(val ringId: String, val position: Int)
