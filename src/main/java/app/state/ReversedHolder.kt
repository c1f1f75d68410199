package app.state

/** Posted by the detail screen with whether an ad is showing. EventBus event. */
data class ReversedHolder(val reversed: Boolean)
