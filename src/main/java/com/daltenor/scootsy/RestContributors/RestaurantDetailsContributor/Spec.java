/*
 * Name/value pair parsed by Gson and passed between Android components as a Parcel; the JSON key
 * value lands in the field vaue.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Spec implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String vaue;

    /**
     * Reads name then vaue, the same order writeToParcel writes them; that shared order is the
     * only link between the two methods.
     */
    protected Spec(Parcel in) {
        name = in.readString();
        vaue = in.readString();
    }

    public static final Creator<Spec> CREATOR = new Creator<Spec>() {
        @Override
        public Spec createFromParcel(Parcel in) {
            return new Spec(in);
        }

        @Override
        public Spec[] newArray(int size) {
            return new Spec[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getVaue() {
        return vaue;
    }

    /**
     * Zero: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(vaue);
    }
}
