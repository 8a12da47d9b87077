/*
 * Models one item entry parsed by Gson, mixing item data (names, prices, images, flags, book
 * attributes, specs, quantities) with vendor data, and lets it be written to and rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor walk the fields in one fixed sequence,
 * so any change to one must be made at the same position in the other. Nested Details,
 * QuantityList, Spec and OpeningTime lists go through their CREATORs. offer_lists and
 * slider_image_list cross the Parcel as Gson JSON strings. Apart from a few setters, values come
 * only from JSON or a Parcel.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltenor.scootsy.RestContributors.ItemsDetailContributor.SliderImageList;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Details implements Parcelable {

    /**
     * Parceled with writeTypedList and rebuilt through Spec.CREATOR, so Spec must stay Parcelable.
     */
    @SerializedName("spec")
    private ArrayList<Spec> spec;
    @SerializedName("vendor_type_id")
    private String vendor_type_id;
    @SerializedName("discount_type")
    private String discount_type;
    @SerializedName("is_gift_wrap")
    private String is_gift_wrap;
    @SerializedName("gift_wrap_price")
    private String gift_wrap_price;
    @SerializedName("is_newly")
    private String is_newly;
    @SerializedName("is_offer_available")
    private String is_offer_available;
    /**
     * Unannotated, so Gson's default naming maps it to the key offer_name; it is parceled just
     * before is_featured.
     */
    private String offer_name;

    public String getIs_newly() {
        return is_newly;
    }

    public String getItem_app_image() {
        return item_app_image;
    }

    public String getItem_subcategory_name() {
        return item_subcategory_name;
    }

    /**
     * item_app_image, item_subcategory_name, cuisine_ids, offer_lists, name_of_mode,
     * is_ops_mode_on, slider_image_list and search_type_result are written at the end of the
     * Parcel, with the two lists carried as JSON strings.
     */
    String item_app_image;
    String item_subcategory_name;
    String vendor_prep_time;
    String vendor_distance_from_user;
    String is_vendor_long_distance;
    String vendor_zone;
    String vendor_pin;
    String vendor_hub;
    String vendor_type_name;
    String order_min_time;
    /**
     * Starts null and stays null when the JSON lacks the key. writeTypedList writes -1 for a null
     * list and createTypedArrayList turns -1 back into null, so null survives the round trip.
     */
    private ArrayList<OpeningTime> openingTime = null;
    String cuisine_ids;

    public String getCuisine_ids() {
        return cuisine_ids;
    }

    public ArrayList<Offer_lists> getOffer_lists() {
        return offer_lists;
    }

    /**
     * Offer_lists is not Parcelable, so this list is parceled as JSON text. A null list becomes
     * the string "null", which Gson reads back as null.
     */
    ArrayList<Offer_lists> offer_lists;
    String name_of_mode;
    String is_ops_mode_on;

    public String getName_of_mode() {
        return name_of_mode;
    }

    public String getIs_ops_mode_on() {
        return is_ops_mode_on;
    }

    @SerializedName("name")
    String name;
    @SerializedName("heading")
    String heading;
    @SerializedName("item_id")
    String item_id;
    @SerializedName("id")
    String id;
    @SerializedName("item_name")
    String item_name;
    @SerializedName("vendor_id")
    String vendor_id;
    @SerializedName("vendor_name")
    String vendor_name;
    @SerializedName("jukebox_number")
    String jukebox_number;
    @SerializedName("description")
    String description;
    @SerializedName("thumbnail")
    String thumbnail;
    @SerializedName("app_image_alt")
    String app_image_alt;
    @SerializedName("app_image")
    String app_image;
    @SerializedName("app_image_width")
    String app_image_width;
    @SerializedName("app_image_height")
    String app_image_height;
    @SerializedName("category_id")
    String category_id;
    @SerializedName("category_name")
    String category_name;
    @SerializedName("subcategory_id")
    String subcategory_id;
    @SerializedName("subcategory_name")
    String subcategory_name;
    @SerializedName("classification_id")
    String classification_id;
    @SerializedName("classification_name")
    String classification_name;
    @SerializedName("price")
    String price;
    @SerializedName("filters")
    String filters;
    @SerializedName("is_recommend")
    String is_recommend;
    @SerializedName("is_healthy")
    String is_healthy;
    @SerializedName("is_spicy")
    String is_spicy;
    @SerializedName("is_message")
    String is_message;
    @SerializedName("priority")
    String priority;
    @SerializedName("size")
    String size;
    @SerializedName("options")
    String options;
    @SerializedName("best_known_for")
    String best_known_for;
    @SerializedName("vendor_item_code")
    String vendor_item_code;
    /**
     * Self-nesting: each child Details is parceled with this same writeToParcel, so a deep tree is
     * written and read recursively.
     */
    @SerializedName("details")
    ArrayList<Details> details;
    @SerializedName("quantity_list")
    ArrayList<QuantityList> quantity_list;
    /**
     * These three are public and directly writable, unlike most fields, which change only through
     * JSON, a Parcel or the setters below.
     */
    @SerializedName("is_combo_available")
    public String is_combo_available;
    @SerializedName("carry_forward_charges")
    public String carry_forward_charges;
    @SerializedName("item_sku_code")
    public String item_sku_code;
    @SerializedName("is_discount")
    String is_discount;
    @SerializedName("old_price")
    String old_price;
    @SerializedName("discount_value")
    String discount_value;

    /**
     * The book attributes are parceled in declaration order, with bkPages, declared further down,
     * written right after bkReview.
     */
    @SerializedName("bk_author_name")
    private String bk_author_name;

    @SerializedName("bk_publisher")
    private String bkPublisher;

    @SerializedName("bk_language")
    private String bkLanguage;

    @SerializedName("bk_binding_type")
    private String bkBindingType;

    @SerializedName("bk_about_author")
    private String bkAboutAuthor;

    @SerializedName("bk_review")
    private String bkReview;
    public String getIs_featured() {
        return is_featured;
    }

    public ArrayList<OpeningTime> getOpeningTime() {
        return openingTime;
    }

    /**
     * Public and unannotated. It is followed in the Parcel stream only by the fields appended after
     * it, so any new parceled field must be appended after those on both sides.
     */
    public String is_featured;

    public String getIs_offer_available() {
        return is_offer_available;
    }

    public String getOffer_name() {
        return offer_name;
    }

    /**
     * Declared apart from the other book fields, but the Parcel order places it right after
     * bkReview.
     */
    @SerializedName("bk_pages")
    private String bkPages;

    public String getVendor_type_name() {
        return vendor_type_name;
    }

    public String getOrder_min_time() {
        return order_min_time;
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

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    /**
     * No-argument constructor, so Gson or a caller can create an empty instance and fill it by
     * reflection or the setters.
     */
    public Details() {
    }

    /**
     * Must read exactly the types and order writeToParcel wrote. One read out of place shifts
     * every later value into the wrong field or fails on a type mismatch, for example a string
     * read where a list size was written.
     */
    protected Details(Parcel in) {
        name = in.readString();
        heading = in.readString();
        item_id = in.readString();
        id = in.readString();
        item_name = in.readString();
        vendor_id = in.readString();
        vendor_name = in.readString();
        jukebox_number = in.readString();
        description = in.readString();
        thumbnail = in.readString();
        app_image_alt = in.readString();
        app_image = in.readString();
        app_image_width = in.readString();
        app_image_height = in.readString();
        category_id = in.readString();
        category_name = in.readString();
        subcategory_id = in.readString();
        subcategory_name = in.readString();
        classification_id = in.readString();
        classification_name = in.readString();
        price = in.readString();
        filters = in.readString();
        is_recommend = in.readString();
        is_healthy = in.readString();
        is_spicy = in.readString();
        is_message = in.readString();
        priority = in.readString();
        size = in.readString();
        options = in.readString();
        best_known_for = in.readString();
        vendor_item_code = in.readString();
        // Recursion point: each nested element is rebuilt by calling this constructor again
        // through CREATOR.
        details = in.createTypedArrayList(Details.CREATOR);
        quantity_list = in.createTypedArrayList(QuantityList.CREATOR);
        is_combo_available = in.readString();
        carry_forward_charges = in.readString();
        item_sku_code = in.readString();
        is_discount = in.readString();
        old_price = in.readString();
        discount_value = in.readString();
        bk_author_name = in.readString();
        bkPublisher = in.readString();
        bkLanguage = in.readString();
        bkBindingType = in.readString();
        bkAboutAuthor = in.readString();
        bkReview = in.readString();
        bkPages = in.readString();
        spec = in.createTypedArrayList(Spec.CREATOR);
        vendor_type_id = in.readString();
        discount_type = in.readString();
        is_gift_wrap = in.readString();
        gift_wrap_price = in.readString();
        is_newly = in.readString();
        is_offer_available = in.readString();
        vendor_prep_time = in.readString();
        vendor_distance_from_user = in.readString();
        is_vendor_long_distance = in.readString();
        vendor_zone = in.readString();
        vendor_pin = in.readString();
        vendor_hub = in.readString();
        vendor_type_name = in.readString();
        order_min_time = in.readString();
        // Read between order_min_time and offer_name, matching the write, and returns null if the
        // written size was -1.
        openingTime = in.createTypedArrayList(OpeningTime.CREATOR);
        offer_name = in.readString();
        is_featured = in.readString();
        item_app_image = in.readString();
        item_subcategory_name = in.readString();
        cuisine_ids = in.readString();
        // Decodes the JSON string written by writeToParcel. A written "null" yields a null list
        // rather than an empty one.
        offer_lists = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<Offer_lists>>() {}.getType());
        name_of_mode = in.readString();
        is_ops_mode_on = in.readString();
        // Same JSON decoding as offer_lists, but into SliderImageList elements.
        slider_image_list = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<SliderImageList>>() {}.getType());
        // Last value in the stream. Fields added later must be read after this and written after
        // search_type_result.
        search_type_result = in.readString();
    }

    /**
     * Used by the framework to rebuild a single Details, and by createTypedArrayList here and in
     * Item to rebuild lists of them.
     */
    public static final Creator<Details> CREATOR = new Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the stream in writeToParcel
            // order.
            return new Details(in);
        }

        @Override
        public Details[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Details[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getHeading() {
        return heading;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getId() {
        return id;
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

    public String getClassification_id() {
        return classification_id;
    }

    public String getClassification_name() {
        return classification_name;
    }

    public String getPrice() {
        return price;
    }

    public String getFilters() {
        return filters;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getIs_healthy() {
        return is_healthy;
    }

    public String getIs_spicy() {
        return is_spicy;
    }

    public String getIs_message() {
        return is_message;
    }

    public String getPriority() {
        return priority;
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

    public String getVendor_item_code() {
        return vendor_item_code;
    }

    public ArrayList<Details> getDetails() {
        return details;
    }

    public ArrayList<QuantityList> getQuantity_list() {
        return quantity_list;
    }

    public String getIs_combo_available() {
        return is_combo_available;
    }

    public String getCarry_forward_charges() {
        return carry_forward_charges;
    }

    public String getItem_sku_code() {
        return item_sku_code;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public String getBk_author_name() {
        return bk_author_name;
    }

    public String getBkPublisher() {
        return bkPublisher;
    }

    public String getBkLanguage() {
        return bkLanguage;
    }

    public String getBkBindingType() {
        return bkBindingType;
    }

    public String getBkAboutAuthor() {
        return bkAboutAuthor;
    }

    public String getBkReview() {
        return bkReview;
    }

    public String getBkPages() {
        return bkPages;
    }

    public ArrayList<Spec> getSpec() {
        return spec;
    }
    /**
     * Declared among the methods but parceled as the second-to-last value, as JSON text.
     */
    @SerializedName("slider_image_list")
    private ArrayList<SliderImageList> slider_image_list;

    /**
     * Unannotated, so Gson fills it from the key search_type_result. It has no getter and is kept
     * mainly so it survives the Parcel round trip.
     */
    String search_type_result;
    public ArrayList<SliderImageList> getSlider_image_list() {
        return slider_image_list;
    }
    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<Details> getCREATOR() {
        return CREATOR;
    }
    /**
     * These setters are the only public way to change item name, id, vendor name, price, category,
     * subcategory and vendor type after parsing.
     */
    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }
    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
    public void setVendor_type_id(String vendor_type_id) {
        this.vendor_type_id = vendor_type_id;
    }


    @Override
    public int describeContents() {
        // Zero means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(heading);
        dest.writeString(item_id);
        dest.writeString(id);
        dest.writeString(item_name);
        dest.writeString(vendor_id);
        dest.writeString(vendor_name);
        dest.writeString(jukebox_number);
        dest.writeString(description);
        dest.writeString(thumbnail);
        dest.writeString(app_image_alt);
        dest.writeString(app_image);
        dest.writeString(app_image_width);
        dest.writeString(app_image_height);
        dest.writeString(category_id);
        dest.writeString(category_name);
        dest.writeString(subcategory_id);
        dest.writeString(subcategory_name);
        dest.writeString(classification_id);
        dest.writeString(classification_name);
        dest.writeString(price);
        dest.writeString(filters);
        dest.writeString(is_recommend);
        dest.writeString(is_healthy);
        dest.writeString(is_spicy);
        dest.writeString(is_message);
        dest.writeString(priority);
        dest.writeString(size);
        dest.writeString(options);
        dest.writeString(best_known_for);
        dest.writeString(vendor_item_code);
        // Nested Details are written recursively, so a cycle in this list would never finish
        // writing.
        dest.writeTypedList(details);
        dest.writeTypedList(quantity_list);
        dest.writeString(is_combo_available);
        dest.writeString(carry_forward_charges);
        dest.writeString(item_sku_code);
        dest.writeString(is_discount);
        dest.writeString(old_price);
        dest.writeString(discount_value);
        dest.writeString(bk_author_name);
        dest.writeString(bkPublisher);
        dest.writeString(bkLanguage);
        dest.writeString(bkBindingType);
        dest.writeString(bkAboutAuthor);
        dest.writeString(bkReview);
        dest.writeString(bkPages);
        // Spec list written here must be read with Spec.CREATOR at the same position.
        dest.writeTypedList(spec);
        dest.writeString(vendor_type_id);
        dest.writeString(discount_type);
        dest.writeString(is_gift_wrap);
        dest.writeString(gift_wrap_price);
        dest.writeString(is_newly);
        dest.writeString(is_offer_available);
        dest.writeString(vendor_prep_time);
        dest.writeString(vendor_distance_from_user);
        dest.writeString(is_vendor_long_distance);
        dest.writeString(vendor_zone);
        dest.writeString(vendor_pin);
        dest.writeString(vendor_hub);
        dest.writeString(vendor_type_name);
        dest.writeString(order_min_time);
        // A null openingTime is written as size -1 and read back as null.
        dest.writeTypedList(openingTime);
        dest.writeString(offer_name);
        dest.writeString(is_featured);
        dest.writeString(item_app_image);
        dest.writeString(item_subcategory_name);
        dest.writeString(cuisine_ids);
        // A fresh Gson serializes the list; a null list is written as "null".
        dest.writeString(new Gson().toJson(offer_lists));
        dest.writeString(name_of_mode);
        dest.writeString(is_ops_mode_on);
        dest.writeString(new Gson().toJson(slider_image_list));
        // Last value written; keep it last, or move the matching read, when adding fields.
        dest.writeString(search_type_result);
    }


}
