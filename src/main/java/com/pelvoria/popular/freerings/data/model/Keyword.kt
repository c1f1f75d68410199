package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One search keyword. The server sends all keywords as one comma-separated name;
 * SuggestRepositoryImpl splits it into one Keyword per item, numbered from "0".
 */
@JsonClass(generateAdapter = true)
data class Keyword(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String?
)
