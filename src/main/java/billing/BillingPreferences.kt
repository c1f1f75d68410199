/*
 * Keeps billing and in-app purchase state in the SharedPreferences file "billing_pref": the
 * subscription check time, sale-off flags and alerts, VIP flags, counters, A/B test switches and a
 * server address. Each value is a delegated property of BasePreferences under a fixed key, read
 * through the one instance that getInstance hands out. The accessor functions and properties after
 * the stored ones are other names over the same keys. Several of them carry JvmName so that their
 * JVM signatures do not clash with the getters and setters generated for the stored properties.
 */
package billing

import android.content.Context

class BillingPreferences(context: Context) : BasePreferences(context, "billing_pref") {
    companion object {
        /**
         * Cached after the first getInstance call, so later calls ignore their context and return
         * the same object.
         */
        private var instance: BillingPreferences? = null

        fun getInstance(context: Context): BillingPreferences {
            if (instance == null) {
                instance = BillingPreferences(context)
            }
            return instance!!
        }

        /** Remembers that the user turned down the IAP offer (DetailFragment calls this as BillingPrefs). */
        fun setDeclinedIap(context: Context, declined: Boolean) {
            getInstance(context).declinedIap = declined
        }
    }

    var lastCheckUserSubscription by longPref("lastCheckUserSubscription", 0L)

    /**
     * Defaults to true, unlike the other flags, so sale-off counts as enabled by the config until
     * setSaleOff writes otherwise.
     */
    var isActiveSaleOffFromConfig by booleanPref("isActiveSaleOff", true)

    var runningSaleOff by booleanPref("isSaleOff", false)

    var lastSaleOffTime by longPref("lastSaleOffTime", 0L)

    var isActiveViewVIPUser by booleanPref("active_view_vip", false)

    var isUserCareSaleOff by booleanPref("user_care_sale_off", false)

    var isVip by booleanPref("isVip", false)

    var isPendingSaleOffAlert by booleanPref("pending_sale_off_alert", false)

    /**
     * Stored under the key pending_sale_off_year_alert even though the property says Month;
     * pendingSaleOffYearAlert and setPendingSaleOffYearAlert both reach it.
     */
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

    var declinedIap by booleanPref("declinedIap", false)

    var countDownVipShown by booleanPref("countDownVipShown", false)

    // The names below are the ones the callers use; each reads and writes the key of the
    // property above it, so every value is stored once.
    @get:JvmName("getSaleOffValue") @set:JvmName("setSaleOffValue")
    var isSaleOff by booleanPref("isSaleOff", false)

    /**
     * Reads the isSaleOff key through runningSaleOff; comparing the Boolean? with true turns a
     * null into false.
     */
    fun isSaleOff(): Boolean = runningSaleOff == true

    fun setIsSaleOff(value: Boolean) { runningSaleOff = value }

    /** The config's sale-off switch. */
    fun setSaleOff(value: Boolean?) { isActiveSaleOffFromConfig = value ?: false }

    val isActiveSaleOff: Boolean? get() = isActiveSaleOffFromConfig

    var activeViewVip: Boolean?
        get() = isActiveViewVIPUser
        set(value) { isActiveViewVIPUser = value }

    fun setActiveViewVip(value: Boolean) { isActiveViewVIPUser = value }

    // Its setter would share setPendingSaleOffAlert with isPendingSaleOffAlert's on the JVM.
    @set:JvmName("putPendingSaleOffAlertValue")
    var pendingSaleOffAlert: Boolean?
        get() = isPendingSaleOffAlert
        set(value) { isPendingSaleOffAlert = value }

    var pendingSaleOffYearAlert: Boolean?
        get() = isPendingSaleOffMonthAlert
        set(value) { isPendingSaleOffMonthAlert = value }

    /**
     * Named putPendingSaleOffAlert on the JVM, because setPendingSaleOffAlert is already the
     * generated setter of isPendingSaleOffAlert; readShowUiIapExplain and the other put names
     * below work the same way.
     */
    @JvmName("putPendingSaleOffAlert")
    fun setPendingSaleOffAlert(value: Boolean) { isPendingSaleOffAlert = value }

    fun setPendingSaleOffYearAlert(value: Boolean) { isPendingSaleOffMonthAlert = value }

    val userCareSaleOff: Boolean? get() = isUserCareSaleOff

    /**
     * The setter generated for lastSaleOffTime already has the JVM name setLastSaleOffTime.
     */
    @JvmName("putLastSaleOffTime")
    fun setLastSaleOffTime(value: Long) { lastSaleOffTime = value }

    val iapServer: String? get() = iAPServer

    @JvmName("putShowNotificationRemind")
    fun setShowNotificationRemind(value: Boolean) { showNotificationRemind = value }

    @JvmName("readShowUiIapExplain")
    fun getShowUiIapExplain(): Boolean? = showUiIapExplain

    @JvmName("putShowUiIapExplain")
    fun setShowUiIapExplain(value: Boolean) { showUiIapExplain = value }

    /**
     * A null from the caller is stored as false, as in setSaleOff and setOnAbScreenIap, and
     * setTypeUI likewise stores 0.
     */
    @JvmName("putOnAbTestIap")
    fun setOnAbTestIap(value: Boolean?) { onAbTestIap = value ?: false }

    @JvmName("putOnAbScreenIap")
    fun setOnAbScreenIap(value: Boolean?) { onAbScreenIap = value ?: false }

    fun setTypeUI(value: Int?) { typeShowUI = value ?: 0 }

    /**
     * Writes the isSegmentUser key, which getIsSegmentUser reads back.
     */
    fun setInCampaign(value: Boolean) { isSegmentUser = value }

    fun getIsSegmentUser(): Boolean? = isSegmentUser

    @JvmName("putCountOpenIapScreen")
    fun setCountOpenIapScreen(value: Int) { countOpenIapScreen = value }
}
