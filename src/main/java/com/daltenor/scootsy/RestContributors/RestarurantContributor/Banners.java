/*
 * Gson model of one banner in a restaurant reply, with a getter and a setter for each field, so an
 * instance can be read from JSON or built and changed in code. It implements Serializable, so Java
 * serialization writes its fields, which are all Strings or ints.
 */
package com.daltenor.scootsy.RestContributors.RestarurantContributor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banners implements Serializable {

    @SerializedName("id")
    private String id;
    /**
     * An int, not a String: a JSON 1 or "1" both give 1, an absent key leaves 0, and a value like
     * "yes" makes Gson fail the whole parse.
     */
    @SerializedName ("is_banner")
    private int is_banner;
    @SerializedName("vendor_type_id")
    private String vendor_type_id;

    @SerializedName("vendor_sub_type")
    private String vendor_sub_type;

    @SerializedName("action_type")
    private String action_type;

    @SerializedName("action_id")
    private String action_id;

    @SerializedName("image")
    private String image;

    /**
     * height and width are Strings, unlike is_banner, so "400" must be parsed before use as a
     * number, and null comes back when the key is absent.
     */
    @SerializedName("height")
    private String height;

    @SerializedName("width")
    private String width;

    @SerializedName("is_featured")
    private String is_featured;

    @SerializedName("alert_desc")
    private String alert_desc;


    /**
     * Also an int, so an absent type_of_list reads as 0, the same as an explicit 0, and callers
     * cannot tell the two apart.
     */
    @SerializedName("type_of_list")
    private int type_of_list;


    @SerializedName("tab_name")
    private String tab_name;

    @SerializedName("vendor_id")
    private String vendor_id;

    /**
     * Defaults to 0 when absent; a JSON 2.5 makes Gson's int parsing fail.
     */
    @SerializedName("priority")
    private int priority;

    public String getId() {
        return id;
    }

    /**
     * The setters let code build or change a banner outside JSON parsing. None of them check their
     * input, so null and any int are stored as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getIs_banner() {
        return is_banner;
    }

    public void setIs_banner(int is_banner) {
        this.is_banner = is_banner;
    }

    public void setVendor_type_id(String vendor_type_id) {
        this.vendor_type_id = vendor_type_id;
    }

    public void setVendor_sub_type(String vendor_sub_type) {
        this.vendor_sub_type = vendor_sub_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }

    public void setAlert_desc(String alert_desc) {
        this.alert_desc = alert_desc;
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

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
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

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
