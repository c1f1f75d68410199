/*
 * Defines a confirmation dialog that gives BaseDialogConfirm the dialog id 1004 and the
 * reset-rating title string as its first message. Instances come from create, which attaches an
 * empty arguments Bundle.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.os.Bundle

import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialogConfirm

class ConfirmResetDefaultDialog() : BaseDialogConfirm() {
    override fun dialogId(): Int {
        return 1004
    }
    override val firstMessageId: Int get() {
        return (R.string.reset_rating_popup_title)
    }
    companion object {
        @JvmStatic
        fun newInstance(): ConfirmResetDefaultDialog {
            return ConfirmResetDefaultDialog.create()
        }

        private val TAG = ConfirmResetDefaultDialog::class.java.simpleName

        fun create(): ConfirmResetDefaultDialog {
            val bundle = Bundle()
            val dialog = ConfirmResetDefaultDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
