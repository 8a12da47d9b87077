/*
 * Plain Gson model for an offer in the cart response, holding a list of CartOfferDetail entries, a
 * numeric offer_for and a string offer_type, each with a getter and a setter. Unlike its
 * neighbours it is not Parcelable.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Offer {
    @SerializedName("cart_offer_details")
    private List<CartOfferDetail> cartOfferDetails ;
    /**
     * It is a boxed Long, so a missing or null offer_for key leaves it null rather than 0.
     */
    @SerializedName("offer_for")
    private Long offerFor;
    @SerializedName("offer_type")
    private String offerType;

    public List<CartOfferDetail> getCartOfferDetails() {
        return cartOfferDetails;
    }

    public void setCartOfferDetails(List<CartOfferDetail> cartOfferDetails) {
        this.cartOfferDetails = cartOfferDetails;
    }

    public Long getOfferFor() {
        return offerFor;
    }

    public void setOfferFor(Long offerFor) {
        this.offerFor = offerFor;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }
}
