package iap.model

/** Outcome of a billing-server call: the converted payload, or the HTTP/transport error. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(val code: Int, val message: String) : ApiResult<Nothing>()
}
