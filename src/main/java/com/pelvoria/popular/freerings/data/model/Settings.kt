/*
 * Only country is set by the constructor; pageId and ringtones start empty and keep that value
 * when the JSON omits them.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Settings(@Json(name = "country") val country: String) {
    @Json(name = "pageId")
    var pageId: String = ""
    @Json(name = "ringtones")
    var ringtones: List<DefaultRingtone> = ArrayList()
}
