/*
 * Order summary that Gson builds from Data's order key. Its eight String fields take their keys
 * from their snake_case names, while the getters and setters use camelCase, so renaming a field
 * breaks the JSON mapping even though no accessor changes.
 */
package com.daltenor.scootsy.RestContributors.UpdateAppContributor;

public class Order {
    /**
     * Every value, the amount included, is text, so arithmetic needs parsing first; for example,
     * the text 249.50 must become a number before it can be summed.
     */
    private String id,total_discounted_amount,payment_mode,vendor_name,user_feedback,order_from,vendor_locality_name,vendor_type_id;

    public String getVendorTypeId() {
        return vendor_type_id;
    }

    public void setVendorTypeId(String vendor_type_id) {
        this.vendor_type_id = vendor_type_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderFrom() {
        return order_from;
    }

    public void setOrderFrom(String order_from) {
        this.order_from = order_from;
    }

    public String getTotalDiscountedAmount() {
        return total_discounted_amount;
    }

    public void setTotalDiscountedAmount(String total_discounted_amount) {
        this.total_discounted_amount = total_discounted_amount;
    }

    public String getPaymentMode() {
        return payment_mode;
    }

    public void setPaymentMode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getVendorName() {
        return vendor_name;
    }

    public void setVendorName(String vendor_name) {
        this.vendor_name = vendor_name;
    }

    public String getVendorLocalityName() {
        return vendor_locality_name;
    }

    public void setVendorLocalityName(String vendor_locality_name) {
        this.vendor_locality_name = vendor_locality_name;
    }

    public String getUserFeedback() {
        return user_feedback;
    }

    public void setUserFeedback(String user_feedback) {
        this.user_feedback = user_feedback;
    }
}
