/*
 * Describes one element of the Item lists, with ids, names, images, sizes, action, layout,
 * delivery and cart settings. Its data field holds more ItemData, so entries nest as deep as the
 * JSON goes. Because it implements Serializable, an instance can pass through Java serialization,
 * and its String and ArrayList fields can too. Setters for id, vendor_id, type_of_list and
 * tab_name let callers overwrite those values after parsing.
 */
package com.daltenor.scootsy.RestContributors.HomeBannerContributor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemData implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("vendor_type_id")
    private String vendor_type_id;

    @SerializedName("vendor_sub_type")
    private String vendor_sub_type;

    @SerializedName("image")
    private String image;

    @SerializedName("app_image")
    private String app_image;

    /**
     * Width and height come as strings such as "300" and must be parsed before they are used as
     * numbers.
     */
    @SerializedName("width")
    private String width;

    @SerializedName("height")
    private String height;

    @SerializedName("tab_name")
    private String tab_name;

    @SerializedName("action_type")
    private String action_type;

    @SerializedName("action_id")
    private String action_id;

    @SerializedName("vendor_id")
    private String vendor_id;

    @SerializedName("is_featured")
    private String is_featured;

    @SerializedName("layout_type")
    private String layout_type;

    @SerializedName("delivery_type")
    private String delivery_type;

    @SerializedName("cart_type")
    private String cart_type;

    /**
     * This int gets 0 from Gson when type_of_list is missing, so a sent 0 cannot be told apart
     * from an absent key.
     */
    @SerializedName("type_of_list")
    private int type_of_list;

    @SerializedName("alert_desc")
    private String alert_desc;

    /**
     * Recursive list of child entries; it is null on any entry whose JSON has no data key.
     */
    @SerializedName("data")
    ArrayList<ItemData> data;

    /**
     * It has no annotation and no setter, so it is set only from a "priority" key matched by field
     * name, and is otherwise 0.
     */
    int priority;

    public int getPriority() {
        return priority;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public int getType_of_list() {
        return type_of_list;
    }

    public void setType_of_list(int type_of_list) {
        this.type_of_list = type_of_list;
    }

    public ArrayList<ItemData> getData() {
        return data;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public String getName() {
        return name;
    }

    public String getLayout_type() {
        return layout_type;
    }

    public String getCart_type() {
        return cart_type;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public String getApp_image() {
        return app_image;
    }

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    public String getVendor_sub_type() {
        return vendor_sub_type;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getAction_id() {
        return action_id;
    }

    public String getImage() {
        return image;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public String getAlert_desc() {
        return alert_desc;
    }
}
