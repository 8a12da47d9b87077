/*
 * Represents one saved payment instrument, holding its mode, channel, issuing bank, icon, two
 * flags, card details and a list of auth modes, and copies all nine fields through a Parcel. No
 * field here carries @SerializedName, so Gson matches JSON keys to the field names as written,
 * such as issuingBank and authModes.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SavedInstruments  implements Parcelable {

    private String paymentMode;
    private String channelCode;
    private String channelName;
    private String issuingBank;
    private String iconUrl;
    private IsDisabled isDisabled;
    private HasLowSuccess hasLowSuccess;
    private CardDetails cardDetails;

    /**
     * This field is package-private, unlike the others, so code in this package can set it
     * directly. Gson still fills it by its name.
     */
    List<String> authModes;

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public IsDisabled getIsDisabled() {
        return isDisabled;
    }

    public HasLowSuccess getHasLowSuccess() {
        return hasLowSuccess;
    }

    public CardDetails getCardDetails() {
        return cardDetails;
    }

    public List<String> getAuthModes() {
        return authModes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(paymentMode);
        parcel.writeString(channelCode);
        parcel.writeString(channelName);
        parcel.writeString(issuingBank);
        parcel.writeString(iconUrl);
        // The three nested objects are written as Parcelables with the caller's flags. Each must
        // be read back with its own class loader and in this same order.
        parcel.writeParcelable(isDisabled, i);
        parcel.writeParcelable(hasLowSuccess, i);
        parcel.writeParcelable(cardDetails, i);
        // writeStringList stores the size and then each string, so a list of two modes reads back
        // as a two-element list. A null list reads back as null.
        parcel.writeStringList(authModes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SavedInstruments(){

    }


    /**
     * Recreates a SavedInstruments from a Parcel
     *
     */
    public static final Creator<SavedInstruments> CREATOR = new Creator<SavedInstruments>() {

        @Override
        public SavedInstruments createFromParcel(Parcel source) {
            return new SavedInstruments(source);
        }

        @Override
        public SavedInstruments[] newArray(int size) {
            return new SavedInstruments[size];
        }

    };


    /**
     * Constructor to use when re-constructing object from a parcel
     *
     * @param parcel a parcel from which to read this object
     */
    protected SavedInstruments(Parcel parcel) {
        super();
        paymentMode = parcel.readString();
        channelCode = parcel.readString();
        channelName = parcel.readString();
        issuingBank = parcel.readString();
        iconUrl = parcel.readString();
        isDisabled  = parcel.readParcelable(IsDisabled.class.getClassLoader());
        hasLowSuccess = parcel.readParcelable(HasLowSuccess.class.getClassLoader());
        cardDetails = parcel.readParcelable(CardDetails.class.getClassLoader());
        // This is the last read, matching the last write. Adding a field means adding it at the
        // same position in both methods.
        authModes = parcel.createStringArrayList();


    }

}
