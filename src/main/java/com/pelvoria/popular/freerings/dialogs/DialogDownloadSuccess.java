/*
 * Shows a download-success message with yes and no buttons and a don't-show-again checkbox. Each
 * way of closing it, whether a button, back, or a touch outside the window, goes through
 * sendUnlockResult. That method broadcasts "UnlockItem" to this package only, with the choice and
 * the checkbox state, and then finishes.
 */
package com.pelvoria.popular.freerings.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.e_2;

import com.pelvoria.popular.freerings.R;

public class DialogDownloadSuccess extends e_2
{
    /**
     * Mirrors the checkbox and is sent as "dontShowAgain"; it is false until the user ticks the
     * box or taps its label.
     */
    protected boolean dontShowAgain = false;
    private CheckBox checkBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        W(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_successfull);

        setFinishOnTouchOutside(false);
        // The window takes 80% of the screen width, for example 864 px on a 1080 px wide display,
        // and wraps its height.
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.8);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);

        // Not touch-modal plus watch-outside-touch lets touches outside the window reach
        // onTouchEvent as ACTION_OUTSIDE instead of being swallowed.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        findViewById(R.id.btn_no).setOnClickListener(new ButtonClickListener());
        findViewById(R.id.btn_yes).setOnClickListener(new ButtonClickListener());
        checkBox = (CheckBox) findViewById(R.id.icon_check_popup);
        checkBox.setOnClickListener(new ButtonClickListener());

        ((TextView)findViewById(R.id.txt_message)).setText(getMessageResId());
        findViewById(R.id.txt_dont_show_popup).setOnClickListener(new ButtonClickListener());
    }

    /**
     * setPackage keeps the broadcast inside this app, and finish runs after it so each close sends
     * exactly one result.
     */
    protected void sendUnlockResult(Boolean back) {
        Intent intent = new Intent("UnlockItem");
        intent.putExtra("SendFrom", this.getClass().getSimpleName());
        intent.putExtra("isApproved", back);
        intent.putExtra("dontShowAgain", dontShowAgain);
        intent.setPackage(getPackageName());
        getApplicationContext().sendBroadcast(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        sendUnlockResult(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // If you prefer to only touch the screen,
        // change ACTION_OUTSIDE to ACTION_UP
        int action = event.getAction();
        // A touch outside counts as declining, the same as back or the no button.
        if (MotionEvent.ACTION_OUTSIDE == action)
        {
            sendUnlockResult(false);
            return true;
        }

        return super.onTouchEvent(event);
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicking the box toggles it by itself, while the label toggles the flag and copies
            // it to the box; reading the box afterwards keeps the flag and the box in step either
            // way.
            if(v.getId() == R.id.icon_check_popup || v.getId() == R.id.txt_dont_show_popup) {

                if (v.getId() == R.id.txt_dont_show_popup){
                    dontShowAgain = !dontShowAgain;
                    checkBox.setChecked(dontShowAgain);
                }
                dontShowAgain = checkBox.isChecked();

            } else {
                // Only btn_yes sends approval; btn_no sends false.
                sendUnlockResult(v.getId() == R.id.btn_yes);
            }
        }
    }
    protected int getMessageResId(){
        return R.string.msg_down_ringtone_success ;
    }
}
