/*
 * Lets the user choose a bank for net-banking payment, either from four checkbox shortcuts or from
 * a spinner list, and reports the payment outcome to the server. A NetbankingBehavior strategy,
 * picked in onCreate from the stored gateway type, supplies the bank list, ids, names, the
 * low-success-rate display and the order call, so the fragment itself keeps only selection state.
 * The checkbox and spinner listeners keep the two inputs mutually exclusive and tell an optional
 * parent listener whether any bank is chosen. When an activity started with request code 1
 * returns, placeOrderinApi maps the gateway response into the server's order call and passes the
 * outcome back to the host activity.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.netbanking_strategy_pattern.behaviors.MobikwikNetBankingBehavior;
import com.daltenor.scootsy.mobikwik.netbanking_strategy_pattern.behaviors.PaytmNetBankingBehavior;
import com.daltenor.scootsy.mobikwik.netbanking_strategy_pattern.interfaces.NetbankingBehavior;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.RedirectResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.PayChannelOption;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.PaytmModesResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_transaction_response.PaytmTransactionResponse;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NetBankingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private static final String ARG_PARAM2 = "param2";
    public static final String TAG = "NetBankingFragment";
    CheckBox checkBox_icici;
    CheckBox checkBox_hdfc;
    CheckBox checkBox_sbi;
    CheckBox checkBox_kotak;
    Spinner spinnerNetBanking;
    public OnFragmentInteractionListener mListenerOfActivity;
    public NetBankAdapters netBankAdapters;
    private ProgressDialog progressDialog;
    public PaytmModesResponse mPaytmResponse;
    private OnParentFragmentInteractionListener mFragmentListener;
    /**
     * Id of the chosen bank, taken from the strategy; the empty string means no bank is chosen,
     * and placeOrder passes it on as it is.
     */
    private String mSelectedNetbanking = "";
    /**
     * Backs the spinner: spinner position n shows element n - 1, because position 0 is the prompt
     * row.
     */
    public ArrayList<NetBankingOption> netbankingOptionArrayList = new ArrayList();
    /**
     * Options for the four checkbox banks, handed to the strategy's low-success-rate display when
     * their box is checked; they stay null until something assigns them.
     */
    public NetBankingOption mKotakNbOption;
    public NetBankingOption mSbiNbOption;
    public NetBankingOption mIciciNbOption;
    public NetBankingOption mHdfcNbOption;
    private String mParam1;
    private String mParam2;
    private NetbankingBehavior mNetBankingBehavior;

    public NetBankingFragment() {
    }

    /**
     * The response is stored under "paytm_response" and the amount text under ARG_PARAM2, and
     * onCreate reads both back into mPaytmResponse and mParam2.
     */
    public static NetBankingFragment newInstance(PaytmModesResponse paytmResponseParam, String aboutMoney) {
        NetBankingFragment fragment = new NetBankingFragment();
        Bundle args = new Bundle();
        args.putParcelable("paytm_response", paytmResponseParam);
        args.putString(ARG_PARAM2, aboutMoney);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPaytmResponse = getArguments().getParcelable("paytm_response");
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // A gateway type of 1 selects the Paytm strategy and any other value selects Mobikwik;
        // every later bank lookup and order call goes through this one object.
        if (ScoostyUtils.getPgType(getActivity()) == 1) {
            mNetBankingBehavior = new PaytmNetBankingBehavior(this);
        } else {
            mNetBankingBehavior = new MobikwikNetBankingBehavior(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobikwik_netbanking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkBox_icici = (CheckBox) view.findViewById(R.id.checkbox_icici);
        checkBox_hdfc = (CheckBox) view.findViewById(R.id.checkbox_hdfc);
        checkBox_sbi = (CheckBox) view.findViewById(R.id.checkbox_sbi);
        checkBox_kotak = (CheckBox) view.findViewById(R.id.checkbox_kotak);
        spinnerNetBanking = (Spinner) view.findViewById(R.id.spinner_netbanks);
        // The adapter gets the same list instance the fragment holds, so anything added to
        // netbankingOptionArrayList shows in the spinner once notifyDataSetChanged runs.
        netBankAdapters = new NetBankAdapters(getActivity(), android.R.layout.simple_list_item_1, netbankingOptionArrayList);
        spinnerNetBanking.setAdapter(netBankAdapters);
        spinnerNetBanking.setOnItemSelectedListener(this);
        checkBox_hdfc.setOnCheckedChangeListener(this);
        checkBox_icici.setOnCheckedChangeListener(this);
        checkBox_sbi.setOnCheckedChangeListener(this);
        checkBox_kotak.setOnCheckedChangeListener(this);
        checkBox_icici.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.mobikwik_icon_icici, getActivity()), null, null, null);
        checkBox_hdfc.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.mobikwik_icon_hdfc, getActivity()), null, null, null);
        checkBox_sbi.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.mobikwik_icon_sbi, getActivity()), null, null, null);
        checkBox_kotak.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.mobikwik_icon_kotk, getActivity()), null, null, null);

        netBankAdapters.setNetbankingOptionArrayList(netbankingOptionArrayList);
        netBankAdapters.notifyDataSetChanged();
        // The listeners and the adapter are already in place when the strategy builds the bank
        // list, so the options it adds can be shown.
        mNetBankingBehavior.createBankList();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements the interface and stays null
        // otherwise; onActivityResult, placeOrderinApi and showError call it without a null check.
        if (context instanceof OnFragmentInteractionListener) {
            mListenerOfActivity = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    public void setOnParentFragmentInteractionListener(OnParentFragmentInteractionListener listener) {
        mFragmentListener = listener;
    }

    /**
     * A single dialog is created on first use and reused afterwards; it cannot be cancelled, so it
     * stays up until dismissProgressDialog is called.
     */
    public void showProgressDialog() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the prompt row, so a real bank at position p is element p - 1; for
        // example, position 3 reads element 2.
        if (position != 0) {
            // The id is stored before the boxes are unchecked. Each uncheck fires onCheckedChanged
            // with false, which can report "nothing chosen" and clear the low-success-rate
            // display, and the two calls below then set them back.
            mSelectedNetbanking = mNetBankingBehavior.getBankId(netbankingOptionArrayList.get(position - 1));
            checkBox_icici.setChecked(false);
            checkBox_sbi.setChecked(false);
            checkBox_kotak.setChecked(false);
            checkBox_hdfc.setChecked(false);
            if (mFragmentListener != null) {
                mFragmentListener.onCheckedChange(true);
            }
            mNetBankingBehavior.setLowSuccessRateVisibility(netbankingOptionArrayList.get(position - 1));
        } else if (!checkBox_icici.isChecked() && !checkBox_sbi.isChecked() && !checkBox_hdfc.isChecked() && !checkBox_kotak.isChecked()) {

            mSelectedNetbanking = "";
            if (mFragmentListener != null) {
                mFragmentListener.onCheckedChange(false);
            }
            mNetBankingBehavior.setLowSuccessRateVisibility(null);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The parent hears whether any box is still checked, not whether this one was checked, so
        // unchecking one box while another stays checked still reports true.
        if (mFragmentListener != null) {
            if (!checkBox_icici.isChecked() && !checkBox_sbi.isChecked() && !checkBox_hdfc.isChecked() && !checkBox_kotak.isChecked()) {
                mFragmentListener.onCheckedChange(false);
                mNetBankingBehavior.setLowSuccessRateVisibility(null);
            } else {
                mFragmentListener.onCheckedChange(true);
            }
        }
        // Unchecking a box only runs the notice above. Checking a box unchecks the other three,
        // and each of those unchecks re-enters this method with isChecked false.
        if (isChecked) {
            if (buttonView.equals(checkBox_hdfc)) {
                checkBox_icici.setChecked(false);
                checkBox_sbi.setChecked(false);
                checkBox_kotak.setChecked(false);
                mSelectedNetbanking = mNetBankingBehavior.getHdfcBankId();
                mNetBankingBehavior.setLowSuccessRateVisibility(mHdfcNbOption);
            } else if (buttonView.equals(checkBox_icici)) {
                checkBox_hdfc.setChecked(false);
                checkBox_sbi.setChecked(false);
                checkBox_kotak.setChecked(false);
                mSelectedNetbanking = mNetBankingBehavior.getIciciBankId();
                mNetBankingBehavior.setLowSuccessRateVisibility(mIciciNbOption);
            } else if (buttonView.equals(checkBox_sbi)) {
                checkBox_icici.setChecked(false);
                checkBox_hdfc.setChecked(false);
                checkBox_kotak.setChecked(false);
                mSelectedNetbanking = mNetBankingBehavior.getSbiBankId();
                mNetBankingBehavior.setLowSuccessRateVisibility(mSbiNbOption);
            } else if (buttonView.equals(checkBox_kotak)) {
                checkBox_icici.setChecked(false);
                checkBox_sbi.setChecked(false);
                checkBox_hdfc.setChecked(false);
                mSelectedNetbanking = mNetBankingBehavior.getKotakBankId();
                mNetBankingBehavior.setLowSuccessRateVisibility(mKotakNbOption);
            }
            // Resetting the spinner to its prompt row makes the checkbox the only active choice;
            // onItemSelected leaves the selection alone for row 0 while a box is checked.
            if (spinnerNetBanking.getSelectedItemPosition() != 0) {
                spinnerNetBanking.setSelection(0);
            }
        }

    }

    /**
     * Tells the parent whether a bank is currently chosen; true is reported for a spinner choice
     * or any checked box.
     */
    public interface OnParentFragmentInteractionListener {
        void onCheckedChange(boolean isChecked);
    }

    /**
     * This needs the views from onViewCreated. Unchecking the boxes fires onCheckedChanged, which
     * notifies the parent when one is set, and the selection is cleared last so no callback can
     * leave a stale id.
     */
    public void resetUI() {
        checkBox_icici.setChecked(false);
        checkBox_sbi.setChecked(false);
        checkBox_kotak.setChecked(false);
        checkBox_hdfc.setChecked(false);
        spinnerNetBanking.setSelection(0);
        mSelectedNetbanking = "";
    }

    /**
     * Passes the current bank id to the strategy, which may be empty if nothing is chosen.
     */
    public void placeOrder() {
        mNetBankingBehavior.placeOrder(mSelectedNetbanking);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A RESULT_OK with no data, or any other result code, does
        // nothing here.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Parcelable result = data.getParcelableExtra("result");
                // The payment counts as a success only when a result is present and the strategy
                // judges it successful; a missing result is still reported, as a failure, with
                // null.
                if (result != null && mNetBankingBehavior.isTxnSuccess(result)) {
                    placeOrderinApi(result, true);
                } else {
                    placeOrderinApi(result, false);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the loading indicator is dismissed and nothing is reported to the
                // server.
                mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
            }
        }
    }


    /**
     * Fills the server fields from whichever of the three gateway response types obj is; for any
     * other type, including null, every field stays the empty string. The sucesss flag decides
     * both the "success" or "failure" status sent and the dialog shown afterwards.
     */
    public void placeOrderinApi(Object obj, final boolean sucesss) {
        ScootsyRestClient customerRestClient = ScootsyRestClient.getInstance();

        final AppCompatActivity currentActivity = (AppCompatActivity) getActivity();
        String paymenMode = "";
        String bankRefId = "";
        String cardId = "";
        String issuerRefNo = "";
        String pgtransTime = "";
        String transAmount = "";
        String param1 = "";

        if (obj instanceof RedirectResponse) {
            RedirectResponse redirectResponse = (RedirectResponse) obj;
            paymenMode = redirectResponse.getPaymentMode();
            bankRefId = "";
            cardId = "";
            issuerRefNo = redirectResponse.getPgTransId();
            pgtransTime = redirectResponse.getPgTransTime();
            transAmount = "";
            Gson gson = new Gson();
            // The full redirect response is serialized to JSON so the server receives every
            // gateway field, not only the ones mapped above.
            param1 = gson.toJson(obj);

        } else if (obj instanceof TransactionResponse) {
            TransactionResponse transactionResponse = (TransactionResponse) obj;
            bankRefId = "";
            cardId = "";
            issuerRefNo = "";
            pgtransTime = "";
            transAmount = "";
            param1 = "";
            // For this response type only the payment mode is sent; the reference, time and amount
            // fields stay empty.
            paymenMode = transactionResponse.getPaymentInstrument().getPaymentMode();

        } else if (obj instanceof PaytmTransactionResponse) {
            PaytmTransactionResponse transactionResponse = (PaytmTransactionResponse) obj;
            paymenMode = transactionResponse.getPAYMENTMODE();
            transAmount = transactionResponse.getTXNAMOUNT();
            issuerRefNo = transactionResponse.getTXNID();
            bankRefId = transactionResponse.getBANKTXNID();
            pgtransTime = transactionResponse.getTXNDATE();
            Gson gson = new Gson();
            param1 = gson.toJson(obj);
        }
        // The order id from the activity goes into the mobile variable, and that is the value sent
        // in the second argument.
        String orderAmount = mListenerOfActivity.getGrandTotalAmount();
        String mobile = mListenerOfActivity.getOrderId();
        customerRestClient.getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(currentActivity),
                mobile,
                paymenMode,
                sucesss ? "success" : "failure",
                orderAmount,
                transAmount,
                mListenerOfActivity.getType(),
                "YOUR_API_SALT",
                issuerRefNo,
                bankRefId,
                "",
                cardId,
                pgtransTime,
                param1,
                "android",
                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(currentActivity),
                "",
                ScoostyUtils.getLocationAdd(currentActivity),
                ScoostyUtils.getUserCountry(currentActivity),
                ScoostyUtils.getSession(currentActivity),
                ScoostyUtils.getDeviceToken(currentActivity),
                ScoostyUtils.getDeviceID(currentActivity),
                "",
                mNetBankingBehavior.getPGType(),
                "",
                mNetBankingBehavior.getPGType(),
                new Callback<DeliveryTimingContributor>() {
                    // The loading indicator is dismissed first in both paths, and then the order
                    // dialog or the failure dialog is shown according to the payment outcome, not
                    // the server reply.
                    @Override
                    public void success(DeliveryTimingContributor response, Response response2) {
                        mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
                        if (sucesss) {
                            mListenerOfActivity.showDialog(response, "Netbanking");
                        } else {
                            mListenerOfActivity.showTransactionFailureErrorDialog();
                        }
                    }

                    // If the payment failed, the failure dialog is shown whether or not the report
                    // reached the server. If the payment succeeded but the report did not go
                    // through, a snackbar shows the generic error instead.
                    @Override
                    public void failure(RetrofitError error) {
                        mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
                        Log.e("Error our api ", String.valueOf(error.getMessage()));
                        if (!sucesss) {
                            mListenerOfActivity.showTransactionFailureErrorDialog();
                        } else {
                            mListenerOfActivity.showSnackBar(currentActivity.getString(R.string.error_something_msg));
                        }
                    }
                });
    }


    public class NetBankAdapters extends ArrayAdapter<NetBankingOption> {


        /**
         * Holds its own reference to the list, separate from ArrayAdapter's internal copy;
         * getCount and getCustomView read only this reference.
         */
        ArrayList<NetBankingOption> netbankingOptionArrayList;

        public ArrayList<NetBankingOption> getNetbankingOptionArrayList() {
            return netbankingOptionArrayList;
        }

        public void setNetbankingOptionArrayList(ArrayList<NetBankingOption> netbankingOptionArrayList) {
            this.netbankingOptionArrayList = netbankingOptionArrayList;
        }


        public NetBankAdapters(Context context, int resource, ArrayList<NetBankingOption> objects) {
            super(context, resource, objects);
            this.netbankingOptionArrayList = objects;
        }

        // One extra row for the prompt shown at position 0
        @Override
        public int getCount() {
            // Example: three banks give a count of four, the prompt row plus the banks at
            // positions 1 to 3.
            return netbankingOptionArrayList.size() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }

        /**
         * The same row layout serves the closed spinner and its drop-down, so the selected bank
         * looks the same in both.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused as it is and only its text and tag are overwritten, so both
            // must be set in every branch.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).
                        inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            final TextView textViewNetbanks = (TextView) convertView.findViewById(android.R.id.text1);
            if (position == 0) {
                textViewNetbanks.setText("Choose your preferred Bank");
                // The prompt row is tagged with an empty id, which matches the empty string used
                // for "no bank chosen".
                textViewNetbanks.setTag("");
            } else {
                NetBankingOption option = netbankingOptionArrayList.get(position - 1);
                // The name and id come from the strategy, because an option may carry only a
                // PayChannelOption and leave its own name and id null.
                textViewNetbanks.setText(mNetBankingBehavior.getBankName(option));
                textViewNetbanks.setTag(mNetBankingBehavior.getBankId(option));
            }
            return convertView;
        }
    }

    /**
     * Holds either a plain name and id, or a PayChannelOption from the gateway's modes response.
     * Whichever constructor is not used leaves its fields null.
     */
    public static class NetBankingOption {
        String bankName;
        String bankId;
        PayChannelOption payChannelOption;

        public NetBankingOption(String bankName, String bankId) {
            this.bankName = bankName;
            this.bankId = bankId;

        }

        public NetBankingOption(PayChannelOption payChannelOption) {
            this.payChannelOption = payChannelOption;
        }


        public String getBankName() {
            return bankName;
        }

        public String getBankId() {
            return bankId;
        }

        public PayChannelOption getPayChannelOption() {
            return payChannelOption;
        }
    }

/**
 * Nothing happens for a null or finishing activity, since its fragment manager cannot show a
 * dialog; otherwise loading is dismissed before the retry-later alert appears.
 */
public void showError(AppCompatActivity activity) {

    if (activity != null && !activity.isFinishing()) {
        mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
        AlertDialogFragment.show(activity.getSupportFragmentManager(), activity.getString(R.string.try_again_later),
                "Scootsy");

       }
     }
}
