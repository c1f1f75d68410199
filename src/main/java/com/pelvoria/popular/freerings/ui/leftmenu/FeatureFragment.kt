/*
 * Shows the app's side menu and carries out its actions: opening other screens through
 * MainActivity, the notification switch, support email, sign-in, feedback, reports and resetting
 * system sounds. The fragment gives itself to its view model as navigator, and its `click…`
 * overrides respond to menu actions. It also registers with EventBus between onCreate and
 * onDestroy, so dialog answers arrive in onDialogEvent as ListItemState events told apart by a
 * numeric type. The reset path needs write-settings permission: it either resets at once, or asks
 * for the permission and resets in onActivityResult.
 */
package com.pelvoria.popular.freerings.ui.leftmenu

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionInflater

import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.base.BaseDialogConfirm
import com.pelvoria.popular.freerings.common.base.BaseFragment
import com.pelvoria.popular.freerings.common.extension.requestWriteSettings
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.data.model.Feedback
import com.pelvoria.popular.freerings.databinding.FragmentFeatureBinding
import com.pelvoria.popular.freerings.ui.dialog.ConfirmResetDefaultDialog
import com.pelvoria.popular.freerings.ui.dialog.DialogPermissionConfirm
import com.pelvoria.popular.freerings.ui.dialog.rate.DialogFeedbackReport
import com.pelvoria.popular.freerings.ui.dialog.rate.FeedbackAppDialog
import com.pelvoria.popular.freerings.ui.dialog.rate.FeedbackThankyouDialog
import com.pelvoria.popular.freerings.ui.faq.FAQFragment
import com.pelvoria.popular.freerings.ui.infoaccount.InfoAccountFragment
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.pelvoria.popular.freerings.ui.policy.PolicyFragment
import com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingFragment

import iap.model.RingtoneState as User
import app.config.ApiConfig
import billing2.BillingManager
import common.ContentTypeConfig
import logging.Logger
import dagger.hilt.android.AndroidEntryPoint
import device.getAndroidId
import app.state.ListItemState
import app.session.SessionManager
import app.settings.AppSettings
import app.util.AppUtils
import app.util.AppUtils2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class FeatureFragment : Hilt_FeatureFragment<FragmentFeatureBinding, FeatureViewModel>(), FeatureNavigator {

    /**
     * Scoped to this fragment, so a new view after returning from the back stack binds to the same
     * view model.
     */
    override val viewModel: FeatureViewModel by viewModels()

    /**
     * Set only by the account observer: true while BillingManager reports a non-null Google
     * account; clickLogin branches on it.
     */
    private var isSignGoogle = false
    /**
     * Email of that account, kept so callApiPurchaseHistory can query by it; null until the
     * observer sees an account.
     */
    private var emailAccount: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_feature

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than with the view, so events still reach the fragment while its
        // view is torn down; onDestroy undoes it.
        EventBus.getDefault().register(this)
        TransitionInflater.from(requireContext()).apply {
            enterTransition = inflateTransition(R.transition.fade)
            exitTransition = inflateTransition(R.transition.hold)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the bindings below, so any click bound through the view model already has a
        // navigator to call.
        viewModel.setNavigator(this)
        binding.lifecycleOwner = this
        binding.vm = viewModel

        // The included menu layout has its own binding object, so it needs its own lifecycle owner
        // and view model.
        binding.layoutItemMenu.lifecycleOwner = this
        binding.layoutItemMenu.vm = viewModel

        // Any playing ringtone is stopped before leaving the screen, then back handling is passed
        // to MainActivity.
        binding.iconBackMenu.setSafeClickListener {
            activity.apply {
                if (ringtonePlayer.isPlaying()) {
                    ringtonePlayer.stopPlayer(false)
                }
            }
            (activity as MainActivity).onBackPressed()
        }
        setUpNotify()
        setUpSendEmail()
        setUpObservers()
    }

    /**
     * The switch is set from the stored value before the listener is attached, so this first
     * assignment is not written back to AppSettings.
     */
    private fun setUpNotify() {
        val isShow: Boolean = AppSettings.instance.isShowNotification()
        binding.layoutItemMenu.switchShowNotification.isChecked = isShow

        binding.layoutItemMenu.switchShowNotification.setOnCheckedChangeListener { buttonView, isChecked ->
            AppSettings.instance.setShowNotification(isChecked)
        }
    }

    /**
     * Builds a plain-text send intent addressed to the support address from resources, with
     * AppSettings.country put in the subject.
     */
    private fun setUpSendEmail() {
        binding.layoutMenuEmail.setSafeClickListener {
            val nameApplication: String = AppSettings.instance.country
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "text/plain"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.email_to)))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[$nameApplication] To support dept")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello, ")

            // startActivity throws when no activity can handle the chooser; a short toast is shown
            // instead.
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            } catch (ex: Exception) {
                Toast.makeText(requireContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again with each new view.
     */
    private fun setUpObservers() {
        val liveDataFromMainActivity = BillingManager.instance.getAccountLiveData()
        // A non-null account means Google sign-in exists; the label and icon then also depend on
        // whether the session is logged in. For example, account present and not logged in shows
        // "login" with the plain account icon.
        liveDataFromMainActivity.observe(viewLifecycleOwner) {
            if (it != null) {
                isSignGoogle = true
                emailAccount = it.email ?: null
                binding.layoutItemMenu.tvLoginOut.text =
                    if (SessionManager.instance.isLoggedIn()) getString(R.string.txt_info_account)
                    else getString(R.string.txt_login)
                binding.layoutItemMenu.imgLoginOut.setImageResource(
                    if (SessionManager.instance.isLoggedIn()) R.drawable.icon_account_green else R.drawable.icon_account
                )
            } else {
                isSignGoogle = false
                binding.layoutItemMenu.tvLoginOut.setText(R.string.sign_in)
                binding.layoutItemMenu.imgLoginOut.setImageResource(R.drawable.icon_logout)
            }
        }


        // When the view model posts true, the host activity is asked to run loginOrLogout(false).
        val statusCheckAccLiveData = viewModel.statusCheckAccLiveData
        statusCheckAccLiveData.observe(viewLifecycleOwner) { signOutManually ->
            if (signOutManually) {
                val activity = activity as? MainActivity
                activity?.loginOrLogout(false)
            }
        }
    }

    override fun clickFAQ() {
        activity?.apply {
            if (this is MainActivity) {
                showOrHideBottomBar(false)
                openFragmentWithDefaults(FAQFragment(), R.id.container, true, "FAQFragment")
            }
        }
    }

    /**
     * Three cases: Google account and session logged in opens account info after starting a
     * history refresh; Google account but no session calls loginOrLogout(false); no Google account
     * calls loginOrLogout(true).
     */
    override fun clickLogin() {
        if (isSignGoogle) {
            // Signed in with Google
            if (SessionManager.instance.isLoggedIn()) {
                callApiPurchaseHistory()
                goToInfoGGAccount()
            } else {
                if (activity != null) {
                    (activity as MainActivity).loginOrLogout(false)
                }
            }

        } else {
            // Not signed in: start Google sign-in
            if (activity != null) {
                (activity as MainActivity).loginOrLogout(true)
            }
        }
    }

    /**
     * Refreshes purchase data only when the session is logged in, an email is known and
     * BillingManager reports no subscription; otherwise it does nothing.
     */
    private fun callApiPurchaseHistory() {
        val simpleBillingManager = BillingManager.instance ?: return
        if (SessionManager.instance.isLoggedIn() && emailAccount != null && !simpleBillingManager.isSubscribed()) {
            emailAccount?.apply {
                // Runs on viewModelScope with the IO dispatcher, so the request is not cancelled
                // when this fragment's view is replaced by the account screen.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    val uniqueID: String = getAndroidId(MainApplication.instance)
                    // The result is given to the session's ringtone state with postValue, which
                    // works from a background thread.
                    simpleBillingManager.getPurchaseHistory(email = this@apply, uniqueID) { user: User ->
                        SessionManager.instance.getRingtoneState().postValue(user)
                        Logger.info("==========> getPurchaseHistorySuccess: $user")
                    }
                }
            }
        }
    }

    /**
     * Like FAQ and policy, hides the bottom bar first; the fragment is opened in R.id.container
     * under its tag.
     */
    private fun goToInfoGGAccount() {
        activity?.apply {
            if (this is MainActivity) {
                this.showOrHideBottomBar(false)
                openFragmentWithDefaults(InfoAccountFragment.newInstance(), R.id.container, true, "InfoAccountFragment")
            }
        }
    }

    /**
     * Unlike the other menu screens, this one leaves the bottom bar as it is.
     */
    override fun clickRequestRing() {
        activity?.apply {
            if (this is MainActivity) {
                openFragmentWithDefaults(
                    RequestNewRingFragment.newInstance(),
                    R.id.container,
                    true,
                    "RequestNewRingFragment"
                )
            }
        }
    }

    override fun clickPolicy() {
        activity?.apply {
            if (this is MainActivity) {
                this.showOrHideBottomBar(false)
                openFragmentWithDefaults(PolicyFragment.newInstance(), R.id.container, true, "PolicyFragment")
            }
        }
    }

    /**
     * Syncs the switch again from AppSettings and replaces the listener set in setUpNotify with
     * one that also logs.
     */
    override fun clickSetUpNotify() {
        val isShow: Boolean = AppSettings.instance.isShowNotification()
        binding.layoutItemMenu.switchShowNotification.isChecked = isShow

        binding.layoutItemMenu.switchShowNotification.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
                AppSettings.instance.setShowNotification(isChecked)
                Logger.info(">>>>>>>>>>>>>>isChecked: $isChecked")
            }

        })
    }

    override fun clickResetToDefault() {
        val dialogTurnOnNotify: BaseDialogConfirm = ConfirmResetDefaultDialog.newInstance()
        // Shown in the parent fragment manager, while the feedback and report dialogs use the
        // child manager.
        dialogTurnOnNotify.show(parentFragmentManager, null)
    }

    override fun clickSendFeedback() {
        val dialogFeedBackApp: BaseDialog<*> = FeedbackAppDialog.create(isFromSetting = true)
        dialogFeedBackApp.show(childFragmentManager, null)
    }

    override fun clickShareApp() {
        AppUtils2.shareApp(requireActivity())
    }

    override fun onClickReport() {
        val dialogReportRing = DialogFeedbackReport.newInstance()
        dialogReportRing.show(childFragmentManager, null)
    }


    /**
     * Write-settings permission checks apply from API 23 onward, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @Subscribe
    fun onDialogEvent(event: ListItemState) {
        // In every branch, showIcon acts as the dialog's yes or no answer; a type not listed is
        // ignored.
        when (event.type) {
            // Reset to default confirmed
            1004 -> {
                // With permission, all three sound types are reset at once; without it, a
                // permission dialog is shown instead and nothing is reset yet.
                if (event.showIcon) {
                    if (AppUtils.canWriteSettings(requireContext())) {
                        val listStringReset = arrayOf(
                            ContentTypeConfig.getRingtoneType(),
                            ContentTypeConfig.getNotificationType(),
                            ContentTypeConfig.getAlarmType()
                        )
                        resetRingtoneToDefault(*listStringReset)
                    } else {
                        val dialogEnableChangeSetting: BaseDialogConfirm =
                            DialogPermissionConfirm.newInstance(
                                true,
                                -1
                            )
                        dialogEnableChangeSetting.show(parentFragmentManager, null)
                    }
                }
            }
            // Answer to the write settings permission dialog
            1005 -> {
                // Yes opens the system request through requestWriteSettings; no only shows a
                // toast.
                if (event.showIcon) {
                    requestWriteSettings(this)
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.no_permission_setting,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // Report dialog submitted
            1011 -> {
                // A report is sent only when its text is non-empty, but the thank-you dialog is
                // shown for any yes, even empty text.
                if (event.showIcon) {
                    if (!event.title.isNullOrEmpty()) {
                        val appKey: String = SessionManager.instance.getAppKey()
                        val content = event.title
                        Logger.info(">>>>>>>>>>>>>>>>>>REPORT: ${event.title}")
                        val report = Feedback()
                        val fcmToken = AppSettings.instance.getFcmToken()
                        // The report carries an empty email and the type "report", and is sent to
                        // the URL from the current server config.
                        report.setAppId(appKey)
                            .setCountry(ApiConfig.instance.country)
                            .setMobileId(MainApplication.instance.MOBILE_ID)
                            .setFCMToken(fcmToken)
                            .setContent(content)
                            .setEmail("")
                            .setType("report")

                        val serverDomain = ApiConfig.instance.getServerConfig().url
                        viewModel.sendFeedbackToServer(serverDomain, report)
                    }
                    val dialogThankYou = FeedbackThankyouDialog.newInstance()
                    dialogThankYou.show(childFragmentManager, null)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs on every activity result, before the request code is checked.
        AppSettings.instance.showAppOpenAds = false
        // Returning from the write settings screen
        if (requestCode == 222) {
            // Resets without checking the permission again; a refusal shows up as a
            // SecurityException inside resetRingtoneToDefault.
            val listStringReset = arrayOf(
                ContentTypeConfig.getRingtoneType(),
                ContentTypeConfig.getNotificationType(),
                ContentTypeConfig.getAlarmType()
            )
            resetRingtoneToDefault(*listStringReset)
        }
    }

    /**
     * Maps each key to a RingtoneManager type (1 ringtone, 2 notification, 4 alarm) and its system
     * default URI. A non-empty URI stored in AppSettings replaces that default. For example, the
     * alarm key with no stored URI sets type 4 to Settings.System.DEFAULT_ALARM_ALERT_URI.
     */
    private fun resetRingtoneToDefault(vararg strings: String) {
        for (key in strings) {
            try {
                var typeReset = 1
                var uri: Uri? = Settings.System.DEFAULT_RINGTONE_URI
                var uriReset = ""

                // Keys are compared as strings; any key matching neither notification nor alarm is
                // treated as ringtone.
                when (key) {
                    ContentTypeConfig.getNotificationType() -> {
                        typeReset = 2
                        uri = Settings.System.DEFAULT_NOTIFICATION_URI
                        uriReset = AppSettings.instance.getDefaultNotificationURI()
                    }
                    ContentTypeConfig.getAlarmType() -> {
                        typeReset = 4
                        uri = Settings.System.DEFAULT_ALARM_ALERT_URI
                        uriReset = AppSettings.instance.getDefaultAlarmURI()
                    }
                    else -> {
                        uriReset = AppSettings.instance.getDefaultRingtoneURI()
                        typeReset = 1
                    }
                }

                Logger.info(" URI Reset: $uriReset ")
                if (uriReset.isNotEmpty()) {
                    uri = uriReset.toUri()
                }
                Logger.info("Reset key: $key-typeReset: $typeReset URI: $uri")
                RingtoneManager.setActualDefaultRingtoneUri(requireContext(), typeReset, uri)
            } catch (e: Exception) {
                Logger.error(e, "resetRingtoneToDefault Error resetRingtoneToDefault")
                // A SecurityException ends the whole reset with a permission toast, so the keys
                // left over and the success toast are skipped.
                if (e is SecurityException) {
                    Toast.makeText(
                        requireContext(),
                        R.string.no_permission_setting,
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
        }
        // Shown after the loop even if some keys failed with errors other than SecurityException.
        Toast.makeText(requireContext(), R.string.reset_default_done, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate; leaving it out would leave the destroyed fragment
        // registered with EventBus.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val TAG_NAME = "FeatureFragment"

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): FeatureFragment {
            return FeatureFragment().apply {
                arguments = Bundle()
            }
        }
    }

}
