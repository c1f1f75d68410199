/*
 * Retrofit offers each service method's return type to get(), and this factory claims only
 * Call<ApiResponse<X>>, telling Retrofit to parse bodies as X. Every such call is then wrapped in
 * ApiResponseCall. It turns a parsed response into Success or ApiErrorResponse and a transport
 * failure into ApiExceptionResponse, and reports both through onResponse. Every other Call method
 * passes straight through to the wrapped call.
 */
package network

import app.network.ApiErrorResponse
import app.network.ApiExceptionResponse
import app.network.ApiResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets RingtoneApi declare `suspend fun x(): ApiResponse<T>`: the HTTP call is wrapped so that it
 * always completes with an ApiResponse instead of throwing.
 */
class ApiCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory; a raw Call with no type argument is
        // skipped too.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        // For Call<ApiResponse<List<String>>>, callType is ApiResponse<List<String>>, and
        // List<String> is the body type handed on.
        if (getRawType(callType) != ApiResponse::class.java || callType !is ParameterizedType) return null
        return ApiResponseCallAdapter<Any>(getParameterUpperBound(0, callType))
    }

    private class ApiResponseCallAdapter<T>(private val bodyType: Type) : CallAdapter<T, Call<ApiResponse<T>>> {
        override fun responseType(): Type = bodyType
        override fun adapt(call: Call<T>): Call<ApiResponse<T>> = ApiResponseCall(call)
    }

    private class ApiResponseCall<T>(private val delegate: Call<T>) : Call<ApiResponse<T>> {

        override fun enqueue(callback: Callback<ApiResponse<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // An HTTP error status also arrives here, so toApiResponse decides between
                    // success and error.
                    callback.onResponse(this@ApiResponseCall, Response.success(toApiResponse(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Failures come back as a successful Response carrying ApiExceptionResponse,
                    // so the caller's onFailure is not used.
                    callback.onResponse(this@ApiResponseCall, Response.success(ApiExceptionResponse(t)))
                }
            })
        }

        override fun execute(): Response<ApiResponse<T>> = try {
            Response.success(toApiResponse(delegate.execute()))
        } catch (e: Exception) {
            Response.success(ApiExceptionResponse(e))
        }

        private fun toApiResponse(response: Response<T>): ApiResponse<T> {
            val body = response.body()
            // A 2xx with a null body, such as 204, counts as an error. When the status reason is
            // empty, as under HTTP/2, the message falls back to the error body text.
            return if (response.isSuccessful && body != null) ApiResponse.Success(body)
            else ApiErrorResponse(response.code(), response.message().ifEmpty { response.errorBody()?.string().orEmpty() })
        }

        /**
         * The copy wraps a clone of the delegate, so it is adapted the same way.
         */
        override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }

    companion object {
        @JvmStatic
        fun create(): ApiCallAdapterFactory = ApiCallAdapterFactory()
    }
}
