/*
 * Runs the screen a signed-out visitor sees, offering email login, sign-up, skipping, or Facebook
 * sign-in, and logs which one was chosen. The Facebook path goes from the LoginButton callback to
 * a Graph "me" request. The response fills the shared fields (id, names, gender, birthday,
 * location, email). registerFBEvent then reads those fields, or, when the response has no email,
 * the server check in getEmailBlock does. Registration chains registerUser and then mapUserID,
 * after which the user is stored as logged in and the activity finishes. onActivityResult must
 * pass results to callbackManager for the LoginButton callback to fire.
 */
package com.daltenor.scootsy.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.FBContributor.FBContributor;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.VisitorActivationAnalytics;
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
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogoutActivity extends AppCompatActivity {

    /**
     * Facebook user id, set in onCompleted and sent to registerUser, checkFBuser and
     * FBExtraDetails.
     */
    private String id ;
    /**
     * profile holds a picture URL as a string; lat and lng come from default preferences in
     * onCreate and are "" when never stored.
     */
    private String profile,lat,lng;
    /**
     * Current Facebook Profile, read in onSuccess and possibly replaced later by mProfileTracker.
     */
    private Profile mProfile ;
    private CallbackManager callbackManager;
    private AccessToken accessToken ;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker mProfileTracker ;
    private String firstname ;
    private String lastname ;
    private String email ;
    /**
     * Skip button; tapping it finishes the activity without storing anything.
     */
    TextView btn_cont ;
    private LoginButton login_button ;
    private ScootsyRestClient client ;
    /**
     * "1" when the Graph gender is "male", "2" for any other value, and left unchanged (null at
     * first) when the field cannot be read.
     */
    private String user_gender ;

    /**
     * Birthday in yyyy-MM-dd form for the server, or "" when absent or unparsable.
     */
    String user_dob = "" ;

    /**
     * userlocation_name is the Graph location name sent to registerUser, "" when missing.
     */
    String userlocation_name = "" , userlocation_id="" ;
    String ageRange = "";
    /**
     * Graph birthdays are parsed with this pattern and rewritten with the next one, so
     * "07/04/1990" becomes "1990-07-04". Locale.US keeps the digits and parsing independent of the
     * device locale.
     */
    SimpleDateFormat fbSimpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    SimpleDateFormat requestSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private VisitorActivationAnalytics mVisitorActivationAnalytics ;
    /**
     * Each tracker is created only when onSuccess found no current profile or token, so either may
     * be null here. Each tracker is stopped only when it exists, so one never blocks the other.
     */
    @Override
    protected void onDestroy() {
        try {
            if (mProfileTracker != null) mProfileTracker.stopTracking();
            if (accessTokenTracker != null) accessTokenTracker.stopTracking();
        }
        catch (Exception e){

        }
        super.onDestroy();
    }

    /**
     * Any failure leaves user_gender as it was, so a second login without the field keeps the
     * earlier value. This covers a missing field and a null JSON object, because every exception
     * is caught.
     */
    private void getFBGender(GraphResponse response)
    {
        try {
            if(response.getJSONObject().get("gender").toString().equals("male"))
                user_gender = "1";
            else
                user_gender = "2";
        }
        catch (Exception e){

        }

    }

    /**
     * Reads the nested location object's name. A missing object or name, or a null response body,
     * resets the value to "".
     */
    private void getUserLocation(GraphResponse response)
    {
        try
        {
            userlocation_name = response.getJSONObject().getJSONObject("location").getString("name");
        }
        catch (Exception e){
            userlocation_name = "" ;


        }

    }
    /**
     * Parses in two steps. The raw value is stored first and then overwritten with the reformatted
     * date. A missing field, or text that does not parse as MM/dd/yyyy, lands in the catch and
     * yields "".
     */
    private void getUserDob(GraphResponse response){
        try
        {
            user_dob = response.getJSONObject().get("birthday").toString();


            Date date = fbSimpleDateFormat.parse(user_dob);
            user_dob = requestSimpleDateFormat.format(date);

        }
        catch (Exception e){
            user_dob = ""; //default

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lat and lng are read once here and passed unchanged to registerUser.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        lat = preferences.getString("LOCATION_LAT","");
        lng = preferences.getString("LOCATION_LNG", "");
        ScoostyUtils.darkenStatusBar(this ,R.color.scootsy_header);
        // Created before registerCallback so the same manager can receive results in
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        mVisitorActivationAnalytics = new VisitorActivationAnalytics(LogoutActivity.this);
        setContentView(R.layout.after_logout);
        btn_cont = (TextView) findViewById(R.id.btn_cont);
        login_button = (LoginButton) findViewById(R.id.login_button);

        TextView btn_login = (TextView) findViewById(R.id.btn_login);
        TextView bnt_signup = (TextView) findViewById(R.id.bnt_signup);

        // These permissions match the email, birthday and location fields requested on the Graph
        // call. When any is not granted, that field is absent and the helper methods fall back to
        // "".
        login_button.setReadPermissions(Arrays.asList(
                "public_profile", "email", "user_birthday", "user_location"));
        client = ScootsyRestClient.getInstance();
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorActivationAnalytics.selectActivation("login");
                Intent i = new Intent(LogoutActivity.this , LoginActivity.class);
                startActivity(i);
                finish();
            }
        });

        ((TextView) findViewById(R.id.fakeFB_button)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mVisitorActivationAnalytics.selectActivation("sign in with facebook");
                // The text view forwards its tap to the LoginButton. The click is posted, so it
                // runs after the current click event finishes.
                login_button.post(new Runnable() {
                    @Override
                    public void run() {
                        login_button.performClick();
                    }
                });
            }
        });

        bnt_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorActivationAnalytics.selectActivation("sign up");
                Intent i = new Intent(LogoutActivity.this , LoginActivity.class);
                // Same target as the login button; the only difference is the is_sign_up extra.
                i.putExtra("is_sign_up" , true);
                startActivity(i);
                finish();

            }
        });

        btn_cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorActivationAnalytics.selectActivation("skip sign up");
                finish();
            }
        });


        login_button.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {

                // Right after login the profile may not be loaded yet. The tracker then sets
                // mProfile when it arrives. Any earlier tracker is stopped first so only one
                // remains.
                mProfile = Profile.getCurrentProfile();
                if (mProfile == null) {
                    if (mProfileTracker != null) mProfileTracker.stopTracking();
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            mProfile = currentProfile;

                        }
                    };

                }

                // The token read here is the one passed to newMeRequest. The tracker only updates
                // the field for later reads.
                accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken == null) {
                    if (accessTokenTracker != null) accessTokenTracker.stopTracking();
                    accessTokenTracker = new AccessTokenTracker() {
                        @Override
                        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                            // Set the access token using
                            // currentAccessToken when it's loaded or set.
                            accessToken = currentAccessToken;

                        }
                    };
                }


                    // onCompleted runs once the Graph response arrives. The three parsing helpers
                    // run before the progress dialog appears and never throw.
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {

                            getUserDob(response);
                            getUserLocation(response);
                            getFBGender(response);


                            try {
                                // The dialog shown here is hidden on every end path: the catch
                                // below, each registerFBEvent callback, and each getEmailBlock
                                // callback.
                                ProgressDialogFragment.show(getSupportFragmentManager(), R.string.please_watit);


                                // With no current Profile, the names come from the Graph JSON and
                                // the picture URL is built from the id. Otherwise they come from
                                // mProfile with a 100x100 picture URI. A missing id or name throws
                                // into the catch.
                                if (Profile.getCurrentProfile() == null) {
                                    id = response.getJSONObject().get("id").toString();
                                    firstname = response.getJSONObject().get("first_name").toString();
                                    lastname = response.getJSONObject().get("last_name").toString();
                                    profile = "http://graph.facebook.com/" + id + "/picture?type=small";
                                } else {
                                    id = mProfile.getId();
                                    firstname = mProfile.getFirstName();
                                    lastname = mProfile.getLastName();
                                    profile = String.valueOf(mProfile.getProfilePictureUri(100, 100));
                                }
                                // getEmailBlock must run first so that email is set before
                                // registerFBEvent sends it; without an email the server check
                                // takes over instead.
                                email = null;
                                getEmailBlock(response);
                                if (email != null) registerFBEvent();


                            }
                            catch (Exception e){
                                // Any failure reading the response hides the dialog and logs out
                                // of Facebook, so the next tap starts a fresh login.
                                e.printStackTrace();
                                ProgressDialogFragment.hide(getSupportFragmentManager());
                                LoginManager.getInstance().logOut();

                            }
                        }
                    });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id, first_name, last_name, email,gender, birthday, location");

                    request.setParameters(parameters);
                    request.executeAsync();
            }



            @Override
            public void onCancel() {
                // Cancel and error only show a toast; no fields or stored state change.
                Toast.makeText(LogoutActivity.this, "Login attempt canceled", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(LogoutActivity.this, "Login attempt failed", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the screen name on every resume, not only on first creation.
        AnalyticsEventsLogger.pushScreen(this ,"visitor activation" , null , "" ,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records this screen's name on pause so the next screen can read it as the previous one.
        ScoostyUtils.setPreviousScreen(this , "visitor activation");
    }

    /**
     * Needs email, names, id, gender, birthday and location already set by onCompleted. On success
     * it stores the server user id and the Facebook id, then calls mapUserID. Both outcomes of
     * mapUserID store the profile and mark the user logged in, so a mapping failure does not block
     * sign-in. A registerUser failure logs out instead.
     */
    private void registerFBEvent() {
        client.getService().registerUser("2", "4", email, firstname, lastname, user_gender, "12345", id, "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(getApplicationContext()), lat, lng, "1", user_dob, userlocation_name, new Callback<FBContributor>() {
            @Override
            public void success(FBContributor fbContributor, Response response) {

                ScoostyUtils.putUserID(LogoutActivity.this, fbContributor.getMain_content().getData().getUser_id());
                ScoostyUtils.putFBID(LogoutActivity.this, id);
                // If either read throws, the phone is stored as "" and the visibility setter is
                // skipped.
                try {
                    ScoostyUtils.putPhone(LogoutActivity.this, fbContributor.getMain_content().getData().getMobile_no());
                    ScoostyUtils.setCharlieVisibility(LogoutActivity.this, fbContributor.getMain_content().getData().getCharlie_bhai());
                } catch (Exception e) {
                    ScoostyUtils.putPhone(LogoutActivity.this, "");
                }

                // Links this device id to the user id just returned by registerUser.
                client.getService().mapUserID(ScoostyUtils.getDeviceID(LogoutActivity.this), fbContributor.getMain_content().getData().getUser_id(), "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "",
                        ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()), new Callback<FBContributor>() {
                            @Override
                            public void success(FBContributor fbContributor1, Response response) {

                                // Stores the Graph-derived profile locally and clears the
                                // anniversary, since Facebook gives none.
                                ScoostyUtils.setLoggedIn(LogoutActivity.this  , true);
                                ScoostyUtils.putEmailId(LogoutActivity.this, email);
                                ScoostyUtils.putFirstName(LogoutActivity.this, firstname);
                                ScoostyUtils.putLastName(LogoutActivity.this, lastname);
                                ScoostyUtils.putProfilePic(LogoutActivity.this, profile);

                                ScoostyUtils.putUserGender(LogoutActivity.this , user_gender);

                                ScoostyUtils.putDOB(LogoutActivity.this , user_dob);
                                ScoostyUtils.putAnniversery(LogoutActivity.this , "");

                                ScoostyUtils.setFreshChatUser(getApplicationContext());
                                ScoostyUtils.pushCleverTapProfile(LogoutActivity.this);
                                try {

                                    ProgressDialogFragment.hide(getSupportFragmentManager());
                                }
                                catch (Exception e){}
                                // Finishing returns to whatever screen started this one.
                                finish();

                            }

                            @Override
                            public void failure(RetrofitError error) {

                                // Same local writes as success, except setFreshChatUser is not
                                // called. The user is still marked logged in.
                                ScoostyUtils.setLoggedIn(LogoutActivity.this  , true);
                                ScoostyUtils.putEmailId(LogoutActivity.this, email);
                                ScoostyUtils.putFirstName(LogoutActivity.this, firstname);
                                ScoostyUtils.putLastName(LogoutActivity.this, lastname);
                                ScoostyUtils.putProfilePic(LogoutActivity.this, profile);

                                ScoostyUtils.putUserGender(LogoutActivity.this , user_gender);
                                ScoostyUtils.putDOB(LogoutActivity.this , user_dob);

                                ScoostyUtils.putAnniversery(LogoutActivity.this , "");
                                ScoostyUtils.pushCleverTapProfile(LogoutActivity.this);
                                try {

                                    ProgressDialogFragment.hide(getSupportFragmentManager());
                                }
                                catch (Exception e){}
                                finish();

                            }
                        });




            }

            @Override
            public void failure(RetrofitError error) {
                // Hiding can throw if the fragment state is gone; that is ignored so the toast and
                // logout still run.
                try {

                    ProgressDialogFragment.hide(getSupportFragmentManager());

                }
                catch (Exception e){}
                Toast.makeText(LogoutActivity.this, "Login Error. Please try again.", Toast.LENGTH_SHORT).show();

                LoginManager.getInstance().logOut();
                // Clears the logged-in flag as well as the Facebook session, so neither side stays
                // half signed in.
                ScoostyUtils.setLoggedIn(LogoutActivity.this , false);


            }
        });
    }

    /**
     * Only a JSONException, meaning a missing email field, starts checkFBuser. Other exceptions,
     * such as a null JSON object, go up to onCompleted's catch. A server code of "200" copies the
     * stored account into local storage. Any other code asks the user to continue to
     * FBExtraDetails or cancel.
     */
    private void getEmailBlock(GraphResponse response) {

        try {
            email = response.getJSONObject().get("email").toString();
        } catch (JSONException e) {
            client.getService().checkFBuser(id, "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), new Callback<FBContributor>() {
                @Override
                public void success(FBContributor fbContributor, Response response) {


                    // The code is compared as the string "200". Any other value, including a
                    // different success code, takes the dialog branch.
                    if (fbContributor.getMain_content().getData().getCode().equals("200")) {

                        ScoostyUtils.setLoggedIn(LogoutActivity.this  , true);
                        ScoostyUtils.putUserID(LogoutActivity.this,fbContributor.getMain_content().getData().getUser_id());
                        ScoostyUtils.putPhone(LogoutActivity.this , fbContributor.getMain_content().getData().getUser_mobile_no());
                        ScoostyUtils.putEmailId(LogoutActivity.this,fbContributor.getMain_content().getData().getUser_email());
                        ScoostyUtils.putFirstName(LogoutActivity.this,fbContributor.getMain_content().getData().getUser_first_name());
                        ScoostyUtils.putProfilePic(LogoutActivity.this,fbContributor.getMain_content().getData().getUser_profile_pic());
                        ScoostyUtils.putDOB(LogoutActivity.this , fbContributor.getMain_content().getData().getUser_dob());
                        ScoostyUtils.putAnniversery(LogoutActivity.this , fbContributor.getMain_content().getData().getUser_anniversary());
                        ScoostyUtils.putLastName(LogoutActivity.this,fbContributor.getMain_content().getData().getUser_last_name());

                        ScoostyUtils.setFreshChatUser(getApplicationContext());

                        try {

                            ProgressDialogFragment.hide(getSupportFragmentManager());
                        }
                        catch (Exception e){}
                        finish();
                    }
                    else {

                        try {

                            ProgressDialogFragment.hide(getSupportFragmentManager());
                        }
                        catch (Exception e){}
                        // Not cancelable, so the user must pick one of the two buttons. The
                        // progress dialog is already hidden at this point.
                        final Dialog d = new Dialog(LogoutActivity.this);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.setContentView(R.layout.dialog_fb_emailid);
                        d.setCancelable(false);
                        d.show();

                        // This local btn_cont shadows the skip-button field of the same name.
                        Button btn_cont = (Button)d.findViewById(R.id.btn_continue);
                        Button btn_cancel  = (Button)d.findViewById(R.id.btn_dissmiss);

                        btn_cont.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent i = new Intent(LogoutActivity.this,FBExtraDetails.class);
                                i.putExtra("firstname",firstname);
                                i.putExtra("lastname",lastname);
                                i.putExtra("profile",profile);
                                i.putExtra("user_gender",user_gender);
                                i.putExtra("id",id);
                                d.dismiss();
                                // Request code 2 is what onActivityResult checks before finishing
                                // this activity.
                                startActivityForResult(i, 2);

                            }
                        });

                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel logs out of Facebook but keeps this activity open, so the
                                // visitor can choose again.
                                d.dismiss();

                                LoginManager.getInstance().logOut();


                            }
                        });


                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    try {

                        ProgressDialogFragment.hide(getSupportFragmentManager());
                    }
                    catch (Exception e){}
                    // A network failure of the check logs out, so the next attempt starts a new
                    // Facebook login.
                    LoginManager.getInstance().logOut();
                    Toast.makeText(LogoutActivity.this, "Login Error. Please try again.", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the LoginButton callback never receives the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Any result code from FBExtraDetails finishes this screen, including when the user backed
        // out there.
        if(requestCode == 2)
        {
            ScoostyUtils.setFreshChatUser(getApplicationContext());
            finish();
        }

    }
}
