/*
 * Top-level envelope of a discover reply: Gson fills header, response and main_content, and the
 * entries sit under main_content, then item, then its data list.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class RestaurantDiscoverContributor {
    public Main_content getMain_content() {
        return main_content;
    }

    @SerializedName("main_content")
    private Main_content main_content   ;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    @SerializedName("response")
    private Response response;
    @SerializedName("header")
    private Header header;

    /**
     * Inner, non-static class, so each instance belongs to an enclosing
     * RestaurantDiscoverContributor; it only carries the item object.
     */
    public class Main_content {

        public Item getItem() {
            return item;
        }

        @SerializedName("item")
        private Item item;


    }


}
