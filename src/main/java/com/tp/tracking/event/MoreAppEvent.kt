/*
 * Builds a tracking event about a more-apps display and any app clicked from it. Values collect in
 * a Builder, and build() passes that builder to the private constructor, calls validate() on the
 * result and returns it. The init block then copies each builder value into the matching annotated
 * private field, with ageUser stored as age.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as TrackKey

internal class MoreAppEvent private constructor(builder: Builder) :
    BaseEvent<MoreAppEvent.Builder>(builder) {
    @TrackKey(key = "tp_display")
    @Required
    private var display: String? = null
    @TrackKey(key = "tp_show")
    @Required
    private var show: StatusType? = null
    @TrackKey(key = "tp_click_app")
    private var clickApp: String? = null
    @TrackKey(key = "tp_app_id")
    @Required
    private var appId: String? = null
    @TrackKey(key = "tp_country")
    @Required
    private var country: String? = null
    @TrackKey(key = "tp_mobile_id")
    @Required
    private var mobileId: String? = null
    @TrackKey(key = "tp_event_order")
    private var eventOder: Int = 0
    @TrackKey(key = "tp_range_age")
    private var age: AgeUser? = null

    /**
     * Every setter returns this builder for chaining. eventOder stays 0 unless eventOrder() is
     * called.
     */
    class Builder : BaseBuilder<Builder>() {
        var display: String? = null
        var show: StatusType? = null
        var clickApp: String? = null
        var appId: String? = null
        var country: String? = null
        var mobileId: String? = null
        var ageUser: AgeUser? = null
        var eventOder: Int = 0

        /**
         * AGE_NONE is ignored, so age stays null, or keeps an earlier real value, instead of
         * recording the placeholder.
         */
        fun ageUser(ageUser: AgeUser): Builder {
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
            return this
        }

        fun build(): MoreAppEvent {
            val moreAppEvent = MoreAppEvent(this)
            moreAppEvent.validate()
            return moreAppEvent
        }

        fun appId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun clickApp(clickApp: String): Builder {
            this.clickApp = clickApp
            return this
        }

        fun country(country: String): Builder {
            this.country = country
            return this
        }

        fun display(display: String): Builder {
            this.display = display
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

        /**
         * Unlike the other setters, this one accepts null, so it can clear a show value set
         * earlier.
         */
        fun show(show: StatusType?): Builder {
            this.show = show
            return this
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    /**
     * This block is placed after every property initializer, so these assignments are the values
     * that remain.
     */
    init {
        this.display = builder.display
        this.show = builder.show
        this.clickApp = builder.clickApp
        this.appId = builder.appId
        this.country = builder.country
        this.mobileId = builder.mobileId
        this.eventOder = builder.eventOder
        this.age = builder.ageUser
    }
}
