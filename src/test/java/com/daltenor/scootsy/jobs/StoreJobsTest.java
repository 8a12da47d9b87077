package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.BookListingActivity;
import com.daltenor.scootsy.activities.FoodDetailsActivity;
import com.daltenor.scootsy.activities.ProductItemSearch;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoreJobsTest.AndroidViewAnimator.class)
public class StoreJobsTest {
    /**
     * The host's part: Robolectric's own ViewAnimator shadow keeps the shown child in a field of
     * its own, so ViewSwitcher.getNextView (which reads Android's) always names the second child.
     * This shadow lets Android's ViewAnimator code run as on a device.
     */
    @Implements(ViewAnimator.class)
    public static class AndroidViewAnimator extends ShadowViewGroup {
    }

    /** Job: a single-store storefront (kids) shows its own categories; a category tab lists its items. */
    @Test
    public void kidsStorefrontOpensACategoryOfItsOwnStore() {
        MainActivity home = App.start();
        home.findViewById(R.id.img_kids).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Baby Care"), 5000));
        assertFalse(App.screenText(home).contains("Snacks"));
        click(home, "Toys");
        SOSDetailsActivity store = App.follow(home, SOSDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(store).contains("Building Blocks"), 5000));
        assertTrue(App.screenText(store).contains("Rs 699"));
    }

    /** Job: a food-store category lists the items of every store that has it, under each store. */
    @Test
    public void foodStoreCategoryListsItemsByStore() {
        MainActivity home = App.start();
        home.findViewById(R.id.img_food_stores).performClick();
        App.settle(500);
        click(home, "CATEGORIES");
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Staples"), 5000));
        click(home, "Staples");
        SOSDetailsActivity store = App.follow(home, SOSDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(store).contains("Basmati Rice 1 kg"), 5000));
        assertTrue(App.screenText(store).contains("Green Basket"));
    }

    /** Job: the food hall shows its counters; a counter opens its dishes. */
    @Test
    public void foodHallOpensACounter() {
        MainActivity home = App.start();
        home.findViewById(R.id.img_foodhall).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Chaat Counter"), 5000));
        click(home, "Chaat Counter");
        FoodDetailsActivity hall = App.follow(home, FoodDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(hall).contains("Pani Puri"), 5000));
    }

    /** Job: the books home shows its rows; a curated row and a category open their listings. */
    @Test
    public void booksHomeOpensRowAndCategoryListings() {
        MainActivity home = App.start();
        home.findViewById(R.id.btn_books).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("New arrivals"), 5000));
        click(home, "New arrivals");
        BookListingActivity row = App.follow(home, BookListingActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(row).contains("Cooking at Home"), 3000));
        assertTrue(App.screenText(row).contains("The Monsoon Coast"));
        click(home, "Fiction");
        BookListingActivity category = App.follow(home, BookListingActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(category).contains("The Last Ferry"), 5000));
        assertFalse(App.screenText(category).contains("Cooking at Home"));
    }

    /** Job: search inside a store finds its items only. */
    @Test
    public void searchInsideAStoreFindsItsItems() {
        MainActivity home = App.start();
        home.findViewById(R.id.img_kids).performClick();
        assertTrue(App.idleUntil(() -> App.screenText(home).contains("Toys"), 5000));
        click(home, "Toys");
        SOSDetailsActivity store = App.follow(home, SOSDetailsActivity.class);
        store.findViewById(R.id.loc_search).performClick();
        ProductItemSearch search = App.follow(store, ProductItemSearch.class);
        ((EditText) search.findViewById(R.id.edt_search_input)).setText("ba");
        assertTrue(App.idleUntil(() -> App.screenText(search).contains("Baby Wipes"), 5000));
        assertFalse(App.screenText(search).contains("Bananas"));
    }

    /** Taps the shown text's nearest clickable view, as a finger on that text would. */
    private static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + App.screenText(activity));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        App.settle(300);
    }

    private static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
