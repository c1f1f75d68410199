/*
 * Shows a bottom-anchored sheet that tells the user how many reward ads they have watched out of
 * the configured total, and asks whether to continue. newInstance stores the count and two
 * callbacks in instance fields; the arguments bundle is left empty, so these values are not saved
 * in it. setup fills both texts from the count. It wires Yes to callbackYes, and No, Close and the
 * back key to callbackNo, each followed by dismiss.
 */
package com.pelvoria.popular.freerings.ui.dialog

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
import com.pelvoria.popular.freerings.databinding.DialogWatchRewardContentVipBinding
import app.settings.AppSettings

class DialogWatchRewardContentVip : BaseDialog<DialogWatchRewardContentVipBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(countWatchedReward: Int, callbackYes: (() -> Unit)?, callbackNo: (() -> Unit)?): DialogWatchRewardContentVip {
            val dialog = DialogWatchRewardContentVip()
            dialog.countWatchedReward = countWatchedReward
            dialog.callbackYes = callbackYes
            dialog.callbackNo = callbackNo
            val bundle = Bundle()
            dialog.arguments = bundle
            return dialog
        }
    }

    private var countWatchedReward = 0
    private var callbackYes: (() -> Unit)? = null
    private var callbackNo: (() -> Unit)? = null

    /**
     * getString substitutes the watched count and the configured total; for example, 2 and 5 fill
     * the two placeholders. The outer String.format is passed no further arguments.
     */
    private fun setTextBtnContinue(count: Int): String {
        val rawString = getString(R.string.continue_watch_ads, count, AppSettings.instance.countShowRewardContentVipConfig)
        return String.format(rawString)
    }

    private fun setTvCountWatchReward(count: Int): String {
        val rawString = getString(R.string.count_watched_reward_due_to_more_power, count, AppSettings.instance.countShowRewardContentVipConfig)
        return String.format(rawString)
    }

    /**
     * Back behaves like No: callbackNo runs, then the dialog closes.
     */
    override fun onBackKey() {
        callbackNo?.invoke()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = LinearLayout(requireActivity())
        val parentParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentView.layoutParams = parentParams
        val dialog = Dialog(contentView.context)
        dialog.setContentView(contentView)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Bottom gravity with full width and wrapping height, paired with the slide animation
            // set below.
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(false)
        // The animation style is written into the window's live attributes object before the
        // dialog is returned.
        val windowAttributes = dialog.window!!.attributes
        windowAttributes.windowAnimations = R.style.DialogAnimationSlideUpDown
        return dialog
    }

    override fun setup() {
        binding.tvCountShowedReward.text = setTvCountWatchReward(countWatchedReward)
        binding.btnYes.text = setTextBtnContinue(countWatchedReward)
        // Both callbacks are nullable; a null one is skipped and the dialog still dismisses.
        binding.btnYes.setSafeClickListener {
            callbackYes?.invoke()
            dismiss()
        }
        binding.btnNo.setSafeClickListener {
            callbackNo?.invoke()
            dismiss()
        }
        // Close takes the same path as No.
        binding.btnClose.setSafeClickListener {
            callbackNo?.invoke()
            dismiss()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_watch_reward_content_vip
    }
}
