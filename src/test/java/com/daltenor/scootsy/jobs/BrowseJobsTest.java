/*
 * Robolectric tests that drive the restaurant section of MainActivity: opening vendor listings by
 * tab, paging, favourites, search filters, discover lists, vendor and store menus, and adding menu
 * items to the cart. The helpers reach into the RestaurantFragment in R.id.container, take pages
 * from its view-pager adapter, and read each RestInnerFragments page's arrayList. The assertions
 * check that model list, the laid-out rows, and the carts and favourites held by App.backend().
 * The restaurant section has to be opened with openRestaurants before page, list, tab or vendors
 * are used, because page casts the container's fragment to RestaurantFragment. Tests that change
 * the shared backend data put it back in a finally block so later tests see the original menu and
 * prices.
 */
package com.daltenor.scootsy.jobs;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.activities.SearchActivity;
import com.daltenor.scootsy.activities.FoodDetailsActivity;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverItemListing;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverVendorListing;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.Banners;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.ListData;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.backend.BackendStandIn;
import com.daltenor.scootsy.fragments.RestInnerFragments;
import com.daltenor.scootsy.login.LoginActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.fragments.RestaurantFragment;
import com.daltenor.scootsy.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing jobs: vendor listings by tab, favourites, filters, discover lists, menus and adding from them. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {


    /**
     * Gets the fragment at pos from the pager adapter of the RestaurantFragment in R.id.container.
     * The cast fails with ClassCastException while that container holds any other fragment, for
     * example after the food-hall button has replaced it.
     */
    private static Fragment page(MainActivity main, int pos) {
        RestaurantFragment f = (RestaurantFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        return f.getViewpageradapter().getItem(pos);
    }

    /**
     * getView() stays null until the page's view exists, so the page has to be shown first (by
     * openRestaurants or tab) or this throws NullPointerException.
     */
    private static RecyclerView list(MainActivity main, int pos) {
        return page(main, pos).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Only even-indexed children of the tab container are clicked, so tab position pos maps to
     * child pos * 2; for example, pos 3 clicks child 6. The 300 ms settle gives the new page time
     * to load before its list is read.
     */
    private static void tab(MainActivity main, int pos) {
        ((ViewGroup) main.findViewById(R.id.tabs_container)).getChildAt(pos * 2).performClick();
        App.settle(300);
    }

    /**
     * Each click is followed by a 200 ms settle, so whatever the click starts (a new screen or a
     * request) has run before the next step.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        App.settle(200);
    }

    /** An account the backend already holds, signed in through the app's login screen. */
    private static String signIn(MainActivity main) {
        // The account is put into the backend's users map under id "7001" before the login screen
        // is opened, so the email and password typed below match a stored user.
        BackendStandIn be = App.backend();
        JsonObject u = new JsonObject();
        // Each pair becomes a string property of the user object, and "verified" is set to "1"
        // along with the others.
        for (String[] kv : new String[][]{{"user_id", "7001"}, {"user_email", "ravi@example.com"}, {"user_password", "secret1"},
                {"user_first_name", "Ravi"}, {"user_last_name", "Shah"}, {"user_mobile_no", "9820012345"}, {"verified", "1"}})
            u.addProperty(kv[0], kv[1]);
        be.users.put("7001", u);
        click(main, R.id.profile_settings);
        click(main, R.id.btn_settings);
        // The login screen is reached through the profile settings button and then the settings
        // button, and App.follow picks up the LoginActivity that the second click started.
        LoginActivity login = App.follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText("ravi@example.com");
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret1");
        click(login, R.id.btn_login);
        // idleUntil returns false if the login screen hasn't finished within 5000 ms, which fails
        // the test here rather than later.
        assertTrue(App.idleUntil(login::isFinishing, 5000));
        // The returned id comes from what the app saved after logging in, not from the map key, so
        // callers build backend keys from the app's own value.
        return ScoostyUtils.getUserID(main);
    }

    /**
     * Package-private so other test classes can reuse it. It waits up to 5000 ms until the first
     * page's adapter holds more than one row before returning that page's RecyclerView.
     */
    static RecyclerView openRestaurants(MainActivity main) {
        main.findViewById(R.id.btn_restaurants).performClick();
        App.settle(300);
        RecyclerView popular = list(main, 0);
        assertTrue(App.idleUntil(() -> popular.getAdapter().getItemCount() > 1, 5000));
        return popular;
    }

    private static String vendorAt(RecyclerView list, int pos) {
        // Reads the model list of page 0 of the activity that owns list, found through the list's
        // context, so pos counts every row, including rows not laid out yet. Only the context of
        // list is used, so a list from another tab still reads page 0.
        Object row = ((RestInnerFragments) page((MainActivity) list.getContext(), 0)).arrayList.get(pos);
        // Rows that aren't ListData (such as the Banners entry) are reported as the word "banner"
        // instead of a vendor name.
        return row instanceof ListData ? ((ListData) row).getVendor_name() : "banner";
    }

    private static List<String> vendors(MainActivity main, int pos) {
        List<String> l = new ArrayList<>();
        // Keeps only ListData rows, in list order, so banners and any other row kinds are left out
        // of the names.
        for (Object row : ((RestInnerFragments) page(main, pos)).arrayList) if (row instanceof ListData) l.add(((ListData) row).getVendor_name());
        return l;
    }

    @Test
    public void browseVendorsByTabPaged() {
        MainActivity main = App.start();
        RecyclerView popular = openRestaurants(main);
        // page 1: ten vendors by rating, the module's banner at its priority, the paging footer
        assertEquals(12, popular.getAdapter().getItemCount());
        assertTrue(text(popular).startsWith("Curry Leaf Bandra West"));
        // View type 2 at adapter position 3 is the banner row. Its Banners entry in the model list
        // has id "1", which places the module's banner between the vendor rows.
        assertEquals(2, popular.getAdapter().getItemViewType(3));
        assertEquals("1", ((Banners) ((RestInnerFragments) page(main, 0)).arrayList.get(3)).getId());
        // Scrolling toward the footer makes the list load its next page, and the row count grows
        // from 12 to 14. After that, model index 12 holds the first vendor of page two.
        popular.smoothScrollToPosition(8);
        assertTrue(App.idleUntil(() -> popular.getAdapter().getItemCount() == 14, 5000));
        assertEquals("Thali House", vendorAt(popular, 12));
        tab(main, 1);
        // The second tab shows a single vendor, checked as the printed form of the vendors list.
        assertEquals("[Curry Leaf]", vendors(main, 1).toString());
        tab(main, 2);
        assertTrue(text(list(main, 2)).startsWith("Chai Point Bandra West"));
    }

    @Test
    public void favouriteVendorShowsInFavouritesTab() {
        MainActivity main = App.start();
        String uid = signIn(main);
        RecyclerView popular = openRestaurants(main);
        // The heart CheckBox of the first laid-out row belongs to the top-rated vendor, whose id
        // the backend check below expects to be "101".
        CheckBox heart = popular.getChildAt(0).findViewById(R.id.img_fav);
        assertFalse(heart.isChecked());
        heart.performClick();
        // The backend keeps favourites by the key "<user id>|1", each a list of vendor ids.
        // getOrDefault gives an empty list until the first favourite is written, so the wait
        // doesn't hit null.
        assertTrue(App.idleUntil(() -> App.backend().favourites.getOrDefault(uid + "|1", Collections.emptyList()).contains("101"), 5000));
        // The fourth tab (child 6 of the tab container) is the favourites page, which has to show
        // the vendor just marked.
        tab(main, 3);
        RecyclerView favs = list(main, 3);
        assertTrue(App.idleUntil(() -> text(favs).contains("Curry Leaf"), 5000));
        assertEquals("[Curry Leaf]", vendors(main, 3).toString());
    }

    /** Ticks the filter boxes of the search screen whose label is one of names. */
    private static void tick(SearchActivity search, String... names) {
        ViewGroup filters = search.findViewById(R.id.layout_filters);
        // Only CheckBox children whose label is exactly one of names are clicked; every other
        // child is left alone. A click toggles, so a box that is already ticked would be unticked.
        for (int i = 0; i < filters.getChildCount(); i++)
            if (filters.getChildAt(i) instanceof CheckBox && Arrays.asList(names).contains(((CheckBox) filters.getChildAt(i)).getText().toString()))
                filters.getChildAt(i).performClick();
    }

    /** Opens the toolbar's search on the shown listing, lets tick choose filters, applies them and hands the result back. */
    private static void filter(MainActivity main, int button, String... names) {
        click(main, R.id.loc_search);
        SearchActivity search = App.follow(main, SearchActivity.class);
        ViewGroup filters = search.findViewById(R.id.layout_filters);
        // More than two children means the filter options have arrived from the backend. Ticking
        // before that would find no boxes and tick nothing, without any error.
        assertTrue(App.idleUntil(() -> filters.getChildCount() > 2, 5000));
        tick(search, names);
        click(search, button);
        // Applying or clearing filters has to finish the search screen at once; the assertion
        // makes sure there is a result to hand back.
        assertTrue(search.isFinishing());
        // Robolectric doesn't deliver activity results, so the test passes the intent MainActivity
        // started for a result, with the search screen's result code, back to MainActivity itself.
        // The data intent is null, which leaves the listing to get the chosen filters by other
        // means.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(search).getResultCode(), null);
    }

    @Test
    public void filterVendorsByCuisineAndSort() {
        MainActivity main = App.start();
        openRestaurants(main);
        // Three cuisines are ticked along with the "Delivery time" option. The expected four
        // vendors come back in a fixed order, and the first laid-out row matches the first vendor
        // in the model list.
        filter(main, R.id.btn_apply_filter, "North Indian", "South Indian", "Mughlai", "Delivery time");
        assertTrue(App.idleUntil(() -> vendors(main, 0).size() == 4, 5000));
        assertEquals("[Dosa Corner, Tandoor Nights, Curry Leaf, Kebab Khana]", vendors(main, 0).toString());
        assertTrue(text(list(main, 0)).startsWith("Dosa Corner Bandra West"));
    }

    @Test
    public void filterWithoutMatchEmptiesListAndClearRestoresIt() {
        MainActivity main = App.start();
        openRestaurants(main);
        // No vendor matches both ticked boxes, so page 0's vendor list becomes empty. Calling
        // filter with no names and the clear button then brings back the full first page of 10.
        filter(main, R.id.btn_apply_filter, "South Indian", "Rs. 151-300");
        assertTrue(App.idleUntil(() -> vendors(main, 0).isEmpty(), 5000));
        filter(main, R.id.btn_clear_filter);
        assertTrue(App.idleUntil(() -> vendors(main, 0).size() == 10, 5000));
        assertEquals("Curry Leaf", vendors(main, 0).get(0));
    }

    /** Taps the row of list whose text holds label (the row itself or its first view that takes taps). */
    static void tapRow(RecyclerView list, String label) {
        // getChildCount on a RecyclerView counts only rows that are laid out, so a row scrolled
        // off screen can't be found. An empty label matches the first row, which the discover test
        // relies on.
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i)).contains(label)) {
                tapIn(list.getChildAt(i));
                App.settle(300);
                return;
            }
        // The failure message includes the list's visible text, so the rows that were there can be
        // seen.
        throw new AssertionError("no row " + label + " in\n" + text(list));
    }

    private static boolean tapIn(View v) {
        // Searches depth-first and taps the first view that has a click listener, starting with v
        // itself. It returns false when nothing in the subtree has one.
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapIn(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void openDiscoverListsAsVendorsAndItems() {
        MainActivity main = App.start();
        RecyclerView home = main.findViewById(R.id.rVFooter);
        // The home screen's R.id.rVFooter list holds the discover entries, and tapping the "Top
        // rated" one opens the vendor discover listing.
        tapRow(home, "Top rated");
        Actvitity_RestDicoverVendorListing vendors = App.follow(main, Actvitity_RestDicoverVendorListing.class);
        RecyclerView rows = vendors.findViewById(R.id.recyclerView);
        assertTrue(App.idleUntil(() -> rows.getAdapter().getItemCount() == 3, 5000));
        assertTrue(App.screenText(vendors).startsWith("Top rated\nLoved by our users\nCurry Leaf\nBandra West\n"));
        // After the discover listing, clicking the sweets button on main switches the listing.
        // Tapping the first row of its second tab then opens an item discover list instead of a
        // vendor list.
        click(main, R.id.btn_sweets);
        tab(main, 1);
        tapRow(list(main, 1), "");
        Actvitity_RestDicoverItemListing items = App.follow(main, Actvitity_RestDicoverItemListing.class);
        assertTrue(App.idleUntil(() -> App.screenText(items).contains("Kaju Katli"), 5000));
        assertTrue(App.screenText(items).contains("Sweet tooth\nCakes and mithai\n"));
        assertTrue(App.screenText(items).contains("Chocolate Truffle Cake"));
        assertTrue(App.screenText(items).contains("Sugar Crust, Bandra West"));
    }

    @Test
    public void openVendorMenus() {
        MainActivity main = App.start();
        tapRow(openRestaurants(main), "Curry Leaf");
        RestDetailsActivity rest = App.follow(main, RestDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(rest).contains("Paneer Tikka"), 5000));
        assertTrue(App.screenText(rest).contains("Curry Leaf\nOpen\n35 min\nRs. 150 min\n"));
        assertTrue(App.screenText(rest).contains("Recommended\nStarters\nMain Course\nDesserts\nPaneer Tikka\nRs. 220\nChicken Biryani\n"));
        ((android.support.v4.view.ViewPager) rest.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(App.idleUntil(() -> App.screenText(rest).contains("Gulab Jamun\nRs. 90\n"), 5000));
        // main is still reachable while the menu screen is on top, so its section buttons can be
        // clicked directly to switch to the food-store listing.
        click(main, R.id.btn_food_stores);
        RecyclerView stores = list(main, 0);
        assertTrue(App.idleUntil(() -> stores.getAdapter().getItemCount() > 1, 5000));
        tapRow(stores, "Daily Dairy");
        FoodDetailsActivity store = App.follow(main, FoodDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(store).contains("Curd 400 g"), 5000));
        assertTrue(App.screenText(store).contains("Dairy\nPaneer 200 g\nRs 85\n"));
        // The store menu has no customisable items, so the label never shows on its screen.
        assertFalse(App.screenText(store).contains("Customisable"));
        click(main, R.id.btn_foodhall);
        // The food hall doesn't use the tabbed pager, so its list is read straight from the
        // container fragment's view, not through page().
        RecyclerView hall = main.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.recyclerView);
        assertTrue(App.idleUntil(() -> text(hall).contains("Chaat Counter"), 5000));
        tapRow(hall, "Chaat Counter");
        FoodDetailsActivity counter = App.follow(main, FoodDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(counter).contains("Sev Puri"), 5000));
        assertTrue(App.screenText(counter).startsWith("Chaat Counter\nOpen\n"));
        assertTrue(App.screenText(counter).contains("Pani Puri\nRs 60\n"));
    }

    @Test
    public void aPriceWithPaiseAddsToTheCart() {
        // Changes the price of the first item in the backend's shared data. The finally block puts
        // back "220" and empties the carts, so tests run after this one see the original menu and
        // no leftover cart.
        JsonObject tikka = App.backend().data.getAsJsonArray("items").get(0).getAsJsonObject();   // Paneer Tikka
        tikka.addProperty("price", "220.50");
        try {
            MainActivity main = App.start();
            tapRow(openRestaurants(main), "Curry Leaf");
            RestDetailsActivity curryLeaf = App.follow(main, RestDetailsActivity.class);
            menuRow(curryLeaf, "Paneer Tikka").findViewById(R.id.btn_add).performClick();
            // With the price set to 220.50, the cart bar shows one item for Rs. 220, so the paise
            // part is dropped in what is shown.
            assertTrue(App.idleUntil(() -> App.screenText(curryLeaf).endsWith("\n1\nRs. 220\nView cart\n"), 5000));
        } finally {
            tikka.addProperty("price", "220");
            App.backend().carts.clear();
        }
    }

    private static List<String> cartLines() {
        List<String> l = new ArrayList<>();
        // Lists every cart line as "<item_id>x<qty>", following the iteration order of the
        // backend's carts map and then each cart's lines array.
        for (JsonObject c : App.backend().carts.values())
            for (com.google.gson.JsonElement line : c.getAsJsonArray("lines"))
                l.add(line.getAsJsonObject().get("item_id").getAsString() + "x" + line.getAsJsonObject().get("qty").getAsString());
        return l;
    }

    static View menuRow(RestDetailsActivity menu, String name) {
        RecyclerView grid = menu.findViewById(R.id.recyclerView);
        // Waits until the name shows in the grid, but always returns the grid's first child. The
        // named item therefore has to sit in the first row for its buttons to be the ones used.
        assertTrue(App.idleUntil(() -> text(grid).contains(name), 5000));
        return grid.getChildAt(0);
    }

    @Test
    public void addAndRemoveMenuItemsAndDiscardAnotherVendorsCart() {
        MainActivity main = App.start();
        RecyclerView popular = openRestaurants(main);
        tapRow(popular, "Curry Leaf");
        RestDetailsActivity curryLeaf = App.follow(main, RestDetailsActivity.class);
        View tikka = menuRow(curryLeaf, "Paneer Tikka");
        tikka.findViewById(R.id.btn_add).performClick();
        assertTrue(App.idleUntil(() -> cartLines().equals(Arrays.asList("1001x1")), 5000));
        assertTrue(App.idleUntil(() -> App.screenText(curryLeaf).endsWith("\n1\nRs. 220\nView cart\n"), 5000));   // the app's answer
        // After the first add, the row shows iVAdd and iVMinus, which step the quantity by one
        // each: 1 to 2 here, then back to 1.
        tikka.findViewById(R.id.iVAdd).performClick();
        assertTrue(App.idleUntil(() -> cartLines().equals(Arrays.asList("1001x2")), 5000));
        // the app's own answer to the add is in before the next tap
        assertTrue(App.idleUntil(() -> App.screenText(curryLeaf).contains("Paneer Tikka\nRs. 220\n2\n") && App.screenText(curryLeaf).endsWith("\n2\nRs. 440\nView cart\n"), 5000));
        tikka.findViewById(R.id.iVMinus).performClick();
        assertTrue(App.idleUntil(() -> cartLines().equals(Arrays.asList("1001x1")), 5000));
        assertTrue(App.idleUntil(() -> App.screenText(curryLeaf).contains("Paneer Tikka\nRs. 220\n1\n") && App.screenText(curryLeaf).endsWith("\n1\nRs. 220\nView cart\n"), 5000));
        // Closing the menu returns to the restaurant list. That list is scrolled one row so the
        // second vendor is laid out and tapRow can find it.
        curryLeaf.finish();
        popular.scrollToPosition(1);
        App.settle(300);
        tapRow(popular, "Wok Express");
        RestDetailsActivity wok = App.follow(main, RestDetailsActivity.class);
        menuRow(wok, "Hakka Noodles").findViewById(R.id.btn_add).performClick();
        App.settle(300);
        // Adding from a different vendor while the cart holds another vendor's item raises a
        // "Discard Cart?" dialog, and the cart keeps 1001x1 until the positive button is pressed.
        AlertDialog discard = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Discard Cart?", shadowOf(discard).getTitle().toString());
        assertEquals(Arrays.asList("1001x1"), cartLines());
        discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming replaces the old line with the new vendor's item, so the cart holds a single
        // line, 1012x1.
        assertTrue(App.idleUntil(() -> cartLines().equals(Arrays.asList("1012x1")), 5000));
        ((android.support.v4.view.ViewPager) wok.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(App.idleUntil(() -> App.screenText(wok).contains("Rolls\nSpring Rolls\nRs. 160\n") && App.screenText(wok).contains("Dim sum\nVeg Momos\n"), 5000));
        // find returns the text view for the item name, and the loop climbs its ancestors until
        // one contains an add button. This reaches the menu row on a pager page that menuRow's
        // first-child rule can't reach.
        View rolls = PreOrderJobsTest.find(wok.getWindow().getDecorView(), "Spring Rolls");
        while (rolls.findViewById(R.id.btn_add) == null) rolls = (View) rolls.getParent();
        rolls.findViewById(R.id.btn_add).performClick();
        // The second item is added after the first in the same cart, so the lines come back in the
        // order they were added.
        assertTrue(App.idleUntil(() -> cartLines().equals(Arrays.asList("1012x1", "1011x1")), 5000));
    }
}
