package common.functional

/**
 * One search-history entry: the name searched, its search key, the kind of search ("keyword",
 * "category", ...) and when it happened.
 */
data class SaveHistoryParams(val keyword: String?, val source: String, val type: String, val timestamp: Long)
