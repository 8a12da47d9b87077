/*
 * Top-level wrapper holding one Data. With no annotation, Gson reads it from the JSON key data,
 * which matches the field name, so renaming the field would leave it null.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

public class MainContent implements Parcelable {

    /**
     * Package-private, but Gson still sets it through reflection. The getter is the only public
     * access.
     */
    Data data;

    public Data getData() {
        return data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public MainContent() {
    }

    protected MainContent(Parcel in) {
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Parcelable.Creator<MainContent> CREATOR = new Parcelable.Creator<MainContent>() {
        @Override
        public MainContent createFromParcel(Parcel source) {
            return new MainContent(source);
        }

        @Override
        public MainContent[] newArray(int size) {
            return new MainContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
