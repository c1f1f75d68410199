package com.pelvoria.popular.freerings.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A search suggestion: from the server (by query), or a row of the local search history (one row
 * per name, time = last search). A "category" suggestion searches by id, the others by searchkey.
 */
@Entity
@JsonClass(generateAdapter = true)
data class Suggestion(
    @PrimaryKey
    @Json(name = "name") var name: String = "",
    @Json(name = "id") var id: String = "",
    @Json(name = "searchkey") var searchkey: String? = null,
    @Json(name = "type") var type: String? = null,
    @Json(name = "time") var time: Long = 0L
)
