/*
 * Lists the app's categories and opens CateDetailActivity for the one picked. onCreateContent
 * inflates the layout, wires the top bar and three fixed list headers to onClick, and starts
 * CategoryLoadTask on the thread pool. The task fetches categories from AppRepository off the main
 * thread and hands them to showCategories, which builds the adapter and row clicks. Rows and fixed
 * headers both go through openCategory, which packs the name, id and request flag into the extras
 * the detail screen reads. onDestroy cancels a pending task.
 */
package com.pelvoria.popular.freerings;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pelvoria.popular.freerings.analytics.Analytics;
import com.pelvoria.popular.freerings.data.AppRepository;
import com.pelvoria.popular.freerings.model.Category;
import com.pelvoria.popular.freerings.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends BaseActivity2 {


    /**
     * Holds the activity only weakly, so a running load does not keep a destroyed activity alive.
     * Each callback re-reads the reference and cancels the task if the activity is gone.
     */
    private static class CategoryLoadTask extends AsyncTask<Void, ProgressBar, List<Category>> {
        private WeakReference<CategoryActivity> activityRef;

        private CategoryLoadTask(CategoryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public List<Category> doInBackground(Void... args) {
            CategoryActivity activity = activityRef.get();
            if (activity == null || activity.getApplicationContext() == null) {
                cancel(true);
                // Returns an empty list rather than null. Because cancel was called, AsyncTask
                // will not run onPostExecute for this result.
                return Collections.emptyList();
            }
            return AppRepository.getCategories(activity.getApplicationContext());
        }

        public void onPostExecute(List<Category> list) {
            CategoryActivity activity = activityRef.get();
            if (activity == null || activity.getApplicationContext() == null || list == null) {
                cancel(true);
                return;
            }
            // The loading spinner is hidden only once data arrives. On a null list it stays
            // visible.
            activity.findViewById(R.id.progress_loading).setVisibility(8);
            activity.showCategories(list);
        }

        public void onPreExecute() {
            CategoryActivity activity = activityRef.get();
            if (activity == null || activity.getApplicationContext() == null) {
                cancel(true);
            } else {
                super.onPreExecute();
            }
        }
    }

    private CategoryLoadTask loadTask;
    private ListView listView;

    /**
     * listType becomes KEY_CATEGORY_ID: the category's parsed id for list rows, or the clicked
     * header's view id for the fixed lists. DetailActivity.currentPosition is reset to 0 before
     * each launch.
     */
    private void openCategory(int listType, String categoryName, boolean isRequest) {
        try {
            Intent intent = new Intent(this, CateDetailActivity.class);
            Bundle bundle = new Bundle();
            DetailActivity.currentPosition = 0;
            bundle.putString("KEY_CATEGORY_NAME", categoryName);
            bundle.putInt("KEY_CATEGORY_ID", listType);
            bundle.putBoolean("KEY_REQUEST_LIST", isRequest);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    private void showCategories(List<Category> categories) {
        // Each category becomes a map holding id and name. Only name is bound to the row view; id
        // is kept for the click handler.
        final List<Map<String, String>> items = new ArrayList<>();
        for (Category category : categories) {
            Map<String, String> item = new HashMap<>();
            item.put("id", category.getId());
            item.put("name", category.getName());
            items.add(item);
        }

        SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
                items, R.layout.category_row, new String[]{"name"}, new int[]{R.id.categoryName});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    Map<String, String> category = items.get(position);
                    // The id string is parsed back to an int. A non-numeric id throws, is only
                    // logged, and the tap does nothing.
                    openCategory(Integer.valueOf(category.get("id")), category.get("name"), false);
                } catch (Exception e) {
                    AppUtils.logError(e);
                }
            }
        });
    }

    @Override
    public String getAdUnitId() {
        return this.getString(R.string.admod_ad_category_banner_unit_id);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_category);

        ViewStub stub = findViewById(R.id.content_container);
        stub.setLayoutResource(R.layout.content_category);
        stub.inflate();

        findViewById(R.id.layout_topbar).setOnClickListener(this);
        findViewById(R.id.listTopNew).setOnClickListener(this);
        findViewById(R.id.listTopDownload).setOnClickListener(this);
        findViewById(R.id.listTopRequest).setOnClickListener(this);

        listView = findViewById(R.id.list_category);

        loadTask = new CategoryLoadTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        setSelectedMenu(R.id.icon_category_action);
    }

    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // If the drawer is missing or not open, back goes to MainActivity through openActivity.
        // Otherwise back only closes the drawer.
        if (drawer == null || !drawer.C(8388611)) {
            openActivity(MainActivity.class, false);
            return;
        }
        drawer.d(8388611);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // handleMenuClick gets the view first, and the three fixed lists are checked only when it
        // returns false. The header's own text becomes the category title, and only listTopRequest
        // sets the request flag.
        if (!handleMenuClick(viewId)) {
            if (viewId == R.id.listTopNew || viewId == R.id.listTopDownload || viewId == R.id.listTopRequest) {
                boolean requestList = viewId == R.id.listTopRequest;
                this.openCategory(viewId, ((TextView) v).getText().toString(), requestList);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps a pending load from delivering its result after the activity is
        // destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().logScreen(this, "CategoryScreen");
    }

    @Override
    protected boolean isAdEnabled() {
        return true;
    }
}
