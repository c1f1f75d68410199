package com.pelvoria.popular.freerings.data.model

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of the home list; pageId is the id of the next page to ask for.
 */
@JsonClass(generateAdapter = true)
data class HomeRingtone(
    @Json(name = "data") val data: List<Ringtone>,
    @Json(name = "pageId") val pageId: String
)
