package app.state

/** Shows or hides the loading view. EventBus event. */
data class LoadingHolder(val show: Boolean)
