/*
 * Builds an immutable-once-built search event in two stages. A Builder collects values, either
 * through its chained methods or by setting its public vars directly. build() then passes the
 * builder to the private constructor, and the init block copies every field across. The builder
 * also goes to the BaseEvent constructor. validate() runs before the event is returned, so
 * validation sees fully copied fields. Setting the Builder's vars directly skips the AGE_NONE and
 * empty-campaign filtering done by its methods.
 */
package com.tp.tracking.event

import tracking.TrackingKey as AddToRequest
import tracking.Required

class SearchUnexpectedEvent private constructor(builder: Builder) : BaseEvent<SearchUnexpectedEvent.Builder>(
    builder
) {

    @Required
    @AddToRequest(key = "tp_keyword")
    private val keyword: String?

    @Required
    @AddToRequest(key = "tp_search_type")
    private val searchType: SearchType?

    @Required
    @AddToRequest(key = "tp_app_id")
    private var appId: String?

    @Required
    @AddToRequest(key = "tp_country")
    private var country: String?

    @Required
    @AddToRequest(key = "tp_mobile_id")
    private var mobileId: String?

    @AddToRequest(key = "tp_range_age")
    private var age: AgeUser?

    @AddToRequest(key = "tp_campaign_name")
    private var campaignName: String?

    @Required
    @AddToRequest(key = "tp_content_type")
    private var contentType: ContentType = ContentType.DATA_SITE

    /**
     * Set only in init, from the builder, where it defaults to 0.
     */
    @AddToRequest(key = "tp_event_order")
    private var eventOder: Int

    @AddToRequest(key = "tp_city")
    private var city: String?


    init {
        // keyword and searchType are val, so this is their only assignment; the rest could still
        // change inside the class.
        keyword = builder.keyword
        searchType = builder.searchType
        appId = builder.appId
        country = builder.country
        mobileId = builder.mobileId
        age = builder.ageUser
        campaignName = builder.campaignName
        // Replaces the DATA_SITE initializer with the builder's value, which also defaults to
        // DATA_SITE.
        contentType = builder.contentType
        eventOder = builder.eventOder
        city = builder.city
    }

    class Builder : BaseBuilder<Builder>() {
        var ageUser: AgeUser? = null
        var appId: String? = null
        var campaignName: String? = null
        var city: String? = null
        var contentType: ContentType = ContentType.DATA_SITE
        var country: String? = null
        var eventOder: Int = 0
        var keyword: String? = null
        var mobileId: String? = null
        var searchType: SearchType? = null

        /**
         * AGE_NONE is ignored, keeping the builder's current age.
         */
        fun ageUser(ageUser: AgeUser) =
            apply { if (ageUser != AgeUser.AGE_NONE) this.ageUser = ageUser }

        /**
         * The event exists before validate(), but the caller receives it only after validate()
         * returns.
         */
        fun build(): SearchUnexpectedEvent {
            val trackingEvent = SearchUnexpectedEvent(this)
            trackingEvent.validate()
            return trackingEvent
        }

        /**
         * Null or empty names keep whatever name was set before.
         */
        fun campaignName(campaignName: String?) = apply {
            if (campaignName != null && campaignName.isNotEmpty()) this.campaignName = campaignName
        }

        fun appId(appId: String) = apply { this.appId = appId }
        fun city(city: String?) = apply { this.city = city }
        fun contentType(contentType: ContentType) = apply { this.contentType = contentType }
        fun country(country: String) = apply { this.country = country }
        fun eventOrder(eventOder: Int) = apply { this.eventOder = eventOder }
        fun keyword(keyword: String) = apply { this.keyword = keyword }
        fun mobileId(mobileId: String) = apply { this.mobileId = mobileId }
        fun searchType(searchType: SearchType) = apply { this.searchType = searchType }

    }

    companion object {
        /**
         * Returns a fresh Builder whose fields are all null, except contentType (DATA_SITE) and
         * eventOder (0).
         */
        fun builder() = Builder()
    }
}
