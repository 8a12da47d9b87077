/*
 * Checks that a taste maker's pick goes into the cart, once from a restaurant menu and once from a
 * food store. addPick opens a menu's taste makers screen, waits for the maker and pick, and taps
 * the pick's add button, while inCart reads the backend's carts to find the added item.
 */
package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.view.View;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.FoodDetailsActivity;
import com.daltenor.scootsy.activities.ItemFavoriteActivity;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.daltenor.scootsy.jobs.PreOrderJobsTest.click;
import static com.daltenor.scootsy.jobs.PreOrderJobsTest.find;
import static org.junit.Assert.assertTrue;

/** The taste makers of a restaurant's menu and of a store's. */
@RunWith(RobolectricTestRunner.class)
public class TasteMakerJobsTest {

    /**
     * Searches the text of every cart App.backend() holds, whoever owns it, for the item id in its
     * JSON form, such as "item_id":"1003".
     */
    private static boolean inCart(String itemId) {
        return App.backend().carts.toString().contains("\"item_id\":\"" + itemId + "\"");
    }

    /** Opens the menu's taste makers and adds the pick whose row shows the given text. */
    private static ItemFavoriteActivity addPick(Activity menu, String maker, String pick) {
        // chef_cap on the menu screen opens the taste makers screen.
        click(menu.findViewById(R.id.chef_cap));
        ItemFavoriteActivity tastes = App.follow(menu, ItemFavoriteActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(tastes).contains(maker) && App.screenText(tastes).contains(pick), 5000));
        // From the pick's text, the loop climbs to the row that holds its add button.
        View row = find(tastes.getWindow().getDecorView(), pick);
        while (row.findViewById(R.id.btn_add) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.btn_add));
        return tastes;
    }

    /** Job: a restaurant's taste maker shows her pick, which goes into the cart; a store's taste maker's pick goes into the store cart. */
    @Test
    public void tasteMakersPicksGoIntoTheCart() {
        MainActivity main = App.start();
        click(main.findViewById(R.id.btn_restaurants));
        assertTrue(App.idleUntil(() -> App.screenText(main).contains("Curry Leaf"), 5000));
        click(find(main.getWindow().getDecorView(), "Curry Leaf"));
        RestDetailsActivity curryLeaf = App.follow(main, RestDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(curryLeaf).contains("Paneer Tikka"), 5000));
        // "Meera Iyer\nFood writer" is the maker's name and description as screenText joins them;
        // Gulab Jamun is her pick, item 1003.
        ItemFavoriteActivity tastes = addPick(curryLeaf, "Meera Iyer\nFood writer", "Gulab Jamun");
        assertTrue(App.idleUntil(() -> inCart("1003"), 5000));
        // The screen ends with the cart bar: 1 item, Rs. 90 and View cart.
        assertTrue(App.idleUntil(() -> App.screenText(tastes).endsWith("1\nRs. 90\nView cart\n"), 5000));

        // main still takes clicks while the menu is open above it, so the food-stores button is
        // tapped there.
        click(main.findViewById(R.id.btn_food_stores));
        assertTrue(App.idleUntil(() -> App.screenText(main).contains("Daily Dairy"), 5000));
        click(find(main.getWindow().getDecorView(), "Daily Dairy"));
        FoodDetailsActivity dairy = App.follow(main, FoodDetailsActivity.class);
        assertTrue(App.idleUntil(() -> App.screenText(dairy).contains("Paneer 200 g"), 5000));
        addPick(dairy, "Anil Desai\nBreakfast blogger", "Curd 400 g");
        assertTrue(App.idleUntil(() -> inCart("4012"), 5000));
    }
}
