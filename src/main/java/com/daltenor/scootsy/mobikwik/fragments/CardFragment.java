/*
 * Shows the user's saved payment cards in a list and runs a saved-card payment, from the
 * place-order tap to reporting the gateway result to the app's backend. A SavedCardBehavior is
 * chosen once in onCreate from the stored PG type. It builds the list, handles deletes and success
 * checks, and places the gateway order. The fragment owns the adapter and the REST calls around
 * it. On place order the fragment first asks the server whether delivery timing still allows the
 * order, and only then hands the card and CVV to the behavior. When a result comes back with
 * request code 1, onActivityResult posts the outcome through onPGSuccessfullOrder. The host
 * activity must implement OnFragmentInteractionListener, because loading indicators, dialogs,
 * order id, amount and analytics all come through it.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.AppUpdateContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.adapters.CardRecyclerViewAdapter;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.RedirectResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.SavedInstruments;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_transaction_response.PaytmTransactionResponse;
import com.daltenor.scootsy.mobikwik.saved_cards_strategy_pattern.behaviors.MobikwikSavedCardBehavior;
import com.daltenor.scootsy.mobikwik.saved_cards_strategy_pattern.behaviors.PaytmSavedCardBehavior;
import com.daltenor.scootsy.mobikwik.saved_cards_strategy_pattern.interfaces.SavedCardBehavior;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A fragment representing a list of saved cards.
 */
public class CardFragment extends Fragment implements View.OnClickListener {


    /**
     * Argument key for the list mode, which decides whether the adapter shows the frequent list or
     * the full list.
     */
    private static final String IS_FREQUENTLY_USED = "isFrequentlyUsed";
    private static final String CARD_TOKEN = "card_token";

    public static final String TAG = "CardFragment";
    private boolean mIsFrequentlyUsed;

    /**
     * Backs the adapter when mIsFrequentlyUsed is false. Unlike the frequent list, it is public.
     */
    public ArrayList<Card> mCardList = new ArrayList<>();
    private ArrayList<Card> mFrequentCardList = new ArrayList<>();

    /**
     * The adapter receives this value when it is built in onCreateView, so a listener set later
     * through setOnCardStateChangedListener does not reach an adapter that already exists.
     */
    private CardRecyclerViewAdapter.OnCardStateChangedListener mCardStateChangedListener;
    private OnParentFragmentInteractionListener mFragmentListener;


    /**
     * Set in onAttach only when the host implements OnFragmentInteractionListener. The payment
     * methods below use it directly, so the host must implement that interface.
     */
    public OnFragmentInteractionListener mActivityListener;
    public CardRecyclerViewAdapter mAdapter;

    /**
     * Strategy picked once per fragment. It is handed to the adapter and used for list building,
     * deletes, low-success-rate hints, order placement, result checks, payment mode and PG type.
     */
    private SavedCardBehavior mSavedCardBehavior;
    private LinearLayout mLlCardInfo;
    private int mCardToken;

    /**
     * Stores the list mode and a fixed card token of 1 in the arguments, so both survive
     * re-creation of the fragment and are read back in onCreate.
     */
    public static CardFragment newInstance(boolean isFrequentlyUsed) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_FREQUENTLY_USED, isFrequentlyUsed);
        args.putInt(CARD_TOKEN, 1);
        fragment.setArguments(args);
        return fragment;
    }

    public CardFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment is built with the bare constructor. In that case
        // mIsFrequentlyUsed stays false and the full list is used.
        if (getArguments() != null) {
            mIsFrequentlyUsed = getArguments().getBoolean(IS_FREQUENTLY_USED);
            mCardToken = getArguments().getInt(CARD_TOKEN);
        }

        // PG type 1 selects the Paytm saved card behavior
        if (ScoostyUtils.getPgType(getActivity()) == 1) {
            // Both behaviors receive this fragment, so they can reach its public lists, adapter
            // and callbacks.
            mSavedCardBehavior = new PaytmSavedCardBehavior(this);
        } else {
            mSavedCardBehavior = new MobikwikSavedCardBehavior(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobikwik_card_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // With nested scrolling off, the list moves with an enclosing scrolling parent instead of
        // scrolling on its own. Fixed size is off because the number of rows changes as cards are
        // added or deleted.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);


        // The adapter gets one of the two lists depending on the mode; the item listener below
        // routes taps back into this fragment.
        mAdapter = new CardRecyclerViewAdapter(mSavedCardBehavior, (mIsFrequentlyUsed ? mFrequentCardList : mCardList), new CardRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Card item) {
                Log.i(TAG, "card number " + item.getNumber() + " clicked");
                mSavedCardBehavior.setLowSuccessRateVisibility(item);
            }

            @Override
            public void onPlaceOrderClicked(Card item, int position, String cvvString) {

                // The analytics label is read from the Paytm card details. For a card without
                // Paytm data getPaytmCard() returns null, and the exception is caught here, so
                // analytics can never stop the payment.
                try {
                    getActivityListener().getPaymentOptionsAnalytics().selectPaymentMode("Saved " + ScoostyUtils.checkNull(item.getPaytmCard().getCardDetails().getCardType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty CVV shows an alert and stops the flow. Any non-empty CVV goes on to
                // payment, with no length or digit check at this point.
                if (cvvString.equalsIgnoreCase("")) {
                    ScoostyUtils.showAlert(getActivity(), getString(R.string.alert_cvv), getString(R.string.text_alert));

                } else {
                    makePayment(item, cvvString);
                }
            }

            @Override
            public void onDeleteClicked(Card item, int position) {
                mSavedCardBehavior.deleteCard(item);
            }

            @Override
            public AppCompatActivity getContext() {
                return (AppCompatActivity) getActivity();
            }

            @Override
            public OnFragmentInteractionListener getActivityListener() {
                return mActivityListener;
            }
        }, mCardStateChangedListener, recyclerView);
        // With no item animator, row changes such as a delete redraw at once without animation.
        recyclerView.setItemAnimator(null);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        recyclerView.setAdapter(mAdapter);
        // Runs after setAdapter, so the behavior fills the lists while the adapter is already
        // attached to the view.
        mSavedCardBehavior.createCardList();

        return view;
    }

    public void createCardList() {

    }

    public void createFrequentCardList() {

    }

    /**
     * Every payment from the list starts with the delivery timing check; the gateway order is
     * placed only if that check passes.
     */
    public void makePayment(Card item, String cv) {
        checkDelieveryTimePayment(item, cv);
    }

    /**
     * Shows the loader, then asks the server whether the order can still be delivered. Code "400"
     * in the reply means it cannot: the loader is dismissed and the server's message is shown. Any
     * other code passes the card and CVV to the behavior, and the loader stays up until
     * onActivityResult or the placeOrderinApi callbacks dismiss it. A null anywhere in the reply
     * chain, or a network failure, ends in showError.
     */
    private void checkDelieveryTimePayment(final Card item, final String cv) {
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The tag must match the one used in every dismiss call below, or the loader is never
        // closed.
        mActivityListener.showTransactionLoading("LOADING_TAG_1");
        Callback<AppUpdateContributor> callback = new Callback<AppUpdateContributor>() {
            @Override
            public void success(AppUpdateContributor appUpdateContributor, Response response) {
                try {
                    if (appUpdateContributor.getMain_content().getData().getCode().equals("400")) {
                        mActivityListener.dismissTransactionLoading("LOADING_TAG_1");
                        AlertDialogFragment.show(activity.getSupportFragmentManager(), appUpdateContributor.getMain_content().getData().getMessage(), activity.getString(R.string.failed_to_validate_order));
                    } else {
                        mSavedCardBehavior.placeOrder(item, cv);
                    }
                } catch (Exception e) {
                    showError(activity);
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showError(activity);
            }
        };

        // The dynamic timing value is turned into a string by concatenating it with an empty
        // string.
        scootsyRestClient.getService().check_delivery_timing_Payment(ScoostyUtils.getUserID(activity), ScoostyUtils.getLatitude(activity), ScoostyUtils.getLongitude(activity), mActivityListener.getType(), "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity), ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), ScoostyUtils.getDynamicTiming(activity) + "", callback);

    }

    /**
     * Does nothing when the activity is null or finishing, because no dialog can be shown on it
     * then. In that case the loader is also left as it is.
     */
    public void showError(AppCompatActivity activity) {
        if (activity == null || activity.isFinishing())
            return;
        mActivityListener.dismissTransactionLoading("LOADING_TAG_1");
        AlertDialogFragment.show(activity.getSupportFragmentManager(), activity.getString(R.string.try_again_later), "Scootsy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 1 is the payment gateway screen
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Parcelable result = data.getParcelableExtra("result");
                    if (result != null) {
                        if (mSavedCardBehavior.isTxnSuccess(result)) {
                            placeOrderinApi(result, true);
                        } else {
                            placeOrderinApi(result, false);
                        }
                    } else {
                        placeOrderinApi(result, false);
                    }
                }
            }
        }
        // When the user cancels the gateway screen, only the loader is dismissed and no order
        // status is posted.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mActivityListener.dismissTransactionLoading("LOADING_TAG_1");
            }
        }
    }

    /**
     * Reads transaction fields from whichever of three gateway response types result is, then
     * posts them with the order id and grand total. A RedirectResponse fills mode, transaction id,
     * time and JSON. A TransactionResponse fills only the mode. A PaytmTransactionResponse fills
     * mode, amount, both ids, date and JSON. Any other type, including null, leaves every field
     * empty. bankName and cardNumber are always sent empty.
     */
    public void placeOrderinApi(Object result, final boolean sucesss) {
        String paymentMode = "", txnAmount = "", transId = "", bankTransId = "", bankName = "", cardNumber = "", txnDate = "", response = "";
        // Any exception while reading fields is swallowed. Fields read before it keep their
        // values, the rest stay empty, and the order status is still posted.
        try {
            if (result instanceof RedirectResponse) {
                paymentMode = ((RedirectResponse) result).getPaymentMode();
            } else if (result instanceof TransactionResponse) {
                paymentMode = ((TransactionResponse) result).getPaymentInstrument().getPaymentMode();
            } else if (result instanceof PaytmTransactionResponse) {
                paymentMode = ((PaytmTransactionResponse) result).getPAYMENTMODE();
                txnAmount = ((PaytmTransactionResponse) result).getTXNAMOUNT();
                transId = ((PaytmTransactionResponse) result).getTXNID();
                bankTransId = ((PaytmTransactionResponse) result).getBANKTXNID();
                txnDate = ((PaytmTransactionResponse) result).getTXNDATE();
                response = new Gson().toJson(result);
            }
            if (result instanceof RedirectResponse) {
                transId = ((RedirectResponse) result).getPgTransId();
                txnDate = ((RedirectResponse) result).getPgTransTime();
                response = new Gson().toJson(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String amount = mActivityListener.getGrandTotalAmount();
        String orderId = mActivityListener.getOrderId();
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();

        // If the post succeeds, a successful transaction shows the order dialog with the
        // behavior's payment mode, and a failed one shows the failure dialog. If the post itself
        // fails, a failed transaction still shows the failure dialog, while a successful one only
        // shows a snack bar, because the gateway reported success but posting it did not go
        // through.
        Callback<DeliveryTimingContributor> callback = new Callback<DeliveryTimingContributor>() {
            @Override
            public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {
                mActivityListener.dismissTransactionLoading("LOADING_TAG_1");
                if (sucesss)
                    mActivityListener.showDialog(deliveryTimingContributor, mSavedCardBehavior.getPaymentMode());
                else
                    mActivityListener.showTransactionFailureErrorDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                mActivityListener.dismissTransactionLoading("LOADING_TAG_1");
                Log.e("Error our api ", String.valueOf(error.getMessage()));
                if (!sucesss)
                    mActivityListener.showTransactionFailureErrorDialog();
                else
                    mActivityListener.showSnackBar(activity.getString(R.string.error_something_msg));
            }
        };
        // The status string is "success" or "failure" depending on sucesss, and getPGType() is
        // sent in two separate positions.
        scootsyRestClient.getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(activity), orderId, paymentMode, sucesss ? "success" : "failure", amount, txnAmount, mActivityListener.getType(), "YOUR_PAY_INFO_KEY", transId, bankTransId, bankName, cardNumber, txnDate, response,
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity),
                "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), "", mSavedCardBehavior.getPGType(), "", mSavedCardBehavior.getPGType(), callback);
    }

    public void setOnCardStateChangedListener(CardRecyclerViewAdapter.OnCardStateChangedListener cardStateChangedListener) {
        mCardStateChangedListener = cardStateChangedListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // Each listener is taken from the context only when the context implements that interface;
        // otherwise the field keeps its earlier value.
        if (context instanceof OnParentFragmentInteractionListener) {
            mFragmentListener = (OnParentFragmentInteractionListener) context;
        }

        if (context instanceof OnFragmentInteractionListener) {
            mActivityListener = (OnFragmentInteractionListener) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onClick(View v) {

    }

    public interface OnParentActivityInteractionListener {
        void onParentActivityInteraction(CardFragment.Card item);
    }


    public interface OnParentFragmentInteractionListener {
        void onParentFragmentInteraction(CardFragment.Card item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must only be called after onCreateView, because mAdapter is null until then.
     */
    public void resetCardList() {
        mAdapter.resetAdapterState();
    }


    /**
     * As a non-static inner class, each Card holds a reference to its CardFragment. A Card is
     * built either from raw fields or from a Paytm SavedInstruments.
     */
    public class Card {
        public static final String VISA = "visa";
        public static final String MASTERCARD = "mastercard";
        /**
         * Paytm uses its own scheme names; the constructor maps these to the same icons as
         * mastercard and maestro.
         */
        public static final String PAYTM_MASTER = "master";
        public static final String MAESTRO = "maestro";
        public static final String PAYTM_MAESTRO = "switch/m";
        public static final String AMEX = "amex";
        public static final String DINERS = "diners";
        public static final String DISCOVER = "discover";
        private int image;
        private String name;
        private String number;
        private String scheme;
        private String cardID;
        private String merchantCardRefId;
        private boolean isChecked;
        private SavedInstruments paytmCard = null;

        public Card(String name, String scheme, String number, String cardID, String merchantRefCardId) {
            this.name = name;
            this.scheme = scheme;
            this.number = number;
            this.cardID = cardID;
            this.merchantCardRefId = merchantRefCardId;

            // The scheme is lower-cased before matching, so "VISA" and "Visa" both get the visa
            // icon. An unknown scheme leaves image at 0, and a null scheme throws a
            // NullPointerException.
            switch (scheme.toLowerCase()) {
                case VISA:
                    image = R.drawable.mobikwik_icon_visa;
                    break;
                case MAESTRO:
                    image = R.drawable.mobikwik_icon_maestro;
                    break;
                case PAYTM_MAESTRO:
                    image = R.drawable.mobikwik_icon_maestro;
                    break;
                case MASTERCARD:
                    image = R.drawable.mobikwik_icon_master;
                    break;
                case PAYTM_MASTER:
                    image = R.drawable.mobikwik_icon_master;
                    break;
                case AMEX:
                    image = R.drawable.mobikwik_icon_amex;
                    break;
                case DINERS:
                    image = R.drawable.mobikwik_icon_diners;
                    break;
                case DISCOVER:
                    image = R.drawable.mobikwik_icon_discover;
                    break;
            }
        }

        /**
         * Masks the number as the first six digits, six X characters, then the last four; for
         * example 411111 and 1111 give 411111XXXXXX1111. The channel code serves as the scheme and
         * the merchant reference is empty. paytmCard is assigned after this(...) because the
         * constructor call has to come first.
         */
        public Card(SavedInstruments paytmSavedInstrument) {
            this(paytmSavedInstrument.getIssuingBank(),
                    paytmSavedInstrument.getChannelCode(),
                    paytmSavedInstrument.getCardDetails().getFirstSixDigit() + "XXXXXX" + paytmSavedInstrument.getCardDetails().getLastFourDigit(),
                    paytmSavedInstrument.getCardDetails().getCardId(), "");
            this.paytmCard = paytmSavedInstrument;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getScheme() {
            return scheme;
        }

        public void setImage(int image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public String getCardID() {
            return cardID;
        }

        public String getMerchantCardRefId() {
            return merchantCardRefId;
        }

        public SavedInstruments getPaytmCard() {
            return paytmCard;
        }
    }

}
