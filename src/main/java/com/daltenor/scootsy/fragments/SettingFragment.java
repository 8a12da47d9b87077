/*
 * Builds the settings screen, where six text rows each get a left icon, a right arrow and a click
 * action. The actions open feedback, the store listing, three web pages in Activity_Setting, or
 * the sign-in/logout flow. The one row btn_settings serves as both sign-in and logout, and
 * onResume relabels it from the stored logged-in flag each time the screen returns. On logout the
 * listener sends wallet logout requests without waiting for them and wipes stored profile,
 * address, location and cart data and third-party sessions. It then hands control to
 * LogoutActivity. The host must be a MainActivity, because onActivityCreated casts to it.
 */
package com.daltenor.scootsy.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.WalletResponse;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ActivityFeedback;
import com.daltenor.scootsy.activities.Activity_Setting;
import com.daltenor.scootsy.dbmodule.DatabaseHelper;
import com.daltenor.scootsy.login.LoginActivity;
import com.daltenor.scootsy.login.LogoutActivity;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionEncryption;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.TextViewRoman;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.fenrorio.lazypay.common.LazyPay;
import com.facebook.login.LoginManager;
import com.freshchat.consumer.sdk.Freshchat;
import com.segment.analytics.Analytics;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingFragment extends Fragment {
    /**
     * Log tag used only by the wallet logout callbacks.
     */
    private static final String TAG = "SettingsFragment";
    /**
     * Assigned in onCreateView; the click listeners set there read these fields, so they must not
     * be reassigned afterwards.
     */
    private TextViewRoman btn_feedback, btn_about_us, btn_rateUs, btn_privacy_policy, btn_termCondition;
    /**
     * Plain TextView rather than TextViewRoman; its label and left icon depend on login state and
     * are set in onResume.
     */
    private TextView btn_settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        btn_feedback = (TextViewRoman) rootView.findViewById(R.id.btn_feedback);
        btn_rateUs = (TextViewRoman) rootView.findViewById(R.id.btn_rateUs);
        btn_about_us = (TextViewRoman) rootView.findViewById(R.id.btn_about_us);
        btn_privacy_policy = (TextViewRoman) rootView.findViewById(R.id.btn_privacy_policy);
        btn_termCondition = (TextViewRoman) rootView.findViewById(R.id.btn_termCondition);
        btn_settings= (TextView) rootView.findViewById(R.id.btn_settings);

        // Each row gets its own left icon and the shared right arrow; the top and bottom drawables
        // are null.
        btn_rateUs.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_settings_rate, getActivity()),null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_right, getActivity()),null);
        btn_feedback.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_setting_fback, getActivity()),null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_right, getActivity()),null);
        btn_about_us.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_setting_about, getActivity()),null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_right, getActivity()),null);
        btn_privacy_policy.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_setting_privacy, getActivity()),null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_right, getActivity()),null);
        btn_termCondition.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_setting_termsnc, getActivity()),null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_right, getActivity()),null);
        // The logout icon is set whatever the login state; onResume runs after onCreateView and
        // replaces it with the correct label and icon.
        btn_settings.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_setting_logout, getActivity()),null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_right, getActivity()),null);

        btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored login flag chooses the branch: logged in means run the logout
                // sequence, otherwise open LoginActivity.
                if (ScoostyUtils.getLoggedIn(getActivity())) {
                    // DatabaseHelper.delete1 is called on the chat and vendors tables, each with
                    // an empty second argument.
                    DatabaseHelper db=new DatabaseHelper(getActivity());
                    db.delete1("chat", "");
                    db.delete1("vendors", "");
                    // Both requests read the user ID now, before putUserID clears it below. They
                    // are asynchronous Retrofit calls, so logout continues without waiting, and
                    // their callbacks only log. The catch covers exceptions thrown while issuing
                    // the calls; network errors arrive in failure() instead.
                    try {
                        //Paytm Wallet Logout
                        ScootsyRestClient.getInstance().getService().logoutPaytmWallet(ScoostyUtils.getUserID(getActivity()), new Callback<WalletResponse>() {
                            @Override
                            public void success(WalletResponse walletResponse, Response response) {
                                Log.i(TAG,"logged out paytm wallet");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.i(TAG,"failed to logged out paytm wallet");
                            }
                        });

                        // MobiKwik Wallet Logout
                        ScootsyRestClient.getInstance().getService().invalidateCoupon(ScoostyUtils.getUserID(getActivity()), new Callback<TransactionEncryption>() {
                            @Override
                            public void success(TransactionEncryption transactionEncryption, Response response) {
                                Log.i(TAG,"logged out mobikwik wallet");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.i(TAG,"failed to logged out mobikwik wallet");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    // Facebook session logout, then each stored profile field is reset. Date of
                    // birth and anniversary are reset to "-" rather than empty, and promo
                    // applicability to "0".
                    LoginManager.getInstance().logOut();
                    ScoostyUtils.setLoggedIn(getActivity(), false);
                    ScoostyUtils.putUserID(getActivity(), "");
                    ScoostyUtils.putPhone(getActivity(), "");
                    ScoostyUtils.putCitrusPhone(getActivity(), "");
                    ScoostyUtils.putEmailId(getActivity(), "");
                    ScoostyUtils.putFirstName(getActivity(), "");
                    ScoostyUtils.putProfilePic(getActivity(), "");
                    ScoostyUtils.putDOB(getActivity(), "-");
                    ScoostyUtils.putAnniversery(getActivity(), "-");
                    ScoostyUtils.putLastName(getActivity(), "");
                    ScoostyUtils.setIsPromoApplicable(getActivity(), "0");
                    ScoostyUtils.setPromoName(getActivity(), "");
                    ScoostyUtils.setPromoMessage(getActivity(), "");
                    ScoostyUtils.setPromoAppliedMessage(getActivity(), "");
                    SharedPreferences.Editor ed;
                    // Address and location keys live in the default SharedPreferences, separate
                    // from the ScoostyUtils setters above. Passing null to putString removes the
                    // key. apply() writes asynchronously.
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    ed = pref.edit();


                    ed.putString("USER_ADDRESS_ID", "");
                    ed.putString("user_address_object", null);
                    ed.putString("LOCATION_LAT", "");
                    ed.putString("LOCATION_LNG", "");
                    ed.putString("LOCATION_TXT", "");
                    ed.putString("LOCATION_ADD", "");
                    ed.putString("LOCATION_ADD_FULL", "");

                    ed.apply();

                    // Citrus and LazyPay sign-outs sit in empty catches so an exception from
                    // either SDK does not stop the rest of the logout.
                    try {
                        CitrusClient.getInstance(getActivity().getApplicationContext()).signOut(new com.citrus.sdk.Callback<CitrusResponse>() {
                            @Override
                            public void success(CitrusResponse citrusResponse) {
                                Log.e("Success", "XXX");
                            }

                            @Override
                            public void error(CitrusError error) {
                                Log.e("Error", "XXX");
                            }
                        });
                    } catch (Exception e) {
                    }

                    try {
                        LazyPay.signOutFromLazyPay(getActivity().getApplicationContext());
                    } catch (Exception e) {
                    }

                    // Segment analytics identity is reset, then the clear helpers wipe stored
                    // preferences, carts, pre-order carts and vendor data for each store type.
                    Analytics.with(getActivity()).reset();
                    ScoostyUtils.clearScootsyPref(getActivity());
                    ScoostyUtils.clearFoodStoreCart(getActivity());
                    ScoostyUtils.clearFoodStoreData(getActivity());
                    ScoostyUtils.clearPreOrderCartFoodStore(getActivity());
                    ScoostyUtils.clearFoodHallCart(getActivity());
                    ScoostyUtils.clearFoodHallData(getActivity());
                    ScoostyUtils.clearPreOrderCartFoodHall(getActivity());
                    ScoostyUtils.clearPreOrderCart(getActivity());
                    ScoostyUtils.clearCart(getActivity());
                    ScoostyUtils.clearCartCustomizeSingle(getActivity());
                    ScoostyUtils.clearCartSingle(getActivity());
                    ScoostyUtils.clearSOSCart(getActivity());
                    ScoostyUtils.clearPreOrderCartSOS(getActivity());
                    ScoostyUtils.clearSOSData(getActivity());
                    ScoostyUtils.clearSingleVendorData(getActivity());
                    ScoostyUtils.setCharlieVisibility(getActivity(),0);
                    // The toast appears before the Freshchat reset and the screen change, so it
                    // shows even if the reset fails.
                    Toast.makeText(getActivity(), "Logged out from all session", Toast.LENGTH_SHORT).show();
                    try {
                        // Freshchat user reset; any exception is printed and logout still
                        // proceeds.
                        Freshchat.resetUser(getActivity().getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The instanceof check limits fetchLocations to a MainActivity host; other
                    // hosts skip it.
                    if (getActivity() instanceof MainActivity)
                        ((MainActivity) getActivity()).fetchLocations();

                    Intent intent = new Intent(getActivity(), LogoutActivity.class);
                    // Started from the activity, not the fragment, so the result goes to the host
                    // activity's onActivityResult with request code 9. The login branch uses 3.
                    getActivity().startActivityForResult(intent, 9);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivityForResult(intent, 3);
                }
            }
        });

        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback requires a signed-in user; otherwise the same login request as the
                // settings row is made.
                if (ScoostyUtils.getLoggedIn(getActivity())) {
                    Intent i = new Intent(getActivity(), ActivityFeedback.class);
                    getActivity().startActivity(i);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivityForResult(intent, 3);
                }
            }
        });

        btn_rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the play store app page
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // Trying to open
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Enter app page at play store website
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });
        btn_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three info rows open Activity_Setting with "urls", "title" and
                // "layout_visible" extras. Only About Us passes true for layout_visible.
                Intent i = new Intent(getActivity(), Activity_Setting.class);
                i.putExtra("urls", "http://about.example/");
                i.putExtra("title", "About Us");
                i.putExtra("layout_visible", true);
                startActivity(i);

            }
        });
        btn_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i=new Intent(getActivity(), Activity_Setting.class);
                i.putExtra("urls","https://m.shop.example/PrivacyPolicy2.html");
                i.putExtra("title","Privacy Policy");
                i.putExtra("layout_visible",false);
                startActivity(i);
            }
        });
        btn_termCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),Activity_Setting.class);
                i.putExtra("urls","https://m.shop.example/TermsConditions2.html");
                i.putExtra("title","Terms & Conditions");
                i.putExtra("layout_visible",false);
                startActivity(i);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen view is logged on every resume, including returns from the login or logout
        // screens.
        AnalyticsEventsLogger.pushScreen(getActivity(), "settings", null, "", "");
        // Recomputed on each resume so the row reflects a login or logout that finished in another
        // activity. Plain resource ids are used here instead of the vector helper from
        // onCreateView.
        if (ScoostyUtils.getLoggedIn(getActivity())) {
            btn_settings.setText(R.string.logout);
            btn_settings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_setting_logout,
                    0, R.drawable.icon_arrow_right, 0);
        } else {
            btn_settings.setText(R.string.signin);
            btn_settings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_setting_login,
                    0, R.drawable.icon_arrow_right, 0);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Records "settings" as the previous screen whenever this fragment leaves the foreground.
        ScoostyUtils.setPreviousScreen(getActivity(), "settings");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarwithTitle("Settings");
    }

}
