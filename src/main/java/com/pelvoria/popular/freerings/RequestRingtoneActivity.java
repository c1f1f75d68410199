/*
 * Lets the user ask for a new ringtone, or for an update to one, by giving a title, singer and
 * email, and posts the request as JSON. initViews binds the fields, applies the app typeface,
 * makes the labels focus their fields through onClick and prefills the email stored by an earlier
 * submission. clickSubmit checks connectivity, resets and reruns field validation, saves the
 * email, builds a RequestRing and posts it with HttpPoster. The response callback shows a
 * confirmation toast and closes the screen.
 */
package com.pelvoria.popular.freerings;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.network.callback.ResponseCallback;
import com.network.request.HttpPoster;
import com.pelvoria.popular.freerings.data.AppConfig;
import com.pelvoria.popular.freerings.model.RequestRing;
import com.pelvoria.popular.freerings.prefs.PreferenceStore;
import com.pelvoria.popular.freerings.util.AppUtils;

import lib.common.util.InputValidator;

public class RequestRingtoneActivity extends BaseActivity2 {


    private EditText mailEdit;
    private EditText nameEdit;
    private EditText singerEdit;
    private RadioGroup typeGroup;
    private View nameError;
    private View emailError;
    /**
     * The original backgrounds of the underline views, kept so clickSubmit can restore them after
     * an earlier failed check painted them in the error color.
     */
    private Drawable emailLineBackground;
    private Drawable nameLineBackground;


    private void initViews() {
        Typeface typeface = AppUtils.getTypeface(getApplicationContext());
        ((RadioButton)findViewById(R.id.radioButton_newring)).setTypeface(typeface);
        ((RadioButton)findViewById(R.id.radioButton_update)).setTypeface(typeface);
        nameEdit = findViewById(R.id.edt_name);
        singerEdit = findViewById(R.id.edt_siger);
        mailEdit = findViewById(R.id.edt_mail);
        nameEdit.setTypeface(typeface);
        singerEdit.setTypeface(typeface);
        typeGroup = findViewById(R.id.radioGroup_seclect);
        nameError = findViewById(R.id.name_error);
        emailError = findViewById(R.id.email_error);
        emailLineBackground = findViewById(R.id.view_email).getBackground();
        nameLineBackground = findViewById(R.id.view_name).getBackground();

        TextView nameText = findViewById(R.id.tv_name);
        TextView singerText = findViewById(R.id.tv_singer);
        TextView emailText = findViewById(R.id.tv_mail);

        nameText.setOnClickListener(this);
        singerText.setOnClickListener(this);
        emailText.setOnClickListener(this);

        // Filled from the email that clickSubmit saved on the last valid submission.
        String mail = PreferenceStore.getInstance().getEmail();
        if (!TextUtils.isEmpty(mail)) {
            mailEdit.setText(mail);
        }
    }


    private String getRequestType() {
        // Any other state, including no button checked, is sent as an update request.
        if (typeGroup.getCheckedRadioButtonId() == R.id.radioButton_newring) {
            return "new";
        } else {
            return "update";
        }
    }


    private void clearForm() {
        nameEdit.setText("");
        singerEdit.setText("");
        nameEdit.requestFocus();

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_request_new_ring);
        N().k();
        initViews();
        loadBannerAd();
    }

    public void clickBack(View v) {
        super.onBackPressed();
    }


    public void clickSubmit(View view) {
        // Without a connection nothing is validated or sent; only a toast is shown.
        boolean hasInternet = InputValidator.isNetworkAvailable(getApplicationContext());
        if (hasInternet) {
            // Error markers from any previous attempt are cleared before re-checking, so a field
            // that is now valid loses its error underline.
            emailError.setVisibility(View.GONE);
            nameError.setVisibility(View.GONE);
            findViewById(R.id.view_email).setBackground(emailLineBackground);
            findViewById(R.id.view_name).setBackground(nameLineBackground);
            boolean simpleValid = true;
            if (!AppUtils.isValidEmail(mailEdit.getText().toString())) {
                simpleValid = false;
                emailError.setVisibility(View.VISIBLE);
                mailEdit.requestFocus();
                findViewById(R.id.view_email).setBackgroundResource(R.color.colorViewError);
            }

            // The name check runs after the email check, so when both fail the name field ends up
            // with the focus.
            if (InputValidator.isEmpty(nameEdit.getText().toString())) {
                simpleValid = false;
                nameError.setVisibility(View.VISIBLE);
                findViewById(R.id.view_name).setBackgroundResource(R.color.colorViewError);
                nameEdit.requestFocus();
            }

            if (simpleValid) {
                // The email is saved before sending, so it is prefilled on the next visit whatever
                // the post returns.
                PreferenceStore.getInstance().setEmail(mailEdit.getText().toString());
                String mobileId = MainApplication.deviceId;
                String token = PreferenceStore.getInstance().getString("FcmToken");
                String title = nameEdit.getText() == null ? "" : nameEdit.getText().toString();
                String singer = singerEdit.getText() == null ? "" : singerEdit.getText().toString();
                String mail = mailEdit.getText() == null ? "" : mailEdit.getText().toString();

                RequestRing body = new RequestRing();
                // The setters chain on the RequestRing, and the type comes from the radio group as
                // "new" or "update".
                body.setAppId(AppUtils.appId)
                        .setLang(AppConfig.getInstance().getLanguage())
                        .setMobileId(mobileId)
                        .setFCMToken(token)
                        .setTitle(title)
                        .setSinger(singer)
                        .setEmail(mail)
                        .setType(getRequestType());


                HttpPoster.post(AppConfig.getInstance().getApiConfig().getRequestUrl(), new Gson().toJson(body), new ResponseCallback() {
                    @Override
                    public void onResponse(String result) {
                        AppUtils.log("TP\u00a0Monitoring", "Result post status:\n" + result);
                        Toast.makeText(RequestRingtoneActivity.this, getString(R.string.msg_after_request), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });

                // The form is cleared as soon as the post call returns, without waiting for
                // onResponse, which is where the screen is finished.
                clearForm();

            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.internet_disconnected), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Tapping a label moves focus to its matching input; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.tv_mail:
                mailEdit.requestFocus();
                break;
            case R.id.tv_name:
                nameEdit.requestFocus();
                break;
            case R.id.tv_singer:
                singerEdit.requestFocus();
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.getInstance().onActivityPause();
    }

    @Override
    public String getBannerAdUnitId() {
        return getString(R.string.admod_ad_req_banner_unit_id);
    }
}
