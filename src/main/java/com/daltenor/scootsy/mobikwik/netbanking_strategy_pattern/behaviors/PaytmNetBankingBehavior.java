/*
 * Implements the Paytm side of net banking for NetBankingFragment without making its own network
 * call for either the bank list or the payment start. createBankList reads channel options from
 * the Paytm response the fragment already holds. placeOrder sends the user straight to
 * WebviewRedirectActivity with form parameters for Paytm's post URL. The HDFC, ICICI, Kotak and
 * SBI channels go into dedicated fragment fields, kept apart from the adapter list.
 */
package com.daltenor.scootsy.mobikwik.netbanking_strategy_pattern.behaviors;

import android.content.Intent;
import android.view.View;

import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.mobikwik.activities.WebviewRedirectActivity;
import com.daltenor.scootsy.mobikwik.fragments.NetBankingFragment;
import com.daltenor.scootsy.mobikwik.netbanking_strategy_pattern.interfaces.NetbankingBehavior;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.Body;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.PayChannelOption;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_transaction_response.PaytmTransactionResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class PaytmNetBankingBehavior implements NetbankingBehavior {
    /**
     * Paytm channel codes; createBankList matches on them and the four getters for bank ids return
     * them.
     */
    public static final String HDFC_ID = "HDFC";
    public static final String ICICI_ID = "ICICI";
    public static final String KOTAK_ID = "NKMB";
    public static final String SBI_ID = "SBI";
    
    private final NetBankingFragment mFragment;
    
    public PaytmNetBankingBehavior(NetBankingFragment fragment) {
        mFragment = fragment;
    }
    
    @Override
    public void createBankList() {
        try {
            Body body = mFragment.mPaytmResponse.getMainContent().getData().getFetchNBPgChannels().getBody();
            // Only result code "0000" updates the fragment; any other code leaves both the list
            // and the four bank fields untouched.
            if (body.getResultInfo().getResultCode().equalsIgnoreCase("0000")) {
                ArrayList<NetBankingFragment.NetBankingOption> options = new ArrayList<>();
                for (PayChannelOption payChannelOption : body.getNbPayOption().getPayChannelOptions()) {
                    switch (payChannelOption.getChannelCode()) {
                        // The four listed banks are stored whatever their disabled status and
                        // never go into the adapter list.
                        case KOTAK_ID:
                            mFragment.mKotakNbOption = new NetBankingFragment.NetBankingOption(payChannelOption);
                            break;
                        case ICICI_ID:
                            mFragment.mIciciNbOption = new NetBankingFragment.NetBankingOption(payChannelOption);
                            break;
                        case HDFC_ID:
                            mFragment.mHdfcNbOption = new NetBankingFragment.NetBankingOption(payChannelOption);
                            break;
                        case SBI_ID:
                            mFragment.mSbiNbOption = new NetBankingFragment.NetBankingOption(payChannelOption);
                            break;
                        default:
                            // Boolean.valueOf is true only for "true", so a null status keeps the
                            // channel; a null getIsDisabled throws and is caught below.
                            if (!Boolean.valueOf(payChannelOption.getIsDisabled().getStatus()))
                                options.add(new NetBankingFragment.NetBankingOption(payChannelOption));
                            break;
                    }
                }
                // The list is replaced only after the loop finishes, so an exception midway leaves
                // the old list, though bank fields set earlier in the loop stay set.
                mFragment.netbankingOptionArrayList.clear();
                mFragment.netbankingOptionArrayList.addAll(options);
                mFragment.netBankAdapters.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    @Override
    public void placeOrder(String bankID) {
        mFragment.mListenerOfActivity.showTransactionLoading("LOADING_TAG_2");
        // A plain HashMap, so the parameter order is not fixed.
        HashMap<String, String> params = new HashMap<>();
        params.put("mid", "YOUR_PAYTM_MID");
        params.put("orderId", mFragment.mListenerOfActivity.getOrderId());
        params.put("channelId", "WAP");
        params.put("paymentMode", "NET_BANKING");
        params.put("channelCode", bankID);
        // The value from getPaytmCoupon is sent as the transaction token.
        params.put("txnToken", mFragment.mListenerOfActivity.getPaytmCoupon());
        Intent intent = new Intent(mFragment.getActivity(), WebviewRedirectActivity.class);
        intent.putExtra("postUrl", Constants.PAYTM_POST_URL);
        intent.putExtra("params", params);
        intent.putExtra("payment_type", WebviewRedirectActivity.PAYTM);
        intent.putExtra("payment_method", "Netbanking");
        intent.putExtra("order_id", mFragment.mListenerOfActivity.getOrderId());
        // Request code 1, as in the Mobikwik flow, so the result reaches NetBankingFragment's
        // onActivityResult; here the order id also travels as an extra.
        mFragment.startActivityForResult(intent, 1);
    }
    
    @Override
    public String getBankName(NetBankingFragment.NetBankingOption netbankingOption) {
        // Reads the PayChannelOption that createBankList wrapped in each option.
        return netbankingOption.getPayChannelOption().getChannelName();
    }
    
    @Override
    public String getBankId(NetBankingFragment.NetBankingOption netbankingOption) {
        return netbankingOption.getPayChannelOption().getChannelCode();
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
    public String getHdfcBankId() {
        return HDFC_ID;
    }
    
    @Override
    public String getIciciBankId() {
        return ICICI_ID;
    }
    
    @Override
    public String getSbiBankId() {
        return SBI_ID;
    }
    
    @Override
    public String getKotakBankId() {
        return KOTAK_ID;
    }
    
    @Override
    public boolean isTxnSuccess(Object object) {
        // Accepts only a PaytmTransactionResponse; success is a STATUS of "TXN_SUCCESS" in any
        // case, and a null STATUS throws.
        PaytmTransactionResponse paytmTransactionResponse = (PaytmTransactionResponse) object;
        return paytmTransactionResponse.getSTATUS().equalsIgnoreCase("TXN_SUCCESS") ? true : false;
    }
    
    @Override
    public void setLowSuccessRateVisibility(NetBankingFragment.NetBankingOption netbankingOption) {
        // A null option or a status other than "true" hides the warning with an empty message; a
        // null getHasLowSuccess throws and is caught, leaving the warning as it was.
        try {
            if (netbankingOption != null) {
                if (Boolean.valueOf(netbankingOption.getPayChannelOption().getHasLowSuccess().getStatus()))
                    mFragment.mListenerOfActivity.setLowSuccessRateVisibility(View.VISIBLE, netbankingOption.getPayChannelOption().getHasLowSuccess().getMsg());
                else
                    mFragment.mListenerOfActivity.setLowSuccessRateVisibility(View.GONE, "");
            } else
                mFragment.mListenerOfActivity.setLowSuccessRateVisibility(View.GONE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
