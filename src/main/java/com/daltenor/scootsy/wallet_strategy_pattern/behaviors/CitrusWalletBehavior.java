/*
 * Implements the WalletBehavior strategy on top of the Citrus SDK client, for fragments hosted by
 * NewCartPayment. showBalance first asks the SDK whether the user is signed in, then either
 * fetches the balance or has the activity show its sign-in dialog. getBalance shows the wallet
 * amount in a CitrusBalanceFragment and tells it whether that amount falls short of the cart
 * total. placeOrder pays the grand total from the wallet. Every result arrives asynchronously in
 * SDK callbacks and is reported through the activity's snackbar, dialogs and payment methods.
 */
package com.daltenor.scootsy.wallet_strategy_pattern.behaviors;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.fragments.CitrusBalanceFragment;
import com.daltenor.scootsy.wallet_strategy_pattern.interfaces.WalletBehavior;
import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;

public class CitrusWalletBehavior implements WalletBehavior {

    @Override
    public void showBalance(final Fragment fragment) {
        final Activity activity = fragment.getActivity();
        // Other hosts are ignored, because both callbacks below cast the activity to
        // NewCartPayment.
        if (activity != null && activity instanceof NewCartPayment) {

            CitrusClient citrusClient = CitrusClient.getInstance(activity.getApplicationContext());
            citrusClient.isUserSignedIn(new Callback<Boolean>() {
                @Override
                public void success(Boolean aBoolean) {
                    // A signed-in user goes straight to getBalance; otherwise the activity is
                    // asked to show its sign-in dialog and no balance is fetched.
                    if (aBoolean) {
                        getBalance(fragment);
                    } else {
                        ((NewCartPayment) activity).showSignInDialog(0,"");
                    }
                }

                @Override
                public void error(CitrusError citrusError) {
                    ((NewCartPayment) activity).showSnackBar(citrusError.getMessage());
                }
            });
        }
    }

    @Override
    public void getBalance(final Fragment fragment) {
        // Only a CitrusBalanceFragment has the balance view and progress dialog this method
        // drives, so other fragments do nothing.
        if (fragment instanceof CitrusBalanceFragment) {
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity != null) {
                final CitrusBalanceFragment citrusBalanceFragment = (CitrusBalanceFragment) fragment;
                // The progress dialog opened here is closed in both the success and the error
                // callback.
                citrusBalanceFragment.showProgressDialog();
                CitrusClient citrusClient = CitrusClient.getInstance(fragment.getActivity().getApplicationContext());
                citrusClient.getBalance(new Callback<Amount>() {
                    @Override
                    public void success(Amount amount) {

                        // The fragment may have been detached by the time the SDK replies, so its
                        // activity is read again and checked before use.
                        if (fragment.getActivity() != null) {
                            ((NewCartPayment) fragment.getActivity()).showSnackBar("Balance : " + amount.getValueAsDouble());
                        }
                        ((CitrusBalanceFragment) fragment).citrus_balanceTextView.setText("Rs. " + amount.getValueAsDouble());
                        ((CitrusBalanceFragment) fragment).dismissProgressDialog();
                        // The grand total is held as a string; if it fails to parse, the exception
                        // is printed and turnOnCitrus is not called. With a balance of 150.0 and a
                        // total of "200", turnOnCitrus receives true because the wallet cannot
                        // cover the order.
                        try {
                            Double grand_total_amt = Double.valueOf(((NewCartPayment) fragment.getActivity()).getGrand_total_amount());
                            citrusBalanceFragment.turnOnCitrus(amount.getValueAsDouble() < grand_total_amt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(CitrusError citrusError) {
                        if (fragment.getActivity() != null) {
                            ((NewCartPayment) fragment.getActivity()).showSnackBar(citrusError.getMessage());
                        }
                        ((CitrusBalanceFragment) fragment).dismissProgressDialog();
                    }
                });
            }
        }
    }

    @Override
    public void placeOrder(final NewCartPayment activity) {
        try {
            // Charges the whole grand total to the wallet in one simpliPay call; a CitrusException
            // raised while building the amount or starting the payment goes to the catch below.
            activity.citrusClient.simpliPay(new PaymentType.CitrusCash(new Amount(activity.getGrand_total_amount()),
                            "https://api.shop.example/cirtrus/bill_generator_v2.php"),
                    new Callback<TransactionResponse>() {
                        @Override
                        public void success(TransactionResponse response) {
                            activity.onPaymentComplete(response);
                        }

                        @Override
                        public void error(CitrusError error) {
                            // A response whose status is FAILED is still recorded with the backend
                            // as an unsuccessful order before the failure dialog is shown; any
                            // other error only closes the progress dialog and shows the SDK
                            // message.
                            if (error.getTransactionResponse() != null &&
                                    error.getTransactionResponse().getTransactionStatus().equals(TransactionResponse.TransactionStatus.FAILED)) {
                                activity.placeOrderinApi(error.getTransactionResponse(), false);
                                activity.showTransactionFailureErrorDialog();
                            } else {
                                activity.dismissProgressDialog();
                                activity.showSnackBar(error.getMessage());
                            }
                        }
                    });

        } catch (CitrusException e) {
            e.printStackTrace();
            activity.dismissProgressDialog();
            activity.showSnackBar(e.getMessage());
        }
    }

}
