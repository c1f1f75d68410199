/*
 * Runs the exit dialog, which also asks for an app rating. Later, Yes and Cancel show a thanks
 * toast. No switches the dialog to a feedback form with Send and Cancel, and Send posts any
 * non-blank text in the background. Each of Later, Yes, Send and Cancel sets
 * MainActivity.exitRequested and finishes the whole task; No stays open. Answers are stored in the
 * "dontshowagain" preference, and destroying the dialog calls MainActivity.setShowRater(true).
 */
package com.pelvoria.popular.freerings.dialogs;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.e_2;

import com.pelvoria.popular.freerings.MainActivity;
import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.analytics.Analytics;
import com.pelvoria.popular.freerings.api.AppRepository;
import com.pelvoria.popular.freerings.prefs.AppPreferences;

/**
 *
 * Exit by question
 */
public class DialogExitActivity extends e_2 {

    private EditText feedbackText;
    private Button btnNo;
    private Button btnYes;
    private Button btnLater;
    private Button btnSend;
    private Button btnCancel;

    /**
     * Each button gets its own listener holding an action word, and RateButtonListener branches on
     * that word.
     */
    private void bindViews(){
        feedbackText = (EditText)findViewById(R.id.feedbackForm);
        btnNo = (Button)findViewById(R.id.btn_rate_no);
        btnNo.setOnClickListener(new RateButtonListener("No"));

        btnYes = (Button)findViewById(R.id.btn_rate_yes);
        btnYes.setOnClickListener(new RateButtonListener("Yes"));

        btnLater = (Button)findViewById(R.id.btn_rate_later);
        btnLater.setOnClickListener(new RateButtonListener("Later"));

        btnSend = (Button)findViewById(R.id.btn_rate_send);
        btnSend.setOnClickListener(new RateButtonListener("Send"));

        btnCancel = (Button)findViewById(R.id.btn_rate_cancel);
        btnCancel.setOnClickListener(new RateButtonListener("Cancel"));
    }

    private void setExitRequested(){
        MainActivity.exitRequested = true;
    }

    /**
     * Swaps the rate buttons for Send and Cancel and shows the text field, so the next click on
     * this dialog is Send or Cancel.
     */
    private void showFeedbackForm(){
        btnSend.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);

        btnLater.setVisibility(View.GONE);
        btnYes.setVisibility(View.GONE);
        btnNo.setVisibility(View.GONE);

        feedbackText.setVisibility(View.VISIBLE);

        ((TextView)findViewById(R.id.txtMessageDialog)).setText(getString(R.string.rate_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An empty bundle is passed to super.onCreate, so saved state is not restored.
        if(savedInstanceState != null){
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        W(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_exit);

        bindViews();
    }

    @Override
    protected void onDestroy() {
        MainActivity.setShowRater(true);
        super.onDestroy();
    }

    private class RateButtonListener implements View.OnClickListener {
        private String action = "";

        private RateButtonListener(String s) {
            this.action = s;
        }

        @Override
        public void onClick(View v) {
            Activity activity = DialogExitActivity.this;
            // Later stores false in "dontshowagain", while Yes and No store true.
            if (this.action.equals("Later")) {
                AppPreferences.getInstance().putBoolean("dontshowagain", Boolean.FALSE);
                Toast.makeText(activity, R.string.thanks_for_use, Toast.LENGTH_LONG).show();
            } else if (this.action.equals("Yes")) {
                AppPreferences.getInstance().putBoolean("dontshowagain", Boolean.TRUE);
                Toast.makeText(activity, R.string.thanks_for_use, Toast.LENGTH_LONG).show();
                // Besides the toast, Yes calls l.a.a.a.i with this package's name and logs
                // ClickRateApp.
                l.a.a.a.i(activity, activity.getPackageName());
                Analytics.getInstance().logEvent("ClickRateApp", 1);
            } else if (this.action.equals("No")) {
                showFeedbackForm();
                AppPreferences.getInstance().putBoolean("dontshowagain", Boolean.TRUE);

                // Returns before the exit steps below, so the dialog stays open for the feedback
                // form.
                return;
            } else if (this.action.equals("Send")) {
                String text = feedbackText.getText().toString();
                // Whitespace-only text is not sent; for example, "  " passes isEmpty but fails the
                // trim check, and the toast and exit still follow.
                if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                    new FeedbackSendTask().execute(text);
                }

                Toast.makeText(activity, R.string.thanks_for_use, Toast.LENGTH_LONG).show();
            } else if (this.action.equals("Cancel")){
                Toast.makeText(activity, R.string.thanks_for_use, Toast.LENGTH_LONG).show();
            } else {
                return;
            }
            // Marks the exit for MainActivity before finishAffinity closes every activity in this
            // task.
            setExitRequested();
            finishAffinity();
        }
    }


    /**
     * Static, so the background send holds no reference to the finishing activity; it sends the
     * text with the stored user id and the source "exit".
     */
    private static class FeedbackSendTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            AppRepository.sendFeedback(params[0],
                                AppPreferences.getInstance().getUserId(), "exit");
            return null;
        }
    }
}
