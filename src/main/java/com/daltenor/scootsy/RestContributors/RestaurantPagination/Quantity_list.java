/*
 * Mutable holder for the same four JSON keys as QuantityList, with setters and a toString but no
 * Parcel support; it is the element type of Data's quantity_list.
 */
package com.daltenor.scootsy.RestContributors.RestaurantPagination;

import com.google.gson.annotations.SerializedName;

public class Quantity_list {
    @SerializedName("item_sku_code")
    private String item_sku_code;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("vendor_item_code")
    private String vendor_item_code;

    @SerializedName("size")
    private String size;

    public String getItem_sku_code() {
        return item_sku_code;
    }

    public void setItem_sku_code(String item_sku_code) {
        this.item_sku_code = item_sku_code;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getVendor_item_code() {
        return vendor_item_code;
    }

    public void setVendor_item_code(String vendor_item_code) {
        this.vendor_item_code = vendor_item_code;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }


    /**
     * Nulls print as the word null, and the layout matches the other ClassPojo strings in this
     * package, so their log lines look alike.
     */
    @Override
    public String toString() {
        return "ClassPojo [item_sku_code = " + item_sku_code + ", quantity = " + quantity + ", vendor_item_code = " + vendor_item_code + ", size = " + size + "]";
    }
}
