/*
 * Supplies the Paytm side of CardFragment's saved-cards screen. createCardList fills the
 * fragment's card list from the Paytm payment-options response held by the activity listener.
 * placeOrder builds the form fields for the chosen card, opens WebviewRedirectActivity for a
 * result and remembers the card's payment mode for getPaymentMode. isTxnSuccess reads STATUS from
 * the Paytm response.
 */
package com.daltenor.scootsy.mobikwik.saved_cards_strategy_pattern.behaviors;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.mobikwik.activities.WebviewRedirectActivity;
import com.daltenor.scootsy.mobikwik.fragments.CardFragment;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.SavedInstruments;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_transaction_response.PaytmTransactionResponse;
import com.daltenor.scootsy.mobikwik.saved_cards_strategy_pattern.interfaces.SavedCardBehavior;

import java.util.HashMap;

/**
 * Paytm saved-card strategy: the cards are the saved instruments of the activity's Paytm modes
 * response, and paying posts the chosen card and its CVV to Constants.PAYTM_POST_URL in a web view.
 */
public class PaytmSavedCardBehavior implements SavedCardBehavior {

    /**
     * Owner of the card list, the adapter and the activity listener that this strategy reads and
     * writes.
     */
    private final CardFragment mFragment;
    /**
     * Set by placeOrder from the chosen card, and null until then.
     */
    private String paymentMode;

    public PaytmSavedCardBehavior(CardFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void createCardList() {
        // The list is cleared first so repeated calls don't duplicate cards. A null anywhere in
        // the response chain is caught and leaves the list short or empty, and the adapter is
        // still notified.
        mFragment.mCardList.clear();
        try {
            for (SavedInstruments savedInstrument : mFragment.mActivityListener.getPaytmResponse().getMainContent().getData()
                    .getFetchPaymentOption().getBody().getMerchantPayOption().getSavedInstruments()) {
                // Card is an inner class of CardFragment, so each one is created on the fragment
                // instance.
                mFragment.mCardList.add(mFragment.new Card(savedInstrument));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFragment.mAdapter.notifyDataSetChanged();
    }

    /**
     * Paytm's saved cards can't be deleted from the app; the delete button stays hidden.
     */
    @Override
    public void deleteCard(CardFragment.Card card) {

    }

    @Override
    public void placeOrder(CardFragment.Card card, String cvv) {
        try {
            SavedInstruments savedInstrument = card.getPaytmCard();
            paymentMode = savedInstrument.getPaymentMode();
            HashMap<String, String> params = new HashMap<>();
            params.put("mid", "YOUR_PAYTM_MID");
            params.put("orderId", mFragment.mActivityListener.getOrderId());
            params.put("channelId", "WAP");
            params.put("txnToken", mFragment.mActivityListener.getPaytmCoupon());
            params.put("paymentMode", paymentMode);
            // Pipe-joined card field: the card id, an empty field, the CVV and a trailing empty
            // field. For example, id 12 and CVV 123 give 12||123|.
            params.put("cardInfo", card.getCardID() + "||" + cvv + "|");
            // Only the instrument's first auth mode is sent. An empty list throws, and the catch
            // below shows the error.
            params.put("authMode", savedInstrument.getAuthModes().get(0));

            Intent intent = new Intent(mFragment.getActivity(), WebviewRedirectActivity.class);
            intent.putExtra("postUrl", Constants.PAYTM_POST_URL);
            intent.putExtra("params", params);
            intent.putExtra("payment_type", WebviewRedirectActivity.PAYTM);
            intent.putExtra("payment_method", paymentMode);
            intent.putExtra("order_id", mFragment.mActivityListener.getOrderId());
            // Started from the fragment with request code 1, so the result is delivered to the
            // fragment.
            mFragment.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            mFragment.showError((AppCompatActivity) mFragment.getActivity());
        }
    }

    @Override
    public String getPGTitle() {
        return "Paytm";
    }

    @Override
    public String getPGType() {
        return "1";
    }

    @Override
    public void setLowSuccessRateVisibility(CardFragment.Card card) {
        try {
            // Boolean.valueOf is true only for "true" in any letter case. Any other status,
            // including null, hides the warning.
            if (card != null && Boolean.valueOf(card.getPaytmCard().getHasLowSuccess().getStatus()))
                mFragment.mActivityListener.setLowSuccessRateVisibility(View.VISIBLE, card.getPaytmCard().getHasLowSuccess().getMsg());
            else
                mFragment.mActivityListener.setLowSuccessRateVisibility(View.GONE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDeleteCardVisibility(ImageView deleteCard) {
        deleteCard.setVisibility(View.GONE);
    }

    @Override
    public String getPaymentMode() {
        return paymentMode;
    }

    @Override
    public boolean isTxnSuccess(Object response) {
        // Compares STATUS with TXN_SUCCESS ignoring case. The response must be a
        // PaytmTransactionResponse.
        return ((PaytmTransactionResponse) response).getSTATUS().equalsIgnoreCase("TXN_SUCCESS");
    }
}
