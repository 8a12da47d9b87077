/*
 * Groups the item object from main_content: three ItemData lists under data, vendor_types and
 * level, the loop_banner int, and two ints named top and bottom.
 */
package com.daltenor.scootsy.RestContributors.HomeBannerContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item {

    @SerializedName("data")
    ArrayList<ItemData> data;

    @SerializedName("loop_banner")
    private int loop_banner;

    @SerializedName("vendor_types")
    ArrayList<ItemData> vendor_types;

    @SerializedName("level")
    ArrayList<ItemData> level;

    /**
     * top and bottom have no annotation, so Gson binds them by field name; each is 0 when its key
     * is missing.
     */
    int top;

    int bottom;


    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    public int getLoop_banner() {
        return loop_banner;
    }

    public ArrayList<ItemData> getData() {
        return data;
    }

    public ArrayList<ItemData> getVendor_types() {
        return vendor_types;
    }

    public ArrayList<ItemData> getLevel() {
        return level;
    }
}
