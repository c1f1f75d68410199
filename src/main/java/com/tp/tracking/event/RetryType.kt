/*
 * Maps a retry choice to an integer flag, where 1 means retry and 0 means no retry.
 */
package com.tp.tracking.event

enum class RetryType(val value: Int) {
    RETRY(1),
    NO_RETRY(0);


    companion object {
        /**
         * Returns the same result as reading the value property directly.
         */
        fun getValue(retry: RetryType): Int {
            return retry.value
        }
    }
}
