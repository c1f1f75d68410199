/*
 * Records one search's keyword, size, type, origin and time as an immutable value, and Moshi
 * generates its JSON adapter.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonClass
import com.tp.tracking.event.SearchFrom
import com.tp.tracking.event.SearchType

@JsonClass(generateAdapter = true)
data class SearchTracking(
  val keyword: String,
  val size: Int,
  val searchType: SearchType,
  val searchFrom: SearchFrom,
  val searchTime:Int
)
