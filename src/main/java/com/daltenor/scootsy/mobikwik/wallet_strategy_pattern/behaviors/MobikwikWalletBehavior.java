/*
 * Runs the Mobikwik wallet for a WalletFragment's wallet card: it links the wallet by phone and
 * OTP, loads and shows the balance, debits the order total and then rotates the wallet token. Each
 * wallet request follows the same two steps. The ordered parameter map first goes to the app's own
 * backend to get a checksum, and the same map, with "checksum" added, then goes to the wallet
 * client. The UI reacts inside the nested callbacks. Linking runs in this order: linkAccount,
 * requestOtp, checkExistingUser, generateOtp, validateOtp, saveCoupon, then getBalance, or
 * createUser followed by getBalance. The token in mCoupon and the flag mIsUserExist carry state
 * between these steps.
 */
package com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.behaviors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.fragments.PaytmSignInFragment;
import com.daltenor.scootsy.mobikwik.fragments.WalletFragment;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.MobikwikWalletResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionEncryption;
import com.daltenor.scootsy.mobikwik.retrofit_utility.MobikwikWalletRestClient;
import com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.interfaces.WalletBehavior;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves both as the wallet strategy and as the sign-in dialog's listener; showPaytmSignInDialog
 * registers this object on the dialog it creates.
 */
public class MobikwikWalletBehavior implements WalletBehavior,
		PaytmSignInFragment.OnPaytmSigInListener {

	/**
	 * Tag under which the sign-in dialog is shown in the fragment's child fragment manager;
	 * validateOtp and generateOtp look the dialog up by this same tag.
	 */
	private static final String TRANSACTION_TAG_MOBIKWIK_SIGNIN = "mobikwik_sign_in";
	/**
	 * Host fragment whose views and public fields (balance, link/info layouts, listeners) this
	 * class reads and writes directly.
	 */
	private final WalletFragment context;
	private final ScootsyRestClient mScootsyClent;
	private final MobikwikWalletRestClient mWalletClient;
	private final OnFragmentInteractionListener listener;
	private final WalletFragment.OnParentFragmentInteractionListener listenerOfParentFragment;
	/**
	 * Wallet token sent as "token" in balance, debit, user-creation and token-regeneration
	 * requests; null until showBalance, saveCoupon or regenerateToken sets it.
	 */
	private String mCoupon;
	/**
	 * Reset to false at the start of every checkExistingUser and set true only when the wallet
	 * answers status "0"; saveCoupon reads it to choose between getBalance and createUser.
	 */
	private boolean mIsUserExist;
	private double mWalletBalance;

	/**
	 * The cast means any Fragment other than a WalletFragment throws ClassCastException. The two
	 * listeners are read once here, so the fragment must have them set before this object is
	 * built.
	 */
	public MobikwikWalletBehavior(Fragment context) {
		this.context = (WalletFragment) context;
		this.listener = this.context.mListenerOfActivity;
		this.listenerOfParentFragment = this.context.mListenerOfParentFragment;
		mScootsyClent = ScootsyRestClient.getInstance();
		mWalletClient = new MobikwikWalletRestClient();
	}

	@Override
	public void setImage() {
		context.mIvWallet.setImageResource(R.drawable.mobikwik_icon_mobikwik);
		context.mTvWalletName.setText(R.string.mobikwik_wallet);
	}

	@Override
	public void showBalance() {

		// The balance is fetched only when the activity holds a non-empty token; otherwise nothing
		// happens and the card keeps its current state.
		if (listener.getMobikwikCoupon() != null && !listener.getMobikwikCoupon().equalsIgnoreCase("")) {
			mCoupon = listener.getMobikwikCoupon();
			getBalance();
		}
	}

	@Override
	public void addMoney() {

	}

	@Override
	public void getBalance() {
		final String msgCode = "501";
		final AppCompatActivity activity = ((AppCompatActivity) context
				.getActivity());
		// LinkedHashMap keeps the keys in the order they are put, here alphabetical, so both the
		// checksum input string and the wallet request iterate the parameters in that order.
		final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("cell", ScoostyUtils.getMobikwikWalletPhone(activity));
		map.put("merchantname", "scootsy");
		map.put("mid", "YOUR_MOBIKWIK_MERCHANT_ID");
		map.put("msgcode", msgCode);
		map.put("token", mCoupon);

		// The backend computes the checksum first; only on a usable checksum does the same map go
		// on to the wallet's checkBalance.
		mScootsyClent.getService().generateChecksumMobikwikWallet(
				ScoostyUtils.createChecksumInputString(map),
				new Callback<TransactionEncryption>() {
					@Override
					public void failure(RetrofitError retrofitError) {
						
						listener.showSnackBar(String.format(
						  context.getString(R.string.error_load_balance),
						  "Mobikwik"));
					}

					@Override
					public void success(TransactionEncryption transactionEncryption, Response response) {
						// A null response, null data, or a null or empty checksum skips the wallet
						// call and shows the balance error instead.
						if (transactionEncryption != null
								&& transactionEncryption.getData() != null
								&& transactionEncryption.getData().getChecksum() != null
								&& !transactionEncryption.getData()
										.getChecksum().equalsIgnoreCase("")) {
							// The checksum is added after it was computed, so it covers only the
							// parameters put above.
							map.put("checksum", transactionEncryption.getData()
									.getChecksum());
							mWalletClient.getService().checkBalance(map,
									new Callback<MobikwikWalletResponse>() {
										@Override
										public void failure(RetrofitError retrofitError) {
										listener.showSnackBar(String.format(
										  context.getString(R.string.error_load_balance),
										  "Mobikwik"));
										}

										@Override
										public void success(MobikwikWalletResponse mobikwikWalletResponse,
                                        Response response) {
											// The catch covers a null status code and non-numeric
											// balance or total strings, which parseDouble rejects
											// with NumberFormatException; each case shows the same
											// error.
											try {
												if (mobikwikWalletResponse
														.getStatuscode()
														.equalsIgnoreCase("0")) {
													// The amount label truncates the balance while the
													// fragment keeps the exact value. For example,
													// balanceamount "245.75" shows "Rs. 245" and stores
													// 245.75. With a grand total of "300", the
													// low-balance label becomes visible and the parent
													// receives false.
													double exactBalance = Double
															.parseDouble(mobikwikWalletResponse
																	.getBalanceamount());
													int balance = (int) exactBalance;
													context.mLlWalletLink
															.setVisibility(View.GONE);
													context.mLlWalletInfo
															.setVisibility(View.VISIBLE);
													context.mTvAmount
															.setText("Rs. "
																	+ balance);
													context.mWalletBalance = exactBalance;

													double amountToPay = Double
															.parseDouble(listener
																	.getGrandTotalAmount());
													context.mTvLowBalance
															.setVisibility(exactBalance < amountToPay ? View.VISIBLE
																	: View.GONE);
													// Tells the parent fragment whether the balance
													// covers the total, together with the exact balance
													// it compared.
													listenerOfParentFragment.setOnCheckChangedListener(exactBalance >= amountToPay,context.mWalletBalance);
												} else if (mobikwikWalletResponse
														.getStatuscode()
														.equalsIgnoreCase("199")) {
													
													listener.showSnackBar(String.format(
													  context.getString(R.string.error_load_balance),
													  "Mobikwik"));
													// Status "199" is handled as a token that no longer
													// works: after the error, inValidateCoupon clears
													// the token in the activity and on the backend.
													inValidateCoupon();
												} else {
													
													listener.showSnackBar(String.format(
													  context.getString(R.string.error_load_balance),
													  "Mobikwik"));
													// Unknown error
												}
											} catch (Exception e) {
												e.printStackTrace();
												listener.showSnackBar(String.format(
												  context.getString(R.string.error_load_balance),
												  "Mobikwik"));
											}
										}
									});
						} else {
							listener.showSnackBar(String.format(
							  context.getString(R.string.error_load_balance),
							  "Mobikwik"));
						}
					}
				});
	}

	@Override
	public void placeOrder() {
		// Shows the "LOADING_TAG_2" loading state. Every exit below dismisses it: checksum
		// failure, empty checksum, wallet failure, and wallet success, which dismisses it before
		// reporting.
		final String msgCode = "503";
		final AppCompatActivity activity = ((AppCompatActivity) context
				.getActivity());
		listener.showTransactionLoading("LOADING_TAG_2");
		final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// The debit amount is the activity's grand total string, sent as is.
		map.put("amount", context.mListenerOfActivity.getGrandTotalAmount());
		map.put("cell", ScoostyUtils.getMobikwikWalletPhone(activity));
		map.put("comment", "Debit");
		map.put("merchantname", "scootsy");
		map.put("mid", "YOUR_MOBIKWIK_MERCHANT_ID");
		map.put("msgcode", msgCode);
		map.put("orderid", context.mListenerOfActivity.getOrderId());
		map.put("token", mCoupon);
		map.put("txntype", "debit");

		mScootsyClent.getService().generateChecksumMobikwikWallet(
				ScoostyUtils.createChecksumInputString(map),
				new Callback<TransactionEncryption>() {
					@Override
					public void failure(RetrofitError retrofitError) {
						pushPaymentFailedEvent(retrofitError, activity);
						listener.showSnackBar(context.getString(R.string.error_msg));
						listener.dismissTransactionLoading("LOADING_TAG_2");
					}

					@Override
					public void success(TransactionEncryption transactionEncryption, Response response) {
						if (transactionEncryption != null
								&& transactionEncryption.getData() != null
								&& transactionEncryption.getData().getChecksum() != null
								&& !transactionEncryption.getData()
										.getChecksum().equalsIgnoreCase("")) {
							map.put("checksum", transactionEncryption.getData()
									.getChecksum());
							mWalletClient.getService().debitwallet(map,
									new Callback<MobikwikWalletResponse>() {
										@Override
										public void failure(RetrofitError retrofitError) {
											pushPaymentFailedEvent(retrofitError, activity);
											listener.showSnackBar(context.getString(R.string.error_msg));
											listener.dismissTransactionLoading("LOADING_TAG_2");

										}

										@Override
										public void success(MobikwikWalletResponse mobikwikWalletResponse,
                                        Response response) {
											// Dismissed before placeOrderinApi, which shows the
											// same loading tag again while it reports to the
											// backend.
											listener.dismissTransactionLoading("LOADING_TAG_2");
											try {
												if (mobikwikWalletResponse
														.getStatuscode()
														.equalsIgnoreCase("0")) {
													// On a successful debit the order is reported as a
													// success, and a fresh token is then requested for
													// later payments.
													placeOrderinApi(
															mobikwikWalletResponse,
															true);
													regenerateToken();
												} else if (mobikwikWalletResponse
														.getStatuscode()
														.equalsIgnoreCase("199")) {
													// Status "199": the order is reported as failed, the
													// token is cleared, and the card returns to the link
													// view so the user can link again.
													placeOrderinApi(
															mobikwikWalletResponse,
															false);
													listener.showTransactionFailureErrorDialog();
													inValidateCoupon();
													context.mLlWalletLink.setVisibility(View.VISIBLE);
													context.mLlWalletInfo.setVisibility(View.GONE);
												} else {
													placeOrderinApi(
															mobikwikWalletResponse,
															false);
													listener.showTransactionFailureErrorDialog();
													// Unknown error
												}
											} catch (Exception e) {
												// Any exception while reading the response, such as
												// a null status code, is still reported to the
												// backend as a failed order.
												e.printStackTrace();
												placeOrderinApi(
														mobikwikWalletResponse,
														false);
												listener.showTransactionFailureErrorDialog();
											}
										}
									});
						} else {
							listener.showSnackBar(context.getString(R.string.error_msg));
							listener.dismissTransactionLoading("LOADING_TAG_2");
						}
					}
				});
	}

	/**
	 * Replaces the current token with a new one and stores it in three places: this object, the
	 * activity and the backend. Checksum or network failures are ignored without any message, and
	 * the old token stays in place.
	 */
	private void regenerateToken() {
		final String msgCode = "507";
		final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("cell",
				ScoostyUtils.getMobikwikWalletPhone(context.getActivity()));
		map.put("merchantname", "scootsy");
		map.put("mid", "YOUR_MOBIKWIK_MERCHANT_ID");
		map.put("msgcode", msgCode);
		map.put("token", mCoupon);
		map.put("tokentype", "1");

		mScootsyClent.getService().generateChecksumForNewTokenMobikwikWallet(
				ScoostyUtils.createChecksumInputString(map),
				new Callback<TransactionEncryption>() {
					@Override
					public void failure(RetrofitError retrofitError) {
						
					}

					@Override
					public void success(TransactionEncryption transactionEncryption, Response response) {
						if (transactionEncryption != null
								&& transactionEncryption.getData() != null
								&& transactionEncryption.getData().getChecksum() != null
								&& !transactionEncryption.getData()
										.getChecksum().equalsIgnoreCase("")) {
							map.put("checksum", transactionEncryption.getData()
									.getChecksum());
							mWalletClient.getService().regenerateToken(
									map, new Callback<MobikwikWalletResponse>() {
										@Override
										public void failure(RetrofitError retrofitError) {

										}

										@Override
										public void success(MobikwikWalletResponse mobikwikWalletResponse, Response response) {
											try {
												if (mobikwikWalletResponse
														.getStatuscode()
														.equalsIgnoreCase("0")) {
													mCoupon = mobikwikWalletResponse.getToken();
													listener.setMobikwikCoupon(mCoupon);
													// This new map shadows the outer request map; it
													// carries only the user id and the new token for the
													// backend save, whose result is ignored.
													HashMap<String, String> map = new HashMap<String, String>();
													map.put("user_id",
															ScoostyUtils.getUserID(context
																	.getActivity()));
													map.put("access_token",
                                                            mobikwikWalletResponse
																	.getToken());
													mScootsyClent
															.getService()
															.saveCoupon(
																	map,
																	new Callback<TransactionEncryption>() {
																		@Override
																		public void failure(RetrofitError retrofitError) {

																		}

																		@Override
																		public void success(TransactionEncryption transactionEncryption, Response response) {

																		}
																	});
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
						}
					}
				});
	}

	@Override
	public String getToken() {
		return null;
	}

	/**
	 * Links a new token. When checkExistingUser found an account, the balance is loaded directly;
	 * otherwise a wallet user is created first, and createUser loads the balance on success. The
	 * backend save runs alongside either path, and its result is ignored.
	 */
	@Override
	public void saveCoupon(String coupon) {
		final AppCompatActivity activity = ((AppCompatActivity) context
				.getActivity());
		// Set before getBalance or createUser runs, because both read mCoupon when building their
		// request.
		this.mCoupon = coupon;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", ScoostyUtils.getUserID(activity));
		map.put("access_token", coupon);

		if(mIsUserExist){
			getBalance();
		} else {
			createUser();
		}

		mScootsyClent.getService().saveCoupon(
				map, new Callback<TransactionEncryption>() {
					@Override
					public void failure(RetrofitError retrofitError) {

					}

					@Override
					public void success(TransactionEncryption transactionEncryption, Response response) {

					}
				});
	}

	/**
	 * Switches the card back to the link view and opens the sign-in dialog that starts the phone
	 * and OTP flow.
	 */
	@Override
	public void linkAccount() {
		context.mLlWalletLink.setVisibility(View.VISIBLE);
		context.mLlWalletInfo.setVisibility(View.GONE);
		showPaytmSignInDialog();
	}

	/**
	 * Creates the wallet user with phone, email and token under a progress dialog. On status "0"
	 * the dialog is hidden and the balance loaded; every other outcome goes through showError,
	 * which hides the dialog itself.
	 */
	private void createUser() {
		final String msgCode = "502";
		final AppCompatActivity activity = ((AppCompatActivity) context
				.getActivity());
		ProgressDialogFragment.show(activity.getSupportFragmentManager());
		final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("cell", ScoostyUtils.getMobikwikWalletPhone(activity));
		map.put("email", ScoostyUtils.getEmailId(activity));
		map.put("merchantname", "scootsy");
		map.put("mid", "YOUR_MOBIKWIK_MERCHANT_ID");
		map.put("msgcode", msgCode);
		map.put("token", mCoupon);

		mScootsyClent.getService().generateChecksumMobikwikWallet(
				ScoostyUtils.createChecksumInputString(map),
				new Callback<TransactionEncryption>() {
					@Override
					public void failure(RetrofitError retrofitError) {
						showError(R.string.try_again_later);
					}

					@Override
					public void success(TransactionEncryption transactionEncryption, Response response) {
						if (transactionEncryption != null
								&& transactionEncryption.getData() != null
								&& transactionEncryption.getData().getChecksum() != null
								&& !transactionEncryption.getData()
										.getChecksum().equalsIgnoreCase("")) {
							map.put("checksum", transactionEncryption.getData()
									.getChecksum());
							mWalletClient.getService().createUser(map,
									new Callback<MobikwikWalletResponse>() {
										@Override
										public void failure(RetrofitError retrofitError) {
											showError(R.string.try_again_later);
										}

										@Override
										public void success(MobikwikWalletResponse mobikwikWalletResponse,
                                        Response response) {
											try {
												if (mobikwikWalletResponse
														.getStatuscode()
														.equalsIgnoreCase("0")) {
													ProgressDialogFragment
															.hide(activity
																	.getSupportFragmentManager());
													getBalance();
												} else {
													showError(R.string.try_again_later);
												}
											} catch (Exception e) {
												e.printStackTrace();
												showError(R.string.try_again_later);
											}
										}
									});
						} else {
							showError(R.string.try_again_later);
						}
					}
				});
	}

	void pushPaymentFailedEvent(RetrofitError error, AppCompatActivity activity) {
	}

	/**
	 * Reports the wallet outcome to the backend's order endpoint. The payload includes user, order
	 * id, payment mode, success or failure, grand total, debited amount, the wallet's refId as
	 * transaction number and the whole wallet response as Gson JSON. The remaining fixed and blank
	 * arguments are positional and must stay in this order.
	 */
	private void placeOrderinApi(MobikwikWalletResponse mobikwikWalletResponse,
			final boolean isOrderSuccess) {

		final FragmentActivity activity = context.getActivity();
		// If getDebitedamount returns null, the concatenation below sends the string "null" as the
		// amount.
		String amount = mobikwikWalletResponse.getDebitedamount();
		final String transactionNo = mobikwikWalletResponse.getRefId();
		String jsonObject = new Gson().toJson(mobikwikWalletResponse);

		listener.showTransactionLoading("LOADING_TAG_2");
		mScootsyClent.getService().onPGSuccessfullOrder(
				ScoostyUtils.getUserID(activity), listener.getOrderId(),
  				"Mobikwik-Wallet",
				isOrderSuccess ? "success" : "failure",
				listener.getGrandTotalAmount(), "" + amount,
				listener.getType(), "YOUR_PG_SIGNATURE",
				transactionNo, "", "", "", "", jsonObject,
				"android", ScoostyUtils.getOSVersion(), "",
				ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity),
				"", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
				ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity),
				ScoostyUtils.getDeviceID(activity), "", "10", "", "",
				new Callback<DeliveryTimingContributor>() {

					@Override
					public void failure(RetrofitError error) {
						listener.dismissTransactionLoading("LOADING_TAG_2");
						Log.e("Error our api ", "" + error.getMessage());
						// getString needs the fragment to be attached; without the isAdded check,
						// a response arriving after the fragment left would throw
						// IllegalStateException.
						if (context.isAdded())
							listener.showSnackBar(context.getString(R.string.error_msg));
					}

					@Override
					public void success(DeliveryTimingContributor model, Response response) {

						listener.dismissTransactionLoading("LOADING_TAG_2");
						// The order dialog is shown only when the debit succeeded and the backend
						// accepted the report; failed debits get their failure dialog in
						// placeOrder instead.
						if (isOrderSuccess) {
							listener.showDialog(model, "Mobikwik wallet");
						}
					}
				});
	}

	/**
	 * Hides the progress dialog before showing the alert; used by the steps that showed progress
	 * (createUser, validateOtp, generateOtp).
	 */
	private void showError(int string) {
		ProgressDialogFragment.hide(context.getActivity()
				.getSupportFragmentManager());
		AlertDialogFragment.show(context.getActivity()
				.getSupportFragmentManager(), context.getActivity().getResources()
				.getString(string), "Scootsy");
	}
	
	/**
	 * Same alert without touching the progress dialog, for checkExistingUser, which shows none,
	 * and for generateOtp after it has already hidden the dialog.
	 */
	private void showErrorAlert(int string) {
		
		AlertDialogFragment.show(context.getActivity()
				.getSupportFragmentManager(), context.getActivity().getResources()
				.getString(string), "Scootsy");
	}

	@Override
	public void showSnackBar(String message) {

	}
	
	/**
	 * Clears the token in the activity and asks the backend to invalidate the stored token for
	 * this user; both backend outcomes are ignored.
	 */
	private void inValidateCoupon(){
		context.mListenerOfActivity.setMobikwikCoupon(null);
		mScootsyClent.getService().invalidateCoupon(ScoostyUtils.getUserID(context.getActivity()),
							new Callback<TransactionEncryption>() {
								@Override
								public void failure(RetrofitError retrofitError) {

								}

								@Override
								public void success(TransactionEncryption transactionEncryption, Response response) {

								}
							});

	}
	
	
	
	/**
	 * Stores the phone through ScoostyUtils before the check. checkExistingUser uses the argument,
	 * while the later steps read the phone back with getMobikwikWalletPhone.
	 */
	@Override
	public void requestOtp(String phone) {
		ScoostyUtils.putMobikwikWalletPhone(context.getActivity(), phone);
		checkExistingUser(phone);
	}
	
	/**
	 * Exchanges the OTP for a wallet token under a progress dialog, then continues the linking
	 * through saveCoupon.
	 */
	@Override
	public void validateOtp(String otp) {
		final AppCompatActivity activity = ((AppCompatActivity) context
				.getActivity());
		final String msgCode = "507";
		ProgressDialogFragment.show(activity.getSupportFragmentManager(), R.string.please_watit);
		final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// Integer.valueOf accepts only a whole-number string; for example, a grand total "300" is
		// sent as "300".
		map.put("amount", ""+ Integer.valueOf(listener.getGrandTotalAmount()));
		map.put("cell", ScoostyUtils.getMobikwikWalletPhone(activity)); // Mobile no
		map.put("merchantname", "scootsy");
		map.put("mid", "YOUR_MOBIKWIK_MERCHANT_ID");
		map.put("msgcode", msgCode);
		map.put("otp", otp);
		map.put("tokentype", "1");

		mScootsyClent.getService().generateChecksumMobikwikWallet(
				ScoostyUtils.createChecksumInputString(map),
				new Callback<TransactionEncryption>() {
					@Override
					public void failure(RetrofitError retrofitError) {
						
						 showError(R.string.try_again_later);
						 
					}

					@Override
					public void success(TransactionEncryption transactionEncryption, Response response) {
						if (transactionEncryption != null
								&& transactionEncryption.getData() != null
								&& transactionEncryption.getData().getChecksum() != null
								&& !transactionEncryption.getData()
										.getChecksum().equalsIgnoreCase("")) {
							map.put("checksum", transactionEncryption.getData()
									.getChecksum());
							mWalletClient.getService().generateToken(map,
									new Callback<MobikwikWalletResponse>() {
										@Override
										public void failure(RetrofitError retrofitError) {
											showError(R.string.try_again_later);
										}

										@Override
										public void success(MobikwikWalletResponse mobikwikWalletResponse,
                                        Response response) {
											// Hidden before any branch so the alerts below appear
											// without the progress dialog in front of them.
											ProgressDialogFragment
													.hide(activity
															.getSupportFragmentManager());
											try {
												if (mobikwikWalletResponse
														.getStatuscode()
														.equalsIgnoreCase("0")) {
													// Status "0": the token goes to the activity, the
													// sign-in dialog is closed if it is still there, and
													// saveCoupon stores the token and loads the balance
													// or creates the user.
													String token = mobikwikWalletResponse
															.getToken();
													listener.setMobikwikCoupon(token);
													PaytmSignInFragment fragment = (PaytmSignInFragment) context
															.getChildFragmentManager()
															.findFragmentByTag(
																	TRANSACTION_TAG_MOBIKWIK_SIGNIN);
													if (fragment != null) {
														fragment.dismiss();
													}
													saveCoupon(token);
												} else if (mobikwikWalletResponse
														.getStatuscode()
														.equalsIgnoreCase("155")) {
													// Status "155" shows the wallet's own status
													// description instead of the generic message.
													AlertDialogFragment
															.show(activity
																	.getSupportFragmentManager(),
                                                                    mobikwikWalletResponse
																			.getStatusdescription(),
																	"Scootsy");
												} else {
													AlertDialogFragment
															.show(activity
																	.getSupportFragmentManager(),
                                                                    activity
																			.getResources()
																			.getString(
																					R.string.try_again_later),
																	"Scootsy");
												}
											} catch (Exception e) {
												e.printStackTrace();
												AlertDialogFragment.show(activity
														.getSupportFragmentManager(), activity
														.getResources().getString(
																R.string.try_again_later),
														"Scootsy");
											}
										}
									});
						} else {
							showError(R.string.try_again_later);
						}
					}
				});
	}
	
	/**
	 * Creates the sign-in dialog in its MOBIKWIK mode and shows it in the child fragment manager
	 * under the shared tag, so the OTP steps can find it later.
	 */
	public void showPaytmSignInDialog() {
		FragmentTransaction ft = context.getChildFragmentManager()
				.beginTransaction();
		PaytmSignInFragment paytmSignInFragment = PaytmSignInFragment
				.newInstance("", PaytmSignInFragment.MOBIKWIK);
		paytmSignInFragment.setOnPaytmSigInListener(this);
		ft.setCustomAnimations(R.anim.slide_out_down, R.anim.slide_out_right);
		paytmSignInFragment.show(ft, TRANSACTION_TAG_MOBIKWIK_SIGNIN);
	}
	
	/**
	 * Asks the wallet to send an OTP to the stored phone. On status "0" the sign-in dialog
	 * switches to its OTP screen; if the dialog is already gone, no screen changes.
	 */
	private void generateOtp() {
		final String msgCode = "504";
		final AppCompatActivity activity = ((AppCompatActivity) context
				.getActivity());
		ProgressDialogFragment.show(activity.getSupportFragmentManager(), R.string.progress_sending_otp);
		final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("amount", ""+ Integer.valueOf(listener.getGrandTotalAmount()));
		map.put("cell", ScoostyUtils.getMobikwikWalletPhone(activity)); // Mobile no
		map.put("merchantname", "scootsy");
		map.put("mid", "YOUR_MOBIKWIK_MERCHANT_ID");
		map.put("msgcode", msgCode);
		map.put("tokentype", "1");

		mScootsyClent.getService().generateChecksumMobikwikWallet(
				ScoostyUtils.createChecksumInputString(map),
				new Callback<TransactionEncryption>() {
					@Override
					public void failure(RetrofitError retrofitError) {
						showError(R.string.try_again_later);
					}

					@Override
					public void success(TransactionEncryption transactionEncryption, Response response) {
						if (transactionEncryption != null
								&& transactionEncryption.getData() != null
								&& transactionEncryption.getData().getChecksum() != null
								&& !transactionEncryption.getData()
										.getChecksum().equalsIgnoreCase("")) {
							map.put("checksum", transactionEncryption.getData()
									.getChecksum());
							mWalletClient.getService().generateOtp(map,
									new Callback<MobikwikWalletResponse>() {
										@Override
										public void failure(RetrofitError retrofitError) {
											showError(R.string.try_again_later);
										}

										@Override
										public void success(MobikwikWalletResponse mobikwikWalletResponse,
                                        Response response) {
											ProgressDialogFragment
													.hide(activity
															.getSupportFragmentManager());
											try {
												PaytmSignInFragment fragment = (PaytmSignInFragment) context
														.getChildFragmentManager()
														.findFragmentByTag(
																TRANSACTION_TAG_MOBIKWIK_SIGNIN);
												// Any status other than "0" gives an alert;
												// showErrorAlert is used because the progress dialog
												// was hidden just above.
												if (!mobikwikWalletResponse.getStatuscode().equalsIgnoreCase("0")) {
													showErrorAlert(R.string.try_again_later);
												} else if (fragment != null) {
													fragment.showOtpScreen(ScoostyUtils
															.getMobikwikWalletPhone(activity));
												}
											} catch (Exception e) {
												e.printStackTrace();
												AlertDialogFragment.show(activity
                                                                .getSupportFragmentManager(), activity
                                                                .getResources().getString(
                                                                        R.string.try_again_later),
														"Scootsy");
											}
										}
									});
						} else {
							showError(R.string.try_again_later);
						}
					}
				});
	}
	
	/**
	 * Checks whether the phone already has a wallet account and then always moves on to
	 * generateOtp once the wallet answers. Checksum or network failures stop the flow with an
	 * alert.
	 */
	private void checkExistingUser(String phone) {
		final String msgCode = "500";
		// Reset so that a true left over from an earlier phone does not make saveCoupon skip
		// creating the user.
		mIsUserExist = false;
		final AppCompatActivity activity = ((AppCompatActivity) context
				.getActivity());
		final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("action", "existingusercheck");
		map.put("cell", phone);
		map.put("merchantname", "scootsy");
		map.put("mid", "YOUR_MOBIKWIK_MERCHANT_ID");
		map.put("msgcode", msgCode);

		mScootsyClent.getService().generateChecksumMobikwikWallet(
				ScoostyUtils.createChecksumInputString(map),
				new Callback<TransactionEncryption>() {
					@Override
					public void failure(RetrofitError retrofitError) {
						showErrorAlert(R.string.try_again_later);
						

					}

					@Override
					public void success(TransactionEncryption transactionEncryption, Response response) {
						if (transactionEncryption != null
								&& transactionEncryption.getData() != null
								&& transactionEncryption.getData().getChecksum() != null
								&& !transactionEncryption.getData()
										.getChecksum().equalsIgnoreCase("")) {
							map.put("checksum", transactionEncryption.getData()
									.getChecksum());
							mWalletClient.getService()
									.checkExistingUser(
											map,
											new Callback<MobikwikWalletResponse>() {
												@Override
												public void failure(RetrofitError retrofitError) {
													showErrorAlert(R.string.try_again_later);
													

												}

												@Override
												public void success(MobikwikWalletResponse mobikwikWalletResponse,
                                                final Response response) {
												    // A null status code lands in the catch and leaves
												    // the flag false, so saveCoupon later takes the
												    // createUser path.
												    try {
												    	if (mobikwikWalletResponse
																.getStatuscode()
																.equalsIgnoreCase(
																		"0")) {
												    		mIsUserExist = true;
														}
												    } catch (Exception e) {
														e.printStackTrace();
													}
												    // Runs for any wallet answer, existing user or not;
												    // only mIsUserExist differs, and saveCoupon uses it
												    // later.
												    generateOtp();
												}
											});
						} else {
							showErrorAlert(R.string.try_again_later);
						}
					}
				});
	}
}
