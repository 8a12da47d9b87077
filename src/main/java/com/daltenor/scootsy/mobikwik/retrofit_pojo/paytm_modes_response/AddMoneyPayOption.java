/*
 * Holds the paymentModes and savedInstruments JSON values as plain Objects, so Gson fills them
 * with generic maps, lists or primitives instead of typed classes.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import com.google.gson.annotations.SerializedName;

public class AddMoneyPayOption {

    @SerializedName("paymentModes")
    private Object mPaymentModes;
    @SerializedName("savedInstruments")
    private Object mSavedInstruments;

    public Object getPaymentModes() {
        return mPaymentModes;
    }


    public Object getSavedInstruments() {
        return mSavedInstruments;
    }

}
