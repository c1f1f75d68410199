/*
 * Builds a tracking event about loading country data. Callers get a Builder from builder(), set
 * values through its chained setters, and call build(). build() passes the builder to the private
 * constructor, calls validate() on the new event and returns it. The init block copies every
 * builder value into the annotated private fields, and loadType lands in countryType.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as TrackKey

internal class LoadCountryEvent private constructor(builder: Builder) :
    BaseEvent<LoadCountryEvent.Builder>(builder) {
    @TrackKey(key = "tp_wait_time")
    private val waitime: Int?
    @TrackKey(key = "tp_app_id")
    @Required
    private var appId: String? = null
    @TrackKey(key = "tp_load_status")
    private val loadStatus: StatusType?
    @TrackKey(key = "tp_load_type")
    private val countryType: COUNTRY_TYPE?
    @TrackKey(key = "tp_mobile_id")
    @Required
    private var mobileId: String? = null
    @TrackKey(key = "tp_event_order")
    private var eventOder: Int = 0
    @TrackKey(key = "tp_campaign_name")
    private var campaignName: String? = null

    /**
     * Every setter returns this same builder, so calls chain, and a later call to the same setter
     * overwrites the earlier one. Fields left unset stay null, or 0 for eventOder.
     */
    class Builder : BaseBuilder<Builder>() {
        var loadStatus: StatusType? = null
        var loadType: COUNTRY_TYPE? = null
        var eventOder: Int = 0
        var waitime: Int? = null
        var appId: String? = null
        var mobileId: String? = null
        var campaignName: String? = null

        /**
         * validate() runs only after the constructor and its init block have finished, so it sees
         * the copied field values.
         */
        fun build(): LoadCountryEvent {
            val loadCountryEvent = LoadCountryEvent(this)
            loadCountryEvent.validate()
            return loadCountryEvent
        }

        fun campaignName(campaignName: String?): Builder {
            // Null or empty names are dropped rather than stored, so an earlier name survives. For
            // example, campaignName("") after campaignName("x") leaves "x".
            if (campaignName != null && campaignName.isNotEmpty()) {
                this.campaignName = campaignName
            }
            return this
        }

        // Milliseconds elapsed since startTime, or null without a start time
        fun waitingTime(startTime: Long?): Builder {
            // Example: a startTime 1500 ms before now gives 1500. A span longer than Int.MAX_VALUE
            // ms wraps, because toInt keeps only the low 32 bits.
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

        fun countryType(countryType: COUNTRY_TYPE): Builder {
            this.loadType = countryType
            return this
        }

        fun eventOrder(eventOder: Int): Builder {
            this.eventOder = eventOder
            return this
        }

        fun loadStatus(loadStatus: StatusType): Builder {
            this.loadStatus = loadStatus
            return this
        }

        fun mobileId(mobileId: String): Builder {
            this.mobileId = mobileId
            return this
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    /**
     * This block comes after the property declarations, so its assignments replace their null and
     * 0 initializers. If it were moved above them, those initializers would run afterwards and
     * wipe the copied values.
     */
    init {
        this.waitime = builder.waitime
        this.appId = builder.appId
        this.loadStatus = builder.loadStatus
        this.countryType = builder.loadType
        this.mobileId = builder.mobileId
        this.eventOder = builder.eventOder
        this.campaignName = builder.campaignName
    }
}
