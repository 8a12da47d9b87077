/*
 * One address or place row of a location reply: street, locality, zone, city, state and country
 * ids and names, shipping fields, office building details and a lat/long string. Gson fills it
 * from JSON through the no-argument constructor. The row moves between Android components as a
 * Parcelable: writeToParcel flattens every field, 28 strings followed by the ask_office_floor
 * list, and the parcel constructor reads them back in the same order. The only mutator is
 * setLocalityName; everything else is read through getters.
 */
package com.daltenor.scootsy.RestContributors.LocationContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationLisData implements Parcelable{
    /**
     * Android's entry point for rebuilding rows from a Parcel; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<LocationLisData> CREATOR = new Creator<LocationLisData>() {

        @Override
        public LocationLisData createFromParcel(Parcel parcel) {
            return new LocationLisData(parcel);
        }

        @Override
        public LocationLisData[] newArray(int i) {
            return new LocationLisData[i];
        }
    };

    @SerializedName("street_id")
    String street_id;

    @SerializedName("street_name")
    String street_name;

    @SerializedName("location_name")
    String location_name;

    /**
     * The shipping fields are separate from city_name, state_name and the rest; nothing here
     * copies one set into the other.
     */
    @SerializedName("ship_city")
    String ship_city;

    @SerializedName("ship_country")
    String ship_country;

    @SerializedName("ship_state")
    String ship_state;

    @SerializedName("ship_pincode")
    String ship_pincode;


    @SerializedName("display_name")
    String display_name;

    @SerializedName("locality_id")
    String locality_id;

    @SerializedName("locality_name")
    String locality_name;

    @SerializedName("zone_id")
    String zone_id;

    @SerializedName("zone_name")
    String zone_name;

    @SerializedName("city_id")
    String city_id;

    @SerializedName("city_name")
    String city_name;


    @SerializedName("state_id")
    String state_id;

    @SerializedName("state_name")
    String state_name;


    @SerializedName("country_id")
    String country_id;

    @SerializedName("country_name")
    String country_name;

    @SerializedName("pincode")
    String pincode;

    /**
     * latlong is a single string; nothing here splits it into separate numbers.
     */
    @SerializedName("latlong")
    String latlong;

    @SerializedName("company_name")
    String company_name;

    @SerializedName("building_name")
    String building_name;

    @SerializedName("area_name")
    String area_name;

    /**
     * The JSON key "id" binds to company_id, so getCompany_id returns whatever the reply's "id"
     * held.
     */
    @SerializedName("id")
    String company_id;

    @SerializedName("office_floor")
    String office_floor;

    ArrayList<String> ask_office_floor=new ArrayList<>();

    @SerializedName("office_wing")
    String office_wing;

    /**
     * Also unannotated, so Gson matches it by the key "ask_floor". In the parcel it sits between
     * office_floor and display_name.
     */
    String ask_floor;


    @SerializedName("data_type")
    String data_type;

    public String getShip_city() {
        return ship_city;
    }

    public String getShip_state() {
        return ship_state;
    }

    public String getShip_country() {
        return ship_country;
    }

    public String getShip_pincode() {
        return ship_pincode;
    }

    public String getAsk_floor() {
        return ask_floor;
    }

    public ArrayList<String> getAsk_office_floor() {
        return ask_office_floor;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getOffice_floor() {
        return office_floor;
    }

    public String getOffice_wing() {
        return office_wing;
    }

    /**
     * Gson calls this constructor before binding JSON, which is what lets the ask_office_floor
     * initializer take effect. Without it, Gson would allocate rows without running field
     * initializers.
     */
    public LocationLisData(){}


    /**
     * Reads fields in write order, not declaration order: street, locality, zone, company,
     * building, area, city, state, company_id, country, pincode, latlong, office wing and floor,
     * ask_floor, display_name, the four shipping fields, location_name, data_type, then the list.
     * Adding a field means inserting a read here and a write in writeToParcel at the same
     * position.
     */
    protected LocationLisData(Parcel parcel) {
        street_id = parcel.readString();
        street_name = parcel.readString();
        locality_id = parcel.readString();
        locality_name = parcel.readString();
        zone_id = parcel.readString();
        zone_name = parcel.readString();
        company_name = parcel.readString();
        building_name = parcel.readString();
        area_name = parcel.readString();
        city_id = parcel.readString();
        city_name = parcel.readString();
        state_id = parcel.readString();
        state_name = parcel.readString();
        company_id  = parcel.readString();
        country_id = parcel.readString();
        country_name = parcel.readString();
        pincode = parcel.readString();
        latlong = parcel.readString();
        office_wing = parcel.readString();
        office_floor = parcel.readString();
        ask_floor = parcel.readString();
        display_name = parcel.readString();
        ship_city = parcel.readString();
        ship_country = parcel.readString();
        ship_pincode = parcel.readString();
        ship_state = parcel.readString();
        location_name = parcel.readString();
        data_type = parcel.readString();
        // createStringArrayList returns null when a null list was written, so a null list
        // round-trips as null rather than empty.
        ask_office_floor=parcel.createStringArrayList();
    }

    public String getLocation_name() {
        return location_name;
    }

    /**
     * The only setter. It changes locality_name in place, so a later writeToParcel carries the new
     * name.
     */
    public  void setLocalityName(String locality_name)
    {
        this.locality_name=locality_name;
    }
    public String getDisplay_name() {
        return display_name;
    }
    public String getData_type() {
        return data_type;
    }
    public String getCompany_name() {
        return company_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getStreetId() {
        return street_id;
    }

    public String getStreetName() {
        return street_name;
    }

    public String getlocalityId() {
        return locality_id;
    }

    public String getLocalityName() {
        return locality_name;
    }

    public String getZoneId() {
        return zone_id;
    }

    public String getZoneName() {
        return zone_name;
    }

    public String getCityId() {
        return city_id;
    }

    public String getCityName() {
        return city_name;
    }

    public String getStateId() {
        return state_id;
    }

    public String getStateName() {
        return state_name;
    }



    public String getCountryId() {
        return country_id;
    }

    public String getCountryName() {
        return country_name;
    }

    public String getPincode() {
        return pincode;
    }

    public String getLatLong() {
        return latlong;
    }


    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 28 strings, then the string list. Each position must match a read in the parcel
     * constructor, or every later field shifts by one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(street_id);
        parcel.writeString(street_name);
        parcel.writeString(locality_id);
        parcel.writeString(locality_name);
        parcel.writeString(zone_id);
        parcel.writeString(zone_name);
        parcel.writeString(company_name);
        parcel.writeString(building_name);
        parcel.writeString(area_name);
        parcel.writeString(city_id);
        parcel.writeString(city_name);
        parcel.writeString(state_id);
        parcel.writeString(state_name);
        parcel.writeString(company_id);
        parcel.writeString(country_id);
        parcel.writeString(country_name);
        parcel.writeString(pincode);
        parcel.writeString(latlong);
        parcel.writeString(office_wing);
        parcel.writeString(office_floor);
        parcel.writeString(ask_floor);
        parcel.writeString(display_name);
        parcel.writeString(ship_city);
        parcel.writeString(ship_country);
        parcel.writeString(ship_pincode);
        parcel.writeString(ship_state);
        parcel.writeString(location_name);
        parcel.writeString(data_type);
        parcel.writeStringList(ask_office_floor);
    }
}
