/*
 * Base activity for subscription purchase screens. It reads launch flags from the intent, loads
 * product details from BillingManager's LiveData, and lets subclasses draw a normal or sale-off
 * layout through open hooks. On create it records the start time, copies the sale-off flag from
 * BillingPreferences and tags the shared purchase request. The product observer then fills the
 * detail fields, registers the subclass's sku-type listener and picks the UI. A buy click maps the
 * selected SkuType to a product id and a pack-type label, then finishes the activity on success or
 * error. Resume and pause restart and cancel the sale countdown, and destroy may schedule a
 * sale-off alert before clearing shared purchase state.
 */
package com.tp.inappbilling.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import com.android.billingclient.api.ProductDetails
import app.iap.AppLogger
import app.iap.SaleOffHelper
import billing.BillingPreferences
import billing2.BillingManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * VB is the subclass's data-binding type; binding is lateinit, so reading it before a subclass
 * assigns it throws.
 */
abstract class BaseIAPActivity<VB : ViewDataBinding> : AppCompatActivity() {

    companion object {
        const val INTENT_FROM_USER = "from_user"
        const val INTENT_FROM_NOTIFY_SALE_OFF_IN_APP = "from_notify_sale_off_in_app"
        const val INTENT_FROM_DIALOG_INVITE_BY_VIP = "from_dialog_invite_by_vip"
        const val INTENT_SHOW_VIP_PACK = "from_show_vip_pack"
        const val INTENT_SHOW_VIP_DETAIL_TRIAL = "from_show_vip_pack_detail_trial"
        const val INTENT_FROM_UI = "from_ui"
        const val INTENT_RING_ID = "from_ring_id"
        const val INTENT_FROM_SALE_OFF_V2 = "from_sale_off_v2"
    }

    lateinit var binding: VB
    /**
     * Renaming the getter keeps it from clashing on the JVM with the explicit isSaleOff() function
     * below, since both would otherwise compile to the same method name.
     */
    @get:JvmName("isSaleOffValue")
    var isSaleOff: Boolean = false

    fun isSaleOff(): Boolean = isSaleOff

    /**
     * Subclasses override this to react to skuType changes; while it is null, initEvent registers
     * nothing and sends no change notice.
     */
    open val typeChangeListener: Observable.OnPropertyChangedCallback? = null

    /**
     * Replaced on each product-details emission by initSubscriptionListener; null until then, or
     * when the emitted map has no entry for that product id.
     */
    var weekSkuDetail: ProductDetails? = null
    var monthSkuDetail: ProductDetails? = null
    var yearSkuDetail: ProductDetails? = null
    var sixMonthSkuDetail: ProductDetails? = null
    var yearSaleOffSkuDetail: ProductDetails? = null
    var monthSaleOffSkuDetail: ProductDetails? = null
    var year1SkuDetail: ProductDetails? = null

    /**
     * Starts empty, so get() returns null until a subclass sets a pack; a null selection takes the
     * yearly branch for tracking in onClickBtnGoVip but starts no purchase flow.
     */
    var skuType: ObservableField<SkuType> = ObservableField()

    var valuePriceYear: Long = 0
    var valuePriceYearSale: Long = 0
    var priceYearSale: String? = null
    var priceYear: String? = null
    var priceMonth: String? = null
    var priceWeek: String? = null
    var priceCurrencyCode: String? = null
    var rateSaleOffMonth: Int? = null
    var rateSaleOffYear: Int? = null
    var countDownTimer: CountDownTimer? = null
    lateinit var loadingController: LoadingController
    var countDownViewVip: Job

    /**
     * Renaming the setter avoids a JVM signature clash with setTimeUseIAP(Long) declared just
     * below.
     */
    @set:JvmName("setTimeUseIAPValue")
    var timeUseIAP: Long = 0

    fun setTimeUseIAP(time: Long) { timeUseIAP = time }

    /**
     * Read once on first access and cached; null when the intent has no extras, false when extras
     * exist but lack the key.
     */
    val fromUser: Boolean? by lazy {
        intent.extras?.getBoolean(INTENT_FROM_USER, false)
    }

    val isFromNotifyInApp: Boolean? by lazy {
        intent.extras?.getBoolean(INTENT_FROM_NOTIFY_SALE_OFF_IN_APP, false)
    }

    val isFromDialogInviteByVip: Boolean? by lazy {
        intent.extras?.getBoolean(INTENT_FROM_DIALOG_INVITE_BY_VIP, false)
    }

    val isShowVipPack: Boolean? by lazy {
        intent.extras?.getBoolean(INTENT_SHOW_VIP_PACK, false)
    }

    val isShowIapDetailTrial: Boolean? by lazy {
        intent.extras?.getBoolean(INTENT_SHOW_VIP_DETAIL_TRIAL, false)
    }

    /**
     * Falls back to "topBar" when extras exist without this key; null when there are no extras at
     * all.
     */
    val fromUi: String? by lazy {
        intent.extras?.getString(INTENT_FROM_UI, "topBar")
    }

    /**
     * The JVM name differs from the property's generated getFromUi getter, which would otherwise
     * collide with this function.
     */
    @JvmName("fromUiValue")
    fun getFromUi(): String? = fromUi

    val ringId: String? by lazy {
        intent.extras?.getString(INTENT_RING_ID, null)
    }

    val isFromSaleOffV2: Boolean? by lazy {
        intent.extras?.getBoolean(INTENT_FROM_SALE_OFF_V2, false)
    }

    init {
        // Unless opened by the user, mark the VIP countdown as shown after three seconds.
        countDownViewVip = MainScope().launch {
            if (fromUser == true) return@launch
            // onDestroy cancels this job, so leaving the screen within three seconds leaves the
            // flag unset.
            delay(3000)
            BillingPreferences.getInstance(this@BaseIAPActivity).countDownVipShown = true
        }
    }

    enum class SkuType { MONTHLY, YEARLY, WEEKLY, YEAR_TRIAL, YEAR_SALE, HALF_YEAR }

    /**
     * Nulling the timer makes the next resume build a new one from the time then remaining, not
     * reuse the old one.
     */
    private fun pauseCountDown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    private fun resumeCountDown() {
        val endTime = SaleOffHelper.getSaleOffExpiryTime(this)
        if (BillingPreferences.getInstance(this).isSaleOff == true && endTime != null) {
            // Recomputed on every resume; for an expiry 90 seconds away, onTick fires about once a
            // second with the remaining milliseconds, and onFinish switches to the normal UI.
            val timeLeft = endTime - System.currentTimeMillis()
            countDownTimer = object : CountDownTimer(timeLeft, 1000) {
                override fun onTick(l: Long) {
                    setTextCountDownSale(l)
                }

                override fun onFinish() {
                    showSubscribePackInfo(false)
                }
            }.start()
        }
    }

    /**
     * notifyChange right after registering makes the listener fire once with the current
     * selection, so the screen matches skuType without waiting for a change.
     */
    open fun initEvent() {
        typeChangeListener?.apply {
            skuType.addOnPropertyChangedCallback(this)
        } ?: return
        skuType.notifyChange()
    }

    protected fun onClickBtnGoVip() {
        val billingManager = BillingManager.getInstance()
        val billingPreferences = BillingPreferences.getInstance(this)
        // Tagging the click and the pack type on the shared request comes before the flow starts,
        // so the callbacks below report those values with the result.
        billingManager.purchaseRequest?.setClickBuy(1)

        loadingController.show()

        val idSku: String = when (skuType.get()) {
            SkuType.WEEKLY -> {
                billingManager.purchaseRequest?.setPackType("weekly")
                "com.tp.produce.one_week"
            }

            SkuType.YEAR_TRIAL -> {
                billingManager.purchaseRequest?.setPackType("yeartrial")
                "com.tp.produce.one_year"
            }

            // Example: with the sale-off month already shown and no yearly offer, the label is
            // "monthOff" and the sale month id is bought; with the yearly offer the label is
            // "month1", but the id still follows the sale-off flag.
            SkuType.MONTHLY -> {
                val isShowedSaleOffMonth = billingPreferences.isShowedSaleOffMonth ?: false
                billingManager.purchaseRequest?.setPackType(
                    if (billingManager.canUseYearlyOffer()) "month1" else if (isShowedSaleOffMonth) "monthOff" else "month"
                )
                if (isShowedSaleOffMonth) "com.tp.produce.sale.one_month" else "com.tp.produce.one_month"
            }

            SkuType.YEAR_SALE -> {
                // isFromSaleOffV2 goes in as is6MonthCanceled, so a screen opened from sale-off v2
                // labels the pack "6month_free".
                trackingPackTypeYearSaleOff(billingManager, isFromSaleOffV2 == true, false)
                "com.tp.produce.sale.one_year"
            }

            SkuType.HALF_YEAR -> {
                billingManager.purchaseRequest?.setPackType("halfyear")
                "com.tp.produce.half_year"
            }

            else -> {
                billingManager.purchaseRequest?.setPackType(if (billingManager.canUseYearlyOffer()) "year1" else "year")
                "com.tp.produce.one_year"
            }
        }

        AppLogger.instance.info("Iap: ============Click Buy, productId: $idSku")
        skuType.get()?.let {
            billingManager.launchPurchaseFlow(this, idSku, it,
                object : BillingManager.BuyResultListener {
                    // The pack type is saved before the request is reported and cleared; because
                    // the request becomes null, the refresh callback in onDestroy does not fire a
                    // second time.
                    override fun onComplete() {
                        loadingController.hide()
                        billingPreferences.buySkuType = billingManager.purchaseRequest?.getPackType()
                        billingManager.purchaseRequest?.setBuyResult(1)

                        billingManager.purchaseRequest?.let {
                            billingManager.onRefreshCallback?.invoke(it)
                            billingManager.purchaseRequest = null
                        }
                        finish()
                    }

                    override fun onStart() {
                        showContainerIAP()
                    }

                    // Mirrors onComplete but records a buy result of 0, so the refresh callback
                    // sees a failed purchase.
                    override fun onError(errorCode: Int, message: String) {
                        loadingController.hide()
                        billingPreferences.buySkuType = billingManager.purchaseRequest?.getPackType()
                        billingManager.purchaseRequest?.setBuyResult(0)
                        billingManager.purchaseRequest?.let {
                            billingManager.onRefreshCallback?.invoke(it)
                            billingManager.purchaseRequest = null
                        }
                        finish()
                    }
                })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before anything else, because onResume, onStop, onDestroy and the buy click all
        // use it.
        loadingController = LoadingController(this)
        timeUseIAP = System.currentTimeMillis()

        val billingPreferences = BillingPreferences.getInstance(this)
        // A missing preference counts as no sale, which then drives both the request tag and the
        // first showSubscribePackInfo call.
        this.isSaleOff = billingPreferences.isSaleOff ?: false

        BillingManager.getInstance().purchaseRequest?.run {
            setSaleOffShown(if (this@BaseIAPActivity.isSaleOff) 1 else 0)
            setAbScreenIap(if (billingPreferences.onAbScreenIap == true) 1 else 0)
        }
        // The observer is tied to this activity's lifecycle, so it only delivers product maps
        // while the screen is active.
        initSubscriptionListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        val billingManager = BillingManager.getInstance()
        // Reports a request still pending when the screen closes without a subscription; after a
        // purchase callback the request is already null and nothing fires.
        if (!billingManager.isSubscribed()) {
            billingManager.purchaseRequest?.let { billingManager.onRefreshCallback?.invoke(it) }
        }

        // Example: a segment user arriving from "home" with the yearly offer gets no alert, while
        // one from "topBar" gets one; other users need fromUser or userCareSaleOff and must not
        // come from "home" or "home_freetrial".
        val isUserFromHome = fromUi == "home"
        val isSupportYearOffer = isUserFromHome && billingManager.canUseYearlyOffer()

        val isSegmentUser = BillingPreferences.getInstance(this).isSegmentUser
        if (isSegmentUser == true) {
            if (!(isUserFromHome && isSupportYearOffer)) {
                SaleOffHelper.scheduleSaleOffAlert(this)
            }
        } else if ((fromUser == true || BillingPreferences.getInstance(this).userCareSaleOff == true) &&
            !(isUserFromHome || fromUi == "home_freetrial")
        ) {
            SaleOffHelper.scheduleSaleOffAlert(this)
        }
        countDownViewVip.cancel()

        loadingController.enable(false)

        // Removing the same callback instance that initEvent registered stops skuType from holding
        // a reference to the destroyed screen.
        typeChangeListener?.let {
            skuType.removeOnPropertyChangedCallback(it)
        }

        // Clearing the listener and request here keeps a later screen from receiving this screen's
        // purchase results.
        billingManager.clearBuyResultListener()
        billingManager.purchaseRequest = null
    }

    override fun onPause() {
        super.onPause()
        pauseCountDown()
    }

    override fun onResume() {
        super.onResume()
        loadingController.enable(true)
        resumeCountDown()
        BillingManager.getInstance().onResumeCallback?.invoke()
    }

    override fun onStop() {
        super.onStop()
        loadingController.enable(false)
    }

    open fun showContainerIAP() {}

    /**
     * Called by the product observer with the stored sale-off flag and by the countdown's onFinish
     * with false, which moves the screen off the sale layout.
     */
    open fun showSubscribePackInfo(isSaleOffPack: Boolean) {
        when (isSaleOffPack) {
            true -> {
                showSaleOffUI()
            }

            else -> {
                showNormalUI()
            }
        }
    }

    open fun showNormalUI() {}

    open fun showUINoel() {}

    open fun showSaleOffUI() {}

    fun setTextHeader() {

    }

    open fun setTextCountDownSale(l: Long) {}

    /**
     * Example: is6MonthCanceled true gives "6month_free"; otherwise the label is "year1" only when
     * the yearly offer is usable and no year trial was shown, and "year" in every other case.
     */
    fun trackingPackTypeYearSaleOff(
        billingManager: BillingManager,
        is6MonthCanceled: Boolean = false,
        yearTrialShowed: Boolean = false
    ) {
        billingManager.purchaseRequest?.setPackType(
            if (is6MonthCanceled) {
                "6month_free"
            } else {
                if (billingManager.canUseYearlyOffer() && !yearTrialShowed) {
                    "year1"
                } else {
                    "year"
                }
            }
        )
    }

    private fun initSubscriptionListener() {
        // The map is keyed by product id; each emission overwrites the five detail fields, then
        // registers the listener and redraws the pack info.
        BillingManager.getInstance().productDetailsLiveData.observe(this) {
            weekSkuDetail = it["com.tp.produce.one_week"]
            monthSkuDetail = it["com.tp.produce.one_month"]
            yearSkuDetail = it["com.tp.produce.one_year"]
            monthSaleOffSkuDetail = it["com.tp.produce.sale.one_month"]
            yearSaleOffSkuDetail = it["com.tp.produce.sale.one_year"]

            initEvent()
            showSubscribePackInfo(isSaleOff)
        }
    }
}
