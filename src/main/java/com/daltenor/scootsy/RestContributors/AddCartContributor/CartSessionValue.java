/*
 * Holds one element of the cart_session_value list: vendor details, the item and tax lists, totals
 * and fees kept as strings, plus int flags and double distance values. Fields with @SerializedName
 * take that JSON key; the rest are matched by their own field name, which is Gson's default.
 * writeToParcel and the Parcel constructor move every field through a Parcel in one long fixed
 * sequence, so the two must always change together.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CartSessionValue implements Parcelable {
    @SerializedName("vendor_type_id")
    String vendor_type_id;
    @SerializedName("vendor_id")
    String vendor_id;
    @SerializedName("vendor_name")
    String vendor_name;
    @SerializedName("is_gift_wrap")
    String is_gift_wrap;
    /**
     * item_list is Parcelled as a typed list through Item_List.CREATOR, so a null list survives
     * the round trip as null.
     */
    @SerializedName("item_list")
    ArrayList<Item_List> item_list;
    @SerializedName("amount")
    String amount;
    /**
     * tax_details uses the untyped writeList/readList pair instead of a typed list, so each
     * element is written by writeValue together with its type.
     */
    @SerializedName("tax_details")
    ArrayList<Tax_Details> tax_details;
    @SerializedName("total_items")
    String total_items;
    @SerializedName("container_charges")
    String container_charges;
    @SerializedName("total_extra_charges")
    String total_extra_charges;
    @SerializedName("total_amount")
    String total_amount;
    @SerializedName("total_discounted_amount")
    String total_discounted_amount;
    @SerializedName("promo_code")
    String promo_code;
    @SerializedName("discount_type")
    String discount_type;
    @SerializedName("discount_value")
    String discount_value;
    @SerializedName("discount_amount")
    String discount_amount;
    @SerializedName("order_id")
    String order_id;
    @SerializedName("convenience_fees")
    String convenience_fees;
    @SerializedName("min_order_value")
    String min_order_value;
    @SerializedName("mid_night_chargers")
    String mid_night_chargers;
    @SerializedName("vendor_locality_name")
    String vendor_locality_name;
    /**
     * These three flags stay 0 when the JSON lacks their keys, because Gson builds the object
     * through the public no-arg constructor and leaves absent fields at their initialized values.
     */
    @SerializedName("is_convoFee")
    int is_convoFee = 0;
    @SerializedName("is_midFee")
    int is_midFee = 0;
    @SerializedName("is_fee_popup_show")
    int is_fee_popup_show = 0;
    String image_1;
    private String cart_extra_fee_status;
    private String cart_extra_fee_name;

    public String getIs_offer_available() {
        return is_offer_available;
    }

    private String is_offer_available;
    private String offer_name;

    public String getOffer_name() {
        return offer_name;
    }

    /**
     * openingTime stays null when the JSON omits it; in a Parcel it travels as a typed list built
     * by OpeningTime.CREATOR.
     */
    private ArrayList<OpeningTime> openingTime = null;

    public ArrayList<OpeningTime> getOpeningTime() {
        return openingTime;
    }

    public String getCart_extra_fee_name() {
        return cart_extra_fee_name;
    }

    public String getCart_extra_fee_status() {
        return cart_extra_fee_status;
    }

    private String order_min_time;

    public String getOrder_min_time() {
        return order_min_time;
    }

    private String is_featured;

    public String getIs_featured() {
        return is_featured;
    }

    private String locality_id;

    public String getLocality_id() {
        return locality_id;
    }

    private String cuisine_ids;
    private String cuisines;

    public String getCuisine_ids() {
        return cuisine_ids;
    }

    public String getCuisines() {
        return cuisines;
    }

    private String vendor_type_name;

    public String getVendor_type_name() {
        return vendor_type_name;
    }

    /**
     * Distance data arrives as strings here, separate from the double long_distance fields further
     * down.
     */
    String is_vendor_long_distance;
    String vendor_distance_from_user;

    public String getIs_vendor_long_distance() {
        return is_vendor_long_distance;
    }

    public String getVendor_distance_from_user() {
        return vendor_distance_from_user;
    }


    /**
     * vendor_hub, vendor_pin, vendor_prep_time and vendor_zone have getters only and are Parcelled
     * in this same order, straight before the offer JSON.
     */
    String vendor_hub;
    String vendor_pin;
    String vendor_prep_time;
    String vendor_zone;

    public String getVendor_hub() {
        return vendor_hub;
    }

    public String getVendor_pin() {
        return vendor_pin;
    }

    public String getVendor_prep_time() {
        return vendor_prep_time;
    }

    public String getVendor_zone() {
        return vendor_zone;
    }

    /**
     * offer has no typed Parcel path: writeToParcel turns the list into a JSON string and the
     * constructor parses it back.
     */
    ArrayList<Offer> offer;

    public ArrayList<Offer> getOffer() {
        return offer;
    }

    /**
     * mode_for_delivery_slot is Parcelled right after image_1, not beside the other ints declared
     * below it.
     */
    int mode_for_delivery_slot;

    double long_distance;
    double long_distance_charges;
    int long_distance_applied;
    int is_min_cart_popup_enable;
    String is_min_order_message_text;
    int is_min_order_message;

    public double getLong_distance() {
        return long_distance;
    }

    public double getLong_distance_charges() {
        return long_distance_charges;
    }

    public int getLong_distance_applied() {
        return long_distance_applied;
    }

    public int getIs_min_cart_popup_enable() {
        return is_min_cart_popup_enable;
    }

    public String getIs_min_order_message_text() {
        return is_min_order_message_text;
    }

    public int getIs_min_order_message() {
        return is_min_order_message;
    }

    /**
     * Setters exist only for the min-order message and its text, the fee popup flag, the midnight
     * charge and its flag, the minimum order value and the convenience fee and its flag; the other
     * fields have no public setter.
     */
    public void setIs_min_order_message(int is_min_order_message) {
        this.is_min_order_message = is_min_order_message;
    }

    public void setIs_min_order_message_text(String is_min_order_message_text) {
        this.is_min_order_message_text = is_min_order_message_text;
    }

    public int getIs_fee_popup_show() {
        return is_fee_popup_show;
    }

    public void setIs_fee_popup_show(int is_fee_popup_show) {
        this.is_fee_popup_show = is_fee_popup_show;
    }

    public String getMid_night_chargers() {
        return mid_night_chargers;
    }

    public void setMid_night_chargers(String mid_night_chargers) {
        this.mid_night_chargers = mid_night_chargers;
    }

    public int getIs_midFee() {
        return is_midFee;
    }

    public void setIs_midFee(int is_midFee) {
        this.is_midFee = is_midFee;
    }

    public String getMin_order_value() {
        return min_order_value;
    }

    public void setMin_order_value(String min_order_value) {
        this.min_order_value = min_order_value;
    }

    public String getConvenience_fees() {
        return convenience_fees;
    }

    public void setConvenience_fees(String convenience_fees) {
        this.convenience_fees = convenience_fees;
    }

    public int getIs_convoFee() {
        return is_convoFee;
    }

    public void setIs_convoFee(int is_convoFee) {
        this.is_convoFee = is_convoFee;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public String getVendor_locality_name() {
        return vendor_locality_name;
    }

    /**
     * Returns the list itself, so a caller's changes alter this cart entry; it is null when the
     * key was absent.
     */
    public ArrayList<Item_List> getItem_list() {
        return item_list;
    }

    public String getAmount() {
        return amount;
    }

    public ArrayList<Tax_Details> getTax_details() {
        return tax_details;
    }

    public String getTotal_items() {
        return total_items;
    }

    public String getContainer_charges() {
        return container_charges;
    }

    public String getTotal_extra_charges() {
        return total_extra_charges;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getTotal_discounted_amount() {
        return total_discounted_amount;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getIs_gift_wrap() {
        return is_gift_wrap;
    }

    public int getMode_for_delivery_slot() {
        return mode_for_delivery_slot;
    }

    public String getImage_1() {
        return image_1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: the constructor reads the same values in the same
     * sequence, so adding a field means inserting a write here and a read at the matching spot
     * there. A mismatch shifts every later read, for example a string read where an int was
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vendor_type_id);
        dest.writeString(this.vendor_id);
        dest.writeString(this.vendor_name);
        dest.writeString(this.is_gift_wrap);
        // writeTypedList writes a count, -1 for a null list, then each item's own writeToParcel
        // with no class names, so the reader must name Item_List.CREATOR.
        dest.writeTypedList(this.item_list);
        dest.writeString(this.amount);
        dest.writeList(this.tax_details);
        dest.writeString(this.total_items);
        dest.writeString(this.container_charges);
        dest.writeString(this.total_extra_charges);
        dest.writeString(this.total_amount);
        dest.writeString(this.total_discounted_amount);
        dest.writeString(this.promo_code);
        dest.writeString(this.discount_type);
        dest.writeString(this.discount_value);
        dest.writeString(this.discount_amount);
        dest.writeString(this.order_id);
        // is_convoFee is written between order_id and convenience_fees rather than with the other
        // flags, and the reader mirrors that position.
        dest.writeInt(this.is_convoFee);
        dest.writeString(this.convenience_fees);
        dest.writeString(this.min_order_value);
        dest.writeInt(this.is_midFee);
        dest.writeString(this.mid_night_chargers);
        dest.writeInt(this.is_fee_popup_show);
        dest.writeString(this.vendor_locality_name);
        dest.writeString(this.image_1);
        dest.writeInt(this.mode_for_delivery_slot);
        dest.writeString(this.cart_extra_fee_status);
        dest.writeString(this.cart_extra_fee_name);
        dest.writeString(this.is_offer_available);
        dest.writeString(this.offer_name);
        // openingTime is written as a typed list, so the reader must use OpeningTime.CREATOR at
        // this point.
        dest.writeTypedList(this.openingTime);
        dest.writeString(this.order_min_time);
        dest.writeString(this.is_featured);
        dest.writeString(this.locality_id);
        dest.writeString(this.cuisine_ids);
        dest.writeString(this.cuisines);
        dest.writeString(this.vendor_type_name);
        dest.writeString(this.is_vendor_long_distance);
        dest.writeString(this.vendor_distance_from_user);
        dest.writeString(this.vendor_hub);
        dest.writeString(this.vendor_pin);
        dest.writeString(this.vendor_prep_time);
        dest.writeString(this.vendor_zone);
        // Gson turns a null list into the text "null", which fromJson turns back into null, so a
        // missing offer list stays missing after the round trip.
        dest.writeString(new Gson().toJson(this.offer));
        // The doubles and the final ints follow the offer string; readDouble and readInt must meet
        // them at this same place.
        dest.writeDouble(this.long_distance);
        dest.writeDouble(this.long_distance_charges);
        dest.writeInt(this.long_distance_applied);
        dest.writeInt(this.is_min_cart_popup_enable);
        dest.writeString(this.is_min_order_message_text);
        dest.writeInt(this.is_min_order_message);
    }

    public CartSessionValue() {
    }

    /**
     * Rebuilds the object by reading the Parcel in exactly the order writeToParcel wrote it; every
     * field declared above is carried.
     */
    protected CartSessionValue(Parcel in) {
        this.vendor_type_id = in.readString();
        this.vendor_id = in.readString();
        this.vendor_name = in.readString();
        this.is_gift_wrap = in.readString();
        this.item_list = in.createTypedArrayList(Item_List.CREATOR);
        this.amount = in.readString();
        // A fresh list is made before readList fills it, so a null tax_details written out comes
        // back as an empty list rather than null.
        this.tax_details = new ArrayList<Tax_Details>();
        in.readList(this.tax_details, Tax_Details.class.getClassLoader());
        this.total_items = in.readString();
        this.container_charges = in.readString();
        this.total_extra_charges = in.readString();
        this.total_amount = in.readString();
        this.total_discounted_amount = in.readString();
        this.promo_code = in.readString();
        this.discount_type = in.readString();
        this.discount_value = in.readString();
        this.discount_amount = in.readString();
        this.order_id = in.readString();
        this.is_convoFee = in.readInt();
        this.convenience_fees = in.readString();
        this.min_order_value = in.readString();
        this.is_midFee = in.readInt();
        this.mid_night_chargers = in.readString();
        this.is_fee_popup_show = in.readInt();
        this.vendor_locality_name = in.readString();
        this.image_1 = in.readString();
        this.mode_for_delivery_slot = in.readInt();
        this.cart_extra_fee_status = in.readString();
        this.cart_extra_fee_name = in.readString();
        this.is_offer_available = in.readString();
        this.offer_name = in.readString();
        // Returns null if a null list was written, matching writeTypedList's -1 count.
        this.openingTime = in.createTypedArrayList(OpeningTime.CREATOR);
        this.order_min_time = in.readString();
        this.is_featured = in.readString();
        this.locality_id = in.readString();
        this.cuisine_ids = in.readString();
        this.cuisines = in.readString();
        this.vendor_type_name = in.readString();
        this.is_vendor_long_distance = in.readString();
        this.vendor_distance_from_user = in.readString();
        this.vendor_hub = in.readString();
        this.vendor_pin = in.readString();
        this.vendor_prep_time = in.readString();
        this.vendor_zone = in.readString();
        // The anonymous TypeToken subclass keeps the ArrayList<Offer> element type at runtime, so
        // Gson builds Offer objects instead of generic maps.
        this.offer = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<Offer>>() {
        }.getType());
        this.long_distance = in.readDouble();
        this.long_distance_charges = in.readDouble();
        this.long_distance_applied = in.readInt();
        this.is_min_cart_popup_enable = in.readInt();
        this.is_min_order_message_text = in.readString();
        this.is_min_order_message = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild CartSessionValue from a Parcel; Data's
     * createTypedArrayList uses it for each list element.
     */
    public static final Parcelable.Creator<CartSessionValue> CREATOR = new Parcelable.Creator<CartSessionValue>() {
        @Override
        public CartSessionValue createFromParcel(Parcel source) {
            return new CartSessionValue(source);
        }

        @Override
        public CartSessionValue[] newArray(int size) {
            return new CartSessionValue[size];
        }
    };
}
