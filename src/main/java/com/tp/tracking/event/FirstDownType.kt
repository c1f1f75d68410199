/*
 * Maps the first-download flag to an Int: 1 for FIRST_DOWN, 0 otherwise.
 */
package com.tp.tracking.event

enum class FirstDownType(val value: Int) {
    FIRST_DOWN(1),
    NOT_FIRST_DOWN(0);

    companion object {
        fun getValue(firstDown: FirstDownType) = firstDown.value
    }
}
