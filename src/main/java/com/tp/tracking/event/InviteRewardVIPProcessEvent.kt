/*
 * Holds one invite-reward VIP tracking record as a mutable object. Each private field carries a
 * TrackingKey, and most also carry Required. Callers get a fresh instance from create() and fill
 * it with chained setters. Each setter writes one field and returns the same instance via apply.
 * Values go straight onto the event rather than through a builder, so a later call overwrites an
 * earlier one on the same instance.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey

class InviteRewardVIPProcessEvent private constructor() : ProcessEvent() {

    companion object {
        fun create() = InviteRewardVIPProcessEvent()
    }

    @TrackingKey(key = "tp_watch_rw")
    @Required
    private var watchAds: StatusType? = null

    @TrackingKey(key = "tp_continue_rw")
    @Required
    private var continueRw: StatusType? = null

    @TrackingKey(key = "tp_goto_premium")
    @Required
    private var gotoPremium: StatusType? = null

    @TrackingKey(key = "tp_purchase_vip")
    @Required
    private var purchaseVip: StatusType? = null

    @TrackingKey(key = "tp_inpopup")
    @Required
    private var inPopup: PopUpInviteReward? = null

    @TrackingKey(key = "tp_app_id")
    @Required
    private var appId: String? = null

    @TrackingKey(key = "tp_country")
    @Required
    private var country: String? = null

    @TrackingKey(key = "tp_city")
    private var city: String? = null

    @TrackingKey(key = "tp_mobile_id")
    @Required
    private var mobileId: String? = null

    @TrackingKey(key = "tp_range_age")
    @Required
    private var age: AgeUser? = null

    @TrackingKey(key = "tp_campaign_name")
    private var campaignName: String? = null

    @TrackingKey(key = "tp_event_order")
    @Required
    private var eventOder: Int = 0

    fun continueRw(isContinue: StatusType) = apply { continueRw = isContinue }

    fun watchRw(isWatchRw: StatusType) = apply { watchAds = isWatchRw }

    fun gotoPremium(isGoto: StatusType) = apply { gotoPremium = isGoto }

    fun purchaseVIP(purchaseVip: StatusType) = apply { this.purchaseVip = purchaseVip }

    fun inPopup(popup: PopUpInviteReward) = apply { inPopup = popup }

    fun appId(appId: String) = apply { this.appId = appId }

    fun country(country: String) = apply { this.country = country }

    /**
     * Unlike campaignName, a null city is stored, clearing any earlier value.
     */
    fun city(city: String?) = apply { this.city = city }

    fun mobileId(mobileId: String) = apply { this.mobileId = mobileId }

    /**
     * AGE_NONE is ignored rather than stored, so the earlier age (null by default) survives; e.g.
     * ageUser(X) followed by ageUser(AGE_NONE) leaves X.
     */
    fun ageUser(ageUser: AgeUser) = apply {
        if (ageUser != AgeUser.AGE_NONE) this.age = ageUser
    }

    /**
     * Null or empty names are skipped, leaving any earlier value in place.
     */
    fun campaignName(campaignName: String?) = apply {
        if (!campaignName.isNullOrEmpty()) this.campaignName = campaignName
    }

    fun eventOrder(eventOder: Int) = apply { this.eventOder = eventOder }

}
