/*
 * Home screen and app-wide lifecycle hub. On the first create of a process it records the default
 * system sounds and open times and starts a delayed Remote Config update check; after 20 seconds
 * it starts notification delivery. Every create loads HomeFragment, initializes ads, and forwards
 * a search key from the intent to SearchActivity. Static flags keep their values across activity
 * instances and coordinate these steps. The overridden sendBroadcast intercepts CLOSE_WAIT, which
 * re-arms the exit prompt, and EXIT_APP, which makes the next onDestroy tear down players, ads,
 * services and downloads.
 */
package com.pelvoria.popular.freerings;

import android.app.ActivityOptions;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.n;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelvoria.popular.freerings.ads.AdManager;
import com.pelvoria.popular.freerings.analytics.Analytics;
import com.pelvoria.popular.freerings.data.AppConfig;
import com.pelvoria.popular.freerings.data.HttpUtils;
import com.pelvoria.popular.freerings.download.DownloadTracker;
import com.pelvoria.popular.freerings.fragment.HomeFragment;
import com.pelvoria.popular.freerings.notify.NotifyScheduler;
import com.pelvoria.popular.freerings.prefs.PreferenceStore;
import com.pelvoria.popular.freerings.service.NotifyService;
import com.pelvoria.popular.freerings.service.ServiceManager;
import com.pelvoria.popular.freerings.utils.AppUtils;
import com.pelvoria.popular.freerings.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * These are static, so they survive the activity being recreated; only onDestroy resets them,
     * and only after an exit request. Within this class, exitRequested is set only by an EXIT_APP
     * intent passed to sendBroadcast.
     */
    public static boolean exitRequested;
    private static boolean showRater = true;
    private static boolean firstLaunch = true;
    /**
     * Records whether the network was reachable at the last check. showInitialContent retries only
     * while it is false.
     */
    private static boolean adLoaded;
    /**
     * Only ever set to true here, so pending items are shown at most once per process.
     */
    private static boolean pendingShown;

    /**
     * Posts to the UI thread so it can be called from any thread, such as the permission callback.
     * A toast failure is logged, not thrown.
     */
    private void showToast2(final int messageResId, final int duration) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Toast.makeText(MainActivity.this.getApplicationContext(), messageResId, duration).show();
                } catch (Exception e) {
                    AppUtils.logError(e, getClass().getSimpleName() + ".showToast() had an error");
                }
            }
        });
    }

    private void checkLatestVersion() {
        // Total time and tick interval are both 5000 ms, so this amounts to one 5-second delay
        // before Remote Config is read.
        new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                try {
                    FirebaseRemoteConfig firebaseConfig = FirebaseRemoteConfig.getInstance();
                    String latestVersionInfo = firebaseConfig.getString("latest_version_app");

                    // A non-empty remote value is cached in preferences. An empty one falls back
                    // to the last cached value.
                    if (!TextUtils.isEmpty(latestVersionInfo)) {
                        PreferenceStore.getInstance().put("latest_version_app", latestVersionInfo);
                    } else {
                        latestVersionInfo = PreferenceStore.getInstance().getString("latest_version_app");
                    }

                    if (!TextUtils.isEmpty(latestVersionInfo)) {
                        try {
                            // Format: "<versionCode>_<flag>", where the flag may contain "required"
                            String[] versionParts = latestVersionInfo.split("_");
                            int versionCode = 0;
                            boolean forceUpdate = false;
                            if (versionParts.length > 0) {
                                // For example, "20_required" gives versionCode 20 and forceUpdate
                                // true, and "18" gives 18 and false. A non-numeric first part
                                // throws and is only logged.
                                versionCode = Integer.parseInt(versionParts[0]);
                                forceUpdate = versionParts.length > 1 && versionParts[1].contains("required");
                            }
                            // The dialog appears only for codes above 16.
                            // AppUtils.updateDialogShown limits it to one showing while that flag
                            // stays set.
                            if (!AppUtils.updateDialogShown && versionCode > 16) {
                                AppUtils.updateDialogShown = true;
                                MainActivity.this.showUpdateDialog(forceUpdate);
                            }
                        } catch (Exception e) {
                            AppUtils.logError(e);
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logError(e);
                }
            }
        }.start();
    }

    private void onUpdateClick(String packageName, Dialog dialog, boolean mustUpdate, View view) {
        // An empty configured package falls back to this app's own package name. For a required
        // update the dialog is not dismissed, so this button leaves it open.
        if (TextUtils.isEmpty(packageName)) {
            l.a.a.a.i(dialog.getContext(), this.getPackageName());
        } else {
            l.a.a.a.i(dialog.getContext(), packageName);
        }
        if (!mustUpdate) {
            dialog.dismiss();
        }
    }

    private void saveDefaultRingtones() {
        try {
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            // Runs only while FirstOpenTime is unset, so the device's ringtone, notification and
            // alarm URIs are captured on the first run only. onRequestPermissionsResult later
            // passes these same keys to restoreDefaultSounds.
            if (preferenceStore.getLong("FirstOpenTime", 0L) <= 0) {
                Uri defaultTone = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                if (defaultTone != null) {
                    preferenceStore.put("defaultRingtoneURI", defaultTone.toString());
                }
                Uri defaultNotification = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
                if (defaultNotification != null) {
                    preferenceStore.put("defaultNotificationURI", defaultNotification.toString());
                }
                Uri defaultAlarm = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM);
                if (defaultAlarm != null) {
                    preferenceStore.put("defaultAlarmURI", defaultAlarm.toString());
                }
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    private void trackAppOpen() {
        try {
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            // IsNewUser is marked only on the very first open. FirstOpenTime is written only while
            // it is still unset, while LastOpenTime is updated on every call.
            if (!preferenceStore.isNewUserSet() && preferenceStore.getLong("FirstOpenTime", 0L) <= 0) {
                preferenceStore.put("IsNewUser", Boolean.TRUE);
                preferenceStore.setNewUserSet(true);
            }
            if (preferenceStore.getLong("FirstOpenTime", 0L) <= 0) {
                preferenceStore.put("FirstOpenTime", System.currentTimeMillis());
            }

            preferenceStore.put("LastOpenTime", System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            // A six-digit yyMMdd day key. When it differs from the stored TODAY, it replaces TODAY
            // and AppUtils.onNewDay runs, so it runs once per new day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");
            String formattedDate = simpleDateFormat.format(calendar.getTime());

            if (!formattedDate.equals(preferenceStore.getString("TODAY"))) {
                preferenceStore.put("TODAY", formattedDate);
                AppUtils.onNewDay();
            }

            // The update check runs only through this method. It therefore runs only on first
            // launch, and not if an earlier step threw.
            checkLatestVersion();
        } catch (Exception e) {
            AppUtils.logError(e, "error");
        }
    }


    private void showInitialContent() {
        try {
            // Runs after super.J() in the J override, and only while adLoaded is false; it then
            // re-checks the network. The HomeFragment transaction runs when connected or while
            // NetworkUtils.checkCount is below 1, which then becomes 1. Otherwise pending items
            // are shown, once, if any exist.
            if (!adLoaded) {
                boolean isConnected = NetworkUtils.isConnected(getApplicationContext(), false);
                adLoaded = isConnected;
                if (isConnected || NetworkUtils.checkCount < 1) {
                    NetworkUtils.checkCount = 1;
                    n transaction = C().a();
                    transaction.i(R.id.containerList, new HomeFragment());
                    transaction.e();
                } else if (!pendingShown && AppUtils.getPendingItems().size() > 0) {
                    pendingShown = true;
                    showPendingItems();
                }
            }
        } catch (Exception excep) {
            AppUtils.logError(excep);
        }
    }

    private void showExitPrompt() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // The builder receives this activity, the rate link, the share link with a %s placeholder,
        // the saved rater state and the rater options. The home loading indicator is made visible
        // here and is hidden by a CLOSE_WAIT broadcast.
        l.a.a.i.b builder = l.a.a.i.b.g();
        builder.c(this);
        builder.f(AppConfig.getInstance().getRateLink().build());
        builder.i(AppConfig.getInstance().getShareLink("%s").build());
        builder.j(preferenceStore.getRaterState());
        builder.l(AppConfig.getInstance().getRaterOptions());
        this.findViewById(R.id.progress_loading_home).setVisibility(0);

        l.a.a.a.h(builder).o();
    }

    public static void setShowRater(boolean show) {
        showRater = show;
    }

    @Override
    protected void J() {
        super.J();
        this.showInitialContent();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // The ringtone capture must come before trackAppOpen: both depend on FirstOpenTime being
        // unset, and trackAppOpen sets it.
        if (firstLaunch) {
            saveDefaultRingtones();
            trackAppOpen();
        }


        Application app = this.getApp();
        Intent notifyIntent = getIntent();

        String searchKey = notifyIntent.getStringExtra("onSearchKey");
        // When the intent carries onSearchKey, SearchActivity opens on top with custom animations
        // and the open is logged.
        if (searchKey != null && !searchKey.isEmpty()) {
            Intent searchIntent = new Intent(this, SearchActivity.class);
            searchIntent.putExtra("keySearch", searchKey);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(this,
                    R.anim.show_search, R.anim.hide_search);
            startActivity(searchIntent, activityOptions.toBundle());
            Analytics.getInstance().logEvent("OpenFromNotify", 1);
        }

        ViewStub viewStub = findViewById(R.id.content_container);
        viewStub.setLayoutResource(R.layout.content_main);
        viewStub.inflate();

        PlayerManager.getInstance();
        n transaction = C().a();
        transaction.i(R.id.containerList, new HomeFragment());
        transaction.e();

        // Reset from the current network state on each create. showInitialContent uses this value
        // to decide whether to retry.
        adLoaded = NetworkUtils.isConnected(this, true);
        findViewById(R.id.layout_topbar).setOnClickListener(this);

        setSelectedMenu(R.id.icon_home_action);

        // Ad setup errors are swallowed, so they cannot stop the home screen from loading.
        try {
            AdManager.init(app.getApplicationContext());
            AdManager.getInstance().preload();
        } catch (Exception ignore) {
        }
        if (firstLaunch) {
            firstLaunch = false;
            // A single 20-second delay after the first create. Below API 23, NotifyService is
            // started if it is not already running; from API 23 on, NotifyScheduler is enabled and
            // scheduled instead.
            new CountDownTimer(20000L, 20000L) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if (Build.VERSION.SDK_INT < 23) {
                        if (!AppUtils.isServiceRunning(MainActivity.this, NotifyService.class)) {
                            MainActivity.this.startService(new Intent(MainActivity.this, NotifyService.class));
                        }
                    } else {
                        NotifyScheduler.setEnabled(true);
                        NotifyScheduler.schedule(MainActivity.this.getApplicationContext());
                    }

                }
            }.start();
            Analytics.getInstance().logEvent(AppUtils.appOpenEvent, 1);
        }

        // feedbackType is not declared in this class. It is overwritten only when the intent
        // carries TypeFeedbackKey.
        if (this.getIntent().hasExtra("TypeFeedbackKey")) {
            feedbackType = this.getIntent().getStringExtra("TypeFeedbackKey");
        }
    }

    /**
     * package_name_config uses the same cache-or-fallback rule as the version info. A required
     * update makes the dialog non-cancelable, hides the No button and shows a fixed message. An
     * optional update puts the app name into the update message as HTML.
     */
    public void showUpdateDialog(boolean mustUpdate) {
        try {
            FirebaseRemoteConfig firebaseConfig = FirebaseRemoteConfig.getInstance();
            String packageName = firebaseConfig.getString("package_name_config");

            if (!TextUtils.isEmpty(packageName)) {
                PreferenceStore.getInstance().put("package_name_config", packageName);
            } else {
                packageName = PreferenceStore.getInstance().getString("package_name_config");
            }

            Dialog updateDialog = new Dialog(this);
            updateDialog.requestWindowFeature(1);
            updateDialog.setContentView(R.layout.warning_dialog_layout);
            TextView messageView = updateDialog.findViewById(R.id.txtMessageDialog);

            if (mustUpdate) {
                updateDialog.setCancelable(false);
                messageView.setText(R.string.title_dialog_app_die);
                updateDialog.findViewById(R.id.btn_no).setVisibility(8);
            } else {
                updateDialog.setCancelable(true);
                String appName = this.getResources().getString(R.string.app_name);
                messageView.setText(Html.fromHtml(this.getResources()
                        .getString(R.string.title_dialog_update_app, appName)));
            }

            if (updateDialog.findViewById(R.id.btn_yes) != null) {
                // Copied into a new local because packageName is reassigned above, and a lambda
                // can only capture effectively final variables.
                String capturedPackageName = packageName;
                updateDialog.findViewById(R.id.btn_yes).setOnClickListener(v -> onUpdateClick(capturedPackageName, updateDialog, mustUpdate, v));
            }

            if (updateDialog.findViewById(R.id.btn_no) != null) {
                updateDialog.findViewById(R.id.btn_no).setOnClickListener(v -> updateDialog.dismiss());
            }

            updateDialog.show();

        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public void onBackPressed() {
        // Playback stops on every back press. With the drawer open, back only closes it; otherwise
        // the exit prompt shows once. Later presses do nothing until a CLOSE_WAIT broadcast sets
        // showRater to true again.
        PlayerManager.getInstance().stop();
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout != null && drawerLayout.C(8388611)) {
            drawerLayout.d(8388611);
        } else {
            if (showRater) {
                showRater = false;
                this.showExitPrompt();
                return;
            }
        }
    }

    public void onClick(View view) {
        this.handleMenuClick(view.getId());
    }

    public void onDestroy() {
        // The full teardown runs only after EXIT_APP was received, so an ordinary destroy skips
        // it. The static flags are reset first, so a later launch in the same process behaves as a
        // first launch.
        if (exitRequested) {
            exitRequested = false;
            firstLaunch = true;
            showRater = true;
            getApp().setActive(false);

            try {
                PreferenceStore.getInstance().putNow("FirstOpen", Boolean.FALSE);
                HttpUtils.cancelAll();
                AppUtils.releaseAll();
                PlayerManager.getInstance().release();
                AdManager.getInstance().destroy();
                String urlOpenWeb = PreferenceStore.getInstance().getString("supportOpenWeb");
                // supportOpenWeb is used only when its trimmed value starts with "http" or "com.".
                if (urlOpenWeb != null && (urlOpenWeb.trim().startsWith("http") || urlOpenWeb.trim().startsWith("com."))) {
                    l.a.a.a.i(this, urlOpenWeb);
                }
                ServiceManager.getInstance().stopAll();
                getApp().setInitialized(false);
                DownloadTracker.getInstance().clear();
                e.c.a.e_2.k().g();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().stop();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 111 on API 23 or later is handled. An empty result or a first result
        // of 0 counts as success. The saved default sounds are then restored only if
        // writeSettingsRequested is true and write-settings access is granted. Success with
        // writeSettingsRequested false returns silently. Any other outcome shows the denial toast.
        if (requestCode == 111 && Build.VERSION.SDK_INT >= 23) {
            if (grantResults.length <= 0 || grantResults[0] == 0) {
                if (!writeSettingsRequested) {
                    return;
                }
                if (Settings.System.canWrite(this)) {
                    this.restoreDefaultSounds("defaultRingtoneURI", "defaultNotificationURI", "defaultAlarmURI");
                    return;
                }
            }
            this.showToast2(R.string.permission_denied, Toast.LENGTH_LONG);
        }

    }

    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isAdEnabled() {
        return true;
    }

    public void sendBroadcast(Intent intent) {
        // EXIT_APP and CLOSE_WAIT are handled here and never broadcast. CLOSE_WAIT takes showRater
        // from its extra, defaulting to false, and hides the loading indicator that showExitPrompt
        // showed. Every other action goes to the normal sendBroadcast.
        if (intent.getAction().equals("EXIT_APP")) {
            exitRequested = true;
        } else if (intent.getAction().equals("CLOSE_WAIT")) {
            showRater = intent.getBooleanExtra("showRater", false);
            this.findViewById(R.id.progress_loading_home).setVisibility(View.GONE);
        } else {
            super.sendBroadcast(intent);
        }

    }
}
