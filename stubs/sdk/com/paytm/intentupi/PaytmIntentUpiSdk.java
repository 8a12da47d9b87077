// Stand-in for the Paytm UPI intent SDK: a billing service; the UPI app always returns, and the backend's transaction status query declines.
package com.paytm.intentupi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.paytm.intentupi.callbacks.PaytmResponseCode;
import com.paytm.intentupi.callbacks.SetPaytmUpiSdkListener;

public class PaytmIntentUpiSdk {

    // Only tests may set this; the main code never does. (The outcome is the status query's, see startTransaction.)
    public static boolean paid = false;

    private final SetPaytmUpiSdkListener listener;

    private PaytmIntentUpiSdk(SetPaytmUpiSdkListener listener) {
        this.listener = listener;
    }

    public void startTransaction(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The UPI app hands back a declined payment as a finished one too; the merchant
                // learns the outcome from the transaction status query.
                listener.onTransactionComplete();
            }
        });
    }

    public static class PaytmIntentUpiSdkBuilder {
        private final SetPaytmUpiSdkListener listener;

        public PaytmIntentUpiSdkBuilder(String payeeVpa, String payeeName, String merchantCode, String orderId,
                                        String amount, SetPaytmUpiSdkListener listener) {
            this.listener = listener;
        }

        public PaytmIntentUpiSdk build() {
            return new PaytmIntentUpiSdk(listener);
        }
    }
}
