/*
 * Runs the app under Robolectric against App.backend() to check choosing the delivery area from
 * saved addresses or from a search, and the rating prompt that a delivered order raises at start.
 * The setup helpers build state through the same server calls the screens make. signedIn stores a
 * verified user and logs it in through the login screen, address adds an address through
 * user.address.v3.php, and orderCod goes through cart, delivery timings, order, checkout and
 * cash-on-delivery payment. relaunch replays the Application start so the app fetches its
 * configuration again. The chosen address and position are read back from the default
 * SharedPreferences keys USER_ADDRESS_ID and LOCATION_LAT.
 */
package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.LocationActivity;
import com.daltenor.scootsy.activities.OrderDetailsActivity;
import com.daltenor.scootsy.login.LoginActivity;
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.daltenor.scootsy.jobs.OrderJobsTest.call;
import static com.daltenor.scootsy.jobs.StartJobsTest.backTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery area from a saved address, and the rating prompt of a delivered order at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AreaAndFeedbackJobsTest {

    @Test
    public void chooseTheDeliveryAreaFromASavedAddress() throws Exception {
        String uid = signedIn("meera@example.com");
        String home = address(uid, "Home", "12 Hill Road", "Bandra West", "400050", "19.0544", "72.8340");
        String office = address(uid, "Office", "7 Colaba Causeway", "Colaba", "400005", "18.9151", "72.8259");
        MainActivity main = App.start();                     // opened again: the fix brings the saved addresses
        // With two saved addresses, the fresh start shows the first one, and its id becomes the
        // stored USER_ADDRESS_ID.
        assertTrue(App.idleUntil(() -> text(main, R.id.loc_txt).startsWith("Home 12 Hill Road"), 3000));
        assertEquals(home, PreferenceManager.getDefaultSharedPreferences(main).getString("USER_ADDRESS_ID", ""));

        main.findViewById(R.id.loc_txt).performClick();
        LocationActivity picker = App.follow(main, LocationActivity.class);
        ListView list = picker.findViewById(R.id.list_locations);
        // Both saved addresses are listed in the order they were added, so index 1 is the office.
        assertEquals(2, list.getCount());
        assertTrue(String.valueOf(list.getItemAtPosition(1)).startsWith("Office - 7 Colaba Causeway"));
        shadowOf(list).performItemClick(1);
        // backTo hands the picker's result back to the home screen, which then refreshes its
        // location line.
        backTo(main, picker);

        assertTrue(App.idleUntil(() -> text(main, R.id.loc_txt).startsWith("Office 7 Colaba Causeway"), 3000));
        assertEquals(office, PreferenceManager.getDefaultSharedPreferences(main).getString("USER_ADDRESS_ID", ""));
        // The office's latitude replaces the home's, so the picked address also moves the stored
        // coordinates.
        assertEquals("18.9151", PreferenceManager.getDefaultSharedPreferences(main).getString("LOCATION_LAT", ""));
        // the home reloads for Colaba, where it rains
        assertTrue(App.idleUntil(() -> main.findViewById(R.id.cLRainModeContainer).getVisibility() == View.VISIBLE, 3000));
    }

    @Test
    public void aDeliveredOrderAsksForItsRatingAtStart() throws Exception {
        String uid = signedIn("kiran@example.com");
        String aid = address(uid, "Home", "12 Hill Road", "Bandra West", "400050", "19.0544", "72.8340");
        String order = orderCod(uid, aid);
        App.backend().orders.get(order).addProperty("stage", 3);          // the server marks it delivered
        MainActivity main = relaunch();
        // After relaunch the home screen itself opens the order details for the delivered, unrated
        // order.
        OrderDetailsActivity details = App.follow(main, OrderDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(details).contains("Delivered") && details.findViewById(R.id.rating_bar) != null, 5000));
        assertTrue(App.screenText(details).contains(order));

        ((RatingBar) details.findViewById(R.id.rating_bar)).setRating(2);   // rated, the next start asks no more
        ((CheckBox) details.findViewById(R.id.radio_opt1)).setChecked(true);
        // Submitting brings up a confirmation dialog; only its positive button sends the rating,
        // after which the screen finishes.
        details.findViewById(R.id.txt_submit).performClick();
        assertTrue(App.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(App.idleUntil(details::isFinishing, 2000));
        // The value set on the rating bar, 2, reaches the backend's order record.
        assertEquals(2, App.backend().orders.get(order).get("order_rating").getAsInt());
        MainActivity again = relaunch();
        // With the order rated, the second relaunch starts no further activity.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(App.screenText(again).contains("Home 12 Hill Road"));
    }

    @Test
    public void aSearchedAreaDropsTheSavedAddress() throws Exception {
        String uid = signedIn("tara@example.com");
        address(uid, "Home", "12 Hill Road", "Bandra West", "400050", "19.0544", "72.8340");
        MainActivity main = App.start();
        assertTrue(App.idleUntil(() -> text(main, R.id.loc_txt).startsWith("Home 12 Hill Road"), 3000));
        main.findViewById(R.id.loc_txt).performClick();
        LocationActivity picker = App.follow(main, LocationActivity.class);
        ((EditText) picker.findViewById(R.id.edt_location_search)).setText("Andheri");
        ListView list = picker.findViewById(R.id.list_locations);
        assertTrue(App.idleUntil(() -> list.getCount() == 2, 3000));   // the saved address, then the street found
        // Index 1 is the street found by the search, not the saved address at index 0.
        shadowOf(list).performItemClick(1);
        backTo(main, picker);
        // Picking a searched place shows its text and clears USER_ADDRESS_ID to an empty string.
        assertEquals("Sahar Road, Andheri East", text(main, R.id.loc_txt));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("USER_ADDRESS_ID", ""));
    }

    // ---------------------------------------------------------------- helpers

    /** A verified account (as an earlier sign-up leaves it), logged in through the app's login screen; returns its id. */
    private static String signedIn(String email) {
        JsonObject u = new JsonObject();
        // The id is 9000 plus the current user count, so each call in one backend gets a new id;
        // with three users stored it is "9003".
        String id = String.valueOf(9000 + App.backend().users.size());
        for (String[] kv : new String[][]{{"user_id", id}, {"user_email", email}, {"user_password", "secret1"},
                {"user_first_name", "Meera"}, {"user_last_name", "Shah"}, {"user_gender", "2"}, {"user_mobile_no", "9822200012"},
                {"user_dob", ""}, {"user_anniversary", ""}, {"user_profile_pic", ""}, {"facebook_id", ""}, {"verified", "1"}})
            u.addProperty(kv[0], kv[1]);
        App.backend().users.put(id, u);
        MainActivity main = App.start();
        // The profile tab must be shown and settled before its settings button exists to open the
        // login screen.
        main.findViewById(R.id.profile_settings).performClick();
        App.settle(100);
        main.findViewById(R.id.btn_settings).performClick();
        LoginActivity login = App.follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText(email);
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(App.idleUntil(login::isFinishing, 5000));
        // Robolectric does not pass a finished activity's result back by itself, so the login's
        // result code and intent are fed to the home screen here.
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        App.settle(200);
        assertEquals(id, ScoostyUtils.getUserID(main));
        // The home screen used for login is finished; callers start their own with App.start().
        main.finish();
        return id;
    }

    /** Saves an address for the user as the address screen does; returns its id. */
    private static String address(String uid, String name, String street, String area, String pin, String lat, String lng) throws Exception {
        JsonObject a = call("/user.address.v3.php", "action", "add", "user_id", uid, "name", name, "address", street, "city", "Mumbai",
                "state", "Maharashtra", "pincode", pin, "locality", area, "mobile_no", "9822200012", "address_type", name,
                "address_lat", lat, "address_lng", lng).getAsJsonObject("data");
        // The last entry of the returned result list is taken as the address just added.
        return a.getAsJsonArray("result").get(a.getAsJsonArray("result").size() - 1).getAsJsonObject().get("id").getAsString();
    }

    /** Places a cash-on-delivery order of one dish, as the cart, checkout and payment screens do; returns the order id. */
    private static String orderCod(String uid, String aid) throws Exception {
        // One item 1001 from vendor 101 goes into the cart for this user.
        call("/cart_v1.php", "action", "add", "user_id", uid, "item_id", "1001", "item_quantity", "1", "vendor_id", "101");
        JsonObject day = call("/vendor.delivery.timingsv4.php", "vendor_id", "101").getAsJsonObject("data")
                .getAsJsonArray("delivery_timings").get(0).getAsJsonObject();
        // The order call expects delivery_timings as a JSON string mapping the vendor id to a date
        // and slot; the first day and its first slot are used.
        JsonObject slot = new JsonObject(), slots = new JsonObject();
        slot.addProperty("delivery_date", day.get("date").getAsString());
        slot.addProperty("delivery_slot", day.getAsJsonArray("data").get(0).getAsString());
        slots.add("101", slot);
        call("/user.order.php", "user_id", uid, "delivery_timings", slots.toString());
        // Checkout creates the order; its id is read from the first cart_session_value entry.
        String oid = call("/user.order.checkout.php", "user_id", uid, "user_address_id", aid, "only_address_validation", "0")
                .getAsJsonObject("data").getAsJsonArray("cart_session_value").get(0).getAsJsonObject().get("order_id").getAsString();
        // Marking the cash-on-delivery payment a success completes the order that the test then
        // sets to delivered.
        call("/user.order.payment.php", "user_id", uid, "order_id", oid, "payment_mode", "COD", "status", "success");
        return oid;
    }

    /** Android's part when the user opens the app later in a new process: its Application starts and asks for the configuration, then the launcher. */
    private static MainActivity relaunch() {
        // The stored update response is recorded before onCreate so the wait can tell when the new
        // configuration has arrived; if it comes back unchanged, the wait runs its full 3000 ms
        // and the launch still proceeds.
        String before = ScoostyUtils.getAppUpdateResponse(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().onCreate();
        App.idleUntil(() -> !before.equals(ScoostyUtils.getAppUpdateResponse(RuntimeEnvironment.getApplication())), 3000);
        return App.start();
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView's current text; the id must belong to a TextView or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
