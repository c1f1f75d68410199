/*
 * Describes a homepage-load tracking event that records the first and second display sources and
 * whether a default retry happened, together with app and user data. A Builder gathers these
 * values, and build() passes it to the private constructor. init assigns every field, and
 * validate() then runs on the finished event.
 */
package com.tp.tracking.event

import tracking.TrackingKey as TrackingParam
import tracking.Required

class HomepageEvent private constructor(builder: Builder) : BaseEvent<HomepageEvent.Builder>(builder) {

    /**
     * configStatus, configFrom and retry are vals without initializers. This compiles only because
     * init assigns each of them exactly once. configStatus comes from fistDisplay and configFrom
     * from secondDisplay.
     */
    @Required
    @TrackingParam(key = "tp_first_display") private val configStatus: HomepageDisplay?

    @Required
    @TrackingParam(key = "tp_second_display") private val configFrom: HomepageDisplay?

    @TrackingParam(key = "tp_is_retry_default") private val retry: RetryHomepageType?

    @Required
    @TrackingParam(key = "tp_app_id") private var appId: String? = null

    @Required
    @TrackingParam(key = "tp_country") private var country: String? = null

    @Required
    @TrackingParam(key = "tp_mobile_id") private var mobileId: String? = null

    @TrackingParam(key = "tp_range_age") private var age: AgeUser? = null

    /**
     * Defaults to 0 here and in the builder, so an event built without eventOrder() carries 0.
     */
    @TrackingParam(key = "tp_event_order") private var eventOder: Int = 0

    @TrackingParam(key = "tp_city") private var city: String? = null

    @TrackingParam(key = "tp_campaign_name") private var campaignName: String? = null

    init {
        this.configStatus = builder.fistDisplay
        this.configFrom = builder.secondDisplay
        this.retry = builder.retry
        this.appId = builder.appId
        this.country = builder.country
        this.mobileId = builder.mobileId
        this.age = builder.ageUser
        this.eventOder = builder.eventOder
        this.city = builder.city
        this.campaignName = builder.campaignName
    }

    class Builder : BaseBuilder<Builder>() {
        var fistDisplay: HomepageDisplay? = null
        var secondDisplay: HomepageDisplay? = null
        var retry: RetryHomepageType? = null
        var appId: String? = null
        var country: String? = null
        var mobileId: String? = null
        var ageUser: AgeUser? = null
        var eventOder: Int = 0
        var campaignName: String? = null
        var city: String? = null

        /**
         * Accepts null, so a display that was set earlier can be cleared again. secondDisplay
         * works the same way.
         */
        fun firstDisplay(fistDisplay: HomepageDisplay?) = apply {
            this.fistDisplay = fistDisplay
        }

        fun secondDisplay(secondDisplay: HomepageDisplay?) = apply {
            this.secondDisplay = secondDisplay
        }

        /**
         * Unlike the display setters, this takes a non-null RetryHomepageType, so it cannot reset
         * retry to null. retry stays null only if this is never called.
         */
        fun retryDefault(retryType: RetryHomepageType) = apply {
            this.retry = retryType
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

        /**
         * Skips AGE_NONE. A builder given only AGE_NONE leaves the age null, and AGE_NONE after
         * another value keeps that earlier value.
         */
        fun ageUser(ageUser: AgeUser) = apply {
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
        }

        fun eventOrder(eventOrder: Int) = apply {
            this.eventOder = eventOrder
        }

        fun campaignName(campaignName: String?) = apply { this.campaignName = campaignName }

        fun city(city: String?) = apply { this.city = city }

        /**
         * validate() runs inside apply after the constructor has filled every field, including the
         * three vals.
         */
        fun build(): HomepageEvent {
            return HomepageEvent(this).apply { validate() }
        }
    }

    companion object {
        fun builder() = Builder()
    }
}
