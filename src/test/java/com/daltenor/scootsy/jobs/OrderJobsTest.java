/*
 * Drives the app's order screens end to end under Robolectric. Each test first builds server state
 * over HTTP: it signs a user up, verifies the mobile number and places one or more
 * cash-on-delivery orders. It then starts MainActivity, signs in through the My orders entry and
 * checks what the screens show and what the backend records. To move an order through its stages,
 * a test edits the JSON that App.backend() holds and then advances the main looper, so polling or
 * refresh code picks up the change. Reflection reads private widget state, such as the swipe
 * listener, the map's rider marker and ViewPager page info, that the public API does not expose.
 */
package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.FeedBackNotificationActivity;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.MapActivity;
import com.daltenor.scootsy.activities.SubscriptionDetailActivity;
import com.daltenor.scootsy.fragments.SubscriptionOrderFragment;
import com.daltenor.scootsy.activities.OrderDetailsActivity;
import com.daltenor.scootsy.login.LoginActivity;
import com.daltenor.scootsy.start.App;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, an order's details, tracking, rating and feedback, and subscriptions, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Running count of sign-ups, bumped by signUp so each generated email carries a distinct
     * number next to its random mobile digits.
     */
    private static int users;

    // ------------------------------------------------------------ helpers: what the app sends for sign-up and a COD order

    /** Sends a request the app sends to the backend stand-in; returns main_content. */
    static JsonObject call(String path, String... kv) throws Exception {
        // The varargs alternate name and value, so an odd count throws at kv[i + 1]; for example
        // ("a", "1", "b", "c d") becomes "a=1&b=c+d".
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            q.append(q.length() == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // The path's first character, its leading '/', is dropped before joining it to the backend
        // URL, so every path passed here must start with one; '?' is appended even when the query
        // is empty.
        HttpURLConnection c = (HttpURLConnection) new URL(App.backend().url() + path.substring(1) + "?" + q).openConnection();
        // The "\\A" delimiter makes the whole body a single token, so s.next() reads the full
        // response at once.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.next()).getAsJsonObject().getAsJsonObject("main_content");
        }
    }

    /** Signs a new user up and verifies the mobile number; returns {email, user id}. */
    private static String[] signUp() throws Exception {
        // The mobile number ends in five random digits, zero padded; for example, user 3 with
        // random 42 gets a mobile ending "00042" and an email of "u3", then the mobile, then
        // "@example.com".
        String n = String.valueOf(++users), mobile = "98765" + String.format("%05d", (int) (Math.random() * 99999)), email = "u" + n + mobile + "@example.com";
        JsonObject d = call("/user.registartion.php", "registartion_type", "1", "user_email", email, "user_first_name", "Asha", "user_last_name", "Rao",
                "user_mobile", mobile, "user_password", "secret1").getAsJsonObject("data");
        // The code comes from the backend's own otps map for this mobile, so verification needs no
        // SMS.
        call("/user.mobile.verification.php", "user_mobile_no", mobile, "code", App.backend().otps.get(mobile));
        // The user id comes from the registration response, not from the verification call.
        return new String[]{email, d.get("User_id").getAsString()};
    }

    /** Places a cash-on-delivery order of one item for the user, as the cart, checkout and payment screens do; returns the order id. */
    private static String orderCod(String uid, String cart, String vendorId, String itemId, int qty) throws Exception {
        // The address sits at App.LAT and App.LNG, the drop point that far() measures rider
        // distance against.
        JsonObject a = call("/user.address.v3.php", "action", "add", "user_id", uid, "name", "Asha Rao", "address", "12 Hill Road", "flat_no", "4B",
                "city", "Mumbai", "locality", "Bandra West", "mobile_no", "9876500000", "address_type", "Home",
                "address_lat", String.valueOf(App.LAT), "address_lng", String.valueOf(App.LNG)).getAsJsonObject("data");
        // Takes the id of the last entry in the returned address list, which assumes the address
        // just added comes last.
        String aid = a.getAsJsonArray("result").get(a.getAsJsonArray("result").size() - 1).getAsJsonObject().get("id").getAsString();
        // The cart endpoint passed in decides whether the rest of the flow uses the single-vendor
        // or the multivendor order endpoints.
        call(cart, "action", "add", "user_id", uid, "item_id", itemId, "item_quantity", String.valueOf(qty), "vendor_id", vendorId);
        // Always picks the first delivery day the vendor offers, and below it the first slot of
        // that day.
        JsonObject day = call("/vendor.delivery.timingsv4.php", "vendor_id", vendorId).getAsJsonObject("data")
                .getAsJsonArray("delivery_timings").get(0).getAsJsonObject();
        JsonObject slot = new JsonObject();
        slot.addProperty("delivery_date", day.get("date").getAsString());
        slot.addProperty("delivery_slot", day.getAsJsonArray("data").get(0).getAsString());
        // delivery_timings is an object keyed by vendor id, for example
        // {"101":{"delivery_date":…,"delivery_slot":…}}.
        JsonObject slots = new JsonObject();
        slots.add(vendorId, slot);
        // Only "/cart_v1.php" maps to the plain endpoints; any other cart path gives names such as
        // "/user.order.multivendor.php".
        String kind = cart.equals("/cart_v1.php") ? "" : ".multivendor";
        // The order call with slots has to come before checkout, which in turn has to come before
        // payment, the same order the app's screens follow.
        call("/user.order" + kind + ".php", "user_id", uid, "delivery_timings", slots.toString());
        // Checkout returns one entry per vendor session; this flow has a single vendor, so the
        // first entry holds the order id.
        String oid = call("/user.order" + kind + ".checkout.php", "user_id", uid, "user_address_id", aid, "only_address_validation", "0")
                .getAsJsonObject("data").getAsJsonArray("cart_session_value").get(0).getAsJsonObject().get("order_id").getAsString();
        // Reports the COD payment as successful directly; the full response goes into the
        // assertion message if the code is not "200".
        JsonObject paid = call("/user.order.payment.php", "user_id", uid, "order_id", oid, "payment_mode", "COD", "status", "success").getAsJsonObject("data");
        assertEquals(paid.toString(), "200", paid.get("code").getAsString());
        return oid;
    }

    /** Starts the app, signs in through My orders and opens My orders. */
    private static MainActivity myOrders(String email) {
        // The app starts signed out, so signIn's tap on the orders entry leads to the login screen
        // instead.
        MainActivity main = App.start();
        signIn(main, email);
        // A second tap: now that the user is signed in, the same entry opens the orders list.
        main.findViewById(R.id.profile_order).performClick();
        App.settle(300);
        return main;
    }

    /** Signs in through the login screen that My orders opens for a signed-out user. */
    private static void signIn(MainActivity main, String email) {
        // When signed out, this tap starts LoginActivity instead of the orders list.
        main.findViewById(R.id.profile_order).performClick();
        LoginActivity login = App.follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText(email);
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // The wait's result is not asserted, so a failed login shows up later when the orders
        // screen does not load.
        App.idleUntil(login::isFinishing, 5000);
        // Robolectric does not send a finished activity's result back to its caller, so the
        // RESULT_OK that main waits for is delivered by hand.
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), Activity.RESULT_OK, null);
    }

    /**
     * The orders screen and the subscription list both use the R.id.recyclerView id.
     */
    private static RecyclerView orderList(FragmentActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void myOrdersListsPagesRefreshesSearchesAndFilters() throws Exception {
        // Eleven orders in all: one of item 1001 and nine of item 1002 from vendor 101, then one
        // from vendor 201.
        String[] u = signUp();
        String first = orderCod(u[1], "/cart_v1.php", "101", "1001", 1);
        for (int i = 0; i < 9; i++) orderCod(u[1], "/cart_v1.php", "101", "1002", 1);
        orderCod(u[1], "/cart_v1.php", "201", "2011", 1);
        MainActivity main = myOrders(u[0]);
        RecyclerView list = orderList(main);
        // Only 10 of the 11 orders arrive at first, which shows that the list loads pages of ten.
        assertTrue(App.idleUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
        String screen = App.screenText(main);
        assertTrue(screen, screen.contains("My Orders") && screen.contains("Sugar Crust") && screen.contains("Rs 420"));

        list.smoothScrollToPosition(9);                      // the next page comes as the list settles at its end
        // Polls in steps of up to 50 × 100 ms, letting the scroll settle and the next page load,
        // until the eleventh row appears.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 11; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            App.idleUntil(() -> list.getAdapter().getItemCount() == 11, 100);
        }
        assertEquals(11, list.getAdapter().getItemCount());

        orderCod(u[1], "/cart_v1.php", "402", "4011", 2);    // placed elsewhere; a pull to refresh shows it first
        ((SwipeRefreshLayout.OnRefreshListener) listener(main.findViewById(R.id.swipeContainer))).onRefresh();
        // Refreshing resets the list to its first page of ten, now out of twelve orders, with the
        // newest order in the top row.
        assertTrue(App.idleUntil(() -> list.getAdapter().getItemCount() == 10 && rowText(list, 0).contains("Daily Dairy"), 5000));

        SearchView search = main.findViewById(R.id.order_searchview);
        // The query narrows the list to the one order from the vendor that matches.
        search.setQuery("Sugar", false);
        assertTrue(App.idleUntil(() -> list.getAdapter().getItemCount() == 1 && rowText(list, 0).contains("Sugar Crust"), 5000));
        search.setQuery("", false);
        // Clearing the query brings back the unfiltered first page.
        assertTrue(App.idleUntil(() -> list.getAdapter().getItemCount() == 10, 5000));

        App.backend().orders.get(first).addProperty("stage", 3);   // the server marks the first order delivered
        main.findViewById(R.id.filter_textview).performClick();
        App.settle(300);
        // The filter dialog may be shown from a nested fragment, so the lookup searches every
        // level of the fragment tree.
        DialogFragment filter = (DialogFragment) find(main.getSupportFragmentManager(), "order_filter");
        View dialog = filter.getDialog().getWindow().getDecorView();
        ((CheckBox) dialog.findViewById(R.id.checkbox_delivered)).setChecked(true);
        dialog.findViewById(R.id.apply_textview).performClick();
        // With only the delivered box ticked, the list shrinks to the first order, which the
        // backend now marks as stage 3.
        assertTrue(App.idleUntil(() -> list.getAdapter().getItemCount() == 1 && rowText(list, 0).contains("Delivered"), 5000));
        assertTrue(rowText(list, 0), rowText(list, 0).contains(first));
    }

    @Test
    public void orderDetailsTrackStagesRefreshCallRiderAndChat() throws Exception {
        String[] u = signUp();
        // Two of the same item, so the details screen shows a quantity above one.
        String id = orderCod(u[1], "/cart_v1.php", "101", "1001", 2);
        App.backend().orders.get(id).getAsJsonArray("payment_details").get(0).getAsJsonObject().addProperty("tax_rate", "");   // a row with no tax rate
        OrderDetailsActivity details = openFirstOrder(myOrders(u[0]));
        // A new COD order starts at stage 0, which the details screen shows as awaiting
        // confirmation.
        assertTrue(App.idleUntil(() -> App.screenText(details).contains("AWAITING CONFIRMATION"), 5000));
        String screen = App.screenText(details);
        assertTrue(screen, screen.contains(id) && screen.contains("Curry Leaf") && screen.contains("Paneer Tikka") && screen.contains("Item total"));

        App.backend().orders.get(id).addProperty("stage", 1);      // the vendor confirms; a rider is at the vendor
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));   // the tracker polls once a minute
        assertTrue(App.idleUntil(() -> App.screenText(details).contains("AGENT REACHED VENDOR"), 5000));
        // The rider's name appears only once the order reaches the stage where a rider is
        // assigned.
        assertTrue(App.screenText(details).contains("Ravi"));

        // The call icon starts an ACTION_CALL intent to the rider's number as it is given to the
        // app.
        details.findViewById(R.id.img_rider_call).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000000", call.getDataString());

        App.backend().orders.get(id).addProperty("stage", 2);      // picked up; a pull to refresh shows it
        SwipeRefreshLayout swipe = details.findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) listener(swipe)).onRefresh();
        // The pull refresh reloads the details at once, without waiting for the one-minute poll.
        assertTrue(App.idleUntil(() -> App.screenText(details).contains("AGENT ON THE WAY"), 5000));

        // The chat button opens the support conversation with the "track" tag and stores the order
        // id as a user property.
        details.findViewById(R.id.btnChatSupport).performClick();
        assertEquals(Collections.singletonList("track"), Freshchat.shown.getTags());
        assertEquals(id, Freshchat.getInstance(details).getUserProperty("Order_Id"));
    }

    @Test
    public void trackTheRiderOnTheMapFromTheDetailsAndFromTheTracker() throws Exception {
        String[] u = signUp();
        String id = orderCod(u[1], "/cart_v1.php", "101", "1001", 1);
        OrderDetailsActivity details = openFirstOrder(myOrders(u[0]));
        assertTrue(App.idleUntil(() -> App.screenText(details).contains("AWAITING CONFIRMATION"), 5000));

        // Opened before pickup, the map places the rider marker at the vendor.
        details.findViewById(R.id.txt_track_on_map).performClick();
        MapActivity map = App.follow(details, MapActivity.class);
        // The rider marker is created only after the map loads tracking data, so the test waits
        // for it to be non-null.
        assertTrue(App.idleUntil(() -> rider(map) != null, 5000));
        assertTrue(App.screenText(map).contains("Awaiting Confirmation"));
        assertEquals(19.0596, rider(map).latitude, 1e-6);              // still at the vendor
        map.finish();

        App.backend().orders.get(id).addProperty("stage", 2);           // picked up
        ((SwipeRefreshLayout.OnRefreshListener) listener(details.findViewById(R.id.swipeContainer))).onRefresh();
        assertTrue(App.idleUntil(() -> App.screenText(details).contains("AGENT ON THE WAY"), 5000));
        // Lets the refreshed details finish their layout before the rider-location icon is tapped.
        App.settle(300);
        details.findViewById(R.id.img_rider_loc).performClick();
        MapActivity tracking = App.follow(details, MapActivity.class);
        assertTrue(App.idleUntil(() -> rider(tracking) != null, 5000));
        assertTrue(App.screenText(tracking), App.screenText(tracking).contains("Ravi"));
        // The starting distance, compared after the polls below to show the rider moving toward
        // the drop point.
        double before = far(rider(tracking));
        for (int i = 0; i < 3; i++) {                                   // the map polls every 2 s; the rider comes closer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            App.settle(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertTrue(far(rider(tracking)) < before);
    }

    /**
     * Reads MapActivity's private riderMarker field and returns null until the map has placed it;
     * any reflection failure becomes an AssertionError so the test fails.
     */
    private static LatLng rider(MapActivity map) {
        try {
            Field f = MapActivity.class.getDeclaredField("riderMarker");
            f.setAccessible(true);
            Marker m = (Marker) f.get(map);
            return m == null ? null : m.getPosition();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Distance in degrees from the drop point (the address placed at App.LAT, App.LNG). */
    private static double far(LatLng at) {
        // A straight-line distance in degrees, not metres, used only for comparing before and
        // after; for example, offsets of 0.003 and 0.004 give 0.005.
        return Math.hypot(at.latitude - App.LAT, at.longitude - App.LNG);
    }

    @Test
    public void rateADeliveredOrderAndGiveFeedbackFromTheNotification() throws Exception {
        String[] u = signUp();
        String id = orderCod(u[1], "/cart_v1.php", "101", "1001", 1);
        App.backend().orders.get(id).addProperty("stage", 3);            // delivered
        OrderDetailsActivity details = openFirstOrder(myOrders(u[0]));
        // The rating bar exists only for delivered orders, so the wait checks for both the text
        // and the view.
        assertTrue(App.idleUntil(() -> App.screenText(details).contains("Delivered") && details.findViewById(R.id.rating_bar) != null, 5000));
        App.settle(300);
        ((RatingBar) details.findViewById(R.id.rating_bar)).setRating(3);
        assertTrue(App.screenText(details).contains("What could be better?"));
        ((CheckBox) details.findViewById(R.id.radio_opt1)).setChecked(true);
        details.findViewById(R.id.txt_submit).performClick();
        // Submitting asks for confirmation, and only the positive button sends the rating and
        // closes the screen.
        assertTrue(App.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(App.idleUntil(details::isFinishing, 2000));
        JsonObject rated = App.backend().orders.get(id);
        assertEquals(3, rated.get("order_rating").getAsInt());
        assertEquals("Packaging", rated.get("user_feedback").getAsString());

        String second = orderCod(u[1], "/cart_v1.php", "201", "2011", 1);
        App.backend().orders.get(second).addProperty("stage", 3);
        Intent push = new Intent(Intent.ACTION_MAIN);                       // the "order delivered" notification's extras
        for (String[] kv : new String[][]{{"type", "orderDelivered"}, {"order_id", second}, {"vendor_name", "Sugar Crust"}, {"amount", "420"},
                {"payment_mode", "COD"}, {"order_date", "today"}, {"delivery_date", "today"}, {"time_slot", "09:00 - 11:00"}, {"vendor_type_id", "2"}})
            push.putExtra(kv[0], kv[1]);
        // App.start with these extras routes through MainActivity to the feedback screen for the
        // order named in them.
        FeedBackNotificationActivity feedback = App.follow(App.start(push), FeedBackNotificationActivity.class);
        assertTrue(App.screenText(feedback).contains(second));
        feedback.findViewById(R.id.img_unhappy).performClick();
        // The fourth reason is stored as "Goods delivered late".
        feedback.findViewById(R.id.radio_opt4).performClick();
        feedback.findViewById(R.id.btn_save_remark).performClick();
        assertTrue(App.idleUntil(feedback::isFinishing, 5000));
        JsonObject told = App.backend().orders.get(second);
        assertEquals(1, told.get("order_rating").getAsInt());             // the angry face is one star
        assertEquals("Goods delivered late", told.get("user_feedback").getAsString());
    }

    @Test
    public void aLowRatingNeedsAReasonBeforeItIsSent() throws Exception {
        String[] u = signUp();
        String id = orderCod(u[1], "/cart_v1.php", "101", "1001", 1);
        App.backend().orders.get(id).addProperty("stage", 3);
        OrderDetailsActivity details = openFirstOrder(myOrders(u[0]));
        assertTrue(App.idleUntil(() -> details.findViewById(R.id.rating_bar) != null, 5000));
        App.settle(300);
        ((RatingBar) details.findViewById(R.id.rating_bar)).setRating(2);
        // At two stars, submitting with no reason ticked only shows a dialog.
        details.findViewById(R.id.txt_submit).performClick();
        App.settle(500);
        assertEquals("Please select an option", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The rating is still 0, so nothing reached the backend.
        assertEquals(0, App.backend().orders.get(id).get("order_rating").getAsInt());
        assertTrue(!details.isFinishing());
        // a box ticked at 2 stars and hidden at 4 is dropped with the new rating
        ((CheckBox) details.findViewById(R.id.radio_opt6)).setChecked(true);
        ((RatingBar) details.findViewById(R.id.rating_bar)).setRating(4);
        details.findViewById(R.id.txt_submit).performClick();
        // At four stars no reason is needed, so the submit goes through.
        assertTrue(App.idleUntil(() -> App.backend().orders.get(id).get("order_rating").getAsInt() == 4, 5000));
    }

    @Test
    public void openAProductFromAnOrder() throws Exception {
        String[] u = signUp();
        // Ordered through the multivendor cart, so the details screen lists the bouquet item from
        // vendor 301.
        orderCod(u[1], "/cart.multivendorV1.php", "301", "3001", 1);
        OrderDetailsActivity details = openFirstOrder(myOrders(u[0]));
        assertTrue(App.idleUntil(() -> App.screenText(details).contains("Red Rose Bouquet"), 5000));
        // Climbs from the item's text view to its enclosing CardView, the row that the test taps
        // to open the product.
        View row = details.findViewById(R.id.inner_txt1);
        while (!(row instanceof CardView)) row = (View) row.getParent();
        row.performClick();
        ItemDetailActivity product = App.follow(details, ItemDetailActivity.class);
        // The product screen receives the ordered item's id as its item_id extra.
        assertEquals("3001", product.getIntent().getStringExtra("item_id"));
        assertTrue(App.idleUntil(() -> App.screenText(product).contains("Red Rose Bouquet"), 5000));
    }

    @Test
    public void subscriptionsStorefrontDetailsAndReschedule() throws Exception {
        String[] u = signUp();
        // Ordering item 11001 from vendor 1101 creates a subscription on the backend, which this
        // test then reads.
        orderCod(u[1], "/cart.multivendorV1.php", "1101", "11001", 1);
        JsonObject sub = App.backend().subscriptions.values().iterator().next();
        JsonArray days = sub.getAsJsonArray("deliveries");
        days.get(0).getAsJsonObject().addProperty("delivery_date", LocalDate.now().toString());   // today's milk is on its way
        // The id of the third delivery, used to check that rescheduling moves that same entry.
        String later = days.get(2).getAsJsonObject().get("id").getAsString();

        MainActivity main = App.start();
        ViewPager banners = main.findViewById(R.id.banner_viewpager);
        // Waits until all five banners are loaded.
        assertTrue(App.idleUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 5, 5000));
        banners.setCurrentItem(4, false);
        App.settle(200);
        // ViewPager's child order does not match page positions, so its private infoForChild gives
        // each child's position and only the child at position 4 is clicked.
        Method page = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
        page.setAccessible(true);
        for (int i = 0; i < banners.getChildCount(); i++) {                        // the page shown: the "Daily milk" banner
            Object info = page.invoke(banners, banners.getChildAt(i));
            Field at = info.getClass().getDeclaredField("position");
            at.setAccessible(true);
            if (at.getInt(info) == 4) banners.getChildAt(i).performClick();
        }
        assertTrue(App.idleUntil(() -> App.screenText(main).contains("Cow Milk 1 L"), 5000));
        ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("11001", App.follow(main, ItemDetailActivity.class).getIntent().getStringExtra("item_id"));

        // Signs in, since the subscription list needs a signed-in user.
        signIn(main, u[0]);
        // The orders screen pages only normal orders (OrdersFragment.getCount() is 1), so nothing in the app
        // shows the subscription list: it is put where the drawer puts the orders screen.
        main.replaceFragment(null, SubscriptionOrderFragment.newInstance("", ""), "SubscriptionOrderFragment", false);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The first row shows the subscribed product and its vendor.
        assertTrue(App.idleUntil(() -> rowText(list, 0).contains("Cow Milk 1 L"), 5000));
        assertTrue(rowText(list, 0).contains("Farm Fresh Milk"));
        main.findViewById(R.id.filter_textview).performClick();
        App.settle(300);
        // Checks that the filter button shows its dialog, found anywhere in the fragment tree.
        assertTrue(find(main.getSupportFragmentManager(), "subscription_order_filter").isAdded());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SubscriptionDetailActivity detail = App.follow(main, SubscriptionDetailActivity.class);
        // The detail screen shows the delivery address saved by orderCod.
        assertTrue(App.idleUntil(() -> App.screenText(detail).contains("12 Hill Road"), 5000));
        String screen = App.screenText(detail);
        assertTrue(screen, screen.contains("STARTS ON") && screen.contains("Total Paid"));

        RecyclerView tiles = detail.findViewById(R.id.recyclerview_subscription);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();          // on its way: the map
        MapActivity map = App.follow(detail, MapActivity.class);
        assertTrue(App.idleUntil(() -> rider(map) != null, 5000));

        // A later delivery opens the reschedule dialog instead of the map.
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();          // later: reschedule
        App.settle(300);
        DialogFragment reschedule = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("reschedule");
        View dialog = reschedule.getDialog().getWindow().getDecorView();
        ViewGroup dates = dialog.findViewById(R.id.pick_date_horizontal_flow_layout);
        // The dialog offers seven dates; the one at index 6 is today plus seven days, so the list
        // starts tomorrow.
        assertTrue(App.idleUntil(() -> dates.getChildCount() == 7, 5000));
        dates.getChildAt(6).performClick();
        // The evening slot is stored as time_slot "2".
        dialog.findViewById(R.id.evening_checked_textview).performClick();
        dialog.findViewById(R.id.reschedule_save_textview).performClick();
        // moved is the backend's live entry, so the wait sees the update as soon as the app saves
        // it.
        JsonObject moved = days.get(2).getAsJsonObject();
        assertTrue(App.idleUntil(() -> moved.get("delivery_date").getAsString().equals(LocalDate.now().plusDays(7).toString()), 5000));
        assertEquals(later, moved.get("id").getAsString());
        assertEquals("2", moved.get("time_slot").getAsString());
    }

    /**
     * Waits for row 0 to be bound as well, because a non-zero adapter count alone does not mean
     * the row has been laid out.
     */
    private static OrderDetailsActivity openFirstOrder(MainActivity main) {
        RecyclerView list = orderList(main);
        assertTrue(App.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null, 5000));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return App.follow(main, OrderDetailsActivity.class);
    }

    /**
     * Reads SwipeRefreshLayout's private mListener, so tests can call onRefresh directly instead
     * of performing a drag gesture.
     */
    private static Object listener(SwipeRefreshLayout swipe) throws Exception {
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        return refresh.get(swipe);
    }

    /** A fragment by tag anywhere in the activity's fragment tree. */
    private static Fragment find(FragmentManager fm, String tag) {
        // Depth-first search that checks this manager first, then the child managers of added
        // fragments only, and returns null if no fragment has the tag.
        if (fm.findFragmentByTag(tag) != null) return fm.findFragmentByTag(tag);
        for (Fragment f : fm.getFragments()) {
            Fragment in = f.isAdded() ? find(f.getChildFragmentManager(), tag) : null;
            if (in != null) return in;
        }
        return null;
    }

    private static String rowText(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Returns "" when the row is not laid out, so contains checks fail and idleUntil keeps
        // polling.
        if (row == null) return "";
        StringBuilder out = new StringBuilder();
        texts(row.itemView, out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // Skips any view that is not VISIBLE along with its whole subtree, then writes one line
        // per TextView in tree order, buttons and edit fields included.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
