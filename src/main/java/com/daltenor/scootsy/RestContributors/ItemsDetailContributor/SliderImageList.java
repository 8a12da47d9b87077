/*
 * One slider image entry, with thumbnail, caption and priority as strings read only through
 * getters. priority stays text, and nothing here sorts by it.
 */
package com.daltenor.scootsy.RestContributors.ItemsDetailContributor;

import com.google.gson.annotations.SerializedName;

public class SliderImageList {
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("priority")
    private String priority;
    @SerializedName("caption")
    private String caption;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCaption() {
        return caption;
    }

    public String getPriority() {
        return priority;
    }
}
