/*
 * Shows a thank-you popup that closes when its button is pressed or the user taps outside it. It
 * builds the same bottom-anchored, full-width, transparent window as the other dialogs in this
 * package. It posts nothing when it closes.
 */
package com.pelvoria.popular.freerings.ui.dialog.rate

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.PopupFeedbackThankyouBinding

class FeedbackThankyouDialog : BaseDialog<PopupFeedbackThankyouBinding>() {

    companion object {
        private val TAG = FeedbackThankyouDialog::class.java.simpleName
        @JvmStatic
        fun newInstance() = FeedbackThankyouDialog()
    }

    override fun getLayoutRes(): Int {
        return R.layout.popup_feedback_thankyou
    }

    override fun setup() {
        binding.btnSend.setSafeClickListener {
            this.dismiss()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the data-binding layout to this dialog's lifecycle before the button is wired
        // through setup.
        binding.lifecycleOwner = this
        setup()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dm = resources.displayMetrics

        // Empty root layout used as the dialog's content
        val rootLayout = LinearLayout(requireActivity())
        rootLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The setup matches FeedbackAppDialog: an empty LinearLayout as content and a transparent,
        // bottom-centred window at full display width.
        val dialog = Dialog(rootLayout.context)
        dialog.setContentView(rootLayout)

        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            dialog.window!!.setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // Unlike the feedback and invite dialogs, an outside tap closes this one; back handling is
        // left to BaseDialog because onBackKey is not overridden here.
        dialog.setCanceledOnTouchOutside(true)

        dialog.window!!.apply { attributes.windowAnimations = R.style.SlidUpDialogAnimStyle }

        return dialog
    }


}
