/*
 * Carries one delivery address between Gson-parsed replies and screens. Gson fills every field
 * from its snake_case key, and setters let callers replace most fields after parsing.
 * writeToParcel and the Parcel constructor copy all 28 fields in one fixed order, and that order
 * is the only schema the two share. A field added to one side must be added to the other at the
 * same position. The framework calls CREATOR to rebuild single instances and arrays.
 */
package com.daltenor.scootsy.RestContributors.AddressContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One saved delivery address. It travels in intents ("address", "selectedaddress") and is kept as
 * Gson text in the preferences. Latitude and longitude are text; isPinAddress is 1 for an
 * address placed on the map pin.
 */
public class Result implements Parcelable {

    /**
     * Server identifier with no setter, so it is set only by Gson or by the Parcel constructor.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("ship_name")
    private String ship_name;
    @SerializedName("ship_address")
    private String ship_address;
    @SerializedName("ship_street")
    private String ship_street;
    @SerializedName("ship_area")
    private String ship_area;
    @SerializedName("ship_city")
    private String ship_city;
    @SerializedName("ship_state")
    private String ship_state;
    @SerializedName("ship_pincode")
    private String ship_pincode;
    @SerializedName("ship_country")
    private String ship_country;
    @SerializedName("ship_landmark")
    private String ship_landmark;
    @SerializedName("ship_mobile_no")
    private String ship_mobile_no;
    /**
     * Has a setter but no getter, so inside this class only writeToParcel reads it.
     */
    @SerializedName("ship_phone_no")
    private String ship_phone_no;
    @SerializedName("flat_no")
    private String flat_no;
    @SerializedName("apartment_name")
    private String apartment_name;
    @SerializedName("street_id")
    private String street_id;
    @SerializedName("locality_id")
    private String locality_id;
    /**
     * Gson reads a JSON number or string here as text, so a caller that parses it must handle null
     * and non-numeric values.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("address_type")
    private String address_type;
    /**
     * An int rather than text, so a missing key leaves it at 0. The Parcel code must use writeInt
     * and readInt for this field, because a String call here would shift every later field.
     */
    @SerializedName("is_pin_address")
    private int isPinAddress;
    @SerializedName("formatted_address")
    private String formatted_address;
    /**
     * This field and the five after it hold optional address parts by level, and each stays null
     * when the reply omits its key.
     */
    @SerializedName("administrative_area_level_1")
    private String administrative_area_level_1;
    @SerializedName("administrative_area_level_2")
    private String administrative_area_level_2;
    @SerializedName("sublocality_level_1")
    private String sublocality_level_1;
    @SerializedName("sublocality_level_2")
    private String sublocality_level_2;
    @SerializedName("sublocality_level_3")
    private String sublocality_level_3;
    @SerializedName("route")
    private String route;
    @SerializedName("neighborhood")
    private String neighborhood;

    /**
     * Used by Gson and by callers that build an address by hand; every String field starts null
     * and isPinAddress starts at 0.
     */
    public Result() {
    }

    public String getId() {
        return id;
    }

    public String getShip_name() {
        return ship_name;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getShip_street() {
        return ship_street;
    }

    /**
     * Each setter changes only this object. Any copy already written to a Parcel keeps the old
     * values.
     */
    public void setShip_street(String ship_street) {
        this.ship_street = ship_street;
    }

    public String getShip_area() {
        return ship_area;
    }

    public String getShip_city() {
        return ship_city;
    }

    public void setShip_city(String ship_city) {
        this.ship_city = ship_city;
    }

    public String getShip_state() {
        return ship_state;
    }

    public String getShip_pincode() {
        return ship_pincode;
    }

    public void setShip_pincode(String ship_pincode) {
        this.ship_pincode = ship_pincode;
    }

    public String getShip_country() {
        return ship_country;
    }

    public void setShip_country(String ship_country) {
        this.ship_country = ship_country;
    }

    public String getShip_landmark() {
        return ship_landmark;
    }

    public void setShip_landmark(String ship_landmark) {
        this.ship_landmark = ship_landmark;
    }

    public String getShip_mobile_no() {
        return ship_mobile_no;
    }

    public void setShip_mobile_no(String ship_mobile_no) {
        this.ship_mobile_no = ship_mobile_no;
    }

    public void setShip_phone_no(String ship_phone_no) {
        this.ship_phone_no = ship_phone_no;
    }

    public String getFlat_no() {
        return flat_no;
    }

    public void setFlat_no(String flat_no) {
        this.flat_no = flat_no;
    }

    public String getApartment_name() {
        return apartment_name;
    }

    public void setApartment_name(String apartment_name) {
        this.apartment_name = apartment_name;
    }

    public String getStreet_id() {
        return street_id;
    }

    public String getLocality_id() {
        return locality_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress_type() {
        return address_type;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    /**
     * Returns 0 both when the key was absent and when the server sent 0, so the two cases cannot
     * be told apart.
     */
    public int getIsPinAddress() {
        return isPinAddress;
    }

    public void setIsPinAddress(int isPinAddress) {
        this.isPinAddress = isPinAddress;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public String getAdministrative_area_level_1() {
        return administrative_area_level_1;
    }

    public void setAdministrative_area_level_1(String administrative_area_level_1) {
        this.administrative_area_level_1 = administrative_area_level_1;
    }

    public String getAdministrative_area_level_2() {
        return administrative_area_level_2;
    }

    public void setAdministrative_area_level_2(String administrative_area_level_2) {
        this.administrative_area_level_2 = administrative_area_level_2;
    }

    public String getSublocality_level_1() {
        return sublocality_level_1;
    }

    public void setSublocality_level_1(String sublocality_level_1) {
        this.sublocality_level_1 = sublocality_level_1;
    }

    public String getSublocality_level_2() {
        return sublocality_level_2;
    }

    public void setSublocality_level_2(String sublocality_level_2) {
        this.sublocality_level_2 = sublocality_level_2;
    }

    public String getSublocality_level_3() {
        return sublocality_level_3;
    }

    public void setSublocality_level_3(String sublocality_level_3) {
        this.sublocality_level_3 = sublocality_level_3;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 28 fields in declaration order. A Parcel stores no field names, so the reader
     * depends entirely on this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ship_name);
        dest.writeString(this.ship_address);
        dest.writeString(this.ship_street);
        dest.writeString(this.ship_area);
        dest.writeString(this.ship_city);
        dest.writeString(this.ship_state);
        dest.writeString(this.ship_pincode);
        dest.writeString(this.ship_country);
        dest.writeString(this.ship_landmark);
        dest.writeString(this.ship_mobile_no);
        dest.writeString(this.ship_phone_no);
        dest.writeString(this.flat_no);
        dest.writeString(this.apartment_name);
        dest.writeString(this.street_id);
        dest.writeString(this.locality_id);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.address_type);
        // The only int in the sequence. Its place between address_type and formatted_address must
        // match the readInt in the Parcel constructor.
        dest.writeInt(this.isPinAddress);
        dest.writeString(this.formatted_address);
        dest.writeString(this.administrative_area_level_1);
        dest.writeString(this.administrative_area_level_2);
        dest.writeString(this.sublocality_level_1);
        dest.writeString(this.sublocality_level_2);
        dest.writeString(this.sublocality_level_3);
        dest.writeString(this.route);
        dest.writeString(this.neighborhood);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A mismatch would put values
     * into the wrong fields, or misread the int, without raising any error.
     */
    protected Result(Parcel in) {
        this.id = in.readString();
        this.ship_name = in.readString();
        this.ship_address = in.readString();
        this.ship_street = in.readString();
        this.ship_area = in.readString();
        this.ship_city = in.readString();
        this.ship_state = in.readString();
        this.ship_pincode = in.readString();
        this.ship_country = in.readString();
        this.ship_landmark = in.readString();
        this.ship_mobile_no = in.readString();
        this.ship_phone_no = in.readString();
        this.flat_no = in.readString();
        this.apartment_name = in.readString();
        this.street_id = in.readString();
        this.locality_id = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.address_type = in.readString();
        this.isPinAddress = in.readInt();
        this.formatted_address = in.readString();
        this.administrative_area_level_1 = in.readString();
        this.administrative_area_level_2 = in.readString();
        this.sublocality_level_1 = in.readString();
        this.sublocality_level_2 = in.readString();
        this.sublocality_level_3 = in.readString();
        this.route = in.readString();
        this.neighborhood = in.readString();
    }

    /**
     * The framework finds this public static field by the name CREATOR when it unparcels an intent
     * extra or a list. newArray supplies arrays of the right type.
     */
    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
