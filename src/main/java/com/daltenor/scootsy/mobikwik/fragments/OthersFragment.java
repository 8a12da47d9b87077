/*
 * Runs a Paytm payment for the current order when the user taps this fragment's view, and reports
 * the outcome to the app's own backend. A tap first asks the backend whether delivery is
 * available, then requests a checksum for the payment fields, then hands the signed fields to the
 * Paytm SDK's payment screen. Each step starts only from the success callback of the step before,
 * so the calls always run in that order. The host activity, reached through
 * OnFragmentInteractionListener, supplies the order id, amount and type and shows progress, result
 * dialogs and new order ids.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.AppUpdateContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.PaytmChecksumResponse;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment that starts a payment through the Paytm SDK when its view is clicked.
 */

public class OthersFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Log tag for the checksum message; the payment callbacks log under their own literal tags
     * instead.
     */
    private static final String TAG = "OthersFragment";
    /**
     * Filled from the arguments bundle in onCreate and left null when the fragment was built
     * without arguments.
     */
    private String mParam1;
    /**
     * Set in onAttach; the payment flow and every SDK callback call it without a null check, so
     * the host activity must implement OnFragmentInteractionListener.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Kept public and empty so the framework can recreate the fragment; any state must go through
     * newInstance's arguments rather than this constructor.
     */
    public OthersFragment(){

    }

    /**
     * Stores the value in the arguments bundle rather than a field, so it survives the framework
     * recreating the fragment and is read back in onCreate.
     */
    public static OthersFragment newInstance(String param1) {
        OthersFragment fragment = new OthersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments made with the plain constructor have no arguments, and mParam1 then stays
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_mobikwik_others, container, false);

        // The whole root view is the tap target, and every tap starts a fresh delivery check and
        // checksum request.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payUSingPaytm();
            }
        });


        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a listener leaves mListener unset, and a later tap would then throw.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }


    /**
     * Runs the first two network steps; only a delivery answer other than code "400" and a
     * non-empty checksum lead on to openPaytmWebview.
     */
    private void payUSingPaytm() {
        final ScootsyRestClient client = ScootsyRestClient.getInstance();
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        /*
        1. Check for delivery availability
         */

        mListener.showProgress();
        // The delivery check sends the user id, location, listener type, device details, session
        // and dynamic timing; empty strings fill the fields this screen does not supply.
        client.getService().check_delivery_timing_Payment(ScoostyUtils.getUserID(activity), ScoostyUtils.getLatitude(activity), ScoostyUtils.getLongitude(activity), mListener.getType(),
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity),
                "",ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), "" + ScoostyUtils.getDynamicTiming(activity), new Callback<AppUpdateContributor>() {
                    @Override
                    public void success(AppUpdateContributor appUpdateContributor, Response response) {
                        // Code "400" means delivery is refused: progress is hidden and the
                        // server's own message is shown, and no payment is started.
                        if (appUpdateContributor.getMain_content().getData().getCode().equals("400")) {
                            mListener.hideProgress();
                            AlertDialogFragment.show(activity.getSupportFragmentManager(), appUpdateContributor.getMain_content().getData().getMessage(), "Scootsy");
                        } else {
                            // Final because the checksum callback below adds the hash to this same
                            // map before it becomes the PaytmOrder.
                            final HashMap<String, String> mPostData = new HashMap<>();

                            mPostData.put("REQUEST_TYPE", "DEFAULT");
                            mPostData.put("ORDER_ID", mListener.getOrderId());
                            mPostData.put("MID", "YOUR_PAYTM_MERCHANT_ID");
                            mPostData.put("CUST_ID", ScoostyUtils.getUserID(activity));
                            mPostData.put("CHANNEL_ID", "WAP");
                            mPostData.put("INDUSTRY_TYPE_ID", "Retail110");
                            mPostData.put("WEBSITE", "scootsywap");
                            // The amount comes from the host as a string and is sent again as the
                            // expected total when the result is reported.
                            mPostData.put("TXN_AMOUNT", mListener.getGrandTotalAmount());

                            // Progress stays visible during this request; each exit path below
                            // hides it, either directly or through showError.
                            ScootsyRestClient.getInstance().getService().getPaytmChecksumAddMoney(mPostData, new Callback<PaytmChecksumResponse>() {
                                @Override
                                public void success(PaytmChecksumResponse paytmChecksumResponse, Response response) {
                                    try {
                                        Log.i(TAG, "chksum = " + paytmChecksumResponse.getCHECKSUMHASH());

                                        // A null or empty hash counts as failure, so the SDK is
                                        // never opened with an unsigned order.
                                        if (paytmChecksumResponse.getCHECKSUMHASH() != null && !paytmChecksumResponse.getCHECKSUMHASH().equals("")) {
                                            mListener.hideProgress();
                                            // The order handed to the SDK then carries exactly the
                                            // fields sent for the checksum, plus the hash itself.
                                            mPostData.put("CHECKSUMHASH", paytmChecksumResponse.getCHECKSUMHASH());
                                            openPaytmWebview(mPostData, client, activity);
                                        } else {
                                            showError(R.string.try_again_later);
                                        }
                                    } catch (Exception e) {
                                        // Any exception while reading the response, such as a null
                                        // response body, ends in the same retry-later dialog.
                                        e.printStackTrace();
                                        showError(R.string.try_again_later);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A network or HTTP failure of the checksum call hides
                                    // progress and shows the retry-later message.
                                    showError(R.string.try_again_later);
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Same handling when the delivery check itself fails.
                        showError(R.string.try_again_later);
                    }
                });



    }

    private void openPaytmWebview(final HashMap<String, String> mPostData, final ScootsyRestClient client, final AppCompatActivity activity) {

        // Uses Paytm's production environment, so transactions made from here are live.
        final PaytmPGService Service = PaytmPGService.getProductionService();
        PaytmOrder Order = new PaytmOrder(mPostData);
        // The second argument is passed as null.
        Service.initialize(Order, null);
        // Opens the SDK's payment screen in the current activity; the outcome arrives only through
        // one of the callbacks below.
        Service.startPaymentTransaction(getActivity(), true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                Log.e("Payment Response ", bundle.toString());
                try {
                    // Only a RESPCODE that parses to 1 counts as success: "1" and "01" both give
                    // 1, while "227", a missing code or text all take the failure path.
                    if (parseRespCode(bundle.getString("RESPCODE")) == 1) {
                        mListener.showTransactionSuccessDialog(Constants.CType.PAYTM.getPaymentMode());
                        // Success and failure are both reported through onPGSuccessfullOrder, told
                        // apart by the "success" or "failure" status argument, with the full
                        // response attached as JSON from getPymentResponseJson.
                        client.getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity), mListener.getOrderId(),
                                bundle.getString("PAYMENTMODE"), "success", mListener.getGrandTotalAmount(),
                                bundle.getString("TXNAMOUNT"), mListener.getType(), "YOUR_API_SECRET",
                                bundle.getString("TXNID"), bundle.getString("BANKTXNID"),
                                bundle.getString("GATEWAYNAME"), bundle.getString("IS_CHECKSUM_VALID"),
                                bundle.getString("TXNDATE"), getPymentResponseJson(bundle), "android", ScoostyUtils.getOSVersion(),
                                "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity),
                                "",ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                                ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), "",  "1", "","", new Callback<DeliveryTimingContributor>() {
                                    // The report's result is ignored; the success dialog has
                                    // already been shown before the report is sent.
                                    @Override
                                    public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {

                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Log.e("Error our api ", String.valueOf(error.getMessage()));
                                    }
                                });
                    } else {
                        mListener.showTransactionFailureErrorDialog();
                        // When the SDK returned a payment mode, the failure is reported with that
                        // mode, the transaction details and an empty bank transaction id.
                        if (bundle != null && bundle.containsKey("PAYMENTMODE")) {
                            client.getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity), mListener.getOrderId(),
                                    bundle.getString("PAYMENTMODE"), "failure", mListener.getGrandTotalAmount(),
                                    bundle.getString("TXNAMOUNT"), mListener.getType(), "YOUR_API_SECRET",
                                    bundle.getString("TXNID"), "", bundle.getString("GATEWAYNAME"),
                                    bundle.getString("IS_CHECKSUM_VALID"), bundle.getString("TXNDATE"),
                                    getPymentResponseJson(bundle), "android", ScoostyUtils.getOSVersion(),
                                    "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity),
                                    "",ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                                    ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), "", "1", "","", new Callback<DeliveryTimingContributor>() {
                                        @Override
                                        public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {

                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            Log.e("Error our api ", String.valueOf(error.getMessage()));
                                        }
                                    });
                        } else {
                            // Without a payment mode the report uses the fixed mode "PG", leaves
                            // the date empty and passes RESPMSG in the slot where the other
                            // reports send an empty string.
                            Log.e("Payment Response ", bundle.toString().replace("[", "").replace("]", ""));
                            client.getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity), mListener.getOrderId(),
                                    "PG", "failure", mListener.getGrandTotalAmount(),
                                    bundle.getString("TXNAMOUNT"), mListener.getType(), "YOUR_API_SECRET",
                                    bundle.getString("TXNID"), "", bundle.getString("GATEWAYNAME"),
                                    bundle.getString("IS_CHECKSUM_VALID"), "",
                                    getPymentResponseJson(bundle), "android", ScoostyUtils.getOSVersion(),
                                    "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity),
                                    "",ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                                    ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), bundle.getString("RESPMSG"), "1", "","", new Callback<DeliveryTimingContributor>() {
                                        @Override
                                        public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {

                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            Log.e("Error our api ", String.valueOf(error.getMessage()));
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    // An exception while building a report is only printed; the result dialog has
                    // already been shown by then.
                    e.printStackTrace();
                }

            }

            // Nothing is shown or reported here, so progress and dialogs stay as they were.
            @Override
            public void networkNotAvailable() {
                // If network is not
                // available, then this
                // method gets called.
            }

            @Override
            public void clientAuthenticationFailed(String s) {
                // This method gets called if client authentication failed.
                Log.e("Error", "clientAuthenticationFailed :" + s);
                Log.e("myApplication CANCEL", s + " is a key in the bundle");
                // Authentication failure, UI errors and page-load errors all end in the same
                // failure dialog, with nothing sent to the backend.
                mListener.showTransactionFailureErrorDialog();
            }

            @Override
            public void someUIErrorOccurred(String s) {
                Log.i("Error", "someErrorOccurred :" + s);
                mListener.showTransactionFailureErrorDialog();
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                Log.e("Error", "onErrorLoadingWebPage :" + s);
                mListener.showTransactionFailureErrorDialog();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                // Backing out and cancelling both ask the host for a new order id, so the next
                // attempt does not reuse this one.
                mListener.generateIOrderID(false, false, null);
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                mListener.generateIOrderID(false, false, null);

            }
        });

    }

    /**
     * Returns -1 for any input that is not an integer; a null code also gives -1, because
     * Integer.parseInt throws NumberFormatException for null.
     */
    private static int parseRespCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Copies every key of the SDK result into one JSON object, so the backend receives the raw
     * response alongside the separate fields.
     */
    String getPymentResponseJson(Bundle bundle){
        JSONObject jsonObject = new JSONObject();

        for (String key : bundle.keySet()) {
            try {
                // JSONObject.wrap, used only from KitKat onward, turns collections, arrays and
                // maps into JSON values; older versions store each value exactly as it came.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
                } else {
                    // A key whose put throws JSONException is left out of the object, and the
                    // remaining keys are still copied.
                    jsonObject.put(key, bundle.get(key));
                }
            } catch (JSONException e) {
            }
        }

        return jsonObject.toString();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Hides the progress and shows an error dialog with the given message.
     */
    private void showError(int errorMessage) {
        // The try block covers callbacks that arrive after the fragment has left its activity,
        // where getActivity() or getResources() would throw; the trace is printed instead of
        // crashing.
        try {
            mListener.hideProgress();
            AlertDialogFragment.show(getActivity().getSupportFragmentManager(),
                    getResources().getString(errorMessage), "Scootsy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
