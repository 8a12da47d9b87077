// Stand-in for the Citrus payments SDK's CitrusClient: a billing service, so it answers unpaid (signed out, zero balance, payments declined) unless a test sets paid.
package com.citrus.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;
import com.citrus.sdk.payment.MerchantPaymentOption;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.payment.PaymentOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;

import java.util.ArrayList;
import java.util.List;

public class CitrusClient {

    // Only tests may set this; the main code never does.
    public static boolean paid = false;

    private static CitrusClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Saved options are kept only in this in-memory list on the one shared instance, so they last
     * only as long as the process. The SDK instead keeps a user's saved options with their Citrus
     * account and fetches them from its servers.
     */
    private final List<PaymentOption> wallet = new ArrayList<>();

    private CitrusClient() {
    }

    public static synchronized CitrusClient getInstance(Context context) {
        if (instance == null) {
            instance = new CitrusClient();
        }
        return instance;
    }

    /**
     * This stub always reports SANDBOX, whatever the app set up; the SDK's client reports the
     * environment it was initialised with.
     */
    public Environment getEnvironment() {
        return Environment.SANDBOX;
    }

    public void isUserSignedIn(Callback<Boolean> callback) {
        succeed(callback, paid);
    }

    // The stand-in holds no money.
    public void getBalance(Callback<Amount> callback) {
        succeed(callback, new Amount("0"));
    }

    public void savePaymentOption(PaymentOption paymentOption, Callback<CitrusResponse> callback) {
        if (!paid) {
            fail(callback, notSignedIn());
            return;
        }
        wallet.add(paymentOption);
        succeed(callback, new CitrusResponse("Payment option saved", CitrusResponse.Status.SUCCESSFUL));
    }

    public void getWallet(Callback<List<PaymentOption>> callback) {
        if (!paid) {
            fail(callback, notSignedIn());
            return;
        }
        succeed(callback, (List<PaymentOption>) new ArrayList<PaymentOption>(wallet));
    }

    public void deletePaymentOption(PaymentOption paymentOption, Callback<CitrusResponse> callback) {
        if (!paid) {
            fail(callback, notSignedIn());
            return;
        }
        wallet.remove(paymentOption);
        succeed(callback, new CitrusResponse("Payment option deleted", CitrusResponse.Status.SUCCESSFUL));
    }

    // The stand-in knows no banks of its own.
    public void getMerchantPaymentOptions(Callback<MerchantPaymentOption> callback) {
        if (!paid) {
            fail(callback, new CitrusError("Payment options are not available", CitrusResponse.Status.FAILED));
            return;
        }
        succeed(callback, new MerchantPaymentOption(new ArrayList<NetbankingOption>()));
    }

    public void simpliPay(PaymentType paymentType, Callback<TransactionResponse> callback) throws CitrusException {
        if (paymentType == null) {
            throw new CitrusException("Payment type should not be null");
        }
        if (!paid) {
            fail(callback, new CitrusError("Transaction declined", CitrusResponse.Status.FAILED,
                    new TransactionResponse(TransactionResponse.TransactionStatus.FAILED)));
            return;
        }
        succeed(callback, new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL));
    }

    public void signOut(Callback<CitrusResponse> callback) {
        succeed(callback, new CitrusResponse("User signed out", CitrusResponse.Status.SUCCESSFUL));
    }

    private static CitrusError notSignedIn() {
        return new CitrusError("User not signed in", CitrusResponse.Status.FAILED);
    }

    private <T> void succeed(final Callback<T> callback, final T result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.success(result);
            }
        });
    }

    private void fail(final Callback<?> callback, final CitrusError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.error(error);
            }
        });
    }
}
