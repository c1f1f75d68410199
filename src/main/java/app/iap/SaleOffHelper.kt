/*
 * Derives trial offers, paid prices and discount percentages from Play Billing product details,
 * and runs a sale-off cycle kept in BillingPreferences. The cycle state is lastSaleOffTime and
 * isSaleOff: startSaleOffCountdown sets both and schedules SaleOffWorker a day later, while
 * getSaleOffExpiryTime and isSaleOffExpired read them. isSaleOffExpired also clears isSaleOff once
 * the day has passed. isSaleOffActive gates both starting the countdown and scheduleSaleOffAlert,
 * which queues SaleOffInAppNotifyWorker after a short delay.
 */
package app.iap

import android.content.Context
import android.text.format.DateUtils
import android.widget.TextView
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import billing.BillingPreferences
import billing2.BillingManager
import com.android.billingclient.api.ProductDetails
import com.tp.inappbilling.worker.SaleOffInAppNotifyWorker
import com.tp.inappbilling.worker.SaleOffWorker
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Sale-off and pricing helpers.
 */
object SaleOffHelper {
    val instance: SaleOffHelper get() = this

    /**
     * True when any offer's id equals "freetrial". A null product, or a null offer list, gives
     * false. It logs only when the result is true.
     */
    @JvmStatic
    fun hasFreeTrial(productDetails: ProductDetails?): Boolean =
        (productDetails?.subscriptionOfferDetails?.any { "freetrial" == it.offerId } == true).also {
            if (it) AppLogger.info("Iap: getFreeTrial True")
        }

    /**
     * Looks only at the first offer and returns its first phase priced above zero, skipping free
     * phases; null if the product, its offer list or that offer's phase list is missing.
     */
    @JvmStatic
    fun getFirstPaidPricingPhase(productDetails: ProductDetails?): ProductDetails.PricingPhase? {
        if (productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList == null) return null
        return productDetails!!.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!!
            .firstOrNull { it.priceAmountMicros > 0 }
    }

    /** Returns the first paid pricing phase of the first "freetrial" offer. */
    @JvmStatic
    fun getFreeTrialPricingPhase(productDetails: ProductDetails?): ProductDetails.PricingPhase? {
        val offers = productDetails?.subscriptionOfferDetails ?: return null
        for (offer in offers) {
            if ("freetrial" != offer.offerId) continue
            for (phase in offer.pricingPhases.pricingPhaseList) {
                if (phase.priceAmountMicros > 0) return phase
            }
            // Only the first offer with a matching id is searched; if all its phases are free, the
            // search ends with null instead of trying later offers.
            break
        }
        return null
    }

    /** Returns the first paid pricing phase of the first "oneyearnotrial" or "year-notrial" offer. */
    @JvmStatic
    fun getNoTrialPricePack(productDetails: ProductDetails?): ProductDetails.PricingPhase? {
        val offers = productDetails?.subscriptionOfferDetails ?: return null
        for (offer in offers) {
            if ("oneyearnotrial" != offer.offerId && "year-notrial" != offer.offerId) continue
            for (phase in offer.pricingPhases.pricingPhaseList) {
                if (phase.priceAmountMicros > 0) {
                    AppLogger.info("Iap: getPricePackNoTrial: $phase")
                    return phase
                }
            }
            // As in the free-trial lookup, a matching offer with no paid phase ends the search.
            break
        }
        return null
    }

    /**
     * Compares the regular and sale products for the yearly or monthly term and returns how far
     * the sale price is below the regular one as a rounded percent; null if either product or its
     * paid phase is missing.
     */
    @JvmStatic
    fun calculateDiscountPercent(skuDetails: HashMap<String, ProductDetails>, forYearly: Boolean): Int? {
        val regularKey: String; val saleKey: String
        if (forYearly) {
            regularKey = "com.tp.produce.one_year"; saleKey = "com.tp.produce.sale.one_year"
        } else {
            regularKey = "com.tp.produce.one_month"; saleKey = "com.tp.produce.sale.one_month"
        }
        val regular = skuDetails[regularKey] ?: return null
        val sale = skuDetails[saleKey] ?: return null
        val regPrice = getFirstPaidPricingPhase(regular)?.priceAmountMicros
        val salePrice = getFirstPaidPricingPhase(sale)?.priceAmountMicros
        if (regPrice == null || salePrice == null) return null
        // regPrice cannot be 0 because only phases priced above zero are returned. Example:
        // regular 60,000,000 and sale 45,000,000 micros give ratio 0.75, hence 25; a dearer sale
        // gives a negative percent.
        val ratio = salePrice * 1.0 / regPrice
        return ((1 - ratio) * 100).roundToInt()
    }

    fun isSaleOffStored(context: Context): Boolean {
        BillingPreferences.getInstance(context)
        return false
    }

    @JvmStatic
    fun getSaleOffExpiryTime(context: Context): Long? {
        val prefs = BillingPreferences.getInstance(context)
        // Expiry is one day after the stored start time, and only while isSaleOff is true;
        // otherwise null.
        return if (prefs.isSaleOff == true) {
            prefs.lastSaleOffTime?.plus(DateUtils.DAY_IN_MILLIS)
        } else null
    }

    @JvmStatic
    fun isAlertDue(context: Context): Boolean {
        // With no stored time 0 is used, so the alert counts as due at once.
        val lastTime = BillingPreferences.getInstance(context).lastSaleOffTime ?: 0L
        return System.currentTimeMillis() - lastTime > DateUtils.HOUR_IN_MILLIS * 4
    }

    @JvmStatic
    fun isSaleOffExpired(context: Context): Boolean {
        val prefs = BillingPreferences.getInstance(context)
        // With no stored start time the sale counts as expired; after one day isSaleOff is also
        // reset to false.
        val lastTime = prefs.lastSaleOffTime ?: return true
        val expired = (System.currentTimeMillis() - lastTime) > DateUtils.DAY_IN_MILLIS
        if (expired) prefs.isSaleOff = false
        return expired
    }

    /**
     * Needs the isActiveSaleOff flag and more than four hours since lastSaleOffTime.
     */
    @JvmStatic
    fun isSaleOffActive(context: Context): Boolean =
        BillingPreferences.getInstance(context).isActiveSaleOff == true && isAlertDue(context)

    @JvmStatic
    fun scheduleSaleOffAlert(context: Context, callHook: Boolean = false) {
        if (!isSaleOffActive(context)) return
        val isNewSegment = BillingPreferences.getInstance(context).isSegmentUser == true
        // Segment users wait 60 seconds, others 45 seconds.
        val delayMs = (if (isNewSegment) 60 * 1000 else 45 * 1000).toLong()
        AppLogger.info("SaleOff scheduled alert")
        val workRequest = OneTimeWorkRequest.Builder(SaleOffInAppNotifyWorker::class.java)
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS).build()
        // KEEP leaves an already queued alert in place, so repeated calls do not stack alerts.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "sale_off_in_app", ExistingWorkPolicy.KEEP, workRequest)
    }

    @JvmStatic
    fun formatCountdown(textView: TextView, millis: Long) {
        // Hours are not wrapped, so 90,061,000 ms (25 h 1 min 1 s) shows as 25:01:01.
        textView.text = String.format("%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millis) % 60)
    }

    /** Kick off the 24-hour "sale is active" countdown (SaleOffWorker). No-op if not active or already started. */
    @JvmStatic
    fun startSaleOffCountdown(context: Context): Boolean {
        if (!isSaleOffActive(context)) return false
        val prefs = BillingPreferences.getInstance(context)
        // Only an explicit false starts a cycle; a null flag also returns false.
        if (prefs.isSaleOff != false) return false
        prefs.isSaleOff = true
        // The start time is stored before queuing so the expiry checks count the day from now.
        prefs.setLastSaleOffTime(System.currentTimeMillis())
        val workRequest = OneTimeWorkRequest.Builder(SaleOffWorker::class.java)
            .setInitialDelay(DateUtils.DAY_IN_MILLIS, TimeUnit.MILLISECONDS).build()
        // REPLACE drops any pending countdown with this name in favour of the new one.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "sale_off_countdown", ExistingWorkPolicy.REPLACE, workRequest)
        return true
    }

    /** True for a segment user when the feature is "premium" or "dialogRwVip". */
    fun isPremiumFeature(context: Context, feature: String?): Boolean {
        return try {
            // Any exception while reading preferences gives false.
            BillingPreferences.getInstance(context).isSegmentUser == true &&
            ("premium" == feature || "dialogRwVip" == feature)
        } catch (e: Exception) { false }
    }

    /** Get yearly discount % from BillingManager product data. */
    fun getYearlyDiscountPercent(): Int? {
        val map = BillingManager.getInstance().productDetailsLiveData.value ?: return null
        return calculateDiscountPercent(map, true)
    }

    /** Same computation as getYearlyDiscountPercent(). */
    fun getYearlyDiscountPercentFallback(): Int? {
        val map = BillingManager.getInstance().productDetailsLiveData.value ?: return null
        return calculateDiscountPercent(map, true)
    }
}
