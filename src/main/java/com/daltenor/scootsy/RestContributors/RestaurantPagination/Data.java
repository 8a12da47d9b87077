/*
 * Describes one item in a paged listing: ids, names, prices, discount and image details, plus
 * nested spec, quantity and slider image lists. Gson fills every field from the JSON key in its
 * annotation, whatever the Java name, and each field has a plain getter and setter with no checks.
 * Every scalar is a String, so numbers and flags arrive as text and callers parse or compare them.
 * The class implements neither Parcelable nor Serializable, so moving it between Android
 * components needs another form.
 */
package com.daltenor.scootsy.RestContributors.RestaurantPagination;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Keeps the fields private and exposes them only through accessors; Gson sets them by reflection,
 * bypassing the setters.
 */
public class Data {

    /**
     * Spec here resolves to the type of that name in this package, since no other Spec is
     * imported. Gson builds one element per object in the JSON array, and the field stays null if
     * the key is missing.
     */
    @SerializedName("spec")
    private ArrayList<Spec> spec;

    public ArrayList<Spec> getSpec() {
        return spec;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to that list
     * change this object too; null is accepted.
     */
    public void setSpec(ArrayList<Spec> spec) {
        this.spec = spec;
    }

    @SerializedName("app_image")

    private String app_image;

    /**
     * Width and height come as text; to size an image view, parse both, for example "300" and
     * "200" give an aspect ratio of 1.5.
     */
    @SerializedName("app_image_height")

    private String app_image_height;

    /**
     * Like every is_ field here, this holds whatever text the server sent, so a JSON true arrives
     * as the text true and a JSON 1 as the text 1. Callers must compare against the form the
     * server uses.
     */
    @SerializedName("is_healthy")

    private String is_healthy;

    @SerializedName("jukebox_number")

    private String jukebox_number;

    @SerializedName("subcategory_name")

    private String subcategory_name;

    @SerializedName("app_image_alt")

    private String app_image_alt;

    /**
     * Kept as text; any price calculation has to parse it, and Double.parseDouble throws
     * NumberFormatException on non-numeric text.
     */
    @SerializedName("discount_value")

    private String discount_value;

    /**
     * Also text, so sorting by it as a string orders "10" before "9"; parse it before comparing
     * numerically.
     */
    @SerializedName("priority")

    private String priority;

    @SerializedName("description")

    private String description;

    /**
     * discount_type, discount_value and is_discount are three separate texts; nothing in this
     * class ties them together or checks that they agree.
     */
    @SerializedName("discount_type")

    private String discount_type;

    @SerializedName("carry_forward_charges")

    private String carry_forward_charges;

    @SerializedName("is_newly")

    private String is_newly;

    @SerializedName("best_known_for")

    private String best_known_for;

    @SerializedName("vendor_item_code")

    private String vendor_item_code;

    @SerializedName("vendor_name")

    private String vendor_name;

    @SerializedName("classification_name")

    private String classification_name;

    /**
     * Declared as a String, so Gson accepts only a JSON string, number or boolean here; an object
     * or array under this key makes parsing fail.
     */
    @SerializedName("options")

    private String options;

    @SerializedName("subcategory_id")

    private String subcategory_id;

    @SerializedName("vendor_type_id")

    private String vendor_type_id;

    @SerializedName("classification_id")

    private String classification_id;

    /**
     * Each element is a Quantity_list from this package with its own size, quantity and codes; a
     * JSON null or a missing key leaves the field null, so check it before iterating.
     */
    @SerializedName("quantity_list")

    private ArrayList<Quantity_list> quantity_list;

    @SerializedName("is_discount")

    private String is_discount;

    @SerializedName("category_id")

    private String category_id;

    @SerializedName("vendor_id")

    private String vendor_id;

    @SerializedName("is_combo_available")

    private String is_combo_available;

    /**
     * Separate from the size inside each quantity_list element; the two are read from different
     * JSON keys.
     */
    @SerializedName("size")

    private String size;

    @SerializedName("app_image_width")

    private String app_image_width;

    /**
     * Slider_image_list is this package's type of that name; as with the other lists, the field is
     * null when the reply omits the key.
     */
    @SerializedName("slider_image_list")

    private ArrayList<Slider_image_list> slider_image_list;

    @SerializedName("is_gift_wrap")

    private String is_gift_wrap;

    @SerializedName("thumbnail")

    private String thumbnail;

    /**
     * price and old_price are both text; comparing them, for example "80" against "100" to show a
     * reduction, needs numeric parsing, since as strings "80" sorts after "100".
     */
    @SerializedName("price")

    private String price;

    @SerializedName("old_price")

    private String old_price;

    @SerializedName("category_name")

    private String category_name;

    @SerializedName("item_name")

    private String item_name;

    /**
     * item_id and vendor_id are strings, so compare two ids with equals, not ==, which only tests
     * whether they are the same object.
     */
    @SerializedName("item_id")

    private String item_id;

    @SerializedName("is_message")

    private String is_message;

    @SerializedName("is_spicy")

    private String is_spicy;

    @SerializedName("gift_wrap_price")

    private String gift_wrap_price;

    @SerializedName("is_recommend")

    private String is_recommend;

    /**
     * Like options, declared as a String, so only a scalar JSON value can be read into it.
     */
    @SerializedName("filters")

    private String filters;

    /**
     * The getters and setters below each return or assign one field directly, with no copying,
     * trimming or null checks.
     */
    public String getApp_image ()
    {
        return app_image;
    }

    public void setApp_image (String app_image)
    {
        this.app_image = app_image;
    }

    public String getApp_image_height ()
    {
        return app_image_height;
    }

    public void setApp_image_height (String app_image_height)
    {
        this.app_image_height = app_image_height;
    }

    public String getIs_healthy ()
    {
        return is_healthy;
    }

    public void setIs_healthy (String is_healthy)
    {
        this.is_healthy = is_healthy;
    }

    public String getJukebox_number ()
    {
        return jukebox_number;
    }

    public void setJukebox_number (String jukebox_number)
    {
        this.jukebox_number = jukebox_number;
    }

    public String getSubcategory_name ()
    {
        return subcategory_name;
    }

    public void setSubcategory_name (String subcategory_name)
    {
        this.subcategory_name = subcategory_name;
    }

    public String getApp_image_alt ()
    {
        return app_image_alt;
    }

    public void setApp_image_alt (String app_image_alt)
    {
        this.app_image_alt = app_image_alt;
    }

    public String getDiscount_value ()
    {
        return discount_value;
    }

    public void setDiscount_value (String discount_value)
    {
        this.discount_value = discount_value;
    }

    public String getPriority ()
    {
        return priority;
    }

    public void setPriority (String priority)
    {
        this.priority = priority;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getDiscount_type ()
    {
        return discount_type;
    }

    public void setDiscount_type (String discount_type)
    {
        this.discount_type = discount_type;
    }

    public String getCarry_forward_charges ()
    {
        return carry_forward_charges;
    }

    public void setCarry_forward_charges (String carry_forward_charges)
    {
        this.carry_forward_charges = carry_forward_charges;
    }

    public String getIs_newly ()
    {
        return is_newly;
    }

    public void setIs_newly (String is_newly)
    {
        this.is_newly = is_newly;
    }

    public String getBest_known_for ()
    {
        return best_known_for;
    }

    public void setBest_known_for (String best_known_for)
    {
        this.best_known_for = best_known_for;
    }

    public String getVendor_item_code ()
    {
        return vendor_item_code;
    }

    public void setVendor_item_code (String vendor_item_code)
    {
        this.vendor_item_code = vendor_item_code;
    }

    public String getVendor_name ()
    {
        return vendor_name;
    }

    public void setVendor_name (String vendor_name)
    {
        this.vendor_name = vendor_name;
    }

    public String getClassification_name ()
    {
        return classification_name;
    }

    public void setClassification_name (String classification_name)
    {
        this.classification_name = classification_name;
    }

    public String getOptions ()
    {
        return options;
    }

    public void setOptions (String options)
    {
        this.options = options;
    }

    public String getSubcategory_id ()
    {
        return subcategory_id;
    }

    public void setSubcategory_id (String subcategory_id)
    {
        this.subcategory_id = subcategory_id;
    }

    public String getVendor_type_id ()
    {
        return vendor_type_id;
    }

    public void setVendor_type_id (String vendor_type_id)
    {
        this.vendor_type_id = vendor_type_id;
    }

    public String getClassification_id ()
    {
        return classification_id;
    }

    public void setClassification_id (String classification_id)
    {
        this.classification_id = classification_id;
    }

    /**
     * Returns the live list, so adding or removing elements through it edits this item's
     * quantities.
     */
    public ArrayList<Quantity_list> getQuantity_list ()
    {
        return quantity_list;
    }

    /**
     * Replaces the reference outright; the old list is not cleared or merged.
     */
    public void setQuantity_list (ArrayList<Quantity_list> quantity_list)
    {
        this.quantity_list = quantity_list;
    }

    public String getIs_discount ()
    {
        return is_discount;
    }

    public void setIs_discount (String is_discount)
    {
        this.is_discount = is_discount;
    }

    public String getCategory_id ()
    {
        return category_id;
    }

    public void setCategory_id (String category_id)
    {
        this.category_id = category_id;
    }

    public String getVendor_id ()
    {
        return vendor_id;
    }

    public void setVendor_id (String vendor_id)
    {
        this.vendor_id = vendor_id;
    }

    public String getIs_combo_available ()
    {
        return is_combo_available;
    }

    public void setIs_combo_available (String is_combo_available)
    {
        this.is_combo_available = is_combo_available;
    }

    public String getSize ()
    {
        return size;
    }

    public void setSize (String size)
    {
        this.size = size;
    }

    public String getApp_image_width ()
    {
        return app_image_width;
    }

    public void setApp_image_width (String app_image_width)
    {
        this.app_image_width = app_image_width;
    }

    /**
     * Also returns the live list, with the same sharing as getQuantity_list.
     */
    public ArrayList<Slider_image_list> getSlider_image_list ()
    {
        return slider_image_list;
    }

    /**
     * null is stored as given, after which getSlider_image_list returns null.
     */
    public void setSlider_image_list (ArrayList<Slider_image_list> slider_image_list)
    {
        this.slider_image_list = slider_image_list;
    }

    public String getIs_gift_wrap ()
    {
        return is_gift_wrap;
    }

    public void setIs_gift_wrap (String is_gift_wrap)
    {
        this.is_gift_wrap = is_gift_wrap;
    }

    public String getThumbnail ()
    {
        return thumbnail;
    }

    public void setThumbnail (String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public String getPrice ()
    {
        return price;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public String getOld_price ()
    {
        return old_price;
    }

    public void setOld_price (String old_price)
    {
        this.old_price = old_price;
    }

    public String getCategory_name ()
    {
        return category_name;
    }

    public void setCategory_name (String category_name)
    {
        this.category_name = category_name;
    }

    public String getItem_name ()
    {
        return item_name;
    }

    public void setItem_name (String item_name)
    {
        this.item_name = item_name;
    }

    public String getItem_id ()
    {
        return item_id;
    }

    public void setItem_id (String item_id)
    {
        this.item_id = item_id;
    }

    public String getIs_message ()
    {
        return is_message;
    }

    public void setIs_message (String is_message)
    {
        this.is_message = is_message;
    }

    public String getIs_spicy ()
    {
        return is_spicy;
    }

    public void setIs_spicy (String is_spicy)
    {
        this.is_spicy = is_spicy;
    }

    public String getGift_wrap_price ()
    {
        return gift_wrap_price;
    }

    public void setGift_wrap_price (String gift_wrap_price)
    {
        this.gift_wrap_price = gift_wrap_price;
    }

    public String getIs_recommend ()
    {
        return is_recommend;
    }

    public void setIs_recommend (String is_recommend)
    {
        this.is_recommend = is_recommend;
    }

    public String getFilters ()
    {
        return filters;
    }

    public void setFilters (String filters)
    {
        this.filters = filters;
    }

    /**
     * Builds a debug string of every field in declaration order, prefixed with ClassPojo; null
     * fields print as null and the three lists print through their elements' toString.
     */
    @Override
    public String toString()
    {
        // String concatenation with + does not throw on a null field, so this works on a partly
        // filled item.
        return "ClassPojo [spec = "+spec+", app_image = "+app_image+", app_image_height = "+app_image_height+", is_healthy = "+is_healthy+", jukebox_number = "+jukebox_number+", subcategory_name = "+subcategory_name+", app_image_alt = "+app_image_alt+", discount_value = "+discount_value+", priority = "+priority+", description = "+description+", discount_type = "+discount_type+", carry_forward_charges = "+carry_forward_charges+", is_newly = "+is_newly+", best_known_for = "+best_known_for+", vendor_item_code = "+vendor_item_code+", vendor_name = "+vendor_name+", classification_name = "+classification_name+", options = "+options+", subcategory_id = "+subcategory_id+", vendor_type_id = "+vendor_type_id+", classification_id = "+classification_id+", quantity_list = "+quantity_list+", is_discount = "+is_discount+", category_id = "+category_id+", vendor_id = "+vendor_id+", is_combo_available = "+is_combo_available+", size = "+size+", app_image_width = "+app_image_width+", slider_image_list = "+slider_image_list+", is_gift_wrap = "+is_gift_wrap+", thumbnail = "+thumbnail+", price = "+price+", old_price = "+old_price+", category_name = "+category_name+", item_name = "+item_name+", item_id = "+item_id+", is_message = "+is_message+", is_spicy = "+is_spicy+", gift_wrap_price = "+gift_wrap_price+", is_recommend = "+is_recommend+", filters = "+filters+"]";
    }
}
