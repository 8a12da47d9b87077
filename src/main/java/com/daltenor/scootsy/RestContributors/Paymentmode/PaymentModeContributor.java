/*
 * Models the payment-mode reply, which Gson fills from the "response", "header" and "main_content"
 * keys; the response reuses the promo-code response type. The object can be carried between
 * Android components as a Parcelable. writeToParcel writes response, header, then main_content,
 * and the Parcel constructor reads them in that same order, so both must change together.
 */
package com.daltenor.scootsy.RestContributors.Paymentmode;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.PromocodeContributor.PromoCodeResponse;
import com.google.gson.annotations.SerializedName;

public class PaymentModeContributor implements Parcelable {
    @SerializedName("response")
    private PromoCodeResponse response;
    @SerializedName("header")
    private Header header;
    /**
     * Public as well as exposed through the getter, so callers may read or replace it directly.
     */
    @SerializedName("main_content")
    public Main_Content main_content;

    public PromoCodeResponse getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public Main_Content getMain_content() {
        return main_content;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.response, flags);
        dest.writeParcelable(this.header, flags);
        dest.writeParcelable(this.main_content, flags);
    }

    public PaymentModeContributor() {
    }

    protected PaymentModeContributor(Parcel in) {
        // Each read names the class whose loader can find that type's CREATOR, and a nested object
        // written as null comes back as null.
        this.response = in.readParcelable(PromoCodeResponse.class.getClassLoader());
        this.header = in.readParcelable(Header.class.getClassLoader());
        this.main_content = in.readParcelable(Main_Content.class.getClassLoader());
    }

    public static final Creator<PaymentModeContributor> CREATOR = new Creator<PaymentModeContributor>() {
        @Override
        public PaymentModeContributor createFromParcel(Parcel source) {
            return new PaymentModeContributor(source);
        }

        @Override
        public PaymentModeContributor[] newArray(int size) {
            return new PaymentModeContributor[size];
        }
    };
}
