/*
 * Holds the details of one search as a mutable event that callers fill through chained setters
 * returning the same instance. The constructor is private, so instances come only from create().
 * Each field is tagged with a key through TrackingKey, imported as AddToRequest, and some are
 * marked @Required. No setter depends on another, so they may be called in any order.
 */
package com.tp.tracking.event

import tracking.TrackingKey as AddToRequest
import tracking.Required

class SearchProcessEvent private constructor() : ProcessEvent() {

    @AddToRequest(key = "tp_range_age")
    private var age: AgeUser? = null

    @Required
    @AddToRequest(key = "tp_app_id")
    private var appId: String? = null

    @AddToRequest(key = "tp_campaign_name")
    private var campaignName: String? = null

    @AddToRequest(key = "tp_city")
    private var city: String? = null

    @Required
    @AddToRequest(key = "tp_content_type")
    private var contentType: ContentType = ContentType.DATA_SITE

    @Required
    @AddToRequest(key = "tp_country")
    private var country: String? = null

    @AddToRequest(key = "tp_event_order")
    private var eventOder: Int = 0

    @Required
    @AddToRequest(key = "tp_keyword")
    private var keyword: String? = null

    @Required
    @AddToRequest(key = "tp_mobile_id")
    private var mobileId: String? = null

    @AddToRequest(key = "tp_search_exactly")
    private var searchExactly: StatusType? = null

    /**
     * Defaults to KEYWORD, so searchFrom needs calling only for the other origins.
     */
    @Required
    @AddToRequest(key = "tp_search_from")
    private var searchFrom: SearchFrom = SearchFrom.KEYWORD

    /**
     * Defaults to KEYWORD and, like searchFrom, is never null.
     */
    @Required
    @AddToRequest(key = "tp_search_type")
    private var searchType: SearchType = SearchType.KEYWORD

    @Required
    @AddToRequest(key = "tp_size")
    private var size: Int? = null

    @AddToRequest(key = "tp_search_time")
    private var waitingTime: Int? = 0


    /**
     * AGE_NONE leaves the field unchanged, null by default.
     */
    fun ageUser(ageUser: AgeUser) = apply { if (ageUser != AgeUser.AGE_NONE) this.age = ageUser }
    /**
     * Null or empty names are dropped, so the last non-empty name wins.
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
    fun searchExactly(status: StatusType) = apply { this.searchExactly = status }
    fun searchFrom(searchFrom: SearchFrom) = apply { this.searchFrom = searchFrom }
    fun searchType(searchType: SearchType) = apply { this.searchType = searchType }
    fun size(size: Int) = apply { this.size = size }
    fun waitingTime(waitingTime: Int) = apply { this.waitingTime = waitingTime }

    companion object {
        /**
         * The only way to get an instance; every call starts from the defaults.
         */
        fun create() = SearchProcessEvent()
    }
}
