/*
 * Room entity keeping one cached string payload per id, with its last-updated and expiry values
 * also stored as strings, defaulting to empty.
 */
package com.pelvoria.popular.freerings.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CacheModel(
    @ColumnInfo(name = "id") @PrimaryKey val id: String,
    @ColumnInfo(name = "data") val data: String = "",
    @ColumnInfo(name = "last_updated") val lastUpdated: String = "",
    @ColumnInfo(name = "expired") val expired: String = ""
)
