/*
 * One customization option group for an item. It holds ids, a display name, minimum and maximum
 * selection counts, multiselect, chargeable, compulsory and plus-minus flags, a price, a priority,
 * a summary, an annotation and the Sub_Item choices. Every scalar is kept as the string received,
 * so callers must parse numbers and flags themselves. Gson fills the package-private fields
 * through the annotations, and the getters only expose them.
 */
package com.daltenor.scootsy.RestContributors.customize_data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {
    @SerializedName("_id")
    String _id;
    /**
     * The selection limits arrive as strings; no range check between min and max is made here.
     */
    @SerializedName("select_min_no_of_item")
    String select_min_no_of_item;
    @SerializedName("item_id")
    String item_id;
    @SerializedName("entity_name")
    String entity_name;
    @SerializedName("is_multiselect")
    String is_multiselect;
    @SerializedName("select_max_no_of_item")
    String select_max_no_of_item;
    @SerializedName("price")
    String price;
    @SerializedName("summary")
    String summary;
    @SerializedName("annotation")
    String annotation;
    @SerializedName("is_chargeable")
    String is_chargeable;
    @SerializedName("priority")
    String priority;
    /**
     * The key must match the server's spelling exactly, or the field stays null.
     */
    @SerializedName("is_plus_minius")
    String is_plus_minius;
    /**
     * Stays null, not empty, when the reply has no "sub_item" key.
     */
    @SerializedName("sub_item")
    ArrayList<Sub_Item> sub_item;
    @SerializedName("is_compulsory")
    String is_compulsory;

    /**
     * No-arg constructor so Gson can instantiate the class without arguments.
     */
    public Data() {
    }

    public String get_id() {
        return _id;
    }

    public String getSelect_min_no_of_item() {
        return select_min_no_of_item;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public String getIs_multiselect() {
        return is_multiselect;
    }

    public String getSelect_max_no_of_item() {
        return select_max_no_of_item;
    }

    public String getPrice() {
        return price;
    }

    public String getSummary() {
        return summary;
    }

    public String getAnnotation() {
        return annotation;
    }

    public String getIs_chargeable() {
        return is_chargeable;
    }

    public String getPriority() {
        return priority;
    }

    public String getIs_plus_minius() {
        return is_plus_minius;
    }

    public ArrayList<Sub_Item> getSub_item() {
        return sub_item;
    }

    public String getIs_compulsory() {
        return is_compulsory;
    }
}
