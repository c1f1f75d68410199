/*
 * Shows a full-screen dialog with its content at the bottom that a touch outside dismisses. It has
 * two buttons that run lambdas passed to newInstance. The lambdas live in plain fields rather than
 * the arguments bundle, so after the fragment is recreated both are null and the ?.invoke calls do
 * nothing. The back key is given an empty handler.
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
import com.pelvoria.popular.freerings.databinding.DialogExplorePremiumBinding

class DialogExplorePremium : BaseDialog<DialogExplorePremiumBinding>() {
    private var callbackYes: (() -> Unit)? = null
    private var callbackNo: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = LinearLayout(requireActivity())
        layout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(layout.context)
        dialog.setContentView(layout)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            // Unlike the other dialogs the height is MATCH_PARENT, so the transparent window
            // covers the whole screen.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.attributes.windowAnimations = R.style.AppTheme_Transparent
        return dialog
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_explore_premium
    }

    override fun setup() {
        // Dismissed first: its back stack entry is popped before the premium collection the
        // callback opens is added, so the pop does not take the collection with it.
        binding.btnYes.setSafeClickListener {
            dismiss()
            callbackYes?.invoke()
        }

        // The order is the opposite of Yes: the callback runs while this dialog is still shown,
        // then it dismisses.
        binding.btnNo.setSafeClickListener {
            callbackNo?.invoke()
            dismiss()
        }
    }

    /**
     * The empty body replaces the base class's back-key handling for this dialog.
     */
    override fun onBackKey() {
    }

    companion object {
        @JvmStatic
        fun newInstance(onClickYes: () -> Unit, onClickNo: () -> Unit): DialogExplorePremium {
            return DialogExplorePremium().apply {
                callbackYes = onClickYes
                callbackNo = onClickNo
                // The empty bundle only ensures that arguments is non-null.
                arguments = Bundle().apply {
                }
            }
        }
    }
}
