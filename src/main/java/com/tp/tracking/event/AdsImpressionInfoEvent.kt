/*
 * Builds a per-impression revenue event. The builder supplies revenue, ad type and device
 * identifiers, while the init block fills the campaign fields from TrackingManager and fixes the
 * currency to "USD". As with AdsEvent, the constructor is private, build() validates, and
 * BaseEvent.toBundle() writes each non-null annotated field under its @Key name.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as Key
import app.tracking.core.TrackingManager

class AdsImpressionInfoEvent private constructor(builder: Builder) :
    BaseEvent<AdsImpressionInfoEvent.Builder>(builder) {
    @Key(key = "tp_campaign_name")
    private val campaignName: String

    @Key(key = "tp_campaign_source")
    private val campaignSource: String

    @Key(key = "tp_campaign_medium")
    private val campaignMedium: String

    @Key(key = "tp_campaign_ad_network")
    private val campaignAdNetwork: String

    @Key(key = "tp_currency")
    private val currency: String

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
     * This is a Long, so toBundle() stores it with putLong. The builder default of 0L means the
     * key is sent as 0 unless setImpressionRevenue(null) clears it.
     */
    @Key(key = "tp_impression_rev")
    private val impressionRevenue: Long?

    @Key(key = "tp_ads_type")
    @Required
    private val adType: AdsType


    init {
        // These are read when build() runs, not when the builder is made, with "unknown" passed as
        // the fallback for each of the four lookups.
        campaignName = TrackingManager.instance.getString("utm_campaign", "unknown")
        campaignSource = TrackingManager.instance.getString("utm_source", "unknown")
        campaignMedium = TrackingManager.instance.getString("utm_medium", "unknown")
        campaignAdNetwork = TrackingManager.instance.getString("anid", "unknown")

        // A fixed value; the builder has no way to set a currency.
        currency = "USD"

        appId = builder.getAppId();
        country = builder.getCountry();
        mobileId = builder.getMobileId();

        impressionRevenue = builder.getImpressionRevenue();
        adType = builder.getAdType();
    }

    class Builder : BaseBuilder<Builder> {
        /**
         * Nullable so that setImpressionRevenue(null) can drop tp_impression_rev, while
         * impressionRevenue(revenue) only accepts a non-null Long.
         */
        private var impressionRevenue: Long?
        private var adType: AdsType
        private var appId: String? = null
        private var country: String? = null
        private var mobileId: String? = null

        /**
         * Defaults are revenue 0L and type BANNER; appId, country and mobileId stay null until
         * set.
         */
        constructor() : super() {
            impressionRevenue = 0L
            adType = AdsType.BANNER
        }


        fun getImpressionRevenue(): Long? {
            return impressionRevenue
        }

        fun getAdType(): AdsType {
            return adType
        }

        fun setImpressionRevenue(impressionRevenue: Long?) {
            this.impressionRevenue = impressionRevenue
        }

        fun setAdType(adType: AdsType) {
            this.adType = adType
        }

        /**
         * The chained and set* forms write the same fields, but only the set* forms accept null.
         */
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

        fun setAppId(appId: String?) {
            this.appId = appId
        }

        fun setCountry(country: String?) {
            this.country = country
        }

        fun setMobileId(mobileId: String?) {
            this.mobileId = mobileId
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

        fun impressionRevenue(revenue: Long): Builder {
            impressionRevenue = revenue
            return this
        }

        fun adsType(adsType: AdsType): Builder {
            adType = adsType
            return this
        }

        /**
         * Uses the same construct-then-validate order as AdsEvent.Builder.build().
         */
        fun build(): AdsImpressionInfoEvent {
            val event = AdsImpressionInfoEvent(this)
            event.validate()
            return event
        }
    }


    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }


}
