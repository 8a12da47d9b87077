/*
 * Wraps the item object under main_content that carries the subscription order rows and counts.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.google.gson.annotations.SerializedName;

public class SubscriptionOrderMainContent
{
    @SerializedName("item")
    SubscriptionOrderListItem item;

    public SubscriptionOrderListItem getItem()
    {
        return item;
    }
}
