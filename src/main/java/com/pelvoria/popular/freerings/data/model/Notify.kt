package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One notification of the notification data; type may be absent. */
@JsonClass(generateAdapter = true)
data class Notify(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "objectId") val objectId: String,
    @Json(name = "countries") val countries: String,
    @Json(name = "time") val time: String,
    @Json(name = "timeOrigin") val timeOrigin: String,
    @Json(name = "type") val type: String = ""
)
