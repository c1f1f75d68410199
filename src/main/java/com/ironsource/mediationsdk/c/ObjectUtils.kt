/*
 * firstNonNull returns value, or else fallback, which may also be null. checkNotNullOrLog returns
 * false and logs message as an API error when value is null.
 */
package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object ObjectUtils {
    @JvmStatic
    fun <T> firstNonNull(value: T?, fallback: T?): T? {
        return if (value == null) fallback else value
    }

    @JvmStatic
    fun checkNotNullOrLog(value: Any?, message: String): Boolean {
        return if (value == null) {
            IronLog.API.error(message)
            false
        } else {
            true
        }
    }
}
