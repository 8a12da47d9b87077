/*
 * Collects debit or credit card details for a payment screen and uses the save toggle to save or
 * delete a card through the Citrus client. onCreate reads the card kind from the arguments, and
 * onCreateView binds the fields and sets the header text from it. Checking the toggle asks whether
 * the user is signed in, then saves the card option that the parent PaymentGatewayFragment builds.
 * Unchecking it after a successful save fetches the wallet and deletes its last entry. All
 * callbacks share delete_card and one progress dialog, and they cast the host activity to
 * NewCartPayment.
 */
package com.daltenor.scootsy.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.Constants.CType;
import com.daltenor.scootsy.Utils.Constants.PaymentType;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.interfaces.ResetUI_Interface;
import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;
import com.citrus.sdk.payment.PaymentOption;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.citrus.widgets.CardNumberEditText;
import com.citrus.widgets.ExpiryDate;

import java.util.List;

public class CreditDebitCardFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, ResetUI_Interface {
    private CardNumberEditText editCardNumber = null;
    private ExpiryDate editExpiryDate = null;
    private EditText editCVV = null;
    private EditText editCardHolderName = null;
    private ToggleButton toggleButtonSaveCard = null;
    /**
     * Defaults to DEBIT and is replaced in onCreate when arguments exist; it picks the header text
     * and is passed to the host's scrollToY.
     */
    private CType cType = CType.DEBIT;
    private PaymentType paymentType = PaymentType.PG_PAYMENT;
    /**
     * True after a save succeeds or a delete fails, false after a delete succeeds or a save or
     * sign-in check fails; unchecking the toggle deletes only while it is true.
     */
    private boolean delete_card = false;
    /**
     * Created on first use by showProgressDialog and reused by every later async call.
     */
    ProgressDialog progressDialog;
    TextView textViewHeadeCard;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param cType Debit and Credit
     * @return A new instance of fragment CreditDebitCardFragment.
     */
    public static CreditDebitCardFragment newInstance(CType cType) {
        CreditDebitCardFragment fragment = new CreditDebitCardFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putSerializable("cType", cType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory Empty Constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CreditDebitCardFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the bundle lacks the key, cType becomes null and the header falls through to the
            // credit text.
            cType = (CType) getArguments().getSerializable("cType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.citrus_creditcard, container, false);

        editCardNumber = (CardNumberEditText) view.findViewById(R.id.edittext_credit_cardnumber);
        editExpiryDate = (ExpiryDate) view.findViewById(R.id.edittext_credit_expdate);
        editCardHolderName = (EditText) view.findViewById(R.id.edittext_credit_card_name);
        editCVV = (EditText) view.findViewById(R.id.edittext_credit_cvv);
        textViewHeadeCard = (TextView) view.findViewById(R.id.textview_card_header);
        toggleButtonSaveCard = (ToggleButton) view.findViewById(R.id.notification_toggleBtn);
        // setChecked calls made from code (setSave_toggle and the error callbacks) also reach
        // onCheckedChanged, not only user taps.
        toggleButtonSaveCard.setOnCheckedChangeListener(this);
        if (cType == CType.DEBIT) textViewHeadeCard.setText("Add a debit card");
        else textViewHeadeCard.setText("Add a credit card");
        return view;
    }

    /**
     * Asks the host activity to scroll for this card kind once the view exists, so the host must
     * be a NewCartPayment.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((NewCartPayment) getActivity()).scrollToY(cType);

    }

    /**
     * The value entered for the credit card name
     *
     * @return Credit Card Holder's Name
     */
    public String getCardHolderName() {
        return editCardHolderName.getText().toString();
    }

    /**
     * The credit card number entered
     *
     * @return Credit Card Number
     */
    public String getCardNumber() {
        return editCardNumber.getText().toString();
    }

    /**
     * The Credit card CVV number entered
     *
     * @return Credit Card CVV number
     */
    public String getCardCVV() {
        return editCVV.getText().toString();
    }

    /**
     * The Expiry month selected in credit card
     *
     * @return Expiry month
     */
    public Month getCardExpMonth() {
        return editExpiryDate.getMonth();
    }

    /**
     * The Expiry Year selected in credit card
     *
     * @return Expiry Year
     */
    public Year getCardExpYear() {
        return editExpiryDate.getYear();
    }

    /**
     * Reports the toggle state, which stays checked while a save is pending or when the sign-in
     * dialog was shown instead.
     */
    public boolean isSaved() {
        return toggleButtonSaveCard.isChecked();
    }
    /**
     * Checking through this method starts the same sign-in check and save as a tap; a null Boolean
     * throws on unboxing.
     */
    public void setSave_toggle(Boolean value) {
        toggleButtonSaveCard.setChecked(value);

    }
    public void savePaymentOption(PaymentOption paymentOption) {

        // The dialog is shown before the async call, and both callbacks dismiss it.
        showProgressDialog();

        CitrusClient.getInstance(getActivity().getApplicationContext()).savePaymentOption(paymentOption, new Callback<CitrusResponse>() {
            @Override
            public void success(CitrusResponse citrusResponse) {
                delete_card = true;
                dismissProgressDialog();
                ((NewCartPayment) getActivity()).showSnackBar(getString(R.string.msg_save_card));
            }

            @Override
            public void error(CitrusError error) {
                dismissProgressDialog();
                ((NewCartPayment) getActivity()).showSnackBar(error.getMessage());
                delete_card = false;
                // delete_card is cleared first, so the onCheckedChanged call that this unchecking
                // triggers does not start a deletion.
                toggleButtonSaveCard.setChecked(false);
            }
        });
    }

    /**
     * Fetches the saved wallet and deletes its last option; with three options it deletes index 2,
     * and with none it only dismisses the dialog and shows a message.
     */
    private void deleteCard() {
        showProgressDialog();
        CitrusClient.getInstance(getActivity().getApplicationContext()).getWallet(new Callback<List<PaymentOption>>() {
            @Override
            public void success(List<PaymentOption> paymentOptions) {
                if (paymentOptions.size() > 0)
                    deleteCard(paymentOptions.get(paymentOptions.size() - 1));
                else {
                    dismissProgressDialog();
                    ((NewCartPayment) getActivity()).showSnackBar(getString(R.string.msg_card_save));
                }
            }

            @Override
            public void error(CitrusError error) {
                dismissProgressDialog();
                ((NewCartPayment) getActivity()).showSnackBar(error.getMessage());
            }
        });
    }

    /**
     * Does not show the dialog itself and relies on the wallet-fetching overload having already
     * shown it.
     */
    private void deleteCard(PaymentOption paymentOption) {
        CitrusClient.getInstance(getActivity().getApplicationContext()).deletePaymentOption(paymentOption, new Callback<CitrusResponse>() {
            @Override
            public void success(CitrusResponse citrusResponse) {
                delete_card = false;
                dismissProgressDialog();
                ((NewCartPayment) getActivity()).showSnackBar(citrusResponse.getMessage());
            }

            @Override
            public void error(CitrusError error) {
                // A failed delete leaves the card counted as saved, so unchecking again retries
                // the deletion.
                delete_card = true;
                dismissProgressDialog();
                ((NewCartPayment) getActivity()).showSnackBar(error.getMessage());
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Saving waits for the sign-in result, so the card is saved only from the success callback
        // of checkedUserSignin.
        if (isChecked) {  // Check for user login, then save the payment option
            checkedUserSignin(cType);

        } else if (delete_card) {
            deleteCard();
        }
    }

    /**
     * If the user is signed in, it saves the option built by the parent fragment, so this fragment
     * must be nested in a PaymentGatewayFragment; otherwise it opens the host's sign-in dialog and
     * leaves the toggle checked.
     */
    public void checkedUserSignin(CType cType) {
        CitrusClient.getInstance(getActivity().getApplicationContext()).isUserSignedIn(new Callback<Boolean>() {
            @Override
            public void success(Boolean isUserSignedIn) {
                if (isUserSignedIn) {
                    savePaymentOption(((PaymentGatewayFragment) getParentFragment()).getCardOption());

                } else {
                    ((NewCartPayment) getActivity()).showSignInDialog(0, "");
                }
            }

            @Override
            public void error(CitrusError error) {
                ((NewCartPayment) getActivity()).showSnackBar(error.getMessage());
                // The flag is cleared before unchecking for the same reason as in
                // savePaymentOption's error path.
                delete_card = false;
                toggleButtonSaveCard.setChecked(false);
            }
        });
    }

    private void showProgressDialog() {
        if (progressDialog == null) progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The null and isShowing checks make a dismiss before any show, or a repeated dismiss, do
        // nothing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void resetUI() {
        // Only the text fields are cleared; the save toggle and delete_card keep their state.
        editCardNumber.setText("");
        editExpiryDate.setText("");
        editCVV.setText("");
        editCardHolderName.setText("");
    }
}
