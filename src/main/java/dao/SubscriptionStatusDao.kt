package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.SubscriptionEntity

/** The stored subscriptions; the billing client replaces them with each server answer. */
@Dao
interface SubscriptionStatusDao {
    @Query("SELECT * FROM subscriptions")
    suspend fun getSubscriptions(): List<SubscriptionEntity>

    @Query("SELECT * FROM subscriptions WHERE productId = :productId LIMIT 1")
    suspend fun getSubscription(productId: String): SubscriptionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(subscriptions: List<SubscriptionEntity>)

    @Query("DELETE FROM subscriptions")
    suspend fun deleteAll()
}
