/*
 * Starts a UPI payment through the Paytm intent SDK, then polls Paytm for the final status,
 * reports it to the backend and shows the success or failure dialog. A click on the view runs
 * payUsingUpi, which checks delivery timing with the backend before launching the SDK with this
 * fragment as listener. When the SDK reports completion, a timer dialog opens, and
 * generateChecksum, checkStatus and logTransactionStatus loop through the handler until the status
 * is final or the retries run out. mStatus and the kill flag are shared with the timer's dismiss
 * callback, which picks the result dialog.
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
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.AppUpdateContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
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

public class UpiFragment extends Fragment implements SetPaytmUpiSdkListener {

    private int EXTRA_TIME=10;
    /**
     * Delay in milliseconds between status polls. With the budget of 110 retries set in
     * resetFields, polling lasts roughly 330 seconds plus request time before a pending payment
     * counts as failed.
     */
    private int mRetrySeconds = 3000;
    private boolean mIsTimerFinished;
    private long mSecondsUntilFinish = 0;
    private final Handler mHandler = new Handler();
    /**
     * Each run sends another status query and spends one retry. The decrement happens right after
     * the asynchronous request is sent, before its answer arrives.
     */
    private final Runnable mStatusQueryTask = new Runnable() {
        public void run() {
            generateChecksum();
            --mStatusQueryRetryCount;
        }
    };
    /**
     * Set when the fragment is destroyed or the timer dialog is dismissed, so a status answer that
     * arrives afterwards schedules no further poll.
     */
    private boolean isKillStatusQueryTask;
    /**
     * Cached checksum for the status query. Empty means it must be fetched; resetFields clears it,
     * so each new payment fetches its own.
     */
    private String mPaytmStatusChecksum = "";
    private int mStatusQueryRetryCount;
    private static final String TAG = "UpiFragment";
    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param_1";
    private String mParam1;


    public UpiFragment() {
        // Required empty public constructor
    }

    public static UpiFragment newInstance(String param1) {
        UpiFragment fragment = new UpiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener){
            mListener = (OnFragmentInteractionListener)context;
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
        ImageView imageview =(ImageView)view.findViewById(R.id.iVOthers);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payUsingUpi();
            }
        });
        return view;
    }

    /**
     * The host activity must implement OnFragmentInteractionListener, because mListener is used
     * without a null check here and throughout the polling.
     */
    private void payUsingUpi(){
        ScootsyRestClient restClient=ScootsyRestClient.getInstance();
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Fields are reset before each attempt so that state from an earlier payment does not
        // carry into this one's polling.
        resetFields();

        mListener.showProgress();

        restClient.getService().check_delivery_timing_Payment(ScoostyUtils.getUserID(activity),ScoostyUtils.getLatitude(activity),ScoostyUtils.getLongitude(activity)

                ,mListener.getType(),"android", ScoostyUtils.getOSVersion(),"",ScoostyUtils.getDeviceModal(),ScoostyUtils.getISPname(activity),"",ScoostyUtils.getLocationAdd(activity),
                ScoostyUtils.getUserCountry(activity),ScoostyUtils.getSession(activity),
                ScoostyUtils.getDeviceToken(activity),ScoostyUtils.getDeviceID(activity),ScoostyUtils.getDynamicTiming(activity)+"",new retrofit.Callback<AppUpdateContributor>() {
                    @Override
                    public void success(AppUpdateContributor contributor, Response response) {

                        // Only code 400 stops the payment, showing the backend's message; any
                        // other code goes on to the UPI transaction.
                        if (contributor.getMain_content().getData().getCode().equals("400")) {

                            mListener.hideProgress();
                            AlertDialogFragment.show(activity.getSupportFragmentManager(), contributor.getMain_content().getData().getMessage(), "Scootsy");
                        } else {
                            mListener.hideProgress();

                            // Locale.US keeps a dot as the decimal separator whatever the device
                            // locale is. For example, a grand total of 149.5 becomes 149.50.
                            String finalAmt = String.format(Locale.US, "%.2f", new BigDecimal(Double.valueOf(mListener.getGrandTotalAmount())));
                            PaytmIntentUpiSdk intentUpiSdk = new PaytmIntentUpiSdk
                                    .PaytmIntentUpiSdkBuilder("YOUR_MERCHANT_UPI_ID", "scootsy", "5499",
                                    mListener.getOrderId(), finalAmt, UpiFragment.this)
                                    .build();
                            // The result arrives asynchronously through onTransactionComplete or
                            // onError on this fragment.
                            intentUpiSdk.startTransaction(getActivity());

                        }

                    }
                    @Override
                    public void failure(RetrofitError error) {
                        mListener.hideProgress();
                        AlertDialogFragment.show(activity.getSupportFragmentManager());
                    }
                });
    }

    private void resetFields() {
        mPaytmStatusChecksum = "";
        // Gives 110 retries. The first status query comes straight from onTransactionComplete, and
        // a pending answer schedules another only while the count is above zero, so at most 111
        // queries are sent.
        mStatusQueryRetryCount = EXTRA_TIME + 100;
        isKillStatusQueryTask = false;
        mStatus = "";
    }


    /**
     * The checksum is fetched from the backend only on a payment's first query. Later polls reuse
     * mPaytmStatusChecksum and go straight to checkStatus with the same MID and ORDER_ID map.
     */
    public void generateChecksum() {

        final HashMap<String, String> map = new HashMap<>();
        map.put("MID", "YOUR_PAYTM_MID");
        map.put("ORDER_ID", mListener.getOrderId());
        if (mPaytmStatusChecksum.equals("")) {
            ScootsyRestClient.getInstance().getService().getPaytmChecksum(map, new Callback<PaytmChecksumResponse>() {

                @Override
                public void success(PaytmChecksumResponse response, Response response1) {
                    try {
                        Log.i(TAG, "chksum = " + response.getCHECKSUMHASH());
                        if (response.getCHECKSUMHASH() != null) {
                            if (!response.getCHECKSUMHASH().equals("")) {
                                map.put("CHECKSUMHASH", response.getCHECKSUMHASH());
                                mPaytmStatusChecksum = response.getCHECKSUMHASH();
                                checkStatus(map);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or network failure here ends polling by dismissing the timer.
                        // mStatus stays empty, which onDialogDismiss treats as failure.
                        dismissTimer();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissTimer();
                }
            });
        } else {
            map.put("CHECKSUMHASH", mPaytmStatusChecksum);
            checkStatus(map);
        }
    }
    private String mTimerFragmetTag = "timer";
    void checkStatus(HashMap<String, String> map) {
        // Each answer goes to logTransactionStatus, which decides whether to poll again; a network
        // failure stops polling by dismissing the timer.
        PaytmRestClient.getInstance().getService().checkTxnStatus(map,new Callback<TransactionResponse>() {
            @Override
            public void success(TransactionResponse transactionResponse, Response response) {
                logTransactionStatus(transactionResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                dismissTimer();
            }
        });
    }


    @Override
    public void onTransactionComplete() {
        showTimer();
        generateChecksum();

    }

    @Override
    public void onError(PaytmResponseCode responseCode, String errorMsg) {
        dismissTimer();
        Toast.makeText(getActivity(), getResources().getString(R.string.error_something_msg), Toast.LENGTH_SHORT).show();
    }


    private String mStatus = "";
    private void logTransactionStatus(TransactionResponse statusResponse) {

        System.out.println("logTransactionStatus ===> 1");

        try {
            // Pending transactions are polled again until the retry budget runs out
            if ((statusResponse.getSTATUS().equalsIgnoreCase("PENDING"))||(statusResponse.getRESPCODE().equals("334"))) {
                // With retries left, the next poll is posted unless killRunnable has been called.
                // Either way the method returns without reporting, so an intermediate answer is
                // never sent to the backend.
                if (mStatusQueryRetryCount > 0) {
                    System.out.println("logTransactionStatus ===> 2");
                    if (!isKillStatusQueryTask) {
                        mHandler.postDelayed(mStatusQueryTask, mRetrySeconds);
                    }
                    return;
                }
            }
            // Only TXN_SUCCESS counts as success. TXN_FAILURE, any other status, and a pending
            // answer after the retries run out all count as failure.
            if (statusResponse.getSTATUS().equalsIgnoreCase("TXN_SUCCESS")) {
                mStatus = "success";

            } else if (statusResponse.getSTATUS().equalsIgnoreCase("TXN_FAILURE")) {
                System.out.println("logTransactionStatus ===> 3");

                mStatus="failure";
            } else
                mStatus="failure";
            // The timer is dismissed before reporting, once mStatus holds the final result that
            // the timer's dismiss callback reads.
            dismissTimer();

            // The full status response is serialized with Gson and sent along with the separate
            // fields.
            String json=new Gson().toJson(statusResponse);

            final FragmentActivity activity=getActivity();
            // The backend reply is not used; a failed report is only logged and does not change
            // mStatus.
            ScootsyRestClient.getInstance().getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity), mListener.getOrderId()
                    ,statusResponse.getPAYMENTMODE(),mStatus,mListener.getGrandTotalAmount(),statusResponse.getTXNAMOUNT(),mListener.getType(),"YOUR_API_KEY",statusResponse.getTXNID()
                    ,statusResponse.getBANKTXNID(), statusResponse.getGATEWAYNAME(),"",statusResponse.getTXNDATE(),
                    json,"android",ScoostyUtils.getOSVersion(),"",
                    ScoostyUtils.getDeviceModal(),ScoostyUtils.getISPname(activity),"",ScoostyUtils.getLocationAdd(activity),ScoostyUtils.getUserCountry(activity),ScoostyUtils.getSession(activity)
                    ,ScoostyUtils.getDeviceToken(activity),ScoostyUtils.getDeviceID(activity),"","1","","",new Callback<DeliveryTimingContributor>() {
                        @Override
                        public void success(DeliveryTimingContributor contributor, Response response) {


                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("Error our api ",String.valueOf(error.getMessage()));
                        }
                    });

        }
        catch (Exception e)

        {
            // A response with a missing field, such as a null STATUS, ends here and is treated as
            // failure.
            e.printStackTrace();
            mStatus="failure";
            dismissTimer();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The flag stops answers still in flight from posting new polls, and removeCallbacks
            // drops a poll already queued on the handler.
            killRunnable();
            mHandler.removeCallbacks(mStatusQueryTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void killRunnable() {
        isKillStatusQueryTask = true;
    }

    void showTimer() {
        // The timer is added to the activity's fragment manager under mTimerFragmetTag, the same
        // tag dismissTimer uses.
        UpiTimerDialogFragment.showDialog(getActivity().getSupportFragmentManager(), mTimerFragmetTag,new UpiTimerDialogFragment.OnTimerFinishListener() {
                    @Override
                    public void onFinish() {
                        mIsTimerFinished = true;
                        Log.i(TAG, "onFinish() called");

                    }

                    @Override
                    public void onTick(long millisUntilFinish) {
                        mSecondsUntilFinish = millisUntilFinish;
                    }

                    @Override
                    public void onDialogDismiss() {
                        try {
                            killRunnable();

                            if (mStatus.equals("success")) {
                                mListener.showTransactionSuccessDialog("UPI");


                            } else {
                                mListener.showTransactionFailureErrorDialog();
                            }
                            Log.i(TAG, "onDialogDismiss() called");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "onCancel() called");

                    }
                }
        );
    }

    void dismissTimer() {
        FragmentActivity activity = getActivity();
        // Callbacks can arrive after the fragment is detached, when getActivity returns null; the
        // timer is then left alone.
        if (activity == null) {
            return;
        }
        UpiTimerDialogFragment.dismiss(activity.getSupportFragmentManager(), mTimerFragmetTag);

    }
}
