/*
 * Implements the saved-card strategy for a CardFragment using ZaakPay. Each operation first asks
 * the app backend, through ScootsyRestClient, to sign a parameter map, then sends the returned
 * data and checksum to ZaakPay. createCardList refills the fragment's card list, and deleteCard
 * removes a card and then reloads the list. placeOrder submits a saved-card payment whose reply
 * goes to transactCallback. That callback opens a bank redirect page, hands a completed payment to
 * the fragment, or shows a failure dialog. All of these callbacks update the list, adapter,
 * listener and error display of the one fragment passed to the constructor.
 */
package com.daltenor.scootsy.mobikwik.saved_cards_strategy_pattern.behaviors;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.activities.WebviewRedirectActivity;
import com.daltenor.scootsy.mobikwik.fragments.CardFragment;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.Card;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.RedirectResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionEncryption;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionResponse;
import com.daltenor.scootsy.mobikwik.retrofit_utility.ZaakPayRestClient;
import com.daltenor.scootsy.mobikwik.saved_cards_strategy_pattern.interfaces.SavedCardBehavior;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.validations.Validator;

import java.util.LinkedHashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MobikwikSavedCardBehavior implements SavedCardBehavior {

    /**
     * The fragment that every callback updates. It is held for the whole life of this behavior.
     */
    private final CardFragment mFragment;

    public MobikwikSavedCardBehavior(CardFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void createCardList() {
        final ScootsyRestClient client = ScootsyRestClient.getInstance();
        // A new ZaakPay client is built here for the second stage of the chain, which runs only
        // after the backend returns a checksum.
        final ZaakPayRestClient zaakPayRestClient = new ZaakPayRestClient();

        LinkedHashMap<String, String> initialMap = new LinkedHashMap<>();
        // This map is only signed by the backend. The mode is sent as the literal "0" and the
        // merchant identifier as a fixed string.
        initialMap.put("email", ScoostyUtils.getMobikwikGuestEmail(mFragment.getActivity()));
        initialMap.put("merchantIdentifier", "YOUR_MERCHANT_IDENTIFIER");
        initialMap.put("mode", "0");

        client.getService().generateChecksum(initialMap, new Callback<TransactionEncryption>() {
            @Override
            public void success(TransactionEncryption transactionEncryption, Response response) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                // The backend's data_string and checksum become the "data" and "checksum" query
                // parameters of getCards.
                map.put("data", transactionEncryption.getData().getData_string());
                map.put("checksum", transactionEncryption.getData().getChecksum());

                zaakPayRestClient.getService().getCards(map, new Callback<TransactionResponse>() {
                    @Override
                    public void success(TransactionResponse transactionResponse, Response response) {
                        // The list is cleared first so that a reload replaces cards instead of
                        // appending them. If getCards returns null, the loop throws and the
                        // exception is caught. The list then stays empty and the adapter is not
                        // notified.
                        mFragment.mCardList.clear();
                        try {
                            for (Card card : transactionResponse.getCards()) {
                                // The fragment's inner Card class needs an enclosing CardFragment,
                                // which here is a newly constructed one rather than mFragment.
                                mFragment.mCardList.add(new CardFragment().new Card(card.getNameoncard(),
                                        card.getCardScheme(), card.getCardToken(), card.getCardId(), card.getMerchantCardRefId()));
                            }
                            mFragment.mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // When either stage fails, the existing list is left as it was and nothing is
                    // shown to the user.
                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    public void deleteCard(final CardFragment.Card card) {
        final ScootsyRestClient client = ScootsyRestClient.getInstance();
        final ZaakPayRestClient zaakPayRestClient = new ZaakPayRestClient();

        LinkedHashMap<String, String> initialMap = new LinkedHashMap<>();
        initialMap.put("email", ScoostyUtils.getMobikwikGuestEmail(mFragment.getActivity()));
        initialMap.put("merchantIdentifier", "YOUR_MERCHANT_IDENTIFIER");
        initialMap.put("mode", "0");
        // cardId is included so the backend signs it into the data that ZaakPay receives.
        initialMap.put("cardId", card.getCardID());

        client.getService().generateChecksum(initialMap, new Callback<TransactionEncryption>() {
            @Override
            public void success(TransactionEncryption transactionEncryption, Response response) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("data", transactionEncryption.getData().getData_string());
                map.put("checksum", transactionEncryption.getData().getChecksum());

                zaakPayRestClient.getService().deleteCard(map, new Callback<TransactionResponse>() {
                    @Override
                    public void success(TransactionResponse transactionResponse, Response response) {
                        try {
                            // The message uses the first card in the reply. A reply with no cards
                            // throws here, and the exception is caught, so createCardList is
                            // skipped and the list is not refreshed.
                            mFragment.mActivityListener.showSnackBar(transactionResponse.getCards().get(0).getCardToken() + " : " + transactionResponse.getResponseDescription());
                            // The reload runs the full two-stage checksum and fetch chain again.
                            createCardList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    public void placeOrder(CardFragment.Card card, String cvv) {
        final ScootsyRestClient client = ScootsyRestClient.getInstance();
        final ZaakPayRestClient zaakPayRestClient = new ZaakPayRestClient();
        // The activity is cast once up front because showError needs an AppCompatActivity inside
        // the callbacks.
        final AppCompatActivity activity = (AppCompatActivity) mFragment.getActivity();
        final Result result = ScoostyUtils.getUserAddressObject(mFragment.getActivity());

        LinkedHashMap<String, String> initialMap = new LinkedHashMap<String, String>();

        initialMap.put("merchantIdentifier", "YOUR_MERCHANT_IDENTIFIER");
        initialMap.put("encryptionKeyId", "YOUR_ENCRYPTION_KEY_ID");
        initialMap.put("showMobile", String.valueOf(true));
        initialMap.put("email", ScoostyUtils.getMobikwikGuestEmail(mFragment.getActivity()));
        initialMap.put("mode", "0");
        initialMap.put("cardId", card.getCardID());
        // The CVV travels only in the map sent to the backend for signing, not as a separate
        // ZaakPay field.
        initialMap.put("card_cvv", cvv);
        initialMap.put("address", Validator.cleanAddress(result.getShip_address()));
        initialMap.put("pincode", result.getShip_pincode());
        initialMap.put("orderId", mFragment.mActivityListener.getOrderId());
        // The grand total must be a whole-number string. For example, "120.50" makes
        // Integer.parseInt throw before any request is sent, and placeOrder does not catch it.
        initialMap.put("amount", String.valueOf(ScoostyUtils.getPaiseFromRuppe(Integer.parseInt(mFragment.mActivityListener.getGrandTotalAmount()))));
        initialMap.put("productDescription", "Scootsy order");
        initialMap.put("phone", ScoostyUtils.getPhone(mFragment.getActivity()));
        client.getService().generateTransactionDetailsSavedCard(initialMap, new Callback<TransactionEncryption>() {
            @Override
            public void success(TransactionEncryption transactionEncryption, Response response) {
                // ZaakPay is called only when the reply, its data and a non-empty checksum are all
                // present; otherwise the user sees the error. This path sends getString(), whereas
                // the list and delete paths use getData_string().
                if(transactionEncryption != null && transactionEncryption.getData() != null && transactionEncryption.getData().getChecksum() != null && !transactionEncryption.getData().getChecksum().equalsIgnoreCase("")) {
                    Log.i("CardFragment", "string = " + transactionEncryption.getData().getString());
                    zaakPayRestClient.getService().transact(transactionEncryption.getData().getString(), transactionEncryption.getData().getChecksum(), transactCallback);
                } else {
                    mFragment.showError(activity);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mFragment.showError(activity);
            }
        });
    }

    /**
     * Public and shared by every placeOrder call; its replies act on the current mFragment.
     */
    public Callback<TransactionResponse> transactCallback = new Callback<TransactionResponse>() {
        @Override
        public void success(TransactionResponse transactionResponse, Response response) {
            try {
                // "208" asks for a bank redirect, "100" is a completed transaction
                if (transactionResponse.getResponseCode().equalsIgnoreCase("208")
                        && Boolean.valueOf(transactionResponse.getDoRedirect())) {
                    Log.i("CardFragment", "PostUrl = " + transactionResponse.getPostUrl());
                    Intent intent = new Intent(mFragment.getActivity(), WebviewRedirectActivity.class);
                    intent.putExtra("postUrl", transactionResponse.getPostUrl());
                    intent.putExtra("params", transactionResponse.getBankPostData());
                    intent.putExtra("payment_type", WebviewRedirectActivity.ZAAKPAY);
                    // The redirect result comes back to mFragment with request code 1.
                    mFragment.startActivityForResult(intent, 1);
                } else if (transactionResponse.getResponseCode().equalsIgnoreCase("100")) {
                    // Code "100" passes the whole response to the fragment to record the order.
                    mFragment.placeOrderinApi(transactionResponse, true);
                } else {
                    mFragment.mActivityListener.dismissTransactionLoading("LOADING_TAG_1");
                    Log.i("CardFragment", "transaction failed ==> " + transactionResponse.getResponseDescription());
                    mFragment.mActivityListener.showTransactionFailureErrorDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mFragment.mActivityListener.dismissTransactionLoading("LOADING_TAG_1");
                Log.i("CardFragment", "transaction failed ==> " + (transactionResponse != null ? transactionResponse.getResponseDescription() : null));
                mFragment.mActivityListener.showTransactionFailureErrorDialog();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // A network or HTTP failure only calls showError; unlike the code paths above, it does
            // not call dismissTransactionLoading here.
            mFragment.showError((AppCompatActivity) mFragment.getActivity());
        }
    };

    @Override
    public String getPGTitle() {
        return "Mobikwik";
    }

    @Override
    public String getPGType() {
        return "10";
    }

    /**
     * Left empty, so a saved card never shows a low-success-rate notice under this gateway.
     */
    @Override
    public void setLowSuccessRateVisibility(CardFragment.Card card) {
        // Doesn't apply to MobikWik gateway
    }

    @Override
    public void setDeleteCardVisibility(ImageView deleteCard) {
        deleteCard.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPaymentMode() {
        // Returns an empty payment mode.
        return "";
    }

    @Override
    public boolean isTxnSuccess(Object response) {
        // The response must be a RedirectResponse or the cast throws a ClassCastException. Only
        // code "100", ignoring case, counts as success, and a null code throws.
        return ((RedirectResponse)response).getResponseCode().equalsIgnoreCase("100");
    }
}
