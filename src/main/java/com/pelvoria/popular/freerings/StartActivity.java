/*
 * A short start screen that waits about one second, then opens MainActivity and closes itself.
 * initContent reads an optional search key from the launch link, and onResume starts a one-shot
 * FinishTimer whose onFinish calls finish. finish does the hand-off work: it marks a notification
 * as opened, opens a deep link passed in the "openApp" extra, falls back to the "onSearchKey"
 * extra when the link gave no key, and starts MainActivity with that key.
 */
package com.pelvoria.popular.freerings;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.pelvoria.popular.freerings.service.AlarmNotification;
import com.pelvoria.popular.freerings.util.AppUtils;

import java.util.Arrays;
import java.util.List;

import lib.common.util.DeepLinkHelper;
import notifier.common.util.NotificationHelper;

public class StartActivity extends BaseActivity {

    private String searchKey = "";
    private FinishTimer finishTimer;


    // Turns the part of the link after a known prefix into a search key
    private void parseDeepLink() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            String link = String.valueOf(intent.getData());
            List<String> prefixes = Arrays.asList("/tim-kiem/", "/bai-hat/", "/danh-muc/", "/top-news", "/top-downloads");
            for (String checkedValue : prefixes) {
                int index = link.indexOf(checkedValue);
                // The prefix must occur after position zero; the first prefix found wins and ends
                // the scan.
                if (index > 0) {
                    if (checkedValue.equals("/top-news")) {
                        searchKey = "topnew";
                    } else if (checkedValue.equals("/top-downloads")) {
                        searchKey = "topdown";
                    } else {
                        // Example: for a link ending in /bai-hat/hello-world.html the tail is
                        // hello-world.html. The first pass drops .html and turns the dash into a
                        // space, giving hello world. Later passes replace double spaces with
                        // single ones until none are left.
                        searchKey = link.substring(index + checkedValue.length());
                        String replacedValue = ".";
                        do {
                            searchKey = searchKey.replace(".html", "").replace("_", " ").replace("-", " ").replace("%20", " ").replace("+", " ").replace(replacedValue, " ");
                            replacedValue = "  ";
                        } while (searchKey.contains("  "));
                    }
                    return;
                }
            }
        }
    }


    private class FinishTimer extends CountDownTimer {

        public FinishTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Synchronized and created only once, so a second onResume does not start another countdown.
     */
    private synchronized void startFinishTimer() {
        if (finishTimer == null) {
            // Runs 1000 ms in total with 200 ms ticks; the ticks do nothing, and only onFinish has
            // an effect.
            finishTimer = new FinishTimer(1000L, 200L);
            finishTimer.start();
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        requestWindowFeature(1);
        setContentView(R.layout.activity_start);
        parseDeepLink();
        MainApplication.getInstance().setDelayFlag(true);
    }

    @Override
    protected void onResume() {
        startFinishTimer();
        super.onResume();
    }


    private void openMainActivity() {
        try {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bdle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.show_main_activity, R.anim.hide_activity).toBundle();
            if (!TextUtils.isEmpty(searchKey)) {
                intent.putExtra("onSearchKey", searchKey);
            }
            startActivity(intent, bdle);
        } catch (Exception e) {
            AppUtils.logException(e);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (!TextUtils.isEmpty(searchKey)) {
                intent.putExtra("onSearchKey", searchKey);
            }
            startActivity(intent);
        }
    }

    @Override
    public void finish() {
        // The timer is cancelled first, so a manual finish is not followed by the timer's onFinish
        // calling finish again.
        if (finishTimer != null) {
            finishTimer.cancel();
        }
        String idLastSent = getIntent().getStringExtra("idLastSent");
        if (idLastSent != null && !idLastSent.isEmpty()) {
            AlarmNotification.markOpened(idLastSent);
            NotificationHelper.update(getApplicationContext());
        }

        String deepLink = getIntent().getStringExtra("openApp");
        if (deepLink != null && deepLink.length() > 0) {
            DeepLinkHelper.open(this, deepLink);
        }

        // A key taken from the launch link takes precedence over the extra.
        if (TextUtils.isEmpty(searchKey)) {
            searchKey = getIntent().getStringExtra("onSearchKey");
        }
        // Every call to finish starts MainActivity, whether the call came from the timer or from
        // anywhere else.
        openMainActivity();
        super.finish();
    }
}
