package app.network

/**
 * Result of a RingtoneApi call, built by network.ApiCallAdapterFactory from the HTTP exchange:
 * Success for a 2xx answer with a body, ApiErrorResponse for any other answer (including the
 * synthetic 999 of CacheInterceptor), ApiExceptionResponse when no answer could be read.
 */
sealed class ApiResponse<out T> {
    data class Success<out T>(val value: T) : ApiResponse<T>() {
        val data: T get() = value
    }

    sealed class Failure<out T> : ApiResponse<T>()
}

/** The server answered, but not with a usable 2xx body. */
data class ApiErrorResponse<out T>(val code: Int, val message: String) : ApiResponse.Failure<T>()

/** The exchange failed (I/O error, unreadable body). */
data class ApiExceptionResponse<out T>(val error: Throwable) : ApiResponse.Failure<T>()
