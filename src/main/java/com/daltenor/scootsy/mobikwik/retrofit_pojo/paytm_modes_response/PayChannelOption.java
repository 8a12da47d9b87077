/*
 * Holds one payment channel option that Gson reads from JSON keys such as channelCode and iconUrl,
 * and lets it travel inside an Android Parcel, for instance as an element of PaymentMode's list.
 * writeToParcel and the Parcel constructor move the five fields in one fixed order, and the round
 * trip depends on that order.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayChannelOption  implements Parcelable {


    @SerializedName("channelCode")
    private String mChannelCode;
    @SerializedName("channelName")
    private String mChannelName;
    @SerializedName("hasLowSuccess")
    private HasLowSuccess mHasLowSuccess;
    @SerializedName("iconUrl")
    private String mIconUrl;
    @SerializedName("isDisabled")
    private IsDisabled mIsDisabled;

    public String getChannelCode() {
        return mChannelCode;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public HasLowSuccess getHasLowSuccess() {
        return mHasLowSuccess;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public IsDisabled getIsDisabled() {
        return mIsDisabled;
    }



    /**
     * The order is channel code, name, low-success flag, icon URL, then disabled flag. A Parcel
     * holds no field names, so the Parcel constructor must read the fields in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mChannelCode);
        parcel.writeString(mChannelName);
        parcel.writeParcelable(mHasLowSuccess, i);
        parcel.writeString(mIconUrl);
        parcel.writeParcelable(mIsDisabled, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson can build instances through this no-argument constructor and then fill the annotated
     * fields.
     */
    public PayChannelOption(){

    }


    /**
     * Recreates a PayChannelOption from a Parcel
     *
     */
    public static final Creator<PayChannelOption> CREATOR = new Creator<PayChannelOption>() {

        @Override
        public PayChannelOption createFromParcel(Parcel source) {
            return new PayChannelOption(source);
        }

        @Override
        public PayChannelOption[] newArray(int size) {
            return new PayChannelOption[size];
        }

    };


    /**
     * Constructor to use when re-constructing object from a parcel
     *
     * @param parcel a parcel from which to read this object
     */
    protected PayChannelOption(Parcel parcel) {
        super();
        mChannelCode = parcel.readString();
        mChannelName = parcel.readString();
        // Null nested objects survive the round trip, because writeParcelable records a null
        // marker and readParcelable returns null for it.
        mHasLowSuccess = parcel.readParcelable(HasLowSuccess.class.getClassLoader());
        mIconUrl = parcel.readString();
        mIsDisabled = parcel.readParcelable(IsDisabled.class.getClassLoader());

    }
}
