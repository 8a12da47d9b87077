/*
 * Describes one cart line from the add-to-cart response, covering the item, its vendor, pricing,
 * combo data and subscription data. Gson fills it from JSON, and it is passed between screens as a
 * Parcelable. Every scalar value is a string, quantity and price included, and the two lists hold
 * Item_Combo_Arr_Data_Android entries. writeToParcel and the Parcel constructor must walk the
 * fields in exactly the same order, and that order differs from the declaration order, so a new
 * field has to go in at the same position in both. Apart from setVendor_id, fields are set only by
 * Gson or by unparcelling.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item_List implements Parcelable {

    @SerializedName("item_id")
    String item_id;

    @SerializedName("item_name")
    String item_name;

    String category_name;
    String sub_category;
    @SerializedName("product_availability_status")
    String product_availability_status;

    @SerializedName("vendor_name")
    String vendor_name;

    @SerializedName("vendor_type_id")
    String vendor_type_id;

    @SerializedName("vendor_id")
    String vendor_id;

    @SerializedName("item_combo_arr_data_android")
    ArrayList<Item_Combo_Arr_Data_Android> item_combo_arr_data_android;

    @SerializedName("item_sku_code")
    String item_sku_code;

    @SerializedName("vendor_item_code")
    String vendor_item_code;

    @SerializedName("size")
    String size;

    @SerializedName("options")
    String options;

    @SerializedName("image")
    String image;

    @SerializedName("qty")
    String qty;

    @SerializedName("price")
    String price;

    @SerializedName("amount")
    String amount;

    @SerializedName("container_charges")
    String container_charges;

    @SerializedName("item_subscription_calender_data")
    String item_subscription_calender_data;

    @SerializedName("item_subscription_calculated_data")
    ArrayList<Item_Combo_Arr_Data_Android> item_subscription_calculated_data;

    @SerializedName("comments")
    String comments;

    @SerializedName("free_item")
    String free_item;

    @SerializedName("item_combo_data")
    String item_combo_data;

    @SerializedName("item_is_combo")
    String item_is_combo;

    public ArrayList<Item_Combo_Arr_Data_Android> getItem_combo_arr_data_android() {
        return item_combo_arr_data_android;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSub_category() {
        return sub_category;
    }

    public String getProduct_availability_status() {
        return product_availability_status;
    }

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    /**
     * The only setter, which lets callers replace the vendor id after parsing; the new value is
     * parcelled like every other field.
     */
    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }


    public String getOptions() {
        return options;
    }

    public String getImage() {
        return image;
    }

    public String getQty() {
        return qty;
    }


    public String getFree_item() {
        return free_item;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getContainer_charges() {
        return container_charges;
    }

    public String getComments() {
        return comments;
    }

    public String getItem_sku_code() {
        return item_sku_code;
    }

    public String getVendor_item_code() {
        return vendor_item_code;
    }

    public String getSize() {
        return size;
    }

    public String getItem_combo_data() {
        return item_combo_data;
    }

    public String getItem_is_combo() {
        return item_is_combo;
    }

    public String getItem_subscription_calender_data() {
        return item_subscription_calender_data;
    }

    public ArrayList<Item_Combo_Arr_Data_Android> getItem_subscription_calculated_data() {
        return item_subscription_calculated_data;
    }

    public static final Creator<Item_List> CREATOR = new Creator<Item_List>() {
        @Override
        public Item_List createFromParcel(Parcel in) {
            return new Item_List(in);
        }

        @Override
        public Item_List[] newArray(int size) {
            return new Item_List[size];
        }
    };

    /**
     * This order is the wire format. It writes the item and vendor strings, the combo list, the
     * strings up to the calendar data, the calculated list and the remaining strings, and ends
     * with the three category and availability fields, which are declared near the top.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item_id);
        dest.writeString(item_name);
        dest.writeString(vendor_name);
        dest.writeString(vendor_id);
        dest.writeString(vendor_type_id);
        // writeList stores each element together with its type, so the reader needs a class loader
        // that can find Item_Combo_Arr_Data_Android.
        dest.writeList(item_combo_arr_data_android);
        dest.writeString(item_sku_code);
        dest.writeString(vendor_item_code);
        dest.writeString(size);
        dest.writeString(options);
        dest.writeString(image);
        dest.writeString(qty);
        dest.writeString(price);
        dest.writeString(amount);
        dest.writeString(container_charges);
        dest.writeString(item_subscription_calender_data);
        dest.writeList(item_subscription_calculated_data);
        dest.writeString(comments);
        dest.writeString(free_item);
        dest.writeString(item_combo_data);
        dest.writeString(item_is_combo);
        dest.writeString(category_name);
        dest.writeString(sub_category);
        dest.writeString(product_availability_status);
    }

    /**
     * Public no-argument constructor, used by Gson or for building an item by hand; every field
     * starts as null.
     */
    public Item_List() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields back in writeToParcel's order. Reading one field early or late assigns every
     * later value to the wrong field.
     */
    protected Item_List(Parcel in) {
        item_id = in.readString();
        item_name = in.readString();
        vendor_name = in.readString();
        vendor_id = in.readString();
        vendor_type_id = in.readString();
        // The list is allocated before readList because readList only appends, so a null list
        // written on the other side arrives as an empty list, never as null.
        item_combo_arr_data_android = new ArrayList<>();
        in.readList(item_combo_arr_data_android, Item_Combo_Arr_Data_Android.class.getClassLoader());

        item_sku_code = in.readString();
        vendor_item_code = in.readString();
        size = in.readString();
        options = in.readString();
        image = in.readString();
        qty = in.readString();
        price = in.readString();
        amount = in.readString();
        container_charges = in.readString();
        item_subscription_calender_data = in.readString();

        // Same pattern as the combo list: create a fresh list, then append to it using the element
        // class's loader.
        item_subscription_calculated_data = new ArrayList<>();
        in.readList(item_subscription_calculated_data, Item_Combo_Arr_Data_Android.class.getClassLoader());

        comments = in.readString();
        free_item = in.readString();
        item_combo_data = in.readString();
        item_is_combo = in.readString();
        // These three are read last to match their position at the end of writeToParcel, not their
        // declaration order.
        category_name = in.readString();
        sub_category = in.readString();
        product_availability_status = in.readString();
    }
}
