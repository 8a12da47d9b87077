/*
 * Holds one combo entry from order details, an id and its list of ComboData, and carries it across
 * Android components as a Parcelable.
 */
package com.daltenor.scootsy.RestContributors.OrderDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ComboDetails implements Parcelable{
    /**
     * The JSON key id lands in arrayItemid, which getId and setId expose.
     */
    @SerializedName("id")
    String arrayItemid;
    @SerializedName("data")
    ArrayList<ComboData> comboDataArrayList;

    public ArrayList<ComboData> getComboDataArrayList() {
        return comboDataArrayList;
    }

    public void setComboDataArrayList(ArrayList<ComboData> comboDataArrayList) {
        this.comboDataArrayList = comboDataArrayList;
    }

    public String getId() {
        return arrayItemid;
    }

    public void setId(String id) {
        this.arrayItemid = id;
    }

    public static final Creator<ComboDetails> CREATOR = new Creator<ComboDetails>() {
        @Override
        public ComboDetails createFromParcel(Parcel in) {
            return new ComboDetails(in);
        }

        @Override
        public ComboDetails[] newArray(int size) {
            return new ComboDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(arrayItemid);
        dest.writeList(comboDataArrayList);
    }

    public ComboDetails() {
    }

    /**
     * The list is created before readList because readList appends into an existing list. If a
     * null list was written, writeList stored -1, nothing is appended, and the copy gets an empty
     * list instead of null; ComboData's class loader is passed so its elements can be rebuilt.
     */
    protected ComboDetails(Parcel in) {
        arrayItemid = in.readString();
        comboDataArrayList = new ArrayList<>();
        in.readList(comboDataArrayList, ComboData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
