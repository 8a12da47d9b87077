/*
 * Hosts the UI for one payment mode: a checkbox, a place-order button and a child fragment chosen
 * by the Constants.CType passed to newInstance. onCreate reads the arguments, and onCreateView
 * builds the views and calls setChildFragment, which adds the child under the tag
 * mCType.toString(). Child fragments call back through the listener interfaces to toggle the
 * checkbox and button, and the host activity is told of selections through
 * OnFragmentInteractionListener. Tapping the button runs a delivery-time check on the server
 * before placeOrder hands off to the child. For the two top-up wallets, a short balance instead
 * opens WebviewRedirectActivity, and onActivityResult turns its result into a generateIOrderID
 * call on the host.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.AppUpdateContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.mobikwik.activities.WebviewRedirectActivity;
import com.daltenor.scootsy.mobikwik.adapters.CardRecyclerViewAdapter;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.RedirectResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.PaytmModesResponse;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One instance serves one mode, and the several child callback interfaces let any child type
 * report back to it; a child only calls the ones its own type uses.
 */
public class PaymentModeContainerFragment extends Fragment implements CardFragment.OnParentFragmentInteractionListener, CardRecyclerViewAdapter.OnCardStateChangedListener, NetBankingFragment.OnParentFragmentInteractionListener, WalletFragment.OnParentFragmentInteractionListener, AddCardFragment.OnParentFragmentInteractionListener, View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate; the Bundle keeps these
     * values across fragment recreation.
     */
    private static final String C_TYPE = "cType";
    private static final String IS_FREQUENTLY_USED = "isFrequentlyUsed";
    public static final String PAYTM_RESPONSE = "paytm_response";
    private static final String TAG = "PaymentContainerFrag";

    /**
     * Tags the WebviewRedirectActivity launches so onActivityResult can tell their results apart.
     */
    private static final int REQUEST_CODE_WEBVIEW = 1;

    /**
     * Stays null until onCreate reads the arguments; setChildFragment switches on it, so the
     * fragment must be created through newInstance.
     */
    private Constants.CType mCType = null;
    private boolean mIsFrequentlyUsed = false;
    /**
     * Written only by setOnCheckChangedListener from a wallet child; decides whether a wallet pay
     * tap places the order or opens the add-money page.
     */
    private boolean mIsEnoughWalletBalance = false;
    private CheckBox cBPaymentModeContainer;
    private LinearLayout mRootLayout;
    private FrameLayout mFlPaymentModeContainer;
    private TextView mTvPlaceOrder;
    /**
     * Resource id naming this mode to the host, set in setChildFragment. When mIsFrequentlyUsed is
     * true it becomes frequentlyUsedId, so a frequently used CREDIT container fails the
     * creditcardID test in uncheckPayment and just unchecks its checkbox.
     */
    private int mId;

    private OnFragmentInteractionListener mActivityListener;
    private CompoundButton.OnCheckedChangeListener mOnCheckChangedListener;

    /**
     * The child created by setChildFragment; later code finds it again through the child fragment
     * manager using the tag mCType.toString().
     */
    Fragment childFragment = null;
    private PaytmModesResponse mPaytmResponse;

    public PaymentModeContainerFragment() {
        // Required empty public constructor
    }

    /**
     * Only factory to use: the arguments it sets are what onCreate relies on, including the
     * response forwarded to the NETBANKING child.
     */
    public static PaymentModeContainerFragment newInstance(boolean isFrequentlyUsed, Constants.CType type, PaytmModesResponse response) {
        PaymentModeContainerFragment fragment = new PaymentModeContainerFragment();
        Bundle args = new Bundle();
        args.putSerializable(C_TYPE, type);
        args.putBoolean(IS_FREQUENTLY_USED, isFrequentlyUsed);
        args.putParcelable(PAYTM_RESPONSE, response);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Left null if the context is not an OnFragmentInteractionListener; most methods call
        // mActivityListener directly, so the host activity is expected to implement it.
        if (context instanceof OnFragmentInteractionListener) {
            mActivityListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mCType stays null and setChildFragment cannot pick a child.
        if (getArguments() != null) {
            mCType = (Constants.CType) getArguments().getSerializable(C_TYPE);
            mIsFrequentlyUsed = getArguments().getBoolean(IS_FREQUENTLY_USED);
            mPaytmResponse = getArguments().getParcelable(PAYTM_RESPONSE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false because the framework adds the returned view itself.
        mRootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_mobikwik_paymentmode_container, container, false);
        mTvPlaceOrder = (TextView) mRootLayout.findViewById(R.id.tVPlaceOrder);
        cBPaymentModeContainer = (CheckBox) mRootLayout.findViewById(R.id.cBPaymentModeContainer);
        mFlPaymentModeContainer = (FrameLayout) mRootLayout.findViewById(R.id.fLPaymentModeContainer);
        // Both views route taps to onClick, which tells them apart by view id.
        mFlPaymentModeContainer.setOnClickListener(this);
        mTvPlaceOrder.setOnClickListener(this);
        // Checking shows the pay button, scrolls the host to this container and reports mId;
        // unchecking hides the button. A COD child also shows or hides its tender-change field.
        mOnCheckChangedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRootLayout.getLayoutParams();
                if (isChecked) {
                    mTvPlaceOrder.setVisibility(View.VISIBLE);
                    mActivityListener.scrollToY(mId);
                    if (mActivityListener != null) {
                        mActivityListener.onClick(mId);
                    }

                    if (childFragment instanceof CODFragment) {
                        ((CODFragment) childFragment).showTenderChange(true);
                    }
                } else {
                    if (childFragment instanceof CODFragment) {
                        ((CODFragment) childFragment).showTenderChange(false);
                    }
                    mTvPlaceOrder.setVisibility(View.GONE);
                }
            }
        };
        // Set before setChildFragment, which may then hide the checkbox for modes that handle
        // selection in their child.
        cBPaymentModeContainer.setOnCheckedChangeListener(mOnCheckChangedListener);
        // Needs the views found above, since it hides the checkbox and sets the button label.
        setChildFragment();
        return mRootLayout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Picks the child, mId and label mode for mCType. Card, netbanking, LAZYPAY, ADD_CARD, PAYTM
     * and UPI hide the checkbox and rely on child callbacks; wallets and COD keep it.
     */
    public void setChildFragment() {
        // Stays empty for LAZYPAY, PAYTM and UPI, whose cases never set it, so their label carries
        // no mode name.
        String paymentMode = "";
        switch (mCType) {
            case DEBIT:
            case CREDIT:
                mId = R.id.creditcardID;
                hideCheckbox();
                // Registers this fragment so card selection reaches onCardStateChanged.
                childFragment = CardFragment.newInstance(mIsFrequentlyUsed);
                ((CardFragment) childFragment).setOnCardStateChangedListener(this);
                paymentMode = "CARD";
                break;
            case NETBANKING:
                mId = R.id.netbankingID;
                // Passes the arguments' response on to the netbanking child.
                childFragment = NetBankingFragment.newInstance(mPaytmResponse, "");
                hideCheckbox();
                ((NetBankingFragment) childFragment).setOnParentFragmentInteractionListener(this);
                paymentMode = "NETBANKING";
                break;
            case PAYTM_WALLET:
                mId = R.id.paytmWalletId;
                // Wallet children later report their balance through setOnCheckChangedListener and
                // setCheckBoxEnabled, which also control this checkbox's visibility.
                childFragment = WalletFragment.newInstance(WalletFragment.PAYTM);
                paymentMode = "WALLET";
                break;
            case MOBIKWIK_WALLET:
                mId = R.id.mobikwikWalletId;
                childFragment = WalletFragment.newInstance(WalletFragment.MOBIKWIK);
                paymentMode = "WALLET";
                break;
            case CITRUS_WALLET:
                mId = R.id.citrusWalletId;
                childFragment = WalletFragment.newInstance(WalletFragment.CITRUS);
                paymentMode = "WALLET";
                break;
            case COD:
                mId = R.id.codId;
                childFragment = CODFragment.newInstance(0);
                paymentMode = "CASH";
                break;
            case LAZYPAY:
                mId = R.id.lazyPayID;
                childFragment = ConveniencePayFragment.newInstance(1);
                hideCheckbox();
                break;
            case ADD_CARD:
                mId = R.id.addCard;
                childFragment = AddCardFragment.newInstance();
                hideCheckbox();
                paymentMode = "CARD";
                break;
            case PAYTM:
                mId = R.id.paytmId;
                childFragment = OthersFragment.newInstance("");
                hideCheckbox();
                break;
            case UPI:
                mId = R.id.upiId;
                childFragment = UpiFragmentLoading.newInstance("");
                hideCheckbox();
                break;

        }

        // Label is built from the mode and the host's grand total formatted as INR; this needs
        // mActivityListener to be set by the time onCreateView runs.
        mTvPlaceOrder.setText(getResources().getString(R.string.text_pay_by, paymentMode, ScoostyUtils.getINRCurrency(mActivityListener.getGrandTotalAmount())));
        // Applied after the switch so it overrides the mode-specific id for frequently used
        // entries.
        if (mIsFrequentlyUsed)
            mId = R.id.frequentlyUsedId;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The tag mCType.toString() is the key used by placeOrder, onActivityResult and
        // onGenerateOrderId. Replace keeps one child in the frame, and commit only schedules the
        // transaction, so lookups by tag succeed only after it has run.
        fragmentTransaction.replace(R.id.fLPaymentModeContainer, childFragment, mCType.toString());
        fragmentTransaction.commit();
    }

    /**
     * Hides the pay button too, since with no checkbox nothing here would show it until a child
     * callback does.
     */
    private void hideCheckbox() {
        cBPaymentModeContainer.setVisibility(View.GONE);
        mTvPlaceOrder.setVisibility(View.GONE);
    }

    public Fragment getChildFragment() {
        return childFragment;
    }

    /**
     * Resets the selection according to mId: card and netbanking children reset their own UI,
     * ADD_CARD hides card info, and any other mode unchecks the checkbox, which fires the listener
     * that hides the button.
     */
    public void uncheckPayment() {
        if (mId == R.id.creditcardID) {
            ((CardFragment) childFragment).resetCardList();
        } else if (mId == R.id.netbankingID) {
            mTvPlaceOrder.setVisibility(View.GONE);
            ((NetBankingFragment) childFragment).resetUI();
        } else if (mId == R.id.addCard) {
            mTvPlaceOrder.setVisibility(View.GONE);
            ((AddCardFragment) childFragment).hideCardInfo();
        } else {
            cBPaymentModeContainer.setChecked(false);
        }
    }

    @Override
    public void onParentFragmentInteraction(CardFragment.Card card) {

    }

    /**
     * Used by card-style children, and by ADD_CARD through onAddCardClicked, in place of the
     * hidden checkbox: reports mId only on selection and shows or hides the button to match.
     */
    @Override
    public void onCheckedChange(boolean isChecked) {
        if (isChecked) {
            if (mActivityListener != null) {
                mActivityListener.onClick(mId);
            }
        }
        mTvPlaceOrder.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A container tap toggles the checkbox only while it is visible, so modes with a hidden
        // checkbox are not selected by tapping the frame.
        switch (v.getId()) {
            case R.id.fLPaymentModeContainer:
                if (cBPaymentModeContainer.getVisibility() == View.VISIBLE)
                    cBPaymentModeContainer.setChecked(!cBPaymentModeContainer.isChecked());
                break;
            case R.id.tVPlaceOrder:
                // Types not listed here (DEBIT, CREDIT, PAYTM, UPI) do nothing when
                // the pay button is tapped.
                switch (mCType) {
                    // Each handled mode goes through makePayment, so the delivery-time check
                    // always runs before any child places an order.
                    case ADD_CARD:
                        makePayment();
                        break;
                    case NETBANKING:
                        mActivityListener.getPaymentOptionsAnalytics().selectPaymentMode("Netbanking");
                        makePayment();
                        break;
                    case COD:
                        mActivityListener.getPaymentOptionsAnalytics().selectPaymentMode("COD");
                        // Only the COD path also pushes a payment-info ecommerce event with the
                        // host's order id.
                        EcommerceTracker.pushPaymentInfoEntered(getActivity(), mActivityListener.getOrderId(), "COD");
                        makePayment();
                        break;
                    case CITRUS_WALLET:
                    case LAZYPAY:
                        makePayment();
                        break;

                    case PAYTM_WALLET:
                        mActivityListener.getPaymentOptionsAnalytics().selectPaymentMode("Paytm wallet");
                        // Enough balance places the order from the wallet; otherwise the tap opens
                        // the add-money flow below.
                        if (mIsEnoughWalletBalance) {
                            makePayment();
                        } else {
                            // Not enough balance: open the Paytm add-money page
                            WalletFragment fragment = (WalletFragment) getChildFragmentManager().findFragmentByTag(mCType.toString());
                            // Key names and values are sent unchanged as the params extra; HashMap
                            // is Serializable, so it travels in the Intent.
                            HashMap<String, String> mParams = new HashMap<>();
                            mParams.put("REQUEST_TYPE", "ADD_MONEY");
                            mParams.put("ORDER_ID", mActivityListener.getOrderId()); // orderId
                            mParams.put("MID", "YOUR_PAYTM_MID");
                            mParams.put("CUST_ID", ScoostyUtils.getUserID(getActivity())); // customer id
                            mParams.put("CHANNEL_ID", "WAP");
                            mParams.put("INDUSTRY_TYPE_ID", "Retail110");
                            mParams.put("WEBSITE", "scootsywap");
                            mParams.put("SSO_TOKEN", fragment.getToken());
                            mParams.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + mActivityListener.getOrderId());
                            Intent i = new Intent(getActivity(), WebviewRedirectActivity.class);
                            i.putExtra("amount", mActivityListener.getGrandTotalAmount());
                            i.putExtra("params", mParams);
                            i.putExtra("balance", fragment.mWalletBalance);
                            // WebviewRedirectActivity reads payment_type. This request carries no
                            // postUrl extra, unlike the MOBIKWIK_WALLET one.
                            i.putExtra("payment_type", WebviewRedirectActivity.PAYTM_WALLET);
                            i.putExtra("payment_method", "Paytm wallet");
                            i.putExtra("order_id", mActivityListener.getOrderId());
                            // Started from the fragment, so the result comes back to this
                            // fragment's onActivityResult under REQUEST_CODE_WEBVIEW.
                            startActivityForResult(i, REQUEST_CODE_WEBVIEW);
                        }

                        break;
                    case MOBIKWIK_WALLET:
                        mActivityListener.getPaymentOptionsAnalytics().selectPaymentMode("Mobikwik wallet");
                        if (mIsEnoughWalletBalance) {
                            makePayment();
                        } else {
                            // Not enough balance: open the Mobikwik add-money page
                            HashMap<String, String> params = new HashMap<>();
                            params.put("amount", mActivityListener.getGrandTotalAmount());
                            params.put("cell", ScoostyUtils.getMobikwikWalletPhone(getActivity()));
                            params.put("merchantname", "scootsy");
                            params.put("mid", "YOUR_MOBIKWIK_MID");
                            params.put("orderid", mActivityListener.getOrderId());
                            params.put("redirecturl", WebviewRedirectActivity.mobikwikReturnUrl);
                            params.put("token", mActivityListener.getMobikwikCoupon());
                            // Read here only for its current balance, which is passed as the
                            // balance extra.
                            WalletFragment fragment = (WalletFragment) getChildFragmentManager().findFragmentByTag(mCType.toString());
                            Intent i = new Intent(getActivity(), WebviewRedirectActivity.class);
                            i.putExtra("amount", mActivityListener.getGrandTotalAmount());
                            i.putExtra("postUrl", "https://walletapi.mobikwik.com/addmoneytowallet");
                            i.putExtra("params", params);
                            i.putExtra("balance", fragment.mWalletBalance);
                            i.putExtra("payment_type", WebviewRedirectActivity.MOBIKWIK_WALLET);
                            i.putExtra("payment_method", "Mobikwik wallet");
                            i.putExtra("order_id", mActivityListener.getOrderId());
                            startActivityForResult(i, REQUEST_CODE_WEBVIEW);
                        }

                        break;
                }
        }
    }

    /**
     * Single entry point for paying; the order is placed only after the server check below passes.
     */
    public void makePayment() {
        checkDelieveryTimePayment();
    }

    /**
     * Calls placeOrder on the child found by tag for the handled types; DEBIT, CREDIT, PAYTM and
     * UPI have no case, so nothing happens for them.
     */
    private void placeOrder() {
        switch (mCType) {
            case COD:
                ((CODFragment) getChildFragmentManager().findFragmentByTag(mCType.toString())).placeOrder();
                break;
            case LAZYPAY:
                ((ConveniencePayFragment) getChildFragmentManager().findFragmentByTag(mCType.toString())).placeOrder();
                break;
            case CITRUS_WALLET:
            case MOBIKWIK_WALLET:
            case PAYTM_WALLET:
                ((WalletFragment) getChildFragmentManager().findFragmentByTag(mCType.toString())).placeOrder();
                break;

            case ADD_CARD:
                ((AddCardFragment) getChildFragmentManager().findFragmentByTag(mCType.toString())).placeOrder();
                break;
            case NETBANKING:
                ((NetBankingFragment) getChildFragmentManager().findFragmentByTag(mCType.toString())).placeOrder();
                break;
        }
    }

    /**
     * Shows a loading indicator under LOADING_TAG_1, sends device, location and session details to
     * the delivery-timing endpoint and dismisses the indicator in both callbacks. A code of 400
     * shows the server's message, any other code places the order, and any exception while reading
     * the reply shows a generic retry alert.
     */
    private void checkDelieveryTimePayment() {
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        // Captured as final so the Retrofit callbacks can show dialogs on it.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        mActivityListener.showTransactionLoading("LOADING_TAG_1");
        scootsyRestClient.getService().check_delivery_timing_Payment(ScoostyUtils.getUserID(activity), ScoostyUtils.getLatitude(activity),
                ScoostyUtils.getLongitude(activity), mActivityListener.getType(), "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), ScoostyUtils.getDeviceID(activity), "" + ScoostyUtils.getDynamicTiming(activity), new Callback<AppUpdateContributor>() {
            @Override
            public void success(AppUpdateContributor checkOrderStatusContributor, Response response) {
                mActivityListener.dismissTransactionLoading("LOADING_TAG_1");
                try {
                    // The code is compared as a string, so only exactly "400" blocks the order.
                    if (checkOrderStatusContributor.getMain_content().getData().getCode().equals("400")) {
                        AlertDialogFragment.show(activity.getSupportFragmentManager(),
                                checkOrderStatusContributor.getMain_content().getData().getMessage(), activity.getString(R.string.failed_to_validate_order));
                    } else {
                        placeOrder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertDialogFragment.show(activity.getSupportFragmentManager(),
                            activity.getString(R.string.try_again_later), activity.getString(R.string.failed_to_validate_order));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mActivityListener.dismissTransactionLoading("LOADING_TAG_1");
                // Network or conversion failures show a retry message and do not place the order.
                AlertDialogFragment.show(activity.getSupportFragmentManager(),
                        activity.getString(R.string.try_again_later), "Scootsy");
            }
        });
    }

    /**
     * Handles only REQUEST_CODE_WEBVIEW. RESULT_OK with data is processed for the two top-up
     * wallets, RESULT_CANCELED asks the host for generateIOrderID(false, false, null), and any
     * other combination does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WEBVIEW) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (mCType == Constants.CType.MOBIKWIK_WALLET) {
                        WalletFragment fragment = (WalletFragment) getChildFragmentManager().findFragmentByTag(mCType.toString());
                        try {
                            // The MOBIKWIK_WALLET result is a RedirectResponse whose amount is a
                            // decimal string; a parse failure falls to the catch below.
                            RedirectResponse redirectResponse = data.getParcelableExtra("result");
                            // The wallet balance plus the added amount is compared with the grand
                            // total in whole paise, without truncation.
                            double totalMoney = fragment.mWalletBalance + Double.parseDouble(redirectResponse.getAmount());
                            // Rounding both sides to paise avoids float error. For example, a
                            // balance of 120.50 plus 79.50 gives 20000 against a total of "200"
                            // giving 20000, so the second flag is false; adding 79.49 gives 19999,
                            // so it is true.
                            if (Math.round(totalMoney * 100) >= Math.round(Double.parseDouble(mActivityListener.getGrandTotalAmount()) * 100)) {
                                mActivityListener.generateIOrderID(true, false, Constants.CType.MOBIKWIK_WALLET);
                            } else {
                                mActivityListener.generateIOrderID(true, true, Constants.CType.MOBIKWIK_WALLET);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The listener is set before show so that dismissing the failure
                            // dialog still calls generateIOrderID with the failure flags.
                            AlertDialogFragment.setOnAlertDialogFragmentDismissListener(new AlertDialogFragment.OnAlertDialogFragmentDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mActivityListener.generateIOrderID(true, true, Constants.CType.MOBIKWIK_WALLET);
                                }
                            });
                            AlertDialogFragment.show(getActivity().getSupportFragmentManager(), getString(R.string.failed_to_add_money), getString(R.string.text_scootsy));
                        }

                    } else if (mCType == Constants.CType.PAYTM_WALLET) {
                        WalletFragment fragment = (WalletFragment) getChildFragmentManager().findFragmentByTag(mCType.toString());
                        try {
                            // The PAYTM_WALLET result is a Bundle; a RESPCODE of 1 counts as a
                            // successful top-up, and a non-numeric RESPCODE throws and takes the
                            // catch path.
                            Bundle bundle = data.getParcelableExtra("result");
                            if (Integer.parseInt(bundle.getString("RESPCODE")) == 1) {
                                // TXNAMOUNT is the added amount, summed with the pre-top-up
                                // balance and compared in paise as in the MOBIKWIK_WALLET branch.
                                double totalBalance = fragment.mWalletBalance + Double.parseDouble(bundle.getString("TXNAMOUNT"));
                                Log.i(TAG, "PAYTM TOTAL BALANCE = " + totalBalance);
                                if (Math.round(totalBalance * 100) >= Math.round(Double.parseDouble(mActivityListener.getGrandTotalAmount()) * 100)) {
                                    mActivityListener.generateIOrderID(true, false, Constants.CType.PAYTM_WALLET);
                                } else {
                                    mActivityListener.generateIOrderID(true, true, Constants.CType.PAYTM_WALLET);
                                }
                            } else {
                                // A RESPCODE other than 1 shows the add-money failure dialog, and
                                // its dismissal calls generateIOrderID with the failure flags.
                                AlertDialogFragment.setOnAlertDialogFragmentDismissListener(new AlertDialogFragment.OnAlertDialogFragmentDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        mActivityListener.generateIOrderID(true, true, Constants.CType.PAYTM_WALLET);
                                    }
                                });
                                AlertDialogFragment.show(getActivity().getSupportFragmentManager(), getString(R.string.failed_to_add_money), getString(R.string.text_scootsy));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogFragment.setOnAlertDialogFragmentDismissListener(new AlertDialogFragment.OnAlertDialogFragmentDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mActivityListener.generateIOrderID(true, true, Constants.CType.PAYTM_WALLET);
                                }
                            });
                            AlertDialogFragment.show(getActivity().getSupportFragmentManager(), getString(R.string.failed_to_add_money), getString(R.string.text_scootsy));
                        }

                    }
                }
            }
        }
        // Checked separately so a cancelled webview reports to the host whatever the mode.
        if (requestCode == REQUEST_CODE_WEBVIEW) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mActivityListener.generateIOrderID(false, false, null);
            }
        }
    }

    /**
     * Places the order through the wallet child when isSuccess is true, otherwise has it show its
     * balance again; the cast assumes mCType is a wallet type.
     */
    public void onGenerateOrderId(boolean isSuccess) {
        WalletFragment fragment = (WalletFragment) getChildFragmentManager().findFragmentByTag(mCType.toString());
        if (isSuccess)
            fragment.placeOrder();
        else
            fragment.showBalance();
    }

    /**
     * Called by a wallet child with whether its balance covers the total; it always makes the
     * checkbox visible. The two top-up wallets keep the button enabled and switch its label
     * between recharge and pay, while other modes enable it only when the balance is enough and
     * shade it green or grey.
     */
    @Override
    public void setOnCheckChangedListener(boolean isEnough, double walletBalance) {
        cBPaymentModeContainer.setVisibility(View.VISIBLE);
        mTvPlaceOrder.setEnabled(isEnough);
        mIsEnoughWalletBalance = isEnough;
        if (mCType == Constants.CType.MOBIKWIK_WALLET || mCType == Constants.CType.PAYTM_WALLET) {
            // Overrides the line above, because a short balance here still needs a tappable button
            // to start the top-up.
            mTvPlaceOrder.setEnabled(true);
            if (!isEnough) {
                mTvPlaceOrder.setText(getResources().getString(R.string.text_recharge_wallet, mActivityListener.getGrandTotalAmount()));
            } else {
                // Unlike the label from setChildFragment, this one passes the grand total without
                // INR formatting.
                mTvPlaceOrder.setText(getResources().getString(R.string.text_pay_by, "WALLET",
                        mActivityListener.getGrandTotalAmount()));
            }
        } else {
            if (isEnough) {
                mTvPlaceOrder.setBackground(getResources().getDrawable(R.drawable.express_bg_corner_green));
            } else {
                mTvPlaceOrder.setBackground(getResources().getDrawable(R.drawable.express_bg_corner_dark_grey));
            }
        }
    }

    @Override
    public void setCheckBoxEnabled(boolean isEnough) {
        // Lets a child hide the checkbox, for example when it cannot be used, or show it again.
        cBPaymentModeContainer.setVisibility(isEnough ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAddCardClicked(boolean isChecked) {
        onCheckedChange(isChecked);
    }

    @Override
    public void onCardStateChanged(boolean selected) {
        mActivityListener.scrollToY(mId);
        if (mActivityListener != null) {
            mActivityListener.onClick(mId);
        }
    }


}
