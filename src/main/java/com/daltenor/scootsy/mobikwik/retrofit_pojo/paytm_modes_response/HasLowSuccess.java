/*
 * Holds a message and a status from the JSON keys msg and status for a card's low-success entry in
 * CardDetails. It has the same layout as IsDisabled, and the status stays a string, so callers
 * compare text rather than Booleans. Parcelling writes msg then status, and the Parcel constructor
 * reads them back in that order.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HasLowSuccess implements Parcelable {

    @SerializedName("msg")
    private String mMsg;
    @SerializedName("status")
    private String mStatus;

    public String getMsg() {
        return mMsg;
    }

    public String getStatus() {
        return mStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mMsg);
        dest.writeString(this.mStatus);
    }

    public HasLowSuccess() {
    }

    protected HasLowSuccess(Parcel in) {
        this.mMsg = in.readString();
        this.mStatus = in.readString();
    }

    public static final Parcelable.Creator<HasLowSuccess> CREATOR = new Parcelable.Creator<HasLowSuccess>() {
        @Override
        public HasLowSuccess createFromParcel(Parcel source) {
            return new HasLowSuccess(source);
        }

        @Override
        public HasLowSuccess[] newArray(int size) {
            return new HasLowSuccess[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
