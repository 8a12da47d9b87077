/*
 * One page of an item listing: the Details entries under data, plus counters and fav_items, all
 * kept as strings. Gson fills it from the reply, and the setters let callers replace any field.
 */
package com.daltenor.scootsy.RestContributors.RestaurantPagination;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item {

    /**
     * Kept as text, so comparing it with the number of loaded entries means parsing it first;
     * Integer.parseInt throws on non-numeric text.
     */
    @SerializedName("totalrecords")

    private String totalrecords;

    @SerializedName("data")

    private ArrayList<Details> data;

    @SerializedName("item_count")

    private String item_count;

    @SerializedName("fav_items")

    private String fav_items;

    public String getTotalrecords ()
    {
        return totalrecords;
    }

    public void setTotalrecords (String totalrecords)
    {
        this.totalrecords = totalrecords;
    }

    public ArrayList<Details> getData ()
    {
        return data;
    }

    public void setData (ArrayList<Details> data)
    {
        this.data = data;
    }

    public String getItem_count ()
    {
        return item_count;
    }

    public void setItem_count (String item_count)
    {
        this.item_count = item_count;
    }

    public String getFav_items ()
    {
        return fav_items;
    }

    public void setFav_items (String fav_items)
    {
        this.fav_items = fav_items;
    }

    /**
     * Appends data through the list's own toString, so each Details entry prints however Details
     * defines it.
     */
    @Override

    public String toString()
    {
        return "ClassPojo [totalrecords = "+totalrecords+", data = "+data+", item_count = "+item_count+",  fav_items = "+fav_items+"]";
    }
}
