/*
 * Top-level Gson model of a promo code reply, holding its response, header and main_content
 * blocks. The totals sit at getMain_content().getData(), and each level is null when its key is
 * absent.
 */
package com.daltenor.scootsy.RestContributors.PromocodeContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.google.gson.annotations.SerializedName;

public class PromocodeContributor {
    @SerializedName("response")
    private PromoCodeResponse response;
    @SerializedName("header")
    private Header header;
    @SerializedName("main_content")
    private PromoCodeMainContent main_content;

    public PromoCodeResponse getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public PromoCodeMainContent getMain_content() {
        return main_content;
    }
}
