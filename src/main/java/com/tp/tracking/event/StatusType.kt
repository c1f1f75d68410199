/*
 * Maps a tracked status to an integer code: OK is 1, NOK is 0 and NULL is null.
 */
package com.tp.tracking.event

enum class StatusType(val value: Int?) {
    NULL(null),
    OK(1),
    NOK(0);
    companion object {
        fun getValue(statusType: StatusType): Int? {
            return statusType.value
        }
    }
}
