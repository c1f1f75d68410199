/*
 * Asks for storage and contact permissions in one dialog, with a title and message for each and
 * allow and deny buttons. Its result intent uses the action "CloseDetailActivity", names this
 * class in "SendFrom" so a receiver can tell which dialog answered, and carries the choice in
 * "isApproved".
 */
package com.pelvoria.popular.freerings.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvoria.popular.freerings.R;

/**
 *
 * Confirm Permission Dialog
 */
public class DialogContactPermissionConfirm extends BaseDialogActivity {


    @Override
    protected Intent createResultIntent(boolean isApproved) {
        Intent intent = new Intent("CloseDetailActivity");
        intent.putExtra("SendFrom", this.getClass().getSimpleName());
        intent.putExtra("isApproved", isApproved);
        return intent;
    }

    /**
     * Besides returning the message, this makes the second_message view visible, so the contact
     * section only shows once the base class asks for the message.
     */
    @Override
    public int getMessageResId(){
        findViewById(R.id.second_message).setVisibility(View.VISIBLE);
        return R.string.permission_require;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        setFirstTitle(R.string.permission_storage_title);
        setFirstMessage(R.string.permission_storage);

        setSecondTitle(R.string.permission_contact_title);
        setSecondMessage(R.string.permission_contact);

        setPositiveText(R.string.allow);
        setNegativeText(R.string.deny);

    }

}
