/*
 * One item in a category listing, filled by Gson from keys such as name, price, selling_price and
 * image size; every value, numbers included, is kept as a String.
 */
package com.daltenor.scootsy.RestContributors.BookContributor;

import com.google.gson.annotations.SerializedName;

public class Category_Items {

    @SerializedName("name")
    String name;
    @SerializedName("app_image")
    String app_image;
    /**
     * Height and width arrive as text; a caller sizing an image must parse them, and a missing key
     * leaves the field null.
     */
    @SerializedName("app_image_height")
    String app_image_height;
    @SerializedName("category_name")
    String category_name;
    @SerializedName("app_image_width")
    String app_image_width;
    @SerializedName("bk_author_name")
    String bk_author_name;
    @SerializedName("price")
    String price;
    /**
     * Three separate identifiers are kept, id, item_id and vendor_id, each from its own key, with
     * nothing here tying them together.
     */
    @SerializedName("id")
    String id;

    @SerializedName("item_id")
    String item_id;
    @SerializedName("vendor_id")
    String vendor_id;
    @SerializedName("selling_price")
    String selling_price;




    public Category_Items() {
    }

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getName() {
        return name;
    }

    public String getApp_image() {
        return app_image;
    }

    public String getApp_image_height() {
        return app_image_height;
    }

    public String getApp_image_width() {
        return app_image_width;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getBk_author_name() {
        return bk_author_name;
    }

    public String getPrice() {
        return price;
    }


    public String getSelling_price() {
        return selling_price;
    }
}
