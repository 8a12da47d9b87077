/*
 * Holds a pending-feedback state that callers build in code rather than parse. The constructor
 * takes all five values, and four of them can later be replaced through setters. The express flag
 * is final and fixed at construction. Its fields mirror feedback and vendor fields in Data, but
 * nothing here reads from Data, so callers must pass the values in.
 */
package com.daltenor.scootsy.RestContributors.UpdateAppContributor;

public class IsFeedbackPending {
    private int is_feedback_pending;
    private String is_feedback_order_id;
    private String vendor_type_id;

    public void setIs_feedback_pending(int is_feedback_pending) {
        this.is_feedback_pending = is_feedback_pending;
    }

    public void setIs_feedback_order_id(String is_feedback_order_id) {
        this.is_feedback_order_id = is_feedback_order_id;
    }

    public void setVendor_type_id(String vendor_type_id) {
        this.vendor_type_id = vendor_type_id;
    }

    public void setAllow_dismiss(String allow_dismiss) {
        this.allow_dismiss = allow_dismiss;
    }

    private String allow_dismiss;

    /**
     * Arguments run pending flag, order id, vendor type id, dismiss flag, express flag; the three
     * Strings sit side by side, so swapping two of them still compiles.
     */
    public IsFeedbackPending(int is_feedback_pending, String is_feedback_order_id, String vendor_type_id, String allow_dismiss, boolean isExpress) {
        this.is_feedback_pending = is_feedback_pending;
        this.is_feedback_order_id = is_feedback_order_id;
        this.vendor_type_id = vendor_type_id;
        this.allow_dismiss = allow_dismiss;
        this.iSExpress = isExpress;
    }
    public int getIs_feedback_pending() {
        return is_feedback_pending;
    }

    public String getIs_feedback_order_id() {
        return is_feedback_order_id;
    }

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    public String getAllow_dismiss() {
        return allow_dismiss;
    }

    public boolean getIsExpress() {
        return iSExpress;
    }

    /**
     * Final, so it is set once in the constructor and has no setter.
     */
    private final boolean iSExpress;
}
