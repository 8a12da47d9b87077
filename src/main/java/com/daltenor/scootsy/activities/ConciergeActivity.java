/*
 * Concierge screen where a signed-in user types a request that goes out as a Freshchat message
 * tagged "alfie". The chat list, filtered on that tag, then opens. Users who are not signed in are
 * sent to login instead. The terms link flips a ViewSwitcher from the scrolling main content to a
 * WebView that loads the terms page. Back, from the toolbar or the device, flips it back before it
 * can close the screen. The footer note and the terms address come from the cached app-update
 * JSON.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.login.LoginActivity;
import com.crashlytics.android.Crashlytics;
import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.google.gson.Gson;

import java.util.Arrays;

public class ConciergeActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mToolbar;

    private TextView mTvToolbarTitle;
    private EditText mEtCharlie;
    private TextView mTvCharlieDone;
    private TextView mTvCharlieTnC;
    private WebView mWebView;
    private ViewSwitcher mViewSwitcher;
    private ScrollView mMainScroll;
    private TextView mTvCharlieNote;
    /**
     * Default terms address. initViews replaces it with the cached one, and restores this value if
     * parsing fails.
     */
    String mCharlieTnCUrl = "https://m.shop.example/TermsConditions2.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concierge);

        // bindViews must run first because every later step uses the fields it sets.
        bindViews();
        initToolbar();
        setListeners();
        initViews();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEventsLogger.pushScreen(this, "concierge storefront", null, "", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records this screen as the previous one for whatever opens next.
        ScoostyUtils.setPreviousScreen(this, "concierge storefront");
    }

    private void initViews() {
        String resp = ScoostyUtils.getAppUpdateResponse(this);
        // An empty cached response leaves the layout's note text and the default address in place.
        if (!resp.equalsIgnoreCase("")) {
            try {
                Data mData = new Gson().fromJson(resp, Data.class);
                mTvCharlieNote.setText(mData.getCharlie_info().getOnBoardScreenFooterText());
                mCharlieTnCUrl = mData.getCharlie_info().getTncLink();
            } catch (Exception e) {
                e.printStackTrace();
                mCharlieTnCUrl = "https://m.shop.example/TermsConditions2.html";
            }
        }
    }

    private void initWebView() {
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    private void setListeners() {
        mTvCharlieDone.setOnClickListener(this);
        mTvCharlieTnC.setOnClickListener(this);
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle("");
        }
    }

    private void bindViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvToolbarTitle = (TextView) findViewById(R.id.tVToolbarTitle);
        mEtCharlie = (EditText) findViewById(R.id.tILCharlie);
        mTvCharlieDone = (TextView) findViewById(R.id.tVCharlieDone);
        mTvCharlieTnC = (TextView) findViewById(R.id.tVCharlieTnC);
        mWebView = (WebView) findViewById(R.id.webView);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
        mMainScroll = (ScrollView) findViewById(R.id.main_scroll);
        mTvCharlieNote = (TextView) findViewById(R.id.tVCharlieNote);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tVCharlieDone:
                if (ScoostyUtils.getLoggedIn(getApplicationContext())) {
                    try {

                        ScoostyUtils.setFreshChatUser(getApplicationContext());
                        String message = ScoostyUtils.checkNull(mEtCharlie.getText().toString());
                        // A blank message is not sent, but the conversation list still opens.
                        if (!message.equals("")) {
                            FreshchatMessage freshchatMessage = new FreshchatMessage().setTag("alfie").setMessage(message);
                            Freshchat.sendMessage(getApplicationContext(), freshchatMessage);
                        }
                        ConversationOptions options = new ConversationOptions().filterByTags(Arrays.asList("alfie"), "");
                        Freshchat.showConversations(this, options);
                        // The input is cleared only after the chat opens without an exception.
                        mEtCharlie.getText().clear();
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        Toast.makeText(this, R.string.failed_to_load_chats, Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Opens login with request code 3.
                    startActivityForResult(new Intent(this, LoginActivity.class), 3);
                }
                break;
            case R.id.tVCharlieTnC:
                // Acts only while the main content is showing, so repeated taps do not move the
                // switcher further.
                if (mViewSwitcher.getCurrentView() == mMainScroll) {
                    mViewSwitcher.showNext();
                    mWebView.loadUrl(mCharlieTnCUrl);
                    mTvToolbarTitle.setText("Terms & Conditions");
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The home button takes the same path as device back, and the superclass handler still
            // runs afterwards.
            performBackPress();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        performBackPress();
    }

    private void performBackPress() {
        // On the main content the screen closes. On the WebView it switches back and restores the
        // title, so the first back press only leaves the terms page.
        if (mViewSwitcher.getCurrentView() == mMainScroll) {
            finish();
        }
        if (mViewSwitcher.getCurrentView() == mWebView) {
            mViewSwitcher.showPrevious();
            mTvToolbarTitle.setText("YOUR PERSONAL CONCIERGE");
        }
    }
}
