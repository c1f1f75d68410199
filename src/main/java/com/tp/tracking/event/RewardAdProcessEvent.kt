/*
 * Collects the details of one rewarded-ad step as an event object that callers fill through
 * chained setters, each returning the same instance. Instances come only from create(), since the
 * constructor is private. Each field is tagged with a key through TrackingKey, imported as
 * AddToRequest, and some are also marked @Required. Every setter is independent except rewardTime,
 * which reads inPopup, so inPopup must be set before rewardTime.
 */
package com.tp.tracking.event

import com.tp.tracking.model.TrackingReward
import tracking.TrackingKey as AddToRequest
import tracking.Required

class RewardAdProcessEvent private constructor() : ProcessEvent() {

    @AddToRequest(key = "tp_ads_position")
    private var adPosition: UIType? = null

    @Required
    @AddToRequest(key = "tp_ads_unit_id")
    private var adsUnit: String? = null

    @Required
    @AddToRequest(key = "tp_ads_type")
    private var adType: AdsType = AdsType.REWARDED

    @AddToRequest(key = "tp_range_age")
    private var age: AgeUser? = null

    @Required
    @AddToRequest(key = "tp_app_id")
    private var appId: String? = null

    @Required
    @AddToRequest(key = "tp_approve")
    private var approve: StatusType? = null

    @AddToRequest(key = "tp_campaign_name")
    private var campaignName: String? = null

    @AddToRequest(key = "tp_city")
    private var city: String? = null

    @AddToRequest(key = "tp_code_status")
    private var codeStatus: Int? = null

    @Required
    @AddToRequest(key = "tp_content_type")
    private var contentType: ContentType = ContentType.DATA_SITE

    @Required
    @AddToRequest(key = "tp_country")
    private var country: String? = null

    @AddToRequest(key = "tp_event_order")
    private var eventOder: Int = 0

    @Required
    @AddToRequest(key = "tp_inpopup")
    private var inPopup: PopUpReward? = null

    @Required
    @AddToRequest(key = "tp_isload")
    private var isLoad: StatusType? = null

    @Required
    @AddToRequest(key = "tp_mobile_id")
    private var mobileId: String? = null

    @AddToRequest(key = "tp_request_ads")
    private var requestAds: StatusType? = null

    @AddToRequest(key = "tp_rwd_time")
    private var rwdTime: Int? = null

    @Required
    @AddToRequest(key = "tp_show")
    private var showStatus: StatusType? = null

    @Required
    @AddToRequest(key = "tp_status")
    private var status: StatusType? = null

    @AddToRequest(key = "tp_unlock")
    private var unlockData: StatusType? = StatusType.NOK


    /**
     * AGE_NONE is ignored, so the field keeps its earlier value, which is null if no real age was
     * ever given.
     */
    fun ageUser(ageUser: AgeUser) = apply { if (ageUser != AgeUser.AGE_NONE) this.age = ageUser }
    /**
     * A null or empty name is skipped, so an earlier non-empty name survives: campaignName("a")
     * then campaignName("") still holds "a".
     */
    fun campaignName(campaignName: String?) = apply {
        if (campaignName != null && campaignName.isNotEmpty()) this.campaignName = campaignName
    }

    // Reward time is only reported for the VIP download popup
    fun rewardTime(rwdTime: Int?) = apply {
        // inPopup is read at call time and not checked again later. rewardTime(30) before
        // inPopup(DOWNLOAD_VIP) stores 0, and the later popup call does not restore 30.
        if (inPopup != PopUpReward.DOWNLOAD_VIP) {
            this.rwdTime = 0
        } else {
            this.rwdTime = rwdTime
        }
    }

    fun adPosition(adPosition: UIType?) = apply { this.adPosition = adPosition }
    fun adUnitId(ad_id: String) = apply { this.adsUnit = ad_id }
    fun adsType(adsType: AdsType) = apply { this.adType = adsType }
    fun appId(appId: String) = apply { this.appId = appId }
    fun approveReward(isApprove: StatusType) = apply { this.approve = isApprove }
    fun city(city: String?) = apply { this.city = city }
    fun codeStatus(codeStatus: Int?) = apply { this.codeStatus = codeStatus }
    fun contentType(contentType: ContentType) = apply { this.contentType = contentType }
    fun country(country: String) = apply { this.country = country }
    fun eventOrder(eventOder: Int) = apply { this.eventOder = eventOder }
    fun inPopup(popup: PopUpReward) = apply { this.inPopup = popup }
    fun loadReward(isLoad: StatusType?) = apply { this.isLoad = isLoad }
    fun mobileId(mobileId: String) = apply { this.mobileId = mobileId }
    fun requestAd(requestAds: StatusType?) = apply { this.requestAds = requestAds }
    fun showReward(showStatus: StatusType?) = apply { this.showStatus = showStatus }
    fun status(status: StatusType) = apply { this.status = status }
    fun unlockCol(unlockData: StatusType?) = apply { this.unlockData = unlockData }
    /**
     * False for a null reward or a null or empty adUnit.
     */
    fun validateRewardTracking(reward: TrackingReward?) =
        reward != null && (reward.adUnit?.length ?: 0) > 0

    companion object {
        /**
         * Each call returns a fresh event holding only the field defaults.
         */
        fun create() = RewardAdProcessEvent()
    }
}
