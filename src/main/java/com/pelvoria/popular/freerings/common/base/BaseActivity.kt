/*
 * Gives every screen a shared base: onCreate inflates the data-binding layout, registers with
 * EventBus, installs the crash handler and, only on SplashActivity, runs the ad-consent flow that
 * ends in MobileAds initialization and loadAds(). Screens opt into billing, Google login, in-app
 * update and purchase tracking by calling setUpBilling(), setUpGoogleLogin(), setupInAppUpdate()
 * and setUpRecordIapEvent(), which attach LiveData observers and callbacks to the shared
 * BillingManager and SessionManager singletons. Sale-off state comes from BillingPreferences:
 * checkSaleOff() either starts a countdown banner or sends a delayed broadcast, which
 * SaleOffInAppReceiver turns into alert hooks. googleLogin and loadingController are only filled
 * by those setup calls, so the login and loading helpers do nothing before them.
 */
package com.pelvoria.popular.freerings.common.base

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.appbar.MaterialToolbar
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.extension.replaceFragment
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import com.tp.inappbilling.ui.AlertSaleOffDialog
import com.tp.inappbilling.ui.IAPConfirmDialog
import com.tp.inappbilling.ui.LoadingController
import com.tp.tracking.event.ConversionEvent
import com.tp.tracking.event.FromIAP
import com.tp.tracking.event.PackType
import com.tp.tracking.event.StatusType
import com.tp.tracking.model.TrackingIAP

import ads.AdBannerManager
import app.audio.RingtonePlayer
import billing.BillingPreferences
import app.consent.ConsentManager
import app.state.CheckedHolder
import app.state.ConfirmPermissionEvent
import app.state.LoadingHolder
import app.state.PermissionRequestEvent
import googlelogin.GoogleLoginCallback
import googlelogin.GoogleLoginManager
import iap.IapResultEvent
import logging.Logger
import app.futures.NotificationScheduler
import billing2.BillingManager
import billing2.BillingState
import app.iap.BaselineShiftSpan
import app.iap.DeviceModel
import app.iap.SaleOffHelper
import app.session.SessionManager
import app.settings.AppSettings
import update.InAppUpdateManager
import app.util.AppUtils
import app.util.AppUtils2
import app.util.CrashHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * VB is the binding inflated in onCreate and VM the screen's view model. IFragmentOperator is
 * served by passing openFragment straight to the replaceFragment extension. The suppressions
 * silence warnings for unchecked casts, deprecated platform calls and shadowed names such as the
 * parameter of showVipOnOff.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "NAME_SHADOWING")
abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel<*>> : AppCompatActivity(), IFragmentOperator {
    /**
     * checkConsent() reads this property, and onCreate calls checkConsent() on SplashActivity.
     * That screen must therefore assign it before BaseActivity.onCreate reaches that call. Reading
     * it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var googleMobileAdsConsentManager: ConsentManager
    /**
     * onCreate assigns this from DataBindingUtil.setContentView, so reading it earlier throws.
     * Only subclasses may replace it.
     */
    lateinit var binding: VB
        protected set
    /**
     * requestWriteSetting() sets this to true once the system settings screen has been started.
     * The next onResume resets it and, for that one resume, does not turn app-open ads back on.
     */
    private var goToWriteSetting = false
    // Screens give their layout either as this property or by overriding getLayoutId().
    protected open val layoutId: Int
        get() = getLayoutId() ?: error("${javaClass.name} gives no layout id")
    /**
     * Returns null by default. A screen that overrides neither this nor layoutId makes layoutId
     * throw IllegalStateException from error() when onCreate inflates the layout.
     */
    open fun getLayoutId(): Int? = null
    /**
     * Its viewModelScope runs the delayed billing-event handling and the sale-off receiver's
     * coroutine, and it also receives checkInformationUser calls after Google sign-in.
     */
    protected abstract val viewModel: VM

    private val isAppearanceLightStatusBars = true
    /**
     * With the default true, onCreate asks for dark status-bar icons over a light background. An
     * override that returns false leaves the status-bar appearance untouched.
     */
    protected open fun isAppearanceLightStatusBars(): Boolean = isAppearanceLightStatusBars

    /**
     * checkConsent() can reach initializeMobileAdsSdk() up to three times: at once, from the
     * consent callback, and right after requestConsent. This flag lets only the first of those
     * calls initialize the SDK for this activity instance.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    /**
     * Stays null unless setupInAppUpdate() ran while ads are shown. onActivityResult and onResume
     * use safe calls, so a null manager simply skips the update handling.
     */
    var inAppUpdate: InAppUpdateManager? = null
    /**
     * The cast is unchecked. If the container is empty, findFragmentById returns null and the cast
     * throws; a fragment that is not a BaseFragment throws ClassCastException. Callers must know
     * the container holds a BaseFragment.
     */
    open fun getCurrentFragment(id: Int): BaseFragment<*, *> {
        return supportFragmentManager.findFragmentById(id) as BaseFragment<*, *>
    }

    /**
     * If consent already allows ads, it initializes the SDK and, for supported countries, records
     * on SessionManager a status OK and the time this check took, then returns. Otherwise it
     * starts gathering consent. The callback later initializes the SDK or falls back to loadAds().
     * A final check after requestConsent returns covers consent that is already usable.
     */
    private fun checkConsent() {
        val start = System.currentTimeMillis()
        if (googleMobileAdsConsentManager.canRequestAds) {
            Logger.debug("ConsentManager ##### canRequestAds: ${googleMobileAdsConsentManager.canRequestAds}")
            initializeMobileAdsSdk()
            if (AppUtils2.isCountrySupported(AppSettings.getInstance().country)) {
                SessionManager.getInstance().apply {
                    // lastSyncTime receives a duration, not a timestamp: a check that started 3 ms
                    // earlier stores 3.
                    status = StatusType.OK; lastSyncTime =
                    System.currentTimeMillis() - start
                }
            }
            return
        } else {
            Logger.debug("ConsentManager ##### CAN'T Request Ads")
            // A form error is only logged. The callback still checks canRequestAds and continues
            // on one of its two branches.
            googleMobileAdsConsentManager.requestConsent(this) { formError ->
                if (formError != null) {
                    Logger.warn(
                        "ConsentManager ##### " + formError.errorCode + ": " + formError.message,
                    )
                }

                Logger.debug("ConsentManager ##### canRequestAds: ${googleMobileAdsConsentManager.canRequestAds}")
                if (googleMobileAdsConsentManager.canRequestAds) {
                    Logger.debug("ConsentManager ##### Init MobileAds SDK after finish gatherConsent")
                    initializeMobileAdsSdk()
                } else {
                    // On this branch loadAds() runs without MobileAds having been initialized by
                    // this activity. On the other branch it runs from the initialization callback,
                    // so loadAds() is reached in both outcomes.
                    loadAds()
                }
            }
        }

        // This re-check runs as soon as requestConsent returns, whether or not its callback has
        // fired. If both paths find canRequestAds true, the AtomicBoolean makes the later one
        // return early.
        Logger.debug("ConsentManager ##### canRequestAds: ${googleMobileAdsConsentManager.canRequestAds}")
        if (googleMobileAdsConsentManager.canRequestAds) {
            Logger.debug("ConsentManager ##### Init MobileAds SDK after CALL gatherConsent")
            initializeMobileAdsSdk()
        }
    }

    /**
     * getAndSet(true) returns the previous value, so the first caller sees false and goes on while
     * every later call returns. loadAds() runs only in the completion callback of
     * MobileAds.initialize, so it runs after the SDK reports back.
     */
    private fun initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            Logger.debug("ConsentManager ##### Ready Init MobileAds SDK, bails")
            return
        }

        MobileAds.initialize(this) { initializationStatus: InitializationStatus ->  // Load an ad.
            Logger.debug("ConsentManager ##### FINISH Init MobileAds SDK and Start load Ads")
            loadAds()
        }
    }

    /**
     * Returns before creating anything when isSupportGoogleLogin() is false, so googleLogin stays
     * null and later login or logout calls on it do nothing. Otherwise it builds the manager with
     * the session appKey, connects, and observes the billing account. A posted account hides the
     * spinner and, when the session is logged in and the account has an email, asks the view model
     * to check that user.
     */
    fun setUpGoogleLogin() {
        if (!isSupportGoogleLogin()) return;
        googleLogin =
            GoogleLoginManager(this, SessionManager.getInstance().appKey).also {
                it.setCallback(
                    object : GoogleLoginCallback {
                        override fun onError(throwable: Throwable) {
                            loadingController?.hide()
                            Toast.makeText(
                                this@BaseActivity, R.string.iap_result_logged_error, Toast.LENGTH_SHORT
                            ).show()
                        }

                        // Success does not hide the spinner here. The accountLiveData observer
                        // below hides it when a non-null account arrives.
                        override fun onSuccess() {
                            BillingManager.getInstance().loginServer()
                        }
                    })
            }
        googleLogin?.connect()

        //Observe account login google
        BillingManager.getInstance().accountLiveData.observe(this) { googleSignInAccount: GoogleSignInAccount? ->
            if (googleSignInAccount == null) return@observe
            // The spinner is hidden before the logged-in and email checks, so it closes even when
            // those checks stop the observer.
            loadingController?.hide()
            if (!SessionManager.getInstance().isLoggedIn) return@observe
            val email = googleSignInAccount.email ?: return@observe
            Logger.debug("================> checkInformationUser: $email")
            viewModel.checkInformationUser(BillingManager.getInstance(), email)
        }
    }

    /**
     * Holds the last discount label built by showHideUISaleOff. It keeps its previous value when
     * no discount percent is available.
     */
    var rateSale: SpannableString? = null
    /**
     * receiverSaleOffNotify's receiver sets this to true. It is cleared when the alert dialog is
     * closed or dismissed, and after every purchase or cancel callback in setUpRecordIapEvent.
     */
    var isShowingAlertSaleOff: Boolean = false
    /**
     * The update manager is created only while the session shows ads. For ad-free sessions
     * inAppUpdate stays null and all update hooks are skipped.
     */
    fun setupInAppUpdate() {
        if (SessionManager.getInstance().isShowAds) {
            inAppUpdate = InAppUpdateManager(this)
        }
    }

    /**
     * Visibility is not set on views here. It is published as LoadingHolder(show) on EventBus for
     * subscribers to apply. A missing yearly discount percent forces show to false, even when
     * isActive is true.
     */
    fun showHideUISaleOff(isActive: Boolean) {
        var show = isActive
        val percent = SaleOffHelper.getYearlyDiscountPercent()
        if (percent == null) {
            show = false
        } else {
            // With percent 30 the text is "-30 %", five characters. Both spans then cover index 4
            // to 5, only the trailing "%", which is drawn at 75% size.
            val text = String.format("-%d", percent) + " %"
            val span = SpannableString(text)
            span.setSpan(RelativeSizeSpan(0.75f), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(BaselineShiftSpan(0.0f), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            rateSale = span
        }
        EventBus.getDefault().post(LoadingHolder(show))
    }

    val isShowSaleOff: MutableLiveData<Boolean> = MutableLiveData()
    val isVipOnOff: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Turning VIP on first hides the sale-off UI. CheckedHolder is then posted with the given
     * value in both cases.
     */
    fun showVipOnOff(isVipOnOff: Boolean) {
        if (isVipOnOff) {
            showHideUISaleOff(false)
        }
        EventBus.getDefault().post(CheckedHolder(isVipOnOff))
    }

    /**
     * SaleOffInAppReceiver invokes the detail listener first. The main listener runs only when no
     * detail listener is set.
     */
    var showSaleOffDetailListener: (() -> Unit)? = null
    var showSaleOffMainListener : (() -> Unit)? = null

    /**
     * Kiểm tra có hiển thị countdown sale off hay không.
     * Nếu có thì set timer đếm ngược + hiện banner.
     */
    protected fun checkSaleOff() {
        // Subscribed users never get the sale-off banner, whatever the stored sale-off flags say.
        if (BillingManager.getInstance().isSubscribed) {
            showHideUISaleOff(false)
            return
        }
        val billingPrefs = BillingPreferences.getInstance(this)
        // A null stored flag counts as an inactive sale-off.
        val isActiveSaleOff = billingPrefs.isActiveSaleOff ?: false
        val isSaleOff = billingPrefs.isSaleOff
        // When the feature is off, isSaleOff is cleared so that later checks see no running sale
        // period. The method returns without posting a hide event.
        if (!isActiveSaleOff) {
            billingPrefs.isSaleOff = false
            return
        }
        // The comparison with true treats a null isSaleOff like false, which sends the flow to the
        // pending-alert branch.
        if (isSaleOff == true) {
            // Đang trong saleoff period → start timer nếu chưa hết hạn
            if (SaleOffHelper.isSaleOffExpired(this)) {
                showHideUISaleOff(false)
                return
            }
            // Starts the banner countdown; that method makes its own subscription and expiry
            // checks.
            startSaleOffCountdown()
        } else {
            // Outside a sale period the banner is hidden before any pending alert is sent.
            showHideUISaleOff(false)
            // Check pending alert
            checkPendingSaleOffAlert()
        }
    }

    /**
     * Follows the same decision steps as checkSaleOff(). Only the last branch differs: it checks
     * pendingSaleOffYearAlert and broadcasts the "sale_off_in_app_month" action.
     */
    protected fun checkSaleOffMonth() {
        if (BillingManager.getInstance().isSubscribed) {
            showHideUISaleOff(false)
            return
        }
        val billingPrefs = BillingPreferences.getInstance(this)
        val isActiveSaleOff = billingPrefs.isActiveSaleOff ?: false
        val isSaleOff = billingPrefs.isSaleOff
        if (!isActiveSaleOff) {
            billingPrefs.isSaleOff = false
            return
        }
        if (isSaleOff == true) {
            if (SaleOffHelper.isSaleOffExpired(this)) {
                showHideUISaleOff(false)
                return
            }
            startSaleOffCountdown()
        } else {
            showHideUISaleOff(false)
            checkPendingSaleOffMonthAlert()
        }
    }

    /**
     * Bắt đầu đếm ngược tới thời điểm hết hạn sale off.
     */
    private var saleOffCountdown: CountDownTimer? = null
    /**
     * Shows the banner and starts a CountDownTimer that ticks every second until the stored expiry
     * time. With an expiry 90 000 ms ahead, about 90 ticks each format the remaining milliseconds
     * into tvCountDown, and onFinish hides the banner. A null or past expiry hides the banner and
     * starts nothing.
     */
    protected fun startSaleOffCountdown() {
        if (BillingManager.getInstance().isSubscribed) {
            showHideUISaleOff(false)
            return
        }

        val expiryTime = SaleOffHelper.getSaleOffExpiryTime(this)
        // An expiry equal to the current time passes this check and gives a timer of about zero
        // length, whose onFinish hides the banner.
        if (expiryTime == null || expiryTime < System.currentTimeMillis()) {
            showHideUISaleOff(false)
            return
        }
        showHideUISaleOff(true)
        // The current time is read again here, so the duration can be a few milliseconds shorter
        // than in the check above.
        val durationMs = expiryTime - System.currentTimeMillis()
        saleOffCountdown = object : CountDownTimer(durationMs, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The view is looked up on every tick. Layouts without R.id.tvCountDown get null,
                // and the formatting step is skipped.
                val tvCountDown = findViewById<TextView>(R.id.tvCountDown)
                tvCountDown?.let { SaleOffHelper.formatCountdown(it, millisUntilFinished) }
            }

            override fun onFinish() {
                showHideUISaleOff(false)
            }
        }.start()

    }


    /**
     * Cancelling stops both further ticks and onFinish, so this timer no longer hides the banner.
     * Nothing happens when no timer was started.
     */
    protected fun cancelSaleOffCountdown() {
        saleOffCountdown?.cancel()
    }

    /**
     * Hook để hiện UI sale off.
     * Activity con override nếu cần.
     */
    protected open fun showViewXmas() {
    }


    /**
     * Hook, Activity con override nếu cần.
     */
    protected open fun setupCloseIapListener() {
    }



    /**
     * Order of setup: register the sale-off receiver, observe product details, billing readiness
     * and billing events, then create the LoadingController. showLoading() and hideLoading() do
     * nothing until that last step. All observers are tied to this activity's lifecycle.
     */
    fun setUpBilling() {
        // Receiver sale off
        receiverSaleOffNotify()

        val owner = this@BaseActivity
        // Observer: productDetails → checkSaleOff()
        BillingManager.getInstance().productDetailsLiveData.observe(owner) {
            // Each product-details emission reruns the whole sale-off decision. This includes the
            // current value that LiveData delivers when the observer becomes active.
            checkSaleOff()
        }

        // Observer: readyLiveData → show IAP khi đã subscribe trên thiết bị DT03
        BillingManager.getInstance().readyLiveData.observe(owner) { initDone: Boolean ->
            if (!initDone) return@observe
            val manager: BillingManager = BillingManager.getInstance()
            // Once billing is ready, a subscribed user on a DT03 device is shown the IAP screen
            // with TOP_BAR as its source.
            if (manager.isSubscribed && AppUtils2.getDeviceModel(this) == DeviceModel.DT03) {
                manager.showIapWithDefaults(
                    this,
                    false,
                    false,
                    fromScreen = FromIAP.TOP_BAR.value,
                )
            }
        }

        // Each billing event is handled in viewModelScope after a 5-second delay. If
        // SessionManager.isReady has become true in the meantime (onConfirmShowPermissionNotify
        // sets it), the event is dropped. States that do not match a branch do nothing.
        BillingManager.getInstance().eventLiveData.observe(owner) { state ->
            viewModel.viewModelScope.launch {
                delay(5000)
                if (SessionManager.getInstance().isReady) return@launch
                when (state) {
                    is BillingState.EmailError -> {
                        // The login-related branches (EmailError, LoginError, InviteLogin) do
                        // nothing for screens that turn Google login off.
                        if (!isSupportGoogleLogin()) return@launch
                        hideLoading()
                        // The account is logged out before the dialog appears. Confirming then
                        // calls login() to start sign-in again.
                        googleLogin?.logout()
                        val dialog =
                            IAPConfirmDialog.newInstance(
                                object : IAPConfirmDialog.ConfirmDialogListener {
                                    override fun onConfirm(dialog: DialogFragment) {
                                        dialog.dismiss()
                                        googleLogin?.login()
                                    }

                                    override fun onCancel(dialog: DialogFragment) {
                                        dialog.dismiss()
                                    }
                                },
                            )
                        // Only this dialog receives arguments: the failing email under the key
                        // "email".
                        val args = Bundle()
                        args.putString("email", state.email)
                        dialog.setArguments(args)
                        dialog.show(supportFragmentManager, "email_error")
                    }

                    is BillingState.GetVipError -> {
                        // Both buttons only dismiss this dialog.
                        IAPConfirmDialog.newInstance(
                            object : IAPConfirmDialog.ConfirmDialogListener {
                                override fun onConfirm(dialog: DialogFragment) {
                                    dialog.dismiss()
                                }

                                override fun onCancel(dialog: DialogFragment) {
                                    dialog.dismiss()
                                }
                            },
                        ).show(supportFragmentManager, "get_vip_error")
                    }

                    is BillingState.LoginError -> {
                        if (!isSupportGoogleLogin()) return@launch
                        hideLoading()
                        googleLogin?.logout()
                        IAPConfirmDialog.newInstance(
                            object : IAPConfirmDialog.ConfirmDialogListener {
                                override fun onConfirm(dialog: DialogFragment) {
                                    dialog.dismiss()
                                    googleLogin?.login()
                                }

                                override fun onCancel(dialog: DialogFragment) {
                                    dialog.dismiss()
                                }
                            },
                        ).show(supportFragmentManager, "login_error")
                    }

                    is BillingState.Failed -> {
                        // A failed purchase shows a short toast and closes the spinner, with no
                        // dialog.
                        Toast.makeText(
                            this@BaseActivity,
                            R.string.iap_result_purchased_error,
                            Toast.LENGTH_SHORT,
                        ).show()
                        hideLoading()
                    }

                    is BillingState.VipExpired -> {
                        // Confirming reopens the IAP screen with EXPIRE_VIP as its source.
                        // Cancelling only dismisses.
                        hideLoading()
                        IAPConfirmDialog.newInstance(
                            object : IAPConfirmDialog.ConfirmDialogListener {
                                override fun onConfirm(dialog: DialogFragment) {
                                    dialog.dismiss()
                                    BillingManager.getInstance().showIapWithDefaults(
                                        this@BaseActivity,
                                        true,
                                        false,
                                        fromScreen = FromIAP.EXPIRE_VIP.value,
                                    )
                                }

                                override fun onCancel(dialog: DialogFragment) {
                                    dialog.dismiss()
                                }
                            },
                        ).show(supportFragmentManager, "vip_expired")
                    }

                    is BillingState.InviteLogin -> {
                        if (!isSupportGoogleLogin()) return@launch
                        IAPConfirmDialog.newInstance(
                            object : IAPConfirmDialog.ConfirmDialogListener {
                                override fun onConfirm(dialog: DialogFragment) {
                                    dialog.dismiss()
                                    googleLogin?.login()
                                }

                                override fun onCancel(dialog: DialogFragment) {
                                    dialog.dismiss()
                                }
                            },
                        ).show(supportFragmentManager, "invite_login")
                    }

                    else -> {}
                }
            }
        }

        // The controller is added as a lifecycle observer, so it receives this activity's
        // lifecycle callbacks.
        loadingController = LoadingController(this)
        lifecycle.addObserver(loadingController!!)
    }

    /**
     * Hook để show dialog khi Billing trả vip thành công.
     * Mỗi Activity override nếu cần.
     */
    protected open fun showDialogByVipSuccess() {
    }

    /** Receiver to receive event alert switch sale off for in app  */
    open inner class SaleOffInAppReceiver : BroadcastReceiver() {
        /**
         * A null context or intent is ignored. Otherwise pendingSaleOffAlert is cleared, so the
         * pending-alert check does not broadcast the same alert again.
         */
        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            if (context == null) return
            if (intent == null) return
            BillingPreferences.getInstance(context).pendingSaleOffAlert = false
            showSaleOffInAppNotify()
        }

        /**
         * Runs in viewModelScope and stops for subscribed users, or when
         * SaleOffHelper.startSaleOffCountdown reports false. If the invite-VIP view is showing, it
         * waits 12 s and clears that flag. Both branches then mark the alert as showing, call the
         * main listener if no detail listener is set, and rerun checkSaleOff(). Exceptions are
         * only logged.
         */
        private fun showSaleOffInAppNotify() {
            val comp = this@BaseActivity
            comp.viewModel.viewModelScope.launch {
                if (BillingManager.getInstance().isSubscribed) return@launch
                showSaleOffDetailListener?.invoke()
                if (!SaleOffHelper.startSaleOffCountdown(comp)) return@launch
                try {
                    // The flag is read once, before the wait. A change during the 12 seconds does
                    // not change which branch runs.
                    val viewLoadingActiveVipGone = comp.isShowingViewInviteVip
                    if (viewLoadingActiveVipGone) {
                        // wait while the invite vip view is showing
                        delay(12000L)
                    }
                    if (viewLoadingActiveVipGone) {
                        comp.isShowingViewInviteVip = false
                        comp.isShowingAlertSaleOff = true
                        if (showSaleOffDetailListener == null) showSaleOffMainListener?.invoke()
                        checkSaleOff()
                    } else {
                        comp.isShowingAlertSaleOff = true
                        if (showSaleOffDetailListener == null) showSaleOffMainListener?.invoke()
                        checkSaleOff()
                    }
                } catch (e: Exception) {
                    Logger.debug(e.message)
                }
            }
        }
    }

    /**
     * Nếu có pending alert → clear flag + send broadcast để show.
     */
    private fun checkPendingSaleOffAlert() {
        // The null and false values are skipped. When the flag is true, a main-looper task runs
        // after 4000 ms: it clears the flag and broadcasts "sale_off_in_app". If the activity
        // registered SaleOffInAppReceiver, that receiver then shows the alert.
        if (BillingPreferences.getInstance(this@BaseActivity).pendingSaleOffAlert == true) {
            Handler(Looper.getMainLooper())
                .postDelayed(
                    {
                        BillingPreferences.getInstance(this@BaseActivity).pendingSaleOffAlert =
                            false
                        // Show alert
                        val intent = Intent("sale_off_in_app")
                        applicationContext.sendBroadcast(intent)
                    },
                    4000,
                )
        }
    }

    private fun checkPendingSaleOffMonthAlert() {
        // Works like checkPendingSaleOffAlert() but reads and clears pendingSaleOffYearAlert and
        // sends the "sale_off_in_app_month" action instead.
        if (BillingPreferences.getInstance(this@BaseActivity).pendingSaleOffYearAlert == true) {
            Handler(Looper.getMainLooper())
                .postDelayed(
                    {
                        BillingPreferences.getInstance(this@BaseActivity)
                            .pendingSaleOffYearAlert = false
                        // Show alert
                        val intent = Intent("sale_off_in_app_month")
                        applicationContext.sendBroadcast(intent)
                    },
                    4000,
                )
        }
    }

    /**
     * isEnableInvitePurchase() returns true in every case, so each call registers a new
     * SaleOffInAppReceiver for the "sale_off_in_app" action.
     */
    fun receiverSaleOffNotify() {
        val enableInvitePurchase = isEnableInvitePurchase()
        if (enableInvitePurchase) {
            val receiver = SaleOffInAppReceiver()
            val filter = IntentFilter("sale_off_in_app")
            registerReceiver(receiver, filter)
        }
    }

    private fun isEnableInvitePurchase(): Boolean = true

    /**
     * Tạo notification remind vip.
     */
    private fun createScheduleRemindByVipNotify(context: Context) {
        // The remind notification is scheduled only when the yearly offer is usable. A null
        // showNotificationRemind counts as enabled; only an explicit false turns it off.
        val canUse = BillingManager.getInstance().canUseYearlyOffer()
        if (canUse) {
            val billingPrefs = BillingPreferences.getInstance(context)
            val showNotificationRemind = billingPrefs.showNotificationRemind
            if (showNotificationRemind != false) {
                NotificationScheduler.scheduleNotifyRemindByVip(context, SplashActivity::class.java)
            }
        }
    }

    /**
     * The result is forwarded to the in-app update manager after the platform handling. With no
     * manager, only super runs.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        inAppUpdate?.handleActivityResult(requestCode, resultCode, data)
    }

    // if isEmpty -> ko dat banner
    open val adaptiveBannerAdId: String
        get() = AdManager.getAdmobBannerId()

    /**
     * In this class it is called only from the consent flow, which onCreate starts on
     * SplashActivity. It runs either from the MobileAds initialization callback or directly when
     * consent still forbids ads.
     */
    protected abstract fun loadAds()

    /**
     * The banner is destroyed only under the same non-empty ad-id condition that onResume uses
     * before initAds(). onCreate always assigns loadBannerAds. The EventBus unregister pairs with
     * the register in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (adaptiveBannerAdId.isNotEmpty()) loadBannerAds.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Assigned in onCreate. Reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadBannerAds: AdBannerManager;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature must be requested before content is set, and
        // DataBindingUtil.setContentView below sets the content. Reversing the two makes the
        // platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.setContentView(this, layoutId)
        // Lets LiveData used in the layout's binding expressions update while this activity is
        // active.
        binding.lifecycleOwner = this
        if (isAppearanceLightStatusBars()) {
            WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = true
        }
        // EventBus requires a registered class to have at least one @Subscribe method. Here
        // onConfirmShowPermissionNotify meets that rule.
        EventBus.getDefault().register(this)

        loadBannerAds = AdBannerManager(this)

        // The type check installs CrashHandler only once, even though every activity runs this. The
        // current default handler, if any, is passed to CrashHandler.
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        if (oldHandler !is CrashHandler) {
            // Assign new exception handler
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(oldHandler))
        }

        // Only the splash screen runs the consent and MobileAds initialization path. Other screens
        // reach ads only through their own loadAds() calls.
        if (this is SplashActivity) {
            checkConsent()
        }
    }

    /**
     * The toolbar's up arrow (android.R.id.home) acts as back and reports the item as handled.
     * Every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        var processed = true
        if (itemId == android.R.id.home) {
            onBackPressed()
        } else {
            processed = super.onOptionsItemSelected(item)
        }
        return processed
    }

    /**
     * Any exception, such as a view without a window token, is swallowed and the keyboard stays as
     * it is.
     */
    fun hideSoftkeybard(v: View) {
        try {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returning false turns off setUpGoogleLogin(), loginOrLogout() and the login-related billing
     * dialogs.
     */
    protected open fun isSupportGoogleLogin(): Boolean = true

    /**
     * Uses request code 101. Below Android 10 this code checks both the storage and audio
     * permissions and write settings.
     */
    protected open fun checkPermission(): Boolean {
        return checkPermission(101)
    }

    /**
     * Returns true only when nothing had to be requested. On Android 10 and up, only
     * write-settings access can make it false; code 102 also asks for contact permissions without
     * affecting the result. Below Android 10, codes 101 and 111 require the storage and audio
     * permissions, and codes 101, 222 and 102 also require write settings. Example: API 28, code
     * 101, storage granted, write settings denied, opens settings and returns false.
     */
    open fun checkPermission(requestCode: Int): Boolean {
        var isRequire = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Write setting permission already accepted?
            if (!Settings.System.canWrite(this@BaseActivity)) {
                isRequire = true
                requestWriteSetting()
            } else {
                if (requestCode == 102) {
                    if (!AppUtils.hasContactPermissions(this)) {
                        ActivityCompat.requestPermissions(
                            this,
                            AppUtils.getContactPermissions(),
                            102,
                        )
                    }
                }
            }
        } else {
            // Storage permissions already accepted?
            if ((requestCode == 111 || requestCode == 101) &&
                !hasPermissions(this)
            ) {
                // We need yet to accept permissions
                isRequire = true
                // Show system dialog for accept permissions
                ActivityCompat.requestPermissions(this, AppUtils.getStorageAudioPermissions(), 111)
            } else {
                if (requestCode == 102) {
                    if (!AppUtils.hasContactPermissions(this)) {
                        ActivityCompat.requestPermissions(
                            this,
                            AppUtils.getContactsPermissions(),
                            102,
                        )
                    }
                }
            }

            // Write setting permission already accepted?
            if (requestCode == 101 || requestCode == 222 || requestCode == 102) {
                if (!Settings.System.canWrite(this@BaseActivity)) {
                    isRequire = true
                    requestWriteSetting()
                }
            }
        }
        return !isRequire
    }

    // Check device if has required permissions before
    protected open fun hasPermissions(context: Context?): Boolean {
        // From Android 10 on, the storage and audio permissions are not checked and this always
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        } else {
            return hasPermissions(context, AppUtils.getStorageAudioPermissions())
        }
    }

    /**
     * A null context or an empty array gives true. MODIFY_AUDIO_SETTINGS never causes a false
     * result, even when it is not granted.
     */
    protected open fun hasPermissions(
        context: Context?,
        permissions: Array<String>,
    ): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED &&
                    permission != Manifest.permission.MODIFY_AUDIO_SETTINGS
                ) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Opens this app's own page of the system write-settings screen in a new task. The flag and
     * the app-open-ads switch change only after startActivity succeeds. If starting fails, the
     * exception is logged and neither changes.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestWriteSetting() {
        try {
            val permIntent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
            permIntent.setData(Uri.parse("package:" + applicationContext.packageName))
            permIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this@BaseActivity.startActivity(permIntent)
            goToWriteSetting = true
            // Stop show AppOpen after going to settings
            MainApplication.getInstance().setShowAppOpenAds(false)
        } catch (e: Exception) {
            Logger.exception(e, "requestWriteSetting")
        }
    }

    /**
     * App-open ads are turned back on at every resume except the first one after returning from
     * write settings. That resume consumes the flag instead. If any step throws a
     * RuntimeException, the rest is skipped and only a log line is written.
     */
    override fun onResume() {
        super.onResume()
        try {
            // Khong show AppOpenAds ngay sau khi quay ve tu man hinh cap quyen
            if (!goToWriteSetting) {
                MainApplication.getInstance().setShowAppOpenAds(true)
            } else {
                goToWriteSetting = false
            }
            if (!adaptiveBannerAdId.isEmpty()) {
                loadBannerAds.initAds()
            }

            inAppUpdate?.checkUpdateOnResume()
        } catch (e: RuntimeException) {
            Logger.error("RuntimeException Ads")
        }
    }

    /**
     * showAlertSaleOff reads this first. It must be assigned before that call, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var ringtonePlayer: RingtonePlayer

    /**
     * Any ConfirmPermissionEvent posted on the default bus marks the session as ready. Billing
     * events still waiting out their 5-second delay are then dropped.
     */
    @Subscribe
    fun onConfirmShowPermissionNotify(event: ConfirmPermissionEvent) {
        SessionManager.getInstance().isReady = true
    }

    private var loadingController: LoadingController? = null

    /**
     * Does nothing until setUpBilling() has created the controller. The same holds for
     * hideLoading().
     */
    protected open fun showLoading() {
        if (loadingController != null) {
            loadingController!!.show()
        }
    }


    protected open fun hideLoading() {
        if (loadingController != null) {
            loadingController!!.hide()
        }
    }

    /**
     * Stops any playing ringtone, then waits 300 ms in the given scope and shows
     * AlertSaleOffDialog unless the fragment manager is already destroyed. The action button
     * dismisses the dialog, waits 300 ms more and opens the IAP screen with GIFT as source,
     * setting activeViewVip when that call returns true. Closing sends a tracking record with
     * every status NOK and no pack.
     */
    fun showAlertSaleOff(
        activity: AppCompatActivity,
        scope: CoroutineScope
    ) {
        try {
            // Cancel active sound
            if (ringtonePlayer.isPlaying()) ringtonePlayer.stopPlayer(false)
            scope.launch {
                delay(300)
                val billingPrefs = BillingPreferences.getInstance(activity)

                // After the 300 ms delay the activity may be gone. Showing on a destroyed fragment
                // manager would throw, so the coroutine stops here.
                if (supportFragmentManager.isDestroyed) return@launch
                val listener: AlertSaleOffDialog.Listener = object : AlertSaleOffDialog.Listener {
                    override fun onActionClick(dialog: DialogFragment) {
                        scope.launch {
                            dialog.dismiss()
                            delay(300)
                            val result =
                                BillingManager.getInstance().showIapWithDefaults(
                                    activity,
                                    true,
                                    true,
                                    fromScreen = FromIAP.GIFT.value,
                                )
                            if (result) {
                                billingPrefs.activeViewVip = true
                            }
                        }
                    }

                    override fun onCloseClick(dialog: DialogFragment) {
                        // user cancel
                        isShowingAlertSaleOff = false
                        // update track event
                        val data = TrackingIAP()
                        data.buyStatus = StatusType.NOK
                        data.fromUi = FromIAP.GIFT
                        data.packType = PackType.NONE
                        data.registerStatus = StatusType.NOK
                        // Only the sale-off status depends on stored state: OK while isSaleOff is
                        // true, NOK otherwise, including null.
                        data.saleOff = if (billingPrefs.isSaleOff == true) StatusType.OK else StatusType.NOK
                        MainApplication.getInstance().eventTrackingManager.sendIap(data)
                    }

                    override fun onDismissed(dialog: DialogFragment) {
                        isShowingAlertSaleOff = false
                    }
                }

                val alert = AlertSaleOffDialog.create(activity, listener)
                // Show using supportFragmentManager for Activity
                alert.show(supportFragmentManager, "AlertSaleOffDialog")
            }
        } catch (e: IllegalStateException) {
            Logger.error("Error showAlertSaleOff: " + e.message)
        }
    }

    /**
     * SaleOffInAppReceiver reads this to decide on its 12-second wait and resets it to false
     * afterwards.
     */
    var isShowingViewInviteVip: Boolean = false

    /**
     * Assigns the purchase-result and cancel callbacks on the BillingManager singleton. A result
     * callback first posts PermissionRequestEvent on tablets. An IapResultEvent becomes a
     * TrackingIAP record plus conversion events. An Int is tracked as a cancel for the stored sku.
     * Every result then resets isShowingAlertSaleOff.
     */
    fun setUpRecordIapEvent() {
        val billingManager = BillingManager.getInstance()
        val mainApplication = MainApplication.getInstance()
        billingManager.onRefreshCallback = { evData: Any ->
            if (AppUtils2.isTabletDevice(this)) {
                EventBus.getDefault().post(PermissionRequestEvent())
            }
            var rewardId: Int? = null
            if (evData is IapResultEvent) {
                val iapResult = evData
                val iap = TrackingIAP()
                iap.buyStatus =
                    if (iapResult.buyStatus == 1) StatusType.OK else StatusType.NOK
                val fromIap = iapResult.fromUiValue
                // A fromUiValue that matches no branch leaves fromUi at TrackingIAP's default.
                // Only the DIALOG_REWARD, DIALOG_RW_VIP, DETAIL_BANNER and PREMIUM sources take a
                // rewardId. toIntOrNull turns "12" into 12 and a non-numeric id into null.
                if (fromIap == FromIAP.LEFT_MENU.value) {
                    iap.fromUi = FromIAP.LEFT_MENU
                } else if (fromIap == FromIAP.SETTING.value) {
                    iap.fromUi = FromIAP.SETTING
                } else if (fromIap == FromIAP.TOP_BAR.value) {
                    iap.fromUi = FromIAP.TOP_BAR
                } else if (fromIap == FromIAP.BANNER.value) {
                    iap.fromUi = FromIAP.BANNER
                } else if (fromIap == FromIAP.DIALOG_REWARD_EXPLAIN.value) {
                    iap.fromUi = FromIAP.DIALOG_REWARD_EXPLAIN
                } else if (fromIap == FromIAP.DIALOG_REWARD.value) {
                    iap.fromUi = FromIAP.DIALOG_REWARD
                    val rid = iapResult.rewardId
                    if (rid != null) {
                        rewardId = rid.toIntOrNull()
                    }
                } else if (fromIap == FromIAP.BACK_DETAIL.value) {
                    iap.fromUi = FromIAP.BACK_DETAIL
                } else if (fromIap == FromIAP.HOME.value) {
                    iap.fromUi = FromIAP.HOME
                } else if (fromIap == FromIAP.NTF_IN_APP.value) {
                    iap.fromUi = FromIAP.NTF_IN_APP
                } else if (fromIap == FromIAP.NTF_OUT_APP.value) {
                    iap.fromUi = FromIAP.NTF_OUT_APP
                } else if (fromIap == FromIAP.EXPIRE_VIP.value) {
                    iap.fromUi = FromIAP.EXPIRE_VIP
                } else if (fromIap == FromIAP.SEARCH.value) {
                    iap.fromUi = FromIAP.SEARCH
                } else if (fromIap == FromIAP.DIALOG_RW_VIP.value) {
                    iap.fromUi = FromIAP.DIALOG_RW_VIP
                    val rid = iapResult.rewardId
                    if (rid != null) {
                        rewardId = rid.toIntOrNull()
                    }
                } else if (fromIap == FromIAP.DETAIL_BANNER.value) {
                    iap.fromUi = FromIAP.DETAIL_BANNER
                    val rid = iapResult.rewardId
                    if (rid != null) {
                        rewardId = rid.toIntOrNull()
                    }
                } else if (fromIap == FromIAP.GIFT.value) {
                    iap.fromUi = FromIAP.GIFT
                } else if (fromIap == FromIAP.PREMIUM.value) {
                    iap.fromUi = FromIAP.PREMIUM
                    val rid = iapResult.rewardId
                    if (rid != null) {
                        rewardId = rid.toIntOrNull()
                    }
                } else if (fromIap == FromIAP.TRY_FREE.value) {
                    iap.fromUi = FromIAP.TRY_FREE
                } else if (fromIap == FromIAP.HOME_FREE_TRIAL.value) {
                    iap.fromUi = FromIAP.HOME_FREE_TRIAL
                } else if (fromIap == FromIAP.BACK_DETAIL_FREE_TRIAL.value) {
                    iap.fromUi = FromIAP.BACK_DETAIL_FREE_TRIAL
                } else if (fromIap == FromIAP.DETAIL_BANNER_FREE_TRIAL.value) {
                    iap.fromUi = FromIAP.DETAIL_BANNER_FREE_TRIAL
                } else if (fromIap == FromIAP.DIALOG_NO_ADS.value) {
                    iap.fromUi = FromIAP.DIALOG_NO_ADS
                }
                iap.packType = getPackType(iapResult.packTypeValue)
                iap.registerStatus =
                    if (iapResult.registerStatus == 1) StatusType.OK else StatusType.NOK
                iap.saleOff = if (iapResult.saleOffStatus == 1) StatusType.OK else StatusType.NOK
                iap.abTest = if (iapResult.abTestStatus == 1) StatusType.OK else StatusType.NOK
                // After a successful purchase, MONTH sends the month event and YEAR, YEAR1 or
                // YEAR2 the year event. The general event is sent for every pack, so YEAR_OFF
                // sends only the general one. The success hook and the reminder scheduling follow,
                // the reminder using the application context.
                if (iapResult.buyStatus == 1) {
                    if (iapResult.packTypeValue == PackType.MONTH.value) {
                        val params: ConversionEvent = ConversionEvent.builder().build()
                        mainApplication.eventTrackingManager.sendEvent("ev2_g9_iap_month", params)
                    } else if (iapResult.packTypeValue == PackType.YEAR.value || iapResult.packTypeValue == PackType.YEAR1.value || iapResult.packTypeValue == PackType.YEAR2.value) {
                        val params: ConversionEvent = ConversionEvent.builder().build()
                        mainApplication.eventTrackingManager.sendEvent("ev2_g9_iap_year", params)
                    }
                    val params: ConversionEvent = ConversionEvent.builder().build()
                    mainApplication.eventTrackingManager.sendEvent("ev2_g9_iap", params)

                    showDialogByVipSuccess()

                    createScheduleRemindByVipNotify(mainApplication)
                }
                // send track
                mainApplication.eventTrackingManager.sendIap(iap, rewardId, SessionManager.getInstance().filter)
            } else if (evData is Int) {
                // Without a stored sku, nothing is tracked. With one, an evData of 1 is recorded
                // as OK and any other number as NOK.
                val sku = BillingPreferences.getInstance(this).buySkuType
                if (sku != null) {
                    mainApplication.eventTrackingManager.sendCancelIap(
                        if (evData == 1) StatusType.OK else StatusType.NOK,
                        getPackType(sku)
                    )
                }
            }
            // finish purchase or restore -> reset sale off alert state
            isShowingAlertSaleOff = false
        }
        // Records the IAP screen as viewed whenever billing reports a cancel.
        billingManager.cancelCallback = {
            mainApplication.eventTrackingManager.recordScreen("IAPActivity", "IAP")
        }
    }

    /**
     * Compares the sku with each listed PackType value in turn. An sku that matches none of them,
     * such as an unknown string, maps to YEAR.
     */
    private fun getPackType(sku: String?): PackType {
        if (sku == PackType.NONE.value) {
            return PackType.NONE
        } else if (sku == PackType.WEEKLY.value) {
            return PackType.WEEKLY
        } else if (sku == PackType.MONTH.value) {
            return PackType.MONTH
        } else if (sku == PackType.MONTH_OFF.value) {
            return PackType.MONTH_OFF
        } else if (sku == PackType.YEAR_OFF.value) {
            return PackType.YEAR_OFF
        } else if (sku == PackType.YEAR_TRIAL.value) {
            return PackType.YEAR_TRIAL
        } else if (sku == PackType.HALF_YEAR.value) {
            return PackType.HALF_YEAR
        } else if (sku == PackType.MONTH1.value) {
            return PackType.MONTH1
        } else if (sku == PackType.MONTH2.value) {
            return PackType.MONTH2
        } else if (sku == PackType.YEAR1.value) {
            return PackType.YEAR1
        } else if (sku == PackType.YEAR2.value) {
            return PackType.YEAR2
        } else if (sku == PackType.SIX_MONTH.value) {
            return PackType.SIX_MONTH
        } else if (sku == PackType.SIX_MONTH_TRIAL.value) {
            return PackType.SIX_MONTH_TRIAL
        } else if (sku == PackType.SIX_MONTH_FREE.value) {
            return PackType.SIX_MONTH_FREE
        } else {
            return PackType.YEAR
        }
    }

    /**
     * The title is set before setSupportActionBar adopts the toolbar. The up arrow it enables is
     * handled by onOptionsItemSelected as back.
     */
    protected fun setupToolbar(toolbar: MaterialToolbar, title: String) {
        toolbar.title = title
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Attach and detach notifications are ignored by default. Screens override them to react.
     */
    override fun onFragmentAttach(fragment: BaseFragment<*, *>) {
    }

    override fun onFragmentDetach(fragment: BaseFragment<*, *>) {
    }

    /**
     * Passes every argument through to the replaceFragment extension unchanged. The nullable
     * animation ids can be left out.
     */
    override fun openFragment(
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean,
        tag: String?,
        enterAnim: Int?,
        exitAnim: Int?,
        popEnter: Int?,
        popExit: Int?,
    ) {
        replaceFragment(fragment, containerId, addToBackStack, tag, enterAnim, exitAnim, popEnter, popExit)
    }

    /**
     * Fires for every touch event the activity receives with exactly four pointers, so one gesture
     * can trigger it several times. The event is still passed on to super.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount == 4) {
            AppUtils2.onFourFingerTouch()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Does nothing when Google login is off. By default it logs out, and isPremium only chooses
     * the toast text.
     */
    open fun loginOrLogout(isLogin: Boolean = false, isPremium: Boolean = false) {
        if (!isSupportGoogleLogin()) return
        if (isLogin) logInGoogle() else logOutGoogle(isPremium)
    }

    /**
     * With no signed-in account it returns without a toast. Otherwise it marks the session as
     * logged out, signs out, reloads the subscription and shows the success message. Any exception
     * is logged instead.
     */
    fun logOutGoogle(isPremium: Boolean = false) {
        try {
            if (BillingManager.getInstance().accountLiveData.value == null) return
            SessionManager.getInstance().isLoggedIn = false
            googleLogin?.logout()
            BillingManager.getInstance().reloadUserSubscription()
            Toast.makeText(this, if (isPremium) R.string.txt_unlink_success2 else R.string.txt_unlink_success, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Logger.error("Error logOutGoogle: " + e.message)
        }
    }

    /**
     * Filled only by setUpGoogleLogin(). Every use goes through a safe call.
     */
    private var googleLogin: GoogleLoginManager? = null

    /**
     * Already having an account stops it before the spinner is shown. Otherwise the spinner waits
     * for the login error callback or the accountLiveData observer to hide it.
     */
    private fun logInGoogle() {
        if (BillingManager.getInstance().accountLiveData.value != null) return
        showLoading()
        googleLogin?.login()
    }

    /**
     * Defaults to false. Screens override it to return true.
     */
    protected open fun isEnableInitMainActivity(): Boolean {
        return false
    }

    companion object {
        private const val CONSENT_TAG = "ConsentManager"
    }
}
