/*
 * Models the order-details reply as three nested objects that Gson fills from the "response",
 * "header" and "main_content" keys. The whole tree can travel between Android components as a
 * Parcelable. Writing puts main_content, then response, then header into the parcel, and the
 * Parcel constructor reads them back in that same sequence, so both lists must change together.
 */
package com.daltenor.scootsy.RestContributors.OrderDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class OrderDetailsContributor implements Parcelable {
    @SerializedName("response")
    private Response response;
    @SerializedName("header")
    private Header header;

    /**
     * Package-private rather than private, so code in this package can reach it directly as well
     * as through the getter.
     */
    @SerializedName("main_content")
    OrderMainContent main_content;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public OrderMainContent getMain_content() {
        return main_content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order differs from the field declaration order, and the Parcel constructor below
        // mirrors it exactly.
        dest.writeParcelable(this.main_content, flags);
        dest.writeParcelable(this.response, flags);
        dest.writeParcelable(this.header, flags);
    }

    public OrderDetailsContributor() {
    }

    protected OrderDetailsContributor(Parcel in) {
        this.main_content = in.readParcelable(OrderMainContent.class.getClassLoader());
        this.response = in.readParcelable(Response.class.getClassLoader());
        this.header = in.readParcelable(Header.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<OrderDetailsContributor> CREATOR = new Parcelable.Creator<OrderDetailsContributor>() {
        @Override
        public OrderDetailsContributor createFromParcel(Parcel source) {
            return new OrderDetailsContributor(source);
        }

        @Override
        public OrderDetailsContributor[] newArray(int size) {
            return new OrderDetailsContributor[size];
        }
    };
}
