/*
 * Runs the payment screen with the backend config's which_gateway set to "1" before each test and
 * to "2" after it, because the backend data outlives a single test. Each test opens a section by
 * its fragment tag through in(), fills it in and places the order. It then calls failedThen(),
 * which checks that the failure dialog is showing, that no order is stored under pay.order_id, and
 * then presses a dialog button. The helpers click, dialogs, checkout and FAILED come from the
 * other job tests, so a change to their text or timing shows up here too.
 */
package com.daltenor.scootsy.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.citrus.sdk.CitrusClient;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.start.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.click;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.dialogs;
import static com.daltenor.scootsy.jobs.DeclinedPaymentJobsTest.FAILED;
import static com.daltenor.scootsy.jobs.PaymentJobsTest.checkout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Citrus payment screen (which_gateway "1"): new and saved cards, net banking and wallets reach the unpaid stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CitrusPaymentJobsTest {

    /**
     * A new screen is opened for each test in citrusScreen(), and every helper below looks up its
     * fragments through this field.
     */
    NewCartPayment pay;

    @Before
    public void citrusScreen() throws Exception {
        // Written before checkout(), so the screen opened there sees the Citrus choice.
        App.backend().data.getAsJsonObject("config").addProperty("which_gateway", "1");
        pay = checkout(NewCartPayment.class);
    }

    @After
    public void otherScreen() {
        // JUnit runs @After even when a test fails, so the shared config never keeps "1" into
        // another class's tests.
        App.backend().data.getAsJsonObject("config").addProperty("which_gateway", "2");
    }

    View in(String tag, int id) {
        // findFragmentByTag returns null for an unknown tag or a section not yet added, so a wrong
        // tag fails here with a NullPointerException rather than an assertion.
        return pay.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    /** Asserts the failure dialog is up and the order unpaid, then presses one of its buttons. */
    void failedThen(int button) {
        // Waits 1500 before asserting, so the decline has time to reach the dialog.
        App.settle(1500);
        assertTrue(dialogs(pay).contains(FAILED));
        // The order id is reserved before payment, and an absent entry means the decline stored
        // nothing.
        assertFalse(App.backend().orders.containsKey(pay.order_id));
        // The support DialogFragment wraps a framework AlertDialog, so getButton takes the
        // DialogInterface.BUTTON_* constants the tests pass in.
        DialogFragment failure = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("transaction_failure");
        ((AlertDialog) failure.getDialog()).getButton(button).performClick();
        // Lets the pressed button's action finish before the test touches the screen again.
        App.settle(500);
    }

    @Test
    public void netBankingDeclinedThenCashOnDelivery() throws Exception {
        click(in("NETBANKING", R.id.layout_btn_card));
        // the unpaid stand-in lists no banks, so only the quick picks are there
        assertTrue(App.screenText(pay).contains("NETBANKING\nHDFC\nICICI\nSBI\nKotak\nSelect another Bank\n"));
        // This message and the quick-pick list only appear when the backend returns no banks.
        assertTrue(App.screenText(pay).contains("Payment options are not available"));
        in("NETBANKING", R.id.checkbox_icici).performClick();
        click(in("NETBANKING", R.id.place_order_textview));
        // After the positive button, the COD section places the order under the same order_id that
        // was unpaid a moment before.
        failedThen(DialogInterface.BUTTON_POSITIVE);
        click(in("COD", R.id.place_order_textview));
        assertTrue(dialogs(pay).contains("Your order has been placed."));
        assertEquals("COD", App.backend().orders.get(pay.order_id).get("payment_mode").getAsString());
    }

    @Test
    public void walletsAskToSignInAndDecline() throws Exception {
        click(in("WALLET", R.id.layout_btn_card));
        // Both wallet rows must be visible before either sign-in can be started.
        assertTrue(in("WALLET", R.id.lLPaytm).isShown() && in("WALLET", R.id.lLCitrus).isShown());
        assertTrue(App.screenText(pay).contains("Paytm wallet\nCitrus wallet\n"));
        click(in("WALLET", R.id.iVPaytmOff));
        // the backend has no linked Paytm wallet for the user: it asks to sign in and sends an OTP; the user cancels
        ((EditText) in("paytm_sign_in", R.id.edittext_paytm_input)).setText("9876543210");
        click(in("paytm_sign_in", R.id.textview_positive));
        // The OTP recorded for the number proves the sign-in request reached the backend.
        // idleUntil gives up after 5000, and the assertion then fails.
        assertTrue(App.idleUntil(() -> App.backend().otps.containsKey("9876543210"), 5000));
        // Cancelling leaves the wallet unlinked, so the place-order tap below ends in a decline.
        click(in("paytm_sign_in", R.id.textview_cancel));
        click(in("WALLET", R.id.place_order_textview));
        failedThen(DialogInterface.BUTTON_NEGATIVE);

        click(in("WALLET", R.id.iVCitrusOff));
        assertTrue(dialogs(pay).startsWith("Sign in to your wallet\n"));
        ((EditText) in("citrus_sign_in", R.id.edittext_citrus_input)).setText("9876543210");
        click(in("citrus_sign_in", R.id.textview_positive));
        ((EditText) in("citrus_sign_in", R.id.edittext_citrus_input)).setText("1234");
        // The same field is submitted twice, and the second submission is the one that fails
        // sign-in.
        click(in("citrus_sign_in", R.id.textview_positive));
        assertTrue(App.screenText(pay).contains("Citrus sign-in failed. Please try again."));
        click(in("WALLET", R.id.place_order_textview));
        failedThen(DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void newAndSavedCardDeclined() throws Exception {
        click(in("SAVED", R.id.layout_btn_card));
        assertTrue(dialogs(pay).startsWith("Sign in to your wallet\n"));
        assertTrue(App.screenText(pay).contains("SAVED\nDEBIT\n"));
        // SAVED asks for sign-in first, and cancelling leaves the section open without cards.
        click(in("citrus_sign_in", R.id.textview_cancel));
        CitrusClient.paid = true; // a signed-in Citrus user saves a card, then finds it under SAVED
        // CitrusClient.paid is static, so the finally clears it even if an assertion fails, before
        // any later test can see it.
        try {
            click(in("DEBIT", R.id.layout_btn_card));
            ((EditText) in("DEBIT", R.id.edittext_credit_cardnumber)).setText("4111111111111111");
            ((EditText) in("DEBIT", R.id.edittext_credit_card_name)).setText("Asha");
            ((EditText) in("DEBIT", R.id.edittext_credit_expdate)).setText("12/30");
            ((EditText) in("DEBIT", R.id.edittext_credit_cvv)).setText("123");
            // Ticking the toggle with all four card fields filled is what makes the card appear
            // under SAVED once the screen settles.
            in("DEBIT", R.id.notification_toggleBtn).performClick();
            App.settle(500);
            click(in("SAVED", R.id.layout_btn_card));
            assertTrue(App.screenText(pay).contains("SAVED\n4111111111111111\n"));
        } finally {
            // Cleared before paying, so both the saved-card and new-card payments below run with
            // the flag off.
            CitrusClient.paid = false;
        }
        ((EditText) in("SAVED", R.id.edittext_cvv)).setText("123");
        click(in("SAVED", R.id.place_order_textview));
        failedThen(DialogInterface.BUTTON_NEGATIVE);
        click(in("DEBIT", R.id.place_order_textview));   // the new card itself is declined too
        failedThen(DialogInterface.BUTTON_NEGATIVE);
    }
}
