/*
 * Gson fills this "data" object of a favourites reply with a status code, the list of entries, a
 * rating, a question and its options.
 */
package com.daltenor.scootsy.RestContributors.GetFavouriteContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {

    @SerializedName("code")
    private String code;

    /**
     * Here List means this package's List class, not java.util.List, so each element is one
     * favourite entry.
     */
    @SerializedName("list")
    private ArrayList<List> list;

    @SerializedName("rating")
    private String rating;

    @SerializedName("question")
    private String question;

    @SerializedName("option")
    private String []option;

    public String getCode() {
        return code;
    }

    public ArrayList<List> getList() {
        return list;
    }

    public String getRating() {
        return rating;
    }

    public String getQuestion() {
        return question;
    }

    public String[] getOption() {
        return option;
    }
}
