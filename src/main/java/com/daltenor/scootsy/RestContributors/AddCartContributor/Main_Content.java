/*
 * Wraps the add-to-cart payload: Gson maps the top-level "data" object into a Data instance, and
 * the Parcelable code carries that one nested object.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Main_Content implements Parcelable {
    @SerializedName("data")
    public Data data;


    public Data getData() {
        return data;
    }

    public static final Creator<Main_Content> CREATOR = new Creator<Main_Content>() {
        @Override
        public Main_Content createFromParcel(Parcel in) {
            return new Main_Content(in);
        }

        @Override
        public Main_Content[] newArray(int size) {
            return new Main_Content[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, and the
        // constructor's readParcelable uses Data's class loader to rebuild it; a null data comes
        // back as null.
        dest.writeParcelable(data, flags);
    }

    public Main_Content() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Main_Content(Parcel in) {
        data = in.readParcelable(Data.class.getClassLoader());
    }

}
