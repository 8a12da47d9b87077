/*
 * Holds a name/value pair that Gson fills from "name" and "value". writeToParcel and the Parcel
 * constructor copy both strings in the same order, so the pair survives being passed between
 * components through CREATOR.
 */
package com.daltenor.scootsy.RestContributors.OrderDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One name/value pair of an ordered combo, read back by ComboDetails through readList.
 */
public class ComboData implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public ComboData() {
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
     * Writes name and then value; the Parcel constructor must keep that order, or the two strings
     * would swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    protected ComboData(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public static final Creator<ComboData> CREATOR = new Creator<ComboData>() {
        @Override
        public ComboData createFromParcel(Parcel in) {
            return new ComboData(in);
        }

        @Override
        public ComboData[] newArray(int size) {
            return new ComboData[size];
        }
    };
}
