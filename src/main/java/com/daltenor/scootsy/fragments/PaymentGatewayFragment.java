/*
 * Shows one collapsible payment-method section of the cart payment screen and hosts the matching
 * entry form as a child fragment, picked from the type string passed to newInstance. Tapping the
 * header opens or closes the section (saved cards first pass a Citrus sign-in check). Opening
 * builds a fresh child form, shows the grand total and an enabled place-order button, and for
 * pay-later compares the total with the available points. Tapping place order first asks the
 * server through Retrofit whether delivery can happen now; only then is the Citrus payment for the
 * current type built and handed to the host listener. The host activity is cast to NewCartPayment
 * throughout and must also implement OnPaymentFragmentInteractionListener, or attaching throws.
 */
package com.daltenor.scootsy.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.AppUpdateContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.interfaces.ResetUI_Interface;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;
import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;
import com.citrus.sdk.payment.CardOption;
import com.citrus.sdk.payment.CreditCardOption;
import com.citrus.sdk.payment.DebitCardOption;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.payment.PaymentOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PaymentGatewayFragment extends Fragment implements View.OnClickListener,ResetUI_Interface{


    /**
     * Host callbacks, bound in onAttachToContext and set back to null in onDetach.
     */
    private OnPaymentFragmentInteractionListener mListener;

    /**
     * Bundle key under which newInstance stores the payment type name that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "cType";

    /**
     * Raw type name from the arguments, null when no arguments were set; onViewCreated matches it
     * against the CType names.
     */
    private String mParam1;


    /**
     * Payment type of this section, set once in onViewCreated; it stays null if mParam1 matches no
     * CType name, and every later branch keys off it.
     */
    Constants.CType cType = null;
    TextView textViewPaymentLabel = null;
    ImageView arrowImageView = null;

    ImageView paymentImageView = null;

    FrameLayout childContainerFrameLayout = null;

    TextView placeorderTextView = null;
    LinearLayout totalpaybleLinearLayout= null;
    TextView totalpaybleTextView= null;


    /**
     * Entry form currently in the frame; a new instance replaces it each time the section opens,
     * and callers cast it to the concrete class that setChildFragment chose for cType.
     */
    Fragment childFragment = null;

    public void setPlaceOrderVisibility(int visible){
        placeorderTextView.setVisibility(visible);
    }

    /**
     * Takes a flag rather than a View constant: 0 turns the button green with white text and
     * enables clicks, any other value greys it and disables it; setCardVisibility passes 0 on
     * every open.
     */
    public void changePlaceOrderVisibility(int visible){
        if(visible==0){
            placeorderTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            placeorderTextView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.scootsy_green));
            placeorderTextView.setEnabled(true);
            placeorderTextView.setClickable(true);
        }else{
            placeorderTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ScootsyBlack));
            placeorderTextView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.lighter_gray));
            placeorderTextView.setEnabled(false);
            placeorderTextView.setClickable(false);
        }
    }

    public Fragment getChildFragment() {
        return childFragment;
    }

    public void setChildFragment(Fragment childFragment) {
        this.childFragment = childFragment;
    }

    RelativeLayout relativeLayoutheader;


    public PaymentGatewayFragment() {
        // Required empty public constructor
    }

    /**
     * Puts param1 in the arguments Bundle so a fragment recreated by the system keeps the same
     * payment type; param1 must be a CType name for onViewCreated to resolve it.
     */
    public static PaymentGatewayFragment newInstance(String param1) {
        PaymentGatewayFragment fragment = new PaymentGatewayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payment_gateway, container, false);
    }


    /**
     * Binds the views, routes header and button clicks to onClick, and maps mParam1 to cType and
     * its icon. A pay-later section also shows the host's credit points and is opened at once
     * through setCardVisibility when the host's PAY_LATER_DUE equals "Yes", ignoring case.
     */
    @Override
    public void onViewCreated(View rootView,@Nullable Bundle savedInstanceState) {

        textViewPaymentLabel=(TextView)rootView.findViewById(R.id.textview_payment_label);

        childContainerFrameLayout =(FrameLayout)rootView.findViewById(R.id.container_paymenttype_framelayout);

        arrowImageView=(ImageView)rootView.findViewById(R.id.img_arrow);

        paymentImageView=(ImageView)rootView.findViewById(R.id.imageview_payment);

        placeorderTextView=(TextView)rootView.findViewById(R.id.place_order_textview);

        totalpaybleTextView=(TextView)rootView.findViewById(R.id.textview_payble_price);
        totalpaybleLinearLayout = (LinearLayout)rootView.findViewById(R.id.total_payble_Lineralayout);
        relativeLayoutheader = (RelativeLayout)rootView.findViewById(R.id.layout_btn_card);

        //INITIALIZE PAYLATER FIELD
        payLaterAvailableLinearLayout = (LinearLayout) rootView.findViewById(R.id.available_credit_container_layout);
        // These pay-later views are bound before the type match below because its pay-later branch
        // may call setCardVisibility, which reads them.
        payLaterCreditTextView = (TextView) rootView.findViewById(R.id.textview_credit_balance);
        paylaterAlertMessageLinearLayout = (LinearLayout) rootView.findViewById(R.id.msg_paylter_container);
        paylaterAlertImageView = (ImageView) rootView.findViewById(R.id.imag_alert_paylater);
        paylaterAlertMessageTextView = (TextView) rootView.findViewById(R.id.textview_paylater_msg);

        relativeLayoutheader.setOnClickListener(this);
        placeorderTextView.setOnClickListener(this);

          // Each test ignores case, so "debit" and "DEBIT" both pick DEBIT; the chain stops at the
          // first match.
          if(mParam1.equalsIgnoreCase(Constants.CType.DEBIT.toString())){
            cType = Constants.CType.DEBIT;
            paymentImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.icon_cart_debit));
        }
        else if(mParam1.equalsIgnoreCase(Constants.CType.CREDIT.toString())){
            cType = Constants.CType.CREDIT;
            paymentImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.icon_cart_credit));
        }
        else if(mParam1.equalsIgnoreCase(Constants.CType.NETBANKING.toString())){
            cType = Constants.CType.NETBANKING;
            paymentImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.icon_cart_bank));
        }
        else if(mParam1.equalsIgnoreCase(Constants.CType.SAVED.toString())){
            cType = Constants.CType.SAVED;
            paymentImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.icon_cart_savedcards));
        }
        else if(mParam1.equalsIgnoreCase(Constants.CType.WALLET.toString())){
            cType = Constants.CType.WALLET;
            paymentImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.icon_mobikwik_wallet));
        }
        else if(mParam1.equalsIgnoreCase(Constants.CType.COD.toString())){
            cType = Constants.CType.COD;
            paymentImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.icon_cart_cod));
        }
        else if(mParam1.equalsIgnoreCase(Constants.CType.PAYLATER.toString())){
            cType = Constants.CType.PAYLATER;
            paymentImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.icon_cart_paylater));

            // Points are shown as the host's raw string; setPlaceORderTExt and setCardVisibility
            // later parse the same string with Integer.valueOf, so it has to be a whole number.
            String paylater_points = ((NewCartPayment) getActivity()).getPaylater_points();
            payLaterCreditTextView.setText(paylater_points);

            payLaterAvailableLinearLayout.setVisibility(View.VISIBLE);

            if(((NewCartPayment) getActivity()).getPAY_LATER_DUE().equalsIgnoreCase("Yes"))
                setCardVisibility();

        }


        // The label shows the enum's toString, which is also the tag given to the child fragment.
        textViewPaymentLabel.setText(cType.toString());



    }


    /**
     * Pay-later widgets, bound in onViewCreated and only changed when cType is PAYLATER.
     */
    TextView payLaterCreditTextView;
    LinearLayout payLaterAvailableLinearLayout;
    LinearLayout paylaterAlertMessageLinearLayout;
    ImageView paylaterAlertImageView;
    TextView paylaterAlertMessageTextView;
    ProgressDialog progressDialog;

    /**
     * Replaces the shown credit with the text the caller passes; nothing here parses it.
     */
    public void setAvailableCredit(String avCre){
        payLaterCreditTextView.setText(avCre);
    }

    /**
     * Refreshes the pay-later button text and message and does nothing for other types. Example:
     * points "500" and total "620.50" give 620.5 > 500, so the alert icon shows, the button reads
     * SETTLE DUE CREDIT and the message is paylater_text1; a total of "500" is not greater, so the
     * button reads place order. The comparison is strictly greater, so a total equal to the points
     * still allows the order.
     */
    public void setPlaceORderTExt(){

        if (cType.equals(Constants.CType.PAYLATER)){
            int paylaterPoint= Integer.valueOf(((NewCartPayment) getActivity()).getPaylater_points());
            double itemPrice = Double.parseDouble(((NewCartPayment) getActivity()).getGrand_total_amount());

            if(itemPrice>paylaterPoint){
                paylaterAlertImageView.setVisibility(View.VISIBLE);
                placeorderTextView.setText("SETTLE DUE CREDIT");
                paylaterAlertMessageTextView.setText(((NewCartPayment) getActivity()).getPaylater_text1());
            }else{
                paylaterAlertImageView.setVisibility(View.GONE);
                placeorderTextView.setText(getString(R.string.place_order));

                paylaterAlertMessageTextView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.lighter_gray));

                // The message text holds two parts joined by "~~", shown on two lines; for example
                // "A~~B" becomes "A" newline "B".
                String[] split = ((NewCartPayment) getActivity()).getPaylater_text().split("~~");
                String alertMsg1= split[0];
                String alertMsg2= split[1];

                paylaterAlertMessageTextView.setText(alertMsg1+"\n"+alertMsg2);

            }
            // Runs after either branch, so a flagged due replaces the message while the button
            // keeps the text that branch set.
            if(((NewCartPayment) getActivity()).getPAY_LATER_DUE().equalsIgnoreCase("Yes")){
                paylaterAlertMessageTextView.setText(((NewCartPayment) getActivity()).getPAY_LATER_DUE_TEXT());
            }
        }
    }

    /**
     * Creates a new form for cType on each call and replaces whatever is in the frame, tagged with
     * the type name. DEBIT uses the plain constructor while CREDIT passes its type through
     * newInstance.
     */
    public void setChildFragment(){

        //REFRESH IT EVERY TIME
        if(cType== Constants.CType.DEBIT){
            childFragment = new CreditDebitCardFragment();
        }else if(cType== Constants.CType.CREDIT){
            childFragment = CreditDebitCardFragment.newInstance(cType);
        } else if(cType== Constants.CType.NETBANKING){
            childFragment = new NetBankingFragment();
        } else if(cType== Constants.CType.SAVED){
            childFragment = new SaveCardPagerFragment();
        } else if(cType== Constants.CType.WALLET){
            childFragment = new CitrusBalanceFragment();
        } else if(cType== Constants.CType.COD){
            childFragment = new CODFragment();
        } else if(cType== Constants.CType.PAYLATER){
            childFragment = new PaylaterFragment();
        }


        android.support.v4.app.FragmentTransaction f = getChildFragmentManager().beginTransaction();
        f.replace(R.id.container_paymenttype_framelayout, childFragment, cType.toString());

        // commit only schedules the replace, so the new child's views are not ready the moment
        // this method returns.
        f.commit();

    }

    /**
     * Used for SAVED only. Saved cards open only for a Citrus-signed-in user. Otherwise the
     * activity's sign-in dialog is shown and the section stays as it was. An error is shown.
     */
    public void checkedUserSignin(final Constants.CType cType){


        // checking for signed in user before opening cards list
        CitrusClient.getInstance(getActivity().getApplicationContext()).isUserSignedIn(new Callback<Boolean>() {
            @Override
            public void success(Boolean isSignedIn) {
                // setCardVisibility runs only on this branch, so every toggle of the saved-card
                // section goes through the sign-in check, closing as well as opening.
                if (!isSignedIn) {
                    ((NewCartPayment)getActivity()).showSignInDialog(0,"");
                } else {
                    // get saved cards

                    setCardVisibility();
                }

            }

            @Override
            public void error(CitrusError error) {
                ((NewCartPayment) getActivity()).showSnackBar(error.getMessage());
            }
        });

    }


    /**
     * Sends attachment to onAttachToContext so the host is checked and stored as mListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /*
     * Deprecated on API 23
     * Use onAttachToContext instead
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // API 23 is where the platform added the Context overload of onAttach; below it only this
        // Activity path reaches onAttachToContext.
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }
    }

    /*
     * Called when the fragment attaches to the context
     */
    public void onAttachToContext(Context context) {
        // A host that does not implement the listener interface makes attaching fail with a
        // RuntimeException naming the context.
        if (context instanceof OnPaymentFragmentInteractionListener) {
            mListener = (OnPaymentFragmentInteractionListener)context;
        } else
            throw new RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once the fragment leaves its activity.
        mListener = null;
    }

    /**
     * Callbacks the host activity supplies. opencloseCType is called on every toggle; placeOrder
     * gets a built Citrus payment for card, net-banking and saved-card orders, with saveOption
     * true only for saved cards; COD, wallet and pay-later each have their own order call.
     */
    public interface OnPaymentFragmentInteractionListener {
        void scrollToY(Constants.CType cType);
        void placeOrder(PaymentType paymentType,Boolean saveOption);
        void placeOrderUsingCOD(String changeAmount);
        void placeOrderUsingWallets();
        void placeOrderUsingPAYLATER();
        void savePaymentOption(CardOption option);
        void opencloseCType(Constants.CType cType);
    }

    /**
     * Chooses open or close from the frame's current visibility. Closing hides the frame, button,
     * total and pay-later message and sets the forward arrow. For pay-later it brings the credit
     * box back. Opening shows them, fills the total and builds a new child. Either way the host is
     * then told through opencloseCType.
     */
    public void setCardVisibility(){
        if(childContainerFrameLayout.getVisibility()==View.VISIBLE){
            childContainerFrameLayout.setVisibility(View.GONE);
            placeorderTextView.setVisibility(View.GONE);
            totalpaybleLinearLayout.setVisibility(View.GONE);
            arrowImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.icon_arrow_forward_black));

            paylaterAlertMessageLinearLayout.setVisibility(View.GONE);
            if(cType.equals(Constants.CType.PAYLATER))
                payLaterAvailableLinearLayout.setVisibility(View.VISIBLE);

        }


        else{
            childContainerFrameLayout.setVisibility(View.VISIBLE);
            placeorderTextView.setVisibility(View.VISIBLE);
            // Each open restores the green, enabled button, even if it was greyed earlier.
            changePlaceOrderVisibility(0);

            totalpaybleLinearLayout.setVisibility(View.VISIBLE);
            // The host's grand total string is formatted by ScoostyUtils.getINRCurrency and
            // prefixed with "Rs.".
            totalpaybleTextView.setText("Rs."+ScoostyUtils.getINRCurrency(((NewCartPayment) getActivity()).getGrand_total_amount()));

            arrowImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.icon_arrow_down_pay));


            // The credit box is hidden while the section is open and shown again on close, the
            // latter for pay-later only.
            payLaterAvailableLinearLayout.setVisibility(View.GONE);

            if(cType.equals(Constants.CType.PAYLATER)){



                String paylater_points = ((NewCartPayment) getActivity()).getPaylater_points();

                paylaterAlertMessageLinearLayout.setVisibility(View.VISIBLE);
                // Integer.valueOf needs a whole-number string; text such as "250.5" or an empty
                // string throws NumberFormatException here.
                int paylaterPoint= Integer.valueOf(paylater_points);
                double itemPrice = Double.parseDouble(((NewCartPayment) getActivity()).getGrand_total_amount());


                // Place order is offered only when the total fits in the points and no due is
                // flagged. Example: points 300 with total 300.0 allows it; total 300.01, or any
                // total with due "Yes", gives SETTLE DUE CREDIT. This differs from
                // setPlaceORderTExt, where the due flag only changes the message.
                if(itemPrice<=paylaterPoint && !((NewCartPayment) getActivity()).getPAY_LATER_DUE().equalsIgnoreCase("Yes")){
                    paylaterAlertImageView.setVisibility(View.GONE);
                    placeorderTextView.setText(getString(R.string.place_order));

                    paylaterAlertMessageTextView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.lighter_gray));


                    String[] split = ((NewCartPayment) getActivity()).getPaylater_text().split("~~");
                    String alertMsg1= split[0];
                    String alertMsg2= split[1];

                    paylaterAlertMessageTextView.setText(alertMsg1+"\n"+alertMsg2);
                }else {
                    paylaterAlertImageView.setVisibility(View.VISIBLE);
                    placeorderTextView.setText("SETTLE DUE CREDIT");

                    paylaterAlertMessageTextView.setText(((NewCartPayment) getActivity()).getPaylater_text1());

                }

                // A flagged due replaces the message from either branch with the host's due text.
                if(((NewCartPayment) getActivity()).getPAY_LATER_DUE().equalsIgnoreCase("Yes")){
                    paylaterAlertMessageTextView.setText(((NewCartPayment) getActivity()).getPAY_LATER_DUE_TEXT());
                }
            }

            // A new child is created only when opening; closing leaves the old one in the hidden
            // frame.
            setChildFragment();

        }

        // Called after both opening and closing, passing this section's type.
        mListener.opencloseCType(cType);
    }

    /**
     * Builds a Citrus gateway payment from the host's grand total, the bill generator endpoint,
     * the chosen saved card and a Citrus user made from the shipping address, area and pincode. On
     * CitrusException it prints the trace, shows the message in the host's snackbar and returns
     * null, and that null reaches mListener.placeOrder as is.
     */
    private PaymentType.PGPayment getSavedCardPaymentType(PaymentOption savedCard) {
        PaymentType.PGPayment paymentType;
        try {

            paymentType = new PaymentType.PGPayment(
                    new Amount(((NewCartPayment) getActivity()).getGrand_total_amount()),
                    "https://api.quickcart.example/cirtrus/bill_generator_v2.php",
                    savedCard,
                    ScoostyUtils.getCitrusUserCitrusUser(getActivity(),((NewCartPayment) getActivity()).getShipAddress(),((NewCartPayment) getActivity()).getShipArea(),
                            ((NewCartPayment) getActivity()).getPincode()));



        } catch (CitrusException e) {
            e.printStackTrace();
            ((NewCartPayment) getActivity()).showSnackBar(e.getMessage());

            return null;
        }



        return paymentType;
    }


    /**
     * Reads the typed card fields from the child, which must be the CreditDebitCardFragment set
     * for DEBIT or CREDIT. DEBIT yields a DebitCardOption; any other type falls to the
     * CreditCardOption branch.
     */
    public CardOption getCardOption() {

        String cardHolderName = ((CreditDebitCardFragment)childFragment).getCardHolderName();
        String cardNumber = ((CreditDebitCardFragment)childFragment).getCardNumber();
        String cardCvv = ((CreditDebitCardFragment)childFragment).getCardCVV();
        Month cardExpiryMonth = ((CreditDebitCardFragment)childFragment).getCardExpMonth();
        Year cardExpiryYear = ((CreditDebitCardFragment)childFragment).getCardExpYear();

        CardOption cardOption;

        if (cType== Constants.CType.DEBIT) {
            cardOption = new DebitCardOption(cardHolderName,
                    cardNumber,
                    cardCvv,
                    cardExpiryMonth,
                    cardExpiryYear);
        } else {

            cardOption = new CreditCardOption(cardHolderName,
                    cardNumber,
                    cardCvv,
                    cardExpiryMonth,
                    cardExpiryYear);
        }

        return cardOption;
    }

    /**
     * Same construction and failure handling as getSavedCardPaymentType, with the option built by
     * getCardOption from the typed fields; getCardOption runs inside the try.
     */
    private PaymentType.PGPayment getCardPaymentType() {
        PaymentType.PGPayment paymentType;
        try {

            paymentType = new PaymentType.PGPayment(
                    new Amount(((NewCartPayment) getActivity()).getGrand_total_amount()),
                    "https://api.quickcart.example/cirtrus/bill_generator_v2.php",
                    getCardOption(),
                    ScoostyUtils.getCitrusUserCitrusUser(getActivity(),((NewCartPayment) getActivity()).getShipAddress(),((NewCartPayment) getActivity()).getShipArea(),
                            ((NewCartPayment) getActivity()).getPincode()));


        } catch (CitrusException e) {
            e.printStackTrace();
            ((NewCartPayment) getActivity()).showSnackBar(e.getMessage());

            return null;
        }

        return paymentType;
    }



    /**
     * Uses the bank selected in the NetBankingFragment child; with none selected the host snackbar
     * asks the user to choose a bank.
     */
    private PaymentType.PGPayment getNetBankingPaymentType() {
        PaymentType.PGPayment paymentType;
        try {
            NetbankingOption netbankingOption = ((NetBankingFragment)childFragment).getSelectedNetbankingOption();
            if(netbankingOption == null)
                ((NewCartPayment) getActivity()).showSnackBar(getString(R.string.error_select_bank));

            paymentType =
                    new PaymentType.PGPayment(new Amount(((NewCartPayment) getActivity()).getGrand_total_amount()),
                            "https://api.quickcart.example/cirtrus/bill_generator_v2.php",
                            netbankingOption, ScoostyUtils.getCitrusUserCitrusUser(getActivity(),((NewCartPayment) getActivity()).getShipAddress(),((NewCartPayment) getActivity()).getShipArea(),
                            ((NewCartPayment) getActivity()).getPincode()));
        } catch (CitrusException e) {
            e.printStackTrace();
            ((NewCartPayment) getActivity()).showSnackBar(e.getMessage());

            return null;
        }
        return paymentType;
    }


    /**
     * The header toggles the section; the place-order button first runs the delivery-timing check,
     * and the order is placed only from its success callback.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.layout_btn_card){
            // Only saved cards need a Citrus sign-in before they can be shown; other types toggle
            // at once.
            if(cType== Constants.CType.SAVED)
                checkedUserSignin(cType);
            else
                setCardVisibility();
        }else if(v.getId()==R.id.place_order_textview){
            checkDelieveryTimePayment();
        }
    }


    /**
     * Shows the host's progress dialog, then sends user ID, location, host order type, platform,
     * OS and device details, network name, session, device token and ID, and the dynamic timing
     * value to the delivery-timing check. Two arguments are sent as empty strings.
     */
    private void checkDelieveryTimePayment(){

        ScootsyRestClient restClient = ScootsyRestClient.getInstance();
        ((NewCartPayment)getActivity()).showProgressDialog();

        restClient.getService()
                .check_delivery_timing_Payment(ScoostyUtils.getUserID(getActivity()),ScoostyUtils.getLatitude(getActivity()),ScoostyUtils.getLongitude(getActivity()),
                        ((NewCartPayment)getActivity()).getType(),"android",ScoostyUtils.getOSVersion(),"",
                        ScoostyUtils.getDeviceModal(),ScoostyUtils.getISPname(getActivity()),"",ScoostyUtils.getLocationAdd(getActivity()),
                        ScoostyUtils.getUserCountry(getActivity()),ScoostyUtils.getSession(getActivity()),ScoostyUtils.getDeviceToken(getActivity()),
                        ScoostyUtils.getDeviceID(getActivity()), ScoostyUtils.getDynamicTiming(getActivity())+"", new retrofit.Callback<AppUpdateContributor>() {
                    @Override
                    public void success(AppUpdateContributor appUpdateContributor, Response response) {
                        // The code is compared as the string "400"; only that value stops the
                        // order, dismissing the progress dialog and showing the server's message
                        // under the failed-to-validate title. Any other code goes on to place the
                        // order for cType.
                        if(appUpdateContributor.getMain_content().getData().getCode().equals("400")){
                            ((NewCartPayment)getActivity()).dismissProgressDialog();
                            AlertDialogFragment.show(getActivity().getSupportFragmentManager(),appUpdateContributor.getMain_content().getData().getMessage(),getString(R.string.failed_to_validate_order));
                        }
                        else {
                                //Order on the basis of the current cType
                                if(cType==Constants.CType.DEBIT || cType==Constants.CType.CREDIT){


                                // Typed cards are placed with saveOption false.
                                mListener.placeOrder(getCardPaymentType(), false);
                            }else if(cType==Constants.CType.NETBANKING){
                                mListener.placeOrder(getNetBankingPaymentType(), false);
                            }else if(cType== Constants.CType.SAVED){
                                // The saved card comes from the pager child; saveOption true is
                                // the only call that passes true.
                                PaymentOption selectedSavedCardOption = ((SaveCardPagerFragment)childFragment).getSavedCardDetails();
                                mListener.placeOrder(getSavedCardPaymentType(selectedSavedCardOption), true);
                            }else if(cType== Constants.CType.COD){
                                // COD hands the host the change-amount string entered in the COD
                                // form.
                                mListener.placeOrderUsingCOD(((CODFragment)childFragment).getChangeAmount());
                            }else if(cType== Constants.CType.PAYLATER){
                                mListener.placeOrderUsingPAYLATER();
                            }else if(cType== Constants.CType.WALLET){
                                mListener.placeOrderUsingWallets();
                            }
                        }

                    }

                    // Any Retrofit failure, network or conversion, dismisses the progress dialog
                    // and shows a generic try-again alert.
                    @Override
                    public void failure(RetrofitError error) {
                        ((NewCartPayment)getActivity()).dismissProgressDialog();

                        AlertDialogFragment.show(getActivity().getSupportFragmentManager(),getActivity().getString(R.string.try_again_later),"QuickCart");
                    }
                });



    }


    /**
     * Forwards the reset to the current child, cast to the class setChildFragment builds for
     * cType. The section must have been opened at least once, since childFragment is only set on
     * opening.
     */
    @Override
    public void resetUI() {
        if(cType== Constants.CType.DEBIT){
            ((CreditDebitCardFragment)childFragment).resetUI();
        }else if(cType== Constants.CType.CREDIT){
            ((CreditDebitCardFragment)childFragment).resetUI();
        } else if(cType== Constants.CType.NETBANKING){
            ((NetBankingFragment)childFragment).resetUI();
        } else if(cType== Constants.CType.SAVED){
            ((SaveCardPagerFragment)childFragment).resetUI();
        } else if(cType== Constants.CType.WALLET){
            ((CitrusBalanceFragment)childFragment).resetUI();
        } else if(cType== Constants.CType.COD){
            ((CODFragment)childFragment).resetUI();
        } else if(cType== Constants.CType.PAYLATER){
            ((PaylaterFragment)childFragment).resetUI();
        }
    }
}
