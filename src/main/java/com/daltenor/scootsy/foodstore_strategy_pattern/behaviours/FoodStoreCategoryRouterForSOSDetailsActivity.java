/*
 * Serves an SOSDetailsActivity with the display-category list taken from its launching intent.
 * initData must run first, because every lookup reads the list it stores and indexes it directly
 * by position. The bundle it builds passes the same list on under "categoryArrayList", the key the
 * fragment router reads. The remaining methods return fixed values: no main-content vendor id,
 * fragment type 3 and multi-cart enabled.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.content.Intent;
import android.os.Bundle;

import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.DisplayCategoryMain;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.SOSDetailsActivityRouter;

import java.util.ArrayList;

public class FoodStoreCategoryRouterForSOSDetailsActivity implements SOSDetailsActivityRouter {


    private ArrayList<DisplayCategoryMain> categoryArrayList;

    public FoodStoreCategoryRouterForSOSDetailsActivity(){
    }

    @Override
    public void initData(Intent intent, SOSDetailsActivity activity) {
        // Returns null if the extra is absent, and the later get and size calls would then throw.
        categoryArrayList = intent.getParcelableArrayListExtra("categoryArrayList");
    }

    @Override
    public String getCategoryName(int position) {
        return categoryArrayList.get(position).getName();
    }

    @Override
    public int getCategoriesCount() {
        return categoryArrayList.size();
    }

    @Override
    public Bundle createBundleForAllDetailsFragment() {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("categoryArrayList", categoryArrayList);

        return bundle;
    }

    @Override
    public String getDisplayCategoryId(int position) {
        return categoryArrayList.get(position).getDisplayCatId();
    }

    @Override
    public String getMainContentVendorID() {
        return null;
    }

    @Override
    public int getAllDetailsFragmentType() {
        return 3;
    }

    @Override
    public boolean isMultiCart() {
        return true;
    }
}
