/*
 * Parsed reply for the bank list call, mapped by Gson from the header, response and main_content
 * keys.
 */
package com.daltenor.scootsy.RestContributors.BankListResponse;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.PromocodeContributor.PromoCodeResponse;
import com.google.gson.annotations.SerializedName;

public class BankListContributor {

    @SerializedName("header")
    private Header header;
    @SerializedName("response")
    private PromoCodeResponse response;
    @SerializedName("main_content")
    public Main_Content main_content;



    public PromoCodeResponse getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public Main_Content getMain_content() {
        return main_content;
    }
}
