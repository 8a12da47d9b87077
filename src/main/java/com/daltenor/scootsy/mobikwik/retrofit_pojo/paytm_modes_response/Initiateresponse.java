/*
 * Pairs a Body with a Head under the JSON keys body and head, the same shape as FetchPaymentOption
 * and FetchNBPgChannels. Data holds one of these under the key initiateresponse.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Initiateresponse implements Parcelable {

    @SerializedName("body")
    private Body mBody;
    @SerializedName("head")
    private Head mHead;

    public Body getBody() {
        return mBody;
    }


    public Head getHead() {
        return mHead;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mBody, flags);
        dest.writeParcelable(this.mHead, flags);
    }

    public Initiateresponse() {
    }

    /**
     * Reads body before head because writeToParcel writes them in that order. Any other order
     * would mismatch the written data.
     */
    protected Initiateresponse(Parcel in) {
        this.mBody = in.readParcelable(Body.class.getClassLoader());
        this.mHead = in.readParcelable(Head.class.getClassLoader());
    }

    public static final Parcelable.Creator<Initiateresponse> CREATOR = new Parcelable.Creator<Initiateresponse>() {
        @Override
        public Initiateresponse createFromParcel(Parcel source) {
            return new Initiateresponse(source);
        }

        @Override
        public Initiateresponse[] newArray(int size) {
            return new Initiateresponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
