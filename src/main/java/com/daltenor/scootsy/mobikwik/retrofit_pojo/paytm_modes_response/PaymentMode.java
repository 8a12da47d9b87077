/*
 * Describes one payment mode with a display name, a disabled flag and the channel options under
 * it, as read by Gson and copied through a Parcel. The Parcel constructor reads the four fields
 * back in the order writeToParcel writes them. It rebuilds the channel list through
 * PayChannelOption.CREATOR.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMode  implements Parcelable {

    @SerializedName("displayName")


    private String mDisplayName;
    @SerializedName("isDisabled")
    private IsDisabled mIsDisabled;

    public String getDisplayName() {
        return mDisplayName;
    }

    public IsDisabled getIsDisabled() {
        return mIsDisabled;
    }

    public List<PayChannelOption> getPayChannelOptions() {
        return mPayChannelOptions;
    }

    public String getPaymentMode() {
        return mPaymentMode;
    }

    @SerializedName("payChannelOptions")


    private List<PayChannelOption> mPayChannelOptions;
    @SerializedName("paymentMode")
    private String mPaymentMode;
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mDisplayName);
        parcel.writeParcelable(mIsDisabled, i);
        // writeTypedList records the list size before the elements, so a list of three options
        // reads back as three. A null list reads back as null rather than as an empty list.
        parcel.writeTypedList(mPayChannelOptions);
        parcel.writeString(mPaymentMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PaymentMode(){

    }


    /**
     * Recreates a PaymentMode from a Parcel
     *
     */
    public static final Creator<PaymentMode> CREATOR = new Creator<PaymentMode>() {

        @Override
        public PaymentMode createFromParcel(Parcel source) {
            return new PaymentMode(source);
        }

        @Override
        public PaymentMode[] newArray(int size) {
            return new PaymentMode[size];
        }

    };


    /**
     * Constructor to use when re-constructing object from a parcel
     *
     * @param parcel a parcel from which to read this object
     */
    protected PaymentMode(Parcel parcel) {
        super();
        mDisplayName = parcel.readString();
        mIsDisabled = parcel.readParcelable(IsDisabled.class.getClassLoader());
        // Each element is rebuilt with PayChannelOption.CREATOR, which matches the typed-list
        // write above.
        mPayChannelOptions = parcel.createTypedArrayList(PayChannelOption.CREATOR);
        mPaymentMode = parcel.readString();

    }
}
