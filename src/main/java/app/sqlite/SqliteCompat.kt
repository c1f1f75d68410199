/*
 * Answers two database calls without touching the database: execSql always throws
 * UnsupportedOperationException and isInTransaction always returns false.
 */
package app.sqlite

import android.annotation.SuppressLint

import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteCompat {
    @JvmStatic
    fun execSql(database: SupportSQLiteDatabase?, sql: String, @SuppressLint("ArrayReturn") args: Array<out Any?>?): Unit =
        throw UnsupportedOperationException()

    @JvmStatic
    fun isInTransaction(
        db: SupportSQLiteDatabase?,
    ): Boolean = false
}
