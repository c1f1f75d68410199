/*
 * Holds the keyword and search type of one search as an immutable pair.
 */
package com.pelvoria.popular.freerings.data.model

import com.tp.tracking.event.SearchType

data class SearchUnexpectedTracking(
    val keyword: String,
    val searchType: SearchType
)
