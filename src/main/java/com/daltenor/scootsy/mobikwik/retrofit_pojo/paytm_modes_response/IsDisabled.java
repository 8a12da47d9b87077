/*
 * Holds a message and a status from the JSON keys msg and status for the disabled state of a
 * CardDetails or an NbPayOption. The status stays a string, not a Boolean. Parcelling writes msg
 * then status, and the Parcel constructor reads them back in that order.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IsDisabled implements Parcelable {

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

    public IsDisabled() {
    }

    protected IsDisabled(Parcel in) {
        this.mMsg = in.readString();
        this.mStatus = in.readString();
    }

    public static final Parcelable.Creator<IsDisabled> CREATOR = new Parcelable.Creator<IsDisabled>() {
        @Override
        public IsDisabled createFromParcel(Parcel source) {
            return new IsDisabled(source);
        }

        @Override
        public IsDisabled[] newArray(int size) {
            return new IsDisabled[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
