/*
 * Drives the app's screens under Robolectric against the in-process backend from App.backend() to
 * check address entry through the street form and the cart reached from the pre-order menu. The
 * first test sets the shared config's add_edit_type to "1" so that adding an address opens the
 * street form. It then walks one add and one edit, comparing each stored record as a single string
 * built by fields(). Its finally block writes "0" back, because that config object stays live for
 * later requests and tests. The second test seeds a cart line by a direct server call, opens the
 * pre-order menu and follows its cart bar through login and address choice to the payment screen.
 */
package com.daltenor.scootsy.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ActivityPreorder;
import com.daltenor.scootsy.activities.Activity_EditAddress;
import com.daltenor.scootsy.activities.NewCartAddresActivity;
import com.daltenor.scootsy.activities.NewshopCartActivity;
import com.daltenor.scootsy.mobikwik.MobikwikCartPayment;
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.back;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.cartLoggedIn;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.click;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.dialogs;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.get;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.row;
import static com.daltenor.scootsy.jobs.CheckoutJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses through the street form, the screen the server picks with add_edit_type other than "0"; the pre-order menu's cart kind. */
@RunWith(RobolectricTestRunner.class)
public class AddressFormJobsTest {

    /**
     * Joins nine stored address fields with "|" in a fixed order (name, flat, apartment, landmark,
     * street, area, street id, pincode, mobile), so one assertEquals checks a whole record; a
     * record lacking any key makes Gson's get return null and the call throws.
     */
    static String fields(JsonObject a) {
        return a.get("ship_name").getAsString() + "|" + a.get("flat_no").getAsString() + "|" + a.get("apartment_name").getAsString() + "|"
                + a.get("ship_landmark").getAsString() + "|" + a.get("ship_street").getAsString() + "|" + a.get("ship_area").getAsString() + "|"
                + a.get("street_id").getAsString() + "|" + a.get("ship_pincode").getAsString() + "|" + a.get("ship_mobile_no").getAsString();
    }

    @Test
    public void addAndEditAnAddressThroughTheStreetForm() throws Exception {
        JsonObject config = App.backend().data.getAsJsonObject("config");
        config.addProperty("add_edit_type", "1");
        try {
            NewshopCartActivity cart = cartLoggedIn("1001");
            click(cart.findViewById(R.id.tv_address));
            NewCartAddresActivity list = App.follow(cart, NewCartAddresActivity.class);
            click(list.findViewById(R.id.btn_addAddress));
            Activity_EditAddress form = App.follow(list, Activity_EditAddress.class);
            // The neighbourhood text fills the street list asynchronously, so the test waits up to
            // 5000 ms for a row and taps the first; street, area, street id and pincode in the
            // expected record below are never typed.
            click(form.findViewById(R.id.edt_neighbourhood));
            type(form, R.id.edt_neighbourhood, "Hill");
            RecyclerView streets = form.findViewById(R.id.recyclerView_street_details);
            assertTrue(App.idleUntil(() -> streets.getChildCount() > 0, 5000));
            click(streets.getChildAt(0));
            type(form, R.id.edt_flat, "Flat 4");
            type(form, R.id.edt_apartment, "Sea View");
            type(form, R.id.edt_type_address, "Home");
            type(form, R.id.edt_mobile_no, "9811111111");
            // The first submit leaves the landmark empty, so the form must show the landmark error
            // dialog and no address may yet exist for user 7001.
            click(form.findViewById(R.id.btn_addAddress));
            assertTrue(dialogs(form).contains(form.getString(R.string.address_lankdmark_error_msg)));
            assertTrue(App.backend().addresses.values().stream().noneMatch(a -> a.get("user_id").getAsString().equals("7001")));
            type(form, R.id.edt_landmark, "Opposite the church");
            click(form.findViewById(R.id.btn_addAddress));
            // The form finishing is taken as the save having completed; only after it is the
            // backend searched for the new record.
            assertTrue(App.idleUntil(form::isFinishing, 5000));
            JsonObject saved = App.backend().addresses.values().stream().filter(a -> a.get("user_id").getAsString().equals("7001")).findFirst().get();
            assertEquals("Home|Flat 4|Sea View|Opposite the church|Hill Road|Bandra West|11|400050|9811111111", fields(saved));
            back(form, list);
            assertTrue(App.screenText(list).contains("Hill Road"));

            // The edit icon of the first row opens the same form pre-filled, checked here through
            // the apartment field.
            click(row(list, 0).findViewById(R.id.img_add));
            Activity_EditAddress edit = App.follow(list, Activity_EditAddress.class);
            assertEquals("Sea View", ((TextView) edit.findViewById(R.id.edt_apartment)).getText().toString());
            type(edit, R.id.edt_landmark, "Near the bakery");
            click(edit.findViewById(R.id.btn_addAddress));
            assertTrue(App.idleUntil(edit::isFinishing, 5000));
            // The record is fetched by the id saved earlier, so the edit must update it in place;
            // only the landmark differs from the first expected string.
            assertEquals("Home|Flat 4|Sea View|Near the bakery|Hill Road|Bandra West|11|400050|9811111111",
                    fields(App.backend().addresses.get(saved.get("id").getAsString())));
            back(edit, list);
            assertTrue(App.screenText(list).contains("Home"));
        } finally {
            // Restores the shared config even when an assertion above fails.
            config.addProperty("add_edit_type", "0");
        }
    }

    /** The pre-order menu of a sweets store opens its cart as the single-vendor cart it is, and that cart checks out. */
    @Test
    public void thePreOrderMenusCartBarOpensASingleCartThatChecksOut() throws Exception {
        // The cart line is added through the server by device id before any login, so the menu
        // finds a cart to show.
        MainActivity home = PreOrderJobsTest.start();
        get("cart_v1.php?action=add&item_quantity=1&item_id=2011&device_id=" + ScoostyUtils.getDeviceID(home));
        home.startActivity(new Intent(home, ActivityPreorder.class));
        ActivityPreorder menu = App.follow(home, ActivityPreorder.class);
        // The cart bar appears only once the menu has loaded that cart, hence the wait before
        // clicking it.
        assertTrue(App.idleUntil(() -> menu.findViewById(R.id.layout_cart).isShown(), 5000));
        click(menu.findViewById(R.id.layout_cart));
        NewshopCartActivity cart = App.follow(menu, NewshopCartActivity.class);
        // The wait for a price is not asserted; on a 5000 ms timeout the test carries on.
        App.idleUntil(() -> App.screenText(cart).contains("Rs"), 5000);
        PreOrderJobsTest.logInAndPickAddress(cart);
        click(cart.findViewById(R.id.btn_continue));
        // Continue starts the next screen asynchronously, so the test polls for a started activity
        // before following it.
        assertTrue(App.idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null, 5000));
        App.follow(cart, MobikwikCartPayment.class);
        // The backend's cart record under key "7001|1" must now carry the address id 6001.
        assertEquals("6001", App.backend().carts.get("7001|1").get("address_id").getAsString());
    }
}
