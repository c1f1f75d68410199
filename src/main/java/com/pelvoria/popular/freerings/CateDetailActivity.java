/*
 * Shows the items of one category. The category name comes from the launch extras and fills the
 * title, and a CategoryItemsFragment is given the same extras bundle and placed in containerList.
 * The back view runs the normal back handling.
 */
package com.pelvoria.popular.freerings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;

import com.pelvoria.popular.freerings.fragment.CategoryItemsFragment;

public class CateDetailActivity extends BaseActivity2 {

    @Override
    public String getAdUnitId() {
        return this.getString(R.string.admod_ad_category_banner_unit_id);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cate_detail);

        N().k();
        Bundle extras = getIntent().getExtras();
        // Uses the app name when there are no extras. If extras exist but lack KEY_CATEGORY_NAME,
        // Bundle.getString returns null and the title is set to null.
        String category = getString(R.string.app_name);
        if (null != extras) {
            category = extras.getString("KEY_CATEGORY_NAME");
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.categoryName)).setText(category);
        Fragment categoryItemsFragment = new CategoryItemsFragment();
        categoryItemsFragment.m1(extras);

        n transaction = C().a();
        transaction.b(R.id.containerList, categoryItemsFragment);
        transaction.e();
    }

}
