/*
 * Runs a three-step password reset. First the user enters a mobile number, and the server returns
 * a user id and an expected OTP. Next the user types that OTP, which is checked on the device and
 * then confirmed with the server. Last, a new password is sent for that user id. The first two
 * steps live in a ViewSwitcher, and the third is a separate layout shown by hiding the switcher.
 * The fields mobile, mobile_code and userid carry data from the asynchronous Retrofit callbacks to
 * later clicks, so the number request must succeed before OTP verification or the password update
 * can work.
 */
package com.daltenor.scootsy.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.FBContributor.FBContributor;
import com.daltenor.scootsy.RestContributors.ForgetPwdContibutor.ForgotPasswordContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class Activity_Forget_Password extends AppCompatActivity{

    /**
     * Both start empty and are set only by a successful number response, from submit or resend.
     * While mobile_code is still empty, any 6-character OTP fails the match at the send button.
     * userid is the value updatePassword later sends.
     */
    String mobile_code = "", userid = "";
    private EditText  edt_usermobile_no, edt_password1, edt_password2;
    EditText edt_otp;
    private TextInputLayout input_layout_newpass,input_layout_confirmpass, input_layout_phno;
    /**
     * Raw text of the number field, captured when the first request is submitted and reused by
     * verifyMobile; the resend button never updates it.
     */
    private String mobile;
    private TextView toolbar_title;
    private TextView btn_otp_send, btn_otp_resend, btn_confirm_pswd, pswd_submit;
    private LinearLayout layout_mobile;
    ViewSwitcher viewSwitcher;
    private View layout_confirm_pswd;
    private Animation slide_in_left, slide_out_right;
    /**
     * Compared against the switcher's current view to decide whether back and up close the screen
     * or step back one child.
     */
    private View layout_v1, layout_v2;

    ScootsyRestClient client;
    /**
     * Connectivity filter and receiver are built in onCreate but registered only between onResume
     * and onPause.
     */
    private IntentFilter filter;
    private RevoNetworkUtility receiver;

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is removed each time the
        // activity is paused.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        }
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new RevoNetworkUtility(this);

        setContentView(R.layout.forget_activity);
        client = ScootsyRestClient.getInstance();
        viewSwitcher = findViewById(R.id.viewswitcher);
        // Setting up the animations
        slide_in_left = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left);
        slide_out_right = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_out_right);
        // Animation Assigned
        viewSwitcher.setInAnimation(slide_in_left);
        // ViewSwitcher applies this same in/out pair to both showNext and showPrevious.
        viewSwitcher.setOutAnimation(slide_out_right);

        pswd_submit = findViewById(R.id.pswd_submit);
        btn_otp_send = findViewById(R.id.btn_otp_send);

        edt_usermobile_no = findViewById(R.id.edt_usermobile_no);
        edt_otp = findViewById(R.id.edt_otp);
        layout_confirm_pswd = findViewById(R.id.layout_confirm_pswd);
        layout_v1 = findViewById(R.id.layout_v1);
        edt_password1 = findViewById(R.id.edt_password1);
        edt_password2 = findViewById(R.id.edt_password2);

        btn_otp_resend = findViewById(R.id.btn_otp_resend);
        btn_confirm_pswd = findViewById(R.id.btn_confirm_pswd);
        layout_v2 = findViewById(R.id.layout_v2);

        // Layouts for input validations
        input_layout_newpass = (TextInputLayout) findViewById(R.id.input_layout_newpass); // Password
        input_layout_confirmpass = (TextInputLayout) findViewById(R.id.input_layout_confirmpass); // Password validation
        input_layout_phno = (TextInputLayout) findViewById(R.id.input_layout_phno); // Mobile

        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar_cart));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Forgot Password");
        // The action bar's own title is blanked so only the custom toolbar_title text shows.
        getSupportActionBar().setTitle("");

        // This button verifies the typed OTP. The input must be exactly 6 characters and equal to
        // the code from the last number response before the server is asked to confirm the number.
        btn_otp_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edt_otp.getText().toString();
                // For example, typing 12345 (5 characters) shows the 6-digit prompt and clears the
                // field without any server call.
                if (otp.length() == 6) {
                    // The match is checked locally against mobile_code. If the stored code is
                    // 482913 and the user types 482913, verifyMobile is called; otherwise "OTP
                    // mismatch" is shown and the field is cleared.
                    if (otp.equals(mobile_code)) {
                        ProgressDialogFragment.show(
                                getSupportFragmentManager(),
                                R.string.loading_data);
                        // Sends the stored code and the number captured at submit, plus device and
                        // session details from ScoostyUtils; two of the arguments are passed as
                        // empty strings.
                        client.getService().verifyMobile(mobile_code, mobile, "android", ScoostyUtils.getOSVersion(), "",
                                ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()),
                                "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                                ScoostyUtils.getUserCountry(getApplicationContext()),
                                ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()),
                                ScoostyUtils.getDeviceID(getApplicationContext()),
                                new retrofit.Callback<FBContributor>() {
                                    @Override
                                    public void success(FBContributor fbContributor, Response response) {
                                        // Uses contains, not equals, so any code string holding
                                        // 200 counts as success. Success hides the whole switcher
                                        // and reveals the new-password layout.
                                        if (fbContributor.getMain_content().getData()
                                                .getCode().contains("200")) {
                                            viewSwitcher.setVisibility(View.GONE);
                                            layout_confirm_pswd.setVisibility(View.VISIBLE);
                                        } else {
                                            AlertDialogFragment.show(getSupportFragmentManager(), fbContributor.getMain_content().getData().getMessage(), "");
                                        }
                                        ProgressDialogFragment.hide(getSupportFragmentManager());
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // Network or conversion errors show a generic message; the
                                        // progress dialog is hidden in both callbacks.
                                        AlertDialogFragment.show(getSupportFragmentManager(),"Error Plese try again.","");
                                        ProgressDialogFragment.hide(getSupportFragmentManager());
                                    }
                                });
                    } else {
                        AlertDialogFragment.show(getSupportFragmentManager(),"OTP mismatch","");
                        edt_otp.setText("");
                    }
                } else {
                    AlertDialogFragment.show(getSupportFragmentManager(),
                            "Please enter 6 digit OTP", "");
                    edt_otp.setText("");
                }
            }
        });

        // Final step: validates both password fields and sends the update for the stored userid.
        btn_confirm_pswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordForm();
            }
        });

        // Requests a fresh code for the number now in the field without moving the switcher. The
        // progress dialog opens before the length check, so the else branch must hide it too.
        btn_otp_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialogFragment.show(
                        getSupportFragmentManager(),
                        R.string.loading_data);

                // Checks the untrimmed text for exactly 10 characters, unlike validateSignMobile,
                // which trims first.
                if (edt_usermobile_no.getText().toString().length() == 10) {
                    client.getService().forgotPassword(edt_usermobile_no.getText().toString(), "android", ScoostyUtils.getOSVersion(), "",
                            ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()),
                            "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                            ScoostyUtils.getUserCountry(getApplicationContext()),
                            ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()),
                            ScoostyUtils.getDeviceID(getApplicationContext()), new retrofit.Callback<ForgotPasswordContributor>() {
                                @Override
                                public void success(ForgotPasswordContributor forgetPassword, Response response) {
                                    // Here a non-null user id alone counts as success, with no
                                    // check of the code. The new code replaces mobile_code, so an
                                    // OTP from an earlier request no longer matches.
                                    if (forgetPassword.getMain_content().getData().getUser_id() != null) {
                                        mobile_code = forgetPassword.getMain_content().getData().getMobile_code();
                                        userid = forgetPassword.getMain_content().getData().getUser_id();
                                        edt_otp.setText("");
                                    } else {
                                        AlertDialogFragment.show(getSupportFragmentManager(), forgetPassword.getMain_content().getData().getMessage(), "");
                                    }
                                    ProgressDialogFragment.hide(getSupportFragmentManager());
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    AlertDialogFragment.show(getSupportFragmentManager(),"Error Plese try again.","");
                                    ProgressDialogFragment.hide(getSupportFragmentManager());
                                }
                            });
                } else {
                    AlertDialogFragment.show(getSupportFragmentManager(),"Mobile Number Should be 10 Digits", "");
                    ProgressDialogFragment.hide(getSupportFragmentManager());
                }
            }
        });

        // Starts the flow by validating the number and requesting an OTP for it.
        pswd_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSignInForm();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Only the call-permission request is handled: its result goes to ScoostyUtils with false
        // as the last argument, and every other code falls to the empty default.
        switch (requestCode) {

            case ScoostyUtils.MY_PERMISSIONS_CALLREQUEST_CODE: {
                ScoostyUtils.callRequestPermission(this, requestCode, permissions,
                        grantResults, false);
            }
            break;
            default: {
                // Ignore all other requests.
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up on the number page closes the screen; on the OTP page it returns to the number
            // page. After finish() the current view is unchanged, so the second check cannot also
            // fire.
            if (viewSwitcher.getCurrentView() == layout_v1) {
                finish();
            }
            if (viewSwitcher.getCurrentView() == layout_v2) {
                viewSwitcher.showPrevious();
            }
        }
        // Always delegates to super, so the return value is whatever the base class reports, even
        // after home was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        {
            // Back never calls super, so when the current view is neither layout_v1 nor layout_v2
            // the press does nothing.
            if (viewSwitcher.getCurrentView() == layout_v1) {
                finish();
            }
            if (viewSwitcher.getCurrentView() == layout_v2) {
                viewSwitcher.showPrevious();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed; onPause removes it.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Moves focus to the invalid field and, only if it accepted focus, asks for the keyboard to
     * stay visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Validating mobile number
     */
    private static boolean isValidMobile(String phone) {

        // Counts characters only: any 10-character string passes. For example, 9876543210 passes,
        // while 987654321 (9 characters) or an empty string fails.
        if (TextUtils.isEmpty(phone) || phone.length() != 10) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Fails when the new password is empty after trimming, so input of only spaces is rejected; on
     * success it clears any earlier error on its layout.
     */
    private boolean validatenewPassword() {
        if (edt_password1.getText().toString().trim().isEmpty()) {
            input_layout_newpass.setError("Invalid Password");
            requestFocus(edt_password1);
            return false;
        } else {
            input_layout_newpass.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Compares raw, untrimmed text, so "abc" and "abc " count as a mismatch and put the error on
     * the confirm field.
     */
    private boolean validatePasswords() {
        String password1 = edt_password1.getText().toString();
        String password2 = edt_password2.getText().toString();
        // (1) both strings must contain a value
        // (2) both strings must be equal, else show an error message
        if (password1.length() > 0 && password2.length() > 0) {
            if (password1.equals(password2)) {
                return true;
            } else {
                input_layout_confirmpass.setError("Password Mismatch");
                requestFocus(edt_password2);
                return false;
            }
        } else {
            input_layout_confirmpass.setError("Password Mismatch");
            requestFocus(edt_password2);
            return false;
        }
    }

    /**
     * Same trimmed-emptiness rule as the new-password check, applied to the confirm field and its
     * layout.
     */
    private boolean validateconfirmPassword() {
        if (edt_password2.getText().toString().trim().isEmpty()) {
            input_layout_confirmpass.setError("Invalid Password");
            requestFocus(edt_password2);
            return false;
        } else {
            input_layout_confirmpass.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Trims before checking, so " 9876543210" passes with its leading space removed for validation
     * only.
     */
    private boolean validateSignMobile() {
        String no = edt_usermobile_no.getText().toString().trim();

        if (no.isEmpty() || !isValidMobile(no)) {
            input_layout_phno.setError("Invalid Mobile No.");
            requestFocus(edt_usermobile_no);
            return false;
        } else {
            input_layout_phno.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Submits the form
     */

    public void submitPasswordForm() {

        // Order matters: emptiness of each field is reported first, then equality. The first
        // failure returns and leaves its error shown.
        if (!validatenewPassword()) {
            return;
        }
        if (!validateconfirmPassword()) {
            return;
        }
        if (!validatePasswords()) {
            return;
        }

        // The untrimmed text is sent, so spaces around the password become part of it.
        final String newPassword = edt_password1.getText().toString();

        ProgressDialogFragment.show(
                getSupportFragmentManager(),
                R.string.loading_data);
        // userid comes from the last successful number response; it is empty if no such response
        // arrived.
        client.getService().updatePassword(userid, newPassword, "android", ScoostyUtils.getOSVersion(), "",
                    ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()),
                    "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                    ScoostyUtils.getUserCountry(getApplicationContext()),
                    ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken
                            (getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()),
                    new retrofit.Callback<ForgotPasswordContributor>() {
                        @Override
                        public void success(ForgotPasswordContributor updatePassword, Response response) {

                            // The server message is shown whatever its code, and both the OK
                            // button and cancelling the dialog close the activity.
                            final AlertDialog alertDialog = new AlertDialog.Builder
                                    (Activity_Forget_Password.this).create();
                            alertDialog.setTitle("");
                            alertDialog.setMessage(updatePassword.getMain_content().getData().getMessage());
                            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            });
                            // The progress dialog is hidden before the result dialog appears so
                            // the two do not overlap.
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            alertDialog.show();
                        }
                        @Override
                        public void failure(RetrofitError error) {
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            AlertDialogFragment.show(getSupportFragmentManager(),"Error. Please try again","");
                        }
                    });

    }

    /**
     * Submits the form
     */

    public void submitSignInForm() {

        if (!validateSignMobile()) {
            return;
        }
        // Stores the raw field text for the later verifyMobile call; the same raw text, not the
        // trimmed one validated above, is sent here.
        mobile = edt_usermobile_no.getText().toString();

        ProgressDialogFragment.show(
                getSupportFragmentManager(),
                R.string.loading_data);
        client.getService().forgotPassword(edt_usermobile_no.getText().toString(), "android", ScoostyUtils.getOSVersion(), "",
                ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()),
                "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                ScoostyUtils.getUserCountry(getApplicationContext()),
                ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()),
                ScoostyUtils.getDeviceID(getApplicationContext()), new retrofit.Callback<ForgotPasswordContributor>() {
                    @Override
                    public void success(ForgotPasswordContributor forgetPassword, Response response) {
                        // Three outcomes: a user id with code 400 shows the server message and
                        // stays on the number page; a user id with any other code moves to the OTP
                        // page and stores the code and id; no user id shows the message and clears
                        // the number field.
                        if (forgetPassword.getMain_content().getData().getUser_id() != null) {
                            final String status = forgetPassword.getMain_content().getData().getCode();
                            if ("400".equals(status)) {
                                AlertDialogFragment.show(getSupportFragmentManager(), forgetPassword.getMain_content().getData().getMessage(), "");
                            } else {
                                viewSwitcher.showNext();
                                mobile_code = forgetPassword.getMain_content().getData().getMobile_code();
                                userid = forgetPassword.getMain_content().getData().getUser_id();
                                // Clears any OTP typed for an earlier request.
                                edt_otp.setText("");
                            }


                        } else {
                            AlertDialogFragment.show(getSupportFragmentManager(), forgetPassword.getMain_content().getData().getMessage(), "");
                            edt_usermobile_no.setText("");

                        }
                        ProgressDialogFragment.hide(getSupportFragmentManager());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the switcher stays where it is, so the user can submit again.
                        ProgressDialogFragment.hide(getSupportFragmentManager());
                        AlertDialogFragment.show(getSupportFragmentManager(),"Error. Please try again","");
                    }
                });




    }

}
