/*
 * Shows a bottom-anchored explanation dialog for a permission and reports the user's choice over
 * EventBus. When its view is created, it marks in settings that the explanation was shown and sets
 * the session ready flag to true. Yes sets isOk, while No or a tap outside just closes the dialog.
 * onDestroy posts an IndexedExpansion with code 1014 carrying isOk. show swaps out any instance
 * already registered under TAG_NAME.
 */
package com.pelvoria.popular.freerings.ui.dialog.notify

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.settings.AppSettings
import app.state.ListItemState as IndexedExpansion
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogExplainPermissionNotifyBinding
import app.session.SessionManager
import org.greenrobot.eventbus.EventBus

class ExplainPermissionNotify : DialogFragment() {
    private lateinit var binding: DialogExplainPermissionNotifyBinding
    /**
     * Set only by Yes, so an outside-tap cancel or No leaves it false.
     */
    private var isOk: Boolean = false

    companion object {
        fun newInstance(): ExplainPermissionNotify {
            val bundleExplainPermissionNotify = Bundle()
            val dialogExplainPermissionNotify = ExplainPermissionNotify()
            dialogExplainPermissionNotify.arguments = bundleExplainPermissionNotify
            return dialogExplainPermissionNotify
        }

        private const val TAG_NAME = "ExplainPermissionNotify"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This is a bare container. DialogFragment replaces it with the view from onCreateView.
        val view: ViewGroup = RelativeLayout(activity)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Bottom gravity with full width and WRAP_CONTENT height makes the dialog sit as a
            // strip along the bottom edge.
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Unlike DialogPermissionNotify, touching outside cancels this dialog, and onDestroy then
        // posts false.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_explain_permission_notify,
            container, false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the result is posted here. The ready flag set in onViewCreated is left unchanged,
        // and DialogPermissionNotify's onDestroy clears it.
        EventBus.getDefault().post(IndexedExpansion(1014, isOk))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recorded whenever the view is created, before the user answers.
        AppSettings.getInstance().setShowExplainPermissionNotify(true)
        binding.btnYes.setSafeClickListener {
            dismiss()
            // The flag is set after dismiss() is requested and is read later in onDestroy.
            isOk = true
        }
        binding.btnNo.setSafeClickListener {
            dismiss()
        }
        // Runs whenever the view is created, so a recreated view sets the flag again.
        SessionManager.getInstance().setReady(true)

    }

    /**
     * The tag parameter is unused. Any fragment found under TAG_NAME is removed in the same
     * transaction that adds this one.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag(TAG_NAME)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        super.show(ft, TAG_NAME)
    }


}
