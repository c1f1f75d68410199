/*
 * Asks the user to confirm a ringtone download with allow and deny buttons; its result intent has
 * the action "confirmDownloadRingtone" and carries the choice in "isApproved".
 */
package com.pelvoria.popular.freerings.dialogs;

import android.content.Intent;
import android.os.Bundle;

import com.pelvoria.popular.freerings.R;

public class DialogConfirmDownload extends BaseDialogActivity {

    @Override
    protected Intent createResultIntent(boolean isApproved) {
        Intent intent = new Intent("confirmDownloadRingtone");
        intent.putExtra("isApproved", isApproved);
        return intent;
    }

    @Override
    protected int getMessageResId() {
        return R.string.download_confirm_ring;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the bundle before super.onCreate hands the base class an empty state, so
        // nothing saved is restored after recreation.
        if(savedInstanceState != null){
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        setPositiveText(R.string.allow_download);
        setNegativeText(R.string.deny_download);
    }
}
