package core

import common.ContentTypeConfig

object AppConfig {
    /** Whether the rate prompt may come: not yet asked, to show, or never again. */
    enum class RateState { INIT, SHOW, NOTSHOW }

    fun getHiddenContentTypes(): List<String> = ContentTypeConfig.excludedContentTypeIds()
}
