package app.state

/** The answer of the buy-VIP invite. EventBus event. */
data class VisibilityHolder(val isOk: Boolean) {
    val isConfirmed: Boolean get() = isOk
}
