/*
 * Reuses the settings layout as a web page viewer. The about-us section is hidden and the WebView
 * is shown with JavaScript enabled. The title goes into the layout's own toolbar_title text rather
 * than the action bar title.
 */
package com.daltenor.scootsy.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;

/**
 * Shows the page of the "url" extra under the "title" extra, in the settings web-page layout.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        setContentView(R.layout.activity_setting);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar_cart));
        if (getSupportActionBar() != null) {
            // The action-bar title is blanked so that only toolbar_title shows text.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.layout_about_us).setVisibility(View.GONE);
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.setVisibility(View.VISIBLE);
        webview.getSettings().setJavaScriptEnabled(true);
        // With no "url" extra the WebView is shown but stays blank.
        if (getIntent().getStringExtra("url") != null)
            webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
