/*
 * Gson fills four texts and two image references. Each Java field whose name differs from its key
 * is linked to that key only by its annotation.
 */
package com.daltenor.scootsy.RestContributors.UpdateAppContributor;

import com.google.gson.annotations.SerializedName;

/**
 * Texts and images of the rain-mode card ("mode_card_info").
 */
public class RainModeInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("message")
    private String message;
    /**
     * Shown in the cart, unlike message; it is read from "cart_message" and is null when the key
     * is absent.
     */
    @SerializedName("cart_message")
    private String cartMessage;
    @SerializedName("image_1")
    private String image1;
    @SerializedName("image_2")
    private String image2;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getMessage() {
        return message;
    }

    public String getCartMessage() {
        return cartMessage;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }
}
