/*
 * One vendor type entry from the "vendor_type_details" list. It holds an id, a name, a display
 * name, images and image alt text, a priority, and layout, cart and delivery types. All are kept
 * as the strings received, so any numeric or enumerated meaning is left to the caller. Each field
 * has an explicit @SerializedName, so renaming a Java field does not change the JSON key it reads.
 */
package com.daltenor.scootsy.RestContributors.foodstore_categories_contributor;

import com.google.gson.annotations.SerializedName;

public class VendorTypeDetail  {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("image")
    private String image;
    @SerializedName("app_image")
    private String appImage;
    @SerializedName("image_alt")
    private String imageAlt;
    /**
     * Kept as a string, so sorting by it compares text unless the caller parses it first.
     */
    @SerializedName("priority")
    private String priority;
    /**
     * layout_type, cart_type and delivery_type are stored verbatim; nothing in this class
     * interprets their values.
     */
    @SerializedName("layout_type")
    private String layoutType;
    @SerializedName("cart_type")
    private String cartType;
    @SerializedName("delivery_type")
    private String deliveryType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getImage() {
        return image;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getImageAlt() {
        return imageAlt;
    }

    public String getPriority() {
        return priority;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String getCartType() {
        return cartType;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

}
