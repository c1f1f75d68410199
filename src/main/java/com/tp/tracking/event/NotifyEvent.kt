/*
 * Builds the tracking event for a notification, carrying its type, origin, action and message
 * along with the app, device, country, city, age range and campaign. A Builder collects values
 * through chained setters. build() passes the builder to the private constructor, runs validate()
 * on the result and returns it. The init block copies every builder value into the annotated
 * private fields. Unlike LoadCountryEvent and MoreAppEvent, this class is public.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as TrackKey

class NotifyEvent private constructor(builder: NotifyEvent.Builder) :
    BaseEvent<NotifyEvent.Builder>(builder) {
    @TrackKey(key = "tp_ntf_type")
    private val notifyType: NOTIFY_TYPE?
    @TrackKey(key = "tp_ntf_from")
    private val notifyFrom: NOTIFY_FROM?
    @TrackKey(key = "tp_app_id")
    @Required
    private var appId: String? = null
    @TrackKey(key = "tp_ntf_action")
    private val notifyAction: NOTIFY_ACTION?
    @TrackKey(key = "tp_ntf_message")
    private var notifyMessage: String? = "N"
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

    class Builder : BaseBuilder<Builder>() {
        var notifyType: NOTIFY_TYPE? = null
        var notifyFrom: NOTIFY_FROM? = null
        var appId: String? = null
        var country: String? = null
        var mobileId: String? = null
        var ageUser: AgeUser? = null
        var eventOder: Int = 0
        var notifyAction: NOTIFY_ACTION? = null
        /**
         * This field is non-null, so the init block always hands a String to notifyMessage,
         * overwriting the event field's own initializer.
         */
        var notifyMessage: String = "N"
        var campaignName: String? = null
        var city: String? = null

        /**
         * AGE_NONE is skipped, so age stays null or keeps an earlier real value.
         */
        fun ageUser(ageUser: AgeUser): Builder {
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
            return this
        }

        fun build(): NotifyEvent {
            val notifyEvent = NotifyEvent(this)
            notifyEvent.validate()
            return notifyEvent
        }

        fun appId(appId: String): Builder {
            this.appId = appId
            return this
        }

        /**
         * Stores whatever it is given, including null or empty, and so replaces any earlier name.
         * The campaignName setters in LoadCountryEvent and OpenAppEvent ignore such values
         * instead.
         */
        fun campaignName(campaignName: String?): Builder {
            this.campaignName = campaignName
            return this
        }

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

        fun mobileId(mobileId: String): Builder {
            this.mobileId = mobileId
            return this
        }

        fun notifyAction(action: NOTIFY_ACTION): Builder {
            this.notifyAction = action
            return this
        }

        fun notifyFrom(from: NOTIFY_FROM): Builder {
            this.notifyFrom = from
            return this
        }

        fun notifyMessage(notifyMessage: String): Builder {
            this.notifyMessage = notifyMessage
            return this
        }

        fun notifyType(type: NOTIFY_TYPE): Builder {
            this.notifyType = type
            return this
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    /**
     * This block sits after all property declarations, so its assignments override their
     * initializers, including the "N" on notifyMessage. notifyType, notifyFrom and notifyAction
     * have no initializer and get their only value here.
     */
    init {
        this.notifyType = builder.notifyType
        this.notifyFrom = builder.notifyFrom
        this.appId = builder.appId
        this.notifyAction = builder.notifyAction
        this.notifyMessage = builder.notifyMessage
        this.country = builder.country
        this.mobileId = builder.mobileId
        this.age = builder.ageUser
        this.eventOder = builder.eventOder
        this.city = builder.city
        this.campaignName = builder.campaignName
    }
}
