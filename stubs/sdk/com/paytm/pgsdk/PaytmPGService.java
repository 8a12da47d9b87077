// Stand-in for the Paytm payment gateway SDK's PaytmPGService: a billing service, so every transaction is declined unless a test sets paid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class PaytmPGService {

    // Only tests may set this; the main code never does.
    public static boolean paid = false;

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * Shows no payment page and ignores hideHeader and sendAllChecksumResponseParamsToPG; the
     * response is posted to the main thread at once, where the Paytm SDK would open its payment
     * page and answer once the user finishes.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final PaytmOrder order = this.order;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (order == null || order.getRequestParamMap() == null) {
                    callback.someUIErrorOccurred("Order not initialised");
                    return;
                }
                Bundle response = new Bundle();
                response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
                response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
                if (paid) {
                    response.putString("STATUS", "TXN_SUCCESS");
                    response.putString("RESPCODE", "1");
                    response.putString("RESPMSG", "Txn Success");
                    response.putString("TXNID", UUID.randomUUID().toString());
                    response.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                } else {
                    response.putString("STATUS", "TXN_FAILURE");
                    response.putString("RESPCODE", "0");
                    response.putString("RESPMSG", "Transaction declined");
                }
                callback.onTransactionResponse(response);
            }
        });
    }
}
