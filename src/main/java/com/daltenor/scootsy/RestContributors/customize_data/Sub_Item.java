/*
 * One selectable choice inside a customization group, with its classification id, name,
 * annotation, price, priority, compulsory and default flags and sid, all kept as strings. qty has
 * no annotation, so Gson maps it under the key "qty". It is also the only field with a setter, so
 * it is the one value code can change after deserialization.
 */
package com.daltenor.scootsy.RestContributors.customize_data;

import com.google.gson.annotations.SerializedName;

public class Sub_Item {

    @SerializedName("item_classification_id")
    String item_classification_id;
    String qty;
    @SerializedName("sub_item_name")
    String sub_item_name;
    @SerializedName("annotation")
    String annotation;
    @SerializedName("price")
    String price;
    @SerializedName("priority")
    String priority;
    @SerializedName("is_compulsory")
    String is_compulsory;
    @SerializedName("is_default")
    String is_default;
    @SerializedName("sid")
    String sid;

    public Sub_Item() {
    }

    public String getQty() {
        return qty;
    }

    /**
     * Replaces the quantity string; no numeric check is made.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getItem_classification_id() {
        return item_classification_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getSid() {
        return sid;
    }

    public String getSub_item_name() {
        return sub_item_name;
    }

    public String getAnnotation() {
        return annotation;
    }

    public String getPrice() {
        return price;
    }

    public String getPriority() {
        return priority;
    }

    public String getIs_compulsory() {
        return is_compulsory;
    }
}
