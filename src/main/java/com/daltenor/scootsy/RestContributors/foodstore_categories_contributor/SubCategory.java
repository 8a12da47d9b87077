/*
 * Parcelable that carries no state, so parcelling a list keeps only how many elements it had, and
 * each comes back as a new empty SubCategory.
 */
package com.daltenor.scootsy.RestContributors.foodstore_categories_contributor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Element of Category.subcategory; nothing reads its members. Parcelable because Category writes
 * the list with writeList.
 */
public class SubCategory implements Parcelable {

    public SubCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so the Parcel constructor below must read nothing; any field added needs
     * matching write and read order on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected SubCategory(Parcel in) {
    }

    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };
}
