/*
 * Gson model of one entry in a discover listing, with item fields and vendor fields in a single
 * flat object. Every scalar is a String, including price, rating and image sizes, so callers parse
 * them themselves. Cuisines and opening hours arrive as lists. Fields with no annotation are
 * matched by Gson's default naming, which uses the field name itself as the JSON key.
 */
package com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor;

import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {
    @SerializedName("item_id")
    public String item_id;

   @SerializedName("item_name")
    public String item_name;

    @SerializedName("description")
    public String description;

    @SerializedName("image")
    public String image;

    /**
     * vendorTypeId and vendor_type_id are two separate keys, filled independently, so a reply may
     * set either, both or neither.
     */
    @SerializedName("vendorTypeId")
    public String vendorTypeId;

    @SerializedName("vendor_id")
    public String vendor_id;

    @SerializedName("vendor_name")
    public String vendor_name;

    @SerializedName("vendor_locality")
    public String vendor_locality;

    @SerializedName("vendor_type_id")
    public String vendor_type_id;

    @SerializedName("cover_image")
    public String cover_image;

    @SerializedName("app_thumbnail")
    public String app_thumbnail;

    @SerializedName("app_image")
    public String app_image;

    @SerializedName("locality_id")
    public String locality_id;

    @SerializedName("is_taxable")
    public String is_taxable;

    @SerializedName("rating")
    public String rating;

    /**
     * Width and height are text: "300" must be parsed, e.g. with Integer.parseInt, before it can
     * be used as a size, and a missing key leaves null, which parseInt rejects.
     */
    @SerializedName("app_image_width")
    public String app_image_width;

    @SerializedName("app_image_height")
    public String app_image_height;

    /**
     * Kept as text, so "120" and "120.00" are different strings even though they are equal
     * amounts.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("order_min_time")
    public String order_min_time;

    @SerializedName("best_known_for")
    public String best_known_for;

    /**
     * Null rather than empty when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("cuisines")
    public ArrayList<Cuisines> cuisines;

    /**
     * No annotation, so under Gson's default naming this is read from the key "is_featured". The
     * same holds for classification_id, category_name, subcategory_name and locality_name.
     */
    public String is_featured;

    public String classification_id;

    public String getCategory_name() {
        return category_name;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public String getClassification_id() {
        return classification_id;
    }

    String category_name;
    String subcategory_name;

    public ArrayList<OpeningTime> getOpeningTime() {
        return openingTime;
    }

    public String getVendor_hub() {
        return vendor_hub;
    }

    public String getIs_offer_available() {
        return is_offer_available;
    }

    public String getOffer_name() {
        return offer_name;
    }

    private ArrayList<OpeningTime> openingTime;
    private String vendor_hub;
    private String is_offer_available;
    private String offer_name;
    public String getIs_featured() {
        return is_featured;
    }


    String locality_name;

    public String getLocality_name() {
        return locality_name;
    }

    public String getOrder_min_time() {
        return order_min_time;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public String getVendor_locality() {
        return vendor_locality;
    }

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    public String getVendorTypeId() {
        return vendorTypeId;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getImage() {
        return image;
    }

    public String getApp_thumbnail() {
        return app_thumbnail;
    }

    public String getApp_image() {
        return app_image;
    }

    public String getLocality_id() {
        return locality_id;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_taxable() {
        return is_taxable;
    }

    public String getRating() {
        return rating;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getApp_image_width() {
        return app_image_width;
    }

    public String getApp_image_height() {
        return app_image_height;
    }

    public String getPrice() {
        return price;
    }

    public String getBest_known_for() {
        return best_known_for;
    }

    public ArrayList<Cuisines> getCuisines() {
        return cuisines;
    }
}
