/*
 * Gives SOSDetailsActivity the food hall category list taken from the launching intent, plus the
 * vendor id passed to the constructor. initData must run before any getter, because
 * categoryArrayList stays null until then. The list also stays null if the intent has no
 * "categoryArrayList" extra. createBundleForAllDetailsFragment hands the same list on to the
 * details fragment, together with the vendor id under "main_vendor_id".
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.content.Intent;
import android.os.Bundle;

import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.Category;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.SOSDetailsActivityRouter;

import java.util.ArrayList;

public class FoodHallCategoryRouterForSOSDetailsActivity implements SOSDetailsActivityRouter{

    private ArrayList<Category> categoryArrayList;
    private String mVendorID = "";

    public FoodHallCategoryRouterForSOSDetailsActivity(String vendorID){
        mVendorID = vendorID;
    }

    @Override
    public void initData(Intent intent, SOSDetailsActivity activity) {
        // getParcelableArrayListExtra returns null when the extra is missing, and every getter
        // below would then throw.
        categoryArrayList = intent.getParcelableArrayListExtra("categoryArrayList");
    }

    @Override
    public String getCategoryName(int position) {
        return categoryArrayList.get(position).getName();
    }

    @Override
    public String getDisplayCategoryId(int position) {
        return categoryArrayList.get(position).getId();
    }

    @Override
    public int getCategoriesCount() {
        return categoryArrayList.size();
    }

    /**
     * Returns null; this router passes its vendor id only through the fragment bundle.
     */
    @Override
    public String getMainContentVendorID() {
        return null;
    }

    @Override
    public int getAllDetailsFragmentType() {
        return 3;
    }

    @Override
    public Bundle createBundleForAllDetailsFragment() {
        Bundle args = new Bundle();
        // Passes the same list reference the router holds, under the same key it was read from.
        args.putParcelableArrayList("categoryArrayList", categoryArrayList);
        args.putString("main_vendor_id", mVendorID);


        return args;
    }

    @Override
    public boolean isMultiCart() {
        return true;
    }

}
