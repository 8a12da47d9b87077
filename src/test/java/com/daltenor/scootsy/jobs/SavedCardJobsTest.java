package com.daltenor.scootsy.jobs;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.mobikwik.MobikwikCartPayment;
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.click;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.text;
import static com.daltenor.scootsy.jobs.DeclinedPaymentJobsTest.failedThen;
import static com.daltenor.scootsy.jobs.DeclinedPaymentJobsTest.in;
import static com.daltenor.scootsy.jobs.PaymentJobsTest.checkout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying with a card the card gateway keeps for the user, which it declines, and deleting the card (job 9). */
@RunWith(RobolectricTestRunner.class)
public class SavedCardJobsTest {

    @Test
    public void savedCardDeclinedThenDeleted() throws Exception {
        JsonObject config = App.backend().data.getAsJsonObject("config");
        config.addProperty("pg_type", 0);
        try {
            App.backend().savedCards.put("7001", new ArrayList<>(Collections.singletonList(new JsonParser().parse(
                    "{cardId:'c71',cardScheme:'Visa',cardToken:'411111XXXXXX1111',nameoncard:'Asha'}").getAsJsonObject())));
            MobikwikCartPayment pay = checkout(MobikwikCartPayment.class);
            String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
            RecyclerView cards = (RecyclerView) in(pay, "CREDIT", R.id.list);
            View card = cards.getChildAt(0);
            assertEquals("\nAsha\n411111XXXXXX1111\n", text(card));
            click(card);
            ((EditText) card.findViewById(R.id.eTCvv)).setText("123");
            click(card.findViewById(R.id.textViewPlaceOrder));
            failedThen(pay, order, DialogInterface.BUTTON_NEGATIVE);

            click(card.findViewById(R.id.iVDeleteCard));
            App.settle(1000);
            assertTrue(App.backend().savedCards.get("7001").isEmpty());
            assertEquals(0, cards.getChildCount());
        } finally {
            config.addProperty("pg_type", 1);
        }
    }
}
