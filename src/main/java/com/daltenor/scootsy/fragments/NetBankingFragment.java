/*
 * Lets the user pick a net-banking option for payment, either by ticking one of four fixed bank
 * check boxes or by choosing from a spinner filled from the Citrus SDK's merchant payment options.
 * onViewCreated wires the views, shows a blocking progress dialog and requests the options. The
 * success callback swaps the loaded list into both the adapter and the fragment, and both
 * callbacks dismiss the dialog. The two listeners keep the check boxes and the spinner mutually
 * exclusive, and getSelectedNetbankingOption reads that state when the host asks for the choice.
 * The host activity must be a NewCartPayment, since it is cast to one.
 */
package com.daltenor.scootsy.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.interfaces.ResetUI_Interface;
import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.payment.MerchantPaymentOption;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.response.CitrusError;

import java.util.ArrayList;

public class NetBankingFragment extends Fragment implements View.OnClickListener , AdapterView.OnItemSelectedListener,CompoundButton.OnCheckedChangeListener,ResetUI_Interface {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    Spinner spinnerNetBanking;
    NetBankAdapters netBankAdapters;

    private String mParam1;
    private String mParam2;

    CheckBox checkBox_hdfc;
    CheckBox checkBox_icici;
    CheckBox checkBox_sbi;
    CheckBox checkBox_kotak;
    MerchantPaymentOption merchantPaymentOption;

    /**
     * Holds the spinner's bank options in SDK order. Spinner position p maps to index p - 1
     * because position 0 is the placeholder row. The list starts empty, so until the options
     * arrive the spinner shows only the placeholder.
     */
    ArrayList<NetbankingOption> netbankingOptionArrayList = new ArrayList<NetbankingOption>();
    private ProgressDialog progressDialog;
    private CitrusClient citrusClient = null;
    private NetbankingOption selectedNetbankingOption = null;

    /**
     * Resolves the current choice with the spinner taking priority. A non-zero spinner position
     * picks from the loaded list; otherwise the first ticked box, in the order tested, builds a
     * fixed option; otherwise the result is null. The listeners normally leave only one source
     * active, so the order matters only if the views are set some other way. The result is also
     * stored in selectedNetbankingOption.
     */
    public NetbankingOption getSelectedNetbankingOption() {
        if (spinnerNetBanking.getSelectedItemPosition() != 0) {
            // Example: spinner position 3 reads index 2 of the list.
            selectedNetbankingOption = netbankingOptionArrayList.get(spinnerNetBanking.getSelectedItemPosition() - 1);
        } else if (checkBox_hdfc.isChecked()) {

            selectedNetbankingOption = new NetbankingOption("HDFC Bank","CID010");

        } else if (checkBox_icici.isChecked()) {
            selectedNetbankingOption = new NetbankingOption("ICICI Bank","CID001");
        } else if (checkBox_sbi.isChecked()) {
            selectedNetbankingOption = new NetbankingOption("SBI Bank","CID005");
        }
        else if (checkBox_kotak.isChecked()) {
            selectedNetbankingOption = new NetbankingOption("Kotak Mahindra Bank","CID033");
        } else {
            selectedNetbankingOption = null;
        }
        return selectedNetbankingOption;
    }

    /**
     * Whatever is stored here is overwritten by the next getSelectedNetbankingOption call, because
     * that getter assigns the field on every branch from the views.
     */
    public void setSelectedNetbankingOption(NetbankingOption selectedNetbankingOption) {
        this.selectedNetbankingOption = selectedNetbankingOption;
    }

    public NetBankingFragment() {
        // Required empty public constructor
    }


    /**
     * Packs the two strings into the argument bundle so they survive fragment re-creation;
     * onCreate reads them back into mParam1 and mParam2.
     */
    public static NetBankingFragment newInstance(String param1, String param2) {
        NetBankingFragment fragment = new NetBankingFragment();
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

    /**
     * Takes the CitrusClient instance keyed on the application context rather than the activity.
     * It then inflates the layout without attaching it, since the fragment manager does the
     * attaching.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        citrusClient = CitrusClient.getInstance(getActivity().getApplicationContext());


        return inflater.inflate(R.layout.citrus_netbanking,container,false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkBox_icici = (CheckBox) view.findViewById(R.id.checkbox_icici);
        checkBox_hdfc = (CheckBox) view.findViewById(R.id.checkbox_hdfc);
        checkBox_sbi = (CheckBox) view.findViewById(R.id.checkbox_sbi);
        checkBox_kotak = (CheckBox) view.findViewById(R.id.checkbox_kotak);
        spinnerNetBanking = (Spinner) view.findViewById(R.id.spinner_netbanks);
        // The adapter starts on the same empty list as the fragment, and the success callback
        // replaces both references together.
        netBankAdapters = new NetBankAdapters(getActivity(), android.R.layout.simple_list_item_1, netbankingOptionArrayList);
        spinnerNetBanking.setAdapter(netBankAdapters);
        // Both listeners point back at this fragment, which is what keeps the spinner and the
        // boxes mutually exclusive.
        spinnerNetBanking.setOnItemSelectedListener(this);
        checkBox_hdfc.setOnCheckedChangeListener(this);
        checkBox_icici.setOnCheckedChangeListener(this);
        checkBox_sbi.setOnCheckedChangeListener(this);
        checkBox_kotak.setOnCheckedChangeListener(this);

        getId();
        // The dialog is shown before the request and is not cancelable, so the screen stays
        // blocked until the options load or the request fails.
        showProgressDialog();


        CitrusClient.getInstance(getActivity()).getMerchantPaymentOptions(new Callback<MerchantPaymentOption>() {


            public void success(final MerchantPaymentOption merchantPaymentOption) {

                // The adapter's own list field is swapped, not the list given to ArrayAdapter's
                // constructor. This works because getCount and getCustomView read that field, and
                // notifyDataSetChanged then redraws the spinner.
                netBankAdapters.setNetbankingOptionArrayList(merchantPaymentOption.getNetbankingOptionList());
                netBankAdapters.notifyDataSetChanged();
                // Points the fragment's list at the same list, so getSelectedNetbankingOption
                // indexes exactly what the spinner displays.
                netbankingOptionArrayList = merchantPaymentOption.getNetbankingOptionList();
                dismissProgressDialog();

            }

            public void error(final CitrusError error) {
                // The callback can arrive after the fragment is detached, when getActivity returns
                // null. The snack bar is skipped then, but the dialog is still dismissed.
                if (getActivity() != null) {
                    ((NewCartPayment) getActivity()).showSnackBar(error.getMessage());
                }
                dismissProgressDialog();
            }
        });


        ((NewCartPayment) getActivity()).scrollToY(Constants.CType.NETBANKING);
    }


    /**
     * Reuses one dialog across calls, creating it only the first time.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so both callbacks can call
     * it unconditionally.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Choosing a real bank (any position above 0) unticks all four boxes. Selecting the
     * placeholder leaves them alone, which lets onCheckedChanged reset the spinner to 0 without
     * clearing the box that was just ticked.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            checkBox_icici.setChecked(false);
            checkBox_sbi.setChecked(false);
            checkBox_kotak.setChecked(false);
            checkBox_hdfc.setChecked(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * When a box is ticked, the other three are unticked and the spinner is reset to the
     * placeholder. Each untick fires this listener again with isChecked false, which does nothing,
     * so the calls do not recurse.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.equals(checkBox_hdfc)) {
                checkBox_icici.setChecked(false);
                checkBox_sbi.setChecked(false);
                checkBox_kotak.setChecked(false);
            } else if (buttonView.equals(checkBox_icici)) {
                checkBox_hdfc.setChecked(false);
                checkBox_sbi.setChecked(false);
                checkBox_kotak.setChecked(false);
            } else if (buttonView.equals(checkBox_sbi)) {
                checkBox_icici.setChecked(false);
                checkBox_hdfc.setChecked(false);
                checkBox_kotak.setChecked(false);
            } else if (buttonView.equals(checkBox_kotak)) {
                checkBox_icici.setChecked(false);
                checkBox_sbi.setChecked(false);
                checkBox_hdfc.setChecked(false);
            }

            // The guard skips setSelection when the placeholder is already chosen.
            if (spinnerNetBanking.getSelectedItemPosition() != 0) {
                spinnerNetBanking.setSelection(0);
            }
        }
    }

    @Override
    public void resetUI() {

    }

    /**
     * Spinner adapter that puts a placeholder row at position 0 ahead of the bank options,
     * shifting every option down by one.
     */
    class NetBankAdapters extends ArrayAdapter<NetbankingOption> {

        ArrayList<NetbankingOption> netbankingOptionArrayList;


        public ArrayList<NetbankingOption> getNetbankingOptionArrayList() {
            return netbankingOptionArrayList;
        }

        public void setNetbankingOptionArrayList(ArrayList<NetbankingOption> netbankingOptionArrayList) {
            this.netbankingOptionArrayList = netbankingOptionArrayList;
        }

        public NetBankAdapters(Context context, int textViewResourceId, ArrayList<NetbankingOption> objects) {
            super(context, textViewResourceId, objects);
            this.netbankingOptionArrayList = objects;
        }

        @Override
        public int getCount() {
            // Adds one row for the placeholder. With 5 options the spinner has 6 rows, and with
            // none it still shows the placeholder.
            return (netbankingOptionArrayList.size() + 1);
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
         * Shared by the closed spinner and its drop-down so both look the same. A recycled view is
         * reused as it is, so each branch sets both the text and the drawable to clear whatever an
         * earlier row left.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            TextView txt = (TextView) convertView.findViewById(android.R.id.text1);
            if (position == 0) {
                txt.setText("Select another Bank");
                txt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                NetbankingOption text = netbankingOptionArrayList.get(position - 1);

                txt.setText(text.getBankName());
                // The icon comes from the SDK option itself and is drawn to the left of the bank
                // name.
                Drawable drawable = text.getOptionIcon(getActivity());
                txt.setCompoundDrawablePadding(25);
                txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            }
            return convertView;
        }
    }
}
