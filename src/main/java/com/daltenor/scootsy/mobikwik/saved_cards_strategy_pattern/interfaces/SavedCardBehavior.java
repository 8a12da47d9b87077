package com.daltenor.scootsy.mobikwik.saved_cards_strategy_pattern.interfaces;

import android.widget.ImageView;

import com.daltenor.scootsy.mobikwik.fragments.CardFragment;

/**
 * Strategy for the saved-cards screen. Each payment gateway lists, deletes and pays with its saved
 * cards and checks the result.
 */
public interface SavedCardBehavior {

    void createCardList();

    void deleteCard(CardFragment.Card card);

    void placeOrder(CardFragment.Card card, String cvv);

    String getPGTitle();

    String getPGType();

    void setLowSuccessRateVisibility(CardFragment.Card card);

    void setDeleteCardVisibility(ImageView deleteCard);

    String getPaymentMode();

    boolean isTxnSuccess(Object response);
}
