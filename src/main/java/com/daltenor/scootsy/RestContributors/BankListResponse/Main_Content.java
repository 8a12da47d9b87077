/*
 * Reads the data object of the bank list reply as string keys mapped to string values, kept in the
 * order the JSON lists them.
 */
package com.daltenor.scootsy.RestContributors.BankListResponse;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class Main_Content {
    @SerializedName("data")
    LinkedHashMap<String, String> data;

    public LinkedHashMap<String, String> getData() {
        return data;
    }
}
