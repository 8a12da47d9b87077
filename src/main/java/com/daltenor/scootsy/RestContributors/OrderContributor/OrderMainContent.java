/*
 * Wraps the item object of an order-list reply, giving access to its OrderItem.
 */
package com.daltenor.scootsy.RestContributors.OrderContributor;

import com.google.gson.annotations.SerializedName;

public class OrderMainContent {

    @SerializedName("item")
    OrderItem item;

    public OrderItem getItem() {
        return item;
    }

}
