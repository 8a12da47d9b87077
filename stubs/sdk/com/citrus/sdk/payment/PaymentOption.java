// Stand-in for the Citrus payments SDK's PaymentOption (the SDK itself is not served here).
package com.citrus.sdk.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;

public abstract class PaymentOption implements Parcelable {

    // The stand-in ships no bank or card art.
    public Drawable getOptionIcon(Context context) {
        return null;
    }

    // Every option the stand-in hands out is held in its one Citrus wallet.
    public String getDynamicPricingPaymentMode() {
        return "CITRUS_WALLET";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentOption> CREATOR = new Creator<PaymentOption>() {
        @Override
        public PaymentOption createFromParcel(Parcel in) {
            String kind = in.readString();
            if ("netbanking".equals(kind)) {
                return new NetbankingOption(in.readString(), in.readString());
            }
            if ("citrus_cash".equals(kind)) {
                return new CitrusCash();
            }
            String name = in.readString();
            String number = in.readString();
            String cvv = in.readString();
            String month = in.readString();
            String year = in.readString();
            Month m = month == null ? null : new Month(month);
            Year y = year == null ? null : new Year(year);
            return "debit".equals(kind) ? new DebitCardOption(name, number, cvv, m, y) : new CreditCardOption(name, number, cvv, m, y);
        }

        @Override
        public PaymentOption[] newArray(int size) {
            return new PaymentOption[size];
        }
    };
}
