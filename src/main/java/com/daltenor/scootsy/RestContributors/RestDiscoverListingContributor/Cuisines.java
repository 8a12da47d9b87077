/*
 * A cuisine name that Gson reads from the "name" key, which is null when the key is absent.
 */
package com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor;

import com.google.gson.annotations.SerializedName;

public class Cuisines {

    @SerializedName("name")
    private String name;

    public Cuisines() {
    }

    public String getName() {
        return name;
    }
}
