/*
 * Builds the tracking event for an app launch. It carries the open time, the wait time and whether
 * the home screen finished loading, along with the app, device, country, city, age range and
 * campaign. Values collect in a Builder, and build() passes that builder to the private
 * constructor, calls validate() on the new event and returns it. The init block copies each
 * builder value into the annotated private fields, with ageUser stored as age.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as TrackKey

class OpenAppEvent private constructor(builder: Builder) :
    BaseEvent<OpenAppEvent.Builder>(builder) {
    @TrackKey(key = "tp_open_time")
    private val openTime: Int?
    @TrackKey(key = "tp_wait_time")
    private val waitime: Int?
    @TrackKey(key = "tp_app_id")
    @Required
    private var appId: String? = null
    @TrackKey(key = "tp_load_home_done")
    private val loadHomeDone: StatusType?
    @TrackKey(key = "tp_country")
    @Required
    private var country: String? = null
    @TrackKey(key = "tp_mobile_id")
    @Required
    private var mobileId: String? = null
    @TrackKey(key = "tp_range_age")
    private var age: AgeUser? = null
    @TrackKey(key = "tp_event_order")
    private var eventOder: Int = 0
    @TrackKey(key = "tp_city")
    private var city: String? = null
    @TrackKey(key = "tp_campaign_name")
    private var campaignName: String? = null

    /**
     * Every setter returns this builder so calls chain, and a repeated call overwrites the earlier
     * value. Fields left unset stay null, or 0 for eventOder.
     */
    class Builder : BaseBuilder<Builder>() {

        var openTime: Int? = null
        var loadHomeDone: StatusType? = null
        var waitime: Int? = null
        var appId: String? = null
        var country: String? = null
        var mobileId: String? = null
        var ageUser: AgeUser? = null
        var eventOder: Int = 0
        var campaignName: String? = null
        var city: String? = null

        /**
         * AGE_NONE is ignored, so age stays null or keeps an earlier real value rather than
         * recording the placeholder.
         */
        fun ageUser(ageUser: AgeUser): Builder {
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
            return this
        }

        fun build(): OpenAppEvent {
            val openAppEvent = OpenAppEvent(this)
            openAppEvent.validate()
            return openAppEvent
        }

        fun campaignName(campaignName: String?): Builder {
            // Null or empty input is ignored, so an earlier name is kept. For example,
            // campaignName(null) after campaignName("x") leaves "x".
            if (campaignName != null && campaignName.isNotEmpty()) {
                this.campaignName = campaignName
            }
            return this
        }

        // Milliseconds elapsed since startTime, or null without a start time
        fun waitingTime(startTime: Long?): Builder {
            // Example: a startTime equal to now minus 250 gives 250. Passing null sets waitime
            // back to null, clearing any earlier value.
            waitime = if (startTime != null) {
                (System.currentTimeMillis() - startTime).toInt()
            } else {
                null
            }
            return this
        }

        fun appId(appId: String): Builder {
            this.appId = appId
            return this
        }

        /**
         * Accepts null, which clears a city set earlier.
         */
        fun city(city: String?): Builder {
            this.city = city
            return this
        }

        fun country(country: String): Builder {
            this.country = country
            return this
        }

        fun eventOrder(eventOder: Int): Builder {
            this.eventOder = eventOder
            return this
        }

        fun loadHomeDone(homeDone: StatusType): Builder {
            this.loadHomeDone = homeDone
            return this
        }

        fun mobileId(mobileId: String): Builder {
            this.mobileId = mobileId
            return this
        }

        fun openTime(openTime: Int): Builder {
            this.openTime = openTime
            return this
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    /**
     * This block follows all property declarations, so these copies replace the null and 0
     * initializers. openTime, waitime and loadHomeDone have no initializer and are assigned only
     * here.
     */
    init {
        this.openTime = builder.openTime
        this.waitime = builder.waitime
        this.appId = builder.appId
        this.loadHomeDone = builder.loadHomeDone
        this.country = builder.country
        this.mobileId = builder.mobileId
        this.eventOder = builder.eventOder
        this.age = builder.ageUser
        this.campaignName = builder.campaignName
        this.city = builder.city
    }
}
