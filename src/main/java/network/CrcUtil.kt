package network

import callback.ResultCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Fire-and-forget JSON POSTs (feedback): the request runs on OkHttp's threads and its answer goes
 * to the callback.
 */
object CrcUtil {
    private val client by lazy { OkHttpClient() }
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    fun post(url: String, json: String, callback: ResultCallback) {
        val request = try {
            Request.Builder().url(url).post(json.toRequestBody(jsonType)).build()
        } catch (e: IllegalArgumentException) {
            // Not an http(s) URL, e.g. an empty feedback URL in the config.
            callback.onError(e)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { callback.onResult(it.body?.string() ?: "") }
            }
        })
    }
}
