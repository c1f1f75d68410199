/*
 * Shows a full-screen permission prompt and reports the user's answer to the rest of the app over
 * EventBus. Each time its view is created, it updates two persisted settings (a first-show flag
 * and a show counter) and posts ConfirmPermissionEvent. Yes sets isOk, and No only dismisses. The
 * answer is sent later from onDestroy as an IndexedExpansion with code 1013. show first removes
 * any fragment already held under TAG_NAME, so repeated calls replace the earlier instance.
 */
package com.pelvoria.popular.freerings.ui.dialog.notify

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
import androidx.fragment.app.FragmentTransaction
import app.settings.AppSettings
import app.state.ConfirmPermissionEvent
import app.state.ListItemState as IndexedExpansion
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogPermissionNotifyBinding
import app.session.SessionManager
import org.greenrobot.eventbus.EventBus

class DialogPermissionNotify : DialogFragment() {
    private lateinit var binding: DialogPermissionNotifyBinding
    /**
     * Only the Yes button sets this. onDestroy reads it, so it stays false after No or any other
     * teardown.
     */
    var isOk: Boolean = false
    /**
     * Read from settings when the fragment is constructed. onViewCreated increments it and writes
     * it back.
     */
    var countShowDialog = AppSettings.getInstance().countShowPrePermissionNotify

    companion object {
        /**
         * The arguments bundle is empty because the dialog takes no parameters.
         */
        fun newInstance(): DialogPermissionNotify {
            val bundlePrePermissionNotify = Bundle()
            val dialogPrePermissionNotify = DialogPermissionNotify()
            dialogPrePermissionNotify.arguments = bundlePrePermissionNotify
            return dialogPrePermissionNotify
        }

        private const val TAG_NAME = "PrePermissionNotify"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This is a bare container. DialogFragment replaces it with the layout returned by
        // onCreateView.
        val view: ViewGroup = ConstraintLayout(requireActivity())
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val dialog = Dialog(view.context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        if (dialog.window != null) {
            // The transparent window and MATCH_PARENT size let the inflated layout draw its own
            // full-screen background.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Touching outside does not dismiss this prompt, so the user must press Yes or No.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_permission_notify, container, false
        )

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the session flag that ExplainPermissionNotify sets to true.
        SessionManager.getInstance().setReady(false)
        // Posting here means listeners hear about every destruction, not just button presses, with
        // isOk false unless Yes was pressed.
        EventBus.getDefault().post(IndexedExpansion(1013, isOk))
    }

    override fun onResume() {
        super.onResume()
        // Consume the back key so the dialog cannot be dismissed with it
        dialog?.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On the first showing the flag is still true, so No keeps its layout visibility. From the
        // second showing on, No is forced visible.
        if (!AppSettings.getInstance().isFirstShowPermissionNotify) {
            binding.btnNo.visibility = View.VISIBLE
        }
        AppSettings.getInstance().isFirstShowPermissionNotify = false
        binding.btnYes.setSafeClickListener {
            dismiss()
            // isOk is assigned after dismiss() is requested, and listeners only see the value
            // through onDestroy.
            isOk = true
        }
        binding.btnNo.setSafeClickListener {
            dismiss()
        }
        // For example, a stored count of 2 becomes 3 and is saved. This also happens when the view
        // is recreated.
        countShowDialog += 1
        AppSettings.getInstance().countShowPrePermissionNotify = countShowDialog
        EventBus.getDefault().post(ConfirmPermissionEvent())

    }

    /**
     * The tag argument is ignored. TAG_NAME is always used, so the findFragmentByTag lookup
     * matches earlier instances.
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
