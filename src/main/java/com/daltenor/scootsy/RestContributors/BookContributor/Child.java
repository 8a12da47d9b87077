package com.daltenor.scootsy.RestContributors.BookContributor;

import com.google.gson.annotations.SerializedName;

/**
 * A sub-category row under a book Category.
 */
public class Child {

    @SerializedName("name")
    private String name;

    public Child() {
    }

    public String getName() {
        return name;
    }
}
