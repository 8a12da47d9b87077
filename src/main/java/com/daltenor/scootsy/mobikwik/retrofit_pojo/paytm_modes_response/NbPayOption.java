/*
 * Describes one net-banking option inside a Body: a display name, a disabled status, a list of
 * PayChannelOption entries and a payment-mode string, read by Gson from the annotated keys. The
 * Parcelable methods move a string, a parcelable, a typed list and a string, in that order.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NbPayOption implements Parcelable {

    @SerializedName("displayName")
    private String mDisplayName;
    @SerializedName("isDisabled")
    private IsDisabled mIsDisabled;
    @SerializedName("payChannelOptions")
    private List<PayChannelOption> mPayChannelOptions;
    @SerializedName("paymentMode")
    private String mPaymentMode;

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDisplayName);
        dest.writeParcelable(this.mIsDisabled, flags);
        // The typed list sits between a parcelable and a string. Its size prefix tells the reader
        // how many PayChannelOption entries to read before mPaymentMode, so the Parcel constructor
        // must use PayChannelOption.CREATOR at the same position.
        dest.writeTypedList(this.mPayChannelOptions);
        dest.writeString(this.mPaymentMode);
    }

    public NbPayOption() {
    }

    /**
     * Mirrors writeToParcel field by field. A null list comes back as null, and a non-null one
     * comes back as a new ArrayList.
     */
    protected NbPayOption(Parcel in) {
        this.mDisplayName = in.readString();
        this.mIsDisabled = in.readParcelable(IsDisabled.class.getClassLoader());
        this.mPayChannelOptions = in.createTypedArrayList(PayChannelOption.CREATOR);
        this.mPaymentMode = in.readString();
    }

    public static final Parcelable.Creator<NbPayOption> CREATOR = new Parcelable.Creator<NbPayOption>() {
        @Override
        public NbPayOption createFromParcel(Parcel source) {
            return new NbPayOption(source);
        }

        @Override
        public NbPayOption[] newArray(int size) {
            return new NbPayOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
