/*
 * Wraps the single data object under main_content; it is null when the response has no data key.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.google.gson.annotations.SerializedName;

public class SubscriptionDetailMainContent
{
    @SerializedName("data")
    SubscriptionDataDetail data;

    public SubscriptionDataDetail getData() {
        return data;
    }
}
