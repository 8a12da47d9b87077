/*
 * Asks the server for the signed-in user's Paytm wallet balance once the hosting activity exists,
 * and writes the answer into one text view. onCreateView must run first because it binds
 * txt_wallet_balance, which both callbacks write. Each callback checks isAdded, so a reply that
 * arrives after the fragment has left its activity changes nothing.
 */
package com.daltenor.scootsy.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.WalletResponse;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The signed-in user's wallet: the balance of the linked Paytm wallet (checkPaytmBalance), or
 * "not linked" when the server answers anything but success.
 */
public class MyWalletFragment extends Fragment {
    /**
     * Bound in onCreateView. It ends up holding one of three texts: the balance, the not-linked
     * message or the retry message.
     */
    private TextView txt_wallet_balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        txt_wallet_balance = (TextView) rootView.findViewById(R.id.txt_wallet_balance);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarwithTitle(getString(R.string.title_my_wallet));
        ScootsyRestClient.getInstance().getService().checkPaytmBalance(ScoostyUtils.getUserID(getActivity()),
                new Callback<WalletResponse>() {
                    @Override
                    public void success(WalletResponse response, Response response2) {
                        // A reply that lands after the fragment was removed is dropped, so no text
                        // or string resource is touched on a detached fragment.
                        if (!isAdded()) return;
                        // Both checks are needed. A status of "success" in any letter case that
                        // comes with a null payload still falls through to the not-linked text
                        // instead of calling getTotalBalance on null.
                        if ("success".equalsIgnoreCase(response.getStatus()) && response.getResponse() != null)
                            txt_wallet_balance.setText("Rs. " + response.getResponse().getTotalBalance());
                        else
                            txt_wallet_balance.setText(R.string.wallet_not_linked);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or HTTP errors show the retry text rather than "not linked", so
                        // a failed request is not mistaken for an unlinked wallet.
                        if (isAdded()) txt_wallet_balance.setText(R.string.tryagain_errormsg);
                    }
                });
    }
}
