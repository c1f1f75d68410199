/*
 * Sends in-app billing events to the analytics service from AppContainer. Each event carries a
 * value of 1 plus optional extra parameters, and its final parameters are logged before it is
 * sent.
 */
package app.iap

import app.analytics.BundleHolder
import app.analytics.getAnalytics
import app.firebase.AppContainer
import logging.Logger

class IapAnalytics {

    fun trackEvent(eventName: String, block: ((BundleHolder) -> Unit)? = null) {
        val analytics = AppContainer.getAnalytics
        val params = BundleHolder()
        params.putLong("value", 1L)

        // The block runs after value is set, so it can overwrite it; keys are read afterwards so
        // the log shows what is actually sent.
        block?.invoke(params)
        val keys = params.bundle.keySet()
        Logger.info("IAPFirebase $eventName ${keys.joinToString { "$it=${params.bundle.get(it)}" }}")
        analytics.logEvent(eventName, params.bundle)
    }

    /**
     * A null error code is sent as 0.
     */
    fun trackAckFailure(errorCode: Int?) = trackEvent("e0_iap_ack_failure"){
        it.putLong("error_code", errorCode?.toLong() ?: 0L)
    }

    fun trackBuyFailure(errorCode: Int?) = trackEvent("e0_iap_buy_failure"){
        it.putLong("error_code", errorCode?.toLong() ?: 0L)
    }

    fun trackConnectBillingFailure() = trackEvent("e0_iap_connect_billing_client_failure")

    companion object {
        private var sharedInstance: IapAnalytics? = null

        /** Lazily created shared instance. */
        val instance: IapAnalytics?
            get() {
                if (sharedInstance == null) {
                    sharedInstance = IapAnalytics()
                }
                return sharedInstance
            }
    }

}
