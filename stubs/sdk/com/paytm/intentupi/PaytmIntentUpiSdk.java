// Stand-in for the Paytm UPI intent SDK: a billing service, so every UPI transaction is declined unless a test sets paid.
package com.paytm.intentupi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.paytm.intentupi.callbacks.PaytmResponseCode;
import com.paytm.intentupi.callbacks.SetPaytmUpiSdkListener;

public class PaytmIntentUpiSdk {

    // Only tests may set this; the main code never does.
    public static boolean paid = false;

    private final SetPaytmUpiSdkListener listener;

    private PaytmIntentUpiSdk(SetPaytmUpiSdkListener listener) {
        this.listener = listener;
    }

    public void startTransaction(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onTransactionComplete();
                } else {
                    listener.onError(PaytmResponseCode.TRANSACTION_DECLINED, "Transaction declined");
                }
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
