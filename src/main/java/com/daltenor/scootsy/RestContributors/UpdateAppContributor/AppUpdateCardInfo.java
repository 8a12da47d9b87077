package com.daltenor.scootsy.RestContributors.UpdateAppContributor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Texts of the home app-update card ("app_update_card_info"), with one line per new feature.
 */
public class AppUpdateCardInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("features")
    private List<String> features;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<String> getFeatures() {
        return features;
    }
}
