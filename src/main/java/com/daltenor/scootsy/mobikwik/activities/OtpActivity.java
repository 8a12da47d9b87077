/*
 * Runs a two-step wallet OTP flow. On creation it requests an OTP for the amount passed in the
 * intent and the user's stored phone. On verify it exchanges a six-digit OTP for a token, which it
 * returns to the caller as the "coupon" extra. Each wallet request is built as an ordered
 * parameter map and sent to the Scootsy service to obtain a checksum; the checksum is then added
 * to the same map and sent to the wallet service. A failure at either stage hides the progress
 * dialog and shows a retry message. mAmount must be read from the intent before either request is
 * built.
 */
package com.daltenor.scootsy.mobikwik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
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
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.BaseActivity;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.MobikwikWalletResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionEncryption;
import com.daltenor.scootsy.mobikwik.retrofit_utility.MobikwikWalletRestClient;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.LinkedHashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OtpActivity extends BaseActivity {

    ViewSwitcher viewSwitcher;
    EditText edt_otp;
    ScootsyRestClient mScootsyClent;
    private MobikwikWalletRestClient mWalletClient;
    private boolean mIsUserExists;
    /**
     * Amount string taken from the "amount" extra; both requests parse it as a whole number.
     */
    private String mAmount;
    private LinearLayout layout_mobile;
    private View layout_v2;
    private TextView phone_submit;
    private TextView btn_otp_resend;
    private TextView btn_otp_verify;
    private View layout_v1;
    private TextInputLayout input_layout_phno;
    private EditText edt_usermobile_no;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private Animation slide_in_left, slide_out_right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // The Scootsy client is shared through getInstance, while a separate wallet client is
        // created for each activity instance.
        mScootsyClent = ScootsyRestClient.getInstance();
        mWalletClient = new MobikwikWalletRestClient();
        // bindViews must run before initToolbar, because initToolbar passes the toolbar field that
        // bindViews assigns to setSupportActionBar.
        bindViews();
        initToolbar();
        // Advances the switcher from its first child to its second, using the slide animations set
        // in bindViews.
        viewSwitcher.showNext();
        // Missing extras leave mIsUserExists false and mAmount null; a null amount makes
        // Integer.valueOf throw NumberFormatException inside generateOtp.
        if (getIntent() != null) {
            mIsUserExists = getIntent().getBooleanExtra("isUserExists", false);
            mAmount = getIntent().getStringExtra("amount");
        }
        // An OTP is requested as soon as the screen opens, with no user action.
        generateOtp();
        btn_otp_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String otp = edt_otp.getText().toString();
                // Only the length is checked here: "12345" shows the alert and clears the field,
                // while any six characters are sent on.
                if (otp.length() == 6)
                    generateToken(otp);
                else {
                    AlertDialogFragment.show(getSupportFragmentManager(), "Please enter 6 digit OTP", "");
                    edt_otp.setText("");
                }
            }
        });
        btn_otp_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resending repeats the whole checksum-then-wallet sequence with msgcode 504.
                generateOtp();

            }
        });

        phone_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    /**
     * Sends the same base parameters as generateOtp plus the entered otp. On status "0" it
     * finishes with the token as the result; otherwise it leaves the user on this screen with an
     * alert.
     */
    private void generateToken(String otp) {
        ProgressDialogFragment.show(getSupportFragmentManager(), R.string.please_watit);
        // A LinkedHashMap iterates in insertion order, so any code walking this map sees amount,
        // cell, merchantname, mid, msgcode, otp, tokentype in that order.
        final LinkedHashMap map = new LinkedHashMap();
        // Parsing and re-stringifying normalizes the amount: "0100" becomes "100", while "12.5"
        // throws NumberFormatException before any dialog handling.
        map.put("amount", "" + Integer.valueOf(mAmount));
        map.put("cell", ScoostyUtils.getPhone(OtpActivity.this));
        map.put("merchantname", "scootsy");
        map.put("mid", "YOUR_MOBIKWIK_MID");
        // The msgcode (507 here, 504 in generateOtp) and the added otp entry are the only
        // differences between the two request maps.
        map.put("msgcode", "507");

        map.put("otp", otp);
        map.put("tokentype", "1");
        // The checksum is computed from the map before the checksum key exists, so the checksum is
        // not part of its own input.
        mScootsyClent.getService().generateChecksumMobikwikWallet(ScoostyUtils.createChecksumInputString(map), new Callback<TransactionEncryption>() {
            @Override
            public void success(TransactionEncryption transactionEncryption, Response response) {
                // Only a non-null, non-empty checksum lets the flow reach the wallet service;
                // anything else ends in the generic error.
                if (transactionEncryption != null && transactionEncryption.getData() != null && transactionEncryption.getData().getChecksum() != null && !transactionEncryption.getData().getChecksum().equalsIgnoreCase("")) {
                    // The same final map instance is reused for the wallet call, now carrying
                    // every field plus the checksum.
                    map.put("checksum", transactionEncryption.getData().getChecksum());
                    mWalletClient.getService().generateToken(map, new Callback<MobikwikWalletResponse>() {
                        @Override
                        public void success(MobikwikWalletResponse mobikwikWalletResponse, Response response) {
                            // The progress dialog stays up across both network calls and is hidden
                            // only here or in showError.
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            try {
                                // A null status code throws inside the try, and the catch turns it
                                // into the generic retry message.
                                if (mobikwikWalletResponse.getStatuscode().equalsIgnoreCase("0")) {
                                    Intent data = new Intent();
                                    // The token goes back under the key "coupon" with RESULT_OK,
                                    // and the activity closes.
                                    data.putExtra("coupon", mobikwikWalletResponse.getToken());
                                    setResult(RESULT_OK, data);
                                    finish();
                                } else if (mobikwikWalletResponse.getStatuscode().equalsIgnoreCase("155")) {
                                    AlertDialogFragment.show(getSupportFragmentManager(), mobikwikWalletResponse.getStatusdescription(), "Scootsy");
                                } else {

                                    AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.try_again_later), "Scootsy");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.try_again_later), "Scootsy");

                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            showError(R.string.try_again_later);
                        }
                    });
                } else {
                    showError(R.string.try_again_later);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showError(R.string.try_again_later);
            }
        });
    }

    /**
     * Requests that the wallet service send an OTP for the amount and phone. The response's status
     * description is shown to the user, and the screen stays open for entry.
     */
    private void generateOtp() {
        ProgressDialogFragment.show(getSupportFragmentManager(), R.string.progress_sending_otp);
        final LinkedHashMap map = new LinkedHashMap();
        map.put("amount", "" + Integer.valueOf(mAmount));
        map.put("cell", ScoostyUtils.getPhone(OtpActivity.this));
        map.put("merchantname", "scootsy");
        map.put("mid", "YOUR_MOBIKWIK_MID");
        map.put("msgcode", "504");

        map.put("tokentype", "1");
        mScootsyClent.getService().generateChecksumMobikwikWallet(ScoostyUtils.createChecksumInputString(map), new Callback<TransactionEncryption>() {
            @Override
            public void success(TransactionEncryption transactionEncryption, Response response) {
                if (transactionEncryption != null && transactionEncryption.getData() != null && transactionEncryption.getData().getChecksum() != null && !transactionEncryption.getData().getChecksum().equalsIgnoreCase("")) {
                    // The checksum is added after the checksum input string has been built, as in
                    // generateToken.
                    map.put("checksum", transactionEncryption.getData().getChecksum());
                    mWalletClient.getService().generateOtp(map, new Callback<MobikwikWalletResponse>() {
                        @Override
                        public void success(MobikwikWalletResponse mobikwikWalletResponse, Response response) {
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            try {
                                /**
                                 * The status code is not checked here; the
                                 * status description is always shown.
                                 */
                                AlertDialogFragment.show(getSupportFragmentManager(), mobikwikWalletResponse.getStatusdescription(), "Scootsy");
                            } catch (Exception e) {
                                e.printStackTrace();
                                AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.try_again_later), "Scootsy");

                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            showError(R.string.try_again_later);
                        }
                    });
                } else {
                    showError(R.string.try_again_later);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showError(R.string.try_again_later);
            }
        });
    }

    /**
     * The progress dialog is hidden before the alert is shown, so no spinner is left over it; the
     * parameter is a string resource id.
     */
    private void showError(int try_again_later) {
        ProgressDialogFragment.hide(getSupportFragmentManager());
        AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(try_again_later), "Scootsy");
    }

    /**
     * The default action bar title is cleared; toolbar_title is looked up but not changed here.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        getSupportActionBar().setTitle("");
    }

    /**
     * Looks up the views of both switcher pages and sets the slide-in-left and slide-out-right
     * animations that showNext uses.
     */
    private void bindViews() {
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
        slide_in_left = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left);
        slide_out_right = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_out_right);
        viewSwitcher.setInAnimation(slide_in_left);
        viewSwitcher.setOutAnimation(slide_out_right);


        layout_v1 = findViewById(R.id.layout_v1);
        input_layout_phno = (TextInputLayout) findViewById(R.id.input_layout_phno);
        edt_usermobile_no = (EditText) findViewById(R.id.edt_usermobile_no);
        phone_submit = (TextView) findViewById(R.id.phone_submit);


        layout_v2 = findViewById(R.id.layout_v2);
        edt_otp = (EditText) findViewById(R.id.edt_otp);
        btn_otp_verify = (TextView) findViewById(R.id.btn_otp_verify);
        btn_otp_resend = (TextView) findViewById(R.id.btn_otp_resend);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only MY_PERMISSIONS_CALLREQUEST_CODE is forwarded. Results for every other code are ignored.
            case ScoostyUtils.MY_PERMISSIONS_CALLREQUEST_CODE:
                ScoostyUtils.callRequestPermission(this, requestCode, permissions, grantResults, false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when validation fails, leaving the error message on the input layout.
     */
    private void submitPhone() {
        if (!validateSignMobile()) {

            return;
        }
        String usernumber = edt_usermobile_no.getText().toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Closing through the up arrow sets no result, so the caller receives RESULT_CANCELED with
        // no "coupon" extra.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the up arrow: the activity finishes without a result.
        finish();
        return;

    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The soft keyboard is forced visible only when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private static boolean isValidMobile(String phone2) {
        // Any ten characters pass: "9876543210" is accepted, while "+919876543210" (13 characters)
        // is rejected.
        return !TextUtils.isEmpty(phone2) && phone2.length() == 10;
    }

    private boolean validateSignMobile() {
        // The input is trimmed first, so leading or trailing spaces do not count toward the ten
        // characters.
        String input = edt_usermobile_no.getText().toString().trim();

        if (!input.isEmpty() && isValidMobile(input)) {
            // A valid number clears any earlier error; an invalid one shows the message and moves
            // focus to the field.
            input_layout_phno.setErrorEnabled(false);
        } else {
            input_layout_phno.setError("Invalid Mobile No.");
            requestFocus(edt_usermobile_no);
            return false;
        }

        return true;
    }


}
