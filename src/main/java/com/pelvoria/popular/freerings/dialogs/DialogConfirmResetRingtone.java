/*
 * Asks the user to confirm resetting a ringtone; the result intent has the action
 * "confirmResetRingtone" and carries the choice in "isApproved".
 */
package com.pelvoria.popular.freerings.dialogs;

import android.content.Intent;

import com.pelvoria.popular.freerings.R;

public class DialogConfirmResetRingtone extends BaseDialogActivity {

    @Override
    protected Intent createResultIntent(boolean isApproved) {
        Intent intent = new Intent("confirmResetRingtone");
        intent.putExtra("isApproved", isApproved);
        return intent;
    }

    @Override
    protected int getMessageResId() {
        return R.string.msg_confirm_reset_ringtone;
    }
}
