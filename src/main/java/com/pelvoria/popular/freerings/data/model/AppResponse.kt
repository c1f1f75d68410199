package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The promoted apps ("more apps"): each opens its store listing by url and shows urlImg and name.
 */
@JsonClass(generateAdapter = true)
data class AppResponse(
    @Json(name = "data") val data: List<App>
) {
    @JsonClass(generateAdapter = true)
    data class App(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "url") val url: String,
        @Json(name = "urlImg") val urlImg: String?
    )
}
