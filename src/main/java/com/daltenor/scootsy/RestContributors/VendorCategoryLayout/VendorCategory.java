/*
 * Immutable holder for three strings describing a vendor type: its image, its order image and its
 * colour. All fields are final and set only in the constructor, so an instance never changes after
 * creation. Implementing Serializable with only String fields lets it go through Java
 * serialization.
 */
package com.daltenor.scootsy.RestContributors.VendorCategoryLayout;

import java.io.Serializable;

public class VendorCategory implements Serializable {
    private final String vendorTypeImage;
    private final String vendorTypeOrderImage;
    private final String vendorTypeColor;

    /**
     * Stores each argument as given; null is accepted for any of them.
     */
    public VendorCategory(String vendorTypeImage, String vendorTypeOrderImage, String vendorTypeColor) {
        this.vendorTypeImage = vendorTypeImage;
        this.vendorTypeOrderImage = vendorTypeOrderImage;
        this.vendorTypeColor = vendorTypeColor;
    }

    public String getVendorTypeColor() {
        return vendorTypeColor;
    }

    public String getVendorTypeImage() {
        return vendorTypeImage;
    }

    public String getVendorTypeOrderImage() {
        return vendorTypeOrderImage;
    }
}
