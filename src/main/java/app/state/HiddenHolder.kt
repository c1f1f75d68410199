package app.state

/** Posted when an interstitial is dismissed. EventBus event. */
data class HiddenHolder(val hidden: Boolean)
