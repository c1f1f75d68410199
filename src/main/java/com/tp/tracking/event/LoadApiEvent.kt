package com.tp.tracking.event

import okhttp3.HttpUrl
import tracking.Required
import tracking.TrackingKey

class LoadApiEvent private constructor(builder: Builder) : BaseEvent<LoadApiEvent.Builder>(builder) {

    companion object {
        fun builder() = Builder()
    }

    @TrackingKey(key = "tp_api_name")
    @Required
    private val apiName: String?

    @TrackingKey(key = "tp_server_path")
    @Required
    private val serverPath: String?

    @TrackingKey(key = "tp_api_success")
    private val loadSuccess:  StatusType?

    @TrackingKey(key = "tp_wait_time")
    private val waitime: Int?

    @TrackingKey(key = "tp_app_id")
    @Required
    private var appId: String? = null

    @TrackingKey(key = "tp_country")
    @Required
    private var country: String? = null

    @TrackingKey(key = "tp_mobile_id")
    @Required
    private var mobileId: String? = null

    @TrackingKey(key = "tp_range_age")
    private var age: AgeUser? = null

    @TrackingKey(key = "tp_campaign_name")
    private var campaignName: String? = null

    @TrackingKey(key = "tp_event_order")
    private var eventOder: Int = 0

    @TrackingKey(key = "tp_city")
    private var city: String? = null

    /**
     * Defaults to DATA_SITE in both the event and the builder, and init overwrites it with the
     * builder's value.
     */
    @TrackingKey(key = "tp_content_type")
    @Required
    private var contentType: ContentType = ContentType.DATA_SITE

    @TrackingKey(key = "tp_retry")
    private val retry:  StatusType?


    init {
        apiName = builder.apiName
        serverPath = builder.serverPath
        waitime = builder.waitime
        loadSuccess = builder.loadSuccess
        retry = builder.retryApi
        appId = builder.appId
        country = builder.country
        mobileId = builder.mobileId
        age = builder.ageUser
        campaignName = builder.campaignName
        contentType = builder.contentType
        eventOder = builder.eventOder
        city = builder.city
    }

    class Builder : BaseBuilder<LoadApiEvent.Builder>() {
        var apiName: String? = null
        var serverPath: String? = null
        var loadSuccess: StatusType? = null
        var waitime: Int? = null
        var appId: String? = null
        var country: String? = null
        var mobileId: String? = null
        var ageUser: AgeUser? = null
        var campaignName: String? = null
        var contentType: ContentType = ContentType.DATA_SITE
        var eventOder: Int = 0
        var city: String? = null
        /**
         * Has no fluent setter, so it can only be set by assigning this public property; init
         * copies it into retry.
         */
        var retryApi: StatusType? = null

        /**
         * Maps true to OK and false to NOK; a null argument stores null, which clears an earlier
         * result.
         */
        fun loadApiSuccess(b: Boolean?) = apply {
            loadSuccess = b?.let { if (it) {
                StatusType.OK
            } else StatusType.NOK
            }
        }

        /**
         * Stores the time elapsed since the given epoch-millisecond start, truncated to Int; e.g.
         * a start of 1000 and a current time of 1250 give 250. A null start stores null.
         */
        fun waitingTime(l: Long?) = apply {
            waitime = l?.let {
                (System.currentTimeMillis() - it).toInt()
            }
        }

        fun appId(appId: String) = apply { this.appId = appId }

        fun country(country: String) = apply { this.country = country }

        fun mobileId(mobileId: String) = apply { this.mobileId = mobileId }

        fun ageUser(ageUser: AgeUser) = apply {
            if (ageUser != AgeUser.AGE_NONE) this.ageUser = ageUser
        }

        /**
         * Checks the rules in order and keeps the first match: exact path segments ringstorage,
         * then country, then countrycode, then substrings of the full URL text.
         */
        fun apiName(url: HttpUrl) = apply {
            url.let { url ->
                val list = url.pathSegments
                if (list.isNotEmpty()) {
                    apiName = when {
                        url.pathSegments.contains("ringstorage") -> "downloadfile"
                        url.pathSegments.contains("country") -> "ipinfo"
                        url.pathSegments.contains("countrycode") -> "tpcountry"
                        // These test the whole URL string, so each matches only when that query
                        // parameter comes first, right after the path, as in ringtones?cat=...
                        url.toString().contains("ringtones?cat") -> "ringofcategory"
                        url.toString().contains("ringtones?q") -> "search"
                        url.toString().contains("collection?tag") -> "ringofcollection"
                        url.toString().contains("collection?id") -> "ringofcollection"
                        else -> {
                            // Otherwise the label is a path segment counted from the end. It is
                            // normally the last segment, and the second to last when a download or
                            // defaultrings segment exists; e.g. segments [download, abc, file]
                            // give abc.
                            val index =
                                if (url.pathSegments.contains("download") || url.pathSegments.contains(
                                        "defaultrings"
                                    )
                                ) 2
                                else 1
                            list[list.size - index]
                        }
                    }
                } else {
                    // Used only when pathSegments is empty.
                    apiName = "none"
                }
            }
        }

        fun serverPath(path: String) = apply {
            this.serverPath = path.replace("www.", "")
        }

        fun contentType(contentType: ContentType) = apply {
            this.contentType = contentType
        }

        /**
         * Null or empty names leave the earlier value in place.
         */
        fun campaignName(campaignName: String?) = apply {
            if (!campaignName.isNullOrEmpty()) this.campaignName = campaignName
        }

        fun eventOrder(eventOder: Int) = apply { this.eventOder = eventOder }

        /**
         * A null city is stored as given.
         */
        fun city(city: String?) = apply {
            this.city = city
        }

        fun build() = LoadApiEvent(this).also {
            it.validate()
        }
    }
}
