/*
 * Drives the account screens end to end under Robolectric against App's backend. Each test taps
 * and types through real views, lets the main looper run until a visible sign or the backend's
 * stored data shows that a step is done, and then checks both screen state and the backend's
 * users, one-time codes and feedback. Screens that others start are built with App.follow, and
 * their results are handed back by hand. Alert, toast and chat-library state is static, so tests
 * read the latest value and reset it wherever a later wait depends on it.
 */
package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.backend.BackendStandIn;
import com.daltenor.scootsy.activities.ActivityFeedback;
import com.daltenor.scootsy.activities.Activity_Forget_Password;
import com.daltenor.scootsy.activities.Activity_Setting;
import com.daltenor.scootsy.activities.ConciergeActivity;
import com.daltenor.scootsy.activities.WebViewActivity;
import com.daltenor.scootsy.login.FBExtraDetails;
import com.daltenor.scootsy.login.LoginActivity;
import com.daltenor.scootsy.login.LogoutActivity;
import com.daltenor.scootsy.start.App;
import com.facebook.FacebookActivity;
import com.facebook.internal.CallbackManagerImpl;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: sign-up, login, password reset, logout, Facebook, profile, wallet, settings, help. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Sets the text in one step, with no focus change or key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // A short settle after each click lets posted work and quick backend replies run before
        // the next step; longer waits use idleUntil.
        App.settle(100);
    }

    /** From the drawer's Settings row, whose sign-in row opens the login screen. */
    private static LoginActivity openLogin(MainActivity main) {
        click(main, R.id.profile_settings);
        click(main, R.id.btn_settings);
        return App.follow(main, LoginActivity.class);
    }

    /** A verified account in the backend, as an earlier sign-up leaves it. */
    private static JsonObject account(String email, String mobile, String password) {
        JsonObject u = new JsonObject();
        // Ids follow the store's size: with two users stored, the new id is 9002.
        String id = String.valueOf(9000 + App.backend().users.size());
        for (String[] kv : new String[][]{{"user_id", id}, {"user_email", email}, {"user_password", password},
                {"user_first_name", "Ravi"}, {"user_last_name", "Menon"}, {"user_gender", "1"}, {"user_mobile_no", mobile},
                {"user_dob", ""}, {"user_anniversary", ""}, {"user_profile_pic", ""}, {"facebook_id", ""}, {"verified", "1"}})
            u.addProperty(kv[0], kv[1]);
        // Put straight into the backend's map, so the app finds a verified account without a
        // sign-up. The same object is returned, which lets tests read changes the backend makes to
        // it.
        App.backend().users.put(id, u);
        return u;
    }

    /** The message of the last alert shown (not of a progress spinner), or "". */
    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is itself an AlertDialog, so a spinner left as the latest dialog would
        // otherwise be read as a message.
        return d == null || d instanceof ProgressDialog ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** The user taps OK on the alert shown. */
    private static void okAlert() {
        // OK sits on the negative button of these alerts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.settle(100);
        // Resetting forgets the dialog, so alert() returns an empty string until a new one shows
        // and later waits cannot match this one.
        ShadowAlertDialog.reset();
    }

    /** What the drawer shows once the toolbar's menu button opened it (the host draws the frames of its slide). */
    private static String drawer(MainActivity main) {
        click(main, R.id.loc_img);
        // A tiny bitmap is enough, since drawing the window is what steps the drawer's slide; 30
        // frames of 20 ms give it 600 ms to open.
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
        return App.screenText(main);
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    private static void returnResult(Activity to, Activity from) {
        // Builds the result as if the finished screen had returned it, using the result code and
        // data that screen set before finishing.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        App.settle(200);
    }

    /** Logs in on the login screen with email and password. */
    private static void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.edit_username, email);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        // Waits up to 5 s for either outcome: the login screen finishing on success or an alert on
        // refusal.
        App.idleUntil(() -> login.isFinishing() || !alert().isEmpty(), 5000);
    }

    /** Starts the app and logs in a known account from the drawer's Settings row. */
    private static MainActivity loggedIn(JsonObject user) {
        MainActivity main = App.start();
        LoginActivity login = openLogin(main);
        logIn(login, user.get("user_email").getAsString(), user.get("user_password").getAsString());
        // The home screen sees the finished login only once its result is handed back here.
        returnResult(main, login);
        return main;
    }

    /**
     * Signs up a new phone number, reads the one-time code the backend recorded for it, enters it,
     * and expects a verified account and a logged-in app.
     */
    @Test
    public void signUpWithOtp() {
        MainActivity main = App.start();
        LoginActivity login = openLogin(main);
        click(login, R.id.txt_swap);
        type(login, R.id.edit_phonenumber, "9812345678");
        type(login, R.id.edit_username_sign, "asha@example.com");
        type(login, R.id.edit_password_sighin, "secret1");
        type(login, R.id.edit_fullname, "Asha Rao");
        click(login, R.id.btn_signup);
        BackendStandIn be = App.backend();
        // The stored code shows that the backend got the request; waiting on it avoids racing the
        // network call.
        assertTrue(App.idleUntil(() -> be.otps.containsKey("9812345678"), 5000));
        App.idleUntil(() -> login.findViewById(R.id.lLSignupOtp).isShown(), 3000);
        assertTrue(login.findViewById(R.id.lLSignupOtp).isShown());
        // Typing the backend's own code lets the verification step pass without any real SMS.
        type(login, R.id.et_pin, be.otps.get("9812345678"));
        click(login, R.id.btn_submit);
        assertTrue(App.idleUntil(login::isFinishing, 5000));
        // Finds the new account by email, since the backend assigns its id.
        JsonObject user = be.users.values().stream().filter(u -> u.get("user_email").getAsString().equals("asha@example.com")).findFirst().get();
        assertEquals("1", user.get("verified").getAsString());
        assertEquals(user.get("user_id").getAsString(), ScoostyUtils.getUserID(main));
        assertTrue(ScoostyUtils.getLoggedIn(main));
    }

    /**
     * A wrong password must keep the login screen open with an alert and no saved session; the
     * right one finishes it with RESULT_OK.
     */
    @Test
    public void logInWithEmailAndPassword() {
        JsonObject user = account("ravi@example.com", "9822200011", "ravi123");
        MainActivity main = App.start();
        LoginActivity login = openLogin(main);
        logIn(login, "ravi@example.com", "wrong99");
        assertEquals("Invalid email or password", alert());
        assertFalse(login.isFinishing());
        assertFalse(ScoostyUtils.getLoggedIn(login));
        // Without this reset the second logIn would return at once, matching the old alert instead
        // of waiting for the screen to finish.
        okAlert();
        logIn(login, "ravi@example.com", "ravi123");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        returnResult(main, login);
        assertEquals(user.get("user_id").getAsString(), ScoostyUtils.getUserID(main));
        // The drawer shows the signed-in user's name only after the result reached the home
        // screen.
        assertTrue(drawer(main).contains("Ravi Menon"));
    }

    /**
     * Resets a password by mobile number. The code field appears once the backend has sent a code,
     * and the new password is then checked both in the stored account and by logging in with it.
     */
    @Test
    public void forgotPasswordByMobileAndOtp() {
        JsonObject user = account("neha@example.com", "9833300022", "oldpass");
        MainActivity main = App.start();
        LoginActivity login = openLogin(main);
        click(login, R.id.txt_frgt_pass);
        Activity_Forget_Password reset = App.follow(login, Activity_Forget_Password.class);
        type(reset, R.id.edt_usermobile_no, "9833300022");
        click(reset, R.id.pswd_submit);
        BackendStandIn be = App.backend();
        assertTrue(App.idleUntil(() -> reset.findViewById(R.id.edt_otp).isShown(), 5000));
        type(reset, R.id.edt_otp, be.otps.get("9833300022"));
        click(reset, R.id.btn_otp_send);
        assertTrue(App.idleUntil(() -> reset.findViewById(R.id.layout_confirm_pswd).isShown(), 5000));
        type(reset, R.id.edt_password1, "newpass1");
        type(reset, R.id.edt_password2, "newpass1");
        click(reset, R.id.btn_confirm_pswd);
        assertTrue(App.idleUntil(() -> alert().length() > 0, 5000));
        assertEquals("Your password has been changed", alert());
        // Reads the same object account() stored, so the backend's in-place change shows here.
        assertEquals("newpass1", user.get("user_password").getAsString());
        okAlert();
        // Dismissing the success alert closes the reset screen.
        assertTrue(reset.isFinishing());
        logIn(login, "neha@example.com", "newpass1");
        assertTrue(login.isFinishing());
    }

    /**
     * Refusals: a sign-up that reuses a taken email gets an alert and neither a code nor the code
     * screen, a reset for an unknown number gets an alert, and a wrong code keeps the new-password
     * form hidden.
     */
    @Test
    public void signUpAndResetRejectWhatTheBackendRefuses() {
        account("taken@example.com", "9800011122", "taken12");
        MainActivity main = App.start();
        LoginActivity login = openLogin(main);
        click(login, R.id.txt_swap);
        type(login, R.id.edit_phonenumber, "9800011133");
        type(login, R.id.edit_username_sign, "taken@example.com");
        type(login, R.id.edit_password_sighin, "secret1");
        type(login, R.id.edit_fullname, "Second Person");
        click(login, R.id.btn_signup);
        assertTrue(App.idleUntil(() -> !alert().isEmpty(), 5000));
        assertEquals("An account with this email already exists", alert());
        assertFalse(login.findViewById(R.id.lLSignupOtp).isShown());
        assertFalse(App.backend().otps.containsKey("9800011133"));
        okAlert();

        // Leaves the sign-up form before the forgot-password link is used.
        click(login, R.id.txt_swap_sign);
        click(login, R.id.txt_frgt_pass);
        Activity_Forget_Password reset = App.follow(login, Activity_Forget_Password.class);
        type(reset, R.id.edt_usermobile_no, "9800099999");
        click(reset, R.id.pswd_submit);
        assertTrue(App.idleUntil(() -> !alert().isEmpty(), 5000));
        assertEquals("No account with this mobile number", alert());
        okAlert();
        type(reset, R.id.edt_usermobile_no, "9800011122");
        click(reset, R.id.pswd_submit);
        assertTrue(App.idleUntil(() -> reset.findViewById(R.id.edt_otp).isShown(), 5000));
        String otp = App.backend().otps.get("9800011122");
        // Picks a code sure to differ from the stored one: 654321 if the backend chose 123456,
        // otherwise 123456.
        type(reset, R.id.edt_otp, otp.equals("123456") ? "654321" : "123456");
        click(reset, R.id.btn_otp_send);
        // Checked right after the click's settle, with no longer wait.
        assertEquals("OTP mismatch", alert());
        assertFalse(reset.findViewById(R.id.layout_confirm_pswd).isShown());
    }

    /**
     * With a session, the same settings button that opens login instead logs out, clears the
     * stored id and opens the landing screen. That screen's sign-up button leads to login with the
     * sign-up fields shown.
     */
    @Test
    public void logOutFromSettingsThenLanding() {
        JsonObject user = account("omar@example.com", "9844400033", "omar123");
        MainActivity main = loggedIn(user);
        assertTrue(ScoostyUtils.getLoggedIn(main));
        click(main, R.id.profile_settings);
        click(main, R.id.btn_settings);
        assertFalse(ScoostyUtils.getLoggedIn(main));
        assertEquals("", ScoostyUtils.getUserID(main));
        LogoutActivity landing = App.follow(main, LogoutActivity.class);
        click(landing, R.id.bnt_signup);
        assertTrue(landing.isFinishing());
        LoginActivity signUp = App.follow(landing, LoginActivity.class);
        assertTrue(signUp.findViewById(R.id.edit_phonenumber).isShown());
        // Hands the landing screen's result to home so the drawer offers sign-in again.
        returnResult(main, landing);
        assertTrue(drawer(main).contains("Sign In"));
    }

    /**
     * Facebook's servers are the host here: the test follows the login button up to LoginManager's
     * request to Facebook, answers it as a user who backs out, then runs the app's own handling of
     * a Facebook user without an email (FBExtraDetails with the extras LoginActivity sends).
     */
    @Test
    public void facebookLoginThenExtraDetails() {
        MainActivity main = App.start();
        LoginActivity login = openLogin(main);
        click(login, R.id.fakeFB_button);
        ShadowActivity.IntentForResult toFacebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), toFacebook.intent.getComponent().getClassName());
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), toFacebook.requestCode);
        // Answers the login request as a user who backed out; the app then shows a toast and stays
        // on the login screen.
        shadowOf(login).receiveResult(toFacebook.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Login attempt canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        Intent details = new Intent(login, FBExtraDetails.class).putExtra("firstname", "Kiran").putExtra("lastname", "Shah")
                .putExtra("profile", "http://graph.facebook.com/77/picture").putExtra("user_gender", "2").putExtra("id", "77")
                .putExtra("fb_user_dob", "1990-07-24").putExtra("fb_user_loc", "Mumbai");
        login.startActivityForResult(details, 2);
        FBExtraDetails extra = App.follow(login, FBExtraDetails.class);
        // A short number must be rejected with an error on its field before a valid number and an
        // email are given.
        type(extra, R.id.edit_mobile, "98555");
        click(extra, R.id.btn_submit);
        assertTrue(((TextInputLayout) extra.findViewById(R.id.input_layout_phno)).getError().length() > 0);
        type(extra, R.id.edit_mobile, "9855500044");
        type(extra, R.id.edit_emaild, "kiran@example.com");
        click(extra, R.id.btn_submit);
        assertTrue(App.idleUntil(extra::isFinishing, 5000));
        BackendStandIn be = App.backend();
        // The saved user id leads to the account the backend created or linked, which must carry
        // the Facebook id, the typed mobile number and the first name.
        JsonObject user = be.users.get(ScoostyUtils.getUserID(extra));
        assertEquals("77", user.get("facebook_id").getAsString());
        assertEquals("9855500044", user.get("user_mobile_no").getAsString());
        assertEquals("Kiran", user.get("user_first_name").getAsString());
        assertTrue(ScoostyUtils.getLoggedIn(extra));
        // Returning the details screen's result finishes the login screen too.
        returnResult(login, extra);
        assertTrue(login.isFinishing());
    }

    /**
     * The profile shows the stored email and names, rejects an empty first name with a field error
     * and saves edits; choosing the female button stores gender value 2.
     */
    @Test
    public void viewAndEditProfile() {
        JsonObject user = account("lata@example.com", "9866600055", "lata123");
        MainActivity main = loggedIn(user);
        click(main, R.id.profile_profile);
        assertTrue(App.screenText(main).contains("lata@example.com"));
        assertEquals("Ravi", ((EditText) main.findViewById(R.id.edt_first_name)).getText().toString());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_male)).isChecked());
        type(main, R.id.edt_first_name, "");
        click(main, R.id.btn_save_profile);
        assertTrue(((EditText) main.findViewById(R.id.edt_first_name)).getError() != null);
        type(main, R.id.edt_first_name, "Lata");
        type(main, R.id.edt_mobile, "9866600099");
        click(main, R.id.rb_female);
        click(main, R.id.btn_save_profile);
        // The toast with the saved-profile string shows that the backend call returned.
        assertTrue(App.idleUntil(() -> main.getString(R.string.profile_saved).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("Lata", user.get("user_first_name").getAsString());
        assertEquals("9866600099", user.get("user_mobile_no").getAsString());
        assertEquals("2", user.get("user_gender").getAsString());
        assertEquals("2", ScoostyUtils.getUserGender(main));
    }

    /**
     * For an account with no linked wallet, the balance field ends up showing the not-linked text.
     */
    @Test
    public void walletScreen() {
        MainActivity main = loggedIn(account("dev@example.com", "9877700066", "dev1234"));
        click(main, R.id.profile_favourites);
        TextView balance = main.findViewById(R.id.txt_wallet_balance);
        // Waits until the field is filled in, then checks what it says.
        assertTrue(App.idleUntil(() -> balance.getText().length() > 0, 5000));
        assertEquals(main.getString(R.string.wallet_not_linked), balance.getText().toString());
    }

    /**
     * Opens the general FAQ from the profile screen and checks its title and the address its web
     * view loaded.
     */
    @Test
    public void faqFromProfile() {
        MainActivity main = loggedIn(account("faq@example.com", "9888800077", "faq1234"));
        click(main, R.id.profile_profile);
        click(main, R.id.txt_faq);
        click(main, R.id.btn_general);
        WebViewActivity page = App.follow(main, WebViewActivity.class);
        assertTrue(App.screenText(page).contains("General FAQ"));
        assertEquals("https://m.shop-app.example/faq.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * About shows the version, privacy and terms open their pages, rate-us starts a store intent,
     * and feedback needs text before it sends it with the user's id.
     */
    @Test
    public void settingsPagesRateAndFeedback() {
        MainActivity main = loggedIn(account("set@example.com", "9899900088", "set1234"));
        click(main, R.id.profile_settings);
        click(main, R.id.btn_about_us);
        // Each settings button starts a new Activity_Setting, so each one is followed separately.
        assertTrue(App.screenText(App.follow(main, Activity_Setting.class)).contains("Version 2.1.54"));
        click(main, R.id.btn_privacy_policy);
        Activity_Setting privacy = App.follow(main, Activity_Setting.class);
        assertEquals("https://m.shop.example/PrivacyPolicy2.html", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        click(main, R.id.btn_termCondition);
        assertTrue(App.screenText(App.follow(main, Activity_Setting.class)).contains("Terms & Conditions"));
        click(main, R.id.btn_rateUs);
        assertEquals("market://details?id=com.daltenor.scootsy", shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.btn_feedback);
        ActivityFeedback feedback = App.follow(main, ActivityFeedback.class);
        click(feedback, R.id.btn_send_feedback);
        assertTrue(((EditText) feedback.findViewById(R.id.edt_feedback)).getError() != null);
        type(feedback, R.id.edt_feedback, "Quick delivery, thanks");
        click(feedback, R.id.btn_send_feedback);
        assertTrue(App.idleUntil(feedback::isFinishing, 5000));
        // The latest stored feedback is the one this test sent.
        JsonObject sent = App.backend().feedback.get(App.backend().feedback.size() - 1);
        assertEquals("Quick delivery, thanks", sent.get("feedback").getAsString());
        assertEquals(ScoostyUtils.getUserID(main), sent.get("user_id").getAsString());
    }

    /**
     * Without a login, the drawer's chat entry opens the chat with the general tag, and call-us
     * starts a direct call intent.
     */
    @Test
    public void supportChatAndCallCustomerCare() {
        // Clearing the chat library's static field first keeps an earlier test's value from
        // satisfying the check.
        Freshchat.shownTags = null;
        MainActivity main = App.start();
        assertTrue(drawer(main).contains(main.getString(R.string.ad_drawer_chat)));
        click(main, R.id.loc_chat_support);
        assertEquals(Collections.singletonList("general"), Freshchat.shownTags);
        click(main, R.id.textviewcallus);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02200000000", call.getDataString());
    }

    /**
     * An account with the concierge flag set shows the concierge box on home. Its form sends the
     * typed request through chat, prefixed with the alfie tag, and then clears the field.
     */
    @Test
    public void conciergeRequestThroughChat() {
        JsonObject user = account("meera@example.com", "9811100099", "meera12");
        user.addProperty("charlie_bhai", "1");
        MainActivity main = loggedIn(user);
        click(main, R.id.btn_home);
        assertTrue(main.findViewById(R.id.fLCharlieContainer).isShown());
        click(main, R.id.tVCharlieKnowMore);
        ConciergeActivity concierge = App.follow(main, ConciergeActivity.class);
        // The sent list is static, so it is cleared to hold only this request.
        Freshchat.sent.clear();
        type(concierge, R.id.tILCharlie, "Two tickets for tonight's play");
        click(concierge, R.id.tVCharlieDone);
        assertEquals(Collections.singletonList("alfie: Two tickets for tonight's play"), Freshchat.sent);
        assertEquals(Collections.singletonList("alfie"), Freshchat.shownTags);
        assertEquals("", ((EditText) concierge.findViewById(R.id.tILCharlie)).getText().toString());
    }
}
