/*
 * Models the JSON reply to a registration call: an optional nested account record plus a numeric
 * status and a message. Every property is nullable and defaults to null, so any key may be
 * missing, and each @Json annotation gives the JSON key for its property.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true has Moshi generate RegisterResponseJsonAdapter. Because every constructor
 * parameter has a default, that adapter can fall back to default values when keys are absent.
 */
@JsonClass(generateAdapter = true)
data class RegisterResponse(
  @field:Json(name = "data") var data: ObjectRegister? = null,
  @field:Json(name = "status") var status: Int? = null,
  @field:Json(name = "message") var message: String? = null
) {

  /**
   * Holds the account fields. createdDate and modifiedCoinDate arrive as Long numbers, while
   * startDateVip and endDateVip arrive as String, so callers must read the two pairs of dates
   * differently.
   */
  @JsonClass(generateAdapter = true)
  data class ObjectRegister(
    @field:Json(name = "id") var id: String? = null,
    @field:Json(name = "createdDate") var createdDate: Long? = null,
    @field:Json(name = "username") var username: String? = null,
    @field:Json(name = "accessToken") var accessToken: String? = null,
    @field:Json(name = "fcmToken") var fcmToken: String? = null,
    @field:Json(name = "fullName") var fullName: String? = null,
    @field:Json(name = "photoUrl") var photoUrl: String? = null,
    @field:Json(name = "displayName") var displayName: String? = null,
    @field:Json(name = "gender") var gender: String? = null,
    @field:Json(name = "ageRange") var ageRange: Int? = null,
    @field:Json(name = "email") var email: String? = null,
    @field:Json(name = "coin") var coin: Int? = null,
    @field:Json(name = "modifiedCoinDate") var modifiedCoinDate: Long? = null,
    @field:Json(name = "country") var country: String? = null,
    @field:Json(name = "city") var city: String? = null,
    @field:Json(name = "vipStatus") var vipStatus: String? = null,
    @field:Json(name = "startDateVip") var startDateVip: String? = null,
    @field:Json(name = "endDateVip") var endDateVip: String? = null,
    @field:Json(name = "appId") var appId: String? = null,
    @field:Json(name = "active") var active: Boolean? = null,
    @field:Json(name = "noteVip") var noteVip: String? = null,
    @field:Json(name = "env") var env: String? = null,
    @field:Json(name = "mobileId") var mobileId: String? = null,
    @field:Json(name = "deviceId") var deviceId: String? = null
  )
}
