package com.tp.tracking.event

/**
 * Maps each ad format and mediation variant to the string sent under tp_ads_type. BaseEvent
 * reflectively calls getValue(), so that method must keep its name.
 */
enum class AdsType(private val value: String) {
    REWARDED("Rewarded"),
    REWARDED_APPLOVIN("RewardedAppLovin"),
    REWARDED_INTER("RewardedInter"),
    REWARDED_REALTIME("RewardedRealtime"),
    INTER("Inter"),
    INTER_APPLOVIN("InterAppLovin"),
    BANNER("Banner"),
    BANNER_APPLOVIN("BannerAppLovin"),
    OPEN_ADS("Open"),
    NATIVE("Native"),
    NATIVE_APPLOVIN("NativeAppLovin"),
    OPEN_ADS_APPLOVIN("OpenAppLovin");

    fun getValue(): String {
        return value
    }

    companion object {
        fun getValue(adsType: AdsType): String {
            return adsType.getValue()
        }
    }
}
