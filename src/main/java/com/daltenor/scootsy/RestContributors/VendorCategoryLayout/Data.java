/*
 * Payload of the vendor category layout reply. With no @SerializedName, the JSON keys must be
 * exactly "code", "message" and "display".
 */
package com.daltenor.scootsy.RestContributors.VendorCategoryLayout;

import java.util.ArrayList;
import java.util.Map;

public class Data {

    private String code;
    private String message;
    /**
     * A list of rows, each row a list of string-to-string maps; nothing here validates its shape.
     */
    private ArrayList<ArrayList<Map<String, String>>> display;

    public Data() {

    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ArrayList<Map<String, String>>> getDisplay() {
        return display;
    }
}
