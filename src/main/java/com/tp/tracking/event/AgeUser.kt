/*
 * Age bucket codes sent as Int under tp_range_age. JvmName renames the property getter so it does
 * not clash with fun getValue() on the JVM.
 */
package com.tp.tracking.event

enum class AgeUser(@get:JvmName("value") val value: Int) {
    AGE_NONE(-1),
    AGE_ZERO(0),
    AGE_18(18),
    AGE_1824(1824),
    AGE_2534(2534),
    AGE_3544(3544),
    AGE_45(45);

    fun getValue(): Int {
        return value
    }

    companion object {
        fun getValue(age: AgeUser): Int {
            return age.getValue()
        }
    }
}
