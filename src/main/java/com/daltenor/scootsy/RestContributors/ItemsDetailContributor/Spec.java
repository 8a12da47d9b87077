/*
 * A named specification value of an item, parsed by Gson and carried in Parcels, with name and
 * value each stored as one string.
 */
package com.daltenor.scootsy.RestContributors.ItemsDetailContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Spec implements Parcelable {

    @SerializedName("name")
    private String name;

    public static final Creator<Spec> CREATOR = new Creator<Spec>() {
        public Spec createFromParcel(Parcel source) {
            return new Spec(source);
        }

        public Spec[] newArray(int size) {
            return new Spec[size];
        }
    };

    /**
     * Reads name then value, the same order writeToParcel writes them, so the two methods must
     * change together.
     */
    protected Spec(Parcel in) {
        this.name = in.readString();
        this.vaue = in.readString();

    }

    public String getName() {
        return name;
    }


    public String getVaue() {
        return vaue;
    }

    /**
     * The JSON key "value" lands in the field vaue, which is read through getVaue.
     */
    @SerializedName("value")
    private String vaue;



    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(vaue);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
