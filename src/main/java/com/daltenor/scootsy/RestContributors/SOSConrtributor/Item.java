/*
 * Models the item section of an SOS listing response. Gson fills it from keys such as
 * "category_array", "data" and "vendor_details", and it is then passed between Android components
 * as a Parcelable. writeToParcel and the parcel constructor walk the same twelve values in the
 * same order. They use typed lists for Parcelable elements and a Gson JSON string for
 * vendor_details. Counts such as totalrecords and item_count stay strings as received, and nothing
 * here parses them.
 */
package com.daltenor.scootsy.RestContributors.SOSConrtributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.CategoryData;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Teaste_Maker_list;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Item implements Parcelable {
    @SerializedName("totalrecords")
    String totalrecords;
    @SerializedName("item_count")
    String item_count;
    @SerializedName("banner")
    String banner;
    @SerializedName("vendor_ids")
    String vendor_ids;
    @SerializedName("fav_items")
    String fav_items;

    @SerializedName("category_array")
    ArrayList<CategoryData> category_array;
    ArrayList<CategoryData> sub_category_array;
    @SerializedName("fav_items_list")
    ArrayList<com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details> fav_items_list;
    @SerializedName("teastemaker_list_count")
    String teastemaker_list_count;
    @SerializedName("teastemaker_list")
    ArrayList<Teaste_Maker_list> teastemaker_list;
    @SerializedName("data")
    ArrayList<ItemData> data;
    /**
     * This is read from the JSON key "vendor_details". It is written to the parcel as a JSON
     * string, not with writeTypedList, because its elements are not Parcelable.
     */
    private ArrayList<Main_Content.Vendor> vendor_details;

    public ArrayList<Main_Content.Vendor> getVendor_details() {
        return vendor_details;
    }

    /**
     * Each read pairs with the write at the same position in writeToParcel: five strings, three
     * typed lists, one string, two typed lists, then the vendor JSON string. A new field must go
     * in at the same place on both sides.
     */
    protected Item(Parcel in) {
        totalrecords = in.readString();
        item_count = in.readString();
        banner = in.readString();
        vendor_ids = in.readString();
        fav_items = in.readString();
        // createTypedArrayList rebuilds each element through the CREATOR given here, which must be
        // the element type used by the writeTypedList call at the same position.
        category_array = in.createTypedArrayList(CategoryData.CREATOR);
        sub_category_array = in.createTypedArrayList(CategoryData.CREATOR);
        fav_items_list = in.createTypedArrayList(com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details.CREATOR);
        teastemaker_list_count = in.readString();
        teastemaker_list = in.createTypedArrayList(Teaste_Maker_list.CREATOR);
        data = in.createTypedArrayList(ItemData.CREATOR);
        // This list falls back to an empty list, so it is never null after unparceling. The
        // typed lists above come back null when null was written.
        ArrayList<Main_Content.Vendor> vendors = new Gson().fromJson(in.readString(),
                new TypeToken<ArrayList<Main_Content.Vendor>>() { }.getType());
        // The anonymous TypeToken keeps the generic element type. Because of it, Gson builds
        // Main_Content.Vendor objects instead of untyped maps.
        vendor_details = vendors != null ? vendors : new ArrayList<Main_Content.Vendor>();

    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public String getTotalrecords() {
        return totalrecords;
    }

    public String getItem_count() {
        return item_count;
    }

    public String getBanner() {
        return banner;
    }

    public String getVendor_ids() {
        return vendor_ids;
    }

    public String getFav_items() {
        return fav_items;
    }

    public ArrayList<CategoryData> getCategory_array() {
        return category_array;
    }

    public ArrayList<com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details> getFav_items_list() {
        return fav_items_list;
    }

    public String getTeastemaker_list_count() {
        return teastemaker_list_count;
    }

    public ArrayList<Teaste_Maker_list> getTeastemaker_list() {
        return teastemaker_list;
    }

    public ArrayList<ItemData> getData() {
        return data;
    }

    public ArrayList<CategoryData> getSub_category_array() {
        return sub_category_array;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the read order of the parcel constructor. Only the last
        // write passes through Gson; the others go straight into the parcel.
        dest.writeString(totalrecords);
        dest.writeString(item_count);
        dest.writeString(banner);
        dest.writeString(vendor_ids);
        dest.writeString(fav_items);
        dest.writeTypedList(category_array);
        dest.writeTypedList(sub_category_array);
        dest.writeTypedList(fav_items_list);
        dest.writeString(teastemaker_list_count);
        dest.writeTypedList(teastemaker_list);
        dest.writeTypedList(data);
        // A null vendor_details is written as the JSON text "null". fromJson turns that back into
        // null, and the constructor replaces it with an empty list. So a null list and an empty
        // list both arrive as an empty list.
        dest.writeString(new Gson().toJson(vendor_details));
    }

    /**
     * Returns the same CREATOR instance as the static field.
     */
    public static Parcelable.Creator<Item> getCREATOR() {
        return CREATOR;
    }
}
