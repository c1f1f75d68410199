/*
 * Mutable profile record that Moshi maps to JSON keys matching its property names. Every property
 * is nullable and defaults to null, so partial JSON objects and no-argument construction both
 * work.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ageRange is the only numeric field; the rest are strings.
 */
@JsonClass(generateAdapter = true)
data class ObjectProfile(
    @Json(name = "id") var id: String? = null,
    @Json(name = "ageRange") var ageRange: Int? = null,
    @Json(name = "appId") var appId: String? = null,
    @Json(name = "env") var env: String? = null,
    @Json(name = "mobileId") var mobileId: String? = null,
    @Json(name = "deviceId") var deviceId: String? = null,
    @Json(name = "username") var username: String? = null,
    @Json(name = "accessToken") var accessToken: String? = null,
    @Json(name = "fcmToken") var fcmToken: String? = null,
    @Json(name = "fullName") var fullName: String? = null,
    @Json(name = "photoUrl") var photoUrl: String? = null,
    @Json(name = "displayName") var displayName: String? = null,
    @Json(name = "email") var email: String? = null,
    @Json(name = "country") var country: String? = null,
    @Json(name = "city") var city: String? = null
)
