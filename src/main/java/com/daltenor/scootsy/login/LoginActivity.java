/*
 * Drives the sign-in screen, which offers three routes: email and password login, a two-step
 * sign-up that registers the account and then verifies a PIN for the mobile number, and a Facebook
 * login whose Graph data is sent to the backend. A top-level ViewSwitcher toggles between the
 * login panel and the sign-up panel, and a nested switcher moves sign-up from its form to the PIN
 * panel. Back navigation, the toolbar title and screen analytics all follow whichever panel is
 * showing. Each route shows a progress dialog, calls the REST service asynchronously and, on
 * success, writes the user profile through ScoostyUtils before finishing. The Facebook callback,
 * the Graph parsing helpers and the registration calls share the id, name, email, gender, birthday
 * and location fields, so the helpers must run before registration reads them.
 */
package com.daltenor.scootsy.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.FBContributor.FBContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.LocationHelper;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.Activity_Forget_Password;
import com.daltenor.scootsy.analytics.LoginAnalytics;
import com.daltenor.scootsy.analytics.SignUpAnalytics;
import com.daltenor.scootsy.analytics.SignUpOtpAnalytics;
import com.daltenor.scootsy.interfaces.LocationInterface;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements LocationInterface so a LocationHelper given this activity can report a position
 * through locationConsumer, which fills lat and lng.
 */
public class LoginActivity extends AppCompatActivity implements LocationInterface {
	/**
	 * Receives the results that onActivityResult forwards and routes Facebook login results to the
	 * callback registered on login_button.
	 */
	private CallbackManager callbackManager;
	/**
	 * The SDK login button; the custom Facebook buttons trigger it programmatically through
	 * initFbLogin.
	 */
	private LoginButton login_button;
	private TextView toolbar_title;
	private TextView fakeFB_button;
	private TextInputLayout inputLayoutPass, inputLayoutEmail;

	private TextInputLayout input_layout_sign_pass, input_layout_sign_email, input_layout_sign_name, input_layout_phno;
	private EditText edit_password,edit_phonenumber, edit_fullname, edit_username_sign, edit_password_sighin,et_pin;
	private EditText edit_username;
	/**
	 * Coordinates as text, empty until locationConsumer runs. They are sent with login and
	 * Facebook registration, so a call made before any fix sends empty strings.
	 */
	String lat = "", lng = "";
	/**
	 * The sign-up PIN panel; it is compared with vs_signin's current view to tell the sign-up form
	 * from the PIN step.
	 */
	private LinearLayout mLlSignupOtp;

	private LoginAnalytics mLoginAnalytics;
	private SignUpAnalytics mSignUpAnalytics;
	private SignUpOtpAnalytics mSignUpOtpAnalytics;

	/**
	 * Subscription flag sent with sign-up and Facebook registration; the offer checkbox listener
	 * switches it between "1" and "0".
	 */
	private String newsletter = "1";
	/**
	 * Gender code sent to the backend. It stays "0" unless getFBGender sets "1" for male or "2"
	 * otherwise, or a successful login copies the server's value.
	 */
	private String user_gender = "0";
	/**
	 * Hardware back and the toolbar up arrow share performBackPress, so both close the screen from
	 * login but return to login from sign-up.
	 */
	@Override
	public void onBackPressed() {
		performBackPress();
	}

	/**
	 * Records which screen is being left before navigating. From the login panel the activity
	 * finishes. From the sign-up panel the login screen is reported and showPrevious returns to
	 * login. Finish does not change the switcher, so at most one branch acts per call.
	 */
	void performBackPress() {
		if (vs_main.getCurrentView() == vs_login){
			ScoostyUtils.setPreviousScreen(this, "log in");
			finish();
		}
		if (vs_main.getCurrentView() == vs_signin){
			ScoostyUtils.setPreviousScreen(this, "sign up");
			// The PIN step lives inside sign-up, so its name overwrites the "sign up" value just
			// recorded.
			if (vs_signin.getCurrentView() == mLlSignupOtp){
				ScoostyUtils.setPreviousScreen(this, "sign up OTP");
			}
			AnalyticsEventsLogger.pushScreen(this, "log in", null, "", "");
			toolbar_title.setText("Log In");
			vs_main.showPrevious();
		}
	}

	/**
	 * Top-level switcher. vs_login and vs_signin are its two panels, so showNext and showPrevious
	 * toggle between them.
	 */
	private ViewSwitcher vs_main;
	/**
	 * Sign-up switcher holding the form and mLlSignupOtp; after a successful registration,
	 * showNext moves it to the PIN step.
	 */
	private ViewSwitcher vs_signin;
	private LinearLayout vs_login;


	/**
	 * Stops the profile and access-token trackers created during Facebook login so they stop
	 * delivering updates to this activity. Any exception while stopping them is ignored, so
	 * super.onDestroy still runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (mProfileTracker != null) {
				mProfileTracker.stopTracking();
			}
			if (accessTokenTracker != null) {
				accessTokenTracker.stopTracking();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {

			// Reports the visible panel as a screen view on every resume, telling the sign-up form
			// apart from the PIN step.
			if (vs_main.getCurrentView() == vs_login){
				AnalyticsEventsLogger.pushScreen(this, "log in", null, "", "");
			}
			if (vs_main.getCurrentView() == vs_signin){
				if (vs_signin.getCurrentView() == mLlSignupOtp){
					AnalyticsEventsLogger.pushScreen(this, "sign up OTP", null, "", "");
				}else{
					AnalyticsEventsLogger.pushScreen(this, "sign up", null, "", "");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Remembers the visible top-level panel as the previous screen; here the PIN step is
		// recorded simply as "sign up".
		if (vs_main.getCurrentView() == vs_login){
			ScoostyUtils.setPreviousScreen(this, "log in");
		}
		if (vs_main.getCurrentView() == vs_signin){
			ScoostyUtils.setPreviousScreen(this, "sign up");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Status bar tinting is applied only on API 21 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
		}
		callbackManager = CallbackManager.Factory.create();
		setContentView(R.layout.activity_login);
		// The shared REST client used by every login, sign-up, verification and user-mapping call
		// below.
		client = ScootsyRestClient.getInstance();
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar_cart));
		if (null != getSupportActionBar()) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		toolbar_title.setText("Log In");
		getSupportActionBar().setTitle("");

		// Analytics loggers for the login, sign-up and PIN screens; the listeners below report the
		// user's choices through them.
		mLoginAnalytics = new LoginAnalytics(this);
		mSignUpAnalytics = new SignUpAnalytics(this);
		mSignUpOtpAnalytics = new SignUpOtpAnalytics(this);

		final TextView txtSwapSign = (TextView) findViewById(R.id.txt_swap_sign);
		et_pin = (EditText) findViewById(R.id.et_pin);
		TextView btnSubmit = (TextView) findViewById(R.id.btn_submit);
		TextView txtForgotPass = (TextView) findViewById(R.id.txt_frgt_pass);
		edit_phonenumber = (EditText) findViewById(R.id.edit_phonenumber);
		edit_fullname = (EditText) findViewById(R.id.edit_fullname);
		edit_username_sign = (EditText) findViewById(R.id.edit_username_sign);
		edit_password_sighin = (EditText) findViewById(R.id.edit_password_sighin);
		CheckBox txtOffer = (CheckBox) findViewById(R.id.txt_offer);
		TextView btnSignup = (TextView) findViewById(R.id.btn_signup);

		// Keeps newsletter in step with the checkbox and logs the opt-in or opt-out choice.
		txtOffer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mSignUpAnalytics.selectSubscriptionStatus("opt in");
					newsletter = "1";
				} else {
					mSignUpAnalytics.selectSubscriptionStatus("opt out");
					newsletter = "0";
				}
			}
		});
		inputLayoutPass = (TextInputLayout) findViewById(R.id.input_layout_password);
		inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
		input_layout_phno = (TextInputLayout) findViewById(R.id.input_layout_phno);
		input_layout_sign_email = (TextInputLayout) findViewById(R.id.input_layout_sign_email);
		input_layout_sign_pass = (TextInputLayout) findViewById(R.id.input_layout_sign_pass);
		input_layout_sign_name = (TextInputLayout) findViewById(R.id.input_layout_sign_name);

		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_password = (EditText) findViewById(R.id.edit_password);
		TextView btnLogin = (TextView) findViewById(R.id.btn_login);
		TextView txtSwap = (TextView) findViewById(R.id.txt_swap);

		// Html.fromHtml renders the bold call-to-action part of each swap link.
		txtSwap.setText(Html.fromHtml("Not signed up yet ? <b>Sign up Now</b> "));
		txtSwapSign.setText(Html.fromHtml("Already signed up ? <b>Login Now</b> "));
		fakeFB_button = (TextView) findViewById(R.id.fakeFB_button);
		TextView fakeFB_button_signup = (TextView) findViewById(R.id.fakeFB_button_signup);
		// Both custom Facebook buttons run the same SDK login; they differ only in the analytics
		// event and the isFbLoginClicked value they set.
		fakeFB_button_signup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSignUpAnalytics.selectSignupOption("sign in with facebook");
				isFbLoginClicked = false;
				initFbLogin();
			}
		});
		fakeFB_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoginAnalytics.selectLoginOption("sign in with facebook");
				isFbLoginClicked = true;
				initFbLogin();
			}
		});
		vs_main = (ViewSwitcher) findViewById(R.id.vs_main);
		vs_signin = (ViewSwitcher) findViewById(R.id.vs_signin);
		vs_login = (LinearLayout) findViewById(R.id.vs_login);

		mLlSignupOtp = (LinearLayout) findViewById(R.id.lLSignupOtp);

		login_button = (LoginButton) findViewById(R.id.login_button);
		login_button.setReadPermissions(Arrays.asList(
				"public_profile", "email", "user_birthday", "user_location"));

		// If fine location is not granted, both fine and coarse are requested and
		// onRequestPermissionsResult carries on. If it is already granted, a LocationHelper is
		// created at once.
		if (ContextCompat.checkSelfPermission(LoginActivity.this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
				AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
				alertDialog.setTitle("Location Denied");
				alertDialog.setCancelable(false);
			}
			ActivityCompat.requestPermissions(LoginActivity.this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.ACCESS_COARSE_LOCATION}, ScoostyUtils.MY_PERMISSIONS_REQUEST_CODE);
		} else {
			// The helper receives this activity as its LocationInterface; the instance itself is
			// not stored.
			new LocationHelper(this, this);
		}
		txtForgotPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoginAnalytics.selectLoginOption("forgot password");
				Intent intent = new Intent(LoginActivity.this, Activity_Forget_Password.class);
				LoginActivity.this.startActivity(intent);

			}
		});

		// Runs after callbackManager forwards the login result from onActivityResult. onSuccess
		// makes sure a profile and an access token can be obtained, then asks the Graph API for
		// the user's fields. onError and onCancel only show a toast.
		login_button.registerCallback(callbackManager,
				new FacebookCallback<com.facebook.login.LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						mProfile = Profile.getCurrentProfile();
						// The SDK may not have loaded the profile yet. The tracker assigns
						// mProfile when the profile changes, and any tracker left from an earlier
						// attempt is stopped first.
						if (mProfile == null) {
							if (mProfileTracker != null) mProfileTracker.stopTracking();
							mProfileTracker = new ProfileTracker() {
								@Override
								protected void onCurrentProfileChanged(Profile profile,
																	   Profile profile2) {
									mProfile = profile2;
								}
							};
						}
						// The access token follows the same pattern; the Graph request below is
						// built with it.
						accessToken = AccessToken.getCurrentAccessToken();
						if (accessToken == null) {
							if (accessTokenTracker != null) accessTokenTracker.stopTracking();
							accessTokenTracker = new AccessTokenTracker() {
								@Override
								protected void onCurrentAccessTokenChanged(
										AccessToken oldAccessToken,
										AccessToken currentAccessToken) {
									accessToken = currentAccessToken;
								}
							};
						}
						// Runs when the Graph response arrives. Birthday, location and gender are
						// parsed first because registration reads those fields. Identity comes
						// from the Graph JSON when no current profile exists, and from mProfile
						// otherwise.
						GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(JSONObject object, GraphResponse response) {

								pushCleverTap(object);
								getUserDob(response);
								getUserLocation(response);
								getFBGender(response);
								// Any failure here, such as a missing first_name key or a null
								// JSON body, hides the progress dialog and logs out of Facebook so
								// the user can start again.
								try{
									ProgressDialogFragment.show(getSupportFragmentManager(),
											R.string.please_watit);
									if (Profile.getCurrentProfile() == null) {
										id = response.getJSONObject().get("id")
												.toString();
										firstname = response.getJSONObject().get("first_name").toString();
										lastname = response.getJSONObject().get("last_name")
												.toString();
										// Without a profile, the picture is a small-size Graph
										// picture address built from the id.
										profile = "http://graph.facebook.com/" + id
												+ "/picture?type=small";
									} else {
										id = mProfile.getId();
										firstname = mProfile.getFirstName();
										lastname = mProfile.getLastName();
										profile=String.valueOf(mProfile
												.getProfilePictureUri(100, 100));

									}
									// Email is cleared so that a value from an earlier attempt
									// cannot trigger registration; registerFacebookBlock runs only
									// when this response carried an email.
									email = null;
									getEmailBlock(response);
									if (email != null) registerFacebookBlock();
								}catch (Exception e){
									e.printStackTrace();
									ProgressDialogFragment.hide(getSupportFragmentManager());
									LoginManager.getInstance().logOut();
								}
							}
						});
						Bundle parameters = new Bundle();
						parameters.putString("fields",
								"id, first_name, last_name, email,gender, birthday, location"); // Fields requested from Facebook
						request.setParameters(parameters);
						// The request runs asynchronously; the callback above does the rest of the
						// work.
						request.executeAsync();
					}

					@Override
					public void onError(FacebookException error) {
						Toast.makeText(
								LoginActivity.this,
								"Login attempt failed",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onCancel() {

						Toast.makeText(
								LoginActivity.this,
								"Login attempt canceled",
								Toast.LENGTH_SHORT).show();
					}
				});

		// Moves from the login panel to sign-up, records login as the previous screen, then
		// reports whichever sign-up step is visible. The nested switcher keeps its step, so
		// returning to sign-up after reaching the PIN panel reports the OTP screen.
		txtSwap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoginAnalytics.selectLoginOption("sign up now");
				vs_main.showNext();
				toolbar_title.setText("Sign Up");
				ScoostyUtils.setPreviousScreen(LoginActivity.this, "log in");
				if (vs_main.getCurrentView() == vs_signin){
					if (vs_signin.getCurrentView() == mLlSignupOtp){
						AnalyticsEventsLogger.pushScreen(LoginActivity.this, "sign up OTP", null, "", "");
					}else{
						AnalyticsEventsLogger.pushScreen(LoginActivity.this, "sign up", null, "", "");
					}
				}
			}
		});
		// From sign-up, showNext wraps back to the login panel because the switcher holds two
		// views.
		txtSwapSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSignUpAnalytics.selectSignupOption("log in now");
				vs_main.showNext();
				toolbar_title.setText("Log In");
				ScoostyUtils.setPreviousScreen(LoginActivity.this, "sign up");
				AnalyticsEventsLogger.pushScreen(LoginActivity.this, "log in", null, "", "");
			}
		});
		btnSignup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSignUpAnalytics.selectSignupOption("sign up");
				submitSignInForm();
			}
		});
		// Verifies the PIN typed on the OTP panel together with the trimmed mobile number from the
		// sign-up form. An empty PIN only shows an alert and sends no request.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ScoostyUtils.isEmpty(et_pin)) {
					AlertDialogFragment.show(getSupportFragmentManager(), "Please Enter all fields", "");
				} else {
					ProgressDialogFragment.show(getSupportFragmentManager(), R.string.loading_data);
					client.getService().verifyMobile(et_pin.getText().toString(),
							edit_phonenumber.getText().toString().trim(),
							"android", ScoostyUtils.getOSVersion(), "", ScoostyUtils
							.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()),
							"", ScoostyUtils
							.getLocationAdd(getApplicationContext()),
							ScoostyUtils.getUserCountry(getApplicationContext()),
							ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()),
							new Callback<FBContributor>() {

								@Override
								public void success(FBContributor result, Response arg1) {
									// Only code "200" counts as verified. The profile is then
									// saved from the sign-up form fields plus the user_id kept by
									// submitSignInForm. The full name goes entirely into the first
									// name, and the last name is stored empty.
									if (result.getMain_content().getData().getCode().equals("200")) {
										mSignUpOtpAnalytics.clickVerify("OTP correct");
										HashMap<String, Object> map=new HashMap<>();
										map.put("source", "Scootsy");
										Bundle bundle = new Bundle();
										bundle.putString("source", "Scootsy");
										ScoostyUtils.pushEventToFacebook(getApplicationContext(), "USER_REGISTRATION", bundle);
										ScoostyUtils.setLoggedIn(LoginActivity.this, true);
										ScoostyUtils.putUserID(LoginActivity.this, user_id);
										ScoostyUtils.putPhone(LoginActivity.this, edit_phonenumber.getText().toString().trim());
										ScoostyUtils.putEmailId(LoginActivity.this, edit_username_sign.getText().toString().trim());
										ScoostyUtils.putFirstName(LoginActivity.this, edit_fullname.getText().toString());
										ScoostyUtils.putProfilePic(LoginActivity.this, "");
										ScoostyUtils.putDOB(LoginActivity.this, "");
										ScoostyUtils.putAnniversery(LoginActivity.this, "");
										ScoostyUtils.putLastName(LoginActivity.this, "");
										ScoostyUtils.setFreshChatUser(getApplicationContext());
										ScoostyUtils.pushCleverTapProfile(LoginActivity.this);
										finish();
									} else {
										mSignUpOtpAnalytics.clickVerify("OTP wrong");
										AlertDialogFragment.show(getSupportFragmentManager(), "Error verifying the code", "");
									}
									// The progress dialog is hidden after either outcome, and
									// exceptions from hiding it are ignored.
									try {
										ProgressDialogFragment.hide(getSupportFragmentManager());
									} catch (Exception e) {
									}
								}

								@Override
								public void failure(RetrofitError e) {
									ProgressDialogFragment.hide(getSupportFragmentManager());
									AlertDialogFragment.show(getSupportFragmentManager(), "Error verifying the code", "");
								}
							});
				}

			}
		});
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoginAnalytics.selectLoginOption("login");
				submitForm();
			}
		});
		// Handled last, after every listener is set, so performClick on txtSwap can open the
		// sign-up panel directly when is_sign_up is true.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("is_sign_up")) {
				if (b.getBoolean("is_sign_up", false)) {
					txtSwap.performClick();
				}
			}
		}
	}

    /**
     * Facebook state shared by the login callback, its trackers and the registration calls. The
     * id, firstname, lastname and profile fields hold the Facebook identity during Facebook login;
     * the submitForm success path overwrites them with the server's values.
     */
    private ProfileTracker mProfileTracker;
    private AccessToken accessToken;
    private Profile mProfile;
    private AccessTokenTracker accessTokenTracker;
    private String id, firstname, lastname, profile;

    /**
     * Triggers the SDK LoginButton from the custom buttons. Posting to the button's queue runs the
     * click on a later pass of the main loop. The result returns through onActivityResult to the
     * callback registered in onCreate.
     */
    public void initFbLogin() {
        login_button.post(new Runnable() {
            @Override
            public void run() {
                login_button.performClick();

            }
        });


    }

    ScootsyRestClient client;
    private String email;

    private boolean isFbLoginClicked = true ;

    /**
     * Sends the fields collected from the Graph response, the location and the newsletter choice
     * to the backend. On success it stores the user id, Facebook id, promo data and phone, then
     * maps the device to the user id. The user is marked logged in and the profile saved whether
     * that mapping succeeds or fails, and the screen then finishes. If registration itself fails,
     * Facebook is logged out and the user stays logged out.
     */
    private void registerFacebookBlock() {
        client.getService().registerUser("2", "4", email, firstname,
                lastname, user_gender, "12345", id, "", "android", ScoostyUtils.getOSVersion(), "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getApplicationContext()), "", "",
                ScoostyUtils.getUserCountry(getApplicationContext()),
                ScoostyUtils.getSession(getApplicationContext()),
                ScoostyUtils.getDeviceToken(LoginActivity.this),
                ScoostyUtils.getDeviceID(getApplicationContext()), lat, lng
                , newsletter, user_dob, userlocation_name, new Callback<FBContributor>() {
			@Override
			public void success(FBContributor result, Response arg1) {
				ScoostyUtils.putUserID(LoginActivity.this,
						result.getMain_content().getData().getUser_id());
				ScoostyUtils.putFBID(LoginActivity.this, id);
				setPromoData(result);


				// A missing flag or mobile number in the response leaves the phone stored as an
				// empty string.
				try {

					ScoostyUtils.setCharlieVisibility(LoginActivity.this, result.getMain_content().getData().getCharlie_bhai());
					ScoostyUtils.putPhone(LoginActivity.this, result
							.getMain_content().getData().getMobile_no());
				} catch (Exception e) {
					ScoostyUtils.putPhone(LoginActivity.this, "");
				}

				// Links this device id to the user id returned by registration before completing
				// login.
				client.getService().mapUserID(ScoostyUtils.getDeviceID(LoginActivity.this),
						result.getMain_content().getData()
								.getUser_id(), "", "android", ScoostyUtils
								.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils
								.getISPname(getApplicationContext()), "", ScoostyUtils
								.getLocationAdd(getApplicationContext()), ScoostyUtils
								.getUserCountry(getApplicationContext()),
						ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken
								(getApplicationContext()), new Callback<FBContributor>() {

							@Override
							public void success(FBContributor arg0,
												Response arg1) {
								ScoostyUtils.setLoggedIn(
										LoginActivity.this, true);
								ScoostyUtils.putEmailId(
										LoginActivity.this, email);
								ScoostyUtils.putFirstName(
										LoginActivity.this, firstname);
								ScoostyUtils.putLastName(
										LoginActivity.this, lastname);
								ScoostyUtils.putUserGender(LoginActivity.this, user_gender);
								ScoostyUtils.putProfilePic(
										LoginActivity.this, profile);
								ScoostyUtils.putDOB(
										LoginActivity.this, user_dob);
								ScoostyUtils.putAnniversery(
										LoginActivity.this, "");

								ScoostyUtils.pushCleverTapProfile(LoginActivity.this);

								ScoostyUtils.setFreshChatUser
										(getApplicationContext());
								try {
									ProgressDialogFragment.hide(getSupportFragmentManager());
								} catch (Exception e) {

								}
								finish();
							}

							// A mapping failure does not block login: the same profile fields are
							// stored and the screen finishes.
							@Override
							public void failure(RetrofitError arg0) {
								ScoostyUtils.setLoggedIn(
										LoginActivity.this, true);
								ScoostyUtils.putEmailId(
										LoginActivity.this, email);
								ScoostyUtils.putFirstName(
										LoginActivity.this, firstname);
								ScoostyUtils.putLastName(
										LoginActivity.this, lastname);
								ScoostyUtils.putProfilePic(
										LoginActivity.this, profile);
								ScoostyUtils.putUserGender(LoginActivity.this, user_gender);
								ScoostyUtils.putDOB(
										LoginActivity.this, user_dob);
								ScoostyUtils.putAnniversery(
										LoginActivity.this, "");
								ScoostyUtils.pushCleverTapProfile(LoginActivity.this);
								try {
									ProgressDialogFragment.hide(getSupportFragmentManager());
								} catch (Exception e) {

								}
								finish();

							}
						});
			}

			// Facebook is logged out so the next attempt starts a fresh login.
			@Override
			public void failure(RetrofitError arg0) {
				try {
					ProgressDialogFragment.hide(getSupportFragmentManager());
				} catch (Exception e) {

				}
				Toast.makeText(
						LoginActivity.this,
						"Login Error. Please try again.",
						Toast.LENGTH_SHORT).show();
				LoginManager.getInstance().logOut();
                ScoostyUtils.setLoggedIn(LoginActivity.this, false);
			}
		});
	}

	/**
	 * Stores the promo flag as text, for example 1 becomes "1". When the flag is 1, the promo name
	 * and both messages are copied. Any other value, such as 0, is stored as "0" and the three
	 * strings are cleared, so old promo text is not kept.
	 */
	private void setPromoData(FBContributor result) {
		int is_promo_applicable = result.getMain_content().getData()
				.getIs_promo_code_applicable();
		ScoostyUtils.setIsPromoApplicable(LoginActivity.this, is_promo_applicable + "");
		if (is_promo_applicable == 1) {
            ScoostyUtils.setPromoName(this, result.getMain_content().getData().getPromo_code_name());
            ScoostyUtils.setPromoMessage(this, result
                    .getMain_content().getData().getPromo_code_message());
            ScoostyUtils.setPromoAppliedMessage(this, result.getMain_content().getData().getOffer_applied_msg());
        }else{
            ScoostyUtils.setPromoName(this, "");
            ScoostyUtils.setPromoMessage(this, "");
            ScoostyUtils.setPromoAppliedMessage(this, "");
        }
	}

	/**
	 * Reads the email from the Graph response. When the email key is absent, get throws
	 * JSONException and the fallback asks the backend whether this Facebook id is already
	 * registered. In that fallback email stays null, so the caller skips registerFacebookBlock.
	 */
	private void getEmailBlock(GraphResponse response) {
		try {
			email = response.getJSONObject().get("email").toString();
		} catch (JSONException e) {
			e.printStackTrace();

			// No email from Facebook: check whether this Facebook user is already registered
			client.getService().checkFBuser(id,
					"android", ScoostyUtils.getOSVersion(), "",
					ScoostyUtils.getDeviceModal(), ScoostyUtils
							.getISPname(getApplicationContext()), "", "",
					ScoostyUtils.getUserCountry(getApplicationContext()),
					ScoostyUtils.getSession(getApplicationContext()),
					ScoostyUtils.getDeviceToken(getApplicationContext()),
					ScoostyUtils.getDeviceID(getApplicationContext()), new Callback<FBContributor>() {

						@Override
						public void success(FBContributor result, Response arg1) {
							// Code "200" means the id is known, so the stored profile comes
							// entirely from the server response.
							if (result.getMain_content().getData().getCode().equals("200")) {

								ScoostyUtils.setLoggedIn(LoginActivity.this, true);
								ScoostyUtils.putUserID(LoginActivity.this,
										result.getMain_content().getData().getUser_id());
								ScoostyUtils.putPhone(LoginActivity.this,
										result.getMain_content().getData().getUser_mobile_no());
								ScoostyUtils.putEmailId(LoginActivity.this,
										result.getMain_content().getData().getUser_email());
								ScoostyUtils.putFirstName(LoginActivity.this,
										result.getMain_content().getData().getUser_first_name());
								ScoostyUtils.putProfilePic(LoginActivity.this, result
										.getMain_content().getData().getUser_profile_pic());
								ScoostyUtils.putDOB(LoginActivity.this,
										result.getMain_content().getData().getUser_dob());
								ScoostyUtils.putAnniversery(LoginActivity.this,
										result.getMain_content().getData().getUser_anniversary());
								ScoostyUtils.putLastName(LoginActivity.this,
										result.getMain_content().getData().getUser_last_name());
								ScoostyUtils.setFreshChatUser(getApplicationContext());
								ScoostyUtils.pushCleverTapProfile(LoginActivity.this);
								try {
									ProgressDialogFragment.hide(getSupportFragmentManager());
								} catch (Exception e) {

								}
								finish();
							} else {
								try {
									ProgressDialogFragment.hide(getSupportFragmentManager());
								} catch (Exception e) {

								}
								// An unknown id without an email opens a non-cancelable dialog:
								// continue opens FBExtraDetails, and dismiss abandons the Facebook
								// login.
								final Dialog dialog = new Dialog(
										LoginActivity.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(R.layout.dialog_fb_emailid);
								dialog.setCancelable(false);
								// The dialog is shown only while the activity is not finishing;
								// the button listeners are attached in either case.
								if (!isFinishing())
									dialog.show();
								Button btn_continue = (Button) dialog
										.findViewById(R.id.btn_continue);

								Button btn_dissmiss = (Button) dialog
										.findViewById(R.id.btn_dissmiss);

								btn_continue
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {
												try {
													ProgressDialogFragment.hide(getSupportFragmentManager());
												} catch (Exception e) {

												}
												dialog.dismiss();
												// Passes on the Facebook identity and the parsed
												// birthday and location. Request code 2 makes
												// onActivityResult finish this screen once that
												// activity returns.
												Intent intent = new Intent(
												 LoginActivity.this,
                                                        FBExtraDetails.class);
												intent.putExtra("firstname", firstname);
												intent.putExtra("lastname", lastname);
												intent.putExtra("profile", profile);
                                                intent.putExtra("user_gender", user_gender);
												intent.putExtra("id", id);
												intent.putExtra("fb_user_dob", user_dob);
												intent.putExtra("fb_user_loc", userlocation_name);
												startActivityForResult(intent, 2);
											}
										});
								btn_dissmiss
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {

												dialog.dismiss();
												LoginManager.getInstance().logOut();
												try {
													ProgressDialogFragment.hide(getSupportFragmentManager());
												} catch (Exception e) {

												}
											}
										});
							}
						}

						@Override
						public void failure(RetrofitError arg0) {
							try {
								ProgressDialogFragment.hide(getSupportFragmentManager());
							} catch (Exception e) {

							}
							LoginManager.getInstance().logOut();
							Toast.makeText(LoginActivity.this,
									"Login Error. Please try again.",
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/**
	 * Birthday in yyyy-MM-dd form or empty, and location name or empty. Both are sent with
	 * Facebook registration and passed to FBExtraDetails.
	 */
	String user_dob = "";
	String userlocation_name = "";
	/**
	 * Facebook's month/day/year birthday format, using a US locale so parsing does not depend on
	 * the device locale.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat fbSimpleDateFormat = new SimpleDateFormat(
			"MM/dd/yyyy", Locale.US);
	/**
	 * Date format sent to the backend; getUserDob converts from the Facebook format to this one.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat requestSimpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.US);

	/**
	 * Maps "male" to "1" and any other present value, such as "female", to "2". A missing gender
	 * key or a null body throws and is ignored. user_gender then keeps its previous value, which
	 * is "0" on a fresh screen.
	 */
	private void getFBGender(GraphResponse response) {
		try {
			if (response.getJSONObject().get("gender").toString().equals("male")){
				user_gender = "1";
			}else {
				user_gender = "2";
			}

		}catch (Exception e){

		}
	}

	/**
	 * Takes location.name from the response, or an empty string when the location or its name is
	 * absent.
	 */
	private void getUserLocation(GraphResponse response){
		try{
			userlocation_name=	response.getJSONObject().getJSONObject("location").getString("name");
		}catch(Exception e){
			userlocation_name="";
		}

	}

	/**
	 * Converts the Facebook birthday to the request format: "07/04/1990" is parsed and then
	 * formatted as "1990-07-04". A missing birthday or any parse failure stores an empty string.
	 */
	private void getUserDob(GraphResponse response) {
		try {
			user_dob = response.getJSONObject().get("birthday")
					.toString();
			Date date = fbSimpleDateFormat.parse(user_dob);
			user_dob = requestSimpleDateFormat.format(date);
		} catch (Exception e) {
			user_dob = "";
		}
	}

	private void pushCleverTap(JSONObject object) {
	}

	/**
	 * Handles the location request made in onCreate or by the retry below. If the first result is
	 * denied and a rationale may be shown, a dialog explains why location is needed, and its retry
	 * button requests both permissions again. A denial without a rationale does nothing more.
	 * Otherwise location lookup starts.
	 */
	@Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == ScoostyUtils.MY_PERMISSIONS_REQUEST_CODE) {
            // Received permission result for enable location permission.
            // Check if the location permission has been denied
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                boolean showRationale = ActivityCompat
                        .shouldShowRequestPermissionRationale(this,
                                Manifest.permission.ACCESS_FINE_LOCATION);
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again, so no dialog appears in that case.
                if (showRationale) {

                    final AlertDialog alertDialog = new AlertDialog.Builder(
                            this).create();
                    alertDialog
                            .setTitle(getString(R.string.reuest_location_permission__title));
                    alertDialog.setMessage(getString(R.string.request_location_permission_login_message));
                    alertDialog
                            .setButton(
                                    AlertDialog.BUTTON_NEGATIVE,
                                    getString(R.string.sure),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {

                                            alertDialog.dismiss();
                                        }
                                    });
                    alertDialog
                            .setButton(
                                    AlertDialog.BUTTON_POSITIVE,
                                    getString(R.string.retry),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {

                                            alertDialog.dismiss();
                                            ActivityCompat
                                                    .requestPermissions(
                                                            LoginActivity.this,
                                                            new String[]{
                                                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                                                    Manifest.permission.ACCESS_COARSE_LOCATION},
                                                            ScoostyUtils.MY_PERMISSIONS_REQUEST_CODE);
                                        }
                                    });
                    alertDialog.show();

                }
            } else {
                new LocationHelper(this, this);
            }
        }
    }

	/**
	 * Email and password login. Email is validated before password, and only the first failing
	 * field is flagged. On code "200" the server's profile is copied into the fields and
	 * preferences, the device is mapped to the user id, RESULT_OK is set and the screen finishes.
	 * Any other code shows the server's message and leaves the user logged out.
	 */
	public void submitForm() {
		if (!validateEmail()) {
			return;
		}
		if (!validatePassword()) {
			return;
		}
		ProgressDialogFragment.show(getSupportFragmentManager(), R.string.loading_data);
		// The email is trimmed before sending, but the password is sent exactly as typed.
		client.getService().loginUser("4", "1",
                edit_username.getText().toString().trim(),
                edit_password.getText().toString(),
                ScoostyUtils.getDeviceToken(LoginActivity.this), "android",
                ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(LoginActivity.this.getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                ScoostyUtils.getUserCountry(LoginActivity.this.getApplicationContext()),
                ScoostyUtils.getSession(LoginActivity.this.getApplicationContext()), ScoostyUtils.getDeviceID(LoginActivity.this
                        .getApplicationContext()), lat, lng,
                new Callback<FBContributor>() {
                    @Override
                    public void success(FBContributor result, Response arg1) {
                        if (result.getMain_content().getData().getCode().equals("200")) {
                        	HashMap<String, Object> map = new HashMap<String, Object>();
                        	map.put("source", "Scootsy");
                        	ScoostyUtils.getBundleFromMap(map);

                        	id = result.getMain_content().getData().getUser_id();
                        	firstname = result.getMain_content().getData().getUser_first_name();
                        	lastname = result.getMain_content().getData().getUser_last_name();
                        	profile = result.getMain_content().getData().getUser_profile_pic();
                        	email = result.getMain_content().getData().getUser_email();
							user_gender = result.getMain_content().getData().getUser_gender();
                        	ScoostyUtils.setLoggedIn(LoginActivity.this, true);
                        	ScoostyUtils.putEmailId(LoginActivity.this, email);
                        	ScoostyUtils.putFirstName(LoginActivity.this, firstname);
                        	ScoostyUtils.putLastName(LoginActivity.this, lastname);
                        	ScoostyUtils.putProfilePic(LoginActivity.this, profile);
                        	ScoostyUtils.putUserID(LoginActivity.this, id);
							ScoostyUtils.putUserGender(LoginActivity.this, user_gender);
							ScoostyUtils.setCharlieVisibility(LoginActivity.this, result.getMain_content().getData().getCharlie_bhai());
							ScoostyUtils.putPhone(LoginActivity.this, result
                                    .getMain_content().getData().getUser_mobile_no());
                        	ScoostyUtils.putDOB(LoginActivity.this, result.getMain_content().getData().getUser_dob());
                        	ScoostyUtils.putAnniversery(LoginActivity.this, result.getMain_content().getData().getUser_anniversary());
                        	setPromoData(result);
                        	ScoostyUtils.setFreshChatUser(getApplicationContext());
                        	ScoostyUtils.pushCleverTapProfile(LoginActivity.this);

							// Reads the user id just stored by putUserID, so this call must come
							// after it; the mapping result is ignored.
							client.getService().mapUserID(ScoostyUtils.getDeviceID(LoginActivity.this), ScoostyUtils.getUserID(LoginActivity.this),
									"", "android", ScoostyUtils
											.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils
											.getISPname(getApplicationContext()), "", ScoostyUtils
											.getLocationAdd(getApplicationContext()), ScoostyUtils
											.getUserCountry(getApplicationContext()),
									ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken
											(getApplicationContext()), new Callback<FBContributor>() {

										@Override
										public void success(FBContributor arg0,
															Response arg1) {
										}

										@Override
										public void failure(RetrofitError arg0) {
										}
									});

							setResult(RESULT_OK);
                        	finish();
						}
						else {
                        	AlertDialogFragment.show(getSupportFragmentManager(), "" + result.getMain_content().getData().getMessage(), "");
                            ScoostyUtils.setLoggedIn(LoginActivity.this, false);
                        }
						// Hidden after either branch, including the success branch where finish
						// has already been requested.
						ProgressDialogFragment.hide(getSupportFragmentManager());
					}
                    @Override
                    public void failure(RetrofitError retrofitError) {
                    	ProgressDialogFragment.hide(getSupportFragmentManager());
                    	AlertDialogFragment.show(getSupportFragmentManager(),
                                "Failed to Login. Please Try Again", "");
                        ScoostyUtils.setLoggedIn(LoginActivity.this, false);

                    }
                });
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar up arrow behaves like back; the event is still passed to super afterward.
		switch (item.getItemId()) {
			case android.R.id.home:
				performBackPress();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every result is first passed to callbackManager so the Facebook login started by initFbLogin
	 * can complete. Request code 2, the FBExtraDetails screen, finishes this screen whatever its
	 * result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			ScoostyUtils.pushCleverTapProfile(LoginActivity.this);
			ScoostyUtils.setFreshChatUser(getApplicationContext());
			finish();
		}
	}

	/**
	 * Stores the reported coordinates as text. A null location throws, and the values saved in
	 * default preferences are used instead, or empty strings when none are saved.
	 */
	@Override
	public void locationConsumer(Location currentLocation, int where) {
		try {

			lat = String.valueOf(currentLocation.getLatitude());
			lng = String.valueOf(currentLocation.getLongitude());
		} catch (Exception e) {
			// Fall back to the last stored location
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			lat = preferences.getString("LOCATION_LAT", "");
			lng = preferences.getString("LOCATION_LNG", "");
		}

	}

	/**
	 * Forces the soft keyboard open only when the view actually took focus, so the user can
	 * correct the flagged field.
	 */
	private void requestFocus(View view) {
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * Flags the login email field when it is empty or does not match the email pattern. A valid
	 * entry clears any earlier error and disables the error area.
	 */
	private boolean validateEmail() {
		String email = edit_username.getText().toString().trim();

		if (email.isEmpty() || !isValidEmail(email)) {
			inputLayoutEmail.setError("Invalid Email Id");
			requestFocus(edit_username);
			return false;
		} else {
			inputLayoutEmail.setErrorEnabled(false);
		}

		return true;
	}

	/**
	 * Uses the platform's EMAIL_ADDRESS pattern; empty or null input is rejected before any
	 * matching.
	 */
	private static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Checks only the length: exactly 10 characters passes, so "9876543210" is accepted and an
	 * 11-character entry is rejected.
	 */
	private static boolean isValidMobile(String phone) {
		return !TextUtils.isEmpty(phone) && phone.length() == 10;
	}

	/**
	 * Rejects a password that is blank after trimming; the untrimmed text is what gets sent.
	 */
	private boolean validatePassword() {
		if (edit_password.getText().toString().trim().isEmpty()) {
			inputLayoutPass.setError("Invalid Password");
			requestFocus(edit_password);
			return false;
		} else {
			inputLayoutPass.setErrorEnabled(false);
		}

		return true;
	}
	/**
	 * The sign-up validators follow the same pattern. On failure they set an error, focus the
	 * field and return false. On success they clear the error and return true.
	 */
	private boolean validateSignPassword() {
		if (edit_password_sighin.getText().toString().trim().isEmpty()) {
			input_layout_sign_pass.setError("Invalid Password");
			requestFocus(edit_password_sighin);
			return false;
		} else {
			input_layout_sign_pass.setErrorEnabled(false);
		}

		return true;
	}

	private boolean validateSignName() {
		if (edit_fullname.getText().toString().trim().isEmpty()) {
			input_layout_sign_name.setError("Invalid Name");
			requestFocus(edit_fullname);
			return false;
		} else {
			input_layout_sign_name.setErrorEnabled(false);
		}

		return true;
	}
	private boolean validateSignEmail() {
		String email = edit_username_sign.getText().toString().trim();

		if (email.isEmpty() || !isValidEmail(email)) {
			input_layout_sign_email.setError("Invalid Email Id");
			requestFocus(edit_username_sign);
			return false;
		} else {
			input_layout_sign_email.setErrorEnabled(false);
		}

		return true;
	}

	private boolean validateSignMobile() {
		String phone = edit_phonenumber.getText().toString().trim();

		if (phone.isEmpty() || !isValidMobile(phone)) {
			input_layout_phno.setError("Invalid Mobile No.");
			requestFocus(edit_phonenumber);
			return false;
		} else {
			input_layout_phno.setErrorEnabled(false);
		}

		return true;
	}

	/**
	 * Validates mobile, email, password and name in that order and stops at the first failure. A
	 * response code containing "400" shows the server's message and stays on the form. Any other
	 * code keeps user_id for PIN verification, stores the promo data and moves vs_signin to the
	 * PIN panel, where btnSubmit completes sign-up.
	 */
	public void submitSignInForm() {
		if (!validateSignMobile()) {
			return;
		}
		if (!validateSignEmail()) {
			return;
		}
		if (!validateSignPassword()) {
			return;
		}
		if (!validateSignName()) {
			return;
		}

		ProgressDialogFragment.show(getSupportFragmentManager(), R.string.loading_data);
		// The full name goes into the first-name slot with an empty last name, and the current
		// user_gender value is sent along with it.
		client.getService().
				registerUserScootsy("4", "1", edit_username_sign.getText().toString().trim(),
						edit_fullname.getText().toString(),
						"", user_gender, edit_password_sighin.getText().toString(), edit_phonenumber.getText().toString().trim(),
						ScoostyUtils.getDeviceToken(LoginActivity.this),"android",
						ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "",
						"", ScoostyUtils.getUserCountry(getApplicationContext()),
						ScoostyUtils.getSession(getApplicationContext()),
						ScoostyUtils.getDeviceID(getApplicationContext()), newsletter,
						new Callback<FBContributor>() {
							@Override
							public void success(FBContributor result, Response arg1) {
								try {
									ProgressDialogFragment.hide(getSupportFragmentManager());
								} catch (Exception e) {

								}
								if (result.getMain_content().getData().getCode().contains("400")) {
									AlertDialogFragment.show(getSupportFragmentManager(), "" + result.getMain_content().getData().getMessage(), "");
								} else {
									user_id = result.getMain_content().getData().getUser_id();
									setPromoData(result);
									ScoostyUtils.setCharlieVisibility
											(LoginActivity.this,
													result.getMain_content().getData().getCharlie_bhai());
									ScoostyUtils.setPreviousScreen(LoginActivity.this, "sign up");
									AnalyticsEventsLogger.pushScreen(LoginActivity.this, "sign up OTP", null, "", "");
									vs_signin.showNext();
								}

							}

							@Override
							public void failure(RetrofitError retrofitError) {
								ProgressDialogFragment.hide(getSupportFragmentManager());
								AlertDialogFragment.show(getSupportFragmentManager(),
										"Error in sign up",
										"");
							}
						});
	}
	/**
	 * Set by a successful sign-up response and saved by btnSubmit once the PIN is verified.
	 */
	private String user_id;
}
