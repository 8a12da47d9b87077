/*
 * Drives the home storefront screen: a grid of vendor-category icons, a top or bottom banner
 * strip, a horizontal discover footer and three optional cards (app update, Charlie, chat).
 * Category and card data come from responses already cached through ScoostyUtils when they are
 * non-empty; otherwise GoogleLytics listener callbacks deliver them later, and both paths end in
 * setVendorCategoryLayout and the init card methods. Banners and footer are fetched with Retrofit
 * callbacks that return early once the fragment has no activity. A long press on a category icon
 * reveals a full-screen background with a circular animation and hides the rest of the page;
 * releasing plays the reveal in reverse, and endAnimation restores the page after a 500 ms delay.
 * BannerViewTracker instances record banner impressions, driven by scrolling, page changes and the
 * onResume/onPause pair.
 */
package com.daltenor.scootsy.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.HomeBannerContributor.HomeBannerContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor.Data;
import com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor.RestaurantDiscoverContributor;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.CustomTypeFace;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ConciergeActivity;
import com.daltenor.scootsy.adapters.AppUpdateFeatureAdapter;
import com.daltenor.scootsy.adapters.BannerPagerAdapter;
import com.daltenor.scootsy.adapters.CornersBannerAdapter;
import com.daltenor.scootsy.adapters.HomeFooterAdapter;
import com.daltenor.scootsy.analytics.BannerViewTracker;
import com.daltenor.scootsy.analytics.HomeStoreFrontAnalytics;
import com.daltenor.scootsy.login.LoginActivity;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.AutoScrollViewPager;
import com.daltenor.scootsy.views.CirclePageIndicator;
import com.daltenor.scootsy.views.ClipRevealFrame;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own click, long-click and touch listener, so every category icon and card button is
 * dispatched by view id in onClick, onLongClick and onTouch. It also takes the two GoogleLytics
 * listener roles, so category and update data that arrive after the fragment starts can still be
 * applied.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, GoogleLytics.OnVendorCategoryLoadedListener, GoogleLytics.OnUpdateAppLoadedListener {

    private static final String TAG = "HomeFragment";
    private CirclePageIndicator pagerIndicator;
    private AutoScrollViewPager banner_viewpager;
    /**
     * bg_holder is the ImageView that shows the background picked by getBGImage during the reveal.
     */
    ImageView img_boutiques, img_sweets, img_food_stores, img_gifts, bg_holder, img_restaurants, img_electronic;
    TextView locationTxt;
    private ImageView img_kids;
    private ImageView img_sos;
    private LinearLayout mLl0;
    private LinearLayout mLl1;
    private LinearLayout mLl2;
    Toolbar toolbar;

    View root;
    private NestedScrollView mScrollView;

    SharedPreferences sp;
    ScootsyRestClient client;
    /**
     * Frame whose clip is animated by circularRevealShow and circularRevealHide; on API 18 to 20
     * its ClipRadius property is driven directly by an ObjectAnimator.
     */
    private ClipRevealFrame bg_helder;
    /**
     * Parallel lists filled by setVendorCategoryLayout: index k holds the icon id and the label id
     * of the same grid cell, and hideAfterAnimation and endAnimation walk both together. Unknown
     * vendor types store id 0.
     */
    ArrayList<Integer> clickableImageViews = new ArrayList<>();
    ArrayList<Integer> imgTextView = new ArrayList<>();
    int subVal = 10;
    /**
     * Set to 1 by onLongClick and back to 0 by onClick or by the next up or cancel event in
     * onTouch, so only a release that ends a long press schedules endAnimation from onTouch.
     */
    int flag = 0;
    /**
     * Category grid as rows of cells, each cell a map with keys such as vendor_type_id,
     * vendor_type_name, vendor_type_ios_image and vendor_type_android_color_code. Null until
     * parsed in onCreate or delivered by onVendorCategoryLoaded.
     */
    private ArrayList<ArrayList<Map<String, String>>> mDisplayList;
    private RecyclerView mRvAppUpdateFeaturesList;
    /**
     * Footer visibility at the latest and at the previous scroll event; an impression is added
     * only on a change from hidden to visible, so scrolling while the footer stays in view counts
     * once.
     */
    private boolean mIsRvFooterVisible;
    private boolean mLastIsRvFooterVisible;
    private ConstraintLayout mClCharlieContainer;
    private FrameLayout mFlCharlieContainer;
    private EditText mEtCharlie;
    private ConstraintLayout mClAppUpdateContainer;
    private FrameLayout mFlAppUpdateContainer;
    private ConstraintLayout mClChatContainer;
    private FrameLayout mFlChatContainer;
    private TextView mTvChat;
    private TextView mTvAppUpdate;
    private ImageView mIvAppUpdateClose;
    private TextView mTvAppUpdateTitle;
    private TextView mTvAppUpdateSubTitle;
    private TextView mTvChatTitle;
    private TextView mTvChatSubTitle;
    private TextView mTvChatDescription;
    private HomeStoreFrontAnalytics mHomeStoreFrontAnalytics;
    private RelativeLayout mRlTopBanner;
    private RelativeLayout mRlBottomBanner;
    private FrameLayout mFlBottomBannerMainContainer;
    private CustomRecyclerVIew mRVChild;
    private TextView mTvBannerHeader;
    private FrameLayout mProgressBanner;
    private TextView mTvEmptyBanner;
    private ConstraintLayout mCLHomeDiscoverLoading;
    private RelativeLayout mRLFooter;
    private CustomRecyclerVIew mRVFooter;
    private HomeFooterAdapter mFooterAdapter;
    private ArrayList<Data> mFooterList = new ArrayList<>();
    private TextView mTvFooterHeader;
    private View mViewCharlieIcon;
    private TextView mTvCharlieKnowMore;
    private TextView mTvCharlieDone;
    private ConstraintLayout mCLBottomBannerLoading;
    private TextView mTvCharlieHeading;
    private RelativeLayout loc_head;
    private BannerViewTracker mFooterBannerViewTracker;
    /**
     * Scroll position seen by the previous onScrollChanged call; stays 0 until the first scroll
     * event has been handled.
     */
    private int mLastScrollY;
    private ViewTreeObserver.OnScrollChangedListener mOnScrollListener;
    /**
     * Hit rect of the scroll view, filled after layout by a posted runnable and passed to both
     * banner trackers and to the footer visibility check.
     */
    private Rect mScrollBounds;
    private BannerViewTracker mTopBannerViewTracker;
    private int mFirstVisibleItemPos;
    private int mLastVisibleItemPos;
    private View mViewBottomPadding;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Crashlytics.log(Log.ERROR, TAG, "onDestroy() called");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate()");
        // Used for the identify call in onResume and for the category, update and chat click
        // events in onClick.
        mHomeStoreFrontAnalytics = new HomeStoreFrontAnalytics(getActivity());
        String displayCategory = ScoostyUtils.getVendorCategoriesResponse(getActivity());
        if (!displayCategory.equalsIgnoreCase("")) {
            //Convert displayCategory to arraylist of arraylist of map objects
            try
            {
                // The anonymous TypeToken subclass keeps the nested generic type at runtime, which
                // Gson needs to build lists of string maps rather than untyped objects.
                Type listType = new TypeToken<ArrayList<ArrayList<Map<String, String>>>>(){}.getType();
                mDisplayList = new Gson().fromJson(displayCategory, listType);
                Crashlytics.log(Log.ERROR, TAG, "getVendorCategoryLayout before MainActivity loaded");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            GoogleLytics.getContext().setOnVendorCategoryLoadedListener(this);
            Crashlytics.log(Log.ERROR, TAG, "getVendorCategoryLayout after MainActivity loaded");
            //Call setVendorCategoryLayout in onVendorCategoryLoaded instead of here
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.e(TAG, "onCreateView()");

        // Shared REST client that getBanners and getFooter call through.
        client = ScootsyRestClient.getInstance();

        root = inflater.inflate(R.layout.fragment_home, container, false);
        // The cast means this fragment can only be hosted by MainActivity; several click cases and
        // onActivityCreated rely on the same cast.
        toolbar = ((MainActivity) getActivity()).getToolbar();
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.home_toolbar_color));
        loc_head = (RelativeLayout) toolbar.findViewById(R.id.loc_head);
        locationTxt = (TextView) toolbar.findViewById(R.id.loc_txt);
        banner_viewpager = (AutoScrollViewPager) root.findViewById(R.id.banner_viewpager);

        mLl0 = (LinearLayout) root.findViewById(R.id.lL0);
        mLl1 = (LinearLayout) root.findViewById(R.id.lL1);
        mLl2 = (LinearLayout) root.findViewById(R.id.lL2);
        mScrollView = (NestedScrollView) root.findViewById(R.id.scrollView);
        mRlTopBanner = (RelativeLayout) root.findViewById(R.id.rLTopBanner);
        mRlBottomBanner = (RelativeLayout) root.findViewById(R.id.rLChild);
        mFlBottomBannerMainContainer = (FrameLayout) root.findViewById(R.id.fLBottomBannerMainContainer);
        mRVChild = (CustomRecyclerVIew) root.findViewById(R.id.rVChild);
        mTvBannerHeader = (TextView) root.findViewById(R.id.tVBannerHeader);
        mProgressBanner = (FrameLayout) root.findViewById(R.id.progress);
        mTvEmptyBanner = (TextView) root.findViewById(R.id.tVEmpty);
        mCLHomeDiscoverLoading = (ConstraintLayout) root.findViewById(R.id.cLHomeDiscoverLoading);
        mCLBottomBannerLoading = (ConstraintLayout) root.findViewById(R.id.cLBottomBannerLoading);
        mRLFooter = (RelativeLayout) root.findViewById(R.id.rLFooter);
        mRVFooter = (CustomRecyclerVIew) root.findViewById(R.id.rVFooter);
        mTvFooterHeader = (TextView) root.findViewById(R.id.tVFooterHeader);
        mViewCharlieIcon = root.findViewById(R.id.cVCharlieIcon);
        mTvCharlieKnowMore = (TextView) root.findViewById(R.id.tVCharlieKnowMore);
        mTvCharlieDone = (TextView) root.findViewById(R.id.tVCharlieDone);
        mClCharlieContainer = (ConstraintLayout) root.findViewById(R.id.cLCharlieContainer);
        mFlCharlieContainer = (FrameLayout) root.findViewById(R.id.fLCharlieContainer);
        mEtCharlie = (EditText) root.findViewById(R.id.tILCharlie);
        mTvCharlieHeading = (TextView) root.findViewById(R.id.tVCharlieHeading);
        mFlAppUpdateContainer = (FrameLayout) root.findViewById(R.id.fLAppUpdateContainer);
        mClAppUpdateContainer = (ConstraintLayout) root.findViewById(R.id.cLAppUpdateContainer);
        mIvAppUpdateClose = (ImageView) root.findViewById(R.id.iVAppUpdateClose);
        mTvAppUpdate = (TextView) root.findViewById(R.id.tVAppUpdate);
        mTvAppUpdateTitle = (TextView) root.findViewById(R.id.tVAppUpdateTitle);
        mTvAppUpdateSubTitle = (TextView) root.findViewById(R.id.tVAppUpdateSubTitle);
        mRvAppUpdateFeaturesList = (RecyclerView) root.findViewById(R.id.rVAppUpdateFeaturesList);
        mClChatContainer = (ConstraintLayout) root.findViewById(R.id.cLChatContainer);
        mFlChatContainer = (FrameLayout) root.findViewById(R.id.fLChatContainer);
        mTvChatTitle = (TextView) root.findViewById(R.id.tVChatTitle);
        mTvChatSubTitle = (TextView) root.findViewById(R.id.tVChatSubTitle);
        mTvChatDescription = (TextView) root.findViewById(R.id.tVChatDescription);
        mTvChat = (TextView) root.findViewById(R.id.tVChat);
        mViewBottomPadding = root.findViewById(R.id.viewBottomPadding);

        //Set scrollview bounds for banner view tracking
        mScrollBounds = new Rect();
        // getHitRect yields an empty rect before layout, so the bounds are read in a runnable
        // posted to the parent, which runs after the view has been measured and placed. The Rect
        // instance passed to the trackers below is the one this runnable fills.
        try {
            ((View) mScrollView.getParent()).post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.getHitRect(mScrollBounds);
                    Log.i(TAG, "scrollview bounds = " + mScrollBounds.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both trackers report under the screen name home storefront; the top one also receives
        // the view pager so it can follow page changes.
        mFooterBannerViewTracker = new BannerViewTracker(getActivity(), "home storefront", mScrollBounds);
        mTopBannerViewTracker = new BannerViewTracker(getActivity(), "home storefront", banner_viewpager, mScrollBounds);

        //Add a listener to ScrollView to keep track of when mRVFooter is in it's visible rect
        try {
            mOnScrollListener = new ViewTreeObserver.OnScrollChangedListener() {

                // Example: the first scroll from 0 to 40 is skipped because mLastScrollY is still
                // 0, and only records 40; the next scroll from 40 to 90 runs the footer visibility
                // check.
                @Override
                public void onScrollChanged() {
                    //Add a filter for mLastScrollY != 0 to avoid adding as soon as screen opens
                    if (mLastScrollY != mScrollView.getScrollY() && mLastScrollY != 0) {
                        // getLocalVisibleRect returns true when any part of the footer list is
                        // visible inside its parent chain.
                        mIsRvFooterVisible = mRVFooter.getLocalVisibleRect(mScrollBounds);
                        if (mIsRvFooterVisible != mLastIsRvFooterVisible) {
                            if (mIsRvFooterVisible) {
                                mFooterBannerViewTracker.addBannerView();
                            }
                        }
                        mLastIsRvFooterVisible = mIsRvFooterVisible;
                        Log.i(TAG, "bottom banner visibility = " + mRVFooter.getLocalVisibleRect(mScrollBounds));
                    }
                    mLastScrollY = mScrollView.getScrollY();
                }
            };
            // Registered on the scroll view's tree observer; onDestroyView and onDetach both
            // remove it again.
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(mOnScrollListener);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        //Init AppUpdate, Charlie & Chat Card
        //Attach GoogleLytics Listener to get notified if event is not available or not
        String updateResponse = ScoostyUtils.getAppUpdateResponse(getActivity());
        // A cached update response means the data arrived before this view existed, so the three
        // cards are filled right away. If Gson fails, data stays null and each init method only
        // applies visibility and click listeners, keeping the layout's own text. With no cached
        // response the fragment waits for onUpdateAppLoaded.
        if (!updateResponse.equalsIgnoreCase("")) {
            com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data data = null;
            Crashlytics.log(Log.ERROR, TAG, "updateResponse received before onCreateView finish");
            try {
                data = new Gson().fromJson(updateResponse,
                        com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data.class);
            } catch(Exception e) {
                e.printStackTrace();
            }
            initAppUpdateCard(data);
            initCharlie(data);
            initChatWithUsCard(data);
        } else {
            // This registration is removed again in onDestroyView.
            GoogleLytics.getContext().addOnUpdateAppLoadedListener(this);
        }

        // Must run before getFooter's callbacks touch mFooterAdapter and the footer tracker.
        initFooter();
        //Init Top Banner
        banner_viewpager.startAutoScroll(4000);
        // Pages advance every 4000 ms, and cycling wraps from the last page back to the first.
        banner_viewpager.setInterval(4000);
        banner_viewpager.setCycle(true);
        banner_viewpager.setBorderAnimation(true);
        pagerIndicator = (CirclePageIndicator) root.findViewById(R.id.pagerIndicator);

        // Default shared preferences of the activity, held for the fragment's lifetime.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        bg_holder = (ImageView) root.findViewById(R.id.bg_holder);
        bg_helder = (ClipRevealFrame) root.findViewById(R.id.bg_helder);

        // Home screen type "1" uses the top view pager; any other value uses the bottom horizontal
        // banner list. getBanners reads the same setting to decide where results go.
        if (ScoostyUtils.getHomeScreenType(getActivity()).equalsIgnoreCase("1")) {
            mRlTopBanner.setVisibility(View.VISIBLE);
        } else {
            mFlBottomBannerMainContainer.setVisibility(View.VISIBLE);
        }
        // The two fetches are skipped when MainActivity reports getIsFromOnCreate() as true;
        // getBanners and getFooter are public and can be invoked from outside.
        if (!((MainActivity)getActivity()).getIsFromOnCreate()) {
            getBanners();
            getFooter();
        }
        // Lays out categories already parsed in onCreate; a null list is ignored here and arrives
        // later through onVendorCategoryLoaded.
        setVendorCategoryLayout(mDisplayList);
        return root;
    }

    @SuppressWarnings("ConstantConditions")
    private void initChatWithUsCard(com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data data) {
        if (ScoostyUtils.getChatCardVisibility(getActivity()).equals("1")) {
            mFlChatContainer.setVisibility(View.VISIBLE);
            mTvChat.setOnClickListener(this);
            if (data != null) {
                try {
                    mTvChatTitle.setText(data.getChat_card_info().getTitle());
                    mTvChatSubTitle.setText(data.getChat_card_info().getSubTitle());
                    mTvChatDescription.setText(data.getChat_card_info().getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    mFlChatContainer.setVisibility(View.GONE);
                }
            }
        } else {
            mFlChatContainer.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void initAppUpdateCard(com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data data) {
        if (ScoostyUtils.getAppUpdateVisibility(getActivity()).equals("1")) {
            mFlAppUpdateContainer.setVisibility(View.VISIBLE);
            mTvAppUpdate.setOnClickListener(this);
            mIvAppUpdateClose.setOnClickListener(this);
            if (data != null) {
                try {
                    mTvAppUpdateTitle.setText(data.getApp_update_card_info().getTitle());
                    mTvAppUpdateSubTitle.setText(data.getApp_update_card_info().getSubTitle());
                    List<String> features = data.getApp_update_card_info().getFeatures();
                    if (features != null) {
                        AppUpdateFeatureAdapter adapter = new AppUpdateFeatureAdapter(features, getActivity());
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                        mRvAppUpdateFeaturesList.setLayoutManager(manager);
                        mRvAppUpdateFeaturesList.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mFlAppUpdateContainer.setVisibility(View.GONE);
                }
            }
        } else {
            mFlAppUpdateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the Charlie card, gated on its own stored flag like the other two cards.
     */
    private void initCharlie(com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data infoObj) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // only for versions below Lollipop
            if (mViewCharlieIcon instanceof FrameLayout) {
                // On pre-Lollipop devices the icon background is a LayerDrawable whose first layer
                // is a GradientDrawable; its gradient radius becomes half of
                // charlie_icon_container_width, so a 96 px container gives 48 px. This runs
                // whatever the visibility flag says.
                GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) (((FrameLayout) (mViewCharlieIcon)).getBackground())).getDrawable(0);
                gradientDrawable.setGradientRadius(getResources().getDimension(R.dimen.charlie_icon_container_width) / 2);
            }
        }
        if (ScoostyUtils.getCharlieVisibility(getActivity()).equals("1")) {
            mFlCharlieContainer.setVisibility(View.VISIBLE);
            mTvCharlieKnowMore.setOnClickListener(this);
            mTvCharlieDone.setOnClickListener(this);
            if (infoObj != null) {
                try {
                    // The hint comes from charlie_info. The heading joins three spannables so the
                    // name is set in GEORGIA_REGULAR between two ROMAN parts, with a space only
                    // before the name.
                    mEtCharlie.setHint(infoObj.getCharlie_info().getMainScreenPage());
                    mTvCharlieHeading.setText(ScoostyUtils.getCustomFontSpannable(getActivity(),
                            getString(R.string.txt_charlie_heading_1), CustomTypeFace.CustomFont.ROMAN)
                            .append(" ")
                            .append(ScoostyUtils.getCustomFontSpannable(getActivity(), getString(R.string.txt_charlie_name),
                                    CustomTypeFace.CustomFont.GEORGIA_REGULAR))
                            .append(ScoostyUtils.getCustomFontSpannable(getActivity(), getString(R.string.txt_charlie_heading_2),
                                    CustomTypeFace.CustomFont.ROMAN)));
                } catch (Exception e) {
                    e.printStackTrace();
                    mFlCharlieContainer.setVisibility(View.GONE);
                }
            }
        } else {
            mFlCharlieContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the discover footer. The loading view is shown first; on success the list is
     * refilled in place, the footer tracker reset and the adapter notified, since the adapter
     * holds the same list object. An empty result hides the footer and its header again, and a
     * failure clears the list and hides the same views.
     */
    public void getFooter() {
        mCLHomeDiscoverLoading.setVisibility(View.VISIBLE);
        mRVFooter.setVisibility(View.GONE);
        mTvFooterHeader.setVisibility(View.GONE);
        client.getService().getHomeDiscover("", "", ScoostyUtils.getCommonParams(getActivity()),
                new Callback<RestaurantDiscoverContributor>() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void success(RestaurantDiscoverContributor discoverContributor, Response response) {
                        // The callback can arrive after the fragment has left its activity;
                        // returning early keeps it from touching views and resources then.
                        if (getActivity() == null) {
                            return;
                        }
                        mCLHomeDiscoverLoading.setVisibility(View.GONE);
                        mRVFooter.setVisibility(View.VISIBLE);
                        mTvFooterHeader.setVisibility(View.VISIBLE);
                        try {
                            String message = discoverContributor.getResponse().getMessage();
                            // clear then addAll keeps the list instance that initFooter gave to
                            // the adapter and tracker; assigning a new list would leave them on
                            // the old one.
                            mFooterList.clear();
                            mFooterList.addAll(discoverContributor.getMain_content().getItem().getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Impressions are reset before the new items are shown, so counting starts
                        // over for the fresh data.
                        mFooterBannerViewTracker.resetAllBannerView();
                        mFooterAdapter.notifyDataSetChanged();
                        if (mFooterList.size() == 0) {
                            mCLHomeDiscoverLoading.setVisibility(View.GONE);
                            mRVFooter.setVisibility(View.GONE);
                            mTvFooterHeader.setVisibility(View.GONE);
                        }
                    }

                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        mFooterList.clear();
                        mFooterBannerViewTracker.resetAllBannerView();
                        mFooterAdapter.notifyDataSetChanged();
                        mCLHomeDiscoverLoading.setVisibility(View.GONE);
                        mRVFooter.setVisibility(View.GONE);
                        mTvFooterHeader.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Builds the horizontal footer list and hands the same list and adapter to the footer tracker;
     * getFooter later fills that list in place.
     */
    private void initFooter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRVFooter.setLayoutManager(manager);
        // A new list replaces the one from the field initialiser before the adapter and tracker
        // capture it.
        mFooterList = new ArrayList<>();
        mFooterAdapter = new HomeFooterAdapter(mFooterList, getActivity());
        mRVFooter.setAdapter(mFooterAdapter);
        mFooterBannerViewTracker.initBannerViewTracker(mRVFooter, mFooterAdapter, mFooterList);
    }

    @Override
    public void onResume() {
        super.onResume();
        Crashlytics.log(Log.ERROR, TAG, "HomeFragment onResume() called");
        AnalyticsEventsLogger.pushScreen(getActivity(), "home storefront", null, "", "");
        mHomeStoreFrontAnalytics.identify();
        mFooterBannerViewTracker.onResume();
        mTopBannerViewTracker.onResume();
        mTopBannerViewTracker.addOnPageChangeListener();
        try {
            ScoostyUtils.setLandingSource(getActivity(), ((MainActivity) getActivity()).getLandingSource());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * Fills the category grid from displayList. Row 0 goes to mLl0, row 1 to mLl1 and every later
     * row to mLl2. Within a row, cell j uses the j-th child layout, whose child 0 is the icon and
     * child 1 the label. Nothing happens while root or the list is null, and the first exception
     * stops all remaining cells because the try wraps both loops.
     */
    public void setVendorCategoryLayout(ArrayList<ArrayList<Map<String, String>>> displayList) {
        if (root != null && displayList != null) {
            try {
                for (int i = 0; i < displayList.size(); i++) {
                    int vendorCategoryIcon = 0;
                    int vendorCategoryImageName = 0;
                    // Rows stay hidden until the data names them; every row past index 1 makes
                    // mLl2 visible.
                    if (i == 0) {
                        mLl0.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        mLl1.setVisibility(View.VISIBLE);
                    } else {
                        mLl2.setVisibility(View.VISIBLE);
                    }
                    ArrayList<Map<String, String>> tempArrayList = displayList.get(i);
                    for (int j = 0; j < tempArrayList.size(); j++) {
                        LinearLayout linearLayout;
                        if (i == 0) {
                            linearLayout = (LinearLayout) mLl0.getChildAt(j);
                        } else if (i == 1) {
                            linearLayout = (LinearLayout) mLl1.getChildAt(j);
                        } else {
                            linearLayout = (LinearLayout) mLl2.getChildAt(j);
                        }
                        ImageView vendorImageView = (ImageView) linearLayout.getChildAt(0);
                        TextView vendorTextView = (TextView) linearLayout.getChildAt(1);
                        Map<String, String> vendorDetailsMap = tempArrayList.get(j);
                        // View ids are rewritten from vendor_type_id so that onClick, onLongClick
                        // and getBGImage can dispatch on id. Example: cell j = 1 in row 0 with id
                        // "2" turns the second child of mLl0 into R.id.img_sweets with label
                        // R.id.txt_sweets. Unknown types get id 0. A missing key yields null, and
                        // a switch on a null String throws, which ends the loop.
                        switch (vendorDetailsMap.get("vendor_type_id")) {
                            case "1":
                                vendorCategoryIcon = R.id.img_restaurants;
                                vendorCategoryImageName = R.id.txt_restaurants;
                                break;
                            case "2":
                                vendorCategoryIcon = R.id.img_sweets;
                                vendorCategoryImageName = R.id.txt_sweets;
                                break;
                            case "3":
                                vendorCategoryIcon = R.id.img_gifts;
                                vendorCategoryImageName = R.id.txt_gift;
                                break;
                            case "4":
                                vendorCategoryIcon = R.id.img_food_stores;
                                vendorCategoryImageName = R.id.txt_food_stores;
                                break;
                            case "20":
                                vendorCategoryIcon = R.id.img_sos;
                                vendorCategoryImageName = R.id.txt_sos;
                                break;
                            case "21":
                                vendorCategoryIcon = R.id.img_foodhall;
                                vendorCategoryImageName = R.id.txt_foodhall;
                                break;
                            case "10":
                                vendorCategoryIcon = R.id.img_kids;
                                vendorCategoryImageName = R.id.txt_kids;
                                break;
                            case "13":
                                vendorCategoryIcon = R.id.img_boutiques;
                                vendorCategoryImageName = R.id.txt_boutiques;
                                break;
                            case "14":
                                vendorCategoryIcon = R.id.img_electronic;
                                vendorCategoryImageName = R.id.txt_electronic;
                                break;
                            default:
                                vendorCategoryIcon = 0;
                                vendorCategoryImageName = 0;
                                break;
                        }
                        vendorImageView.setId(vendorCategoryIcon);
                        vendorTextView.setId(vendorCategoryImageName);
                        // Appended in the same order as the icon id, so index k of both lists
                        // refers to one cell.
                        imgTextView.add(vendorCategoryImageName);
                        clickableImageViews.add(vendorCategoryIcon);
                        // The long-press reveal only animates on API 18 or newer, the lowest level
                        // circularRevealShow handles, so older devices get plain clicks only.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            vendorImageView.setOnLongClickListener(this);
                            vendorImageView.setOnTouchListener(this);
                        }
                        vendorImageView.setOnClickListener(this);


                        // The image URL is read from the vendor_type_ios_image key and the label
                        // colour from vendor_type_android_color_code.
                        setImageAndText(vendorImageView, vendorDetailsMap.get("vendor_type_ios_image"), vendorTextView,
                                vendorDetailsMap.get("vendor_type_name"), vendorDetailsMap.get("vendor_type_android_color_code"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the icon with Glide, showing the vector placeholder while loading, then sets the label
     * text and colour. The listener only logs; returning false from both callbacks lets Glide
     * apply the image or error to the view itself. The colour string goes through
     * Color.parseColor, e.g. "#E53935"; a value it cannot parse throws after the text is set, so
     * the label keeps its previous colour.
     */
    void setImageAndText(ImageView vendorImageView, String imageUrl, final TextView vendorTextView, String vendorText,
                         String fontColor) {
        try {
            Uri iconUri = Uri.parse(imageUrl);
            Glide.with(getActivity())
                    .load(iconUri)
                    .apply(new RequestOptions()
                            .placeholder(ScoostyUtils.getVectorDrawable(R.drawable.ic_express_icon_no_image, getActivity())))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.i(TAG, "Glide onException() for " + imageUrl);
                            if (e != null) {
                                e.printStackTrace();
                                e.logRootCauses("ICON LOAD FAIL");
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.i(TAG, "Glide onResourceReady() for " + imageUrl);
                            return false;
                        }
                    })
                    .into(vendorImageView);
            vendorTextView.setText(vendorText);
            vendorTextView.setTextColor(Color.parseColor(fontColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks MainActivity to show its toolbar with location once the activity has been created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity)getActivity()).setToolbarwithlocation();
        Log.e("On Actvity Create", "");
    }

    /**
     * Fetches home banners and sends them to one of two displays chosen by home screen type. Type
     * "1" fills the top view pager and its indicator and reinitialises the top tracker with the
     * banner data; other types fill the horizontal corner list, with mTvEmptyBanner as its empty
     * view. Only the bottom layout has a loading state, shown here before the request.
     */
    public void getBanners() {
        if (!ScoostyUtils.getHomeScreenType(getActivity()).equalsIgnoreCase("1")) {
            mCLBottomBannerLoading.setVisibility(View.VISIBLE);
            mRVChild.setVisibility(View.GONE);
            mTvBannerHeader.setVisibility(View.GONE);
        }
        client.getService().gethomepagebanner(ScoostyUtils.getCommonParams(getActivity()), "", new Callback<HomeBannerContributor>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void success(HomeBannerContributor homeBannerContributor, Response response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    if (ScoostyUtils.getHomeScreenType(getActivity()).equalsIgnoreCase("1")) {
                        // The pager's height is set to half its laid-out width once layout has
                        // happened, so 1080 px wide gives 540 px tall. The listener removes itself
                        // after the first pass, so the resize runs once per successful response.
                        banner_viewpager.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // The new params are RelativeLayout params, so the pager
                                        // must sit directly inside a RelativeLayout.
                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        int width = banner_viewpager.getWidth();
                                        params.width = width;
                                        params.height = width / 2;
                                        banner_viewpager.setLayoutParams(params);
                                        banner_viewpager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });

                        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getActivity(), homeBannerContributor.getMain_content().getItem().getData(), getFragmentManager(),
                                banner_viewpager, "home storefront");
                        // Impressions are reset before the tracker takes the new banner data; then
                        // the adapter is attached and the indicator bound to the pager.
                        mTopBannerViewTracker.resetAllBannerView();
                        mTopBannerViewTracker.initBannerViewTracker(homeBannerContributor.getMain_content().getItem().getData());
                        banner_viewpager.setAdapter(bannerPagerAdapter);
                        pagerIndicator.setViewPager(banner_viewpager);
                    } else {
                        mCLBottomBannerLoading.setVisibility(View.GONE);
                        mRVChild.setVisibility(View.VISIBLE);
                        mTvBannerHeader.setVisibility(View.VISIBLE);
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        CornersBannerAdapter bannerAdapter = new CornersBannerAdapter(homeBannerContributor.getMain_content().getItem().getData(), getActivity(), "home storefront");
                        mRVChild.setLayoutManager(manager);
                        mRVChild.setEmptyView(mTvEmptyBanner, false);
                        mRVChild.setAdapter(bannerAdapter);
                    }
                } catch (Exception e) {
                    // For the bottom layout, any parse or binding failure hides the progress,
                    // loading and list views; the top pager is left as it was.
                    e.printStackTrace();
                    if (!ScoostyUtils.getHomeScreenType(getActivity()).equalsIgnoreCase("1")) {
                        mProgressBanner.setVisibility(View.GONE);
                        mCLBottomBannerLoading.setVisibility(View.GONE);
                        mRVChild.setVisibility(View.GONE);
                    }
                }
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void failure(RetrofitError error) {
                if (getActivity()==null){
                    return;
                }
                // In the top layout a failure only resets impressions; in the bottom layout it
                // also removes the loading state and the list.
                if (ScoostyUtils.getHomeScreenType(getActivity()).equalsIgnoreCase("1")) {
                    mTopBannerViewTracker.resetAllBannerView();
                } else {
                    mProgressBanner.setVisibility(View.GONE);
                    mCLBottomBannerLoading.setVisibility(View.GONE);
                    mRVChild.setVisibility(View.GONE);
                }
                Log.e("Error", "Error in banner");
            }
        });
    }

    /**
     * Maps a category icon id to its background drawable in bg_holder. img_electronics and
     * img_electronic share one image; an id with no case, including 0, leaves the previous image
     * in place.
     */
    private void getBGImage(int id) {
        switch (id) {
            case R.id.img_electronics:
                bg_holder.setImageResource(R.drawable.electronicsbg);
                break;
            case R.id.img_electronic:
                bg_holder.setImageResource(R.drawable.electronicsbg);
                break;
            case R.id.img_sports:
                bg_holder.setImageResource(R.drawable.sportsbg);
                break;
            case R.id.img_pets:
                bg_holder.setImageResource(R.drawable.bg_sos_x);
                break;
            case R.id.img_boutiques:
                bg_holder.setImageResource(R.drawable.beautybg02);
                break;
            case R.id.img_restaurants:
                bg_holder.setImageResource(R.drawable.bg_resto_x);
                break;
            case R.id.img_sweets:
                bg_holder.setImageResource(R.drawable.bg_cake_x);
                break;
            case R.id.img_gifts:
                bg_holder.setImageResource(R.drawable.giftsbg);
                break;
            case R.id.img_food_stores:
                bg_holder.setImageResource(R.drawable.bg_food_x);
                break;
            case R.id.img_kids:
                bg_holder.setImageResource(R.drawable.toysbg);
                break;
            case R.id.img_sos:
                bg_holder.setImageResource(R.drawable.bg_solo_x);
                break;
            case R.id.img_foodhall:
                bg_holder.setImageResource(R.drawable.foodhall_bg_x);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        flag = 1;
        int id = v.getId();
        getBGImage(id);
        showBGImage(id);
        return true;
    }

    /**
     * bg_holder is made visible before the reveal starts, and the rest of the page is hidden at
     * once by hideAfterAnimation, not when the animation finishes.
     */
    private void showBGImage(int id) {
        int count = clickableImageViews.size();
        bg_holder.setVisibility(View.VISIBLE);
        circularRevealShow(id);
        hideAfterAnimation(id, count);
    }

    /**
     * Hides every icon except the pressed one, every label including its own, plus the banners,
     * footer, cards and bottom padding. INVISIBLE keeps each view's space, so the pressed icon
     * does not move under the finger and the reveal centre stays where it was computed. count
     * comes from clickableImageViews, which grows in step with imgTextView.
     */
    protected void hideAfterAnimation(int id, int count) {
        for (int i = 0; i < count; i++) {
            if (clickableImageViews.get(i) != id) {
                root.findViewById(clickableImageViews.get(i)).setVisibility(View.INVISIBLE);
            }
            root.findViewById(imgTextView.get(i)).setVisibility(View.INVISIBLE);
        }
        banner_viewpager.setVisibility(View.INVISIBLE);
        pagerIndicator.setVisibility(View.INVISIBLE);
        mRLFooter.setVisibility(View.INVISIBLE);
        mRlBottomBanner.setVisibility(View.INVISIBLE);
        mClCharlieContainer.setVisibility(View.INVISIBLE);
        mClAppUpdateContainer.setVisibility(View.INVISIBLE);
        mClChatContainer.setVisibility(View.INVISIBLE);
        mViewBottomPadding.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        v.onTouchEvent(event);
        if (event.getAction() == 0)
            return false;
        int id = v.getId();

        Log.e("EVENT = ", "" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            circularRevealHide(id);
            if (flag == 1) {
                flag = 0;
                onEndAnimation(0);
            }
            return true;
        } else
            return false;

    }

    /**
     * part 1 comes from a finished collapse animation and hides bg_holder at once; part 0, from
     * onTouch, leaves it. Either way endAnimation runs 500 ms later on a Handler bound to the
     * calling thread's looper. A released long press therefore posts two endAnimation runs, both
     * of which only make views visible.
     */
    public void onEndAnimation(int part) {
        if (part == 1)
            bg_holder.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                endAnimation();
            }
        }, 500);
    }

    /**
     * Reverses hideAfterAnimation: the banner, indicator, footer, bottom banner, the three card
     * containers and the padding become visible, and so does every icon and label in the two id
     * lists.
     */
    public void endAnimation() {
        int count = clickableImageViews.size();
        banner_viewpager.setVisibility(View.VISIBLE);
        pagerIndicator.setVisibility(View.VISIBLE);
        mRLFooter.setVisibility(View.VISIBLE);
        mRlBottomBanner.setVisibility(View.VISIBLE);
        mClCharlieContainer.setVisibility(View.VISIBLE);
        mClAppUpdateContainer.setVisibility(View.VISIBLE);
        mClChatContainer.setVisibility(View.VISIBLE);
        mViewBottomPadding.setVisibility(View.VISIBLE);
        for (int i = 0; i < count; i++) {
            root.findViewById(clickableImageViews.get(i)).setVisibility(View.VISIBLE);
            root.findViewById(imgTextView.get(i)).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        flag = 0;
        Map<String, String> classParam = new HashMap<>();
        classParam.put("Landing_From", "Home");
        Bundle params = new Bundle();
        params.putString("Landing_From", "Home");
        switch (v.getId()) {
            case R.id.img_boutiques:
                getBGImage(R.id.img_boutiques);
                showBGImage(R.id.img_boutiques);
                classParam.put("ID", Constants.Module.BEAUTY.getVendorTypeID());
                classParam.put("Name", Constants.Module.BEAUTY.getCategoryName());
                ((MainActivity) getActivity()).boutclick(false);
                break;
            case R.id.img_electronic:
                classParam.put("ID", Constants.Module.ELECTRONICS.getVendorTypeID());
                classParam.put("Name", Constants.Module.ELECTRONICS.getCategoryName());
                ((MainActivity) getActivity()).callElectronicsFragment(-1, "");
                break;
            // Sweets, food stores, gifts, restaurants, sos and food hall log the icon click and
            // set the landing source to Browse before navigating; boutiques, electronics, kids,
            // sports and pets skip both.
            case R.id.img_sweets:
                mHomeStoreFrontAnalytics.categoryIconClick(Constants.Module.SWEETANDBAKES.getVendorTypeID());
                ((MainActivity) getActivity()).setLandingSource("Browse");
                getBGImage(R.id.img_sweets);
                showBGImage(R.id.img_sweets);
                classParam.put("ID", Constants.Module.SWEETANDBAKES.getVendorTypeID());
                classParam.put("Name", Constants.Module.SWEETANDBAKES.getCategoryName());
                ((MainActivity) getActivity()).sweetsClick(false);
                break;
            case R.id.img_food_stores:
                mHomeStoreFrontAnalytics.categoryIconClick(Constants.Module.FOODDETAILS.getVendorTypeID());
                ((MainActivity) getActivity()).setLandingSource("Browse");
                getBGImage(R.id.img_food_stores);
                showBGImage(R.id.img_food_stores);
                classParam.put("ID", Constants.Module.FOODDETAILS.getVendorTypeID());
                classParam.put("Name", Constants.Module.FOODDETAILS.getCategoryName());
                ((MainActivity) getActivity()).foodClick(false);
                break;

            case R.id.img_gifts:
                mHomeStoreFrontAnalytics.categoryIconClick(Constants.Module.GIFTS.getVendorTypeID());
                ((MainActivity) getActivity()).setLandingSource("Browse");
                getBGImage(R.id.img_gifts);
                showBGImage(R.id.img_gifts);
                classParam.put("ID", Constants.Module.GIFTS.getVendorTypeID());
                classParam.put("Name", Constants.Module.GIFTS.getCategoryName());
                ((MainActivity) getActivity()).giftsClick(false);
                break;
            case R.id.img_restaurants:
                mHomeStoreFrontAnalytics.categoryIconClick(Constants.Module.RESTAURANT.getVendorTypeID());
                ((MainActivity) getActivity()).setLandingSource("Browse");
                getBGImage(R.id.img_restaurants);
                showBGImage(R.id.img_restaurants);
                classParam.put("ID", Constants.Module.RESTAURANT.getVendorTypeID());
                classParam.put("Name", Constants.Module.RESTAURANT.getCategoryName());
                ((MainActivity) getActivity()).restaurantsClick(false);
                break;
            case R.id.img_kids:
                classParam.put("ID", Constants.Module.KIDS.getVendorTypeID());
                classParam.put("Name", Constants.Module.KIDS.getCategoryName());
                ((MainActivity) getActivity()).callKidsFragment(-1, "");
                break;

            case R.id.img_sos:
                mHomeStoreFrontAnalytics.categoryIconClick(Constants.Module.POD.getVendorTypeID());
                ((MainActivity) getActivity()).setLandingSource("Browse");
                getBGImage(R.id.img_sos);
                showBGImage(R.id.img_sos);
                classParam.put("ID", Constants.Module.POD.getVendorTypeID());
                classParam.put("Name", Constants.Module.POD.getCategoryName());
                ((MainActivity) getActivity()).callSOSFragment(-1, "");
                break;

            case R.id.img_foodhall:
                mHomeStoreFrontAnalytics.categoryIconClick(Constants.Module.FOODHALL.getVendorTypeID());
                ((MainActivity) getActivity()).setLandingSource("Browse");
                getBGImage(R.id.img_foodhall);
                showBGImage(R.id.img_foodhall);
                classParam.put("ID", Constants.Module.FOODHALL.getVendorTypeID());
                classParam.put("Name", Constants.Module.FOODHALL.getCategoryName());
                ((MainActivity) getActivity()).callFoodHallFragment(-1, "");
                break;

            case R.id.img_sports:
                classParam.put("ID", Constants.Module.SPORTS.getVendorTypeID());
                classParam.put("Name", Constants.Module.SPORTS.getCategoryName());
                ((MainActivity) getActivity()).sportsClick(false);
                break;
            case R.id.img_pets:
                classParam.put("ID", Constants.Module.PETS.getVendorTypeID());
                classParam.put("Name", Constants.Module.PETS.getCategoryName());
                ((MainActivity) getActivity()).petsClick(false);
                break;
            // Opens the store listing from getPlayStoreUriV1 and, if no activity can handle that
            // intent, retries with getPlayStoreUriV2; the second attempt has no fallback of its
            // own.
            case R.id.tVAppUpdate:
                mHomeStoreFrontAnalytics.appUpdateClick();
                Uri uri = ScoostyUtils.getPlayStoreUriV1(getActivity());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            ScoostyUtils.getPlayStoreUriV2(getActivity())));
                }
                break;
            // The dismissal is stored through ScoostyUtils and the card hidden at once;
            // initAppUpdateCard only shows the card when the stored flag reads "1".
            case R.id.iVAppUpdateClose:
                ScoostyUtils.setAppUpdateVisibility(getActivity(), 0);
                mFlAppUpdateContainer.setVisibility(View.GONE);
                mHomeStoreFrontAnalytics.appUpdateDismiss();
                break;
            case R.id.tVCharlieKnowMore:
                startActivity(new Intent(getActivity(), ConciergeActivity.class));
                break;
            // Logged-in users get their typed text sent as a chat message tagged alfie, skipped
            // when empty, then see conversations filtered to that tag, and the input is cleared.
            // Any failure is logged and reported with a toast. Logged-out users go to
            // LoginActivity with request code 3.
            case R.id.tVCharlieDone:
                if (ScoostyUtils.getLoggedIn(getActivity().getApplicationContext())) {
                    try {
                        ScoostyUtils.setFreshChatUser(getActivity().getApplicationContext());
                        String request = ScoostyUtils.checkNull(mEtCharlie.getText().toString());
                        if (!request.equals("")) {
                            FreshchatMessage messageObj = new FreshchatMessage()
                                    .setTag("alfie")
                                    .setMessage(request);
                            Freshchat.sendMessage(getActivity().getApplicationContext(), messageObj);
                        }
                        ConversationOptions options = new ConversationOptions()
                                .filterByTags(Arrays.asList("alfie"), "");
                        Freshchat.showConversations(getActivity(), options);
                        mEtCharlie.getText().clear();
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        Toast.makeText(getActivity(), R.string.failed_to_load_chats, Toast.LENGTH_LONG).show();
                    }
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                }
                break;
            // Logs the chat click and leaves the chat flow to MainActivity.
            case R.id.tVChat:
                mHomeStoreFrontAnalytics.chatClick();
                ((MainActivity) getActivity()).handleChatClick();
                break;
        }
    }

    /**
     * Grows the background from the pressed icon in 500 ms. The centre is the icon's horizontal
     * middle at its top edge in window coordinates: an icon at (100, 600) that is 200 px wide
     * gives (200, 600). The end radius is the larger display dimension, e.g. 1920 on a 1080 by
     * 1920 screen. Lollipop and newer use ViewAnimationUtils, API 18 to 20 animate the frame's
     * ClipRadius property, and older levels run no animation.
     */
    private void circularRevealShow(int id) {
        View view = root.findViewById(id);

        int[] location = new int[2];
        view.getLocationInWindow(location);


        int cx = location[0] + view.getWidth() / 2;
        int cy = location[1];

        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int finalRadius = Math.max(metrics.widthPixels, metrics.heightPixels);
        Log.i("cx", Integer.toString(cx));
        Log.i("cy", Integer.toString(cy));
        Log.i("finalRadius", Integer.toString(finalRadius));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(bg_helder, cx, cy, 0, finalRadius);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(500);
            anim.start();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // cx cy indicate the center for reveal
                bg_helder.setClipOutLines(true);
                // ObjectAnimator finds the ClipRadius property through the setter name on
                // ClipRevealFrame; clipping is turned on for the animation and turned off again
                // when it ends.
                bg_helder.setClipCenter(cx, cy);
                ObjectAnimator anim = ObjectAnimator.ofFloat(bg_helder, "ClipRadius", 0, finalRadius);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        bg_helder.setClipOutLines(false);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(500);
                anim.start();
            }
        }
    }

    /**
     * Mirror of circularRevealShow with the same centre, shrinking from the larger display
     * dimension to 0 in 500 ms. When the animation ends it calls onEndAnimation(1), which hides
     * bg_holder and schedules endAnimation. Below API 18 nothing runs, but the touch and
     * long-click listeners are not attached there either.
     */
    public void circularRevealHide(int id) {
        View view = root.findViewById(id);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int cx = location[0] + viewWidth / 2;
        int cy = location[1];

        int radius = Math.max(view.getWidth(), view.getHeight());

        //Dimension final radius of the circle
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int finalRadius = Math.max(metrics.widthPixels, metrics.heightPixels);

        Log.i("cx", Integer.toString(cx));
        Log.i("cy", Integer.toString(cy));
        Log.i("finalRadius", Integer.toString(finalRadius));

        View myView2 = root;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(bg_helder, cx, cy, finalRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hides bg_holder immediately and restores the page half a second later.
                    onEndAnimation(1);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(500);
            anim.start();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // cx cy indicate the center for reveal
                bg_helder.setClipOutLines(true);
                bg_helder.setClipCenter(cx, cy);
                ObjectAnimator anim = ObjectAnimator.ofFloat(bg_helder, "ClipRadius", finalRadius, 0);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        bg_helder.setClipOutLines(false);
                        onEndAnimation(1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(500);
                anim.start();

            }
        }
    }

    @Override
    public void onVendorCategoryLoaded(ArrayList<ArrayList<Map<String, String>>> displayList) {
        mDisplayList = displayList;
        setVendorCategoryLayout(displayList);
    }

    /**
     * Fades showView in from alpha 0 and hideView out over 300 ms each, setting hideView to GONE
     * only once its fade ends. Setting showView's listener to null stops an earlier listener on
     * that view from firing for this animation.
     */
    private void crossfade(final View showView, final View hideView) {
        showView.setAlpha(0F);
        showView.setVisibility(View.VISIBLE);

        showView.animate()
                .alpha(1F)
                .setDuration(300)
                .setListener(null);

        hideView.animate()
                .alpha(0F)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mTopBannerViewTracker = null;
        try {
            mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollListener);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        Crashlytics.log(Log.ERROR, TAG, "onDetach() called");
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onUpdateAppLoaded(com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data updateObj) {
        Crashlytics.log(Log.ERROR, TAG, "updateResponse received after onCreateView finish");
        try {
            if (getView() == null) {
                //Fragment View has already been destroyed
                return;
            }
            initAppUpdateCard(updateObj);
            initCharlie(updateObj);
            initChatWithUsCard(updateObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar belongs to the activity, so the colour set in onCreateView is switched back to
     * white here. The update listener and scroll listener registered in onCreateView are removed
     * here as well.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Crashlytics.log(Log.ERROR, TAG, "onDestroyView() called");
        try {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
        GoogleLytics.getContext().removeOnUpdateAppLoadedListener(this);
        try {
            mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollListener);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ScoostyUtils.setPreviousScreen(getActivity(), "home storefront");
        mFooterBannerViewTracker.pushBannerView();
        mTopBannerViewTracker.clearOnPageChangeListener();
        mTopBannerViewTracker.pushBannerView();
    }

}
