/*
 * Asks for the storage permission with allow and deny buttons. Its result intent uses the action
 * "CloseDetailActivity", names this class in "SendFrom", and carries the choice in "isApproved".
 */
package com.pelvoria.popular.freerings.dialogs;

import android.content.Intent;
import android.os.Bundle;

import com.pelvoria.popular.freerings.R;

/**
 *
 * Confirm Permission Dialog
 */
public class DialogPermissionConfirm  extends BaseDialogActivity {

    @Override
    protected Intent createResultIntent(boolean isApproved) {
        Intent intent = new Intent("CloseDetailActivity");
        intent.putExtra("SendFrom", this.getClass().getSimpleName());
        intent.putExtra("isApproved", isApproved);
        return intent;
    }

    @Override
    protected int getMessageResId(){
        return R.string.permission_require;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state is cleared before super.onCreate, so the dialog always starts fresh.
        if(savedInstanceState != null){
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        setFirstTitle(R.string.permission_storage_title);
        setFirstMessage(R.string.permission_storage);

        setPositiveText(R.string.allow);
        setNegativeText(R.string.deny);

    }

}
