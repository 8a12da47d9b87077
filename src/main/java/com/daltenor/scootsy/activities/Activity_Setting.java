/*
 * Shows a titled info screen whose content is chosen by the launching intent: either a static
 * about-us layout or a WebView that loads a given URL with JavaScript enabled. The extras "title",
 * "layout_visible" and "urls" drive the choice. A version label is filled in, and a connectivity
 * receiver is registered only while the activity is resumed.
 */
package com.daltenor.scootsy.activities;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;

public class Activity_Setting extends AppCompatActivity {
    private LinearLayout layout_about_us;
    private TextView toolbar_title;
    TextView version_tv;
    private IntentFilter filter;
    private RevoNetworkUtility receiver;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the receiver lives only while the screen is
        // in the foreground.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        }
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new RevoNetworkUtility(this);
        setContentView(R.layout.activity_setting);
        version_tv = (TextView) findViewById(R.id.version_tv);
        String versionName = "Version 2.1.54";
        if ("release".equalsIgnoreCase("beta")) {
            versionName = versionName + " - beta";
        } else if ("release".equalsIgnoreCase("debug")) {
            versionName = versionName + " - live";
        }
        version_tv.setText(versionName);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar_cart));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        layout_about_us = (LinearLayout) findViewById(R.id.layout_about_us);
        WebView webview = (WebView) findViewById(R.id.webview);
        // The launching intent must carry extras, since the title is read from them before the try
        // block.
        Bundle extras = getIntent().getExtras();
        toolbar_title.setText(extras.getString("title"));
        getSupportActionBar().setTitle("");
        try {
            // getBoolean returns false when the key is absent, so without layout_visible the
            // WebView branch runs and loads the "urls" extra.
            if (extras.getBoolean("layout_visible")) {
                webview.setVisibility(View.GONE);
                layout_about_us.setVisibility(View.VISIBLE);
            } else {
                webview.setVisibility(View.VISIBLE);
                layout_about_us.setVisibility(View.GONE);
                webview.getSettings().setLoadsImagesAutomatically(true);
                webview.getSettings().setJavaScriptEnabled(true);
                webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webview.loadUrl(extras.getString("urls"));
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Every request code is forwarded to ScoostyUtils, not only the call-permission one.
        ScoostyUtils.callRequestPermission(this, requestCode, permissions,
                grantResults, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // Up simply closes the screen; there is no inner page to step back through.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
