/*
 * Robolectric tests of the cart screen: changing quantities, removing and clearing items, delivery
 * and pre-order slots, special instructions, taxes and fees, and promo codes. Each test builds its
 * cart through cartWithPaneer, which opens vendor 101's menu straight from an intent, adds one
 * Paneer Tikka, and opens NewshopCartActivity from the cart bar. The assertions read the cart's
 * screen text, its dialogs, and the cart held by App.backend(). @Before empties every backend cart
 * and @After puts back the live time of day, so a cart or fixed clock from one test doesn't carry
 * into the next.
 */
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
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.daltenor.scootsy.login.LoginActivity;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;


import static com.daltenor.scootsy.jobs.PreOrderJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cart jobs: the cart and its quantities, promo codes, special instructions, delivery and pre-order slots, taxes and fees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class CartJobsTest {

    @Before
    public void emptyCarts() {
        // With the carts emptied, lines() sees only the cart the current test builds.
        App.backend().carts.clear();
    }

    @After
    public void realTimeOfDay() {
        // Puts back the live clock after tests that pin the backend's time of day, since timeOfDay
        // is shared by every test.
        App.backend().timeOfDay = java.time.LocalTime::now;
    }

    /** The view with id in the nearest row (ancestor) of the text that holds one. */
    private static View inRow(Activity a, String text, int id) {
        // find searches the whole window for the text, and a failure prints the screen text so the
        // rows that were there can be seen.
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in\n" + App.screenText(a));
        // Climbs from the text view toward the root and returns the first shown view with that id
        // at the lowest level that has one. This picks the control in the text's own row, not one
        // in another row.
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
        // Starts RestDetailsActivity with the extras the restaurant list's row would pass: vendor
        // id "101", vendor type "1" and the vendor's name. This skips the listing screens.
        Intent i = new Intent(main, RestDetailsActivity.class);
        i.putExtra("vendor_id", "101");
        i.putExtra("vendor_type_id", "1");
        i.putExtra("vendor_name", "Curry Leaf");
        main.startActivity(i);
        RestDetailsActivity m = App.follow(main, RestDetailsActivity.class);
        // The wait's result isn't checked here. Callers find out through their own lookups whether
        // the menu's items loaded.
        App.idleUntil(() -> find(m.getWindow().getDecorView(), "Paneer Tikka") != null, 5000);
        return m;
    }

    /** Starts the app, adds Paneer Tikka from the menu and opens the cart from the cart bar. */
    private static NewshopCartActivity cartWithPaneer() {
        RestDetailsActivity m = menu(App.start());
        click(inRow(m, "Paneer Tikka", R.id.btn_add));
        // The cart bar only shows once the add has been answered, so it is waited for before being
        // clicked.
        assertTrue(App.idleUntil(() -> m.findViewById(R.id.layout_cart).isShown(), 5000));
        click(m.findViewById(R.id.layout_cart));
        NewshopCartActivity cart = App.follow(m, NewshopCartActivity.class);
        assertTrue(App.idleUntil(() -> find(cart.getWindow().getDecorView(), "Paneer Tikka") != null, 5000));
        return cart;
    }

    private static JsonArray lines() {
        // Takes the first cart in the backend map, or an empty array when there is none. This
        // relies on the @Before step having left at most the one cart this test built.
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
        // One Paneer Tikka gives a total of Rs. 271, and two give Rs. 482. The backend line's qty
        // goes 1, 2, 1 along with the plus and minus taps.
        assertTrue(text(cart).contains("Rs. 271"));
        click(inRow(cart, "Paneer Tikka", R.id.txt_add));
        assertTrue(text(cart), App.idleUntil(() -> text(cart).contains("Rs. 482"), 5000));
        assertEquals(2, lines().get(0).getAsJsonObject().get("qty").getAsInt());
        click(inRow(cart, "Paneer Tikka", R.id.txt_minus));
        assertTrue(text(cart), App.idleUntil(() -> text(cart).contains("Rs. 271"), 5000));
        assertEquals(1, lines().get(0).getAsJsonObject().get("qty").getAsInt());
        click(cart.findViewById(R.id.btn_clearcart));
        // Clearing needs the confirm dialog's positive button. After that the cart screen finishes
        // and the backend cart has no lines.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(App.idleUntil(cart::isFinishing, 5000));
        assertEquals(0, lines().size());
    }

    @Test
    public void minusOnTheLastPieceRemovesTheItem() {
        NewshopCartActivity cart = cartWithPaneer();
        // Minus on a quantity of 1 removes the line rather than going to 0, and with nothing left
        // the cart screen closes.
        click(inRow(cart, "Paneer Tikka", R.id.txt_minus));
        assertTrue(App.idleUntil(() -> lines().size() == 0, 5000));
        assertTrue(App.idleUntil(cart::isFinishing, 5000));
    }

    /** The first shown TextView under v with exactly this text. */
    private static View exact(View v, String text) {
        View f = find(v, text);
        // If the first match from find only contains the text, the result is null, even when a
        // later view holds exactly that text.
        return f != null && ((TextView) f).getText().toString().equals(text) ? f : null;
    }

    @Test
    public void chooseADeliverySlotAndADayFromTheCalendar() {
        // The fixed 10:00 clock is put back by realTimeOfDay after the test.
        App.backend().timeOfDay = () -> java.time.LocalTime.of(10, 0);   // today, tomorrow and a third day have slots
        NewshopCartActivity cart = cartWithPaneer();
        click(cart.findViewById(R.id.rLDeliveryTime));
        Dialog slots = ShadowDialog.getLatestDialog();
        // The second day option is chosen, and its slot page is child 1 of the timing pager.
        // Picking a slot there labels the cart "Tomorrow : <slot>".
        click(slots.findViewById(R.id.txt_res2));
        ViewPager pager = slots.findViewById(R.id.pager_deliverytiming);
        App.settle(300);
        click(exact(pager.getChildAt(1), "15:00 - 17:00"));
        assertTrue(App.idleUntil(() -> text(cart).contains("Tomorrow : 15:00 - 17:00"), 5000));
        String tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        // The chosen slot is saved in cartObj as an ISO delivery_date for tomorrow, immediately
        // followed by the delivery_slot string.
        assertTrue(cart.cartObj.toString(), cart.cartObj.toString().contains("\"delivery_date\":\"" + tomorrow + "\",\"delivery_slot\":\"15:00 - 17:00\""));

        click(cart.findViewById(R.id.rLDeliveryTime));
        Dialog again = ShadowDialog.getLatestDialog();
        click(again.findViewById(R.id.txt_res3));
        click(again.findViewById(R.id.txt_res3));
        MaterialCalendarView calendar = again.findViewById(R.id.calendarView);
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(2);
        // When two days ahead falls in the next month, the calendar is moved on one month so that
        // day's cell is shown and can be tapped.
        if (day.getMonthValue() != java.time.LocalDate.now().getMonthValue()) calendar.goToNext();
        App.settle(300);
        // enabledDay only matches a cell that is enabled and shown, so a disabled cell with the
        // same number isn't tapped.
        click(enabledDay(calendar, String.valueOf(day.getDayOfMonth())));
        // The expected label is the full weekday name, the day number and the short month in US
        // English, then " : " and the slot.
        String label = day.format(java.time.format.DateTimeFormatter.ofPattern("EEEE, d MMM", java.util.Locale.US)) + " : 09:00 - 11:00";
        // After the day is picked, its slots show beside the calendar, so the slot is looked up
        // under the calendar's parent.
        assertTrue(App.idleUntil(() -> exact((View) calendar.getParent(), "09:00 - 11:00") != null, 5000));
        click(exact((View) calendar.getParent(), "09:00 - 11:00"));
        assertTrue(text(cart), App.idleUntil(() -> text(cart).contains(label), 5000));
        assertTrue(cart.cartObj.toString().contains("\"delivery_date\":\"" + day + "\""));
    }

    @Test
    public void aVendorWithTwoDeliveryDaysStillOffersItsSlots() {
        // slot_days is set to 2 in the shared backend data, and the finally block puts back 3 so
        // other tests keep the three-day slots.
        App.backend().data.addProperty("slot_days", 2);
        try {
            NewshopCartActivity cart = cartWithPaneer();
            click(cart.findViewById(R.id.rLDeliveryTime));
            ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.pager_deliverytiming);
            App.settle(300);
            // The slot pager needs an adapter with at least one page even when the vendor offers
            // only two delivery days.
            assertTrue(pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        } finally {
            App.backend().data.addProperty("slot_days", 3);
        }
    }

    private static View enabledDay(View v, String text) {
        // Depth-first search that returns the first TextView whose text is exactly text and which
        // is enabled and shown, or null when none matches.
        if (v instanceof TextView && v.isEnabled() && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = enabledDay(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void specialInstructionsReachTheCart() {
        NewshopCartActivity cart = cartWithPaneer();
        EditText note = cart.findViewById(R.id.txt_instruction);
        // Focus is taken before the edit and dropped after it. The wait then only passes once the
        // note has reached the backend cart, so the test relies on losing focus to send it.
        note.requestFocus();
        note.setText("Less spicy, please");
        note.clearFocus();
        assertTrue(App.idleUntil(() -> App.backend().carts.values().iterator().next().toString().contains("Less spicy, please"), 5000));
        // The backend stores remarks in an object keyed by vendor id, here "101".
        assertEquals("Less spicy, please", App.backend().carts.values().iterator().next().getAsJsonObject("remarks").get("101").getAsString());
    }

    @Test
    public void taxAndFeeInformation() {
        NewshopCartActivity cart = cartWithPaneer();
        // The GST line for one Paneer Tikka is Rs 11. The info dialog gives Rs. 300 as the
        // free-delivery threshold, and at Rs. 482 the delivery charges line is gone.
        assertTrue(text(cart).contains("GST\nRs 11"));
        click(find(cart.getWindow().getDecorView(), "Delivery charges"));
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Orders of Rs. 300 or more from a store are delivered free.", ((TextView) info.findViewById(R.id.tVDescription)).getText().toString());
        click(inRow(cart, "Paneer Tikka", R.id.txt_add));
        assertTrue(App.idleUntil(() -> text(cart).contains("Rs. 482"), 5000));
        assertTrue(find(cart.getWindow().getDecorView(), "Delivery charges") == null);
    }

    /** Logs in a known account on the login screen the cart opened, and hands the result back to the cart. */
    private static void logInFrom(NewshopCartActivity cart) {
        // Stores a known user, then picks up the login screen that the first apply tap opened
        // while no one was logged in.
        App.backend().users.put("7001", new com.google.gson.JsonParser().parse("{\"user_id\":\"7001\",\"user_email\":\"meera@example.com\",\"user_password\":\"meera123\","
                + "\"user_first_name\":\"Meera\",\"user_last_name\":\"Iyer\",\"user_mobile_no\":\"9876500001\",\"verified\":\"1\"}").getAsJsonObject());
        LoginActivity login = App.follow(cart, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText("meera@example.com");
        ((EditText) login.findViewById(R.id.edit_password)).setText("meera123");
        click(login.findViewById(R.id.btn_login));
        assertTrue(App.idleUntil(login::isFinishing, 5000));
        // The result is handed back by hand, with the login screen's result code and result
        // intent, because Robolectric doesn't deliver activity results. The 500 ms settle lets the
        // cart react to the login.
        org.robolectric.Shadows.shadowOf(cart).receiveResult(new Intent(cart, LoginActivity.class), org.robolectric.Shadows.shadowOf(login).getResultCode(),
                org.robolectric.Shadows.shadowOf(login).getResultIntent());
        App.settle(500);
    }

    /** The text of the alert the cart shows last (AlertDialogFragment). */
    private static String alert(NewshopCartActivity cart) {
        App.settle(300);
        // Returns the text of the first showing dialog fragment and dismisses it, so the next call
        // only sees newer alerts. It returns "" when no dialog fragment is showing.
        for (android.support.v4.app.Fragment f : cart.getSupportFragmentManager().getFragments())
            if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null
                    && ((android.support.v4.app.DialogFragment) f).getDialog().isShowing()) {
                String t = collect(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView());
                ((android.support.v4.app.DialogFragment) f).dismiss();
                App.settle(100);
                return t;
            }
        return "";
    }

    private static String collect(View v) {
        StringBuilder b = new StringBuilder();
        // Unlike CheckoutJobsTest.text, this collects the text of hidden views too, one line per
        // TextView in depth-first order.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(collect(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void applyAndRemoveAPromoCode() {
        NewshopCartActivity cart = cartWithPaneer();
        click(inRow(cart, "Paneer Tikka", R.id.txt_add));
        assertTrue(App.idleUntil(() -> text(cart).contains("Rs. 482"), 5000));
        ((EditText) cart.findViewById(R.id.edt_promocode)).setText("FLAT75");
        // The first apply tap is made while logged out and leads to the login screen. The code is
        // only applied by the second tap, after logInFrom.
        click(cart.findViewById(R.id.txt_apply_btn));
        logInFrom(cart);
        click(cart.findViewById(R.id.txt_apply_btn));
        assertTrue(App.idleUntil(() -> text(cart).contains("- Rs. 75"), 5000));
        assertTrue(alert(cart).contains("FLAT75 applied. You save Rs. 75"));
        // FLAT75 takes Rs. 75 off Rs. 482, which leaves a grand total of Rs. 407. The backend
        // cart, keyed "7001|1", records the code.
        assertEquals("Rs. 407", ((TextView) cart.findViewById(R.id.txt_cart_grand_total_amount)).getText().toString());
        assertEquals("FLAT75", App.backend().carts.get("7001|1").get("promo_code").getAsString());

        // Ticking the offer box puts the WELCOME50 offer in place of the typed code (saving Rs.
        // 100). Unticking it removes every discount and puts the total back to Rs. 482.
        click(cart.findViewById(R.id.cBOffer));
        assertTrue(App.idleUntil(() -> text(cart).contains("OFFER APPLIED"), 5000));
        assertTrue(alert(cart).contains("WELCOME50 applied. You save Rs. 100"));
        click(cart.findViewById(R.id.cBOffer));
        assertTrue(App.idleUntil(() -> text(cart).contains("Apply") && !text(cart).contains("- Rs."), 5000));
        assertEquals("Rs. 482", ((TextView) cart.findViewById(R.id.txt_cart_grand_total_amount)).getText().toString());
    }

    @Test
    public void anUnknownOrUnmetPromoCodeIsReported() {
        NewshopCartActivity cart = cartWithPaneer();
        ((EditText) cart.findViewById(R.id.edt_promocode)).setText("NOSUCH");
        click(cart.findViewById(R.id.txt_apply_btn));
        logInFrom(cart);
        click(cart.findViewById(R.id.txt_apply_btn));
        // An unknown code only raises an alert. The alert is read and dismissed before the next
        // code is tried.
        assertTrue(alert(cart).contains("The promo code NOSUCH is not valid"));
        ((EditText) cart.findViewById(R.id.edt_promocode)).setText("FLAT75");
        click(cart.findViewById(R.id.txt_apply_btn));
        // With one Paneer Tikka in the cart, FLAT75 is refused with the amount still missing (Rs.
        // 180). The apply button stays and no discount line shows.
        assertTrue(alert(cart).contains("Add items worth Rs. 180 more to use FLAT75"));
        assertTrue(text(cart).contains("Apply") && !text(cart).contains("- Rs."));
        // A refused code leaves promo_code in the backend cart as an empty string, not missing.
        assertEquals("", App.backend().carts.get("7001|1").get("promo_code").getAsString());
    }
}
