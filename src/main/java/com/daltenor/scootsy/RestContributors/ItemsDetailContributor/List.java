/*
 * Gson model of one item's details, filled from JSON and then read through getters; there are no
 * setters. Nearly every value, including price, rating, image sizes and the discount fields, is
 * kept as a String, so callers parse numbers themselves. Three nested arrays carry slider images,
 * per-size quantity rows and name/value specs. Any key missing from the JSON leaves its field
 * null, strings and lists alike.
 */
package com.daltenor.scootsy.RestContributors.ItemsDetailContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class List {

    @SerializedName("item_id")
    private String item_id;

    @SerializedName("item_name")
    private String item_name;
    @SerializedName("warranty")
    private String warranty;
    @SerializedName("description")
    private String description;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("app_image_alt")
    private String app_image_alt;
    @SerializedName("app_image")
    private String app_image;
    /**
     * Width and height arrive as text too, and a null here means the key was absent, so any
     * numeric use needs a parse that handles both.
     */
    @SerializedName("app_image_width")
    private String app_image_width;
    @SerializedName("app_image_height")
    private String app_image_height;
    @SerializedName("category_name")
    private String category_name;
    @SerializedName("category_id")
    private String category_id;
    @SerializedName("subcategory_id")
    private String subcategory_id;
    @SerializedName("subcategory_name")
    private String subcategory_name;
    /**
     * Gson's string adapter also accepts a JSON number here and stores its literal text, so a
     * price of 12.5 arrives as "12.5"; arithmetic needs parsing first.
     */
    @SerializedName("price")
    private String price;
    /**
     * filters, options and size are single strings; a JSON array or object under these keys makes
     * Gson fail the whole parse rather than skip the field.
     */
    @SerializedName("filters")
    private String filters;
    @SerializedName("is_message")
    private String is_message;
    @SerializedName("priority")
    private String priority;
    @SerializedName("rating")
    private String rating;
    @SerializedName("size")
    private String size;
    @SerializedName("options")
    private String options;
    @SerializedName("best_known_for")
    private String best_known_for;
    @SerializedName("care_instructions")
    private String care_instructions;
    @SerializedName("author_name")
    private String author_name;
    @SerializedName("vendor_name")
    private String vendor_name;
    @SerializedName("vendor_id")
    private String vendor_id;
     @SerializedName("item_weight")
    private String item_weight;
    /**
     * Gson builds each element from its declared class; the list stays null, not empty, when the
     * key is missing, so callers must check before iterating.
     */
    @SerializedName("slider_image_list")
    private java.util.ArrayList<SliderImageList> slider_image_list;

    @SerializedName("jukebox_number")
    private String jukebox_number;


    @SerializedName("quantity_list")
    private ArrayList<QuantityList> quantity_list;


    /**
     * This getter sits above its field; Gson binds by field, so member placement does not matter.
     */
    public ArrayList<Spec> getSpec() {
        return spec;
    }

    @SerializedName("spec")
    private ArrayList<Spec> spec;

    public ArrayList<SliderImageList> getSlider_image_list() {
        return slider_image_list;
    }

    public ArrayList<QuantityList> getQuantity_list() {
        return quantity_list;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public String getJukebox_number() {
        return jukebox_number;
    }

    public String getWarranty() {
        return warranty;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getApp_image_alt() {
        return app_image_alt;
    }

    public String getApp_image() {
        return app_image;
    }


    public String getApp_image_width() {
        return app_image_width;
    }

    public String getApp_image_height() {
        return app_image_height;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public String getPrice() {
        return price;
    }

    public String getFilters() {
        return filters;
    }

    public String getIs_message() {
        return is_message;
    }

    public String getPriority() {
        return priority;
    }

    public String getRating() {
        return rating;
    }

    public String getSize() {
        return size;
    }

    public String getOptions() {
        return options;
    }

    public String getBest_known_for() {
        return best_known_for;
    }

    public String getCare_instructions() {
        return care_instructions;
    }

    public String getItem_weight() {
        return item_weight;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public String getOld_price() {
        return old_price;
    }

    /**
     * The discount fields are package-private rather than private, but Gson binds them the same
     * way. old_price is its own string, and nothing here derives it from price and discount_value.
     */
    @SerializedName("is_discount")
    String is_discount;

    @SerializedName("discount_type")
    String discount_type;
    @SerializedName("discount_value")
    String discount_value;

    @SerializedName("old_price")
    String old_price;


}
