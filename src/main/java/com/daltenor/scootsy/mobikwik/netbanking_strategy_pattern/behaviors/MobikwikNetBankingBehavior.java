/*
 * Implements the Mobikwik side of net banking for NetBankingFragment: a bank list from
 * ScootsyRestClient and a two-step payment. placeOrder posts order, address and contact fields
 * through ScootsyRestClient, which returns a string and a checksum. Those go to
 * ZaakPayRestClient.transact, whose reply is handled by transactCallback. That reply opens
 * WebviewRedirectActivity for the bank page, hands a direct success to placeOrderinApi, or shows
 * the failure dialog. The fragment's list, adapter and activity listener are shared state written
 * from these callbacks.
 */
package com.daltenor.scootsy.mobikwik.netbanking_strategy_pattern.behaviors;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.RestContributors.BankListResponse.BankListContributor;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.activities.WebviewRedirectActivity;
import com.daltenor.scootsy.mobikwik.fragments.NetBankingFragment;
import com.daltenor.scootsy.mobikwik.netbanking_strategy_pattern.interfaces.NetbankingBehavior;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.RedirectResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionEncryption;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionResponse;
import com.daltenor.scootsy.mobikwik.retrofit_utility.ZaakPayRestClient;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.validations.Validator;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MobikwikNetBankingBehavior implements NetbankingBehavior {
    
    private final NetBankingFragment mFragment;
    
    public MobikwikNetBankingBehavior(NetBankingFragment fragment) {
        mFragment = fragment;
    }
    
    @Override
    public void createBankList() {
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        // Progress is dismissed first in both success and failure, so a parse error below still
        // clears it.
        mFragment.showProgressDialog();
        scootsyRestClient.getService().getBankList(new Callback<BankListContributor>() {
            @Override
            public void success(BankListContributor bankListContributor, Response response) {
                mFragment.dismissProgressDialog();
                try {
                    // Entries arrive as a LinkedHashMap, so the list keeps the server's order;
                    // each key and value become the two constructor arguments of a
                    // NetBankingOption.
                    LinkedHashMap<String, String> bankList = bankListContributor.getMain_content().getData();
                    mFragment.netbankingOptionArrayList.clear();
                    for (Map.Entry<String, String> e : bankList.entrySet())
                        mFragment.netbankingOptionArrayList.add(new NetBankingFragment.NetBankingOption(e.getKey(), e.getValue()));
                    mFragment.netBankAdapters.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void failure(RetrofitError error) {
                // A failed request leaves the list as it was, with no message.
                mFragment.dismissProgressDialog();
            }
        });
    }
    
    @Override
    public void placeOrder(String bankID) {
        ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
        final ZaakPayRestClient zaakPayRestClient = new ZaakPayRestClient();
        final AppCompatActivity mActivity = (AppCompatActivity) mFragment.getActivity();
        // Shown before any request; transactCallback's failure paths dismiss it under the same
        // tag.
        mFragment.mListenerOfActivity.showTransactionLoading("LOADING_TAG_2");
        Result address = ScoostyUtils.getUserAddressObject(mFragment.getActivity());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("merchantIdentifier", "YOUR_ZAAKPAY_MERCHANT_ID");
        params.put("orderId", mFragment.mListenerOfActivity.getOrderId());
        params.put("email", ScoostyUtils.getEmailId(mFragment.getActivity()));
        params.put("address", Validator.cleanAddress(address.getShip_address()));
        params.put("city", Validator.cleanCity(address.getShip_city()));
        params.put("state", Validator.cleanAddress(address.getShip_state()));
        params.put("country", Validator.cleanAddress(address.getShip_country()));
        params.put("pincode", address.getShip_pincode());
        params.put("phone", ScoostyUtils.getPhone(mFragment.getActivity()));
        params.put("mode", "0");
        params.put("currency", "INR");
        // The grand total must parse as an int: "99.5" throws NumberFormatException here, before
        // any request, with the loading already showing. The converted amount is sent as a decimal
        // string.
        params.put("amount", ScoostyUtils.getPaiseFromRuppe(Integer.parseInt(mFragment.mListenerOfActivity.getGrandTotalAmount())) + "");
        params.put("productDescription", "sdsd");
        params.put("showMobile", String.valueOf(true));
        params.put("paymentMode", "netbanking");
        params.put("bankid", bankID);
        params.put("encryptionKeyId", "YOUR_ENCRYPTION_KEY_ID");
        scootsyRestClient.getService().generateTransactionDetails(params, new Callback<TransactionEncryption>() {
            @Override
            public void success(TransactionEncryption transactionEncryption, Response response) {
                // A null body, null data or a null or empty checksum is treated as an error, and
                // ZaakPayRestClient is never called.
                if (transactionEncryption != null && transactionEncryption.getData() != null && transactionEncryption.getData().getChecksum() != null && !transactionEncryption.getData().getChecksum().equalsIgnoreCase("")) {
                    Log.i("NetBankingFragment", "string = " + transactionEncryption.getData().getString());
                    // The transact reply goes to transactCallback, a field set when this object is
                    // constructed, so it is ready before placeOrder can run.
                    zaakPayRestClient.getService().transact(transactionEncryption.getData().getString(), transactionEncryption.getData().getChecksum(), transactCallback);
                } else {
                    mFragment.showError(mActivity);
                }
            }
            
            @Override
            public void failure(RetrofitError error) {
                // Network or conversion errors from the server call end in showError, as do the
                // empty checksums handled above.
                mFragment.showError(mActivity);
            }
        });
    }
    
    @Override
    public String getPGType() {
        // Gateway code and title for this behavior; PaytmNetBankingBehavior returns "1" and
        // "Paytm".
        return "10";
    }
    
    @Override
    public String getPGTitle() {
        return "Mobikwik";
    }
    
    @Override
    public String getBankName(NetBankingFragment.NetBankingOption netbankingOption) {
        return netbankingOption.getBankName();
    }
    
    @Override
    public String getBankId(NetBankingFragment.NetBankingOption netbankingOption) {
        return netbankingOption.getBankId();
    }
    
    @Override
    public String getHdfcBankId() {
        // Ids for the four banks the interface singles out; they differ from
        // PaytmNetBankingBehavior's codes, for example "HDF" here against "HDFC" there.
        return "HDF";
    }
    
    @Override
    public String getIciciBankId() {
        return "ICICI";
    }
    
    @Override
    public String getSbiBankId() {
        return "SBI";
    }
    
    @Override
    public String getKotakBankId() {
        return "162";
    }
    
    @Override
    public boolean isTxnSuccess(Object object) {
        // Accepts only a RedirectResponse; any other object throws ClassCastException, and a null
        // response code throws NullPointerException. Only "100", in any letter case, counts as
        // success.
        RedirectResponse redirectResponse = (RedirectResponse) object;
        return redirectResponse.getResponseCode().equalsIgnoreCase("100") ? true : false;
    }
    
    @Override
    public void setLowSuccessRateVisibility(NetBankingFragment.NetBankingOption netbankingOption) {
    }
    
    
    /**
     * Handles ZaakPay's transact reply; every path other than a redirect or a success dismisses
     * the loading before showing the failure dialog.
     */
    public Callback<TransactionResponse> transactCallback = new Callback<TransactionResponse>() {
        @Override
        public void success(TransactionResponse transactionResponse, Response response) {
            try {
                // "208" with a redirect flag means the bank page has to be opened in a web view
                if (transactionResponse.getResponseCode().equalsIgnoreCase("208") && Boolean.valueOf(transactionResponse.getDoRedirect())) {
                    Log.i("NetBankingFragment", "PostUrl = " + transactionResponse.getPostUrl());
                    Intent intent = new Intent(mFragment.getActivity(), WebviewRedirectActivity.class);
                    intent.putExtra("postUrl", transactionResponse.getPostUrl());
                    intent.putExtra("params", transactionResponse.getBankPostData());
                    intent.putExtra("payment_type", WebviewRedirectActivity.ZAAKPAY);
                    // Request code 1 delivers the outcome to NetBankingFragment's
                    // onActivityResult. payment_type ZAAKPAY differs from the PAYTM used by
                    // PaytmNetBankingBehavior.
                    mFragment.startActivityForResult(intent, 1);
                } else if (transactionResponse.getResponseCode().equalsIgnoreCase("100")) {
                    // A direct "100" skips the web view; the loading is not dismissed here and the
                    // response goes on to placeOrderinApi.
                    mFragment.placeOrderinApi(transactionResponse, true);
                } else {
                    mFragment.mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
                    Log.i("NetBankingFragment", "transaction failed ==> " + transactionResponse.getResponseDescription());
                    mFragment.mListenerOfActivity.showTransactionFailureErrorDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mFragment.mListenerOfActivity.dismissTransactionLoading("LOADING_TAG_2");
                Log.i("NetBankingFragment", "transaction failed ==> " + (transactionResponse != null ? transactionResponse.getResponseDescription() : null));
                mFragment.mListenerOfActivity.showTransactionFailureErrorDialog();
            }
        }
        
        @Override
        public void failure(RetrofitError error) {
            // A transport failure of transact goes to showError without dismissing the loading
            // here.
            mFragment.showError((AppCompatActivity) mFragment.getActivity());
        }
    };
}
