package com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One vendor of a food-store category page with the items it lists there.
 */
public class Data {

    @SerializedName("vendor_details")
    private VendorDetails vendorDetails;
    @SerializedName("item_details")
    private ArrayList<ItemDetail> itemDetails;

    public VendorDetails getVendorDetails() {
        return vendorDetails;
    }

    public ArrayList<ItemDetail> getItemDetails() {
        return itemDetails;
    }
}
