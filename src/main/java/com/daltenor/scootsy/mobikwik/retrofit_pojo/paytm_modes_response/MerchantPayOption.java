/*
 * Lists the payment modes and saved instruments inside a Body. The JSON keys are the same as in
 * AddMoneyPayOption, but here they are typed as PaymentMode and SavedInstruments, so Gson builds
 * those objects.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantPayOption implements Parcelable {

    @SerializedName("paymentModes")
    private List<PaymentMode> mPaymentModes;
    @SerializedName("savedInstruments")
    private List<SavedInstruments> mSavedInstruments;

    public List<PaymentMode> getPaymentModes() {
        return mPaymentModes;
    }



    public List<SavedInstruments> getSavedInstruments() {
        return mSavedInstruments;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size and then each element without its class name, so the
        // reader must pass the matching CREATOR. A null list is written as a -1 size and read back
        // as null.
        dest.writeTypedList(this.mPaymentModes);
        dest.writeTypedList(this.mSavedInstruments);
    }

    public MerchantPayOption() {
    }

    protected MerchantPayOption(Parcel in) {
        // createTypedArrayList always builds a new ArrayList from the Parcel. The element order
        // matches the written list.
        this.mPaymentModes = in.createTypedArrayList(PaymentMode.CREATOR);
        this.mSavedInstruments = in.createTypedArrayList(SavedInstruments.CREATOR);
    }

    public static final Parcelable.Creator<MerchantPayOption> CREATOR = new Parcelable.Creator<MerchantPayOption>() {
        @Override
        public MerchantPayOption createFromParcel(Parcel source) {
            return new MerchantPayOption(source);
        }

        @Override
        public MerchantPayOption[] newArray(int size) {
            return new MerchantPayOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
