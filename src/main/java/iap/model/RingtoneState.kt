package iap.model

/** Subscription state of a user as the billing server tells it (times in epoch millis). */
data class RingtoneState(
    val orderId: String? = null,
    val productId: String = "",
    val purchaseToken: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val cancelReason: String? = null,
    val status: Int? = null,
    val message: String? = null
)
