/*
 * Category entry of the food-store categories reply, filled by Gson and also passed between
 * Android components as a Parcelable. writeToParcel writes name, count, image, id, vendor_type_id,
 * vendor_id, deeplink and then subcategory. Category(Parcel) reads them back in that same order,
 * so both lists must change together. CREATOR is the hook Android uses to rebuild instances from a
 * Parcel.
 */
package com.daltenor.scootsy.RestContributors.foodstore_categories_contributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("count")
    private Integer count;
    @SerializedName("image")
    private String image;
    /**
     * Starts as null and remains null when the JSON has no "subcategory" key.
     */
    @SerializedName("subcategory")
    private ArrayList<SubCategory> subcategory = null;

    /**
     * These four fields have no annotation, so Gson matches them by their exact field names.
     */
    private String id;
    String vendor_type_id;
    String vendor_id;
    String deeplink;

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getVendor_id() {
        return vendor_id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ArrayList<SubCategory> getSubcategory() {
        return subcategory;

    }

    public String getId() {
        return id;
    }

    public void setSubcategory(ArrayList<SubCategory> subcategory) {
        this.subcategory = subcategory;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Category() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // writeValue is used instead of writeInt so a null count is kept and read back as null.
        dest.writeValue(count);
        dest.writeString(image);
        dest.writeString(id);
        dest.writeString(vendor_type_id);
        dest.writeString(vendor_id);
        dest.writeString(deeplink);
        // Written last; the reading constructor must also read it last.
        dest.writeList(subcategory);
    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value.
     */
    protected Category(Parcel in) {
        name = in.readString();
        // Matches the writeValue call, so a null count is restored as null.
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        image = in.readString();
        id = in.readString();
        vendor_type_id = in.readString();
        vendor_id = in.readString();
        deeplink = in.readString();
        // A fresh list is created before readList fills it, so a rebuilt Category always has a
        // non-null subcategory list.
        subcategory = new ArrayList<SubCategory>();
        in.readList(subcategory, SubCategory.class.getClassLoader());

    }

    /**
     * Android requires this static CREATOR field to unmarshal Category from a Parcel.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            // Allocates an empty array of the requested size for Parcel array reads.
            return new Category[size];
        }
    };

}
