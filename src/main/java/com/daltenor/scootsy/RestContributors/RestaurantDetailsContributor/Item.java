/*
 * Wraps the item part of a vendor-details response. It holds record counts, a favourites list of
 * Details, a list of Teaste_Maker_list entries and the grouped item data. Gson fills all seven
 * fields. The Parcel form carries only the four count strings and the two typed lists, so an Item
 * rebuilt from a Parcel has data null.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item implements Parcelable {

    @SerializedName("totalrecords")
    String totalrecords;
    @SerializedName("item_count")
    String item_count;

    @SerializedName("fav_items")
    String fav_items;

    @SerializedName("teastemaker_list_count")
    String teastemaker_list_count;

    @SerializedName("fav_items_list")
    ArrayList<Details> fav_items_list;

    @SerializedName("teastemaker_list")
    ArrayList<Teaste_Maker_list> teastemaker_list;

    /**
     * Not written by writeToParcel and not read by the Parcel constructor, so it exists only on
     * the instance Gson built.
     */
    @SerializedName("data")
    ArrayList<ItemData> data;

    /**
     * Reads the four strings, then the two lists, in writeToParcel order; data is left null.
     */
    protected Item(Parcel in) {
        totalrecords = in.readString();
        item_count = in.readString();
        fav_items = in.readString();
        teastemaker_list_count = in.readString();
        fav_items_list = in.createTypedArrayList(Details.CREATOR);
        teastemaker_list = in.createTypedArrayList(Teaste_Maker_list.CREATOR);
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

    public ArrayList<ItemData> getData() {
        return data;
    }

    public ArrayList<Details> getFav_items_list() {
        return fav_items_list;
    }

    public String getFav_items() {
        return fav_items;
    }

    public String getTeastemaker_list_count() {
        return teastemaker_list_count;
    }

    public ArrayList<Teaste_Maker_list> getTeastemaker_list() {
        return teastemaker_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: counts first, then favourites, then the
     * Teaste_Maker_list entries.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalrecords);
        dest.writeString(item_count);
        dest.writeString(fav_items);
        dest.writeString(teastemaker_list_count);
        dest.writeTypedList(fav_items_list);
        dest.writeTypedList(teastemaker_list);
    }
}
