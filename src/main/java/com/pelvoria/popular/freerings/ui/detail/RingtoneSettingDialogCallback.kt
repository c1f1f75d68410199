/*
 * Handles a pick in the bottom ringtone setting dialog by closing the dialog, then passing the
 * chosen option to the detail fragment.
 */
package com.pelvoria.popular.freerings.ui.detail

import androidx.fragment.app.DialogFragment
import com.pelvoria.popular.freerings.ui.dialog.BottomRingtoneSettingDialog

class RingtoneSettingDialogCallback(
    private val fragment: DetailFragment
) : BottomRingtoneSettingDialog.OnSettingOptionSelectListener {

    override fun onSettingOptionSelected(dialog: DialogFragment, option: Int) {

        dialog.dismiss()

        fragment.onSettingRingClick(option)
    }
}
