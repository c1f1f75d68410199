/*
 * Wraps a page of Ringtone records from a JSON response together with its message and status text.
 */
package com.pelvoria.popular.freerings.data.model

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObjectJson(
    @Json(name = "data")    val data: List<Ringtone>,
    @Json(name = "message") val message: String,
    @Json(name = "status")  val status: String,
    @Json(name = "hasnext") val hasnext: Boolean?
)
