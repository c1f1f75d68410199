package app.state

/** Posted when an interstitial closes, with whether ads are enabled. EventBus event. */
data class PinHolder(val pinned: Boolean)
