/*
 * Collects the fields of one playback event on a single mutable object. create() returns an empty
 * instance, chained setters fill it and return the same object, and updateTrackingRing() copies
 * progress, loading time and play state from a TrackingRing. validateRingPLay() is meant to be
 * checked before that update. The inherited validate() and toBundle() read the EventKey-annotated
 * fields by reflection. Several status fields start at StatusType.NOK and contentType starts at
 * DATA_SITE, so they are non-null and reach the bundle even when their setters are never called.
 */
package com.tp.tracking.event

import com.tp.tracking.model.TrackingRing
import tracking.TrackingKey as EventKey
import tracking.Required
import validation.Validators
import kotlin.math.ceil

class PlayProcessEvent : ProcessEvent {
    @EventKey(key = "tp_range_age")
    private var age: AgeUser? = null

    @EventKey(key = "tp_app_id")
    @Required
    private var appId: String? = null

    @EventKey(key = "tp_campaign_name")
    private var campaignName: String? = null

    @EventKey(key = "tp_city")
    private var city: String? = null

    @EventKey(key = "tp_country")
    @Required
    private var country: String? = null

    @EventKey(key = "tp_data_type")
    private var dataType: String? = null

    @EventKey(key = "tp_event_order")
    private var eventOder: Int = 0

    @EventKey(key = "tp_first_play")
    private var firstPlay: FirstPlayType? = null

    @EventKey(key = "tp_from_ui")
    private var fromUI: UIType? = null

    /**
     * Unlike the other fields, these three are public and mutable, so they can also be set
     * directly without the group setters.
     */
    @EventKey(key = "tp_group_category")
    var groupCategory: String? = null

    @EventKey(key = "tp_group_collection")
    var groupCollection: String? = null

    @EventKey(key = "tp_group_hashtag")
    var groupHashtag: String? = null

    @EventKey(key = "tp_hashcode")
    private var hashcode: Int? = null

    @EventKey(key = "tp_home_type")
    private var homeType: String? = null

    @EventKey(key = "tp_is_online")
    private var isOnline: OnlineType? = null

    @EventKey(key = "tp_mobile_id")
    @Required
    private var mobileId: String? = null

    @EventKey(key = "tp_pageindex")
    private var pageindex: Int? = null

    /**
     * Holds hundredths of a percent, from 0 to 10000, and is filled only by updateTrackingRing().
     */
    @EventKey(key = "tp_play_percent")
    private var playPercent: Int = 0

    @EventKey(key = "tp_play_state")
    @Required
    private var playStateType: PlayStateType? = null

    @EventKey(key = "tp_ring_id")
    @Required
    private var ringId: Int? = null

    @EventKey(key = "tp_ringindex")
    private var ringindex: Int? = null

    @EventKey(key = "tp_storage")
    private var storage: String? = null

    @EventKey(key = "tp_content_type")
    @Required
    private var contentType: ContentType = ContentType.DATA_SITE
    @EventKey(key = "tp_in_detail")
    private var inDetail: StatusType? = StatusType.NOK
    @EventKey(key = "tp_on_background")
    private var onBackground: StatusType? = StatusType.NOK
    @EventKey(key = "tp_wait_time")
    private var waitingTime: Int? = 0
    @EventKey(key = "tp_retry")
    private var retry: StatusType? = StatusType.NOK
    @EventKey(key = "tp_isVip")
    private  var isVip: StatusType? = StatusType.NOK

    private constructor()

    fun ageUser(ageUser: AgeUser): PlayProcessEvent {
        if (ageUser != AgeUser.AGE_NONE) {
            this.age = ageUser
        }
        return this
    }

    fun campaignName(campaignName: String?): PlayProcessEvent = this.apply {
        if (!(campaignName.isNullOrEmpty())) {
            this.campaignName = campaignName
        }
    }

    /**
     * Precondition: ring.duration and ring.currentPosition must be non-null, since each !! throws
     * NullPointerException otherwise. validateRingPLay() checks exactly these two values first.
     */
    fun updateTrackingRing(ring: TrackingRing) {
        val duration = ring.duration!!
        var currentPosition = ring.currentPosition!!
        // A position past the end is clamped to the duration, so the percentage never exceeds 100.
        currentPosition = if (duration < currentPosition) duration else currentPosition

        // A non-positive position gives 0. This also avoids dividing by a zero duration, because
        // any position clamped to a zero duration is 0. For example, position 30 of 200 gives
        // 15.0; ceil(1500.0) prints as "1500.0", the ".0" is stripped, and 1500 is stored.
        // Position 197 of 200 gives 98.5, which stores 10000.
        val percent = if (currentPosition > 0)
            currentPosition * 100.0 / duration
        else 0.0

        // Percent is sent in hundredths, capped at MAX_PERCENT near the end
        this.playPercent = (if (percent >= THRESHOLD_UP_TO_MAX_PERCENT)
            MAX_PERCENT
        else
            ceil(percent.times(100)).toString().replace(".0", "")).toInt()

        // Loading time counts only for online rings. An offline ring gives 0, and an online ring
        // without a loading time leaves null.
        this.waitingTime = if (ring.isOnline == true) ring.loadingTime?.toInt() else 0

        this.playStateType = ring.playState
    }

    /**
     * The && chain stops at the first false, so validateRing() runs only when both ring values are
     * present.
     */
    fun validateRingPLay(ring: TrackingRing): Boolean {
        return (ring.currentPosition != null)
                && ring.duration != null
                && validateRing()
    }
    /**
     * Precondition: homeType() and id() must have been called. A null homeType or ringId makes the
     * !! throw NullPointerException instead of returning false.
     */
    private fun validateRing(): Boolean {
        val validators = Validators
        return validators.homeTypeValidator().isValid(homeType!!)
                && validators.ringIdValidator().isValid(ringId!!)

    }
    fun appId(appId: String): PlayProcessEvent {
        this.appId = appId
        return this
    }

    fun city(city: String?): PlayProcessEvent {
        this.city = city
        return this
    }

    fun contentType(contentType: ContentType): PlayProcessEvent {
        this.contentType = contentType
        return this
    }

    fun country(country: String): PlayProcessEvent {
        this.country = country
        return this
    }

    fun dataType(dataType: String?): PlayProcessEvent {
        this.dataType = dataType
        return this
    }

    fun eventOrder(eventOder: Int): PlayProcessEvent {
        this.eventOder = eventOder
        return this
    }

    fun firstPlay(firstPlay: FirstPlayType): PlayProcessEvent {
        this.firstPlay = firstPlay
        return this
    }

    fun fromUI(fromUI: UIType): PlayProcessEvent {
        this.fromUI = fromUI
        return this
    }

    fun groupCategory(groupCate: String): PlayProcessEvent {
        this.groupCategory = groupCate
        return this
    }

    fun groupCollection(groupCollection: String): PlayProcessEvent {
        this.groupCollection = groupCollection
        return this
    }

    fun groupHashtag(groupHashtag: String): PlayProcessEvent {
        this.groupHashtag = groupHashtag
        return this
    }

    fun hashcode(hashcode: Int?): PlayProcessEvent {
        this.hashcode = hashcode
        return this
    }

    fun homeType(homeType: String): PlayProcessEvent {
        this.homeType = homeType
        return this
    }

    fun id(id: Int): PlayProcessEvent {
        this.ringId = id
        return this
    }

    fun inDetail(in_detail: StatusType): PlayProcessEvent {
        this.inDetail = in_detail
        return this
    }
    fun isVip(isVip: StatusType): PlayProcessEvent {
        this.isVip = isVip
        return this
    }
    fun mobileId(mobileId: String): PlayProcessEvent {
        this.mobileId = mobileId
        return this
    }

    /**
     * Accepts null, which replaces the NOK default, so toBundle() then leaves the key out.
     */
    fun onBackground(onBackground: StatusType?): PlayProcessEvent {
        this.onBackground = onBackground
        return this
    }

    fun online(isOnline: OnlineType): PlayProcessEvent {
        this.isOnline = isOnline
        return this
    }

    fun pageIndex(index: Int): PlayProcessEvent {
        this.pageindex = index
        return this
    }

    fun playState(playStateType: PlayStateType): PlayProcessEvent {
        this.playStateType = playStateType
        return this
    }
    /**
     * A null argument likewise clears the NOK default and drops the key from the bundle.
     */
    fun retryPlay(retry: StatusType?): PlayProcessEvent {
        this.retry = retry
        return this
    }
    fun ringIndex(index: Int): PlayProcessEvent {
        this.ringindex = index
        return this
    }

    fun storage(value: String?): PlayProcessEvent {
        this.storage = processStorage(value)
        return this
    }

    fun waitingTime(time: Int): PlayProcessEvent {
        this.waitingTime = time
        return this
    }
    companion object {
        /**
         * Kept as a String so that both branches of the percent expression yield text, which is
         * parsed with toInt() in one place.
         */
        private const val MAX_PERCENT = "10000"
        /**
         * Percentages at or above this value count as finished and are reported as the full 10000.
         */
        private const val THRESHOLD_UP_TO_MAX_PERCENT = 98.5

        fun create() = PlayProcessEvent()

    }
}
