/*
 * Carries a result code, message and status as plain strings, which Gson fills from resultCode,
 * resultMsg and resultStatus. The same three strings are copied through a Parcel in that order.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResultInfo  implements Parcelable {

    @SerializedName("resultCode")
    private String mResultCode;
    @SerializedName("resultMsg")
    private String mResultMsg;

    public String getResultCode() {
        return mResultCode;
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    public String getResultStatus() {
        return mResultStatus;
    }

    @SerializedName("resultStatus")
    private String mResultStatus;

    /**
     * Any of the three strings may be null, and writeString and readString keep null as null, so a
     * missing resultMsg is still null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mResultCode);
        parcel.writeString(mResultMsg);
        parcel.writeString(mResultStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ResultInfo(){

    }


    /**
     * Recreates a ResultInfo from a Parcel
     *
     */
    public static final Creator<ResultInfo> CREATOR = new Creator<ResultInfo>() {

        @Override
        public ResultInfo createFromParcel(Parcel source) {
            return new ResultInfo(source);
        }

        @Override
        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }

    };


    /**
     * Constructor to use when re-constructing object from a parcel
     *
     * @param parcel a parcel from which to read this object
     */
    protected ResultInfo(Parcel parcel) {
        // The three reads must stay in the order of writeToParcel, or the code and the message
        // would swap.
        super();
        mResultCode = parcel.readString();
        mResultMsg = parcel.readString();
        mResultStatus = parcel.readString();

    }
}
