package app.state

/** Re-selection of a bottom tab: the list of tab count scrolls to the top. EventBus event. */
data class CountToggle(val count: Int, val enabled: Boolean = false)
