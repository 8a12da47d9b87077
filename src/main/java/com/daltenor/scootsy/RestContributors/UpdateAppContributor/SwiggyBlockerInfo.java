/*
 * Content for Data's blocker notification: five strings filled by Gson from keys named like the
 * fields, exposed read-only.
 */
package com.daltenor.scootsy.RestContributors.UpdateAppContributor;

public class SwiggyBlockerInfo {
    String title, label_title,label_link, sub_title, image;

    public String getTitle() {
        return title;
    }

    public String getLabel_title() {
        return label_title;
    }

    public String getLabel_link() {
        return label_link;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getImage() {
        return image;
    }
}
