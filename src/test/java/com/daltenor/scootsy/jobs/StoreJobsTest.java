/*
 * Drives the app's store journeys end to end under Robolectric, one test per job, each starting
 * from the MainActivity that App.start gives. A test taps views found by their exact shown text
 * through find and click, takes up each screen a tap opens with App.follow, and waits with
 * App.idleUntil, which polls a condition for up to the given milliseconds and tells whether it
 * came true. Outcomes are read both from the screen text and from the maps that App.backend()
 * keeps, such as carts and favourites. Tests that add to the cart or make a favourite call signIn
 * first, so later requests carry the new user's id, which also begins the backend keys they check.
 */
package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.BookListingActivity;
import com.daltenor.scootsy.activities.FoodDetailsActivity;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.ItemFavoriteActivity;
import com.daltenor.scootsy.activities.ProductItemSearch;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.login.LoginActivity;
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /** Job: a single-store storefront (kids) shows its own categories; a category tab lists its items. */
    @Test
    public void kidsStorefrontOpensACategoryOfItsOwnStore() {
        MainActivity home = App.start();
        // The kids storefront loads into the home screen itself, so the checks below read home
        // rather than a new activity.
        home.findViewById(R.id.img_kids).performClick();
        // Baby Care is one of the kids store's own categories; the wait of up to 5000 ms covers
        // the storefront's loading.
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Baby Care"), 5000));
        // Snacks is another storefront's category, so its absence shows the list holds only this
        // store's categories.
        assertFalse(App.screenText(home).contains("Snacks"));
        // click finds the exact text "Toys", taps its nearest clickable ancestor and then gives
        // the app 300 ms.
        click(home, "Toys");
        // The category tab opens SOSDetailsActivity, and App.follow gives that new screen so its
        // text can be read.
        SOSDetailsActivity store = App.follow(home, SOSDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(store).contains("Building Blocks"), 5000));
        // No wait is needed for the price: it comes with the item awaited just above.
        assertTrue(App.screenText(store).contains("Rs 699"));
    }

    /** Job: a food-store category lists the items of every store that has it, under each store. */
    @Test
    public void foodStoreCategoryListsItemsByStore() {
        MainActivity home = App.start();
        home.findViewById(R.id.img_food_stores).performClick();
        // The food-stores screen needs a moment before its CATEGORIES tab is on screen, and click
        // fails at once when the text is missing.
        App.settle(500);
        click(home, "CATEGORIES");
        // Staples shows once the category list has loaded.
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Staples"), 5000));
        click(home, "Staples");
        SOSDetailsActivity store = App.follow(home, SOSDetailsActivity.class);
        // Basmati Rice 1 kg is an item of the Staples category.
        assertTrue(App.idleUntil(() -> App.screenText(store).contains("Basmati Rice 1 kg"), 5000));
        // Green Basket is the store the item is listed under, so the grouping of items by store
        // shows.
        assertTrue(App.screenText(store).contains("Green Basket"));
    }

    /** Job: the food hall shows its counters; a counter opens its dishes. */
    @Test
    public void foodHallOpensACounter() {
        MainActivity home = App.start();
        // As with the kids storefront, the food hall's counters load into home.
        home.findViewById(R.id.img_foodhall).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Chaat Counter"), 5000));
        // Tapping a counter opens FoodDetailsActivity for it.
        click(home, "Chaat Counter");
        FoodDetailsActivity hall = App.follow(home, FoodDetailsActivity.class);
        // Pani Puri is one of that counter's dishes.
        assertTrue(App.idleUntil(() -> App.screenText(hall).contains("Pani Puri"), 5000));
    }

    /** Job: the books home shows its rows; a curated row and a category open their listings. */
    @Test
    public void booksHomeOpensRowAndCategoryListings() {
        MainActivity home = App.start();
        // The books home also loads into home; New arrivals is its curated row.
        home.findViewById(R.id.btn_books).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("New arrivals"), 5000));
        // Tapping the row's heading opens that row's listing.
        click(home, "New arrivals");
        BookListingActivity row = App.follow(home, BookListingActivity.class);
        // Cooking at Home and The Monsoon Coast both belong to New arrivals.
        assertTrue(App.idleUntil(() -> App.screenText(row).contains("Cooking at Home"), 3000));
        assertTrue(App.screenText(row).contains("The Monsoon Coast"));
        // Fiction is tapped on home, whose views are still in the view tree while the listing is
        // open; follow from home again gives the listing this tap opened.
        click(home, "Fiction");
        BookListingActivity category = App.follow(home, BookListingActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(category).contains("The Last Ferry"), 5000));
        // Cooking at Home is in New arrivals but not in Fiction, so its absence shows the listing
        // is filtered by category.
        assertFalse(App.screenText(category).contains("Cooking at Home"));
        // A RecyclerView only lays out the rows near its scroll position; scrolling to the last
        // row makes the rows at the end exist before the category list is looked up.
        RecyclerView rows = home.findViewById(R.id.recyclerView_book);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Gives the scroll time to lay out the new rows.
        App.settle(300);
        ExpandableListView categories = home.findViewById(R.id.listview_category);
        // find gives the TextView; the loop below climbs to the group row that is a direct child
        // of the list, since getPositionForView and performItemClick work with the list's own
        // children.
        View group = find(categories, "Non-fiction");
        while (group.getParent() != categories) group = (View) group.getParent();
        // performItemClick runs the list's item-click handling as a tap on the Non-fiction group
        // row would; the row id passed is 0.
        categories.performItemClick(group, categories.getPositionForView(group), 0);
        BookListingActivity nonFiction = App.follow(home, BookListingActivity.class);
        // Cooking at Home is non-fiction, while The Last Ferry, a Fiction book, must be absent.
        assertTrue(App.idleUntil(() -> App.screenText(nonFiction).contains("Cooking at Home"), 5000));
        assertFalse(App.screenText(nonFiction).contains("The Last Ferry"));
    }

    /** Job: search inside a store finds its items only. */
    @Test
    public void searchInsideAStoreFindsItsItems() {
        MainActivity home = App.start();
        home.findViewById(R.id.img_kids).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Toys"), 5000));
        click(home, "Toys");
        SOSDetailsActivity store = App.follow(home, SOSDetailsActivity.class);
        // Tapping loc_search on the store screen opens ProductItemSearch for that store.
        store.findViewById(R.id.loc_search).performClick();
        ProductItemSearch search = App.follow(store, ProductItemSearch.class);
        ((EditText) search.findViewById(R.id.edt_search_input)).setText("ba");
        // Typing "ba" into the search field starts the search; Baby Wipes matches and is one of
        // this store's items.
        assertTrue(App.idleUntil(() -> App.screenText(search).contains("Baby Wipes"), 5000));
        // Bananas also contains "ba" but is not this store's item, so it must not be shown.
        assertFalse(App.screenText(search).contains("Bananas"));
    }

    /** Job: item details show images, description and "you may also like"; the item is added, removed and made a favourite there. */
    @Test
    public void itemDetailsAddRemoveAndFavourite() {
        MainActivity home = App.start();
        // Signing in first makes the add and favourite requests carry the user id that keys the
        // backend maps checked below.
        String uid = signIn(home);
        home.findViewById(R.id.btn_books).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("New arrivals"), 5000));
        // The Monsoon Coast is a book in the New arrivals row; tapping its title opens its
        // details.
        click(home, "The Monsoon Coast");
        ItemDetailActivity item = App.follow(home, ItemDetailActivity.class);
        // The wait is on the "You might also like" heading; price, description and a related book
        // are then read from the same screen.
        assertTrue(App.idleUntil(() -> App.screenText(item).contains("You might also like"), 5000));
        String shown = App.screenText(item);
        // Rs 399 is the price, "A novel." the description and Harbour Lights a suggested book.
        assertTrue(shown.contains("Rs 399") && shown.contains("A novel.") && shown.contains("Harbour Lights"));
        item.findViewById(R.id.btn_add).performClick();
        // The count TextView is read again on each poll and reads 1 once the add is done.
        assertTrue(App.idleUntil(() -> "1".equals(((TextView) item.findViewById(R.id.tVItemCount)).getText().toString()), 5000));
        // The cart sits under user id + "|2"; its first line must be item 8001, The Monsoon Coast,
        // and the wait above ensures the cart exists before get is called.
        assertEquals("8001", App.backend().carts.get(uid + "|2").getAsJsonArray("lines").get(0).getAsJsonObject().get("item_id").getAsString());
        // frame_fav_product is the item's heart; the item favourites are kept under user id + "|2"
        // as well.
        item.findViewById(R.id.frame_fav_product).performClick();
        assertTrue(App.idleUntil(() -> App.backend().favourites.get(uid + "|2").contains("8001"), 3000));
        // With one unit in the cart, minus removes the line, and the cart entry stays with an
        // empty lines array, so get still finds it.
        item.findViewById(R.id.iVMinus).performClick();
        assertTrue(App.idleUntil(() -> App.backend().carts.get(uid + "|2").getAsJsonArray("lines").size() == 0, 5000));
    }

    /** Job: the favourites screen lists a store's favourite items; one is added to the cart and another unfavourited. */
    @Test
    public void favouritesScreenAddsToCartAndRemoves() {
        MainActivity home = App.start();
        String uid = signIn(home);
        home.findViewById(R.id.img_kids).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Toys"), 5000));
        click(home, "Toys");
        SOSDetailsActivity store = App.follow(home, SOSDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(store).contains("Building Blocks"), 5000));
        // find gives the item name; the loop climbs to the first ancestor that holds an img_fav,
        // the item's card.
        View card = find(store.getWindow().getDecorView(), "Building Blocks");
        while (card.findViewById(R.id.img_fav) == null) card = (View) card.getParent();
        card.findViewById(R.id.img_fav).performClick();
        // getOrDefault is used because the user's favourites entry does not exist before the first
        // favourite, and get would give null; 10001 is Building Blocks.
        assertTrue(App.idleUntil(() -> App.backend().favourites.getOrDefault(uid + "|2", java.util.Collections.emptyList()).contains("10001"), 3000));
        // txt_favorites_4animation on the store screen opens ItemFavoriteActivity.
        store.findViewById(R.id.txt_favorites_4animation).performClick();
        ItemFavoriteActivity favs = App.follow(store, ItemFavoriteActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(favs).contains("Building Blocks"), 3000));
        // screenText joins the shown texts with newlines, so this checks a person's name, her
        // description and her pick Baby Wipes shown one after another on the same screen.
        assertTrue(App.screenText(favs).contains("Ritu Shah\nMother of two\nBaby Wipes"));
        // The row's add button is found by climbing from the name, as for the card above.
        View row = find(favs.getWindow().getDecorView(), "Building Blocks");
        while (row.findViewById(R.id.btn_add) == null) row = (View) row.getParent();
        row.findViewById(R.id.btn_add).performClick();
        // containsKey comes first because the cart may not exist yet, and get would give null and
        // throw inside the poll.
        assertTrue(App.idleUntil(() -> App.backend().carts.containsKey(uid + "|2")
                && App.backend().carts.get(uid + "|2").toString().contains("\"item_id\":\"10001\""), 5000));
        // Removing a favourite on this screen asks first; txt_yes in the latest dialog confirms
        // it.
        row.findViewById(R.id.img_fav).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        // The entry exists since the favourite made above, so get is used directly; the list must
        // end empty.
        assertTrue(App.idleUntil(() -> App.backend().favourites.get(uid + "|2").isEmpty(), 3000));
        // The row leaves the screen together with the favourite.
        assertFalse(App.screenText(favs).contains("Building Blocks"));
    }

    /** The electronics storefront loads through its own call, with its vendor type, not the kids' or POD's. */
    @Test
    public void electronicsStorefrontShowsItsOwnStore() {
        MainActivity home = App.start();
        // The electronics storefront loads into home like the other storefronts.
        home.findViewById(R.id.img_electronic).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Mobile Accessories"), 5000));
        // Toys and Snacks are categories of other storefronts, and both must be absent.
        assertFalse(App.screenText(home).contains("Toys") || App.screenText(home).contains("Snacks"));
    }

    /** Signed out, the item's heart only asks to log in: nothing is stored. */
    @Test
    public void favouriteWhileSignedOutAsksToLogIn() {
        MainActivity home = App.start();
        // No signIn is made, so everything below happens signed out.
        home.findViewById(R.id.btn_books).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("New arrivals"), 5000));
        click(home, "The Monsoon Coast");
        ItemDetailActivity item = App.follow(home, ItemDetailActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(item).contains("Rs 399"), 5000));
        // The whole favourites map as text, to compare with after the tap.
        String before = App.backend().favourites.toString();
        item.findViewById(R.id.frame_fav_product).performClick();
        // Gives the toast that the tap raises time to show.
        App.settle(300);
        assertEquals("Please Login First to Favorite", ShadowToast.getTextOfLatestToast());
        // The same text before and after shows that nothing was stored for any user.
        assertEquals(before, App.backend().favourites.toString());
    }

    /** Signs in through the app's login screen as a new user the backend knows; returns the user's id. */
    private static String signIn(MainActivity home) {
        String id = String.valueOf(7000 + App.backend().users.size()), email = "shopper" + id + "@example.com";
        // The user goes straight into the backend's users map with verified "1", so the login
        // screen can sign in at once with this email and password.
        JsonObject u = new JsonObject();
        for (String[] kv : new String[][]{{"user_id", id}, {"user_email", email}, {"user_password", "secret12"},
                {"user_first_name", "Asha"}, {"user_last_name", "Rao"}, {"user_mobile_no", "98200" + id}, {"verified", "1"}})
            u.addProperty(kv[0], kv[1]);
        App.backend().users.put(id, u);
        // Signed out, profileOrderClick opens the login screen.
        home.profileOrderClick();
        LoginActivity login = App.follow(home, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText(email);
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        // Waits until the app itself records the login, not just the backend's answer.
        assertTrue(App.idleUntil(() -> ScoostyUtils.getLoggedIn(home), 5000));
        // Callers build backend keys such as id + "|2" from the returned id.
        return id;
    }

    /** Taps the shown text's nearest clickable view, as a finger on that text would. */
    private static void click(Activity activity, String text) {
        // Looks from the window's decor view for a visible TextView whose text is exactly the
        // given one.
        View v = find(activity.getWindow().getDecorView(), text);
        // The message carries the whole screen text, to show what was there instead.
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + App.screenText(activity));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs from the text to its first ancestor with a click listener; settle
        // then gives 300 ms for what the click starts.
        v.performClick();
        App.settle(300);
    }

    /** Taps the picture (R.id.img_main) of the card that shows the text. */
    private static void tapImageOf(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + App.screenText(activity));
        // img starts null so the loop runs at least once; each pass climbs one level from the text
        // and looks for img_main anywhere below, stopping at the first ancestor whose img_main
        // takes clicks.
        View img = null;
        while (img == null || !img.hasOnClickListeners()) {
            v = (View) v.getParent();
            img = v.findViewById(R.id.img_main);
        }
        img.performClick();
        App.settle(300);
    }

    /**
     * Depth-first search in child order, giving the first match or null when there is none.
     */
    static View find(View v, String text) {
        // A view that is not VISIBLE is skipped with all its children, so text under an invisible
        // or gone parent is never found.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of the CharSequence, so styled text matches too;
        // EditText and Button are TextViews and can also match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
