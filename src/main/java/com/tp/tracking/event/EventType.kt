/*
 * Maps event categories to display tags; getValue(eventType) returns eventType.value, so Other
 * gives "Other".
 */
package com.tp.tracking.event

enum class EventType(val value: String) {
    ADS("Ads"),
    CONTENT("Content"),
    KEYWORD("Keyword"),
    Other("Other");

    companion object {
        fun getValue(eventType: EventType): String {
            return eventType.value
        }
    }
}
