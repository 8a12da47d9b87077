/*
 * Payload of the food-store categories reply. It holds flat category and sub_category lists, a
 * tree_category object, display_category_main entries and vendor_type_details. Each list starts as
 * null and stays null when its key is missing, so callers must check for null before iterating.
 */
package com.daltenor.scootsy.RestContributors.foodstore_categories_contributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    @SerializedName("category")
    private ArrayList<Category> category = null;

    @SerializedName("sub_category")
    private ArrayList<Sub_Category> sub_category = null;

    /**
     * The annotation maps the snake_case key onto the camelCase field; removing it would leave
     * treeCategory null.
     */
    @SerializedName("tree_category")
    private TreeCategory treeCategory;

    @SerializedName("display_category_main")
    private ArrayList<DisplayCategoryMain> display_category_main = null;

    /**
     * Declared as a List rather than an ArrayList; Gson still builds a concrete list for it.
     */
    @SerializedName("vendor_type_details")
    private List<VendorTypeDetail> vendorTypeDetails = null;

    public List<VendorTypeDetail> getVendorTypeDetails() {
        return vendorTypeDetails;
    }

    public TreeCategory getTreeCategory() {
        return treeCategory;
    }

    public ArrayList<Category> getCategory() {
        return category;
    }

    public ArrayList<Sub_Category> getSub_Category() {
        return sub_category;
    }

    public ArrayList<DisplayCategoryMain> getDisplay_category_main() {
        return display_category_main;
    }
}
