package app.state

import com.pelvoria.popular.freerings.data.model.Keyword

/** A keyword tapped in the keyword list. EventBus event. */
data class KeywordHolder(val keyword: Keyword)
