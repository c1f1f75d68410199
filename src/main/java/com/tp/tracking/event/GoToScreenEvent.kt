/*
 * Describes a screen-navigation tracking event. A Builder collects app, user and screen data
 * through chained setters, and build() passes the builder to the private constructor. init copies
 * each builder field into a field annotated with its tracking key, and validate() then runs on the
 * new event.
 */
package com.tp.tracking.event

import tracking.TrackingKey as TrackingParam
import tracking.Required

class GoToScreenEvent private constructor(builder: Builder) : BaseEvent<GoToScreenEvent.Builder>(builder) {

    @Required @TrackingParam(key = "tp_app_id") private var appId: String? = null

    @Required
    @TrackingParam(key = "tp_country") private var country: String? = null

    @Required
    @TrackingParam(key = "tp_mobile_id") private var mobileId: String? = null

    /**
     * Holds the screen the user went to. searchFrom and requestFrom below use the same ScreenName
     * type but are sent under separate keys.
     */
    @Required
    @TrackingParam(key = "tp_screen_name") private var screenName: ScreenName? = null

    @TrackingParam(key = "tp_search_from") private var searchFrom: ScreenName? = null

    @TrackingParam(key = "tp_request_ring_from") private var requestFrom: ScreenName? = null

    @TrackingParam(key = "tp_group_category") private var groupCategory: String? = null

    @TrackingParam(key = "tp_group_collection") private var groupCollection: String? = null

    @TrackingParam(key = "tp_range_age") private var age: AgeUser? = null

    /**
     * The event and the builder both default this to 0, so an event built without eventOrder()
     * reports 0.
     */
    @TrackingParam(key = "tp_event_order") private var eventOder: Int = 0

    @TrackingParam(key = "tp_city") private var city: String? = null

    @TrackingParam(key = "tp_campaign_name") private var campaignName: String? = null

    init {
        this.appId = builder.appId
        this.country = builder.country
        this.mobileId = builder.mobileId
        this.screenName = builder.screenName
        this.searchFrom = builder.searchFrom
        this.requestFrom = builder.requestFrom
        this.groupCategory = builder.groupCategory
        this.groupCollection = builder.groupCollection
        this.age = builder.ageUser
        this.eventOder = builder.eventOder
        this.city = builder.city
        this.campaignName = builder.campaignName
    }

    class Builder : BaseBuilder<Builder>() {
        var screenName: ScreenName? = null
        var appId: String? = null
        var country: String? = null
        var mobileId: String? = null
        var searchFrom: ScreenName? = null
        var requestFrom: ScreenName? = null
        var groupCategory: String? = null
        var groupCollection: String? = null
        var ageUser: AgeUser? = null
        var eventOder: Int = 0
        var campaignName: String? = null
        var city: String? = null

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
         * Takes a non-null ScreenName, so this setter cannot clear a value that was already set.
         */
        fun screenName(screenName: ScreenName) = apply {
            this.screenName = screenName
        }

        /**
         * Accepts null, so passing null clears an earlier searchFrom. The same holds for
         * requestFrom, groupCategory, groupCollection, campaignName and city.
         */
        fun searchFrom(searchFrom: ScreenName?) = apply {
            this.searchFrom = searchFrom
        }

        fun requestFrom(requestFrom: ScreenName?) = apply {
            this.requestFrom = requestFrom
        }

        fun groupCategory(groupCategory: String?) = apply {
            this.groupCategory = groupCategory
        }

        fun groupCollection(groupCollection: String?) = apply {
            this.groupCollection = groupCollection
        }

        /**
         * Ignores AGE_NONE. ageUser(X) then ageUser(AGE_NONE) keeps X, and a builder given only
         * AGE_NONE leaves the age null.
         */
        fun ageUser(ageUser: AgeUser) = apply {
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
        }

        fun eventOrder(eventOrder: Int) = apply {
            this.eventOder = eventOrder
        }

        fun campaignName(campaignName: String?) = apply {
            this.campaignName = campaignName
        }

        fun city(city: String?) = apply { this.city = city }

        /**
         * The apply block runs validate() after init has copied every field, and then returns the
         * event itself.
         */
        fun build(): GoToScreenEvent {
            return GoToScreenEvent(this).apply { validate() }
        }
    }

    /**
     * Gives callers the only way to get a Builder chain started without calling the constructor
     * directly.
     */
    companion object {
        fun builder() = Builder()
    }
}
