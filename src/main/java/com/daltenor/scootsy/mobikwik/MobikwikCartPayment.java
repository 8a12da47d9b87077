/*
 * Runs the cart payment screen. It reads the order and address details from the launching intent,
 * decides which payment modes to offer from the server's flags, and stacks one
 * PaymentModeContainerFragment per mode. Those fragments call back through
 * OnFragmentInteractionListener for order details, coupons, progress and dialogs, and the activity
 * keeps the state they share: order id, cart session values and the section map. When the pg type
 * is 1, the Paytm modes request finishes before any section is built, because each section is
 * created with that reply.
 */
package com.daltenor.scootsy.mobikwik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.citrus.sdk.CitrusClient;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.Paymentmode.Data;
import com.daltenor.scootsy.RestContributors.Paymentmode.PaymentModeContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.BaseActivity;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.PaymentOptionsAnalytics;
import com.daltenor.scootsy.analytics.interfaces.PaymentOptionsAnalyticsContract;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.mobikwik.fragments.PaymentModeContainerFragment;
import com.daltenor.scootsy.mobikwik.fragments.TransactionFailureDialogFragment;
import com.daltenor.scootsy.mobikwik.fragments.TransactionLoadingDialogFragment;
import com.daltenor.scootsy.mobikwik.fragments.TransactionSuccessDialogFragment;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.PaytmModesResponse;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Payment screen for any which_gateway other than "1": one PaymentModeContainerFragment section
 * per payment mode the server allows. Cards and net banking go through Paytm when the pg type is
 * 1 (with the modes of getPaytmModes), else through Mobikwik.
 */
public class MobikwikCartPayment extends BaseActivity implements OnFragmentInteractionListener,
        TransactionFailureDialogFragment.OnButtonClickListener, PaymentOptionsAnalyticsContract {

    /**
     * Fixed tags under which the result dialogs are shown.
     */
    private static final String TAG_SUCCESS = "transaction_success";
    private static final String TAG_FAILURE = "transaction_failure";

    private Toolbar mToolbar;
    private ScrollView mScrollView;
    private LinearLayout mLlSections;
    private ProgressBar mPbTop;
    private TextView mTvLowSuccessRate;

    private boolean mIsMulti;
    private boolean mIsPod;
    private String mVendorTypeId;
    private String mGrandTotalAmount;
    private String mOrderId;
    private String mShipAddress;
    private String mShipArea;
    private String mPincode;
    private String mAddressId;
    private String mRecipientName;
    private String mGiftMessage;
    private String mType;
    /**
     * Both coupons start as empty strings, and their setters pass every value through
     * ScoostyUtils.checkNull.
     */
    private String mPaytmCoupon = "";
    private String mMobikwikCoupon = "";
    /**
     * Cart caller for this vendor type, taken from CartApiCallerFactory. It supplies the cart type
     * for multi carts and sets the multi-cart address in generateIOrderID.
     */
    private CartApiCaller mRouter;
    /**
     * The server's payment-mode flags, parceled in the intent. addSections reads them, so this
     * must be present before sections are built.
     */
    private PaymentModeContributor mPaymentModeResponse;
    /**
     * Stays null when the pg type is not 1 or the Paytm request failed. Each section receives
     * whatever this holds at the moment it is created.
     */
    private PaytmModesResponse mPaytmResponse;
    private PaymentOptionsAnalytics mPaymentOptionsAnalytics;
    /**
     * Replaced with the server's values each time an order id is generated successfully.
     */
    private ArrayList<CartSessionValue> mCartSessionList = new ArrayList<>();
    /**
     * A LinkedHashMap keeps the sections in the order they were added, which matches their order
     * on screen. Keying by mode lets onClick and onOrderIdGenerated find a section.
     */
    private final Map<Constants.CType, PaymentModeContainerFragment> mSections = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobikwik_cart_payment);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_payment);
        mScrollView = (ScrollView) findViewById(R.id.sVPayment);
        mLlSections = (LinearLayout) findViewById(R.id.lLPaymentSections);
        mPbTop = (ProgressBar) findViewById(R.id.pBTop);
        mTvLowSuccessRate = (TextView) findViewById(R.id.tVLowSuccessRate);

        Intent intent = getIntent();
        mIsMulti = intent.getBooleanExtra("isMulti", false);
        mIsPod = intent.getBooleanExtra("is_pod", false);
        mVendorTypeId = intent.getStringExtra("vendor_type_id");
        mGrandTotalAmount = intent.getStringExtra("grand_total_amount");
        mOrderId = intent.getStringExtra("order_id");
        mShipAddress = intent.getStringExtra("shipaddress");
        mShipArea = intent.getStringExtra("shiparea");
        mPincode = intent.getStringExtra("pincode");
        mAddressId = intent.getStringExtra("address_id");
        mRecipientName = intent.getStringExtra("recipient_name");
        mGiftMessage = intent.getStringExtra("gift_message");
        mPaymentModeResponse = intent.getParcelableExtra("paymentModeResponse");
        mRouter = CartApiCallerFactory.getCartApiCaller(mVendorTypeId);
        // Single carts always send type "1"; multi carts take their type from the router.
        mType = mIsMulti ? mRouter.getCartType() : "1";
        mPaymentOptionsAnalytics = new PaymentOptionsAnalytics(this);

        // Pg type 1 delays building sections until the Paytm modes reply. Either way, addSections
        // runs exactly once from here.
        if (ScoostyUtils.getPgType(this) == 1)
            loadPaytmModes();
        else
            addSections();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mPaymentOptionsAnalytics.clickBack();
        super.onBackPressed();
    }

    private void loadPaytmModes() {
        showProgress();
        // The request carries the current order id, user id and grand total.
        ScootsyRestClient.getInstance().getService().getPaytmModes(getPaytmInitTxnParams(), new Callback<PaytmModesResponse>() {
            @Override
            public void success(PaytmModesResponse paytmModesResponse, Response response) {
                hideProgress();
                mPaytmResponse = paytmModesResponse;
                // The transaction token is optional. Any missing level in the reply throws, the
                // exception is caught, and the coupon keeps its previous value.
                try {
                    setPaytmCoupon(paytmModesResponse.getMainContent().getData().getTxnToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addSections();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure still builds the sections, with mPaytmResponse null, so the other
                // modes stay usable.
                hideProgress();
                addSections();
            }
        });
    }

    private static boolean isOn(String flag) {
        // A flag counts as on only for "1" or "yes" in any letter case. Null and every other value
        // count as off.
        return "1".equals(flag) || "yes".equalsIgnoreCase(flag);
    }

    /**
     * Turns the flags into a fixed order of modes. Example: ONLINE "1" and COD "yes" give CREDIT,
     * ADD_CARD, NETBANKING, MOBIKWIK_WALLET, COD. The Mobikwik wallet token is stored before any
     * section is created.
     */
    private void addSections() {
        Data data = mPaymentModeResponse.getMain_content().getData();
        setMobikwikCoupon(data.getMobikwik_wallet_token());
        List<Constants.CType> cTypes = new ArrayList<>();
        if (isOn(data.getONLINE())) {
            cTypes.add(Constants.CType.CREDIT);
            cTypes.add(Constants.CType.ADD_CARD);
            cTypes.add(Constants.CType.NETBANKING);
            cTypes.add(Constants.CType.MOBIKWIK_WALLET);
        }
        if (isOn(data.getONLINE_PAYTM_WALLET()))
            cTypes.add(Constants.CType.PAYTM_WALLET);
        if (isOn(data.getONLINE_CITRUS_WALLET()))
            cTypes.add(Constants.CType.CITRUS_WALLET);
        if (isOn(data.getONLINE_PAYTM())) {
            cTypes.add(Constants.CType.PAYTM);
            cTypes.add(Constants.CType.UPI);
        }
        if (isOn(data.getPAY_LATER()))
            cTypes.add(Constants.CType.LAZYPAY);
        if (isOn(data.getCOD()))
            cTypes.add(Constants.CType.COD);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Constants.CType cType : cTypes) {
            FrameLayout frame = new FrameLayout(this);
            // Each frame gets its mode's fixed id. The fragment is placed in it, and scrollToY and
            // onClick locate the section by it.
            frame.setId(getSectionId(cType));
            mLlSections.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // After recreation the fragment manager can already hold a section under the mode's
            // name. Detaching and attaching it rebuilds its view without adding a second copy.
            PaymentModeContainerFragment fragment = (PaymentModeContainerFragment) getSupportFragmentManager().findFragmentByTag(cType.name());
            if (fragment == null) {
                fragment = PaymentModeContainerFragment.newInstance(false, cType, mPaytmResponse);
                transaction.add(frame.getId(), fragment, cType.name());
            } else {
                transaction.detach(fragment).attach(fragment);
            }
            mSections.put(cType, fragment);
        }
        // addSections can run from a network callback after the activity's state was saved.
        // Allowing state loss avoids the IllegalStateException a plain commit would throw then.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The id a section's container reports through scrollToY and onClick; its frame carries it.
     */
    private static int getSectionId(Constants.CType cType) {
        // CREDIT, and any mode not listed here, share creditcardID through the default branch.
        switch (cType) {
            case NETBANKING:
                return R.id.netbankingID;
            case PAYTM_WALLET:
                return R.id.paytmWalletId;
            case MOBIKWIK_WALLET:
                return R.id.mobikwikWalletId;
            case CITRUS_WALLET:
                return R.id.citrusWalletId;
            case COD:
                return R.id.codId;
            case LAZYPAY:
                return R.id.lazyPayID;
            case ADD_CARD:
                return R.id.addCard;
            case PAYTM:
                return R.id.paytmId;
            case UPI:
                return R.id.upiId;
            default:
                return R.id.creditcardID;
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void scrollToY(int id) {
        // Finds the frame inside the section list and scrolls to its top. An unknown id does
        // nothing.
        View view = mLlSections.findViewById(id);
        if (view != null)
            mScrollView.smoothScrollTo(0, view.getTop());
    }

    /**
     * A mode was picked: every other section drops its selection.
     */
    @Override
    public void onClick(int id) {
        // Sections whose view is not created yet are skipped, so uncheckPayment only runs on built
        // views.
        for (Map.Entry<Constants.CType, PaymentModeContainerFragment> section : mSections.entrySet()) {
            if (getSectionId(section.getKey()) != id && section.getValue().getView() != null)
                section.getValue().uncheckPayment();
        }
    }

    @Override
    public String getGrandTotalAmount() {
        return mGrandTotalAmount;
    }

    @Override
    public String getVendorTypeId() {
        return mVendorTypeId;
    }

    @Override
    public ArrayList<CartSessionValue> getCartSessionList() {
        return mCartSessionList;
    }

    @Override
    public void showSnackBar(String message) {
        Snackbar.make(mScrollView, ScoostyUtils.checkNull(message), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showProgressTop() {
        mPbTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressTop() {
        mPbTop.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        ProgressDialogFragment.show(getSupportFragmentManager());
    }

    @Override
    public void hideProgress() {
        ProgressDialogFragment.hide(getSupportFragmentManager());
    }

    @Override
    public String getIsPod() {
        // The flag is passed to the API as the string "1" or "0".
        return mIsPod ? "1" : "0";
    }

    @Override
    public String getPincode() {
        return mPincode;
    }

    @Override
    public String getAddressID() {
        return mAddressId;
    }

    @Override
    public String getShipArea() {
        return mShipArea;
    }

    @Override
    public String getShipAddress() {
        return mShipAddress;
    }

    @Override
    public String getGiftMessage() {
        return mGiftMessage;
    }

    @Override
    public String getRecipientName() {
        return mRecipientName;
    }

    @Override
    public boolean getIsMulti() {
        return mIsMulti;
    }

    @Override
    public PaymentOptionsAnalytics getPaymentOptionsAnalytics() {
        return mPaymentOptionsAnalytics;
    }

    @Override
    public String getType() {
        return mType;
    }

    /**
     * Called after a wallet top-up or a cancelled gateway: the cart's address is set again for a
     * fresh order id. A wallet section then pays if the top-up covered the total
     * (addedMoney and not stillShort), else it shows its balance again.
     */
    @Override
    public void generateIOrderID(final boolean addedMoney, final boolean stillShort, @Nullable final Constants.CType cTypeEnum) {
        // The loading dialog shown here is dismissed in onOrderIdGenerated, which both callbacks
        // reach.
        showTransactionLoading(TransactionLoadingDialogFragment.LOADING_TAG_2);
        Callback<DeliveryTimingContributor> callback = new Callback<DeliveryTimingContributor>() {
            @Override
            public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {
                boolean generated = false;
                try {
                    com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.Data data = deliveryTimingContributor.getMain_content().getData();
                    // Uses contains, so any code text with "200" in it counts as success.
                    if (data.getCode().contains("200")) {
                        mCartSessionList = data.getCart_session_value();
                        // The first session value's order id becomes the current one. An empty
                        // list throws here after mCartSessionList was already replaced, leaving
                        // generated false.
                        setOrderId(mCartSessionList.get(0).getOrder_id());
                        generated = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Pays only when money was added and the user is not still short. Example:
                // addedMoney true and stillShort false pays; stillShort true does not.
                onOrderIdGenerated(generated, addedMoney && !stillShort, cTypeEnum);
            }

            @Override
            public void failure(RetrofitError error) {
                onOrderIdGenerated(false, false, cTypeEnum);
            }
        };
        // Multi carts set the address through the router; single carts call the service directly
        // with the device and session details.
        if (mIsMulti) {
            mRouter.setMultiCartAddress(this, mAddressId, mRecipientName, mGiftMessage, "", callback, "0");
        } else {
            ScootsyRestClient.getInstance().getService().setSingleCartAddress("0", ScoostyUtils.getUserID(this), mAddressId, mRecipientName,
                    mGiftMessage, "android", ScoostyUtils.getDeviceID(this), "2.1.54", ScoostyUtils.getOSVersion(), ScoostyUtils.getDeviceModal(), "",
                    ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this), ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession(this),
                    ScoostyUtils.getDeviceToken(this), "" + ScoostyUtils.getDynamicTiming(this), getIsPod(), callback);
        }
    }

    private void onOrderIdGenerated(boolean generated, boolean pay, Constants.CType cType) {
        dismissTransactionLoading(TransactionLoadingDialogFragment.LOADING_TAG_2);
        // A failed generation shows an alert, but the section is still told, with false.
        if (!generated)
            showAlertDialog(getString(R.string.error_something_msg));
        // The section pays only if generation worked and pay was asked for. A null cType only gets
        // the alert.
        if (cType != null && mSections.get(cType) != null)
            mSections.get(cType).onGenerateOrderId(generated && pay);
    }

    @Override
    public void onReceiveUserApproval(boolean approved) {
    }

    /**
     * The success dialog for an order the backend placed; otherwise the backend's message.
     */
    @Override
    public void showDialog(DeliveryTimingContributor deliveryTimingContributor, String controlValue) {
        // This default message is kept when the reply lacks a level and the lookup throws.
        String message = getString(R.string.error_something_msg);
        try {
            com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.Data data = deliveryTimingContributor.getMain_content().getData();
            // A placed order shows the success dialog and returns, skipping the failure alert.
            if (data.getCode().contains("200")) {
                showTransactionSuccessDialog(controlValue);
                return;
            }
            message = data.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Otherwise the failure alert shows the backend's message, or the default message.
        AlertDialogFragment.show(getSupportFragmentManager(), message, getString(R.string.title_transaction_fail));
    }

    @Override
    public void setLowSuccessRateVisibility(int visibility, String msg) {
        mTvLowSuccessRate.setVisibility(visibility);
        mTvLowSuccessRate.setText(msg);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public PaytmModesResponse getPaytmResponse() {
        return mPaytmResponse;
    }

    @Override
    public void showAlertDialog(String message) {
        AlertDialogFragment.show(getSupportFragmentManager(), message, getString(R.string.text_scootsy));
    }

    @Override
    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public HashMap<String, String> getPaytmInitTxnParams() {
        // Uses the current order id, which may have been replaced by generateIOrderID since the
        // intent was read.
        HashMap<String, String> params = new HashMap<>();
        params.put("ORDER_ID", mOrderId);
        params.put("CUST_ID", ScoostyUtils.getUserID(this));
        params.put("TXN_AMOUNT", mGrandTotalAmount);
        return params;
    }

    @Override
    public void setPaytmCoupon(String coupon) {
        mPaytmCoupon = ScoostyUtils.checkNull(coupon);
    }

    @Override
    public String getPaytmCoupon() {
        return mPaytmCoupon;
    }

    @Override
    public String getMobikwikCoupon() {
        return mMobikwikCoupon;
    }

    @Override
    public void setMobikwikCoupon(String coupon) {
        mMobikwikCoupon = ScoostyUtils.checkNull(coupon);
    }

    @Override
    public CitrusClient getCitrusClient() {
        // A CitrusClient is fetched from the application context on every call.
        return CitrusClient.getInstance(getApplicationContext());
    }

    @Override
    public CartApiCaller getRouter() {
        return mRouter;
    }

    @Override
    public void showTransactionLoading(String tag) {
        TransactionLoadingDialogFragment.show(getSupportFragmentManager(), tag, getString(R.string.msg_transaction_loading));
    }

    @Override
    public void dismissTransactionLoading(String tag) {
        TransactionLoadingDialogFragment.dismiss(getSupportFragmentManager(), tag);
    }

    @Override
    public void showResult(String title, String output) {
        AlertDialogFragment.show(getSupportFragmentManager(), output, title);
    }

    @Override
    public void showTransactionSuccessDialog(String message) {
        // The order is reported to tracking with the current order id before the cart is cleared
        // and the success dialog is shown.
        EcommerceTracker.pushOrderCompleted(this, mOrderId, message);
        clearPaidCart();
        TransactionSuccessDialogFragment.showDialog(getSupportFragmentManager(), TAG_SUCCESS);
    }

    @Override
    public void showTransactionFailureErrorDialog() {
        // The failure dialog is told whether a COD section exists. Its COD button leads to
        // onCODClick.
        TransactionFailureDialogFragment.showDialog(getSupportFragmentManager(), TAG_FAILURE, mSections.containsKey(Constants.CType.COD));
    }

    @Override
    public void onRetryClick() {
    }

    @Override
    public void onCODClick() {
        // Brings the COD section into view, using the id its frame was given in addSections.
        scrollToY(R.id.codId);
    }
}
