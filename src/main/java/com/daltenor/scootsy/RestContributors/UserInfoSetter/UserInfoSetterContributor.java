/*
 * Top-level Gson model of the user-info-setter reply. It maps "header" and "response" to the
 * shared types and "main_content" to this package's Main_Content, whose Data holds a code and an
 * id. Fields have getters only.
 */
package com.daltenor.scootsy.RestContributors.UserInfoSetter;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class UserInfoSetterContributor {

    
    @SerializedName("header")
    private Header header;
    @SerializedName("response")
    private Response response;
    @SerializedName("main_content")
    private Main_Content main_content;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public Main_Content getMain_content() {
        return main_content;
    }



}
