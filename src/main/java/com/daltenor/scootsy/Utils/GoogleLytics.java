/*
 * Application subclass that starts the process: it generates a session, sets up the analytics and
 * Facebook SDKs, then chains two server calls. The app-configuration reply is stored in
 * preferences and passed to one set listener and then to any added listeners. Its cache key
 * decides whether the category layout is fetched again. The layout reply is stored in two forms,
 * as the raw rows and as a map from vendor type id to images and color, and is handed to the
 * single layout listener.
 */
package com.daltenor.scootsy.Utils;

import android.app.Application;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.AppUpdateContributor;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data;
import com.daltenor.scootsy.RestContributors.VendorCategoryLayout.VendorCategory;
import com.daltenor.scootsy.RestContributors.VendorCategoryLayout.VendorCategoryLayoutResponse;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.segment.analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import appindexing.AppIndexingClient;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The application. At start it sets up analytics, Facebook and a new session, then loads the app
 * configuration and the home screen's category layout, keeps both in the preferences where the
 * screens read them, and tells the screens that wait for them.
 */
public class GoogleLytics extends Application {

    public interface OnUpdateAppLoadedListener {
        void onUpdateAppLoaded(Data appUpdateData);
    }

    public interface OnVendorCategoryLoadedListener {
        void onVendorCategoryLoaded(ArrayList<ArrayList<Map<String, String>>> displayList);
    }

    /**
     * Set in onCreate; getContext returns null until then.
     */
    private static GoogleLytics sInstance;

    private GoogleApiClient mClient;
    /**
     * A single slot that each set call replaces; it is called before the added listeners.
     */
    private OnUpdateAppLoadedListener mOnUpdateAppLoadedListener;
    /**
     * Listeners added here are kept without duplicates, and each stays referenced until it is
     * removed.
     */
    private final ArrayList<OnUpdateAppLoadedListener> mOnUpdateAppLoadedListeners = new ArrayList<>();
    private OnVendorCategoryLoadedListener mOnVendorCategoryLoadedListener;

    public static GoogleLytics getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The session is created first because both server calls below send it.
        ScoostyUtils.SessionGenerator(this);
        try {
            Analytics.setSingletonInstance(new Analytics.Builder(this, getString(R.string.analytics_write_key)).build());
        } catch (IllegalStateException e) {
            // Set already by an earlier start in this process.
        }
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);
        mClient = new AppIndexingClient();
        // Starts the chain; the layout load runs only from this call's callbacks.
        loadUpdateApp();
    }

    public GoogleApiClient getmClient() {
        return mClient;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnUpdateAppLoadedListener(OnUpdateAppLoadedListener listener) {
        mOnUpdateAppLoadedListener = listener;
    }

    public void addOnUpdateAppLoadedListener(OnUpdateAppLoadedListener listener) {
        if (!mOnUpdateAppLoadedListeners.contains(listener))
            mOnUpdateAppLoadedListeners.add(listener);
    }

    /**
     * Removing a listener that is not in the list does nothing.
     */
    public void removeOnUpdateAppLoadedListener(OnUpdateAppLoadedListener listener) {
        mOnUpdateAppLoadedListeners.remove(listener);
    }

    public void setOnVendorCategoryLoadedListener(OnVendorCategoryLoadedListener listener) {
        mOnVendorCategoryLoadedListener = listener;
    }

    private void loadUpdateApp() {
        ScootsyRestClient.getInstance().getService().getUpdateApp(
                ScoostyUtils.getUserID(this),
                ScoostyUtils.getLatitude(this),
                ScoostyUtils.getLongitude(this),
                "android",
                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(this),
                "",
                ScoostyUtils.getLocationAdd(this),
                ScoostyUtils.getUserCountry(this),
                ScoostyUtils.getSession(this),
                ScoostyUtils.getDeviceToken(this),
                ScoostyUtils.getDeviceID(this),
                ScoostyUtils.getAdID(this),
                String.valueOf(ScoostyUtils.getIsLimitAdTrackingEnabled(this)),
                "N",
                new Callback<AppUpdateContributor>() {
                    @Override
                    public void success(AppUpdateContributor appUpdateContributor, Response response) {
                        // Stays null unless parsing reaches the key, which forces the layout to be
                        // fetched again.
                        String cacheKey = null;
                        try {
                            Data data = appUpdateContributor.getMain_content().getData();
                            ScoostyUtils.setAppUpdateResponse(GoogleLytics.this, new Gson().toJson(data));
                            ScoostyUtils.setAppUpdateVisibility(GoogleLytics.this, data.getApp_update_card());
                            ScoostyUtils.setChatCardVisibility(GoogleLytics.this, data.getChat_card());
                            cacheKey = data.getApp_cache_key();
                            if (mOnUpdateAppLoadedListener != null)
                                mOnUpdateAppLoadedListener.onUpdateAppLoaded(data);
                            // Iterates a copy, so a listener may remove itself during the call
                            // without a ConcurrentModificationException.
                            for (OnUpdateAppLoadedListener listener : new ArrayList<>(mOnUpdateAppLoadedListeners))
                                listener.onUpdateAppLoaded(data);
                        } catch (Exception e) {
                            // An exception from any step, including from a listener, skips the
                            // remaining calls but not the layout load below.
                            e.printStackTrace();
                        }
                        // Runs whether or not the configuration was handled, with the key if it
                        // was found, otherwise null.
                        loadVendorCategoryLayout(cacheKey);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed configuration call still loads the layout with no key, so the
                        // layout is fetched.
                        loadVendorCategoryLayout(null);
                    }
                });
    }

    /**
     * The layout is fetched again only when the configuration names another cache key than the
     * one it was stored under, or when none is stored.
     */
    private void loadVendorCategoryLayout(final String cacheKey) {
        // Example: a stored key k1 with a stored layout and a new key k1 returns here, and the
        // layout listener is not called. A new key k2, a null key or an empty stored layout falls
        // through to the fetch.
        if (cacheKey != null && cacheKey.equals(ScoostyUtils.getVendorCategoryCacheKey(this))
                && !ScoostyUtils.getVendorCategoriesResponse(this).equals(""))
            return;
        ScootsyRestClient.getInstance().getService().getVendorCategoryLayout(
                ScoostyUtils.getLatitude(this),
                ScoostyUtils.getLongitude(this),
                "android",
                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(this),
                "",
                ScoostyUtils.getLocationAdd(this),
                ScoostyUtils.getUserCountry(this),
                ScoostyUtils.getSession(this),
                ScoostyUtils.getDeviceToken(this),
                ScoostyUtils.getDeviceID(this),
                new Callback<VendorCategoryLayoutResponse>() {
                    @Override
                    public void success(VendorCategoryLayoutResponse layoutResponse, Response response) {
                        try {
                            // display is a list of rows, each a list of vendor-type maps from
                            // string keys to string values.
                            ArrayList<ArrayList<Map<String, String>>> display = layoutResponse.getMainContent().getData().getDisplay();
                            HashMap<String, VendorCategory> categories = new HashMap<>();
                            for (ArrayList<Map<String, String>> row : display) {
                                for (Map<String, String> vendorType : row) {
                                    // Keyed by vendor type id, so if the same id appears twice,
                                    // the later entry wins. Each entry takes the iOS image, the
                                    // iOS order image and the Android color code.
                                    categories.put(vendorType.get(JsonKeysConstants.VENDOR_TYPE_ID), new VendorCategory(
                                            vendorType.get(JsonKeysConstants.VENDOR_TYPE_IOS_IMAGE),
                                            vendorType.get(JsonKeysConstants.VENDOR_TYPE_IOS_ORDER_IMAGE),
                                            vendorType.get(JsonKeysConstants.VENDOR_TYPE_ANDROID_COLOR_CODE)));
                                }
                            }
                            Gson gson = new Gson();
                            // The key is saved after both forms, so a failure while storing leaves
                            // the old key in place, and the next start fetches again.
                            ScoostyUtils.setVendorCategoriesResponse(GoogleLytics.this, gson.toJson(display));
                            ScoostyUtils.setVendorCategories(GoogleLytics.this, gson.toJson(categories));
                            if (cacheKey != null)
                                ScoostyUtils.setVendorCategoryCacheKey(GoogleLytics.this, cacheKey);
                            // Only the single listener hears of the layout, and it gets the rows,
                            // not the id map.
                            if (mOnVendorCategoryLoadedListener != null)
                                mOnVendorCategoryLoadedListener.onVendorCategoryLoaded(display);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure nothing is written, so any earlier layout and its key stay in
                    // place.
                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }
}
