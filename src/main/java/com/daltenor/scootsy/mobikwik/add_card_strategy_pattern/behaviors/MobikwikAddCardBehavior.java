/*
 * Adds a new card and pays for the order by first asking the app's own server to encrypt the card
 * and order details, then sending the returned string and checksum to ZaakPay. placeOrder collects
 * the form fields and user data, and when the encrypted payload arrives it hands the next request
 * to transactCallback. The callback either opens a web view for the bank redirect, places the
 * order through the fragment, or shows an alert or failure dialog. The loading indicator shown at
 * the start is tagged so later error branches can dismiss it.
 */
package com.daltenor.scootsy.mobikwik.add_card_strategy_pattern.behaviors;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.activities.WebviewRedirectActivity;
import com.daltenor.scootsy.mobikwik.add_card_strategy_pattern.interfaces.AddCardBehavior;
import com.daltenor.scootsy.mobikwik.fragments.AddCardFragment;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.RedirectResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionEncryption;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionResponse;
import com.daltenor.scootsy.mobikwik.retrofit_utility.ZaakPayRestClient;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.validations.Validator;

import java.util.LinkedHashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reads the AddCardFragment's fields directly, so the fragment must have its views and activity
 * listener set before these methods run.
 */
public class MobikwikAddCardBehavior implements AddCardBehavior {
    private final AddCardFragment mFragment;

    public MobikwikAddCardBehavior(AddCardFragment fragment) {
        mFragment = fragment;
    }
    @Override
    public void setCardNameVisibility() {
        // The card-name input and its label are shown for this payment gateway.
        mFragment.mEtCardName.setVisibility(View.VISIBLE);
        mFragment.mTvCardName.setVisibility(View.VISIBLE);
    }

    @Override
    public void placeOrder() {
        ScootsyRestClient clientInstance = ScootsyRestClient.getInstance();
        final ZaakPayRestClient zaackPayServiceInstance = new ZaakPayRestClient();
        final AppCompatActivity activity = (AppCompatActivity) mFragment.getActivity();
        // Shown under the tag "LOADING_TAG_2"; transactCallback dismisses the same tag on its
        // alert, failure and exception branches.
        mFragment.mListenerOfActivity.showTransactionLoading("LOADING_TAG_2");
        Result userAddressObject = ScoostyUtils.getUserAddressObject(mFragment.getActivity());
        // A LinkedHashMap keeps the entries in the order they are put here when the map is sent.
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<String, String>();
        dataMap.put("merchantIdentifier", "YOUR_MERCHANT_IDENTIFIER");
        dataMap.put("orderId",mFragment.mListenerOfActivity.getOrderId());
        dataMap.put("email", ScoostyUtils.getMobikwikGuestEmail(mFragment.getActivity()));
        dataMap.put("address", Validator.cleanAddress(userAddressObject.getShip_address()));
        dataMap.put("pincode", userAddressObject.getShip_pincode());
        dataMap.put("phone", ScoostyUtils.getPhone(mFragment.getActivity()));
        dataMap.put("mode", "0");
        // The grand total string is parsed with Integer.parseInt, which throws
        // NumberFormatException for text such as a decimal value, before it is passed to
        // getPaiseFromRuppe.
        dataMap.put("amount", ""+ScoostyUtils.getPaiseFromRuppe(Integer.parseInt(
                mFragment.mListenerOfActivity.getGrandTotalAmount())));
        dataMap.put("productDescription", "Scootsy Order");
        dataMap.put("showMobile", String.valueOf(true));
        // All whitespace is stripped from the card number, so "4111 1111 1111 1111" is sent as
        // "4111111111111111".
        dataMap.put("card_no", mFragment.mEtCardNumber.getText().toString().replaceAll("\\s+",""));
        dataMap.put("card_name", mFragment.mEtCardName.getText().toString());
        dataMap.put("card_cvv", mFragment.mEtCardCvv.getText().toString());
        dataMap.put("card_year", mFragment.mEtCardExpiry.getYear().toString());
        dataMap.put("card_month", mFragment.mEtCardExpiry.getMonth().toString());
        // Sent as the text "true" or "false" from the save-card toggle.
        dataMap.put("saveCard", String.valueOf(mFragment.mToggleSaved.isChecked()));
        dataMap.put("encryptionKeyId", "YOUR_ENCRYPTION_KEY_ID");
        clientInstance.getService().generateTransactionDetails(dataMap,
                new Callback<TransactionEncryption>() {
                    @Override
                    public void success(TransactionEncryption transactionEncryption,
                                        Response response) {
                        // The second request is made only when the response, its data and a
                        // non-empty checksum are all present; otherwise the fragment shows an
                        // error.
                        if(transactionEncryption != null && transactionEncryption.getData() != null &&
                                transactionEncryption.getData().getChecksum() != null &&
                                !transactionEncryption.getData().getChecksum().equalsIgnoreCase("")){
                            Log.i("AddCardFragment", "string = " +
                                    transactionEncryption.getData().getString());
                            // The encrypted string and its checksum go to ZaakPay, and the result
                            // is handled by transactCallback.
                            zaackPayServiceInstance.getService().transact(transactionEncryption.getData().getString(),
                                    transactionEncryption.getData().getChecksum(), transactCallback);
                        }else
                            mFragment.showError();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network or conversion failure from the first request is reported the
                        // same way as a missing checksum.
                        mFragment.showError();
                    }
                });
    }

    @Override
    public boolean isTxnSuccess(Object response) {
        // The argument is cast to RedirectResponse, so any other type throws ClassCastException;
        // success means response code "100", compared ignoring case.
        RedirectResponse redirectResponse  = (RedirectResponse)response;
        return redirectResponse.getResponseCode().equalsIgnoreCase("100");
    }

    @Override
    public String getPGTitle() {
        return "Mobikwik";
    }

    @Override
    public String getPGType() {
        return "10";
    }

    @Override
    public String getPaymentMode() {
        return "";
    }

    /**
     * Created with the object, so it exists before placeOrder can pass it to transact.
     */
    public Callback<TransactionResponse> transactCallback = new Callback<TransactionResponse>() {

        @Override
        public void success(TransactionResponse transactionResponse,
                            Response response) {
            try{
                // Boolean.valueOf is true only for the text "true" ignoring case, so code "208"
                // with any other doRedirect value falls to the final failure branch.
                if(transactionResponse.getResponseCode().equalsIgnoreCase("208") &&
                        Boolean.valueOf(transactionResponse.getDoRedirect())){


                    Log.i("AddCardFragment", "PostUrl = " + transactionResponse.getPostUrl());
                    Intent intent = new Intent(mFragment.getActivity(), WebviewRedirectActivity.class);
                    intent.putExtra("postUrl", transactionResponse.getPostUrl());
                    intent.putExtra("params", transactionResponse.getBankPostData());
                    intent.putExtra("payment_type", WebviewRedirectActivity.ZAAKPAY);
                    // The bank's post URL and data go to the web view; the outcome returns to the
                    // fragment under REQUEST_CODE_WEBVIEW.
                    mFragment.startActivityForResult(intent, AddCardFragment.REQUEST_CODE_WEBVIEW);
                }else if(transactionResponse.getResponseCode().equalsIgnoreCase("100")){
                    // A "100" code places the order directly; loading is not dismissed on this
                    // branch or the redirect branch.
                    mFragment.placeOrderinApi(transactionResponse,true);
                }else if(transactionResponse.getResponseCode().equalsIgnoreCase("407")||
                        transactionResponse.getResponseCode().equalsIgnoreCase("713")){
                    mFragment.mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
                    // For codes "407" and "713" the gateway's own description is shown to the user
                    // in an alert.
                    ScoostyUtils.showAlert(mFragment.getActivity(),
                            transactionResponse.getResponseDescription(),
                            mFragment.getString(R.string.text_alert));
                }else{
                    mFragment.mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
                    Log.i("AddCardFragment",
                            "transaction failed ==> "+transactionResponse.getResponseDescription());
                    mFragment.mListenerOfActivity.showTransactionFailureErrorDialog();
                }
            }catch (Exception e){
                e.printStackTrace();
                mFragment.mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
                Log.i("AddCardFragment",
                        "transaction failed ==> " + (transactionResponse != null ? transactionResponse.getResponseDescription() : null));
                mFragment.mListenerOfActivity.showTransactionFailureErrorDialog();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed ZaakPay request is reported with the fragment's generic error, the same as
            // a failure of the first request.
            mFragment.showError();
        }
    };
}
