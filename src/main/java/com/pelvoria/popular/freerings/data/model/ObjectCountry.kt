/*
 * Holds location details parsed from a JSON object, where city, region and country are required
 * and the other four may be null.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObjectCountry(
    @Json(name = "ip")       val ip: String?,
    @Json(name = "hostname") val hostname: String?,
    @Json(name = "city")     val city: String,
    @Json(name = "region")   val region: String,
    @Json(name = "country")  val country: String,
    @Json(name = "postal")   val postal: String?,
    @Json(name = "loc")      val loc: String?
)
