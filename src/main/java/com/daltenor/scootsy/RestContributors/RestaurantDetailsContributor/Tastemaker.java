/*
 * Gson fills three texts: a name, an image reference and a description. writeToParcel and the
 * Parcel constructor copy them in the same order so the object can pass between components.
 * CREATOR is the static factory the framework calls to rebuild single instances and arrays.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The person behind a taste-maker pick list.
 */
public class Tastemaker implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("description")
    private String description;

    public Tastemaker() {
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, then image, then description. The Parcel constructor reads them in that same
     * order, or the strings would land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.description);
    }

    protected Tastemaker(Parcel in) {
        this.name = in.readString();
        this.image = in.readString();
        this.description = in.readString();
    }

    public static final Creator<Tastemaker> CREATOR = new Creator<Tastemaker>() {
        @Override
        public Tastemaker createFromParcel(Parcel in) {
            return new Tastemaker(in);
        }

        @Override
        public Tastemaker[] newArray(int size) {
            return new Tastemaker[size];
        }
    };
}
