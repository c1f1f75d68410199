/*
 * Holds one search tracking record: size and searchTime start at -1, and type and source start at
 * KEYWORD.
 */
package com.tp.tracking.model

import com.tp.tracking.event.SearchFrom
import com.tp.tracking.event.SearchType

class TrackingSearch {
    var keyword = ""
    var size = -1
    var searchType = SearchType.KEYWORD
    var searchFrom = SearchFrom.KEYWORD
    var searchTime = -1
}
