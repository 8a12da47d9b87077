package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.NewshopCartActivity;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.backend.BackendStandIn;
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cart jobs: the cart and its quantities, promo codes, special instructions, delivery and pre-order slots, taxes and fees. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /** The first shown TextView under v whose text starts with text. */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The view with id in the nearest row (ancestor) of the text that holds one. */
    private static View inRow(Activity a, String text, int id) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in\n" + App.screenText(a));
        for (; v.getParent() instanceof View; v = (View) v.getParent()) {
            View x = v.findViewById(id);
            if (x != null && x.isShown()) return x;
        }
        throw new AssertionError("no row control for " + text);
    }

    private static void click(View v) {
        v.performClick();
        App.settle(200);
    }

    /** From the home screen into Curry Leaf's menu (as its row in the restaurant list opens it). */
    private static RestDetailsActivity menu(MainActivity main) {
        Intent i = new Intent(main, RestDetailsActivity.class);
        i.putExtra("vendor_id", "101");
        i.putExtra("vendor_type_id", "1");
        i.putExtra("vendor_name", "Curry Leaf");
        main.startActivity(i);
        RestDetailsActivity m = App.follow(main, RestDetailsActivity.class);
        App.idleUntil(() -> find(m.getWindow().getDecorView(), "Paneer Tikka") != null, 5000);
        return m;
    }

    /** Starts the app, adds Paneer Tikka from the menu and opens the cart from the cart bar. */
    private static NewshopCartActivity cartWithPaneer() {
        RestDetailsActivity m = menu(App.start());
        click(inRow(m, "Paneer Tikka", R.id.btn_add));
        assertTrue(App.idleUntil(() -> m.findViewById(R.id.layout_cart).isShown(), 5000));
        click(m.findViewById(R.id.layout_cart));
        NewshopCartActivity cart = App.follow(m, NewshopCartActivity.class);
        assertTrue(App.idleUntil(() -> find(cart.getWindow().getDecorView(), "Paneer Tikka") != null, 5000));
        return cart;
    }

    private static JsonArray lines() {
        JsonObject c = App.backend().carts.values().stream().findFirst().orElse(null);
        return c == null ? new JsonArray() : c.getAsJsonArray("lines");
    }

    private static String text(Activity a) {
        return App.screenText(a);
    }

    @Test
    public void cartQuantitiesRemoveAndClear() {
        NewshopCartActivity cart = cartWithPaneer();
        assertTrue(text(cart), text(cart).contains("Curry Leaf"));
        assertTrue(text(cart).contains("Rs. 271"));
        click(inRow(cart, "Paneer Tikka", R.id.txt_add));
        assertTrue(text(cart), App.idleUntil(() -> text(cart).contains("Rs. 482"), 5000));
        assertEquals(2, lines().get(0).getAsJsonObject().get("qty").getAsInt());
        click(inRow(cart, "Paneer Tikka", R.id.txt_minus));
        assertTrue(text(cart), App.idleUntil(() -> text(cart).contains("Rs. 271"), 5000));
        assertEquals(1, lines().get(0).getAsJsonObject().get("qty").getAsInt());
        click(cart.findViewById(R.id.btn_clearcart));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(App.idleUntil(cart::isFinishing, 5000));
        assertEquals(0, lines().size());
    }

    @Test
    public void minusOnTheLastPieceRemovesTheItem() {
        NewshopCartActivity cart = cartWithPaneer();
        click(inRow(cart, "Paneer Tikka", R.id.txt_minus));
        assertTrue(App.idleUntil(() -> lines().size() == 0, 5000));
        assertTrue(App.idleUntil(cart::isFinishing, 5000));
    }
}
