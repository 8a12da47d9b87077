/*
 * Holds the "item" block of a discover reply, pairing one List_Detail header with the list of Data
 * entries under it; both are null when their keys are absent.
 */
package com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Main_content {


    public class Item {
        @SerializedName("list_detail")
        private List_Detail list_detail;
        @SerializedName("data")
        private ArrayList<Data> data;

        public List_Detail getList_detail() {
            return list_detail;
        }

        public ArrayList<Data> getData() {
            return data;
        }
    }

    @SerializedName("item")
    private Item item;

    public Item getItem() {
        return item;
    }
}
