/*
 * Describes an account-deletion tracking event. Callers fill the nested Builder, whose build()
 * constructs the event from it and calls validate() before returning; the init block copies every
 * builder field across. Status, VIP status, app id, country and mobile id are marked @Required,
 * while event order, age range, city and campaign name are optional, with event order starting at
 * 0.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as TrackingField

class DeleteAccountEvent private constructor(builder: Builder) : BaseEvent<DeleteAccountEvent.Builder>(builder) {

    @Required
    @TrackingField(key = "tp_status")
    private var status: StatusType? = null

    @Required
    @TrackingField(key = "tp_account_vip")
    private var accountVip: StatusType? = null

    @Required
    @TrackingField(key = "tp_app_id")
    private var appId: String? = null

    @Required
    @TrackingField(key = "tp_country")
    private var country: String? = null

    @Required
    @TrackingField(key = "tp_mobile_id")
    private var mobileId: String? = null

    @TrackingField(key = "tp_event_order")
    private var eventOder = 0

    @TrackingField(key = "tp_range_age")
    private var age: AgeUser? = null

    @TrackingField(key = "tp_city")
    private var city: String? = null

    @TrackingField(key = "tp_campaign_name")
    private var campaignName: String? = null

    class Builder : BaseBuilder<Builder>() {
        var status: StatusType? = null
        var accountVip: StatusType? = null
        var appId: String? = null
        var country: String? = null
        var mobileId: String? = null
        var eventOder = 0
        var ageUser: AgeUser? = null
        var city: String? = null
        var campaignName: String? = null

        fun build(): DeleteAccountEvent {
            val event = DeleteAccountEvent(this)
            event.validate()
            return event
        }

        /**
         * Passing AGE_NONE is ignored, leaving ageUser null or at the value from an earlier call.
         */
        fun ageUser(ageUser: AgeUser): Builder {
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
            return this
        }

        /**
         * Null and empty names are ignored instead of clearing the field: campaignName("spring")
         * followed by campaignName("") leaves "spring".
         */
        fun campaignName(campaignName: String?): Builder {
            if (!campaignName.isNullOrEmpty()) {
                this.campaignName = campaignName
            }
            return this
        }

        /**
         * Stores null as given, so a later city(null) clears an earlier city.
         */
        fun city(city: String?): Builder {
            this.city = city
            return this
        }

        fun eventOrder(eventOder: Int): Builder {
            this.eventOder = eventOder
            return this
        }

        fun status(statusType: StatusType): Builder {
            status = statusType
            return this
        }

        fun accountVip(accountVip: StatusType): Builder {
            this.accountVip = accountVip
            return this
        }

        fun country(country: String): Builder {
            this.country = country
            return this
        }

        fun appId(appId: String): Builder {
            this.appId = appId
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
     * Placed after the property declarations because initializers run in source order; placed
     * before them, the `= null` and `= 0` initializers would overwrite these copies.
     */
    init {
        this.status = builder.status
        this.accountVip = builder.accountVip
        this.appId = builder.appId
        this.country = builder.country
        this.mobileId = builder.mobileId
        this.eventOder = builder.eventOder
        this.age = builder.ageUser
        this.city = builder.city
        this.campaignName = builder.campaignName
    }
}
