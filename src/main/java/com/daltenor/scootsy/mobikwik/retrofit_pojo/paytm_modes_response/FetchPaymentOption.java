/*
 * Pairs a Body with a Head under the JSON keys body and head, the same shape as FetchNBPgChannels
 * and Initiateresponse. Data holds one of these under the key fetch_payment_option.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FetchPaymentOption implements Parcelable {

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

    public FetchPaymentOption() {
    }

    /**
     * Reads body before head because writeToParcel writes them in that order. Any other order
     * would mismatch the written data.
     */
    protected FetchPaymentOption(Parcel in) {
        this.mBody = in.readParcelable(Body.class.getClassLoader());
        this.mHead = in.readParcelable(Head.class.getClassLoader());
    }

    public static final Parcelable.Creator<FetchPaymentOption> CREATOR = new Parcelable.Creator<FetchPaymentOption>() {
        @Override
        public FetchPaymentOption createFromParcel(Parcel source) {
            return new FetchPaymentOption(source);
        }

        @Override
        public FetchPaymentOption[] newArray(int size) {
            return new FetchPaymentOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
