/*
 * Confirmation dialog built on BaseDialogConfirm that supplies its own dialog id and the
 * reset-default description as its first message; newInstance attaches an empty argument Bundle.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.os.Bundle

import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialogConfirm

class DialogConfirmResetDefault : BaseDialogConfirm() {

    companion object {
        @JvmStatic
        fun newInstance(): DialogConfirmResetDefault {
            return DialogConfirmResetDefault().apply {
                arguments = Bundle()
            }
        }
    }

    override fun dialogId(): Int = 1004

    override val firstMessageId: Int get() = R.string.tv_description_reset_default
}
