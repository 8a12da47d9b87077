/*
 * One banner entry: Gson fills the img and deep_link strings from keys of the same names, and both
 * are read-only.
 */
package com.daltenor.scootsy.RestContributors.BookContributor;

import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("img")
    private String img;
    @SerializedName("deep_link")
    private String deep_link;


    public Banner() {
    }

    public String getImg() {
        return img;
    }

    public String getDeep_link() {
        return deep_link;
    }
}
