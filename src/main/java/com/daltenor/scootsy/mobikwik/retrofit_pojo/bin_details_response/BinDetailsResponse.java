/*
 * Envelope for a BIN details reply with header, main_content and response sections; the header and
 * response use the shared RestContributors types.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.bin_details_response;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class BinDetailsResponse {

    @SerializedName("header")
    private Header mHeader;
    /**
     * The snake_case key main_content maps to a MainContent, whose Data type comes from this
     * package, not from retrofit_pojo.
     */
    @SerializedName("main_content")
    private MainContent mMainContent;
    @SerializedName("response")
    private Response mResponse;

    public Header getHeader() {
        return mHeader;
    }

    public MainContent getMainContent() {
        return mMainContent;
    }

    public Response getResponse() {
        return mResponse;
    }

}
