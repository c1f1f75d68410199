/*
 * Thrown for an HTTP response code, with a default message describing a successful request that
 * returned no content.
 */
package http

class HttpResponseException constructor(
    private val code: Int,
    override val message: String? = "The server has successfully fulfilled the request" +
            " with the code ($code) and that there is no additional content to send in the response payload body."
) : Throwable(message)
