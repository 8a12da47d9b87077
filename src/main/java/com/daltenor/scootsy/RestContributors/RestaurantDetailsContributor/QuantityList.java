/*
 * Holds one quantity option of an item. Gson fills it from the JSON keys named in the annotations,
 * and it moves between Android components either as a Parcel or through Java serialization. The
 * Parcel constructor and writeToParcel must handle the four strings in the same order.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuantityList implements Serializable, Parcelable {
    @SerializedName("vendor_item_code")
    String vendor_item_code;
    @SerializedName("size")
    String size;
    @SerializedName("quantity")
    String quantity;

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

    @SerializedName("item_sku_code")
    String item_sku_code;

    /**
     * Reads the strings in exactly the order writeToParcel writes them; swapping two reads would
     * silently put, say, size into vendor_item_code.
     */
    protected QuantityList(Parcel in) {
        vendor_item_code = in.readString();
        size = in.readString();
        quantity = in.readString();
        item_sku_code = in.readString();
    }

    public static final Creator<QuantityList> CREATOR = new Creator<QuantityList>() {
        @Override
        public QuantityList createFromParcel(Parcel in) {
            return new QuantityList(in);
        }

        @Override
        public QuantityList[] newArray(int size) {
            return new QuantityList[size];
        }
    };

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(vendor_item_code);
        parcel.writeString(size);
        parcel.writeString(quantity);
        parcel.writeString(item_sku_code);
    }
}
