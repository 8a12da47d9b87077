/*
 * Static helpers that an Android shopping app calls from its screens to store state in several
 * SharedPreferences files, to format values for display and to show shared dialogs. Many methods
 * are put/get pairs over one preferences file each. PREFERENCE_NAME holds the signed-in user's
 * profile, session and counters, and clearScootsyPref wipes it. PERMANENT_PREFERENCE_NAME holds
 * server-driven settings that outlive that wipe. Separate files hold each vendor type's cart and
 * its pre-order variant, keyed by item or SKU id with quantities stored as strings. The
 * customization methods keep an insertion-ordered JSON map per vendor and item, which
 * putCustomizeSkuJSONSingle edits and getLastAddedSkuSingle reads back; the analytics and chat
 * helpers then read the stored user fields.
 */
package com.daltenor.scootsy.Utils;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.daltenor.scootsy.login.SplashScreen;
import com.daltenor.scootsy.pojo.CustomizeItem;
import com.daltenor.scootsy.views.CustomTypefaceSpan;
import com.bumptech.glide.Glide;
import com.citrus.sdk.CitrusUser;
import com.crashlytics.android.Crashlytics;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.Thing;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.daltenor.scootsy.Utils.Constants.Module.BEAUTY;
import static com.daltenor.scootsy.Utils.Constants.Module.BOOKFRAGMENT;
import static com.daltenor.scootsy.Utils.Constants.Module.BOUTIQUES;
import static com.daltenor.scootsy.Utils.Constants.Module.ELECTRONICS;
import static com.daltenor.scootsy.Utils.Constants.Module.FOODDETAILS;
import static com.daltenor.scootsy.Utils.Constants.Module.FOODHALL;
import static com.daltenor.scootsy.Utils.Constants.Module.GIFTS;
import static com.daltenor.scootsy.Utils.Constants.Module.KIDS;
import static com.daltenor.scootsy.Utils.Constants.Module.POD;
import static com.daltenor.scootsy.Utils.Constants.Module.RESTAURANT;
import static com.daltenor.scootsy.Utils.Constants.Module.SOS;
import static com.daltenor.scootsy.Utils.Constants.Module.SPORTS;
import static com.daltenor.scootsy.Utils.Constants.Module.SUBSCRIPTION;
import static com.daltenor.scootsy.Utils.Constants.Module.SWEETANDBAKES;

/**
 * Every member is static. The class keeps only two process-wide caches, a payment user and the
 * display metrics; every other value lives in SharedPreferences, so it survives restarts until a
 * clear method empties its file.
 */
public class ScoostyUtils {

    /**
     * Log tag, used only when getMobikwikGuestEmail logs the email it picked.
     */
    private static final String TAG = "ScootsyUtils";
    /**
     * Name of the small file that holds the single int written by setDynamicTiming.
     */
    private static final String DYNAMIC_TIMING = "dynamic_timing";
    /**
     * Session and profile store. clearScootsyPref wipes this whole file, so user id, names, the
     * logged-in flag, the session id and the landing counters all go together.
     */
    public static final String PREFERENCE_NAME = "Scootsy";
    /**
     * Settings file that clearScootsyPref does not touch; the pg type, promo fields and
     * server-driven flags live here so they outlive a profile wipe.
     */
    public static final String PERMANENT_PREFERENCE_NAME = "scootsy_permanent";
    /**
     * Single-vendor cart file. It also holds the customization JSON per vendor and item and the
     * cart instruction text, so clearCartSingle drops all of them in one step.
     */
    public static final String SCOOTSY__SINGLE_CART_SHARED = "SINGLE_CART";
    /**
     * File for the strings written by putItemCustomize; clearCartSingle clears it after the
     * single-vendor cart.
     */
    public static final String SCOOTSY__SINGLE_CART_CUSTOMIZE_SHARED = "SINGLE_CART_CUSTOMIZE";
    /**
     * File for the general multi-vendor cart, read and written by the item and SKU quantity
     * methods that have no module suffix.
     */
    public static final String SCOOTSY__MULTI_CART_SHARED = "SCOOTSY_ITEM_ID";
    /**
     * Request code for a permission request; the activity's result handler has to compare against
     * the same value.
     */
    public static final int MY_PERMISSIONS_REQUEST_CODE = 15;
    public static final int MY_PERMISSIONS_SMSREQUEST_CODE = 16;
    /**
     * The retry button in callRequestPermission asks again with this code, so the activity's
     * result handler must route this code back to that method.
     */
    public static final int MY_PERMISSIONS_CALLREQUEST_CODE = 17;
    /**
     * Built once by getCitrusUserCitrusUser. It is private and nothing in this class resets it, so
     * the first caller's address stays for the life of the process.
     */
    private static CitrusUser scootsyCitrusUser;
    /**
     * Pre-order file for the general cart, kept apart so that clearCart and clearPreOrderCart
     * empty their files independently.
     */
    public static final String SCOOTSY_PREORDER_SHARED = "SCOOTSY_PREORDER_ITEM_ID";
    /**
     * Food-store cart file. The item and SKU quantity methods share it, so their keys live in one
     * namespace.
     */
    public static final String FOODSTORE_MULTI_VENDOR_CART = "food_store_multi_vendor_cart";
    /**
     * Per-item detail strings for the single-vendor flow; getSingleVendorData returns the text
     * "null" for a missing key.
     */
    public static final String SINGLE_VENDOR_PREFERENCE = "single_vendor_preference";
    public static final String FOODSTORE_PREFERENCE = "food_store_preference";
    public static final String FOODSTORE_PREORDER = "food_store_preorder";
    public static final String FOODHALL_MULTI_VENDOR_CART = "foodhall_multi_vendor_cart";
    public static final String SOS_SINGLE_VENDOR_CART = "sos_single_vendor_cart";
    public static final String SOS_PREORDER = "sos_preorder";
    /**
     * Filled by getDisplayMatix on first use and returned as is afterwards.
     */
    private static DisplayMetrics displayMatrics = null;
    /**
     * Per-item data for the SOS module; a missing key reads as the text "null", not as empty.
     */
    public static final String SOS_PREFERENCE = "sos_preference";
    public static final String FOODHALL_PREFERENCE = "foodhall_preference";
    public static final String FOODHALL_PREORDER = "foodhall_preorder";

    /**
     * Scales sourceHeight by newHeight/sourceWidth in double arithmetic and floors the result:
     * 400, 200 and 100 give 400 × 0.5 = 200. A zero sourceWidth makes the ratio infinite, which
     * the int cast clamps to Integer.MAX_VALUE, or to 0 when the product is NaN.
     */
    public static int getAspectWidth(int sourceHeight, int sourceWidth, float newHeight) {
        return (int) Math.floor(
                ((double) sourceHeight) * (((double) newHeight) / ((double) sourceWidth)));
    }

    /**
     * Rewrites the view's current layout params in place, so the view must already have params;
     * getLayoutParams returns null for a view that never got any. Height is newHeight truncated,
     * and width comes from getAspectWidth with the same argument order.
     */
    public static void setImageViewWidthRatio(ImageView iv, int sourceHeight, int sourceWidth,
            float newHeight) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = getAspectWidth(sourceHeight, sourceWidth, newHeight);
        lp.height = (int) newHeight;
        iv.setLayoutParams(lp);
    }

    /**
     * Keeps the source aspect ratio for a new width: 300 wide and 100 high scaled to a width of
     * 100 gives 100 × (100/300) = 33.3, floored to 33.
     */
    public static int getAspectHeight(int sourceWidth, int sourceHeight, float newWidth) {
        return (int) Math.floor(
                ((double) sourceHeight) * (((double) newWidth) / ((double) sourceWidth)));
    }

    /**
     * Width becomes newWidth truncated and height the proportional value. The same params object
     * is set back so the view lays itself out again.
     */
    public static void setImageViewRatio(ImageView iv, int sourceWidth, int sourceHeight,
            float newWidth) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = (int) newWidth;
        lp.height = getAspectHeight(sourceWidth, sourceHeight, newWidth);
        iv.setLayoutParams(lp);
    }

    // Darken a color (to act as the status bar)
    public static void darkenStatusBar(Activity activity, int colorId) {
        // Window.setStatusBarColor exists only from Lollipop, so older devices return without
        // changing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Window window = activity.getWindow();

        // colorId is a color resource id, not a color value; it is resolved against the activity's
        // theme and then made 20% darker by darkenColor.
        int color = ContextCompat.getColor(activity, colorId);
        color = darkenColor(color);
        window.setStatusBarColor(color);
    }

    /**
     * Assumes the TabLayout's first child is the tab strip and that each child of the strip is a
     * ViewGroup; any other child makes the cast fail. Only tabs present at call time change, so
     * tabs added later keep the default font until this runs again.
     */
    public static void changeTabsFont(TabLayout tabLayout,Context context) {

        ViewGroup vg = (ViewGroup)tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    TextView am = (TextView)tabViewChild;
                    // Every text child of every tab gets the same typeface; image-only children
                    // are skipped.
                    am.setTypeface(CustomTypeFace.setRomanTypeface(context));
                }
            }
        }

    }

    /**
     * Reads from the default shared preferences, not PREFERENCE_NAME, so clearScootsyPref leaves
     * the stored location text in place; empty when nothing was saved.
     */
    public static String getLocationAdd(Context c) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        return settings.getString("LOCATION_ADD_FULL", "");
    }

    /**
     * Writes a new random session id and replaces any earlier one. nextInt(8888888) + 11111 spans
     * 11111 to 8899998, and the suffix gives values such as "12345and"; getSession reads it back.
     */
    public static void SessionGenerator(Context context) {
        SecureRandom r = new SecureRandom();
        int i1 = r.nextInt(8888888) + 11111;
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        String session = i1 + "and";
        ses_edit.putString("sessionid", session);
        ses_edit.apply();
    }


    /**
     * Returns the display name of the registered network operator as reported by TelephonyManager.
     */
    public static String getISPname(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();

        return carrierName;
    }

    /**
     * Manufacturer and model are joined with no separator, so maker "Acme" and model "X1" give
     * "AcmeX1".
     */
    public static String getDeviceModal() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer + model;
    }

    /**
     * Lower-cases with a fixed English locale, so locales with special casing rules don't change
     * the result, then looks for the manufacturer text anywhere in the name.
     */
    public static boolean isMicromaxDevice() {
        String mMANUFACTURER= Build.MANUFACTURER;
        String lowerCase = mMANUFACTURER.toLowerCase(Locale.ENGLISH);
        boolean isMicromaxDevice = lowerCase.contains("micromax");
        return isMicromaxDevice;
    }

    public static String getOSVersion() {
        String Android_VERSION = Build.VERSION.RELEASE;
        return Android_VERSION;
    }

    /**
     * Falls back to "11111" when SessionGenerator has not run since the file was last cleared;
     * unlike generated ids, that default has no "and" suffix.
     */
    public static String getSession(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String session = ses.getString("sessionid", "11111");
        return session;
    }


    /**
     * Prefers the SIM's two-letter ISO code, then the network's, each lower-cased with a fixed
     * locale. The network code is read only on non-CDMA phones. A code that isn't exactly two
     * characters is skipped, and an exception or a lack of any usable code returns null.
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        return null;
    }


    /**
     * Converts to HSV and scales the value (brightness) by 0.8, keeping hue and saturation, so a
     * value of 1.0 becomes 0.8. HSVToColor(float[]) returns a fully opaque color, so any alpha in
     * the input is dropped.
     */
    private static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     * Divides by the display density: 30 px at density 2.0 is 15 dp.
     */
    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The result is the device's ANDROID_ID from secure settings.
     */
    public static String getDeviceID(Context context) {
        String devcieid = "permissiondenied-"+getUserID(context);
        devcieid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return devcieid;
    }
    
    /**
     * Reads from a preference file named after the splash screen class, not PREFERENCE_NAME, so
     * clearing the session file keeps the token. A missing token reads as the four-letter text
     * "NULL", which callers must treat as absent.
     */
    public static String getDeviceToken(Context con) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(SplashScreen.class.getSimpleName(),
                Context.MODE_PRIVATE);
        String registration_id = sharedPreferences.getString("registration_id", "NULL");
        return registration_id;
    }





    /**
     * Quantity strings are stored exactly as given, and callers parse them. The SKU methods below
     * write to the same file, so an item id and a SKU id that are equal overwrite each other.
     */
    public static void putItemQuantityFoodStore(Context context, String item_id, String item_qauanity) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODSTORE_MULTI_VENDOR_CART, Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, item_qauanity);
        cartEditor.apply();
    }

    /**
     * Empty when the item is not in the food-store cart.
     */
    public static String getItemQuantityFoodStore(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODSTORE_MULTI_VENDOR_CART, Context.MODE_PRIVATE);
        return cart.getString(item_id, "");
    }

    public static void putSKUQuantityFoodStore(Context context, String item_id, String sku_quantiy) {
        SharedPreferences sku_id = context.getSharedPreferences(
                FOODSTORE_MULTI_VENDOR_CART, Context.MODE_PRIVATE);
        SharedPreferences.Editor skuEditor = sku_id.edit();
        skuEditor.putString(item_id, sku_quantiy);
        skuEditor.apply();
    }

    public static String getSKUQuantityFoodStore(Context context, String item_id) {
        SharedPreferences sku_id = context.getSharedPreferences(
                FOODSTORE_MULTI_VENDOR_CART, Context.MODE_PRIVATE);
        return sku_id.getString(item_id, "");
    }

    /**
     * Removes every item and SKU entry of the food-store cart at once; the food-store data and
     * pre-order files are separate and stay as they are.
     */
    public static void clearFoodStoreCart(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODSTORE_MULTI_VENDOR_CART, Context.MODE_PRIVATE);
        cart.edit().clear().apply();
    }

    /**
     * Empties the session and profile file, including user id, names, the logged-in flag, the
     * session id, the landing counters and the minimum-order values. The permanent file, the cart
     * files and the default preferences that hold the location are not touched.
     */
    public static void clearScootsyPref(Context context) {
        SharedPreferences.Editor sp = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        ).edit();

        sp.clear().apply();
    }

    /**
     * Stores any string per item id in a file separate from the food-store cart, so
     * clearFoodStoreCart leaves it alone and only clearFoodStoreData removes it.
     */
    public static void putFoodStoreData(Context context, String item_id, String item_quantiy) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODSTORE_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, item_quantiy);
        cartEditor.apply();
    }

    public static String getFoodStoreData(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODSTORE_PREFERENCE, Context.MODE_PRIVATE);
        return cart.getString(item_id, "");
    }

    public static void clearFoodStoreData(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODSTORE_PREFERENCE, Context.MODE_PRIVATE);
        cart.edit().clear().apply();
    }
    /**
     * this api will be used to put the cart data in case of food items during pre-order
     */
    public static void putPreOrderItemQuantityFoodStore(Context context, String item_id, String item_qauanity) {
        // Uses the food-store pre-order file, so pre-order quantities never mix with the regular
        // food-store cart counts.
        SharedPreferences inc_cart = context.getSharedPreferences(
                FOODSTORE_PREORDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor increment_editor = inc_cart.edit();
        increment_editor.putString(item_id, item_qauanity);
        increment_editor.apply();
    }

    public static String getPreOrderItemQuantityFoodStore(Context context, String item_id) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                FOODSTORE_PREORDER, Context.MODE_PRIVATE);
        return inc_cart.getString(item_id, "");
    }

    /**
     * Item and SKU pre-order quantities share one file and one key space, as in the regular cart.
     */
    public static void putPreOrderSKUQuantityFoodStore(Context context, String item_id, String item_qauanity) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                FOODSTORE_PREORDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor increment_editor = inc_cart.edit();
        increment_editor.putString(item_id, item_qauanity);
        increment_editor.apply();
    }

    public static String getPreOrderSKUQuantityFoodStore(Context context, String item_id) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                FOODSTORE_PREORDER, Context.MODE_PRIVATE);
        return inc_cart.getString(item_id, "");
    }

    /**
     * Removes both item and SKU pre-order entries for the food store.
     */
    public static void clearPreOrderCartFoodStore(Context context) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                FOODSTORE_PREORDER, Context.MODE_PRIVATE);
        inc_cart.edit().clear().apply();
    }


    /**
     * Food-hall counterpart of the food-store cart methods, in its own file.
     */
    public static void putItemQuantityFoodHall(Context context, String item_id, String item_qauanity) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODHALL_MULTI_VENDOR_CART, Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, item_qauanity);
        cartEditor.apply();
    }

    public static String getItemQuantityFoodHall(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODHALL_MULTI_VENDOR_CART, Context.MODE_PRIVATE);
        return cart.getString(item_id, "");
    }

    public static void putSKUQuantityFoodHall(Context context, String item_id, String sku_quantiy) {
        SharedPreferences sku_id = context.getSharedPreferences(
                FOODHALL_MULTI_VENDOR_CART, Context.MODE_PRIVATE);
        SharedPreferences.Editor skuEditor = sku_id.edit();
        skuEditor.putString(item_id, sku_quantiy);
        skuEditor.apply();
    }

    public static String getSKUQuantityFoodHall(Context context, String item_id) {
        SharedPreferences sku_id = context.getSharedPreferences(
                FOODHALL_MULTI_VENDOR_CART, Context.MODE_PRIVATE);
        return sku_id.getString(item_id, "");
    }

    public static void clearFoodHallCart(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODHALL_MULTI_VENDOR_CART, Context.MODE_PRIVATE);
        cart.edit().clear().apply();
    }

    public static void putFoodHallData(Context context, String item_id, String item_quantiy) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODHALL_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, item_quantiy);
        cartEditor.apply();
    }

    /**
     * Unlike the cart getters, a missing key returns the literal text "null", so callers compare
     * against that text rather than checking for empty.
     */
    public static String getFoodHallData(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODHALL_PREFERENCE, Context.MODE_PRIVATE);
        return cart.getString(item_id, "null");
    }

    public static void clearFoodHallData(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                FOODHALL_PREFERENCE, Context.MODE_PRIVATE);
        cart.edit().clear().apply();
    }
    /**
     * this api will be used to put the cart data in case of food items during pre-order
     */
    public static void putPreOrderItemQuantityFoodHall(Context context, String item_id, String item_qauanity) {
        // Food-hall pre-order file, emptied by clearPreOrderCartFoodHall independently of the
        // food-hall cart.
        SharedPreferences inc_cart = context.getSharedPreferences(
                FOODHALL_PREORDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor increment_editor = inc_cart.edit();
        increment_editor.putString(item_id, item_qauanity);
        increment_editor.apply();
    }

    public static String getPreOrderItemQuantityFoodHall(Context context, String item_id) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                FOODHALL_PREORDER, Context.MODE_PRIVATE);
        return inc_cart.getString(item_id, "");
    }

    public static void putPreOrderSKUQuantityFoodHall(Context context, String item_id, String item_qauanity) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                FOODHALL_PREORDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor increment_editor = inc_cart.edit();
        increment_editor.putString(item_id, item_qauanity);
        increment_editor.apply();
    }

    public static String getPreOrderSKUQuantityFoodHall(Context context, String item_id) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                FOODHALL_PREORDER, Context.MODE_PRIVATE);
        return inc_cart.getString(item_id, "");
    }

    public static void clearPreOrderCartFoodHall(Context context) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                FOODHALL_PREORDER, Context.MODE_PRIVATE);
        inc_cart.edit().clear().apply();
    }

    /**
     * General multi-vendor cart: SKU and item quantities both go into the
     * SCOOTSY__MULTI_CART_SHARED file under caller-chosen keys.
     */
    public static void putSKUQuantity(Context context, String item_id, String sku_quantiy) {
        SharedPreferences sku_id = context.getSharedPreferences(
                SCOOTSY__MULTI_CART_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor skuEditor = sku_id.edit();
        skuEditor.putString(item_id, sku_quantiy);
        skuEditor.apply();
    }

    public static String getSKUQuantity(Context context, String item_id) {
        SharedPreferences sku_id = context.getSharedPreferences(
                SCOOTSY__MULTI_CART_SHARED, Context.MODE_PRIVATE);
        return sku_id.getString(item_id, "");
    }


    public static void putItemQuantity(Context context, String item_id, String item_qauanity) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY__MULTI_CART_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, item_qauanity);
        cartEditor.apply();
    }

    public static String getItemQuantity(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY__MULTI_CART_SHARED, Context.MODE_PRIVATE);
        return cart.getString(item_id, "");
    }

    /**
     * Removes every item and SKU quantity of the general cart; the pre-order file is emptied
     * separately by clearPreOrderCart.
     */
    public static void clearCart(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY__MULTI_CART_SHARED, Context.MODE_PRIVATE);
        cart.edit().clear().apply();
    }


    /**
     * Pre-order counterpart of putSKUQuantity, kept in its own file so that pre-order counts never
     * appear in the regular cart.
     */
    public static void putPreOrderSKUQuantity(Context context, String item_id, String sku_quantiy) {
        SharedPreferences sku_id = context.getSharedPreferences(
                SCOOTSY_PREORDER_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor skuEditor = sku_id.edit();
        skuEditor.putString(item_id, sku_quantiy);
        skuEditor.apply();
    }

    public static String getPreOrderSKUQuantity(Context context, String item_id) {
        SharedPreferences sku_id = context.getSharedPreferences(
                SCOOTSY_PREORDER_SHARED, Context.MODE_PRIVATE);
        return sku_id.getString(item_id, "");
    }


    public static void putPreOrderItemQuantity(Context context, String item_id, String item_qauanity) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY_PREORDER_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, item_qauanity);
        cartEditor.apply();
    }

    public static String getPreOrderItemQuantity(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY_PREORDER_SHARED, Context.MODE_PRIVATE);
        return cart.getString(item_id, "");
    }

    public static void clearPreOrderCart(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY_PREORDER_SHARED, Context.MODE_PRIVATE);
        cart.edit().clear().apply();
    }



    /**
     * getUserID returns empty before any call to this method and again after clearScootsyPref.
     */
    public static void putUserID(Context context, String user_id) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("userid", user_id);
        ses_edit.apply();
    }

    public static String getUserID(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String user_id = ses.getString("userid", "");
        return user_id;
    }

    /**
     * Stored under its own key; pushCleverTapProfile sends it only when it is non-empty.
     */
    public static void putFBID(Context context, String user_id) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("user_fb_id", user_id);
        ses_edit.apply();
    }

    public static String getFBID(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String user_id = ses.getString("user_fb_id", "");
        return user_id;
    }

    public static void putAdID(Context context, String ad_id) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("advertising_id", ad_id);
        ses_edit.apply();
    }

    public static String getAdID(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String ad_id = ses.getString("advertising_id", "");
        return ad_id;
    }

    /**
     * Stored as a boolean that reads false when it was never written.
     */
    public static void putIsLimitAdTrackingEnabled(Context context, boolean is_ad_tracking_enabled) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putBoolean("is_ad_tracking_enabled", is_ad_tracking_enabled);
        ses_edit.apply();
    }

    public static boolean getIsLimitAdTrackingEnabled(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        boolean is_ad_tracking_enabled = ses.getBoolean("is_ad_tracking_enabled", false);
        return is_ad_tracking_enabled;
    }

    public static void putFirstName(Context context, String first_name) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("firstname", first_name);
        ses_edit.apply();
    }

    public static String getFirstName(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String first_name = ses.getString("firstname", "");
        return first_name;
    }

    public static void putProfilePic(Context context, String pic_url) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("profilepic", pic_url);
        ses_edit.apply();
    }

    public static String getProfilePic(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String profilerpic = ses.getString("profilepic", "");
        return profilerpic;
    }

    public static void putLastName(Context context, String last_name) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("lastname", last_name);
        ses_edit.apply();
    }

    public static String getLastName(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String last_name = ses.getString("lastname", "");
        return last_name;
    }

    public static void putStarting(Context context, boolean start) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putBoolean("starting", start);
        ses_edit.apply();
    }

    /**
     * Reads true when never written, so a fresh install or a wiped session file counts as a first
     * start until putStarting(false) is called.
     */
    public static boolean getStarting(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        boolean first_time = ses.getBoolean("starting", true);
        return first_time;
    }

    public static void putEmailId(Context context, String email_id) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("emailid", email_id);
        ses_edit.apply();
    }

    public static String getEmailId(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String email_id = ses.getString("emailid", "");
        return email_id;
    }

    public static void putPhone(Context context, String phone) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("phoneno", phone);
        ses_edit.apply();
    }

    public static String getPhone(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String phone = ses.getString("phoneno", "");
        return phone;
    }


    /**
     * Falls back to the stored customer-care number when no phone is saved, so the result is empty
     * only if that number itself was saved as empty. setFreshChatUser sends this value to the chat
     * SDK.
     */
    public static String getFilteredPhone(Context context) {
        String phone = getPhone(context);
        if (phone==null)
            phone = getCustomerCareNumber(context);
        else if (phone.equalsIgnoreCase("")) {
            phone = getCustomerCareNumber(context);
        }
        return phone;
    }

    public static void putPaytmWalletPhone(Context context, String phone) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("paytm_wallet_phoneno", phone);
        ses_edit.apply();
    }

    public static String getPaytmWalletPhone(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String phone = ses.getString("paytm_wallet_phoneno", "");
        return phone;
    }

    public static void putMobikwikWalletPhone(Context context, String phone) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("mobikwik_wallet_phoneno", phone);
        ses_edit.apply();
    }

    public static String getMobikwikWalletPhone(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String phone = ses.getString("mobikwik_wallet_phoneno", "");
        return phone;
    }

    /**
     * Does nothing for a null context instead of throwing.
     */
    public static void putLandingFrom(Context context, String landingFrom) {
        if(context == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("landing_from", landingFrom);
        editor.apply();
    }

    /**
     * Empty when never set; resetLandingFrom writes "Listing" here.
     */
    public static String getLandingFrom(Context context) {
        String landingFrom;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        landingFrom = sharedPreferences.getString("landing_from", "");
        return landingFrom;
    }

    public static void putLandingFromCount(Context context, int count) {
        if(context == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("landing_from_count", count);
        editor.apply();
    }

    /**
     * Reads, adds one and writes back as separate steps. With no stored count it starts from 0, so
     * the first call stores 1.
     */
    public static void putLandingFromCountAfterIncrement(Context context) {
        if(context == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt("landing_from_count", 0);
        count = count + 1;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("landing_from_count", count);
        editor.apply();
    }

    /**
     * With no stored count it starts from 1, so the first call stores 0. Nothing here keeps the
     * count from going below zero.
     */
    public static void putLandingFromCountAfterDecrement(Context context) {
        if(context == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt("landing_from_count", 1);
        count = count - 1;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("landing_from_count", count);
        editor.apply();
    }

    /**
     * Reads 0 when the counter was never written.
     */
    public static int getLandingFromCount(Context context) {
        int landingFromCount = 0;

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        landingFromCount = sharedPreferences.getInt("landing_from_count", 0);
        return landingFromCount;
    }


    public static void putPSFeedbackDismissCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("ps_feedback_dismiss_count", count);
        editor.apply();
    }

    public static int getPSFeedbackDismissCount(Context context) {
        int psFeedbackCount;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        psFeedbackCount = sharedPreferences.getInt("ps_feedback_dismiss_count", 3);
        return psFeedbackCount;
    }

    public static void putPSFeedbackLastDisplayTime(Context context, long lastDisplayTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("ps_feedback_last_display_time", lastDisplayTime);
        editor.apply();
    }

    /**
     * A value that was never set reads as the current time, so a caller comparing it with now sees
     * an elapsed time of zero rather than a very old timestamp.
     */
    public static long getPSFeedbackLastDisplayTime(Context context) {
        long psFeedbackLastDisplayTime;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        psFeedbackLastDisplayTime = sharedPreferences.getLong("ps_feedback_last_display_time", System.currentTimeMillis());
        return psFeedbackLastDisplayTime;
    }

    public static void putPSFeedbackTimeDelta(Context context, int timeDelta) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("ps_feedback_time_delta", timeDelta);
        editor.apply();
    }

    public static int getPSFeedbackTimeDelta(Context context) {
        int psFeedbackTimeDelta;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        psFeedbackTimeDelta = sharedPreferences.getInt("ps_feedback_time_delta", 14);
        return psFeedbackTimeDelta;
    }

    /**
     * Builds the payment user from the stored email, phone and names only on the first call. Later
     * calls return the cached object and ignore street, mcity and pincode, and profile changes
     * made afterwards don't show up in it. The state and country parts of the address are fixed
     * strings.
     */
    public static CitrusUser getCitrusUserCitrusUser(Context context, String street, String mcity, String pincode) {
        if (scootsyCitrusUser == null) {
            scootsyCitrusUser = new CitrusUser(getEmailId(context),
                    getPhone(context),
                    getFirstName(context),
                    getLastName(context),
                    new CitrusUser.Address(
                            street,
                            mcity,
                            "Mumbai",
                            "Maharashtra",
                            "India",
                            pincode
                    )
            );
        }
        return scootsyCitrusUser;
    }

    public static void setLoggedIn(Context context, Boolean loggedIn) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putBoolean("loggedin", loggedIn);
        ses_edit.apply();
    }

    public static void putUserGender(Context context, String user_gender) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("user_gender", user_gender);
        ses_edit.apply();
    }

    /**
     * Reads "0" when unset; pushCleverTapProfile passes the value through
     * AnalyticsEventsLogger.cleanGender before sending it.
     */
    public static String getUserGender(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String gender = ses.getString("user_gender","0");
        return gender;
    }

    /**
     * Reads false after clearScootsyPref, which makes pushCleverTapProfile send no user details
     * and initFreshChat skip setting the chat user.
     */
    public static Boolean getLoggedIn(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        boolean loggedIn = ses.getBoolean("loggedin", false);
        return loggedIn;

    }

    /**
     * Latitude and longitude are kept as strings in the default preferences; both read empty when
     * no location has been saved.
     */
    public static String getLatitude(Context c) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        String latitude = settings.getString("LOCATION_LAT", "");
        return latitude;
    }

    public static String getLongitude(Context c) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        String longitude = settings.getString("LOCATION_LNG", "");
        return longitude;
    }

    public static String getUserAddressId(Context c) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        String userAddressId = settings.getString("USER_ADDRESS_ID", "");
        return userAddressId;
    }

    public static String getUserAddressCity(Context c) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        String userAddressId = settings.getString("user_address_city", "");
        return userAddressId;
    }

    /**
     * Parses the address JSON saved under user_address_object with Gson. Returns null when nothing
     * is stored or when the JSON doesn't map onto Result; the parse error is only printed.
     */
    public static Result getUserAddressObject(Context c) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        String userAddress = settings.getString("user_address_object", null);
        Result data = null;
        try {
            if (userAddress != null) {
                data = new Gson().fromJson(userAddress, Result.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Prefers the ship city of the stored address object, then the separately stored city. With no
     * object, the first call throws, the catch keeps location empty and the fallback is read. If
     * the object's city is null, the equals check throws instead, and the second catch makes the
     * result empty rather than falling back.
     */
    public static String getUserCity(Context c) {
        String location = "";
        try {
            Result userAddress = getUserAddressObject(c);
            location = userAddress.getShip_city();
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (location.equals("")){
                location = getUserAddressCity(c);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            location = "";
        }
        return location;
    }

    /**
     * Trims before measuring, so text made only of spaces counts as empty.
     */
    public static boolean isEmpty(EditText etText) {
        if (etText.getText().toString().trim().length() > 0)
            return false;

        return true;
    }

    public static void putDOB(Context context, String dob) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("dob", dob);
        ses_edit.apply();
    }

    /**
     * Reads "-" when unset; pushCleverTapProfile treats that value and the all-zero placeholder as
     * no birthday.
     */
    public static String getDOB(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String dob = ses.getString("dob", "-");
        return dob;
    }

    public static void putAnniversery(Context context, String d) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("anniv", d);
        ses_edit.apply();
    }

    public static String getAnniversery(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String anniv = ses.getString("anniv", "-");
        return anniv;
    }


    /**
     * Plain string store for the single-vendor cart. Item quantities, the vendorID_itemID
     * customization JSON and the _amount entries all share this key space.
     */
    public static void putItemQuantitySingle(Context context, String item_id, String item_qauanity) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY__SINGLE_CART_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, item_qauanity);
        cartEditor.apply();
    }

    public static String getItemQuantitySingle(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY__SINGLE_CART_SHARED, Context.MODE_PRIVATE);
        return cart.getString(item_id, "");
    }

    /**
     * Keeps, for one vendor and item, a JSON map from "skuCode_quantity" to the chosen
     * customization, in insertion order. On increment it adds an entry for the item's listed qty,
     * and on decrement it removes the entry for qty + 1. For a listed qty of 2, increment adds
     * SKU_2 and decrement removes SKU_3.
     */
    public static void putCustomizeSkuJSONSingle(Context context, String vendorID, String itemID, ArrayList<CartSessionValue> data,
                                                 boolean isIncrement) {
        LinkedHashMap<String, CustomizeItem> customizeHashMap;
        Gson gson = new Gson();
        String id = "";
        String amount = "";
        try {
            id = vendorID+"_"+itemID;
            amount = vendorID+"_"+itemID+"_amount";
        } catch (Exception e) {Crashlytics.logException(e);}
        // Reads whatever is stored under vendorID_itemID in the single-vendor cart file.
        String itemQuantitySingle = getCustomizeSkuJSONSingle(context, vendorID, itemID);
        try {
            // With nothing stored, an empty map is written at once, so the key holds "{}" even if
            // the method returns early below.
            if (TextUtils.isEmpty(itemQuantitySingle)){
                customizeHashMap = new LinkedHashMap<>();
                putItemQuantitySingle(context,id,gson.toJson(customizeHashMap));
            } else {
                // TypeToken keeps the generic type, so Gson rebuilds a LinkedHashMap that holds
                // entries in their JSON order; getLastAddedSkuSingle relies on that order.
                Type type = new TypeToken<LinkedHashMap<String,CustomizeItem>>(){}.getType();
                customizeHashMap = gson.fromJson(itemQuantitySingle,type);
            }
            // only the first cart entry of this vendor is processed; nothing is saved if there is none
            CartSessionValue cartSessionValue = null;
            for (CartSessionValue sessionValue : data){
                if (sessionValue.getVendor_id().equals(vendorID)){
                    cartSessionValue = sessionValue;
                    break;
                }
            }
            if (cartSessionValue == null) {
                return;
            }
            // Counts decrements whose key was not in the map.
            int count = 0;
            for (Item_List item_list : cartSessionValue.getItem_list()) {
                if (item_list.getItem_id().equals(itemID)) {
                    int quantity;
                    // Integer.parseInt throws on a non-numeric qty; the outer catch then skips the
                    // save, so the stored map stays as it was.
                    if (!isIncrement)
                        quantity = Integer.parseInt(item_list.getQty())+1;
                    else
                        quantity =Integer.parseInt(item_list.getQty());

                    // For SKU code ABC and quantity 3 the key is "ABC_3", one entry per unit
                    // added.
                    String skuKey = item_list.getItem_sku_code() + "_" + quantity;
                    // A key that already exists is left as is on increment, so the first
                    // customization stored for a given quantity is kept.
                    if (!customizeHashMap.containsKey(skuKey)) {
                        if (isIncrement) {
                             CustomizeItem customizeItem = new CustomizeItem();
                             customizeItem.setItem_combo_data(item_list.getItem_combo_data());
                             customizeItem.setPrice(item_list.getPrice());
                             customizeItem.setItem_combo_arr_data_android(item_list.getItem_combo_arr_data_android());

                            customizeHashMap.put(skuKey, customizeItem);
                        }
                        else
                            count ++;
                    } else if (customizeHashMap.containsKey(skuKey)) {
                        if (!isIncrement) {
                            customizeHashMap.remove(skuKey);
                        }
                    }
                }
            }

            // Pruning runs only when every listed item took the missing-key decrement path. An
            // empty item list also meets this test with count 0, and then every key is removed
            // because none can match.
            if (count == cartSessionValue.getItem_list().size()){
                ArrayList<String> skusKey = new ArrayList<>();
                for (String sku : customizeHashMap.keySet()){
                    boolean isKeyExits = false;
                    for (Item_List itemList : cartSessionValue.getItem_list()){
                     // A plain substring test: a key stays if it contains any listed SKU code
                     // followed by an underscore, so code "A1" also keeps a key such as "BA1_2".
                     if (sku.contains(itemList.getItem_sku_code()+"_")){
                         isKeyExits = true;
                         break;
                     }

                    }
                    if (!isKeyExits){
                        skusKey.add(sku);
                    }
                }
                // Keys are removed after the scan, because removing from keySet while iterating
                // over it would throw ConcurrentModificationException.
                for (String s : skusKey){
                    customizeHashMap.remove(s);
                }
            }
            // The whole map is written back as one JSON string and replaces the previous value.
            putItemQuantitySingle(context, id, gson.toJson(customizeHashMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw JSON, or empty when nothing was stored for this vendor and item.
     */
    public static String getCustomizeSkuJSONSingle(Context context, String vendor_id, String item_id) {
        String  id="";
        try {
            id = vendor_id+"_"+item_id;
        } catch (Exception e) {Crashlytics.logException(e);}

        return getItemQuantitySingle(context, id);
    }

    /**
     * Returns null when nothing is stored, since Gson gives null for empty input, or when parsing
     * fails; callers must check for null before iterating.
     */
    public static LinkedHashMap<String,CustomizeItem> getCustomizeSkuMap(Context context, String vendor_id, String item_id) {
        LinkedHashMap<String,CustomizeItem> customizeHashMap = null;
        try {
            String id = vendor_id+"_"+item_id;
            String itemQuantitySingle = getItemQuantitySingle(context, id);
            Type type = new TypeToken<LinkedHashMap<String,CustomizeItem>>(){}.getType();
            customizeHashMap = new Gson().fromJson(itemQuantitySingle,type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customizeHashMap;
    }

    /**
     * Walks the whole map and keeps the last value, which is the customization inserted most
     * recently. Returns null for an empty map, when nothing is stored, or when parsing fails; the
     * failure goes to Crashlytics.
     */
    public static CustomizeItem getLastAddedSkuSingle(Context context, String vendor_id, String item_id) {

        CustomizeItem customizeItem = null;
        try {
            String id = vendor_id+"_"+item_id;
            String itemQuantitySingle = getCustomizeSkuJSONSingle(context, vendor_id, item_id);
            if (!TextUtils.isEmpty(itemQuantitySingle)){
            Type type = new TypeToken<LinkedHashMap<String,CustomizeItem>>(){}.getType();
            LinkedHashMap<String,CustomizeItem> customizeHashMap = new Gson().fromJson(itemQuantitySingle,type);
                for (Map.Entry<String, CustomizeItem> item : customizeHashMap.entrySet()) {
                    customizeItem = item.getValue();
                }
            }
        } catch (Exception e) {Crashlytics.logException(e);}
        return customizeItem;
    }

    /**
     * Reads the vendor_item_amount entry from the single-vendor cart file; empty when absent.
     */
    public static String getLastAddedSkuSingleAmount(Context context, String vendor_id, String item_id) {
       String id="";
        try {
            id = vendor_id+"_"+item_id+"_amount";
        } catch (Exception e) {Crashlytics.logException(e);}
        return getItemQuantitySingle(context, id);
    }

    /**
     * Emptying the single-vendor cart file also drops the cart instruction and every customization
     * JSON stored there; the separate customize file is then emptied too.
     */
    public static void clearCartSingle(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY__SINGLE_CART_SHARED, Context.MODE_PRIVATE);
        cart.edit().clear().apply();
        clearCartCustomizeSingle(context);
    }

    public static void clearCartCustomizeSingle(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY__SINGLE_CART_CUSTOMIZE_SHARED,Context.MODE_PRIVATE);
        cart.edit().clear().apply();
    }

    public static void putisFromCart(Context context, Boolean loggedIn) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putBoolean("iscart", loggedIn);
        ses_edit.apply();
    }

    public static Boolean isFromCart(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        boolean iscart = ses.getBoolean("iscart", false);
        return iscart;

    }
    /**
     * Reverse-geocodes one result for the coordinates and joins its first four address lines.
     * Missing lines become empty, so a result with only two lines gives "A, B, ,".
     * Geocoder.getFromLocation can block on a network lookup, so it belongs off the UI thread. No
     * result, an I/O failure or invalid coordinates give an empty string.
     */
    public static String updateAddressString(double lat1,double lang1,Context context) {
        Geocoder geocoder;
        List<Address> addresses = null;
        String address1 = "", city = "", state = "", country = "";
        String addressString = "";
        geocoder = new Geocoder(context, Locale.getDefault());
        try {

            addresses = geocoder.getFromLocation(lat1, lang1, 1);

            if (null != addresses && addresses.size() > 0) {
                address1 = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getAddressLine(1);
                state = addresses.get(0).getAddressLine(2);
                country = addresses.get(0).getAddressLine(3);

                address1 = address1 == null ? "" : address1;
                city = city == null ? "" : city;
                state = state == null ? "" : state;
                country = country == null ? "" : country;

                addressString = address1 + ", " + city + ", " + state + "," + country;

                Log.i("addressString",addressString);
            }

        } catch (IOException e) {
            Log.e("AddressError",e.toString());
        }catch (IllegalArgumentException e) {
            Log.e("AddressError",e.toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        return addressString;
    }

    /**
     * Removes key2 and then key from the named file; a key that isn't there is ignored.
     */
    public static void deleteSharedPrefrience(Context context, String key,String prefName,String key2) {
        SharedPreferences.Editor sp = context.getSharedPreferences(
                prefName, Context.MODE_PRIVATE
        ).edit();
        sp.remove(key2).apply();
        sp.remove(key).apply();
    }

    /**
     * The instruction sits in the single-vendor cart file under a fixed key, so clearCartSingle
     * erases it with the cart, and an item id equal to that key would share the same entry.
     */
    public static void setInstructionCartInstruction(Context context, String instructionText) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                SCOOTSY__SINGLE_CART_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor increment_editor = inc_cart.edit();
        increment_editor.putString("resturant_cart", instructionText);
        increment_editor.apply();
    }

    public static String getInstructionCartInstruction(Context context) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                SCOOTSY__SINGLE_CART_SHARED, Context.MODE_PRIVATE);
        return inc_cart.getString("resturant_cart", "");
    }

    /**
     * Kept in its own small file, so neither clearScootsyPref nor the cart clears reset it;
     * getUpdateFlag reads "NO" when unset.
     */
    public static void setUpdateFlag(Context context, String update_tag){
        SharedPreferences update = context.getSharedPreferences(
                "update_flag", Context.MODE_PRIVATE);
        SharedPreferences.Editor update_edit = update.edit();
        update_edit.putString("later", update_tag);
        update_edit.apply();

    }
    public static String getUpdateFlag(Context context){
        SharedPreferences update = context.getSharedPreferences(
                "update_flag", Context.MODE_PRIVATE);
        return update.getString("later", "NO");
    }


    public static void setDynamicTiming(Context context, int timing){
        SharedPreferences updateTiming = context.getSharedPreferences(
                DYNAMIC_TIMING, Context.MODE_PRIVATE);
        SharedPreferences.Editor updateTimingEditor = updateTiming.edit();
        updateTimingEditor.putInt("timing", timing);
        updateTimingEditor.apply();
    }

    public static int getDynamicTiming(Context context){
        SharedPreferences updateTiming = context.getSharedPreferences(
                DYNAMIC_TIMING, Context.MODE_PRIVATE);

        return updateTiming.getInt("timing", 0);
    }

    /**
     * Shows an indeterminate dialog at once and returns it. Back presses and outside taps don't
     * close it, so the caller must keep the reference and pass it to hideLoading.
     */
    public static ProgressDialog showLoading(Context c) {
        ProgressDialog mProgressDialog = new ProgressDialog(c);
        mProgressDialog.setMessage("Fetching data...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * Same as the other overload but with caller-supplied text.
     */
    public static ProgressDialog showLoading(Context c,String loaderText) {
        ProgressDialog mProgressDialog = new ProgressDialog(c);
        mProgressDialog.setMessage(loaderText);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * Does nothing for null or for a dialog that isn't showing, so it can be called more than
     * once.
     */
    public static void hideLoading(ProgressDialog mProgressDialog) {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Shows an empty message under a fixed title.
     */
    public static void showAlert(Context context){
        showAlert(context , "" , "Scootsy Alert!!!");
    }

    /**
     * Any failure while building or showing the dialog, such as showing it from a finished
     * activity, is printed and swallowed, and then no alert appears.
     */
    public static void showAlert(Context context, String message,String title) {
        try {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }catch (Exception e){
        e.printStackTrace();
      }
    }

    /**
     * Full width in pixels minus 15 dp converted to pixels: 1080 px at density 3.0 gives 1080 − 45
     * = 1035.
     */
    public static float getScreenWidth(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float screenwidth = outMetrics.widthPixels;
        screenwidth = screenwidth - ScoostyUtils.pxFromDp(context.getApplicationContext(), 15);
        return screenwidth;
    }

    /**
     * The context is cast to Activity, so an application or service context throws
     * ClassCastException.
     */
    public static float getScreenHeight(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float screenHeight = outMetrics.heightPixels;

        return screenHeight;
    }
    /**
     * Same result as the Activity overload, with the same Activity cast as getScreenHeight.
     */
    public static float getScreenWidth(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float screenwidth = outMetrics.widthPixels;
        screenwidth = screenwidth - ScoostyUtils.pxFromDp(context, 15);
        return screenwidth;
    }

    /**
     * Multiplies by the display density: 15 dp at density 3.0 is 45 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Labels a duration given in minutes. Up to 180 gives "N min". Up to 1380 gives hours and
     * minutes: 240 gives "4 hour" and 200 gives "3 hrs 20 min". Larger values give whole days,
     * floored but never fewer than one: 1400 and 1440 give "1 day" and 3000 gives "2 days".
     */
    public static String getPrepTime(int preptime) {
        String res = "";

        if (preptime > 180){
            if (preptime > 1380) {
                int days = Math.max(1, preptime/1440);
                if (days == 1)
                    res = days + " day";
                else
                    res = days + " days";
            }
            else {
                int hours = preptime / 60;
                int mins = preptime % 60;
                if (mins == 0) {
                    res = hours + " hour";
                }
                else
                    res = hours + " hrs " + mins + " min";
            }
        }
        else {
            res = preptime + " min";
        }

        return res;
    }

    /**
     * Loads the cart text animation resource and plays it on the view; any failure, such as a null
     * view, is swallowed and the view stays still.
     */
    public static void setAnimation(Context around, View viewToAnimate)
    {
        try {
            Animation animation = AnimationUtils
                    .loadAnimation(around, R.anim.cart_txt_animation);
            viewToAnimate.startAnimation(animation);
        } catch (Exception e) {
        }

    }

    /**
     * Moves the view down by its own current height over 500 ms, and fill-after keeps it drawn at
     * the end. A view animation doesn't move the view's real bounds, so it still receives touches
     * where it was. A view not yet laid out has height 0 and doesn't move.
     */
    public static void slideToBottom(View view){
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Same as slideToBottom, but upwards by the view's height.
     */
    public static void slideToTop(View view){
        TranslateAnimation animate = new TranslateAnimation(0,0,0, -view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Parses with Float, so a null or non-numeric amount formats as 0. DecimalFormat uses the
     * interval after the last grouping separator, giving groups of three with the default locale's
     * symbol, and shows no decimals with half-even rounding: "1234.5" gives "1,234" and "12345678"
     * gives "12,345,678". A float holds whole numbers exactly only up to 16777216.
     */
    public static String getINRCurrency(String amount) {
        String INR = null;
        Float FAmount = 0f;

        try {
            FAmount = Float.valueOf(amount);
        }catch (NumberFormatException e){e.printStackTrace();}catch (NullPointerException e){e.printStackTrace();}

        INR = new DecimalFormat("##,##,###").format(FAmount);
        return INR;
    }

    public static String getVendorCategoryName(Constants.Module module) {
        String vendorCategoryName = module.getCategoryName();
        return vendorCategoryName;
    }

    /**
     * Compares case-insensitively against each module's vendor type id in a fixed order. The first
     * match wins, an unknown id falls back to RESTAURANT, and a null id throws
     * NullPointerException.
     */
    public static Constants.Module getModule(String vendorTypeID) {
        Constants.Module module = RESTAURANT;
        if (vendorTypeID.equalsIgnoreCase(RESTAURANT.getVendorTypeID())) {
            module = RESTAURANT;
        } else if (vendorTypeID.equalsIgnoreCase(SWEETANDBAKES.getVendorTypeID())) {
            module = SWEETANDBAKES;
        } else if (vendorTypeID.equalsIgnoreCase(GIFTS.getVendorTypeID())) {
            module = GIFTS;
        } else if (vendorTypeID.equalsIgnoreCase(FOODDETAILS.getVendorTypeID())) {
            module = FOODDETAILS;
        } else if (vendorTypeID.equalsIgnoreCase(BOUTIQUES.getVendorTypeID())) {
            module = BOUTIQUES;
        } else if (vendorTypeID.equalsIgnoreCase(BEAUTY.getVendorTypeID())) {
            module = BEAUTY;
        }else if (vendorTypeID.equalsIgnoreCase(SOS.getVendorTypeID())) {
            module = SOS;
        } else if(vendorTypeID.equalsIgnoreCase(BOOKFRAGMENT.getVendorTypeID())) {
            module = BOOKFRAGMENT;
        } else if(vendorTypeID.equalsIgnoreCase(SPORTS.getVendorTypeID())) {
            module = SPORTS;
        } else if(vendorTypeID.equalsIgnoreCase(KIDS.getVendorTypeID())) {
            module = KIDS;
        } else if (vendorTypeID.equalsIgnoreCase(SUBSCRIPTION.getVendorTypeID())) {
            module = SUBSCRIPTION;
        } else if (vendorTypeID.equalsIgnoreCase(ELECTRONICS.getVendorTypeID())) {
            module = ELECTRONICS;
        }else if (vendorTypeID.equalsIgnoreCase(POD.getVendorTypeID())) {
            module = POD;
        }else if (vendorTypeID.equalsIgnoreCase(FOODHALL.getVendorTypeID())) {
            module = FOODHALL;
        }
        return module;
    }

    /**
     * Reads the payload's type, msg and title as strings. type must be numeric, since
     * Integer.parseInt throws otherwise and nothing here catches it. Types other than the three
     * handled cases, including the -1 default for a missing key, show nothing.
     */
    public static void chkTypes(Context cnt, Bundle bundle) {
        if (bundle != null && !bundle.isEmpty()) {
            int type = Integer.parseInt(bundle.getString("type", "-1"));
            String msg = bundle.getString("msg", "");
            String title = bundle.getString("title", "");

            switch (type) {
                case 2: // offers
                    showAlert(cnt, msg, "offers");
                    break;
                case 4: // notification with optional banner popup
                    String not_img =  bundle.getString("not_img", "");
                    String not_h1 =  bundle.getString("not_h1", "");
                    String not_h2 =  bundle.getString("not_h2", "");
                    String not_msg =  bundle.getString("not_msg", "");
                    String not_code =  bundle.getString("not_code", "");
                    // With no banner image the plain alert is shown with an empty title, and the
                    // other not_ fields are ignored.
                    if ((not_img.equals("")))
                        showAlert(cnt, msg, "");
                    else
                        showNotificationPopup(cnt, not_img, not_h1, not_h2, not_msg, not_code);

                    break;
                case 5:
                    showAlert(cnt, msg, title);
                    break;
            }
        }
    }

    public static void showNotificationPopup(Context context, String not_img, String not_h1, String not_h2, String not_msg, String not_code) {
        showNotificationDialog(context, not_img, not_h1, not_h2, not_msg, not_code);
    }

    /**
     * Builds a titleless dialog from a layout, loads the banner from not_img with Glide and fills
     * in the texts. Tapping the code copies not_code to the clipboard with a toast, and the cancel
     * button dismisses the dialog.
     */
    private static void showNotificationDialog(final Context context, String not_img, String not_h1, String not_h2, String not_msg, final String not_code) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notification_popup);
        ImageView img_banner = (ImageView) dialog.findViewById(R.id.img_banner);
        TextView txt_heading_one = (TextView) dialog.findViewById(R.id.txt_heading_one);
        TextView txt_heading_two = (TextView) dialog.findViewById(R.id.txt_heading_two);
        TextView txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);
        TextView txt_code = (TextView) dialog.findViewById(R.id.txt_code);
        ImageButton btn_cancel = (ImageButton) dialog.findViewById(R.id.btn_cancel);

        Glide.with(context).load(Uri.parse(not_img)).into(img_banner);

        txt_heading_one.setText(not_h1);
        txt_heading_two.setText(not_h2);
        txt_msg.setText(not_msg);
        // The code line shows a "Code: " prefix, while the clipboard gets the bare not_code.
        txt_code.setText("Code: " + not_code);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", not_code);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Code Copied to Clipboard", Toast.LENGTH_SHORT).show();
                }catch (Exception e){}
            }
        });
        // Starts from the window's current attributes so only width and height change; they are
        // applied after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Customization strings keyed by item id in their own file; clearCartCustomizeSingle, and so
     * also clearCartSingle, empties it.
     */
    public static void putItemCustomize(Context context, String item_id, String customize) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY__SINGLE_CART_CUSTOMIZE_SHARED,Context.MODE_PRIVATE
        );
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, customize);
        cartEditor.apply();
    }

    public static String getItemCustomize(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                SCOOTSY__SINGLE_CART_CUSTOMIZE_SHARED,Context.MODE_PRIVATE
        );
        return cart.getString(item_id, "");
    }

   /**
    * Copies each entry into Segment Properties, casting every value to String. A non-String value
    * throws at the cast and the catch ends the loop, and since HashMap order is undefined, which
    * entries got in first can't be predicted. A null map gives empty properties.
    */
   public static Properties getPropertyFromMap(HashMap<String, Object> map) {
       Properties properties = new Properties();
       try {
           for (Map.Entry<String ,Object> entry : map.entrySet()) {
               properties.putValue(entry.getKey(), (String) entry.getValue());
           }
       } catch (Exception e) {e.printStackTrace();}

       return properties;
   }

    @NonNull
    public static Bundle getBundleFromMap(HashMap<String, Object> map) {
        Bundle bundle = new Bundle();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = (String) entry.getValue();
                bundle.putString(key,value);
            }
        } catch (Exception e) {e.printStackTrace();}

        return bundle;
    }

    public static void pushEventToFacebook(Context context, String eventName, Bundle parameters) {
    }

    public static void pushCleverTapVendorEvent(Context context, String id, String name, String landing_from_screen, String category_name, String status) {
        HashMap<String ,Object> map = new HashMap<>();
        map.put("ID", id);
        map.put("Name", name);
        map.put("Landing_From", landing_from_screen);
        map.put("Category_Name", category_name);
        map.put("Vendor_Status", status);
    }

    /**
     * Sends a Segment identify call with the device id and a fixed app version for everyone. A
     * logged-in user also gets names, email, phone, gender, avatar, the value of
     * getRainModeVisibility, the location and notification permission states, the fb id when
     * non-empty and the birthday when set. A logged-out user is identified with a null user id.
     */
    public static void pushCleverTapProfile(Context context) {
        Traits traits = new Traits();
        traits.put("device_id", getDeviceID(context));
        traits.put("user_app_version", "2.1.54");
        String userId = null;
        if (getLoggedIn(context)) {
            String choke_mode_status = AnalyticsEventsLogger.cleanChokeMode(getRainModeVisibility(context));

            String user_name = getFirstName(context) + " " + getLastName(context);
            userId = getUserID(context);

            traits.putFirstName(getFirstName(context));
            traits.putLastName(getLastName(context));
            traits.putEmail(getEmailId(context));
            traits.putPhone(getPhone(context));
            traits.putGender(AnalyticsEventsLogger.cleanGender(getUserGender(context)));
            traits.putAvatar(getProfilePic(context));
            traits.put("user_during_choke", choke_mode_status);

            String fb_id = ScoostyUtils.getFBID(context);
            if (fb_id != null && !fb_id.equals(""))
                traits.put("user_fb_id", fb_id);
            traits.put("user_location_permission_status", AnalyticsEventsLogger.cleanNotificationStatus(isLocationEnabled(context)));
            traits.put("user_notification_permission_status", AnalyticsEventsLogger.cleanNotificationStatus(isNotificationEnabled(context)));

            String dobString = getDOB(context);
            // Skips both the unset default and the all-zero placeholder, so neither is sent as a
            // birthday.
            if (!dobString.equals("-") && !dobString.equals("0000-00-00")) {
                traits.putValue("birthday", dobString);
            }
        }

        Analytics.with(context).identify(userId,traits,null);
    }





    /**
     * Overload whose rationale dialog uses the plain message rather than the one that mentions
     * settings.
     */
    public static void callRequestPermission(Context context, int requestCode,  String[] permissions, int[] grantResults) {
        callRequestPermission(context, requestCode, permissions, grantResults, false);
    }

    /**
     * Looks only at the first grant result; an empty result array, which a cancelled request
     * produces, or a granted first permission does nothing. The context must be an Activity. When
     * a rationale can still be shown, the dialog offers a dismiss button and a retry that asks
     * again for CALL_PHONE and READ_PHONE_STATE. Otherwise, as after the user chose not to be
     * asked again, it offers this app's settings page.
     */
    public static void callRequestPermission(final Context context, int requestCode,  String[] permissions, int[] grantResults, boolean isOpenSetting) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(context.getString(R.string.request_call_permission__title));
            alertDialog.setCancelable(true);
            // The rationale check is made for CALL_PHONE only, whatever permissions were in the
            // request.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,Manifest.permission.CALL_PHONE))
            {
                if (isOpenSetting) {
                    alertDialog.setMessage(context.getString(R.string.request_permission_call_setting_message));
                }
                else {
                    alertDialog.setMessage(context.getString(R.string.request_call_permission_message));
                }


                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.retry),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                                        ScoostyUtils.MY_PERMISSIONS_CALLREQUEST_CODE);
                            }
                        });
                alertDialog.show();
            }
            else
            {
                alertDialog.setMessage(context.getString(R.string.request_permission_call_setting_message));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.setting),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Opens the system's details screen for this package, where the
                                // user can grant the permission by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.parse("package:" + context.getPackageName());
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                        });
                alertDialog.show();
            }
        }
    }

    /**
     * Builds an App Indexing view action whose item carries title and description and whose URL is
     * the app's own deep-link scheme followed by path.
     */
    public static Action getAction(String title, String path,String description) {
        Uri uri = Uri.parse("android-app://com.daltenor.scootsy/scootsy/" + path);
        Thing object = new Thing.Builder()
                .setName(title)
                .setDescription(description)
                .setUrl(uri)
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object)
                .build();
    }

    /**
     * Falls back to a fixed default when no number was saved; getFilteredPhone uses this as its
     * fallback.
     */
    public static String getCustomerCareNumber(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String pNumber = ses.getString("customer_care_number", "000-00000000");
        return pNumber;
    }

    /**
     * Written with commit rather than apply, so the write to disk finishes before this returns;
     * the boolean result is ignored.
     */
    public static void setCustomerCareNumber(Context context, String customerCareNumber) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("customer_care_number", customerCareNumber);
        ses_edit.commit();
    }

    /**
     * Kept in the session file, so clearScootsyPref resets it to 0.
     */
    public static void setMinOrderForFoodCategory(Context context, int amount) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putInt("food_amount", amount);
        ses_edit.apply();
    }

    public static int getMinOrderForFoodCategory(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        int amount = ses.getInt("food_amount", 0);
        return amount;
    }

    public static void setMinOrderForNonFoodCategory(Context context, int amount) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putInt("non_food_amount", amount);
        ses_edit.apply();
    }

    public static int getMinOrderForNonFoodCategory(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        int amount = ses.getInt("non_food_amount", 0);
        return amount;
    }

    /**
     * Stored as a float in the session file; it reads 0 when unset and returns to 0 after
     * clearScootsyPref.
     */
    public static void setLongDistanceCharge(Context context, float long_distance_charge) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putFloat("long_distance_charge", long_distance_charge);
        ses_edit.apply();
    }

    public static float getLongDistanceCharge(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        float amount = ses.getFloat("long_distance_charge", 0);
        return amount;
    }

    /**
     * Kept in the permanent file, so it outlives clearScootsyPref; reads 0 when never set.
     */
    public static void setPgType(Context context, int pg_type) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putInt("pg_type", pg_type);
        ses_edit.apply();
    }

    public static int getPgType(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        int amount = ses.getInt("pg_type", 0);
        return amount;
    }

    /**
     * These promo fields all sit in the permanent file and read empty when unset.
     */
    public static void setPromoMessage(Context context, String promo_message) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("promo_message", promo_message);
        ses_edit.apply();
    }

    public static String getPromoMessage(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String promo_message = ses.getString("promo_message", "");
        return promo_message;
    }

    public static void setPromoName(Context context, String promo_name) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("promo_name", promo_name);
        ses_edit.apply();
    }

    public static String getPromoName(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String promo_name = ses.getString("promo_name", "");
        return promo_name;
    }

    public static void setIsPromoApplicable(Context context, String is_promo_applicable) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("promo_applicable", is_promo_applicable);
        ses_edit.apply();
    }

    public static String getIsPromoApplicable(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String is_promo_applicable = ses.getString("promo_applicable", "");
        return is_promo_applicable;
    }

    public static void setPromoAppliedMessage(Context context, String is_promo_applied) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("offer_applied_msg", is_promo_applied);
        ses_edit.apply();
    }

    public static String getPromoAppliedMessage(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String offer_applied_msg = ses.getString("offer_applied_msg", "");
        return offer_applied_msg;
    }

    /**
     * setFreshChatUser and setFreshChatGuestUser compare this value with "1"; any other value
     * keeps them from setting the chat user.
     */
    public static void setFreshChat(Context context, String fresh_chat) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("fresh_chat", fresh_chat);
        ses_edit.apply();
    }

    public static String getFreshChat(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String fresh_chat = ses.getString("fresh_chat", "");
        return fresh_chat;
    }

    public static void setVendorCategories(Context context, String vendorCategories) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("vendor_categories", vendorCategories);
        ses_edit.apply();
    }

    public static String getVendorCategories(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String categories = ses.getString("vendor_categories", "");
        return categories;
    }

    /**
     * Holds a whole server response as text in the permanent file; callers parse it themselves.
     */
    public static void setVendorCategoriesResponse(Context context, String vendorCategoriesResponse) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("vendor_categories_response", vendorCategoriesResponse);
        ses_edit.apply();
    }

    public static String getVendorCategoriesResponse(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String vendor_categories_response = ses.getString("vendor_categories_response", "");
        return vendor_categories_response;
    }

    public static void setAppUpdateResponse(Context context, String appUpdateResponse) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("app_update_response", appUpdateResponse);
        ses_edit.apply();
    }

    public static String getAppUpdateResponse(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String app_update_response = ses.getString("app_update_response", "");
        return app_update_response;
    }

    /**
     * Cache key stored next to the vendor categories; both persist across clearScootsyPref.
     */
    public static void setVendorCategoryCacheKey(Context context, String cacheKey) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("vendor_category_cache_key", cacheKey);
        ses_edit.apply();
    }

    public static String getVendorCategoryCacheKey(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String cacheKey = ses.getString("vendor_category_cache_key", "");
        return cacheKey;
    }

    public static void setPreOrderOnCheckout(Context context, String preOrder) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("pre_order_popup_on_checkout_page", preOrder);
        ses_edit.apply();
    }

    public static String getPreOrderOnCheckout(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String preOrder = ses.getString("pre_order_popup_on_checkout_page", "0");
        return preOrder;
    }

    /**
     * These flags go through addToPermanentPreference, so every value is stored as text even when
     * it is numeric.
     */
    public static void setPinAddressMovedFlag(Context context, String pinAddressMoved) {
        addToPermanentPreference(context, "pin_address_moved_flag", pinAddressMoved);
    }

    public static String getPinAddressMovedFlag(Context context) {
        String pinAddressMoved = getFromPermanentPreference(context, "pin_address_moved_flag", "0");
        return pinAddressMoved;
    }

    public static void setPinAddressMovedThreshold(Context context, String pinAddressMoved) {
        addToPermanentPreference(context, "pin_address_moved_threshold", pinAddressMoved);
    }

    public static String getPinAddressMovedThreshold(Context context) {
        // Stored as text, so callers parse it; reads "100" until a value has been saved.
        String pinAddressMoved = getFromPermanentPreference(context, "pin_address_moved_threshold", "100");
        return pinAddressMoved;
    }

    public static void setPinAddressMovedMsg(Context context, String pinAddressMoved) {
        addToPermanentPreference(context, "pin_address_moved_mssg", pinAddressMoved);
    }

    /**
     * Falls back to a string resource when unset, so the default follows the app's language where
     * translations exist.
     */
    public static String getPinAddressMovedMsg(Context context) {
        String pinAddressMovedMsg = getFromPermanentPreference(context, "pin_address_moved_mssg",
                context.getString(R.string.pin_address_moved_msg));
        return pinAddressMovedMsg;
    }

    /**
     * The int is stored as its decimal text, so 2 becomes "2"; getHomeScreenType returns that
     * text, and "1" when unset.
     */
    public static void setHomeScreenType(Context context, int typeInt) {
        addToPermanentPreference(context, "screen_type", ""+typeInt);
    }

    public static String getHomeScreenType(Context context) {
        String screenType = getFromPermanentPreference(context, "screen_type", "1");
        return screenType;
    }

    public static void setCharlieVisibility(Context context, int typeInt) {
        addToPermanentPreference(context, "alfie", ""+typeInt);
    }

    public static String getCharlieVisibility(Context context) {
        String charlie = getFromPermanentPreference(context, "alfie", "0");
        return charlie;
    }

    public static void setAppUpdateVisibility(Context context, int typeInt) {
        addToPermanentPreference(context, "app_update_visibility", ""+typeInt);
    }

    public static String getAppUpdateVisibility(Context context) {
        String appUpdate = getFromPermanentPreference(context, "app_update_visibility", "0");
        return appUpdate;
    }

    public static void setChatCardVisibility(Context context, int typeInt) {
        addToPermanentPreference(context, "chat_card_visibility", ""+typeInt);
    }

    public static String getChatCardVisibility(Context context) {
        String chatCard = getFromPermanentPreference(context, "chat_card_visibility", "0");
        return chatCard;
    }

    /**
     * pushCleverTapProfile reads this value through AnalyticsEventsLogger.cleanChokeMode for the
     * user_during_choke trait.
     */
    public static void setRainModeVisibility(Context context, int typeInt) {
        addToPermanentPreference(context, "rain_mode_visibility", ""+typeInt);
    }

    public static String getRainModeVisibility(Context context) {
        String rainMode = getFromPermanentPreference(context, "rain_mode_visibility", "0");
        return rainMode;
    }

    public static void setRainModeTitle(Context context, String title) {
        addToPermanentPreference(context, "rain_mode_title", title);
    }

    public static String getRainModeTitle(Context context) {
        String rainModeTitle = getFromPermanentPreference(context, "rain_mode_title",
                context.getString(R.string.text_its_raining));
        return rainModeTitle;
    }

    public static void setOrderDetailsRainModeMessage(Context context, String msg) {
        addToPermanentPreference(context, "rain_mode_message2", msg);
    }

    public static String getOrderDetailsRainModeMessage(Context context) {
        String rainMessage = getFromPermanentPreference(context, "rain_mode_message2",
                context.getString(R.string.text_raining_message_orders_details));
        return rainMessage;
    }

    public static void setRainModeCloudsImage(Context context, String rainModeImageUrl) {
        addToPermanentPreference(context, "rain_mode_cloud_img", rainModeImageUrl);
    }

    public static String getRainModeCloudsImage(Context context) {
        String rainModeImageUrl = getFromPermanentPreference(context, "rain_mode_cloud_img", "");
        return rainModeImageUrl;
    }

    public static void setRainModeScooterCloudsImage(Context context, String rainModeImageUrl) {
        addToPermanentPreference(context, "rain_mode_scooter_cloud_img", rainModeImageUrl);
    }

    public static String getRainModeScooterCloudsImage(Context context) {
        String rainModeImageUrl = getFromPermanentPreference(context, "rain_mode_scooter_cloud_img", "");
        return rainModeImageUrl;
    }

    /**
     * Any failure while saving goes to Crashlytics and never reaches the caller.
     */
    public static void setPreviousScreen(Context context, String previousScreenName) {
        try {
            addToPermanentPreference(context, "previous_screen_name", previousScreenName);
        }catch (Exception e){Crashlytics.logException(e);}
    }

    public static String getPreviousScreen(Context context) {
        String previousScreen = getFromPermanentPreference(context, "previous_screen_name", "");
        return previousScreen;
    }

    public static void setLandingSource(Context context, String source) {
        addToPermanentPreference(context, "LANDING_SOURCE", source);
    }

    /**
     * Reads "Browse" when no source was saved.
     */
    public static String getLandingSource(Context context) {
        String landing_source = getFromPermanentPreference(context, "LANDING_SOURCE", "Browse");
        return landing_source;
    }

    public static void setUserHub(Context context, String hub_name) {
        addToPermanentPreference(context, "user_hub_name", hub_name);
    }

    public static String getUserHub(Context context) {
        String user_hub = getFromPermanentPreference(context, "user_hub_name", "");
        return user_hub;
    }

    public static void setLocationServiceable(Context context, String isServiceable) {
        addToPermanentPreference(context, "is_location_serviceable", isServiceable);
    }

    public static String getLocationServiceable(Context context) {
        String isServiceable = getFromPermanentPreference(context, "is_location_serviceable", "");
        return isServiceable;
    }

    public static void setPromotionId(Context context, String promotionId) {
        addToPermanentPreference(context, "promotion_id", promotionId);
    }

    public static String getPromotionId(Context context) {
        String promotionId = getFromPermanentPreference(context, "promotion_id", "");
        return promotionId;
    }

    public static void setIsOpsMode(Context context, String isOpsMode) {
        addToPermanentPreference(context, "is_ops_mode_on", isOpsMode);
    }

    public static String getIsOpsMode(Context context) {
        String isOpsMode = getFromPermanentPreference(context, "is_ops_mode_on", "N");
        return isOpsMode;
    }

    public static void setIsOpsModeName(Context context, String isOpsModeName) {
        addToPermanentPreference(context, "name_of_mode", isOpsModeName);
    }

    public static String getIsOpsModeName(Context context) {
        String isOpsModeName = getFromPermanentPreference(context, "name_of_mode", "");
        return isOpsModeName;
    }

    /**
     * Fourteen digits, from year down to seconds, in the device's default time zone, so values
     * sort in time order as plain strings.
     */
    public static String getTimeStamp() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdf.format(cal.getTime());
        return timestamp;
    }

    /**
     * Ten characters, each drawn on its own from 26 letters and 10 digits by SecureRandom, for
     * 36^10 (about 3.7 × 10^15) possible values; uniqueness is not checked.
     */
    public static String getTaxRefNo() {
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Type 0 expects dateString as year-month-day joined by hyphens and timeString as a range
     * joined by a hyphen. It rebuilds "dd/MM/yyyy" from the date parts and appends the end of the
     * range, so "10:00 am-11:00 am" contributes "11:00 am". Any other type parses dateString as
     * "yyyy-MM-dd HH:mm" and ignores timeString. A parse failure returns null, and a missing part
     * throws ArrayIndexOutOfBoundsException.
     */
    public static Date getConvertedDate(String dateString, String timeString, int type) {
        SimpleDateFormat formattedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        if (type == 0) {
            String[] split = dateString.split("-");
            String[] split1 = timeString.split("-");

            formattedTime = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);
            // Spaces inside the date parts are removed, and trailing whitespace is trimmed from
            // the time.
            dateString = split[2].replace(" ", "") +"/"+ split[1].replace(" ", "") +"/"+ split[0].replace(" ", "") + " "+split1[1].replaceAll("\\s+$","");
        }
        Date d = null;
        try {
            d = formattedTime.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Measures from now to the parsed time. A past time, or a null parse result, where the before
     * check throws and is caught, leaves the difference at 0 and gives "0 min(s)".
     */
    public static String getDisplayTime(String dateString, String timeString, int type) {
        Date parsedDate = getConvertedDate(dateString, timeString, type);
        String display_time="";

        long diff = 0;
        long diffMinutes = 0;
        long diffHours = 0;
        long diffDays = 0;
        Date currDate = new Date();
        try {
            if (currDate.before(parsedDate))
                diff = parsedDate.getTime() - currDate.getTime();
            diffMinutes = diff / (1000 * 60);
            diffHours = diff / (60 * 60 * 1000);
            diffDays = diff / (60 * 60 * 1000 * 24);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Up to 90 minutes shows minutes. Up to 24 hours shows hours: 150 min is 2 h 30 min and
        // gives "2½ hr(s)", 100 min is 1 h 40 min and gives "2 hr(s)", and an exact 120 min also
        // takes the else branch and gives "3 hr(s)". Longer spans show whole days, floored.
        if (diffMinutes <= 90) {
            display_time = diffMinutes + " min(s)";
        } else if (diffHours <= 24) {
            long mins = diffMinutes % 60;
            if (mins > 0 && mins <= 30 ) {
                display_time = diffHours + "½" + " hr(s)";
            } else {
                display_time = diffHours + 1 + " hr(s)";
            }
        } else {
            display_time = diffDays + " day(s)";
        }
        return display_time;
    }

    public static String getMinOrderMsg(int minAmount) {
        return String.format("Minimum Order of Rs.%d needed", minAmount);
    }

    public static void putCitrusPhone(Context context, String phone) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor ses_edit = ses.edit();
        ses_edit.putString("citrusphno", phone);
        ses_edit.apply();
    }

    public static String getCitrusPhone(Context context) {
        SharedPreferences ses = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE
        );
        String phone = ses.getString("citrusphno", "");
        return phone;
    }
    /**
     * Inflates the alert layout, fills in title and description, and shows the dialog only when at
     * least one of them is non-empty. A null title makes the check throw, which is caught, so
     * nothing is shown.
     */
    public static void showLongDistanceChargeAlert(Activity context, String title, String description) {
        final Dialog dLongDistance = new Dialog(context);
        dLongDistance.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflate = context.getLayoutInflater();
        View view = inflate.inflate(R.layout.dialog_long_distance_alert, null);

        TextView tVGotIt = (TextView) view.findViewById(R.id.tVGotIt);
        TextView tVTitle = (TextView) view.findViewById(R.id.tVTitle);
        TextView tVDescription = (TextView) view.findViewById(R.id.tVDescription);

        tVTitle.setText(title);
        tVDescription.setText(description);

        tVGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dLongDistance.dismiss();
            }
        });
        dLongDistance.setContentView(view);
        try {
            if (!title.equals("") || !description.equals("")) {
                dLongDistance.show();
            }
        }catch (Exception e) {e.printStackTrace();}

    }

    /**
     * style is a Typeface style constant such as Typeface.BOLD. The span covers the whole text
     * and, being exclusive at both ends, doesn't spread to text inserted at either edge later.
     */
    public static SpannableStringBuilder getStyledText(String text, int style) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        str.setSpan(new StyleSpan(style), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Wraps the whole text in a span carrying the typeface that CustomTypeFace returns for
     * customFont.
     */
    public static SpannableStringBuilder getCustomFontSpannable(Activity activity, String text, CustomTypeFace.CustomFont customFont) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        str.setSpan(new CustomTypefaceSpan(CustomTypeFace.getTypeface(activity, customFont)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Shorthand for getCustomFontSpannable with the HEAVY font.
     */
    public static SpannableStringBuilder getHeavyText(String text, Activity activity) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        str.setSpan(new CustomTypefaceSpan(CustomTypeFace.getTypeface(activity, CustomTypeFace.CustomFont.HEAVY)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }



    /**
     * SOS single-vendor cart; item and SKU quantities share this file and its key space.
     */
    public static void putItemQuantitySOS(Context context, String item_id, String item_quantiy) {
        SharedPreferences cart = context.getSharedPreferences(
                SOS_SINGLE_VENDOR_CART, Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, item_quantiy);
        cartEditor.apply();
    }

    public static String getItemQuantitySOS(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                SOS_SINGLE_VENDOR_CART, Context.MODE_PRIVATE);
        return cart.getString(item_id, "");
    }

    public static void putSKUQuantitySOS(Context context, String item_id, String sku_quantiy) {
        SharedPreferences sku_id = context.getSharedPreferences(
                SOS_SINGLE_VENDOR_CART, Context.MODE_PRIVATE);
        SharedPreferences.Editor skuEditor = sku_id.edit();
        skuEditor.putString(item_id, sku_quantiy);
        skuEditor.apply();
    }

    public static String getSKUQuantitySOS(Context context, String item_id) {
        SharedPreferences sku_id = context.getSharedPreferences(
                SOS_SINGLE_VENDOR_CART, Context.MODE_PRIVATE);
        return sku_id.getString(item_id, "");
    }

    public static void clearSOSCart(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                SOS_SINGLE_VENDOR_CART, Context.MODE_PRIVATE);
        cart.edit().clear().apply();
    }

    public static void putSOSData(Context context, String item_id, String item_quantiy) {
        SharedPreferences cart = context.getSharedPreferences(
                SOS_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, item_quantiy);
        cartEditor.apply();
    }

    /**
     * Like getFoodHallData, returns the text "null" for a missing key.
     */
    public static String getSOSData(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                SOS_PREFERENCE, Context.MODE_PRIVATE);
        return cart.getString(item_id, "null");
    }

    public static void clearSOSData(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                SOS_PREFERENCE, Context.MODE_PRIVATE);
        cart.edit().clear().apply();
    }

    public static void putSingleVendorData(Context context, String item_id, String itemDetailString) {
        SharedPreferences cart = context.getSharedPreferences(
                SINGLE_VENDOR_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cart.edit();
        cartEditor.putString(item_id, itemDetailString);
        cartEditor.apply();
    }

    /**
     * Returns the text "null" for a missing key, not an empty string.
     */
    public static String getSingleVendorData(Context context, String item_id) {
        SharedPreferences cart = context.getSharedPreferences(
                SINGLE_VENDOR_PREFERENCE, Context.MODE_PRIVATE);
        return cart.getString(item_id, "null");
    }

    public static void clearSingleVendorData(Context context) {
        SharedPreferences cart = context.getSharedPreferences(
                SINGLE_VENDOR_PREFERENCE, Context.MODE_PRIVATE);
        cart.edit().clear().apply();
    }

    /**
     * this api will be used to put the cart data in case of food items for sos module during pre-order
     */
    public static void putPreOrderItemQuantitySOS(Context context, String item_id, String item_qauanity) {
        // Own file, emptied only by clearPreOrderCartSOS.
        SharedPreferences inc_cart = context.getSharedPreferences(
                SOS_PREORDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor increment_editor = inc_cart.edit();
        increment_editor.putString(item_id, item_qauanity);
        increment_editor.apply();
    }

    public static String getPreOrderItemQuantitySOS(Context context, String item_id) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                SOS_PREORDER, Context.MODE_PRIVATE);
        return inc_cart.getString(item_id, "");
    }

    public static void putPreOrderSKUQuantitySOS(Context context, String item_id, String item_qauanity) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                SOS_PREORDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor increment_editor = inc_cart.edit();
        increment_editor.putString(item_id, item_qauanity);
        increment_editor.apply();
    }

    public static String getPreOrderSKUQuantitySOS(Context context, String item_id) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                SOS_PREORDER, Context.MODE_PRIVATE);
        return inc_cart.getString(item_id, "");
    }

    public static void clearPreOrderCartSOS(Context context) {
        SharedPreferences inc_cart = context.getSharedPreferences(
                SOS_PREORDER, Context.MODE_PRIVATE);
        inc_cart.edit().clear().apply();
    }

    /**
     * Joins only the values, each wrapped in single quotes, in the map's insertion order: values
     * "10" then "abc" give "'10''abc'". Keys are left out, so the caller's insertion order alone
     * decides the result, and a null value appears as 'null'.
     */
    public static String createChecksumInputString(LinkedHashMap<String, String> paytmParams) {
        StringBuilder checksumInputString = new StringBuilder();
        for (String value : paytmParams.values()) {
            checksumInputString.append("'" + value + "'");
        }
        return checksumInputString.toString();
    }

    /**
     * Configures the chat SDK with the app id and key from Constants, turns on camera and gallery
     * attachments and initialises it. A logged-in user is then attached through setFreshChatUser.
     * Errors are printed and swallowed, so a failed init leaves chat without a user.
     */
    public static void initFreshChat(Context context) {
        FreshchatConfig freshchatConfig = new FreshchatConfig(Constants.FRESHCHAT_APP_ID, Constants.FRESHCHAT_APP_KEY);
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);
        try {
            Freshchat.getInstance(context).init(freshchatConfig);
            if(getLoggedIn(context)) {
                setFreshChatUser(context);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the stored flag is "1". Fills the SDK's current user with the names, an
     * email from getMobikwikGuestEmail and the phone from getFilteredPhone under a +91 country
     * code, so a user with no phone gets the customer-care number.
     */
    public static void setFreshChatUser(Context context) {
        try {
            String fresh_chat = ScoostyUtils.getFreshChat(context);
            if (fresh_chat != null && fresh_chat.equalsIgnoreCase("1")) {
                FreshchatUser freshchatUser = Freshchat.getInstance(context).getUser();
                freshchatUser.setFirstName(getFirstName(context))
                        .setLastName(getLastName(context))
                        .setEmail(getMobikwikGuestEmail(context))
                        .setPhone("+91", getFilteredPhone(context));
                Freshchat.getInstance(context).setUser(freshchatUser);
            }
        }catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Sets the SDK's current user back unchanged, under the same "1" flag check.
     */
    public static void setFreshChatGuestUser(Context context) {
        try {
            String fresh_chat = ScoostyUtils.getFreshChat(context);
            if(fresh_chat != null && fresh_chat.equalsIgnoreCase("1")) {
                FreshchatUser freshchatUser = Freshchat.getInstance(context).getUser();
                Freshchat.getInstance(context).setUser(freshchatUser);
            }
        }catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Swaps an empty or placeholder email for one built from the user id on a fixed domain; if the
     * user id is empty too, the result starts with "@".
     */
    public static String getMobikwikGuestEmail(Context c) {
        String p = ScoostyUtils.getEmailId(c);
        if (p.equalsIgnoreCase("noemail@mail.example") || p.equalsIgnoreCase("")) {
            p = ScoostyUtils.getUserID(c)+"@mail.example";
        }
        Log.i(TAG, "email = " + p);
        return p;
    }

    /**
     * Below Lollipop, vector resources need the support-library loader, which returns null on a
     * parse error. From Lollipop the framework loads them, here without a theme.
     */
    public static Drawable getVectorDrawable(int id, Context context){
        Drawable drawable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = VectorDrawableCompat.create(context.getResources(), id, null);
        } else {
            drawable =  context.getResources().getDrawable(id, null);
        }
        return drawable;

    }

    /**
     * Flattens the item lists of all vendors into one list, one map per item with name, id,
     * quantity and price as given; a null or empty input gives an empty list.
     */
    public static  ArrayList<HashMap<String ,Object>> getCartItems(ArrayList<CartSessionValue> sessionValues) {
        ArrayList<HashMap<String,Object>> eventItems = new ArrayList<>();
        if (sessionValues != null && sessionValues.size() > 0) {
            for (CartSessionValue sessionValue : sessionValues ) {
                for (Item_List item_list : sessionValue.getItem_list()) {
                    HashMap<String,Object> hMap = new HashMap<>();
                    hMap.put("item_name",item_list.getItem_name());
                    hMap.put("Item_id",item_list.getItem_id());
                    hMap.put("qty",item_list.getQty());
                    hMap.put("price",item_list.getPrice());
                    eventItems.add(hMap);
                }
            }
        }
        return eventItems;
    }

    /**
     * URI in the store app's own scheme for this package.
     */
    public static Uri getPlayStoreUriV1(Activity context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        return uri;
    }

    /**
     * Web form of the same store listing for this package.
     */
    public static Uri getPlayStoreUriV2(Activity context) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return uri;
    }

    /**
     * Drops every non-digit, so "+1 (23) 4-5" gives "12345"; a null input throws.
     */
    public static String keepNumbersOnly(String phoneNumber) {
        return phoneNumber.replaceAll("[^0-9]", "");
    }


    /**
     * Caches the first display metrics it reads and returns that same object afterwards, whatever
     * context is passed. A failure on the first read returns null and leaves the cache empty, so a
     * later call tries again.
     */
    private static DisplayMetrics getDisplayMatix(Context context) {
        try {
            if (displayMatrics == null) {
                displayMatrics = context.getResources().getDisplayMetrics();
            }
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return displayMatrics;
    }

    /**
     * Pixel height as text, or empty when the metrics could not be read.
     */
    public static String deviceHeight(Context context) {
        String height = "";
        DisplayMetrics displayMatrix = getDisplayMatix(context);
        if (displayMatrix != null) {
            height = String.valueOf(displayMatrix.heightPixels);
        }
        return height;
    }

    public static String deviceWidth(Context context) {
        String width = "";
        DisplayMetrics displayMatrix = getDisplayMatix(context);
        if (displayMatrix != null) {
            width = String.valueOf(displayMatrix.widthPixels);
        }
        return width;
    }

    /**
     * Collects the shared analytics fields in one map. Values can be null, such as device_country
     * when no country is known. Any exception stops filling at the failing entry and goes to
     * Crashlytics, so the map can be partial. The app version is a fixed string, not read from the
     * package.
     */
    public static HashMap<String,String> getCommonParams(Context context) {
        HashMap<String, String> eventsParams = new HashMap<>();
        try {
            eventsParams.put("user_id", ScoostyUtils.getUserID(context));
            eventsParams.put("device_id", ScoostyUtils.getDeviceID(context));
            eventsParams.put("device_type", "android");
            eventsParams.put("device_os_version", ScoostyUtils.getOSVersion());
            // Width first, as in "1080 X 1920".
            eventsParams.put("device_screen_size", deviceWidth(context) +" X "+ deviceHeight(context));
            eventsParams.put("device_model_name", ScoostyUtils.getDeviceModal());
            eventsParams.put("isp", ScoostyUtils.getISPname(context));
            eventsParams.put("internet_speed", "");
            eventsParams.put("device_location", ScoostyUtils.getLocationAdd(context));
            eventsParams.put("device_country", ScoostyUtils.getUserCountry(context));
            eventsParams.put("session_id", ScoostyUtils.getSession(context));
            eventsParams.put("device_token", ScoostyUtils.getDeviceToken(context));
            eventsParams.put("lat", ScoostyUtils.getLatitude(context));
            eventsParams.put("lng", ScoostyUtils.getLongitude(context));
            eventsParams.put("app_version", "2.1.54");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return eventsParams;
    }

    /**
     * The string-valued permanent setters such as setHomeScreenType go through this pair. apply
     * updates memory at once and writes to disk in the background.
     */
    public static void addToPermanentPreference(Context context, String key, String msg) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, msg);
        editor.apply();
    }

    public static String getFromPermanentPreference(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                ScoostyUtils.PERMANENT_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(key, defValue);
        return string;
    }

    /**
     * Scales both axes from 0.2 to full size together over 300 ms. The overshoot interpolator with
     * tension 4 carries the scale past 1 before it settles, which gives the bounce.
     */
    public static void animateHeartButton(final ImageView buttonLike) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(buttonLike, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(new OvershootInterpolator(4));

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(buttonLike, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(new OvershootInterpolator(4));

        animatorSet.play(bounceAnimX).with(bounceAnimY);
        animatorSet.start();
    }

    /**
     * Sets the text to heavyString, a space and normalString, each part with its own font and
     * pixel size. textSizeHeavy and textSizeNormal are dimension resource ids, not sizes. Null
     * strings count as empty, so when both are null only the space remains.
     */
    public static void setSpannable(Context context, TextView textView, String heavyString, String normalString, boolean asLightFont, int textSizeHeavy, int textSizeNormal) {
        if(heavyString == null) {
            heavyString = "";
        }

        if(normalString == null) {
            normalString = "";
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(heavyString);
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(normalString);

        ssb1.setSpan(new com.daltenor.scootsy.views.CustomTypefaceSpan("", CustomTypeFace.setHeavyTypeface(context)), 0, ssb1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(asLightFont) {
            ssb2.setSpan(new com.daltenor.scootsy.views.CustomTypefaceSpan("", CustomTypeFace.setLigthTypeface(context)), 0, ssb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb2.setSpan(new com.daltenor.scootsy.views.CustomTypefaceSpan("", CustomTypeFace.setRomanTypeface(context)), 0, ssb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int heavyText = context.getResources().getDimensionPixelSize(textSizeHeavy);
        int normalText = context.getResources().getDimensionPixelSize(textSizeNormal);

        ssb1.setSpan(new AbsoluteSizeSpan(heavyText), 0, ssb1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.setSpan(new AbsoluteSizeSpan(normalText), 0, ssb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The space is appended after the spans were set, and exclusive spans don't grow over text
        // added at their end, so the space keeps the view's own font and size; append copies
        // normalString's spans along with its text.
        ssb1.append(" ");
        ssb1.append(ssb2);
        ssb.append(ssb1);
        textView.setText(ssb);
    }

    /**
     * As the task root, the source is set to "Listing" outright. Otherwise the counter is checked
     * before it is decremented: at 2 the source becomes "Listing" and the count drops to 1, while
     * at 3 it only drops to 2. A null activity is ignored.
     */
    public static void resetLandingFrom(Activity activity) {
        if(activity == null) {
            return;
        }

        if(activity.isTaskRoot()) {
            ScoostyUtils.putLandingFrom(activity, "Listing");
        }else {
            if (ScoostyUtils.getLandingFromCount(activity) == 2) {
                ScoostyUtils.putLandingFrom(activity, "Listing");
            }
            ScoostyUtils.putLandingFromCountAfterDecrement(activity);
        }
    }

    /**
     * Only multi-vendor carts are told apart by vendor type; a single-vendor cart is "Single"
     * whatever the type. The comparison is exact and case-sensitive, unlike getModule, and a null
     * vendorTypeId with isMultiVendorCart set throws.
     */
    public static String getCartType(boolean isMultiVendorCart, String vendorTypeId) {
        String cartType = "Single";
        if (isMultiVendorCart) {
            if (vendorTypeId.equals(FOODDETAILS.getVendorTypeID())) {
                cartType = "FoodStores";
            } else {
                if (vendorTypeId.equals(SOS.getVendorTypeID())) {
                    cartType = "SOS";
                } else if(vendorTypeId.equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                    cartType = "FoodHall";
                } else {
                    cartType = "Multi";
                }
            }
        }
        return cartType;
    }

    public static void setAppVersion(Context context, String appVerson) {
        addToPermanentPreference(context, "app_version", appVerson);
    }

    public static String getAppVersion(Context context) {
        String appVersion = getFromPermanentPreference(context, "app_version", "");
        return appVersion;
    }

    /**
     * Reports the app-level notification switch through the compat wrapper.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * From Android P the location manager answers directly. Earlier versions read the
     * LOCATION_MODE setting, and a missing setting or any other error counts as off.
     */
    public static boolean isLocationEnabled(Context context) {
        boolean locationEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            locationEnabled = manager.isLocationEnabled();
        } else {
            try {
                locationEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return locationEnabled;
    }

    /**
     * Returns "Wifi" only for a connected Wi-Fi network; anything else, mobile data included, is
     * classed by its subtype. A null context or manager, no active network, or a subtype not
     * listed below gives an empty string.
     */
    public static String getNetworkType(Context context) {
        if(context == null) {
            return "";
        }
        String network = "";
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if(networkInfo == null) {
                return "";
            }
            boolean isWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

            if (isWifi && networkInfo.isConnected()) {
                return "Wifi";
            } else {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    default:
                        return "";
                }
            }
        }
        return network;
    }

    /**
     * Whether now lies strictly between start and end. A window whose end is earlier than its
     * start crosses midnight and matches after its start or before its end.
     */
    public static boolean isInTimeWindow(Date now, Date start, Date end) {
        // For a window from 22:00 to 02:00 the end is before the start: 23:00 passes the
        // after-start test and 01:00 the before-end test, while 12:00 fails both.
        return (now.after(start) && now.before(end)) || (end.before(start) && (now.after(start) || now.before(end)));
    }

    /**
     * Returns null, not false, for a null list, so an unknown schedule stays distinct from a
     * closed vendor. Now and each slot are parsed from "HH:mm:ss", so only the time of day is
     * compared. Both bounds are exclusive: exactly at a start or end time counts as closed. A slot
     * whose end is earlier than its start crosses midnight and matches after its start or before
     * its end.
     */
    public static Boolean isVendorOpen(ArrayList<OpeningTime> openingTimes) {
        if(openingTimes == null) {
            return null;
        }
        boolean is_vendor_open = false;

        try {
            // SimpleDateFormat isn't thread-safe, so a new one is built for each call; it uses the
            // default time zone for both now and the slots.
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
            String now_timing_string = sdf2.format(new Date());

            Date nowTime = null;
            try {
                // Formatting and parsing now again drops its date, so now and the slot times fall
                // on the same base day and compare by time of day alone.
                nowTime = sdf2.parse(now_timing_string);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An empty list leaves the result false. A slot that fails to parse is skipped. A null
            // start or end throws a different exception that the outer catch takes, which ends the
            // loop with false.
            for (int i = 0; i < openingTimes.size(); i++) {
                String start_string = openingTimes.get(i).getStart();
                String end_string = openingTimes.get(i).getEnd();
                try {
                    Date startTime = sdf2.parse(start_string);
                    Date endTime = sdf2.parse(end_string);
                    if (isInTimeWindow(nowTime, startTime, endTime)) {
                        is_vendor_open = true;
                        break;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {}
        return is_vendor_open;
    }

    /**
     * Upper-cases the first character and lower-cases the rest with the default locale, so "hELLO
     * wORLD" gives "Hello world". An empty string makes substring throw, which is caught, so it
     * comes back unchanged, and null comes back as null.
     */
    public static String capitalize(String str) {
        try {
            str = str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
        }catch (Exception e){e.printStackTrace();}
        return str;
    }

    /**
     * Only exactly "1" is true; null, empty, "true" and "01" are all false.
     */
    public static boolean getBooleanFromString(String string) {
        boolean isTrue = !TextUtils.isEmpty(string) && string.equals("1");
        return isTrue;
    }

    /**
     * Turns null into empty and returns any other string unchanged.
     */
    public static String checkNull(String str) {
        if(str == null) {
            str = "";
        }
        return str;
    }

    /**
     * The multiplication is done in int before widening to long, so amounts above 21474836
     * overflow: 250 gives 25000, but 30000000 wraps to -1294967296.
     */
    public static long getPaiseFromRuppe(int amount) {
        long amountRuppe = amount * 100;
        return amountRuppe;
    }
}
