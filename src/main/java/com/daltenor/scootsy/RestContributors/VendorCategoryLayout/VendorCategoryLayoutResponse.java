/*
 * Top-level model of the vendor category layout reply. The field name main_content doubles as its
 * JSON key because there is no annotation, while the getter is named getMainContent.
 */
package com.daltenor.scootsy.RestContributors.VendorCategoryLayout;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;

public class VendorCategoryLayoutResponse {
/**
 * Header and Response are the same shared types used by the other reply models.
 */
private Header header;
private Response response;
private MainContent main_content;

public VendorCategoryLayoutResponse(){

}

    public Header getHeader() {
        return header;
    }

    public Response getResponse() {
        return response;
    }

    public MainContent getMainContent() {
        return main_content;
    }
}
