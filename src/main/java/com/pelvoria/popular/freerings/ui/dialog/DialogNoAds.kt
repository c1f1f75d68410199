/*
 * Presents a full-screen yes/no dialog as a DialogFragment that inflates its own data-binding
 * layout rather than going through BaseDialog. createInstance stores three callbacks in fields.
 * Yes runs callbackYes, while no and close both run callbackNo, and each then dismisses. The back
 * key is consumed so it cannot close the dialog. callbackDestroy fires on every view teardown,
 * after any button callback. show() keeps at most one instance under a fixed tag and records it on
 * the back stack.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogNoAdsBinding

class DialogNoAds : DialogFragment() {

    private lateinit var binding: DialogNoAdsBinding
    private var callbackYes: (() -> Unit)? = null
    private var callbackNo: (() -> Unit)? = null
    private var callbackDestroy: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val container = ConstraintLayout(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val dialog = Dialog(container.context)
        // Window features must be requested before content is set, otherwise the window throws, so
        // this comes before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(container)
        // The transparent, match-parent window lets the layout fill the whole screen with its own
        // background.
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        dialog.setCanceledOnTouchOutside(false)
        // Apply the window animation style
        dialog.window!!.attributes.windowAnimations =
            com.pelvoria.popular.freerings.R.style.FileDialogAnimation
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // dialog itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_no_ads, container, false)
        view = binding.root
        return view
    }

    override fun onResume() {
        super.onResume()
        // Returning true only for KEYCODE_BACK consumes both its down and up events while other
        // keys pass through. The listener is installed again on every resume.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on any view teardown, including a button dismissal and a configuration change,
        // so callbackDestroy can run once per recreation.
        callbackDestroy?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnYes.setSafeClickListener {
            callbackYes?.invoke()
            dismiss()
        }
        binding.btnNo.setSafeClickListener {
            callbackNo?.invoke()
            dismiss()
        }
        binding.btnClose.setSafeClickListener {
            callbackNo?.invoke()
            dismiss()
        }
    }

    /**
     * The tag argument is ignored in favour of TAG_NAME. A previous fragment with that tag is
     * removed in the same transaction, so only one copy is shown. Adding to the back stack makes a
     * dismissal pop this entry.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag(TAG_NAME)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        show(ft, TAG_NAME)
    }

    companion object {
        private const val TAG_NAME = "DialogXmas"
        /**
         * The arguments bundle is always empty, and the callbacks survive only as long as this
         * instance.
         */
        fun createInstance(
            callbackYes: (() -> Unit)? = null,
            callbackNo: (() -> Unit)? = null,
            callbackDestroy: (() -> Unit)? = null
        ): DialogNoAds {
            val dialog = DialogNoAds()
            val bundle = Bundle()
            dialog.arguments = bundle
            dialog.callbackYes = callbackYes
            dialog.callbackNo = callbackNo
            dialog.callbackDestroy = callbackDestroy
            return dialog
        }
    }
}
