/*
 * Read-only Gson holder for a string and its checksum, nested under TransactionEncryption's data
 * key.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("string")
    private String string;
    @SerializedName("checksum")
    private String checksum;
    /**
     * This field has no annotation, so Gson reads it from a key spelled exactly data_string.
     */
    String data_string;

    public String getString() {
        return string;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getData_string() {
        return data_string;
    }
}
