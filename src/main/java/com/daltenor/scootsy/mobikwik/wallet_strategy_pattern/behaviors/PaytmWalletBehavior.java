/*
 * Implements the Paytm payment option for a WalletFragment, filling its views and reporting wallet
 * state to the parent fragment. getBalance and linkAccount fetch the balance for the signed-in
 * user. They swap the link pane for the info pane and tell the parent whether the balance covers
 * the order's grand total. When no phone is stored, or the reply asks for a fresh login, a sign-in
 * dialog opens and calls back requestOtp and then validateOtp. requestOtp must come first, because
 * validateOtp sends the state it saved. placeOrder withdraws the grand total and hands the result
 * to placeOrderinApi, which reports it to the order API and closes the loading screen.
 */
package com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.behaviors;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.PaytmResponse;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.TransResponse;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.WalletResponse;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.fragments.PaytmSignInFragment;
import com.daltenor.scootsy.mobikwik.fragments.WalletFragment;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.interfaces.WalletBehavior;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.crashlytics.android.Crashlytics;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Also acts as the sign-in dialog's listener: showPaytmSignInDialog registers this instance, so
 * the dialog's phone and OTP steps come back to requestOtp and validateOtp here.
 */
public class PaytmWalletBehavior implements WalletBehavior, PaytmSignInFragment.OnPaytmSigInListener {

    /**
     * The owning fragment, whose views and listeners are used directly; the constructor casts to
     * it, so any other Fragment type throws ClassCastException.
     */
    private final WalletFragment context;
    private final OnFragmentInteractionListener listener;
    private final WalletFragment.OnParentFragmentInteractionListener listenerOfParentFragment;
    /**
     * Set from the token of a successful getBalance reply and returned by getToken; it stays null
     * until such a reply arrives, since linkAccount never sets it.
     */
    private String mPaytmWalletCoupon;
    private String mPaytmWalletPhone;
    /**
     * State returned by a successful OTP request and sent back by validateOtp; it is null if
     * validation runs before any successful requestOtp.
     */
    private String mPaytmOtpState;
    /**
     * Codes checked by isSignInRequired: FAILURE_TOKEN_MISSING is compared with the response code,
     * the other three with the status code.
     */
    static final String USER_NOT_EXIST = "404";
    static final String UNAUTHORIZED_ACCESS = "403";
    static final String INCORRECT_PAYEE_DETAILS = "CBM_1002";
    static final String FAILURE_TOKEN_MISSING = "434";
    private static final String TRANSACTION_TAG_PAYTM_SIGNIN = "paytm_sign_in";

    /**
     * Both listeners are copied once here, so later reassignment of the fragment's fields is not
     * seen by this object.
     */
    public PaytmWalletBehavior(Fragment mContext) {
        this.context = (WalletFragment) mContext;
        this.listener = context.mListenerOfActivity;
        this.listenerOfParentFragment = context.mListenerOfParentFragment;
    }

    @Override
    public void setImage() {
        context.mIvWallet.setImageResource(R.drawable.icon_paytm);
        context.mTvWalletName.setText(R.string.paytm_wallet);
    }

    @Override
    public void showBalance() {
        getBalance();
    }

    @Override
    public void getBalance() {
        final Activity activity = context.getActivity();
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        String userPhoneNo = ScoostyUtils.getPaytmWalletPhone(activity);
        if (!(ScoostyUtils.checkNull(userPhoneNo).trim().equals(""))) {
            scootsyRestClient.getService().checkPaytmBalance(ScoostyUtils.getUserID(activity), new Callback<WalletResponse>() {
                @Override
                public void success(WalletResponse response, Response response2) {
                    try {
                        // Any status other than success leaves the views unchanged and shows no
                        // message.
                        if (response.getStatus().equalsIgnoreCase("success")) {
                            double totalBal = 0;

                            mPaytmWalletCoupon = response.getToken();
                            totalBal = response.getResponse().getTotalBalance();

                            // The balance is shown truncated to whole rupees, so a balance of
                            // 149.75 shows "Rs. 149"; the comparison below uses the exact amounts.
                            int amountTotalBal = (int) totalBal;
                            context.mLlWalletLink.setVisibility(View.GONE);
                            context.mLlWalletInfo.setVisibility(View.VISIBLE);
                            context.mWalletBalance=totalBal;
                            context.mTvAmount.setText("Rs. " + amountTotalBal);


                            // Example: a balance of 149.75 against a total of 150 shows the
                            // low-balance text and reports (false, 149.75) to the parent; a
                            // non-numeric total throws here and is caught below, after the balance
                            // views have already changed.
                            Double orderAmount = Double.parseDouble(listener.getGrandTotalAmount());

                            context.mTvLowBalance.setVisibility(totalBal < orderAmount.doubleValue() ? View.VISIBLE : View.GONE);

                            listenerOfParentFragment.setOnCheckChangedListener(totalBal >= orderAmount.doubleValue(), context.mWalletBalance);
                        }
                    } catch (Exception e) {
                        // Exceptions, including null fields in the reply, are only printed, so the
                        // user sees no error.
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // The fragment must still be attached before getString is called, so a late
                    // reply after leaving the screen shows nothing.
                    if (activity != null && context.isAdded())
                        listener.showSnackBar(context.getString(R.string.error_msg));
                }
            });
        }
    }

    @Override
    public void placeOrder() {
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        final Activity activity = context.getActivity();
        listener.showTransactionLoading("LOADING_TAG_2");

        scootsyRestClient.getService().withdrawPaytmAmt(ScoostyUtils.getUserID(activity), listener.getGrandTotalAmount(), listener.getOrderId(), ScoostyUtils.getPaytmWalletPhone(activity), new Callback<TransResponse>() {
            @Override
            public void success(final TransResponse response, Response response2) {
                try {
                    // A withdrawal that is not TXN_SUCCESS is still reported to the order API, as
                    // a failure, and the failure dialog opens at once without waiting for that
                    // report.
                    if (response.getStatus().equalsIgnoreCase("TXN_SUCCESS")) {
                        placeOrderinApi(response, true);
                    } else {
                        placeOrderinApi(response, false);
                        listener.showTransactionFailureErrorDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    placeOrderinApi(response, false);
                    listener.showTransactionFailureErrorDialog();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed withdrawal request sends no report to the order API, only a generic
                // message.
                listener.dismissTransactionLoading("LOADING_TAG_2");
                showSnackBar(activity.getResources().getString(R.string.error_something_msg));
            }
        });
    }

    @Override
    public void linkAccount() {
        final FragmentActivity activity = context.getActivity();
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        String userPhoneNo = ScoostyUtils.getPaytmWalletPhone(activity);
        if (!(ScoostyUtils.checkNull(userPhoneNo).trim().equals(""))) {
            //progress_bar
            listener.showProgressTop();
            scootsyRestClient.getService().checkPaytmBalance(ScoostyUtils.getUserID(activity), new Callback<WalletResponse>() {
                @Override
                public void success(WalletResponse paytmResponse, Response response) {
                    listener.hideProgressTop();
                    try {
                        if (paytmResponse.getStatus().equalsIgnoreCase("success")) {
                            double totalBal = paytmResponse.getResponse().getTotalBalance();

                            context.mLlWalletLink.setVisibility(View.GONE);
                            context.mLlWalletInfo.setVisibility(View.VISIBLE);
                            // Unlike getBalance, the amount is shown unrounded, for example "Rs.
                            // 149.75", and neither the fragment's mWalletBalance nor the token is
                            // updated.
                            context.mTvAmount.setText("Rs. " + totalBal);

                            Double orderAmount = Double.valueOf(listener.getGrandTotalAmount());

                            context.mTvLowBalance.setVisibility(totalBal < orderAmount.doubleValue() ? View.VISIBLE : View.GONE);
                            listenerOfParentFragment.setOnCheckChangedListener(totalBal >= orderAmount.doubleValue(), totalBal);

                        } else {

                            // On a non-success reply the link pane is shown again, then the
                            // reply's codes decide between the sign-in dialog and a generic error.
                            context.mLlWalletLink.setVisibility(View.VISIBLE);
                            context.mLlWalletInfo.setVisibility(View.GONE);

                            if (isSignInRequired(paytmResponse)) showPaytmSignInDialog();
                            else
                                listener.showSnackBar(context.getString(R.string.error_msg));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failures while reading the reply are also logged to Crashlytics, which
                        // getBalance does not do.
                        Crashlytics.logException(e);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.hideProgressTop();
                    listener.showSnackBar(context.getString(R.string.error_msg));
                }
            });
        } else
            showPaytmSignInDialog();
    }

    // Decides from an unsuccessful balance response whether the user has to sign in to Paytm again.
    private boolean isSignInRequired(WalletResponse response) {
        // The response code is checked first and null-safely. Example: response code "434" needs
        // sign-in whatever the status; response code null with status "403" needs sign-in; status
        // "500" does not.
        String responseCode = response.getResponseCode();
        String statusCode = response.getStatusCode();
        if (responseCode != null && responseCode.equals(FAILURE_TOKEN_MISSING))
            return true;
        else {
            switch (statusCode) {
                case USER_NOT_EXIST:
                case UNAUTHORIZED_ACCESS:
                case INCORRECT_PAYEE_DETAILS:
                    return true;
                default:
                    return false;
            }
        }
    }

    @Override
    public void addMoney() {

    }

    @Override
    public String getToken() {
        // Returns the token from the last successful getBalance, or null if there has been none.
        return mPaytmWalletCoupon;
    }

    @Override
    public void saveCoupon(String token) {

    }

    /**
     * The dialog goes on the child fragment manager under TRANSACTION_TAG_PAYTM_SIGNIN, which is
     * where requestOtp and validateOtp look it up later.
     */
    public void showPaytmSignInDialog() {
        FragmentManager fragmentManager = context.getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        PaytmSignInFragment paytmFragment = PaytmSignInFragment.newInstance("", PaytmSignInFragment.PAYTM);
        paytmFragment.setOnPaytmSigInListener(this);
        ft.setCustomAnimations(R.anim.slide_out_down, R.anim.slide_out_right);
        paytmFragment.show(ft, TRANSACTION_TAG_PAYTM_SIGNIN);
    }

    @Override
    public void requestOtp(final String phoneNumber) {
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        final FragmentActivity activity = context.getActivity();
        mPaytmWalletPhone = phoneNumber;
        ScoostyUtils.putPaytmWalletPhone(activity, mPaytmWalletPhone);
        //progress bar - loader screen
        listener.showProgress();
        scootsyRestClient.getService().requestPaytmOtp(ScoostyUtils.getEmailId(activity), phoneNumber, new Callback<PaytmResponse>() {
            @Override
            public void success(PaytmResponse paytmResponse, Response response) {
                // A null reply only hides the progress indicator; on success the state is kept for
                // validateOtp, and the dialog moves to its OTP screen only if it is still
                // attached.
                if (paytmResponse != null) {
                    if (paytmResponse.getStatus().equalsIgnoreCase("success")) {
                        mPaytmOtpState = paytmResponse.getState();
                        PaytmSignInFragment fragment = (PaytmSignInFragment) context.getChildFragmentManager().findFragmentByTag(TRANSACTION_TAG_PAYTM_SIGNIN);
                        if (fragment != null)
                            fragment.showOtpScreen(phoneNumber);
                    } else
                        showSnackBar(paytmResponse.getMessage());
                }
                listener.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                listener.hideProgress();
                showSnackBar("There is some problem, please try again later!");
            }
        });
    }

    @Override
    public void validateOtp(String otp) {
        listener.showProgress();
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        FragmentActivity activity = context.getActivity();
        // Sends the state saved by the last requestOtp together with the entered OTP.
        scootsyRestClient.getService().validatePaytmOtp(ScoostyUtils.getUserID(activity), otp, mPaytmOtpState, new Callback<PaytmResponse>() {
            @Override
            public void success(PaytmResponse paytmResponse, Response response) {
                if (paytmResponse != null) {
                    // A null status counts as success here: the dialog is closed and getBalance
                    // refreshes the views and the token, while any non-null status is shown as an
                    // error message.
                    if (paytmResponse.getStatus() == null) {
                        listener.hideProgress();
                        PaytmSignInFragment fragment = (PaytmSignInFragment) context.getChildFragmentManager().findFragmentByTag(TRANSACTION_TAG_PAYTM_SIGNIN);
                        if (fragment != null) fragment.dismiss();
                        getBalance();
                    } else {
                        listener.hideProgress();
                        showSnackBar(paytmResponse.getMessage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                listener.hideProgress();
                showSnackBar("There is some problem, please try again later!");
            }
        });
    }


    /**
     * Reports a withdrawal result to the order API, with the success flag mapped to "success" or
     * "failure".
     */
    private void placeOrderinApi(final TransResponse response, final boolean sucesss) {
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        final Activity activity = context.getActivity();
        // Without a payment mode or transaction ID nothing is reported, and only the loading
        // screen is closed.
        if (response == null || response.getPaymentMode() == null || response.getTxnId() == null) {
            listener.dismissTransactionLoading("LOADING_TAG_2");
            return;
        }

        String pgMode = response.getPaymentMode();
        double amount1 = response.getTxnAmount();
        String pgTransactionID = response.getTxnId();
        String pgRec = response.getBankTxnId();
        String pgOther = response.toString();
        // The order total is sent as given, and the transaction amount is turned into a string by
        // concatenation, so 150 becomes "150.0"; pgOther carries the reply's toString text.
        scootsyRestClient.getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity), listener.getOrderId(), pgMode, sucesss ? "success" : "failure", listener.getGrandTotalAmount(), amount1 + "", listener.getType(), "PAYMENT_SECRET_PLACEHOLDER", pgTransactionID, pgRec, "", "", "", pgOther, "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity), ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), "", "1", "", "", new Callback<DeliveryTimingContributor>() {
            @Override
            public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {
                listener.dismissTransactionLoading("LOADING_TAG_2");
                // The confirmation dialog appears only for a successful withdrawal; failures rely
                // on the dialog placeOrder has already opened.
                if (sucesss) {
                    listener.showDialog(deliveryTimingContributor, "Paytm wallet");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                listener.dismissTransactionLoading("LOADING_TAG_2");
                Log.e("Error our api ", String.valueOf(error.getMessage()));
                // The error message is shown only when the money was withdrawn and the fragment is
                // still attached.
                if (sucesss && context.isAdded())
                    listener.showSnackBar(context.getString(R.string.error_msg));
            }
        });

    }

    @Override
    public void showSnackBar(String msg) {
        listener.showSnackBar(msg);
    }
}
