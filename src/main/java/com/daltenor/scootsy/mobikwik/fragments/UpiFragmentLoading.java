/*
 * Offers UPI as a payment option and runs the whole payment and status check. A click on the row
 * first sends a delivery-timing check to the app backend; any code other than "400" starts an
 * intent UPI transaction for the order total. When the SDK reports completion, a progress dialog
 * is shown and the status is polled: a checksum is fetched once and cached, then the gateway
 * status is queried, and pending results are queried again through mHandler while retries remain.
 * A final result sets mStatus, dismisses the progress dialog and is reported to the backend. The
 * dialog's dismiss callback stops polling and asks the host activity to show success or failure,
 * so the host must implement OnFragmentInteractionListener.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.AppUpdateContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.PaytmChecksumResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionResponse;
import com.daltenor.scootsy.mobikwik.retrofit_utility.PaytmRestClient;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.google.gson.Gson;
import com.paytm.intentupi.PaytmIntentUpiSdk;
import com.paytm.intentupi.callbacks.PaytmResponseCode;
import com.paytm.intentupi.callbacks.SetPaytmUpiSdkListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * UPI payment fragment.
 * It starts a Paytm intent UPI transaction when its view is clicked
 * and then polls the transaction status.
 */
public class UpiFragmentLoading extends Fragment implements SetPaytmUpiSdkListener {

    private static final String TAG = "UpiFragmentLoading";
    /**
     * Added to the base retry count in resetFields; at 0 the count is exactly 80.
     */
    private int EXTRA_TIME =0;

    //Handler Variables
    private int mRetrySeconds = 3000;
    private long mSecondsUntilFinish = 0;
    /**
     * Uses the looper of the thread that constructs the fragment, so the posted status queries run
     * on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Only stops new postings; a query already posted still runs unless it is removed, as
     * onDestroy does.
     */
    private boolean isKillStatusQueryTask;//True if this runnable need to be killed
    /**
     * Remaining handler-run queries; a pending result is retried only while this is above zero.
     */
    private int mStatusQueryRetryCount;
    /**
     * Empty means no checksum has been fetched for this payment yet; once set, later polls skip
     * the checksum request.
     */
    private String mPaytmStatusChecksum = "";
    private boolean mIsTimerFinished;

    private OnFragmentInteractionListener mListener;

    public static final String UPI_PROGRESS_TAG = "upi_progress";
    private String mTimerFragmetTag = "timer";
    private static final String ARG_PARAM1 = "param_1";
    private String mParam1;
    /**
     * Holds "success", "failure" or "" until a final result arrives; the progress dialog's dismiss
     * callback reads it to choose the dialog.
     */
    private String mStatus = "";
    private String mPaymentMode;
    private String mStatusCode = "";

    public UpiFragmentLoading() {
    }

    public void killRunnable() {
        isKillStatusQueryTask = true;

    }

    /**
     * The argument goes into the Bundle under ARG_PARAM1, and onCreate reads it back into mParam1.
     */
    public static UpiFragmentLoading newInstance(String param1) {
        UpiFragmentLoading fragment = new UpiFragmentLoading();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, mListener stays null, but the click
        // handler and callbacks all rely on it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobikwik_others, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.iVOthers);
        image.setImageResource(R.drawable.ic_icon_upi);
        ((TextView) view.findViewById(R.id.tVOthers)).setText(R.string.title_upi);
        // The whole row is clickable; the tracker call runs after the payment has started, and its
        // exceptions are caught so they cannot stop it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.getPaymentOptionsAnalytics().selectPaymentMode("UPI");
                payUsingUpi();

                try {
                    EcommerceTracker.pushPaymentInfoEntered(getActivity(),mListener.getOrderId(), "UPI");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }


    /**
     * Clears the previous attempt's state, shows the loading overlay, then sends user, device and
     * session details for the delivery-timing check; payment starts only from its success
     * callback.
     */
    private void payUsingUpi()
    {
        final ScootsyRestClient restClient = ScootsyRestClient.getInstance();
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        resetFields();
        mListener.showTransactionLoading("LOADING_TAG_1");
        restClient.getService().check_delivery_timing_Payment(ScoostyUtils.getUserID(activity), ScoostyUtils.getLatitude(activity),
                ScoostyUtils.getLongitude(activity), mListener.getType(), "android", ScoostyUtils.getOSVersion(), "",
                ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), "" + ScoostyUtils.getDynamicTiming(activity),
                new Callback<AppUpdateContributor>() {
                    @Override
                    public void success(AppUpdateContributor appUpdateContributor, Response response) {

                        // A "400" code ends the flow: the loading is removed and the backend's
                        // message is shown in an alert.
                        if (appUpdateContributor.getMain_content().getData().getCode().equals("400"))
                        {
                            mListener.dismissTransactionLoading("LOADING_TAG_1");

                            AlertDialogFragment.show(activity.getSupportFragmentManager(), appUpdateContributor.getMain_content().getData().getMessage(), "Quickcart");

                        }

                        else {
                            mListener.dismissTransactionLoading("LOADING_TAG_1");
                            // Formats the total to two decimals with a dot separator whatever the
                            // device locale; for example "149.5" becomes 149.5 and then "149.50".
                            Double d = Double.valueOf(mListener.getGrandTotalAmount());
                            BigDecimal bd = new BigDecimal(d);
                            String result = String.format(Locale.US, "%.2f", bd);

                            // This fragment is passed as the SDK listener, so the result comes
                            // back through onTransactionComplete or onError.
                            new PaytmIntentUpiSdk.PaytmIntentUpiSdkBuilder("YOUR_MERCHANT_VPA", "quickcart", "5499", mListener.getOrderId(), result, UpiFragmentLoading.this).build()
                                    .startTransaction(getActivity());

                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network failure, no transaction is started; the user sees only the
                        // generic alert.
                        mListener.dismissTransactionLoading("LOADING_TAG_1");
                        AlertDialogFragment.show(activity.getSupportFragmentManager());

                    }
                });

    }

    /**
     * Must run before each payment so that a cached checksum, an old status or a set kill flag
     * from an earlier attempt is not carried over.
     */
    private void resetFields() {
        mPaytmStatusChecksum = "";
        mStatusQueryRetryCount = EXTRA_TIME+80;//Total 4 minutes

        isKillStatusQueryTask = false;
        mStatus = "";
    }

    /**
     * Each handler run makes one query and uses up one retry; the first query, made from
     * onTransactionComplete, uses none.
     */
    private final Runnable mStatusQueryTask = new Runnable() {
        @Override
        public void run() {
            generateChecksum();
            mStatusQueryRetryCount = mStatusQueryRetryCount - 1;
        }
    };


    /**
     * Builds MID and ORDER_ID and, when no checksum is cached, fetches one from the backend before
     * querying. A null or empty checksum returns without a query or a repost, so polling ends
     * there with the dialog still showing.
     */
    public void generateChecksum() {

        final HashMap<String, String> params = new HashMap<>();
        params.put("MID", "YOUR_PAYTM_MID");
        params.put("ORDER_ID",  mListener.getOrderId());

        if (mPaytmStatusChecksum.equals("")) {
            ScootsyRestClient.getInstance().getService()
                    .getPaytmChecksum(params, new Callback<PaytmChecksumResponse>() {
                        @Override
                        public void success(PaytmChecksumResponse result, Response response) {
                            try
                            {
                                Log.i(TAG, "chksum = " + result.getCHECKSUMHASH());
                                if (result.getCHECKSUMHASH() == null ||
                                        result.getCHECKSUMHASH().equals("")) {
                                    return;
                                }
                                // The same params map is then sent by checkStatus, so the query
                                // carries MID, ORDER_ID and CHECKSUMHASH.
                                params.put("CHECKSUMHASH", result.getCHECKSUMHASH());
                                mPaytmStatusChecksum = result.getCHECKSUMHASH();
                                checkStatus(params);
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                                // Dismissing with mStatus still "" makes the dialog's dismiss
                                // callback show the failure dialog.
                                dismissProgress();
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            dismissProgress();
                        }
                    });
        } else {
            params.put("CHECKSUMHASH", mPaytmStatusChecksum);
            checkStatus(params);
        }

    }


    /**
     * Queries the gateway through PaytmRestClient rather than the app backend;
     * logTransactionStatus decides whether to retry or finish.
     */
    void checkStatus(HashMap<String, String> params) {
        PaytmRestClient.getInstance().getService().checkTxnStatus(params,new Callback<TransactionResponse>() {
            @Override
            public void success(TransactionResponse result, Response response) {
                logTransactionStatus(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dismissProgress();

            }
        });

    }



    /**
     * Shows the progress dialog under UPI_PROGRESS_TAG and starts the first status query at once;
     * the dialog's dismissal is where the user sees the outcome.
     */
    @Override
    public void onTransactionComplete() {
        UpiProgressDialogFragment.show(getActivity()
                .getSupportFragmentManager(), UPI_PROGRESS_TAG, new UpiProgressDialogFragment.OnDialogCancelListener() {
            // Nothing happens on cancel itself; a cancelled dialog is also dismissed, so
            // onDialogDismiss still runs.
            @Override
            public void onDialogCancel() {

            }

            @Override
            public void onDialogDismiss() {
                try
                {
                    // Stops reposting first so that no new query is posted once the result is
                    // shown; any mStatus other than "success", including "", leads to the failure
                    // dialog.
                    killRunnable();
                    if (mStatus.equals("success")) {
                        mListener.showTransactionSuccessDialog(ScoostyUtils.checkNull("UPI"));
                    } else {
                        mListener.showTransactionFailureErrorDialog();
                    }
                    Log.i(TAG,"onDialogDismiss() called");
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        generateChecksum();
    }

    @Override
    public void onError(PaytmResponseCode paytmResponseCode, String message) {
        // Dismissing works even if the progress dialog was never shown, because dismiss does
        // nothing when no fragment is under the tag.
        dismissProgress();
        Toast.makeText(getActivity(), getResources().getString(R.string.error_something_msg), Toast.LENGTH_SHORT).show();
    }

    private void logTransactionStatus(TransactionResponse result) {

        System.out.println("logTransactionStatus ===> 1");

        try {
        // Pending means STATUS "PENDING" or RESPCODE "334". With 80 retries, the 80th handler run
        // leaves the count at 0, so its pending result falls through to the final else and is
        // recorded as a failure. The return skips the report to the backend.
        if ((result.getSTATUS().equalsIgnoreCase("PENDING") ||
                result.getRESPCODE().equals("334")) &&
                mStatusQueryRetryCount > 0) {
            //result is pending, retry after mRetrySeconds
            System.out.println("logTransactionStatus ===> 2");
            if (!isKillStatusQueryTask) {
                mHandler.postDelayed(mStatusQueryTask, mRetrySeconds);
            }
            return;
        }
        else if(result.getSTATUS().equalsIgnoreCase("TXN_SUCCESS"))
        {
            mStatus = "success";
            mPaymentMode = result.getPaymentMode();


        }
        else if(result.getSTATUS().equalsIgnoreCase("TXN_FAILURE"))
        {
            System.out.println("logTransactionStatus ===> 3");
            mStatus = "failure";
            mStatusCode = result.getRESPCODE();
        }
        else
        {
            // Any other status, including a pending one after retries run out, is stored as a
            // failure with its response code.
            mStatus = "failure";
            mStatusCode = result.getRESPCODE();
        }
        // mStatus must be set before this call, because the dismissal fires the dialog callback
        // that reads it.
        dismissProgress();

        final Gson gson = new Gson();
        // The full gateway response is sent to the backend as JSON, together with the parsed
        // fields.
        String resPonse = gson.toJson(result);
        FragmentActivity activity = getActivity();
        ScootsyRestClient restClient = ScootsyRestClient.getInstance();
            restClient.getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity),mListener.getOrderId(),result.getPAYMENTMODE(),
                    mStatus,mListener.getGrandTotalAmount(),result.getTXNAMOUNT(),mListener.getType(),"YOUR_API_KEY",
                    result.getTXNID(),result.getBANKTXNID(),result.getGATEWAYNAME(),"",result.getTXNDATE(),resPonse,"android",ScoostyUtils.getOSVersion(),"",
                    ScoostyUtils.getDeviceModal(),ScoostyUtils.getISPname(activity),"",ScoostyUtils.getLocationAdd(activity),
                    ScoostyUtils.getUserCountry(activity),ScoostyUtils.getSession(activity),ScoostyUtils.getDeviceToken(activity),
                    ScoostyUtils.getDeviceID(activity),"",
                    "1","","", new Callback<DeliveryTimingContributor>() {
                @Override
                public void failure(RetrofitError error) {
                    Log.e("Error our api ",String.valueOf(error.getMessage()));
                }

                @Override
                public void success(DeliveryTimingContributor deliveryTiming, Response response) {

                }
            });
        }catch(Exception e)
        {
            // An exception, such as a null STATUS or RESPCODE, is also stored as a failure, and
            // mStatusCode is set to "Exception".
            e.printStackTrace();
            mStatus = "failure";
            mStatusCode = "Exception";
            dismissProgress();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try
        {
            Log.i(TAG,"onDestroy() called");
            // Both steps are needed: the flag stops a running query from posting again, and
            // removeCallbacks drops any query that is already queued.
            killRunnable();
            mHandler.removeCallbacks(mStatusQueryTask);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    void dismissProgress() {
        FragmentActivity activity = getActivity();
        // When the fragment is detached there is no fragment manager, so late network callbacks
        // are ignored here.
        if (activity == null) {
            return;
        }
        UpiProgressDialogFragment.dismiss(activity
                .getSupportFragmentManager(), UPI_PROGRESS_TAG);
    }
}
