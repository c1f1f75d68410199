/*
 * Asks whether to watch rewarded content and reports the answer through EventBus rather than a
 * callback. A button sets the inherited isOK flag and dismisses. When the fragment is destroyed, a
 * ListItemState carrying 1019, isOK, isVip and the loading flag read from the arguments is posted.
 * Destruction caused by a configuration change posts nothing, so subscribers hear only about a
 * real close.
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
import com.pelvoria.popular.freerings.databinding.DialogInviteRewardedBinding
import app.state.ListItemState
import org.greenrobot.eventbus.EventBus

class DialogInviteRewarded: BaseDialog<DialogInviteRewardedBinding>() {

    /**
     * Defaults to false. setup() overwrites it from the arguments, which createInstance always
     * fills.
     */
    private var isCaseShowLoading : Boolean = false

    /**
     * If activity is already null, the comparison is false and the event is still posted.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isChangingConfigurations == true) return
        EventBus.getDefault().post(ListItemState(1019, this.isOK, this.isVip, isCaseShowLoading = this.isCaseShowLoading))
    }

    override val layoutRes: Int
        get() = R.layout.dialog_invite_rewarded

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
            // Horizontally centred and at the bottom, full width and as tall as its content, over
            // a transparent background.
            setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Outside taps cannot close it, so the answer comes from one of the two buttons.
        dialog.setCanceledOnTouchOutside(false)
        // Apply the window animation style
        dialog.window!!.attributes.windowAnimations = com.pelvoria.popular.freerings.R.style.FileDialogAnimation
        return dialog
    }

    override fun setup() {
        // The containsKey guard keeps the false default if the dialog was created without
        // createInstance.
        if (requireArguments().containsKey(KEY_TYPE_PARAM)) {
            isCaseShowLoading = requireArguments().getBoolean(KEY_TYPE_PARAM)
        }
        // isOK is set before dismiss() so that onDestroy, which runs later, posts the chosen
        // value.
        binding.btnYes.setSafeClickListener {
            this@DialogInviteRewarded.isOK = true
            dismiss()
        }
        // Close explicitly records a refusal, so it does not leave over an earlier value of isOK.
        binding.btnCloseInviteWatchAd.setSafeClickListener {
            this@DialogInviteRewarded.isOK = false
            dismiss()
        }
    }

    companion object {

        private const val KEY_TYPE_PARAM = "KeyTypeParam"

        @JvmStatic
        fun newInstance(
            isCaseShowLoading: Boolean
        ) : DialogInviteRewarded {
            return createInstance(isCaseShowLoading)
        }

        /**
         * The loading flag is stored in the arguments, so it is read back in setup() even after
         * the fragment is recreated.
         */
        fun createInstance(
            isCaseShowLoading: Boolean
        ): DialogInviteRewarded {
            val dialog = DialogInviteRewarded()
            val bundle = Bundle()
            bundle.putBoolean(KEY_TYPE_PARAM,isCaseShowLoading)
            dialog.arguments = bundle
            return dialog
        }

    }
}
