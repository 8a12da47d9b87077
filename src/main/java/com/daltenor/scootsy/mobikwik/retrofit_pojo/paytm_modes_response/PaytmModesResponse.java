/*
 * Top-level wrapper for a payment modes reply that groups a header, the main content and a
 * response block, which Gson maps from the keys header, main_content and response. All three
 * members are nested Parcelables, so the whole reply can be written to a Parcel and rebuilt
 * through CREATOR.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class PaytmModesResponse implements Parcelable {


    @SerializedName("header")
    private Header mHeader;
    @SerializedName("main_content")
    private MainContent mMainContent;

    public Header getHeader() {
        return mHeader;
    }

    public MainContent getMainContent() {
        return mMainContent;
    }

    public Response getResponse() {
        return mResponse;
    }

    @SerializedName("response")


    private Response mResponse;


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the header, main content and response in that order, and the Parcel constructor
        // reads them back in the same order.
        parcel.writeParcelable(mHeader, i);
        parcel.writeParcelable(mMainContent, i);
        parcel.writeParcelable(mResponse, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PaytmModesResponse(){

    }


    /**
     * Recreates a PaytmModesResponse from a Parcel
     *
     */
    public static final Creator<PaytmModesResponse> CREATOR = new Creator<PaytmModesResponse>() {

        @Override
        public PaytmModesResponse createFromParcel(Parcel source) {
            return new PaytmModesResponse(source);
        }

        @Override
        public PaytmModesResponse[] newArray(int size) {
            return new PaytmModesResponse[size];
        }

    };


    /**
     * Constructor to use when re-constructing object from a parcel
     *
     * @param parcel a parcel from which to read this object
     */
    protected PaytmModesResponse(Parcel parcel) {
        super();
        // Each read passes the class loader of the expected type so that the nested object's
        // CREATOR can be found. A field written as null reads back as null.
        mHeader = parcel.readParcelable(Header.class.getClassLoader());
        mMainContent = parcel.readParcelable(MainContent.class.getClassLoader());
        mResponse = parcel.readParcelable(Response.class.getClassLoader());

    }



}
