/*
 * Flat record of one subscription order as Gson reads it from each entry of the details array: the
 * customer, the vendor, charges and discounts, payment, delivery and a set of order stage fields.
 * Every field is a String, including amounts and counts, so callers must parse them before doing
 * arithmetic. Gson accepts JSON numbers into String fields, so either form of value is read. A key
 * missing from the response leaves its field null, and the getters return the raw values with no
 * defaults.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.google.gson.annotations.SerializedName;

public class SubscriptionDataDetails {
    /**
     * id and subscription_id further down are separate keys, each with its own getter.
     */
    @SerializedName("id")
    String id;
    @SerializedName("order_date")
    String order_date;
    @SerializedName("user_id")
    String user_id;
    @SerializedName("user_name")
    String user_name;
    @SerializedName("user_email")
    String user_email;
    @SerializedName("user_mobile_no")
    String user_mobile_no;
    @SerializedName("address_id")
    String address_id;
    /**
     * A single String here, unlike the structured UserAddress object in SubscriptionDataDetail.
     */
    @SerializedName("user_address")
    String user_address;
    @SerializedName("vendor_id")
    String vendor_id;
    @SerializedName("vendor_name")
    String vendor_name;
    @SerializedName("vendor_locality_name")
    String vendor_locality_name;
    @SerializedName("vendor_type_id")
    String vendor_type_id;
    /**
     * A count sent as a String; parse it before comparing it with the number of items held
     * elsewhere.
     */
    @SerializedName("total_items")
    String total_items;
    /**
     * The total and each charge arrive as separate keys; this class neither sums the charges nor
     * checks them against total_amount or total_paid_amount.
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
    /**
     * discount_type and discount_value arrive as a pair, and discount_amount is a separate key
     * further down; none of them is derived from the others here.
     */
    @SerializedName("discount_type")
    String discount_type;
    @SerializedName("discount_value")
    String discount_value;
    @SerializedName("total_paid_amount")
    String total_paid_amount;
    @SerializedName("total_discounted_amount")
    String total_discounted_amount;

    @SerializedName("payment_mode")
    String  payment_mode;
    @SerializedName("subscription_id")
    String subscription_id;
    @SerializedName("discount_amount")
    String  discount_amount;
    @SerializedName("user_feedback")
    String user_feedback;
    @SerializedName("payment_status")
    String payment_status;
    /**
     * The JSON key is spelled payment_recieved_amount; the annotation must keep that spelling or
     * the field stays null.
     */
    @SerializedName("payment_recieved_amount")
    String payment_recieved_amount;
    @SerializedName("delivery_date")
    String delivery_date;
    @SerializedName("delivery_slot_time")
    String delivery_slot_time;
    /**
     * One overall status String, kept apart from the per-stage fields below and from
     * subs_order_status.
     */
    @SerializedName("order_status")
    String order_status;

    /**
     * One String per order stage, from pending through abandoned. The class keeps each value as
     * sent and does not work out which stage is current, so callers decide that from these values
     * or from order_status.
     */
    @SerializedName("order_pending")
    String order_pending;
    @SerializedName("order_confirmed_from_customer")
    String order_confirmed_from_customer;
    @SerializedName("order_confirmed_from_vendor")
    String order_confirmed_from_vendor;
    @SerializedName("order_allocated")
    String order_allocated;
    @SerializedName("order_at_vendor")
    String order_at_vendor;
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
    /**
     * The flag and its display value arrive as two separate keys, and the getters return both
     * untouched.
     */
    @SerializedName("new_update_display_flag")
    String new_update_display_flag;
  @SerializedName("new_update_display")
    String new_update_display;
    @SerializedName("subs_order_status")
    String subs_order_status;

    /**
     * A further charge kept apart from the charge block above. delivered_on is likewise a separate
     * key from delivery_date.
     */
    @SerializedName("giftwrap_charges")
    String giftwrap_charges;
    @SerializedName("delivered_on")
    String delivered_on;

    /**
     * The getters only read. With no setters, values change only through Gson, which sets the
     * fields by reflection.
     */
    public String getId()
    {
        return id;
    }

    public String getOrder_date()
    {
        return order_date;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public String getUser_email()
    {
        return user_email;
    }

    public String getUser_mobile_no()
    {
        return user_mobile_no;
    }

    public String getAddress_id()
    {
        return address_id;
    }

    public String getUser_address()
    {
        return user_address;
    }

    public String getVendor_id()
    {
        return vendor_id;
    }

    public String getVendor_name()
    {
        return vendor_name;
    }

    public String getVendor_locality_name()
    {
        return vendor_locality_name;
    }

    public String getVendor_type_id()
    {
        return vendor_type_id;
    }

    public String getTotal_items()
    {
        return total_items;
    }

    public String getTotal_amount()
    {
        return total_amount;
    }

    public String getTotal_extra_charges()
    {
        return total_extra_charges;
    }

    public String getDelivery_charges()
    {
        return delivery_charges;
    }

    public String getContainer_charges()
    {
        return container_charges;
    }

    public String getPromo_code()
    {
        return promo_code;
    }

    public String getDiscount_type()
    {
        return discount_type;
    }

    public String getDiscount_value()
    {
        return discount_value;
    }

    public String getTotal_paid_amount()
    {
        return total_paid_amount;
    }

    public String getTotal_discounted_amount()
    {
        return total_discounted_amount;
    }

    public String getDelivery_date()
    {
        return delivery_date;
    }

    public String getDelivery_slot_time()
    {
        return delivery_slot_time;
    }

    public String getOrder_status()
    {
        return order_status;
    }

    /**
     * Returns delivered_on, which is distinct from delivery_date and delivery_slot_time.
     */
    public String getDelivered_on() {
        return delivered_on;
    }
    public String getPayment_status()
    {
        return payment_status;
    }

    public String getPayment_recieved_amount()
    {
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

    public String getPayment_mode()
    {
        return payment_mode;
    }

    public String getSubscription_id() {
        return subscription_id;
    }

    public String getOrder_pending()
    {
        return order_pending;
    }

    public String getOrder_confirmed_from_customer()
    {
        return order_confirmed_from_customer;
    }

    public String getOrder_confirmed_from_vendor()
    {
        return order_confirmed_from_vendor;
    }

    public String getOrder_allocated()
    {
        return order_allocated;
    }

    public String getOrder_at_vendor()
    {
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

    public String getNew_update_display_flag() {
        return new_update_display_flag;
    }

    public String getNew_update_display() {
        return new_update_display;
    }

    public String getSubs_order_status() {
        return subs_order_status;
    }
}
