package iap.network

import iap.model.ApiResponse
import iap.model.ApiResult
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs one billing-server call. A body wrapped in [ApiResponse] is unwrapped to its data before
 * [transform]; a missing body, an HTTP error or a thrown exception gives [ApiResult.Error].
 */
@Suppress("UNCHECKED_CAST")
suspend fun <B, D, T> safeApiCall(
    call: suspend () -> Response<B>,
    transform: (D) -> T
): ApiResult<T> {
    return try {
        val response = call()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            return ApiResult.Error(response.code(), response.message())
        }
        val data = if (body is ApiResponse<*>) {
            body.data ?: return ApiResult.Error(body.status ?: response.code(), body.message ?: "Empty data")
        } else {
            body
        }
        ApiResult.Success(transform(data as D))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult.Error(-1, e.message ?: e.javaClass.simpleName)
    }
}
