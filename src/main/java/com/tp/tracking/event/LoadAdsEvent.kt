/*
 * Describes an ad-loading tracking event that is built in two stages. A mutable Builder collects
 * values through chained setters. build() then passes the builder to the private constructor,
 * whose init block copies every builder field into the event's annotated fields. validate() is
 * called on the new event before it is returned. The event itself exposes no setters, so callers
 * set every value on the builder before build().
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey

class LoadAdsEvent private constructor(builder: Builder) : BaseEvent<LoadAdsEvent.Builder>(builder) {

    companion object {
        fun builder() = Builder()
    }

    @TrackingKey(key = "tp_content_type")
    @Required
    private val contentType: ContentType

    @TrackingKey(key = "tp_ads_type")
    @Required
    private val adType: AdsType

    @TrackingKey(key = "tp_status")
    @Required
    private var status: StatusType? = null

    @TrackingKey(key = "tp_request_ads")
    private var requestAds: StatusType? = null

    @TrackingKey(key = "tp_ads_unit_id")
    @Required
    private val adsUnit: String?

    @TrackingKey(key = "tp_app_id")
    @Required
    private var appId: String? = null

    @TrackingKey(key = "tp_mobile_id")
    @Required
    private var mobileId: String? = null

    @TrackingKey(key = "tp_country")
    @Required
    private var country: String? = null

    @TrackingKey(key = "tp_range_age")
    private var age: AgeUser? = null

    @TrackingKey(key = "tp_campaign_name")
    private var campaignName: String? = null

    @TrackingKey(key = "tp_retry_count")
    private var retryCount: Int? = 0

    @TrackingKey(key = "tp_event_order")
    @Required
    private var eventOder: Int = 0

    /**
     * Runs during construction, so every field is filled from the builder before build() calls
     * validate() on the result.
     */
    init {
        adsUnit = builder.adsUnit
        contentType = builder.contentType
        adType = builder.adType
        status = builder.status
        retryCount = builder.retryCount
        requestAds = builder.requestAd
        appId = builder.appId
        mobileId = builder.mobileId
        country = builder.country
        age = builder.ageUser
        campaignName = builder.campaignName
        eventOder = builder.eventOder
    }

    class Builder : BaseBuilder<LoadAdsEvent.Builder>() {

        var adsUnit: String? = null
        /**
         * With these defaults, an event built without contentType or adsType reports ADS content
         * and a BANNER ad.
         */
        var contentType: ContentType = ContentType.ADS
        var adType: AdsType = AdsType.BANNER
        var status: StatusType? = null
        /**
         * Unlike status, which starts null, requestAd is non-nullable and starts at
         * StatusType.NULL, so requestAds is never null on a built event.
         */
        var requestAd: StatusType = StatusType.NULL
        var appId: String? = null
        var mobileId: String? = null
        var country: String? = null
        var ageUser: AgeUser? = null
        var campaignName: String? = null
        /**
         * Starts at 0, but retryCount(null) replaces it with null.
         */
        var retryCount: Int? = 0
        var eventOder: Int = 0

        fun adsUnit(adsUnit: String) = apply { this.adsUnit = adsUnit }

        fun contentType(contentType: ContentType) = apply { this.contentType = contentType }

        fun adsType(adsType: AdsType) = apply { this.adType = adsType }

        fun status(statusType: StatusType) = apply { this.status = statusType }

        fun requestAd(requestAd: StatusType) = apply { this.requestAd = requestAd }

        fun appId(appId: String) = apply { this.appId = appId }

        fun mobileId(mobileId: String) = apply { this.mobileId = mobileId }

        fun country(country: String) = apply { this.country = country }

        /**
         * AGE_NONE is dropped, so the builder keeps its earlier age, which is null by default.
         */
        fun ageUser(ageUser: AgeUser) = apply {
            if (ageUser != AgeUser.AGE_NONE) this.ageUser = ageUser
        }

        fun campaignName(campaignName: String?) = apply {
            if (!campaignName.isNullOrEmpty()) this.campaignName = campaignName
        }

        fun retryCount(retryCount: Int?) = apply { this.retryCount = retryCount }

        fun eventOrder(eventOder: Int) = apply { this.eventOder = eventOder }

        /**
         * validate() runs on the fully constructed event, and build() returns that same event.
         */
        fun build() = LoadAdsEvent(this).also {
            it.validate()
        }
    }
}
