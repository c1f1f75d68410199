/*
 * Shows a waiting dialog whose title names the sound setting being applied, chosen by an integer
 * type passed in the arguments. onCreateDialog builds a bare transparent centred window,
 * onCreateView inflates the data-binding layout, and onViewCreated then fills the title, so
 * binding exists before setup reads it. show replaces any fragment with the same tag, and hide
 * dismisses; both log an IllegalStateException instead of throwing it. When the fragment is
 * destroyed it posts a ListItemState with id 1010 and true on the default EventBus.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.databinding.DialogWaitingSettingBinding
import app.state.ListItemState
import logging.Logger
import org.greenrobot.eventbus.EventBus

class DialogWaitingSetting() : DialogFragment() {

    companion object {
        const val KEY_TYPE_RING = "KeyTypeRing"

        @JvmStatic
        fun newInstance(mTypeRing: Int): DialogWaitingSetting {
            val dialog = DialogWaitingSetting()
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE_RING, mTypeRing)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Stays -1 when the argument is absent, which falls to the else branch and leaves the title
     * empty.
     */
    private var mTypeRing = -1
    private lateinit var binding: DialogWaitingSettingBinding

    private fun setup() {
        if (requireArguments().containsKey(KEY_TYPE_RING)) {
            mTypeRing = requireArguments().getInt(KEY_TYPE_RING)
        }
        // Example: type 2 or 3 both show the notification string followed by three dots, 4 shows
        // the SMS text, and any value outside 0 to 4 shows an empty title.
        binding.titleWaitingContent.text = when (mTypeRing) {
            0 -> getString(R.string.msg_set_ringtone) + "..."
            1 -> getString(R.string.msg_set_alarm) + "..."
            2, 3 -> getString(R.string.msg_set_notification) + "..."
            4 -> getString(R.string.msg_set_sms_text) + "..."
            else -> ""
        }
    }

    /**
     * dismiss can throw IllegalStateException, for example after the host's state is saved; here
     * it is logged and swallowed.
     */
    fun hide() {
        try {
            dismiss()
        } catch (e: IllegalStateException) {
            Logger.log("IllegalStateException:${e.message}")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = LinearLayout(requireActivity())
        // This empty layout is only a placeholder; DialogFragment later installs the view returned
        // by onCreateView as the dialog's content.
        val parentParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentView.layoutParams = parentParams
        val dialog = Dialog(contentView.context)
        dialog.setContentView(contentView)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.CENTER)
            // Full width with height fitted to the content, centred on screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        init(inflater, container)
        return binding.root
    }

    /**
     * Fires on every destroy, however the dialog was closed, so listeners for id 1010 hear of each
     * close.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(ListItemState(1010, true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            val transaction = fragmentManager.beginTransaction()
            // Removing an earlier fragment with the same tag in the same transaction keeps a
            // single copy on screen; addToBackStack lets Back pop the dialog.
            val prevFragment = fragmentManager.findFragmentByTag(tag)
            if (prevFragment != null) {
                transaction.remove(prevFragment)
            }
            transaction.addToBackStack(null)
            show(transaction, tag)
        } catch (e: IllegalStateException) {
            Logger.log("IllegalStateException:${e.message}")
        }
    }

    private fun init(inflater: LayoutInflater, container: ViewGroup?) {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
    }

    @LayoutRes
    fun getLayoutRes(): Int {
        return R.layout.dialog_waiting_setting
    }
}
