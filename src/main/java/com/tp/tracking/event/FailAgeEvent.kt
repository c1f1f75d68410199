/*
 * Describes a tracking event whose fields carry tracking keys such as tp_request_ads and
 * tp_range_age. Callers chain setters on a Builder, then build() hands the builder to the private
 * constructor, and init copies every value into the event's own fields.
 */
package com.tp.tracking.event

import tracking.TrackingKey as TrackingParam
import tracking.Required

class FailAgeEvent private constructor(builder: Builder) : BaseEvent<FailAgeEvent.Builder>(builder) {

    /**
     * Non-null because the builder defaults it to StatusType.NULL, so it has a value even when
     * requestAd() is never called.
     */
    @TrackingParam(key = "tp_request_ads")
    private var requestAds: StatusType

    @Required
    @TrackingParam(key = "tp_app_id")
    private var appId: String? = null

    @Required
    @TrackingParam(key = "tp_country")
    private var country: String? = null

    @Required
    @TrackingParam(key = "tp_mobile_id")
    private var mobileId: String? = null

    /**
     * Defaults to 0 here and in the builder, so an event built without eventOrder() carries 0.
     */
    @TrackingParam(key = "tp_event_order")
    private var eventOder: Int = 0

    @TrackingParam(key = "tp_range_age")
    private var age: AgeUser? = null

    @TrackingParam(key = "tp_city")
    private var city: String? = null

    @TrackingParam(key = "tp_campaign_name")
    private var campaignName: String? = null

    init {
        this.requestAds = builder.requestAd
        this.appId = builder.appId
        this.country = builder.country
        this.mobileId = builder.mobileId
        this.eventOder = builder.eventOder
        this.age = builder.ageUser
        this.city = builder.city
        this.campaignName = builder.campaignName
    }

    class Builder : BaseBuilder<Builder>() {
        var requestAd: StatusType = StatusType.NULL
        var appId: String? = null
        var country: String? = null
        var mobileId: String? = null
        var eventOder: Int = 0
        var campaignName: String? = null
        var city: String? = null
        var ageUser: AgeUser? = null

        fun requestAd(requestAd: StatusType) = apply {
            this.requestAd = requestAd
        }

        fun appId(appId: String) = apply {
            this.appId = appId
        }

        fun country(country: String) = apply {
            this.country = country
        }

        fun mobileId(mobileId: String) = apply {
            this.mobileId = mobileId
        }

        fun eventOrder(eventOrder: Int) = apply {
            this.eventOder = eventOrder
        }

        fun campaignName(campaignName: String?) = apply { this.campaignName = campaignName }

        fun city(city: String?) = apply { this.city = city }

        /**
         * AGE_NONE is dropped instead of stored. ageUser(X) followed by ageUser(AGE_NONE) keeps X,
         * and a builder given only AGE_NONE leaves the age null.
         */
        fun ageUser(ageUser: AgeUser) = apply {
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
        }

        /**
         * validate() runs inside apply, after the constructor has copied this builder's values, so
         * it checks the finished event.
         */
        fun build(): FailAgeEvent {
            return FailAgeEvent(this).apply { validate() }
        }
    }

    companion object {
        fun builder() = Builder()
    }
}
