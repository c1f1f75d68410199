/*
 * Shows a bottom-anchored dialog with two choice buttons and a close button, and reports the
 * outcome through EventBus when the fragment is destroyed. newInstance stores a loading flag in
 * the arguments bundle, and setup reads it back into isCaseShowLoading. setup also splits the
 * second message at its first "!" and wires the buttons. The choice buttons set the inherited isOK
 * and isVip flags before dismissing, and onDestroy posts them with the loading flag as one
 * ListItemState.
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
import com.pelvoria.popular.freerings.databinding.DialogInviteWatchAdsBinding
import app.state.ListItemState
import app.util.AppUtils2
import org.greenrobot.eventbus.EventBus

class DialogConfirmWatchAds : BaseDialog<DialogInviteWatchAdsBinding>() {
    /**
     * False unless the arguments carry KEY_TYPE_PARAM; it is only ever passed on in the posted
     * ListItemState.
     */
    private var isCaseShowLoading = false

    private fun setColorSpanned() {
        // Any exception is swallowed, leaving both views with whatever text was set before it.
        try {
            val text = binding.secondMessage.text.toString()

            if (text.isEmpty()) {
                return
            }
            // Find the position of the "!"
            val messageToBold  = text.substring(0, text.indexOf("!") + 1).replace("<br>", "")
            val message = text.substring(text.indexOf("!") + 1, text.length).replace("<br>", "")
            // Both "<br>" and "<br/>" are stripped before AppUtils2.formatText builds the text for
            // each view.
            binding.firstMessage.text = AppUtils2.formatText(messageToBold.replace("<br/>", ""))
            binding.secondMessage.text = AppUtils2.formatText(message.replace("<br/>", ""))
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a transparent, full-width, wrap-height window at the bottom that a touch outside does
     * not cancel.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = LinearLayout(requireActivity())
        layout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(layout.context)
        dialog.setContentView(layout)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.attributes.windowAnimations = R.style.AppTheme_Transparent
        return dialog
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_invite_watch_ads
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs however the dialog goes away (yes, VIP, close button or otherwise), so it carries
        // whatever isOK, isVip and isCaseShowLoading hold at that point; not while the activity is
        // changing configurations, as the dialog comes back.
        if (activity?.isChangingConfigurations == true) return
        EventBus.getDefault().post(ListItemState(1009, isOK, isVip, isCaseShowLoading = isCaseShowLoading))
    }

    override fun setup() {
        // The containsKey check keeps the default false when the bundle lacks the key.
        if (requireArguments().containsKey(KEY_TYPE_PARAM)) {
            isCaseShowLoading = requireArguments().getBoolean(KEY_TYPE_PARAM)
        }

        setColorSpanned()

        binding.btnYes.setSafeClickListener {
            isOK = true
            isVip = false
            dismiss()
        }

        binding.btnVip.setSafeClickListener {
            isOK = false
            isVip = true
            dismiss()
        }

        // Leaves isOK and isVip untouched, so onDestroy posts whatever they held before.
        binding.btnCloseWatchRwdAd.setSafeClickListener {
            onBackKey()
        }
    }

    companion object {
        private val TAG = DialogConfirmWatchAds::class.java.simpleName
        private const val KEY_TYPE_PARAM = "KeyTypeParam"
        @JvmStatic
        fun newInstance(isCaseShowLoading: Boolean = false): DialogConfirmWatchAds {
            return DialogConfirmWatchAds().apply {
                // The flag goes in the arguments bundle rather than a field because Fragment
                // arguments survive recreation.
                arguments = Bundle().apply { putBoolean(KEY_TYPE_PARAM, isCaseShowLoading) }
            }
        }
    }
}
