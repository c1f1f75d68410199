/*
 * Maps the first-play flag to an Int: 1 for FIRST_PLAY, 0 otherwise.
 */
package com.tp.tracking.event

enum class FirstPlayType(val value: Int) {
    FIRST_PLAY(1),
    NOT_FIRST_PLAY(0);

    companion object {
        fun getValue(firstPlayType: FirstPlayType) = firstPlayType.value
    }

}
