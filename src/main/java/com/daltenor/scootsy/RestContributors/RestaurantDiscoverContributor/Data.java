/*
 * One entry of a discover listing, filled by Gson from the JSON keys named in the annotations;
 * from Java it is read-only, with getters and no setters.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor;

import com.google.gson.annotations.SerializedName;

public class Data {
    public String getList_id() {
        return list_id;
    }

    public String getHeading() {
        return heading;
    }

    public String getSub_heading() {
        return sub_heading;
    }

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    public String getType_of_list() {
        return type_of_list;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getIn_list_ids() {
        return in_list_ids;
    }

    public String getImages() {
        return images;
    }

    public String getIs_featured() {
        return is_featured;
    }

    /**
     * All nine fields are Strings, so Gson stores numbers and booleans from the reply as their
     * text; callers must parse the ids and compare the is_featured flag as text.
     */
    @SerializedName("list_id")
    private String list_id;

    @SerializedName("heading")
    private String heading;

    @SerializedName("sub_heading")
    private String sub_heading;

    @SerializedName("vendor_type_id")
    private String vendor_type_id;

    @SerializedName("type_of_list")
    private String type_of_list;

    @SerializedName("action_type")
    private String action_type;

    @SerializedName("in_list_ids")
    private String in_list_ids;

    @SerializedName("images")
    private String images;

    @SerializedName("is_featured")
    private String is_featured;

}
