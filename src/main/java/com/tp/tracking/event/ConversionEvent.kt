/*
 * Describes a conversion tracking event carrying an amount and a currency, built through
 * Builder.build(), which calls validate() on the new event.
 */
package com.tp.tracking.event

import tracking.Required
import tracking.TrackingKey as TrackingField

class ConversionEvent private constructor(builder: Builder) : BaseEvent<ConversionEvent.Builder>(builder) {

    @TrackingField(key = "value")
    private var value: Double? = null

    @Required
    @TrackingField(key = "currency")
    private var currency: String? = null

    class Builder : BaseBuilder<Builder>() {
        var currency: String? = null
        var valueAds: Double? = null

        fun build(): ConversionEvent {
            val event = ConversionEvent(this)
            event.validate()
            return event
        }

        fun currency(currency: String): Builder {
            this.currency = currency
            return this
        }

        /**
         * Stores into valueAds, which the init block copies to the event's value field; if this is
         * never called, value stays null.
         */
        fun value(value: Double): Builder {
            valueAds = value
            return this
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    init {
        value = builder.valueAds
        currency = builder.currency
        // A null, empty or whitespace-only currency such as "  " becomes "USD", so the required
        // currency is set even when the builder never received one.
        if (currency.isNullOrBlank()) {
            currency = "USD"
        }
    }
}
