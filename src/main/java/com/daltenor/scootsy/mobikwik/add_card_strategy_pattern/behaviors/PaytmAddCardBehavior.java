/*
 * Runs the Paytm card payment for AddCardFragment, reading card fields from the fragment and
 * shared order state from its mListenerOfActivity. placeOrder calls fetchBinDetails, which posts
 * the card's first six digits with the order id and the stored Paytm token. On an accepted result
 * it opens WebviewRedirectActivity with a parameter map for Constants.PAYTM_POST_URL. On result
 * code 1006, regenerateCouponAndRetryCall sets the cart address again, takes a new order id,
 * fetches a fresh token and calls fetchBinDetails once more. The paymentMode field is set only on
 * the accepted path, so getPaymentMode returns null until then.
 */
package com.daltenor.scootsy.mobikwik.add_card_strategy_pattern.behaviors;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.activities.WebviewRedirectActivity;
import com.daltenor.scootsy.mobikwik.add_card_strategy_pattern.interfaces.AddCardBehavior;
import com.daltenor.scootsy.mobikwik.fragments.AddCardFragment;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.bin_details_response.BinDetailsResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.bin_details_response.Binresponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.PaytmModesResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.ResultInfo;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_transaction_response.PaytmTransactionResponse;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PaytmAddCardBehavior implements AddCardBehavior {

    /**
     * Every view read and every order or token update goes through this fragment, so its views and
     * listener must still be in place when the async callbacks run.
     */
    private final AddCardFragment mFragment;
    private String paymentMode;

    public PaytmAddCardBehavior(AddCardFragment fragment)
    {
        mFragment = fragment;
    }

    @Override
    public void setCardNameVisibility() {
        //making the card name views gone for paytm
        mFragment.mEtCardName.setVisibility(View.GONE);
        mFragment.mTvCardName.setVisibility(View.GONE);
    }

    @Override
    public void placeOrder() {
        fetchBinDetails();
    }

    @Override
    public boolean isTxnSuccess(Object response) {
        // Expects a PaytmTransactionResponse with a non-null STATUS; any other object throws
        // ClassCastException, and a null status throws NullPointerException.
        return ((PaytmTransactionResponse) response).getSTATUS().equalsIgnoreCase("TXN_SUCCESS");
    }

    @Override
    public String getPGType() {
        return "1";
    }

    @Override
    public String getPGTitle() {
        return "Paytm";
    }

    @Override
    public String getPaymentMode() {
        return paymentMode;
    }

    /**
     * Shows the loading indicator tagged "LOADING_TAG_2", which showErrorAndFinishActivity
     * dismisses with the same tag. The card number is read once here, so a retry through
     * regenerateCouponAndRetryCall reads the field again.
     */
    public void fetchBinDetails() {

        final String cardNumber = mFragment.mEtCardNumber.getText().toString();
        final ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();

        HashMap<String, String> binDetailsMap = new HashMap<>();
        binDetailsMap.put("ORDER_ID", mFragment.mListenerOfActivity.getOrderId());
        // May be null when the card number is too short, and that null is sent as BIN_VALUE.
        final String binNumber = getFirst6Digits(ScoostyUtils.keepNumbersOnly(cardNumber));

        binDetailsMap.put("BIN_VALUE", binNumber);
        binDetailsMap.put("TOKEN_ID", mFragment.mListenerOfActivity.getPaytmCoupon());

        mFragment.mListenerOfActivity.showTransactionLoading("LOADING_TAG_2");
        scootsyRestClient.getService().getBinDetails(binDetailsMap, new Callback<BinDetailsResponse>() {
            @Override
            public void success(BinDetailsResponse binDetailsResponse, Response response) {

                try {

                    // Any null along these getter chains throws into the catch below and ends in
                    // showError, as does a non-200 code.
                    if(binDetailsResponse.getMainContent().getData().getCode().equalsIgnoreCase("200")) {

                        ResultInfo resultInfo = binDetailsResponse
                                                    .getMainContent().
                                                        getData().
                                                            getBinresponse().
                                                                getBody().
                                                                    getResultInfo();

                        if (resultInfo.getResultCode().equalsIgnoreCase("0000") || resultInfo.getResultCode().equalsIgnoreCase("0")) {

                            // Joins the digits, CVV, month text and year text with "|" separators
                            // and no separator between month and year, so CVV 123, month "12" and
                            // year "30" give "|<digits>|123|1230".
                            String cardInfo = "|" + ScoostyUtils.keepNumbersOnly(cardNumber) + "|" + mFragment.mEtCardCvv.getText().toString() + "|" + mFragment.mEtCardExpiry.getMonth().toString() + mFragment.mEtCardExpiry.getYear().toString();
                            Binresponse userCards = binDetailsResponse.getMainContent().getData().getBinresponse();
                            Map<String,String> params = new HashMap<>();
                            params.put("mid", "YOUR_PAYTM_MID");
                            params.put("orderId", mFragment.mListenerOfActivity.getOrderId());
                            params.put("channelId","WAP");
                            params.put("txnToken", mFragment.mListenerOfActivity.getPaytmCoupon());
                            // Read outside the inner try, so a missing bin detail falls to the
                            // outer catch and shows an error before any intent is built.
                            params.put("paymentMode", userCards.getBody().getBinDetail().getPaymentMode());
                            params.put("cardInfo", cardInfo);
                            params.put("storeInstrument", mFragment.mToggleSaved.isChecked() ? "1" : "0");
                            // Uses only the first auth mode; an empty list throws into the outer
                            // catch and ends in showError.
                            params.put("authMode", userCards.getBody().getAuthModes().get(0));

                            Intent intent = new Intent(mFragment.getActivity(), WebviewRedirectActivity.class);
                            intent.putExtra("postUrl", Constants.PAYTM_POST_URL);
                            // The cast is needed because putExtra takes a Serializable, which
                            // HashMap is and Map is not.
                            intent.putExtra("params", (HashMap<String,String>) params);
                            intent.putExtra("payment_type", WebviewRedirectActivity.PAYTM);

                            // A failure in this block, for example in the analytics calls, is only
                            // logged, and the webview still opens.
                            try{
                                paymentMode = userCards.getBody().getBinDetail().getPaymentMode();
                                intent.putExtra("payment_method", paymentMode);
                                intent.putExtra("order_id", mFragment.mListenerOfActivity.getOrderId());
                                mFragment.mListenerOfActivity.getPaymentOptionsAnalytics().selectPaymentMode(paymentMode);
                                mFragment.mListenerOfActivity.getPaymentOptionsAnalytics().addCard();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // The result arrives in the fragment under REQUEST_CODE_WEBVIEW, where
                            // isTxnSuccess can check the returned response.
                            mFragment.startActivityForResult(intent, AddCardFragment.REQUEST_CODE_WEBVIEW);
                        } else if (resultInfo.getResultCode().equalsIgnoreCase("1006")) {
                            //result code 1006: get a new token and retry the call
                            regenerateCouponAndRetryCall(scootsyRestClient);
                        } else {
                            mFragment.showError();
                        }
                    }
                    else
                    {
                        mFragment.showError();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mFragment.showError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or conversion failure on the bin call shows the same error as a
                // rejected result code.
                mFragment.showError();
            }
        });
    }

    /**
     * Returns the prefix only when the string has at least seven characters, because length minus
     * six must be above zero; a six-digit input such as "411111" gives null, as does an empty or
     * null input.
     */
    public String getFirst6Digits(String number) {
        if (!TextUtils.isEmpty(number) && number.length() - 6 > 0) {
            return number.substring(0, 6);
        }
        return null;
    }

    /**
     * Retries through a chain of calls: set the cart address, take the new order id, fetch a new
     * token, then call fetchBinDetails again.
     */
    void regenerateCouponAndRetryCall(final ScootsyRestClient scootsyRestClient) {

        // The activity is captured once, before any async call runs.
        final FragmentActivity activity = mFragment.getActivity();

        Callback<DeliveryTimingContributor> callback = new Callback<DeliveryTimingContributor>() {
            @Override
            public void success(DeliveryTimingContributor deliveryTimingContributor, Response response1) {

                DeliveryTimingContributor.Main_Content mainContent = deliveryTimingContributor.getMain_content();
                // Each level is null-checked so that a partial response goes to the error branch
                // instead of throwing.
                if (mainContent != null && mainContent.getData() != null && mainContent.getData().getCode() != null && mainContent.getData().getCode().equalsIgnoreCase("200")) {

                    try {
                        List<CartSessionValue> cartSessionValue = mainContent.getData().getCart_session_value();
                        // Replaces the shared order id with the first cart session's id; an empty
                        // list throws into the catch below, which clears the order id and shows an
                        // alert.
                        mFragment.mListenerOfActivity.setOrderId(cartSessionValue.get(0).getOrder_id());

                        final HashMap<String, String> paytmTxnBody = mFragment.mListenerOfActivity.getPaytmInitTxnParams();

                        scootsyRestClient.getService().getPaytmModes(paytmTxnBody, new Callback<PaytmModesResponse>() {
                            @Override
                            public void success(PaytmModesResponse paytmModesResponse, Response response) {

                                try {
                                    String newTxnToken = paytmModesResponse.getMainContent().getData().getTxnToken();
                                    // A null token makes equalsIgnoreCase throw, which the catch
                                    // turns into showError; an empty token goes to showError
                                    // directly.
                                    if (!newTxnToken.equalsIgnoreCase("")) {
                                        // An unchanged token would repeat the same bin request and
                                        // could return 1006 again, so only a different token is
                                        // stored and retried.
                                        if (!mFragment.mListenerOfActivity.getPaytmCoupon().equalsIgnoreCase(newTxnToken)) {
                                            mFragment.mListenerOfActivity.setPaytmCoupon(paytmModesResponse.getMainContent().getData().getTxnToken());
                                            fetchBinDetails();
                                        } else {
                                            showErrorAndFinishActivity(mFragment.getString(R.string.error_something_msg));
                                        }
                                    } else {
                                        mFragment.showError();
                                    }
                                }
                                catch (Exception e)
                                {
                                    mFragment.showError();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mFragment.showError();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorAndFinishActivity(mFragment.getString(R.string.error_something_msg));
                    }
                } else {

                    String errorMsg;

                    // Prefers the server's non-empty new_message over the generic string resource.
                    if (mainContent != null && mainContent.getData() != null && mainContent.getData().getNew_message() != null && !mainContent.getData().getNew_message().equalsIgnoreCase("")) {
                        errorMsg = mainContent.getData().getNew_message();
                    } else {
                        errorMsg = mFragment.getString(R.string.error_something_msg);
                    }

                    showErrorAndFinishActivity(errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showErrorAndFinishActivity(mFragment.getString(R.string.error_something_msg));
            }
        };

        // Both branches pass the same callback, so the retry steps run the same way for multi and
        // single carts.
        if (mFragment.mListenerOfActivity.getIsMulti()) {
            mFragment.mListenerOfActivity.getRouter().setMultiCartAddress(activity, mFragment.mListenerOfActivity.getAddressID(), mFragment.mListenerOfActivity.getRecipientName(), mFragment.mListenerOfActivity.getGiftMessage(), "", callback, "0");
        } else {
            scootsyRestClient.getService().setSingleCartAddress("0", ScoostyUtils.getUserID(activity), mFragment.mListenerOfActivity.getAddressID(), mFragment.mListenerOfActivity.getRecipientName(), mFragment.mListenerOfActivity.getGiftMessage(), "android", ScoostyUtils.getDeviceID(activity), "2.1.54", ScoostyUtils.getOSVersion(), ScoostyUtils.getDeviceModal(), "", ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity), ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), "" + ScoostyUtils.getDynamicTiming(activity), mFragment.mListenerOfActivity.getIsPod(), callback);
        }
    }

    /**
     * Clears the shared order id, dismisses the "LOADING_TAG_2" loader and shows the message as an
     * alert; the fragment's own showError is used on the other error paths.
     */
    void showErrorAndFinishActivity(String msg) {

        mFragment.mListenerOfActivity.setOrderId("");
        mFragment.mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
        mFragment.mListenerOfActivity.showAlertDialog(msg);
    }
}
