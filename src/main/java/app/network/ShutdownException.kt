package app.network

import java.io.IOException

/** Raised when a request is cut because the HTTP client is shutting down. */
class ShutdownException(message: String? = null) : IOException(message)
