/*
 * Shows a full-screen, non-cancelable loading dialog that times out after 7 seconds. When time
 * runs out, it clears the shared canCallback flag, runs onTimeOut and dismisses itself. The
 * countdown is cancelled in onPause and restarted in onResume from the seconds left. The companion
 * shows at most one dialog per fragment manager, found by tag, and keeps a shared flag that is
 * true from onStart until dismissal.
 */
package com.pelvoria.popular.freerings.ui.dialog

import logging.Logger
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelvoria.popular.freerings.databinding.DialogLoadingAdBinding

class AdsLoadingDialog : DialogFragment() {
    private var countDownTimer: CountDownTimer? = null
    private var mDialog: Dialog? = null
    /**
     * Whole seconds left, used to restart the timer after a pause.
     */
    private var timeRemaining = 0
    var onTimeOut: (() -> Unit)? = null

    private fun createTimer(time: Int) {
        timeRemaining = time
        countDownTimer = object : CountDownTimer(time * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors: at 6999 ms this stores 6. A resume restarts from the
                // floored count, so the part of a second already spent is dropped.
                timeRemaining = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                // Cleared before onTimeOut runs, so code that reads the flag during the callback
                // sees false.
                canCallback = false
                onTimeOut?.invoke()
                dismiss()
            }
        }
        countDownTimer!!.start()
    }

    @SuppressLint("UseGetLayoutInflater")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val binding = DialogLoadingAdBinding.inflate(layoutInflater)

        builder.setView(binding.root)
        val dialog = builder.create()
        builder.setCancelable(false)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.setCancelable(false)
        // Blocks dismissal by back press at the DialogFragment level. The line above does the same
        // for the dialog itself.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        // Shared by all instances, so each new dialog sets it back to true.
        canCallback = true

        mDialog = dialog

        // The timer already exists when onResume first runs, so onResume does not start a second
        // one.
        createTimer(TIME_OUT_LOADING)

        return dialog
    }

    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
        // Nulling the timer is what tells onResume to create a new one.
        countDownTimer = null
    }

    override fun onResume() {
        super.onResume()
        if (countDownTimer == null) {
            createTimer(timeRemaining)
        }
    }

    override fun onStart() {
        super.onStart()
        showing = true
        // super.onStart shows the dialog, so this sets the full-screen size on the window that is
        // now shown.
        mDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        showing = false
        super.onDismiss(dialog)
    }

    fun setLayout(width: Int, height: Int) {
        mDialog?.window?.setLayout(width, height)
    }

    companion object {
        private const val LOADING_TAG = "AdsLoadingDialog"
        private const val TIME_OUT_LOADING = 7

        var canCallback = true

        /** True from the dialog's start until it is dismissed. */
        private var showing = false

        /**
         * Returns the same flag as isDialogShowing.
         */
        fun isShowing(): Boolean = showing

        fun isDialogShowing(): Boolean = showing

        fun show(
            fragmentManager: FragmentManager,
            onTimeOut: (() -> Unit)?
        ) {
            // If a dialog with this tag is already attached, the call does nothing and the new
            // onTimeOut is not used.
            if (fragmentManager.findFragmentByTag(LOADING_TAG) as AdsLoadingDialog? == null) {
                AdsLoadingDialog().apply {
                    this.onTimeOut = onTimeOut
                }.show(fragmentManager, LOADING_TAG)
            }
        }

        /**
         * Any exception from dismissing is logged and not thrown. If no dialog is found, nothing
         * happens.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            try {
                (fragmentManager.findFragmentByTag(LOADING_TAG) as AdsLoadingDialog?)?.dismiss()
            } catch (e: Exception) {
                Logger.logError("AdsLoadingDialog ${e.message}")
            }
        }
    }
}
