/*
 * Provides one shared Room database named subscriptions-db, which holds SubscriptionEntity rows at
 * schema version 7 and exposes them through SubscriptionStatusDao. getDatabase builds it lazily,
 * once, by double-checked locking on the companion, and always uses the application context. The
 * registered migrations run from version 4 to 7. Each one adds columns to the subscriptions table
 * with NOT NULL defaults, so existing rows get valid values.
 */
package com.tp.inappbilling.room

import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dao.SubscriptionStatusDao
import iap.model.SubscriptionEntity

@Database(
    entities = [SubscriptionEntity::class],
    version = 7
)
abstract class BillingDatabase : RoomDatabase() {
    abstract fun subscriptionStatusDao(): SubscriptionStatusDao

    companion object {
        private const val DATABASE_NAME = "subscriptions-db"

        /**
         * Volatile makes a thread that reads INSTANCE outside the lock see a fully published
         * database.
         */
        @Volatile
        private var INSTANCE: BillingDatabase? = null
        fun getDatabase(context: Context): BillingDatabase =
            INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building a database. applicationContext keeps the
                // singleton from holding an activity.
                INSTANCE ?: buildDatabase(context.applicationContext).also { INSTANCE = it }
            }
        private val migrationFrom4To5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A SQLiteException, for example from a column that already exists, is logged and
                // swallowed, so migrate returns normally and the upgrade goes on.
                try {
                    database.execSQL("ALTER TABLE `subscriptions` ADD COLUMN `cancelReason` TEXT NOT NULL DEFAULT '' ")
                } catch (e: SQLiteException) {
                    Log.e("BillingDatabase", "Altering Subscriptions ${e.message}")
                }
            }
        }
        private val migrationFrom5To6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both ALTER statements share one try block, so if the first one throws, the
                // second is skipped.
                try {
                    database.execSQL("ALTER TABLE `subscriptions` ADD COLUMN `startTimeMillis` INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("ALTER TABLE `subscriptions` ADD COLUMN `orderId` TEXT NOT NULL DEFAULT '' ")
                } catch (e: SQLiteException) {
                    Log.e("BillingDatabase", "Altering Subscriptions ${e.message}")
                }
            }
        }
        private val migrationFrom6To7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    database.execSQL("ALTER TABLE `subscriptions` ADD COLUMN `status` INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("ALTER TABLE `subscriptions` ADD COLUMN `message` TEXT NOT NULL DEFAULT '' ")
                } catch (e: SQLiteException) {
                    Log.e("BillingDatabase", "Altering Subscriptions ${e.message}")
                }
            }
        }

        /**
         * Room chains the registered migrations, so a file at version 4 is upgraded through 5 and
         * 6 to 7.
         */
        private fun buildDatabase(context: Context): BillingDatabase {
            return Room.databaseBuilder(context, BillingDatabase::class.java, DATABASE_NAME)
                .addMigrations(migrationFrom4To5)
                .addMigrations(migrationFrom5To6)
                .addMigrations(migrationFrom6To7)
                .build()
        }
    }
}
