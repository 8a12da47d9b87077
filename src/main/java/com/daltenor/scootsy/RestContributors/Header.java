/*
 * Holds the six strings of a JSON "header" block, from version to creation time, and copies them
 * through a Parcel in declaration order.
 */
package com.daltenor.scootsy.RestContributors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Header implements Parcelable {

    /**
     * All six fields are private with getters only, so once Gson or the Parcel constructor fills
     * them other classes can only read them.
     */
    @SerializedName("version")
    private String version;
    @SerializedName("website")
    private String website;
    @SerializedName("company_name")
    private String company_name;
    @SerializedName("termsofService")
    private String termsofService;
    @SerializedName("generator")
    private String generator;
    @SerializedName("created_time")
    private String created_time;

    public String getVersion() {
        return version;
    }

    public String getWebsite() {
        return website;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getTermsofService() {
        return termsofService;
    }

    public String getGenerator() {
        return generator;
    }

    public String getCreated_time() {
        return created_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.website);
        dest.writeString(this.company_name);
        dest.writeString(this.termsofService);
        dest.writeString(this.generator);
        dest.writeString(this.created_time);
    }

    public Header() {
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them; a new field must be written and
     * read at the same position.
     */
    protected Header(Parcel in) {
        this.version = in.readString();
        this.website = in.readString();
        this.company_name = in.readString();
        this.termsofService = in.readString();
        this.generator = in.readString();
        this.created_time = in.readString();
    }

    /**
     * readParcelable in AddCartContributor finds this CREATOR through Header's class loader to
     * rebuild the header section.
     */
    public static final Parcelable.Creator<Header> CREATOR = new Parcelable.Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel source) {
            return new Header(source);
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };
}
