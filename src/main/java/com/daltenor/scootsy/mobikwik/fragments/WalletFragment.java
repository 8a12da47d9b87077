/*
 * Shows one payment wallet's card and hands every wallet-specific action to a WalletBehavior
 * chosen from the wallet type argument. newInstance stores the type, and onCreate picks
 * PaytmWalletBehavior, MobikwikWalletBehavior or CitrusWalletBehavior. onCreateView binds the
 * views, then asks the behavior to draw the logo and balance. Each behavior is built with this
 * fragment, so the public view, listener and balance fields are state it can reach. onCreate must
 * run before onCreateView, since the latter uses both the behavior and the parent listener that
 * onCreate sets.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.behaviors.CitrusWalletBehavior;
import com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.behaviors.MobikwikWalletBehavior;
import com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.behaviors.PaytmWalletBehavior;
import com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.interfaces.WalletBehavior;

public class WalletFragment extends Fragment implements View.OnClickListener {
	
    /**
     * Wallet type values read in onCreate; any value other than PAYTM or MOBIKWIK, not only
     * CITRUS, selects the Citrus behavior.
     */
    public static final int CITRUS = 2;
    public static final int MOBIKWIK = 1;
    public static final int PAYTM = 0;
    public static final int REQUEST_CODE_OTP = 1;
    public ImageView mIvWallet;
    public TextView mTvWalletName;
    public OnFragmentInteractionListener mListenerOfActivity;
    public OnParentFragmentInteractionListener mListenerOfParentFragment;
    public LinearLayout mLlWalletInfo;
    public LinearLayout mLlWalletLink;
    public TextView mTvAmount;
    public TextView mTvLowBalance;
    public double mWalletBalance;
    private static final String WALLET_TYPE = "wallet_type";
    
    private WalletBehavior mWalletBehavior;
    private int mWalletType;
    
    /**
     * Create instances through this so the type lands in the arguments bundle; a fragment built
     * with the no-arg constructor has no arguments, so onCreate leaves mWalletBehavior null.
     */
    public static WalletFragment newInstance(int walletType) {
        WalletFragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        args.putInt(WALLET_TYPE, walletType);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails here, while nested in a parent that lacks the listener interface, rather than
        // later in onCreateView where the listener is first used.
        onAttachToParentFragment(getParentFragment());
        if (getArguments() != null) {
            mWalletType = getArguments().getInt(WALLET_TYPE);
            if (mWalletType == PAYTM)
                mWalletBehavior = new PaytmWalletBehavior(this);
            else if (mWalletType == MOBIKWIK)
                mWalletBehavior = new MobikwikWalletBehavior(this);
            else
                mWalletBehavior = new CitrusWalletBehavior(this);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mobikwik_wallet, container, false);
        mLlWalletInfo = (LinearLayout) view.findViewById(R.id.lLWalletInfo);
        mLlWalletLink = (LinearLayout) view.findViewById(R.id.lLLinkWallet);
        mTvAmount = (TextView) view.findViewById(R.id.tVAmount);
        mTvLowBalance = (TextView) view.findViewById(R.id.tVLowBalance);
        mIvWallet = (ImageView) view.findViewById(R.id.iVWallet);
        mTvWalletName = (TextView) view.findViewById(R.id.tVWalletName);
        // Called only after the six view fields are assigned, since the behavior was given this
        // fragment and those fields are null until this point.
        mWalletBehavior.setImage();
        mWalletBehavior.showBalance();
        mLlWalletLink.setOnClickListener(this);
        // The parent's checkbox starts disabled each time this view is built.
        mListenerOfParentFragment.setCheckBoxEnabled(false);
        return view;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the interface is accepted silently and
        // mListenerOfActivity stays null.
        if (context instanceof OnFragmentInteractionListener)
            mListenerOfActivity = (OnFragmentInteractionListener) context;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    /**
     * placeOrder, showBalance, addMoney and getToken let the parent drive the wallet without
     * knowing which behavior is active.
     */
    public void placeOrder() {
        mWalletBehavior.placeOrder();
    }
    
    public void showBalance() {
        mWalletBehavior.showBalance();
    }
    
    public void addMoney() {
        mWalletBehavior.addMoney();
    }
    
    @Override
    public void onClick(View v) {
        // Only the link-wallet row is registered with this listener, in onCreateView.
        switch (v.getId()) {
            case R.id.lLLinkWallet:
                mWalletBehavior.linkAccount();
                break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * A null fragment, as when this fragment is not nested, passes the cast and leaves the
     * listener null; a non-null fragment of the wrong type is rethrown with its toString in the
     * message.
     */
    public void onAttachToParentFragment(Fragment fragment) {
        try {
            mListenerOfParentFragment = (OnParentFragmentInteractionListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnParentFragmentInteractionListener");
        }
    }
    
    public String getToken() {
        return mWalletBehavior.getToken();
    }
    
    
    /**
     * Must be implemented by the parent fragment that hosts this fragment.
     */
    public interface OnParentFragmentInteractionListener {
        void setOnCheckChangedListener(boolean isChecked, double walletBalance);
        
        void setCheckBoxEnabled(boolean enabled);
    }
}
