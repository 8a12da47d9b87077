/*
 * Display-category entry of the food-store categories reply, filled by Gson and passed between
 * Android components as a Parcelable. Four fields map snake_case keys through annotations. name,
 * priority, mainCatIds, catType and image have none, so Gson reads them only under those exact
 * names, such as "mainCatIds". All nine fields are strings, written by writeToParcel and read by
 * the Parcel constructor in one fixed order. Changing that order on one side only would swap
 * values between fields.
 */
package com.daltenor.scootsy.RestContributors.foodstore_categories_contributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DisplayCategoryMain implements Parcelable {

    /**
     * The JSON key "display_cat_id" maps to displayCatId; without the annotation Gson would look
     * for "displayCatId".
     */
    @SerializedName("display_cat_id")
    private String displayCatId;
    private String name;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("vendor_type_id")
    private String vendorTypeId;
    @SerializedName("vendor_type_name")
    private String vendorTypeName;
    /**
     * Unannotated, so these keys must appear in the JSON in this exact camelCase form.
     */
    private String priority;
    private String mainCatIds;
    private String catType;
    private String image;

    public String getDisplayCatId() {
        return displayCatId;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getVendorTypeId() {
        return vendorTypeId;
    }

    public String getVendorTypeName() {
        return vendorTypeName;
    }

    public String getPriority() {
        return priority;
    }

    public String getMainCatIds() {
        return mainCatIds;
    }

    public String getCatType() {
        return catType;
    }

    public String getImage() {
        return image;
    }


    /**
     * Returns 0 because the parcel carries only strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each of the nine strings in declaration order; writeString keeps nulls as nulls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayCatId);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(vendorTypeId);
        dest.writeString(vendorTypeName);
        dest.writeString(priority);
        dest.writeString(mainCatIds);
        dest.writeString(catType);
        dest.writeString(image);

    }

    public DisplayCategoryMain() {
    }

    /**
     * Reads the nine strings in the same order writeToParcel wrote them.
     */
    protected DisplayCategoryMain(Parcel in) {
        displayCatId = in.readString();
        name = in.readString();
        displayName = in.readString();
        vendorTypeId = in.readString();
        vendorTypeName = in.readString();
        priority = in.readString();
        mainCatIds = in.readString();
        catType = in.readString();
        image = in.readString();
    }

    /**
     * Android requires this static CREATOR field to rebuild DisplayCategoryMain from a Parcel.
     */
    public static final Creator<DisplayCategoryMain> CREATOR = new Creator<DisplayCategoryMain>() {
        @Override
        public DisplayCategoryMain createFromParcel(Parcel source) {
            return new DisplayCategoryMain(source);
        }

        @Override
        public DisplayCategoryMain[] newArray(int size) {
            return new DisplayCategoryMain[size];
        }
    };
}
