package com.daltenor.scootsy.RestContributors.BookContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A book category with its sub-categories; child stays null when the key is absent.
 */
public class Category {

    @SerializedName("name")
    private String name;
    @SerializedName("child")
    private ArrayList<Child> child;

    public Category() {
    }

    public String getName() {
        return name;
    }

    public ArrayList<Child> getChild() {
        return child;
    }
}
