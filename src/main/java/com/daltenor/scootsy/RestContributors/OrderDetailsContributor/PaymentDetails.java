/*
 * Holds one payment line of an order as three strings taken as-is from the JSON "title", "amount"
 * and "tax_rate" keys, with no numeric parsing, and copies them through a Parcel.
 */
package com.daltenor.scootsy.RestContributors.OrderDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentDetails implements Parcelable {

    @SerializedName("title")
    String title;

    /**
     * Kept as text, so whatever formatting the server sends, or any non-numeric value, passes
     * through unchanged.
     */
    @SerializedName("amount")
    String amount;

    @SerializedName("tax_rate")
    String tax_rate;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence title, amount, tax_rate must match the reads in the Parcel constructor, and
        // a null string is written and read back as null.
        dest.writeString(this.title);
        dest.writeString(this.amount);
        dest.writeString(this.tax_rate);
    }

    public PaymentDetails() {
    }

    protected PaymentDetails(Parcel in) {
        this.title = in.readString();
        this.amount = in.readString();
        this.tax_rate = in.readString();
    }

    public static final Parcelable.Creator<PaymentDetails> CREATOR = new Parcelable.Creator<PaymentDetails>() {
        @Override
        public PaymentDetails createFromParcel(Parcel source) {
            return new PaymentDetails(source);
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };
}
