/*
 * Robolectric tests for paying for the cart's order. Each test starts from a cart with an address,
 * built by CheckoutJobsTest.cartWithAddress, and taps continue to reach a payment screen. Which
 * screen appears depends on the backend's which_gateway setting: payLaterFromStoreCredit sets it
 * to "1" to get NewCartPayment and restores "2", and the other tests reach MobikwikCartPayment.
 * Payment methods are fragments tagged by mode, such as "COD", "PAYLATER" and "LAZYPAY". Tests
 * check the dialog text shown and the payment_mode that the backend stored for the order.
 */
package com.daltenor.scootsy.jobs;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.activities.NewshopCartActivity;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.mobikwik.MobikwikCartPayment;
import com.daltenor.scootsy.start.App;
import com.fenrorio.lazypay.network.LpApiWrapper;
import com.fenrorio.lazypay.ui.LpProgressBar;
import com.fenrorio.lazypay.ui.LpWelcomeActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.cartWithAddress;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.click;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.dialogs;
import static com.daltenor.scootsy.jobs.DeclinedPaymentJobsTest.in;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying for the cart's order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Waits up to five seconds for the cart to start its next activity, then follows it as the
     * expected class; a different class means the gateway setting chose another screen.
     */
    static <T extends AppCompatActivity> T checkout(Class<T> screen) throws Exception {
        NewshopCartActivity cart = cartWithAddress();
        click(cart.findViewById(R.id.btn_continue));
        App.idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null, 5000);
        return App.follow(cart, screen);
    }

    /** Picks a section of the Mobikwik payment screen and taps its pay button. */
    static void pay(MobikwikCartPayment pay, String section) {
        // Each payment method is a fragment tagged by its mode; tapping its container selects it
        // before the place-order button is tapped.
        Fragment f = pay.getSupportFragmentManager().findFragmentByTag(section);
        click(f.getView().findViewById(R.id.fLPaymentModeContainer));
        click(f.getView().findViewById(R.id.tVPlaceOrder));
    }

    @Test
    public void payLaterFromStoreCredit() throws Exception {
        JsonObject config = App.backend().data.getAsJsonObject("config");
        config.addProperty("which_gateway", "1");
        // The config is shared backend state, so the finally block puts back "2" even if an
        // assertion fails.
        try {
            NewCartPayment pay = checkout(NewCartPayment.class);
            Fragment section = pay.getSupportFragmentManager().findFragmentByTag("PAYLATER");
            click(section.getView().findViewById(R.id.layout_btn_card));
            click(section.getView().findViewById(R.id.place_order_textview));
            assertTrue(dialogs(pay).contains("Your order has been placed."));
            // The payment screen's order_id field names the order that the backend marked
            // PAYLATER.
            assertEquals("PAYLATER", App.backend().orders.get(pay.order_id).get("payment_mode").getAsString());
        } finally {
            config.addProperty("which_gateway", "2");
        }
    }

    @Test
    public void cashOnDeliveryPlacesTheOrder() throws Exception {
        // a dish added from its menu, so that the app's local cart counts it too
        MainActivity home = App.start();
        // Adding through the menu puts the dish in the local cart as well, which the end of the
        // test checks.
        BrowseJobsTest.tapRow(BrowseJobsTest.openRestaurants(home), "Curry Leaf");
        BrowseJobsTest.menuRow(App.follow(home, RestDetailsActivity.class), "Paneer Tikka").findViewById(R.id.btn_add).performClick();
        App.settle(1000);
        MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
        // The order id is read from the backend's cart entry before paying, to look the order up
        // afterwards.
        String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
        pay(pay, "COD");
        assertTrue(dialogs(pay).contains("Your order has been placed."));
        assertEquals("COD", App.backend().orders.get(order).get("payment_mode").getAsString());
        // The success dialog's track button leads to MainActivity showing My orders.
        click(((android.support.v4.app.DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("transaction_success")).getView().findViewById(R.id.txt_track));
        MainActivity orders = App.follow(pay, MainActivity.class);
        App.settle(1500);
        // The new order is the first row under the heading and filter.
        assertTrue(App.screenText(orders).contains("My Orders\nFilter\n" + order + "\nCurry Leaf"));
        // the ordered dish is out of the local cart: its menu row offers the add button again
        BrowseJobsTest.tapRow(BrowseJobsTest.openRestaurants(orders), "Curry Leaf");
        RestDetailsActivity menu = App.follow(orders, RestDetailsActivity.class);
        assertEquals(View.VISIBLE, BrowseJobsTest.menuRow(menu, "Paneer Tikka").findViewById(R.id.btn_add).getVisibility());
    }

    /** A user LazyPay accepts pays from its sheet and turns the phone while the answer is on its way. */
    @Test
    public void lazyPayPaysThoughTheScreenTurnsMeanwhile() throws Exception {
        // A static flag makes the pay-later SDK treat the user as accepted; it is reset in
        // finally.
        LpApiWrapper.paid = true;
        try {
            MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
            click(in(pay, "LAZYPAY", R.id.cBLazyPay));
            click(in(pay, "LAZYPAY", R.id.tVPlaceOrder));
            // Robolectric does not launch the intent the payment screen started, so the welcome
            // activity is built from it by hand.
            ActivityController<LpWelcomeActivity> screen = Robolectric.buildActivity(LpWelcomeActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
            App.settle(500);
            LpWelcomeActivity lazyPay = screen.get();
            click(lazyPay.findViewById(R.id.btn_lp_welcome_pay));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // a second tap within half a second is ignored
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree_txn).performClick();
            for (int i = 0; i < 1000 && !(ShadowDialog.getLatestDialog() instanceof LpProgressBar); i++) shadowOf(Looper.getMainLooper()).runOneTask();   // up to the progress; the answer is queued
            screen.recreate();                                    // the answer reaches the screen the turn destroyed
            App.settle(1000);
            assertTrue(dialogs(pay).contains("No payment was received for this order"));   // the backend has no word from LazyPay
        } finally {
            LpApiWrapper.paid = false;
        }
    }
}
