/*
 * Pairs a bin-details Body with a Head taken from the paytm_modes_response package, read from the
 * body and head keys.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.bin_details_response;

import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.Head;
import com.google.gson.annotations.SerializedName;

public class Binresponse {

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
}
