/*
 * Models one ad report (unit, load and show status, ad type, content type, plus optional campaign,
 * audience and placement data) that is later turned into an analytics Bundle. Callers fill an
 * AdsEvent.Builder through its chained or set* methods and call build(). The private constructor
 * copies every builder value into @Key-annotated fields, and validate() then runs the validators
 * over them. BaseEvent.toBundle() reads those fields by reflection, writes each one under the key
 * named in its @Key, and skips any that are null.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as Key

/**
 * The constructor is private, so instances come only from Builder.build(), which validates every
 * new event.
 */
class AdsEvent private constructor(builder: Builder) : BaseEvent<AdsEvent.Builder>(builder) {

    @Key(key = "tp_ads_unit_id")
    @Required
    private val adsUnit: String?

    @Key(key = "tp_isload")
    @Required
    private val isLoadAd: StatusType

    @Key(key = "tp_show")
    @Required
    private val showStatus: StatusType

    @Key(key = "tp_ads_type")
    @Required
    private val adType: AdsType

    @Key(key = "tp_content_type")
    @Required
    private val contentType: ContentType

    @Key(key = "tp_campaign_name")
    private var campaignName: String? = null

    @Key(key = "tp_code_status")
    private var codeStatus: Int? = null

    @Key(key = "tp_first_show")
    private var firstShow: StatusType? = null

    @Key(key = "tp_request_ads")
    private var requestAds: StatusType? = null

    @Key(key = "tp_app_id")
    @Required
    private var appId: String? = null

    @Key(key = "tp_country")
    @Required
    private var country: String? = null

    @Key(key = "tp_mobile_id")
    @Required
    private var mobileId: String? = null

    /**
     * Stays null unless the builder holds an age, and a null age leaves tp_range_age out of the
     * Bundle.
     */
    @Key(key = "tp_range_age")
    private var age: AgeUser? = null

    /**
     * Non-null with a default of 0, so tp_event_order is written for every event even when
     * eventOrder() was never called.
     */
    @Key(key = "tp_event_order")
    private var eventOder: Int = 0

    @Key(key = "tp_ads_position")
    private var adPosition: UIType? = null

    @Key(key = "tp_ad_index")
    private var adIndex: Int? = null

    @Key(key = "tp_city")
    private var city: String? = null


    /**
     * Runs once inside build(). Each field takes the builder's value at that moment, so later
     * builder calls only affect events built afterwards.
     */
    init {
        adsUnit = builder.getAdsUnit()
        isLoadAd = builder.isLoadAds()
        showStatus = builder.getShowAds()
        adType = builder.getAdType()
        contentType = builder.getContentType()
        campaignName = builder.getCampaignName()
        codeStatus = builder.getCodeStatus()
        firstShow = builder.getFirstShow()
        requestAds = builder.getRequestAd()
        appId = builder.getAppId()
        country = builder.getCountry()
        mobileId = builder.getMobileId()
        age = builder.getAgeUser()
        eventOder = builder.getEventOder()
        adPosition = builder.getAdPosition()
        adIndex = builder.getAdIndex()
        city = builder.getCity()
    }

    /**
     * Each property except contentType has two writers: a chained method that returns this, and a
     * set* method that returns Unit. Both write the same field, so the last call wins.
     * setCampaignName and setAgeUser store any value, including empty or AGE_NONE, unlike their
     * chained forms.
     */
    class Builder : BaseBuilder<Builder> {
        private var adsUnit: String? = null
        /**
         * Non-null fields without initializers get their defaults in the secondary constructor,
         * and Kotlin requires it to assign each of them.
         */
        private var adType: AdsType
        private var contentType: ContentType

        private var showAds: StatusType
        private var isLoadAds: StatusType

        fun loadAd(loadStatus: StatusType): Builder {
            isLoadAds = loadStatus
            return this
        }

        fun showAds(displayStatus: StatusType): Builder {
            showAds = displayStatus
            return this
        }

        fun adsUnit(adsUnit: String): Builder {
            this.adsUnit = adsUnit
            return this
        }

        fun adsType(adsType: AdsType): Builder {
            adType = adsType
            return this
        }

        fun getContentType(): ContentType {
            return contentType
        }

        /**
         * This is the only writer for contentType; it returns Unit, so it cannot be chained.
         */
        fun setContentType(contentType: ContentType) {
            this.contentType = contentType
        }

        fun campaignName(campaignName: String?): Builder {
            // Null or empty names are ignored and any earlier name is kept; e.g.
            // campaignName("summer") followed by campaignName("") leaves "summer".
            if (!campaignName.isNullOrEmpty()) {
                this.campaignName = campaignName
            }
            return this
        }

        fun codeStatus(codeStatus: Int?): Builder {
            this.codeStatus = codeStatus
            return this
        }

        fun firstShowOpenAd(isFirst: StatusType): Builder {
            firstShow = isFirst
            return this
        }

        fun requestAd(requestAd: StatusType): Builder {
            this.requestAd = requestAd
            return this
        }

        fun appId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun country(country: String): Builder {
            this.country = country
            return this
        }

        fun mobileId(mobileId: String): Builder {
            this.mobileId = mobileId
            return this
        }

        fun ageUser(ageUser: AgeUser): Builder {
            // AGE_NONE is dropped, leaving ageUser null or at its earlier value, so this method
            // never causes -1 to be sent.
            if (ageUser != AgeUser.AGE_NONE) {
                this.ageUser = ageUser
            }
            return this
        }

        fun eventOrder(eventOder: Int): Builder {
            this.eventOder = eventOder
            return this
        }

        fun adPosition(adPosition: UIType?): Builder {
            this.adPosition = adPosition
            return this
        }

        fun adIndex(adIndex: Int?): Builder {
            this.adIndex = adIndex
            return this
        }

        fun city(city: String?): Builder {
            this.city = city
            return this
        }

        /**
         * Placement after the methods does not matter: initializers such as = null run when the
         * object is created, before the secondary constructor body sets requestAd and firstShow.
         */
        private var requestAd: StatusType
        private var appId: String? = null
        private var country: String? = null
        private var ageUser: AgeUser? = null
        private var mobileId: String? = null
        private var firstShow: StatusType
        private var campaignName: String? = null
        private var adPosition: UIType? = null
        private var eventOder: Int = 0
        private var adIndex: Int? = null
        private var codeStatus: Int? = null
        private var city: String? = null

        /**
         * Defaults: every status field is StatusType.NULL, adType is BANNER, contentType is ADS
         * and eventOder is 0. A bare Builder().build() therefore has non-null values for these,
         * and only the nullable extras are unset.
         */
        constructor() : super() {
            eventOder = 0
            isLoadAds = StatusType.NULL
            showAds = StatusType.NULL
            adType = AdsType.BANNER
            contentType = ContentType.ADS
            firstShow = StatusType.NULL
            requestAd = StatusType.NULL

        }

        fun getAdType(): AdsType {
            return adType
        }

        fun getAdsUnit(): String? {
            return adsUnit
        }

        fun isLoadAds(): StatusType {
            return isLoadAds
        }

        fun getShowAds(): StatusType {
            return showAds
        }

        fun getCampaignName(): String? {
            return campaignName
        }

        fun getCodeStatus(): Int? {
            return codeStatus
        }

        fun getFirstShow(): StatusType {
            return firstShow
        }

        fun getRequestAd(): StatusType {
            return requestAd
        }

        fun getAppId(): String? {
            return appId
        }

        fun getCountry(): String? {
            return country
        }

        fun getMobileId(): String? {
            return mobileId
        }

        fun getAgeUser(): AgeUser? {
            return ageUser
        }

        fun getEventOder(): Int {
            return eventOder
        }

        fun getAdPosition(): UIType? {
            return adPosition
        }

        fun getAdIndex(): Int? {
            return adIndex
        }

        /**
         * Build and validate the event.
         */
        fun build(): AdsEvent {
            // Constructing first and validating afterwards means the validators inspect the
            // event's fields, not the builder's.
            val event = AdsEvent(this)
            event.validate()
            return event
        }

        fun getCity(): String? {
            return city
        }

        fun setLoadAds(loadAds: StatusType) {
            this.isLoadAds = loadAds
        }

        fun setShowAds(showAds: StatusType) {
            this.showAds = showAds
        }

        fun setAdsUnit(adsUnit: String?) {
            this.adsUnit = adsUnit
        }

        fun setAdType(adType: AdsType) {
            this.adType = adType
        }

        fun setCampaignName(campaignName: String?) {
            this.campaignName = campaignName
        }

        fun setCodeStatus(codeStatus: Int?) {
            this.codeStatus = codeStatus
        }

        fun setFirstShow(firstShow: StatusType) {
            this.firstShow = firstShow
        }

        fun setRequestAd(requestAd: StatusType) {
            this.requestAd = requestAd
        }

        fun setAppId(appId: String?) {
            this.appId = appId
        }

        fun setCountry(country: String?) {
            this.country = country
        }

        fun setMobileId(mobileId: String?) {
            this.mobileId = mobileId
        }

        fun setAgeUser(ageUser: AgeUser?) {
            this.ageUser = ageUser
        }

        fun setEventOder(eventOder: Int) {
            this.eventOder = eventOder
        }

        fun setAdPosition(adPosition: UIType?) {
            this.adPosition = adPosition
        }

        fun setAdIndex(adIndex: Int?) {
            this.adIndex = adIndex
        }

        fun setCity(city: String?) {
            this.city = city
        }
    }

    companion object {
        /**
         * Entry point for callers, e.g. AdsEvent.builder().adsUnit(id).showAds(status).build().
         */
        fun builder(): Builder {
            return Builder()
        }
    }

}
