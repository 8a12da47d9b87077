/*
 * Collects the email and mobile number that a Facebook sign-in did not supply, registers the user
 * with them, then links this device to the returned user id. onCreate reads the Facebook profile
 * fields from the launching intent's extras and the saved coordinates from default shared
 * preferences. The submit button runs submitForm, which validates the mobile number and then the
 * email before calling registerUser. On registration success the user id is saved and mapUserID is
 * called; either outcome of that second call stores the profile locally, marks the user logged in
 * and closes the screen, while a failed registration only marks the user logged out.
 */
package com.daltenor.scootsy.login;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.FBContributor.FBContributor;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FBExtraDetails extends AppCompatActivity {

    private EditText edit_emaild;
    private EditText edit_mobile;
    private ScootsyRestClient client;
    /**
     * Filled in submitForm just before the request and read later by the nested callbacks, so the
     * values stored locally are exactly the ones that were sent.
     */
    private String new_email_id;
    private String new_mobile_no;
    private TextInputLayout input_layout_email;
    private TextInputLayout input_layout_phno;
    private String id;
    private String profile;
    private String firstname;
    private String lastname;
    TextView btn_submit;
    private String lat;
    private String lng;
    private String user_gender;
    /**
     * Starts as "" but is overwritten in onCreate from the extras, then reset to "" if that extra
     * was absent.
     */
    String user_dob="";
    String user_location_name="";

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        }
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both default to "" when no location was saved; they are passed to registerUser
        // unchanged.
        lat = SP.getString("LOCATION_LAT", "");
        lng = SP.getString("LOCATION_LNG", "");
        setContentView(R.layout.fb_extra_detail);
        // The launching intent must carry an extras bundle; a missing key yields null, and only
        // the date of birth and location are given a fallback below.
        firstname=getIntent().getExtras().getString("firstname");
        lastname=getIntent().getExtras().getString("lastname");
        id=getIntent().getExtras().getString("id");
        profile=getIntent().getExtras().getString("profile");
        user_gender=getIntent().getExtras().getString("user_gender");
        user_dob=getIntent().getExtras().getString("fb_user_dob");
        user_location_name=getIntent().getExtras().getString("fb_user_loc");
        // Replacing null with "" makes registerUser send an empty value for these two fields
        // instead of null.
        if(user_dob == null){user_dob=""; }
        if(user_location_name == null){user_location_name="";}
        input_layout_email = (TextInputLayout) findViewById(R.id.input_layout_email);
        input_layout_phno = (TextInputLayout) findViewById(R.id.input_layout_phno);
        edit_emaild = (EditText) findViewById(R.id.edit_emaild);
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        client = ScootsyRestClient.getInstance();
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar_cart);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setText("Details");
        // The built-in title is blanked so that only the custom toolbar_title text ("Details") is
        // shown.
        getSupportActionBar().setTitle("");
        btn_submit=(TextView) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow closes this screen; every item, handled or not, is still passed to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                break;

        }
        return super.onOptionsItemSelected(menuItem);

    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static boolean isValidMobile(String mobile) {
        // Only the length is checked, so any ten characters pass: "9876543210" is accepted, while
        // "+919876543210" (13 characters) is rejected.
        return !TextUtils.isEmpty(mobile) && mobile.length()==10;
    }

    private boolean validateSignEmail() {
        String mail = edit_emaild.getText().toString().trim();
        if (mail.isEmpty() || !isValidEmail(mail)) {
            // The error appears on the wrapping layout, and focus moves to the field so the user
            // can correct it at once.
            input_layout_email.setError("Invalid Email Id");
            requestFocus(edit_emaild);
            return false;
        } else {
            // Disabling the error clears any message left by an earlier failed attempt.
            input_layout_email.setErrorEnabled(false);
            return true;
        }
    }

    public void submitForm() {
        // The mobile number is checked first; when both fields are invalid, only the mobile error
        // is shown and focused, and the email is not checked until the mobile number passes.
        if (!validateSignMobile()) {
            return;
        }
        if (!validateSignEmail()) {
            return;
        }
        new_email_id=edit_emaild.getText().toString().trim();
        new_mobile_no=edit_mobile.getText().toString().trim();
        // Arguments are positional and must follow the service method's parameter order; the
        // literal strings are sent as they stand.
        client.getService().registerUser("2","4",new_email_id,firstname,lastname,user_gender,"12345",id,new_mobile_no,"android", ScoostyUtils.getOSVersion(),"", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()),"", ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(getApplicationContext()),lat,lng,"1",user_dob,user_location_name,
                new Callback<FBContributor>() {

                    @Override
                    public void success(FBContributor o, Response response) {
                        // The user id is saved before the mapping call, so it stays stored even if
                        // mapping later fails.
                        ScoostyUtils.putUserID(FBExtraDetails.this,o.getMain_content().getData().getUser_id());
                        ScoostyUtils.setCharlieVisibility(FBExtraDetails.this,o.getMain_content().getData().getCharlie_bhai());
                        // Link this device to the new user; the login is stored whether or not linking succeeds.
                        client.getService().mapUserID(ScoostyUtils.getDeviceID(FBExtraDetails.this),o.getMain_content().getData().getUser_id(),"2","android", ScoostyUtils.getOSVersion(),"", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()),"", ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()),
                                new Callback<FBContributor>() {

                                    @Override
                                    public void success(FBContributor o, Response response) {
                                        // DOB and anniversary are saved as empty strings here, not
                                        // as user_dob; finish() runs only after every value has
                                        // been written.
                                        ScoostyUtils.putPhone(FBExtraDetails.this, new_mobile_no);
                                        ScoostyUtils.setLoggedIn(FBExtraDetails.this, true);
                                        ScoostyUtils.putEmailId(FBExtraDetails.this,new_email_id);
                                        ScoostyUtils.putFirstName(FBExtraDetails.this, firstname);
                                        ScoostyUtils.putLastName(FBExtraDetails.this, lastname);
                                        ScoostyUtils.putProfilePic(FBExtraDetails.this, profile);
                                        ScoostyUtils.putUserGender(FBExtraDetails.this, user_gender);
                                        ScoostyUtils.putDOB(FBExtraDetails.this, "");
                                        ScoostyUtils.putAnniversery(FBExtraDetails.this, "");
                                        finish();
                                    }

                                    @Override
                                    public void failure(RetrofitError retrofitError) {
                                        // Repeats the success branch write for write, so both
                                        // mapping outcomes leave identical local state; a change
                                        // to one branch must be copied to the other.
                                        ScoostyUtils.putPhone(FBExtraDetails.this, new_mobile_no);
                                        ScoostyUtils.setLoggedIn(FBExtraDetails.this, true);
                                        ScoostyUtils.putEmailId(FBExtraDetails.this, new_email_id);
                                        ScoostyUtils.putFirstName(FBExtraDetails.this, firstname);
                                        ScoostyUtils.putLastName(FBExtraDetails.this, lastname);
                                        ScoostyUtils.putProfilePic(FBExtraDetails.this, profile);
                                        ScoostyUtils.putUserGender(FBExtraDetails.this, user_gender);
                                        ScoostyUtils.putDOB(FBExtraDetails.this, "");
                                        ScoostyUtils.putAnniversery(FBExtraDetails.this, "");
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // No message is shown and the screen stays open, so the user can edit the
                        // fields and submit again.
                        ScoostyUtils.setLoggedIn(FBExtraDetails.this, false);
                    }
                });
    }

    private boolean validateSignMobile() {
        // Same trim, validate, flag-error and focus pattern as validateSignEmail, applied to the
        // mobile field and its layout.
        String mobile = edit_mobile.getText().toString().trim();
        if (mobile.isEmpty() || !isValidMobile(mobile)) {
            input_layout_phno.setError("Invalid Mobile No.");
            requestFocus(edit_mobile);
            return false;
        } else {
            input_layout_phno.setErrorEnabled(false);
            return true;
        }
    }
}
