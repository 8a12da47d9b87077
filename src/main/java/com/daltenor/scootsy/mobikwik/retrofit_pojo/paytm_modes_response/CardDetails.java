/*
 * Describes one card: channel name, id, type, issuing bank, icon URL, first six and last four
 * digits, and two status objects for disabled and low-success state. The fields have no
 * SerializedName annotations, so Gson matches JSON keys to the field names exactly, and renaming a
 * field changes which key it reads. writeToParcel and the Parcel constructor move the fields in
 * one fixed order, seven strings followed by the two status objects.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

public class CardDetails implements Parcelable {

    private String channelName;
    private String cardId;
    private String cardType;
    private String issuingBank;
    private String iconUrl;
    /**
     * Gson uses the public no-argument constructor, which runs these initializers, so both digit
     * fields stay empty strings rather than null when the JSON leaves them out.
     */
    private String firstSixDigit = "";
    private String lastFourDigit = "";
    private IsDisabled isDisabled;
    private HasLowSuccess hasLowSuccess;

    public String getChannelName() {
        return channelName;
    }


    public String getCardId() {
        return cardId;
    }


    public String getCardType() {
        return cardType;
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

    public String getFirstSixDigit() {
        return firstSixDigit;
    }

    public String getLastFourDigit() {
        return lastFourDigit;
    }

    public CardDetails() {
    }

    /**
     * Must mirror writeToParcel exactly: seven strings in the same sequence, then isDisabled and
     * hasLowSuccess. A change to one side without the other corrupts every field after it.
     */
    protected CardDetails(Parcel in) {
        this.channelName = in.readString();
        this.cardId = in.readString();
        this.cardType = in.readString();
        this.issuingBank = in.readString();
        this.iconUrl = in.readString();
        this.firstSixDigit = in.readString();
        this.lastFourDigit = in.readString();
        this.isDisabled = in.readParcelable(IsDisabled.class.getClassLoader());
        this.hasLowSuccess = in.readParcelable(HasLowSuccess.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelName);
        dest.writeString(this.cardId);
        dest.writeString(this.cardType);
        dest.writeString(this.issuingBank);
        dest.writeString(this.iconUrl);
        dest.writeString(this.firstSixDigit);
        dest.writeString(this.lastFourDigit);
        dest.writeParcelable(this.isDisabled, flags);
        dest.writeParcelable(this.hasLowSuccess, flags);
    }


    /**
     * Lets readParcelable and typed-list reads rebuild a CardDetails from a Parcel.
     */
    public static final Creator<CardDetails> CREATOR = new Creator<CardDetails>() {

        public CardDetails createFromParcel(Parcel source) {
            return new CardDetails(source);
        }

        public CardDetails[] newArray(int size) {
            return new CardDetails[size];
        }
    };
}
