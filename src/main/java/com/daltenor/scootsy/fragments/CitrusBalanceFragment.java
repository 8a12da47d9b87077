/*
 * Shows the Citrus and Paytm wallet rows on the payment screen of the NewCartPayment host and
 * switches which wallet appears active. When the view is created, each row is shown only if the
 * host's matching flag is "yes". The fragment then wires the click listeners and asks the host to
 * scroll to the WALLET section. Tapping a wallet's off icon reports that wallet to the host.
 * turnOnPaytm and turnOnCitrus swap the on panels and off icons, and isCitrusOff and isPaytmOff
 * read that state back from the off icons' visibility. getBalance fetches the Citrus balance
 * asynchronously behind a modal progress dialog. The host must be a NewCartPayment, because
 * onViewCreated casts to it without a check.
 */
package com.daltenor.scootsy.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.interfaces.ResetUI_Interface;
import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.response.CitrusError;

/**
 * A simple {@link Fragment} subclass.
 */
public class CitrusBalanceFragment extends Fragment implements ResetUI_Interface, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * getBalance writes the fetched amount into citrus_balanceTextView; both text views are public
     * so other classes can reach them.
     */
    public TextView citrus_balanceTextView =null;
    public TextView mTvPaytmBalance;
    private TextView mTvLowCitrusBalance;
    private TextView mTvLowPaytmBalance;
    /**
     * The visibility of these two icons is the only state isCitrusOff and isPaytmOff consult.
     */
    private ImageView mIvPaytmOff;
    private ImageView mIvCitrusOff;
    private LinearLayout mLlPaytmOn;
    private LinearLayout mLlCitrusOn;
    private LinearLayout mLlPaytm;
    private LinearLayout mLlCitrus;

    /**
     * Created on first use by showProgressDialog and reused on later calls.
     */
    ProgressDialog progressDialog;


    public CitrusBalanceFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CitrusBalanceFragment.
     */
    public static CitrusBalanceFragment newInstance(String param1, String param2) {
        CitrusBalanceFragment fragment = new CitrusBalanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_citrus_balance, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        citrus_balanceTextView = (TextView) view.findViewById(R.id.textview_citrusbalance);
        mTvPaytmBalance = (TextView) view.findViewById(R.id.tVPaytmBalance);
        mTvLowPaytmBalance = (TextView) view.findViewById(R.id.tVLowPaytmBalance);
        mTvLowCitrusBalance = (TextView) view.findViewById(R.id.tVLowCitrusBalance);
        mIvPaytmOff = (ImageView) view.findViewById(R.id.iVPaytmOff);
        mIvCitrusOff = (ImageView) view.findViewById(R.id.iVCitrusOff);
        mLlPaytmOn = (LinearLayout) view.findViewById(R.id.lLPaytmOn);
        mLlCitrusOn = (LinearLayout) view.findViewById(R.id.lLCitrusOn);
        mLlPaytm = (LinearLayout) view.findViewById(R.id.lLPaytm);
        mLlCitrus = (LinearLayout) view.findViewById(R.id.lLCitrus);

        // The flag is compared ignoring case, so "yes" or "YES" shows the Citrus row and any other
        // value hides it.
        if(!((NewCartPayment) getActivity()).getOnlineCitrusWallet().equalsIgnoreCase("yes")){
            mLlCitrus.setVisibility(View.GONE);
        }
        else{
            mLlCitrus.setVisibility(View.VISIBLE);
        }
        // The Paytm row follows the same rule, using the host's Paytm flag.
        if(!((NewCartPayment) getActivity()).getOnlinePaytmWallet().equalsIgnoreCase("yes")){
            mLlPaytm.setVisibility(View.GONE);
        }
        else{
            mLlPaytm.setVisibility(View.VISIBLE);
        }

        // Listeners are attached only after every view is looked up, because setListeners
        // dereferences them.
        setListeners();
        ((NewCartPayment) getActivity()).scrollToY(Constants.CType.WALLET);
    }

    private void setListeners() {
        citrus_balanceTextView.setOnClickListener(this);
        mTvPaytmBalance.setOnClickListener(this);
        mIvCitrusOff.setOnClickListener(this);
        mIvPaytmOff.setOnClickListener(this);
    }

    /**
     * The progress dialog is shown before the request and closed in both callbacks, so it cannot
     * stay open after a reply. On success, a value of 250.0 becomes the label text "Rs. 250.0".
     * The snackbar calls check getActivity because the reply can arrive after the fragment has
     * detached.
     */
    public void getBalance() {
        showProgressDialog();
        CitrusClient.getInstance(getActivity().getApplicationContext()).getBalance(new Callback<Amount>() {
            @Override
            public void success(Amount amount) {

                if (getActivity() != null) {
                    ((NewCartPayment)getActivity()).showSnackBar("Balance : "+amount.getValueAsDouble());
                }
                citrus_balanceTextView.setText("Rs. "+amount.getValueAsDouble());
                dismissProgressDialog();
            }

            @Override
            public void error(CitrusError error) {
                if (getActivity() != null) {
                    ((NewCartPayment)getActivity()).showSnackBar(error.getMessage());
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Show progress dialog
     */
    public void showProgressDialog() {
        // Because the dialog is non-cancelable, the back key cannot close it; only
        // dismissProgressDialog does.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());

        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * Dismiss progress dialog
     */
    public void dismissProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void resetUI() {

    }

    @Override
    public void onClick(View v) {
        // Only the two off icons have cases here; clicks on other views fall through the switch.
        switch (v.getId()) {

            // Tapping a wallet's off icon passes the id of that wallet's balance view to the host,
            // so iVCitrusOff reports textview_citrusbalance.
            case R.id.iVCitrusOff:
                if (getActivity() != null && getActivity() instanceof NewCartPayment) {
                    ((NewCartPayment) getActivity()).onWalletClick(R.id.textview_citrusbalance);
                }
                break;

            case R.id.iVPaytmOff:
                if (getActivity() != null && getActivity() instanceof NewCartPayment) {
                    ((NewCartPayment) getActivity()).onWalletClick(R.id.tVPaytmBalance);
                }
                break;
        }
    }

    /**
     * Turn on paytm and turn off citrus
     */
    public void turnOnPaytm(boolean sufficientBalance) {
        // After this call, the Paytm on panel and the Citrus off icon are visible, so isPaytmOff
        // returns false and isCitrusOff returns true.
        mLlPaytmOn.setVisibility(View.VISIBLE);
        mIvCitrusOff.setVisibility(View.VISIBLE);

        mIvPaytmOff.setVisibility(View.GONE);
        mLlCitrusOn.setVisibility(View.GONE);
        mTvLowCitrusBalance.setVisibility(View.GONE);
        if(sufficientBalance) {
            mTvLowPaytmBalance.setVisibility(View.VISIBLE);
            changePlaceOrderVisibility(View.GONE);
        }
        else {
            mTvLowPaytmBalance.setVisibility(View.GONE);
            changePlaceOrderVisibility(View.VISIBLE);
        }
    }

    /**
     * Turn on citrus and turn off paytm
     */
    public void turnOnCitrus(boolean sufficientBalance) {
        // The mirror of turnOnPaytm: afterwards, isCitrusOff returns false and isPaytmOff returns
        // true.
        mLlPaytmOn.setVisibility(View.GONE);
        mIvCitrusOff.setVisibility(View.GONE);

        mIvPaytmOff.setVisibility(View.VISIBLE);
        mLlCitrusOn.setVisibility(View.VISIBLE);
        mTvLowPaytmBalance.setVisibility(View.GONE);
        if(sufficientBalance) {
            mTvLowCitrusBalance.setVisibility(View.VISIBLE);
            changePlaceOrderVisibility(View.GONE);
        }
        else {
            mTvLowCitrusBalance.setVisibility(View.GONE);
            changePlaceOrderVisibility(View.VISIBLE);
        }
    }

    /**
     * The visibility is sent together with the WALLET type so the host knows which section asked.
     */
    public void changePlaceOrderVisibility(int visibility){
        if (getActivity() != null && getActivity() instanceof NewCartPayment) {
            ((NewCartPayment) getActivity()).onPlaceOrderVisibilityChange(visibility, Constants.CType.WALLET);
        }
    }

    /**
     * Returns true while the Citrus off icon is visible, which means Citrus is not the active
     * wallet.
     */
    public boolean isCitrusOff(){
        return (mIvCitrusOff.getVisibility() == View.VISIBLE);
    }

    public boolean isPaytmOff(){
        return (mIvPaytmOff.getVisibility() == View.VISIBLE);

    }
    /**
     * Receives the id of the wallet that was clicked.
     */
    public interface OnWalletClickListener {
        /**
         * Receives the id of the balance view of the wallet the user tapped.
         */
        public void onWalletClick(int type);
    }
}
