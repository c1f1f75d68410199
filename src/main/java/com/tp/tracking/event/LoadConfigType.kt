/*
 * Maps a config load outcome to an integer: DONE is 1, FAIL is 0.
 */
package com.tp.tracking.event

enum class LoadConfigType(val value: Int) {

    DONE(1),
    FAIL(0);

    companion object {
        fun getValue(status: LoadConfigType) = status.value
    }
}
