/*
 * Stores subscription snapshots in the subscriptions table; getAll returns them sorted and
 * deleteAll clears them.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import iap.model.SubscriptionEntity

/** Subscriptions kept by BillingDatabase. */
@Dao
interface SubscriptionStatusDao {
    /**
     * With id left at 0, Room generates a new key, so each insert adds a row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(subscription: SubscriptionEntity)

    /**
     * Latest start time first.
     */
    @Query("SELECT * FROM subscriptions ORDER BY startTimeMillis DESC")
    suspend fun getAll(): List<SubscriptionEntity>

    @Query("DELETE FROM subscriptions")
    suspend fun deleteAll()
}
