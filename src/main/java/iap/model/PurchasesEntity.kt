package iap.model

/** Bare answer of getsubcription: the user's latest subscription record on the billing server. */
data class PurchasesEntity(
    val orderId: String? = null,
    val productId: String? = null,
    val purchaseToken: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val cancelReason: String? = null,
    val status: Int? = null,
    val message: String? = null
)
