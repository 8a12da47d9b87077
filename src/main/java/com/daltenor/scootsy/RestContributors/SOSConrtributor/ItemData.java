/*
 * Groups a named list of Details with an item count string. Gson fills it from "name",
 * "itemscount" and "details", and it travels as a Parcelable inside Item's data list.
 */
package com.daltenor.scootsy.RestContributors.SOSConrtributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemData implements Parcelable {
    @SerializedName("name")
    private String name;
    private String itemscount;

    public String getName() {
        return name;
    }

    public String getItemscount() {
        return itemscount;
    }

    public ArrayList<Details> getDetails() {
        return details;
    }

    @SerializedName("details")
    private ArrayList<Details> details;

    public ItemData(Parcel in) {
        name = in.readString();
        itemscount = in.readString();
        // readArrayList restores each element that writeList wrote, using the Details class loader
        // to find its Creator. A null list that was written is read back as null.
        details = in.readArrayList(Details.class.getClassLoader());
    }

    public static Creator<ItemData> CREATOR = new Creator<ItemData>() {
        @Override
        public ItemData createFromParcel(Parcel in) {
            return new ItemData(in);
        }

        @Override
        public ItemData[] newArray(int size) {
            return new ItemData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(itemscount);
        dest.writeList(details);
    }


}
