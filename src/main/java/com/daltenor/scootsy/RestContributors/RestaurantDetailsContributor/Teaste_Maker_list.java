/*
 * Pairs one Tastemaker with a list of Details entries, filled by Gson. It is rebuilt from a Parcel
 * by reading the tastemaker first and the list second, mirroring writeToParcel.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Teaste_Maker_list implements Parcelable {
    public static final Creator<Teaste_Maker_list> CREATOR = new Creator<Teaste_Maker_list>() {
        @Override
        public Teaste_Maker_list createFromParcel(Parcel in) {
            return new Teaste_Maker_list(in);
        }

        @Override
        public Teaste_Maker_list[] newArray(int size) {
            return new Teaste_Maker_list[size];
        }
    };
    @SerializedName("tastemaker")
    public Tastemaker tastemaker;

    protected Teaste_Maker_list(Parcel in) {
        // The class loader of Tastemaker lets readParcelable find that type's CREATOR; a null
        // written by writeParcelable reads back as null.
        tastemaker = in.readParcelable(Tastemaker.class.getClassLoader());
        // A null list, written by writeTypedList as a negative length, comes back as null rather
        // than as an empty list.
        list = in.createTypedArrayList(Details.CREATOR);
    }

    public Tastemaker getTastemaker() {
        return tastemaker;
    }

    public ArrayList<Details> getList() {
        return list;
    }

    @SerializedName("list")
    public ArrayList<Details> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tastemaker, flags);
        dest.writeTypedList(list);
    }
}
