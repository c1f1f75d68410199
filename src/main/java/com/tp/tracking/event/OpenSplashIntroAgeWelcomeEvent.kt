/*
 * Builds a tracking event through its nested Builder. Setters collect the values, and build() runs
 * the private constructor, whose init block copies them into the EventKey-annotated fields.
 * build() then calls validate() on the new event.
 */
package com.tp.tracking.event

import tracking.TrackingKey as EventKey
import tracking.Required

class OpenSplashIntroAgeWelcomeEvent private constructor(builder: Builder) :
    BaseEvent<OpenSplashIntroAgeWelcomeEvent.Builder>(builder) {
    @EventKey(key = "tp_open_time")
    private var openTime: Int? = 0
    @EventKey(key = "tp_request_ads")
    private var requestAds: StatusType? = null

    @EventKey(key = "tp_app_id")
    @Required
    private var appId: String?
    @EventKey(key = "tp_mobile_id")
    @Required
    private var mobileId: String?

    @EventKey(key = "tp_country")
    @Required
    private var country: String? = null

    @EventKey(key = "tp_campaign_name")
    private var campaignName: String? = null
    @EventKey(key = "tp_range_age")
    private var age: AgeUser? = null

    @EventKey(key = "tp_event_order")
    @Required
    private var eventOder: Int
    /**
     * Runs once per build(), so later builder changes do not reach an event that is already built.
     */
    init {
        this.openTime = builder.openTime
        this.requestAds = builder.requestAd
        this.appId = builder.appId
        this.mobileId = builder.mobileId
        this.country = builder.country
        this.campaignName = builder.campaignName
        this.age = builder.ageUser
        this.eventOder = builder.eventOder
    }

    class Builder : BaseBuilder<Builder>() {

        var openTime: Int? = 0
        /**
         * Defaults to StatusType.NULL, and requestAd() accepts no null, so requestAds always
         * receives a StatusType.
         */
        var requestAd: StatusType =
            StatusType.NULL
        var appId: String? = null
        var mobileId: String? = null
        var country: String? = null
        var eventOder: Int = 0
        var campaignName: String? = null
        var ageUser: AgeUser? = null
        fun openTime(time: Int) = apply { this.openTime = time }
        fun requestAd(requestAd: StatusType) = apply { this.requestAd = requestAd }
        fun appId(appId: String) = apply { this.appId = appId }
        fun mobileId(mobileId: String) = apply { this.mobileId = mobileId }
        fun country(country: String) = apply { this.country = country }
        fun eventOrder(eventOder: Int) = apply { this.eventOder = eventOder }
        /**
         * A null or empty name is ignored, so the previous value stays, which is null by default.
         */
        fun campaignName(campaignName: String?) = apply {
            if (!campaignName.isNullOrEmpty()) {
                this.campaignName = campaignName
            }
        }

        /**
         * AGE_NONE is ignored and the previous value stays. A null argument passes the check and
         * clears the value.
         */
        fun ageUser(ageUser: AgeUser?) = apply {
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
        }

        fun build(): OpenSplashIntroAgeWelcomeEvent {
            val event = OpenSplashIntroAgeWelcomeEvent(this)
            event.validate()
            return event
        }
    }

    companion object {

        fun builder() = Builder()
    }

}
