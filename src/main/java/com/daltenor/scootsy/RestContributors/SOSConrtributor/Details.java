/*
 * Pairs a name with a nested restaurant Details object and carries both through Android Parcels.
 * Gson fills the fields from the "name" and "details" keys. The parcel constructor reads them back
 * in the order writeToParcel wrote them.
 */
package com.daltenor.scootsy.RestContributors.SOSConrtributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Details implements Parcelable {
    @SerializedName("name")
    String name;

    @SerializedName("details")
    com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details details;

    /**
     * Reads must follow writeToParcel's order: the string first, then the nested parcelable.
     * Swapping the order on either side makes every later read come out shifted.
     */
    protected Details(Parcel in) {
        name = in.readString();
        // The nested type's class loader is passed so that readParcelable can find that type's
        // Creator.
        details = in.readParcelable(com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details.class.getClassLoader());
    }

    public static final Creator<Details> CREATOR = new Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel in) {
            return new Details(in);
        }

        @Override
        public Details[] newArray(int size) {
            return new Details[size];
        }
    };

    public String getName() {
        return name;
    }

    public com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details getDetails() {
        return details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(details, flags);
    }
}
