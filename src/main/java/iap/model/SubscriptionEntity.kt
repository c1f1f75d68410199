/*
 * A Room entity for one subscription, plus converters from the billing server's two answer types.
 * Null fields from the server become "", 0 or 0L, so a stored row never holds nulls. isActive
 * compares endTimeMillis with now.
 */
package iap.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One subscription as stored in BillingDatabase (table `subscriptions`) and as made from the
 * billing server's answers.
 */
@Entity(tableName = "subscriptions")
data class SubscriptionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val productId: String = "",
    val purchaseToken: String = "",
    val orderId: String = "",
    val startTimeMillis: Long = 0L,
    val endTimeMillis: Long = 0L,
    val cancelReason: String = "",
    val status: Int = 0,
    val message: String = ""
) {
    /** Active while its end time lies ahead; a record without an end time is not active. */
    fun isActive(now: Long = System.currentTimeMillis()): Boolean = endTimeMillis > now

    /**
     * Both builders leave id at 0 so Room assigns a fresh key on insert.
     */
    companion object {
        /**
         * productId is already non-null in RingtoneState. A null endTime becomes 0L, and
         * isActive() is then false for any current time.
         */
        fun fromRingtoneState(state: RingtoneState): SubscriptionEntity = SubscriptionEntity(
            productId = state.productId,
            purchaseToken = state.purchaseToken ?: "",
            orderId = state.orderId ?: "",
            startTimeMillis = state.startTime ?: 0L,
            endTimeMillis = state.endTime ?: 0L,
            cancelReason = state.cancelReason ?: "",
            status = state.status ?: 0,
            message = state.message ?: ""
        )

        /**
         * Same field mapping as fromRingtoneState, except that a null productId becomes "".
         */
        fun fromPurchases(purchases: PurchasesEntity): SubscriptionEntity = SubscriptionEntity(
            productId = purchases.productId ?: "",
            purchaseToken = purchases.purchaseToken ?: "",
            orderId = purchases.orderId ?: "",
            startTimeMillis = purchases.startTime ?: 0L,
            endTimeMillis = purchases.endTime ?: 0L,
            cancelReason = purchases.cancelReason ?: "",
            status = purchases.status ?: 0,
            message = purchases.message ?: ""
        )
    }
}
