/*
 * Behaves like RingtoneSettingDialogCallback: dismisses the dialog first, then forwards the
 * selected option to the fragment's onSettingRingClick.
 */
package com.pelvoria.popular.freerings.ui.detail

import androidx.fragment.app.DialogFragment
import com.pelvoria.popular.freerings.ui.dialog.BottomRingtoneSettingDialog

class RingtoneSettingDialogListener(
    private val fragment: DetailFragment
) : BottomRingtoneSettingDialog.OnSettingOptionSelectListener {

    override fun onSettingOptionSelected(dialog: DialogFragment, option: Int) {
        dialog.dismiss()
        fragment.onSettingRingClick(option)
    }
}
