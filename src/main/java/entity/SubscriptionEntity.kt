package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A subscription as the billing server last reported it (table subscriptions of BillingDatabase;
 * cancelReason, startTimeMillis, orderId, status and message came with migrations 4 to 7).
 */
@Entity(tableName = "subscriptions")
data class SubscriptionEntity(
    @PrimaryKey(autoGenerate = true)
    var primaryKey: Int = 0,
    var productId: String = "",
    var purchaseToken: String = "",
    var isAutoRenewing: Boolean = false,
    var expiryTimeMillis: Long = 0L,
    var startTimeMillis: Long = 0L,
    var orderId: String = "",
    var cancelReason: String = "",
    var status: Int = 0,
    var message: String = ""
)
