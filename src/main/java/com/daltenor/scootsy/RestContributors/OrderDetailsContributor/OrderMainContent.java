/*
 * Wraps the single "data" object of the order-details main content and parcels it as one nested
 * Parcelable, written and read with that type's class loader.
 */
package com.daltenor.scootsy.RestContributors.OrderDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderMainContent implements Parcelable {
    @SerializedName("data")
    Data data;

    /**
     * Returns the "data" field, whatever the getter's name suggests.
     */
    public Data getItem() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public OrderMainContent() {
    }

    /**
     * Reads back the one value writeToParcel wrote, and a null written there comes back as null.
     */
    protected OrderMainContent(Parcel in) {
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderMainContent> CREATOR = new Parcelable.Creator<OrderMainContent>() {
        @Override
        public OrderMainContent createFromParcel(Parcel source) {
            return new OrderMainContent(source);
        }

        @Override
        public OrderMainContent[] newArray(int size) {
            return new OrderMainContent[size];
        }
    };
}
