/*
 * Describes a download tracking event that, unlike the builder-based events, is changed directly:
 * create() returns a fresh instance, and each fluent setter changes that event and returns it for
 * chaining. Several fields start with defaults (content type DATA_SITE, waiting time 0, retry and
 * VIP status NOK), and the rest stay null until set. validateRing() checks the home type and ring
 * id with validators from Validators, and storage values pass through processStorage before being
 * kept.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as TrackingField
import validation.Validators

class DownloadProcessEvent private constructor() : ProcessEvent() {

    @TrackingField(key = "tp_ring_id")
    @Required
    private var ringId: Int? = null

    @TrackingField(key = "tp_first_down")
    private var firstDown: FirstDownType? = null

    @TrackingField(key = "tp_home_type")
    private var homeType: String? = null

    @TrackingField(key = "tp_data_type")
    private var dataType: String? = null

    @TrackingField(key = "tp_storage")
    private var storage: String? = null

    @TrackingField(key = "tp_from_ui")
    private var fromUI: UIType? = null

    /**
     * Unlike the other fields, the three group fields are public vars, so callers can assign them
     * without using the setters.
     */
    @TrackingField(key = "tp_group_category")
    var groupCategory: String? = null

    @TrackingField(key = "tp_group_collection")
    var groupCollection: String? = null

    @TrackingField(key = "tp_group_hashtag")
    var groupHashtag: String? = null

    @TrackingField(key = "tp_hashcode")
    private var hashcode: Int? = null

    @TrackingField(key = "tp_ringindex")
    private var ringindex: Int? = null

    @Required
    @TrackingField(key = "tp_download_state")
    private var downloadStateType: DownloadStateType? = null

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

    /**
     * Starts as DATA_SITE, so an event whose contentType() is never called still carries a content
     * type.
     */
    @Required
    @TrackingField(key = "tp_content_type")
    private var contentType: ContentType? = ContentType.DATA_SITE

    @TrackingField(key = "tp_wait_time")
    private var waitingTime: Int? = 0

    @TrackingField(key = "tp_retry")
    private var retry: StatusType? = StatusType.NOK

    /**
     * Initialized from retry when the event is constructed, so it starts as NOK; later retryDown()
     * calls do not change it, and only isVip() does.
     */
    @TrackingField(key = "tp_isVip")
    private var isVip: StatusType? = retry

    companion object {
        fun create(): DownloadProcessEvent {
            return DownloadProcessEvent()
        }
    }

    // Both the home type and the ring id must be set before validating.
    fun validateRing(): Boolean {
        // Uses !! on both fields, so a missing home type or ring id throws NullPointerException
        // instead of returning false; && skips the ring id check when the home type is invalid.
        return Validators.homeTypeValidator().isValid(homeType!!) &&
                Validators.ringIdValidator().isValid(ringId!!)
    }

    fun isVip(isVip: StatusType): DownloadProcessEvent {
        this.isVip = isVip
        return this
    }

    fun contentType(contentType: ContentType): DownloadProcessEvent {
        this.contentType = contentType
        return this
    }

    /**
     * AGE_NONE leaves age untouched, so it stays null or keeps an earlier range.
     */
    fun ageUser(ageUser: AgeUser): DownloadProcessEvent {
        if (ageUser != AgeUser.AGE_NONE) {
            this.age = ageUser
        }
        return this
    }

    /**
     * Null or empty names are ignored, keeping any name set before.
     */
    fun campaignName(campaignName: String?): DownloadProcessEvent {
        if (!campaignName.isNullOrEmpty()) {
            this.campaignName = campaignName
        }
        return this
    }

    fun city(city: String?): DownloadProcessEvent {
        this.city = city
        return this
    }

    fun eventOrder(eventOder: Int): DownloadProcessEvent {
        this.eventOder = eventOder
        return this
    }

    fun downloadState(downState: DownloadStateType): DownloadProcessEvent {
        downloadStateType = downState
        return this
    }

    fun fromUI(fromUI: UIType): DownloadProcessEvent {
        this.fromUI = fromUI
        return this
    }

    fun ringIndex(index: Int): DownloadProcessEvent {
        ringindex = index
        return this
    }

    /**
     * Accepts null, which clears a hashcode set earlier.
     */
    fun hashcode(hashcode: Int?): DownloadProcessEvent {
        this.hashcode = hashcode
        return this
    }

    fun groupCategory(groupCate: String): DownloadProcessEvent {
        groupCategory = groupCate
        return this
    }

    fun groupCollection(groupCollection: String): DownloadProcessEvent {
        this.groupCollection = groupCollection
        return this
    }

    fun groupHashtag(groupHashtag: String): DownloadProcessEvent {
        this.groupHashtag = groupHashtag
        return this
    }

    fun country(country: String): DownloadProcessEvent {
        this.country = country
        return this
    }

    fun dataType(dataType: String?): DownloadProcessEvent {
        this.dataType = dataType
        return this
    }

    /**
     * Keeps what processStorage returns for s rather than the raw argument.
     */
    fun storage(s: String?): DownloadProcessEvent {
        storage = processStorage(s)
        return this
    }

    fun retryDown(retry: StatusType?): DownloadProcessEvent {
        this.retry = retry
        return this
    }

    fun appId(appId: String): DownloadProcessEvent {
        this.appId = appId
        return this
    }

    fun mobileId(mobileId: String): DownloadProcessEvent {
        this.mobileId = mobileId
        return this
    }

    fun firstDown(firstDown: FirstDownType): DownloadProcessEvent {
        this.firstDown = firstDown
        return this
    }

    /**
     * Sets ringId, the field validateRing() unwraps with !!, so that check sees this value.
     */
    fun id(id: Int): DownloadProcessEvent {
        ringId = id
        return this
    }

    fun homeType(homeType: String): DownloadProcessEvent {
        this.homeType = homeType
        return this
    }

    /**
     * Overwrites the default of 0; the stored field is nullable, but this setter only takes a
     * non-null Int.
     */
    fun waitingTime(waitingTime: Int): DownloadProcessEvent {
        this.waitingTime = waitingTime
        return this
    }
}
