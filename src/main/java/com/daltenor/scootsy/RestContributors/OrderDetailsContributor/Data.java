/*
 * Holds one order as parsed by Gson from a JSON object. Each field is filled from the key named in
 * its SerializedName annotation, or from the field's own name where there is none. Nested values
 * become a UserAddress plus lists of OrderDetails, ComboDetails and PaymentDetails. Nearly every
 * value, amounts and status flags included, stays a String, so callers parse what they need.
 * Getters expose the parsed values, and a few setters let callers change rating, rider and combo
 * data afterwards. writeToParcel and the Parcel constructor copy every field through a Parcel in
 * one fixed order, so the object can travel inside a Bundle or Intent.
 */
package com.daltenor.scootsy.RestContributors.OrderDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltenor.scootsy.RestContributors.OrderContributor.UserAddress;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Instances come from Gson through the no-argument constructor, from CREATOR out of a Parcel, or
 * from callers building one directly. Nothing checks that a key was present, so any String, object
 * or list field may be null and any int field may be 0 when the JSON leaves it out.
 */
public class Data implements Parcelable {



    @SerializedName("id")
    String id;

    @SerializedName("order_date")
    String order_date;

    @SerializedName("user_id")
    String user_id;

    @SerializedName("user_name")
    String user_name;

    @SerializedName("user_mobile_no")
    String user_mobile_no;

    @SerializedName("address_id")
    String address_id;

    @SerializedName("vendor_id")
    String vendor_id;

    @SerializedName("vendor_name")
    String vendor_name;

    @SerializedName("vendor_locality_name")
    String vendor_locality_name;

    @SerializedName("vendor_type_id")
    String vendor_type_id;

    @SerializedName("total_items")
    String total_items;

    /**
     * total_amount and the charge, discount and paid fields around it hold the JSON value as text.
     * A numeric JSON value such as 120 arrives as "120", so callers must parse before doing
     * arithmetic and handle null when the key is absent.
     */
    @SerializedName("total_amount")
    String total_amount;

    @SerializedName("total_extra_charges")
    String total_extra_charges;

    @SerializedName("delivery_charges")
    String delivery_charges;

    @SerializedName("container_charges")
    String container_charges;

    @SerializedName("promo_code")
    String promo_code;

    @SerializedName("discount_type")
    String discount_type;

    @SerializedName("discount_value")
    String discount_value;

    @SerializedName("total_paid_amount")
    String total_paid_amount;

    @SerializedName("total_discounted_amount")
    String total_discounted_amount;

    @SerializedName("delivery_date")
    String delivery_date;

    @SerializedName("delivery_slot_time")
    String delivery_slot_time;

    @SerializedName("order_status")
    String order_status;

    @SerializedName("delivered_on")
    String delivered_on;

    @SerializedName("payment_status")
    String payment_status;

    @SerializedName("payment_recieved_amount")
    String payment_recieved_amount;

    @SerializedName("user_feedback")
    String user_feedback;

    @SerializedName("discount_amount")
    String discount_amount;

    @SerializedName("giftwrap_charges")
    String giftwrap_charges;

    @SerializedName("payment_mode")
    String payment_mode;

    @SerializedName("payment_mode_full")
    String payment_mode_full;

    @SerializedName("is_gift_wrap")
    String is_gift_wrap;

    @SerializedName("gifter_mail_mobileno")
    String gifter_mail_mobileno;

    @SerializedName("gift_recipient_name")
    String gift_recipient_name;

    /**
     * The order stage flags from here to order_abandoned are kept as the server's text, except
     * order_at_vendor.
     */
    @SerializedName("order_pending")
    String order_pending;

    @SerializedName("order_confirmed_from_customer")
    String order_confirmed_from_customer;

    @SerializedName("order_confirmed_from_vendor")
    String order_confirmed_from_vendor;

    @SerializedName("order_allocated")
    String order_allocated;

    /**
     * Unlike its String neighbours this flag is an int, so Gson needs a number or a numeric string
     * here ("1" becomes 1). A missing key leaves 0, and a non-numeric value makes parsing fail.
     */
    @SerializedName("order_at_vendor")
    int order_at_vendor;

    @SerializedName("order_collected")
    String order_collected;

    @SerializedName("order_delivered")
    String order_delivered;

    @SerializedName("order_approved")
    String order_approved;

    @SerializedName("order_paid")
    String order_paid;

    @SerializedName("order_canceled")
    String order_canceled;

    @SerializedName("order_abandoned")
    String order_abandoned;

    @SerializedName("delivery_slot_start")
    String delivery_slot_start;

    @SerializedName("delivery_slot_end")
    String delivery_slot_end;

    /**
     * The blank line below does not detach the annotation; it still applies to
     * revised_delivery_slot_time.
     */
    @SerializedName("revised_delivery_slot_time")

    String revised_delivery_slot_time;

    @SerializedName("track_on_map")
    String track_on_map;

    @SerializedName("ht_mapview")
    String ht_mapview;

    @SerializedName("ht_task_id")
    String ht_task_id;


    /**
     * Parceled with writeParcelable, which records its class name first, so it is read back
     * through UserAddress's class loader and stays null if it was null.
     */
    @SerializedName("user_address")
    UserAddress user_address;

    /**
     * Gson builds an ArrayList with one OrderDetails per element of the JSON array.
     */
    @SerializedName("order_details")
    ArrayList<OrderDetails> order_details;


    /**
     * The JSON key combo_full_data_android fills this list even though the field name differs. A
     * rename on the server side needs a change to the annotation, not to the field.
     */
    @SerializedName("combo_full_data_android")
    ArrayList<ComboDetails> combo_full_dataOrderDetailsArrayList;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object and in any later parcel.
     */
    public ArrayList<ComboDetails> getCombo_full_dataOrderDetailsArrayList() {
        return combo_full_dataOrderDetailsArrayList;
    }

    /**
     * Replaces the reference outright. A null passed here is later parceled as an empty list, not
     * as null.
     */
    public void setCombo_full_dataOrderDetailsArrayList(ArrayList<ComboDetails> combo_full_dataOrderDetailsArrayList) {
        this.combo_full_dataOrderDetailsArrayList = combo_full_dataOrderDetailsArrayList;
    }

    @SerializedName("payment_details")
    ArrayList<PaymentDetails> payment_details;

    @SerializedName("order_rider_id")
    String order_rider_id;

    @SerializedName("order_rider_name")
    String order_rider_name;

    @SerializedName("order_rider_number")
    String order_rider_number;

    /**
     * order_rider_info_shown, order_rating_shown and order_rating are ints. They default to 0 when
     * the key is missing and are parceled with writeInt and read back with readInt.
     */
    @SerializedName("order_rider_info_shown")
    int order_rider_info_shown;

    @SerializedName("order_rating_shown")
    int order_rating_shown;

    @SerializedName("order_rating")
    int order_rating;


    public int getOrder_rating() {
        return order_rating;
    }

    public void setOrder_rating(int order_rating) {
        this.order_rating = order_rating;
    }

    public int getOrder_rating_shown() {
        return order_rating_shown;
    }

    public void setOrder_rating_shown(int order_rating_shown) {
        this.order_rating_shown = order_rating_shown;
    }


    public String getOrder_rider_id() {
        return order_rider_id;
    }

    public void setOrder_rider_id(String order_rider_id) {
        this.order_rider_id = order_rider_id;
    }

    public String getOrder_rider_name() {
        return order_rider_name;
    }

    public void setOrder_rider_name(String order_rider_name) {
        this.order_rider_name = order_rider_name;
    }

    public String getOrder_rider_number() {
        return order_rider_number;
    }

    public void setOrder_rider_number(String order_rider_number) {
        this.order_rider_number = order_rider_number;
    }

    public int getOrder_rider_info_shown() {
        return order_rider_info_shown;
    }

    public void setOrder_rider_info_shown(int order_rider_info_shown) {
        this.order_rider_info_shown = order_rider_info_shown;
    }

    /**
     * mode_card, order_rider_img, image_1, image_2 and cart_message carry no annotation. Under
     * Gson's default naming policy they match a JSON key spelled exactly like the field, for
     * example "mode_card". They have getters but no setters.
     */
    int mode_card;


    String order_rider_img;



    String image_1;
    String image_2;

    public String getNew_update_display_flag() {
        return new_update_display_flag;
    }

    public String getNew_update_display() {
        return new_update_display;
    }

    /**
     * These two fields are parceled right after user_name, not in declaration order, so their
     * place in writeToParcel and the Parcel constructor must move together.
     */
    @SerializedName("new_update_display_flag")
    String new_update_display_flag;

    @SerializedName("new_update_display")
    String new_update_display;

    String cart_message;

    public String getCart_message() {
        return cart_message;
    }




    public int getMode_card() {
        return mode_card;
    }

    public String getImage_1() {
        return image_1;
    }

    public String getImage_2() {
        return image_2;
    }

    public String getOrder_rider_img() {
        return order_rider_img;
    }

    public String getId() {
        return id;
    }


    public String getOrder_date() {
        return order_date;
    }



    public String getUser_id() {
        return user_id;
    }



    public String getUser_name() {
        return user_name;
    }



    public String getUser_mobile_no() {
        return user_mobile_no;
    }



    public String getAddress_id() {
        return address_id;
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



    public String getVendor_type_id() {
        return vendor_type_id;
    }



    public String getTotal_items() {
        return total_items;
    }



    public String getTotal_amount() {
        return total_amount;
    }



    public String getTotal_extra_charges() {
        return total_extra_charges;
    }



    public String getDelivery_charges() {
        return delivery_charges;
    }



    public String getContainer_charges() {
        return container_charges;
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



    public String getTotal_paid_amount() {
        return total_paid_amount;
    }



    public String getTotal_discounted_amount() {
        return total_discounted_amount;
    }



    public String getDelivery_date() {
        return delivery_date;
    }



    public String getDelivery_slot_time() {
        return delivery_slot_time;
    }



    public String getOrder_status() {
        return order_status;
    }



    public String getDelivered_on() {
        return delivered_on;
    }



    public String getPayment_status() {
        return payment_status;
    }



    public String getPayment_recieved_amount() {
        return payment_recieved_amount;
    }



    public String getUser_feedback() {
        return user_feedback;
    }



    public String getDiscount_amount() {
        return discount_amount;
    }



    public String getGiftwrap_charges() {
        return giftwrap_charges;
    }



    public String getPayment_mode() {
        return payment_mode;
    }



    public String getPayment_mode_full() {
        return payment_mode_full;
    }



    public String getOrder_pending() {
        return order_pending;
    }



    public String getOrder_confirmed_from_customer() {
        return order_confirmed_from_customer;
    }



    public String getOrder_confirmed_from_vendor() {
        return order_confirmed_from_vendor;
    }



    public String getOrder_allocated() {
        return order_allocated;
    }



    public int getOrder_at_vendor() {
        return order_at_vendor;
    }



    public String getOrder_collected() {
        return order_collected;
    }



    public String getOrder_delivered() {
        return order_delivered;
    }



    public String getOrder_approved() {
        return order_approved;
    }



    public String getOrder_paid() {
        return order_paid;
    }



    public String getOrder_canceled() {
        return order_canceled;
    }



    public String getOrder_abandoned() {
        return order_abandoned;
    }



    public String getDelivery_slot_start() {
        return delivery_slot_start;
    }



    public String getDelivery_slot_end() {
        return delivery_slot_end;
    }



    public String getTrack_on_map() {
        return track_on_map;
    }



    public String getHt_mapview() {
        return ht_mapview;
    }



    public String getHt_task_id() {
        return ht_task_id;
    }



    public String getRevised_delivery_slot_time() {
        return revised_delivery_slot_time;
    }



    public UserAddress getUser_address() {
        return user_address;
    }



    public ArrayList<OrderDetails> getOrder_details() {
        return order_details;
    }



    public ArrayList<PaymentDetails> getPayment_details() {
        return payment_details;
    }



    public String getIs_gift_wrap() {
        return is_gift_wrap;
    }

    public String getGifter_mail_mobileno() {
        return gifter_mail_mobileno;
    }



    public String getGift_recipient_name() {
        return gift_recipient_name;
    }








    /**
     * 0 means the flattened data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes here is the whole Parcel format: a Parcel carries no field names, and
     * the Parcel constructor must read the same types in the same order. For example, adding a
     * writeString before order_at_vendor without a matching read would make readInt consume the
     * new string's bytes, and every later field would be shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.order_date);
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.new_update_display_flag);
        dest.writeString(this.new_update_display);
        dest.writeString(this.user_mobile_no);
        dest.writeString(this.address_id);
        dest.writeString(this.vendor_id);
        dest.writeString(this.vendor_name);
        dest.writeString(this.vendor_locality_name);
        dest.writeString(this.vendor_type_id);
        dest.writeString(this.total_items);
        dest.writeString(this.total_amount);
        dest.writeString(this.total_extra_charges);
        dest.writeString(this.delivery_charges);
        dest.writeString(this.container_charges);
        dest.writeString(this.promo_code);
        dest.writeString(this.discount_type);
        dest.writeString(this.discount_value);
        dest.writeString(this.total_paid_amount);
        dest.writeString(this.total_discounted_amount);
        dest.writeString(this.delivery_date);
        dest.writeString(this.delivery_slot_time);
        dest.writeString(this.order_status);
        dest.writeString(this.delivered_on);
        dest.writeString(this.payment_status);
        dest.writeString(this.payment_recieved_amount);
        dest.writeString(this.user_feedback);
        dest.writeString(this.discount_amount);
        dest.writeString(this.giftwrap_charges);
        dest.writeString(this.payment_mode);
        dest.writeString(this.payment_mode_full);
        dest.writeString(this.is_gift_wrap);
        dest.writeString(this.gifter_mail_mobileno);
        dest.writeString(this.gift_recipient_name);
        dest.writeString(this.order_pending);
        dest.writeString(this.order_confirmed_from_customer);
        dest.writeString(this.order_confirmed_from_vendor);
        dest.writeString(this.order_allocated);
        // The only int among the early fields; it pairs with the readInt for order_at_vendor.
        dest.writeInt(this.order_at_vendor);
        dest.writeString(this.order_collected);
        dest.writeString(this.order_delivered);
        dest.writeString(this.order_approved);
        dest.writeString(this.order_paid);
        dest.writeString(this.order_canceled);
        dest.writeString(this.order_abandoned);
        dest.writeString(this.delivery_slot_start);
        dest.writeString(this.delivery_slot_end);
        dest.writeString(this.revised_delivery_slot_time);
        dest.writeString(this.track_on_map);
        dest.writeString(this.ht_mapview);
        dest.writeString(this.ht_task_id);
        // Writes the class name followed by the address's own contents, or a null marker when
        // user_address is null.
        dest.writeParcelable(this.user_address, flags);
        // writeList stores the size and then each element through writeValue, so list elements
        // must be of a type writeValue accepts. A null list is stored as size -1.
        dest.writeList(this.order_details);
        dest.writeString(this.order_rider_id);
        dest.writeString(this.order_rider_name);
        dest.writeString(this.order_rider_number);
        dest.writeInt(this.order_rider_info_shown);
        dest.writeInt(this.order_rating_shown);
        dest.writeInt(this.order_rating);
        // mode_card and the four unannotated strings after it are parceled even though Gson fills
        // them only when the JSON uses their field names.
        dest.writeInt(this.mode_card);
        dest.writeString(this.order_rider_img);
        dest.writeString(this.image_1);
        dest.writeString(this.image_2);
        dest.writeString(this.cart_message);
        // The combo and payment lists close the format, after cart_message. Any new field added
        // after them must also be read after them.
        dest.writeList(this.combo_full_dataOrderDetailsArrayList);
        dest.writeList(this.payment_details);
    }

    /**
     * Leaves every field null or 0. Gson uses this constructor before assigning fields from the
     * JSON.
     */
    public Data() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Being protected, it is reached from outside
     * the package only through CREATOR or a subclass.
     */
    protected Data(Parcel in) {
        this.id = in.readString();
        this.order_date = in.readString();
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.new_update_display_flag = in.readString();
        this.new_update_display = in.readString();
        this.user_mobile_no = in.readString();
        this.address_id = in.readString();
        this.vendor_id = in.readString();
        this.vendor_name = in.readString();
        this.vendor_locality_name = in.readString();
        this.vendor_type_id = in.readString();
        this.total_items = in.readString();
        this.total_amount = in.readString();
        this.total_extra_charges = in.readString();
        this.delivery_charges = in.readString();
        this.container_charges = in.readString();
        this.promo_code = in.readString();
        this.discount_type = in.readString();
        this.discount_value = in.readString();
        this.total_paid_amount = in.readString();
        this.total_discounted_amount = in.readString();
        this.delivery_date = in.readString();
        this.delivery_slot_time = in.readString();
        this.order_status = in.readString();
        this.delivered_on = in.readString();
        this.payment_status = in.readString();
        this.payment_recieved_amount = in.readString();
        this.user_feedback = in.readString();
        this.discount_amount = in.readString();
        this.giftwrap_charges = in.readString();
        this.payment_mode = in.readString();
        this.payment_mode_full = in.readString();
        this.is_gift_wrap = in.readString();
        this.gifter_mail_mobileno = in.readString();
        this.gift_recipient_name = in.readString();
        this.order_pending = in.readString();
        this.order_confirmed_from_customer = in.readString();
        this.order_confirmed_from_vendor = in.readString();
        this.order_allocated = in.readString();
        this.order_at_vendor = in.readInt();
        this.order_collected = in.readString();
        this.order_delivered = in.readString();
        this.order_approved = in.readString();
        this.order_paid = in.readString();
        this.order_canceled = in.readString();
        this.order_abandoned = in.readString();
        this.delivery_slot_start = in.readString();
        this.delivery_slot_end = in.readString();
        this.revised_delivery_slot_time = in.readString();
        this.track_on_map = in.readString();
        this.ht_mapview = in.readString();
        this.ht_task_id = in.readString();
        this.user_address = in.readParcelable(UserAddress.class.getClassLoader());
        // A fresh list is made first because readList appends into the list it is given. A list
        // that was null when written comes back empty rather than null, and the class loader lets
        // each element's recorded class be found.
        this.order_details = new ArrayList<OrderDetails>();
        in.readList(this.order_details, OrderDetails.class.getClassLoader());
        this.order_rider_id = in.readString();
        this.order_rider_name = in.readString();
        this.order_rider_number = in.readString();
        this.order_rider_info_shown = in.readInt();
        this.order_rating_shown = in.readInt();
        this.order_rating = in.readInt();
        this.mode_card = in.readInt();
        this.order_rider_img = in.readString();
        this.image_1 = in.readString();
        this.image_2 = in.readString();
        this.cart_message = in.readString();
        // Same pattern as order_details. ComboDetails and PaymentDetails must be readable through
        // their class loaders, matching how writeValue stored them.
        this.combo_full_dataOrderDetailsArrayList = new ArrayList<ComboDetails>();
        in.readList(this.combo_full_dataOrderDetailsArrayList, ComboDetails.class.getClassLoader());
        this.payment_details = new ArrayList<PaymentDetails>();
        in.readList(this.payment_details, PaymentDetails.class.getClassLoader());
    }

    /**
     * Android finds this public static field by its exact name CREATOR whenever a Data is read
     * back from a Parcel or Bundle. newArray lets the framework build typed arrays of Data.
     */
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
