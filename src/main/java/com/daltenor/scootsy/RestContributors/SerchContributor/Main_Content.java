/*
 * Wraps the item object found under a search response's main_content key.
 */
package com.daltenor.scootsy.RestContributors.SerchContributor;

import com.google.gson.annotations.SerializedName;

public class Main_Content
{

    @SerializedName("item")
	private Item item;

   public Item getItem() {
        return item;
    }

}
