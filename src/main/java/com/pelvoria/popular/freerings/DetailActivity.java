/*
 * Shows one ringtone from a shared static list and plays it through the RingtonePlayer singleton.
 * The user can step to neighbouring items, favorite, delete or download the ringtone, or set it as
 * the phone, notification, alarm or contact sound. A setting starts in settingClickListener and
 * may pass through a question dialog and confirmation dialogs that answer by broadcast. It then
 * reaches setRingtone, which writes the file into MediaStore (inline for local items, in
 * SetRingtoneTask for online ones) and ends in applyRingtoneUri. Player callbacks drive the
 * equalizer, a 300 ms progress loop, a PlaybackTimer that flips a ViewFlipper to a native ad page,
 * and a three-second countdown to the next item. pendingSettingType, awaitingPermission and
 * contactPickPending carry a pending setting across permission requests, onResume and
 * onActivityResult, while exits go through finishOrRate and exitWithAd.
 */
package com.pelvoria.popular.freerings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelvoria.popular.freerings.ads.AdManager;
import com.pelvoria.popular.freerings.analytics.Analytics;
import com.pelvoria.popular.freerings.data.AppConfig;
import com.pelvoria.popular.freerings.data.AppRepository;
import com.pelvoria.popular.freerings.dialogs.DialogConfirmDownload;
import com.pelvoria.popular.freerings.dialogs.DialogConfirmSetting;
import com.pelvoria.popular.freerings.dialogs.DialogContactPermissionConfirm;
import com.pelvoria.popular.freerings.dialogs.DialogDownloadSuccess;
import com.pelvoria.popular.freerings.dialogs.DialogPermissionConfirm;
import com.pelvoria.popular.freerings.dialogs.DialogRingtoneQuestion;
import com.pelvoria.popular.freerings.dialogs.DialogSettingRingtoneSuccess;
import com.pelvoria.popular.freerings.events.Event;
import com.pelvoria.popular.freerings.events.EventListener;
import com.pelvoria.popular.freerings.events.FileCallback;
import com.pelvoria.popular.freerings.model.Ringtone;
import com.pelvoria.popular.freerings.prefs.PreferenceStore;
import com.pelvoria.popular.freerings.registry.ListenerRegistry;
import com.pelvoria.popular.freerings.tracking.DownloadTracker;
import com.pelvoria.popular.freerings.types.SettingType;
import com.pelvoria.popular.freerings.ui.EqualizerView;
import com.pelvoria.popular.freerings.utils.AppUtils;
import com.pelvoria.popular.freerings.utils.NetworkUtils;
import com.pelvoria.popular.freerings.utils.ObservableList;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener itself so that the previous, next, gear, hide-arrow and
 * outside-panel taps all route through onClick near the end of the class.
 */
public class DetailActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Shared by every instance and read by position; entries whose id is "nativeAd" are
     * placeholders that navigation and the next-item hint step over.
     */
    public static ObservableList<Ringtone> ringtoneList = new ObservableList<>(Collections.EMPTY_LIST);
    /**
     * Static, so the position survives after this screen closes; initViews recomputes it from the
     * intent's ringtone each time.
     */
    public static int currentIndex = 0;
    /**
     * Position before the last move; refreshView compares it with currentIndex to learn the
     * direction of travel when skipping placeholders.
     */
    public static int lastIndex;
    /**
     * Ids already passed to DownloadTracker in this process; addIfAbsent on this thread-safe list
     * makes the background task record each id only once, even when several saves run.
     */
    private static CopyOnWriteArrayList<Integer> trackedIds = new CopyOnWriteArrayList<>();

    /**
     * Contact chosen in the picker. It is cleared before each pick and filled from the picker
     * result, and applyRingtoneUri writes a custom contact ringtone only while it is non-null.
     */
    private static Uri contactUri = null;
    /**
     * Maps both the icon id and the text id of each setting-panel button to one SettingType, so
     * tapping either view of a pair triggers the same setting; bindButton stores the type as the
     * view tag that settingClickListener reads back.
     */
    private final SparseArray<SettingType> detailSettings = new SparseArray<SettingType>() {
        {
            SettingType type = SettingType.RINGTONE;
            put(R.id.icon_set_call, type);
            put(R.id.text_set_call, type);
            type = SettingType.NOTIFICATION;
            put(R.id.icon_set_notification, type);
            put(R.id.text_set_notification, type);
            type = SettingType.ALARM;
            put(R.id.icon_set_alarm, type);
            put(R.id.text_set_alarm, type);
            type = SettingType.CONTACT_RINGTONE;
            put(R.id.icon_set_contact, type);
            put(R.id.text_set_contact, type);

        }
    };
    /**
     * Download and favorite pairs; these are bound in the main detail layout rather than in the
     * setting panel.
     */
    private final SparseArray<SettingType> defaultSettings = new SparseArray<SettingType>() {
        {
            SettingType type = SettingType.DOWNLOAD;
            put(R.id.icon_set_download, type);
            put(R.id.text_set_download, type);
            type = SettingType.FAVORITE;
            put(R.id.icon_favorite, type);
            put(R.id.text_favorite, type);
        }
    };
    private RingtonePlayer player;
    /**
     * adCount is the set-count threshold for the question dialog and is overwritten from the
     * "ad_count" preference; barCount is both the number of equalizer bars and the divisor for
     * each bar's width.
     */
    private int adCount = 10, barCount = 5;
    private Ringtone currentRingtone;
    private int ringtoneCount = 0;
    private TextView maxTimeText;
    private TextView currentTimeText;
    private SeekBar seekBar;
    /**
     * Reset to 0 in onStarted, then filled by ProgressUpdater with player.getDuration() in
     * milliseconds; while it is at most 100 the duration is read again on each pass.
     */
    private int elapsedSeconds = 0;
    private EqualizerView equalizerView;
    /**
     * Set once exitWithAd runs. It blocks a second exit attempt and tells MainReceiver that a
     * broadcast from MainApplication should close this screen.
     */
    private boolean exitHandled = false;
    private TextView nameText;
    private ProgressUpdater progressUpdater;
    private Handler timerHandler;
    private ViewFlipper viewFlipper;
    /**
     * showingNextPage is true while the flipper shows the ad page; showingFirstPage keeps
     * showFirstPage from resetting the flipper when it is already on the player page.
     */
    private boolean showingNextPage = false, showingFirstPage = true;
    /**
     * Most recently loaded native ad; it is destroyed before a newer one replaces it, and its
     * presence is one condition of shouldShowAd.
     */
    private UnifiedNativeAd nativeAd;
    private SetRingtoneTask downloadTask;
    private FrameLayout adContainer;
    /**
     * True while a fake call, alarm or SMS screen is visible; onBackPressed then closes that
     * screen instead of leaving.
     */
    private boolean fakeCallActive = false;
    /**
     * Set by pickContact and cleared on the next confirmation, so onResume and the permission
     * callback do not open the picker a second time.
     */
    private boolean contactPickPending;
    private View fakeCallLayout, fakeCallView, fakeAlarmLayout, fakeSmsLayout;
    private boolean equalizerActive;
    /**
     * Only onClick sets this to true before opening the panel; toggleSettingPanel(false) sets it
     * back, so any caller that opens the panel must set the flag itself.
     */
    private boolean settingsOpen = false;
    private ImageView playingStatusIcon;
    private boolean nextHintShown = false;
    private SettingType currentSettingType = SettingType.RINGTONE;
    private View nextRingtoneLayout, settingPanel;
    private PlaceholderTask placeholderTask;
    private CountDownTimer nextCountDown;
    /**
     * True while the question dialog is up, so onResume does not apply a pending setting behind
     * it.
     */
    private boolean questionShown;
    private boolean downloadApproved = false;
    /**
     * Set by checkAdEligibility; once it is set, every setting tap first shows the question
     * dialog, until a successful online save clears it.
     */
    private boolean questionRequired;
    /**
     * Set when the user confirms a setting and cleared when it is applied or the question is
     * declined; onResume retries the setting only while this is true.
     */
    private boolean awaitingPermission = false;
    /**
     * Written by the background task to record whether the MediaStore write returned a uri;
     * onPostExecute records the download only when it is true.
     */
    private boolean setPending = true;
    private PlaybackTimer playbackTimer;
    /**
     * Set on each setting tap and cleared once the setting is applied. The dialog, permission and
     * resume callbacks read this field rather than their own arguments.
     */
    private SettingType pendingSettingType;
    private android.media.Ringtone previewRingtone;
    /**
     * Last uri written to MediaStore. It is null while an online save runs, and togglePreview
     * builds the preview sound from it.
     */
    private Uri ringtoneUri = null;
    private TextView setOnlineText;
    /**
     * Starts or toggles playback for currentRingtone. When the player already holds this id, it
     * rebinds the seek bar and status icon and toggles pause or resume. Otherwise it shows the
     * loader and starts the new item, and the listener callbacks hide the loader later. Any open
     * setting panel and any pending next-item countdown are closed first.
     */
    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentRingtone != null) {
                int id = Integer.valueOf(currentRingtone.getId());
                try {
                    closeSettingPanelIfOpen();
                    resetNextCountDown();
                    if (player.getPlayingId() != id) {
                        showLoading();
                        player.setPlayingId(id);
                        player.play(currentRingtone, DetailActivity.this, seekBar, playingStatusIcon);
                    } else {
                        player.updateViews(seekBar, playingStatusIcon);
                        hideLoading();
                        player.togglePlayback();
                    }
                } catch (Exception e) {
                    AppUtils.logError(e, "Ringtones", "error item click at ringtone:" + id);
                }
            }
        }
    };
    private View.OnClickListener settingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Views without a tag cast to null and fall back to RINGTONE.
            SettingType type = SettingType.class.cast(view.getTag());
            if (type == null) {
                type = SettingType.RINGTONE;
            }
            if (currentRingtone == null) {
                Analytics.getInstance().logEvent("SetRingtoneError", 1);
                return;
            }
            // Favorite needs no network or permission and returns before pendingSettingType is
            // touched.
            if (type == SettingType.FAVORITE) {
                toggleFavorite();
                return;
            }

            // Online items must be fetched before they can be set, so they need a connection;
            // local items do not.
            if (currentRingtone.isOnline() && !NetworkUtils.isConnected(getApplicationContext())) {
                showMessage(R.string.internet_disconnected);
                return;
            }

            if (RingtonePlayer.getInstance().isPlaying()) {
                RingtonePlayer.getInstance().pause();
            }
            // Download leaves the panel alone; every other type runs the hide animation, even when
            // the panel is already closed.
            if (type != SettingType.DOWNLOAD)
                toggleSettingPanel(false);

            // Stored before branching because both the question dialog and startSettingFlow
            // continue from this field later.
            pendingSettingType = type;
            if (questionRequired) {
                showQuestion();
            } else {
                startSettingFlow(type);
            }
        }
    };
    private RingtonePlayer.PlayerListener playerListener = new RingtonePlayer.PlayerListener() {
        @Override
        public void onPrepared(Ringtone ringtone) {
            player.updateViews(seekBar, playingStatusIcon);
        }

        @Override
        public void onBuffered(Ringtone ringtone) {
            hideLoading();
        }

        @Override
        public void onError(Ringtone ringtone) {
            // Clearing the ad-page flag lets shouldShowAd pass again for the next item;
            // handlePlayError is inherited.
            showingNextPage = false;
            handlePlayError();
            hideLoading();
            stopEqualizer();
        }

        @Override
        public void onBuffering(Ringtone ringtone) {
            // Only online items show the loader while buffering; local files play from disk.
            if (ringtone != null && ringtone.isOnline()) {
                prepareLoading();
                showLoading();
            }
        }

        @Override
        public void onPaused(Ringtone ringtone) {
            stopEqualizer();
        }

        @Override
        public void onStarted(Ringtone ringtone) {
            // Resetting elapsedSeconds makes ProgressUpdater read the new duration. The updater is
            // posted 300 ms later and then reposts itself every 300 ms.
            elapsedSeconds = 0;
            hideLoading();
            player.updateViews(seekBar, playingStatusIcon);
            startPlaybackTimer();
            startEqualizer();
            // The handler is null before initViews creates it and after onDestroy clears it.
            if (timerHandler != null) {
                try {
                    timerHandler.postDelayed(progressUpdater, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCompleted(Ringtone ringtone) {
            stopEqualizer();
            currentTimeText.setText(R.string.empty_time);
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setProgress(0);
            // Auto-advance starts only when a later entry exists; the last item simply stops at
            // zero.
            if (currentIndex < ringtoneList.size() - 1) {
                startNextCountDown();
            }
        }
    };

    /**
     * Guarded by equalizerActive so that repeated onStarted calls do not restart the bar
     * animation; stopEqualizer clears the flag.
     */
    private void startEqualizer() {
        if (!equalizerActive) {
            equalizerActive = true;
            equalizerView.animateBars();
            equalizerView.setVisibility(View.VISIBLE);
        }
    }

    private FileCallback deleteCallback = new FileCallback() {
        @Override
        public void onDeleted() throws IOException {
            // Runs after AppUtils.deleteRingtoneFile removes the file and shows the delete
            // message.
            showMessage(R.string.delete_msg);
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDelete();
        }
    };

    /**
     * A false return from requestPermission(111) means storage permission is not yet held. The
     * permission result handler calls confirmDelete again once it is granted and no setting is
     * pending.
     */
    private void confirmDelete() {
        if (!requestPermission(111)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_delete)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Playback stops before the file is removed. The download cache is
                            // then dropped, the item is marked online with an empty path, every
                            // registered listener gets an "UpdateDownload" event, and the screen
                            // closes.
                            RingtonePlayer.getInstance().stop();
                            AppUtils.deleteRingtoneFile(getApplicationContext(), currentRingtone.getFile(), deleteCallback);
                            AppUtils.downloadedCache = null;
                            currentRingtone.online(true).file("");
                            for (EventListener listener : ListenerRegistry.getListeners()) {
                                listener.onEvent(new Event<>("UpdateDownload", currentRingtone));
                            }
                            Analytics.getInstance().logEvent("DeleteRingtone", 1);
                            finish();
                        } catch (Exception e) {
                            AppUtils.logError(e);
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .create();

        builder.show();
    }

    /**
     * A true argument, meaning the current index is the last, dims the next button to half opacity
     * and disables it; false restores full opacity and enables it.
     */
    private void setNextEnabled(boolean count) {
        if (count) {
            findViewById(R.id.icon_play_next).setAlpha(0.5f);
            findViewById(R.id.icon_play_next).setEnabled(false);
        } else {
            findViewById(R.id.icon_play_next).setAlpha(1.0f);
            findViewById(R.id.icon_play_next).setEnabled(true);
        }
    }

    /**
     * Same rule for the previous button; callers pass currentIndex <= 0.
     */
    private void setPreEnabled(boolean currentIndex) {
        if (currentIndex) {
            findViewById(R.id.icon_play_pre).setAlpha(0.5f);
            findViewById(R.id.icon_play_pre).setEnabled(false);
        } else {
            findViewById(R.id.icon_play_pre).setAlpha(1.0f);
            findViewById(R.id.icon_play_pre).setEnabled(true);
        }
    }

    private void toggleFavorite() {
        try {
            ImageView iconHeart = findViewById(R.id.icon_favorite);
            TextView txtHeart = findViewById(R.id.text_favorite);
            // AppUtils.toggleFavorite returns the new state: true after adding, when the filled
            // heart and the remove label are shown, and false after removing.
            if (AppUtils.toggleFavorite(getApplicationContext(), currentRingtone)) {
                showMessage(SettingType.FAVORITE.getSuccessMessage());
                iconHeart.setImageResource(R.drawable.img_favorited);
                txtHeart.setText(R.string.remove_favorite);
            } else {
                showMessage(SettingType.FAVORITE.getFailureMessage());
                iconHeart.setImageResource(R.drawable.img_favorite);
                txtHeart.setText(R.string.add_favorite);
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Matches by id rather than by identity, because currentRingtone is rebuilt from the intent
     * string and is never the list's own object; returns -2 when no entry matches.
     */
    private int indexOfRingtone(Ringtone ringtone) {
        int index = 0;
        for (Iterator<Ringtone> iterator = ringtoneList.iterator(); iterator.hasNext(); ++index) {
            Ringtone item = iterator.next();
            if (item.getId().equals(ringtone.getId())) {
                return index;
            }
        }

        return -2;
    }

    /**
     * Posts the toast to the UI thread, so it may be called from SetRingtoneTask's background
     * thread, for example when saveRingtoneToMediaStore cannot create the file.
     */
    private void showToast(int msg, int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getApplicationContext(), msg, duration).show();
                } catch (Exception e) {
                    AppUtils.logError(e, getClass().getSimpleName() + ".showToast() had an error");
                }
            }
        });
    }

    /**
     * Any parse failure, including a null id or a non-numeric one such as "nativeAd", gives 0,
     * which recordDownload treats as no id.
     */
    private static Integer parseIntOrZero(String value) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getBannerAdId() {
        return getString(R.string.admod_ad_detail_banner_unit_id);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail);
        prepareLoading();
        N().k();
        player = RingtonePlayer.getInstance();
        try {
            Bundle data = getIntent().getExtras();
            // The "KeyRingtone" extra carries the ringtone as a string, which is turned back into
            // a Ringtone object.
            String json = data.getString("KeyRingtone");
            currentRingtone = new e.b.d.e_2().i(json, Ringtone.class);

            // Snapshot of the list size; the bounds checks in refreshView use it, not the live
            // size.
            ringtoneCount = ringtoneList.size();
            // Both indices start equal. Example: with 5 entries and index 0, previous is disabled
            // (0 <= 0) and next is enabled (0 < 4); at index 4 the reverse holds.
            currentIndex = lastIndex = indexOfRingtone(currentRingtone);
            setPreEnabled(currentIndex <= 0);
            setNextEnabled(currentIndex >= ringtoneCount - 1);

            findViewById(R.id.icon_play_pre).setOnClickListener(this);
            findViewById(R.id.icon_play_next).setOnClickListener(this);
            playingStatusIcon = (ImageView) findViewById(R.id.icon_playing_status);
            playingStatusIcon.setOnClickListener(playClickListener);
            findViewById(R.id.back_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // progressBar is inherited and must be assigned before the first hideLoading.
            progressBar = (ProgressBar) findViewById(R.id.progress_bar_waiting);
            hideLoading();
            setOnlineText = (TextView) findViewById(R.id.text_set_online);
            // The progress label is shown only by applySetting for online items and hidden again
            // in SetRingtoneTask.onPostExecute.
            setOnlineText.setVisibility(View.GONE);
            maxTimeText = (TextView) findViewById(R.id.txtMaxTime);
            currentTimeText = (TextView) findViewById(R.id.txtCurrentTime);
            seekBar = (SeekBar) findViewById(R.id.seekBar);
            // The seek bar only displays progress; taps on it are not handled.
            seekBar.setClickable(false);

            setupFakeViews();

            nameText = (TextView) findViewById(R.id.text_name);
            nameText.setText(currentRingtone.getName());

            findViewById(R.id.icon_delete).setOnClickListener(deleteClickListener);
            findViewById(R.id.text_delete).setOnClickListener(deleteClickListener);

            updateButtonVisibility();
            updateFavoriteIcon();

            // The detail layout receives the download and favorite buttons, and the setting-panel
            // layout receives the four setting buttons.
            RelativeLayout defaultLayout = (RelativeLayout) findViewById(R.id.layout_detail_ringtone);
            bindDownloadButtons(defaultLayout);

            RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.layout_setting_default);
            bindSettingButtons(detailLayout);

            findViewById(R.id.icon_next_ringtone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playNext();
                }
            });
            nextRingtoneLayout = findViewById(R.id.layout_next_ringtone);

            // Same view that receives the setting buttons below; toggleSettingPanel animates it.
            settingPanel = findViewById(R.id.layout_setting_default);
            findViewById(R.id.icon_setting).setOnClickListener(this);
            findViewById(R.id.container_setting).setOnClickListener(this);
            findViewById(R.id.icon_hide_set_default).setOnClickListener(this);

            setupEqualizer();
            loadNativeAd();
            adContainer = (FrameLayout) findViewById(R.id.ad_place_detail);
            viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
            viewFlipper.setAutoStart(false);

            // Posting defers the sizing until the view is attached and normally measured. Example:
            // a 1000 px wide flipper with 5 bars gives 200 px per bar, and the equalizer takes the
            // lower half of the height.
            viewFlipper.post(new Runnable() {
                @Override
                public void run() {
                    int barWidth = viewFlipper.getWidth() / barCount;
                    int height = viewFlipper.getHeight() / 2;
                    RelativeLayout.LayoutParams eqParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                    eqParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    equalizerView.setLayoutParams(eqParams);
                    equalizerView.setBarWidth(barWidth);
                    // The immediate start and stop leaves equalizerActive false, so the first
                    // onStarted starts the animation.
                    startEqualizer();
                    stopEqualizer();
                }
            });

            Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
            Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
            viewFlipper.setInAnimation(in);
            viewFlipper.setOutAnimation(out);

            // Registered under the class's simple name; finish removes the listener with the same
            // key.
            player.addListener(getClass().getSimpleName(), playerListener);

            // adCount must come from preferences before checkAdEligibility compares the set count
            // against it.
            adCount = PreferenceStore.getInstance().getInt("ad_count", adCount);
            checkAdEligibility();
            // Playback begins 200 ms later on the main thread; the listener registered above
            // receives its callbacks.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playCurrent();
                }
            }, 200);

            progressUpdater = new ProgressUpdater();
            // The handler holds only a weak reference to the activity; onStarted posts
            // ProgressUpdater through it.
            timerHandler = new ActivityHandler(this);
        } catch (Exception e) {
            AppUtils.logError(e, "Error: ");
        }
        // mainReceiver is an inherited field. These receivers are registered outside the try
        // block, so they exist even when view setup failed.
        mainReceiver = new MainReceiver();
        addReceiver(new SettingConfirmReceiver(), new IntentFilter("confirmSettingRingtone"));
        addReceiver(new DownloadConfirmReceiver(), new IntentFilter("confirmDownloadRingtone"));
        addReceiver(new UnlockReceiver(), new IntentFilter("UnlockItem"));
        // Preloads an interstitial that exitWithAd may show later.
        AdManager.getInstance().loadInterstitial();
    }

    /**
     * Any tap on the fake call, alarm or SMS screens, or on the accept and decline icons, ends the
     * preview through stopFakeCall. Times use the clock at setup, formatted as "HH:mm" and "EE,
     * dd/MM" in the default locale, and are not updated afterwards.
     */
    private void setupFakeViews() {
        try {
            SimpleDateFormat postFormater = new SimpleDateFormat("HH:mm");
            SimpleDateFormat postFormater2 = new SimpleDateFormat("EE, dd/MM");
            View.OnClickListener fakeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.icon_accept_call || id == R.id.icon_decline_call || id == R.id.container_fake_call
                            || id == R.id.container_fake_alarm || id == R.id.container_fake_sms) {
                        stopFakeCall();
                    }
                }
            };

            setAnimFakeCall(findViewById(R.id.icon_accept_call));
            setAnimFakeAlarm(findViewById(R.id.icon_fake_alarm));
            fakeCallLayout = findViewById(R.id.container_fake_call);

            fakeCallView = findViewById(R.id.fake_call);
            fakeCallView.setOnClickListener(fakeClickListener);
            fakeAlarmLayout = findViewById(R.id.container_fake_alarm);
            fakeAlarmLayout.setOnClickListener(fakeClickListener);
            fakeSmsLayout = findViewById(R.id.container_fake_sms);
            fakeSmsLayout.setOnClickListener(fakeClickListener);

            findViewById(R.id.icon_decline_call).setOnClickListener(fakeClickListener);
            findViewById(R.id.icon_accept_call).setOnClickListener(fakeClickListener);
            // Show hour fake alarm
            TextView textTimeAlarm = findViewById(R.id.txt_time_alarm);
            textTimeAlarm.setText(postFormater.format(Calendar.getInstance().getTime()));

            // Show hour fake sms
            textTimeAlarm = findViewById(R.id.txt_time_sms);
            textTimeAlarm.setText(postFormater.format(Calendar.getInstance().getTime()));

            textTimeAlarm = findViewById(R.id.txt_time_day_sms);
            textTimeAlarm.setText(postFormater2.format(Calendar.getInstance().getTime()));

            // Show hour fake sms
            textTimeAlarm = findViewById(R.id.txt_msg_fake_sms_time_day);
            textTimeAlarm.setText(postFormater2.format(Calendar.getInstance().getTime()));

            textTimeAlarm = findViewById(R.id.txt_msg_fake_sms_time);
            textTimeAlarm.setText(postFormater.format(Calendar.getInstance().getTime()));
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    
    /**
     * Skipped when the native ad preference is off. Every refreshView calls this again, so each
     * move requests a new ad, and the loaded callback destroys the old ad before swapping the
     * container contents.
     */
    private void loadNativeAd() {
        if (!PreferenceStore.getInstance().isNativeAdEnabled())
            return;
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admod_ad_detail_native_id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Release the previously loaded ad before replacing it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = adContainer;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(getApplicationContext())
                        .inflate(isFanAd() ? R.layout.native_ad_fan_unified_detail : R.layout.native_ad_unified_detail,
                                null);

                populateAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppUtils.log("load native failed: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppUtils.log("load detail native ad success");
            }
        }).build();
        AppUtils.log("load detail native ad !!!!!!");
        adLoader.loadAd(AdManager.getInstance().buildAdRequest());
    }

    /**
     * Seconds are the remainder after whole minutes, and minutes are not capped at 60. Examples:
     * 9000 ms gives "0:09", 65000 ms gives 1 minute and 5 seconds, "1:05", and 754000 ms gives
     * "12:34".
     */
    private String formatTime(long millis) {
        String output = "00:00";
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);

        if (minutes == 0) {
            output = (seconds < 10 ? "0:0" : "0:") + seconds;
        } else {
            if (seconds < 10) {
                output = minutes + ":0" + seconds;
            } else {
                output = minutes + ":" + seconds;
            }
        }

        return output;
    }

    /**
     * Request code 103 is matched in onActivityResult. contactUri is cleared first, so a cancelled
     * pick leaves no earlier contact behind.
     */
    private void pickContact() {
        try {
            contactPickPending = true;
            contactUri = null;
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 103);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Stops the preview sound and hides every fake screen, then leaves through finishOrRate.
     */
    private void stopFakeCall() {
        togglePreview(false);
        fakeCallActive = false;
        fakeCallLayout.setVisibility(View.GONE);
        fakeCallView.setVisibility(View.GONE);
        fakeAlarmLayout.setVisibility(View.GONE);
        fakeSmsLayout.setVisibility(View.GONE);
        finishOrRate();
    }

    /**
     * Returns from the ad page to the player page and cancels PlaybackTimer, so the ad page is not
     * shown again for this play.
     */
    private void stopNextAnimation() {
        if (showingNextPage) {
            showingFirstPage = true;
            viewFlipper.showPrevious();
        }
        showingNextPage = false;
        if (playbackTimer != null)
            playbackTimer.cancel();
    }

    /**
     * Has no bounds check of its own. refreshView loads an entry only when the new index lies
     * within 0..ringtoneCount-1, and the next button is disabled at the last index.
     */
    private void playNext() {
        lastIndex = currentIndex;
        ++currentIndex;
        refreshView();
    }

    /**
     * Uses the uri saved by applyRingtoneUri. With started true and no sound playing it plays;
     * every other case stops the sound, so calling it with true while the sound plays also stops
     * it. The shared player then resyncs its state.
     */
    private void togglePreview(boolean started) {
        if (ringtoneUri != null && previewRingtone == null) {
            previewRingtone = RingtoneManager.getRingtone(this, ringtoneUri);
        }

        if (previewRingtone != null) {
            if (started && !previewRingtone.isPlaying()) {
                previewRingtone.play();
            } else {
                previewRingtone.stop();
            }

            RingtonePlayer.getInstance().syncState();
        }
    }

    /**
     * Mirror of playNext; the previous button is disabled at index 0 or below.
     */
    private void playPrevious() {
        lastIndex = currentIndex;
        --currentIndex;
        refreshView();
    }

    /**
     * Each optional asset (call to action, icon, star rating, advertiser) is hidden when the ad
     * lacks it. setNativeAd is called only after all asset views are registered and filled. Video
     * ads get a 120 px minimum media height and others 100 px.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        if (vc.hasVideoContent()) {
            mediaView.setMinimumHeight(120);
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        } else {
            mediaView.setMinimumHeight(100);
        }
    }

    private void setupEqualizer() {
        equalizerView = (EqualizerView) findViewById(R.id.equalizer);
        // The bar count must be set before the posted sizing code divides the width by barCount.
        equalizerView.setBarCount(barCount);
    }

    /**
     * Clears awaitingPermission so onResume does not apply the same setting again. For online
     * items it shows the type's progress text, and it clears pendingSettingType once setRingtone
     * has started.
     */
    private void applySetting(SettingType type) {
        awaitingPermission = false;
        if (currentRingtone.isOnline()) {
            String downloading = getString(type.getProgressMessage());
            setOnlineText.setText(downloading);
            setOnlineText.setVisibility(View.VISIBLE);
        }

        setRingtone(currentRingtone, type);
        pendingSettingType = null;
    }

    /**
     * Called only after a successful pick with contact permission held. It stores the chosen
     * contact and runs the pending contact setting; the contact column is written later in
     * applyRingtoneUri.
     */
    private void handleContactResult(Intent data) {
        try {
            contactUri = data.getData();
            if (contactUri != null && pendingSettingType != null) {
                setRingtone(currentRingtone, pendingSettingType);
                pendingSettingType = null;
            }
        } catch (Exception e) {
            AppUtils.logError(e, "Set Ringtone for Contact error");
        }
    }

    /**
     * Resets the page, time text, equalizer, countdown and setting panel before loading the new
     * entry. When the index is out of range, no entry is loaded, and the buttons and favorite icon
     * below still reflect the previous ringtone.
     */
    private void refreshView() {
        showingNextPage = false;
        if (playbackTimer != null)
            playbackTimer.cancel();
        showFirstPage();
        resetTimeText();
        stopEqualizer();
        resetNextCountDown();
        closeSettingPanelIfOpen();
        setPreEnabled(currentIndex <= 0);

        if (currentIndex >= 0 && currentIndex < ringtoneCount) {
            // True when moving forward, so a placeholder is skipped toward higher indices.
            updateCurrentRingtone(lastIndex < currentIndex);
            // Computed after updateCurrentRingtone, which may have moved currentIndex past a
            // placeholder.
            setNextEnabled(currentIndex >= ringtoneCount - 1);
        }

        updateButtonVisibility();
        updateFavoriteIcon();
        loadNativeAd();
    }

    /**
     * The download test reads the pendingSettingType field, not the argument; both callers pass
     * that same value. A download with storage permission is applied at once, a download without
     * it opens DialogConfirmDownload, and every other type opens DialogConfirmSetting.
     */
    private void startSettingFlow(SettingType pendingType) {
        Intent intent;
        if (pendingSettingType == SettingType.DOWNLOAD) {
            if (!hasStoragePermission(getApplicationContext())) {
                intent = new Intent(getApplicationContext(), DialogConfirmDownload.class);
            } else {
                applySetting(pendingType);
                return;
            }
        } else {
            intent = new Intent(getApplicationContext(), DialogConfirmSetting.class);
        }

        startActivity(intent);
    }

    /**
     * A null uri counts as failure, except when a local item is downloaded, since its file already
     * exists. For CONTACT_RINGTONE with no contact uri nothing is written, but the success dialog
     * still opens. currentSettingType later chooses the fake screen, and ringtoneUri feeds the
     * preview. Any exception returns before the set count is incremented.
     */
    private void applyRingtoneUri(Uri uri, SettingType type, Ringtone ringtone) {
        // Example: DOWNLOAD of a local item with a null uri passes; ALARM with a null uri shows
        // the alarm failure message.
        if (uri == null && !(type == SettingType.DOWNLOAD && !ringtone.isOnline())) {
            showMessage(type.getFailureMessage());
        } else {
            if (type != SettingType.DOWNLOAD) {
                try {
                    if (type != SettingType.CONTACT_RINGTONE) {
                        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), type.getRingtoneType(), uri);
                    } else if (contactUri != null) {
                        ContentValues values = new ContentValues(1);
                        values.put(ContactsContract.Data.CUSTOM_RINGTONE, uri.toString());
                        getContentResolver().update(contactUri, values, null, null);
                    }
                    currentSettingType = type;
                    ringtoneUri = uri;
                    Intent intent = new Intent(this, DialogSettingRingtoneSuccess.class);
                    intent.putExtra("confirm_setting_success", type.getKey());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e instanceof SecurityException) {
                        showToast(R.string.permission_denied, Toast.LENGTH_LONG);
                    }
                    return;
                }
            } else {
                if (PreferenceStore.getInstance().isDownloadSuccessDialogEnabled()) {
                    startActivity(new Intent(this, DialogDownloadSuccess.class));
                } else {
                    showMessage(type.getSuccessMessage());
                    finishOrRate();
                }
            }

            // Only online items count toward the set counter that checkAdEligibility compares with
            // adCount.
            if (ringtone.isOnline()) {
                AppUtils.increaseSetCount();
            }
        }
    }

    private void bindSettingButtons(RelativeLayout layout) {
        // Binds each entry of the map, so both the icon and the text of every pair get the same
        // tag and listener.
        for (int i = 0; i < detailSettings.size(); i++) {
            bindButton(layout, detailSettings.keyAt(i), detailSettings.valueAt(i));
        }
    }

    private void bindButton(RelativeLayout layout, int id, SettingType type) {
        // The tag holds the SettingType that settingClickListener casts back.
        View button = layout.findViewById(id);
        button.setTag(type);
        button.setOnClickListener(settingClickListener);
    }

    private void bindDownloadButtons(RelativeLayout layout) {
        for (int i = 0; i < defaultSettings.size(); i++) {
            bindButton(layout, defaultSettings.keyAt(i), defaultSettings.valueAt(i));
        }
    }

    private void showFirstPage() {
        if (!showingFirstPage) {
            showingFirstPage = true;
            viewFlipper.setDisplayedChild(0);
        }
    }

    private void resetTimeText() {
        currentTimeText.setText(R.string.empty_time);
    }

    /**
     * Runs on SetRingtoneTask's background thread. Only positive numeric ids are tracked, each
     * only once per process because of addIfAbsent, and the database update runs on a separate
     * AsyncTask.
     */
    private void recordDownload(String item, SettingType type) {
        try {
            Integer id = parseIntOrZero(item);
            if (id > 0 && trackedIds.addIfAbsent(id)) {
                DownloadTracker.getInstance().track(currentRingtone, type.getKey());
                new RingtoneIdTask().execute(item);
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Writes the local file's metadata into MediaStore and returns its content uri, or null. Each
     * SettingType column is true exactly when it equals the requested type's column, so a single
     * save marks the file for that use only.
     */
    private Uri saveRingtoneToMediaStore(Ringtone ringtone, SettingType type) {
        ContentValues newValues = new ContentValues();
        newValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        for (SettingType item : SettingType.values()) {
            newValues.put(item.getColumn(), item.getColumn().equals(type.getColumn()));
        }

        newValues.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // A null file means it could not be created; the toast goes through runOnUiThread, so this
        // also works from the background task.
        File f = AppUtils.createRingtoneFile(DetailActivity.this, ringtone, type);
        if (f == null) {
            showMessage(R.string.permission_denied);
            return null;
        }
        // The code and the file path are recorded on the ringtone before the MediaStore write, so
        // it keeps its local path even when the write fails.
        ringtone.buildCode();
        ringtone.file(f.getPath());
        try {
            newValues.put(MediaStore.Audio.Media.ARTIST, "ringtones");
            newValues.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
            newValues.put(MediaStore.MediaColumns.TITLE, f.getName());
            newValues.put(MediaStore.MediaColumns.SIZE, f.length());
            int SDK_INT = Build.VERSION.SDK_INT;
            // On API levels above 29 the row is written pending and then released: in the same
            // update for an existing row, or in a second update after an insert.
            if (SDK_INT > 29) {
                newValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            }
            Uri newUri = null;
            // The lookup by DATA path makes repeated saves of the same file update one row instead
            // of inserting duplicates.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
            Cursor c = MainApplication.getInstance().getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{f.getAbsolutePath()}, null);
            try {
                // Update the existing media entry for this file, or insert a new one
                if (c != null && c.moveToFirst() && c.getCount() > 0) {
                    // The _ID column is read as a string, parsed, and appended to the collection
                    // uri to address the existing row.
                    long ringtoneId = Long.valueOf(c.getString(c.getColumnIndex(MediaStore.MediaColumns._ID)));
                    newUri = ContentUris.withAppendedId(uri, ringtoneId);
                    if (SDK_INT > 29) {
                        newValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    }
                    MainApplication.getInstance().getContentResolver().update(newUri, newValues, null, null);
                } else {
                    newUri = MainApplication.getInstance().getContentResolver().insert(uri, newValues);
                    if (SDK_INT > 29 && newUri != null) {
                        ContentValues doneValues = new ContentValues();
                        doneValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        MainApplication.getInstance().getContentResolver().update(newUri, doneValues, null, null);
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // Null here when insert returned no uri; the catch below also yields null.
            return newUri;
        } catch (Exception e) {
            AppUtils.logError(e, "DetailActivity", "Exception");
        }
        return null;
    }

    /**
     * Local items offer delete in place of download, and online items offer download in place of
     * delete.
     */
    private void updateButtonVisibility() {
        if (!currentRingtone.isOnline()) {
            findViewById(R.id.icon_set_download).setVisibility(View.GONE);
            findViewById(R.id.text_set_download).setVisibility(View.GONE);
            findViewById(R.id.icon_delete).setVisibility(View.VISIBLE);
            findViewById(R.id.text_delete).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.icon_set_download).setVisibility(View.VISIBLE);
            findViewById(R.id.text_set_download).setVisibility(View.VISIBLE);
            findViewById(R.id.icon_delete).setVisibility(View.GONE);
            findViewById(R.id.text_delete).setVisibility(View.GONE);
        }
    }

    /**
     * Reads favorite state from AppUtils rather than from a field, so it stays correct after
     * moving to another item.
     */
    private void updateFavoriteIcon() {
        TextView txtLike;
        if (AppUtils.isFavorite(getApplicationContext(), currentRingtone)) {
            ((ImageView) findViewById(R.id.icon_favorite)).setImageResource(R.drawable.img_favorited);
            txtLike = (TextView) findViewById(R.id.text_favorite);
            txtLike.setText(R.string.remove_favorite);
        } else {
            ((ImageView) findViewById(R.id.icon_favorite)).setImageResource(R.drawable.img_favorite);
            txtLike = (TextView) findViewById(R.id.text_favorite);
            txtLike.setText(R.string.add_favorite);
        }
    }

    /**
     * Only online items can turn the question on. Example: with adCount 10, a set count of 15
     * passes both tests (15 >= 10 and 15 % 5 == 0), while 12 or 8 does not.
     */
    private void checkAdEligibility() {
        if (currentRingtone.isOnline()) {
            if (AppUtils.getSetCount() >= adCount) {
                if ((AppUtils.getSetCount() % 5) == 0) {
                    questionRequired = true;
                    AppUtils.markQuestionRequired();
                }
            }
        }
    }

    /**
     * Loads the entry at currentIndex and starts it playing. When that entry is a "nativeAd"
     * placeholder, the index moves one step further in the direction of travel: moving forward
     * from 2 onto a placeholder at 3 lands on 4, and moving back onto it lands on 2.
     */
    private void updateCurrentRingtone(boolean checkPlus) {
        try {
            if (ringtoneList == null || ringtoneList.size() == 0)
                return;
            currentRingtone = ringtoneList.get(currentIndex);

            // Skip the native ad placeholder in the list
            if ("nativeAd".equalsIgnoreCase(currentRingtone.getId())) {
                if (checkPlus)
                    ++currentIndex;
                else
                    --currentIndex;
                currentRingtone = ringtoneList.get(currentIndex);
            }

            nameText.setText(currentRingtone.getName());
            playCurrent();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Local items are written synchronously on the caller's thread. If that path throws, control
     * falls through to the asynchronous branch. Online items reset setPending and ringtoneUri,
     * show the loader, and save in SetRingtoneTask on the thread pool.
     */
    private void setRingtone(Ringtone ringtone, SettingType type) {
        try {
            if (!ringtone.isOnline()) {
                Uri uri = saveRingtoneToMediaStore(ringtone, type);
                applyRingtoneUri(uri, type, ringtone);
                return;
            }
        } catch (Exception e) {
            AppUtils.logError(e, "setRingtone");
        }

        setPending = true;
        ringtoneUri = null;
        showLoading();

        downloadTask = new SetRingtoneTask(this);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new SetRingtoneParams(ringtone, type));
    }

    /**
     * Runs after the user confirms in the setting dialog. Contact settings need contact permission
     * and then a pick. Other types apply at once when requestWriteSettings returns false;
     * otherwise onResume retries once Settings.System.canWrite holds and awaitingPermission is
     * still set.
     */
    private void onSettingConfirmed(SettingType type) {
        awaitingPermission = true;
        questionShown = false;
        if (pendingSettingType == SettingType.CONTACT_RINGTONE) {
            contactPickPending = false;
            if (checkContactPermission(true)) {
                pickContact();
            }
        } else if (!requestWriteSettings()) {
            applySetting(type);
        }
    }

    /**
     * Swaps the countdown digits for the next button and labels it with the given name.
     */
    private void showNextRingtoneName(String name) {
        try {
            findViewById(R.id.txtCountDownNext).setVisibility(View.GONE);
            findViewById(R.id.icon_next_ringtone).setVisibility(View.VISIBLE);
            String nextRingtoneText = getString(R.string.next_ringtone) + " : ";
            nextRingtoneText += name;
            ((TextView) findViewById(R.id.txtNameNextRingtone)).setText(nextRingtoneText);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Chooses the fake screen from the last applied type: alarm for ALARM, SMS for NOTIFICATION,
     * and the call screen for every other type.
     */
    private void showSettingSuccessButtons() {
        fakeCallActive = true;
        fakeCallLayout.setVisibility(View.VISIBLE);
        fakeCallView.setVisibility(View.GONE);
        fakeAlarmLayout.setVisibility(View.GONE);
        fakeSmsLayout.setVisibility(View.GONE);
        if (currentSettingType == SettingType.ALARM) {
            fakeAlarmLayout.setVisibility(View.VISIBLE);
        } else if (currentSettingType == SettingType.NOTIFICATION) {
            fakeSmsLayout.setVisibility(View.VISIBLE);
        } else {
            fakeCallView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs at most once per screen. With the FAN interstitial flag it returns "showFANInterAds" to
     * the caller and finishes; without full data it broadcasts the VIP invite and stays open;
     * otherwise it shows the interstitial, after which a MainApplication broadcast lets
     * MainReceiver close the screen.
     */
    private void exitWithAd(boolean isClickBack) {
        if (exitHandled) {
            return;
        }

        exitHandled = true;
        if (AdManager.getInstance().isFanInterEnabled()) {
            Intent intent = new Intent();
            intent.putExtra("showFANInterAds", isClickBack);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (!MainApplication.getInstance().getFullDataEnabled()) {
            Intent intent = new Intent("ShowDialogInviteVipReceiver");
            getApplicationContext().sendBroadcast(intent);
        } else {
            AdManager.getInstance().showInterstitial(isClickBack);
        }
    }

    /**
     * Shows the next item's name once per play until hideNextHint clears nextHintShown. When the
     * next entry is a placeholder, the one after it is named; the index > 0 guard limits this to
     * positions 1 and above.
     */
    private void showNextHint() {
        try {
            if (currentIndex < ringtoneList.size() - 1) {
                if (nextRingtoneLayout != null && !nextHintShown) {
                    nextHintShown = true;
                    nextRingtoneLayout.setVisibility(View.VISIBLE);
                    int index = currentIndex + 1;
                    if (index > 0) {
                        if ("nativeAd".equalsIgnoreCase(ringtoneList.get(index).getId())) {
                            index++;
                        }
                        showNextRingtoneName(ringtoneList.get(index).getName());
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Cancels a running save and removes the player listener before finishing, so later callbacks
     * no longer reach this screen.
     */
    @Override
    public void finish() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
        player.removeListener(getClass().getSimpleName());
        super.finish();
    }

    private void showNextPage() {
        // Guarded so that repeated PlaybackTimer ticks do not advance the flipper past the ad
        // page.
        if (!showingNextPage) {
            showingFirstPage = false;
            viewFlipper.showNext();
            showingNextPage = true;
        }
    }

    /**
     * Cancelling before starting restarts the full 100-second window each time playback starts.
     */
    private void startPlaybackTimer() {
        if (playbackTimer == null)
            playbackTimer = new PlaybackTimer();
        playbackTimer.cancel();
        playbackTimer.start();
    }

    /**
     * Opening shows the panel when its animation starts, turns the arrow to 0 degrees and hides
     * the feature row. Closing turns the arrow to 180 degrees, hides the panel only when its
     * animation ends, shows the feature row again and clears settingsOpen.
     */
    private void toggleSettingPanel(boolean visible) {
        Animation anim, animButtonFeature;
        if (visible) {
            anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_layout_setting_default);

            animButtonFeature = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_layout);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    settingPanel.setVisibility(View.VISIBLE);
                    findViewById(R.id.icon_hide_set_default).setRotation(0);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            settingPanel.startAnimation(anim);
            if (findViewById(R.id.layout_button_feature) != null) {
                findViewById(R.id.layout_button_feature).startAnimation(animButtonFeature);
            }

        } else {
            anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_layout_setting_default);

            animButtonFeature = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_layout);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    findViewById(R.id.icon_hide_set_default).setRotation(180);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    settingPanel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (findViewById(R.id.layout_button_feature) != null) {
                findViewById(R.id.layout_button_feature).startAnimation(animButtonFeature);
            }
            settingsOpen = false;

            settingPanel.startAnimation(anim);
        }
    }

    /**
     * When the app is already rated, a non-premium user leaves through exitWithAd, which manages
     * the finish itself, and a premium user just finishes. Otherwise a rating invite is broadcast
     * with key "<type key>_<id>" (the id falls back to "1000000" when there is no ringtone) and
     * the screen finishes.
     */
    private void finishOrRate() {
        if (PreferenceStore.getInstance().getBoolean("rate_app_key") || getRateHelper().isRated()) {
            if (!PreferenceStore.getInstance().isPremium()) {
                exitWithAd(true);
                return;
            }
        } else {
            String item = (currentRingtone != null) ? currentRingtone.getId() : "1000000";
            String key = currentSettingType.getKey() + "_" + item;

            Intent intent = new Intent("ShowDialogInviteReceiver");
            intent.putExtra("TypeFeedbackKey", key);
            getApplicationContext().sendBroadcast(intent);
        }
        finish();
    }

    /**
     * Stops the player and zeroes the bar, then reuses the play button's logic to start
     * currentRingtone.
     */
    private void playCurrent() {
        player.stop();
        seekBar.setProgress(0);
        playClickListener.onClick(playingStatusIcon);
    }

    /**
     * Compares the mediation adapter class name with a fixed package prefix; returns false when
     * the ad, its response info or the class name is missing.
     */
    private boolean isFanAd() {
        if (nativeAd != null && nativeAd.getResponseInfo() != null && nativeAd.getResponseInfo().getMediationAdapterClassName() != null) {
            return nativeAd.getResponseInfo().getMediationAdapterClassName().contains("com.google.ads.mediation.facebook");
        }
        return false;
    }

    /**
     * Marks the question as showing so that onResume does not apply the pending setting in the
     * meantime.
     */
    private void showQuestion() {
        questionShown = true;
        startActivity(new Intent(this, DialogRingtoneQuestion.class));
    }

    private void showMessage(int msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Cancels any auto-advance countdown and hides the next-item hint; it runs before each play
     * tap and on each refresh.
     */
    private void resetNextCountDown() {
        if (nextCountDown != null)
            nextCountDown.cancel();
        hideNextHint();
    }

    /**
     * Clears equalizerActive even when the bars were not animating, so the next startEqualizer
     * runs.
     */
    private void stopEqualizer() {
        if (equalizerView.isAnimating()) {
            equalizerView.stopBars();
        }
        equalizerActive = false;
    }

    private void closeSettingPanelIfOpen() {
        if (settingsOpen) {
            toggleSettingPanel(false);
        }
    }

    /**
     * Counts down 3 seconds in 1-second ticks, then plays the next item. secondsLeft picks the
     * digit shown on each tick, and any value below 2 shows "one". Any earlier countdown is
     * cancelled first, so only one runs at a time.
     */
    private void startNextCountDown() {
        try {
            final TextView countDownText = findViewById(R.id.txtCountDownNext);
            if (countDownText != null) {
                countDownText.setText(R.string.three);
                if (nextCountDown != null) {
                    nextCountDown.cancel();
                }
                countDownText.setVisibility(View.VISIBLE);
                findViewById(R.id.icon_next_ringtone).setVisibility(View.GONE);
                nextCountDown = new CountDownTimer(3000, 1000) {
                    int secondsLeft = 3;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (secondsLeft == 3)
                            countDownText.setText(R.string.three);
                        else if (secondsLeft == 2)
                            countDownText.setText(R.string.two);
                        else
                            countDownText.setText(R.string.one);
                        secondsLeft--;
                    }

                    @Override
                    public void onFinish() {
                        countDownText.setVisibility(View.GONE);
                        findViewById(R.id.icon_next_ringtone).setVisibility(View.VISIBLE);
                        playNext();
                    }
                };
                nextCountDown.start();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {

            if (checkContactPermission(false)) {
                handleContactResult(data);
            } else {
                showToast(R.string.permission_denied, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * The ad page is shown only for non-premium users, when it is not already shown, an ad has
     * loaded, the item lasts at least 15 seconds and it is playing.
     */
    private boolean shouldShowAd() {
        return !PreferenceStore.getInstance().isPremium() && !showingNextPage && nativeAd != null && player.getDuration() >= 15000 && player.isPlaying();
    }

    @Override
    public void onBackPressed() {
        if (fakeCallActive) {
            stopFakeCall();
            return;
        }

        if (settingsOpen) {
            toggleSettingPanel(false);
            return;
        }

        try {
            if (PreferenceStore.getInstance().getBoolean("supportFanInter") || !AdManager.getInstance().isFanInterEnabled()) {
                if (!exitHandled && NetworkUtils.isConnected(this) && PreferenceStore.getInstance().isBackInterEnabled() && !PreferenceStore.getInstance().isPremium()) {
                    exitWithAd(false);
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            try {
                finish();
            } catch (Exception ee) {

            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.icon_setting) {
            settingsOpen = !settingsOpen;
            toggleSettingPanel(settingsOpen);
        } else if (i == R.id.icon_hide_set_default) {
            toggleSettingPanel(false);
        } else if (i == R.id.icon_play_pre) {
            playPrevious();
        } else if (i == R.id.icon_play_next) {
            playNext();
        } else if (i == R.id.container_setting) {
            closeSettingPanelIfOpen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player.isActive()) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
        if (placeholderTask != null) {
            placeholderTask.cancel(true);
        }

        if (timerHandler != null && progressUpdater != null) {
            timerHandler.removeCallbacks(progressUpdater);
            timerHandler = null;
            progressUpdater = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 111 && Build.VERSION.SDK_INT >= 23) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (pendingSettingType == SettingType.DOWNLOAD) {
                    showToast(R.string.download_failed_confirm, Toast.LENGTH_LONG);
                    return;
                }
            } else {
                SettingType t = pendingSettingType;
                if (t != null) {
                    if (t == SettingType.DOWNLOAD) {
                        applySetting(t);
                    } else if (Settings.System.canWrite(this) && awaitingPermission) {
                        applySetting(pendingSettingType);
                    }
                    return;
                } else if (grantResults.length > 0) {
                    confirmDelete();
                    return;
                }
            }
        } else {
            if (requestCode != 102) {
                return;
            }
            // An empty result array is treated as granted; the picker opens only when no pick is
            // pending, a setting is pending and contact permission checks out.
            if ((grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) && !contactPickPending
                    && pendingSettingType != null && checkContactPermission(false)) {
                pickContact();
                return;
            }
        }

        showToast(R.string.permission_reject, Toast.LENGTH_LONG);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23 && !questionShown && awaitingPermission && pendingSettingType != null) {
            if (Settings.System.canWrite(this)) {
                SettingType type = pendingSettingType;
                if (type == SettingType.CONTACT_RINGTONE) {
                    if (!contactPickPending && checkContactPermissions(false, false)) {
                        pickContact();
                    }
                } else if (hasStoragePermission(getApplicationContext())) {
                    applySetting(type);
                }
            }
        }
    }

    /**
     * Resets downloadApproved and marks rating as requested. When not yet rated it builds the
     * inherited feedbackKey as "<type key>_<id>", then shows the rate dialog and finishes.
     */
    private void finishWithResult() {
        downloadApproved = false;
        getRateHelper().setRequested(true);
        if (!PreferenceStore.getInstance().getBoolean("rate_app_key") && !getRateHelper().isRated()) {
            AppUtils.log(">>>>>>>String ringtoneId = (ringtone != null) ? ringtone.getId() : \"1000000\";");
            String ringtoneId = (currentRingtone != null) ? currentRingtone.getId() : "1000000";
            feedbackKey = currentSettingType.getKey() + "_" + ringtoneId;
        }
        showRateDialog();
        finish();
    }

    /**
     * Also clears nextHintShown so that showNextHint can show the hint again on the next play.
     */
    public void hideNextHint() {
        if (nextRingtoneLayout != null)
            nextRingtoneLayout.setVisibility(View.GONE);
        nextHintShown = false;
    }

    /**
     * Holds the activity weakly so that pending posts do not keep a destroyed screen alive. Its
     * handleMessage check covers only messages; posted Runnables such as ProgressUpdater run
     * without passing through it.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<DetailActivity> activityRef;

        private ActivityHandler(DetailActivity activity) {
            activityRef = new WeakReference<DetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DetailActivity activity = this.activityRef.get();
            if (activity != null && activity.getApplicationContext() != null) {
                super.handleMessage(msg);
            }
        }
    }

    private static class PlaceholderTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            return null;
        }
    }

    /**
     * Looks up the ringtone row by the given id and passes it to AppRepository.update with false,
     * off the main thread.
     */
    private static class RingtoneIdTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... id) {
            AppRepository.update(AppConfig.getInstance().ringtoneDao().findById(id[0]), false);
            return null;
        }
    }

    /**
     * Bundles the ringtone and the setting type into the single argument that SetRingtoneTask
     * takes.
     */
    private static class SetRingtoneParams {
        private Ringtone ringtone;
        private SettingType settingType;

        private SetRingtoneParams(Ringtone ringtone, SettingType state) {
            this.ringtone = ringtone;
            this.settingType = state;
        }
    }

    /**
     * Saves an online ringtone into MediaStore off the main thread, then records and applies it on
     * the main thread. The activity is held weakly, and each step returns early when it is gone.
     */
    private static class SetRingtoneTask extends AsyncTask<SetRingtoneParams, Integer, Ringtone> {
        private WeakReference<DetailActivity> activityRef;
        private SettingType settingType;

        private SetRingtoneTask(DetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Ringtone doInBackground(SetRingtoneParams... params) {
            DetailActivity activity = this.activityRef.get();

            if (activity == null || activity.getApplicationContext() == null) {
                return null;
            }

            SetRingtoneParams param = params[0];
            Ringtone ringtone = param.ringtone;
            settingType = param.settingType;
            // These activity fields are written here on the background thread and read in
            // onPostExecute, which AsyncTask runs after this method on the main thread.
            activity.ringtoneUri = activity.saveRingtoneToMediaStore(ringtone, param.settingType);
            activity.setPending = activity.ringtoneUri != null;
            activity.recordDownload(ringtone.getId(), settingType);
            return ringtone;
        }

        @Override
        public void onPostExecute(Ringtone ringtone) {
            DetailActivity activity = this.activityRef.get();
            // A null ringtone means the activity was gone when the background step began.
            if (activity == null || activity.getApplicationContext() == null || ringtone == null) {
                cancel(true);
                return;
            }

            try {
                if (activity.setPending) {
                    PreferenceStore prefs = PreferenceStore.getInstance();
                    // The stored entry is built by the chained calls (count increased, offline,
                    // status "stop", cloned) and takes the index one past the set's current size;
                    // for example, with 4 stored entries it gets index 5.
                    Set<String> downItems = prefs.getStringSet("cached_data_down");
                    downItems.add(ringtone.upCountDown().online(false).setStatus("stop").clone()
                            .setIndex(downItems.size() + 1).toString());
                    prefs.putStringSet("cached_data_down", downItems);
                    AppUtils.downloadedCache = null;
                    // A successful save clears the question requirement, so the next setting skips
                    // the question.
                    activity.questionRequired = false;
                    // The ringtone shown on screen, when it is this one, is marked offline too, so
                    // later settings take the synchronous local path.
                    if (ringtone.getId().equals(activity.currentRingtone.getId())) {
                        activity.currentRingtone.online(false).file(ringtone.getFile());
                    }
                    for (EventListener listener : ListenerRegistry.getListeners()) {
                        listener.onEvent(new Event<>("UpdateDownload", ringtone));
                    }
                }

                // Mirrors applyRingtoneUri's own null rule, so its failure message is not shown
                // here for a missing uri.
                if (activity.ringtoneUri != null || (settingType == SettingType.DOWNLOAD && !ringtone.isOnline())) {
                    activity.applyRingtoneUri(activity.ringtoneUri, settingType, ringtone);
                }
            } catch (Exception e) {
                AppUtils.logError(e);
            }
            // Runs after the try block so that the progress label and the loader are hidden even
            // when recording or applying fails.
            activity.setOnlineText.setVisibility(View.GONE);
            activity.hideLoading();
        }
    }

    private class DownloadConfirmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "isApproved" extra counts as approved here. When the storage request is
            // still outstanding, the 111 permission callback applies the download instead.
            boolean approved = intent.getBooleanExtra("isApproved", true);
            if (approved) {
                if (requestPermission(111)) {
                    applySetting(SettingType.DOWNLOAD);
                }
            } else {
                showMessage(R.string.download_failed_confirm);
            }
        }
    }

    /**
     * Dispatches on the "SendFrom" extra. From MainApplication after an exit was handled, it
     * closes the screen, going through the rate flow first when a download was approved. From the
     * permission dialog it opens the settings screen or shows a reject message. From the contact
     * dialog it requests contact permission for a pending contact setting. From the success dialog
     * it starts the fake screen with the preview, or leaves.
     */
    private class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sender = intent.getStringExtra("SendFrom");
            if (sender != null && sender.equalsIgnoreCase("MainApplication")) {
                if (exitHandled) {
                    if (downloadApproved) {
                        finishWithResult();
                    }
                    finish();
                }
            } else if (sender != null && sender.equalsIgnoreCase(DialogPermissionConfirm.class.getSimpleName())) {
                Boolean approved = intent.getBooleanExtra("isApproved", false);
                if (approved) {
                    openPermissionSettings();
                    return;
                }
                showToast(R.string.permission_reject, Toast.LENGTH_LONG);

            } else if (DialogContactPermissionConfirm.class.getSimpleName().equalsIgnoreCase(sender)) {
                Boolean approved = intent.getBooleanExtra("isApproved", false);
                if (approved && pendingSettingType == SettingType.CONTACT_RINGTONE) {
                    requestPermission(102);
                    return;
                }
                showToast(R.string.permission_reject, Toast.LENGTH_LONG);

            } else if (DialogSettingRingtoneSuccess.class.getSimpleName().equals(sender)) {
                if (Boolean.valueOf(intent.getBooleanExtra("isApproved", false))) {
                    Analytics.getInstance().logEvent("TryNewRingtone", 1);
                    showSettingSuccessButtons();
                    togglePreview(true);
                } else {
                    finishOrRate();
                }
            }
        }
    }

    /**
     * Runs for 100 seconds in 1-second ticks. After 5 seconds of play it flips to the ad page if
     * shouldShowAd allows it. When 1 to 6 seconds of playback remain, it shows the next-item hint,
     * returns to the player page and cancels itself.
     */
    private class PlaybackTimer extends CountDownTimer {
        private PlaybackTimer() {
            super(100000, 1000);
        }

        @Override
        public void onFinish() {
            stopNextAnimation();
        }

        @Override
        public void onTick(long seconds) {
            int duration = 0;
            RingtonePlayer playerInstance = RingtonePlayer.getInstance();
            // The parameter is the time left in milliseconds, so the difference is the time
            // elapsed since start; for example, 94000 left means 6000 ms elapsed.
            long elapsedTime = 100000 - seconds;

            if (elapsedTime >= 5000 && shouldShowAd()) {
                showNextPage();
            }

            // Remaining playback time in milliseconds
            duration = playerInstance.getDuration() - playerInstance.getCurrentPosition();
            if (playerInstance.getDuration() > 0) {
                if (duration >= 1000 && duration <= 6000) {
                    showNextHint();
                    stopNextAnimation();
                    this.cancel();
                }
            }
        }
    }

    /**
     * Refreshes the total and elapsed time labels every 300 ms. The elapsed label shows the
     * position plus one second until that would pass the duration, then shows the duration itself;
     * for example, position 4200 of 30000 shows "0:05".
     */
    private class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            if (elapsedSeconds <= 100) {
                elapsedSeconds = player.getDuration();
                maxTimeText.setText(formatTime(elapsedSeconds));
            }

            int currentPosition = player.getCurrentPosition();
            if (currentPosition > 0 && player.getDuration() > 0) {
                if (currentPosition + 1000 <= player.getDuration()) {
                    currentTimeText.setText(formatTime(currentPosition + 1000));
                } else {
                    currentTimeText.setText(formatTime(elapsedSeconds));
                }
            }

            // Reposts itself unconditionally; only onDestroy's removeCallbacks stops the loop.
            timerHandler.postDelayed(this, 300);
        }
    }

    /**
     * From the question dialog, an approved and correct answer continues the setting flow, a wrong
     * answer shows a message, and a dismissal clears awaitingPermission. From the download success
     * dialog it saves the "don't show again" choice; when not approved it leaves through
     * finishOrRate, when approved and already rated it leaves with an ad, and otherwise it goes
     * through finishWithResult.
     */
    private class UnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String i = intent.getStringExtra("SendFrom");
            Boolean approved = intent.getBooleanExtra("isApproved", false);
            if (DialogRingtoneQuestion.class.getSimpleName().equals(i)) {
                Boolean isRightAnswer = intent.getBooleanExtra("isCorrect", false);
                if (approved) {
                    if (isRightAnswer && pendingSettingType != null) {
                        startSettingFlow(pendingSettingType);
                    } else {
                        showMessage(R.string.answer_incorrect);
                    }
                } else {
                    awaitingPermission = false;
                }
            } else if (DialogDownloadSuccess.class.getSimpleName().equals(i)) {
                Boolean dontShow = Boolean.valueOf(intent.getBooleanExtra("dontShowAgain", false));
                if (dontShow) {
                    PreferenceStore.getInstance().disableDownloadSuccessDialog();
                }
                if (approved) {
                    // Only ever set to true here; finishWithResult resets it to false.
                    downloadApproved = true;
                }

                if (!downloadApproved) {
                    finishOrRate();
                } else if (PreferenceStore.getInstance().getBoolean("rate_app_key") || getRateHelper().isRated()) {
                    exitWithAd(true);
                } else {
                    finishWithResult();
                }
            }
        }
    }

    private class SettingConfirmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "isApproved" extra counts as approved; nothing happens when no setting is
            // pending.
            boolean isApproved = intent.getBooleanExtra("isApproved", true);
            if (isApproved && pendingSettingType != null) {
                onSettingConfirmed(pendingSettingType);
            }
        }
    }
}
