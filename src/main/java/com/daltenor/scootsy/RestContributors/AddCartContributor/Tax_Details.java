/*
 * Holds one tax or charge line from the cart response, along with optional info text and two image
 * values; Gson fills it, and it is carried as a Parcelable. Only five fields have @SerializedName,
 * and Gson matches the other six by their own names. The Parcel constructor reads nine strings and
 * then two ints, in the order writeToParcel writes them.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Tax_Details implements Parcelable {

    @SerializedName("id")
    String id;

    @SerializedName("tax_id")
    String tax_id;

    @SerializedName("tax_display_name")
    String tax_display_name;

    @SerializedName("tax_rate")
    String tax_rate;

    @SerializedName("amount")
    String amount;

    String is_mode_info_title;
    String is_mode_info_desc;
    String image_1;
    String image_2;
    /**
     * These are primitives, so when the JSON lacks them they stay at 0, and callers cannot tell a
     * missing value from an explicit 0.
     */
    int is_info;
    int is_mode_info;


    public String getImage_1() {
        return image_1;
    }

    public String getImage_2() {
        return image_2;
    }

    public int getIs_mode_info() {
        return is_mode_info;
    }

    public String getIs_mode_info_title() {
        return is_mode_info_title;
    }

    public String getIs_mode_info_desc() {
        return is_mode_info_desc;
    }

    public int getIs_info() {
        return is_info;
    }

    public String getId() {
        return id;
    }

    public String getTax_id() {
        return tax_id;
    }

    public String getTax_display_name() {
        return tax_display_name;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public String getAmount() {
        return amount;
    }

    public static final Creator<Tax_Details> CREATOR = new Creator<Tax_Details>() {
        @Override
        public Tax_Details createFromParcel(Parcel in) {
            return new Tax_Details(in);
        }

        @Override
        public Tax_Details[] newArray(int size) {
            return new Tax_Details[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tax_id);
        dest.writeString(tax_display_name);
        dest.writeString(tax_rate);
        dest.writeString(amount);
        dest.writeString(is_mode_info_title);
        dest.writeString(is_mode_info_desc);
        dest.writeString(image_1);
        dest.writeString(image_2);
        // The two ints go last, after all nine strings. writeInt and readInt must stay paired at
        // these positions, because reading an int where a string was written throws off every
        // later value.
        dest.writeInt(is_info);
        dest.writeInt(is_mode_info);
    }

    /**
     * Public no-argument constructor, which Gson can use to create an instance before filling its
     * fields.
     */
    public Tax_Details() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Tax_Details(Parcel in) {
        id = in.readString();
        tax_id = in.readString();
        tax_display_name = in.readString();
        tax_rate = in.readString();
        amount = in.readString();
        is_mode_info_title = in.readString();
        is_mode_info_desc = in.readString();
        image_1 = in.readString();
        image_2 = in.readString();
        is_info = in.readInt();
        is_mode_info = in.readInt();
    }
}
