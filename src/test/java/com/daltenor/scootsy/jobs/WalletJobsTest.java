package com.daltenor.scootsy.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.mobikwik.MobikwikCartPayment;
import com.daltenor.scootsy.mobikwik.activities.WebviewRedirectActivity;
import com.daltenor.scootsy.start.App;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.back;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.click;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.dialogs;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.text;
import static com.daltenor.scootsy.jobs.DeclinedPaymentJobsTest.failedThen;
import static com.daltenor.scootsy.jobs.DeclinedPaymentJobsTest.in;
import static com.daltenor.scootsy.jobs.PaymentJobsTest.checkout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying by the Paytm and Mobikwik wallets. The wallets' stand-ins link a number by OTP but
 * hold no money: the app sends the user to top up, then tries the debit, which the stand-in declines.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    static final String PHONE = "9876501234";

    /** The host's part: the WebView ends on the app's return URL, whose page's script hands the provider's answer to HtmlParser's method. */
    static void returnPage(WebView web, String returnUrl, String method, String answer) throws Exception {
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(returnUrl);
        shadowOf(web).performNoPageLoadClientCallbacks();
        App.settle(300);
        Object parser = shadowOf(web).getJavascriptInterface("HtmlParser");
        Method parse = parser.getClass().getMethod(method, String.class);
        parse.setAccessible(true);
        parse.invoke(parser, answer);
    }

    /** Links the section's wallet: the number, then the OTP the stand-in sent to it; the wallet shows Rs. 0. */
    static void link(MobikwikCartPayment pay, String section, String dialog) {
        click(in(pay, section, R.id.lLLinkWallet));
        Fragment wallet = pay.getSupportFragmentManager().findFragmentByTag(section).getChildFragmentManager().findFragmentByTag(section);
        DialogFragment signIn = (DialogFragment) wallet.getChildFragmentManager().findFragmentByTag(dialog);
        ((EditText) signIn.getDialog().findViewById(R.id.edittext_paytm_input)).setText(PHONE);
        click(signIn.getDialog().findViewById(R.id.textview_positive));
        App.idleUntil(() -> App.backend().otps.containsKey(PHONE), 5000);
        App.settle(500);
        ((EditText) signIn.getDialog().findViewById(R.id.edittext_paytm_input)).setText(App.backend().otps.get(PHONE));
        click(signIn.getDialog().findViewById(R.id.textview_positive));
        App.settle(1500);
        assertEquals("Rs. 0\nThe balance is too low for this order.\n", text(in(pay, section, R.id.lLWalletInfo)));
        click(in(pay, section, R.id.fLPaymentModeContainer));
        click(in(pay, section, R.id.tVPlaceOrder));
    }

    @Test
    public void mobikwikTopUpFailsAndTheDebitIsDeclined() throws Exception {
        MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
        String total = pay.getGrandTotalAmount();
        link(pay, "MOBIKWIK_WALLET", "mobikwik_sign_in");
        WebviewRedirectActivity topUp = App.follow(pay, WebviewRedirectActivity.class);
        assertEquals("Mobikwik Wallet\nBalance: Rs. 0\n" + total + "\nPlace order\n", App.screenText(topUp));
        click(topUp.findViewById(R.id.tVPlaceOrder));
        // the host's part: the provider's top-up page fails and sends the WebView to the app's return
        // URL, whose page holds the provider's answer, which the page's script hands to HtmlParser
        returnPage(topUp.findViewById(R.id.webView), WebviewRedirectActivity.mobikwikReturnUrl, "parseResponse",
                "{\"statuscode\":\"1\",\"orderid\":\"" + pay.getOrderId() + "\",\"amount\":\"" + total
                + "\",\"statusmessage\":\"Money could not be added\"}");
        back(topUp, pay);
        failedThen(pay, pay.getOrderId(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void paytmTopUpAndDebitAreDeclined() throws Exception {
        MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
        link(pay, "PAYTM_WALLET", "paytm_sign_in");
        WebviewRedirectActivity topUp = App.follow(pay, WebviewRedirectActivity.class);
        click(topUp.findViewById(R.id.tVPlaceOrder));
        App.idleUntil(topUp::isFinishing, 5000);
        back(topUp, pay);
        assertEquals("Scootsy\nCould not add money to your wallet.\nOK\n", dialogs(pay));
        DialogFragment alert = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
        ((AlertDialog) alert.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.settle(1500);
        // a top-up the gateway reports paid leaves the wallet stand-in empty: the debit is declined
        click(in(pay, "PAYTM_WALLET", R.id.tVPlaceOrder));
        topUp = App.follow(pay, WebviewRedirectActivity.class);
        PaytmPGService.paid = true;
        try {
            click(topUp.findViewById(R.id.tVPlaceOrder));
            App.idleUntil(topUp::isFinishing, 5000);
        } finally {
            PaytmPGService.paid = false;
        }
        back(topUp, pay);
        failedThen(pay, pay.getOrderId(), DialogInterface.BUTTON_NEGATIVE);
    }
}
