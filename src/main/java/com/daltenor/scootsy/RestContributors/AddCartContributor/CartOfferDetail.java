/*
 * Plain Gson model holding one offer's amounts, start and end dates and type codes for an item id,
 * with a getter and setter for each JSON field. Unlike the other models beside it, it does not
 * implement Parcelable, so it has no Parcel form of its own.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import com.google.gson.annotations.SerializedName;

public class CartOfferDetail {


    /**
     * Both dates stay as unparsed strings; no format is checked here.
     */
    @SerializedName("end_date")
    private String endDate;
    /**
     * The amount fields use boxed Long, so a key missing from the JSON leaves null rather than 0;
     * unboxing such a value into a long throws NullPointerException.
     */
    @SerializedName("final_item_amount")
    private Long finalItemAmount;
    @SerializedName("full_offer")
    private Long fullOffer;
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("minimum_amount")
    private Long minimumAmount;
    @SerializedName("offer_amount")
    private Long offerAmount;
    @SerializedName("offer_case_type")
    private String offerCaseType;
    @SerializedName("offer_mode")
    private String offerMode;
    @SerializedName("offer_mon_id")
    private String offerMonId;
    @SerializedName("offer_type")
    private String offerType;
    /**
     * offer_value is a String even though the amount fields beside it are Long, so reading it as a
     * number is left to the caller.
     */
    @SerializedName("offer_value")
    private String offerValue;
    @SerializedName("original_item_amount")
    private Long originalItemAmount;
    @SerializedName("start_date")
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Long getFinalItemAmount() {
        return finalItemAmount;
    }

    /**
     * Setting one amount does not touch the others: finalItemAmount, originalItemAmount and
     * offerAmount are stored independently, and nothing here derives one from the rest.
     */
    public void setFinalItemAmount(Long finalItemAmount) {
        this.finalItemAmount = finalItemAmount;
    }

    public Long getFullOffer() {
        return fullOffer;
    }

    public void setFullOffer(Long fullOffer) {
        this.fullOffer = fullOffer;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Long getMinimumAmount() {
        return minimumAmount;
    }

    public void setMinimumAmount(Long minimumAmount) {
        this.minimumAmount = minimumAmount;
    }

    public Long getOfferAmount() {
        return offerAmount;
    }

    public void setOfferAmount(Long offerAmount) {
        this.offerAmount = offerAmount;
    }

    public String getOfferCaseType() {
        return offerCaseType;
    }

    public void setOfferCaseType(String offerCaseType) {
        this.offerCaseType = offerCaseType;
    }

    public String getOfferMode() {
        return offerMode;
    }

    public void setOfferMode(String offerMode) {
        this.offerMode = offerMode;
    }

    public String getOfferMonId() {
        return offerMonId;
    }

    public void setOfferMonId(String offerMonId) {
        this.offerMonId = offerMonId;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getOfferValue() {
        return offerValue;
    }

    public void setOfferValue(String offerValue) {
        this.offerValue = offerValue;
    }

    public Long getOriginalItemAmount() {
        return originalItemAmount;
    }

    public void setOriginalItemAmount(Long originalItemAmount) {
        this.originalItemAmount = originalItemAmount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

}
