package app.state

/** The answer of a rate/feedback dialog at step (1 invite, 2 store, 3 feedback, 4 hard to use, 5 request or search). EventBus event. */
data class TabState(
    val step: Int,
    val isOK: Boolean,
    val feedbackForm: String?,
    val isClickHardToUse: Boolean,
    val isClickCanNotFindContent: Boolean,
    val isFromSetting: Boolean = false
)
