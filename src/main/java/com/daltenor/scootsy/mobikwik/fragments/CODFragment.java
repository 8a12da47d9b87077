/*
 * Offers cash on delivery for the current order: placeOrder reports the order to the server as a
 * successful COD payment and routes the outcome to the host activity's listener. The wallet type
 * travels in the fragment's arguments from newInstance to onCreate. onAttach binds the listener
 * only when the host implements it, and placeOrder relies on that listener being present.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CODFragment extends Fragment{
    private static final String WALLET_TYPE = "type";
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int mWalletType;
    private OnFragmentInteractionListener mListener;
    private TextView mTvTenderExactChange;
    public TextView mTvCOD;

    /**
     * Putting the wallet type into the arguments bundle lets the framework restore it when it
     * recreates the fragment, which a constructor argument would not survive.
     */
    public static CODFragment newInstance(int walletType) {
        CODFragment fragment = new CODFragment();
        Bundle args = new Bundle();
        args.putInt(WALLET_TYPE, walletType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mWalletType = getArguments().getInt(WALLET_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view= inflater.inflate(R.layout.fragment_mobikwik_cod, container, false);
        mTvTenderExactChange = (TextView) view.findViewById(R.id.tVTenderExactChange);
       return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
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
     * Shows the loading indicator under the same tag the callbacks dismiss, then posts a fixed
     * "success" status and "COD" mode with an empty amount field.
     */
    public void  placeOrder(){
        ScootsyRestClient menuAdapter = ScootsyRestClient.getInstance();
        // The activity is captured before the asynchronous call, so the failure callback can reach
        // its fragment manager.
        final AppCompatActivity activity = ((AppCompatActivity) getActivity());
        mListener.showTransactionLoading("LOADING_TAG_2");
        menuAdapter.getService().setCartPayment(ScoostyUtils.getUserID(activity), mListener.getOrderId(), "success", "COD", "", mListener.getType(),
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity),
                "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity), ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity),
                ScoostyUtils.getDeviceID(activity), "", new Callback<DeliveryTimingContributor>() {

                    @Override
                    public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {

                        // Loading is dismissed before the confirmation, which is shown with the
                        // literal mode "COD".
                        mListener.dismissTransactionLoading("LOADING_TAG_2");
                        mListener.showDialog(deliveryTimingContributor,"COD");

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure only a generic retry alert appears; the order is not retried
                        // automatically.
                        mListener.dismissTransactionLoading("LOADING_TAG_2");
                        AlertDialogFragment.show(activity.getSupportFragmentManager(), "Please Try Again.", "Error Occured");

                    }
                });

    }

    public void showTenderChange(boolean isVisible) {
    }


}
