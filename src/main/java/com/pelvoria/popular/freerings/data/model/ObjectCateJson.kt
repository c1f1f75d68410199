/*
 * Models a response holding a list of categories plus a message and a status, read and written
 * through Moshi adapters; each Category can derive variant file names from its url.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ObjectCateJson(
    @Json(name = "data")
    val data: MutableList<Category>,
    @Json(name = "message")
    val message: String,
    @Json(name = "status")
    val statusCode: String
){
    @JsonClass(generateAdapter = true)
    data class Category(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "url")
        val url: String? = "",
        val contentTypeId: String = "categoryTypeId"
    ): Serializable {
        /**
         * Inserts "_home" before the first dot, so "ring.png" becomes "ring_home.png". A null url
         * gives "", and a url with no dot or a leading dot is returned unchanged.
         */
        fun urlHome(): String {
            val urlNew  = url ?: ""
            val index = urlNew.indexOf('.')
            return if (index > 0) {
                urlNew.substring(0, index) + "_home" + urlNew.substring(index)
            } else {
                urlNew
            }
        }
        /**
         * Follows the same rule with "_detail"; only the first dot counts, so "a.b.c" becomes
         * "a_detail.b.c".
         */
        fun urlDetail(): String {
            val urlNew  = url ?: ""
            val index = urlNew.indexOf('.')
            return if (index > 0) {
                urlNew.substring(0, index) + "_detail" + urlNew.substring(index)
            } else {
                urlNew
            }
        }
    }
}
