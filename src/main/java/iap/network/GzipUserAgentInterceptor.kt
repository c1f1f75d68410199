/*
 * OkHttp interceptor that adds encoding headers and a package-based User-Agent to each request,
 * then inflates gzip response bodies itself before Retrofit parses them.
 */
package iap.network

import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.GzipSource
import okio.buffer

internal class GzipUserAgentInterceptor(private val packageName: String) : Interceptor {

    @Throws(IOException::class)
    private fun decompressResponse(response: Response): Response {
        val body = response.body ?: return response
        val source = GzipSource(body.source())

        // Loads the whole inflated body into memory as UTF-8 text; the Content-Encoding and
        // Content-Length headers are dropped because they describe the compressed bytes.
        val decompressedBody = source.buffer().readUtf8()
        val newBody: ResponseBody? = ResponseBody.create(body.contentType(), decompressedBody)
        val newHeaders: Headers = response.headers.newBuilder()
            .removeAll("Content-Encoding")
            .removeAll("Content-Length")
            .build()

        return response.newBuilder()
            .headers(newHeaders)
            .body(newBody)
            .message(response.message)
            .build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Add encoding and User-Agent headers
        request = request.newBuilder()
            .addHeader("Accept-Encoding", "zip, deflate, sdch")
            .addHeader("User-Agent", "AppClient/3.0 " + packageName.replace(".", "_"))
            .addHeader("Content-Encoding", "gzip")
            .build()

        var response = chain.proceed(request)

        // Setting Accept-Encoding by hand turns off OkHttp's transparent decompression, so gzip
        // bodies arrive here still compressed; the match is exact and case-sensitive.
        if (isGzipEncoded(response)) {
            response = decompressResponse(response)
        }

        return response
    }

    private fun isGzipEncoded(response: Response): Boolean {
        val encoding = response.header("Content-Encoding")
        return "gzip" == encoding
    }
}
