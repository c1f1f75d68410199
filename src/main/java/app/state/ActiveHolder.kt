package app.state

/** Posted when the profile switches between its downloaded and favorite lists. EventBus event. */
data class ActiveHolder(val isDownloaded: Boolean)
