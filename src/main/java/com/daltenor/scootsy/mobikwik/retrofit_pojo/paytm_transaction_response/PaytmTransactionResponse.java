/*
 * Holds the result of one transaction as fourteen strings that Gson maps from upper-case keys such
 * as ORDERID, TXNAMOUNT and STATUS. Amounts and dates are kept as raw text, with no parsing or
 * checking here. writeToParcel and the Parcel constructor move all fourteen fields in one fixed
 * alphabetical order, from BANKNAME to TXNID.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_transaction_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaytmTransactionResponse  implements Parcelable {



    @SerializedName("BANKNAME")
    private String mBANKNAME;
    @SerializedName("BANKTXNID")
    private String mBANKTXNID;

    public String getBANKNAME() {
        return mBANKNAME;
    }

    public String getBANKTXNID() {
        return mBANKTXNID;
    }

    public String getCHECKSUMHASH() {
        return mCHECKSUMHASH;
    }

    public String getCURRENCY() {
        return mCURRENCY;
    }

    public String getGATEWAYNAME() {
        return mGATEWAYNAME;
    }

    public String getMID() {
        return mMID;
    }

    public String getORDERID() {
        return mORDERID;
    }

    public String getPAYMENTMODE() {
        return mPAYMENTMODE;
    }

    public String getRESPCODE() {
        return mRESPCODE;
    }

    public String getRESPMSG() {
        return mRESPMSG;
    }

    public String getSTATUS() {
        return mSTATUS;
    }

    /**
     * Returns the amount exactly as the JSON held it, so "100.00" stays a String, and any
     * arithmetic needs a conversion first.
     */
    public String getTXNAMOUNT() {
        return mTXNAMOUNT;
    }

    public String getTXNDATE() {
        return mTXNDATE;
    }

    public String getTXNID() {
        return mTXNID;
    }

    @SerializedName("CHECKSUMHASH")
    private String mCHECKSUMHASH;
    @SerializedName("CURRENCY")
    private String mCURRENCY;
    @SerializedName("GATEWAYNAME")
    private String mGATEWAYNAME;
    @SerializedName("MID")
    private String mMID;
    @SerializedName("ORDERID")
    private String mORDERID;
    @SerializedName("PAYMENTMODE")
    private String mPAYMENTMODE;
    @SerializedName("RESPCODE")
    private String mRESPCODE;
    @SerializedName("RESPMSG")
    private String mRESPMSG;
    @SerializedName("STATUS")
    private String mSTATUS;
    @SerializedName("TXNAMOUNT")
    private String mTXNAMOUNT;
    @SerializedName("TXNDATE")
    private String mTXNDATE;
    @SerializedName("TXNID")
    private String mTXNID;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // There are fourteen writes in the order BANKNAME through TXNID. Every one is a String, so
        // a null value is kept as null.
        parcel.writeString(mBANKNAME);
        parcel.writeString(mBANKTXNID);
        parcel.writeString(mCHECKSUMHASH);
        parcel.writeString(mCURRENCY);
        parcel.writeString(mGATEWAYNAME);
        parcel.writeString(mMID);
        parcel.writeString(mORDERID);
        parcel.writeString(mPAYMENTMODE);
        parcel.writeString(mRESPCODE);
        parcel.writeString(mRESPMSG);
        parcel.writeString(mSTATUS);
        parcel.writeString(mTXNAMOUNT);
        parcel.writeString(mTXNDATE);
        parcel.writeString(mTXNID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson can use this no-argument constructor and then fill the fields from JSON. Any field
     * whose key is absent from the JSON stays null.
     */
    public PaytmTransactionResponse(){

    }


    /**
     * Recreates a PaytmTransactionResponse from a Parcel
     *
     */
    public static final Creator<PaytmTransactionResponse> CREATOR = new Creator<PaytmTransactionResponse>() {

        @Override
        public PaytmTransactionResponse createFromParcel(Parcel source) {
            return new PaytmTransactionResponse(source);
        }

        @Override
        public PaytmTransactionResponse[] newArray(int size) {
            return new PaytmTransactionResponse[size];
        }

    };


    /**
     * Constructor to use when re-constructing object from a parcel
     *
     * @param parcel a parcel from which to read this object
     */
    protected PaytmTransactionResponse(Parcel parcel) {
        super();
        // The reads must mirror writeToParcel one to one. If the read of mCURRENCY were dropped,
        // mGATEWAYNAME would get the currency text and mMID the gateway name, and each later field
        // would shift by one.
        mBANKNAME = parcel.readString();
        mBANKTXNID = parcel.readString();

        mCHECKSUMHASH = parcel.readString();
        mCURRENCY = parcel.readString();
        mGATEWAYNAME = parcel.readString();
        mMID = parcel.readString();
        mORDERID = parcel.readString();
        mPAYMENTMODE = parcel.readString();
        mRESPCODE = parcel.readString();
        mRESPMSG = parcel.readString();
        mSTATUS = parcel.readString();
        mTXNAMOUNT = parcel.readString();
        mTXNDATE = parcel.readString();
        mTXNID = parcel.readString();
    }

}
