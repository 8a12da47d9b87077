/*
 * Tests the pre-order and delivery-slot flows of the cart under Robolectric on a 1400dp-tall
 * screen. start seeds user 7001 with one saved address and clears her carts and earlier addresses.
 * cart adds one item through the backend's HTTP API and opens the cart directly.
 * logInAndPickAddress and pickAddress go through the login and address screens. back, click and
 * dialog do what Android and the user would do: deliver results, tap views and wait for dialogs.
 * Tests that set the backend config flag pre_order_popup_on_checkout_page to "1" set it back to
 * "0" in finally.
 */
package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ActivityPreorder;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.NewCartAddresActivity;
import com.daltenor.scootsy.activities.NewshopCartActivity;
import com.daltenor.scootsy.login.LoginActivity;
import com.daltenor.scootsy.mobikwik.MobikwikCartPayment;
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Scanner;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pre-orders: pick a pre-order slot in the cart and confirm the pre-order at checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class PreOrderJobsTest {

    /**
     * Depth-first search, children in index order, for the first visible TextView whose text
     * starts with the given prefix; a view that is not VISIBLE hides its whole subtree. Returns
     * null when nothing matches. For example, prefix "13:00 - 15:00" also matches a label that
     * goes on after it.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        App.settle(800);
        // After the settle, 50ms of main-looper time lets delayed runnables posted by the click
        // run before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Hands the result the finished activity set back to the one that started it, as Android would. */
    static void back(Activity done, Activity to) {
        ShadowActivity s = shadowOf(done);
        assertTrue(done.isFinishing());
        // Takes the start-for-result request the caller made, so the result goes back with that
        // request's intent. If the caller started nothing for a result, asked is null and the next
        // line throws.
        ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(asked.intent, s.getResultCode(), s.getResultIntent());
        App.settle(1500);
    }

    static DialogFragment dialog(AppCompatActivity a, String tag) {
        App.settle(300);
        // Polls for up to 2s; if the fragment never comes, the method returns null, which callers
        // use to assert that a dialog did not appear.
        App.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null, 2000);   // a slow answer may bring it later
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The cart's address row: logs the registered user in, then picks her saved address. */
    static void logInAndPickAddress(NewshopCartActivity cart) {
        click(cart.findViewById(R.id.tv_address));
        // While logged out, the address row opens the login screen instead of the address list.
        LoginActivity login = App.follow(cart, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret1");
        click(login.findViewById(R.id.btn_login));
        // Login finishes only after the backend answers, so the test waits up to 5s for it before
        // handing its result back.
        App.idleUntil(login::isFinishing, 5000);
        back(login, cart);
        // Once logged in, the same address row opens the address list, so pickAddress is reused.
        pickAddress(cart);
    }

    static void pickAddress(NewshopCartActivity cart) {
        click(cart.findViewById(R.id.tv_address));
        NewCartAddresActivity list = App.follow(cart, NewCartAddresActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview_address);
        // Lets the RecyclerView lay out its rows before child 0, the one address start seeds, is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        click(rows.getChildAt(0));
        App.idleUntil(list::isFinishing, 5000);
        back(list, cart);
    }

    /** A registered user with a saved address in Bandra West, and the device's Android id (the host's part). */
    static MainActivity start() {
        // Removes earlier addresses and carts of user 7001 so the saved address list holds only
        // 6001. Cart keys start with the user id and a '|'.
        App.backend().addresses.values().removeIf(a -> a.get("user_id").getAsString().equals("7001"));
        App.backend().carts.keySet().removeIf(k -> k.startsWith("7001|"));
        // The Android id is set before App.start so the app sees it from launch.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        App.backend().users.put("7001", new JsonParser().parse("{user_id:'7001',user_email:'asha@example.com',user_password:'secret1',"
                + "user_first_name:'Asha',user_last_name:'',user_mobile_no:'9811111111',verified:'1'}").getAsJsonObject());
        App.backend().addresses.put("6001", new JsonParser().parse("{id:'6001',user_id:'7001',ship_name:'Home',ship_address:'Flat 4, Sea View',"
                + "ship_street:'Hill Road',ship_area:'Bandra West',ship_city:'Mumbai',ship_state:'Maharashtra',ship_pincode:'400050',"
                + "ship_mobile_no:'9811111111',latitude:'19.0544',longitude:'72.834'}").getAsJsonObject());
        return App.start();
    }

    @Test
    public void preOrderFromTheBannerPickASlotAndConfirmAtCheckout() {
        // config is the backend's own JsonObject, so the flag takes effect on the app's next
        // config request. finally puts "0" back even when an assertion fails.
        JsonObject config = App.backend().data.getAsJsonObject("config");
        config.addProperty("pre_order_popup_on_checkout_page", "1");
        try {
            MainActivity home = start();
            // the pre-order banner opens the pre-order menu with no extras
            home.startActivity(new Intent(home, ActivityPreorder.class));
            ActivityPreorder menu = App.follow(home, ActivityPreorder.class);
            assertTrue(App.idleUntil(() -> App.screenText(menu).contains("Mithai"), 5000));
            ViewPager pages = menu.findViewById(R.id.pager);
            pages.setCurrentItem(1);
            App.settle(500);
            // Looks only in the pager's last child view for the item.
            View katli = find(pages.getChildAt(pages.getChildCount() - 1), "Kaju Katli");
            assertTrue(App.screenText(menu), katli != null);
            View card = katli;
            while (card.findViewById(R.id.img_main) == null) card = (View) card.getParent();
            click(card.findViewById(R.id.img_main));
            ItemDetailActivity item = App.follow(menu, ItemDetailActivity.class);
            assertTrue(item.getIntent().getBooleanExtra("is_preorder", false));
            assertTrue(App.idleUntil(() -> item.findViewById(R.id.btn_add).isShown(), 5000));
            click(item.findViewById(R.id.btn_add));
            assertTrue(App.idleUntil(() -> item.findViewById(R.id.layout_cart).isShown(), 5000));
            click(item.findViewById(R.id.layout_cart));
            NewshopCartActivity cart = App.follow(item, NewshopCartActivity.class);
            // The cart shows "Select your Delivery Timing" until a slot is picked.
            assertTrue(App.idleUntil(() -> App.screenText(cart).contains("Select your Delivery Timing"), 5000));
            logInAndPickAddress(cart);

            click(cart.findViewById(R.id.rLDeliveryTime));
            DialogFragment slots = dialog(cart, "PreOrderDeliveryFragment");
            // The slot dialog's day pager gets its adapter only once its data arrives, so the test
            // waits for both the pager and the adapter.
            assertTrue(App.idleUntil(() -> slots.getView().findViewById(R.id.container) != null
                    && ((ViewPager) slots.getView().findViewById(R.id.container)).getAdapter() != null, 5000));
            click(slots.getView().findViewById(R.id.tab_two));
            // The second tab's label is kept to build the expected cart label and date.
            String day = ((TextView) slots.getView().findViewById(R.id.tab_two)).getText().toString();
            ViewPager days = slots.getView().findViewById(R.id.container);
            assertEquals(1, days.getCurrentItem());
            View slot = null;
            for (Fragment page : slots.getChildFragmentManager().getFragments())
                if (page.getArguments() != null && page.getArguments().getInt("section_number") == 1) slot = find(page.getView(), "13:00 - 15:00");
            assertTrue(text(slots.getView()), slot != null);
            click(slot);
            assertTrue(App.screenText(cart), App.screenText(cart).contains(day + " between 13:00 - 15:00"));
            // A "Tomorrow" tab maps to today plus one day; any other label is taken as today plus
            // two.
            LocalDate date = LocalDate.now().plusDays(day.equals("Tomorrow") ? 1 : 2);

            click(cart.findViewById(R.id.btn_continue));
            DialogFragment confirm = dialog(cart, "pre_order_cart");
            // The expected subtitle is the date as "EEEE, d MMM" in the default locale,
            // upper-cased, then a newline and " Between 13:00 and 15:00".
            assertEquals(date.format(DateTimeFormatter.ofPattern("EEEE, d MMM", Locale.getDefault())).toUpperCase() + "\n Between 13:00 and 15:00",
                    ((TextView) confirm.getView().findViewById(R.id.tVSubTitleHeavy)).getText().toString());
            click(confirm.getView().findViewById(R.id.tVConfirm));
            // The payment screen starts only after the confirm click's work completes, so the test
            // waits until an intent is queued.
            App.idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null, 5000);
            MobikwikCartPayment pay = App.follow(cart, MobikwikCartPayment.class);
            String order = App.backend().carts.get("7001|1").get("order_id").getAsString();
            Fragment cod = pay.getSupportFragmentManager().findFragmentByTag("COD");
            click(cod.getView().findViewById(R.id.fLPaymentModeContainer));
            click(cod.getView().findViewById(R.id.tVPlaceOrder));
            App.settle(1000);
            assertTrue(text(dialog(pay, "transaction_success").getDialog().getWindow().getDecorView()).contains("Your order has been placed."));
            JsonObject placed = App.backend().orders.get(order);
            // delivery_date is compared with LocalDate.toString, which is ISO yyyy-MM-dd.
            assertEquals("COD " + date + " 13:00 - 15:00", placed.get("payment_mode").getAsString() + " " + placed.get("delivery_date").getAsString()
                    + " " + placed.get("delivery_slot_time").getAsString());
        } finally {
            config.addProperty("pre_order_popup_on_checkout_page", "0");
        }
    }

    /** The user's cart with one item (what the item page's add button posts), opened as its cart bar opens it, with her address picked. */
    static NewshopCartActivity cart(String item, String vendorType, boolean preOrder) throws Exception {
        MainActivity home = start();
        // The request is sent when openStream opens it; reading one token only consumes part of
        // the answer, and an empty answer makes next() throw NoSuchElementException.
        try (Scanner s = new Scanner(new URL(App.backend().url() + "cart_v1.php?action=add&item_quantity=1&item_id=" + item + "&device_id="
                + ScoostyUtils.getDeviceID(home)).openStream())) {
            s.next();
        }
        // The cart is built directly with the extras its cart bar passes, so no item page is
        // needed.
        NewshopCartActivity cart = Robolectric.buildActivity(NewshopCartActivity.class, new Intent(home, NewshopCartActivity.class)
                .putExtra("isMulti", false).putExtra("is_preorder", preOrder).putExtra("vendor_type_id", vendorType)).setup().get();
        // "Rs" appears once the cart's prices have loaded.
        App.idleUntil(() -> App.screenText(cart).contains("Rs"), 5000);
        logInAndPickAddress(cart);
        return cart;
    }

    static String slotLabel(NewshopCartActivity cart) {
        return ((TextView) cart.findViewById(R.id.txt_delivery_show_time)).getText().toString();
    }

    /** A slot picked in the day tabs keeps its label after an address change unless the slot itself moved. */
    @Test
    public void theRevisedTimeAlertComesOnlyWhenTheSlotMoved() throws Exception {
        NewshopCartActivity cart = cart("1001", "1", false);
        String first = slotLabel(cart);
        click(cart.findViewById(R.id.rLDeliveryTime));
        // Here the slot picker is a plain Dialog, not a DialogFragment, so it is fetched as the
        // latest shown dialog.
        ViewPager pager = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.pager_deliverytiming);
        App.settle(300);
        // The label has the form "<day> : <slot>"; the text after " : " is found in the first day
        // page. For example, "X : 11:00 - 13:00" gives "11:00 - 13:00".
        View same = find(pager.getChildAt(0), first.substring(first.indexOf(" : ") + 3));
        click(same);
        assertEquals(first, slotLabel(cart));
        pickAddress(cart);
        // Re-picking the same slot and changing the address brings no TimeAlert; dialog gives null
        // after its 2s wait.
        assertNull(dialog(cart, "TimeAlert"));

        click(cart.findViewById(R.id.rLDeliveryTime));
        Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // txt_res2 switches the picker to the second day, whose slots are then searched in pager
        // child 1.
        click(days.findViewById(R.id.txt_res2));
        ViewPager again = days.findViewById(R.id.pager_deliverytiming);
        App.settle(300);
        click(find(again.getChildAt(1), "11:00 - 13:00"));
        assertTrue(slotLabel(cart), slotLabel(cart).endsWith(" : 11:00 - 13:00"));
        pickAddress(cart);
        assertTrue(App.idleUntil(() -> cart.getSupportFragmentManager().findFragmentByTag("TimeAlert") != null, 3000));
        // After the address change with a moved slot, the label goes back to the first label and
        // TimeAlert is shown.
        assertEquals(first, slotLabel(cart));
    }

    /** Cancelling the slot picker, or closing it before its slots come, picks nothing; cancelling the checkout prompt keeps the cart and places nothing. */
    @Test
    public void cancellingThePreOrderPickerOrPromptPlacesNothing() throws Exception {
        JsonObject config = App.backend().data.getAsJsonObject("config");
        config.addProperty("pre_order_popup_on_checkout_page", "1");
        try {
            NewshopCartActivity cart = cart("2011", "2", true);
            // performClick without settle, so the dialog is dismissed before its slots arrive.
            cart.findViewById(R.id.rLDeliveryTime).performClick();   // closed before its slots come
            // Commits the pending show so findFragmentByTag can find the dialog.
            cart.getSupportFragmentManager().executePendingTransactions();
            ((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("PreOrderDeliveryFragment")).dismiss();
            cart.getSupportFragmentManager().executePendingTransactions();
            // The late slot answer arrives after the dismissal and must leave the label as it was.
            App.settle(1500);
            assertEquals("Select your Delivery Timing", slotLabel(cart));

            click(cart.findViewById(R.id.rLDeliveryTime));
            DialogFragment slots = dialog(cart, "PreOrderDeliveryFragment");
            click(slots.getView().findViewById(R.id.textview_cancel_preorder));
            assertEquals("Select your Delivery Timing", slotLabel(cart));
            // Cancelling leaves no "preorder" key in the cart object.
            assertTrue(!cart.cartObj.has("preorder"));

            click(cart.findViewById(R.id.rLDeliveryTime));
            DialogFragment again = dialog(cart, "PreOrderDeliveryFragment");
            // Waits for more than one child fragment, so the day pages exist before a tab is
            // clicked.
            App.idleUntil(() -> again.getChildFragmentManager().getFragments().size() > 1, 5000);
            click(again.getView().findViewById(R.id.tab_two));
            for (Fragment page : again.getChildFragmentManager().getFragments())
                if (page.getArguments() != null && page.getArguments().getInt("section_number") == 1) click(find(page.getView(), "09:00 - 11:00"));
            click(cart.findViewById(R.id.btn_continue));
            DialogFragment prompt = dialog(cart, "pre_order_cart");
            click(prompt.getView().findViewById(R.id.tVCancel));
            // After cancel, the prompt is gone, the cart stays open and no activity was started.
            assertNull(dialog(cart, "pre_order_cart"));
            assertTrue(!cart.isFinishing());
            assertNull(shadowOf(cart).peekNextStartedActivity());
            assertEquals("", App.backend().carts.get("7001|1").get("order_id").getAsString());
        } finally {
            config.addProperty("pre_order_popup_on_checkout_page", "0");
        }
    }
}
