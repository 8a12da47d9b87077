/*
 * Robolectric tests of what follows the cart: logging in from the cart, adding, editing, deleting
 * and picking addresses, opening the payment screen, and sending an order as a gift. cartLoggedIn
 * builds each starting point: it clears user 7001's earlier addresses and carts, adds an item over
 * HTTP to the backend's cart endpoint, builds NewshopCartActivity straight from an intent, and
 * logs in through the cart's address row. Because Robolectric doesn't deliver activity results,
 * every screen started for a result has to be finished and passed to back, in the order the
 * screens were started. The static helpers click, text and find-style lookups are shared with the
 * other test classes.
 */
package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.AddressPinACtivity;
import com.daltenor.scootsy.activities.NewCartAddresActivity;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.activities.NewGiftCartActivity;
import com.daltenor.scootsy.activities.NewshopCartActivity;
import com.daltenor.scootsy.fragments.MapAddressPinFragment;
import com.daltenor.scootsy.login.LoginActivity;
import com.daltenor.scootsy.mobikwik.MobikwikCartPayment;
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses, gift and checkout from the cart. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /**
     * Climbs to the nearest ancestor with a click listener, so tapping a label inside a clickable
     * row reaches the row. The 500 ms settle and the extra 50 ms main-looper idle let started
     * screens and requests run.
     */
    static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        App.settle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Hands the result the finished activity set back to the one that started it, as Android would. */
    static void back(Activity done, Activity to) {
        ShadowActivity s = shadowOf(done);
        // back only applies to a finished activity. getNextStartedActivityForResult takes that
        // start off the queue, so each result has to be passed back once, in the order the screens
        // were started.
        assertTrue(done.isFinishing());
        ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(asked.intent, s.getResultCode(), s.getResultIntent());
        App.settle(800);
    }

    /** Text of the shown dialog fragments of the activity. */
    static String dialogs(AppCompatActivity a) {
        // Collects every dialog fragment that has a dialog, whether or not it is showing, using
        // text() so hidden views are left out.
        StringBuilder b = new StringBuilder();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
                b.append(text(((DialogFragment) f).getDialog().getWindow().getDecorView()));
        return b.toString();
    }

    static String text(View v) {
        // A view that isn't VISIBLE is skipped along with everything under it, so text hidden by a
        // GONE or INVISIBLE parent never shows up.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The host's part: Google's geocoding service answers the pin's position with a Bandra West address. */
    static void geocoderAnswers(AddressPinACtivity pin) throws Exception {
        // Builds the map fragment's inner GetRouteAddressAsyncTask through reflection, bound to
        // the shown fragment, and calls its onPostExecute with a fixed geocoding JSON answer. The
        // address form is filled without any network call.
        Fragment map = pin.getSupportFragmentManager().findFragmentById(R.id.address_container);
        Class<?> task = Class.forName(MapAddressPinFragment.class.getName() + "$GetRouteAddressAsyncTask");
        Constructor<?> c = task.getDeclaredConstructor(MapAddressPinFragment.class);
        c.setAccessible(true);
        Method post = task.getDeclaredMethod("onPostExecute", JSONObject.class);
        post.setAccessible(true);
        post.invoke(c.newInstance(map), new JSONObject("{status:'OK',results:[{formatted_address:'Hill Road, Bandra West, Mumbai 400050, India',"
                + "address_components:[{long_name:'Hill Road',types:['route']},{long_name:'Bandra West',types:['sublocality_level_1']},"
                + "{long_name:'Mumbai',types:['locality']},{long_name:'Maharashtra',types:['administrative_area_level_1']},"
                + "{long_name:'India',types:['country']},{long_name:'400050',types:['postal_code']}]}]}"));
    }

    static String get(String path) throws Exception {
        // The "\\A" delimiter makes next() return the whole response body in one read. The try
        // block closes the stream when done.
        try (Scanner s = new Scanner(new URL(App.backend().url() + path).openStream()).useDelimiter("\\A")) {
            return s.next();
        }
    }

    /**
     * The program's start, a registered user's cart with Curry Leaf's paneer tikka (what the vendor
     * menu's add button posts), opened as the menu's cart bar opens it, and the user logged in from
     * the cart's address row.
     */
    static NewshopCartActivity cartLoggedIn(String item) throws Exception {
        // Removes user 7001's addresses and carts left by earlier tests, so the address list and
        // the "7001|1" cart start empty.
        App.backend().addresses.values().removeIf(a -> a.get("user_id").getAsString().equals("7001"));
        App.backend().carts.keySet().removeIf(k -> k.startsWith("7001|"));
        // the host's part: the device's Android id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        MainActivity home = App.start();
        App.backend().users.put("7001", new JsonParser().parse("{user_id:'7001',user_email:'asha@example.com',user_password:'secret1',"
                + "user_first_name:'Asha',user_last_name:'',user_mobile_no:'9811111111',verified:'1'}").getAsJsonObject());
        get("cart_v1.php?action=add&item_id=" + item + "&item_quantity=2&device_id=" + ScoostyUtils.getDeviceID(home));
        Intent open = new Intent(home, NewshopCartActivity.class).putExtra("isMulti", false).putExtra("is_preorder", false)
                .putExtra("vendor_type_id", "1");
        // The cart is built straight from the intent the cart bar would send: a single vendor, not
        // a pre-order, vendor type "1".
        NewshopCartActivity cart = Robolectric.buildActivity(NewshopCartActivity.class, open).setup().get();
        App.idleUntil(() -> App.screenText(cart).contains("Rs"), 5000);
        // While no one is logged in, the address row opens the login screen. After login, back
        // passes the result to the cart.
        click(cart.findViewById(R.id.tv_address));
        LoginActivity login = App.follow(cart, LoginActivity.class);
        type(login, R.id.edit_username, "asha@example.com");
        type(login, R.id.edit_password, "secret1");
        click(login.findViewById(R.id.btn_login));
        App.idleUntil(login::isFinishing, 5000);
        back(login, cart);
        return cart;
    }

    @Test
    public void addressesAddEditDeleteAndPick() throws Exception {
        NewshopCartActivity cart = cartLoggedIn("1001");
        click(cart.findViewById(R.id.tv_address));
        NewCartAddresActivity list = App.follow(cart, NewCartAddresActivity.class);
        click(list.findViewById(R.id.btn_addAddress));
        AddressPinACtivity pin = App.follow(list, AddressPinACtivity.class);
        App.settle(1500);
        geocoderAnswers(pin);
        click(pin.findViewById(R.id.confirm_textview));
        type(pin, R.id.edt_flat, "Flat 4");
        type(pin, R.id.edt_apartment, "Sea View");
        type(pin, R.id.edt_landmark, "Opposite the church");
        type(pin, R.id.edt_mobile_no, "98111");
        type(pin, R.id.edt_type_address, "Home");
        click(pin.findViewById(R.id.btn_addAddress));
        // A five-digit mobile number is refused with an alert, and nothing is saved until a
        // ten-digit number is entered.
        assertEquals("Please enter 10 digit numbers", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(pin, R.id.edt_mobile_no, "9811111111");
        click(pin.findViewById(R.id.btn_addAddress));
        App.idleUntil(pin::isFinishing, 5000);
        JsonObject saved = App.backend().addresses.values().stream().filter(a -> a.get("user_id").getAsString().equals("7001")).findFirst().get();
        // The saved address joins the typed fields, the postal code from the geocoding answer, and
        // the pin's latitude.
        assertEquals("Flat 4 Sea View Opposite the church 400050 19.0544", saved.get("flat_no").getAsString() + " " + saved.get("apartment_name").getAsString()
                + " " + saved.get("ship_landmark").getAsString() + " " + saved.get("ship_pincode").getAsString() + " " + saved.get("latitude").getAsString());
        back(pin, list);
        assertTrue(App.screenText(list).contains("Home"));

        // img_add on an address row opens the same pin screen to edit that address, filled in with
        // its saved values.
        click(row(list, 0).findViewById(R.id.img_add));
        AddressPinACtivity edit = App.follow(list, AddressPinACtivity.class);
        assertEquals("Sea View", ((TextView) edit.findViewById(R.id.edt_apartment)).getText().toString());
        type(edit, R.id.edt_landmark, "Near the bakery");
        click(edit.findViewById(R.id.btn_addAddress));
        App.idleUntil(edit::isFinishing, 5000);
        assertEquals("Near the bakery", App.backend().addresses.get(saved.get("id").getAsString()).get("ship_landmark").getAsString());
        back(edit, list);

        // Tapping an address row picks it and closes the list. The cart's address line then starts
        // with the user's first name and the street from the geocoding answer.
        click(row(list, 0));
        App.idleUntil(list::isFinishing, 5000);
        back(list, cart);
        assertTrue(((TextView) cart.findViewById(R.id.tv_address)).getText().toString().startsWith("Asha,Hill Road"));

        click(cart.findViewById(R.id.tv_address));
        NewCartAddresActivity again = App.follow(cart, NewCartAddresActivity.class);
        // Deleting the only address removes it from the backend, and the list shows the app's
        // no-address text.
        click(row(again, 0).findViewById(R.id.img_ic_delete));
        assertTrue(!App.backend().addresses.containsKey(saved.get("id").getAsString()));
        assertTrue(App.screenText(again).contains(again.getString(R.string.ad_txt_no_address)));
    }

    /** The cart of cartLoggedIn with the user's saved address picked. */
    static NewshopCartActivity cartWithAddress() throws Exception {
        NewshopCartActivity cart = cartLoggedIn("1001");
        // The address is written straight into the backend after login, so the list opened next
        // shows it as row 0.
        App.backend().addresses.put("6001", new JsonParser().parse("{id:'6001',user_id:'7001',ship_name:'Home',ship_address:'Flat 4, Sea View',"
                + "ship_street:'Hill Road',ship_area:'Bandra West',ship_city:'Mumbai',ship_state:'Maharashtra',ship_pincode:'400050',"
                + "ship_mobile_no:'9811111111',latitude:'19.0544',longitude:'72.834'}").getAsJsonObject());
        click(cart.findViewById(R.id.tv_address));
        NewCartAddresActivity list = App.follow(cart, NewCartAddresActivity.class);
        click(row(list, 0));
        App.idleUntil(list::isFinishing, 5000);
        back(list, cart);
        return cart;
    }

    @Test
    public void checkoutOpensTheGatewaysPaymentScreen() throws Exception {
        NewshopCartActivity cart = cartWithAddress();
        // With the default gateway setting "2", continue opens the gateway payment screen and
        // links the picked address to the order.
        click(cart.findViewById(R.id.btn_continue));
        App.idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null, 5000);
        MobikwikCartPayment mobikwik = App.follow(cart, MobikwikCartPayment.class);
        JsonObject order = App.backend().carts.get("7001|1");
        assertEquals("6001", order.get("address_id").getAsString());
        assertTrue(App.screenText(mobikwik).contains("Pay later with LazyPay"));
        for (String way : new String[]{"Paytm wallet\nLink wallet", "Mobikwik wallet\nLink wallet", "Paytm\n", "UPI\n", "Cash on delivery\nNeed change?"})
            assertTrue(way, App.screenText(mobikwik).contains(way));
        mobikwik.finish();

        JsonObject config = App.backend().data.getAsJsonObject("config");
        // Setting which_gateway to "1" sends continue to NewCartPayment for the same order id. The
        // finally block puts back "2" for later tests.
        config.addProperty("which_gateway", "1");
        try {
            click(cart.findViewById(R.id.btn_continue));
            App.idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null, 5000);
            NewCartPayment citrus = App.follow(cart, NewCartPayment.class);
            assertEquals(order.get("order_id").getAsString(), citrus.order_id);
            assertTrue(App.screenText(citrus).startsWith("Payment\nCOD\nPAYLATER\n"));
        } finally {
            config.addProperty("which_gateway", "2");
        }
    }

    @Test
    public void sendTheOrderAsAGift() throws Exception {
        NewshopCartActivity cart = cartLoggedIn("2011");
        App.backend().addresses.put("6002", new JsonParser().parse("{id:'6002',user_id:'7001',ship_name:'Mother',ship_address:'12 Pali Hill',"
                + "ship_street:'Pali Hill',ship_city:'Mumbai',ship_state:'Maharashtra',ship_pincode:'400050',latitude:'19.0680',longitude:'72.8260'}").getAsJsonObject());
        RecyclerView rows = cart.findViewById(R.id.recyclerView_cart_details);
        // Scrolls to the last row and idles so the gift-wrap control is laid out before it is
        // looked up.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // With gift wrap ticked, continue opens the gift form instead of the payment screen. The
        // recipient's address is then picked from a list started by the form.
        click(cart.findViewById(R.id.layout_gift_wrap));
        click(cart.findViewById(R.id.btn_continue));
        App.idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null, 5000);
        NewGiftCartActivity gift = App.follow(cart, NewGiftCartActivity.class);
        type(gift, R.id.edt_recipient_name, "Mother");
        type(gift, R.id.edt_gifter_mail_mobileno, "9822222222");
        type(gift, R.id.edt_gift_message, "Happy birthday");
        click(gift.findViewById(R.id.edt_address));
        NewCartAddresActivity list = App.follow(gift, NewCartAddresActivity.class);
        click(row(list, 0));
        App.idleUntil(list::isFinishing, 5000);
        back(list, gift);
        assertEquals("12 Pali Hill", ((TextView) gift.findViewById(R.id.edt_address)).getText().toString());
        click(gift.findViewById(R.id.btn_gift_continue));
        App.idleUntil(() -> shadowOf(gift).peekNextStartedActivity() != null, 5000);
        App.follow(gift, NewCartPayment.class);
        JsonObject order = App.backend().carts.get("7001|1");
        // The order takes the recipient's address id along with the recipient name and message
        // typed in the gift form.
        assertEquals("6002 Mother Happy birthday", order.get("address_id").getAsString() + " " + order.get("gift_recipient_name").getAsString()
                + " " + order.get("gift_message").getAsString());
    }

    static View row(Activity list, int i) {
        RecyclerView rv = list.findViewById(R.id.recyclerview_address);
        // Idles the main looper briefly so newly loaded rows are laid out. getChildAt returns null
        // when row i isn't laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.getChildAt(i);
    }
}
