/*
 * Shows the signed-in account and its latest subscription, and runs the log-out, clear-data and
 * delete-account actions for that screen. Account details come from BillingManager's account
 * LiveData. Subscription details come from both SessionManager's ringtone state and
 * BillingManager's last subscription, and both paths write to the same views. Button clicks go to
 * the view model, which calls back through the InfoAccountNavigator methods here. The delete flows
 * open a confirmation dialog that calls processDeleteAccount, and a true value on
 * statusCheckAccLiveData then shows a toast and logs out.
 */
package com.pelvoria.popular.freerings.ui.infoaccount

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionInflater
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.hideView
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.common.extension.showView
import com.pelvoria.popular.freerings.databinding.FragmentInfoAccountBinding
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmDeleteAccount
import com.pelvoria.popular.freerings.ui.main.MainActivity
import logging.Logger
import iap.model.RingtoneState
import app.session.SessionManager
import app.state.PlayingHolder
import app.util.AppUtils2
import billing2.BillingManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InfoAccountFragment: Hilt_InfoAccountFragment<FragmentInfoAccountBinding, InfoAccountViewModel>(),
    InfoAccountNavigator {

    /**
     * Only the account observer sets these two fields, and onResume reads them. They stay false
     * and null until the account LiveData emits a non-null account.
     */
    private var isSignGoogle = false
    private var emailAccount:String? = null

    override val viewModel: InfoAccountViewModel by viewModels()

    companion object {
        const val TAG_NAME = "InfoAccountFragment"

        fun newInstance() = InfoAccountFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Reads the account from BillingManager at call time, so nothing happens if there is no
     * account or its email is null. The flag goes to deleteAccountUser unchanged: the clear-data
     * dialog passes false and the delete-account dialog passes true.
     */
    internal fun processDeleteAccount(isDeleteAccount: Boolean) {
        val billingMgr = BillingManager.getInstance()
        val account = billingMgr.getAccountLiveData().value
        account?.email?.let {
            Logger.log("========> clickDeleteAccountWithEmail: $it")
            viewModel.deleteAccountUser(billingMgr, isDeleteAccount, it)
        }
    }

    /**
     * Fills the subscription section from a RingtoneState. An empty orderId returns before any
     * view changes. A null orderId goes on and only hides tvOrderIdValue at the end. A null or
     * zero time hides both the value and its label. Rows hidden here are not made visible again
     * anywhere in this fragment. Any exception blanks tvInfoPack.
     */
    private fun setInfoAccountHistory(ringtoneState: RingtoneState) {
        try {
            if (ringtoneState.orderId?.isEmpty() == true) {
                return
            }
            hideView(binding.tvStartTimeRegister)
            hideView(binding.tvTime)

            showView(binding.layoutInfoAccount)
            showView(binding.tvOrderId)
            showView(binding.tvInfoPack)
            binding.tvInfoPack.text = getString(R.string.info_account_pack)
            setTextInfoPackValue(ringtoneState.productId, binding.tvInfoPackValue)
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // Times are epoch milliseconds passed to Date. For example, 0 counts as absent and
            // hides the start row instead of showing 01/01/1970.
            if (ringtoneState.startTime != null && ringtoneState.startTime != 0L) {
                ringtoneState.startTime?.let {
                    binding.tvTimeDateRegisterValue.text = sdf.format(Date(it))
                }
            } else {
                hideView(binding.tvTimeDateRegisterValue)
                hideView(binding.tvTimeDateRegister)
            }
            if (ringtoneState.endTime != null && ringtoneState.endTime != 0L) {
                ringtoneState.endTime?.let {
                    binding.tvTimeEndValue.text = sdf.format(Date(it))
                }
            } else {
                hideView(binding.tvTimeEndValue)
                hideView(binding.tvTimeEnd)
                hideView(binding.lineThree)
            }
            if (!ringtoneState.orderId.isNullOrEmpty()) {
                binding.tvOrderIdValue.text = ringtoneState.orderId
            } else {
                hideView(binding.tvOrderIdValue)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            binding.tvInfoPack.text = ""
        }
    }

    /**
     * Matches productId by substring, and the first matching branch wins. A productId that matches
     * no branch leaves the TextView's earlier text in place.
     */
    private fun setTextInfoPackValue(productId: String, tv: TextView) {
        if (productId.contains("com.tp.produce.one_week")) {
            tv.text = getString(R.string.one_week)
        } else if (productId.contains("com.tp.produce.one_month")) {
            tv.text = getString(R.string.one_month)
        } else if (productId.contains("com.tp.produce.one_month")) {
            tv.text = getString(R.string.one_month)
        } else if (productId.contains("com.tp.produce.one_year")) {
            tv.text = getString(R.string.one_year)
        } else if (productId.contains("com.tp.produce.sale.one_year")) {
            tv.text = getString(R.string.one_year)
        }
    }

    private fun setUpObservers() {
        // A non-null account sets the photo, name and email text, and records the email for
        // onResume. A null account hides the name and email views. The non-null branch sets their
        // text but does not restore their visibility.
        BillingManager.getInstance().getAccountLiveData().observe(viewLifecycleOwner) {
            if (it != null) {
                isSignGoogle = true
                emailAccount = it.email
                AppUtils2.loadImage(binding.imageAccount, it.photoUrl)
                binding.tvName.text = it.displayName
                binding.tvEmail.text = it.email
            } else {
                isSignGoogle = false
                binding.tvName.visibility = View.GONE
                binding.tvEmail.visibility = View.GONE
            }
        }
        // Null states are skipped, so the section keeps whatever getInfoAccount last wrote.
        SessionManager.getInstance().getRingtoneState().observe(viewLifecycleOwner) {
            it ?: return@observe
            setInfoAccountHistory(it)
        }

        // Only a true status acts: it shows a toast, then runs the post-delete logout.
        viewModel.statusCheckAccLiveData.observe(viewLifecycleOwner) { status ->
            if (!status) return@observe
            Toast.makeText(requireContext(), R.string.alert_delete_success, Toast.LENGTH_LONG).show()
            logOutAfterDeleteAccount()
        }
    }
    /**
     * Differs from logOutAfterDeleteAccount only by the extra true passed to loginOrLogout. Both
     * then press back to close this screen, and both cast the host to MainActivity.
     */
    override fun clickLogOut() {
        if(activity != null){
            ( activity as MainActivity).loginOrLogout(false)
            (activity as MainActivity).onBackPressed()
        }
    }
    fun logOutAfterDeleteAccount() {
        if(activity != null){
            ( activity as MainActivity).loginOrLogout(false, true)
            (activity as MainActivity).onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so events still arrive while the view is
        // destroyed on the back stack. onLogoutInfoEvent touches only the activity, not binding.
        EventBus.getDefault().register(this)

        val transition = TransitionInflater.from(requireContext())
        enterTransition = transition.inflateTransition(R.transition.slide_in)
        exitTransition = transition.inflateTransition(R.transition.slide_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no threadMode given, EventBus runs this on the posting thread. A playing holder also
     * triggers the second-flag logout, and in every case the screen goes back. The safe casts make
     * this a no-op when there is no MainActivity host.
     */
    @Subscribe
    fun onLogoutInfoEvent(playing: PlayingHolder) {
        if (playing.isPlaying) {
            (activity as? MainActivity)?.loginOrLogout(false, true)
        }
        (activity as? MainActivity)?.onBackPressed()
    }

    /**
     * Re-checks the user with the view model on each resume, but only once the observer has
     * recorded an email for a signed-in account.
     */
    override fun onResume() {
        super.onResume()
        if(isSignGoogle && emailAccount != null){
            viewModel.checkInformationUser(BillingManager.getInstance(), emailAccount!!)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigator is set before the listeners and observers, so view model callbacks can
        // reach this fragment as soon as clicks are possible.
        viewModel.setNavigator(this)
        binding.lifecycleOwner = this
        binding.vm = viewModel
        // Before leaving, stops ringtonePlayer if it reports playing.
        binding.iconBackMenu.setSafeClickListener {
            activity.let{
                if (ringtonePlayer.isPlaying()) {
                    ringtonePlayer.setPlaying(false)
                }
                (activity as MainActivity).onBackPressed()
            }
        }
        binding.btnDeleteAccount.setSafeClickListener {
            viewModel.onClickDeleteAccount()
        }
        binding.btnDeleteData.setSafeClickListener {
            viewModel.onClickClearData()
        }
        binding.btnLogout.setSafeClickListener {
            viewModel.onClickLogOut()
        }
        setUpObservers()
        getInfoAccount()
    }

    /**
     * Runs in the view lifecycle scope, so it stops when the view is destroyed. With no
     * subscription and no ringtone state, the section is hidden. Otherwise the last subscription
     * fills the same views as setInfoAccountHistory, so whichever writes last decides what shows.
     * A null subscription or an empty productId leaves the views untouched.
     */
    private fun getInfoAccount() {
        viewLifecycleOwner.lifecycleScope.launch {
            val billingMgr = BillingManager.getInstance()
            if (!billingMgr.isSubscribed() && SessionManager.getInstance()
                    .getRingtoneState().value == null
            ) {
                hideView(binding.layoutInfoAccount)
                binding.tvInfoPack.text = ""
                hideView(binding.tvStartTimeRegister)
                hideView(binding.tvTime)
                return@launch
            }

            val subscriInfo = billingMgr.getLastedSubscription()
            Logger.log("============> SubInfo: ${subscriInfo?.productId}, startTimeMillis: ${subscriInfo?.startTimeMillis}, oderiD: ${subscriInfo?.orderId}")
            subscriInfo?.let {
                if (it.productId.isEmpty()) {
                    return@launch
                }
                try {
                    showView(binding.layoutInfoAccount)
                    hideView(binding.tvStartTimeRegister)
                    hideView(binding.tvTime)
                    binding.tvInfoPack.text = getString(R.string.info_account_pack)
                    setTextInfoPackValue(it.productId, binding.tvInfoPackValue)
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    // A zero start time hides the register-date row. A zero end time hides the end
                    // row and lineThree.
                    if (it.startTimeMillis != 0L) {
                        binding.tvTimeDateRegisterValue.text =
                            sdf.format(Date(it.startTimeMillis))
                    } else {
                        hideView(binding.tvTimeDateRegisterValue)
                        hideView(binding.tvTimeDateRegister)
                    }
                    if (it.endTimeMillis != 0L) {
                        binding.tvTimeEndValue.text = sdf.format(Date(it.endTimeMillis))
                    } else {
                        hideView(binding.tvTimeEndValue)
                        hideView(binding.tvTimeEnd)
                        hideView(binding.lineThree)
                    }
                    if (it.orderId.isNotEmpty()) {
                        binding.tvOrderIdValue.text = it.orderId
                    } else {
                        hideView(binding.tvOrderIdValue)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.tvInfoPack.text = ""
                }
            }
        }
    }

    override fun clickClearData() {
        // The dialog shows 500 ms after the click. The coroutine runs in the view lifecycle scope,
        // so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            // Confirming runs processDeleteAccount(false), and cancelling does nothing.
            val dialog = DialogConfirmDeleteAccount.newInstance(false, { processDeleteAccount(false) }, {})
            dialog.show(childFragmentManager, "DialogConfirmDeleteAccount")
        }
    }

    /**
     * Follows the same delayed-dialog pattern as clickClearData, but passes true both to the
     * dialog and to processDeleteAccount. Cancelling does nothing.
     */
    override fun clickDeleteAccount() {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            val dialog = DialogConfirmDeleteAccount.newInstance(true, {
                processDeleteAccount(true)
            }, {

            })
            dialog.show(childFragmentManager, "DialogConfirmDeleteAccount")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_info_account
    }
    /**
     * Pops this fragment from the parent's back stack and returns true to report the back press as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        parentFragmentManager.popBackStack()
        return true
    }
}
