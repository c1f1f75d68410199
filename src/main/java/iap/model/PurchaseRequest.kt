package iap.model

/** Body of getsubcription and signin. */
data class PurchaseRequest(
    val appId: String,
    val packageName: String,
    val deviceId: String,
    val email: String
)
