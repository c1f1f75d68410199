/*
 * Response shape holding a required Keyword list plus required message and status strings.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObjectKeywords(
    @Json(name = "data") val data: List<Keyword>,
    @Json(name = "message") val message: String,
    @Json(name = "status") val status: String
)
