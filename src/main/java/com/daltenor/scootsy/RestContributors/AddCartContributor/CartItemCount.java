/*
 * Pairs an item id with its count, both kept as the raw JSON strings, and copies the two through a
 * Parcel in the order id then count.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CartItemCount implements Parcelable{
    @SerializedName("item_id")
    String item_id;
    @SerializedName("count")
    String count;

    public String getItem_id() {
        return item_id;
    }

    public String getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count stays a String, so any number parsing is up to callers; a null in either field
        // is written and read back as null.
        dest.writeString(this.item_id);
        dest.writeString(this.count);
    }

    public CartItemCount() {
    }

    protected CartItemCount(Parcel in) {
        // Read order must match writeToParcel: item_id first, then count.
        this.item_id = in.readString();
        this.count = in.readString();
    }

    public static final Parcelable.Creator<CartItemCount> CREATOR = new Parcelable.Creator<CartItemCount>() {
        @Override
        public CartItemCount createFromParcel(Parcel source) {
            return new CartItemCount(source);
        }

        @Override
        public CartItemCount[] newArray(int size) {
            return new CartItemCount[size];
        }
    };
}
