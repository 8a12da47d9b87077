/*
 * Models the data object of a subscription detail response. It holds a list of detail records and
 * a list of payment lines, one sub_data summary, a list of calendar entries and the shipping
 * address. Gson fills each field from the JSON key named above it. The nested Payment,
 * CalendarData, UserAddress and SubData classes give the shapes of those parts. Lists and nested
 * objects are left null when their key is missing, so callers should check them before iterating.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionDataDetail
{
    /**
     * Each entry is a full SubscriptionDataDetails record; the JSON key is details even though the
     * field name differs.
     */
    @SerializedName("details")
    ArrayList<SubscriptionDataDetails> detailsArrayList;
    /**
     * Payment lines are title and amount pairs, kept in the order the JSON array gives them.
     */
    @SerializedName("payment")
    ArrayList<Payment> paymentArrayList;
    @SerializedName("sub_data")
    SubData subData;
    /**
     * The JSON key is spelled calander_data; the annotation must keep that spelling or this list
     * stays null.
     */
    @SerializedName("calander_data")
    ArrayList<CalendarData> calendarDataArrayList;
    /**
     * A single object, not a list, unlike details and payment.
     */
    @SerializedName("user_address")
    UserAddress userAddress;

    public UserAddress getUserAddress()
    {
        return userAddress;
    }

    public ArrayList<CalendarData> getCalendarDataArrayList() {
        return calendarDataArrayList;
    }

    public SubData getSubData()
    {
        return subData;
    }

    public ArrayList<Payment> getPaymentArrayList() {
        return paymentArrayList;
    }

    public ArrayList<SubscriptionDataDetails> getDetailsArrayList() {
        return detailsArrayList;
    }

    /**
     * One labelled amount; amount is a String, so any total over several lines needs each value
     * parsed first.
     */
    public class Payment
    {
        @SerializedName("title")
        String title;
        @SerializedName("amount")
        String amount;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }
    }
    /**
     * A name and value pair from calander_data; both are Strings and their meaning is left to
     * callers.
     */
    public class CalendarData
    {
        @SerializedName("name")
        String name;
        @SerializedName("value")
        String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
    /**
     * Shipping address split into parts; lat and lng are separate Strings here, unlike the single
     * latlong String in StreetDetails Data.
     */
    public class UserAddress
    {
        @SerializedName("ship_name")
        String ship_name;
        @SerializedName("ship_address")
        String ship_address;
        @SerializedName("ship_landmark")
        String ship_landmark;
        @SerializedName("ship_street")
        String ship_street;
        @SerializedName("ship_area")
        String ship_area;
        @SerializedName("ship_zone")
        String ship_zone;
        @SerializedName("ship_city")
        String ship_city;
        @SerializedName("ship_country")
        String ship_country;
        @SerializedName("ship_pincode")
        String ship_pincode;
        @SerializedName("address_type")
        String address_type;
        @SerializedName("lat")
        String lat;
        @SerializedName("lng")
        String lng;

        public String getShip_name() {
            return ship_name;
        }

        public String getShip_address() {
            return ship_address;
        }

        public String getShip_landmark() {
            return ship_landmark;
        }

        public String getShip_street() {
            return ship_street;
        }

        public String getShip_area() {
            return ship_area;
        }

        public String getShip_zone() {
            return ship_zone;
        }

        public String getShip_city() {
            return ship_city;
        }

        public String getShip_country() {
            return ship_country;
        }

        public String getShip_pincode() {
            return ship_pincode;
        }

        public String getAddress_type() {
            return address_type;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
    /**
     * Summary of one subscription: item, status, dates, ids and figures. Numeric values such as
     * qty, no_of_days, item_price and total_amount are Strings, so callers must parse them, and an
     * empty or non-numeric value will fail that parse.
     */
    public class SubData
    {
        @SerializedName("id")
        String id;

        @SerializedName("status")
        String status;
        @SerializedName("item_id")
        String item_id;
        @SerializedName("item_name")
        String item_name;
        @SerializedName("item_image")
        String item_image;
        @SerializedName("no_of_days")
        String no_of_days;
        @SerializedName("order_date")
        String order_date;
        @SerializedName("qty")
        String qty;
        @SerializedName("item_price")
        String item_price;
        @SerializedName("total_amount")
        String total_amount;
        @SerializedName("user_id")
        String user_id;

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

        public String getItem_id()
        {
            return item_id;
        }

        public String getItem_name()
        {
            return item_name;
        }

        public String getItem_image()
        {
            return item_image;
        }

        public String getStatus()
        {
            return status;
        }

        public String getQty()
        {
            return qty;
        }

        public String getNo_of_days()
        {
            return no_of_days;
        }

        public String getItem_price()
        {
            return item_price;
        }

        public String getTotal_amount()
        {
            return total_amount;
        }
    }


}
