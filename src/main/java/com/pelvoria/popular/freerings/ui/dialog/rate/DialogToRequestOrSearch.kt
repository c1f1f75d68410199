/*
 * Shows a bottom-anchored prompt with Send and close buttons. Once the fragment is destroyed, it
 * posts a TabState that carries only whether Send was pressed. newInstance stores the
 * isUseSearched flag in the arguments bundle. setup, run from onViewCreated after lifecycleOwner
 * is set, copies that flag into isSearched and then wires the buttons.
 */
package com.pelvoria.popular.freerings.ui.dialog.rate

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.state.TabState
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.PopupFeedbackToRequestOrSearchBinding
import org.greenrobot.eventbus.EventBus

class DialogToRequestOrSearch : BaseDialog<PopupFeedbackToRequestOrSearchBinding>() {
    private var isSearched = false
    private var isClickTxtSearch = false

    companion object {
        private val TAG = DialogToRequestOrSearch::class.java.simpleName

        @JvmStatic
        fun newInstance(isUseSearched: Boolean): DialogToRequestOrSearch {
            val search = DialogToRequestOrSearch()
            val bundle = Bundle()
            bundle.putBoolean("isUseSearched", isUseSearched)
            search.arguments = bundle
            return search
        }
    }

    override fun getLayoutRes() = R.layout.popup_feedback_to_request_or_search

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val metrics = resources.displayMetrics
        val container = LinearLayout(requireActivity())
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val dialog = Dialog(container.context)
        dialog.setContentView(container)

        if (dialog.getWindow() != null) {
            dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.getWindow()?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            dialog.getWindow()!!
                .setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.attributes.windowAnimations = R.style.style_animation_popup_window
        return dialog
    }

    override fun setup() {
        // Defaults to false when the dialog was created without arguments.
        isSearched = arguments?.getBoolean("isUseSearched") ?: false

        binding.apply {
            // Both buttons only set isOK and dismiss. The outcome is posted from onDestroy, so
            // isOK has to be set before dismiss is called.
            binding.btnSend.setSafeClickListener {
                isOK = true
                dismiss()
            }
            binding.btnCloseFeedback.setSafeClickListener {
                isOK = false
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        setup()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted after every dismissal with no feedback text. A touch outside leaves isOK at
        // whatever value it already held.
        EventBus.getDefault().post(TabState(5, isOK, null, false, false))
    }
}
