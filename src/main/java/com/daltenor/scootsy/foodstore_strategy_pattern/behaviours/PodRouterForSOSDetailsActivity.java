/*
 * Supplies SOSDetailsActivity with its categories, items and vendor ids for this variant. initData
 * reads everything from the launching Intent and has to run first, because the other methods only
 * read the lists and ids it stores. createBundleForAllDetailsFragment passes both lists on to the
 * details fragment. The fragment type is fixed at 2 and multi-cart is off.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.content.Intent;
import android.os.Bundle;

import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.CategoryData;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.ItemData;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.SOSDetailsActivityRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PodRouterForSOSDetailsActivity implements SOSDetailsActivityRouter {

    private Date enddate, startdate, todaydate;
    /**
     * Filled by initData from the "arrayList" extra. Tab indexes given to getCategoryName and
     * getDisplayCategoryId refer to this list's order.
     */
    public ArrayList<CategoryData> categoryDataArrayList = new ArrayList<>();
    public ArrayList<ItemData> itemDataArrayList = new ArrayList<>();
    private SimpleDateFormat simpleDateFormat;
    private String maincontentVendorID = "", vendortypeid;
    private ArrayList<OpeningTime> openingTime = new ArrayList<>();
    private String timing = "";
    public ArrayList<String> timeArray = new ArrayList<>();

    private String mIsVendorOpened = "";

    private String mVendorId = "", mVendorName = "";


    @Override
    public void initData(Intent getData, SOSDetailsActivity activity) {
        getData.getIntExtra("position", -1);
        vendortypeid = getData.getStringExtra("vendor_type_id");
        mVendorId = getData.getStringExtra("vendor_id");
        mVendorName = getData.getStringExtra("vendor_name");
        // These replace the empty lists set at construction. A missing extra leaves the field
        // null, and getCategoriesCount then throws NullPointerException.
        itemDataArrayList = getData.<ItemData>getParcelableArrayListExtra("listArray");
        categoryDataArrayList = getData.<CategoryData>getParcelableArrayListExtra("arrayList");
        maincontentVendorID = getData.getStringExtra("main_vendor_type_id");
    }

    @Override
    public String getCategoryName(int tabPosition) {
        // The index must lie within 0 to getCategoriesCount() minus 1, or ArrayList throws
        // IndexOutOfBoundsException.
        return categoryDataArrayList.get(tabPosition).getName();
    }

    @Override
    public int getCategoriesCount() {
        return categoryDataArrayList.size();
    }

    @Override
    public String getMainContentVendorID() {
        return maincontentVendorID;
    }


    @Override
    public Bundle createBundleForAllDetailsFragment() {
        Bundle bundle = new Bundle();
        // The bundle keys differ from the Intent keys the lists were read from, "listArray" and
        // "arrayList".
        bundle.putParcelableArrayList("item_data_list", itemDataArrayList);
        bundle.putParcelableArrayList("category_data_list", categoryDataArrayList);
        return bundle;
    }

    @Override
    public String getDisplayCategoryId(int index) {
        // Returns the category's subcategory id, not its own id.
        return categoryDataArrayList.get(index).getSubcategory_id();
    }

    @Override
    public int getAllDetailsFragmentType() {
        return 2;
    }

    @Override
    public boolean isMultiCart() {
        return false;
    }


}
