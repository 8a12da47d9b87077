/*
 * Models the main_content block of an SOS response: a vendor, an item section and a next-page
 * value. Gson fills all three fields, and the class can also travel as a Parcelable. Only item and
 * next_page_call go into the parcel, so a copy rebuilt from a parcel has a null vendor. The nested
 * Vendor class holds the vendor's identity, locality, offers, minimum order, zone and timing
 * values. Almost all of these are strings that can only be read through getters.
 */
package com.daltenor.scootsy.RestContributors.SOSConrtributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Offer_lists;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Main_Content implements Parcelable {
    @SerializedName("vendor")
    private Vendor vendor;
    @SerializedName("item")
    private Item item;

    private String next_page_call;

    public String getNext_page_call() {
        return next_page_call;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public Item getItem() {
        return item;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Item is written first and then the string; the parcel constructor below must read them
        // in that same order.
        dest.writeParcelable(item, flags);
        dest.writeString(next_page_call);
    }

    public class Vendor {
        String id;
        String name;
        String cuisines;
        String cuisine_ids;
        String locality_id;
        String locality_name;
        String is_featured;
        String offer_for_vendor;

        /**
         * Offer_lists comes from the restaurant details package; Gson fills this list from the key
         * "offer_lists".
         */
        ArrayList<Offer_lists> offer_lists;
        @SerializedName("order_min_value")
        String order_min_value;

        String vendor_zone;
        String is_ops_mode_on;
        String is_vendor_long_distance;
        String vendor_distance_from_user;
        String vendor_hub;
        String vendor_pin;
        String vendor_prep_time;
        String name_of_mode;

        public String getName_of_mode() {
            return name_of_mode;
        }

        public String getIs_ops_mode_on() {
            return is_ops_mode_on;
        }

        public String getIs_vendor_long_distance() {
            return is_vendor_long_distance;
        }

        public String getVendor_distance_from_user() {
            return vendor_distance_from_user;
        }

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

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCuisines() {
            return cuisines;
        }

        public String getCuisine_ids() {
            return cuisine_ids;
        }

        public String getLocality_id() {
            return locality_id;
        }

        public String getLocality_name() {
            return locality_name;
        }

        public String getIs_featured() {
            return is_featured;
        }

        public String getOffer_for_vendor() {
            return offer_for_vendor;
        }

        public ArrayList<Offer_lists> getOffer_lists() {
            return offer_lists;
        }

        public String getOrder_min_value() {
            return order_min_value;
        }
        /**
         * This is the only setter in Vendor, so order_min_value is the one field callers can
         * change after parsing.
         */
        public void setOrder_min_value(String order_min_value) {
            this.order_min_value = order_min_value;
        }

        /**
         * vendor_id and vendor_name are separate keys from id and name above. Each pair is filled
         * only when the JSON carries those keys, and otherwise stays null.
         */
        @SerializedName("vendor_id")
        String vendor_id;
        @SerializedName("vendor_name")
        String vendor_name;
        String app_image;

        @SerializedName("vendor_type_name")
        String vendor_type_name;
        @SerializedName("vendor_type_id")
        String vendor_type_id;

        @SerializedName("order_min_time")
        String order_min_time;
        @SerializedName("newly_order_min_time")
        String newly_order_min_time;

        /**
         * The camel-case key "openingTime" maps to this list field, which is named in the plural.
         */
        @SerializedName("openingTime")
        ArrayList<OpeningTime> openingTimes;

        public String getVendor_id() {
            return vendor_id;
        }

        public String getVendor_name() {
            return vendor_name;
        }

        public String getApp_image() {
            return app_image;
        }

        public String getVendor_type_name() {
            return vendor_type_name;
        }

        public String getVendor_type_id() {
            return vendor_type_id;
        }

        public String getOrder_min_time() {
            return order_min_time;
        }

        public String getNewly_order_min_time() {
            return newly_order_min_time;
        }

        public ArrayList<OpeningTime> getOpeningTimes() {
            return openingTimes;
        }
    }


    public static final Creator<Main_Content> CREATOR = new Creator<Main_Content>() {
        @Override
        public Main_Content createFromParcel(Parcel in) {
            return new Main_Content(in);
        }

        @Override
        public Main_Content[] newArray(int size) {
            return new Main_Content[size];
        }
    };

    /**
     * A public no-argument constructor that leaves every field null. Gson uses such a constructor
     * when one is present.
     */
    public Main_Content() {

    }

    /**
     * Reads the parcel in writeToParcel's order. Vendor is not in the parcel, so it stays null
     * here.
     */
    protected Main_Content(Parcel in) {
        // Item's class loader lets readParcelable find Item.CREATOR.
        item = in.readParcelable(Item.class.getClassLoader());
        next_page_call = in.readString();
    }

}
