/*
 * Robolectric tests of the app's start: home content, the delivery-area picker, drawer modules, a
 * deep link, a push message, banners and discover lists, rain and blocked-area notices, push-token
 * registration, version prompts and partial configuration. config() reaches the backend's config
 * JsonObject by reflection. restoreConfig puts latest_version and min_version back after each
 * test, and tests that change other keys restore them in finally. Two Application subclasses set
 * version keys in onCreate, before the app asks for its config, and tests pick them with @Config.
 * Waits poll with App.idleUntil on adapter counts that read 0 until loaded.
 */
package com.daltenor.scootsy.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.test.platform.app.InstrumentationRegistry;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.Utils.TestGoogleLytics;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverItemListing;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverVendorListing;
import com.daltenor.scootsy.activities.LocationActivity;
import com.daltenor.scootsy.activities.SearchActivity;
import com.daltenor.scootsy.backend.BackendStandIn;
import com.daltenor.scootsy.start.App;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: home, delivery area, modules, deep links, configuration and push. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @After
    public void restoreConfig() throws Exception {
        // Runs after every test, including those whose Application subclass raised these keys in
        // onCreate, so the next test starts with these values.
        config().addProperty("latest_version", "2.1.54");
        config().addProperty("min_version", "2.0.0");
    }

    @Test
    public void startShowsTheHomeOfTheArea() {
        MainActivity home = App.start();
        // Home counts as loaded once the banner pager has 5 pages and the footer 3 cards.
        assertTrue(App.idleUntil(() -> pagerCount(home) == 5 && footerCount(home) == 3, 5000));
        String screen = App.screenText(home);
        assertTrue(screen, screen.contains("Hill Road, Bandra West, Mumbai"));
        for (String module : new String[]{"Restaurants", "Sweets & Bakes", "Gifts", "Food Stores", "POD", "Food Hall", "Kids", "Beauty", "Electronics"})
            assertTrue(module, screen.contains(module));
        assertTrue(screen, screen.contains("Top rated") && screen.contains("Sweet tooth"));
    }

    @Test
    public void chooseTheDeliveryAreaByHand() {
        MainActivity home = App.start();
        chooseArea(home, "Colaba");
        assertTrue(App.idleUntil(() -> text(home, R.id.loc_txt).contains("Colaba Causeway, Colaba"), 3000));
        assertEquals("18.9151", PreferenceManager.getDefaultSharedPreferences(home).getString("LOCATION_LAT", ""));
        assertTrue(App.idleUntil(() -> pagerCount(home) == 5, 3000));
    }

    @Test
    public void theDrawerOpensEveryModule() {
        MainActivity home = App.start();
        // Three parallel arrays of 13 entries each: index i pairs a drawer button with the
        // fragment tag and text it must show. The arrays must keep the same length and order.
        int[] buttons = {R.id.btn_restaurants, R.id.btn_foodhall, R.id.btn_food_stores, R.id.btn_sweets, R.id.btn_books, R.id.btn_gifts,
                R.id.btn_kids, R.id.btn_sports, R.id.btn_pets, R.id.btn_boutiques, R.id.btn_electronics, R.id.btn_sos, R.id.profile_faq};
        String[] tags = {"RestaurantsFragment", "FoodHallFragment", "FoodStoresFragment", "SweetsFragment", "BookFragment", "GiftsFragment",
                "KidsFragment", "SportsFragment", "PetsFragment", "BeautyFragment", "ElectronicsFragment", "PODFragment", "FAQFragment"};
        // what each screen shows from the backend's answer ("" where it shows none yet)
        String[] shows = {"", "Chinese Counter", "Daily Dairy", "", "The Monsoon Coast", "Petals & Co",
                "Recommended", "Sixer Sports", "Happy Paws", "Glow Beauty", "Recommended", "Recommended", "General"};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Copied into an effectively final local for the lambda. An empty string is contained
            // in any text, so for "" the wait ends at once.
            String expected = shows[i];
            assertTrue(tags[i], App.idleUntil(() -> App.screenText(home).contains(expected), 3000));
            // The fragment now in R.id.container must carry the expected tag.
            assertEquals(tags[i], shown(home).getTag());
        }
    }

    @Test
    public void listingModulesOpenTheirSearch() {
        MainActivity home = App.start();
        home.findViewById(R.id.btn_pets).performClick();
        App.settle(500);
        home.findViewById(R.id.loc_search).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("15", search.getStringExtra("vendor_id"));
    }

    @Test
    public void aDeepLinkOpensItsModule() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("scootsy://vendortype/15"));
        // Checks that the manifest routes the link to MainActivity before launching it with that
        // intent directly.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        App.settle(1500);
        assertEquals("PetsFragment", shown(main).getTag());
        assertTrue(App.idleUntil(() -> App.screenText(main).contains("Happy Paws"), 3000));
    }

    @Test
    public void aPushOpensItsMessage() {
        Intent push = new Intent(Intent.ACTION_MAIN);
        // A push of type "2" shows its msg in an AlertDialog while home stays on HomeFragment.
        push.putExtra("type", "2");
        push.putExtra("msg", "Half price on cakes today");
        MainActivity home = App.start(push);
        AlertDialog offer = (AlertDialog) shownDialog(android.R.id.message);
        assertEquals("Half price on cakes today", shadowOf(offer).getMessage().toString());
        assertEquals("HomeFragment", shown(home).getTag());
    }

    @Test
    public void aBannerAndADiscoverCardOpenTheirLists() {
        MainActivity home = App.start();
        assertTrue(App.idleUntil(() -> pagerCount(home) == 5 && footerCount(home) == 3, 5000));
        ViewPager pager = home.findViewById(R.id.banner_viewpager);
        pager.getChildAt(0).performClick();
        App.settle(1000);
        // The first banner page leads to the restaurants module.
        assertEquals("RestaurantsFragment", shown(home).getTag());
        home.findViewById(R.id.btn_home).performClick();
        RecyclerView footer = home.findViewById(R.id.rVFooter);
        // After returning home the footer is reloaded, so the test waits for its cards again
        // before clicking.
        assertTrue(App.idleUntil(() -> footerCount(home) == 3 && footer.getChildCount() > 0, 3000));
        footer.getChildAt(0).findViewById(R.id.cardView).performClick();
        Activity list = App.follow(home, Actvitity_RestDicoverVendorListing.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // the list's heading and its two vendors after the header row
        assertTrue(App.idleUntil(() -> App.screenText(list).contains("Top rated") && rows.getAdapter().getItemCount() == 3, 3000));
        footer.getChildAt(1).findViewById(R.id.cardView).performClick();
        Actvitity_RestDicoverItemListing items = App.follow(home, Actvitity_RestDicoverItemListing.class);
        // the switcher leaves its spinner for the list: the header row and the card's two items
        ViewSwitcher switcher = items.findViewById(R.id.vs_main);
        assertTrue(App.idleUntil(() -> switcher.getCurrentView().getId() == R.id.main_layout, 3000));
        assertEquals(3, ((RecyclerView) items.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aRainyAreaShowsItsBannerAndABlockedAreaItsNotice() {
        MainActivity home = App.start();
        // Hidden in the starting area; Colaba shows the rain banner; Powai shows the "swiggy"
        // dialog and hides the banner again.
        assertEquals(View.GONE, home.findViewById(R.id.cLRainModeContainer).getVisibility());
        chooseArea(home, "Colaba");
        assertTrue(App.idleUntil(() -> home.findViewById(R.id.cLRainModeContainer).getVisibility() == View.VISIBLE, 3000));
        assertEquals("It is raining", text(home, R.id.tVRainModeHeaderTitle));
        home.findViewById(R.id.cLRainModeContainer).performClick();
        App.settle(300);
        assertTrue(text(dialogFragment(home, "rain_dialog"), R.id.tVRainModeDialogMessage).startsWith("Heavy rain slows our riders down"));
        chooseArea(home, "Powai");
        // dialogFragment gives null until the dialog exists and is showing.
        assertTrue(App.idleUntil(() -> dialogFragment(home, "swiggy") != null, 3000));
        assertEquals("A new home for this area", text(dialogFragment(home, "swiggy"), R.id.tVSwiggyTitle));
        assertEquals(View.GONE, home.findViewById(R.id.cLRainModeContainer).getVisibility());
    }

    @Test
    public void thePushTokenIsRegistered() throws Exception {
        // The packages must be installed before App.start so the token request at start can
        // proceed.
        playServicesInstalled();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d7e08b64");
        MainActivity home = App.start();
        // The token is read from the "SplashScreen" preferences under registration_id; more than
        // 10 characters shows that one was stored.
        String token = home.getSharedPreferences("SplashScreen", 0).getString("registration_id", "");
        assertTrue(token, token.length() > 10);
        // The backend keeps tokens by the device id the app derives from the Android id set above.
        assertTrue(App.idleUntil(() -> token.equals(App.backend().deviceTokens.get(ScoostyUtils.getDeviceID(home))), 3000));
    }

    /** The backend offers a newer version from before the app starts (it asks for its configuration at start). */
    public static class NewerVersionOut extends TestGoogleLytics {
        @Override
        public void onCreate() {
            // The key is set before super.onCreate, so the app's first config request already sees
            // it. onCreate cannot throw checked exceptions, so config()'s exception is wrapped.
            try {
                config().addProperty("latest_version", "2.2.0");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** As above, and the app's version is below the lowest one the backend still serves. */
    public static class VersionRetired extends NewerVersionOut {
        @Override
        public void onCreate() {
            // min_version is set first, then NewerVersionOut sets latest_version, then the app
            // starts.
            try {
                config().addProperty("min_version", "2.2.0");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    @Config(application = NewerVersionOut.class)
    public void aNewerVersionIsOfferedUntilLater() {
        MainActivity home = App.start();
        // The update prompt is found by txt_later even when that button is GONE, as findViewById
        // still finds hidden views.
        Dialog prompt = shownDialog(R.id.txt_later);
        assertEquals("A new version of the app is available.", text(prompt.getWindow().getDecorView(), R.id.txt_msg));
        prompt.findViewById(R.id.txt_later).performClick();
        assertFalse(prompt.isShowing());
        // Choosing later stores the update flag "YES".
        assertEquals("YES", ScoostyUtils.getUpdateFlag(home));
    }

    @Test
    @Config(application = VersionRetired.class)
    public void aRetiredVersionMustUpdate() {
        MainActivity home = App.start();
        Dialog prompt = shownDialog(R.id.txt_later);
        assertEquals(View.GONE, prompt.findViewById(R.id.txt_later).getVisibility());
        // A retired version gets a prompt that cannot be cancelled; update opens the store page of
        // the app's package.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.findViewById(R.id.txt_update).performClick();
        assertEquals("market://details?id=com.daltenor.scootsy", shadowOf(home).getNextStartedActivity().getDataString());
    }

    // ---------------------------------------------------------------- helpers

    @Test
    public void aConfigWithoutRainModeInfoStillAppliesTheRest() throws Exception {
        // remove returns the removed object, which finally puts back under the same key.
        JsonObject rain = config().remove("mode_card_info").getAsJsonObject();
        try {
            MainActivity home = App.start();
            // The customer care number from the same config is still applied without
            // mode_card_info.
            assertEquals("02200000000", ScoostyUtils.getCustomerCareNumber(home));
        } finally {
            config().add("mode_card_info", rain);
        }
    }

    /**
     * Reads the private field data of the backend object; the returned config is its live object,
     * so edits change what the backend serves.
     */
    private static JsonObject config() throws Exception {
        Field data = BackendStandIn.class.getDeclaredField("data");
        data.setAccessible(true);
        return ((JsonObject) data.get(App.backend())).getAsJsonObject("config");
    }

    /** Android's part: a Play services and a Play Store signed as the library expects. */
    private static void playServicesInstalled() throws Exception {
        // Takes the first element of the static array zzx in class zzh and calls zze's getBytes on
        // it by reflection. The resulting bytes become the signature of both packages installed
        // below.
        Field known = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        known.setAccessible(true);
        Object cert = ((Object[]) known.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 13000000;
            info.signatures = new Signature[]{new Signature((byte[]) bytes.invoke(cert))};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            // Each package is installed with versionCode 13000000 and an enabled ApplicationInfo.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // Makes binding to this service action fail.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    private static void chooseArea(MainActivity home, String search) {
        home.findViewById(R.id.loc_txt).performClick();
        LocationActivity picker = App.follow(home, LocationActivity.class);
        ((EditText) picker.findViewById(R.id.edt_location_search)).setText(search);
        ListView list = picker.findViewById(R.id.list_locations);
        // Exactly one row must match the query; a query matching none or several fails after 3s.
        assertTrue(App.idleUntil(() -> list.getCount() == 1, 3000));
        shadowOf(list).performItemClick(0);
        backTo(home, picker);
    }

    /** The dialog on screen that holds a view of the given id. */
    private static Dialog shownDialog(int id) {
        // getShownDialogs also returns dialogs shown earlier and since closed, so only those still
        // showing are checked, in the order they were shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(id) != null)
                return dialog;
        throw new AssertionError("no dialog shows view " + id);
    }

    private static View dialogFragment(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // null when the fragment is missing, has no dialog yet, or is not showing; otherwise its
        // root view.
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog.getView();
    }

    /** Android's part when a screen started for a result finishes: the result, then the caller's resume. */
    static void backTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // The request intent is rebuilt from the finished screen's class, then the caller's result
        // handler runs before its onResume.
        shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        App.settle(300);
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int pagerCount(Activity home) {
        ViewPager pager = home.findViewById(R.id.banner_viewpager);
        // 0 while the pager or its adapter is missing, so waits keep polling instead of failing.
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private static int footerCount(Activity home) {
        RecyclerView footer = home.findViewById(R.id.rVFooter);
        return footer == null || footer.getAdapter() == null ? 0 : footer.getAdapter().getItemCount();
    }
}
