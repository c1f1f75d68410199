package com.tp.inappbilling.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Confirmation dialog of the IAP module for billing problems (BaseActivity shows it for each
 * BillingState). An "email" argument, when given, is shown as the message.
 */
class IAPConfirmDialog : DialogFragment() {

    interface ConfirmDialogListener {
        fun onConfirm(dialog: DialogFragment)

        fun onCancel(dialog: DialogFragment)
    }

    private var listener: ConfirmDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val email = arguments?.getString("email")
        return AlertDialog.Builder(requireContext())
            .setMessage(email.orEmpty())
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm(this) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancel(this) }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: ConfirmDialogListener): IAPConfirmDialog =
            IAPConfirmDialog().also { it.listener = listener }
    }
}
