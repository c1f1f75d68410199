package app.state

/** Posted by the banner manager around a banner load; the collapsible banner follows it. EventBus event. */
data class BooleanHolder(val isLoadingMore: Boolean) {
    val enabled: Boolean get() = isLoadingMore
}
