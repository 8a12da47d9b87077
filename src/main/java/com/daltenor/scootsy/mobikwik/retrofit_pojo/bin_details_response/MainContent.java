/*
 * Wraps the same-package Data object found under the data key of main_content.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.bin_details_response;

import com.google.gson.annotations.SerializedName;

public class MainContent {

    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

}
