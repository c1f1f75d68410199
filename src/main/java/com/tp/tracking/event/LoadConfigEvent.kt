/*
 * Tracks the outcome of loading configuration: whether it finished, where it came from and how
 * long it took. The Builder gathers values through chained setters. build() runs the private
 * constructor, whose init copies those values into the annotated fields, and then calls validate()
 * on the new event. The builder's wait time starts at -1, so an event built without waitingTime
 * reports -1 rather than null.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey

class LoadConfigEvent private constructor(builder: Builder) : BaseEvent<LoadConfigEvent.Builder>(builder) {

    companion object {
        fun builder() = Builder()
    }

    @TrackingKey(key = "tp_load_status")
    @Required
    private val configStatus: LoadConfigType?

    @TrackingKey(key = "tp_wait_time")
    private val waitime: Int?

    @TrackingKey(key = "tp_app_id")
    @Required
    private var appId: String? = null

    @TrackingKey(key = "tp_country")
    @Required
    private var country: String? = null

    @TrackingKey(key = "tp_mobile_id")
    @Required
    private var mobileId: String? = null

    @TrackingKey(key = "tp_range_age")
    private var age: AgeUser? = null

    @TrackingKey(key = "tp_config_from")
    @Required
    private val configFrom: ConfigFrom?

    @TrackingKey(key = "tp_event_order")
    private var eventOder: Int = 0

    @TrackingKey(key = "tp_city")
    private var city: String? = null

    @TrackingKey(key = "tp_campaign_name")
    private var campaignName: String? = null

    init {
        // The builder's configDone value becomes the event's load status.
        configStatus = builder.configDone
        configFrom = builder.configFrom
        waitime = builder.waitime
        appId = builder.appId
        country = builder.country
        mobileId = builder.mobileId
        age = builder.ageUser
        eventOder = builder.eventOder
        city = builder.city
        campaignName = builder.campaignName
    }

    class Builder : BaseBuilder<LoadConfigEvent.Builder>() {

        var configDone: LoadConfigType? = null
        var configFrom: ConfigFrom? = null
        /**
         * -1 stays in place when waitingTime is never called.
         */
        var waitime: Int? = -1
        var appId: String? = null
        var country: String? = null
        var mobileId: String? = null
        var ageUser: AgeUser? = null
        var eventOder: Int = 0
        var city: String? = null
        var campaignName: String? = null

        fun loadConfigStatus(loadStatus: LoadConfigType) = apply {
            configDone = loadStatus
        }

        fun configFrom(from: ConfigFrom) = apply { configFrom = from }

        /**
         * Stores the milliseconds elapsed since the start timestamp, truncated to Int; e.g. a
         * start of 5000 and a current time of 5400 store 400. Unlike LoadApiEvent, this setter
         * does not accept a null start.
         */
        fun waitingTime(l: Long) = apply {
            waitime = (System.currentTimeMillis() - l).toInt()
        }

        fun appId(appId: String) = apply { this.appId = appId }

        fun country(country: String) = apply { this.country = country }

        fun mobileId(mobileId: String) = apply { this.mobileId = mobileId }

        /**
         * AGE_NONE leaves the earlier age, which is null by default, untouched.
         */
        fun ageUser(ageUser: AgeUser) = apply {
            if (ageUser != AgeUser.AGE_NONE) this.ageUser = ageUser
        }

        fun eventOrder(eventOder: Int) = apply { this.eventOder = eventOder }

        fun city(city: String?) = apply { this.city = city }

        fun campaignName(campaignName: String?) = apply {
            if (!campaignName.isNullOrEmpty()) this.campaignName = campaignName
        }

        /**
         * validate() sees the event only after init has copied every builder field.
         */
        fun build() = LoadConfigEvent(this).also {
            it.validate()
        }
    }
}
