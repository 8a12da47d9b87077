/*
 * Gson fills four text fields for a category tab: the category and sub-category ids, a display
 * name and an image. writeToParcel and the Parcel constructor copy the fields in declaration
 * order, and CREATOR lets the framework rebuild single tabs and arrays. Any field added later must
 * be written and read at the same position on both sides.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A category tab of a single-store front. Parcelable because the tab lists travel in intents.
 */
public class CategoryData implements Parcelable {

    /**
     * Ids are kept as text, so callers compare them with equals rather than ==.
     */
    @SerializedName("category_id")
    private String category_id;
    @SerializedName("subcategory_id")
    private String subcategory_id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public CategoryData() {
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is category_id, subcategory_id, name, image. The Parcel constructor mirrors it
     * exactly, because the Parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category_id);
        dest.writeString(this.subcategory_id);
        dest.writeString(this.name);
        dest.writeString(this.image);
    }

    /**
     * Reads the four strings back in writeToParcel's order; swapping two reads would quietly
     * exchange those fields.
     */
    protected CategoryData(Parcel in) {
        this.category_id = in.readString();
        this.subcategory_id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
    }

    public static final Creator<CategoryData> CREATOR = new Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel in) {
            return new CategoryData(in);
        }

        @Override
        public CategoryData[] newArray(int size) {
            return new CategoryData[size];
        }
    };
}
