/*
 * Shows an update prompt built on the shared confirm dialog, in one of two modes chosen by the
 * RequireUpdate argument. In forced mode the No button is hidden and Yes posts a ListItemState
 * with id 1007 on the default EventBus while the dialog stays open. Otherwise Yes just dismisses.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.os.Bundle
import android.view.View
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialogConfirm
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import app.state.ListItemState
import app.util.AppUtils2
import org.greenrobot.eventbus.EventBus

class DialogRequireUpdate : BaseDialogConfirm() {

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance; setup overwrites it
         * from each dialog's own arguments before any click handler reads it.
         */
        private var requireUpdate = false

        @JvmStatic
        fun newInstance(requireUpdate: Boolean, packageName: String): DialogRequireUpdate {
            val dialog = DialogRequireUpdate()
            val bundle = Bundle()
            bundle.putBoolean("RequireUpdate", requireUpdate)
            bundle.putString("RequirePackage", packageName)
            dialog.arguments = bundle
            return dialog
        }

        private val TAG: String = DialogRequireUpdate::class.java.simpleName

    }

    override fun setup() {
        super.setup()
        requireUpdate = requireArguments().getBoolean("RequireUpdate")
        // Both base-class flags get the inverse of the mode, so a forced update passes false to
        // each.
        onTouchOutside(!requireUpdate)
        isDismiss = !requireUpdate

        if (requireUpdate) {
            binding.txtFirstMessage.text = AppUtils2.toSpanned(getString(R.string.msg_config_require_update_yes))
        } else {
            // The optional message takes the app name as its format argument.
            val requireUpdateString = getString(R.string.msg_config_require_update_no, getString(R.string.app_name))
            binding.txtFirstMessage.text = AppUtils2.toSpanned(requireUpdateString)
        }

        if (requireUpdate) {
            binding.btnNo.visibility = View.GONE
        }
        setTextBtnYes(R.string.update)
        setTextBtnNo(R.string.cancel)
        binding.btnYes.setSafeClickListener {
            // isOK is set before either branch, so the posted state always carries true.
            isOK = true
            if (!requireUpdate) {
                dismiss()
            } else {
                // A required update keeps the dialog open and reports the result instead
                EventBus.getDefault().post(ListItemState(dialogId(), isOK))
            }

        }

    }

    /**
     * 1007 is the id carried by the ListItemState this dialog posts.
     */
    override fun dialogId(): Int {
        return 1007
    }
}
