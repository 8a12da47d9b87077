/*
 * Collects card details in a collapsible form and hands order placement to a payment-gateway
 * behavior picked from the stored gateway type. Tapping the add-card header toggles the form and
 * tells the parent fragment its new state, so the parent must implement
 * OnParentFragmentInteractionListener. placeOrder validates the fields before delegating, and the
 * gateway's result comes back through onActivityResult under REQUEST_CODE_WEBVIEW, which reports
 * success or failure to the server via placeOrderinApi. The activity listener set in onAttach
 * supplies the order id, total and type, and receives the loading, confirmation and error
 * callbacks.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.add_card_strategy_pattern.behaviors.MobikwikAddCardBehavior;
import com.daltenor.scootsy.mobikwik.add_card_strategy_pattern.behaviors.PaytmAddCardBehavior;
import com.daltenor.scootsy.mobikwik.add_card_strategy_pattern.interfaces.AddCardBehavior;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.RedirectResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_transaction_response.PaytmTransactionResponse;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.PayCardExpiryEditText;
import com.daltenor.scootsy.views.PayCardNumberEditText;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddCardFragment extends Fragment implements View.OnClickListener {


    public static final String TAG = "AddCardFragment";
    /**
     * Set in onAttach only when the host activity implements the interface, and left null
     * otherwise. Error handling, result handling and the server report all call it directly, so
     * the host is expected to implement it.
     */
    public OnFragmentInteractionListener mListenerOfActivity;
    private OnParentFragmentInteractionListener mListenerOfParentFragment;
    private LinearLayout mLlCardInfo;
    public EditText mEtCardName, mEtCardCvv;
    public PayCardNumberEditText mEtCardNumber;
    public TextView mTvCardName;
    public PayCardExpiryEditText mEtCardExpiry;
    public ToggleButton mToggleSaved;
    /**
     * Gateway-specific strategy chosen in onCreate. onCreateView, placeOrder, onActivityResult and
     * placeOrderinApi all consult it, so it must exist before the view is built.
     */
    private AddCardBehavior mAddCardBehavior;
    public static final int REQUEST_CODE_WEBVIEW = 0x01;

    public AddCardFragment() {

    }

    public static AddCardFragment newInstance() {
        AddCardFragment fragment = new AddCardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here, before any view exists, gives the header click its listener. A parent that
        // does not implement the interface fails at once with a ClassCastException, while a null
        // parent casts without error and leaves the listener null.
        onAttachToParentFragment(getParentFragment());

        getArguments();
        // Gateway type 1 selects the Paytm behavior; every other value, for example 0, falls to
        // the Mobikwik one. Either behavior is built with this fragment.
        if (ScoostyUtils.getPgType(getActivity()) == 1) {
            mAddCardBehavior = new PaytmAddCardBehavior(this);
        } else {
            mAddCardBehavior = new MobikwikAddCardBehavior(this);
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mobikwik_add_card, container, false);
        final TextView addCardView = (TextView) view.findViewById(R.id.tVAddCard);
        mLlCardInfo = (LinearLayout) view.findViewById(R.id.lLCardInfo);

        // Card views are bound into public fields before setCardNameVisibility is called below.
        mEtCardName = (EditText) view.findViewById(R.id.eTCardName);
        mEtCardNumber = (PayCardNumberEditText) view.findViewById(R.id.eTCardNumber);
        mTvCardName = (TextView) view.findViewById(R.id.tVCardName);
        mEtCardCvv = (EditText) view.findViewById(R.id.eTCvv);
        mEtCardExpiry = (PayCardExpiryEditText) view.findViewById(R.id.eTExpiry);
        mToggleSaved = (ToggleButton) view.findViewById(R.id.toggleBtnSaveCard);

        addCardView.setOnClickListener(this);
        Drawable drawableStart = ScoostyUtils.getVectorDrawable(R.drawable.mobikwik_icon_add, getActivity());
        addCardView.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null);
        // default behavior of add card views
        mAddCardBehavior.setCardNameVisibility();
        return view;
    }

    public void onAttachToParentFragment(Fragment parentFragment) {
        try {
            mListenerOfParentFragment = (OnParentFragmentInteractionListener) parentFragment;
        } catch (ClassCastException e) {
            // Rethrows with the parent's description, so the exception names the fragment that
            // lacks the interface.
            throw new ClassCastException(parentFragment.toString()
                    + " must implement OnParentFragmentInteractionListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListenerOfActivity = (OnFragmentInteractionListener) context;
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

    @Override
    public void onClick(View v) {
        // Only the header id is handled. The panel's current visibility decides the toggle:
        // visible becomes gone and the parent gets false, while anything else, gone or invisible,
        // becomes visible and the parent gets true.
        switch (v.getId()) {
            case R.id.tVAddCard:
                if (mLlCardInfo.getVisibility() == View.VISIBLE) {
                    mLlCardInfo.setVisibility(View.GONE);
                    mListenerOfParentFragment.onAddCardClicked(false);
                } else {
                    mLlCardInfo.setVisibility(View.VISIBLE);
                    mListenerOfParentFragment.onAddCardClicked(true);
                }
        }
    }

    /**
     * Unlike the header tap, showCardInfo and hideCardInfo change the panel without notifying the
     * parent fragment.
     */
    public void showCardInfo() {
        mLlCardInfo.setVisibility(View.VISIBLE);
    }


    public void hideCardInfo() {
        mLlCardInfo.setVisibility(View.GONE);
    }


    public void placeOrder() {
        // Stops at the first empty field after showing its alert, so the behavior only sees a form
        // that passed validation.
        if (!validateCardDetails()) {
            return;
        }
        mAddCardBehavior.placeOrder();
    }


    public void showError() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The loading dismissal and the dialog are skipped when the fragment has no activity or
        // the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
            AlertDialogFragment.show(activity.getSupportFragmentManager(), activity.getString(R.string.try_again_later), "DeliveryApp");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK and an intent, the "result" parcelable is read, the behavior judges
        // success, the outcome is reported to the server and the method returns. A null parcelable
        // is reported as a failure with a null response, which placeOrderinApi treats as an
        // unknown type with empty fields. RESULT_OK without an intent breaks out and does nothing
        // further.
        switch (requestCode) {
            case REQUEST_CODE_WEBVIEW:
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Parcelable p = data.getParcelableExtra("result");
                        if (p != null) {
                            if (mAddCardBehavior.isTxnSuccess(p)) {
                                placeOrderinApi(p, true);
                            } else {
                                placeOrderinApi(p, false);
                            }

                        } else {
                            placeOrderinApi(p, false);
                        }
                        return;
                    }

                }
                break;
        }
        // A cancelled webview only closes the loading indicator; nothing is reported to the server
        // for it.
        if (requestCode == REQUEST_CODE_WEBVIEW) {
            getActivity();
            if (resultCode == Activity.RESULT_CANCELED) {
                mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
            }
        }
    }

    /**
     * Contract for the parent: show is true when the card form has just been opened and false when
     * it was closed.
     */
    public interface OnParentFragmentInteractionListener {
        void onAddCardClicked(boolean show);
    }

    /**
     * Response fields are read by runtime type. RedirectResponse supplies mode, transaction id,
     * time and its JSON; TransactionResponse gives only the mode; PaytmTransactionResponse also
     * gives the amount and bank transaction id. Any other object, including null, leaves every
     * field empty. If reading throws, the values already read are kept and only the JSON is
     * cleared.
     */
    public void placeOrderinApi(Object response, final boolean sucesss) {
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        String paymentMode = "", transactionAmount = "", transactionID = "", bankTxnId = "", pgTransTime = "", paymentResponse = "";
        try {
            if (response instanceof RedirectResponse) {
                paymentMode = ((RedirectResponse) response).getPaymentMode();
                transactionID = ((RedirectResponse) response).getPgTransId();
                pgTransTime = ((RedirectResponse) response).getPgTransTime();
                paymentResponse = new Gson().toJson(response);
            } else if (response instanceof TransactionResponse) {
                paymentMode = ((TransactionResponse) response).getPaymentInstrument().getPaymentMode();
            } else if (response instanceof PaytmTransactionResponse) {
                PaytmTransactionResponse paytmTxRes = (PaytmTransactionResponse) response;
                paymentMode = paytmTxRes.getPAYMENTMODE();
                transactionAmount = paytmTxRes.getTXNAMOUNT();
                transactionID = paytmTxRes.getTXNID();
                bankTxnId = paytmTxRes.getBANKTXNID();
                pgTransTime = paytmTxRes.getTXNDATE();
                paymentResponse = new Gson().toJson(response);
            } else {
                paymentMode = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            paymentResponse = "";
        }
        // The amount after discount comes from the activity, while transactionAmount stays empty
        // unless the Paytm response supplied it.
        String transactionAfterDiscount = mListenerOfActivity.getGrandTotalAmount();
        final String orderID = mListenerOfActivity.getOrderId();
        // The success flag becomes the literal status "success" or "failure", and the behavior's
        // gateway type is sent in two parameter positions.
        scootsyRestClient.getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity), orderID, paymentMode, sucesss ? "success" : "failure", transactionAfterDiscount, transactionAmount, mListenerOfActivity.getType(), "YOUR_API_SECRET"
                , transactionID, bankTxnId, "", "", pgTransTime, paymentResponse, "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity),
                "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity), ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity),
                ScoostyUtils.getDeviceID(activity), "", mAddCardBehavior.getPGType(), "", mAddCardBehavior.getPGType(), new Callback<DeliveryTimingContributor>() {

                    @Override
                    public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {
                        // Loading is dismissed first. Even when the server call succeeds, a failed
                        // payment ends in the failure dialog; only a successful payment shows the
                        // delivery confirmation with the behavior's payment mode.
                        mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
                        if (sucesss) {
                            mListenerOfActivity.showDialog(deliveryTimingContributor, mAddCardBehavior.getPaymentMode());
                        } else {
                            mListenerOfActivity.showTransactionFailureErrorDialog();

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
                        Log.e("Error our api ", String.valueOf(error.getMessage()));
                        // When the report fails, a failed payment still gets the failure dialog,
                        // but a successful payment gets only a snackbar instead of the
                        // confirmation.
                        if (!sucesss) {
                            mListenerOfActivity.showTransactionFailureErrorDialog();

                        } else {
                            mListenerOfActivity.showSnackBar(activity.getString(R.string.error_something_msg));
                        }
                    }
                });
    }


    /**
     * Checks run in a fixed order (number, name, expiry, CVV) and test only for emptiness after
     * trimming, so a field of spaces counts as empty. The name is required only while its field is
     * visible.
     */
    private boolean validateCardDetails() {

        if (TextUtils.isEmpty(mEtCardNumber.getText().toString().trim())) {
            ScoostyUtils.showAlert(getActivity(), getString(R.string.alert_card_no), getString(R.string.text_alert));
            return false;
        }
        if (mEtCardName.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mEtCardName.getText().toString().trim())) {
                ScoostyUtils.showAlert(getActivity(), getString(R.string.alert_card_name), getString(R.string.text_alert));
                return false;
            }
        }
        if (TextUtils.isEmpty(mEtCardExpiry.getText().toString().trim())) {
            ScoostyUtils.showAlert(getActivity(), getString(R.string.alert_card_expiry), getString(R.string.text_alert));
            return false;
        }
        if (TextUtils.isEmpty(mEtCardCvv.getText().toString().trim())) {
            ScoostyUtils.showAlert(getActivity(), getString(R.string.alert_cvv), getString(R.string.text_alert));
            return false;
        }
        return true;
    }
}
