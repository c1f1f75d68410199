/*
 * Builds a permission status event the same way. Setters on the nested Builder collect the values,
 * build() runs the private constructor, whose init block copies each value into an
 * EventKey-annotated field, and validate() then runs on the result. Unlike
 * OpenSplashIntroAgeWelcomeEvent.Builder, campaignName() and city() store whatever they receive,
 * null and empty included.
 */
package com.tp.tracking.event

import tracking.TrackingKey as EventKey
import tracking.Required

class PermissionCmpEvent private constructor(builder: Builder) :
    BaseEvent<PermissionCmpEvent.Builder>(builder) {


    @EventKey(key = "tp_status")
    @Required
    private var status: StatusType? = null

    @EventKey(key = "tp_wait_time")
    private val waitime: Int?

    @EventKey(key = "tp_app_id")
    @Required
    private var appId: String? = null

    @EventKey(key = "tp_country")
    @Required
    private var country: String? = null

    @EventKey(key = "tp_mobile_id")
    @Required
    private var mobileId: String? = null

    @EventKey(key = "tp_event_order")
    private var eventOder: Int = 0
    @EventKey(key = "tp_range_age")
    private var age: AgeUser? = null
    @EventKey(key = "tp_city")
    private var city: String? = null
    @EventKey(key = "tp_campaign_name")
    private var campaignName: String? = null
    /**
     * Copying happens once, at build(), so later builder changes do not reach a built event.
     */
    init {
        this.status = builder.status
        this.waitime = builder.waitime
        this.appId = builder.appId
        this.country = builder.country
        this.mobileId = builder.mobileId
        this.eventOder = builder.eventOder
        this.age = builder.ageUser
        this.city = builder.city
        this.campaignName = builder.campaignName
    }


    class Builder : BaseBuilder<Builder>() {

        /**
         * Stays null until waitingTime() is called, and is never null after that call.
         */
        var waitime: Int? = null
        var status: StatusType? = null
        var appId: String? = null

        var mobileId: String? = null
        var country: String? = null
        var eventOder: Int = 0
        var ageUser: AgeUser? = null
        var city: String? = null
        var campaignName: String? = null
        fun status(statusType: StatusType) = apply { status = statusType }

        /**
         * A null time becomes 0. toInt() keeps only the low 32 bits, so a Long outside the Int
         * range wraps; for example, 4294967296 gives 0.
         */
        fun waitingTime(time: Long?) = apply { waitime = time?.toInt() ?: 0 }
        fun appId(appId: String) = apply { this.appId = appId }
        fun campaignName(campaignName: String?) = apply {
            this.campaignName = campaignName
        }

        fun city(city: String?) = apply {
            this.city = city
        }

        fun country(country: String) = apply { this.country = country }
        fun eventOrder(eventOder: Int) = apply { this.eventOder = eventOder }
        fun mobileId(mobileId: String) = apply { this.mobileId = mobileId }


        /**
         * AGE_NONE leaves ageUser unchanged, so by default no age is carried into the event.
         */
        fun ageUser(ageUser: AgeUser) = apply {
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
        }
        fun build(): PermissionCmpEvent {
            val event = PermissionCmpEvent(this)
            event.validate()
            return event

        }
    }

    companion object {
        fun builder() = Builder()
    }
}
