/*
 * Maps the customization reply's "main_content" object, which holds an "item" object whose "data"
 * array becomes a list of Data groups.
 */
package com.daltenor.scootsy.RestContributors.customize_data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Main_content {

    @SerializedName("item")
    Item item;

    public Main_content() {
    }

    public Item getItem() {
        return item;
    }

    /**
     * A non-static inner class, so each Item belongs to its enclosing Main_content.
     */
    public class Item {
        @SerializedName("data")
        ArrayList<Data> data;

        public Item() {

        }

        public ArrayList<Data> getData() {
            return data;
        }
    }
}
