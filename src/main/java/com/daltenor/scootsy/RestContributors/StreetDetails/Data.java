/*
 * Describes one suggested street with its full location hierarchy of locality, zone, city, state
 * and country, plus a pincode and a combined latlong value. Gson fills each field from the JSON
 * key named above it. Every field is a String, so ids and coordinates must be parsed by callers,
 * and Gson also accepts JSON numbers into these String fields. A key missing from the response
 * leaves its field null, and the getters return it as is.
 */
package com.daltenor.scootsy.RestContributors.StreetDetails;

import com.google.gson.annotations.SerializedName;

public class Data
{
    @SerializedName("street_id")
    String street_id;
    @SerializedName("street_name")
    String street_name;
    @SerializedName("locality_id")
    String locality_id;
    @SerializedName("locality_name")
    String locality_name;
    @SerializedName("zone_id")
    String zone_id;
    @SerializedName("zone_name")
    String zone_name;
    @SerializedName("city_id")
    String city_id;
    @SerializedName("city_name")
    String city_name;
    @SerializedName("state_id")
    String state_id;
    @SerializedName("state_name")
    String state_name;
    @SerializedName("country_id")
    String country_id;
    @SerializedName("country_name")
    String country_name;
    @SerializedName("pincode")
    String pincode;
    /**
     * Latitude and longitude arrive together in one String; this class does not split it, so any
     * parsing is left to callers.
     */
    @SerializedName("latlong")
    String latlong;

    public String getStreet_id()
    {
        return street_id;
    }

    public String getStreet_name()
    {
        return street_name;
    }

    public String getLocality_name()
    {
        return locality_name;
    }

    public String getZone_id()
    {
        return zone_id;
    }

    public String getZone_name()
    {
        return zone_name;
    }

    public String getCity_id()
    {
        return city_id;
    }

    public String getLocality_id()
    {
        return locality_id;
    }

    public String getCity_name()
    {
        return city_name;
    }

    public String getState_id()
    {
        return state_id;
    }

    public String getState_name()
    {
        return state_name;
    }

    public String getCountry_id()
    {
        return country_id;
    }

    public String getCountry_name()
    {
        return country_name;
    }

    public String getPincode() {
        return pincode;
    }

    public String getLatlong()
    {
        return latlong;
    }
}
