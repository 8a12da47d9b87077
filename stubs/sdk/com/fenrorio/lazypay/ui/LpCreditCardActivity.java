// Stand-in for the LazyPay pay-later SDK's credit card sign-up screen: a WebView on the redirect URL of the initiated payment (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrorio.lazypay.common.LpSession;

public class LpCreditCardActivity extends LpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(LpSession.getInstance(this).getInitiatePayResponse().getResponseData()
                .getCreditCardResponseData().getLpRedirectUrl());
    }

    @Override
    public void onBackPressed() {
        showTxnCancelDialog(true);
    }
}
