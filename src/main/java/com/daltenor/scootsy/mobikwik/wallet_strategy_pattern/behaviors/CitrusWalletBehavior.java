/*
 * Drives WalletFragment's views for Citrus cash. showBalance asks the Citrus client whether the
 * user is signed in and only then calls getBalance. getBalance fills the wallet views and tells
 * the parent fragment whether the balance covers the grand total. placeOrder pays the total with
 * Citrus cash through simpliPay and hands the result to placeOrderinApi. That method reports the
 * result to the order API and closes the loading dialog that placeOrder opened. addMoney,
 * saveCoupon and getToken do nothing for this wallet.
 */
package com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.behaviors;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.fragments.WalletFragment;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.interfaces.WalletBehavior;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Citrus cash strategy: shows the Citrus balance of a signed-in user, pays the order total from it
 * and reports the result to the order API.
 */
public class CitrusWalletBehavior implements WalletBehavior {

    /**
     * Bill generator address sent with the Citrus cash payment.
     */
    private static final String BILL_URL = "https://api.shop.example/cirtrus/bill_generator_v2.php";

    /**
     * The owning fragment, whose views and mWalletBalance field this class sets directly.
     */
    private final WalletFragment context;
    private final OnFragmentInteractionListener listener;
    private final WalletFragment.OnParentFragmentInteractionListener listenerOfParentFragment;

    /**
     * Both listeners are copied from the fragment once, here, so they must already be set on it
     * when this object is built.
     */
    public CitrusWalletBehavior(Fragment mContext) {
        this.context = (WalletFragment) mContext;
        this.listener = context.mListenerOfActivity;
        this.listenerOfParentFragment = context.mListenerOfParentFragment;
    }

    @Override
    public void setImage() {
        context.mIvWallet.setImageResource(R.drawable.icon_citrus_wallet);
        context.mTvWalletName.setText(R.string.citrus_wallet);
    }

    @Override
    public void showBalance() {
        CitrusClient.getInstance(context.getActivity().getApplicationContext()).isUserSignedIn(new Callback<Boolean>() {
            @Override
            public void success(Boolean signedIn) {
                // A user who is not signed in gets no further call, so the wallet views stay as
                // they were.
                if (signedIn)
                    getBalance();
            }

            @Override
            public void error(CitrusError error) {
                listener.showSnackBar(error.getMessage());
            }
        });
    }

    @Override
    public void getBalance() {
        CitrusClient.getInstance(context.getActivity().getApplicationContext()).getBalance(new Callback<Amount>() {
            @Override
            public void success(Amount amount) {
                // The balance may arrive after the fragment has been removed, in which case its
                // views are left alone.
                if (!context.isAdded())
                    return;
                double balance = amount.getValueAsDouble();
                context.mWalletBalance = balance;
                context.mLlWalletLink.setVisibility(View.GONE);
                context.mLlWalletInfo.setVisibility(View.VISIBLE);
                context.mTvAmount.setText("Rs. " + balance);
                // Balance and total are compared as doubles. A balance of 250.0 against a total of
                // "249.50" is enough and hides the low-balance note; 249.0 shows it.
                boolean isEnough = balance >= Double.parseDouble(listener.getGrandTotalAmount());
                context.mTvLowBalance.setVisibility(isEnough ? View.GONE : View.VISIBLE);
                // The parent receives both whether the balance suffices and the balance itself.
                listenerOfParentFragment.setOnCheckChangedListener(isEnough, balance);
            }

            @Override
            public void error(CitrusError error) {
                listener.showSnackBar(error.getMessage());
            }
        });
    }

    @Override
    public void placeOrder() {
        // Opened before paying. Every path below closes it, either directly or through
        // placeOrderinApi's callbacks.
        listener.showTransactionLoading("LOADING_TAG_2");
        try {
            listener.getCitrusClient().simpliPay(new PaymentType.CitrusCash(new Amount(listener.getGrandTotalAmount()), BILL_URL),
                    new Callback<TransactionResponse>() {
                        @Override
                        public void success(TransactionResponse transactionResponse) {
                            placeOrderinApi(transactionResponse, true);
                        }

                        @Override
                        public void error(CitrusError error) {
                            // With a transaction response, the failure is still reported to the
                            // API as "failure" and the failure dialog is shown. Without one there
                            // is nothing to report, so only the loading dialog is closed and the
                            // message shown.
                            if (error.getTransactionResponse() != null) {
                                placeOrderinApi(error.getTransactionResponse(), false);
                                listener.showTransactionFailureErrorDialog();
                            } else {
                                listener.dismissTransactionLoading("LOADING_TAG_2");
                                listener.showSnackBar(error.getMessage());
                            }
                        }
                    });
        } catch (CitrusException e) {
            // A CitrusException thrown while setting up the payment ends the attempt here, with
            // loading closed and the message shown.
            e.printStackTrace();
            listener.dismissTransactionLoading("LOADING_TAG_2");
            listener.showSnackBar(e.getMessage());
        }
    }

    /**
     * The Citrus stand-in has no sign-in of its own, so linking only asks again whether the user
     * is signed in.
     */
    @Override
    public void linkAccount() {
        showBalance();
    }

    /**
     * Adds nothing for Citrus cash.
     */
    @Override
    public void addMoney() {

    }

    @Override
    public String getToken() {
        // This wallet keeps no token, so callers get an empty string.
        return "";
    }

    @Override
    public void saveCoupon(String coupon) {

    }

    /**
     * Sends the Citrus result to the order API with mode CITRUS_WALLET, status success or failure,
     * the total for both amounts and the transaction status as text. placeOrder calls this only
     * with a non-null response. Only a success shows the delivery dialog. A network error shows a
     * snackbar only for a success while the fragment is still added.
     */
    private void placeOrderinApi(TransactionResponse response, final boolean success) {
        Activity activity = context.getActivity();
        ScootsyRestClient.getInstance().getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity), listener.getOrderId(),
                Constants.CType.CITRUS_WALLET.getPaymentMode(), success ? "success" : "failure", listener.getGrandTotalAmount(),
                listener.getGrandTotalAmount(), listener.getType(), "", "", "", "", "", "", String.valueOf(response.getTransactionStatus()),
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity), "",
                ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity), ScoostyUtils.getSession(activity),
                ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), "", "", "", "", new retrofit.Callback<DeliveryTimingContributor>() {
                    @Override
                    public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {
                        listener.dismissTransactionLoading("LOADING_TAG_2");
                        if (success)
                            listener.showDialog(deliveryTimingContributor, Constants.CType.CITRUS_WALLET.getPaymentMode());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        listener.dismissTransactionLoading("LOADING_TAG_2");
                        if (success && context.isAdded())
                            listener.showSnackBar(context.getString(R.string.error_msg));
                    }
                });
    }
}
