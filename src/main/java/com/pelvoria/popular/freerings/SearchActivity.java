/*
 * Hosts the search screen: an autocomplete input that offers ringtone suggestions, with a
 * SearchResultFragment placed in the container below it. Searches come from IME or Enter keys,
 * suggestion taps, the top-bar controls and the back key. Each search is broadcast through
 * performSearch to every SearchListener registered with addSearchListener. A query passed in the
 * "keySearch" extra is held in pendingQuery, shown in the input on resume and handed out through
 * consumePendingQuery. Back first clears a non-empty query and reruns an empty search, and only
 * leaves the screen once the input is empty.
 */
package com.pelvoria.popular.freerings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;

import com.pelvoria.popular.freerings.adapter.RingSuggestAdapter;
import com.pelvoria.popular.freerings.fragment.SearchResultFragment;
import com.pelvoria.popular.freerings.listener.Event;
import com.pelvoria.popular.freerings.listener.EventListener;
import com.pelvoria.popular.freerings.listener.SearchListener;
import com.pelvoria.popular.freerings.model.Ringtone;
import com.pelvoria.popular.freerings.ui.RingAutoCompleteTextView;
import com.pelvoria.popular.freerings.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity2 {

    private View topBar;
    private ImageButton searchButton;
    private RingAutoCompleteTextView searchInput;
    /**
     * Keyed by caller name, so registering again under the same key replaces the earlier listener
     * instead of adding a second one.
     */
    private Map<String, SearchListener> searchListeners = new HashMap<>();
    /**
     * Overwritten from the launching intent's "keySearch" extra, so it is null when that extra is
     * absent.
     */
    private String pendingQuery = "";
    private EventListener<KeyEvent> keyListener = new EventListener<KeyEvent>() {
        @Override
        public void onEvent(Event<KeyEvent> event) {
            KeyEvent keyEvent = event.getData();
            int action = keyEvent.getAction();
            String query = event.getText();
            Integer code = keyEvent.getKeyCode();
            // Pressing delete with at most one character left also counts as a search, with an
            // empty query, so emptying the box resets the results.
            if (action == EditorInfo.IME_ACTION_SEARCH || action == EditorInfo.IME_ACTION_DONE ||
                    action == EditorInfo.IME_ACTION_GO || code == KeyEvent.KEYCODE_ENTER || (code == KeyEvent.KEYCODE_DEL && query.length() <= 1)) {
                if (code == KeyEvent.KEYCODE_DEL) {
                    query = "";
                }
                performSearch(query);
                searchInput.dismissDropDown();
            }
        }
    };

    private void performSearch(String query) {
        if (query.length() >= 0) {
            // The keyboard is hidden only for a non-empty query; an empty search leaves it as it
            // is.
            if (query.length() > 0)
                hideKeyboard();
            // Each listener runs inside its own try block, so an exception from one is logged and
            // the remaining listeners still receive the query.
            for (SearchListener listener : searchListeners.values()) {
                try {
                    listener.onSearch(query);
                } catch (Exception e) {
                    AppUtils.logException(e, "doSearchListener");
                }
            }
        }
    }

    private void setSearchVisible(int visible) {
        searchInput.setVisibility(visible);
        // Showing the input also asks for the soft keyboard implicitly; hiding it dismisses the
        // keyboard.
        if (visible == View.VISIBLE) {
            searchInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            hideKeyboard();
        }
    }

    @Override
    protected boolean hasSearchBar() {
        return true;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        N().k();

        loadBannerAd();

        topBar = findViewById(R.id.layout_topbar);
        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
            topBar.setOnClickListener(this);
        }

        searchInput = findViewById(R.id.edt_search);
        searchButton = findViewById(R.id.button_search_top);

        searchButton.setOnClickListener(this);

        if (searchInput != null) {
            searchInput.setTypeface(AppUtils.getTypeface(getApplicationContext()));
            searchInput.setEventListener(keyListener);
            // Suggestions are requested only once at least two characters have been typed.
            searchInput.setThreshold(2);
            searchInput.setAdapter(new RingSuggestAdapter(this));
            searchInput.setLoadingIndicator((ProgressBar) findViewById(R.id.pb_loading_indicator));
            searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View startView, final int position, final long endId) {
                    // The name of the tapped suggestion becomes both the adapter keyword and the
                    // input text, and is searched at once.
                    Ringtone rt = (Ringtone) parent.getItemAtPosition(position);
                    ((RingSuggestAdapter) parent.getAdapter()).setKeyword(rt.getName());
                    searchInput.setText(rt.getName());
                    performSearch(rt.getName());
                }
            });
        }
        findViewById(R.id.btn_back).setOnClickListener(this);

        // A keyword from the caller is shown straight away with the drop-down closed; onResume
        // later applies it again, trimmed, and shows the input.
        pendingQuery = getIntent().getStringExtra("keySearch");
        if (pendingQuery != null && !pendingQuery.isEmpty()) {
            searchInput.setText(pendingQuery);
            searchInput.dismissDropDown();
        }

        findViewById(R.id.layout_add_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().logAction();
                Intent newRingIntent = new Intent(getApplicationContext(), RequestRingtoneActivity.class);
                startActivity(newRingIntent);
            }
        });

        FragmentTransaction ft = C().a();
        SearchResultFragment fragment = new SearchResultFragment();
        ft.i(R.id.container_search, fragment);
        ft.e();
    }

    public String consumePendingQuery() {
        // Returns the pending query and resets it to an empty string, so later callers get ""
        // until a new query is set.
        String q = this.pendingQuery;
        this.pendingQuery = "";
        return q;
    }


    public void hideKeyboard() {
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void addSearchListener(String from, SearchListener listener) {
        searchListeners.put(from, listener);
    }

    public void setQueryText(String query) {
        ((RingSuggestAdapter)searchInput.getAdapter()).setKeyword(query);
        searchInput.setText(query);
        searchInput.clearFocus();
    }

    @Override
    public void onBackPressed() {
        if (searchInput.getText() != null && !searchInput.getText().toString().isEmpty()) {
            setQueryText("");
            performSearch("");
            Analytics.getInstance().logAction();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The search button and the top bar fall through to the search below, using the current
        // text. For the top bar that text has just been cleared, so an empty query is searched.
        // Back and unknown ids return early.
        switch (v.getId()) {
            case R.id.button_search_top:
                searchInput.dismissDropDown();
                break;
            case R.id.layout_topbar:
                Analytics.getInstance().logAction();
                searchInput.dismissDropDown();
                setSearchVisible(View.VISIBLE);
                setQueryText("");
                break;
            case R.id.btn_back:
                onBackPressed();
                return;
            default:
                return;
        }
        performSearch(searchInput.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume until consumePendingQuery empties the pending query.
        if (pendingQuery != null && !pendingQuery.isEmpty()) {
            setQueryText(pendingQuery.trim());
            setSearchVisible(View.VISIBLE);
        }
    }

    @Override
    public String getBannerAdUnitId() {
        return getString(R.string.admod_ad_search_banner_unit_id);
    }
}
