/*
 * Top-level Gson model of the item-customization reply. main_content leads through
 * Main_content.Item to a list of Data option groups, each holding its Sub_Item choices.
 */
package com.daltenor.scootsy.RestContributors.customize_data;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class CustomizeContributor {

    @SerializedName("header")
    private Header header;
    @SerializedName("response")
    private Response response;
    /**
     * Unlike header and response, this field is public, so it can be read or replaced directly as
     * well as through getMain_content.
     */
    @SerializedName("main_content")
    public Main_content main_content;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public Main_content getMain_content() {
        return main_content;
    }

}
