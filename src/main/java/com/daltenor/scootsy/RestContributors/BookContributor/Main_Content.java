/*
 * Body of the book screen reply: Gson fills banner, category and three group content lists, plus
 * fav_items_list, opening times, transit time and a minimum order value. The nested Items class
 * holds the teastemaker_list found under the item key. Lists stay null when their keys are absent,
 * so callers must check before looping.
 */
package com.daltenor.scootsy.RestContributors.BookContributor;

import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Teaste_Maker_list;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Main_Content {

    @SerializedName("banner")
    private ArrayList<Banner> banner;
    @SerializedName("category")
    private ArrayList<Category> category;
    @SerializedName("group_content_block")
    private ArrayList<Group_Content_BLOCK> group_content_block;
    @SerializedName("group_content_overlay")
    private ArrayList<Group_Content_OVERLAY> group_content_overlay;
    @SerializedName("group_content_category")
    private ArrayList<Group_Content_CATEGORY> group_content_category;
    @SerializedName("fav_items_list")
    ArrayList<Details> fav_items_list;
    /**
     * The key openingTime is camel case, unlike the snake case keys around it; the string given to
     * SerializedName must match the JSON key exactly.
     */
    @SerializedName("openingTime")
    ArrayList<OpeningTime> openingTime;
    @SerializedName("transit_time")
    String transit_time;
    /**
     * Held as text and the only field with a setter, so code can overwrite the parsed value after
     * parsing.
     */
    @SerializedName("order_min_value")
    String order_min_value;

    public Main_Content() {
    }

    public String getOrder_min_value() {
        return order_min_value;
    }

    public void setOrder_min_value(String order_min_value) {
        this.order_min_value = order_min_value;
    }

    public ArrayList<Details> getFav_items_list() {
        return fav_items_list;
    }

    public ArrayList<Group_Content_BLOCK> getGroup_content_block() {
        return group_content_block;
    }

    public ArrayList<Group_Content_OVERLAY> getGroup_content_overlay() {
        return group_content_overlay;
    }

    public ArrayList<Banner> getBanner() {
        return banner;
    }

    public ArrayList<Category> getCategory() {
        return category;
    }

    public ArrayList<Group_Content_CATEGORY> getGroup_content_category() {
        return group_content_category;
    }

    public ArrayList<OpeningTime> getOpeningTime() {
        return openingTime;
    }



    public String getTransit_time() {
        return transit_time;
    }

    /**
     * Declared after the getters but mapped the same way; the order of fields in the class has no
     * effect on how Gson reads them.
     */
    @SerializedName("item")
    Items item;


    public Items getItem() {
        return item;
    }


    public class Items{
        @SerializedName("teastemaker_list")
        ArrayList<Teaste_Maker_list> teastemaker_list;

        public Items() {
        }

        public ArrayList<Teaste_Maker_list> getTeastemaker_list() {
            return teastemaker_list;
        }
    }
}
