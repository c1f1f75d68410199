package callback

import logging.Logger

/**
 * Answer of a CrcUtil request: the response body, or the failure.
 */
abstract class ResultCallback {
    abstract fun onResult(response: String)

    /** A failed request is only logged unless a callback wants more. */
    open fun onError(e: Exception) {
        Logger.log("request failed: ${e.message}")
    }
}
