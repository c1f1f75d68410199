/*
 * Tells the user a network connection is needed; it returns no result intent and, when dismissed
 * with a true flag, opens the system settings screen.
 */
package com.pelvoria.popular.freerings.dialogs;

import android.content.Intent;
import android.provider.Settings;

import com.pelvoria.popular.freerings.R;

public class DialogRequireInternet  extends BaseDialogActivity {

    @Override
    protected Intent createResultIntent(boolean isApproved) {
        return null;
    }

    @Override
    protected int getMessageResId() {
        return R.string.msg_toast_connect_network;
    }

    @Override
    protected void onDismissed(boolean isDismiss) {
        // Only a true flag opens Settings.ACTION_SETTINGS, with request code 1111, before the base
        // handling.
        if(isDismiss) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivityForResult(intent, 1111);
        }
        super.onDismissed(isDismiss);
    }
}
