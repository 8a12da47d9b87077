/*
 * Abstract base for LazyPay screens. onCreate builds the progress dialog and fetches the shared
 * LpApiWrapper and the session's LazyPayConfig, which subclasses use through protected fields. It
 * supplies shared UI helpers: toolbar and user details, merchant logo loading, a confirmation
 * bottom sheet, a cancel dialog, an error snackbar and a result alert. Cancel and failure outcomes
 * go to lpApiWrapper, and the activity then finishes. Dialogs it opens are kept in fields so
 * onDestroy can dismiss them, and displayProgress only works between onCreate and onDestroy.
 */
package com.fenrorio.lazypay.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.response.CitrusError;
import com.fenrorio.graphics.AssetDownloadManager;
import com.fenrorio.lazypay.R;
import com.fenrorio.lazypay.common.LazyPay;
import com.fenrorio.lazypay.common.LazyPayConfig;
import com.fenrorio.lazypay.common.LpSession;
import com.fenrorio.lazypay.network.LpApiWrapper;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LpBaseActivity extends AppCompatActivity {

    /**
     * Obtained in onCreate through getInstance(this). Every cancel and failure handler reports
     * through it before finishing.
     */
    protected LpApiWrapper lpApiWrapper;
    /**
     * Taken once in onCreate. setUpUserDetails and showBottomSheetDialog read the config from
     * LpSession again instead of using this field.
     */
    protected LazyPayConfig lpConfig;
    private Toolbar toolbar;
    public ImageView toolbar_back_btn;
    /**
     * Created in onCreate and set to null in onDestroy. displayProgress does not check for null,
     * so it must only run between those two calls.
     */
    private LpProgressBar lpProgressBar;
    /**
     * Assigned in setUpUserDetails. setMerchantLogo skips it while it is null, so setUpUserDetails
     * has to run first for a logo to appear.
     */
    ImageView merchant_logo_imageView;
    private static final String EMAIL_PATTERN =
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Kept in fields so onDestroy can dismiss whichever of them is still showing.
     */
    private Dialog cancelTxnDialog;
    private Dialog bottomSheetDialog;
    private Dialog resultDialog;

    @Override
    protected void onDestroy() {
        clearProgressBar();
        lpProgressBar = null;
        // Dismissing showing dialogs before super.onDestroy keeps no dialog window attached to a
        // destroyed activity.
        for (Dialog dialog : new Dialog[]{cancelTxnDialog, bottomSheetDialog, resultDialog}) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Does nothing once lpProgressBar has been cleared in onDestroy.
     */
    protected void clearProgressBar() {
        if (lpProgressBar != null) {
            lpProgressBar.dismiss();
        }
    }

    /**
     * Shows progress and asks the wrapper to cancel. On success the activity just finishes. On
     * error the failure is reported through handleLazyPayFailure, which also finishes.
     */
    private void cancelTransaction() {
        displayProgress("Cancelling transaction..");

        lpApiWrapper.cancelTransaction(new com.citrus.sdk.Callback<Boolean>() {
            @Override
            public void success(Boolean aBoolean) {
                clearProgressBar();
                finish();
            }

            @Override
            public void error(CitrusError error) {
                clearProgressBar();
                handleLazyPayFailure(error);
            }
        });
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    // Expects a 1-based month number
    private String getMonth(int month) {

        Log.d("STR_TAG", "getMonth :: " + Arrays.toString(new DateFormatSymbols().getMonths()) + " month :" + month);
        // Index month - 1 turns 1 into the first month name of the default locale. Zero or
        // negative input falls back to that same first entry.
        if (month > 0) {
            return new DateFormatSymbols().getMonths()[month - 1];
        } else {
            return new DateFormatSymbols().getMonths()[0];
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5, cast to 28.
     */
    public static int getPixelSize(int dp, Context context) {
        Resources r = context.getResources();
        float px = (float) dp * r.getDisplayMetrics().density;
        return (int) (px + 0.5F);
    }

    /**
     * Fills a plain rectangle with the colour, with 10 dp rounded corners when isCornerRadius is
     * true. setBackground exists only from API 16, so older versions use setBackgroundDrawable.
     */
    public static void setCustomBackground(int color, View view, Context context, boolean isCornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        if (isCornerRadius) {
            gradientDrawable.setCornerRadius(getPixelSize(10, context));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(gradientDrawable);
        } else {
            view.setBackgroundDrawable(gradientDrawable);
        }

    }

    private void setUpTnC() {

    }

    /**
     * Relies on lpProgressBar being set, so it must be called after onCreate and before onDestroy.
     */
    protected void displayProgress(String message) {
        lpProgressBar.setMessage(message);
        lpProgressBar.show();
    }

    /**
     * Builds the repayment date text. Days 1 to 15 give the 18th of the current month, and days 16
     * to 31 give the 3rd of the next month. Day 15 takes the first branch because it is tested
     * first. For example, day 20 of December gives month index 11, nextMonth 0, so the text is
     * "3rd" with the first month name and the next year.
     */
    public String getTxnDate() {
        StringBuilder sb = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        Date newDate = new Date();
        cal.setTime(newDate);
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH);
        Log.d("STRT", "getTxnDate month ::" + currentMonth);
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        if (currentDay >= 1 && currentDay <= 15) {
            sb.append("18th ").append(getMonth(currentMonth + 1)).append(", ").append(currentYear);
        } else if (currentDay >= 15 && currentDay <= 31) {
            // Next month, rolling over into the next year after December
            int nextMonth = (currentMonth + 1) % 12;
            sb.append("3rd ").append(getMonth(nextMonth + 1)).append(", ").append(nextMonth == 0 ? currentYear + 1 : currentYear);
        }
        return sb.toString();
    }

    /**
     * matches() requires the whole string to fit EMAIL_PATTERN, not just a substring. The pattern
     * is compiled again on every call.
     */
    public static boolean validate(final String fromEmail) {

        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(EMAIL_PATTERN);

        matcher = pattern.matcher(fromEmail);
        return matcher.matches();

    }

    protected void handleIneligibleUser() {
        handleIneligibleUser("User not eligible for LazyPay");
    }

    /**
     * An ineligible user is reported as a failure with the given message, which also finishes the
     * activity.
     */
    protected void handleIneligibleUser(String msg) {
        handleLazyPayFailure(msg);
    }

    /**
     * Each cancel and failure handler first hands the outcome to lpApiWrapper, then calls finish
     * whatever the wrapper did with it.
     */
    protected void handleLazyPayCancel(CitrusError citrusError) {
        lpApiWrapper.handleLazyPayCancel(citrusError);
        finish();
    }

    protected void handleLazyPayCancel(String msg) {
        lpApiWrapper.handleLazyPayCancel(msg);
        finish();
    }

    protected void handleLazyPayFailure(CitrusError citrusError) {
        lpApiWrapper.handleLazyPayFailure(citrusError);
        finish();
    }

    protected void handleLazyPayFailure(String msg) {
        lpApiWrapper.handleLazyPayFailure(msg);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lpProgressBar = new LpProgressBar(this);
        // Not cancelable, so the user cannot dismiss it while a request is running.
        lpProgressBar.setCancelable(false);

        lpApiWrapper = LpApiWrapper.getInstance(this);
        lpConfig = LpSession.getInstance(this).getLazyPayConfig();
    }

    /**
     * Makes the same ImageLoader request as setMerchantLogo but ignores both the response and the
     * error.
     */
    public void saveMerchantLogo() {
        ImageLoader mImageLoader = AssetDownloadManager.getInstance().getImageLoader();
        String merchantLogo = LpSession.getInstance(this).getMerchantLogo();
        if (!TextUtils.isEmpty(merchantLogo) && mImageLoader != null) {
            mImageLoader.get(merchantLogo, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {


                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }

    public void setMerchantLogo() {
        ImageLoader mImageLoader = AssetDownloadManager.getInstance().getImageLoader();
        String merchantLogo = LpSession.getInstance(this).getMerchantLogo();
        if (!TextUtils.isEmpty(merchantLogo) && mImageLoader != null) {
            mImageLoader.get(merchantLogo, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {


                    // Skips the update if the activity is finishing or setUpUserDetails has not
                    // yet bound the view.
                    if (!isFinishing() && null != merchant_logo_imageView) {
                        merchant_logo_imageView.setImageBitmap(response.getBitmap());
                        merchant_logo_imageView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (!isFinishing() && null != merchant_logo_imageView)
                        merchant_logo_imageView.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            // With no logo URL or no loader, the view is hidden with INVISIBLE, which keeps its
            // layout space, unlike GONE.
            if (merchant_logo_imageView != null)
                merchant_logo_imageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_back_btn = (ImageView) findViewById(R.id.toolbar_back_btn);
    }


    /**
     * Reads the CitrusUser from the session config, which is only non-null after setCitrusUser was
     * given one. The email row is hidden when the email is empty, while the mobile number is
     * always set.
     */
    public void setUpUserDetails() {
        merchant_logo_imageView = (ImageView) findViewById(R.id.merchant_logo);
        CitrusUser citrusUser = LpSession.getInstance(this).getLazyPayConfig().getCitrusUser();
        TextView toolbar_user_email = (TextView) findViewById(R.id.toolbar_user_email);
        TextView toolbar_user_mobile = (TextView) findViewById(R.id.toolbar_user_mobile);
        if (TextUtils.isEmpty(citrusUser.getEmailId())) {
            toolbar_user_email.setVisibility(View.GONE);
        } else {
            toolbar_user_email.setVisibility(View.VISIBLE);
            toolbar_user_email.setText(citrusUser.getEmailId());
        }
        toolbar_user_mobile.setText(citrusUser.getMobileNo());
    }

    /**
     * Header text comes from an HTML string resource filled with the amount value and getTxnDate.
     * From API 24 the two-argument fromHtml with FROM_HTML_MODE_LEGACY is used. Taps pass only
     * when LazyPay.isValidClick allows them, and each button dismisses the sheet before calling
     * back.
     */
    public void showBottomSheetDialog(final OnHandleUserConfirmation onHandleUserConfirmation) {
        this.onHandleUserConfirmation = onHandleUserConfirmation;
        final Dialog mBottomSheetDialog = new Dialog(LpBaseActivity.this, R.style.MaterialDialogSheet);
        bottomSheetDialog = mBottomSheetDialog;
        View sheetView = View.inflate(LpBaseActivity.this, R.layout.dialog_agree_to_txn, null);
        TextView dialogTextview = (TextView) sheetView.findViewById(R.id.header_agree_to_txn_dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialogTextview.setText(Html.fromHtml(getString(R.string.label_header_agree_to_txn_dialog, LpSession.getInstance(this).getLazyPayConfig().getAmount().getValue(), getTxnDate()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            dialogTextview.setText(Html.fromHtml(getString(R.string.label_header_agree_to_txn_dialog, LpSession.getInstance(this).getLazyPayConfig().getAmount().getValue(), getTxnDate())));
        }
        ((Button) sheetView.findViewById(R.id.btn_agree_txn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LazyPay.isValidClick()) {
                    mBottomSheetDialog.dismiss();

                    // The callback runs 200 ms after dismissal on the current looper rather than
                    // inside the click handler.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onHandleUserConfirmation.onUserConfirmed();
                        }
                    }, 200);


                }

            }
        });
        ((Button) sheetView.findViewById(R.id.btn_cancel_txn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LazyPay.isValidClick()) {
                    mBottomSheetDialog.dismiss();
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onHandleUserConfirmation.onUserCancel();
                        }
                    }, 200);
                }


            }
        });
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }

    /**
     * Shows the message in the dummy_error_view layout with a left error icon and a light red
     * background. The action button is hidden, leaving only the text in button_color.
     */
    protected void showErrorSnackbar(String message) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.dummy_error_view);
        TSnackbar snackbar = TSnackbar.make(coordinatorLayout, message, 0);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setIconLeft(R.drawable.lp_img_error, 18);
        snackbar.setIconPadding(8);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#FFCCCC"));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        Button button =  (Button) snackbarView.findViewById(R.id.snackbar_action);
        button.setVisibility(View.GONE);
        textView.setTextColor(ContextCompat.getColor(this, R.color.button_color));
        snackbar.show();
    }

    /**
     * OK only closes the dialog. The reference is kept so onDestroy can dismiss it if it is still
     * open.
     */
    protected void showResult(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.lp_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (LazyPay.isValidClick()) {
                    dialog.cancel();
                }


            }
        });

        resultDialog = builder.show();
    }

    /**
     * Works as a toggle: if the dialog is already showing, this call only dismisses it, and
     * otherwise a new dialog is built. Yes with isCancelTxn true cancels the transaction through
     * the API, while false reports a user cancel and finishes.
     */
    protected void showTxnCancelDialog(final boolean isCancelTxn) {

        if (cancelTxnDialog != null && cancelTxnDialog.isShowing()) {
            cancelTxnDialog.dismiss();
        } else {
            cancelTxnDialog = new Dialog(LpBaseActivity.this);
            cancelTxnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View dialogView = View.inflate(LpBaseActivity.this, R.layout.dialog_cancel_txn, null);
            Button yesBtn = (Button) dialogView.findViewById(R.id.btn_yes_cancel_txn);
            Button noBtn = (Button) dialogView.findViewById(R.id.btn_no_cancel_txn);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LazyPay.isValidClick()) {
                        cancelTxnDialog.dismiss();
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isCancelTxn) {
                                    cancelTransaction();
                                } else {
                                    handleLazyPayCancel("Transaction cancelled by user");
                                }

                            }
                        },200);
                    }


                }
            });
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LazyPay.isValidClick()) {
                        cancelTxnDialog.dismiss();
                    }

                }
            });
            // Makes the window background transparent so that the white background
            // setCustomBackground draws on the content view is what shows.
            cancelTxnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            setCustomBackground(getColor(LpBaseActivity.this, R.color.citrus_white), dialogView, LpBaseActivity.this, false);
            cancelTxnDialog.setContentView(dialogView);
            cancelTxnDialog.show();
        }

    }

    /**
     * Unlike displayProgress, this checks for a null bar and only changes the text of a bar that
     * is already showing.
     */
    protected void updateProgress(String message) {
        if (null != lpProgressBar && lpProgressBar.isShowing()) {
            lpProgressBar.setMessage(message);
        }
    }

    /**
     * Set by showBottomSheetDialog. The button handlers there call the method's final parameter,
     * not this field.
     */
    OnHandleUserConfirmation onHandleUserConfirmation;

    public interface OnHandleUserConfirmation {
        void onUserConfirmed();

        void onUserCancel();
    }

}
