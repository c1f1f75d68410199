package app.state

/** The result of a delete-account request. EventBus event. */
data class FavoriteHolder(val favorite: Boolean)
