/*
 * Drives card and net-banking payments through the default card gateway under Robolectric and
 * checks that a declined answer leads to the failure flow. Each test opens the payment screen with
 * checkout, reads the cart's order id from the backend, fills one payment mode's fields and places
 * the order. gatewayAnswers then makes the HTTP post the redirect WebView would make and feeds the
 * returned page to the app's return-URL handler. It also hands the finished redirect activity's
 * result back to the payment screen. failedThen checks the failure for that order and presses the
 * given dialog button.
 */
package com.daltenor.scootsy.jobs;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.mobikwik.MobikwikCartPayment;
import com.daltenor.scootsy.mobikwik.activities.WebviewRedirectActivity;
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.back;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.click;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.text;
import static com.daltenor.scootsy.jobs.DeclinedPaymentJobsTest.failedThen;
import static com.daltenor.scootsy.jobs.DeclinedPaymentJobsTest.in;
import static com.daltenor.scootsy.jobs.DeclinedPaymentJobsTest.type;
import static com.daltenor.scootsy.jobs.PaymentJobsTest.checkout;
import static com.daltenor.scootsy.jobs.PaymentJobsTest.pay;
import static com.daltenor.scootsy.jobs.WalletJobsTest.link;
import static com.daltenor.scootsy.jobs.WalletJobsTest.returnPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** New card, net banking and a saved card through the native card gateway (the default pg_type 1), declined by its page. */
@RunWith(RobolectricTestRunner.class)
public class PaytmCardJobsTest {

    /**
     * The host's part: the WebView posts the app's fields to the gateway's page, which ends on the
     * app's return URL; that page's script hands the gateway's answer to HtmlParser.
     */
    private static void gatewayAnswers(MobikwikCartPayment pay) throws Exception {
        // follow returns the redirect activity the payment screen started; its intent carries the
        // "params" map and the "postUrl" that the WebView would use.
        WebviewRedirectActivity page = App.follow(pay, WebviewRedirectActivity.class);
        StringBuilder form = new StringBuilder();
        // Builds a form-urlencoded body. Values are URL-encoded in UTF-8, keys are appended as
        // they are, and every pair ends with '&', so the body keeps a trailing ampersand. Field
        // order is the map's iteration order.
        for (Map.Entry<?, ?> e : ((Map<?, ?>) page.getIntent().getSerializableExtra("params")).entrySet())
            form.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
        // setDoOutput(true) must come before getOutputStream; writing a body then makes
        // HttpURLConnection send a POST.
        HttpURLConnection post = (HttpURLConnection) new URL(page.getIntent().getStringExtra("postUrl")).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        String answer;
        // The "\\A" delimiter matches only at the start of input, so one next() returns the whole
        // response body; an empty body makes next() throw NoSuchElementException.
        try (Scanner s = new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            answer = s.next();
        }
        returnPage(page.findViewById(R.id.webView), WebviewRedirectActivity.paytmReturnUrl, "parsePaytmResponse", answer);
        // back asserts that the redirect page is finishing and gives its result code and intent to
        // the payment screen, which then acts on the gateway's answer.
        back(page, pay);
    }

    @Test
    public void newCardAndNetBankingDeclinedThenCashOnDelivery() throws Exception {
        MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
        // The order id is read before paying so failedThen checks that same order; the cart is
        // keyed by user and a second part, here "7001|1".
        String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
        click(in(pay, "ADD_CARD", R.id.tVAddCard));
        type(pay, R.id.eTCardNumber, "4111111111111111");
        type(pay, R.id.eTExpiry, "12/30");
        type(pay, R.id.eTCvv, "123");
        click(in(pay, "ADD_CARD", R.id.tVPlaceOrder));
        gatewayAnswers(pay);
        // The negative button here, and the positive one after net banking, lead into two
        // different follow-ups on the same order.
        failedThen(pay, order, DialogInterface.BUTTON_NEGATIVE);

        // the bank list is the gateway's channels, less the four shortcut banks
        ((Spinner) in(pay, "NETBANKING", R.id.spinner_netbanks)).setSelection(1);
        // settle lets the spinner's selection listener run before the low-success notice is read.
        App.settle(300);
        assertEquals("Axis Bank payments often fail just now", ((TextView) pay.findViewById(R.id.tVLowSuccessRate)).getText().toString());
        click(in(pay, "NETBANKING", R.id.tVPlaceOrder));
        gatewayAnswers(pay);
        failedThen(pay, order, DialogInterface.BUTTON_POSITIVE);
        pay(pay, "COD");
        // The COD payment is recorded on the order id read at the start, so both declines left the
        // order's id unchanged.
        assertEquals("COD", App.backend().orders.get(order).get("payment_mode").getAsString());
    }

    /** A card the gateway keeps for the user is listed from its saved instruments; paying with it is declined. */
    @Test
    public void savedCardDeclined() throws Exception {
        // Seeds one saved card for user 7001 before checkout so the credit tab lists it; the
        // singleton list is copied into an ArrayList, so the stored list can grow or shrink.
        App.backend().savedCards.put("7001", new ArrayList<>(Collections.singletonList(new JsonParser().parse(
                "{cardId:'c71',cardScheme:'Visa',cardToken:'411111XXXXXX1111',issuingBank:'HDFC Bank'}").getAsJsonObject())));
        MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
        String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
        View card = ((RecyclerView) in(pay, "CREDIT", R.id.list)).getChildAt(0);
        assertEquals("\nHDFC Bank\n411111XXXXXX1111\n", text(card));
        // The row is clicked first, and its own eTCvv and textViewPlaceOrder are used, not the
        // screen-wide ones of the add-card form.
        click(card);
        ((EditText) card.findViewById(R.id.eTCvv)).setText("123");
        click(card.findViewById(R.id.textViewPlaceOrder));
        gatewayAnswers(pay);
        failedThen(pay, order, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * A cancelled wallet top-up sets the cart's address again, which gives the order a new id; the
     * card's txn token, made for the old one, is then refused (1006) and the app renews both first.
     */
    @Test
    public void staleTokenRenewedAfterCancelledTopUp() throws Exception {
        MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
        // The id and token are kept to show, after the wallet detour, that each was replaced.
        String first = pay.getOrderId(), token = pay.getPaytmCoupon();
        link(pay, "MOBIKWIK_WALLET", "mobikwik_sign_in");
        WebviewRedirectActivity topUp = App.follow(pay, WebviewRedirectActivity.class);
        // Backing out of the top-up page cancels it; back then gives that result to the payment
        // screen, after which the order id must differ.
        topUp.onBackPressed();
        back(topUp, pay);
        String second = pay.getOrderId();
        assertNotEquals(first, second);
        click(in(pay, "ADD_CARD", R.id.tVAddCard));
        type(pay, R.id.eTCardNumber, "4111111111111111");
        type(pay, R.id.eTExpiry, "12/30");
        type(pay, R.id.eTCvv, "123");
        click(in(pay, "ADD_CARD", R.id.tVPlaceOrder));
        // Placing the card order must renew the id and the token again before gatewayAnswers
        // posts, so the post carries the new pair.
        assertNotEquals(second, pay.getOrderId());
        assertNotEquals(token, pay.getPaytmCoupon());
        gatewayAnswers(pay);
        // The current id is passed, since neither earlier id is the order being paid.
        failedThen(pay, pay.getOrderId(), DialogInterface.BUTTON_NEGATIVE);
    }
}
