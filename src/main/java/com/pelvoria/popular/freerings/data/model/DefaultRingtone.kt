package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A home ringtone of the storage homepage (Settings.ringtones). */
@JsonClass(generateAdapter = true)
data class DefaultRingtone(
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "path") val path: String = "",
    @Json(name = "hometype") val hometype: String = "none"
)
