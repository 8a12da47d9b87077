/*
 * Top-level Gson wrapper whose data key holds the Data object carrying a string and its checksum.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo;

import com.google.gson.annotations.SerializedName;

public class TransactionEncryption {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
