/*
 * Room database declaring three entity tables (Ringtone, Suggestion and CacheModel) at schema
 * version 4. Each DAO has one abstract accessor that Room implements, and no schema file is
 * exported.
 */
package com.pelvoria.popular.freerings.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.pelvoria.popular.freerings.data.db.entity.CacheModel
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.db.entity.Suggestion
import dao.RingtoneDao
import data.db.dao.CacheDao
import data.db.dao.SuggestionDao

/**
 * The app database (freesong_ringtonepro.db, built by DatabaseModule with the migrations up to
 * version 4).
 */
@Database(entities = [Ringtone::class, Suggestion::class, CacheModel::class], version = 4, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun ringtoneDAO(): RingtoneDao
    abstract fun suggestionDao(): SuggestionDao
    abstract fun cacheDao(): CacheDao
}
