package app.state

/** A keyword tapped in the keyword list. EventBus event. */
data class KeywordHolder(val keyword: String)
