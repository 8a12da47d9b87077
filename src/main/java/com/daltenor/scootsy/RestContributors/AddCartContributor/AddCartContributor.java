/*
 * Gson fills the three sections of a JSON reply keyed "response", "header" and "main_content", and
 * the whole object can be sent through an Android Parcel. writeToParcel and the Parcel constructor
 * write and read the sections in one fixed order, which is what lets CREATOR rebuild an equal
 * object.
 */
package com.daltenor.scootsy.RestContributors.AddCartContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class AddCartContributor implements Parcelable {
    @SerializedName("response")
    private Response response;
    @SerializedName("header")
    private Header header;
    @SerializedName("main_content")
    private Main_Content main_content;


    public Response getResponse() {
        return response;
    }


    public Header getHeader() {
        return header;
    }


    public Main_Content getMain_content() {
        return main_content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each section goes through writeParcelable, which records its class name before its
        // contents, so a null section is written as a null marker and read back as null.
        dest.writeParcelable(this.response, flags);
        dest.writeParcelable(this.header, flags);
        dest.writeParcelable(this.main_content, flags);
    }

    public AddCartContributor() {
    }

    protected AddCartContributor(Parcel in) {
        // Reads must follow the write order exactly: response, then header, then main_content;
        // swapping two lines would hand one section's bytes to another class's creator.
        this.response = in.readParcelable(Response.class.getClassLoader());
        this.header = in.readParcelable(Header.class.getClassLoader());
        this.main_content = in.readParcelable(Main_Content.class.getClassLoader());
    }

    public static final Parcelable.Creator<AddCartContributor> CREATOR = new Parcelable.Creator<AddCartContributor>() {
        @Override
        public AddCartContributor createFromParcel(Parcel source) {
            return new AddCartContributor(source);
        }

        @Override
        public AddCartContributor[] newArray(int size) {
            return new AddCartContributor[size];
        }
    };
}
