/*
 * Serializes a feedback object to JSON with Gson and posts it to a URL the caller gives, handing
 * the Retrofit call to a callback that only logs the outcome. Because enqueue runs the request
 * asynchronously, sendFeedback returns before the server answers, and callers never learn whether
 * delivery succeeded.
 */
package app.data.repository

import com.google.gson.Gson
import com.pelvoria.popular.freerings.data.model.RequestRing
import logging.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ringtone.api.ApiRepository

class HomeRepository(private val apiClient: ApiRepository) : FeedbackRepository {
    override suspend fun sendFeedback(url: String, feedback: RequestRing) {
        val values = Gson().toJson(feedback)
        // The body is sent as application/json; toMediaTypeOrNull returns null only for a
        // malformed type string.
        val requestBody = values.toRequestBody(("application/json").toMediaTypeOrNull())
        apiClient.postRequest(url, requestBody)
            .enqueue(FeedbackCallback())
    }

    class FeedbackCallback : Callback<String> {

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (response.isSuccessful) {
                Logger.info("Send feedback success: ${response.body()}")
            } else {
                // A non-success HTTP status logs the Call object rather than the response body,
                // while transport failures go to onFailure instead.
                Logger.error("Send feedback not success: $call")
            }
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            Logger.error(t.message, "Send feedback error")
        }
    }
}
