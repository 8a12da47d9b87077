/*
 * Runs the app's main screen: a navigation drawer, a toolbar whose location, title and search
 * widgets each screen switches through setter methods, and one fragment container. The tag of the
 * fragment in that container steers analytics, search, refresh-on-return and back handling.
 * onCreate builds the drawer, attaches LiveData observers, applies the cached server config or
 * waits for it, routes the launch intent's deep link (or shows HomeFragment), and then starts a
 * location request. A location reading is reverse-geocoded, logged to the server, merged with the
 * user's first saved address, stored in default preferences and followed by a config call with the
 * rain-mode flag set. The config Data object writes many preference values, recolors the drawer,
 * drives the ops-mode banner, update dialogs and pending feedback, and can force a logout, while
 * request codes pair each screen launched for a result with its branch in onActivityResult.
 */
package com.daltenor.scootsy;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.RestContributors.ForgetPwdContibutor.ForgotPasswordContributor;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.AppUpdateContributor;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.SwiggyBlockerInfo;
import com.daltenor.scootsy.RestContributors.UserDeviceTokenContributor.UserDeviceTokenContributor;
import com.daltenor.scootsy.RestContributors.UserInfoSetter.UserInfoSetterContributor;
import com.daltenor.scootsy.RestContributors.VendorCategoryLayout.VendorCategory;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.WalletResponse;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.CustomTypeFace;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.daltenor.scootsy.Utils.LocationHelper;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.FeedBackNotificationActivity;
import com.daltenor.scootsy.activities.LocationActivity;
import com.daltenor.scootsy.activities.OrderDetailsActivity;
import com.daltenor.scootsy.activities.ProductItemSearch;
import com.daltenor.scootsy.activities.SearchActivity;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.FoodHallStoreFrontAnalytics;
import com.daltenor.scootsy.analytics.HamburgerMenuAnalytics;
import com.daltenor.scootsy.analytics.HomeStoreFrontAnalytics;
import com.daltenor.scootsy.analytics.SelectLocationAnalytics;
import com.daltenor.scootsy.analytics.SoloStoreFrontAnalytics;
import com.daltenor.scootsy.analytics.VendorListingAnalytics;
import com.daltenor.scootsy.dbmodule.DatabaseHelper;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.fragments.AddressFragment;
import com.daltenor.scootsy.fragments.BookFragmentNew;
import com.daltenor.scootsy.fragments.FAQFragment;
import com.daltenor.scootsy.fragments.HomeFragment;
import com.daltenor.scootsy.fragments.MyProfileFragment;
import com.daltenor.scootsy.fragments.MyWalletFragment;
import com.daltenor.scootsy.fragments.OrdersFragment;
import com.daltenor.scootsy.fragments.RestDiscoverFragments;
import com.daltenor.scootsy.fragments.RestInnerFragments;
import com.daltenor.scootsy.fragments.RestaurantFragment;
import com.daltenor.scootsy.fragments.SOSFragment;
import com.daltenor.scootsy.fragments.SettingFragment;
import com.daltenor.scootsy.fragments.SubscriptionFragment;
import com.daltenor.scootsy.fragments.dialogs.RainModeAlertDialog;
import com.daltenor.scootsy.fragments.dialogs.SwiggyBlockerDialog;
import com.daltenor.scootsy.interfaces.LocationInterface;
import com.daltenor.scootsy.livedata.LiveDataManager;
import com.daltenor.scootsy.login.LoginActivity;
import com.daltenor.scootsy.login.LogoutActivity;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.EditTextRoman;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.fenrorio.lazypay.common.LazyPay;
import com.crashlytics.android.Crashlytics;
import com.facebook.login.LoginManager;
import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives location results through locationConsumer, every drawer and toolbar click through one
 * onClick switch, and server config through onUpdateAppLoaded when GoogleLytics finishes loading
 * it.
 */
public class MainActivity extends AppCompatActivity implements LocationInterface, View.OnClickListener, GoogleLytics.OnUpdateAppLoadedListener
{
    /**
     * Log tag; replaceFragment has a parameter of the same name that hides it, so that method
     * reaches this field through MainActivity.this.TAG or this.TAG.
     */
    final String TAG = MainActivity.class.getName();

    private Toolbar toolbar = null;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private FragmentManager fManager;
    /**
     * Match-parent layout params with a 5-pixel left margin, built in initDrawer; unparams is the
     * same shape with no margin.
     */
    private LinearLayout.LayoutParams params;
    public TextView btnRestaurants;
    private TextView btnBout;

    private ImageView loc_img;
    private ImageView btn_back;
    private TextView loc_txt;
    private TextView loc_title;
    /**
     * Connectivity receiver built in onCreate, registered at the end of onResume and unregistered
     * in onPause, so it only hears CONNECTIVITY_CHANGE broadcasts while the activity is in the
     * foreground.
     */
    private RevoNetworkUtility receiver;
    private IntentFilter filter;
    private TextView profile_order, profile_address, profile_favourites, profile_profile, profile_settings, textViewCallUS, profile_faq;
    private ImageView login_image;
    private TextView sign_in;
    private ScootsyRestClient client;
    /**
     * Drawer item currently drawn in the heavy typeface. setSelectedUnselectedTextviewFont moves
     * this highlight, and onRequestPermissionsResult compares it with textViewCallUS to learn
     * whether a call permission request came from Call Us.
     */
    TextView previousSelectedTextView = null;
    private TextView btnHome;
    private TextView btnSweets;
    private TextView btnFood;
    private TextView btnGifts;
    private TextView loc_add_button;
    private TextView txtdel;
    private LinearLayout.LayoutParams unparams;
    /**
     * Loading dialog for the current location request. fetchLocations assigns it, and the
     * permission denial paths, the GPS prompt and locationConsumer each dismiss it when their path
     * ends.
     */
    ProgressDialog barProgressDialog;
    /**
     * Request code for the store page opened by the update dialog; when that page returns,
     * onActivityResult asks for config again without the rain-mode flag, so the update check runs
     * afresh.
     */
    private final int PLAY_STORE_REQUESTCODE = 345;
    /**
     * Tag given to HomeFragment in the container; compared with the current tag to decide exit
     * prompts, analytics and data refresh.
     */
    public static final String HOME_FRAGMENT = "HomeFragment";      //home fragment tag
    private ImageView loc_search;
    private TextView btn_sports;
    private TextView btn_books;
    private TextView btn_pets;
    private TextView loc_chat_support;

    @Override
    protected void onPause() {
        // Paired with registerReceiver at the end of onResume: each resume registers the receiver
        // once and each pause unregisters it once.
        super.onPause();
        unregisterReceiver(receiver);
    }

    /**
     * True when the last routed intent carried a URI with at least one path segment;
     * EcommerceTracker.getLandingSource reads it to set mLandingSource.
     */
    private boolean fromDeepLink;
    private TextView btnSOS;
    private TextView btn_kids;
    private TextView btn_electronics;
    /**
     * atHome and startHomeDate record when the activity stopped; onRestart reads them once and
     * clears atHome to decide whether listing data is stale.
     */
    private boolean atHome = false;
    private Date startHomeDate;
    private ProgressDialog barProgressInfoDialog;
    private TextView btnFoodHall;
    SharedPreferences sp;

    private LinearLayout mLlDrawerContainer;
    private ProgressDialog mProgressDialog;
    /**
     * Drawer palette choice, false until config reports drawer_color_option "1". True means a
     * white background with black text; false means a black background with gray text.
     */
    private boolean mIsDrawerTypeOne;
    /**
     * Unselected drawer text color chosen by initDrawerTheme; in the dark palette
     * setSelectedUnselectedTextviewFont puts it back on the item losing the highlight.
     */
    private int mTextColor;
    private ArrayList<ArrayList<Map<String, String>>> mVendorCategoryDisplayList;
    private HashMap<String, VendorCategory> mVendorCateogoryMap;
    /**
     * True from onCreate until the first refreshHomeData call; fragments read it through
     * getIsFromOnCreate to tell the first load from later refreshes.
     */
    private boolean mFromOnCreate;
    private ConstraintLayout mClRainModeContainer;
    private TextView mTvRainModeHeaderTitle, mTvRainModeHeaderSubTitle;
    private ImageView mIvRainModeHeaderClouds;
    /**
     * mRainModeImgUrl, mRainModeHeaderTitle and mRainModeDialogMessage are filled by initRainMode
     * and handed to RainModeAlertDialog when the banner is tapped, so a tap shows the last values
     * that arrived.
     */
    private String mRainModeImgUrl;
    private String mRainModeHeaderTitle;
    private String mRainModeDialogMessage;
    private View mViewRainModeDivider;

    /**
     * Observer for server config pushed through LiveDataManager; initObservers creates it and
     * attaches it with this activity as lifecycle owner.
     */
    private Observer<Data> mAppUpdateObserver;
    /**
     * Saved addresses returned by the locality log call. saveLocation lets the first entry replace
     * the device position, and the location picker receives the whole list. The list is emptied
     * when the server answers with a non-200 code or the call fails.
     */
    private ArrayList<Result> mSavedAddressResult = new ArrayList<>();
    /**
     * Subscription of the advertising-ID lookup, disposed in onDestroy so a late result is not
     * delivered to a destroyed activity.
     */
    private Disposable mDisposable;
    /**
     * Landing source for analytics. The LiveData observer, drawer clicks, deep link routing and
     * setLandingSource write it; getLandingSource reads it.
     */
    private String mLandingSource = "";


    @Override
    protected void onStop() {
        // Marks the start of the time away so onRestart can compute how long the activity stayed
        // stopped.
        super.onStop();
        Log.i(TAG, "onStop called");
        atHome = true;
        startHomeDate = Calendar.getInstance().getTime();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void onDestroy()
    {
        // Removes the "later" key from the update_flag preferences, the same step the exit dialog
        // in onBackPressed takes, so both ways of leaving clear it.
        SharedPreferences sp1 = getSharedPreferences("update_flag", MODE_PRIVATE);
        sp1.edit().remove("later").apply();
        // Cancels the advertising-ID lookup if it is still running, so its onSuccess does not
        // write preferences after destroy.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Drops the activity's references to views, dialogs, the receiver and the REST client
        // before the framework finishes destruction.
        btnRestaurants = null;
        barProgressDialog = null;
        mDrawerLayout = null;
        toolbar = null;
        textViewCallUS = null;
        mDrawerToggle = null;
        fManager = null;
        params = null;
        btnHome = null;
        btnBout = null;
        btnFood = null;
        btnGifts = null;
        btnSOS = null;
        btn_kids = null;
        btn_electronics = null;
        btnSweets = null;
        unparams = null;
        sign_in = null;
        login_image = null;
        profile_order= null;
        profile_address= null;
        profile_favourites= null;
        profile_profile= null;
        profile_settings= null;
        profile_faq= null;
        loc_img= null;
        loc_txt= null;
        loc_title= null;
        receiver= null;
        filter= null;
        client= null;
        loc_add_button= null;
        loc_search= null;
        btn_sports= null;
        btn_books= null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * One analytics helper per screen family; onClick and getSearchIntentForFragmetn pick one by
     * the current fragment tag.
     */
    private HomeStoreFrontAnalytics mHomeStoreFrontAnalytics;
    private VendorListingAnalytics mVendorListingAnalytics;
    private FoodHallStoreFrontAnalytics mFoodHallStoreFrontAnalytics;
    private SoloStoreFrontAnalytics mSoloStoreFrontAnalytics;
    private HamburgerMenuAnalytics mHamburgerMenuAnalytics;
    private SelectLocationAnalytics mSelectLocationAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Crashlytics.log(Log.ERROR, TAG, "onCreate() called 106");
        mHomeStoreFrontAnalytics = new HomeStoreFrontAnalytics(this);
        mVendorListingAnalytics = new VendorListingAnalytics(this);
        mFoodHallStoreFrontAnalytics = new FoodHallStoreFrontAnalytics(this);
        mSoloStoreFrontAnalytics = new SoloStoreFrontAnalytics(this);
        mHamburgerMenuAnalytics = new HamburgerMenuAnalytics(this);
        mSelectLocationAnalytics = new SelectLocationAnalytics(this);

        // Counted before the finishapp check, so a launch that only closes the app still
        // increments the landing count.
        ScoostyUtils.putLandingFromCountAfterIncrement(this);

        // A finishapp extra closes the activity before any layout, receiver, observer or network
        // call is set up.
        if (getIntent().getBooleanExtra("finishapp", false)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        // Stays true until refreshHomeData runs, which first happens after a location reading is
        // saved or the picker returns to home.
        mFromOnCreate = true;
        this.client = ScootsyRestClient.getInstance();
        // Only the filter and receiver are built here; onResume registers them, so the
        // registration pairs with the unregister in onPause.
        filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new RevoNetworkUtility(this);
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Constants.emptyFilterData(sp);
        // The toolbar must be found before initDrawer, which installs it as the action bar and
        // looks up the location widgets inside it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Default landing value; deepLinkingProcess overwrites it with "Deeplink" when
        // fetchDataAndInitLayout routes the intent to a module.
        ScoostyUtils.putLandingFrom(this, "Listing");
        initDrawer();
        // initObservers and checkUpdateFlag run after initDrawer because a config that arrives at
        // once updates the rain-mode views and the chat entry that initDrawer looks up.
        initObservers();

        checkUpdateFlag();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        }

        // Routes the intent into the container before the location request, so the home refresh
        // triggered by a location result finds a fragment to update.
        fetchDataAndInitLayout();
        // Runs in the background; the stored ID and opt-out flag are sent with every later config
        // call.
        getAdId();
        // Sends the push token until the server acknowledges it once; after that the stored flag
        // skips the call.
        addDeviceToken();
        // Fills the drawer header with the user's name and picture, or a Sign In prompt.
        chkAndSetLoginDetails();
    }

    private void initObservers() {

        // Config pushed through LiveData reaches initRainMode with the popup flag set, so the
        // banner is only revealed on home or food hall screens; exceptions are caught so a bad
        // payload cannot crash the observer.
        mAppUpdateObserver = new Observer<Data>() {
            @Override
            public void onChanged(@Nullable Data data) {
                try {
                    Log.i(TAG, "App update data change notification");
                    initRainMode(data, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // With this activity as owner, LiveData delivers updates only while it is at least started
        // and removes the observer on destroy.
        LiveDataManager.getLiveDataAppUpdate().observe(this,mAppUpdateObserver);

        // Keeps mLandingSource in step with landing sources published elsewhere through
        // LiveDataManager.
        LiveDataManager.getLiveDataLandingSource().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String landingSource) {
                MainActivity.this.mLandingSource = landingSource;
                Log.i(TAG,"Livedata Landing source = " + landingSource);
            }
        });

    }

    private void getAdId() {

        // AdvertisingIdClient.getAdvertisingIdInfo blocks, so it runs on the io scheduler and its
        // result comes back on the main thread.
        Single.create(new SingleOnSubscribe<AdvertisingIdClient.Info>() {
            @Override
            public void subscribe(SingleEmitter<AdvertisingIdClient.Info> e) throws Exception {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this);
                e.onSuccess(adInfo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AdvertisingIdClient.Info>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the lookup.
                        mDisposable = d;
                    }

                    @Override
                    public void onSuccess(AdvertisingIdClient.Info adInfo) {
                        // With the opt-out on, the ID stays empty but the flag is still stored:
                        // opted out gives ("", true); not opted out gives (the device's ID,
                        // false). If reading adInfo throws, ("", false) is stored.
                        String adId = "";
                        boolean isLimitAdTrackingEnabled = false;
                        try {
                            // check if user has opted out of tracking
                            isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
                            if (!isLimitAdTrackingEnabled)
                                adId = adInfo.getId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ScoostyUtils.putAdID(MainActivity.this, adId);
                        ScoostyUtils.putIsLimitAdTrackingEnabled(MainActivity.this, isLimitAdTrackingEnabled);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup leaves the stored ID and flag as they were.
                        Log.i(TAG,"Error while fetching adId");
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Called from onUpdateAppLoaded only when config turns chat on.
     */
    private void intialiseFreshChat() {
        ScoostyUtils.initFreshChat(getApplicationContext());
    }

    /**
     * Starts a location fix. The loading dialog shown here is closed by whichever path finishes:
     * the permission result, the GPS prompt or locationConsumer. MY_PERMISSIONS_REQUEST_CODE comes back in
     * onRequestPermissionsResult, which repeats the provider check below. Both permission branches
     * make the same request.
     */
    public void fetchLocations()
    {
        Crashlytics.log(Log.ERROR, TAG, "fetchLocations() called");

        barProgressDialog = ScoostyUtils.showLoading(this, "Fetching Location ...");

        // Only fine location is checked, but the request asks for fine and coarse together under
        // MY_PERMISSIONS_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION))
            {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, ScoostyUtils.MY_PERMISSIONS_REQUEST_CODE);
            }
            else
            {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, ScoostyUtils.MY_PERMISSIONS_REQUEST_CODE);
            }
        }
        else
        {
            // Permission already held: with both the GPS and network providers off, the user is
            // offered settings; with either one on, LocationHelper starts and later reports
            // through locationConsumer.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            {
                showGPSDisabledAlertToUser();
            }
            else
            {
                new LocationHelper(this, this);
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {

        super.onNewIntent(intent);
        // setIntent must come before routing because callDeeplnkingForIntent reads getIntent();
        // without it, a second deep link to the running activity would re-route the original
        // launch intent.
        setIntent(intent);
        callDeeplnkingForIntent();
    }

    /**
     * Registers the push token with device details. BULK_NOTFY_FLAG becomes 1 only when both the
     * outer response code and the inner data code are 200; a failure or any other code leaves it
     * 0, so the next onCreate tries again.
     */
    void addDeviceToken() {

        String deviceToken = ScoostyUtils.getDeviceToken(MainActivity.this);
        if (sp.getInt("BULK_NOTFY_FLAG", 0) == 0) {
            // Tokens of 10 characters or fewer are not sent, which also skips an empty token.
            if (deviceToken.length() > 10) {
                client.getService().addUserDeviceToken(
                        deviceToken,
                        4,
                        ScoostyUtils.getDeviceID(getApplicationContext()),
                        "android",
                        ScoostyUtils.getOSVersion(),
                        "",
                        ScoostyUtils.getDeviceModal(),
                        ScoostyUtils.getISPname(getApplicationContext()),
                        "",
                        ScoostyUtils.getLocationAdd(getApplicationContext()),
                        ScoostyUtils.getUserCountry(getApplicationContext()),
                        ScoostyUtils.getSession(getApplicationContext()),
                        new Callback<UserDeviceTokenContributor>()
                        {
                            @Override
                            public void success(UserDeviceTokenContributor userDeviceTokenContributor, Response response)
                            {
                                if (userDeviceTokenContributor.getResponse().getCode() == 200 && userDeviceTokenContributor.getMain_content().getData().getCode() == 200)
                                {
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("BULK_NOTFY_FLAG", 1);
                                    editor.apply();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error)
                            {
                            }
                        }
                );
            }
        }
    }

    /**
     * Turns the current intent into a screen. A URI pushes campaign analytics, then its host and
     * first path segment choose the module and vendor; anything else shows HomeFragment.
     * Afterwards a "type" extra can open order feedback, the orders list or whatever
     * ScoostyUtils.chkTypes picks.
     */
    private void callDeeplnkingForIntent() {

        Crashlytics.log(Log.ERROR, TAG, "callDeeplnkingForIntent() called");

        // Default module type 6, the POD store front, is kept for "sos" hosts, whose path carries
        // the vendor ID.
        int type = 6;
        Bundle extras = getIntent().getExtras();
        Uri uri = getIntent().getData();
        if (uri != null) {
            Properties properties = AnalyticsEventsLogger.buildCampaignProperties(uri);
            AnalyticsEventsLogger.pushTrack(getApplicationContext(), "Deep Link Clicked", properties);
            AnalyticsEventsLogger.pushTrack(getApplicationContext(), "Deep Link Opened", properties);
        }

        if ((extras != null && extras.containsKey("wzrk_dl")) || (uri != null)) {
            Crashlytics.log(Log.ERROR, TAG, "uri = " + uri);
            List<String> path = uri != null ? uri.getPathSegments() : null;
            if (path != null && path.size() > 0) {
                int id;
                // A first path segment that is not a number becomes 0.
                try {
                    id = Integer.parseInt(path.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                    id = 0;
                }
                // sos, toys and electronics links carry the vendor id in the path, other links carry the module type
                if (!uri.getHost().equalsIgnoreCase("sos")) {
                    if (uri.getHost().equalsIgnoreCase("toys")) {
                        type = 10;
                    } else if (uri.getHost().equalsIgnoreCase("electronics")) {
                        type = 14;
                    } else {
                        // Examples: host "restaurant" with path "/1" gives type 1 and vendor -1,
                        // the restaurant listing; host "toys" with "/55" gives type 10 with vendor
                        // 55; host "sos" with "/12" keeps type 6 with vendor 12; "/abc" on any
                        // other host gives type 0, which falls through to home.
                        type = id;
                        id = -1;
                    }
                }
                deepLinkingProcess(type, id);
                Log.i(TAG,path.get(0));
                Log.i(TAG,path.toString());
                fromDeepLink = true;
            } else{
                // A URI with no path segments, or a wzrk_dl extra without a URI, shows home and is
                // not counted as a deep link.
                fromDeepLink = false;
                replaceFragment(null, new HomeFragment(), "HomeFragment", false);
            }
        }else{
            replaceFragment(null, new HomeFragment(), "HomeFragment", false);
        }

        // Computed after routing so it reflects how this intent was handled.
        mLandingSource = EcommerceTracker.getLandingSource(fromDeepLink);

        if (extras != null && !extras.isEmpty())
        {
            // Extras without a "type" key default to "-1", which parses as an integer and goes to
            // chkTypes.
            String deepLinkType = extras.getString("type", "-1");

            // Order-delivered pushes open the feedback screen only for a logged-in user; otherwise
            // routing ends with the fragment already chosen above.
            if (deepLinkType.equalsIgnoreCase("orderDelivered"))
            {
                if (ScoostyUtils.getLoggedIn(getApplicationContext()))
                {
                    Intent feedback_activity = new Intent(this, FeedBackNotificationActivity.class);
                    feedback_activity.putExtras(extras);
                    startActivity(feedback_activity);
                }
                else
                {
                    return;
                }
            }
            else if (deepLinkType.equalsIgnoreCase("track"))
            {
                // "track" and numeric type 3 both replace the routed fragment with the orders
                // list, or open login when the user is logged out.
                profileOrderClick();
            }
            else if (Integer.parseInt(deepLinkType) == 3)
            {
                profileOrderClick();
            }
            else
            {
                ScoostyUtils.chkTypes(this, getIntent().getExtras());
            }

        }
    }

    /**
     * Maps a numeric module type to a drawer action; extra is the vendor ID for store-front
     * modules and -1 otherwise. Types 6 and 20 both open the POD store front. Any unlisted value,
     * including 0 from an unreadable path, resets the landing source and shows home.
     */
    private void deepLinkingProcess(int type, int extra) {

        // Set before the switch so the module screens created below see "Deeplink"; the default
        // case puts "Listing" back.
        ScoostyUtils.putLandingFrom(this, "Deeplink");
        switch (type) {
            case 1:
                moduleClick(btnRestaurants, Constants.Module.RESTAURANT, false);
                break;
            case 2:
                moduleClick(btnSweets, Constants.Module.SWEETANDBAKES, false);
                break;
            case 3:
                moduleClick(btnGifts, Constants.Module.GIFTS, false);
                break;
            case 4:
                moduleClick(btnFood, Constants.Module.FOODDETAILS, false);
                break;
            case 5:
                moduleClick(btnBout, Constants.Module.BOUTIQUES, false);
                break;
            case 6:
                callSOSKIDSFragment(btnSOS, extra, "", Constants.Module.POD.getVendorTypeID());
                break;
            case 8:
                bookClick();
                break;
            case 9:
                moduleClick(btn_sports, Constants.Module.SPORTS, false);
                break;
            case 10:
                callSOSKIDSFragment(btn_kids, extra, "", Constants.Module.KIDS.getVendorTypeID());
                break;
            case 13:
                moduleClick(btnBout, Constants.Module.BEAUTY, false);
                break;
            case 14:
                callSOSKIDSFragment(btn_electronics, extra, "", Constants.Module.ELECTRONICS.getVendorTypeID());
                break;
            case 15:
                moduleClick(btn_pets, Constants.Module.PETS, false);
                break;
            case 20:
                callSOSKIDSFragment(btnSOS, extra, "", Constants.Module.POD.getVendorTypeID());
                break;
            case 21:
                callSOSKIDSFragment(btnFoodHall, extra, "", Constants.Module.FOODHALL.getVendorTypeID());
                break;
            default:
                ScoostyUtils.putLandingFrom(this, "Listing");
                replaceFragment(null, new HomeFragment(), "HomeFragment", false);
                break;
        }
    }

    private void showErrorDialog() {

        // Dismisses mProgressDialog first, only if it is still showing and the activity is not
        // finishing. The dialog after it cannot be cancelled, both buttons dismiss it, and Close
        // App also finishes the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PlayStoreFeedbackDialog);
        builder.setTitle("Network error");
        builder.setMessage(getString(R.string.error_loading_categories));
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int id) {
                d.dismiss();
            }
        });
        builder.setNegativeButton("Close App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int id) {
                d.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if(!isFinishing())dialog.show();
    }

    /**
     * Shown by locationConsumer for error code 5648 and cannot be cancelled. Retry runs
     * fetchLocations again with a new loading dialog. Select Manually opens LocationActivity under
     * request code 100, whose OK result refreshes config and the current screen.
     */
    private void showGpsErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PlayStoreFeedbackDialog);
        builder.setTitle("GPS Error");
        builder.setMessage(getString(R.string.error_loading_location));
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int id) {
                fetchLocations();
                d.dismiss();
            }
        });
        builder.setNegativeButton("Select Manually", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int id) {
                d.dismiss();
                Intent it = new Intent(MainActivity.this, LocationActivity.class);
                it.putExtra("locationaccess", false);
                startActivityForResult(it, 100);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void fetchDataAndInitLayout() {

        Crashlytics.log(Log.ERROR, TAG, "fetchDataAndInitLayout() called");

        // Order matters: routing first puts a fragment in the container, the location request
        // follows, and the user-ID recovery below runs alongside them with its own loading dialog.
        callDeeplnkingForIntent();
        fetchLocations();

        // Runs only for a logged-in user whose stored user ID is the empty string. The ID is
        // recovered by email and stored only if the server returns a non-empty one; the loading
        // dialog closes on success or failure alike.
        if (ScoostyUtils.getLoggedIn(getApplicationContext()) && ScoostyUtils.getUserID(getApplicationContext()) != null && ScoostyUtils.getUserID(getApplicationContext()).equals("")) {
            barProgressInfoDialog = ScoostyUtils.showLoading(this, "Updating User Information");
            client.getService().getUserGoneUserId(
                    ScoostyUtils.getEmailId(getApplicationContext()),
                    "android",
                    ScoostyUtils.getOSVersion(),
                    "",
                    ScoostyUtils.getDeviceModal(),
                    "",
                    "",
                    ScoostyUtils.getLocationAdd(getApplicationContext()),
                    ScoostyUtils.getUserCountry(getApplicationContext()),
                    ScoostyUtils.getSession(getApplicationContext()),
                    ScoostyUtils.getDeviceToken(getApplicationContext()),
                    new Callback<UserInfoSetterContributor>() {
                        @Override
                        public void success(UserInfoSetterContributor userInfoSetterContributor, Response response) {

                            String userid = userInfoSetterContributor.getMain_content().getData().getId();
                            if (userid != null && (!userid.equals("")))
                                ScoostyUtils.putUserID(getApplicationContext(), userid);
                            ScoostyUtils.hideLoading(barProgressInfoDialog);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            ScoostyUtils.hideLoading(barProgressInfoDialog);
                        }
                    }
            );
        }
    }

    private void showGPSDisabledAlertToUser()
    {

        // The location loading dialog closes because the user is leaving the flow. Enable GPS
        // opens system location settings under request 500, and onActivityResult calls
        // fetchLocations on return whatever the result. Cancel opens the manual picker under
        // request 100.
        Crashlytics.log(Log.ERROR, TAG, "showGPSDisabledAlertToUser() called");
        if (barProgressDialog != null && barProgressDialog.isShowing())
            barProgressDialog.dismiss();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Enable GPS",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                                Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // resolveActivity guards against devices without a location
                                // settings screen, where starting the intent would throw
                                // ActivityNotFoundException; those devices get a snackbar instead.
                                if (i.resolveActivity(getPackageManager()) != null)
                                {
                                    startActivityForResult(i, 500);
                                }
                                else
                                {
                                    Snackbar.make(toolbar, R.string.error_msg_gps_not_found, Snackbar.LENGTH_LONG).show();
                                }


                            }
                        }
                );

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                Intent i = new Intent(MainActivity.this, LocationActivity.class);
                i.putExtra("locationaccess", false);
                startActivityForResult(i, 100);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Lets fragments tell the first load after onCreate from later refreshes; refreshHomeData sets
     * it to false.
     */
    public boolean getIsFromOnCreate(){ return mFromOnCreate; }


    public void popBackstack() {

        // Uses the manager cached by replaceFragment, which the launch routing calls on every
        // branch.
        fManager.popBackStack();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState after the activity's state is restored keeps the drawer toggle in step with
        // whether the drawer is open.
        mDrawerToggle.syncState();
    }

    private void initDrawer() {

        // Finds every drawer and toolbar view, wires them all to this activity's onClick and
        // applies the first drawer palette. The toggle's own indicator is turned off; loc_img acts
        // as the menu button through locationImgClick, and btn_back takes its place while a
        // back-stack fragment is shown.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mLlDrawerContainer = (LinearLayout) findViewById(R.id.lLDrawerContainer);
        btnHome = (TextView) findViewById(R.id.btn_home);
        sign_in = (TextView) findViewById(R.id.sign_in);
        textViewCallUS = (TextView) findViewById(R.id.textviewcallus);
        LinearLayout header = (LinearLayout) findViewById(R.id.header);
        login_image = (ImageView) findViewById(R.id.login_image);

        btnBout = (TextView) findViewById(R.id.btn_boutiques);
        btn_sports = (TextView) findViewById(R.id.btn_sports);
        btn_pets = (TextView) findViewById(R.id.btn_pets);
        btnFood = (TextView) findViewById(R.id.btn_food_stores);
        btnGifts = (TextView) findViewById(R.id.btn_gifts);
        btn_books = (TextView) findViewById(R.id.btn_books);
        btnRestaurants = (TextView) findViewById(R.id.btn_restaurants);
        btnSOS = (TextView) findViewById(R.id.btn_sos);
        btnFoodHall = (TextView) findViewById(R.id.btn_foodhall);
        btn_kids = (TextView) findViewById(R.id.btn_kids);
        btn_electronics = (TextView) findViewById(R.id.btn_electronics);
        btnSweets = (TextView) findViewById(R.id.btn_sweets);

        profile_order = (TextView) findViewById(R.id.profile_order);
        profile_address = (TextView) findViewById(R.id.profile_address);
        profile_favourites = (TextView) findViewById(R.id.profile_favourites);
        profile_profile = (TextView) findViewById(R.id.profile_profile);
        profile_settings = (TextView) findViewById(R.id.profile_settings);
        profile_faq = (TextView) findViewById(R.id.profile_faq);
        loc_chat_support = (TextView) findViewById(R.id.loc_chat_support);
        mClRainModeContainer = (ConstraintLayout) findViewById(R.id.cLRainModeContainer);
        mTvRainModeHeaderTitle = (TextView) findViewById(R.id.tVRainModeHeaderTitle);
        mTvRainModeHeaderSubTitle = (TextView) findViewById(R.id.tVRainModeHeaderSubTitle);
        mIvRainModeHeaderClouds = (ImageView) findViewById(R.id.iVClouds);
        mViewRainModeDivider = findViewById(R.id.viewRainModeDivider);

        setSupportActionBar(toolbar);
        // The location, title, search and add widgets live inside the toolbar, so they are looked
        // up on it rather than on the activity.
        loc_img = (ImageView) toolbar.findViewById(R.id.loc_img);
        btn_back = (ImageView) toolbar.findViewById(R.id.btn_back);
        loc_txt = (TextView) toolbar.findViewById(R.id.loc_txt);
        loc_txt.setCompoundDrawablesWithIntrinsicBounds(null, null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_down, this), null);
        sign_in.setCompoundDrawablesWithIntrinsicBounds(null, null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_right, this), null);
        loc_title = (TextView) toolbar.findViewById(R.id.loc_title);
        loc_search = (ImageView) toolbar.findViewById(R.id.loc_search);
        loc_add_button = (TextView) toolbar.findViewById(R.id.loc_add_button);
        txtdel = (TextView) toolbar.findViewById(R.id.txtdel);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle("");
        }
        mDrawerToggle.setDrawerIndicatorEnabled(false);

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(5,0,0,0);
        unparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        unparams.setMargins(0,0,0,0);

        btnHome.setTypeface(CustomTypeFace.setHeavyTypeface(this));

        // Home starts selected, matching the heavy typeface set just above, so the first highlight
        // change has a previous item to reset.
        previousSelectedTextView = this.btnHome;
        loc_img.setOnClickListener(this);
        header.setOnClickListener(this);
        profile_order.setOnClickListener(this);
        profile_address.setOnClickListener(this);
        profile_profile.setOnClickListener(this);
        profile_settings.setOnClickListener(this);
        profile_faq.setOnClickListener(this);
        loc_chat_support.setOnClickListener(this);
        profile_favourites.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnRestaurants.setOnClickListener(this);
        btnFood.setOnClickListener(this);
        btnSweets.setOnClickListener(this);
        btn_books.setOnClickListener(this);
        btnGifts.setOnClickListener(this);
        btn_kids.setOnClickListener(this);
        btn_sports.setOnClickListener(this);
        btn_pets.setOnClickListener(this);
        btnBout.setOnClickListener(this);
        btnSOS.setOnClickListener(this);
        btn_electronics.setOnClickListener(this);
        btnFoodHall.setOnClickListener(this);
        loc_txt.setOnClickListener(this);
        loc_search.setOnClickListener(this);
        textViewCallUS.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        mClRainModeContainer.setOnClickListener(this);
        // Applied while mIsDrawerTypeOne is still false, which gives the dark palette until config
        // says otherwise.
        initDrawerTheme();
    }


    /**
     * Recolors the drawer for the chosen palette. Light: white background and black text for every
     * listed item, Home included. Dark: black background, gray items and a white Home. Runs at
     * startup and again from onUpdateAppLoaded after the palette flag is read.
     */
    private void initDrawerTheme() {

        int white = ContextCompat.getColor(this, R.color.white);
        int ScootsyBlack = ContextCompat.getColor(this, R.color.ScootsyBlack);
        if (mIsDrawerTypeOne) {
            mLlDrawerContainer.setBackgroundColor(white);
            mTextColor = ScootsyBlack;
            btnHome.setTextColor(mTextColor);
        } else {
            mLlDrawerContainer.setBackgroundColor(ScootsyBlack);
            mTextColor = ContextCompat.getColor(this, R.color.gray_txt);
            btnHome.setTextColor(white);
        }

        textViewCallUS.setTextColor(mTextColor);
        loc_chat_support.setTextColor(mTextColor);
        btnRestaurants.setTextColor(mTextColor);
        btnSweets.setTextColor(mTextColor);
        btnFood.setTextColor(mTextColor);
        btnFoodHall.setTextColor(mTextColor);
        btnSOS.setTextColor(mTextColor);
        btnGifts.setTextColor(mTextColor);
        profile_order.setTextColor(mTextColor);
        profile_address.setTextColor(mTextColor);
        profile_favourites.setTextColor(mTextColor);
        profile_profile.setTextColor(mTextColor);
        profile_settings.setTextColor(mTextColor);
        profile_faq.setTextColor(mTextColor);
    }

    @Override
    public void onClick(View view)
    {
        HashMap<String,Object> properties = new HashMap<>();
        properties.put("Landing_From", "Drawer");
        Bundle bundle = new Bundle();
        bundle.putString("Landing_From", "Drawer");

        // Each drawer item records its choice with the hamburger-menu analytics where that call is
        // present, sets the landing source to Browse for some modules, and then calls the same
        // navigation method that deep links use, so both paths build the same screens.
        switch (view.getId())
        {
            case R.id.btn_home:
                mHamburgerMenuAnalytics.selectOption(btnHome.getText().toString());
                mLandingSource = "Browse";
                homeClick();
                break;
            case R.id.btn_sports:
                properties.put("ID", Constants.Module.SPORTS.getVendorTypeID());
                properties.put("Name", Constants.Module.SPORTS.getCategoryName());
                bundle.putString("ID", Constants.Module.SPORTS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.SPORTS.getCategoryName());
                moduleClick(btn_sports, Constants.Module.SPORTS, false);
                break;
            case R.id.btn_electronics:
                properties.put("ID", Constants.Module.ELECTRONICS.getVendorTypeID());
                properties.put("Name", Constants.Module.ELECTRONICS.getCategoryName());
                bundle.putString("ID", Constants.Module.ELECTRONICS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.ELECTRONICS.getCategoryName());
                callSOSKIDSFragment(btn_electronics, -1, "", Constants.Module.ELECTRONICS.getVendorTypeID());
                break;
            case R.id.btn_boutiques:
                properties.put("ID", Constants.Module.BEAUTY.getVendorTypeID());
                properties.put("Name", Constants.Module.BEAUTY.getCategoryName());
                bundle.putString("ID", Constants.Module.BEAUTY.getVendorTypeID());
                bundle.putString("Name", Constants.Module.BEAUTY.getCategoryName());
                moduleClick(btnBout, Constants.Module.BEAUTY, false);
                break;
            case R.id.btn_sweets:
                ScoostyUtils.setLandingSource(this,"Browse");
                mLandingSource = "Browse";
                properties.put("ID", Constants.Module.SWEETANDBAKES.getVendorTypeID());
                properties.put("Name", Constants.Module.SWEETANDBAKES.getCategoryName());
                bundle.putString("ID", Constants.Module.SWEETANDBAKES.getVendorTypeID());
                bundle.putString("Name", Constants.Module.SWEETANDBAKES.getCategoryName());
                mHamburgerMenuAnalytics.selectOption(btnSweets.getText().toString());
                moduleClick(btnSweets, Constants.Module.SWEETANDBAKES, false);
                break;
            case R.id.btn_restaurants:
                ScoostyUtils.setLandingSource(this,"Browse");
                mLandingSource = "Browse";
                properties.put("ID", Constants.Module.RESTAURANT.getVendorTypeID());
                properties.put("Name", Constants.Module.RESTAURANT.getCategoryName());
                bundle.putString("ID", Constants.Module.RESTAURANT.getVendorTypeID());
                bundle.putString("Name", Constants.Module.RESTAURANT.getCategoryName());
                mHamburgerMenuAnalytics.selectOption(btnRestaurants.getText().toString());
                moduleClick(btnRestaurants, Constants.Module.RESTAURANT, false);
                break;
            case R.id.btn_books:
                properties.put("ID", Constants.Module.BOOKFRAGMENT.getVendorTypeID());
                properties.put("Name", Constants.Module.BOOKFRAGMENT.getCategoryName());
                bundle.putString("ID", Constants.Module.BOOKFRAGMENT.getVendorTypeID());
                bundle.putString("Name", Constants.Module.BOOKFRAGMENT.getCategoryName());
                bookClick();
                break;
            case R.id.btn_pets:
                properties.put("ID", Constants.Module.PETS.getVendorTypeID());
                properties.put("Name", Constants.Module.PETS.getCategoryName());
                bundle.putString("ID", Constants.Module.PETS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.PETS.getCategoryName());
                moduleClick(btn_pets, Constants.Module.PETS, false);
                break;
            case R.id.btn_sos:
                ScoostyUtils.setLandingSource(this,"Browse");
                mLandingSource = "Browse";
                properties.put("ID", Constants.Module.POD.getVendorTypeID());
                properties.put("Name", Constants.Module.POD.getCategoryName());
                bundle.putString("ID", Constants.Module.POD.getVendorTypeID());
                bundle.putString("Name", Constants.Module.POD.getCategoryName());
                mHamburgerMenuAnalytics.selectOption(btnSOS.getText().toString());
                callSOSKIDSFragment(btnSOS, -1, "", Constants.Module.POD.getVendorTypeID());
                break;
            case R.id.btn_foodhall:
                ScoostyUtils.setLandingSource(this,"Browse");
                mLandingSource = "Browse";
                properties.put("ID", Constants.Module.FOODHALL.getVendorTypeID());
                properties.put("Name", Constants.Module.FOODHALL.getCategoryName());
                bundle.putString("ID", Constants.Module.FOODHALL.getVendorTypeID());
                bundle.putString("Name", Constants.Module.FOODHALL.getCategoryName());
                mHamburgerMenuAnalytics.selectOption(btnFoodHall.getText().toString());
                callSOSKIDSFragment(btnFoodHall, -1, "", Constants.Module.FOODHALL.getVendorTypeID());
                break;
            case R.id.btn_gifts:
                ScoostyUtils.setLandingSource(this,"Browse");
                mLandingSource = "Browse";
                properties.put("ID", Constants.Module.GIFTS.getVendorTypeID());
                properties.put("Name", Constants.Module.GIFTS.getCategoryName());
                bundle.putString("ID", Constants.Module.GIFTS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.GIFTS.getCategoryName());
                mHamburgerMenuAnalytics.selectOption(btnGifts.getText().toString());
                moduleClick(btnGifts, Constants.Module.GIFTS, false);
                break;
            case R.id.btn_food_stores:
                ScoostyUtils.setLandingSource(this,"Browse");
                mLandingSource = "Browse";
                properties.put("ID", Constants.Module.FOODDETAILS.getVendorTypeID());
                properties.put("Name", Constants.Module.FOODDETAILS.getCategoryName());
                bundle.putString("ID", Constants.Module.FOODDETAILS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.FOODDETAILS.getCategoryName());
                mHamburgerMenuAnalytics.selectOption(btnFood.getText().toString());
                moduleClick(btnFood, Constants.Module.FOODDETAILS, false);
                break;

            case R.id.profile_order:
                mHamburgerMenuAnalytics.selectOption(profile_order.getText().toString());
                profileOrderClick();
                break;
            case R.id.profile_address:
                mHamburgerMenuAnalytics.selectOption(profile_address.getText().toString());
                profileAddressClick();
                break;
            case R.id.profile_favourites:
                mHamburgerMenuAnalytics.selectOption(profile_favourites.getText().toString());
                profileFavoriteClick();
                break;
            case R.id.profile_profile:
                mHamburgerMenuAnalytics.selectOption(profile_profile.getText().toString());
                profileProfileclick();
                break;
            case R.id.profile_settings:
                mHamburgerMenuAnalytics.selectOption(profile_settings.getText().toString());
                profileSettingClick();
                break;
            case R.id.profile_faq:
                profileFaqClick();
                break;
            case R.id.btn_kids:
                // Kids goes through callKidsFragment with vendor -1 and no tab name, as the other
                // store fronts do when opened from the drawer.
                callKidsFragment(-1, "");
                break;

            case R.id.header:
                headerClick();
                break;
            case R.id.loc_txt:
                // Address bar: first reports the click to the analytics helper of the current
                // screen family. Then, unless a food store or food hall cart raises the discard
                // prompt, it opens LocationActivity with the saved addresses under request 100.
                String tag = getCurrentFragmentTag();
                if(tag.equalsIgnoreCase(HOME_FRAGMENT)) {
                    mHomeStoreFrontAnalytics.addressBarClick();
                }else if(isScreenIsVendorListing(tag)) {
                    mVendorListingAnalytics.addressBarClick();
                }else if(tag.equalsIgnoreCase(Constants.Module.FOODHALL.getTag())) {
                    mFoodHallStoreFrontAnalytics.addressBarClick();
                }else if(tag.equalsIgnoreCase(Constants.Module.POD.getTag())) {
                    mSoloStoreFrontAnalytics.addressBarClick();
                }
                if(checkFoodStoreCart())
                    return;
                Intent it = new Intent(MainActivity.this, LocationActivity.class);
                it.putParcelableArrayListExtra("result",mSavedAddressResult);
                startActivityForResult(it, 100);
                break;
            case R.id.loc_search:
                // The search target depends on the current fragment tag; onActivityResult handles
                // the return under request 1.
                startActivityForResult(getSearchIntentForFragmetn(), 1);
                break;
            case R.id.loc_img:
                // Menu icon: records the screen view and the per-screen click, then opens or
                // closes the drawer unless a food cart prompt intercepts.
                AnalyticsEventsLogger.pushScreen(this,"hamburger menu",null,"","");

                String curTag = getCurrentFragmentTag();
                if(curTag.equalsIgnoreCase(HOME_FRAGMENT)) {
                    mHomeStoreFrontAnalytics.hamburgerMenuClick();
                }else if(isScreenIsVendorListing(curTag)) {
                    mVendorListingAnalytics.hamburgerMenuClick();
                }else if(curTag.equalsIgnoreCase(Constants.Module.FOODHALL.getTag())) {
                    mFoodHallStoreFrontAnalytics.hamburgerMenuClick();
                }else if(curTag.equalsIgnoreCase(Constants.Module.POD.getTag())) {
                    mSoloStoreFrontAnalytics.hamburgerMenuClick();
                }

                locationImgClick();
                break;
            case R.id.textviewcallus:
                mHamburgerMenuAnalytics.selectOption(textViewCallUS.getText().toString());
                callUs();
                break;
            case R.id.btn_back:
                // The toolbar back arrow behaves like system back for back-stack fragments.
                profileChildFragmentBackPress();
                break;

            case R.id.loc_chat_support:
                mHamburgerMenuAnalytics.selectOption(loc_chat_support.getText().toString());
                handleChatClick();
                break;

            case R.id.cLRainModeContainer:
                // Analytics read the container's tag, and any lookup failure is caught, so the
                // dialog still opens with the last values initRainMode stored.
                try {
                    if (getSupportFragmentManager().findFragmentById(R.id.container).getTag().equalsIgnoreCase(Constants.Module.FOODHALL.getTag())) {
                        mFoodHallStoreFrontAnalytics.opsModeMessageClick();
                    }else{
                        mHomeStoreFrontAnalytics.opsModeMessageClick();
                    }
                }catch (Exception e){e.printStackTrace();}
                RainModeAlertDialog.showDialog(getSupportFragmentManager(), "rain_dialog",
                        mRainModeHeaderTitle, mRainModeDialogMessage, mRainModeImgUrl);
                break;
            default:
                break;

        }
    }

    /**
     * True for the four vendor-listing modules that share RestaurantFragment; unlike most tag
     * checks here, it compares case-sensitively.
     */
    boolean isScreenIsVendorListing(String tag) {
        if(tag.equals(Constants.Module.RESTAURANT.getTag()) ||
                tag.equals(Constants.Module.SWEETANDBAKES.getTag()) ||
                tag.equals(Constants.Module.FOODDETAILS.getTag()) ||
                tag.equals(Constants.Module.GIFTS.getTag()))
            return true;
        return false;
    }

    public void handleChatClick() {

        // Identifies the chat user as the logged-in account or as a guest before opening
        // conversations filtered to the "general" tag; any failure is reported to Crashlytics and
        // the user sees a toast instead.
        try {
            if (ScoostyUtils.getLoggedIn(getApplicationContext())) {
                ScoostyUtils.setFreshChatUser(getApplicationContext());
            } else {
                ScoostyUtils.setFreshChatGuestUser(getApplicationContext());
            }
            final ConversationOptions conversationOptions = new ConversationOptions()
                    .filterByTags(Arrays.asList(new String[]{"general"}), "Scootsy");
            Freshchat.showConversations(this, conversationOptions);
        } catch (final Exception e) {
            Crashlytics.logException(e);
            Toast.makeText(this, R.string.failed_to_load_chats, Toast.LENGTH_LONG).show();
        }
    }

    void clearFoodStoreCart(final String vendorTypeID)
    {
        // Asks before discarding the cart of the given vendor type, then clears it on the server
        // through the CartApiCaller chosen for that type. The progress dialog is dismissed on
        // every outcome, and only a network failure shows a toast.
        final CartApiCaller cartApiCaller = CartApiCallerFactory.getCartApiCaller(vendorTypeID);

        new AlertDialog.Builder(this)
                .setTitle("Discard Cart?")
                .setMessage("Discard items in your cart?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final ProgressDialog progress = ScoostyUtils.showLoading(MainActivity.this, "Clearing cart..");
                        cartApiCaller.clearCartFromServer(
                                MainActivity.this,
                                vendorTypeID,
                                new Callback<AddCartContributor>() {
                                    @Override
                                    public void success(AddCartContributor addCartContributor, Response response) {
                                        try {
                                            if (addCartContributor.getMain_content().getData().getCode().equals("200")) {
                                                progress.dismiss();

                                            } else {
                                                progress.dismiss();
                                            }
                                        } catch (Exception e) {
                                            progress.dismiss();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        progress.dismiss();
                                        Toast.makeText(MainActivity.this, "Failed to clear cart.Please try later!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                        );
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    public void callUs() {

        // Highlights Call Us, then dials the customer care number. Without CALL_PHONE it requests
        // the permission, and onRequestPermissionsResult passes true to callRequestPermission
        // because Call Us is now the highlighted item. A missing dialer shows a toast.
        setSelectedUnselectedTextviewFont(textViewCallUS);
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, ScoostyUtils.MY_PERMISSIONS_CALLREQUEST_CODE);
        } else {
            // ACTION_CALL places the call directly rather than opening the dialer, which is why
            // CALL_PHONE is required.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ScoostyUtils.getCustomerCareNumber(this)));
            try {
                startActivity(callIntent);
            } catch (ActivityNotFoundException activityException) {
                Toast.makeText(MainActivity.this, "Oops Some Error Occurred", Toast.LENGTH_SHORT).show();
            }
        }

    }


    public void locationImgClick() {
        // The cart check runs first, so the drawer stays shut while a food store or food hall cart
        // is waiting on the discard prompt.
        if(checkFoodStoreCart())
            return;
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    boolean checkFoodStoreCart() {
        // Returns true when it has shown the discard prompt, telling the caller to stop. That
        // happens only when the container holds the food store or food hall screen and that
        // screen's cart flag reads "1"; any other screen, a missing fragment or a null tag returns
        // false.
        try {
            final String tag = getSupportFragmentManager().findFragmentById(R.id.container).getTag();
            if (tag.equalsIgnoreCase(Constants.Module.FOODDETAILS.getTag()) && ScoostyUtils.getFoodStoreData(this, "food_store_cart_available").equals("1")) {
                clearFoodStoreCart(Constants.Module.FOODDETAILS.getVendorTypeID());
                return true;
            } else if (tag.equalsIgnoreCase(Constants.Module.FOODHALL.getTag()) && ScoostyUtils.getFoodHallData(this, "food_hall_cart_available").equals("1")) {
                clearFoodStoreCart(Constants.Module.FOODHALL.getVendorTypeID());
                return true;
            }
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    public void headerClick() {
        profileProfileclick();
    }

    public void profileOrderClick() {
        // Orders from the drawer: hides the rain banner, then shows OrdersFragment as the root
        // screen (no back stack) for a logged-in user, otherwise opens login under request 3,
        // whose result refreshes the header and the current screen. orderClick is the back-stack
        // variant.
        handleRainModeVisibility(View.GONE);
        mDrawerLayout.closeDrawers();
        if (ScoostyUtils.getLoggedIn(this)) {
            setSelectedUnselectedTextviewFont(profile_order);
            replaceFragment(null, new OrdersFragment(), "OrdersFragment", false);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 3);
        }
    }

    public void profileAddressClick() {
        // Same pattern as profileOrderClick for AddressFragment; addressClick is the back-stack
        // variant.
        handleRainModeVisibility(View.GONE);
        mDrawerLayout.closeDrawers();
        if (ScoostyUtils.getLoggedIn(this)) {
            setSelectedUnselectedTextviewFont(profile_address);
            replaceFragment(null, new AddressFragment(), "AddressFragment", false);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 3);
        }
    }

    public void moduleClick(TextView tview, Constants.Module type, boolean aFromBanner) {

        // Opens a vendor-listing module. SUBSCRIPTION gets SubscriptionFragment and every other
        // module RestaurantFragment, with vendor_type_id and showdiscover as arguments and the
        // module's tag as the fragment tag, which later tag checks rely on. aFromBanner also sends
        // a DISCOVER_SELECTED event with the module's ID and name.
        handleRainModeVisibility(View.GONE);
        mDrawerLayout.closeDrawers();
        setSelectedUnselectedTextviewFont(tview);
        Fragment fragment = (type != Constants.Module.SUBSCRIPTION) ?
                new RestaurantFragment() : new SubscriptionFragment();
        if(aFromBanner) {
            HashMap<String,Object> properties = new HashMap<>();
            properties.put("Landing_From", "Banner");
            properties.put("ID", type.getVendorTypeID());
            properties.put("Name", type.getCategoryName());
            Bundle bundle = new Bundle();
            bundle.putString("Landing_From", "Banner");
            bundle.putString("ID", type.getVendorTypeID());
            bundle.putString("Name", type.getCategoryName());
            ScoostyUtils.pushEventToFacebook(getApplicationContext(),"DISCOVER_SELECTED",bundle);
        }
        Bundle data = new Bundle();
        data.putString("vendor_type_id", type.getVendorTypeID());
        data.putBoolean("showdiscover", aFromBanner);
        replaceFragment(data, fragment, type.getTag(), false);
    }

    public void bookClick() {
        // Books screen; unlike the other drawer actions, it leaves the rain banner as it is.
        setSelectedUnselectedTextviewFont(btn_books);
        mDrawerLayout.closeDrawers();
        replaceFragment(null, new BookFragmentNew(), Constants.Module.BOOKFRAGMENT.getTag(), false);
    }

    public void giftsClick(boolean aFromBanner) {
        // Wrappers that pair each module with its drawer item so the right item is highlighted;
        // aFromBanner passes through to showdiscover and the banner event.
        moduleClick(btnGifts, Constants.Module.GIFTS, aFromBanner);
    }

    public void foodClick(boolean aFromBanner) {
        moduleClick(btnFood, Constants.Module.FOODDETAILS, aFromBanner);
    }

    public void sportsClick(boolean aFromBanner) {
        moduleClick(btn_sports, Constants.Module.SPORTS, aFromBanner);
    }

    public void petsClick(boolean aFromBanner) {
        moduleClick(btn_pets, Constants.Module.PETS, aFromBanner);
    }

    public void boutclick(boolean aFromBanner) {
        moduleClick(btnBout, Constants.Module.BEAUTY, aFromBanner);
    }

    public void sweetsClick(boolean aFromBanner) {
        moduleClick(btnSweets, Constants.Module.SWEETANDBAKES, aFromBanner);
    }

    public void restaurantsClick(boolean aFromBanner) {
        moduleClick(btnRestaurants, Constants.Module.RESTAURANT, aFromBanner);
    }

    public void subscriptionClick() {
        // Subscription has no drawer item of its own, so Home is highlighted.
        moduleClick(btnHome, Constants.Module.SUBSCRIPTION, false);
    }

    public void homeClick() {
        // Asks for the rain banner, which appears only if the stored rain-mode flag is "1".
        handleRainModeVisibility(View.VISIBLE);
        setSelectedUnselectedTextviewFont(btnHome);
        mDrawerLayout.closeDrawers();
        replaceFragment(null, new HomeFragment(), HOME_FRAGMENT, false);
    }

    public void profileFavoriteClick() {
        // Opens MyWalletFragment for a logged-in user, otherwise login under request 3;
        // favoriteClick is the back-stack variant.
        handleRainModeVisibility(View.GONE);
        mDrawerLayout.closeDrawers();

        if (ScoostyUtils.getLoggedIn(this)) {
            setSelectedUnselectedTextviewFont(profile_favourites);
            replaceFragment(null, new MyWalletFragment(), "MyWalletFragment", false);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 3);
        }


    }

    public void profileFaqClick() {
        // FAQ needs no login and receives an empty bundle rather than null.
        handleRainModeVisibility(View.GONE);
        mDrawerLayout.closeDrawers();
        setSelectedUnselectedTextviewFont(profile_faq);
        FAQFragment faqFragment = new FAQFragment();
        Bundle bundle = new Bundle();
        replaceFragment(bundle, faqFragment, "FAQFragment", false);
    }

    public void profileSettingClick() {
        // Settings needs no login; settingClick is the back-stack variant.
        handleRainModeVisibility(View.GONE);
        mDrawerLayout.closeDrawers();
        setSelectedUnselectedTextviewFont(profile_settings);
        replaceFragment(null, new SettingFragment(), "SettingFragment", false);
    }

    public void profileProfileclick() {
        // Profile screen for a logged-in user, otherwise login under request 3; the drawer header
        // routes here too.
        handleRainModeVisibility(View.GONE);
        mDrawerLayout.closeDrawers();
        if (ScoostyUtils.getLoggedIn(this)) {
            setSelectedUnselectedTextviewFont(profile_profile);
            replaceFragment(null, new MyProfileFragment(), "MyProfileFragment", false);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 3);
        }
    }

    public void setSelectedUnselectedTextviewFont(TextView newSelectedTextView) {
        // Moves the highlight. The previous item returns to the light typeface and, in the dark
        // palette, to mTextColor; the new item gets the heavy typeface and, in the dark palette,
        // white. In the light palette colors stay and only weight marks the choice. Passing the
        // current item again leaves it heavy.
        if (previousSelectedTextView != null) {
            previousSelectedTextView.setTypeface(CustomTypeFace.setLigthTypeface(this));
            if (!mIsDrawerTypeOne) {
                previousSelectedTextView.setTextColor(mTextColor);
            }
        }
        if (!mIsDrawerTypeOne) {
            newSelectedTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        newSelectedTextView.setTypeface(CustomTypeFace.setHeavyTypeface(this));
        previousSelectedTextView = newSelectedTextView;
    }

    public void callSOSKIDSFragment(final TextView tview, int VendorID, String aTabName, String aVendorTypeID) {
        // Opens a store-front module in SOSFragment; only the food hall keeps the rain banner.
        // VendorID is -1 from the drawer or a path ID from a deep link. The tag comes from the
        // module matching aVendorTypeID, and onActivityResult and the search builder use it to
        // cast the container back to SOSFragment.
        if(aVendorTypeID.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID()))
            handleRainModeVisibility(View.VISIBLE);
        else
            handleRainModeVisibility(View.GONE);

        setSelectedUnselectedTextviewFont(tview);
        mDrawerLayout.closeDrawers();

        Fragment fragment = new SOSFragment();
        Bundle data = new Bundle();
        data.putInt("vendorid", VendorID);
        data.putString("vendor_type_id", aVendorTypeID);
        data.putString("tabname", aTabName);
        replaceFragment(data, fragment, ScoostyUtils.getModule(aVendorTypeID).getTag(), false);
    }

    public void callKidsFragment(int aVendorID, String aTabName) {
        callSOSKIDSFragment(btn_kids, aVendorID, aTabName, Constants.Module.KIDS.getVendorTypeID());
    }

    public void callSOSFragment(int aVendorID, String aTabName) {
        callSOSKIDSFragment(btnSOS, aVendorID, aTabName, Constants.Module.POD.getVendorTypeID());
    }

    public void callFoodHallFragment(int aVendorID, String aTabName) {
        callSOSKIDSFragment(btnFoodHall, aVendorID, aTabName, Constants.Module.FOODHALL.getVendorTypeID());
    }

    public void callElectronicsFragment(int aVendorID, String aTabName) {
        callSOSKIDSFragment(btn_electronics, aVendorID, aTabName, Constants.Module.ELECTRONICS.getVendorTypeID());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating anything, so the toolbar shows no menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Lets the drawer toggle handle the home button first.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void replaceFragment(Bundle data, Fragment aFragment, String TAG, boolean aAddBackToBackStack) {
        // Replaces whatever is in the container; a null data leaves the fragment without
        // arguments. Only aAddBackToBackStack pushes the old screen and shows the back arrow.
        // executePendingTransactions makes the swap happen now, so code after the call, such as
        // the extras handling in callDeeplnkingForIntent, sees the new fragment. Any exception,
        // such as a commit after state is saved, is logged and leaves the old screen.
        Crashlytics.log(Log.ERROR, MainActivity.this.TAG, "replaceFragment() called for" + TAG);
        try {
            fManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fManager.beginTransaction();
            aFragment.setArguments(data);
            fragmentTransaction.replace(R.id.container, aFragment , TAG);
            if (aAddBackToBackStack) {
                fragmentTransaction.addToBackStack(null);
                showBackButton();
            }
            fragmentTransaction.commit();
            fManager.executePendingTransactions();
            Log.i(this.TAG, "replaceFragment called for " + TAG);
        }catch (Exception e){e.printStackTrace();Crashlytics.logException(e);}
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the first tab of the vendor listing when the activity was stopped for more
        // than 30 whole minutes. Example: stopped at 10:00:00 and restarted at 10:31:10 gives
        // 1,870,000 ms, or 31 minutes, so it refreshes; 10:30:59 gives 30 and does not. A
        // container holding another fragment type fails the cast, which is caught.
        if(atHome) {
            atHome = false;
            long diff = Calendar.getInstance().getTime().getTime() - startHomeDate.getTime();
            long diffMin = diff / (60 * 1000);
            if(diffMin > 30) {
                try {
                    RestaurantFragment mRestaurantFragment = (RestaurantFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                    ((RestInnerFragments)mRestaurantFragment.getViewpageradapter().getItem(0)).onRefresh();
                }catch (Exception e){e.printStackTrace();}
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Location result: only the first grant entry, fine location, is checked. Denied while a
        // rationale is still allowed: a dialog offers manual selection or asking again, with the
        // loading dialog kept up for a retry. Denied with no rationale: loading closes and the
        // manual picker opens under request 100. Granted: the same provider check as
        // fetchLocations. Call result: passed to callRequestPermission, whose last argument is
        // true only when Call Us is highlighted.
        boolean weAreOnCall = false;
        if (requestCode == ScoostyUtils.MY_PERMISSIONS_REQUEST_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(getString(R.string.reuest_location_permission__title));
                dialog.setCancelable(false);
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    dialog.setMessage(getString(R.string.request_location_permission_mainscreen_message));
                    dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.sure), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (barProgressDialog != null && barProgressDialog.isShowing())
                                barProgressDialog.dismiss();
                            Intent i = new Intent(MainActivity.this, LocationActivity.class);
                            i.putExtra("locationaccess", false);
                            startActivityForResult(i, 100);
                        }
                    });
                    dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, ScoostyUtils.MY_PERMISSIONS_REQUEST_CODE);
                        }
                    });
                    dialog.show();

                } else {
                    if (barProgressDialog != null && barProgressDialog.isShowing())
                        barProgressDialog.dismiss();
                    Intent i = new Intent(MainActivity.this, LocationActivity.class);
                    i.putExtra("locationaccess", false);
                    startActivityForResult(i, 100);
                }
            } else {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    showGPSDisabledAlertToUser();
                } else {
                    new LocationHelper(this, this);
                }
            }

        }else if (requestCode == ScoostyUtils.MY_PERMISSIONS_CALLREQUEST_CODE){
            ScoostyUtils.callRequestPermission(this,requestCode,permissions,grantResults,previousSelectedTextView == textViewCallUS ? true : weAreOnCall);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches returns by request code. 500 (location settings) and 9000 (Play services
        // error dialog) retry the location request whatever the result. The store page asks for
        // config again. Then search (1), the picker (100), vendor details, logout (9), login (3)
        // and 14 each update the current screen.
        if (requestCode == 500 || requestCode == 9000) {
            fetchLocations();
        }else {
            if (requestCode == PLAY_STORE_REQUESTCODE) {
                callAppUpdateApi(false,false);
            }
            // Search returned with searchflag "1": page 1 of the current listing tab reloads,
            // while discover and store-front tabs only re-send analytics.
            if(requestCode == 1 && sp.getString("searchflag","").equalsIgnoreCase("1")) {
                try {
                    RestaurantFragment fragment1 = (RestaurantFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                    Fragment fr = fragment1.getViewpageradapter().getItem(fragment1.getmPager().getCurrentItem());
                    if(fr instanceof RestInnerFragments)
                        ((RestInnerFragments) fr).fetchData(1,true);
                    else if(fr instanceof RestDiscoverFragments)
                        ((RestDiscoverFragments) fr).pushToAnalytics(true);
                    else if(fr instanceof SOSFragment)
                        ((SOSFragment) fr).pushToAnalytics(true);
                }catch (Exception e){e.printStackTrace();}
            }else if ((requestCode == 100 || requestCode == 1) && resultCode == RESULT_OK) {

                // OK from the picker or search. A picker return first triggers a config call with
                // the rain-mode flag; then the screen reloads. Store fronts refetch through their
                // apiCaller with vendor -1, home reloads banners and footer, and listings refresh
                // their current tab. If the container is not a listing, the cast fails and home is
                // shown instead.
                try {
                    if(requestCode == 100) {
                        callAppUpdateApi(true, true);
                    }
                    final String tag = getSupportFragmentManager().findFragmentById(R.id.container).getTag();
                    if (tag.equalsIgnoreCase(Constants.Module.POD.getTag()) ||
                            tag.equalsIgnoreCase(Constants.Module.FOODHALL.getTag()) ||
                            tag.equalsIgnoreCase(Constants.Module.KIDS.getTag()) ||
                            tag.equalsIgnoreCase(Constants.Module.ELECTRONICS.getTag())) {
                        final SOSFragment sosFragment = (SOSFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                        sosFragment.apiCaller.fetchData(-1, sosFragment);

                    }else if(tag.equalsIgnoreCase(HOME_FRAGMENT)) {
                        refreshHomeData();
                    }else {
                        try {
                            RestaurantFragment fragment1 = (RestaurantFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                            Fragment fr = fragment1.getViewpageradapter().getItem(fragment1.getmPager().getCurrentItem());
                            if(fr instanceof RestInnerFragments)
                                ((RestInnerFragments) fr).refreshList(true);
                            else if(fr instanceof RestDiscoverFragments)
                                ((RestDiscoverFragments) fr).pushToAnalytics(true);
                            else if(fr instanceof SOSFragment)
                                ((SOSFragment) fr).pushToAnalytics(true);
                        }catch (Exception e){
                            homeClick();
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){e.printStackTrace();Crashlytics.logException(e);homeClick();}

            }else if(( requestCode == 100 || requestCode == 1 || requestCode == RestInnerFragments.REQUEST_VENDOR_DETAILS) && resultCode == RESULT_CANCELED) {
                // Cancelled returns change no data: listings only re-send screen analytics, and
                // store fronts and home do nothing.
                try {
                    final String tag = getSupportFragmentManager().findFragmentById(R.id.container).getTag();
                    if (tag.equalsIgnoreCase(Constants.Module.POD.getTag()) ||
                            tag.equalsIgnoreCase(Constants.Module.FOODHALL.getTag()) ||
                            tag.equalsIgnoreCase(Constants.Module.KIDS.getTag()) ||
                            tag.equalsIgnoreCase(Constants.Module.ELECTRONICS.getTag()) ||
                            tag.equalsIgnoreCase(HOME_FRAGMENT)) {

                    } else {
                        try {
                            RestaurantFragment fragment1 = (RestaurantFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                            Fragment fr = fragment1.getViewpageradapter().getItem(fragment1.getmPager().getCurrentItem());
                            if(fr instanceof RestInnerFragments)
                                ((RestInnerFragments) fr).pushToAnalytics(true);
                            else if(fr instanceof RestDiscoverFragments)
                                ((RestDiscoverFragments) fr).pushToAnalytics(true);
                            else if(fr instanceof SOSFragment)
                                ((SOSFragment) fr).pushToAnalytics(true);
                        }catch (Exception e){e.printStackTrace();}
                    }
                }catch (Exception e){e.printStackTrace();}
            }else if(requestCode == 9){
                // Returning from LogoutActivity: back to home, with the header reset to Sign In.
                Log.e("VVVVVVVV", "is loggerd");
                homeClick();
                chkAndSetLoginDetails();
            }else if(requestCode == 3){
                // Returning from login: the header updates first. A logged-in user on the
                // restaurant listing gets its tabs rebuilt, and one on home gets home recreated. A
                // login that was cancelled leaves the screen as it is.
                chkAndSetLoginDetails();
                final String tag = getSupportFragmentManager().findFragmentById(R.id.container).getTag();
                if(tag != null && ScoostyUtils.getLoggedIn(this)) {
                    if (tag.equalsIgnoreCase(Constants.Module.RESTAURANT.getTag())) {
                        try {
                            RestaurantFragment fragment1 = (RestaurantFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                            fragment1.getmPager().getAdapter().notifyDataSetChanged();
                        } catch (Exception e) {
                            homeClick();
                            e.printStackTrace();
                        }
                    } else if (tag.equalsIgnoreCase(HOME_FRAGMENT)) {
                        homeClick();
                    }
                }
            }else if(requestCode == 14){
                homeClick();
            }

        }

    }

    String getCurrentFragmentTag() {
        // Tag of the fragment in the container. An empty container throws inside the try and
        // leaves "", and the value passes through ScoostyUtils.checkNull before callers compare
        // it.
        String tag = "";
        try {
            tag = getSupportFragmentManager().findFragmentById(R.id.container).getTag();
        }catch (Exception e){e.printStackTrace();}
        return ScoostyUtils.checkNull(tag);
    }

    private void callAppUpdateApi(final boolean fromRainMode, boolean useToBeRefreshed) {

        // Fetches server config for the stored position, device and ad details; fromRainMode is
        // sent as "Y" or "N" and decides how the answer is used. Both paths store the user hub and
        // ops mode. "Y" stores rain-mode card data, updates the banner with popup rules, shows the
        // blocker dialog when its flag is 1 and updates the choke trait. "N" caches the whole Data
        // as JSON for checkUpdateFlag and runs onUpdateAppLoaded.
        client.getService().getUpdateApp(
                ScoostyUtils.getUserID(getApplicationContext()),
                ScoostyUtils.getLatitude(getApplicationContext()),
                ScoostyUtils.getLongitude(getApplicationContext()),
                "android",
                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getApplicationContext()),
                "",
                ScoostyUtils.getLocationAdd(getApplicationContext()),
                ScoostyUtils.getUserCountry(getApplicationContext()),
                ScoostyUtils.getSession(getApplicationContext()),
                ScoostyUtils.getDeviceToken(getApplicationContext()),
                ScoostyUtils.getDeviceID(getApplicationContext()),
                ScoostyUtils.getAdID(getApplicationContext()),
                String.valueOf(ScoostyUtils.getIsLimitAdTrackingEnabled(getApplicationContext())),
                fromRainMode ? "Y" : "N",
                new Callback<AppUpdateContributor>() {
                    @Override
                    public void success(AppUpdateContributor appUpdateContributor, Response response) {
                        try {
                            Data appUpdateData = appUpdateContributor.getMain_content().getData();
                            ScoostyUtils.setUserHub(getApplicationContext(), appUpdateData.getUser_address_hub());
                            ScoostyUtils.setIsOpsMode(getApplicationContext(), appUpdateData.getIs_ops_mode_on());
                            ScoostyUtils.setIsOpsModeName(getApplicationContext(), appUpdateData.getName_of_mode());

                            if(fromRainMode) {
                                ScoostyUtils.setRainModeVisibility(getApplicationContext(), appUpdateData.getMode_card());
                                if (appUpdateData.getMode_card_info() != null) {
                                    ScoostyUtils.setOrderDetailsRainModeMessage(getApplicationContext(), appUpdateData.getMode_card_info().getCartMessage());
                                    ScoostyUtils.setRainModeCloudsImage(getApplicationContext(), appUpdateData.getMode_card_info().getImage1());
                                    ScoostyUtils.setRainModeScooterCloudsImage(getApplicationContext(), appUpdateData.getMode_card_info().getImage2());
                                }
                                initRainMode(appUpdateData,true);
                                SwiggyBlockerInfo swiggyBlockerInfo = appUpdateData.getBlocker_notification_info();
                                if(appUpdateData.getBlocker_notification() == 1)
                                    SwiggyBlockerDialog.showDialog(getSupportFragmentManager(),"swiggy",
                                            swiggyBlockerInfo.getTitle(),swiggyBlockerInfo.getSub_title(),
                                            swiggyBlockerInfo.getImage(),swiggyBlockerInfo.getLabel_title(),
                                            swiggyBlockerInfo.getLabel_link());

                                Traits traits = new Traits();
                                traits.put("user_during_choke", AnalyticsEventsLogger.cleanChokeMode("" + appUpdateData.getMode_card()));
                                Analytics.with(getApplicationContext()).identify(traits);

                            }else {
                                Gson appUpdateGson = new Gson();
                                String appUpdateStr = appUpdateGson.toJson(appUpdateData);
                                ScoostyUtils.setAppUpdateResponse(MainActivity.this, appUpdateStr);
                                onUpdateAppLoaded(appUpdateData);
                            }
                        }catch (Exception e){
                            // Any exception while applying the response is reported; values
                            // already stored before it stay stored.
                            Crashlytics.logException(e);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed call only logs, so the stored config remains as it was.
                        error.printStackTrace();
                    }
                }
        );
    }

    Intent getSearchIntentForFragmetn(){
        // Builds the search screen for the current fragment tag. Listing modules open
        // SearchActivity with their vendor type ID under vendor_id plus the category name. Store
        // fronts open ProductItemSearch with vendor_type_id and the fragment's vendorIds, and
        // books open it with an empty vendor_id. Only restaurant, food store, sweets, gifts, POD
        // and food hall report a search click, and an unmatched tag returns null.
        Intent intent = null;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment.getTag().equalsIgnoreCase(Constants.Module.RESTAURANT.getTag())) {
            intent = new Intent(this, SearchActivity.class);
            intent.putExtra("vendor_id", Constants.Module.RESTAURANT.getVendorTypeID());
            intent.putExtra("category_name", Constants.Module.RESTAURANT.getCategoryName());
            mVendorListingAnalytics.vendorSearchClick(Constants.Module.RESTAURANT.getVendorTypeID(),getCurrentTabName());
        }else if (fragment.getTag().equalsIgnoreCase(Constants.Module.FOODDETAILS.getTag())) {
            intent = new Intent(this, SearchActivity.class);
            intent.putExtra("vendor_id", Constants.Module.FOODDETAILS.getVendorTypeID());
            intent.putExtra("category_name", Constants.Module.FOODDETAILS.getCategoryName());
            mVendorListingAnalytics.vendorSearchClick(Constants.Module.FOODDETAILS.getVendorTypeID(),getCurrentTabName());
        }else if (fragment.getTag().equalsIgnoreCase(Constants.Module.SWEETANDBAKES.getTag())) {
            intent = new Intent(this, SearchActivity.class);
            intent.putExtra("vendor_id", Constants.Module.SWEETANDBAKES.getVendorTypeID());
            intent.putExtra("category_name", Constants.Module.SWEETANDBAKES.getCategoryName());
            mVendorListingAnalytics.vendorSearchClick(Constants.Module.SWEETANDBAKES.getVendorTypeID(),getCurrentTabName());
        }else if (fragment.getTag().equalsIgnoreCase(Constants.Module.GIFTS.getTag())) {
            intent = new Intent(this, SearchActivity.class);
            intent.putExtra("vendor_id", Constants.Module.GIFTS.getVendorTypeID());
            intent.putExtra("category_name", Constants.Module.GIFTS.getCategoryName());
            mVendorListingAnalytics.vendorSearchClick(Constants.Module.GIFTS.getVendorTypeID(),getCurrentTabName());
        }else if (fragment.getTag().equalsIgnoreCase(Constants.Module.BEAUTY.getTag())) {
            intent = new Intent(this, SearchActivity.class);
            intent.putExtra("vendor_id", Constants.Module.BEAUTY.getVendorTypeID());
            intent.putExtra("category_name", Constants.Module.BEAUTY.getCategoryName());
        }else if (fragment.getTag().equalsIgnoreCase(Constants.Module.SPORTS.getTag())) {
            intent = new Intent(this, SearchActivity.class);
            intent.putExtra("vendor_id", Constants.Module.SPORTS.getVendorTypeID());
            intent.putExtra("category_name", Constants.Module.SPORTS.getCategoryName());
        }else if (fragment.getTag().equalsIgnoreCase(Constants.Module.PETS.getTag()) || fragment.getTag().equalsIgnoreCase(Constants.Module.BOUTIQUES.getTag())) {
            // Pets and boutiques share one branch; the tag picks which module's ID and name go
            // into the intent.
            Constants.Module module = fragment.getTag().equalsIgnoreCase(Constants.Module.PETS.getTag()) ? Constants.Module.PETS : Constants.Module.BOUTIQUES;
            intent = new Intent(this, SearchActivity.class);
            intent.putExtra("vendor_id", module.getVendorTypeID());
            intent.putExtra("category_name", module.getCategoryName());
        } else if (fragment.getTag().equalsIgnoreCase(Constants.Module.POD.getTag())) {
            AnalyticsEventsLogger.inValidateVendorDetailsCache();
            intent = new Intent(this, ProductItemSearch.class);
            final SOSFragment sosFragment = (SOSFragment) fragment;
            intent.putExtra("vendor_type_id", Constants.Module.POD.getVendorTypeID());
            intent.putExtra("vendor_id", sosFragment.vendorIds);
            mSoloStoreFrontAnalytics.itemSearchClick();
        } else if (fragment.getTag().equalsIgnoreCase(Constants.Module.FOODHALL.getTag())) {
            AnalyticsEventsLogger.inValidateVendorDetailsCache();
            intent = new Intent(this, ProductItemSearch.class);
            final SOSFragment sosFragment = (SOSFragment) fragment;
            intent.putExtra("vendor_type_id", Constants.Module.FOODHALL.getVendorTypeID());
            intent.putExtra("vendor_id", sosFragment.vendorIds);
            mFoodHallStoreFrontAnalytics.itemSearchClick(sosFragment.mVendorName,sosFragment.vendorId);
        } else if (fragment.getTag().equalsIgnoreCase(Constants.Module.KIDS.getTag())) {
            intent = new Intent(this, ProductItemSearch.class);
            final SOSFragment sosFragment = (SOSFragment) fragment;
            intent.putExtra("vendor_type_id", Constants.Module.KIDS.getVendorTypeID());
            intent.putExtra("vendor_id", sosFragment.vendorIds);
        }else if (fragment.getTag().equalsIgnoreCase(Constants.Module.ELECTRONICS.getTag())) {
            intent = new Intent(this, ProductItemSearch.class);
            final SOSFragment sosFragment = (SOSFragment) fragment;
            intent.putExtra("vendor_type_id", Constants.Module.ELECTRONICS.getVendorTypeID());
            intent.putExtra("vendor_id", sosFragment.vendorIds);
        }else if (fragment.getTag().equalsIgnoreCase(Constants.Module.BOOKFRAGMENT.getTag())) {
            intent = new Intent(this, ProductItemSearch.class);
            intent.putExtra("vendor_type_id", Constants.Module.BOOKFRAGMENT.getVendorTypeID());
            intent.putExtra("vendor_id", "");
        }
        return intent;
    }

    private String getCurrentTabName() {

        // Title of the listing pager's current page, used for search analytics; any failure, such
        // as a non-listing fragment in the container, gives "".
        String result = "";
        try {
            RestaurantFragment fragment = (RestaurantFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            result = fragment.getViewpageradapter().getPageTitle(fragment.getmPager().getCurrentItem()).toString();
        }catch (Exception e){e.printStackTrace();}
        return ScoostyUtils.checkNull(result);
    }

    void chkAndSetLoginDetails(){

        // Fills the drawer header. A logged-in user gets a circular profile picture, with a
        // placeholder while it loads, and "First Last" aligned left. Otherwise the picture is
        // hidden and "Sign In" is centered.
        if (ScoostyUtils.getLoggedIn(this)) {
            login_image.setVisibility(View.VISIBLE);
            sign_in.setGravity(Gravity.LEFT);
                System.out.println("getProfilePic "+ ScoostyUtils.getProfilePic(this));
            Glide.with(this)
                    .load(Uri.parse(ScoostyUtils.getProfilePic(this)))
                    .apply(new RequestOptions().placeholder(ScoostyUtils.getVectorDrawable(R.drawable.icon_male, this)))
                    .apply(RequestOptions.circleCropTransform())
                    .into(login_image);
                sign_in.setText(ScoostyUtils.getFirstName(this)+" "+ ScoostyUtils.getLastName(this));
            } else {
                login_image.setVisibility(View.GONE);
                sign_in.setGravity(Gravity.CENTER);
                sign_in.setText("Sign In");
            }

        }

        public void setToolbarwithlocation() {
            // Location mode: the address line and txtdel show, while the title, add button and
            // search hide. Each of the five setters here sets all five toolbar widgets, so the
            // last call fully decides the layout.
            loc_txt.setVisibility(View.VISIBLE);
            loc_title.setVisibility(View.GONE);
            loc_add_button.setVisibility(View.GONE);
            txtdel.setVisibility(View.VISIBLE);
            loc_search.setVisibility(View.GONE);

        }

        public void setToolbarwithlocationandsearch() {
            // Location mode with the search icon shown as well.
            loc_txt.setVisibility(View.VISIBLE);
            loc_title.setVisibility(View.GONE);
            loc_add_button.setVisibility(View.GONE);
            txtdel.setVisibility(View.VISIBLE);
            loc_search.setVisibility(View.VISIBLE);

        }

        public void setToolbarwithTitle(String title) {
            // Title mode: the text goes into loc_title and every other widget is hidden.
            loc_txt.setVisibility(View.GONE);
            loc_title.setVisibility(View.VISIBLE);
            loc_title.setText(title);
            txtdel.setVisibility(View.GONE);
            loc_add_button.setVisibility(View.GONE);
            loc_search.setVisibility(View.GONE);

        }

        public void setToolbarwithTitleandsearch(String title) {
            // Title mode with the search icon shown.
            loc_txt.setVisibility(View.GONE);
            loc_title.setVisibility(View.VISIBLE);
            loc_title.setText(title);
            txtdel.setVisibility(View.GONE);
            loc_add_button.setVisibility(View.GONE);
            loc_search.setVisibility(View.VISIBLE);

        }


        public void setToolbarwithTitleandbutton(String title) {
            // Title mode with the add button shown; fragments get the button through getLocButton
            // to attach their own action.
            loc_txt.setVisibility(View.GONE);
            loc_title.setVisibility(View.VISIBLE);
            loc_title.setText(title);
            txtdel.setVisibility(View.GONE);
            loc_add_button.setVisibility(View.VISIBLE);
            loc_search.setVisibility(View.GONE);

        }

        public TextView getLocButton() {
            return loc_add_button;
        }

        /**
         * Navigates back to previous screen.
         */

        @Override
        public void onBackPressed() {
        try {
            // A missing fragment or a null tag throws into the catch and falls through to the home
            // handling below.
            final String tag = getSupportFragmentManager().findFragmentById(R.id.container).getTag();
            // fragments opened from the profile screen get the normal back behaviour
            switch (tag)
            {
                case "ProfileOrdersFragment":
                case "ProfileAddressFragment":
                case "ProfileMyWalletFragment":
                case "ProfileSettingFragment":
                    profileChildFragmentBackPress();
                    return;
            }
        }catch (Exception e){e.printStackTrace();}
        // On home, the user is asked before exiting; EXIT removes the update prompt's "later" key
        // with a synchronous commit and then finishes. Any other screen goes to home instead of
        // popping, with the landing source reset to Listing.
        HomeFragment homeFragment = (HomeFragment)fManager.findFragmentByTag(HOME_FRAGMENT);
        if (homeFragment != null && homeFragment.isVisible()) {

            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("Exit Scootsy?");
            dialog.setButton(Dialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setButton(Dialog.BUTTON_POSITIVE, "EXIT", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences sp = getSharedPreferences("update_flag", MODE_PRIVATE);
                    sp.edit().remove("later").commit();
                    finish();
                }
            });

            dialog.show();

        } else {
            ScoostyUtils.putLandingFrom(this, "Listing");
            homeClick();
        }
        }

        void profileChildFragmentBackPress()
        {
            // super.onBackPressed pops the back-stack entry that replaceFragment added; the menu
            // icon then returns in place of the back arrow.
            super.onBackPressed();
            hideBackButton();
        }


        private void checkUpdateFlag() {

            // Applies the config cached by the last "N" config call at once. With no cache, it
            // registers with GoogleLytics so onUpdateAppLoaded runs when that config arrives. A
            // cache that fails to parse is only logged, and no listener is registered then.
            Crashlytics.log(Log.ERROR, TAG, "checkUpdateFlag() called");

            final String appUpdateStr = ScoostyUtils.getAppUpdateResponse(this);
            if (!appUpdateStr.equalsIgnoreCase("")) {
                try {
                    final Gson temp = new Gson();
                    Data appUpdateData = temp.fromJson(appUpdateStr, Data.class);
                    onUpdateAppLoaded(appUpdateData);
                    Crashlytics.log(Log.ERROR, TAG, "checkUpdateFlag before MainActivity loaded");
                }catch (Exception e){e.printStackTrace();}
            } else {
                GoogleLytics.getContext().setOnUpdateAppLoadedListener(this);
                Crashlytics.log(Log.ERROR, TAG, "checkUpdateFlag after MainActivity loaded");
            }
        }

        private void logoutUser()
        {
            // Called when config reports a user_logout other than "0". For a logged-in user it
            // clears local tables, logs out of the wallet, Facebook login and the payment SDKs,
            // empties identity and location preferences, resets analytics and chat, clears every
            // cart and opens LogoutActivity under request 9, whose return goes home. Each sign-out
            // call is wrapped so the local cleanup still finishes. A logged-out user is sent to
            // login instead.
            if (ScoostyUtils.getLoggedIn(this))
            {
                HashMap<String, Object> logMap = new HashMap<>();
                logMap.put("source", "LOGOUT");
                Bundle bundle = new Bundle();
                bundle.putString("source", "LOGOUT");
                ScoostyUtils.pushEventToFacebook(getApplicationContext(), "USER_LOGGED_OUT", bundle);
                final DatabaseHelper dbHelper = new DatabaseHelper(this);
                dbHelper.delete1("chat", "");
                dbHelper.delete1("vendors", "");
                try {
                    final ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
                    scootsyRestClient.getService().logoutPaytmWallet(ScoostyUtils.getUserID(this), new Callback<WalletResponse>() {
                        @Override
                        public void success(WalletResponse walletResponse, Response response) {
                            Log.i(TAG, "logged out paytm wallet");
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.i(TAG, "failed to logged out paytm wallet");
                        }
                    });
                }catch (Exception e){e.printStackTrace();}
                LoginManager.getInstance().logOut();
                ScoostyUtils.setLoggedIn(this, false);
                ScoostyUtils.putUserID(this, "");
                ScoostyUtils.putPhone(this, "");
                ScoostyUtils.putCitrusPhone(this,"");
                ScoostyUtils.putEmailId(this, "");
                ScoostyUtils.putFirstName(this, "");
                ScoostyUtils.putProfilePic(this, "");
                // Date fields are reset to "-" rather than to an empty string.
                ScoostyUtils.putDOB(this, "-");
                ScoostyUtils.putAnniversery(this, "-");
                ScoostyUtils.putLastName(this, "");
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putString("USER_ADDRESS_ID", "");
                editor.putString("user_address_object", null);
                editor.putString("LOCATION_LAT", "");
                editor.putString("LOCATION_LNG", "");
                editor.putString("LOCATION_TXT", "");
                editor.putString("LOCATION_ADD", "");
                editor.putString("LOCATION_ADD_FULL", "");
                editor.apply();
                try {
                    final CitrusClient citrusClient = CitrusClient.getInstance(getApplicationContext());
                    citrusClient.signOut(new com.citrus.sdk.Callback<CitrusResponse>() {
                        @Override
                        public void success(CitrusResponse citrusResponse) {
                            Log.e("Success","XXX");
                        }
                        @Override
                        public void error(CitrusError error) {
                            Log.e("Error","XXX");
                        }
                    });
                }catch (Exception e){ }
                try {
                    LazyPay.signOutFromLazyPay(getApplicationContext());
                }catch (Exception e){}

                Analytics.with(MainActivity.this).reset();

                ScoostyUtils.clearScootsyPref(this);
                ScoostyUtils.clearFoodStoreCart(this);
                ScoostyUtils.clearFoodStoreData(this);
                ScoostyUtils.clearPreOrderCartFoodStore(this);
                ScoostyUtils.clearFoodHallCart(this);
                ScoostyUtils.clearFoodHallData(this);
                ScoostyUtils.clearPreOrderCartFoodHall(this);
                ScoostyUtils.clearPreOrderCart(this);
                ScoostyUtils.clearCart(this);
                ScoostyUtils.clearCartCustomizeSingle(this);
                ScoostyUtils.clearCartSingle(this);
                ScoostyUtils.clearSOSCart(this);
                ScoostyUtils.clearPreOrderCartSOS(this);
                ScoostyUtils.clearSOSData(this);
                ScoostyUtils.clearSingleVendorData(this);
                ScoostyUtils.setCharlieVisibility(this,0);

                Toast.makeText(this, "Logged out from all session", Toast.LENGTH_SHORT).show();
                try{
                        Freshchat.resetUser(getApplicationContext());
                }catch (Exception e){e.printStackTrace();}
                Intent in = new Intent(MainActivity.this, LogoutActivity.class);
                startActivityForResult(in, 9);
            }
            else
            {
                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivityForResult(loginIntent, 3);
            }
        }

        private void showUpdateDialog(boolean isCancelable, String message, final boolean isServerIssue, String title, boolean isMantanance) {
        // Shows the update dialog. isCancelable controls both back-dismissal and the Later button;
        // isServerIssue swaps in the given title and turns the main button into a call;
        // isMantanance hides both buttons. From onUpdateAppLoaded: Regular (true, false, false),
        // Forced (false, false, false), ServerIssue (false, true, false), and the maintenance case
        // (false, true, true), which leaves no way to close it.
        final Dialog updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.dialog_update_app);


        android.view.WindowManager.LayoutParams wmlp = updateDialog.getWindow().getAttributes();
        // Sets the dialog's enter and exit animation style.
        wmlp.windowAnimations = R.style.ChildDialogAnimation;

        updateDialog.setCancelable(isCancelable);
        updateDialog.show();

        TextView textviewTitle = (TextView) updateDialog.findViewById(R.id.textview_title);
        TextView txt_later = (TextView) updateDialog.findViewById(R.id.txt_later);
        TextView txt_update = (TextView) updateDialog.findViewById(R.id.txt_update);
        TextView txt_msg = (TextView) updateDialog.findViewById(R.id.txt_msg);
        LinearLayout layoutButtons = (LinearLayout) updateDialog.findViewById(R.id.layout_buttons);
        if (!isCancelable)
            txt_later.setVisibility(View.GONE);
        txt_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later stores update flag "YES"; onUpdateAppLoaded shows Regular updates only
                // while the flag reads "NO".
                ScoostyUtils.setUpdateFlag(MainActivity.this, "YES");
                updateDialog.dismiss();
            }
        });

        if (isServerIssue) {
            textviewTitle.setText(title);
            txt_update.setText("Call Scootsy Now");
        }
        if (isMantanance)
            layoutButtons.setVisibility(View.GONE);

        txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isServerIssue) {
                    callUs();
                } else {
                    // Tries the store app's market URI first and falls back to the store web page
                    // when no app handles it; both return under PLAY_STORE_REQUESTCODE, so config
                    // is checked again.
                    Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivityForResult(goToMarket,PLAY_STORE_REQUESTCODE);
                    } catch (ActivityNotFoundException e) {
                        startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())),PLAY_STORE_REQUESTCODE);
                    }
                    updateDialog.dismiss();
                }

            }
        });


        txt_msg.setText(message);

        // Width and height are set after show(), stretching the dialog to full width with content
        // height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = updateDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

        @Override
        protected void onResume() {
        super.onResume();
        // The isFromCart flag opens the orders list once and is then cleared.
        if (ScoostyUtils.isFromCart(this)) {
            profileOrderClick();
            ScoostyUtils.putisFromCart(this, false);
        }

        // Rebuilds the address line when a full address is stored: the saved address's ship name
        // in heavy text, first letter capitalized, then the address. Example: ship name "office"
        // becomes "Office " before the address; with no saved address object, only the address
        // shows.
        if (!sp.getString("LOCATION_ADD_FULL", "").equalsIgnoreCase("")) {
            Result result = ScoostyUtils.getUserAddressObject(this);
            String bindedName = "";
            if(result != null)
                bindedName = result.getShip_name() + " ";
            Log.i(TAG,"onResume() shipName = " + bindedName);
            if(bindedName.length() > 0) {
                String capitalized = bindedName.substring(0, 1).toUpperCase()
                        + bindedName.substring(1);
                bindedName = capitalized;
            }
            loc_txt.setText(ScoostyUtils.getHeavyText(bindedName,this).append(ScoostyUtils.getStyledText(sp.getString("LOCATION_ADD_FULL", ""), 0)));

        }
        // Refreshes the header only while the profile picture is hidden, which covers a login
        // completed in another screen.
        if (login_image.getVisibility() != View.VISIBLE) {
            chkAndSetLoginDetails();
        }

        ScoostyUtils.putStarting(getApplicationContext(),true);
        // Registered last, matching unregisterReceiver in onPause.
        registerReceiver(receiver, filter);
    }

    @Override
    public void locationConsumer(Location location, int errorCode) {
        // Callback from LocationHelper. A null location with code 5648 closes loading and shows
        // the GPS error dialog. A null location with any other nonzero code shows the Play
        // services error dialog under request 9000, and cancelling it leads to the manual picker.
        // Otherwise the reading is reverse-geocoded; a null location with code 0 throws into the
        // outer catch, which closes loading and shows the settings toast.
        if(location == null && errorCode == 5648){
            try {
                ScoostyUtils.hideLoading(barProgressDialog);
                showGpsErrorDialog();
            }catch (Exception e){}
        }else if(location == null && errorCode != 0){
            try {
                ScoostyUtils.hideLoading(barProgressDialog);
            }catch (Exception e){}
            GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 9000, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent i = new Intent(MainActivity.this, LocationActivity.class);
                    i.putExtra("locationaccess", false);
                    startActivityForResult(i, 100);
                }
            }).show();
        }
        else {


            try {
                final String lati = String.valueOf(location.getLatitude());
                final String longi = String.valueOf(location.getLongitude());
                final String finalAddress = ScoostyUtils.updateAddressString(location.getLatitude(), location.getLongitude(), this);
                mSelectLocationAnalytics.identify();
                // The address must split into at least three comma-separated parts for the
                // locality log; with fewer, the indexing throws into the outer catch and nothing
                // is saved. An empty address skips the server and saves the raw position.
                if (!finalAddress.equals("")) {
                    String[] array = finalAddress.split(",");
                    client.getService().InsertLocalityLog(
                            "3",
                            array[0],
                            array[1],
                            array[2],
                            "",
                            lati,
                            longi,
                            ScoostyUtils.getUserID(getApplicationContext()),
                            ScoostyUtils.getDeviceID(getApplicationContext()),
                            ScoostyUtils.getDeviceToken(getApplicationContext()),
                            new Callback<ForgotPasswordContributor>() {
                                @Override
                                public void success(ForgotPasswordContributor forgotPasswordContributor, Response response) {
                                    try {
                                        ScoostyUtils.hideLoading(barProgressDialog);
                                        if (forgotPasswordContributor.getMain_content().getData().getCode().equals("200")) {
                                            // A 200 code replaces mSavedAddressResult with the
                                            // server's list, and any other code empties it;
                                            // saveLocation then runs either way, even if reading
                                            // the response threw.
                                            mSavedAddressResult = forgotPasswordContributor.getMain_content().getData().getResult();
                                        } else {
                                            mSavedAddressResult.clear();
                                        }
                                        ScoostyUtils.setLocationServiceable(MainActivity.this,forgotPasswordContributor.getMain_content().getData().getIs_location_serviceable());
                                    }catch (Exception e){}
                                    saveLocation(lati,longi,finalAddress);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    try {
                                        ScoostyUtils.hideLoading(barProgressDialog);
                                    } catch (Exception e) {  }
                                    // A failure saves the device position with no saved-address
                                    // override.
                                    mSavedAddressResult.clear();
                                    saveLocation(lati,longi,finalAddress);
                                }
                            }
                    );
                }else {
                    try {
                        ScoostyUtils.hideLoading(barProgressDialog);
                    } catch (Exception e) {
                    }

                    saveLocation(lati,longi,finalAddress);
                }
            }catch (Exception e){
                e.printStackTrace();
                try {
                    ScoostyUtils.hideLoading(barProgressDialog);
                } catch (Exception e1) {
                }
                Toast.makeText(this, "Please check your location settings.", Toast.LENGTH_LONG).show();
            }

        }
    }

    void saveLocation(String lati,String longi,String finalAddress){
        // Stores the chosen position in default preferences and updates the address line. When the
        // server returned saved addresses, the first one replaces the device position: its
        // coordinates, an address built as "address,street,city,state-pincode", its ship name, ID
        // and JSON. Then home data refreshes, a USER_LOCATION event goes out and config is
        // requested with the rain-mode flag.
        final SharedPreferences.Editor editor = sp.edit();
        String bindedName = "";
        String latiUpdated = lati;
        String longiUpdated = longi;
        String finalAddressUpdated = finalAddress;
        if(mSavedAddressResult != null && mSavedAddressResult.size() > 0) {
            latiUpdated = mSavedAddressResult.get(0).getLatitude();
            longiUpdated = mSavedAddressResult.get(0).getLongitude();
            finalAddressUpdated = mSavedAddressResult.get(0).getShip_address() + "," + mSavedAddressResult.get(0).getShip_street() + "," + mSavedAddressResult.get(0).getShip_city() + "," + mSavedAddressResult.get(0).getShip_state() + "-" + mSavedAddressResult.get(0).getShip_pincode();
            bindedName = mSavedAddressResult.get(0).getShip_name() + " ";
            editor.putString("USER_ADDRESS_ID", mSavedAddressResult.get(0).getId());
            editor.putString("user_address_object", new Gson().toJson(mSavedAddressResult.get(0)));
        }
        editor.putString("LOCATION_LAT", latiUpdated);
        editor.putString("LOCATION_LNG", longiUpdated);
        editor.putString("LOCATION_TXT", "");
        // The short form keeps at most 20 characters plus "...": "12 Park Road,Block 5,City"
        // becomes "12 Park Road,Block 5...", and "Main St" becomes "Main St...".
        editor.putString("LOCATION_ADD", finalAddressUpdated.substring(0, finalAddressUpdated.length() < 20 ? finalAddressUpdated.length() : 20) + "...");
        editor.putString("LOCATION_ADD_FULL", finalAddressUpdated);
        editor.apply();
        Log.i(TAG,"location Consumer shipName = " + bindedName);
        if(loc_txt != null)
            loc_txt.setText(TextUtils.concat(ScoostyUtils.getHeavyText(bindedName.length() > 0 ? bindedName.substring(0, 1).toUpperCase() + bindedName.substring(1) : bindedName,this), ScoostyUtils.getStyledText(finalAddressUpdated, 0)));
        // An empty address shows "Select Location" instead of an address line.
        if (finalAddressUpdated != null && finalAddressUpdated.equalsIgnoreCase("")) {
            loc_txt.setText("Select Location");
        }

        refreshHomeData();

        final HashMap<String,Object> logMap = new HashMap<>();
        logMap.put("location",finalAddressUpdated);
        logMap.put("latitude",latiUpdated);
        logMap.put("longitude",longiUpdated);

        Bundle bundle = new Bundle();
        bundle.putString("location",finalAddressUpdated);
        bundle.putString("latitude",latiUpdated);
        bundle.putString("longitude",longiUpdated);
        ScoostyUtils.pushEventToFacebook(this,"USER_LOCATION",bundle);
        callAppUpdateApi(true,true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Adds only a log line to the framework's state saving.
        super.onSaveInstanceState(outState, outPersistentState);
        Log.i(TAG,"onSaveInstanceState() called");
    }

    private void refreshHomeData() {
        // Clears mFromOnCreate, then reloads banners and footer only when home is the container
        // fragment; other screens change nothing else, and errors go to Crashlytics.
        try {
            mFromOnCreate = false;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if(fragment.getTag().equalsIgnoreCase(HOME_FRAGMENT)) {
                final HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                homeFragment.getBanners();
                homeFragment.getFooter();
            }
        }catch (Exception e){Crashlytics.logException(e);}
    }

    @Override
    public void onUpdateAppLoaded(Data appUpdateData) {

        // Applies server config from checkUpdateFlag's cache, the GoogleLytics listener or an "N"
        // config call. Feature flags, rain-mode data and the drawer palette are stored first.
        // Then, if user_logout is "0", it updates user ID, chat, support number, promo and order
        // minimums and payment type, runs the update prompt and opens a pending feedback order;
        // any other user_logout logs the user out instead.
        if (!this.getSharedPreferences("Scootsy", MODE_PRIVATE).contains("ps_feedback_dismiss_count")) {
            // Seeds the store-feedback prompt values (dismiss count 3, time delta 14) only once,
            // while the key is absent from the app's own preferences file.
            ScoostyUtils.putPSFeedbackDismissCount(getApplicationContext(), 3);
            ScoostyUtils.putPSFeedbackTimeDelta(getApplicationContext(), 14);
        }
        ScoostyUtils.setPreOrderOnCheckout(getApplicationContext(), appUpdateData.getPre_order_popup_on_checkout_page());
        ScoostyUtils.setPinAddressMovedFlag(getApplicationContext(), appUpdateData.getPin_address_moved_flag());
        ScoostyUtils.setPinAddressMovedThreshold(getApplicationContext(), appUpdateData.getPin_address_moved_threshold());
        ScoostyUtils.setPinAddressMovedMsg(getApplicationContext(), appUpdateData.getPin_address_moved_mssg());
        ScoostyUtils.setHomeScreenType(getApplicationContext(), appUpdateData.getScreen_type());
        ScoostyUtils.setCharlieVisibility(getApplicationContext(), appUpdateData.getCharlie_bhai());
        ScoostyUtils.setRainModeVisibility(getApplicationContext(), appUpdateData.getMode_card());
        ScoostyUtils.setUserHub(getApplicationContext(), appUpdateData.getUser_address_hub());
        if (appUpdateData.getMode_card_info() != null) {
            ScoostyUtils.setOrderDetailsRainModeMessage(getApplicationContext(), appUpdateData.getMode_card_info().getCartMessage());
            ScoostyUtils.setRainModeCloudsImage(getApplicationContext(), appUpdateData.getMode_card_info().getImage1());
            ScoostyUtils.setRainModeScooterCloudsImage(getApplicationContext(), appUpdateData.getMode_card_info().getImage2());
        }

        try {
            // The popup flag is false here, so with rain mode on the banner shows on whatever
            // screen is current.
            initRainMode(appUpdateData,false);
            Traits traits = new Traits();
            traits.put("user_during_choke", AnalyticsEventsLogger.cleanChokeMode("" + appUpdateData.getMode_card()));
            Analytics.with(getApplicationContext()).identify(traits);
            // Drawer option "1" selects the light palette. initDrawerTheme runs outside the try,
            // so the drawer recolors even if an earlier step threw.
            mIsDrawerTypeOne = String.valueOf(appUpdateData.getDrawer_color_option()).equalsIgnoreCase("1") ? true : false;
        }catch (Exception e){e.printStackTrace();}
        initDrawerTheme();

        if (appUpdateData.getUser_logout().equals("0")) {
            // The server replaces the stored user ID when is_user_id_replace is "1".
            if (appUpdateData.getIs_user_id_replace().equals("1")) {
                ScoostyUtils.putUserID(this, appUpdateData.getUser_id_string());
            }

            ScoostyUtils.setFreshChat(this, appUpdateData.getFreshChat());
            // The chat entry shows and the chat SDK initializes only when the flag is "1"; null or
            // any other value hides the entry.
            if(appUpdateData.getFreshChat() != null && appUpdateData.getFreshChat().equals("1")) {
                loc_chat_support.setVisibility(View.VISIBLE);
                intialiseFreshChat();
            }else {
                loc_chat_support.setVisibility(View.GONE);
            }

            String customerCareNumber = appUpdateData.getCustomer_care_number();
            Log.e("customer_care_number", String.valueOf(customerCareNumber));
            // A null number keeps the previously stored one.
            if (customerCareNumber != null)
            {
                ScoostyUtils.setCustomerCareNumber(this, customerCareNumber);
            }

            int promocodeapplicable = appUpdateData.getIs_promo_code_applicable();
            ScoostyUtils.setIsPromoApplicable(this, promocodeapplicable + "");
            // Promo texts are stored only when applicable is 1; any other value blanks all three.
            if (promocodeapplicable == 1)
            {

                ScoostyUtils.setPromoName(this, appUpdateData.getPromo_code_name());
                ScoostyUtils.setPromoMessage(this, appUpdateData.getPromo_code_message());
                ScoostyUtils.setPromoAppliedMessage(this, appUpdateData.getOffer_applied_msg());
            }
            else
            {
                ScoostyUtils.setPromoName(this, "");
                ScoostyUtils.setPromoMessage(this, "");
                ScoostyUtils.setPromoAppliedMessage(this, "");
            }

            ScoostyUtils.setMinOrderForFoodCategory(this, appUpdateData.getFood_amount());
            ScoostyUtils.setMinOrderForNonFoodCategory(this, appUpdateData.getNon_food_amount());
            ScoostyUtils.setLongDistanceCharge(this, (float) appUpdateData.getLong_distance_charge());

            int pgType = appUpdateData.getPg_type();
            ScoostyUtils.setPgType(this, pgType);


            //version update logic

            String update = appUpdateData.getUpdate();
            // "No" and values outside these cases show nothing; "Regular" respects the Later
            // choice; the other three cases show a dialog that cannot be cancelled.
            switch (update) {
                case "No":
                    break;
                case "Regular":
                    if (ScoostyUtils.getUpdateFlag(this).equals("NO"))
                        showUpdateDialog(true, appUpdateData.getMessage(), false, "", false);
                    break;
                case "Forced":
                    showUpdateDialog(false, appUpdateData.getMessage(), false, "", false);
                    break;
                case "ServerIssue":
                    showUpdateDialog(false, appUpdateData.getMessage(), true, appUpdateData.getTitle(), false);
                    break;
                case "ScootsyDown":
                    showUpdateDialog(false, appUpdateData.getMessage(), true, appUpdateData.getTitle(), true);
                    break;
            }

            if (appUpdateData.getIs_feedback_pending() == 1)
            {

                // A pending feedback opens that order's details with tracking off, passing the
                // server's allow_dismiss value through to the screen.
                Intent order_details = new Intent(this, OrderDetailsActivity.class);

                order_details.putExtra("order_id", appUpdateData.getIs_feedback_order_id());
                order_details.putExtra("vendor_name", "");
                order_details.putExtra("vendor_type_id", appUpdateData.getVendor_type_id());
                order_details.putExtra("show_track", "0");
                order_details.putExtra("allow_dismiss", appUpdateData.getAllow_dismiss());

                startActivity(order_details);
            }
        }
        else {
            logoutUser();
        }
    }

    private void initRainMode(Data appUpdateData,boolean plEnablePopup) {
        // Fills the rain-mode banner from config, changing nothing when data or its card info is
        // null. With the stored flag "1", texts and the cloud image load. plEnablePopup true shows
        // the banner only on home or food hall and leaves it alone elsewhere, while false shows it
        // at once. An error or any flag other than "1" hides it.
        if(appUpdateData == null || appUpdateData.getMode_card_info() == null)
            return;
        if(ScoostyUtils.getRainModeVisibility(this).equals("1")) {
            try {
                mRainModeHeaderTitle = appUpdateData.getMode_card_info().getTitle();
                mRainModeDialogMessage = appUpdateData.getMode_card_info().getMessage();
                mRainModeImgUrl = appUpdateData.getMode_card_info().getImage1();
                mTvRainModeHeaderTitle.setText(mRainModeHeaderTitle);
                mTvRainModeHeaderSubTitle.setText(appUpdateData.getMode_card_info().getSubTitle());
                Glide.with(this)
                        .load(Uri.parse(mRainModeImgUrl))
                        .into(mIvRainModeHeaderClouds);
                if(plEnablePopup) {
                    try {
                        final String tag = getSupportFragmentManager().findFragmentById(R.id.container).getTag();
                        if(tag.equalsIgnoreCase(HOME_FRAGMENT) || tag.equalsIgnoreCase(Constants.Module.FOODHALL.getTag()))
                            handleRainModeVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    handleRainModeVisibility(View.VISIBLE);
                }
            }catch (Exception e){e.printStackTrace();handleRainModeVisibility(View.GONE);}
        }else{
            handleRainModeVisibility(View.GONE);
        }
    }

    private void handleRainModeVisibility(int visibility) {
        // Uses the stored flag as a gate: VISIBLE is honored only when the stored value is "1",
        // and every other request or flag hides the banner. Example: stored "0" with a VISIBLE
        // request gives GONE.
        if(ScoostyUtils.getRainModeVisibility(this).equals("1") && visibility == View.VISIBLE)
            setRainModeVisibility(View.VISIBLE);
        else
            setRainModeVisibility(View.GONE);
    }

    public void setRainModeVisibility(int visibility) {
        // Public setter that skips the stored flag; the container and divider always change
        // together.
        mClRainModeContainer.setVisibility(visibility);
        mViewRainModeDivider.setVisibility(visibility);
    }

    public int getRainModeVisibilty() {
        return mClRainModeContainer.getVisibility();
    }

    public void addressClick() {
        // Back-stack variants used from within screens. Their Profile-prefixed tags let
        // onBackPressed pop back to the previous screen, and the back arrow replaces the menu
        // icon. They do not move the drawer highlight or touch the rain banner, and login is
        // required for address, orders and wallet.
        mDrawerLayout.closeDrawers();
        if (ScoostyUtils.getLoggedIn(this)) {
            replaceFragment(null, new AddressFragment(), "ProfileAddressFragment", true);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 3);
        }
    }

    public void orderClick() {
        mDrawerLayout.closeDrawers();
        if (ScoostyUtils.getLoggedIn(this)) {
            replaceFragment(null, new OrdersFragment(), "ProfileOrdersFragment", true);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 3);
        }
    }

    public void favoriteClick() {
        mDrawerLayout.closeDrawers();
        if (ScoostyUtils.getLoggedIn(this)) {
            replaceFragment(null, new MyWalletFragment(), "ProfileMyWalletFragment", true);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 3);
        }

    }

    public void settingClick() {
        // Settings variant with no login check.
        mDrawerLayout.closeDrawers();
        replaceFragment(null, new SettingFragment(), "ProfileSettingFragment", true);
    }


    void showBackButton() {
        // Shown while a back-stack fragment is up; hideBackButton reverses it after the pop.
        loc_img.setVisibility(View.GONE);
        btn_back.setVisibility(View.VISIBLE);
    }

    void hideBackButton() {
        btn_back.setVisibility(View.GONE);
        loc_img.setVisibility(View.VISIBLE);

    }

    // Implement to make keyboard go off on touch out of the edit text.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down events on a focused EditTextRoman with id tILCharlie are checked; a
        // press outside its on-screen rectangle clears focus and hides the keyboard. Raw
        // coordinates and the global visible rect are both in screen space, so they compare
        // directly, and the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditTextRoman)
            {

                switch (v.getId()){

                    case R.id.tILCharlie:
                        Rect outRect = new Rect();
                        v.getGlobalVisibleRect(outRect);

                        if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {

                            v.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        break;

                }

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setLandingSource(String landingSource) {
        // Lets fragments overwrite the landing source that drawer clicks, deep links and the
        // LiveData observer also set.
        mLandingSource = landingSource;
    }

    public String getLandingSource() {
        return mLandingSource;
    }
}
