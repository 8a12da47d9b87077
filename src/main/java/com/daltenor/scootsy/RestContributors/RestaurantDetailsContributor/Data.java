/*
 * Holds one vendor record as Gson parses it. Each annotated field takes the JSON key named in its
 * annotation. The unannotated fields from fssai_details onward take their own field names as keys
 * under Gson's default naming. Nearly every value stays a raw String, including coordinates,
 * rating, flags and minimums, so callers must parse or compare them. openingTime and offer_lists
 * hold nested objects. The class has only getters, so values come from deserialization or
 * same-package code, and any key missing from the JSON leaves its field null.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {

    @SerializedName("vendor_id")
    String vendor_id;

    @SerializedName("vendor_name")
    String vendor_name;

    @SerializedName("vendor_type_name")
    String vendor_type_name;

    @SerializedName("vendor_type_id")
    String vendor_type_id;

    @SerializedName("cover_image")
    String cover_image;

    @SerializedName("app_image")
    String app_image;

    @SerializedName("app_thumbnail")
    String app_thumbnail;

    @SerializedName("image")
    String image;

    @SerializedName("cuisine_ids")
    String cuisine_ids;

    @SerializedName("cuisines")
    String cuisines;

    @SerializedName("locality_id")
    String locality_id;

    @SerializedName("locality_name")
    String locality_name;

    @SerializedName("guid")
    String guid;

    @SerializedName("description")
    String description;

    @SerializedName("summary")
    String summary;

    /**
     * The is_ fields are strings, not booleans, and nothing here gives their values a meaning, so
     * callers own any comparison.
     */
    @SerializedName("is_taxable")
    String is_taxable;

    /**
     * Latitude and longitude stay text; parsing them with Double.parseDouble throws on null or
     * non-numeric values, so guard before converting.
     */
    @SerializedName("latitude")
    String latitude;

    @SerializedName("longitude")
    String longitude;

    @SerializedName("priority")
    String priority;

    @SerializedName("meal_time_id")
    String meal_time_id;

    @SerializedName("classification")
    String classification;

    @SerializedName("is_featured")
    String is_featured;

    @SerializedName("rating")
    String rating;

    @SerializedName("order_min_value")
    String order_min_value;

    @SerializedName("order_min_time")
    String order_min_time;

    @SerializedName("best_known_for")
    String best_known_for;

    /**
     * OpeningTime comes from the RestarurantContributor package; Details parcels the same type
     * through OpeningTime.CREATOR.
     */
    @SerializedName("openingTime")
    ArrayList<OpeningTime> openingTime;

    /**
     * Each Offer_lists entry carries name, brief and type strings. The list is null, not empty,
     * when the key is absent.
     */
    @SerializedName("offer_lists")
    ArrayList<Offer_lists> offer_lists;

    @SerializedName("offer_for_vendor")
    String offer_for_vendor;

    /**
     * No annotation: under Gson's default naming the key is the field name itself, so renaming
     * this field changes which JSON key fills it.
     */
    String fssai_details;

    /**
     * The same naming rule as fssai_details applies to these eight fields, and Details declares
     * fields with the same names.
     */
    String vendor_prep_time;
    String vendor_distance_from_user;
    String is_vendor_long_distance;
    String vendor_zone;
    String vendor_pin;
    String vendor_hub;
    String is_ops_mode_on;
    String name_of_mode;


    public String getIs_ops_mode_on() {
        return is_ops_mode_on;
    }

    public String getName_of_mode() {
        return name_of_mode;
    }

    public String getIs_vendor_long_distance() {
        return is_vendor_long_distance;
    }

    public String getVendor_distance_from_user() {
        return vendor_distance_from_user;
    }

    public String getVendor_hub() {
        return vendor_hub;
    }

    public String getVendor_pin() {
        return vendor_pin;
    }

    public String getVendor_prep_time() {
        return vendor_prep_time;
    }

    public String getVendor_zone() {
        return vendor_zone;
    }
    public String getFssai_details() {
        return fssai_details;
    }
    public String getOffer_for_vendor() {
        return offer_for_vendor;
    }

    public ArrayList<Offer_lists> getOffer_lists() {
        return offer_lists;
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

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getApp_image() {
        return app_image;
    }

    public String getApp_thumbnail() {
        return app_thumbnail;
    }

    public String getImage() {
        return image;
    }

    public String getCuisine_ids() {
        return cuisine_ids;
    }

    public String getCuisines() {
        return cuisines;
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

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public String getIs_taxable() {
        return is_taxable;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPriority() {
        return priority;
    }

    public String getMeal_time_id() {
        return meal_time_id;
    }

    public String getClassification() {
        return classification;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public String getRating() {
        return rating;
    }

    public String getOrder_min_value() {
        return order_min_value;
    }

    public String getOrder_min_time() {
        return order_min_time;
    }

    public String getBest_known_for() {
        return best_known_for;
    }

    public ArrayList<OpeningTime> getOpeningTime() {
        return openingTime;
    }
}
