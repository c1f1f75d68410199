/*
 * Lists the subscription pack kinds, each paired with the string sent for it.
 */
package com.tp.tracking.event

enum class PackType(val value: String) {
    NONE("none")
    ,WEEKLY("weekly")
    ,MONTH("month")
    ,MONTH_OFF("monthOff")
    ,YEAR("year")
    ,YEAR_OFF("yearOff")
    ,YEAR_TRIAL("yeartrial")
    ,HALF_YEAR("halfyear")
    ,MONTH1("month1")
    ,MONTH2("month2")
    ,YEAR1("year1")
    ,YEAR2("year2")
    ,SIX_MONTH("6month")
    ,SIX_MONTH_TRIAL("6month_trial")
    ,SIX_MONTH_FREE("6month_free");

    companion object {
        /**
         * Returns the same string as the value property, for callers that work through the
         * companion.
         */
        fun getValue(packType: PackType) : String {
            return packType.value
        }
    }
}
