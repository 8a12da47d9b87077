package com.daltenor.scootsy.mobikwik.add_card_strategy_pattern.interfaces;

/**
 * Strategy for the add-card screen. Each payment gateway supplies its own field visibility, order
 * placement and result checks.
 */
public interface AddCardBehavior {

    /*
     * To set the visibility of card name EditText to Visible/Gone
     */
    void setCardNameVisibility();

    /*
     * To place order
     */
    void placeOrder();

    /*
     * To check whether the transaction was successful
     */
    boolean isTxnSuccess(final Object respObject);

    /*
     * To get PGType of the pg
     * 1 -> Paytm
     */
    String getPGType();

    /*
     * To get the PGTitle of the pg
     */
    String getPGTitle();

    /*
     * To get payment mode
     */
    String getPaymentMode();


}
