/*
 * Describes a campaign-install tracking event: the caller sets app id, country and mobile id on
 * the nested Builder, and build() passes it to the private constructor, then calls validate()
 * before returning the event. The four campaign fields ignore the builder and are read from
 * TrackingManager.params while the event is constructed, each with "unknown" passed as the
 * fallback.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as TrackingField
import app.tracking.core.TrackingManager

class CampaignInstallEvent private constructor(builder: Builder) : BaseEvent<CampaignInstallEvent.Builder>(builder) {

    // Campaign attribution is read from the stored install parameters.
    @TrackingField(key = "tp_campaign_name")
    private val campaignName: String =
        TrackingManager.params.getString("utm_campaign", "unknown")

    @TrackingField(key = "tp_campaign_source")
    private val campaignSource: String = TrackingManager.params.getString("utm_source", "unknown")

    @TrackingField(key = "tp_campaign_medium")
    private val campaignMedium: String = TrackingManager.params.getString("utm_medium", "unknown")

    @TrackingField(key = "tp_campaign_ad_network")
    private val campaignAdNetwork: String = TrackingManager.params.getString("anid", "unknown")

    @Required
    @TrackingField(key = "tp_app_id")
    private var appId: String? = null

    @Required
    @TrackingField(key = "tp_country")
    private var country: String? = null

    @Required
    @TrackingField(key = "tp_mobile_id")
    private var mobileId: String? = null

    class Builder : BaseBuilder<Builder>() {
        var appId: String? = null
        var country: String? = null
        var mobileId: String? = null

        /**
         * Any fluent setter call or direct var assignment must happen before this, since the event
         * copies the builder's values only once, in its init block.
         */
        fun build(): CampaignInstallEvent {
            val event = CampaignInstallEvent(this)
            event.validate()
            return event
        }

        fun mobileId(mobileId: String): Builder {
            this.mobileId = mobileId
            return this
        }

        fun country(country: String): Builder {
            this.country = country
            return this
        }

        fun appId(appId: String): Builder {
            this.appId = appId
            return this
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    /**
     * Kotlin runs initializers and init blocks in source order, so this block must stay below the
     * declarations; placed above them, the `= null` initializers would overwrite these copied
     * builder values.
     */
    init {
        appId = builder.appId
        country = builder.country
        mobileId = builder.mobileId
    }
}
