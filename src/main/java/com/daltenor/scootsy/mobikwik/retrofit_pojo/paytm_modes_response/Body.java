/*
 * Holds the body section that Initiateresponse, FetchPaymentOption and FetchNBPgChannels each pair
 * with a Head: a transaction token, result info, merchant and net-banking pay options, a payment
 * flow string and several flags. Gson fills the fields from the JSON keys named in the
 * annotations. The Parcelable methods copy the object field by field, so a Body can be passed
 * between Android components together with its nested pay options.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Body  implements Parcelable {

    @SerializedName("merchantPayOption")
    private MerchantPayOption mMerchantPayOption;
    @SerializedName("txnToken")
    private String mTxnToken;
    /**
     * Boxed Boolean, so a key missing from the JSON stays null instead of becoming false; the same
     * holds for the other flags.
     */
    @SerializedName("authenticated")
    private Boolean mAuthenticated;
    @SerializedName("nbPayOption")
    private NbPayOption mNbPayOption;
    @SerializedName("isPromoCodeValid")
    private Boolean mIsPromoCodeValid;
    @SerializedName("paymentFlow")
    private String mPaymentFlow;
    @SerializedName("resultInfo")
    private ResultInfo mResultInfo;
    @SerializedName("walletOnly")
    private Boolean mWalletOnly;
    @SerializedName("zeroCostEmi")
    private Boolean mZeroCostEmi;

    public MerchantPayOption getMerchantPayOption() {
        return mMerchantPayOption;
    }


    public String getTxnToken() {
        return mTxnToken;
    }


    public Boolean getAuthenticated() {
        return mAuthenticated;
    }


    public NbPayOption getNbPayOption() {
        return mNbPayOption;
    }

    public Boolean getIsPromoCodeValid() {
        return mIsPromoCodeValid;
    }


    public String getPaymentFlow() {
        return mPaymentFlow;
    }


    public ResultInfo getResultInfo() {
        return mResultInfo;
    }


    public Boolean getWalletOnly() {
        return mWalletOnly;
    }

    public Boolean getZeroCostEmi() {
        return mZeroCostEmi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: two flags, the two pay options, mPaymentFlow,
        // mResultInfo, mTxnToken, then the last two flags. The Parcel constructor must read in
        // exactly this order, because a Parcel is read by position. writeValue keeps a null
        // Boolean null.
        dest.writeValue(this.mAuthenticated);
        dest.writeValue(this.mIsPromoCodeValid);
        // writeParcelable stores the class name before the contents, so each nested type needs its
        // own CREATOR; a null field is written as null and read back as null.
        dest.writeParcelable(this.mMerchantPayOption, flags);
        dest.writeParcelable(this.mNbPayOption, flags);
        dest.writeString(this.mPaymentFlow);
        dest.writeParcelable(this.mResultInfo, flags);
        dest.writeString(this.mTxnToken);
        dest.writeValue(this.mWalletOnly);
        dest.writeValue(this.mZeroCostEmi);
    }

    public Body() {
    }

    protected Body(Parcel in) {
        // Reading any field out of turn would shift every later read and put wrong values into the
        // following fields.
        this.mAuthenticated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mIsPromoCodeValid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mMerchantPayOption = in.readParcelable(MerchantPayOption.class.getClassLoader());
        this.mNbPayOption = in.readParcelable(NbPayOption.class.getClassLoader());
        this.mPaymentFlow = in.readString();
        this.mResultInfo = in.readParcelable(ResultInfo.class.getClassLoader());
        this.mTxnToken = in.readString();
        this.mWalletOnly = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mZeroCostEmi = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the readParcelable calls in the three wrapper classes to rebuild a Body; newArray
     * supports typed arrays of Body.
     */
    public static final Creator<Body> CREATOR = new Creator<Body>()
    {
        public Body createFromParcel(Parcel source) {
            return new Body(source);
        }

        public Body[] newArray(int size) {
            return new Body[size];
        }
    };
}
