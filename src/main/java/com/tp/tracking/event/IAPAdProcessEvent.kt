/*
 * Describes an in-app purchase process event. Instead of a Builder, create() returns an empty
 * instance, and each setter changes that same instance and returns it for chaining. Every value
 * therefore lands directly on fields annotated with their tracking keys. Any caller holding the
 * reference sees every later change.
 */
package com.tp.tracking.event

import tracking.TrackingKey as TrackingParam
import tracking.Required

class IAPAdProcessEvent private constructor() : ProcessEvent() {

    /**
     * Nullable and set through id(), which also accepts null, so a ring id that was set earlier
     * can be cleared.
     */
    @TrackingParam(key = "tp_ring_id") private var ringId: Int? = null

    @Required @TrackingParam(key = "tp_app_id") private var appId: String? = null

    @Required @TrackingParam(key = "tp_country") private var country: String? = null

    @Required @TrackingParam(key = "tp_mobile_id") private var mobileId: String? = null

    /**
     * Stored as the FromIAP constant. The constant's string form is its value property.
     */
    @Required @TrackingParam(key = "tp_from_ui") private var fromIAP: FromIAP? = null

    @TrackingParam(key = "tp_sale_off") private var saleOff: StatusType? = null

    @TrackingParam(key = "tp_register_status") private var registerStatus: StatusType? = null

    @TrackingParam(key = "tp_buy_status") private var buyStatus: StatusType? = null

    @TrackingParam(key = "tp_ab_test") private var abTest: StatusType? = null

    @Required @TrackingParam(key = "tp_pack_type") private var packType: PackType? = null

    /**
     * Starts at 0, so an event whose eventOrder() is never called carries 0.
     */
    @TrackingParam(key = "tp_event_order") private var eventOder: Int = 0

    @TrackingParam(key = "tp_segment_user") private var segmentUser: String? = null

    @TrackingParam(key = "tp_range_age") private var age: AgeUser? = null

    @TrackingParam(key = "tp_city") private var city: String? = null

    @TrackingParam(key = "tp_campaign_name") private var campaignName: String? = null

    /**
     * Like the other setters that end in return this, this changes the current instance rather
     * than a copy. Chaining create().appId(a).country(c) therefore fills one object.
     */
    fun id(ringId: Int?): IAPAdProcessEvent {
        this.ringId = ringId
        return this
    }

    fun appId(appId: String): IAPAdProcessEvent {
        this.appId = appId
        return this
    }

    fun country(country: String): IAPAdProcessEvent {
        this.country = country
        return this
    }

    fun mobileId(mobileId: String): IAPAdProcessEvent {
        this.mobileId = mobileId
        return this
    }

    fun fromUI(fromIap: FromIAP): IAPAdProcessEvent {
        this.fromIAP = fromIap
        return this
    }

    fun saleOff(saleOff: StatusType?): IAPAdProcessEvent {
        this.saleOff = saleOff
        return this
    }

    fun registerStatus(registerStatus: StatusType?): IAPAdProcessEvent {
        this.registerStatus = registerStatus
        return this
    }

    fun buyStatus(buyStatus: StatusType?): IAPAdProcessEvent {
        this.buyStatus = buyStatus
        return this
    }

    fun abTest(abTest: StatusType?): IAPAdProcessEvent {
        this.abTest = abTest
        return this
    }

    fun packType(packType: PackType): IAPAdProcessEvent {
        this.packType = packType
        return this
    }

    fun eventOrder(eventOrder: Int): IAPAdProcessEvent {
        this.eventOder = eventOrder
        return this
    }

    fun segmentUser(segmentUser: String?): IAPAdProcessEvent {
        this.segmentUser = segmentUser
        return this
    }

    /**
     * Uses apply, so it still returns this IAPAdProcessEvent. AGE_NONE is ignored: ageUser(X) then
     * ageUser(AGE_NONE) keeps X, and an event given only AGE_NONE keeps a null age.
     */
    fun ageUser(ageUser: AgeUser) = apply {
        if (ageUser != AgeUser.AGE_NONE) {
            this.age = ageUser
        }
    }

    fun campaignName(campaignName: String?) = apply { this.campaignName = campaignName }

    fun city(city: String?) = apply { this.city = city }

    companion object {
        /**
         * Returns a new instance with every field at its default: nulls, and 0 for eventOder.
         */
        fun create(): IAPAdProcessEvent {
            return IAPAdProcessEvent()
        }
    }
}
