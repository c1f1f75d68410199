/*
 * Shows a full-screen dialog with yes and no buttons, each of which runs its optional callback and
 * then dismisses. create stores both callbacks in fields and attaches an empty Bundle.
 * onCreateDialog builds a transparent, centered window that fills the screen and can be cancelled
 * by an outside touch. setup wires the buttons.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogByVipSuccessBinding

class DialogByVipSuccess : BaseDialog<DialogByVipSuccessBinding>() {

    /**
     * Either callback may be null, in which case its button only dismisses the dialog.
     */
    private var callbackYes: (() -> Unit)? = null
    private var callbackNo: (() -> Unit)? = null

    companion object {

        @JvmStatic
        fun newInstance(callbackYes: (() -> Unit)?, callbackNo: (() -> Unit)?): DialogByVipSuccess {
            return DialogByVipSuccess.create(callbackYes, callbackNo)
        }

        /**
         * The callbacks are kept as fields, not in the Bundle, so only the instance returned here
         * carries them.
         */
        fun create(callbackYes: (() -> Unit)?, callbackNo: (() -> Unit)?): DialogByVipSuccess {
            val dialog = DialogByVipSuccess()
            dialog.callbackYes = callbackYes
            dialog.callbackNo = callbackNo
            val bundle = Bundle()
            dialog.arguments = bundle
            return dialog
        }
    }

    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both dimensions are MATCH_PARENT, unlike the bottom sheet, so the window covers the
        // whole screen and the layout handles centering.
        val frameLayout = LinearLayout(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val dialog = Dialog(frameLayout.context)
        dialog.setContentView(frameLayout)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setGravity(Gravity.CENTER)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.attributes.windowAnimations = R.style.DeleteDialogAnimation
        return dialog
    }

    override fun setup() {
        binding.btnYes.setSafeClickListener {
            // The callback runs before dismiss, while the dialog is still attached. A callback
            // that throws prevents the dismissal.
            callbackYes?.invoke()
            dismiss()
        }
        binding.btnNo.setSafeClickListener {
            callbackNo?.invoke()
            dismiss()
        }
    }

    /**
     * Empty override of the base back-key hook.
     */
    override fun onBackKey() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_by_vip_success
    }

}
