package iap.model

/** Envelope of the billing server's answers: the payload plus the server's status and message. */
data class ApiResponse<T>(
    val data: T? = null,
    val status: Int? = null,
    val message: String? = null
)
