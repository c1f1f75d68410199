/*
 * Builds the Room database and hands out its ringtone and suggestion DAOs, which both need the
 * AppDatabase from provideDatabase. Upgrades from schema version 1 to 4 run through three chained
 * migrations held in fields.
 */
package com.pelvoria.popular.freerings.di.module

import android.app.Application
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelvoria.popular.freerings.data.db.AppDatabase
import dao.RingtoneDao
import data.db.dao.SuggestionDao

class DatabaseModule {


    fun provideDatabase(application: Application): AppDatabase {
        // Room runs the migrations in sequence on upgrade, e.g. a version 2 file goes 2→3 and then
        // 3→4; any version path they do not cover drops and recreates the tables, losing stored
        // rows.
        return Room.databaseBuilder(application, AppDatabase::class.java, "freesong_ringtonepro.db")
            .fallbackToDestructiveMigration()
            .addMigrations(migrationFrom1To2, migrationFrom2To3,migrationFrom3To4)
            .build()
    }

    fun provideRingtoneDao(appDatabase: AppDatabase): RingtoneDao {
        return appDatabase.ringtoneDAO()
    }

    fun provideSuggestionDao(appDatabase: AppDatabase): SuggestionDao {
        return appDatabase.suggestionDao()
    }

    /**
     * Migration database
     */
    private val migrationFrom1To2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite needs a default to add a NOT NULL column, so existing rows get 'none'.
            database.execSQL("ALTER TABLE `Ringtone` ADD COLUMN `hometype` TEXT NOT NULL DEFAULT 'none'")
        }
    }

    private val migrationFrom2To3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `CacheModel` (`id` TEXT NOT NULL, "
                        + "`data` TEXT NOT NULL, `last_updated` TEXT NOT NULL, "
                        + "`expired` TEXT NOT NULL, PRIMARY KEY(`id`))"
            )
        }
    }

    private val migrationFrom3To4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                // isVip is nullable with no default, so old rows read NULL; any exception from
                // this ALTER is caught and ignored, so the upgrade still reaches version 4.
                database.execSQL("ALTER TABLE `Ringtone` ADD COLUMN `isVip` INTEGER")
            }catch (x:Exception){}
        }
    }
}
