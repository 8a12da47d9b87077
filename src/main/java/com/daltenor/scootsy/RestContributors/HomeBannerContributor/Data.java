/*
 * Gson fills this home-reply data object with a code and message, express locality details, the
 * user's company address and name, corporate email fields and a cart timeout. Each scalar value
 * stays a String as sent, so the cart timeout must be parsed before it is used as a number.
 */
package com.daltenor.scootsy.RestContributors.HomeBannerContributor;

import com.daltenor.scootsy.RestContributors.LocationContributor.LocationLisData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {

    @SerializedName("message")
    private String message;

    @SerializedName("code")
    private String code;

    /**
     * The JSON key is express_locality_id, so getExpress_company_id returns whatever the reply
     * sends under that key.
     */
    @SerializedName("express_locality_id")
    private String express_company_id;

    /**
     * With no annotation, Gson reads the key express_locality_data by field name; each element is
     * a LocationLisData from the location package.
     */
    private ArrayList<LocationLisData> express_locality_data;

    @SerializedName("express_user_company_address")
    private String express_user_company_address;

    @SerializedName("express_user_company_name")
    private String express_user_company_name;

    @SerializedName("user_address_id")
    private String user_address_id;

    @SerializedName("corporate_email_status")
    private String corporate_email_status;

    @SerializedName("corporate_email")
    private String corporate_email;

    @SerializedName("cart_timeout_message")
    private String cart_timeout_message;

    @SerializedName("cart_timeout")
    private String cart_timeout;

    public ArrayList<LocationLisData> getExpress_locality_data() {
        return express_locality_data;
    }

    public String getCart_timeout() {
        return cart_timeout;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getCorporate_email_status() {
        return corporate_email_status;
    }

    public String getExpress_company_id() {
        return express_company_id;
    }

    public String getExpress_user_company_address() {
        return express_user_company_address;
    }

    public String getExpress_user_company_name() {
        return express_user_company_name;
    }

    public String getCorporate_email() {
        return corporate_email;
    }


    public String getUser_address_id() {
        return user_address_id;
    }

    public String getCart_timeout_message() {
        return cart_timeout_message;
    }
}
