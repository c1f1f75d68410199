/*
 * Asks the user whether they will rate the app and reports the answer once the dialog is
 * destroyed. Yes and No set isOK and dismiss. onDestroy then posts a TabState with first argument
 * 1, that isOK, no feedback text and both flags false. Outside taps and back are ignored, so one
 * of the two buttons closes it.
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
import com.pelvoria.popular.freerings.databinding.DialogInviteRateAppBinding
import app.state.TabState
import app.util.AppUtils2
import org.greenrobot.eventbus.EventBus

class InviteRateAppDialog : BaseDialog<DialogInviteRateAppBinding>() {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_invite_rate_app
    }

    companion object {
        @JvmStatic
        fun newInstance() = InviteRateAppDialog()
    }

    override fun setup() {
        // The app name is prefixed with an HTML line break, so after fromHtml it renders on its
        // own line inside the formatted title.
        val linkUrl = "<br/>" + resources.getString(R.string.app_name)
        val invite = String.format(resources.getString(R.string.dialog_invite_rate_title), linkUrl)

        binding.txtInviteMsg.text = AppUtils2.fromHtml(invite)

        binding.btnYes.setSafeClickListener {
            isOK = true
            dismiss()
        }

        binding.btnNo.setSafeClickListener {
            isOK = false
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
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            dialog.window?.setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // setCancelable is not called here, unlike in the feedback dialog; back is instead
        // swallowed by the empty onBackKey.
        dialog.setCanceledOnTouchOutside(false)

        dialog.window!!.apply { attributes.windowAnimations = R.style.SlidUpDialogAnimStyle }

        return dialog
    }



    override fun onBackKey() {
        // Back key is ignored
    }

    override fun onDestroy() {
        // Posted before super.onDestroy, carrying isOK as last set by Yes or No.
        EventBus.getDefault().post(TabState(1, isOK, null, false, false))
        super.onDestroy()
    }

}
