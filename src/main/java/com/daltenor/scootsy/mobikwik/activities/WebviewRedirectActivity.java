/*
 * Runs the payment step for one of four payment types passed in the launching intent. For the
 * gateway types (ZAAKPAY, PAYTM) the intent's form data is posted at once into an embedded web
 * view; the two wallet types first show a recharge form. The Mobikwik wallet fetches a checksum
 * from the server and then posts into the web view, while the Paytm wallet fetches a checksum and
 * hands the order to the Paytm SDK. The map mPostData is shared and collects the amount and
 * checksum before any post. When the web view reaches a return host, injected JavaScript passes a
 * hidden response value to the HtmlParser bridge, which parses it and finishes the activity with
 * the result under RESULT.
 */
package com.daltenor.scootsy.mobikwik.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.BaseActivity;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.PaytmChecksumResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.RedirectResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionEncryption;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_transaction_response.PaytmTransactionResponse;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.segment.analytics.Properties;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WebviewRedirectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only the hosts of these two URLs matter: isReturnUrl compares the host part, so any path on
     * either host counts as a return page.
     */
    public static final String mobikwikReturnUrl = "https://m.shopapp.example/zaakpayResponse.php";
    public static final String paytmReturnUrl = "http://m.shopapp.example/nativePayTmResponse.php";
    /**
     * Codes for the "payment_type" intent extra; a missing extra reads as -1, which matches none
     * of them, so only the toolbar is set up.
     */
    public static final int MOBIKWIK_WALLET = 0;
    public static final int PAYTM_WALLET = 1;
    /**
     * Extra key of the result intent; it holds a RedirectResponse, a PaytmTransactionResponse, the
     * Paytm SDK's Bundle, or null, depending on the path taken.
     */
    public static final String RESULT = "result";
    public static final int ZAAKPAY = 2;
    public static final int PAYTM = 3;
    private static final String TAG = "WebviewRedirectActivity";
    private String mPostUrl = "";

    private LinearLayout mLlRecharge;
    private TextInputLayout mTextInputLayoutRecharge;
    private EditText mEtRecharge;
    private TextView mToolbarTitle;
    private TextView mTvPlaceOrder;
    private Toolbar mToolbar;
    private ImageView mIvWallet;
    private TextView mTvAmount;
    /**
     * Replaced by the intent's "params" map in getDataFromIntent; keys added later (amount,
     * TXN_AMOUNT, checksum, CHECKSUMHASH) go into the same map that is posted or handed to the
     * SDK.
     */
    private HashMap<String, String> mPostData = new LinkedHashMap<>();
    private WebView mWebView;
    private ViewSwitcher mViewSwitcher;
    private String mAmount;
    private String mPaymentMethod;
    private String mOrderId;
    private int mPaymentType;
    private double mWalletBalance;
    /**
     * Written by the WebViewClient on the UI thread and read by the JavaScript bridge methods,
     * which WebView calls on a separate thread, hence volatile.
     */
    private volatile boolean mOnReturnPage;

    /**
     * Returns false for a null URL or one with no host; otherwise compares hosts without regard to
     * case against both return URLs.
     */
    private static boolean isReturnUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null
                && (host.equalsIgnoreCase(Uri.parse(mobikwikReturnUrl).getHost())
                || host.equalsIgnoreCase(Uri.parse(paytmReturnUrl).getHost()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_redirect);
        // Intent data is read before the views are bound, and the toolbar and listener steps rely
        // on views found by bindViews, so these four calls keep this order.
        getDataFromIntent();
        bindViews();
        initToolbar();
        setListeners();

        // Analytics failure is logged to Crashlytics and never stops the payment screen from
        // opening.
        try {
            EcommerceTracker.pushPaymentInfoEntered(WebviewRedirectActivity.this,
                    ScoostyUtils.checkNull(mOrderId),
                    ScoostyUtils.checkNull(mPaymentMethod));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        if (mPaymentType == ZAAKPAY || mPaymentType == PAYTM) {
            mToolbarTitle.setText("Payment");
            // Advances the switcher to its next child before the form is posted into the web view.
            mViewSwitcher.showNext();
            initWebView();
        } else if (mPaymentType == MOBIKWIK_WALLET) {
            mToolbarTitle.setText("Mobikwik Wallet");
            mIvWallet.setImageResource(R.drawable.mobikwik_icon_mobikwik);
            mTvAmount.setText(getString(R.string.text_amount, ScoostyUtils.getINRCurrency("" + mWalletBalance)));
            try {
                // Works in whole paise to avoid floating-point drift, then rounds up to whole
                // rupees: amount "250.50" and balance 100.25 give (25050 - 10025) / 100.0 =
                // 150.25, shown as 151. A balance above the amount gives zero or a negative
                // number; an unparsable or null amount leaves the field empty.
                int recharge = (int) Math.ceil((Math.round(Double.parseDouble(mAmount) * 100) - Math.round(mWalletBalance * 100)) / 100.0);
                mEtRecharge.setText(String.valueOf(recharge));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mPaymentType == PAYTM_WALLET) {
            mToolbarTitle.setText("Paytm Wallet");
            mIvWallet.setImageResource(R.drawable.icon_paytm);
            mTvAmount.setText(getString(R.string.text_amount, ScoostyUtils.getINRCurrency("" + mWalletBalance)));
            try {
                int recharge = (int) Math.ceil((Math.round(Double.parseDouble(mAmount) * 100) - Math.round(mWalletBalance * 100)) / 100.0);
                mEtRecharge.setText(String.valueOf(recharge));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        pushToAnalytics(true);
    }

    private void setListeners() {
        mTvPlaceOrder.setOnClickListener(this);
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Title cleared so only the custom mToolbarTitle text shows.
        getSupportActionBar().setTitle("");
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mAmount = intent.getStringExtra("amount");
            mPostUrl = intent.getStringExtra("postUrl");
            mPaymentMethod = intent.getStringExtra("payment_method");
            mOrderId = intent.getStringExtra("order_id");
            mPaymentType = intent.getIntExtra("payment_type", -1);
            // Unchecked cast; a missing extra yields null and is replaced by an empty map just
            // below, so later put calls never hit null.
            mPostData = (HashMap<String, String>) intent.getSerializableExtra("params");
            mWalletBalance = intent.getDoubleExtra("balance", 0);
            if (mPostData == null) {
                mPostData = new HashMap<>();
            }
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body in the map's iteration order: keys are
     * written as they are, values are UTF-8 encoded. An empty map makes deleteCharAt(-1) throw,
     * which is caught, so the result is "".
     */
    private String encodeData() {
        Set<Map.Entry<String, String>> set = mPostData.entrySet();
        StringBuilder sb = new StringBuilder("");
        try {
            for (Map.Entry<String, String> entry : set) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
                sb.append("&");
            }
            sb.deleteCharAt(sb.lastIndexOf("&"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private void initWebView() {
        // Cache is cleared so each payment post loads fresh pages.
        mWebView.clearCache(true);
        mWebView.setWebViewClient(new MobikwikWebviewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JavaScript must be enabled for the injected scripts in onPageFinished to call this
        // bridge by the name "HtmlParser".
        mWebView.addJavascriptInterface(new HtmlParser(), "HtmlParser");
        String postData = encodeData();
        // The body is sent as bytes in the platform default charset; after encodeData it is plain
        // ASCII.
        mWebView.postUrl(mPostUrl, postData.getBytes());
    }

    private void bindViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = (TextView) findViewById(R.id.title_text);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
        mLlRecharge = (LinearLayout) findViewById(R.id.lLRecharge);
        mTextInputLayoutRecharge = (TextInputLayout) findViewById(R.id.input_layout_recharge);
        mEtRecharge = (EditText) findViewById(R.id.eTRecharge);
        mTvPlaceOrder = (TextView) findViewById(R.id.tVPlaceOrder);
        mIvWallet = (ImageView) findViewById(R.id.iVWallet);
        mTvAmount = (TextView) findViewById(R.id.tVAmount);
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tVPlaceOrder) {
            String amount = mEtRecharge.getText().toString().trim();
            // A blank or whitespace-only amount shows an alert and sends no request.
            if (!amount.equalsIgnoreCase("")) {
                addMoney(amount);
            } else {
                AlertDialogFragment.show(getSupportFragmentManager(), "Please enter recharge amount", "");
            }
        }
    }

    /**
     * Types other than the two wallets do nothing here; the gateway types never show the recharge
     * form.
     */
    private void addMoney(String amount) {
        if (mPaymentType == MOBIKWIK_WALLET) {
            addMobikwikMoney(amount);
        } else if (mPaymentType == PAYTM_WALLET) {
            addPaytmMoney(amount);
        }
    }

    private void addPaytmMoney(String amount) {
        // The typed amount overwrites any TXN_AMOUNT from the intent and is part of the data sent
        // to the checksum service.
        mPostData.put("TXN_AMOUNT", amount);
        ProgressDialogFragment.show(getSupportFragmentManager());
        ScootsyRestClient.getInstance().getService()
                .getPaytmChecksumAddMoney(mPostData, new Callback<PaytmChecksumResponse>() {
            @Override
            public void success(PaytmChecksumResponse paytmChecksumResponse, Response response) {
                try {
                    Log.i(TAG, "chksum = " + paytmChecksumResponse.getCHECKSUMHASH());
                    // A null response body throws here and is caught below, so a null body, a null
                    // hash and an empty hash all end in the same error alert.
                    if (paytmChecksumResponse.getCHECKSUMHASH() != null && !paytmChecksumResponse.getCHECKSUMHASH().equals("")) {
                        // The progress dialog is hidden here only on success; every error path
                        // hides it through showError.
                        ProgressDialogFragment.hide(getSupportFragmentManager());
                        mPostData.put("CHECKSUMHASH", paytmChecksumResponse.getCHECKSUMHASH());
                        openPaytmWebview();
                    } else {
                        showError(R.string.try_again_later);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(R.string.try_again_later);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showError(R.string.try_again_later);
            }
        });
    }

    private void openPaytmWebview() {
        PaytmPGService paytmService = PaytmPGService.getProductionService();
        // The order is built from the whole mPostData map, including CHECKSUMHASH added by the
        // checksum callback.
        PaytmOrder order = new PaytmOrder(mPostData);
        paytmService.initialize(order, null);
        // Only a transaction response, a back press or a cancel finish the activity; the other
        // callbacks only log, leaving the user on this screen.
        paytmService.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        Intent intent = new Intent();
                        // Passes the SDK's response Bundle back to the caller unchanged under
                        // RESULT.
                        intent.putExtra(RESULT, inResponse);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void networkNotAvailable() {

                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Log.e("Error", "clientAuthenticationFailed :" + inErrorMessage);
                        Log.e("myApplication CANCEL", inErrorMessage + " is a key in the bundle");
                    }

                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        Log.i("Error", "someErrorOccurred :" + inErrorMessage);
                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {
                        Log.e("Error", "onErrorLoadingWebPage :" + inErrorMessage);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Log.e("Error", "onBackPressedCancelTransaction");
                        Intent intent = new Intent();
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }

                    @Override
                    public void onTransactionCancel(String inErrorMessage,
                                                    Bundle inResponse) {
                        Log.e("Error", "onTransactionCancel");
                        Intent intent = new Intent();
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                });
    }

    private void addMobikwikMoney(String amount) {
        ScootsyRestClient instance = ScootsyRestClient.getInstance();
        ProgressDialogFragment.show(getSupportFragmentManager());
        // Stored in mPostData so the posted form carries the same amount the checksum was computed
        // over.
        mPostData.put("amount", amount);
        // The checksum request is each value wrapped in single quotes and joined with no
        // separator, in a fixed order: amount, cell, merchantname, mid, orderid, redirecturl,
        // token. A key missing from the map appears as 'null'.
        String stringBuilder = "'" + amount + "'" +
                "'" + mPostData.get("cell") + "'" +
                "'" + mPostData.get("merchantname") + "'" +
                "'" + mPostData.get("mid") + "'" +
                "'" + mPostData.get("orderid") + "'" +
                "'" + mPostData.get("redirecturl") + "'" +
                "'" + mPostData.get("token") + "'";
        instance.getService().generateChecksumMobikwikWallet(stringBuilder, new Callback<TransactionEncryption>() {
            @Override
            public void success(TransactionEncryption transactionEncryption, Response response) {
                // Any missing level of the response, or an empty checksum, ends in the generic
                // error; only a non-empty checksum goes on to the web view.
                if (transactionEncryption == null || transactionEncryption.getData() == null ||
                        transactionEncryption.getData().getChecksum() == null ||
                        transactionEncryption.getData().getChecksum().equalsIgnoreCase("")) {
                    showError(R.string.try_again_later);
                } else {
                    ProgressDialogFragment.hide(getSupportFragmentManager());
                    // The checksum joins mPostData before initWebView encodes the map, so it is
                    // included in the posted form.
                    mPostData.put("checksum", transactionEncryption.getData().getChecksum());
                    mViewSwitcher.showNext();
                    initWebView();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showError(R.string.try_again_later);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult returns RESULT_CANCELED to the caller.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides any progress dialog first, then shows the alert; the activity stays open so the user
     * can retry.
     */
    private void showError(int messageId) {
        ProgressDialogFragment.hide(getSupportFragmentManager());
        AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(messageId),
                "ShopApp");
    }

    class MobikwikWebviewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared as soon as any non-return page starts loading, so bridge callbacks from an
            // earlier page cannot finish the activity.
            mOnReturnPage = isReturnUrl(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished = " + url);
            // Sends the whole page markup to showHtml, which only logs it; this runs on every
            // page, return page or not.
            mWebView.loadUrl("javascript:HtmlParser.showHtml" +
                    "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            // Back on the return page: read the gateway response embedded in it
            mOnReturnPage = isReturnUrl(url);
            if (mOnReturnPage) {
                // The Mobikwik wallet also reaches this web view (through addMobikwikMoney), so it
                // shares the ZAAKPAY response element 'pay_zap_response'.
                if (mPaymentType == ZAAKPAY || mPaymentType == MOBIKWIK_WALLET) {
                    Log.i(TAG, "FOUND RETURN URL");
                    mWebView.loadUrl("javascript:var r=document.getElementById('pay_zap_response');if" +
                            "(r!=null){HtmlParser.parseResponse(r.getAttribute('value'));}else" +
                            "{HtmlParser.showError();}");
                }
                // The PAYTM type reads its response from a different element; if the element is
                // absent the script calls showPaytmError instead.
                if (mPaymentType == PAYTM) {
                    Log.i(TAG, "FOUND RETURN URL");
                    mWebView.loadUrl("javascript:var r=document.getElementById('payTm_response');if" +
                            "(r!=null){HtmlParser.parsePaytmResponse(r.getAttribute('value'));}else" +
                            "{HtmlParser.showPaytmError();}");
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Methods reached from page JavaScript; each of them except showHtml ignores calls unless
     * mOnReturnPage is set, so only a return page can end the activity.
     */
    class HtmlParser {

        @JavascriptInterface
        public void showHtml(String html) {
            Log.i(TAG, "REDIRECT HTML = " + html);

        }

        /**
         * Parses the element's value as JSON into RedirectResponse and returns it with RESULT_OK;
         * if parsing fails the result is null.
         */
        @JavascriptInterface
        public void parseResponse(String response) {
            if (!mOnReturnPage) {
                return;
            }
            Log.i(TAG, "response = " + response);
            RedirectResponse responseParsed = null;
            try {
                responseParsed = new Gson().fromJson(response, RedirectResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                showError();
            }
            Intent intent = new Intent();
            intent.putExtra(RESULT, responseParsed);
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void showError() {
            if (!mOnReturnPage) {
                return;
            }
            Intent intent = new Intent();
            // Cast needed to select the Parcelable overload of putExtra for a null value.
            intent.putExtra(RESULT, (Parcelable) null);
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void parsePaytmResponse(String response) {
            if (!mOnReturnPage) {
                return;
            }
            Log.i(TAG, "response = " + response);
            PaytmTransactionResponse responseParsed = null;
            try {
                responseParsed = new Gson().fromJson(response, PaytmTransactionResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                showError();
            }
            Intent intent = new Intent();
            intent.putExtra(RESULT, responseParsed);
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void showPaytmError() {
            if (!mOnReturnPage) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(RESULT, (Parcelable) null);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records this screen's name as the previous screen whenever the activity leaves the
        // foreground.
        ScoostyUtils.setPreviousScreen(this, "payment web view");
    }

    /**
     * Only a true argument does anything: cached cart and payment properties are merged, payment
     * keys overwriting cart keys, and sent as a screen view; any exception is swallowed.
     */
    private void pushToAnalytics(boolean success) {
        if (success) {
            try {
                Properties properties = AnalyticsEventsLogger.getCachedCartDetails();
                Properties properties1 = AnalyticsEventsLogger.getCachedPaymentDetails();
                properties.putAll(properties1);
                AnalyticsEventsLogger.pushScreen(this,"payment web view", properties,"","");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
