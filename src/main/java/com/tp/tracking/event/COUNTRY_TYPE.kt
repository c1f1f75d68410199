/*
 * String codes exposed through getValue(), the method BaseEvent calls when it writes an enum field
 * into a Bundle.
 */
package com.tp.tracking.event

enum class COUNTRY_TYPE(private val value: String) {
    OFFLINE("offline"), LANG("lang"), IPINFO("ipinfo"), TPSERVER("tpserver");

    fun getValue(): String {
        return value
    }

    companion object {
        fun getValue(type: COUNTRY_TYPE): String {
            return type.getValue()
        }
    }
}
