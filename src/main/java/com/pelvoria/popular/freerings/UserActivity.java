/*
 * Shows the user's profile screen: avatar, name, counts of downloaded and favorite ringtones, and
 * a list fragment of the user's ringtones. Tapping the main avatar opens an edit panel and sets
 * editMode. In that panel, tapping the edit avatar launches an image picker, onActivityResult
 * keeps the picked URI in avatarUri and previews it, and the save button writes the avatar URI and
 * name to AppPreferences and updates the visible views. Back while editing closes the panel, and
 * back otherwise opens MainActivity.
 */
package com.pelvoria.popular.freerings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.n;

import com.pelvoria.popular.freerings.analytics.Analytics;
import com.pelvoria.popular.freerings.fragments.UserRingtoneListFragment;
import com.pelvoria.popular.freerings.prefs.AppPreferences;
import com.pelvoria.popular.freerings.utils.AppUtils;

import java.io.IOException;

public class UserActivity extends BaseActivity2 {

    private TextView nameText;
    private EditText nameEdit;
    private View editContainer;
    /**
     * URI string of an avatar picked in the edit panel but not saved yet; empty means nothing was
     * picked, so save leaves the stored avatar alone.
     */
    private String avatarUri = "";
    /**
     * True while the edit panel is visible; onBackPressed uses it to close the panel instead of
     * leaving the screen.
     */
    private boolean editMode = false;

    /**
     * Reads the saved avatar URI from the "AVATARUSER" preference and falls back to the bundled
     * avatar_user drawable when it is empty; a failure while parsing or decoding is only logged,
     * so the view keeps whatever image it had.
     */
    private void loadAvatar(ImageView avatar) {
        String value = AppPreferences.getInstance().getString("AVATARUSER");
        if (value.isEmpty()) {
            avatar.setImageResource(R.drawable.avatar_user);
        } else {
            try {
                avatar.setImageBitmap(decodeAvatarBitmap(Uri.parse(value)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the content resolver throws IOException, so callers pass null to
     * setImageBitmap in that case.
     */
    private Bitmap decodeAvatarBitmap(Uri uri) {
        Bitmap result = null;
        try {
            result = MediaStore.Images.Media.getBitmap(
                    this.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getBannerAdUnitId() {
        return getString(R.string.admod_ad_user_banner_unit_id);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        N().k();
        setContentView(R.layout.activity_user);
        // Puts a new UserRingtoneListFragment into the list_user container through the transaction
        // ft.
        n ft = C().a();
        UserRingtoneListFragment ringList = new UserRingtoneListFragment();
        ft.i(R.id.list_user, ringList);
        ft.e();

        ImageView avatar = (ImageView)findViewById(R.id.avatar);

        loadAvatar(avatar);
        avatar.setOnClickListener(this);

        // Uses the localized your_name string until the user has saved a name; the same value
        // becomes the edit field's hint.
        String name = AppPreferences.getInstance().getStringOrDefault("NAMEUSER", getString(R.string.your_name));
        nameText = (TextView)findViewById(R.id.name_user);
        nameText.setText(name);

        nameEdit = (EditText)findViewById(R.id.name_edit);
        nameEdit.setHint(name);

        ImageView editAvatar = (ImageView)findViewById(R.id.imageAvatarEdit);
        loadAvatar(editAvatar);
        editAvatar.setOnClickListener(this);

        editContainer = findViewById(R.id.container_edit);

        findViewById(R.id.saveAction).setOnClickListener(this);

        setActiveAction(R.id.icon_profile_action);

        // Clears any pick left from earlier, so save does nothing for the avatar until a new image
        // is chosen.
        avatarUri = "";

        // Copies the feedback type passed by the caller into feedbackType, but only when the
        // intent carries that extra.
        if (getIntent().hasExtra("TypeFeedbackKey")) {
            feedbackType = (getIntent().getStringExtra("TypeFeedbackKey"));
        }

        initCommonViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 333 is the request code of the avatar image picker
        if (requestCode == 333 &&
                resultCode == Activity.RESULT_OK) {
            // Stores the pick only as pending and previews it in the edit panel; it is written to
            // preferences only when save is pressed.
            Uri uri = data.getData();
            if (uri != null) {
                avatarUri = uri.toString();
                ImageView img = (ImageView)findViewById(R.id.imageAvatarEdit);
                img.setImageBitmap(decodeAvatarBitmap(uri));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closing the panel resets the edit avatar from the saved preference, so an unsaved
        // preview no longer shows.
        if (editMode) {
            editContainer.setVisibility(View.GONE);
            editMode = false;

            loadAvatar((ImageView)findViewById(R.id.imageAvatarEdit));
        } else {
            openActivity(MainActivity.class, false);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Shared ids are handled first; when handleCommonClick returns true, none of the branches
        // below run.
        if (handleCommonClick(id)) {
            return;
        }

        if (id == R.id.avatar) {
            editContainer.setVisibility(View.VISIBLE);
            editMode = true;

            Analytics.getInstance().logEvent("ClickToChangeUserAvatar", 1);
        } else if (id == R.id.imageAvatarEdit) {
            Intent intent;
            // On KitKat and later ACTION_OPEN_DOCUMENT is used with a persistable grant, which
            // lets save call takePersistableUriPermission; older versions use ACTION_GET_CONTENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
            }

            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setType("image/*");
            startActivityForResult(intent, 333);
        } else if (id == R.id.saveAction) {
            editContainer.setVisibility(View.GONE);
            editMode = false;

            // The avatar is only saved when a pick is pending; a save with no new image still
            // applies a typed name below.
            if (!TextUtils.isEmpty(avatarUri)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        // Keeps read access to the picked URI after a restart, so loadAvatar can
                        // decode it later; a SecurityException is logged and the URI is still
                        // stored.
                        getContentResolver().takePersistableUriPermission(
                                Uri.parse(avatarUri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                AppPreferences.getInstance().putString("AVATARUSER", avatarUri);
                ((ImageView)findViewById(R.id.avatar))
                        .setImageBitmap(decodeAvatarBitmap(Uri.parse(avatarUri)));

                Analytics.getInstance().logEvent("SaveUserAvatar", 1);
            }

            // An empty field keeps the current name; after saving, the field is cleared and the
            // new name becomes its hint.
            if (!TextUtils.isEmpty(nameEdit.getText())) {
                String newName = nameEdit.getText().toString();
                AppPreferences.getInstance().putString("NAMEUSER", newName);
                nameText.setText(newName);

                nameEdit.setHint(newName);
                nameEdit.setText("");
            }
        }
    }

    @Override
    public void onResume() {
        // Counts are recomputed on every resume, so they reflect downloads or favorites changed on
        // other screens.
        super.onResume();

        // Download ringtones count
        ((TextView)findViewById(R.id.count_download_user))
                .setText(String.valueOf(AppUtils.getDownloadedRingtones().size()));

        // Favorites ringtones count
        ((TextView)findViewById(R.id.count_favorite_user))
                .setText(String.valueOf(AppUtils.getFavoriteRingtones(this).size()));
    }

    @Override
    protected boolean isBannerEnabled() {
        return true;
    }
}
