/*
 * Holds a cart reply's payload as Gson parses it: user and device ids, a code and message, offer
 * details, the list of CartSessionValue entries, grand totals, dates and per-item counts. It
 * passes through a Parcel field by field, nesting each CartSessionValue and CartItemCount through
 * their CREATORs and free_items through writeParcelable, so the write and read sequences here and
 * in those classes must stay in step.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data implements Parcelable {
    @SerializedName("user_id")
    String user_id;
    @SerializedName("id")
    String id;
    @SerializedName("device_id")
    String device_id;
    @SerializedName("code")
    String code;

    @SerializedName("message")
    String message;
    @SerializedName("offer_item_name")
    String offer_item_name;
    @SerializedName("offer_name")
    String offer_name;
    @SerializedName("offer_added")
    String offer_added;
    /**
     * free_items is written with writeParcelable, which stores its class name, so the read side
     * needs Free_items's class loader to find it.
     */
    @SerializedName("free_items")
    Free_items free_items;

    /**
     * One CartSessionValue per list element; the list is null when the key is missing.
     */
    @SerializedName("cart_session_value")
    ArrayList<CartSessionValue> cart_session_value;
    @SerializedName("grand_total_items")
    String grand_total_items;
    String grand_net_amount;
    @SerializedName("grand_total_amount")
    String grand_total_amount;
    @SerializedName("grand_total_discounted_amount")
    String grand_total_discounted_amount;
    @SerializedName("cart_type")
    String cart_type;
    @SerializedName("insert_date")
    String insert_date;
    @SerializedName("modified_date")
    String modified_date;
    @SerializedName("gift_default_message")
    String gift_default_message;
    /**
     * Holds item id and count pairs, kept apart from the item lists inside cart_session_value.
     */
    @SerializedName("cart_items_unique_count_android")
    ArrayList<CartItemCount> cart_items_unique_count_android;
    private String cart_extra_fee_status;
    private String cart_extra_fee_name;

    public String getCart_extra_fee_status() {
        return cart_extra_fee_status;
    }

    public String getCart_extra_fee_name() {
        return cart_extra_fee_name;
    }

    public String getGrand_net_amount() {
        return grand_net_amount;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getId() {
        return id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getOffer_item_name() {
        return offer_item_name;
    }

    public String getOffer_name() {
        return offer_name;
    }

    public String getOffer_added() {
        return offer_added;
    }

    public Free_items getFree_items() {
        return free_items;
    }

    public ArrayList<CartSessionValue> getCart_session_value() {
        return cart_session_value;
    }

    public String getGrand_total_items() {
        return grand_total_items;
    }

    public String getGrand_total_amount() {
        return grand_total_amount;
    }

    public String getGrand_total_discounted_amount() {
        return grand_total_discounted_amount;
    }

    public String getCart_type() {
        return cart_type;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public String getModified_date() {
        return modified_date;
    }

    public String getGift_default_message() {
        return gift_default_message;
    }

    public ArrayList<CartItemCount> getCart_items_unique_count_android() {
        return cart_items_unique_count_android;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order: grand_net_amount and the two
        // extra-fee fields come straight after grand_total_items, before grand_total_amount, and
        // the constructor reads them at that same spot.
        dest.writeString(this.user_id);
        dest.writeString(this.id);
        dest.writeString(this.device_id);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.offer_item_name);
        dest.writeString(this.offer_name);
        dest.writeString(this.offer_added);
        dest.writeParcelable(this.free_items, flags);
        // writeTypedList stores no class names, so the read side must use createTypedArrayList
        // with CartSessionValue.CREATOR.
        dest.writeTypedList(this.cart_session_value);
        dest.writeString(this.grand_total_items);
        dest.writeString(this.grand_net_amount);
        dest.writeString(this.cart_extra_fee_status);
        dest.writeString(this.cart_extra_fee_name);
        dest.writeString(this.grand_total_amount);
        dest.writeString(this.grand_total_discounted_amount);
        dest.writeString(this.cart_type);
        dest.writeString(this.insert_date);
        dest.writeString(this.modified_date);
        dest.writeString(this.gift_default_message);
        dest.writeTypedList(this.cart_items_unique_count_android);
    }

    public Data() {
    }

    /**
     * Reads exactly the sequence writeToParcel produced; an added field needs a write and a read
     * at matching positions or every later string shifts.
     */
    protected Data(Parcel in) {
        this.user_id = in.readString();
        this.id = in.readString();
        this.device_id = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.offer_item_name = in.readString();
        this.offer_name = in.readString();
        this.offer_added = in.readString();
        this.free_items = in.readParcelable(Free_items.class.getClassLoader());
        this.cart_session_value = in.createTypedArrayList(CartSessionValue.CREATOR);
        this.grand_total_items = in.readString();
        this.grand_net_amount = in.readString();
        this.cart_extra_fee_status = in.readString();
        this.cart_extra_fee_name = in.readString();
        this.grand_total_amount = in.readString();
        this.grand_total_discounted_amount = in.readString();
        this.cart_type = in.readString();
        this.insert_date = in.readString();
        this.modified_date = in.readString();
        this.gift_default_message = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.cart_items_unique_count_android = in.createTypedArrayList(CartItemCount.CREATOR);
    }

    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel source) {
            return new Data(source);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };
}
