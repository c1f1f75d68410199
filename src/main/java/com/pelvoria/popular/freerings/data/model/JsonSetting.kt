package com.pelvoria.popular.freerings.data.model

import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.lang.reflect.Type

/**
 * The settings JSON: the config (commonInfo) and, in the storage homepage file, the home
 * ringtones of each country (serverInfo). Read with Gson (config) and Moshi (homepage).
 */
@JsonClass(generateAdapter = true)
class JsonSetting(
    @Json(name = "commonInfo") val commonInfo: CommonInfo? = null,
    @Json(name = "serverInfo") val serverInfo: List<Settings>? = null
) {
    companion object {
        fun getType(): Type = object : TypeToken<JsonSetting>() {}.type
    }
}
