/*
 * Gson fills the numeric code and the message text. writeToParcel and the Parcel constructor copy
 * them in the same order, and CREATOR lets the framework rebuild the object.
 */
package com.daltenor.scootsy.RestContributors.PromocodeContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The "response" block of the promo-code, payment-mode and bank-list replies. Unlike the shared
 * Response, its code is a number, so callers compare it with ==.
 */
public class PromoCodeResponse implements Parcelable {

    /**
     * A primitive int, so a reply without "code" leaves 0. A caller checking for a particular code
     * then sees no match, instead of getting a null.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int code before the message; the Parcel constructor reads them with readInt and
     * then readString in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    public PromoCodeResponse() {
    }

    protected PromoCodeResponse(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<PromoCodeResponse> CREATOR = new Parcelable.Creator<PromoCodeResponse>() {
        @Override
        public PromoCodeResponse createFromParcel(Parcel source) {
            return new PromoCodeResponse(source);
        }

        @Override
        public PromoCodeResponse[] newArray(int size) {
            return new PromoCodeResponse[size];
        }
    };
}
