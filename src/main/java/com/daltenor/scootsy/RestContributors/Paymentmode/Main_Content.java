/*
 * Wraps the payment-mode "data" object under main_content and parcels it as a single nested
 * Parcelable, so a Main_Content round trip carries the entire Data tree with it.
 */
package com.daltenor.scootsy.RestContributors.Paymentmode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Main_Content implements Parcelable {
    @SerializedName("data")
    Data data;



    public Data getData() {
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

    public Main_Content() {
    }

    /**
     * Passes Data's class loader so the parcel can locate Data.CREATOR, and a null written by
     * writeToParcel comes back as null.
     */
    protected Main_Content(Parcel in) {
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Parcelable.Creator<Main_Content> CREATOR = new Parcelable.Creator<Main_Content>() {
        @Override
        public Main_Content createFromParcel(Parcel source) {
            return new Main_Content(source);
        }

        @Override
        public Main_Content[] newArray(int size) {
            return new Main_Content[size];
        }
    };
}
