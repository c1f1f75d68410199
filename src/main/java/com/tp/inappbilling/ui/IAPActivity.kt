/*
 * Drives a subscription purchase screen that switches between several layouts (explain page, main
 * pack list, A/B test pager, content-VIP list, detailed year-trial page and sale-off notice)
 * depending on the launch origin, stored preferences and billing test flags, and fills them with
 * prices read from product details. The selected pack lives in the inherited skuType observable:
 * tap handlers and setFocusPackSelect write it, and typeChangeCallback repaints the highlight,
 * sizes and button label in whichever pack layout is active. Prices flow from setPackInfo, run on
 * the IO dispatcher by showSubscribePackInfo, into text views and into fields such as priceYear
 * and valuePriceYearSale. Later guards and saveValueSaleOff read those fields. onCreate builds the
 * binding and background, initEvent sets the first selection and the listeners, and showNormalUI
 * or showSaleOffUI re-route the layout but do nothing until every price they check is set.
 */
package com.tp.inappbilling.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import billing.BillingPreferences
import billing2.BillingManager
import com.android.billingclient.api.ProductDetails
import com.tp.inappbilling.R
import com.tp.inappbilling.databinding.ActivityIapBinding
import com.tp.inappbilling.databinding.ItemViewAbTestBinding
import app.iap.AppLogger
import app.iap.SaleOffHelper
import app.iap.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.ceil
import ui.anim.ActivityTransition

/**
 * Screen built on BaseIAPActivity with ActivityIapBinding. Its included layouts (layoutMainIAP,
 * layoutAbTest, layoutContentVip, layoutTryFreeIap, layoutNotifySaleOff, layoutDetailYearTrail)
 * are all inflated together, and the routing methods below switch between them by changing their
 * visibility.
 */
class IAPActivity : BaseIAPActivity<ActivityIapBinding>() {
    /**
     * Page titles for the A/B pager. Its size drives getItemCount, the adapter bounds check and
     * the auto-swipe wrap point, so listDesIapTest and listImageIapTest must hold at least as many
     * entries, in the same page order.
     */
    private val listTitleIapTest: List<Int> = listOf(
        R.string.tv_title_iap_test_one,
        R.string.tv_title_iap_test_two,
        R.string.tv_title_iap_test_three,
        R.string.tv_title_iap_test_four
    )
    /**
     * Page descriptions, read by the same position as listTitleIapTest.
     */
    private val listDesIapTest: List<Int> = listOf(
        R.string.tv_des_iap_test_one,
        R.string.tv_des_iap_test_two,
        R.string.tv_des_iap_test_three,
        R.string.tv_des_iap_test_four
    )
    /**
     * Page images, read by the same position as listTitleIapTest.
     */
    private val listImageIapTest: List<Int> = listOf(
        R.drawable.img_iap_test_one,
        R.drawable.img_iap_test_two,
        R.drawable.img_iap_test_three,
        R.drawable.img_iap_test_four
    )

    /**
     * Index of the page the A/B pager last reported through onPageSelected. autoSwipeViewPage
     * advances from it, and it starts at 0 to match the pager's first page.
     */
    private var currentPos = 0
    /**
     * Holds the registered page callback; it is assigned once in setupViewPage before
     * registration.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Repaints the pack selection on every change notification. The body reads skuType.get() and
     * ignores propertyId, so any notification triggers a full repaint for the currently selected
     * pack.
     */
    private val typeChangeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Preferences are read on every repaint, so a changed A/B flag affects the next
            // selection change.
            val pref = BillingPreferences.getInstance(this@IAPActivity)
            // Layout choice follows a fixed priority: content-VIP styling when the origin counts
            // as a premium feature, otherwise the A/B layout when onAbTestIap is true, otherwise
            // the main layout. Only the active layout is restyled, and the other two keep their
            // previous backgrounds.
            val isCVP = SaleOffHelper.isPremiumFeature(
                this@IAPActivity,
                getFromUi()
            )
            // Each case marks exactly one of the five packs as selected. In the main layout the
            // selected pack also grows from 112dp to 132dp and its price text from 14sp to 18sp.
            // For example, MONTHLY gives subMonth a height of 132dp and txtPriceMonth 18sp, while
            // the week, year and year-sale prices stay at 14sp.
            when (skuType.get()) {
                SkuType.WEEKLY -> {
                    AppLogger.info("Iap: =====> OnPropertyChangedCallback : WEEKLY")
                    if (isCVP) {
                        binding.layoutContentVip.subWeek.setBackgroundResource(R.drawable.bg_pack_selected)
                        binding.layoutContentVip.subMonth.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYear.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYearSale.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYearTrial.setBackgroundResource(R.drawable.bg_pack_unselected)

                    } else if (pref.onAbTestIap == true) {
                        // The A/B layout only swaps backgrounds, so heights and text sizes stay as
                        // inflated.
                        binding.layoutAbTest.subWeek.setBackgroundResource(R.drawable.bg_pack_selected)
                        binding.layoutAbTest.subMonth.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYear.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYearSale.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYearTrial.setBackgroundResource(R.drawable.bg_pack_unselected)
                    } else {
                        binding.layoutMainIAP.subWeek.setBackgroundResource(R.drawable.bg_pack_main_selected)
                        binding.layoutMainIAP.subMonth.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYear.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYearSale.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYearTrial.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        // Heights are in dp and become pixels through dpToPx at the system
                        // density.
                        setHeightView(binding.layoutMainIAP.subWeek, 132)
                        setHeightView(binding.layoutMainIAP.subMonth, 112)
                        setHeightView(binding.layoutMainIAP.subYear, 112)
                        setHeightView(binding.layoutMainIAP.subYearSale, 112)
                        setHeightView(binding.layoutMainIAP.subYearTrial, 112)
                        setTextSizeView(binding.layoutMainIAP.txtPriceWeek, 18f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceMonth, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceYear, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceYearSale, 14f)
                    }
                    // Called with isTestFreeTrial false, so every pack change resets btnGoVip to
                    // the plain label and re-applies week/trial pack visibility from the
                    // offer-test flag.
                    showOrHidePackYearTrial(
                        BillingManager.getInstance()._isTestForOfferV4_0(), false
                    )
                    binding.btnGoVip.setText(getString(R.string.tv_go_vip))
                    // Only the weekly case hides the free-day badge directly. Other cases leave it
                    // as it was unless showOrHidePackYearTrial hides it.
                    binding.layoutMainIAP.tvFreeDayPack.visibility = View.GONE
                    // The reminder row and the trial price text are shown only for YEAR_TRIAL, and
                    // every other case hides them.
                    binding.layoutRemind.visibility = View.GONE
                    binding.layoutMainIAP.tvPriceYearTrial.visibility = View.GONE
                }

                SkuType.MONTHLY -> {
                    AppLogger.info("Iap: =====> OnPropertyChangedCallback : MONTHLY")
                    if (isCVP) {
                        binding.layoutContentVip.subWeek.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subMonth.setBackgroundResource(R.drawable.bg_pack_selected)
                        binding.layoutContentVip.subYear.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYearSale.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYearTrial.setBackgroundResource(R.drawable.bg_pack_unselected)
                    } else if (pref.onAbTestIap == true) {
                        binding.layoutAbTest.subWeek.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subMonth.setBackgroundResource(R.drawable.bg_pack_selected)
                        binding.layoutAbTest.subYear.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYearSale.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYearTrial.setBackgroundResource(R.drawable.bg_pack_unselected)
                    } else {
                        binding.layoutMainIAP.subWeek.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subMonth.setBackgroundResource(R.drawable.bg_pack_main_selected)
                        binding.layoutMainIAP.subYear.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYearSale.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYearTrial.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        setHeightView(binding.layoutMainIAP.subWeek, 112)
                        setHeightView(binding.layoutMainIAP.subMonth, 132)
                        setHeightView(binding.layoutMainIAP.subYear, 112)
                        setHeightView(binding.layoutMainIAP.subYearSale, 112)
                        setHeightView(binding.layoutMainIAP.subYearTrial, 112)
                        setTextSizeView(binding.layoutMainIAP.txtPriceWeek, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceMonth, 18f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceYear, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceYearSale, 14f)
                    }
                    binding.btnGoVip.setText(getString(R.string.tv_go_vip))
                    showOrHidePackYearTrial(
                        BillingManager.getInstance()._isTestForOfferV4_0(), false
                    )
                    binding.layoutRemind.visibility = View.GONE
                    binding.layoutMainIAP.tvPriceYearTrial.visibility = View.GONE
                }

                // Same pattern as WEEKLY and MONTHLY, with the regular yearly pack highlighted.
                SkuType.YEARLY -> {
                    AppLogger.info("Iap: =====> OnPropertyChangedCallback : YEARLY")
                    if (isCVP) {
                        binding.layoutContentVip.subWeek.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subMonth.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYear.setBackgroundResource(R.drawable.bg_pack_selected)
                        binding.layoutContentVip.subYearSale.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYearTrial.setBackgroundResource(R.drawable.bg_pack_unselected)
                    } else if (pref.onAbTestIap == true) {
                        binding.layoutAbTest.subWeek.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subMonth.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYear.setBackgroundResource(R.drawable.bg_pack_selected)
                        binding.layoutAbTest.subYearSale.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYearTrial.setBackgroundResource(R.drawable.bg_pack_unselected)
                    } else {
                        binding.layoutMainIAP.subWeek.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subMonth.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYear.setBackgroundResource(R.drawable.bg_pack_main_selected)
                        binding.layoutMainIAP.subYearSale.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYearTrial.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        setHeightView(binding.layoutMainIAP.subWeek, 112)
                        setHeightView(binding.layoutMainIAP.subMonth, 112)
                        setHeightView(binding.layoutMainIAP.subYear, 132)
                        setHeightView(binding.layoutMainIAP.subYearSale, 112)
                        setHeightView(binding.layoutMainIAP.subYearTrial, 112)
                        setTextSizeView(binding.layoutMainIAP.txtPriceWeek, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceMonth, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceYear, 18f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceYearSale, 14f)
                    }
                    binding.btnGoVip.setText(getString(R.string.tv_go_vip))
                    showOrHidePackYearTrial(
                        BillingManager.getInstance()._isTestForOfferV4_0(), false
                    )
                    binding.layoutRemind.visibility = View.GONE
                    binding.layoutMainIAP.tvPriceYearTrial.visibility = View.GONE
                }

                // No button text is set in this case, so the plain go-VIP label left by
                // showOrHidePackYearTrial remains.
                SkuType.YEAR_SALE -> {
                    AppLogger.info("Iap: =====> OnPropertyChangedCallback : YEAR_SALE")
                    if (isCVP) {
                        binding.layoutContentVip.subWeek.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subMonth.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYear.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYearSale.setBackgroundResource(R.drawable.bg_pack_selected)
                        binding.layoutContentVip.subYearTrial.setBackgroundResource(R.drawable.bg_pack_unselected)
                    } else if (pref.onAbTestIap == true) {
                        binding.layoutAbTest.subWeek.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subMonth.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYear.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYearSale.setBackgroundResource(R.drawable.bg_pack_selected)
                        binding.layoutAbTest.subYearTrial.setBackgroundResource(R.drawable.bg_pack_unselected)
                    } else {
                        binding.layoutMainIAP.subWeek.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subMonth.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYear.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYearSale.setBackgroundResource(R.drawable.bg_pack_main_selected)
                        binding.layoutMainIAP.subYearTrial.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        setHeightView(binding.layoutMainIAP.subWeek, 112)
                        setHeightView(binding.layoutMainIAP.subMonth, 112)
                        setHeightView(binding.layoutMainIAP.subYear, 112)
                        setHeightView(binding.layoutMainIAP.subYearSale, 132)
                        setHeightView(binding.layoutMainIAP.subYearTrial, 112)
                        setTextSizeView(binding.layoutMainIAP.txtPriceWeek, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceMonth, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceYear, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceYearSale, 18f)
                    }
                    showOrHidePackYearTrial(
                        BillingManager.getInstance()._isTestForOfferV4_0(), false
                    )
                    binding.layoutRemind.visibility = View.GONE
                    binding.layoutMainIAP.tvPriceYearTrial.visibility = View.GONE
                }

                // The main layout's trial pack has no price text in the size list. All four sized
                // prices therefore fall to 14sp, and only the 132dp height marks the trial pack.
                SkuType.YEAR_TRIAL -> {
                    AppLogger.info("Iap: =====> OnPropertyChangedCallback : YEAR_TRIAL")
                    if (isCVP) {
                        binding.layoutContentVip.subWeek.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subMonth.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYear.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYearSale.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutContentVip.subYearTrial.setBackgroundResource(R.drawable.bg_pack_selected)
                    } else if (pref.onAbTestIap == true) {
                        binding.layoutAbTest.subWeek.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subMonth.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYear.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYearSale.setBackgroundResource(R.drawable.bg_pack_unselected)
                        binding.layoutAbTest.subYearTrial.setBackgroundResource(R.drawable.bg_pack_selected)
                    } else {
                        binding.layoutMainIAP.subWeek.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subMonth.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYear.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYearSale.setBackgroundResource(R.drawable.bg_pack_main_unselected)
                        binding.layoutMainIAP.subYearTrial.setBackgroundResource(R.drawable.bg_pack_main_selected)
                        setHeightView(binding.layoutMainIAP.subWeek, 112)
                        setHeightView(binding.layoutMainIAP.subMonth, 112)
                        setHeightView(binding.layoutMainIAP.subYear, 112)
                        setHeightView(binding.layoutMainIAP.subYearSale, 112)
                        setHeightView(binding.layoutMainIAP.subYearTrial, 132)
                        setTextSizeView(binding.layoutMainIAP.txtPriceWeek, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceMonth, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceYear, 14f)
                        setTextSizeView(binding.layoutMainIAP.txtPriceYearSale, 14f)
                    }
                    // Must run before the lines below. It sets the plain label and may hide
                    // gvYearTrial when the offer test is off, and the following lines then force
                    // the free-trial label and make the trial views visible.
                    showOrHidePackYearTrial(
                        BillingManager.getInstance()._isTestForOfferV4_0(), false
                    )
                    binding.btnGoVip.setText(getString(R.string.tv_go_vip_free_trial))
                    binding.layoutMainIAP.gvYearTrial.visibility = View.VISIBLE
                    binding.layoutRemind.visibility = View.VISIBLE
                    binding.layoutMainIAP.tvPriceYearTrial.visibility = View.VISIBLE
                }

                // Other pack types and no selection leave the UI unchanged
                else -> {}
            }
        }
    }

    /**
     * Moves the A/B pager forward one page with animation and wraps to the first page after the
     * last. With four titles, positions 0, 1 and 2 move to 1, 2 and 3, and position 3 returns to
     * 0. A negative currentPos makes the call do nothing.
     */
    private fun autoSwipeViewPage() {
        if (currentPos < 0) {
            return
        }

        if (currentPos < listTitleIapTest.size - 1) {
            binding.layoutAbTest.viewpager.setCurrentItem(currentPos + 1, true)
        } else {
            binding.layoutAbTest.viewpager.setCurrentItem(0, true)
        }

    }


    /**
     * Counts opens of this screen in preferences, capped at 5, and skips opens from the home and
     * home_freetrial origins. A missing stored value counts as 0, so the first counted open stores
     * 1, and an open at 5 leaves the value at 5.
     */
    private fun countOpenIap() {
        val pref = BillingPreferences.getInstance(this)
        // The prefix ++ stores the incremented value, not the old one.
        var currentValue = pref.countOpenIapScreen ?: 0
        if (currentValue < 5 && getFromUi() != "home" && getFromUi() != "home_freetrial") {
            pref.setCountOpenIapScreen(++currentValue)
        }
    }

    /**
     * Starts auto-swiping only when the A/B flag is true at creation. The flag is read once, so
     * turning it on later does not start the loop.
     */
    private fun handleAutoSwipe() {
        val pref = BillingPreferences.getInstance(this)
        if (pref.onAbTestIap != true) {
            return
        }

        // Swipes every 3000 ms. The endless loop ends only when lifecycleScope is cancelled as the
        // activity is destroyed, so no separate stop is needed.
        lifecycleScope.launch {
            while (true) {
                delay(3000)
                autoSwipeViewPage()
            }
        }
    }

    /**
     * When explain is wanted, only showExplainUI runs, and it hides the other containers itself.
     * Otherwise isVip chooses between the pack list and the detailed year-trial page, and the
     * explain container is hidden afterwards in both cases.
     */
    private fun handleUIExplainOrChoosePack(showExplain: Boolean, isVip: Boolean, pref: BillingPreferences) {
        if (showExplain) {
            showExplainUI(pref)
        } else {
            if (isVip) {
                showChoosePackUI(pref)
            } else {
                showDetailYearTrailUI()
            }
            hideExplainUI()
        }
    }

    companion object {

        /**
         * Builds the launch intent, with each flag stored under its own string key. The origin
         * checks throughout this class compare getFromUi() against strings such as home,
         * home_freetrial, try_free, setting and premium, and fromUi carries such an origin under
         * from_ui.
         */
        @JvmStatic
        fun getStartIntent(
            context: Context,
            isFromUser: Boolean,
            isFromNotificationSaleOffInApp: Boolean,
            isFromSaleOffV2: Boolean,
            isFromDialogInviteByVip: Boolean,
            isFromShowVipPack: Boolean,
            isFromShowVipPackDetailTrial: Boolean,
            fromUi: String,
            fromRingId: String?
        ): Intent {
            val intent = Intent(context, IAPActivity::class.java)
            intent.putExtra("from_user", isFromUser)
            intent.putExtra("from_notify_sale_off_in_app", isFromNotificationSaleOffInApp)
            intent.putExtra("from_sale_off_v2", isFromSaleOffV2)
            intent.putExtra("from_dialog_invite_by_vip", isFromDialogInviteByVip)
            intent.putExtra("from_show_vip_pack", isFromShowVipPack)
            intent.putExtra("from_show_vip_pack_detail_trial", isFromShowVipPackDetailTrial)
            intent.putExtra("from_ui", fromUi)
            // fromRingId is nullable and is stored as given.
            intent.putExtra("from_ring_id", fromRingId)
            return intent
        }
    }


    /**
     * Supplies the repaint callback to the base class through the overridden property. The same
     * object is returned on every read.
     */
    override val typeChangeListener: Observable.OnPropertyChangedCallback
        get() = typeChangeCallback

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_iap)
        setTimeUseIAP(System.currentTimeMillis())
        // DataBindingUtil.setContentView has already installed this root, so this sets the same
        // view hierarchy again.
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        setupViewPage()
        setBackgroundDialog()
        // Joins the two auto-renew strings with a newline so they display on two lines.
        binding.tvAutoRenew.setText(getString(R.string.tv_auto_renew_first) + "\n" + getString(R.string.tv_auto_renew_second))
        val pref = BillingPreferences.getInstance(this)
        val currentValue = pref.typeShowUI
        // UI type 2 is the Black Friday layout
        binding.setNotBlackFriday(currentValue != 2)
        // Runs last, so a crash in the setup above leaves the open uncounted.
        countOpenIap()
    }

    private fun hideExplainUI() {
        binding.layoutTryFreeIap.containerTryFreeIap.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Applies the screen's enter/exit animation pair on every resume, including a return from
        // another activity.
        overridePendingTransition(R.anim.iap_enter, R.anim.iap_exit)
    }

    /**
     * Order matters here. setFocusPackSelect picks the first selected pack; if priceYear is still
     * null it only sets caps. showChoosePackUI then shows a default pack layout, and the branch
     * below may replace it with the content-VIP or sale-off layout. Listeners are attached last.
     */
    override fun initEvent() {
        super.initEvent()
        val mgr = BillingManager.getInstance()
        setFocusPackSelect(isSaleOff())
        showChoosePackUI(BillingPreferences.getInstance(this))
        // Home origins suppress sale-off routing unless the notification or v2 flags are set.
        val isFromHome = getFromUi() == "home_freetrial" || getFromUi() == "home"
        if (SaleOffHelper.isPremiumFeature(this, getFromUi())) {
            processShowUiContentVipBySegment()
        } else if (isFromNotifyInApp == true || (isSaleOff() && !isFromHome) || isFromSaleOffV2 == true) {
            processShowUISaleOff(isFromSaleOffV2 == true)
        }
        setOnClickListener(mgr)
        setUpNotifyRemind()
    }

    /**
     * Picks the background by first match. A premium-feature origin gets the content-VIP image.
     * During a sale-off, home with the A/B flag gets the A/B image and everything else the
     * default. With the A/B flag alone, home_freetrial and try_free get the default and other
     * origins the A/B image. Anything else gets the default. For example, origin setting with the
     * A/B flag and no sale shows the A/B image.
     */
    private fun setBackgroundDialog() {
        val pref = BillingPreferences.getInstance(this)
        val background = when {
            SaleOffHelper.isPremiumFeature(
                this,
                getFromUi()
            ) -> {
                R.drawable.bg_iap_content_vip
            }

            isSaleOff() -> {
                if (getFromUi() == "home" && pref.onAbTestIap == true) {
                    R.drawable.bg_iap_ab_test
                } else {
                    R.drawable.bg_iap_default
                }
            }

            pref.onAbTestIap == true -> {
                if (getFromUi() == "home_freetrial" || getFromUi() == "try_free") {
                    R.drawable.bg_iap_default
                } else {
                    R.drawable.bg_iap_ab_test
                }
            }

            else -> {
                R.drawable.bg_iap_default
            }
        }
        binding.ivBackground.setImageResource(background)
    }

    override fun showSubscribePackInfo(isBillingSub: Boolean) {
        // Fills prices on the IO dispatcher, and only after setPackInfo finishes does it call the
        // base implementation. The base call therefore runs with priceYear and the related fields
        // already set.
        MainScope().launch {
            async(Dispatchers.IO) { setPackInfo(isBillingSub) }.await()
            super.showSubscribePackInfo(isBillingSub)
        }
    }

    /**
     * Does nothing until all three product details and their formatted prices are set, which
     * setPackInfo supplies. It then refreshes the background and routes the layout.
     */
    override fun showNormalUI() {
        if (yearSkuDetail == null || monthSkuDetail == null || weekSkuDetail == null || priceWeek == null || priceMonth == null || priceYear == null) {
            return
        }
        setBackgroundDialog()
        showViewContainerIAPOrUIChoosePackVip(isShowVipPack == true, isSaleOff())
    }

    /**
     * Same as showNormalUI but also requires priceYearSale. setPackInfo sets that only when a year
     * sale-off product exists and showLayoutVip is true.
     */
    override fun showSaleOffUI() {
        if (yearSkuDetail == null || monthSkuDetail == null || weekSkuDetail == null || priceWeek == null || priceMonth == null || priceYear == null || priceYearSale == null) {
            return
        }
        setBackgroundDialog()
        showViewContainerIAPOrUIChoosePackVip(isShowVipPack == true, isSaleOff())
    }

    /**
     * Central layout router. isShowSaleOff is true for v2 or notification origins, or for a
     * running sale-off not reached from home or from a free-trial entry. A free-trial entry is
     * detailbanner_freetrial, backdetail_freetrial or setting with free trial enabled.
     */
    private fun showViewContainerIAPOrUIChoosePackVip(isVipPack: Boolean = true, isShowPackSale: Boolean = false) {
        val pref = BillingPreferences.getInstance(this)
        val mgr = BillingManager.getInstance()
        val isEnableFreeTrial = mgr.isEnableFreeTrial()
        val isFromHome = getFromUi() == "home_freetrial" || getFromUi() == "home"
        val isFromFreeTrialEntry = isEnableFreeTrial && (getFromUi() == "detailbanner_freetrial" ||
                getFromUi() == "backdetail_freetrial" ||
                getFromUi() == "setting")
        val isShowSaleOff = isFromSaleOffV2 == true || isFromNotifyInApp == true ||
                (isSaleOff() && !isFromHome && !isFromFreeTrialEntry)
        // showExplain is always true for a free-trial entry, even if explain was shown before.
        // Otherwise it is true only when explain was never shown, the origin is not home or
        // home_freetrial, free trial is enabled and no sale-off is shown. For example, try_free
        // with free trial on and explain already seen gives false.
        val showExplain = !((pref.getShowUiIapExplain() == true ||
                getFromUi() == "home" ||
                getFromUi() == "home_freetrial" ||
                !isEnableFreeTrial ||
                isShowSaleOff) && !isFromFreeTrialEntry)

        binding.layoutMainIAP.textTitle.text = getString(R.string.tv_title_iap)
        binding.layoutMainIAP.textProPlan.text = getString(R.string.tv_pro_plan)
        // Applied after the titles are set, because textGradient measures the current text to size
        // the gradient.
        textGradient(binding.layoutMainIAP.textProPlan, false)
        textGradient(binding.layoutNotifySaleOff.tvPriceNew, false)
        // Uses the micro prices from setPackInfo and does nothing while either one is not
        // positive.
        saveValueSaleOff()
        // Re-selects the starting pack now that priceYear may be set, since the call in initEvent
        // may have returned early.
        setFocusPackSelect(isSaleOff())

        // In all three pack layouts, the sale pack replaces the regular yearly pack, and the offer
        // test swaps the weekly pack for the year-trial pack. The two switches are independent, so
        // both can apply at once.
        binding.layoutMainIAP.subYear.visibility = if (isShowPackSale) View.GONE else View.VISIBLE
        binding.layoutMainIAP.subYearSale.visibility = if (isShowPackSale) View.VISIBLE else View.GONE
        binding.layoutMainIAP.textSaveYearSale.visibility = if (isShowPackSale) View.VISIBLE else View.GONE
        binding.layoutMainIAP.subWeek.visibility = if (mgr._isTestForOfferV4_0()) View.GONE else View.VISIBLE
        binding.layoutMainIAP.subYearTrial.visibility = if (mgr._isTestForOfferV4_0()) View.VISIBLE else View.GONE

        binding.layoutAbTest.subYear.visibility = if (isShowPackSale) View.GONE else View.VISIBLE
        binding.layoutAbTest.subYearSale.visibility = if (isShowPackSale) View.VISIBLE else View.GONE
        binding.layoutAbTest.subWeek.visibility = if (mgr._isTestForOfferV4_0()) View.GONE else View.VISIBLE
        binding.layoutAbTest.subYearTrial.visibility = if (mgr._isTestForOfferV4_0()) View.VISIBLE else View.GONE

        binding.layoutContentVip.subYear.visibility = if (isShowPackSale) View.GONE else View.VISIBLE
        binding.layoutContentVip.subYearSale.visibility = if (isShowPackSale) View.VISIBLE else View.GONE
        binding.layoutContentVip.subWeek.visibility = if (mgr._isTestForOfferV4_0()) View.GONE else View.VISIBLE
        binding.layoutContentVip.subYearTrial.visibility = if (mgr._isTestForOfferV4_0()) View.VISIBLE else View.GONE

        if (isShowPackSale) {
            ViewUtils.hide(binding.layoutMainIAP.tvFreeDayPack)
        }
        // The free-trial label is used only when free trial is enabled and the origin is try_free,
        // home or home_freetrial. Origin setting, for example, always gets the plain label here.
        binding.btnGoVip.setText(
            getString(
                if ((getFromUi() != "try_free" && !isFromHome) || !isEnableFreeTrial) R.string.tv_go_vip
                else R.string.tv_go_vip_free_trial
            )
        )
        // Same priority as initEvent: content-VIP first, then sale-off, then explain or pack
        // choice.
        if (SaleOffHelper.isPremiumFeature(this, getFromUi())) {
            processShowUiContentVipBySegment()
        } else if (isShowSaleOff) {
            processShowUISaleOff(isFromSaleOffV2 == true)
        } else {
            handleUIExplainOrChoosePack(showExplain, isVipPack, pref)
        }
    }

    override fun setTextCountDownSale(currentTime: Long) {
    }

    override fun showUINoel() {
    }

    /**
     * Shows only the explain container and hides all the others. With onAbScreenIap it switches to
     * the A/B header, gives each benefit row the try-free background with 12dp icon padding, a 4dp
     * icon start margin and a 12dp text start margin, and shows a user count from BillingManager.
     */
    private fun showExplainUI(pref: BillingPreferences) {
        binding.layoutTryFreeIap.containerTryFreeIap.visibility = View.VISIBLE
        binding.layoutMainIAP.containerMainIap.visibility = View.GONE
        binding.layoutAbTest.containerAbTest.visibility = View.GONE
        binding.layoutContentVip.containerContentVip.visibility = View.GONE
        binding.layoutDetailYearTrail.visibility = View.GONE
        binding.layoutNotifySaleOff.containerRoot.visibility = View.GONE

        if (pref.onAbScreenIap == true) {
            binding.layoutTryFreeIap.layoutTopAbTest.visibility = View.VISIBLE
            binding.layoutTryFreeIap.layoutTop.visibility = View.GONE
            binding.layoutTryFreeIap.itemVipMember.setBackgroundResource(R.drawable.bg_item_try_free)
            binding.layoutTryFreeIap.itemZeroCost.setBackgroundResource(R.drawable.bg_item_try_free)
            binding.layoutTryFreeIap.itemRiskFree.setBackgroundResource(R.drawable.bg_item_try_free)

            binding.layoutTryFreeIap.ivVipMember.setPadding(
                dpToPx(12),
                dpToPx(12),
                dpToPx(12),
                dpToPx(12)
            )
            setMarginStartView(binding.layoutTryFreeIap.ivVipMember, 4)
            setMarginStartView(binding.layoutTryFreeIap.layoutTextVip, 12)

            binding.layoutTryFreeIap.ivZeroCost.setPadding(
                dpToPx(12),
                dpToPx(12),
                dpToPx(12),
                dpToPx(12)
            )
            setMarginStartView(binding.layoutTryFreeIap.ivZeroCost, 4)

            setMarginStartView(binding.layoutTryFreeIap.layoutTextZero, 12)

            binding.layoutTryFreeIap.ivRickFree.setPadding(
                dpToPx(12),
                dpToPx(12),
                dpToPx(12),
                dpToPx(12)
            )
            setMarginStartView(binding.layoutTryFreeIap.ivRickFree, 4)
            setMarginStartView(binding.layoutTryFreeIap.layoutTextRick, 12)

            binding.layoutTryFreeIap.tvNumberUser.text =
                BillingManager.getInstance().getNumberUser().toString()
        } else {
            // Without the A/B screen flag, only the header is switched. The rows keep their
            // inflated padding and margins.
            binding.layoutTryFreeIap.layoutTopAbTest.visibility = View.GONE
            binding.layoutTryFreeIap.layoutTop.visibility = View.VISIBLE
        }

        // Marks explain as shown, so later opens skip it unless the origin is a free-trial entry.
        pref.setShowUiIapExplain(true)
    }

    /**
     * Shows exactly one of the three pack layouts. Content-VIP is used only for segment users
     * opened from premium, the A/B layout when its flag is true, and the main layout otherwise.
     * The detail trial page is always hidden, and the explain and sale-off containers are not
     * touched.
     */
    private fun showChoosePackUI(pref: BillingPreferences) {
        if (pref.getIsSegmentUser() == true && getFromUi() == "premium") {
            binding.layoutContentVip.containerContentVip.visibility = View.VISIBLE
            binding.layoutAbTest.containerAbTest.visibility = View.GONE
            binding.layoutMainIAP.containerMainIap.visibility = View.GONE
        } else if (pref.onAbTestIap == true) {
            binding.layoutAbTest.containerAbTest.visibility = View.VISIBLE
            binding.layoutMainIAP.containerMainIap.visibility = View.GONE
            binding.layoutContentVip.containerContentVip.visibility = View.GONE
        } else {
            binding.layoutAbTest.containerAbTest.visibility = View.GONE
            binding.layoutMainIAP.containerMainIap.visibility = View.VISIBLE
            binding.layoutContentVip.containerContentVip.visibility = View.GONE
        }
        binding.layoutDetailYearTrail.visibility = View.GONE
    }

    /**
     * Shows the detailed year-trial page in place of all three pack layouts.
     */
    private fun showDetailYearTrailUI() {
        binding.layoutDetailYearTrail.visibility = View.VISIBLE
        binding.layoutAbTest.containerAbTest.visibility = View.GONE
        binding.layoutMainIAP.containerMainIap.visibility = View.GONE
        binding.layoutContentVip.containerContentVip.visibility = View.GONE
    }

    /**
     * Changes only views whose layout params carry margins and leaves others unchanged.
     * Re-assigning layoutParams requests a new layout, so the margin takes effect.
     */
    private fun setMarginStartView(view: View, marginDp: Int = 0) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = dpToPx(marginDp)
        }
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            view.layoutParams = layoutParams
        }
    }

    /**
     * Same as setMarginStartView but for the bottom margin.
     */
    private fun setMarginBottomView(view: View, marginDp: Int = 0) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.bottomMargin = dpToPx(marginDp)
        }
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            view.layoutParams = layoutParams
        }
    }

    /**
     * Writes the discount into the year-sale caption by replacing every literal 60 in the string
     * resource with rate. For example, rate 45 turns each 60 in the template into 45.
     */
    private fun setTextSaleOff(textView: TextView, rate: Int) {
        val template = getString(R.string.save_subscribe_one_year)
        textView.text = template.replace("60", rate.toString())
    }

    /**
     * Expects the view to already have layout params. It sets an exact pixel height from dp and
     * re-assigns the params to request a layout.
     */
    private fun setHeightView(view: View, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height = dpToPx(height)
        view.layoutParams = layoutParams
    }

    /**
     * Uses sp, so the size follows the user's font scale.
     */
    private fun setTextSizeView(view: TextView, size: Float) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * Reads each product's pricing, writes formatted prices into all three pack layouts, and
     * stores strings and micro amounts in inherited fields for the guards and the savings text.
     * Each product block catches its own exceptions: a failure keeps what that block already wrote
     * and skips only the rest of it. Discounts and sale-off pricing are computed only inside the
     * yearly block, so they need yearSkuDetail set. The method always returns true.
     */
    internal fun setPackInfo(showLayoutVip: Boolean): Boolean {
        val mgr = BillingManager.getInstance()

        weekSkuDetail?.run {
            try {
                // Uses the first paid phase, so a free phase in front of it is not shown as the
                // weekly price.
                val firstPaidPricingPhase = SaleOffHelper.getFirstPaidPricingPhase(this)
                if (firstPaidPricingPhase != null) {
                    binding.layoutMainIAP.txtPriceWeek.text =
                        firstPaidPricingPhase.formattedPrice
                    binding.layoutAbTest.txtPriceWeek.text =
                        firstPaidPricingPhase.formattedPrice
                    binding.layoutContentVip.txtPriceWeek.text =
                        firstPaidPricingPhase.formattedPrice
                    priceWeek = firstPaidPricingPhase.formattedPrice
                    priceAmountOnlyDay(this, binding.layoutMainIAP.txtSubPriceWeek)
                }
            } catch (e: Exception) {
            }
        }

        monthSkuDetail?.run {
            try {
                val firstPaidPricingPhase = SaleOffHelper.getFirstPaidPricingPhase(this)
                if (firstPaidPricingPhase != null) {
                    priceMonth = firstPaidPricingPhase.formattedPrice
                    binding.layoutMainIAP.txtPriceMonth.text =
                        firstPaidPricingPhase.formattedPrice
                    binding.layoutAbTest.txtPriceMonth.text =
                        firstPaidPricingPhase.formattedPrice
                    binding.layoutContentVip.txtPriceMonth.text =
                        firstPaidPricingPhase.formattedPrice
                    priceAmountOnlyDay(this, binding.layoutMainIAP.txtSubPriceMonth)
                }
            } catch (e: Exception) {
            }
        }

        yearSkuDetail?.run {
            try {
                // Under the offer test the yearly price comes from the no-trial price pack;
                // otherwise it comes from the yearly product's first paid phase.
                val pricePack = if (mgr._isTestForOfferV4_0()) {
                    SaleOffHelper.getNoTrialPricePack(this)
                } else {
                    SaleOffHelper.getFirstPaidPricingPhase(this)
                }
                if (pricePack != null) {
                    priceYear = pricePack.formattedPrice
                    // valuePriceYear is kept in micros and is the base of the saving computed in
                    // saveValueSaleOff.
                    valuePriceYear = pricePack.priceAmountMicros
                    priceCurrencyCode = pricePack.priceCurrencyCode

                    // The regular yearly price becomes the struck-through old price in the
                    // sale-off notice.
                    setTextPriceOld(binding.layoutNotifySaleOff.tvPriceOld, priceYear)

                    binding.layoutMainIAP.txtPriceYear.text = priceYear
                    binding.layoutAbTest.txtPriceYear.text = priceYear
                    binding.layoutContentVip.txtPriceYear.text = priceYear

                    // The trial day count is fixed at 3 here and below, not read from the pricing
                    // phase.
                    binding.layoutMainIAP.tvSubDayYearTrial.text =
                        getString(R.string.tv_day_trail).format(3)
                    priceAmountOnlyDayPackYear(pricePack, binding.layoutMainIAP.txtSubPriceYear)
                }

                // The trial texts come from the free-trial phase. A yearly product without one
                // leaves these views unchanged.
                val freeTrialPricingPhase = SaleOffHelper.getFreeTrialPricingPhase(this)
                if (freeTrialPricingPhase != null) {
                    setTextPricePackFreeTrail(
                        binding.layoutMainIAP.tvPriceYearTrial,
                        freeTrialPricingPhase.formattedPrice
                    )
                    setTextPricePackFreeTrail(
                        binding.layoutAbTest.tvPriceYearTrial,
                        freeTrialPricingPhase.formattedPrice
                    )
                    setTextPricePackFreeTrail(
                        binding.layoutContentVip.tvPriceYearTrial,
                        freeTrialPricingPhase.formattedPrice
                    )

                    // Passing a day count switches to the after-free-days template instead of the
                    // per-year one.
                    setTextPricePackFreeTrail(
                        binding.tvDesYearTrial,
                        freeTrialPricingPhase.formattedPrice,
                        3
                    )
                    setTextPricePackFreeTrail(
                        binding.layoutTryFreeIap.tvDesYearTrialExplain,
                        freeTrialPricingPhase.formattedPrice,
                        3
                    )
                    binding.tvDayTwo.text = getString(R.string.tv_day_after).format(2)
                    binding.tvDayThree.text = getString(R.string.tv_day_after).format(3)
                    binding.layoutTryFreeIap.tvTitleDetail.text =
                        getString(R.string.tv_try_premium).format(3)
                }
            } catch (e: Exception) {
            }

            // Both discounts come from the billing manager's current product details value. If
            // that value is null, both rates become null and the sale texts below are skipped.
            val monthlyDiscountPercent: Int? =
                BillingManager.getInstance().getProductDetails().value?.let {
                    SaleOffHelper.calculateDiscountPercent(it, false)
                }
            rateSaleOffMonth = monthlyDiscountPercent

            val yearDiscountPercent: Int? =
                BillingManager.getInstance().getProductDetails().value?.let {
                    SaleOffHelper.calculateDiscountPercent(it, true)
                }
            rateSaleOffYear = yearDiscountPercent
            // The sale-off product is written only when showLayoutVip is true. Otherwise
            // priceYearSale keeps its previous value, so showSaleOffUI may still return early.
            yearSaleOffSkuDetail?.run {
                try {
                    val firstPaid = SaleOffHelper.getFirstPaidPricingPhase(this)
                    if (firstPaid != null) {
                        if (showLayoutVip) {
                            binding.layoutMainIAP.txtPriceYearSale.text = firstPaid.formattedPrice
                            binding.layoutAbTest.txtPriceYearSale.text = firstPaid.formattedPrice
                            binding.layoutContentVip.txtPriceYearSale.text = firstPaid.formattedPrice

                            priceYearSale = firstPaid.formattedPrice
                            valuePriceYearSale = firstPaid.priceAmountMicros

                            // The sale captions and notice prices are written only when a year
                            // discount is known.
                            rateSaleOffYear?.run {
                                val saleOffValue = this

                                setTextSaleOff(binding.layoutMainIAP.textSaveYearSale, saleOffValue)
                                setTextSaleOff(binding.layoutAbTest.textSaveYearSale, saleOffValue)
                                setTextSaleOff(binding.layoutContentVip.textSaveYearSale, saleOffValue)

                                setTextPercentSaleOff(binding.layoutNotifySaleOff.tvSaleOne, saleOffValue)
                                setTextPercentSaleOff(binding.layoutNotifySaleOff.tvSaleTwo, saleOffValue)
                                setTextPriceSale(
                                    binding.layoutNotifySaleOff.tvPriceNew,
                                    R.string.tv_price_year_after_sale_off,
                                    firstPaid.formattedPrice
                                )
                            }
                            // Inside this run block this is the sale-off product, so its id
                            // selects the divisor in priceAmountOnlyDay.
                            priceAmountOnlyDay(this, binding.layoutMainIAP.txtSubPriceYearSale)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        return true
    }

    /**
     * Shows how much the sale saves per year. The micro difference is divided by 1,000,000 as
     * whole numbers before conversion to Double, so fractional units are dropped. For example,
     * 59,990,000 − 29,990,000 gives 30.0, while 59,990,000 − 35,000,000 = 24,990,000 gives 24.0.
     */
    private fun saveValueSaleOff() {
        if (valuePriceYear <= 0) {
            return
        }

        if (valuePriceYearSale <= 0) {
            return
        }
        val temp = ((valuePriceYear - valuePriceYearSale) / 1000000).toDouble()
        val ceilPrice = ceilPrice(temp)
        // Uses locale-formatted text, or the raw Double if formatting fails.
        val formattedSaving = numberFormat(ceilPrice) ?: ceilPrice
        val str = String.format(getString(R.string.tv_price_year_after_sale_off), formattedSaving)
        // Prefixed with the currency code stored from the yearly price.
        val strSave = "${getString(R.string.tv_save_value)} $priceCurrencyCode $str"

        binding.layoutNotifySaleOff.tvValueSale.text = strSave
    }

    private fun showOrHideFreeTrail(
        yearSkuDetail: ProductDetails,
        isTestFreeTrial: Boolean = false
    ) {
        val planID = yearSkuDetail.productId
        if (planID == "com.tp.produce.one_year") {
            showOrHidePackYearTrial(
                BillingManager.getInstance()._isTestForOfferV4_0(), isTestFreeTrial
            )
        } else {
            setTextGoVipWhenSaleOff(false)

            binding.layoutMainIAP.tvFreeDayPack.visibility = View.GONE
            binding.layoutMainIAP.subWeek.visibility = View.VISIBLE
            binding.layoutMainIAP.subYearTrial.visibility = View.GONE
            binding.layoutRemind.visibility = View.GONE
        }
    }

    /**
     * Switches the main and A/B layouts between the weekly pack and the year-trial pack; the
     * content-VIP layout is not changed here. It refreshes the background first. The button gets
     * the free-trial label only when both arguments are true.
     */
    private fun showOrHidePackYearTrial(
        isShowPackTrial: Boolean = false,
        isTestFreeTrial: Boolean = false
    ) {
        setBackgroundDialog()
        binding.layoutMainIAP.apply {
            subWeek.visibility = if (isShowPackTrial) View.GONE else View.VISIBLE

            // In the main layout the trial is shown through gvYearTrial and tvExtraSession, not by
            // toggling subYearTrial.
            gvYearTrial.visibility = if (isShowPackTrial) View.VISIBLE else View.GONE
            tvExtraSession.visibility = if (isShowPackTrial) View.VISIBLE else View.GONE
        }
        binding.layoutAbTest.apply {
            subWeek.visibility = if (isShowPackTrial) View.GONE else View.VISIBLE
            subYearTrial.visibility = if (isShowPackTrial) View.VISIBLE else View.GONE
        }

        binding.btnGoVip.setText(
            getString(if (isShowPackTrial && isTestFreeTrial) R.string.tv_go_vip_free_trial else R.string.tv_go_vip)
        )

        // The free-day badge is hidden when the trial is shown and left as it was otherwise.
        if (isShowPackTrial) {
            binding.layoutMainIAP.tvFreeDayPack.visibility = View.GONE
        }
        // Gives a 16dp bottom margin under the pack list without the trial and none with it.
        setMarginBottomView(binding.layoutMainIAP.layoutPack, if (!isShowPackTrial) 16 else 0)
    }

    // Shows the per-day price of the pack
    private fun priceAmountOnlyDay(skuDetails: ProductDetails, view: TextView) {
        // Without a paid phase the view keeps its text. Worked values: weekly 7,000,000 micros
        // gives 700 and 700/700 = 1.0. Monthly 29,990,000 gives 29 (remainder dropped), 29/30 =
        // 0.9666…, and ceilPrice makes 0.97. Every other id, including the regular yearly one,
        // divides whole units by 360.
        val productPricingPhase = SaleOffHelper.getFirstPaidPricingPhase(skuDetails) ?: return
        val priceAmountMicros = productPricingPhase.priceAmountMicros
        val day = when (skuDetails.productId) {
            "com.tp.produce.one_week" -> {
                (priceAmountMicros / 10000).toDouble() / 700
            }

            "com.tp.produce.one_month", "com.tp.produce.sale.one_month" -> {
                (priceAmountMicros / 1000000).toDouble() / 30
            }

            "com.tp.produce.sale.one_year" -> {
                (priceAmountMicros / 1000000).toDouble() / 360
            }

            else -> {
                (priceAmountMicros / 1000000).toDouble() / 360
            }
        }
        val ceilPrice = ceilPrice(day)
        val temp = numberFormat(ceilPrice) ?: ceilPrice
        val priceOnlyDAY = getString(R.string.tv_price_only_day).format(temp)
        // The result is the currency code, a space, and the per-day template filled with the
        // formatted value, for example USD followed by the template filled with 0.97.
        view.text = "${productPricingPhase.priceCurrencyCode} $priceOnlyDAY"
    }

    /**
     * Yearly per-day price from a given phase rather than from a product, so setPackInfo can pass
     * the no-trial pack under the offer test. A null phase leaves the view unchanged. For example,
     * 35,990,000 micros gives 35, 35/360 = 0.0972…, and ceilPrice makes 0.1.
     */
    private fun priceAmountOnlyDayPackYear(productPricingPhase: ProductDetails.PricingPhase?, view: TextView) {
        if (productPricingPhase == null) {
            return
        }
        val priceAmountMicros = productPricingPhase.priceAmountMicros
        val day = (priceAmountMicros / 1000000).toDouble() / 360
        val ceilPrice = ceilPrice(day)
        val temp = numberFormat(ceilPrice) ?: ceilPrice
        val priceOnlyDAY = getString(R.string.tv_price_only_day).format(temp)
        view.text = "${productPricingPhase.priceCurrencyCode} $priceOnlyDAY"
    }

    /**
     * Rounds up to two decimals: 0.9666 becomes ceil(96.66) = 97, then 0.97. An exact 1.0 stays
     * 1.0.
     */
    private fun ceilPrice(value: Double) = ceil(value * 100) / 100

    /**
     * Formats with the device locale's grouping and decimal separator, so 1234.5 prints as 1,234.5
     * in an English locale and 1.234,5 in a German one. The default number instance keeps at most
     * three fraction digits. It returns null on failure, and callers then fall back to the raw
     * Double.
     */
    private fun numberFormat(price: Double): String? {
        return try {
            val nf: NumberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
            nf.format(price).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.debug("numberFormat: ${Unit}")
            null
        }
    }

    /**
     * Chooses the starting pack. isAllCaps follows the sale flag even when priceYear is null,
     * which ends the method before any selection is made.
     */
    private fun setFocusPackSelect(isShowPackSale: Boolean = false) {
        binding.btnGoVip.isAllCaps = isShowPackSale
        val mgr = BillingManager.getInstance()

        priceYear ?: return
        // With a sale, offer-test users from the home, trial or setting origins start on the
        // year-trial pack, and everyone else on the year-sale pack.
        if (isShowPackSale) {
            val isFromUi =
                getFromUi() == "home" ||
                        getFromUi() == "home_freetrial" ||
                        getFromUi() == "try_free" ||
                        getFromUi() == "detailbanner_freetrial" ||
                        getFromUi() == "backdetail_freetrial" ||
                        getFromUi() == "setting"
            val isYearTrial = mgr._isTestForOfferV4_0() && isFromUi
            skuType.set(if (isYearTrial) SkuType.YEAR_TRIAL else SkuType.YEAR_SALE)
        } else {
            // Without a sale, the offer test starts on the year-trial pack and everyone else on
            // the yearly pack. The call below passes isTestFreeTrial true, so the free-trial label
            // appears when the offer test is on.
            skuType.set(if (mgr._isTestForOfferV4_0()) {
                SkuType.YEAR_TRIAL
            } else {
                SkuType.YEARLY
            })
            showOrHidePackYearTrial(BillingManager.getInstance()._isTestForOfferV4_0(), true)
        }
    }

    /**
     * Button label priority: the sale pack gets the sale-off label. Otherwise, an in-app
     * notification origin with a known year rate gets the want-sale-off text with its literal 30
     * replaced by the rate (for example 45). Otherwise the label is plain go-VIP. An empty
     * textWantSaleOff marks that no rate is known.
     */
    private fun setTextGoVipWhenSaleOff(isShowPackSale: Boolean = false) {
        var textWantSaleOff = ""
        rateSaleOffYear?.run {
            textWantSaleOff = getString(R.string.tv_want_sale_off).replace("30", this.toString())
        }
        val text = when {
            isShowPackSale -> {
                getString(R.string.tv_go_vip_sale_off)
            }
            isFromNotifyInApp == true && textWantSaleOff.isNotEmpty() -> {
                textWantSaleOff
            }
            else -> {
                getString(R.string.tv_go_vip)
            }
        }
        binding.btnGoVip.text = text
    }

    /**
     * A null price leaves the view unchanged. resId must be a template that takes a single string
     * argument.
     */
    private fun setTextPriceSale(
        tvPriceNew: TextView,
        resId: Int,
        str: String?
    ) {
        if (str == null) {
            return
        }
        val money = String.format(getString(resId), str)
        tvPriceNew.text = money
    }

    /**
     * Replaces every literal 30 in the percent template with rate.
     */
    private fun setTextPercentSaleOff(textView: TextView, rate: Int) {
        val template = getString(R.string.tv_percent_value_save)
        textView.text = template.replace("30", rate.toString())
    }

    /**
     * A null price leaves the view unchanged. Without day, it fills the per-year template with the
     * price. With day, it fills the after-free-days template with the day first and the price
     * second. The SpannableString carries no spans.
     */
    private fun setTextPricePackFreeTrail(textView: TextView, value: String?, day: Int? = null) {
        if (value == null) {
            return
        }
        val str: String = if (day == null) {
            String.format(getString(R.string.tv_price_only_year), value)
        } else {
            getString(R.string.tv_price_after_day_free).format(day, value)
        }
        val styledTemplate = SpannableString(str)

        textView.text = styledTemplate
    }

    /**
     * A null price leaves the view unchanged; otherwise the filled old-price template is struck
     * through.
     */
    private fun setTextPriceOld(textView: TextView, value: String?) {
        if (value == null) {
            return
        }
        val str: String = String.format(getString(R.string.tv_price_old), value)
        val styledTemplate = SpannableString(str)
        styledTemplate.setSpan(StrikethroughSpan(), 0, str.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = styledTemplate
    }

    /**
     * Resolves the colour resource against the application context before applying it.
     */
    private fun setColorTextView(textView: TextView, @ColorRes color: Int) {
        textView.setTextColor(ContextCompat.getColor(applicationContext, color))
    }


    /**
     * The adapter is set before the indicator is attached and before auto-swipe starts. Clipping
     * is turned off and one offscreen page is kept, so neighbouring pages can draw into the
     * pager's padding.
     */
    private fun setupViewPage() {
        val adapter = AbTestAdapter()
        binding.layoutAbTest.viewpager.adapter = adapter

        val pager = binding.layoutAbTest.viewpager
        pager.clipToPadding = false
        pager.clipChildren = false
        pager.offscreenPageLimit = 1

        // Keeps currentPos in step with user swipes, so auto-swipe continues from the page the
        // user left.
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentPos == position) {
                    return
                }
                currentPos = position
            }
        }

        binding.layoutAbTest.viewpager.registerOnPageChangeCallback(pageChangeCallback!!)

        binding.layoutAbTest.dotIndicator.attachTo(binding.layoutAbTest.viewpager)
        handleAutoSwipe()
    }

    /**
     * Fixed page adapter that reads the three parallel lists by position. It is an inner class so
     * it can reach the activity's lists and getString.
     */
    private inner class AbTestAdapter : RecyclerView.Adapter<AbTestAdapter.AbTestViewHolder>() {

        inner class AbTestViewHolder(private val binding: ItemViewAbTestBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(position: Int) {
                // All three lists are indexed by the same position.
                binding.tvTitle.text = getString(listTitleIapTest[position])
                binding.tvDes.text = getString(listDesIapTest[position])
                binding.imageView.setImageResource(listImageIapTest[position])
                binding.executePendingBindings() // trigger re-evaluation of the bindings
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbTestViewHolder {
            val binding = DataBindingUtil.inflate<ItemViewAbTestBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_view_ab_test,
                parent,
                false
            )
            return AbTestViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AbTestViewHolder, position: Int) {
            // Positions outside the title list are ignored. The description and image lists are
            // not checked here, so they must be at least as long.
            if (position < 0 || position >= listTitleIapTest.size) return
            holder.bind(position)
        }

        /**
         * The page count is the title count, which is four with the lists above.
         */
        override fun getItemCount(): Int = listTitleIapTest.size
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies the shared transition after the base back handling. The close button also ends
        // up here through onBackPressed.
        ActivityTransition.applyActivityTransition(this)
    }

    /**
     * Shows the sale-off notice and hides the A/B, main, detail trial, explain and reminder views;
     * the content-VIP container is not hidden here. isFreeTrial, which callers pass from the v2
     * flag, switches the image, swaps the percent and flash-sale texts for the up-to and
     * next-level texts, and picks the button label.
     */
    private fun processShowUISaleOff(isFreeTrial: Boolean = false) {
        binding.layoutAbTest.containerAbTest.visibility = View.GONE
        binding.layoutMainIAP.containerMainIap.visibility = View.GONE
        binding.layoutMainIAP.viewContainerChoosePackVip.visibility = View.GONE

        binding.layoutMainIAP.layoutTop.visibility = View.GONE
        binding.layoutDetailYearTrail.visibility = View.GONE
        binding.layoutTryFreeIap.containerTryFreeIap.visibility = View.GONE
        binding.layoutRemind.visibility = View.GONE

        binding.layoutNotifySaleOff.containerRoot.visibility = View.VISIBLE
        binding.layoutNotifySaleOff.ivSaleOff.setImageResource(if (isFreeTrial) R.drawable.img_sale_off_v2 else R.drawable.img_sale_off)

        binding.layoutNotifySaleOff.tvSaleOne.visibility = if (isFreeTrial) View.GONE else View.VISIBLE
        binding.layoutNotifySaleOff.tvSaleTwo.visibility = if (isFreeTrial) View.GONE else View.VISIBLE
        binding.layoutNotifySaleOff.tvFlashSale.visibility = if (isFreeTrial) View.GONE else View.VISIBLE

        binding.layoutNotifySaleOff.tvUpToSixMonth.visibility = if (isFreeTrial) View.VISIBLE else View.GONE
        binding.layoutNotifySaleOff.tvNextLevel.visibility = if (isFreeTrial) View.VISIBLE else View.GONE

        setTextGoVipWhenSaleOff(isFreeTrial)
    }


    /**
     * All three pack layouts map each pack tap to the same skuType value, so typeChangeCallback
     * handles the visual change no matter which layout is shown.
     */
    private fun setOnClickListener(mgr: BillingManager) {
        binding.layoutMainIAP.apply {
            subWeek.setOnClickListener {
                skuType.set(SkuType.WEEKLY)
            }

            subMonth.setOnClickListener {
                skuType.set(SkuType.MONTHLY)
            }

            subYear.setOnClickListener {
                skuType.set(SkuType.YEARLY)
            }

            subYearSale.setOnClickListener {
                skuType.set(SkuType.YEAR_SALE)
            }

            subYearTrial.setOnClickListener {
                skuType.set(SkuType.YEAR_TRIAL)
            }
        }

        binding.layoutAbTest.apply {
            subWeek.setOnClickListener {
                skuType.set(SkuType.WEEKLY)
            }

            subMonth.setOnClickListener {
                skuType.set(SkuType.MONTHLY)
            }

            subYear.setOnClickListener {
                skuType.set(SkuType.YEARLY)
            }

            subYearSale.setOnClickListener {
                skuType.set(SkuType.YEAR_SALE)
            }

            subYearTrial.setOnClickListener {
                skuType.set(SkuType.YEAR_TRIAL)
            }
        }

        binding.layoutContentVip.apply {
            subWeek.setOnClickListener {
                skuType.set(SkuType.WEEKLY)
            }

            subMonth.setOnClickListener {
                skuType.set(SkuType.MONTHLY)
            }

            subYear.setOnClickListener {
                skuType.set(SkuType.YEARLY)
            }

            subYearSale.setOnClickListener {
                skuType.set(SkuType.YEAR_SALE)
            }

            subYearTrial.setOnClickListener {
                skuType.set(SkuType.YEAR_TRIAL)
            }
        }

        // Under the offer test, both close listeners are invoked when present. A year-sale
        // selection is tracked before the screen goes back.
        binding.ivClose.setOnClickListener {
            if (mgr._isTestForOfferV4_0()) {
                mgr.getOnCloseIapListener()?.invoke()
                mgr.getOnCloseIapTrialListener()?.invoke()
            }
            if (skuType.get() == SkuType.YEAR_SALE) {
                trackingPackTypeYearSaleOff(
                    mgr, isFromSaleOffV2 == true, true
                )
            }
            onBackPressed()
        }

        // Opens the terms page in whichever app handles a view intent for a web address.
        binding.tvTermOfUse.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://privacy.example/home")
                )
            )
        }
        // The purchase flow lives in the inherited onClickBtnGoVip.
        binding.btnGoVip.setOnClickListener {
            onClickBtnGoVip()
        }
    }

    /**
     * Shows only the content-VIP layout and hides every other container, including the pack
     * chooser inside the main layout.
     */
    private fun processShowUiContentVipBySegment() {
        binding.layoutContentVip.containerContentVip.visibility = View.VISIBLE
        binding.layoutAbTest.containerAbTest.visibility = View.GONE
        binding.layoutMainIAP.containerMainIap.visibility = View.GONE
        binding.layoutMainIAP.viewContainerChoosePackVip.visibility = View.GONE

        binding.layoutDetailYearTrail.visibility = View.GONE
        binding.layoutTryFreeIap.containerTryFreeIap.visibility = View.GONE
        binding.layoutNotifySaleOff.containerRoot.visibility = View.GONE
    }

    /**
     * Uses the system resources' display density, not the activity's, and truncates the product.
     * For example, 132dp at density 2.625 gives 346.5, which becomes 346px.
     */
    private fun dpToPx(dp: Int): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale).toInt()
    }

    /**
     * Paints a three-colour gradient from the text's top-left to its measured width and text-size
     * height. Null or empty text gets no shader. Texts shorter than 10 characters use one colour
     * order, mirrored past the width; longer ones use the reversed order, clamped.
     */
    fun textGradient(textView: TextView, value: Boolean) {
        if (textView.text == null || textView.text.isEmpty()) {
            return
        }

        val width = textView.paint.measureText(textView.text.toString())

        val textShader: Shader = if (textView.text.length < 10) {
            LinearGradient(
                0f, 0f, width, textView.textSize,
                intArrayOf(
                    Color.parseColor("#56D6FF"),
                    Color.parseColor("#9D9DFF"),
                    Color.parseColor("#FC51FF")
                ),
                null, Shader.TileMode.MIRROR
            )
        } else {
            LinearGradient(
                0f, 0f, width, textView.textSize,
                intArrayOf(
                    Color.parseColor("#FC51FF"),
                    Color.parseColor("#9D9DFF"),
                    Color.parseColor("#56D6FF")
                ),
                null, Shader.TileMode.CLAMP
            )
        }
        textView.paint.shader = textShader
    }

    /**
     * The switch starts from the stored flag, or false when it is missing. The listener is
     * attached after isChecked is set, so the initial state is not written back, and each later
     * toggle is saved at once.
     */
    private fun setUpNotifyRemind() {
        val pref = BillingPreferences.getInstance(this)
        val isNotifyRemind = pref.showNotificationRemind ?: false
        binding.switchShowRemind.isChecked = isNotifyRemind
        binding.switchShowRemind.setOnCheckedChangeListener { _, b ->
            pref.setShowNotificationRemind(b)
        }
    }
}
