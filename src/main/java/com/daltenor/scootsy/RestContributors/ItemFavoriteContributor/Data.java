/*
 * Holds the data object of an item-favourite reply: a code, a message and a FavList.
 */
package com.daltenor.scootsy.RestContributors.ItemFavoriteContributor;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    /**
     * Here list is one object, not an array as in the GetFavouriteContributor reply.
     */
    @SerializedName("list")
    private FavList list;

    public FavList getList() {
        return list;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
