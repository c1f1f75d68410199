/*
 * Shows a yes/no prompt and reports the choice on the EventBus when the dialog is destroyed. Only
 * Yes sets isOK; No and an outside tap dismiss without touching it. The window uses the same
 * bottom-anchored, full-width, transparent setup as the other rate dialogs.
 */
package com.pelvoria.popular.freerings.ui.dialog.rate

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogInviteRateStoreBinding
import app.state.TabState
import org.greenrobot.eventbus.EventBus

class RateAppOnStoreDialog : BaseDialog<DialogInviteRateStoreBinding>() {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_invite_rate_store
    }

    companion object {
        @JvmStatic
        fun newInstance() = RateAppOnStoreDialog()
    }

    override fun setup() {
        binding.btnYes.setSafeClickListener {
            isOK = true
            dismiss()
        }

        // isOK is left unchanged here, so the posted value is whatever BaseDialog holds unless Yes
        // was pressed.
        binding.btnNo.setSafeClickListener {
            dismiss()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dm = resources.displayMetrics

        // Empty root layout used as the dialog's content
        val rootLayout = LinearLayout(requireActivity())
        rootLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val dialog = Dialog(rootLayout.context)
        dialog.setContentView(rootLayout)

        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            dialog.window!!.setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // An outside tap dismisses the dialog, and onDestroy still posts the TabState.
        dialog.setCanceledOnTouchOutside(true)

        dialog.window!!.apply { attributes.windowAnimations = R.style.SlidUpDialogAnimStyle }

        return dialog
    }

    override fun onBackKey() {
        // Back key is ignored
    }

    override fun onDestroy() {
        // The first argument 2 differs from the invite dialog's 1 and the feedback dialog's 3; the
        // feedback text is null and both flags are false.
        EventBus.getDefault().post(TabState(2, isOK, null, false, false))
        super.onDestroy()
    }
}
