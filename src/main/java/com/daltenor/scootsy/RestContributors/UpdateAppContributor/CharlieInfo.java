/*
 * Holds three strings that Gson fills from main_screen_page, on_board_screen_footer_text and
 * tnc_link. Data hands it out through getCharlie_info, and each getter returns null when its key
 * was absent.
 */
package com.daltenor.scootsy.RestContributors.UpdateAppContributor;

import com.google.gson.annotations.SerializedName;

public class CharlieInfo {
    @SerializedName("main_screen_page")
    private String mainScreenPage;
    @SerializedName("on_board_screen_footer_text")
    private String onBoardScreenFooterText;
    @SerializedName("tnc_link")
    private String tncLink;

    public String getMainScreenPage() {
        return mainScreenPage;
    }

    public String getOnBoardScreenFooterText() {
        return onBoardScreenFooterText;
    }

    public String getTncLink() {
        return tncLink;
    }

}
