/*
 * One entry of the sub-wallet breakdown held by Response. It has numeric type codes and an id, a
 * double balance, a display name and an expiry kept as a String. All members are readable through
 * getters only.
 */
package com.daltenor.scootsy.RestContributors.paytm_wallet_response;

public class SubWalletDetailListItem{

	private int subWalletType;

	private double balance;

	private String displayName;

	private int walletType;

	private int id;

	private String expiry;

	public int getSubWalletType(){
		return subWalletType;
	}

	public double getBalance(){
		return balance;
	}

	public String getDisplayName(){
		return displayName;
	}

	public int getWalletType(){
		return walletType;
	}

	public int getId(){
		return id;
	}

	public String getExpiry(){
		return expiry;
	}

}
