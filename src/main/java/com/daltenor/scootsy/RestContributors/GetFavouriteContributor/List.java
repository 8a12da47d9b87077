/*
 * Describes one favourite vendor entry from the list in Data, with ids, names, images, locality,
 * coordinates, cuisines and minimum order time. Almost every value is kept as the String the JSON
 * sends, so values that look numeric must be parsed before any arithmetic. Any key the reply
 * leaves out leaves its field null.
 */
package com.daltenor.scootsy.RestContributors.GetFavouriteContributor;

import com.google.gson.annotations.SerializedName;

/**
 * Other classes in this package get this class when they write List, unless they import
 * java.util.List explicitly.
 */
public class List {

    @SerializedName("name")
    private String name;

    @SerializedName("vendor_id")
    private String vendor_id;

    @SerializedName("vendor_name")
    private String vendor_name;

    @SerializedName("vendor_type_name")
    private String vendor_type_name;

    @SerializedName("cover_image")
    private String cover_image;

    @SerializedName("image")
    private String image;

    @SerializedName("locality_id")
    private String locality_id;

    @SerializedName("locality_name")
    private String locality_name;

    @SerializedName("guid")
    private String guid;

    private int is_long_distance;

    /**
     * This field is also bound by its field name; it is a String, null when absent.
     */
    private String distance_from_vendor_to_user;

    /**
     * Latitude and longitude arrive as strings, so parse them, for example with
     * Double.parseDouble, and expect null.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("cuisines")
    private String cuisines;

    @SerializedName("order_min_time")
    private String order_min_time;

    @SerializedName("vendor_type_id")
    private String vendor_type_id;

    public String getDistance_from_vendor_to_user() {
        return distance_from_vendor_to_user;
    }

    public int getIs_long_distance() {
        return is_long_distance;
    }

    public String getName() {
        return name;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public String getVendor_type_name() {
        return vendor_type_name;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getImage() {
        return image;
    }

    public String getLocality_id() {
        return locality_id;
    }

    public String getLocality_name() {
        return locality_name;
    }

    public String getGuid() {
        return guid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCuisines() {
        return cuisines;
    }

    public String getOrder_min_time() {
        return order_min_time;
    }

    public String getVendor_type_id() {
        return vendor_type_id;
    }
}
