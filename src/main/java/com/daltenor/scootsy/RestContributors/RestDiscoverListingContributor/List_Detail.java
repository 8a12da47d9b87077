/*
 * Gson model of the header block of a discover list: its id, headings, vendor type, list type and
 * action type, all as strings.
 */
package com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor;

import com.google.gson.annotations.SerializedName;

public class List_Detail {

    @SerializedName("listId")
    public String listId;

    @SerializedName("heading")
    public String heading;

    /**
     * The Java field is subHeading but the JSON key is "sub_heading", so renaming the field is
     * harmless while changing the annotation breaks the mapping.
     */
    @SerializedName("sub_heading")
    public String subHeading;


    @SerializedName("vendorTypeId")
    public String vendorTypeId;

    @SerializedName("typeOfList")
    public String typeOfList;

    @SerializedName("actionType")
    public String actionType;

    /**
     * Plain String fields: a JSON array sent under either key fails the parse, because Gson's
     * String adapter does not accept arrays.
     */
    @SerializedName("inListIds")
    public String inListIds;

    @SerializedName("images")
    public String images;

    @SerializedName("isFeatured")
    public String isFeatured;



    public String getListId() {
        return listId;
    }

    public String getHeading() {
        return heading;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getVendorTypeId() {
        return vendorTypeId;
    }

    public String getTypeOfList() {
        return typeOfList;
    }

    public String getActionType() {
        return actionType;
    }

    public String getInListIds() {
        return inListIds;
    }

    public String getImages() {
        return images;
    }

    public String getIsFeatured() {
        return isFeatured;
    }
}
