/*
 * Gson model of one entry in a restaurant reply. It is a wide flat record holding vendor, item,
 * location, offer, timing and mode fields beside nested lists of items, quantities, opening times
 * and cuisines. It exposes only getters, so after parsing it holds exactly what Gson wrote. It
 * implements Serializable, which writes every field, nested lists included, under Java
 * serialization. Every scalar except mode_card and is_long_distance is a String.
 */
package com.daltenor.scootsy.RestContributors.RestarurantContributor;

import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.RestContributors.ItemsDetailContributor.QuantityList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ListData implements Serializable {
    @SerializedName("item_id")
    private String item_id;

    @SerializedName("item_name")
    private String item_name;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    @SerializedName("vendor_id")
    private String vendor_id;

    @SerializedName("vendor_name")
    private String vendor_name;

    @SerializedName("vendor_type_id")
    private String vendor_type_id;

    @SerializedName("vendor_type_name")
    private String vendor_type_name;

    @SerializedName("cover_image")
    private String cover_image;

    @SerializedName("app_thumbnail")
    private String app_thumbnail;
    /**
     * Java serialization of this object also writes these Item_List elements, so their type must
     * be serializable too.
     */
    @SerializedName("item_list")
    private ArrayList<Item_List> item_list;
    @SerializedName("app_image")
    private String app_image;

    @SerializedName("locality_id")
    private String locality_id;
    @SerializedName("locality_name")
    private String locality_name;

    /**
     * No annotation, so under Gson's default naming this is filled from the key "is_open". It is
     * null when absent and stays a String such as "true" rather than a boolean.
     */
    private String is_open;

    @SerializedName("is_taxable")
    private String is_taxable;



    /**
     * Coordinates are Strings: a JSON number such as 12.97 is stored as the text "12.97" and must
     * be parsed, e.g. with Double.parseDouble, before any distance math.
     */
    @SerializedName("longitude")
    private String longitude;

    @SerializedName("latitude")
    private String latitude;

    /**
     * A String here, unlike the int priority in Banners, so "10" sorts before "9" when compared as
     * text.
     */
    @SerializedName("priority")
    private String priority;

    @SerializedName("meal_time_id")
    private String meal_time_id;

    @SerializedName("is_featured")
    private String is_featured;

    /**
     * classification, classification_id and classification_name are three separate keys, each
     * filled on its own.
     */
    @SerializedName("classification")
    private String classification;

    public String getClassification_id() {
        return classification_id;
    }

    /**
     * Declared after its getter and without an annotation; Gson maps by key name, so field order
     * does not matter.
     */
    String classification_id;

    @SerializedName("rating")
    private String rating;

    @SerializedName("order_min_value")
    private String order_min_value;

    @SerializedName("best_known_for")
    private String best_known_for;

    @SerializedName("cuisines_names")
    private String cuisines_names;

    /**
     * distance and distance_from_vendor_to_user are different keys, so one can be set while the
     * other is null.
     */
    @SerializedName("distance")
    private String distance;

    @SerializedName("classification_name")
    private String classification_name;
    @SerializedName("app_image_height")
    private String app_image_height;
    @SerializedName("category_name")
    private String category_name;
    @SerializedName("app_image_width")
    private String app_image_width;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * A String, like Item.item_count on the enclosing page, so both need parsing before they can
     * be used as counts.
     */
    @SerializedName("item_counts")
    private String item_counts;
    @SerializedName("cuisine_ids")
    private String cuisine_ids;
    @SerializedName("hub_ids")
    private String hub_ids;

    @SerializedName("summary")
    private String summary;

    @SerializedName("guid")
    private String guid;


    @SerializedName("distance_from_vendor_to_user")
    private String distance_from_vendor_to_user;

    /**
     * Prep and minimum times are Strings with no unit attached here, so parse them before adding
     * or comparing.
     */
    @SerializedName("vendor_prep_time")
    private String vendor_prep_time;
    @SerializedName("order_min_time")
    private String order_min_time;
    @SerializedName("sold_count")
    private String sold_count;

    @SerializedName("size")
    private String size;

    /**
     * price and size are text, so "99" and "99.0" compare unequal as strings even though they are
     * equal amounts.
     */
    @SerializedName("price")
    private String price;

    /**
     * name_of_mode, is_ops_mode_on and the mode_card fields have no annotation and are matched by
     * their exact field names.
     */
    public String getName_of_mode() {
        return name_of_mode;
    }

    String name_of_mode;

    @SerializedName("options")
    private String options;

    /**
     * The list under "cuisines" is parsed separately from the cuisines_names and cuisine_ids
     * strings, and nothing here keeps them consistent.
     */
    @SerializedName("cuisines")
    private ArrayList<CuisinesList> cuisines;

    public String getIs_ops_mode_on() {
        return is_ops_mode_on;
    }

    String is_ops_mode_on;

    public String getVendor_hub() {
        return vendor_hub;
    }

    private String vendor_hub;

    public int getMode_card() {
        return mode_card;
    }

    /**
     * An int: an absent key or a JSON 0 both read as 0, a numeric string like "1" reads as 1, and
     * a non-integer value fails the parse.
     */
    int mode_card;

    public String getMode_card_image_1() {
        return mode_card_image_1;
    }

    String mode_card_image_1;

    public String getMode_card_image_2() {
        return mode_card_image_2;
    }

    String mode_card_image_2;

    public String getIs_offer_available() {
        return is_offer_available;
    }

    /**
     * The offer fields are private and unannotated. Gson fills them through reflection, and each
     * is null when the reply has no matching key.
     */
    private String is_offer_available;

    public String getOffer_name() {
        return offer_name;
    }

    private String offer_name;

    public String getOffer_brief() {
        return offer_brief;
    }

    private String offer_brief;

    public String getOffer_type() {
        return offer_type;
    }

    private String offer_type;

    public String getOffer_for() {
        return offer_for;
    }

     private String offer_for;


    public int getIs_long_distance() {
        return is_long_distance;
    }

    /**
     * An int like mode_card, so callers of getIs_long_distance see an absent key and 0 as the same
     * value.
     */
    private int is_long_distance;

    public ArrayList<QuantityList> getQuantity_list() {
        return quantity_list;
    }

    /**
     * quantity_list, openingTime and cuisines are null when absent and empty when the reply sends
     * [].
     */
    @SerializedName("quantity_list")
    private ArrayList<QuantityList> quantity_list;

    public ArrayList<OpeningTime> getOpeningTime() {
        return openingTime;
    }

    @SerializedName("openingTime")
    private ArrayList<OpeningTime> openingTime;

    public ArrayList<CuisinesList> getCuisines() {
        return cuisines;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    public String getVendor_type_name() {
        return vendor_type_name;
    }

    public String getHub_ids() {
        return hub_ids;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getApp_image() {
        return app_image;
    }

    public ArrayList<Item_List> getItem_list() {
        return item_list;
    }

    public String getItem_counts() {
        return item_counts;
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

    public String getCuisines_names() {
        return cuisines_names;
    }

    public String getLocality_id() {
        return locality_id;
    }

    public String getLocality_name() {
        return locality_name;
    }

    public String getSummary() {
        return summary;
    }

    public String getDescription() {
        return description;
    }

    public String getGuid() {
        return guid;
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

    public String getBest_known_for() {
        return best_known_for;
    }

    public String getDistance_from_vendor_to_user() {
        return distance_from_vendor_to_user;
    }

    public String getVendor_prep_time() {
        return vendor_prep_time;
    }

    public String getOrder_min_time() {
        return order_min_time;
    }

    public String getSold_count() {
        return sold_count;
    }

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }

    public String getOptions() {
        return options;
    }

    public String getDistance() {
        return distance;
    }

    public String getClassification_name() {
        return classification_name;
    }

    public String getApp_image_height() {
        return app_image_height;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getApp_image_width() {
        return app_image_width;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    /**
     * Returns the raw string or null; this class does no boolean conversion.
     */
    public String getIs_open() {
        return is_open;
    }
}
