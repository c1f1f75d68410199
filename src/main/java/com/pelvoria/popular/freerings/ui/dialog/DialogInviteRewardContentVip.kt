/*
 * Shows a bottom-anchored dialog that offers a choice between watching rewarded content and
 * purchasing, with its button and description text filled from a count in AppSettings. The factory
 * stores the yes, purchase and no callbacks in fields. setup() then wires each button to run its
 * callback and dismiss. The close button and the back key take the same path as the no button, so
 * any way out other than yes or purchase runs callbackNo.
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
import com.pelvoria.popular.freerings.databinding.DialogInviteRewardedContentVipBinding
import app.settings.AppSettings

/**
 * countWatchedReward and the callbacks live only in fields and are not put in the arguments
 * bundle, so an instance rebuilt by the system after process death has them at their defaults.
 */
class DialogInviteRewardContentVip : BaseDialog<DialogInviteRewardedContentVipBinding>() {
    private var countWatchedReward: Int = 0
    private var callbackYes: (() -> Unit)? = null
    private var callbackPurchase: (() -> Unit)? = null
    private var callbackNo: (() -> Unit)? = null

    override val layoutRes: Int
        get() = R.layout.dialog_invite_rewarded_content_vip

    /**
     * Builds a plain Dialog around an empty full-size LinearLayout. The window background is made
     * transparent so that only the content drawn into it shows. The window is pinned to the bottom
     * edge, full width and as tall as its content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val container = LinearLayout(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val dialog = Dialog(container.context)
        dialog.setContentView(container)
        dialog.window?.run {
            // Set background transparent here
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Outside taps do not cancel, so the buttons and the onBackKey override are the only ways
        // out, and every one of them dismisses.
        dialog.setCanceledOnTouchOutside(false)
        // Apply the window animation style
        dialog.window!!.attributes.windowAnimations =
            com.pelvoria.popular.freerings.R.style.FileDialogAnimation
        return dialog
    }

    override fun setup() {
        // getString substitutes the configured count into both the yes label and the first
        // message, so both show the same number.
        binding.btnYes.text =
            String.format(getString(R.string.legal_invite_watch_ad_vip_with_premium, AppSettings.instance.countShowRewardContentVipConfig))
        binding.txtFirstMessage.text =
            String.format(getString(R.string.legal_invite_watch_ad_content_vip_description, AppSettings.instance.countShowRewardContentVipConfig))
        // Purchase and no run their callback before dismiss(), the reverse of the yes order below.
        binding.btnPurchase.setSafeClickListener {
            callbackPurchase?.invoke()
            dismiss()
        }
        // Dismissed first, so popping this dialog's back stack entry does not also pop the dialog
        // the callback shows.
        binding.btnYes.setSafeClickListener {
            dismiss()
            callbackYes?.invoke()
        }
        binding.btnNo.setSafeClickListener {
            callbackNo?.invoke()
            dismiss()
        }
        // Close is handled exactly like no.
        binding.btnClose.setSafeClickListener {
            callbackNo?.invoke()
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            countWatchedReward: Int,
            callbackYes: (() -> Unit)?,
            callbackPurchase: (() -> Unit)?,
            callbackNo: (() -> Unit)? = null
        ): DialogInviteRewardContentVip =
            createInstance(countWatchedReward, callbackYes, callbackPurchase, callbackNo)

        /**
         * newInstance passes null for callbackNo unless given one, so the empty-lambda default
         * here applies only when createInstance is called directly. The arguments bundle is always
         * empty.
         */
        fun createInstance(
            countWatchedReward: Int = 0,
            callbackYes: (() -> Unit)? = null,
            callbackPurchase: (() -> Unit)? = null,
            callbackNo: (() -> Unit)? = {}
        ): DialogInviteRewardContentVip {
            val dialog = DialogInviteRewardContentVip()
            dialog.countWatchedReward = countWatchedReward
            dialog.callbackYes = callbackYes
            dialog.callbackPurchase = callbackPurchase
            dialog.callbackNo = callbackNo
            val bundle = Bundle()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * The back key is treated as a refusal: callbackNo runs, then the dialog closes.
     */
    override fun onBackKey() {
        callbackNo?.invoke()
        dismiss()
    }
}
