/*
 * Gson model of a street-suggestion response: header and response metadata plus main_content.
 * Inside main_content, a list object holds the suggested streets as StreetDetails Data entries
 * together with an item count kept as a String. Callers reach the streets through
 * getMain_content().getList().getData(), and any step is null if its key is absent.
 */
package com.daltenor.scootsy.RestContributors.StreetDetails;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StreetSugestContributors
{
    @SerializedName("header")
    private Header header;

    @SerializedName("main_content")
    Main_Content main_content;

    @SerializedName("response")
    private Response response;


    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public Main_Content getMain_content()
    {
        return main_content;
    }
    public class Main_Content
    {
        @SerializedName("list")
        List list;

        public List getList()
        {
            return list;
        }
        /**
         * This inner class named List hides java.util.List throughout this file, so java.util.List
         * needs its full name here.
         */
        public class List
        {
            @SerializedName("data")
            ArrayList<Data> data;
            @SerializedName("item_count")
            String item_count;

            public String getItem_count()
            {
                return item_count;
            }


            public ArrayList<Data> getData()
            {
                return data;
            }
        }
    }
}
