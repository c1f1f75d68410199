/*
 * Holds a response made of a Suggestion list, a message and a status, and Moshi generates its
 * adapter from the @Json keys.
 */
package com.pelvoria.popular.freerings.data.model

import com.pelvoria.popular.freerings.data.db.entity.Suggestion
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObjectSuggestion (
    @Json(name = "data")
    val data : List<Suggestion>,

    @Json(name = "message")
    val message : String,

    @Json(name = "status")
    val status : String
)
