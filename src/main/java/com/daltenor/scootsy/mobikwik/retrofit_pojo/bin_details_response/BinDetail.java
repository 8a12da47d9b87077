/*
 * Read-only result of a card BIN lookup. Gson maps it into String fields covering the bin,
 * channel, issuing bank, payment mode, and flags such as isActive and isIndian; Body nests it
 * under binDetail.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.bin_details_response;

import com.google.gson.annotations.SerializedName;

public class BinDetail {

    @SerializedName("bin")
    private String mBin;
    @SerializedName("channelCode")
    private String mChannelCode;
    @SerializedName("channelName")
    private String mChannelName;
    /**
     * Numeric-looking values such as cnMax and cnMin are Strings, so callers parse them before
     * comparing.
     */
    @SerializedName("cnMax")
    private String mCnMax;
    @SerializedName("cnMin")
    private String mCnMin;
    @SerializedName("cvvL")
    private String mCvvL;
    @SerializedName("cvvR")
    private String mCvvR;
    @SerializedName("expR")
    private String mExpR;
    /**
     * Flags arrive as strings rather than booleans, so a check compares text instead of testing
     * for true.
     */
    @SerializedName("isActive")
    private String mIsActive;
    @SerializedName("isIndian")
    private String mIsIndian;
    @SerializedName("issuingBank")
    private String mIssuingBank;
    @SerializedName("issuingBankCode")
    private String mIssuingBankCode;
    @SerializedName("paymentMode")
    private String mPaymentMode;

    public String getBin() {
        return mBin;
    }

    public String getChannelCode() {
        return mChannelCode;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getCnMax() {
        return mCnMax;
    }

    public String getCnMin() {
        return mCnMin;
    }

    public String getCvvL() {
        return mCvvL;
    }

    public String getCvvR() {
        return mCvvR;
    }

    public String getExpR() {
        return mExpR;
    }

    public String getIsActive() {
        return mIsActive;
    }

    public String getIsIndian() {
        return mIsIndian;
    }

    public String getIssuingBank() {
        return mIssuingBank;
    }

    public String getIssuingBankCode() {
        return mIssuingBankCode;
    }

    public String getPaymentMode() {
        return mPaymentMode;
    }
}
