/*
 * Models a response with a status, a message and a list of collections. Each collection has
 * optional url, hashtag, title and type fields that take defaults when missing. urlDetail derives
 * a second url from the collection's url.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObjectCollection(
    @Json(name = "data")
    val data: List<Collection>,
    @Json(name = "message")
    val message: String,
    @Json(name = "status")
    val status: String
) {
    @JsonClass(generateAdapter = true)
    data class Collection(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "url")
        val url: String = "",
        @Json(name = "hashtag")
        val hashtag: String = "",
        @Json(name = "ntfTitle")
        val ntfTitle: String? = null,
        @Json(name = "collType")
        val collType: Int = -1,
        val contentTypeId: String = "collectionLocalTypeId"
    ) {
        // Inserts "_detail" before the first '.' of the url
        fun urlDetail(): String {
            // Example: "ring.mp3" gives index 4 and returns "ring_detail.mp3", while "a.b.mp3"
            // becomes "a_detail.b.mp3". A url with no dot, or one that starts with a dot, is
            // returned unchanged, and so is the empty default.
            val index = url.indexOf('.')
            return if (index > 0) {
                val head = url.substring(0, index)
                val extension = url.substring(index)
                "${head}_detail${extension}"
            } else {
                url
            }
        }
    }
}
