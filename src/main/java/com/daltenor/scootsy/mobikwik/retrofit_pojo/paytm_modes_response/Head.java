/*
 * Holds the head section of a response: client id, response timestamp, signature and version. All
 * four are kept as the strings received, with no parsing of the timestamp or the version.
 * Initiateresponse, FetchPaymentOption and FetchNBPgChannels each carry one Head next to their
 * Body.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Head implements Parcelable {

    @SerializedName("clientId")
    private String mClientId;
    @SerializedName("responseTimestamp")
    private String mResponseTimestamp;
    @SerializedName("signature")
    private String mSignature;
    @SerializedName("version")
    private String mVersion;

    public String getClientId() {
        return mClientId;
    }


    public String getResponseTimestamp() {
        return mResponseTimestamp;
    }


    public String getSignature() {
        return mSignature;
    }


    public String getVersion() {
        return mVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings in this order, and the Parcel constructor reads them in the same
        // order. A null string comes back as null.
        dest.writeString(this.mClientId);
        dest.writeString(this.mResponseTimestamp);
        dest.writeString(this.mSignature);
        dest.writeString(this.mVersion);
    }

    public Head() {
    }

    protected Head(Parcel in) {
        this.mClientId = in.readString();
        this.mResponseTimestamp = in.readString();
        this.mSignature = in.readString();
        this.mVersion = in.readString();
    }

    public static final Parcelable.Creator<Head> CREATOR = new Parcelable.Creator<Head>() {
        @Override
        public Head createFromParcel(Parcel source) {
            return new Head(source);
        }

        @Override
        public Head[] newArray(int size) {
            return new Head[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
