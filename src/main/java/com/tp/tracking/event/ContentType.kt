package com.tp.tracking.event

/**
 * Tags differ from the constant names. For example, DATA_PRO gives "PelvoRia".
 */
enum class ContentType(val value: String) {
    ADS("Ads"),
    DATA_PRO("PelvoRia"),
    DATA_SITE("RingSite"),
    RING_HASHTAG("RingHashtag"),
    RING_AI("RingAI");

    companion object {
        fun getValue(appType: ContentType): String {
            return appType.value
        }
    }
}
