/*
 * Builds the payment screen from the server's payment-mode flags and carries out the chosen
 * payment. addSections turns the flags into PaymentGatewayFragment sections sorted by position;
 * these are kept in sections and opened one at a time through opencloseCType. Card and net-banking
 * payments go through CitrusClient.simpliPay and are then reported to the backend by
 * placeOrderinApi. Cash on delivery and pay-later go straight to setCartPayment, and wallets go
 * through whichever WalletBehavior onWalletClick set. Successful backend replies end in
 * showDialog, and the Paytm sign-in depends on requestOtp storing the state that validateOtp sends
 * back.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ScrollView;

import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.CitrusException;
import com.citrus.sdk.payment.CardOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.Paymentmode.Data;
import com.daltenor.scootsy.RestContributors.Paymentmode.PaymentModeContributor;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.PaytmResponse;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.fragments.CODFragment;
import com.daltenor.scootsy.fragments.CitrusBalanceFragment;
import com.daltenor.scootsy.fragments.CitrusSignInFragment;
import com.daltenor.scootsy.fragments.PaymentGatewayFragment;
import com.daltenor.scootsy.fragments.PaytmSignInFragment;
import com.daltenor.scootsy.fragments.SaveCardPagerFragment;
import com.daltenor.scootsy.mobikwik.fragments.TransactionFailureDialogFragment;
import com.daltenor.scootsy.mobikwik.fragments.TransactionSuccessDialogFragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.wallet_strategy_pattern.behaviors.CitrusWalletBehavior;
import com.daltenor.scootsy.wallet_strategy_pattern.behaviors.PaytmWalletBehavior;
import com.daltenor.scootsy.wallet_strategy_pattern.interfaces.WalletBehavior;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Payment screen for which_gateway "1": one PaymentGatewayFragment section per payment type the
 * server allows, ordered by the server's positions. Cards and net banking pay through Citrus, the
 * wallets through their WalletBehavior, cash on delivery and pay-later through the backend.
 */
public class NewCartPayment extends BaseActivity implements PaymentGatewayFragment.OnPaymentFragmentInteractionListener,
        CODFragment.OnCODInteractionListener, SaveCardPagerFragment.OnSaveCArdListener, CitrusSignInFragment.OnCitrusSigninListener,
        CitrusBalanceFragment.OnWalletClickListener, PaytmSignInFragment.OnPaytmSigInListener, TransactionFailureDialogFragment.OnButtonClickListener {

    /**
     * Fragment-manager tags used to find, replace or dismiss the sign-in and result dialogs.
     */
    private static final String TAG_CITRUS_SIGN_IN = "citrus_sign_in";
    private static final String TAG_PAYTM_SIGN_IN = "paytm_sign_in";
    private static final String TAG_SUCCESS = "transaction_success";
    private static final String TAG_FAILURE = "transaction_failure";

    public CitrusClient citrusClient;
    public String order_id;
    public String mPaytmWalletPhone;
    /**
     * Cart type sent with each backend order call.
     */
    public String type;

    private boolean isMulti;
    private boolean isGiftWrap;
    private String vendor_id_string;
    private String grand_total_amount;
    private String shipAddress;
    private String shipArea;
    private String pincode;
    /**
     * Payment-mode data set by addSections. The pay-later and wallet getters read it, so they need
     * addSections to have run first.
     */
    private Data paymentData;
    /**
     * Set by onWalletClick; it stays null until a wallet is picked.
     */
    private WalletBehavior walletBehavior;
    /**
     * State value from a successful requestOtp, which validateOtp sends back.
     */
    private String paytmOtpState;
    /**
     * The section type that is currently open, or null when none is.
     */
    private Constants.CType openCType;
    /**
     * True while opencloseCType closes the previous section.
     */
    private boolean closingSection;
    private ScrollView scrollView;
    /**
     * Keyed by payment type in the order the sections were added, which is also their display
     * order.
     */
    private final Map<Constants.CType, PaymentGatewayFragment> sections = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cart_payment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_payment);
        scrollView = (ScrollView) findViewById(R.id.sVPayment);

        Intent intent = getIntent();
        isMulti = intent.getBooleanExtra("isMulti", false);
        isGiftWrap = intent.getBooleanExtra("isgiftwrap", false);
        vendor_id_string = intent.getStringExtra("vendor_id_string");
        grand_total_amount = intent.getStringExtra("grand_total_amount");
        order_id = intent.getStringExtra("order_id");
        shipAddress = intent.getStringExtra("shipaddress");
        shipArea = intent.getStringExtra("shiparea");
        pincode = intent.getStringExtra("pincode");
        // Multi-vendor carts take their type from the factory for the vendor type; single carts
        // use "1".
        type = isMulti ? CartApiCallerFactory.getCartApiCaller(intent.getStringExtra("vendor_type_id")).getCartType() : "1";
        citrusClient = CitrusClient.getInstance(getApplicationContext());
        mPaytmWalletPhone = ScoostyUtils.getPaytmWalletPhone(this);

        // This extra is present when the caller already fetched the payment modes. Otherwise they
        // are fetched here, and the sections appear only after that reply.
        PaymentModeContributor paymentModeContributor = intent.getParcelableExtra("paymentModeResponse");
        if (paymentModeContributor != null)
            addSections(paymentModeContributor);
        else
            loadPaymentModes();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The gift screen sends no payment modes, so they are asked for here.
     */
    private void loadPaymentModes() {
        // Both callbacks dismiss the progress dialog.
        showProgressDialog();
        ScootsyRestClient.getInstance().getService().paymentMode(vendor_id_string, isGiftWrap ? "1" : "0", "android",
                ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(this), "",
                ScoostyUtils.getLocationAdd(this), ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession(this),
                ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(this), ScoostyUtils.getUserID(this),
                new retrofit.Callback<PaymentModeContributor>() {
                    @Override
                    public void success(PaymentModeContributor paymentModeContributor, Response response) {
                        dismissProgressDialog();
                        addSections(paymentModeContributor);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        // On failure no sections are added, so the screen shows only the alert.
                        AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.try_again_later), getString(R.string.text_scootsy));
                    }
                });
    }

    private static boolean isOn(String flag) {
        // Null and any value other than these count as off, so "1", "yes" and "YES" switch a mode
        // on.
        return "1".equals(flag) || "yes".equalsIgnoreCase(flag);
    }

    private static void put(TreeMap<Integer, List<Constants.CType>> byPosition, int position, Constants.CType... cTypes) {
        // Creates the list for a position on first use; later calls append to it, so types that
        // share a position keep the order of the calls.
        if (!byPosition.containsKey(position))
            byPosition.put(position, new ArrayList<Constants.CType>());
        for (Constants.CType cType : cTypes)
            byPosition.get(position).add(cType);
    }

    private void addSections(PaymentModeContributor paymentModeContributor) {
        paymentData = paymentModeContributor.getMain_content().getData();
        TreeMap<Integer, List<Constants.CType>> byPosition = new TreeMap<>();
        // The four card and bank types share the Citrus position and appear together in this
        // order.
        if (isOn(paymentData.getONLINE_CITRUS()))
            put(byPosition, paymentData.getCITRUS_POSITION(), Constants.CType.SAVED, Constants.CType.DEBIT, Constants.CType.CREDIT, Constants.CType.NETBANKING);
        // Both wallets share one WALLET section at the Paytm position, which is shown if either
        // wallet is on.
        if (isOn(paymentData.getONLINE_CITRUS_WALLET()) || isOn(paymentData.getONLINE_PAYTM_WALLET()))
            put(byPosition, paymentData.getPAYTM_POSITION(), Constants.CType.WALLET);
        if (isOn(paymentData.getCOD()))
            put(byPosition, paymentData.getCOD_POSITION(), Constants.CType.COD);
        if (isOn(paymentData.getPAY_LATER()))
            put(byPosition, paymentData.getPAYLATER_POSITION(), Constants.CType.PAYLATER);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // TreeMap goes through positions in ascending order. With COD_POSITION 1 and
        // CITRUS_POSITION 2, COD comes first, then SAVED, DEBIT, CREDIT and NETBANKING. When two
        // groups share a position, the order of the checks above decides.
        for (List<Constants.CType> cTypes : byPosition.values()) {
            for (Constants.CType cType : cTypes) {
                // A fragment already present under the type's name, as after recreation, is reused
                // instead of added again, so no section is duplicated.
                PaymentGatewayFragment fragment = (PaymentGatewayFragment) getSupportFragmentManager().findFragmentByTag(cType.name());
                if (fragment == null) {
                    fragment = PaymentGatewayFragment.newInstance(cType.name());
                    transaction.add(R.id.lLPaymentSections, fragment, cType.name());
                }
                sections.put(cType, fragment);
            }
        }
        // commitAllowingStateLoss lets this run from the network callback even after the state was
        // saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    public String getGrand_total_amount() {
        return grand_total_amount;
    }

    /**
     * This and the other pay-later getters read paymentData through ScoostyUtils.checkNull, so
     * they need addSections to have run first.
     */
    public String getPaylater_points() {
        return ScoostyUtils.checkNull(paymentData.getPAY_LATER_CREDIT());
    }

    public String getPaylater_limit() {
        return ScoostyUtils.checkNull(paymentData.getPAY_LATER_LIMIT());
    }

    public String getPaylater_duedate() {
        return ScoostyUtils.checkNull(paymentData.getPAY_LATER_DUE_DATE());
    }

    public String getPaylater_text() {
        return ScoostyUtils.checkNull(paymentData.getPAY_LATER_TEXT());
    }

    public String getPaylater_text1() {
        return ScoostyUtils.checkNull(paymentData.getPAY_LATER_TEXT1());
    }

    public String getPAY_LATER_DUE() {
        return ScoostyUtils.checkNull(paymentData.getPAY_LATER_DUE());
    }

    public String getPAY_LATER_DUE_TEXT() {
        return ScoostyUtils.checkNull(paymentData.getPAY_LATER_DUE_TEXT());
    }

    public String getOnlineCitrusWallet() {
        // Turns the server's "1" or "yes" flag into "yes" or "no"; a missing flag gives "no".
        return isOn(paymentData.getONLINE_CITRUS_WALLET()) ? "yes" : "no";
    }

    public String getOnlinePaytmWallet() {
        return isOn(paymentData.getONLINE_PAYTM_WALLET()) ? "yes" : "no";
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public String getShipArea() {
        return shipArea;
    }

    public String getPincode() {
        return pincode;
    }

    public String getType() {
        return type;
    }

    public void showProgressDialog() {
        ProgressDialogFragment.show(getSupportFragmentManager());
    }

    public void dismissProgressDialog() {
        ProgressDialogFragment.hide(getSupportFragmentManager());
    }

    @Override
    public void showSnackBar(String message) {
        Snackbar.make(scrollView, ScoostyUtils.checkNull(message), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void scrollToY(Constants.CType cType) {
        // Types without a section, or whose view isn't created yet, are ignored.
        PaymentGatewayFragment fragment = sections.get(cType);
        if (fragment != null && fragment.getView() != null)
            scrollView.smoothScrollTo(0, fragment.getView().getTop());
    }

    /**
     * Keeps one section open at a time: opening a section closes the one open before.
     */
    @Override
    public void opencloseCType(Constants.CType cType) {
        if (closingSection)
            return;
        Constants.CType previous = openCType;
        // Tapping the open type again closes it and sets openCType to null; tapping another type
        // makes that one open.
        openCType = cType == previous ? null : cType;
        // Example: with DEBIT open, tapping CREDIT makes CREDIT open and calls setCardVisibility
        // on DEBIT. Tapping CREDIT again only clears openCType.
        if (previous != null && previous != cType && sections.get(previous) != null) {
            // While the flag is set, any opencloseCType call made during the close returns at
            // once, so openCType keeps the newly opened type.
            closingSection = true;
            sections.get(previous).setCardVisibility();
            closingSection = false;
        }
    }

    public void onPlaceOrderVisibilityChange(int visibility, Constants.CType cType) {
        if (sections.get(cType) != null)
            sections.get(cType).changePlaceOrderVisibility(visibility);
    }

    @Override
    public void placeOrder(PaymentType paymentType, Boolean saveOption) {
        try {
            // simpliPay reports its result asynchronously; a CitrusException thrown while starting
            // it is handled in the catch.
            citrusClient.simpliPay(paymentType, new Callback<TransactionResponse>() {
                @Override
                public void success(TransactionResponse transactionResponse) {
                    onPaymentComplete(transactionResponse);
                }

                @Override
                public void error(CitrusError error) {
                    // Only a response with status FAILED is reported to the backend as a failure
                    // and brings up the failure dialog. Any other error shows its message in a
                    // snackbar.
                    if (error.getTransactionResponse() != null
                            && error.getTransactionResponse().getTransactionStatus() == TransactionResponse.TransactionStatus.FAILED) {
                        placeOrderinApi(error.getTransactionResponse(), false);
                        showTransactionFailureErrorDialog();
                    } else {
                        dismissProgressDialog();
                        showSnackBar(error.getMessage());
                    }
                }
            });
        } catch (CitrusException e) {
            e.printStackTrace();
            dismissProgressDialog();
            showSnackBar(e.getMessage());
        }
    }

    public void onPaymentComplete(TransactionResponse transactionResponse) {
        placeOrderinApi(transactionResponse, true);
    }

    /**
     * Reports a Citrus outcome to the backend; a paid order ends in the success dialog.
     */
    public void placeOrderinApi(TransactionResponse transactionResponse, final boolean success) {
        // Reports "Citrus" as the gateway, grand_total_amount in both amount fields, and the
        // Citrus status as text; the success flag only chooses between "success" and "failure".
        ScootsyRestClient.getInstance().getService().onPGSuccessfullOrder(ScoostyUtils.getUserID(this), order_id, "Citrus",
                success ? "success" : "failure", grand_total_amount, grand_total_amount, type, "", "", "", "", "", "",
                String.valueOf(transactionResponse.getTransactionStatus()), "android", ScoostyUtils.getOSVersion(), "",
                ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this),
                ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession(this), ScoostyUtils.getDeviceToken(this),
                ScoostyUtils.getDeviceID(this), "", "", "", "", new retrofit.Callback<DeliveryTimingContributor>() {
                    @Override
                    public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {
                        // A reported failure only clears the progress dialog, because the failure
                        // dialog comes from placeOrder.
                        if (success)
                            showDialog(deliveryTimingContributor);
                        else
                            dismissProgressDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        // If the report of a paid order fails, a snackbar is shown; if a failure
                        // report fails, nothing is shown.
                        if (success)
                            showSnackBar(getString(R.string.error_something_msg));
                    }
                });
    }

    @Override
    public void placeOrderUsingCOD(String changeAmount) {
        // Cash on delivery sends mode "COD" with the change amount and no pay-later points.
        setCartPayment("COD", changeAmount, "");
    }

    @Override
    public void placeOrderUsingPAYLATER() {
        // Pay-later sends mode "PAYLATER" and the grand total as pay-later points.
        setCartPayment(Constants.CType.PAYLATER.name(), "", grand_total_amount);
    }

    private void setCartPayment(String paymentMode, String changeAmount, String paylaterPoints) {
        // Sends status "success" for both modes; the code in the backend's reply decides the
        // outcome in showDialog.
        ScootsyRestClient.getInstance().getService().setCartPayment(ScoostyUtils.getUserID(this), order_id, "success", paymentMode,
                ScoostyUtils.checkNull(changeAmount), type, "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this), ScoostyUtils.getUserCountry(this),
                ScoostyUtils.getSession(this), ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(this), paylaterPoints,
                new retrofit.Callback<DeliveryTimingContributor>() {
                    @Override
                    public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {
                        showDialog(deliveryTimingContributor);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.try_again_later), getString(R.string.text_scootsy));
                    }
                });
    }

    /**
     * The success dialog for an order the backend placed; otherwise the backend's message.
     */
    public void showDialog(DeliveryTimingContributor deliveryTimingContributor) {
        dismissProgressDialog();
        com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.Data data = deliveryTimingContributor.getMain_content().getData();
        // A code containing "200", such as "200" itself, empties the paid cart through
        // clearPaidCart before the success dialog. Any other code shows the backend's message.
        if (ScoostyUtils.checkNull(data.getCode()).contains("200")) {
            clearPaidCart();
            TransactionSuccessDialogFragment.showDialog(getSupportFragmentManager(), TAG_SUCCESS);
        } else {
            AlertDialogFragment.show(getSupportFragmentManager(), data.getMessage(), getString(R.string.title_transaction_fail));
        }
    }

    public void showTransactionFailureErrorDialog() {
        dismissProgressDialog();
        // Tells the failure dialog whether a COD section exists.
        TransactionFailureDialogFragment.showDialog(getSupportFragmentManager(), TAG_FAILURE, sections.containsKey(Constants.CType.COD));
    }

    @Override
    public void onRetryClick() {
    }

    @Override
    public void onCODClick() {
        // Without a COD section the click does nothing.
        if (sections.get(Constants.CType.COD) == null)
            return;
        // setCardVisibility is called only when COD isn't already the open type; in both cases the
        // view then scrolls to COD.
        if (openCType != Constants.CType.COD)
            sections.get(Constants.CType.COD).setCardVisibility();
        scrollToY(Constants.CType.COD);
    }

    @Override
    public void placeOrderUsingWallets() {
        // A wallet order needs onWalletClick to have chosen a behavior. Without one, the progress
        // dialog is cleared and the user is asked to pick a wallet.
        if (walletBehavior == null) {
            dismissProgressDialog();
            showSnackBar(getString(R.string.msg_select_wallet));
        } else {
            walletBehavior.placeOrder(this);
        }
    }

    /**
     * Switches the wallet section to the wallet whose balance view id is given.
     */
    @Override
    public void onWalletClick(int id) {
        // Any id other than the Paytm balance view selects Citrus, and each click creates a new
        // behavior object.
        walletBehavior = id == R.id.tVPaytmBalance ? new PaytmWalletBehavior() : new CitrusWalletBehavior();
        PaymentGatewayFragment wallet = sections.get(Constants.CType.WALLET);
        // The balance is shown only when the wallet section and its child fragment both exist.
        if (wallet != null && wallet.getChildFragment() != null)
            walletBehavior.showBalance(wallet.getChildFragment());
    }

    @Override
    public void savePaymentOption(CardOption option) {
        // Both outcomes are shown as a snackbar with the Citrus message.
        citrusClient.savePaymentOption(option, new Callback<CitrusResponse>() {
            @Override
            public void success(CitrusResponse citrusResponse) {
                showSnackBar(citrusResponse.getMessage());
            }

            @Override
            public void error(CitrusError error) {
                showSnackBar(error.getMessage());
            }
        });
    }

    private void dismissDialog(String tag) {
        // Dismissing with state loss allowed lets this run even after the state was saved.
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null)
            dialog.dismissAllowingStateLoss();
    }

    public void showSignInDialog(int dialogType, String mobileNo) {
        // Removes a sign-in dialog that is still showing, so two never stack.
        dismissDialog(TAG_CITRUS_SIGN_IN);
        CitrusSignInFragment.newInstance(dialogType, mobileNo).show(getSupportFragmentManager(), TAG_CITRUS_SIGN_IN);
    }

    @Override
    public void linkUserExtended(String mobileno, int dialogType) {
        // The phone number is stored before the sign-in dialog opens with it.
        ScoostyUtils.putCitrusPhone(this, mobileno);
        showSignInDialog(1, mobileno);
    }

    /**
     * The Citrus stand-in takes no OTP; the sign-in state is asked of it again.
     */
    @Override
    public void citrusSignin(String OTP) {
        dismissDialog(TAG_CITRUS_SIGN_IN);
        // After the dialog closes, the Citrus sign-in state is reported in a snackbar.
        citrusClient.isUserSignedIn(new Callback<Boolean>() {
            @Override
            public void success(Boolean signedIn) {
                showSnackBar(getString(signedIn ? R.string.msg_citrus_signed_in : R.string.msg_citrus_not_signed_in));
            }

            @Override
            public void error(CitrusError error) {
                showSnackBar(error.getMessage());
            }
        });
    }

    @Override
    public void citrus_signin_dialogDismiss() {
    }

    public void showPaytmSignInDialog() {
        dismissProgressDialog();
        // Prefills the dialog with the last Paytm phone number stored by requestOtp.
        PaytmSignInFragment fragment = PaytmSignInFragment.newInstance(ScoostyUtils.checkNull(mPaytmWalletPhone), PaytmSignInFragment.PAYTM);
        fragment.setOnPaytmSigInListener(this);
        fragment.show(getSupportFragmentManager(), TAG_PAYTM_SIGN_IN);
    }

    @Override
    public void requestOtp(final String mobileNo) {
        // The number is kept in memory and in preferences before the request, so it is prefilled
        // next time even if the OTP request fails.
        mPaytmWalletPhone = mobileNo;
        ScoostyUtils.putPaytmWalletPhone(this, mobileNo);
        showProgressDialog();
        ScootsyRestClient.getInstance().getService().requestPaytmOtp(ScoostyUtils.getEmailId(this), mobileNo, new retrofit.Callback<PaytmResponse>() {
            @Override
            public void success(PaytmResponse paytmResponse, Response response) {
                dismissProgressDialog();
                // Only status "success", in any case, keeps the returned state and moves an open
                // sign-in dialog to its OTP screen.
                if ("success".equalsIgnoreCase(paytmResponse.getStatus())) {
                    paytmOtpState = paytmResponse.getState();
                    PaytmSignInFragment fragment = (PaytmSignInFragment) getSupportFragmentManager().findFragmentByTag(TAG_PAYTM_SIGN_IN);
                    if (fragment != null)
                        fragment.showOtpScreen(mobileNo);
                } else {
                    showSnackBar(paytmResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                showSnackBar(getString(R.string.error_something_msg));
            }
        });
    }

    @Override
    public void validateOtp(String otp) {
        showProgressDialog();
        // Sends paytmOtpState from the last successful requestOtp, so requestOtp must be called
        // first.
        ScootsyRestClient.getInstance().getService().validatePaytmOtp(ScoostyUtils.getUserID(this), otp, paytmOtpState, new retrofit.Callback<PaytmResponse>() {
            @Override
            public void success(PaytmResponse paytmResponse, Response response) {
                dismissProgressDialog();
                // A reply with no status is taken as a successful validation: the dialog closes
                // and the Paytm wallet is selected through onWalletClick. A reply that has a
                // status shows its message.
                if (paytmResponse.getStatus() == null) {
                    dismissDialog(TAG_PAYTM_SIGN_IN);
                    onWalletClick(R.id.tVPaytmBalance);
                } else {
                    showSnackBar(paytmResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                showSnackBar(getString(R.string.error_something_msg));
            }
        });
    }

    @Override
    public void onChangeClick(String text) {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
