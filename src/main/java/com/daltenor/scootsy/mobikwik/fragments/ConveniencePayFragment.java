/*
 * Offers LazyPay as a payment choice and runs its payment. The check box reports a selection to
 * analytics and passes every change to the parent fragment. placeOrder builds a LazyPayConfig from
 * order data supplied by mListener, stores it in the LpSession and opens LpWelcomeActivity. The
 * SDK then calls back with success or error, and placeOrderinApi sends that outcome to the
 * backend's order endpoint. mListener is set only when the attached context implements
 * OnFragmentInteractionListener, and both the check box and placeOrder read all order data and UI
 * helpers through it.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.citrus.sdk.Callback;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.response.CitrusError;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.fenrorio.lazypay.common.LazyPayConfig;
import com.fenrorio.lazypay.common.LazyPayException;
import com.fenrorio.lazypay.common.LpSession;
import com.fenrorio.lazypay.data.ProductSkuDetail;
import com.fenrorio.lazypay.ui.LpWelcomeActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The LazyPay (pay later) section. Ticking it shows the container's pay button; paying hands the
 * order to the LazyPay screens and reports their outcome to the backend.
 */
public class ConveniencePayFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the int it is given.
     */
    private static final String ARG_TYPE = "type";
    /**
     * Bill generator address handed to LazyPay through setBillUrl in placeOrder.
     */
    private static final String BILL_URL = "https://api.shop.example/cirtrus/bill_generator_v2.php";

    /**
     * Activity callbacks that supply the order id, total, address and type, and show snackbars,
     * dialogs and loading. Set in onAttach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The type goes into the fragment arguments, so it is kept when the system recreates the
     * fragment.
     */
    public static ConveniencePayFragment newInstance(int type) {
        ConveniencePayFragment fragment = new ConveniencePayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context doesn't implement the interface, mListener keeps its previous value.
        if (context instanceof OnFragmentInteractionListener)
            mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_convenience_pay, container, false);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cBLazyPay);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking records LAZYPAY as the selected mode. Unchecking records nothing, but
                // both states are forwarded to the parent below.
                if (isChecked)
                    mListener.getPaymentOptionsAnalytics().selectPaymentMode(Constants.CType.LAZYPAY.getPaymentMode());
                // The instanceof test is false for a null parent, so a fragment placed directly in
                // an activity forwards nothing.
                if (getParentFragment() instanceof NetBankingFragment.OnParentFragmentInteractionListener)
                    ((NetBankingFragment.OnParentFragmentInteractionListener) getParentFragment()).onCheckedChange(isChecked);
            }
        });
        return view;
    }

    /**
     * Starts a LazyPay payment for the current order. It stops early with a snackbar when the
     * total can't become an Amount or when validate returns a message. Otherwise the config is put
     * in the LpSession singleton before the screen starts. The Intent carries no extras, so the
     * session is the only way this method hands the order to the LazyPay screen.
     */
    public void placeOrder() {
        LazyPayConfig config = new LazyPayConfig();
        try {
            // The grand total string becomes the Amount. A LazyPayException here returns before
            // anything is configured or launched.
            config.setAmount(new Amount(mListener.getGrandTotalAmount()));
        } catch (LazyPayException e) {
            mListener.showSnackBar(e.getMessage());
            return;
        }
        config.setBillUrl(BILL_URL);
        config.setCitrusUser(ScoostyUtils.getCitrusUserCitrusUser(getActivity(), mListener.getShipAddress(), mListener.getShipArea(), mListener.getPincode()));
        // A single product detail built from the order id and the app name.
        config.setProductDetails(new ProductSkuDetail[]{new ProductSkuDetail(mListener.getOrderId(), getString(R.string.app_name))});
        // Both outcomes go to placeOrderinApi. The error branch passes the response carried by the
        // CitrusError, which may be null; placeOrderinApi checks for that.
        config.setLpPaySuccessfulCallback(new Callback<TransactionResponse>() {
            @Override
            public void success(TransactionResponse transactionResponse) {
                placeOrderinApi(transactionResponse, true);
            }

            @Override
            public void error(CitrusError error) {
                placeOrderinApi(error.getTransactionResponse(), false);
            }
        });
        // Returns null when the config is acceptable, otherwise a message that is shown to the
        // user.
        String error = LazyPayConfig.validate(config);
        if (error != null) {
            mListener.showSnackBar(error);
            return;
        }
        LpSession.getInstance(getActivity()).setLazyPayConfig(config);
        startActivity(new Intent(getActivity(), LpWelcomeActivity.class));
    }

    /**
     * Reports a LazyPay result to the backend, and returns without a call once the fragment is
     * detached. On failure the error dialog appears at once and the call still goes out with
     * status "failure". Both Retrofit callbacks dismiss the LOADING_TAG_2 dialog. Only a success
     * shows the delivery dialog or the network-error snackbar.
     */
    private void placeOrderinApi(TransactionResponse transactionResponse, final boolean success) {
        // Captured as final so the Retrofit callback can still read the error string from it after
        // the call returns.
        final Activity activity = getActivity();
        if (activity == null)
            return;
        if (!success)
            mListener.showTransactionFailureErrorDialog();
        mListener.showTransactionLoading(TransactionLoadingDialogFragment.LOADING_TAG_2);
        // The grand total is sent for both amount arguments. The transaction status becomes ""
        // when the error carried no response.
        ScootsyRestClient.getInstance().getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity), mListener.getOrderId(),
                Constants.CType.LAZYPAY.getPaymentMode(), success ? "success" : "failure", mListener.getGrandTotalAmount(), mListener.getGrandTotalAmount(),
                mListener.getType(), "", "", "", "", "", "", transactionResponse == null ? "" : String.valueOf(transactionResponse.getTransactionStatus()),
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity), "",
                ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity), ScoostyUtils.getSession(activity),
                ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), "", "", "", "", new retrofit.Callback<DeliveryTimingContributor>() {
                    @Override
                    public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {
                        mListener.dismissTransactionLoading(TransactionLoadingDialogFragment.LOADING_TAG_2);
                        if (success)
                            mListener.showDialog(deliveryTimingContributor, Constants.CType.LAZYPAY.getPaymentMode());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mListener.dismissTransactionLoading(TransactionLoadingDialogFragment.LOADING_TAG_2);
                        if (success)
                            mListener.showSnackBar(activity.getString(R.string.error_something_msg));
                    }
                });
    }
}
