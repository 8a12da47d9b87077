/*
 * Wraps a response envelope: Gson fills response, header and main_content, keeping main_content as
 * a raw Gson JsonElement. The first successful getMain_content call converts that element to an
 * org.json JSONObject and caches it.
 */
package com.daltenor.scootsy.RestContributors.OrderDetailsContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderContributorNew {

    @SerializedName("response")
    private Response response;

    @SerializedName("header")
    private Header header;

    @SerializedName("main_content")
    private JsonElement mainContentJson;

    /**
     * Transient, so Gson neither fills nor writes it; it only caches the conversion.
     */
    transient JSONObject main_content;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }


    public JSONObject getMain_content() {
        // Only a JSON object converts. An absent or null main_content, an array, or a parse
        // failure yields null, and the next call tries again because nothing is cached.
        if (main_content == null && mainContentJson != null && mainContentJson.isJsonObject()) {
            try {
                main_content = new JSONObject(mainContentJson.toString());
            } catch (JSONException e) {
                return null;
            }
        }
        return main_content;
    }
}
