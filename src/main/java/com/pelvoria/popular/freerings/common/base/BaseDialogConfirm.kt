/*
 * Base for yes/no confirmation dialogs that share the dialog_base_confirm layout and report their
 * answer through EventBus. Subclasses supply dialogId and may override the two message ids. setup
 * binds those texts and wires btnYes and btnNo to record isOK and dismiss. When the fragment is
 * destroyed, a ListItemState carrying dialogId and isOK is posted, so listeners learn the answer
 * after the dialog has gone. The title, description and button-text setters all write to binding,
 * so they work only after onCreateView has inflated it.
 */
package com.pelvoria.popular.freerings.common.base

import logging.Logger
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.state.ListItemState
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogBaseConfirmBinding
import org.greenrobot.eventbus.EventBus

abstract class BaseDialogConfirm : DialogFragment() {
    lateinit var am: AssetManager
    open lateinit var binding: DialogBaseConfirmBinding
    var isOK = false
    /**
     * When this is false, the back key only records a "no" answer and leaves the dialog open.
     */
    var isDismiss = true

    /**
     * @return layout resource
     */
    open val layoutRes: Int
        get() = R.layout.dialog_base_confirm

    /**
     * Sent in every ListItemState so that subscribers can tell which dialog answered.
     */
    protected abstract fun dialogId(): Int

    /**
     * Both ids default to R.string.common_empty. setup writes whatever these return into the two
     * message views.
     */
    open val firstMessageId: Int
        get() = R.string.common_empty

    open val secondMessageId: Int
        get() = R.string.common_empty

    open fun setup() {
        binding.txtFirstMessage.setText(firstMessageId)
        binding.txtSecondMessage.setText(secondMessageId)
        // Each button sets isOK before calling dismiss, so the value posted in onDestroy matches
        // the button pressed.
        binding.btnYes.setSafeClickListener {
            isOK = true
            dismiss()
        }
        binding.btnNo.setSafeClickListener {
            isOK = false
            dismiss()
        }
    }

    protected fun onBackKey() {
        isOK = false
        if (isDismiss) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val containerView = RelativeLayout(activity)
        containerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(containerView)
        if (dialog.window != null) {
            //outside transparent color
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        //outside un-touchable
        dialog.setCanceledOnTouchOutside(false)
        val window: Window? = dialog.window
        val wlp: WindowManager.LayoutParams = window!!.attributes
        wlp.windowAnimations = R.style.FadeAnimation
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        init(inflater, container)
        am = binding.root.context.resources.assets
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped while the activity is changing configurations; otherwise the state carries
        // whatever isOK holds then. It is true only
        // after btnYes, and false after btnNo, back, or a dismiss before any button.
        if (activity?.isChangingConfigurations == true) return
        // post delivers a plain, non-sticky event, so only subscribers registered at that moment
        // receive the answer.
        EventBus.getDefault().apply {
            post(ListItemState(dialogId(), isOK))
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the back key's ACTION_UP reaches onBackKey and is consumed. Other key events return
        // false and keep their default handling.
        dialog?.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onBackKey()
                return@setOnKeyListener true
            }
            false
        }
    }

    fun onTouchOutside(value: Boolean) {
        dialog?.setCanceledOnTouchOutside(value)
    }

    open fun setTextBtnYes(id: Int) {
        binding.btnYes.setText(id)
    }

    open fun setTextBtnNo(id: Int) {
        binding.btnNo.setText(id)
    }

    /**
     * Each of these setters makes its view visible before setting the text, so one call both shows
     * and fills that line.
     */
    open fun setTitleFirst(id: Int) {
        binding.title1.visibility = View.VISIBLE
        binding.title1.setText(id)
    }

    open fun setDescFirst(id: Int) {
        binding.description1.visibility = View.VISIBLE
        binding.description1.setText(id)
    }

    open fun setTitleSecond(id: Int) {
        binding.title2.visibility = View.VISIBLE
        binding.title2.setText(id)
    }

    open fun setDescSecond(id: Int) {
        binding.description2.visibility = View.VISIBLE
        binding.description2.setText(id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        setup()
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            val ft = fragmentManager.beginTransaction()
            // Removing an existing fragment with the same tag in this transaction prevents two
            // confirm dialogs under one tag.
            fragmentManager.findFragmentByTag(tag)?.run {
                ft.remove(this)
            }
            ft.addToBackStack(null)
            show(ft, tag)
        } catch (e: IllegalStateException) {
            // If the commit is refused, the dialog is not shown and only a warning is logged.
            Logger.instance.warn("IllegalStateException:" + e.message)
        }
    }

    private fun init(inflater: LayoutInflater, container: ViewGroup?) {
        // binding is typed as DialogBaseConfirmBinding, so an overridden layoutRes must still
        // produce that binding class, or this assignment fails.
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
    }
}
