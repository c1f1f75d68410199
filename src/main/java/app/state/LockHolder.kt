package app.state

/** Posted while an app-open ad is showing (true) and when it is gone (false). EventBus event. */
data class LockHolder(val locked: Boolean) {
    val isShowing: Boolean get() = locked
}
