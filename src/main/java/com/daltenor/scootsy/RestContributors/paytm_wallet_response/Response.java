/*
 * Wallet balance summary: the total, main-wallet and other sub-wallet balances as doubles, plus
 * the per-sub-wallet breakdown list. It is a different class from RestContributors.Response, which
 * RatingFeedbackContributor uses.
 */
package com.daltenor.scootsy.RestContributors.paytm_wallet_response;

import java.util.List;

public class Response{

	private double otherSubWalletBalance;

	private List<SubWalletDetailListItem> subWalletDetailList;

	private double totalBalance;

	private double paytmWalletBalance;

	public double getOtherSubWalletBalance(){
		return otherSubWalletBalance;
	}

	public List<SubWalletDetailListItem> getSubWalletDetailList(){
		return subWalletDetailList;
	}

	public double getTotalBalance(){
		return totalBalance;
	}

	public double getPaytmWalletBalance(){
		return paytmWalletBalance;
	}
}
