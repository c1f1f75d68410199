package billing

import android.content.Context

/**
 * Always uses the "billing_pref" file, whatever the class is named.
 */
class BillingPreferences(context: Context) : BasePreferences(context, "billing_pref") {
    companion object {
        private var instance: BillingPreferences? = null

        /**
         * After the first call, every later call returns the same instance and ignores its context
         * argument.
         */
        fun getInstance(context: Context): BillingPreferences {
            if (instance == null) {
                instance = BillingPreferences(context)
            }
            return instance!!
        }
    }

    /**
     * Keys are explicit, so renaming a property keeps its stored value. Changing a key string
     * leaves the old value unread and returns the default.
     */
    var lastCheckUserSubscription by longPref("lastCheckUserSubscription", 0L)

    var isActiveSaleOffFromConfig by booleanPref("isActiveSaleOff", true)

    var runningSaleOff by booleanPref("isSaleOff", false)

    var lastSaleOffTime by longPref("lastSaleOffTime", 0L)

    var isActiveViewVIPUser by booleanPref("active_view_vip", false)

    var isUserCareSaleOff by booleanPref("user_care_sale_off", false)

    var isVip by booleanPref("isVip", false)

    var isPendingSaleOffAlert by booleanPref("pending_sale_off_alert", false)

    var isPendingSaleOffMonthAlert by booleanPref("pending_sale_off_year_alert", false)

    var isShowedSaleOffMonth by booleanPref("is_showed_sale_off_month", false)

    var buySkuType by stringPref("bySkuType", "none")

    var countOpenIapScreen by intPref("countOpenIapScreen", 0)

    var countInitBilling by intPref("countInitBilling", 0)

    var typeShowUI by intPref("typeShowUI", 0)

    var iAPServer by stringPref("iAPServer", "https://billing.example/iap-subcription/rest/")

    var showNotificationRemind by booleanPref("showNotificationRemind", false)

    var showUiIapExplain by booleanPref("showUiIapExplain", false)

    var onAbTestIap by booleanPref("onAbTestIap", false)

    var isSegmentUser by booleanPref("isSegmentUser", false)

    var onAbScreenIap by booleanPref("onAbScreenIap", false)
}
