/*
 * Shows a RestDiscoverFragments list under a toolbar with a back arrow and a fixed title. onCreate
 * reads the "type" extra, binds the views, sets up the toolbar, then places the fragment in the
 * container under TAG_DISCOVER. When a screen started with request code 100 returns RESULT_OK,
 * onActivityResult finds that fragment by the same tag and asks it to refresh its list.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.fragments.RestDiscoverFragments;
import com.crashlytics.android.Crashlytics;

public class HomeAllListingActivity extends BaseActivity {

    public static final String VENDOR_TYPE_ID_VAL = "123456";
    public static final int RECOMMENDED = 1, NEW=2;
    private FrameLayout mContainer;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private String mHeading = "";
    private int mType;
    /**
     * The fragment transaction and the lookup in onActivityResult both use this tag, so they must
     * stay the same.
     */
    private static final String TAG_DISCOVER = "discover";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_all_listing);
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("type", 0);
            if (mHeading == null)
                mHeading = "";
        }
        // bindViews must run first, because initToolbars uses mToolbar and mToolbarTitle.
        bindViews();
        initToolbars();
        try {
            RestDiscoverFragments fragment1 = RestDiscoverFragments.newInstance("", "");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment1, TAG_DISCOVER);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbars() {

        setSupportActionBar(mToolbar);

        //these settings are responsible for canceling or showing the action bar title
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is blanked above, so the heading appears in this TextView instead.
        mToolbarTitle.setText("Discover Best Of Scootsy");
    }

    private void bindViews() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbars closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                // If no fragment has the tag, fragment is null and the refreshList call throws.
                // The catch logs the error to Crashlytics and the list stays as it was.
                RestDiscoverFragments fragment = (RestDiscoverFragments) getSupportFragmentManager().findFragmentByTag(TAG_DISCOVER);
                fragment.refreshList();
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }
}
