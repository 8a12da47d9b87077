/*
 * Implements the WalletBehavior strategy for a wallet reached through the app's own REST service.
 * getBalance asks the backend for the user's wallet balance, shows it in a CitrusBalanceFragment
 * and tells the fragment whether it falls short of the cart total, or opens a sign-in dialog when
 * the reply's codes call for one. placeOrder asks the backend to withdraw the grand total, then
 * placeOrderinApi reports the transaction, paid or not, to the order endpoint. Work happens in
 * Retrofit callbacks, and every path ends by dismissing a progress dialog.
 */
package com.daltenor.scootsy.wallet_strategy_pattern.behaviors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.TransResponse;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.WalletResponse;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.fragments.CitrusBalanceFragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.wallet_strategy_pattern.interfaces.WalletBehavior;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PaytmWalletBehavior implements WalletBehavior {

    /**
     * Codes checked by isSignInRequired: the token-missing code against the response code, the
     * other three against the status code.
     */
    final static String USER_NOT_EXIST = "404";
    final static String UNAUTHORIZED_ACCESS = "403";
    final static String INCORRECT_PAYEE_DETAILS = "CBM_1002";
    final static String FAILURE_TOKEN_MISSING = "434";

    @Override
    public void showBalance(Fragment fragment) {
        // There is no separate sign-in check first; getBalance itself detects a sign-in need from
        // the reply.
        getBalance(fragment);
    }

    @Override
    public void getBalance(final Fragment fragment) {

        final FragmentActivity fragmentActivity = fragment.getActivity();
        // Returns early for any other host, since the callbacks below report through
        // NewCartPayment.
        if (fragmentActivity == null || !(fragmentActivity instanceof NewCartPayment)) return;

        final NewCartPayment newCartPaymentActivity = (NewCartPayment) fragmentActivity;

        // Only a CitrusBalanceFragment holds the balance view, so other fragments send no request.
        if (fragment instanceof CitrusBalanceFragment) {

            final CitrusBalanceFragment citrusBalanceFragment = (CitrusBalanceFragment) fragment;

            ScootsyRestClient restClient = ScootsyRestClient.getInstance();
            citrusBalanceFragment.showProgressDialog();
            restClient.getService().checkPaytmBalance(ScoostyUtils.getUserID(fragment.getActivity()), new Callback<WalletResponse>() {
                @Override
                public void success(WalletResponse response, Response response2) {
                    try {
                        // The status comparison ignores case. With a total balance of 150 and a
                        // grand total of "200", turnOnPaytm receives true because the wallet
                        // cannot cover the order.
                        if (response.getStatus().equalsIgnoreCase("success")) {
                            citrusBalanceFragment.mTvPaytmBalance.setText("Rs. " + response.getResponse().getTotalBalance());
                            Double grand_total_amt = Double.valueOf(((NewCartPayment) fragment.getActivity()).getGrand_total_amount());
                            citrusBalanceFragment.turnOnPaytm(response.getResponse().getTotalBalance() < grand_total_amt);
                        } else if (isSignInRequired(response)) {
                            newCartPaymentActivity.showPaytmSignInDialog();
                        } else {
                            newCartPaymentActivity.showSnackBar(newCartPaymentActivity.getString(R.string.error_msg));
                        }
                    } catch (Exception e) {
                        // An exception anywhere in the handling above, such as the grand total
                        // failing to parse, shows the generic error instead.
                        e.printStackTrace();
                        newCartPaymentActivity.showSnackBar(newCartPaymentActivity.getString(R.string.error_msg));
                    }

                    // Runs after every branch, including the catch, so the dialog opened before
                    // the request is closed.
                    citrusBalanceFragment.dismissProgressDialog();
                }

                @Override
                public void failure(RetrofitError error) {
                    newCartPaymentActivity.showSnackBar(newCartPaymentActivity.getString(R.string.error_msg));
                    citrusBalanceFragment.dismissProgressDialog();
                }

                private boolean isSignInRequired(WalletResponse response) {
                    String responseCode = response.getResponseCode();
                    String statusCode = response.getStatusCode();
                    boolean rsp = false;
                    // The response code decides on its own; the status code is consulted only when
                    // the response code is absent or different, so a response code of "434"
                    // returns true whatever the status code is.
                    if (responseCode != null && responseCode.equals(FAILURE_TOKEN_MISSING)) {
                        rsp = true;
                    } else {
                        // Cases fall through, so any of the three status codes sets the flag and
                        // an unmatched code leaves it false.
                        switch (statusCode) {
                            case USER_NOT_EXIST:
                            case UNAUTHORIZED_ACCESS:
                            case INCORRECT_PAYEE_DETAILS:
                                rsp = true;
                        }
                    }

                    return rsp;
                }

            });
        }
    }

    @Override
    public void placeOrder(final NewCartPayment activity) {
        ScootsyRestClient restClient = ScootsyRestClient.getInstance();
        // Asks the backend to withdraw the grand total for this order from the wallet linked to
        // mPaytmWalletPhone.
        restClient.getService().withdrawPaytmAmt(ScoostyUtils.getUserID(activity),
                activity.getGrand_total_amount(),
                activity.order_id, activity.mPaytmWalletPhone, new Callback<TransResponse>() {
                    @Override
                    public void success(TransResponse response, Response response2) {
                        try {
                            // Only TXN_SUCCESS, compared ignoring case, counts as paid; any other
                            // status, or an exception while reading it, records the order as
                            // failed and shows the failure dialog.
                            if (response.getStatus().equalsIgnoreCase("TXN_SUCCESS")) {
                                placeOrderinApi(response, true, activity);
                            } else {
                                placeOrderinApi(response, false, activity);
                                activity.showTransactionFailureErrorDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            placeOrderinApi(response, false, activity);
                            activity.showTransactionFailureErrorDialog();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A request failure records nothing with the order endpoint; it only
                        // closes the progress dialog and shows an error.
                        activity.dismissProgressDialog();
                        activity.showSnackBar(activity.getResources().getString(R.string.error_something_msg));
                    }
                });
    }

    /**
     * Reports a wallet transaction to the order endpoint, sending the flag as "success" or
     * "failure" with the transaction fields and device and session details from ScoostyUtils.
     */
    private void placeOrderinApi(TransResponse pwBean, final boolean sucesss, final NewCartPayment activity) {
        ScootsyRestClient restClient = ScootsyRestClient.getInstance();
        // Without a payment mode and transaction id nothing is reported, and the progress dialog
        // is simply closed.
        if (pwBean != null && pwBean.getPaymentMode() != null && pwBean.getTxnId() != null) {
            restClient.getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity), activity.order_id, pwBean.getPaymentMode(),
                    sucesss ? "success" : "failure", activity.getGrand_total_amount(), pwBean.getTxnAmount() + "", activity.type,
                    "API_SECRET_PLACEHOLDER", pwBean.getTxnId(), pwBean.getBankTxnId(), "", "", "", pwBean.toString(), "android", ScoostyUtils.getOSVersion(),
                    "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                    ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), "", "1", "", "",
                    new Callback<DeliveryTimingContributor>() {
                        @Override
                        public void success(DeliveryTimingContributor contributor, Response response2) {
                            activity.dismissProgressDialog();
                            // The confirmation dialog appears only for a paid order; a failed one
                            // already showed its failure dialog in placeOrder.
                            if (sucesss)
                                activity.showDialog(contributor);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            activity.dismissProgressDialog();
                            Log.e("Error our api ", String.valueOf(error.getMessage()));
                            // The error is logged in every case but shown to the user only when
                            // the payment itself succeeded.
                            if (sucesss)
                                activity.showSnackBar(activity.getString(R.string.error_something_msg));
                        }
                    });
        } else {
            activity.dismissProgressDialog();
        }
    }
}
