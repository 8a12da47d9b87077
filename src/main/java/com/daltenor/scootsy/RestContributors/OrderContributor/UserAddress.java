/*
 * Holds a shipping address parsed by Gson and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same eleven strings in the same order, and
 * CREATOR rebuilds instances from a Parcel. Two fields are mapped crosswise to JSON keys, so their
 * getter names don't match what they return.
 */
package com.daltenor.scootsy.RestContributors.OrderContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserAddress implements Parcelable {
    @SerializedName("ship_name")
    String ship_name;

    @SerializedName("ship_address")
    String ship_address;
    // Filled from "address_id"; the landmark text is kept in ship_landmark_order
    @SerializedName("address_id")
    String ship_landmark;
    @SerializedName("ship_landmark")
    String ship_landmark_order;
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

    public String getShip_address() {
        return ship_address;
    }

    /**
     * Returns the value Gson read from address_id, not landmark text; getShip_landmark_order
     * returns the landmark.
     */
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

    public String getShip_name() {
        return ship_name;
    }


    public String getShip_landmark_order() {
        return ship_landmark_order;
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };

    /**
     * Field order here is the wire format: the constructor below reads in the same order, so
     * reordering or inserting a field on one side only shifts every later value into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ship_name);
        dest.writeString(ship_address);
        dest.writeString(ship_landmark);
        dest.writeString(ship_landmark_order);
        dest.writeString(ship_street);
        dest.writeString(ship_area);
        dest.writeString(ship_zone);
        dest.writeString(ship_city);
        dest.writeString(ship_country);
        dest.writeString(ship_pincode);
        dest.writeString(address_type);
    }

    /**
     * No-argument constructor, which Gson calls when creating instances from JSON.
     */
    public UserAddress() {
    }

    protected UserAddress(Parcel in) {
        ship_name = in.readString();
        ship_address = in.readString();
        ship_landmark = in.readString();
        ship_landmark_order = in.readString();
        ship_street = in.readString();
        ship_area = in.readString();
        ship_zone = in.readString();
        ship_city = in.readString();
        ship_country = in.readString();
        ship_pincode = in.readString();
        address_type = in.readString();
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
