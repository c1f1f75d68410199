/*
 * Maps each notification kind to the string label it is reported as. For some kinds the label
 * differs from the constant name; for example, M10 gives "10M". getValue(type) returns type.value.
 */
package com.tp.tracking.event

enum class NOTIFY_TYPE(val value: String) {

    D1("D1"),
    D2("D2"),
    D8("D8"),
    D15("D15"),
    M10("10M"),
    SET("7dayset"),
    WEEKLY("weekly"),
    MEDIA("media"),
    OPTION("option"),
    M30("30M"),
    D1_IAP("d1_iap"),
    D1_COLLECTION("d1_collection"),
    D4_FAVORITE("d4_favorite"),
    SUN_SALEOFF("sun_saleoff"),
    SALEOFF("saleoff"),
    REMIND_IAP("remind_iap");

    companion object {
        fun getValue(type: NOTIFY_TYPE): String {
            return type.value
        }
    }
}
