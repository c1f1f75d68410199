/*
 * Describes an in-app-purchase cancel tracking event. Values collected on the mutable Builder,
 * through its fluent setters or its public vars, are copied into the event's private fields by the
 * init block, and build() calls validate() on the result before returning it. Fields default to
 * null, except the event order, which starts at 0.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as TrackingField

class CancelIAPEvent private constructor(builder: Builder) : BaseEvent<CancelIAPEvent.Builder>(builder) {

    @Required
    @TrackingField(key = "tp_app_id")
    private var appId: String? = null

    /**
     * A val with no initializer; it gets its single assignment in the init block from the
     * builder's cancel field, which cancelIAP() sets.
     */
    @TrackingField(key = "tp_cancel_status")
    private val cancelStatus: StatusType?

    @Required
    @TrackingField(key = "tp_pack_type")
    private var packType: PackType? = null

    @Required
    @TrackingField(key = "tp_country")
    private var country: String? = null

    @Required
    @TrackingField(key = "tp_mobile_id")
    private var mobileId: String? = null

    @TrackingField(key = "tp_range_age")
    private var age: AgeUser? = null

    @TrackingField(key = "tp_event_order")
    private var eventOder = 0

    @TrackingField(key = "tp_city")
    private var city: String? = null

    @TrackingField(key = "tp_campaign_name")
    private var campaignName: String? = null

    class Builder : BaseBuilder<Builder>() {
        var cancel: StatusType? = null
        var appId: String? = null
        var packType: PackType? = null
        var country: String? = null
        var mobileId: String? = null
        var ageUser: AgeUser? = null
        var eventOder = 0
        var city: String? = null
        var campaignName: String? = null

        fun build(): CancelIAPEvent {
            val event = CancelIAPEvent(this)
            event.validate()
            return event
        }

        /**
         * AGE_NONE is dropped rather than stored, so the event's age stays null, or keeps an
         * earlier value, when that constant is passed.
         */
        fun ageUser(ageUser: AgeUser): Builder {
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
            return this
        }

        /**
         * Unlike the age setter, this one stores null or empty input as given, replacing any
         * earlier campaign name.
         */
        fun campaignName(campaignName: String?): Builder {
            this.campaignName = campaignName
            return this
        }

        fun city(city: String?): Builder {
            this.city = city
            return this
        }

        fun eventOrder(eventOder: Int): Builder {
            this.eventOder = eventOder
            return this
        }

        fun cancelIAP(cancel: StatusType): Builder {
            this.cancel = cancel
            return this
        }

        fun mobileId(mobileId: String): Builder {
            this.mobileId = mobileId
            return this
        }

        fun country(country: String): Builder {
            this.country = country
            return this
        }

        fun packType(packType: PackType): Builder {
            this.packType = packType
            return this
        }

        fun appId(appId: String): Builder {
            this.appId = appId
            return this
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    /**
     * Runs after all the property initializers above, so these assignments replace the null and 0
     * defaults.
     */
    init {
        appId = builder.appId
        cancelStatus = builder.cancel
        packType = builder.packType
        country = builder.country
        mobileId = builder.mobileId
        age = builder.ageUser
        eventOder = builder.eventOder
        city = builder.city
        campaignName = builder.campaignName
    }
}
