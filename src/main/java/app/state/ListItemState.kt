package app.state

/** The answer of a dialog, identified by its dialog id. EventBus event. */
data class ListItemState(
    val dialogId: Int,
    val isOK: Boolean,
    val isVip: Boolean = false,
    val isCaseShowLoading: Boolean = false,
    val title: String? = null
) {
    val type: Int get() = dialogId
    val isOk: Boolean get() = isOK
    val showIcon: Boolean get() = isOK
    val isGoVip: Boolean get() = isVip
    val isNeedLoadAd: Boolean get() = isCaseShowLoading
    val content: String? get() = title
}
