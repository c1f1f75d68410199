/*
 * Shows a grid of up to three randomly chosen apps, fetched off the main thread. initContent
 * builds the view and starts a LoadAppsTask only when a network connection is reported; the task
 * calls AppRepository.getMoreApps in the background. onPostExecute reaches the activity through a
 * weak reference, hides the loading spinner and passes a non-empty result to showApps, which
 * narrows it with pickRandomApps and binds it to the grid. onDestroy cancels the task so no result
 * is delivered after teardown.
 */
package com.pelvoria.popular.freerings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.pelvoria.popular.freerings.adapter.AppGridAdapter;
import com.pelvoria.popular.freerings.data.AppRepository;
import com.pelvoria.popular.freerings.model.App;
import com.pelvoria.popular.freerings.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreAppActivity extends BaseActivity2 {

    private AppGridAdapter adapter;
    private GridView gridView;

    private LoadAppsTask loadTask;

    private static class LoadAppsTask extends AsyncTask<String, Integer, List<App>> {

        /**
         * Weak, so the activity can be collected while the task is still running; a null from
         * get() means the activity is gone.
         */
        private WeakReference<MoreAppActivity> activityRef;
        private LoadAppsTask(MoreAppActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public List<App> doInBackground(String... params) {
            return AppRepository.getMoreApps();
        }

        @Override
        public void onPostExecute(List<App> list) {
            super.onPostExecute(list);
            MoreAppActivity activity = activityRef.get();
            // Stops here when the activity has been collected, since there is then no screen to
            // update.
            if (activity == null || activity.getApplicationContext() == null) {
                cancel(true);
                return;
            }
            // The spinner is hidden before the size check, so a null or empty result still removes
            // it and leaves the grid unchanged.
            activity.findViewById(R.id.progress_loading).setVisibility(View.GONE);
            if (list != null && list.size() > 0) {
                activity.showApps(list);
            }
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        N().k();
        setContentView(R.layout.activity_more_app);
        gridView = findViewById(R.id.list_moreApp);
        setActiveActionIcon(R.id.icon_more_app_action);
        loadTask = new LoadAppsTask(this);
        if (NetworkUtils.isConnected(getApplicationContext()))
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Shuffles the list and keeps at most three apps
    private List<App> pickRandomApps(List<App> list) {
        if (list == null) {
            return new ArrayList<>();
        } else if (list.size() < 3) {
            return list;
        } else {
            // Shuffles the caller's list in place. With five apps, the result is a view of the
            // first three shuffled entries, backed by that same list. Lists of one or two apps
            // come back as they are, unshuffled.
            Collections.shuffle(list);
            return list.subList(0, 3);
        }
    }

    private void showApps(List<App> list) {
        List<App> randomApps = pickRandomApps(list);
        // The first result creates the adapter and attaches it to the grid; later results reuse
        // that adapter and refresh it.
        if (adapter == null) {
            adapter = new AppGridAdapter(this, randomApps);
            gridView.setAdapter(adapter);
        } else {
            adapter.updateApps(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        openActivity(MainActivity.class, false);
    }

    @Override
    public void onClick(View v) {
        onActionClick(v.getId());
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }


    @Override
    public String getBannerAdUnitId() {
        return getString(R.string.admod_ad_user_banner_unit_id);
    }
}
