/*
 * Describes one order row from an order-list reply as Gson fills it: identity, customer and vendor
 * details, payment and status text, delivery slot times, rating state, gift options and a nested
 * UserAddress. Every scalar, including amounts, dates and yes/no flags, arrives as a String and is
 * returned unchanged, so any parsing or comparison falls to the caller. Only the two rating fields
 * have public setters; everything else is read-only through the public API once parsed.
 */
package com.daltenor.scootsy.RestContributors.OrderContributor;

import com.google.gson.annotations.SerializedName;

public class OrderListData {
    @SerializedName("id")
    String id;
    @SerializedName("user_id")
    String user_id;
    @SerializedName("order_date")
    String order_date;
    @SerializedName("user_name")
    String user_name;
    @SerializedName("user_email")
    String user_email;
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
    @SerializedName("payment_status")
    String payment_status;
    @SerializedName("order_status")
    String order_status;
    /**
     * Amounts are kept as text, so summing or formatting them needs a parse that can fail on an
     * empty, null or malformed value.
     */
    @SerializedName("total_paid_amount")
    String total_paid_amount;
    @SerializedName("total_discounted_amount")
    String total_discounted_amount;
    /**
     * Date and slot values stay as raw strings in whatever format the server sends; nothing in
     * this class parses or validates them.
     */
    @SerializedName("delivery_date")
    String delivery_date;
    @SerializedName("delivery_slot_time")
    String delivery_slot_time;
    @SerializedName("show_track")
    String show_track;
    @SerializedName("current_order_status")
    String current_order_status;
    /**
     * The key must keep this exact mixed case, because Gson matches JSON names case-sensitively; a
     * reply sending is_canceled_order would leave this field null.
     */
    @SerializedName("is_Canceled_order")
    String is_Canceled_order;
    @SerializedName("new_update_display")
    String new_update_display;
    @SerializedName("new_update_display_flag")
    String new_update_display_flag;
    @SerializedName("delivery_slot_start")
    String delivery_slot_start;
    @SerializedName("delivery_slot_end")
    String delivery_slot_end;
    /**
     * These progress flags are strings, so a check has to compare against the expected text, and
     * each is null when its key is absent.
     */
    @SerializedName("order_confirmed_from_vendor")
    String order_confirmed_from_vendor;
    @SerializedName("order_delivered")
    String order_delivered;
    @SerializedName("order_collected")
    String order_collected;
    /**
     * Kept apart from delivery_slot_time, so both the original and the revised slot text are
     * available; null when the reply omits it.
     */
    @SerializedName("revised_delivery_slot_time")
    String revised_delivery_slot_time;
    String is_express_order;
    String is_express_order_name;
    /**
     * order_rating and order_rating_shown are the only fields with public setters, so they are the
     * only values that can be changed through the public API after parsing.
     */
    @SerializedName("order_rating")
    String order_rating;
    @SerializedName("order_rating_shown")
    String order_rating_shown;
    /**
     * Parsed with UserAddress's own key mappings, so its landmark getters follow that class's
     * crosswise keys rather than the names they carry.
     */
    @SerializedName("user_address")
    UserAddress user_address;
    @SerializedName("is_gift_wrap")
    String is_gift_wrap;
    @SerializedName("gift_recipient_name")
    String gift_recipient_name;

    public String getNew_update_display() {
        return new_update_display;
    }

    public String getNew_update_display_flag() {
        return new_update_display_flag;
    }


    public String getOrder_confirmed_from_vendor() {
        return order_confirmed_from_vendor;
    }

    public String getOrder_delivered() {
        return order_delivered;
    }

    public String getOrder_collected() {
        return order_collected;
    }

    public String getIs_express_order() {
        return is_express_order;
    }

    public String getIs_express_order_name() {
        return is_express_order_name;
    }

    public String getOrder_rating() {
        return order_rating;
    }

    public void setOrder_rating(String order_rating) {
        this.order_rating = order_rating;
    }

    public String getOrder_rating_shown() {
        return order_rating_shown;
    }

    public void setOrder_rating_shown(String order_rating_shown) {
        this.order_rating_shown = order_rating_shown;
    }

    public UserAddress getUser_address() {
        return user_address;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getId() {
        return id;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_email() {
        return user_email;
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

    public String getPayment_status() {
        return payment_status;
    }

    public String getOrder_status() {
        return order_status;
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

    public String getShow_track() {
        return show_track;
    }

    public String getCurrent_order_status() {
        return current_order_status;
    }

    public String getIs_Canceled_order() {
        return is_Canceled_order;
    }

    public String getDelivery_slot_start() {
        return delivery_slot_start;
    }

    public String getDelivery_slot_end() {
        return delivery_slot_end;
    }

    public String getRevised_delivery_slot_time() {
        return revised_delivery_slot_time;
    }

    public String getIs_gift_wrap() {
        return is_gift_wrap;
    }

    public String getGift_recipient_name() {
        return gift_recipient_name;
    }
}
