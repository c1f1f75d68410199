package app.state

/** Posted after the account was deleted (or only its data cleared). EventBus event. */
data class PlayingHolder(val isUserDelete: Boolean) {
    val isPlaying: Boolean get() = isUserDelete
}
