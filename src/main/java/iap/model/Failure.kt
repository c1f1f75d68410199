package iap.model

/** Status body of the users endpoints (check / delete). Status 200 means done. */
data class Failure(
    val status: Int? = null,
    val message: String? = null
) {
    val isSuccess: Boolean get() = status == null || status == 200
}
