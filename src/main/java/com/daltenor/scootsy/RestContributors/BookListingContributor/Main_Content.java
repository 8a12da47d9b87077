/*
 * Wraps the item object of a book listing reply, read through getItem.
 */
package com.daltenor.scootsy.RestContributors.BookListingContributor;

import com.google.gson.annotations.SerializedName;

public class Main_Content {
    @SerializedName("item")
    private Item item;

    public Main_Content() {
    }

    public Item getItem() {
        return item;
    }
}
