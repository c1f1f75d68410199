/*
 * Declares a settings record of four strings in which only lang has a default, "en_OT", and Moshi
 * generates its adapter from the @Json keys.
 */
package com.pelvoria.popular.freerings.data.model

import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.lang.reflect.Type

@JsonClass(generateAdapter = true)
class OriginStorage(
    @Json(name = "lang")
    val lang : String = "en_OT",

    @Json(name = "folderSupport")
    val folderSupport : String,

    @Json(name = "storageOrigin")
    val storageOrigin : String,

    @Json(name = "storageNCVN")
    val storageNCVN : String
) {
    companion object {
        /**
         * Returns the reflected Type for OriginStorage through an anonymous Gson TypeToken
         * subclass.
         */
        fun getType(): Type {
            return object : TypeToken<OriginStorage>() {}.type
        }
    }
}
