/*
 * Asks the user to confirm setting a ringtone; the result intent has the action
 * "confirmSettingRingtone" and carries the choice in "isApproved".
 */
package com.pelvoria.popular.freerings.dialogs;

import android.content.Intent;

import com.pelvoria.popular.freerings.R;

public class DialogConfirmSetting extends BaseDialogActivity {

    @Override
    protected Intent createResultIntent(boolean isApproved) {
        Intent intent = new Intent("confirmSettingRingtone");
        intent.putExtra("isApproved", isApproved);
        return intent;
    }

    @Override
    protected int getMessageResId() {
        return R.string.setting_confirm_ring;
    }
}
