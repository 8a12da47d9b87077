package com.daltenor.scootsy.jobs;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.mobikwik.MobikwikCartPayment;
import com.daltenor.scootsy.mobikwik.activities.WebviewRedirectActivity;
import com.daltenor.scootsy.start.App;
import com.fenrorio.lazypay.ui.LpWelcomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.back;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.click;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.dialogs;
import static com.daltenor.scootsy.jobs.PaymentJobsTest.checkout;
import static com.daltenor.scootsy.jobs.PaymentJobsTest.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Declined online payments end in the app's failure dialog, with retry and cash on delivery (job 9). */
@RunWith(RobolectricTestRunner.class)
public class DeclinedPaymentJobsTest {

    static final String FAILED = "Payment failed\nYour payment did not go through. Try again, or pay cash on delivery.\nRetry\nCash on delivery\n";

    static View in(MobikwikCartPayment pay, String section, int id) {
        return pay.getSupportFragmentManager().findFragmentByTag(section).getView().findViewById(id);
    }

    static void type(MobikwikCartPayment pay, int id, String text) {
        ((EditText) in(pay, "ADD_CARD", id)).setText(text);
    }

    /** Asserts the failure dialog is up and no order was placed, then presses one of its buttons. */
    static void failedThen(MobikwikCartPayment pay, String order, int button) {
        App.settle(1500);
        assertTrue(dialogs(pay).contains(FAILED));
        assertFalse(App.backend().orders.containsKey(order));
        DialogFragment failure = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("transaction_failure");
        ((AlertDialog) failure.getDialog()).getButton(button).performClick();
        App.settle(500);
    }

    @Test
    public void cardAndNetBankingDeclinedByTheGateway() throws Exception {
        JsonObject config = App.backend().data.getAsJsonObject("config");
        config.addProperty("pg_type", 0);
        try {
            MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
            String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
            click(in(pay, "ADD_CARD", R.id.tVAddCard));
            type(pay, R.id.eTCardName, "Asha");
            type(pay, R.id.eTCardNumber, "4111111111111111");
            type(pay, R.id.eTExpiry, "12/30");
            type(pay, R.id.eTCvv, "123");
            click(in(pay, "ADD_CARD", R.id.tVPlaceOrder));
            failedThen(pay, order, DialogInterface.BUTTON_NEGATIVE);

            click(in(pay, "NETBANKING", R.id.checkbox_icici));
            click(in(pay, "NETBANKING", R.id.tVPlaceOrder));
            failedThen(pay, order, DialogInterface.BUTTON_POSITIVE);
            pay(pay, "COD");
            assertEquals("COD", App.backend().orders.get(order).get("payment_mode").getAsString());
        } finally {
            config.addProperty("pg_type", 1);
        }
    }

    @Test
    public void lazyPayRefusesTheUser() throws Exception {
        MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
        String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
        click(in(pay, "LAZYPAY", R.id.cBLazyPay));
        click(in(pay, "LAZYPAY", R.id.tVPlaceOrder));
        LpWelcomeActivity lazyPay = App.follow(pay, LpWelcomeActivity.class);
        App.idleUntil(lazyPay::isFinishing, 5000);
        failedThen(pay, order, DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void paytmHostedPageAndUpiDecline() throws Exception {
        MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
        String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
        click(in(pay, "PAYTM", R.id.iVOthers));
        failedThen(pay, order, DialogInterface.BUTTON_NEGATIVE);
        click(in(pay, "UPI", R.id.iVOthers));
        App.settle(2000);
        failedThen(pay, order, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * The stand-ins' wallets hold no money, so paying from either opens the app's top-up screen for
     * the whole total. The Mobikwik top-up is the provider's web page (not here); the Paytm top-up
     * goes to the Paytm gateway stand-in, which declines, and the app says the money was not added.
     */
    @Test
    public void unfundedWalletsTopUpIsDeclined() throws Exception {
        MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
        String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
        String total = pay.getGrandTotalAmount();
        click(in(pay, "MOBIKWIK_WALLET", R.id.fLPaymentModeContainer));
        click(in(pay, "MOBIKWIK_WALLET", R.id.tVPlaceOrder));
        WebviewRedirectActivity mobikwik = App.follow(pay, WebviewRedirectActivity.class);
        assertEquals("Mobikwik Wallet\nBalance: Rs. 0\n" + total + "\nPlace order\n", App.screenText(mobikwik));
        mobikwik.finish();
        click(in(pay, "PAYTM_WALLET", R.id.fLPaymentModeContainer));
        click(in(pay, "PAYTM_WALLET", R.id.tVPlaceOrder));
        WebviewRedirectActivity paytm = App.follow(pay, WebviewRedirectActivity.class);
        assertEquals("Paytm Wallet\nBalance: Rs. 0\n" + total + "\nPlace order\n", App.screenText(paytm));
        click(paytm.findViewById(R.id.tVPlaceOrder));
        App.idleUntil(paytm::isFinishing, 5000);
        back(paytm, pay);
        App.settle(1000);
        assertEquals("Scootsy\nCould not add money to your wallet.\nOK\n", dialogs(pay));
        assertFalse(App.backend().orders.containsKey(order));
    }

    /** The Citrus screen (which_gateway "1"): the Citrus stand-in declines a new debit card. */
    @Test
    public void citrusDeclinesANewCard() throws Exception {
        JsonObject config = App.backend().data.getAsJsonObject("config");
        config.addProperty("which_gateway", "1");
        try {
            NewCartPayment pay = checkout(NewCartPayment.class);
            View debit = pay.getSupportFragmentManager().findFragmentByTag("DEBIT").getView();
            // the section shows open but empty; the first tap folds it, the second opens the card form
            click(debit.findViewById(R.id.layout_btn_card));
            click(debit.findViewById(R.id.layout_btn_card));
            ((EditText) debit.findViewById(R.id.edittext_credit_cardnumber)).setText("4111111111111111");
            ((EditText) debit.findViewById(R.id.edittext_credit_card_name)).setText("Asha");
            ((EditText) debit.findViewById(R.id.edittext_credit_expdate)).setText("12/30");
            ((EditText) debit.findViewById(R.id.edittext_credit_cvv)).setText("123");
            click(debit.findViewById(R.id.place_order_textview));
            App.settle(1500);
            assertTrue(dialogs(pay).contains(FAILED));
            assertFalse(App.backend().orders.containsKey(pay.order_id));
        } finally {
            config.addProperty("which_gateway", "2");
        }
    }
}
