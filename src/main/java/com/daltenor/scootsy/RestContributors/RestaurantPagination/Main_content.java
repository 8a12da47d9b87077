/*
 * Wraps one page of a paginated reply: the item page plus the next_page_call and
 * previous_page_call strings from the JSON, each of which stays null when its key is absent.
 */
package com.daltenor.scootsy.RestContributors.RestaurantPagination;

import com.google.gson.annotations.SerializedName;

public class Main_content {
    @SerializedName("next_page_call")
    private String next_page_call;

    @SerializedName("item")
    private Item item;

    @SerializedName("previous_page_call")
    private String previous_page_call;

    public String getNext_page_call() {
        return next_page_call;
    }

    public void setNext_page_call(String next_page_call) {
        this.next_page_call = next_page_call;
    }

    /**
     * Returns the same Item instance Gson built, so changes made through its setters show up here
     * too.
     */
    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public String getPrevious_page_call() {
        return previous_page_call;
    }

    public void setPrevious_page_call(String previous_page_call) {
        this.previous_page_call = previous_page_call;
    }

    @Override

    public String toString()
    {
        return "ClassPojo [item = "+item+", previous_page_call = "+previous_page_call+"]";
    }
}
