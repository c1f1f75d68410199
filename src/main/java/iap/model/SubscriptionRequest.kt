package iap.model

/** Body of purchase and cancelsubcription: one Play subscription of one user. */
data class SubscriptionRequest(
    val appId: String,
    val packageName: String,
    val productId: String,
    val purchaseToken: String,
    val orderId: String,
    val deviceId: String,
    val email: String
)
