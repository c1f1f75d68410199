/*
 * Base DialogFragment for bottom-anchored dialogs whose content is a data-bound layout chosen by
 * each subclass. onCreateDialog builds the window, and onCreateView inflates the binding. Only
 * after onViewCreated sets the lifecycle owner is setup called, so subclasses can use binding from
 * setup onward. A back-key release goes to onBackKey, which by default clears both flags and
 * dismisses the dialog.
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
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelvoria.popular.freerings.R

abstract class BaseDialog<DB : ViewDataBinding> : DialogFragment() {
    lateinit var am: AssetManager
    open lateinit var binding: DB
    /**
     * Neither flag is set true in this class. onBackKey resets both to false.
     */
    var isOK = false
    var isVip = false

    /**
     * Dialogs give their layout either by overriding getLayoutRes() or as this property.
     */
    open val layoutRes: Int?
        get() = null
    /**
     * Throws IllegalStateException naming the subclass when neither this method nor layoutRes is
     * overridden. The failure therefore surfaces at inflation in onCreateView.
     */
    @LayoutRes
    open fun getLayoutRes(): Int = layoutRes ?: error("${javaClass.name} gives no layout")
    open fun setup() {}
    open fun onBackKey() {
        isOK = false
        isVip = false
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val containerView = RelativeLayout(activity)
        containerView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(containerView)
        if (dialog.window != null) {
            //outside transparent color
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM)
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
        // am is lateinit and is assigned only here, so reading it before onCreateView throws.
        am = binding.root.context.resources.assets
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Only the back key's ACTION_UP is handled and consumed. Every other key event, including
        // the back key's ACTION_DOWN, returns false and goes to the default handling.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        setup()
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            val ft = fragmentManager.beginTransaction()
            // Removing any fragment already under the same tag, within the same transaction, keeps
            // two copies of the dialog from stacking.
            fragmentManager.findFragmentByTag(tag)?.run {
                ft.remove(this)
            }
            ft.addToBackStack(null)
            show(ft, tag)
        } catch (e: IllegalStateException) {
            Logger.instance.warn("IllegalStateException:" + e.message)
        }
    }

    private fun init(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
    }
}
