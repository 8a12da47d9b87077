/*
 * Holds one free-item offer from the add-to-cart response; Gson fills it from the JSON keys named
 * on each field, and it travels between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the same fields in the same order: five strings, then the typed
 * list of Details. Every value is kept as a string, counts and conditions included, so callers
 * parse them themselves.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Free_items implements Parcelable {

    @SerializedName("offer_name")
    String offer_name;

    @SerializedName("offer_case")
    String offer_case;

    @SerializedName("offer_id")
    String offer_id;

    @SerializedName("no_of_free_items")
    String no_of_free_items;

    @SerializedName("free_item_condition")
    String free_item_condition;

    @SerializedName("free_items_lists")
    ArrayList<Details> free_items_lists;


    /**
     * Reading mirrors writeToParcel step for step, so a field added or moved on only one side
     * shifts every later read onto the wrong field.
     */
    protected Free_items(Parcel in) {
        offer_name = in.readString();
        offer_case = in.readString();
        offer_id = in.readString();
        no_of_free_items = in.readString();
        free_item_condition = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list, so
        // callers of getFree_items_lists must still check for null.
        free_items_lists = in.createTypedArrayList(Details.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offer_name);
        dest.writeString(offer_case);
        dest.writeString(offer_id);
        dest.writeString(no_of_free_items);
        dest.writeString(free_item_condition);
        dest.writeTypedList(free_items_lists);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Free_items> CREATOR = new Creator<Free_items>() {
        @Override
        public Free_items createFromParcel(Parcel in) {
            return new Free_items(in);
        }

        @Override
        public Free_items[] newArray(int size) {
            return new Free_items[size];
        }
    };

    public String getOffer_name() {
        return offer_name;
    }


    public String getOffer_case() {
        return offer_case;
    }


    public String getOffer_id() {
        return offer_id;
    }


    public String getNo_of_free_items() {
        return no_of_free_items;
    }


    public String getFree_item_condition() {
        return free_item_condition;
    }


    public ArrayList<Details> getFree_items_lists() {
        return free_items_lists;
    }

    public static Creator<Free_items> getCREATOR() {
        return CREATOR;
    }

}
