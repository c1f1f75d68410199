/*
 * Holds the details of one ring-setting action as an event filled through chained setters that
 * return the same instance. Instances come only from create(), since the constructor is private.
 * Each field is tagged with a key through TrackingKey, imported as AddToRequest, and some are
 * marked @Required. validateRing is the one method that reads state. It needs homeType and id
 * called first, and passes those two values to validators from validation.Validators.
 */
package com.tp.tracking.event

import tracking.TrackingKey as AddToRequest
import tracking.Required
import validation.Validators as ModelValidators

class SettingProcessEvent private constructor() : ProcessEvent() {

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

    @AddToRequest(key = "tp_data_type")
    private var dataType: String? = null

    @AddToRequest(key = "tp_event_order")
    private var eventOder: Int = 0

    @AddToRequest(key = "tp_from_ui")
    private var fromUI: UIType? = null

    @AddToRequest(key = "tp_hashcode")
    private var hashcode: Int? = null

    @AddToRequest(key = "tp_home_type")
    private var homeType: String? = null

    @Required
    @AddToRequest(key = "tp_mobile_id")
    private var mobileId: String? = null

    @Required
    @AddToRequest(key = "tp_ring_id")
    private var ringId: Int? = null

    @AddToRequest(key = "tp_isVip")
    private var isVip: StatusType = StatusType.NOK

    @AddToRequest(key = "tp_set_type")
    private var setType: SetRingType? = null

    @AddToRequest(key = "tp_set_state")
    private var setState: SettingStateType? = null

    
    fun ageUser(ageUser: AgeUser) = apply { if (ageUser != AgeUser.AGE_NONE) this.age = ageUser }
    fun campaignName(campaignName: String?) = apply {
        // Blank-free check: null and "" both leave the earlier name in place.
        if (!campaignName.isNullOrEmpty()) this.campaignName = campaignName
    }

    /**
     * Both !! throw NullPointerException if homeType or id was never called. The && stops after a
     * false home-type check, so ringId is then not validated.
     */
    fun validateRing() = ModelValidators.homeTypeValidator().isValid(homeType!!) &&
            ModelValidators.ringIdValidator().isValid(ringId!!)

    fun appId(appId: String) = apply { this.appId = appId }
    fun city(city: String?) = apply { this.city = city }
    fun contentType(contentType: ContentType) = apply { this.contentType = contentType }
    fun country(country: String) = apply { this.country = country }
    fun dataType(dataType: String?) = apply { this.dataType = dataType }
    fun eventOrder(eventOder: Int) = apply { this.eventOder = eventOder }
    fun fromUI(fromUI: UIType) = apply { this.fromUI = fromUI }
    fun hashcode(hashcode: Int?) = apply { this.hashcode= hashcode }
    fun homeType(homeType: String) = apply { this.homeType= homeType }
    /**
     * Stores into ringId; the setter's name differs from the field's.
     */
    fun id(ringId: Int) = apply { this.ringId = ringId }
    fun isVip(isVip: StatusType) = apply { this.isVip = isVip }
    fun mobileId(mobileId: String) = apply { this.mobileId = mobileId }
    fun setType(setType: SetRingType) = apply { this.setType = setType }
    fun settingState(settingStateType: SettingStateType) = apply { this.setState = settingStateType }

    companion object {
        /**
         * Each call returns a new event holding only the defaults.
         */
        fun create() = SettingProcessEvent()
    }
}
