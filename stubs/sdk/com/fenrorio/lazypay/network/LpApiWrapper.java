// Stand-in for the LazyPay pay-later SDK's LpApiWrapper: a billing service, so eligibility is refused and payments declined unless a test sets paid.
package com.fenrorio.lazypay.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.citrus.sdk.Callback;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.AccessToken;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.fenrorio.graphics.AssetDownloadManager;
import com.fenrorio.lazypay.common.LazyPayConfig;
import com.fenrorio.lazypay.common.LpSession;
import com.fenrorio.lazypay.data.LpEligibilityResponseRequired;
import com.fenrorio.lazypay.data.LpEligibleUserInitFlow;
import com.fenrorio.lazypay.data.LpInitiatePayResponse;
import com.fenrorio.lazypay.data.LpPaymentMode;

import java.util.Collections;
import java.util.UUID;

public class LpApiWrapper {

    // Only tests may set this; the main code never does.
    public static boolean paid = false;

    private static LpApiWrapper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LpApiWrapper(Context context) {
        this.context = context;
    }

    public static synchronized LpApiWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new LpApiWrapper(context.getApplicationContext());
            AssetDownloadManager.getInstance().init(context);
        }
        return instance;
    }

    // The merchant is eligible and holds a token; only the user's eligibility follows paid.
    public void checkMerchantEligibility(Callback<Boolean> callback) {
        succeed(callback, true);
    }

    public void getMerchantToken(Callback<AccessToken> callback) {
        succeed(callback, new AccessToken(UUID.randomUUID().toString()));
    }

    // A paid user may pay by auto debit, an unpaid one is ineligible; the stand-in has no logo for the merchant.
    public void checkEligibility(Callback<LpEligibilityResponseRequired> callback) {
        succeed(callback, new LpEligibilityResponseRequired(
                paid ? LpEligibleUserInitFlow.AUTO_DEBIT : LpEligibleUserInitFlow.INELIGIBLE, null));
    }

    public void initiatePay(Callback<LpInitiatePayResponse> callback) {
        if (!paid) {
            fail(callback, declined());
            return;
        }
        succeed(callback, new LpInitiatePayResponse(Collections.singletonList(LpPaymentMode.AUTO_DEBIT),
                UUID.randomUUID().toString(), new LpInitiatePayResponse.ResponseData(null)));
    }

    public void payByAutoDebit(String signature, Callback<Boolean> callback) {
        pay(callback);
    }

    public void attemptAutoDebit(Callback<Boolean> callback) {
        pay(callback);
    }

    public void validateOtp(String otp, Callback<Boolean> callback) {
        pay(callback);
    }

    // The merchant hears of the cancel through its own callback.
    public void cancelTransaction(Callback<Boolean> callback) {
        handleLazyPayCancel("Transaction cancelled by user");
        succeed(callback, true);
    }

    public void handleLazyPayCancel(CitrusError citrusError) {
        reportError(citrusError);
    }

    public void handleLazyPayCancel(String message) {
        reportError(new CitrusError(message, CitrusResponse.Status.FAILED));
    }

    public void handleLazyPayFailure(CitrusError citrusError) {
        reportError(citrusError);
    }

    public void handleLazyPayFailure(String message) {
        reportError(new CitrusError(message, CitrusResponse.Status.FAILED,
                new TransactionResponse(TransactionResponse.TransactionStatus.FAILED)));
    }

    private void pay(Callback<Boolean> callback) {
        if (!paid) {
            fail(callback, declined());
            return;
        }
        Callback<TransactionResponse> merchantCallback = merchantCallback();
        if (merchantCallback != null) {
            succeed(merchantCallback, new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL));
        }
        succeed(callback, true);
    }

    private void reportError(CitrusError citrusError) {
        Callback<TransactionResponse> merchantCallback = merchantCallback();
        if (merchantCallback != null) {
            fail(merchantCallback, citrusError);
        }
    }

    private Callback<TransactionResponse> merchantCallback() {
        LazyPayConfig config = LpSession.getInstance(context).getLazyPayConfig();
        return config == null ? null : config.getLpPaySuccessfulCallback();
    }

    private static CitrusError declined() {
        return new CitrusError("Transaction declined", CitrusResponse.Status.FAILED,
                new TransactionResponse(TransactionResponse.TransactionStatus.FAILED));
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
