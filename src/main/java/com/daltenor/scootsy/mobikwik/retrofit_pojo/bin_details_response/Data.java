package com.daltenor.scootsy.mobikwik.retrofit_pojo.bin_details_response;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of the card-BIN lookup; code "200" when binresponse holds the gateway's answer.
 */
public class Data {

    @SerializedName("code")
    private String mCode;
    @SerializedName("binresponse")
    private Binresponse mBinresponse;

    public String getCode() {
        return mCode;
    }

    public Binresponse getBinresponse() {
        return mBinresponse;
    }
}
