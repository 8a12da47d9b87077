/*
 * One listing record filled by Gson, mixing vendor fields, item fields and book fields (author,
 * publisher, language, binding, pages) with price and discount values. Every field is a String, so
 * prices, ratings, counts and flags must be parsed by the caller, and any key absent from a record
 * leaves its field null. There are no setters; the getters return the parsed values as they are.
 */
package com.daltenor.scootsy.RestContributors.BookListingContributor;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("vendor_name")
    private String vendorName;
    @SerializedName("vendor_type_name")
    private String vendorTypeName;
    @SerializedName("vendor_type_id")
    private String vendorTypeId;
    @SerializedName("cover_image")
    private String coverImage;
    @SerializedName("image")
    private String image;
    @SerializedName("app_image")
    private String appImage;
    @SerializedName("locality_id")
    private String localityId;
    @SerializedName("locality_name")
    private String localityName;
    @SerializedName("cuisines_names")
    private String cuisinesNames;
    /**
     * price, old_price and selling_price are three separate text values with no arithmetic between
     * them here, so comparing them means parsing each first, for example 499 and 399 giving a
     * saving of 100.
     */
    @SerializedName("price")
    private String price;
    /**
     * Package-private, unlike most fields here, as are the three discount fields further down.
     */
    @SerializedName("old_price")
    String old_price;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("classification_name")
    private String classificationName;
    @SerializedName("size")
    private String size;
    @SerializedName("options")
    private String options;

    /**
     * Item fields use camel case Java names mapped to snake case keys, so renaming a Java field
     * does not change parsing as long as its SerializedName string stays the same.
     */
    @SerializedName("item_code")
    private String itemCode;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("item_sku_code")
    private String itemSkuCode;
    @SerializedName("item_jukebox_number")
    private String itemJukeboxNumber;
    @SerializedName("item_subcategory_name")
    private String itemSubcategoryName;
    @SerializedName("selling_price")
    private String sellingPrice;
    @SerializedName("item_app_image")
    private String itemAppImage;
    /**
     * Image height and width arrive as text; a layout that needs numbers must parse both, and a
     * null field means the key was missing.
     */
    @SerializedName("app_image_height")
    private String app_image_height;
    @SerializedName("app_image_width")
    private String app_image_width;

    @SerializedName("best_known_for")
    private String bestKnownFor;
    @SerializedName("order_min_time")
    private String orderMinTime;
    /**
     * author_name and bk_author_name come from two different keys; getAuthor_name and
     * getBkAuthorName read them independently.
     */
    @SerializedName("author_name")
    private String author_name;
    /**
     * Rating is text too, so a value such as 4.5 needs parsing before any comparison.
     */
    @SerializedName("rating")
    private String rating;
    @SerializedName("bk_author_name")
    private String bkAuthorName;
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
    /**
     * Page count is text; parse it before using it as a number.
     */
    @SerializedName("bk_pages")
    private String bkPages;
    /**
     * item_id sits apart from itemCode and itemSkuCode; the three come from different keys and are
     * not cross-checked.
     */
    @SerializedName("item_id")
    private String item_id;
    /**
     * is_discount, discount_type and discount_value are plain strings; the class does not
     * interpret them or apply the discount to any price.
     */
    @SerializedName("is_discount")
    String is_discount;
    @SerializedName("discount_type")
    String discount_type;
    @SerializedName("discount_value")
    String discount_value;



    public Data() {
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

    public String getItem_id() {
        return item_id;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorTypeName() {
        return vendorTypeName;
    }

    public String getVendorTypeId() {
        return vendorTypeId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getImage() {
        return image;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getLocalityId() {
        return localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public String getCuisinesNames() {
        return cuisinesNames;
    }

    public String getPrice() {
        return price;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public String getSize() {
        return size;
    }

    public String getOptions() {
        return options;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getBestKnownFor() {
        return bestKnownFor;
    }

    public String getRating() {
        return rating;
    }

    public String getBkAuthorName() {
        return bkAuthorName;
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

    public String getApp_image_height() {
        return app_image_height;
    }

    public String getApp_image_width() {
        return app_image_width;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemSkuCode() {
        return itemSkuCode;
    }

    public String getItemJukeboxNumber() {
        return itemJukeboxNumber;
    }

    public String getItemSubcategoryName() {
        return itemSubcategoryName;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getItemAppImage() {
        return itemAppImage;
    }

    public String getOrderMinTime() {
        return orderMinTime;
    }
}
