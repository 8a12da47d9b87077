/*
 * Holds a name/value pair that Gson fills from the "name" and "value" keys and that Android's
 * Parcel mechanism copies between components. writeToParcel and the Parcel constructor must move
 * the two strings in the same order, and the framework rebuilds instances through CREATOR.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One chosen customisation of a cart line, such as (Size, Large). Parcelable because Item_List
 * writes these lists with writeList.
 */
public class Item_Combo_Arr_Data_Android implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public Item_Combo_Arr_Data_Android() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name before value; the Parcel constructor reads them back in that order, so changing
     * the order on one side alone would swap the two fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    protected Item_Combo_Arr_Data_Android(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public static final Creator<Item_Combo_Arr_Data_Android> CREATOR = new Creator<Item_Combo_Arr_Data_Android>() {
        @Override
        public Item_Combo_Arr_Data_Android createFromParcel(Parcel in) {
            return new Item_Combo_Arr_Data_Android(in);
        }

        @Override
        public Item_Combo_Arr_Data_Android[] newArray(int size) {
            return new Item_Combo_Arr_Data_Android[size];
        }
    };
}
