/*
 * Drives MobikwikCartPayment with every online method declined. Each test checks out, reads the
 * order id from the cart keyed "7001|1", pays through one section and expects the failure dialog
 * through failedThen(). failedThen() also checks that no order was stored before it presses Retry
 * or Cash on delivery. The config's pg_type picks the card gateway. Tests that set it to 0 restore
 * 1 in a finally block. savedCardDeclinedThenDeleted needs the value before the app starts, so it
 * runs with OtherCardGateway as its Robolectric application.
 */
package com.daltenor.scootsy.jobs;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.TestGoogleLytics;
import com.daltenor.scootsy.mobikwik.MobikwikCartPayment;
import com.daltenor.scootsy.start.App;
import com.fenrorio.lazypay.ui.LpWelcomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.click;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.dialogs;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.text;
import static com.daltenor.scootsy.jobs.PaymentJobsTest.checkout;
import static com.daltenor.scootsy.jobs.PaymentJobsTest.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Declined online payments end in the app's failure dialog, with retry and cash on delivery. */
@RunWith(RobolectricTestRunner.class)
public class DeclinedPaymentJobsTest {

    /**
     * The failure dialog's text as dialogs() returns it. It is matched with contains, so other
     * dialogs may be showing at the same time.
     */
    static final String FAILED = "Payment failed\nYour payment did not go through. Try again, or pay cash on delivery.\nRetry\nCash on delivery\n";

    static View in(MobikwikCartPayment pay, String section, int id) {
        // An unknown section tag or a fragment without a view fails with a NullPointerException
        // here.
        return pay.getSupportFragmentManager().findFragmentByTag(section).getView().findViewById(id);
    }

    /**
     * Always writes into the ADD_CARD section. An id that is not an EditText throws
     * ClassCastException.
     */
    static void type(MobikwikCartPayment pay, int id, String text) {
        ((EditText) in(pay, "ADD_CARD", id)).setText(text);
    }

    /** Asserts the failure dialog is up and no order was placed, then presses one of its buttons. */
    static void failedThen(MobikwikCartPayment pay, String order, int button) {
        // Settles 1500 before asserting, so the decline has time to reach the dialog.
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
        // Set before checkout(), so the screen opened there uses the other card gateway.
        config.addProperty("pg_type", 0);
        try {
            MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
            // Read before paying, so the same id can prove that nothing was stored after a decline
            // and can find the COD order later.
            String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
            click(in(pay, "ADD_CARD", R.id.tVAddCard));
            type(pay, R.id.eTCardName, "Asha");
            type(pay, R.id.eTCardNumber, "4111111111111111");
            type(pay, R.id.eTExpiry, "12/30");
            type(pay, R.id.eTCvv, "123");
            click(in(pay, "ADD_CARD", R.id.tVPlaceOrder));
            // The negative button keeps the test on the same screen, so net banking can be tried
            // next on the same order.
            failedThen(pay, order, DialogInterface.BUTTON_NEGATIVE);

            click(in(pay, "NETBANKING", R.id.checkbox_icici));
            click(in(pay, "NETBANKING", R.id.tVPlaceOrder));
            failedThen(pay, order, DialogInterface.BUTTON_POSITIVE);
            // pay() with "COD" stores the order under the same id that stayed unpaid through both
            // declines.
            pay(pay, "COD");
            assertEquals("COD", App.backend().orders.get(order).get("payment_mode").getAsString());
        } finally {
            // Restores the config's value even when an assertion fails, because the config
            // outlives this test.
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
        // The wait's result is ignored. The failure dialog checked next is what shows that the
        // sign-up refused the user.
        App.idleUntil(lazyPay::isFinishing, 5000);
        failedThen(pay, order, DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void paytmHostedPageAndUpiDecline() throws Exception {
        MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
        String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
        // Tapping iVOthers in this section leads straight to the failure dialog, with no form to
        // fill in.
        click(in(pay, "PAYTM", R.id.iVOthers));
        failedThen(pay, order, DialogInterface.BUTTON_NEGATIVE);
        click(in(pay, "UPI", R.id.iVOthers));
        // The UPI decline takes longer, so 2000 more is waited on top of failedThen()'s own 1500.
        App.settle(2000);
        failedThen(pay, order, DialogInterface.BUTTON_POSITIVE);
    }

    /** The backend names the other card gateway (pg_type 0) from before the app starts (it asks for its configuration at start). */
    public static class OtherCardGateway extends TestGoogleLytics {
        @Override
        public void onCreate() {
            // Written before super.onCreate(), because the app asks for its configuration during
            // that call.
            App.backend().data.getAsJsonObject("config").addProperty("pg_type", 0);
            super.onCreate();
        }
    }

    /** A card the card gateway keeps for the user: paying with it is declined; then it is deleted. */
    @Test
    @Config(application = OtherCardGateway.class)
    public void savedCardDeclinedThenDeleted() throws Exception {
        // Held so the finally block can put back the 1 that OtherCardGateway replaced with 0 at
        // start-up.
        JsonObject config = App.backend().data.getAsJsonObject("config");
        try {
            // The card is wrapped in a mutable ArrayList, because deleting it removes it from this
            // list, and the list from singletonList alone cannot change.
            App.backend().savedCards.put("7001", new ArrayList<>(Collections.singletonList(new JsonParser().parse(
                    "{cardId:'c71',cardScheme:'Visa',cardToken:'411111XXXXXX1111',nameoncard:'Asha'}").getAsJsonObject())));
            MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
            String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
            RecyclerView cards = (RecyclerView) in(pay, "CREDIT", R.id.list);
            View card = cards.getChildAt(0);
            // The row's text begins with an empty field, followed by the name on the card and the
            // masked token.
            assertEquals("\nAsha\n411111XXXXXX1111\n", text(card));
            // The row is clicked before its CVV field is filled and its place-order button
            // pressed.
            click(card);
            ((EditText) card.findViewById(R.id.eTCvv)).setText("123");
            click(card.findViewById(R.id.textViewPlaceOrder));
            failedThen(pay, order, DialogInterface.BUTTON_NEGATIVE);

            click(card.findViewById(R.id.iVDeleteCard));
            App.settle(1000);
            // Deletion empties the backend list and also removes the row, leaving the RecyclerView
            // with no children.
            assertTrue(App.backend().savedCards.get("7001").isEmpty());
            assertEquals(0, cards.getChildCount());
        } finally {
            config.addProperty("pg_type", 1);
        }
    }
}
