/*
 * One size/quantity row of an item. Gson fills it, and it can pass between Android components as a
 * Parcelable through CREATOR, the parcel constructor and writeToParcel.
 */
package com.daltenor.scootsy.RestContributors.ItemsDetailContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuantityList implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild a row; newArray returns an array of nulls of the
     * requested length.
     */
    public static Creator<QuantityList> CREATOR = new Creator<QuantityList>() {

        @Override
        public QuantityList createFromParcel(Parcel parcel) {
            return new QuantityList(parcel);
        }

        @Override
        public QuantityList[] newArray(int i) {
            return new QuantityList[i];
        }
    };


    @SerializedName("vendor_item_code")
    private String vendor_item_code;
    @SerializedName("size")
    private String size;
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("item_sku_code")
    private String item_sku_code;

    public String getVendor_item_code() {
        return vendor_item_code;
    }

    public String getSize() {
        return size;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getItem_sku_code() {
        return item_sku_code;
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; changing the order on
     * one side only shifts values into the wrong fields. Gson does not use this constructor: with
     * no no-argument constructor, it allocates rows without running any constructor.
     */
    public QuantityList(Parcel parcel)
    {
        vendor_item_code = parcel.readString();
        size = parcel.readString();
        quantity = parcel.readString();
        item_sku_code = parcel.readString();

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(vendor_item_code);
        parcel.writeString(size);
        parcel.writeString(quantity);
        parcel.writeString(item_sku_code);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
