/*
 * Asks the user to confirm cancelling a subscription in a full-width dialog at the bottom of the
 * screen. The second description is filled with the start date of the latest subscription from
 * BillingManager. Yes runs the callback set by newInstance or create and then dismisses; No only
 * dismisses. When the view is destroyed, the lookup coroutine is cancelled, and unless Yes was
 * tapped, BillingManager's onRefreshCallback is invoked with 0.
 */
package com.tp.inappbilling.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import android.view.ViewGroup
import billing2.BillingManager
import com.tp.inappbilling.R
import com.tp.inappbilling.databinding.DialogConfirmCancelIapBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class IAPConfirmCancelDialog : DialogFragment() {

    private lateinit var binding: DialogConfirmCancelIapBinding

    private var callback: (() -> Unit)? = null
    /**
     * It is reset in setUpUI and read in onDestroyView to decide whether the refresh callback is
     * sent.
     */
    private var isClickConfirm = false
    private var lookupJob: Job? = null

    private fun setUpUI() {
        isClickConfirm = false
        binding.description1.text = getString(R.string.iap_description_confirm_cancel)

        // Runs on the main dispatcher so the binding can be updated after getLastedSubscription
        // returns. The job is kept so that onDestroyView can cancel it before the view goes away.
        lookupJob = MainScope().launch {
            val activePurchase  = BillingManager.getInstance().getLastedSubscription()
            if (activePurchase != null) {
                try {
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    val mDate: String =
                        sdf.format(Date(activePurchase.startTimeMillis))
                    binding.description2.text = String.format(getString(R.string.iap_message_confirm_cancel), mDate)
                }  catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        binding.btnNo.setOnClickListener {
            dismiss()
        }

        binding.btnYes.setOnClickListener {
            isClickConfirm = true
            // If no callback is set, Yes still marks the confirmation but leaves the dialog open.
            callback?.let {
                it.invoke()
                dismiss()
            }
        }
    }

    // region Lifecycle
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_cancel_iap, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Styling is applied in onStart, once the dialog's window exists, to pin the dialog to the
        // bottom at full width with wrapped height.
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUpUI()
    }

    override fun onDestroyView() {
        lookupJob?.cancel()
        lookupJob = null
        super.onDestroyView()
        // Any close other than Yes, including No or back, reports 0 to the refresh callback.
        if(!isClickConfirm)
            BillingManager.getInstance().onRefreshCallback?.invoke(0)
    }
    // endregion

    companion object {
        const val DIALOG_CONFIRM_CANCEL = "dialog_confirm_cancel"
        @JvmStatic
        fun newInstance(callback: () -> Unit): IAPConfirmCancelDialog {
            return create(callback)
        }

        fun create(callback: () -> Unit) = IAPConfirmCancelDialog().apply {
            this.callback = callback
        }
    }
}
