/*
 * Holds the data section of the response: checksum, code, message, a transaction token and three
 * wrappers that each pair a Body with a Head. Gson fills the fields through the annotated key
 * names, and MainContent holds one Data. writeToParcel and the Parcel constructor copy the fields
 * in the same fixed order, so the whole tree below Data can cross component boundaries as one
 * Parcelable.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable {

    @SerializedName("checksum")
    private String mChecksum;
    @SerializedName("code")
    private String mCode;
    /**
     * The key keeps its exact JSON spelling, with mixed case and underscores, while the Java name
     * differs; a change to either spelling stops the match.
     */
    @SerializedName("fetch_NB_pg_Channels")
    private FetchNBPgChannels mFetchNBPgChannels;
    @SerializedName("fetch_payment_option")
    private FetchPaymentOption mFetchPaymentOption;
    @SerializedName("initiateresponse")
    private Initiateresponse mInitiateresponse;

    @SerializedName("message")
    private String mMessage;
    /**
     * Separate from the txnToken inside each nested Body. The two come from different JSON levels,
     * and neither getter falls back to the other.
     */
    @SerializedName("txnToken")
    private String mTxnToken;

    public String getChecksum() {
        return mChecksum;
    }


    public String getCode() {
        return mCode;
    }





    public FetchNBPgChannels getFetchNBPgChannels() {
        return mFetchNBPgChannels;
    }


    public FetchPaymentOption getFetchPaymentOption() {
        return mFetchPaymentOption;
    }

    public Initiateresponse getInitiateresponse() {
        return mInitiateresponse;
    }





    public String getMessage() {
        return mMessage;
    }

    public String getTxnToken() {
        return mTxnToken;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two strings, three parcelables, then two strings. The Parcel constructor reads them in
        // this same order, and a null wrapper is written as null and comes back as null.
        dest.writeString(this.mChecksum);
        dest.writeString(this.mCode);
        dest.writeParcelable(this.mFetchNBPgChannels, flags);
        dest.writeParcelable(this.mFetchPaymentOption, flags);
        dest.writeParcelable(this.mInitiateresponse, flags);
        dest.writeString(this.mMessage);
        dest.writeString(this.mTxnToken);
    }

    public Data() {
    }

    protected Data(Parcel in) {
        this.mChecksum = in.readString();
        this.mCode = in.readString();
        this.mFetchNBPgChannels = in.readParcelable(FetchNBPgChannels.class.getClassLoader());
        this.mFetchPaymentOption = in.readParcelable(FetchPaymentOption.class.getClassLoader());
        this.mInitiateresponse = in.readParcelable(Initiateresponse.class.getClassLoader());
        this.mMessage = in.readString();
        this.mTxnToken = in.readString();
    }

    /**
     * MainContent's readParcelable uses this to rebuild its Data.
     */
    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel source) {
            return new Data(source);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
