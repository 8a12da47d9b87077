/*
 * Runs three shopping flows from the home screen through real activities under Robolectric and
 * checks each result both on screen and in the backend's carts. Views are located by their visible
 * text: row() climbs from a match to its RecyclerView row, tapIn() clicks the first clickable view
 * in a subtree, and menuRow() waits for an item in a menu grid. openMenu() chains the restaurants
 * tab, the popular list and a vendor row into the menu activity that App.follow picks up.
 * cartLines() turns every cart into "item x qty" strings, so one assertEquals compares the whole
 * cart.
 */
package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.OfferItemCustomize;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.activities.RestItemCustomize;
import com.daltenor.scootsy.fragments.RestaurantFragment;
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.daltenor.scootsy.jobs.CheckoutJobsTest.text;
import static com.daltenor.scootsy.jobs.StoreJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customising jobs: customise an item and repeat it, free items after an offer, sizes and stock on an item's page. */
@RunWith(RobolectricTestRunner.class)
public class CustomiseJobsTest {


    /** The backend lives as long as the test run: each test starts from empty carts. */
    @Before
    public void emptyCarts() {
        // Only the carts are cleared, so orders and other backend data from earlier tests remain.
        App.backend().carts.clear();
    }

    /** Cart lines as item x qty (free ones marked "free"), over all carts. */
    private static List<String> cartLines() {
        // A line {item_id:"1012", qty:2} gives "1012x2". A line that also has offer_id gives
        // "1011x1 free". A line without item_id or qty throws.
        List<String> l = new ArrayList<>();
        for (JsonObject c : App.backend().carts.values())
            for (JsonElement e : c.getAsJsonArray("lines")) {
                JsonObject line = e.getAsJsonObject();
                l.add(line.get("item_id").getAsString() + "x" + line.get("qty").getAsString() + (line.has("offer_id") ? " free" : ""));
            }
        return l;
    }

    /**
     * Searches depth-first, in pre-order. A view with listeners is clicked and its result returned
     * without trying its children, otherwise each child is tried in index order until one reports
     * a click.
     */
    private static boolean tapIn(View v) {
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapIn(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** The list row that shows the text. */
    private static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    private static View row(View root, String text) {
        // The AssertionError carries the whole screen's text, so a failed lookup shows what was
        // actually on screen.
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in:\n" + text(root));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The row of the menu's first page that shows the item. */
    private static View menuRow(RestDetailsActivity menu, String item) {
        RecyclerView grid = menu.findViewById(R.id.recyclerView);
        // The wait's result is ignored. A missing item is reported by the throw below instead.
        App.idleUntil(() -> find(grid, item) != null, 3000);
        // Only children currently laid out are searched, so an item that needs scrolling is not
        // found.
        for (int i = 0; i < grid.getChildCount(); i++) if (find(grid.getChildAt(i), item) != null) return grid.getChildAt(i);
        throw new AssertionError("no " + item + " in\n" + text(grid));
    }

    /** Opens a restaurant's menu from the restaurants listing. */
    private static RestDetailsActivity openMenu(MainActivity main, String vendor, String item) {
        main.findViewById(R.id.btn_restaurants).performClick();
        App.settle(300);
        RestaurantFragment f = (RestaurantFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The pager's first page is the popular list, and its RecyclerView is reached through that
        // fragment's view.
        RecyclerView popular = f.getViewpageradapter().getItem(0).getView().findViewById(R.id.recyclerView);
        // More than one row is needed before scrolling to position 1 makes sense.
        assertTrue(App.idleUntil(() -> popular.getAdapter().getItemCount() > 1, 5000));
        // Scrolling to position 1 and settling lays out the rows around it before the children are
        // searched.
        popular.scrollToPosition(1);
        App.settle(300);
        // Only the first child whose text contains the vendor is tapped. If none matches, nothing
        // is tapped and the follow below fails.
        for (int i = 0; i < popular.getChildCount(); i++)
            if (text(popular.getChildAt(i)).contains(vendor)) {
                tapIn(popular.getChildAt(i));
                break;
            }
        App.settle(300);
        RestDetailsActivity menu = App.follow(main, RestDetailsActivity.class);
        // The item argument is used only to wait until the menu has loaded it.
        assertTrue(App.idleUntil(() -> App.screenText(menu).contains(item), 5000));
        return menu;
    }

    /** Job: a customisable item opens its options; the chosen ones are added, and the last customisation is repeated. */
    @Test
    public void customiseAnItemAndRepeatIt() {
        MainActivity main = App.start();
        RestDetailsActivity wok = openMenu(main, "Wok Express", "Veg Momos");
        menuRow(wok, "Veg Momos").findViewById(R.id.btn_add).performClick();
        App.settle(300);
        RestItemCustomize custom = App.follow(wok, RestItemCustomize.class);
        assertTrue(App.idleUntil(() -> App.screenText(custom).contains("Select Extras"), 5000));
        // The item's base price is Rs. 150, and the default dip adds Rs. 0.
        assertTrue(App.screenText(custom).contains("Dip\nSweet chilli\nRs. 0\nExtras\nSelect Extras\nRs. 150\n"));
        tapIn(row(custom, "Extras"));
        App.settle(300);
        // The extras picker opened by the row tap is the latest dialog Robolectric has recorded.
        android.app.Dialog extras = ShadowDialog.getLatestDialog();
        row(extras.getWindow().getDecorView(), "Cheese").findViewById(R.id.chk_item).performClick();
        extras.findViewById(R.id.btn_customize_add).performClick();
        App.settle(300);
        // Adding Cheese at Rs. 30 to the base Rs. 150 gives the Rs. 180 total shown.
        assertTrue(App.screenText(custom).contains("Extras\nCheese\nRs. 30\nRs. 180\n"));
        custom.findViewById(R.id.btn_continue2).performClick();
        assertTrue(App.idleUntil(custom::isFinishing, 5000));
        // Continuing adds a single line with a quantity of 1, even though two options were chosen.
        assertEquals(Arrays.asList("1013x1"), cartLines());
        menuRow(wok, "Veg Momos").findViewById(R.id.btn_add).performClick();
        App.settle(300);
        // A second add on a customised item opens the "PreviousCustomize" fragment, which shows
        // the last choices.
        View repeat = wok.getSupportFragmentManager().findFragmentByTag("PreviousCustomize").getView();
        assertEquals("Dip Sweet chilli\nExtras Cheese", ((TextView) repeat.findViewById(R.id.tVPreCustomizeValue)).getText().toString());
        repeat.findViewById(R.id.tVRepeat).performClick();
        // Repeating raises the same line to a quantity of 2 rather than adding a new line.
        assertTrue(App.idleUntil(() -> cartLines().equals(Arrays.asList("1013x2")), 5000));
        // The total is 2 × Rs. 180 = Rs. 360.
        assertTrue(App.idleUntil(() -> App.screenText(wok).contains("Rs. 360\nView cart"), 5000));
    }

    /** Job: an add that meets a vendor's offer opens the free-item chooser; the chosen item joins the cart free. */
    @Test
    public void chooseAFreeItemAfterAnOffer() {
        MainActivity main = App.start();
        RestDetailsActivity wok = openMenu(main, "Wok Express", "Hakka Noodles");
        View noodles = menuRow(wok, "Hakka Noodles");
        noodles.findViewById(R.id.btn_add).performClick();
        assertTrue(App.idleUntil(() -> cartLines().equals(Arrays.asList("1012x1")), 5000));
        App.settle(300);
        // The plus button raises the quantity to 2, which meets the "Buy 2" offer and starts
        // OfferItemCustomize.
        noodles.findViewById(R.id.iVAdd).performClick();
        assertTrue(App.idleUntil(() -> cartLines().equals(Arrays.asList("1012x2")), 5000));
        App.settle(300);
        OfferItemCustomize offer = App.follow(wok, OfferItemCustomize.class);
        App.settle(300);
        assertTrue(App.screenText(offer).contains("Buy 2 Hakka Noodles, get a starter free"));
        // Picking the radio in the chosen starter's row, then continuing, adds that starter as a
        // separate line with offer_id and a quantity of 1.
        row(offer, "Spring Rolls").findViewById(R.id.radio_item).performClick();
        offer.findViewById(R.id.btn_continue).performClick();
        assertTrue(App.idleUntil(offer::isFinishing, 5000));
        assertEquals(Arrays.asList("1012x2", "1011x1 free"), cartLines());
        // Robolectric does not hand a result back when the started activity finishes, so
        // RESULT_CANCELED is delivered to the menu by hand before it is used again.
        shadowOf(wok).receiveResult(shadowOf(wok).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        App.settle(300);
        menuRow(wok, "Hakka Noodles").findViewById(R.id.iVMinus).performClick();
        // Dropping back to a quantity of 1 leaves the offer unmet, and the free line disappears
        // with it.
        assertTrue(App.idleUntil(() -> cartLines().equals(Arrays.asList("1012x1")), 5000));
    }

    /** Job: on an item's page the size picker offers the sizes in stock; a size is added, and one more than its stock is refused. */
    @Test
    public void addASizeFromItemDetailsWithinStock() {
        MainActivity home = App.start();
        home.findViewById(R.id.btn_books).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Cooking at Home"), 5000));
        View book = find(home.getWindow().getDecorView(), "Cooking at Home");
        while (!book.hasOnClickListeners()) book = (View) book.getParent();
        book.performClick();
        App.settle(300);
        ItemDetailActivity item = App.follow(home, ItemDetailActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(item).contains("Rs 499"), 5000));
        item.findViewById(R.id.btn_add).performClick();
        App.settle(300);
        android.app.Dialog sizes = ShadowDialog.getLatestDialog();
        // Only sizes in stock are listed, and here that is Paperback alone.
        assertEquals("Paperback\n", text(sizes.findViewById(R.id.ll1)));
        // tapIn() from the dialog's root clicks the first clickable view in the dialog, which is
        // the Paperback choice.
        tapIn(find(sizes.getWindow().getDecorView(), "Paperback").getRootView());
        assertTrue(App.idleUntil(() -> cartLines().equals(Arrays.asList("8002x1")), 5000));
        // The page's own counter must reach 1 as well as the backend cart.
        assertTrue(App.idleUntil(() -> "1".equals(((TextView) item.findViewById(R.id.tVItemCount)).getText().toString()), 5000));
        item.findViewById(R.id.iVAdd).performClick();
        App.settle(300);
        // With one copy already in the cart, picking Paperback again is refused with an "Oops!"
        // alert, and the cart stays at 1.
        tapIn(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Paperback").getRootView());
        App.settle(300);
        assertEquals("Oops!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(Arrays.asList("8002x1"), cartLines());
    }
}
