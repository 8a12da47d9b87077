/*
 * Runs a chain of asynchronous checks while a progress animation plays: merchant eligibility, then
 * the merchant token, then the user's eligibility. Each step starts the next from its success
 * callback, and any failure stops the animation and reports the error. An eligible result sets
 * globalLpEligibleUserInitFlow and swaps the progress layout for a welcome layout set up for that
 * flow. The pay button then reads the same field. Auto-debit users confirm in a bottom sheet and
 * try a direct debit. Other users call initiatePay, whose response sends them to the OTP screen,
 * the credit-card screen or a signed auto-debit payment.
 */
package com.fenrorio.lazypay.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.Environment;
import com.citrus.sdk.classes.AccessToken;
import com.citrus.sdk.logger.CitrusLogger;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.fenrorio.lazypay.R;
import com.fenrorio.lazypay.common.LazyPay;
import com.fenrorio.lazypay.common.LpSession;
import com.fenrorio.lazypay.data.LpEligibilityResponseRequired;
import com.fenrorio.lazypay.data.LpEligibleUserInitFlow;
import com.fenrorio.lazypay.data.LpInitiatePayResponse;
import com.fenrorio.lazypay.data.LpPayApiCreditCardMetaData;
import com.fenrorio.lazypay.data.LpPaymentMode;
import com.fenrorio.lazypay.data.LpRequest;
import com.fenrorio.lazypay.data.LpRequestCustomParam;

import java.util.List;

/**
 * Implements OnHandleUserConfirmation so it can be passed to showBottomSheetDialog in the
 * auto-debit path. onUserConfirmed then starts attemptAutoDebit, and onUserCancel does nothing,
 * leaving the welcome screen as it is.
 */
public class LpWelcomeActivity extends LpBaseActivity implements View.OnClickListener, LpBaseActivity.OnHandleUserConfirmation {
    private RelativeLayout progress_layout;
    private RelativeLayout welcome_layout;
    private ObjectAnimator progressAnim;
    private ProgressBar mProgressBar;
    private TextView tv_progress_msg, tvWelcomeModeMsg, credit_rs_pay_amt;
    private TextView tvLpTnc;
    private Button lpPayButton;
    /**
     * Only handleEligibleUser replaces this value. Until the eligibility check succeeds it stays
     * INELIGIBLE, so an early tap on the pay button goes to handleIneligibleUser instead of
     * starting a payment.
     */
    private LpEligibleUserInitFlow globalLpEligibleUserInitFlow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lazypay_welcome);
        setUpToolbar();
        setUpToolBarClickListener();
        setUpUserDetails();
        CitrusLogger.d("Date : " + getTxnDate());
        // Reset before the checks start, so a fresh activity never reuses a flow from an earlier
        // run.
        globalLpEligibleUserInitFlow = LpEligibleUserInitFlow.INELIGIBLE;
        progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
        welcome_layout = (RelativeLayout) findViewById(R.id.welcome_layout);
        tv_progress_msg = (TextView) findViewById(R.id.tv_progress_msg);
        // The welcome content stays hidden until handleEligibleUser has set up its texts for the
        // resolved flow. Until then only the progress layout is shown.
        welcome_layout.setVisibility(View.GONE);
        progress_layout.setVisibility(View.VISIBLE);
        mProgressBar = (ProgressBar) findViewById(R.id.circular_progress_bar);
        // Animates the bar's progress from 0 to 100 once over 1400 ms, slowing near the end. It
        // does not repeat, so a slow network leaves the bar full until stopAnim runs.
        progressAnim = ObjectAnimator.ofInt(mProgressBar, "progress", 0, 100);
        progressAnim.setDuration(1400);
        progressAnim.setInterpolator(new DecelerateInterpolator());
        progressAnim.start();
        tvWelcomeModeMsg = (TextView) findViewById(R.id.tv_welcome_mode_msg);
        tvLpTnc = (TextView) findViewById(R.id.tv_lp_tnc);
        credit_rs_pay_amt = (TextView) findViewById(R.id.credit_rs_pay_amt);
        setUpTnC();
        lpPayButton = (Button) findViewById(R.id.btn_lp_welcome_pay);
        lpPayButton.setOnClickListener(this);
        // Custom params are set before checkMerchantEligibility so they are already in place when
        // the first request of the chain starts.
        LpRequest.setCustomParams(new LpRequestCustomParam(lpConfig.getSdkVersion()));
        checkMerchantEligibility();
    }


    /**
     * Picks the production or sandbox terms string from the Citrus environment and fills in the
     * transaction date. On API 24 and above it uses the two-argument Html.fromHtml, because the
     * one-argument form is deprecated there. LinkMovementMethod makes links in the rendered text
     * respond to taps. handleEligibleUser calls this again for AUTO_DEBIT.
     */
    private void setUpTnC() {
        String tnc;
        if (CitrusClient.getInstance(this).getEnvironment() == Environment.PRODUCTION) {
            tnc = getString(R.string.lp_auto_debit_terms_prod, getTxnDate());
        } else {
            tnc = getString(R.string.lp_auto_debit_terms_sbox, getTxnDate());
        }
        if (Build.VERSION.SDK_INT >= 24) {
            tvLpTnc.setText(Html.fromHtml(tnc, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvLpTnc.setText(Html.fromHtml(tnc));
        }
        tvLpTnc.setClickable(true);
        tvLpTnc.setMovementMethod(new LinkMovementMethod());
    }

    private void setUpToolBarClickListener() {
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LazyPay.isValidClick()) {
                    showTxnCancelDialog(false);
                }
            }
        });
    }

    /**
     * Listeners are removed first so end() does not fire their end callbacks. end() then jumps the
     * bar to its final value of 100, and cancel() stops any further updates.
     */
    private void stopAnim() {
        progressAnim.removeAllListeners();
        progressAnim.end();
        progressAnim.cancel();
    }

    private void displayLocalProgressMsg(String msg) {
    }


    /**
     * First step of the chain. A false result shows the merchant-eligibility failure screen. A
     * transport error shows the error's status name as the title and its message as the body. Only
     * a true result moves on to checkMerchantToken.
     */
    public void checkMerchantEligibility() {
        displayLocalProgressMsg("Checking Merchant details...");
        lpApiWrapper.checkMerchantEligibility(new Callback<Boolean>() {
            @Override
            public void success(Boolean result) {
                if (result) {
                    checkMerchantToken();
                } else {
                    stopAnim();
                    showResult(getString(R.string.lp_failed), getString(R.string.lp_merchant_eligibility_failed));
                }
            }

            @Override
            public void error(CitrusError error) {
                stopAnim();
                showResult(error.getStatus().name(), error.getMessage());
            }
        });
    }

    private void checkMerchantToken() {
        lpApiWrapper.getMerchantToken(new Callback<AccessToken>() {
            @Override
            public void success(AccessToken accessToken) {
                // A null token and a token with an empty header value are treated the same way, as
                // a failed merchant token, so checkEligibility only runs with a non-empty header
                // token.
                if (accessToken == null || TextUtils.isEmpty(accessToken.getHeaderAccessToken())) {
                    stopAnim();
                    handleLazyPayFailure(new CitrusError(getString(R.string.lp_merchant_token_failed), CitrusResponse.Status.FAILED));
                } else {
                    displayLocalProgressMsg("Checking eligibility for LazyPay...");
                    checkEligibility();
                }
            }

            @Override
            public void error(CitrusError error) {
                stopAnim();
                handleLazyPayFailure(error);
            }
        });

    }

    private void checkEligibility() {
        lpApiWrapper.checkEligibility(new Callback<LpEligibilityResponseRequired>() {
            @Override
            public void success(LpEligibilityResponseRequired response) {
                // An INELIGIBLE answer ends the chain. For any other flow the merchant logo from
                // the response is stored in LpSession and saved before the welcome layout is set
                // up.
                if (response.getLpEligibleUserInitFlow() == LpEligibleUserInitFlow.INELIGIBLE) {
                    stopAnim();
                    handleIneligibleUser();
                } else {
                    LpSession.getInstance(LpWelcomeActivity.this).setMerchantLogo(response.getMerchantLogo());
                    saveMerchantLogo();
                    handleEligibleUser(response.getLpEligibleUserInitFlow());
                }
            }

            @Override
            public void error(CitrusError error) {
                stopAnim();
                // Uses the String overload of handleLazyPayFailure, passing only the message. The
                // other callbacks pass the whole CitrusError.
                handleLazyPayFailure(error.getMessage());
            }
        });
    }

    /**
     * ON_BOARDED and CREDIT_CARD set the amount text but keep it and the terms hidden. Only
     * AUTO_DEBIT shows the amount, renders the terms again and sets the merchant logo. For
     * example, AUTO_DEBIT sets the place-order label on the button and makes the amount visible.
     * Whatever the case, the animation is stopped and the layouts are swapped afterwards.
     */
    private void handleEligibleUser(LpEligibleUserInitFlow eligibleUserInitFlow) {
        globalLpEligibleUserInitFlow = eligibleUserInitFlow;
        switch (globalLpEligibleUserInitFlow) {
            case ON_BOARDED:
                tvWelcomeModeMsg.setText(getString(R.string.msg_welcome_otp_flow));
                lpPayButton.setText(getString(R.string.btn_confirm_with_otp));
                credit_rs_pay_amt.setVisibility(View.GONE);
                credit_rs_pay_amt.setText(getString(R.string.rs_pay_amount, LpSession.getInstance(this).getLazyPayConfig().getAmount().getValue()));
                tvLpTnc.setVisibility(View.GONE);
                break;
            case AUTO_DEBIT:
                tvWelcomeModeMsg.setText(getString(R.string.msg_welcome_auto_debit_flow));
                lpPayButton.setText(getString(R.string.btn_place_order));
                credit_rs_pay_amt.setText(getString(R.string.rs_pay_amount, LpSession.getInstance(this).getLazyPayConfig().getAmount().getValue()));
                credit_rs_pay_amt.setVisibility(View.VISIBLE);
                setUpTnC();
                setMerchantLogo();
                tvLpTnc.setVisibility(View.VISIBLE);
                break;
            case CREDIT_CARD:
                tvWelcomeModeMsg.setText(getString(R.string.msg_welcome_credit_card_flow));
                lpPayButton.setText(getString(R.string.btn_sign_up));
                credit_rs_pay_amt.setVisibility(View.GONE);
                credit_rs_pay_amt.setText(getString(R.string.rs_pay_amount, LpSession.getInstance(this).getLazyPayConfig().getAmount().getValue()));
                tvLpTnc.setVisibility(View.GONE);
                break;
            case INELIGIBLE:
                handleIneligibleUser();
                break;
        }

        stopAnim();
        progress_layout.setVisibility(View.GONE);
        welcome_layout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onUserConfirmed() {
        attemptAutoDebit();
    }

    @Override
    public void onUserCancel() {
    }

    @Override
    public void onClick(View v) {
        // Taps on the pay button use the stored flow to choose ineligible handling or payment. Any
        // other view id finishes the activity. Both paths are guarded by LazyPay.isValidClick.
        if (v.getId() == R.id.btn_lp_welcome_pay) {
            if (LazyPay.isValidClick()) {
                if (globalLpEligibleUserInitFlow == LpEligibleUserInitFlow.INELIGIBLE) {
                    handleIneligibleUser();
                } else {
                    initPaymentProcess();
                }
            }
        } else {
            if (LazyPay.isValidClick()) {
                finish();
            }
        }
    }

    /**
     * Auto-debit users must first confirm in the bottom sheet, and the debit starts from
     * onUserConfirmed. Every other flow calls initiatePay directly.
     */
    private void initPaymentProcess() {
        if (globalLpEligibleUserInitFlow == LpEligibleUserInitFlow.AUTO_DEBIT) {
            showBottomSheetDialog(this);
        } else {
            initiatePay();
        }
    }

    /**
     * Back presses open the cancel dialog instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        showTxnCancelDialog(false);
    }

    /**
     * The progress dialog is cleared in both callbacks before the result is handled, so a failure
     * screen never appears on top of it.
     */
    private void initiatePay() {
        displayProgress("Initiating payment...");
        lpApiWrapper.initiatePay(new Callback<LpInitiatePayResponse>() {
            @Override
            public void success(LpInitiatePayResponse response) {
                clearProgressBar();
                handleInitiatePayResponse(response);
            }

            @Override
            public void error(CitrusError error) {
                clearProgressBar();
                handleLazyPayFailure(error);
            }
        });
    }

    /**
     * Payment modes are checked in a fixed order: OTP, then CREDIT_CARD, then AUTO_DEBIT. The flag
     * starts true and is cleared only by a branch that proceeds. A null response, empty modes,
     * none of the three modes, or credit-card data that fails hasValidCreditCardData all end in
     * the generic failure. For example, modes [CREDIT_CARD, AUTO_DEBIT] with invalid card data
     * fail, and auto-debit is not tried.
     */
    private void handleInitiatePayResponse(LpInitiatePayResponse response) {
        boolean isErrorHappened = true;
        if (response != null) {
            List paymentModes = response.getPaymentModes();
            if (paymentModes != null && !paymentModes.isEmpty()) {
                // The response is stored in LpSession before routing, so it is saved even if a
                // later check fails.
                LpSession.getInstance(this).setInitiatePayResponse(response);
                if (paymentModes.contains(LpPaymentMode.OTP)) {
                    showOtpActivity();
                    isErrorHappened = false;
                } else if (paymentModes.contains(LpPaymentMode.CREDIT_CARD)) {
                    if (response.hasValidCreditCardData()) {
                        showCreditCardActivity(response);
                        isErrorHappened = false;
                    }
                } else if (paymentModes.contains(LpPaymentMode.AUTO_DEBIT)) {
                    payByAutoDebit(response.getSignature());
                    isErrorHappened = false;
                }
            }
        }
        if (isErrorHappened) {
            handleLazyPayFailure(new CitrusError("Error in initiating payment, please try again later", CitrusResponse.Status.FAILED));
        }
    }

    /**
     * Checks again that the card metadata and redirect URL exist, and shows a result screen if
     * either is missing. finish() after startActivity takes this screen off the back stack.
     */
    private void showCreditCardActivity(LpInitiatePayResponse response) {
        LpPayApiCreditCardMetaData creditCardData = response.getResponseData().getCreditCardResponseData();
        if (creditCardData == null || creditCardData.getLpRedirectUrl() == null) {
            showResult(getString(R.string.lp_failed), "Error in initiating payment, please try again later");
        } else {
            startActivity(new Intent(this, LpCreditCardActivity.class));
            finish();
        }
    }

    private void showOtpActivity() {
        startActivity(new Intent(this, LpOtpActivity.class));
        finish();
    }

    /**
     * Pays with the signature from the initiate response. True finishes the activity, while false
     * becomes a generic payment failure.
     */
    private void payByAutoDebit(String signature) {
        displayProgress("Making Lazypay payment...");
        lpApiWrapper.payByAutoDebit(signature, new Callback<Boolean>() {
            @Override
            public void success(Boolean result) {
                clearProgressBar();
                if (result) {
                    finish();
                } else {
                    handleLazyPayFailure(new CitrusError("Error in making payment, please try again later", CitrusResponse.Status.FAILED));
                }
            }

            @Override
            public void error(CitrusError error) {
                clearProgressBar();
                handleLazyPayFailure(error);
            }
        });
    }

    /**
     * Reached after the user confirms auto-debit. A false result or an error is not reported.
     * Instead it falls back to initiatePay, whose response decides the next screen. For example,
     * if the attempt returns false and the response lists OTP, the OTP screen opens.
     */
    private void attemptAutoDebit() {
        displayProgress("Making Lazypay payment...");
        lpApiWrapper.attemptAutoDebit(new Callback<Boolean>() {
            @Override
            public void success(Boolean result) {
                clearProgressBar();
                if (result) {
                    finish();
                } else {
                    initiatePay();
                }
            }

            @Override
            public void error(CitrusError error) {
                clearProgressBar();
                initiatePay();
            }
        });
    }


}
