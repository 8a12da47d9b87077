// Stand-in for the LazyPay pay-later SDK's ProductSkuDetail (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

import android.text.TextUtils;

public class ProductSkuDetail {
    private final String productId;
    private final String description;

    public ProductSkuDetail(String productId, String description) {
        this.productId = productId;
        this.description = description;
    }

    // Returns the message for the first failed check, or null when the product is complete.
    public static String validate(ProductSkuDetail productSkuDetail) {
        if (productSkuDetail == null) {
            return "Invalid LazyPay Config. Please set valid Product details";
        }
        if (TextUtils.isEmpty(productSkuDetail.productId)) {
            return "Invalid LazyPay Config. Please set Product id";
        }
        return null;
    }
}
