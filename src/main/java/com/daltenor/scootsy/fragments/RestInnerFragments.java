/*
 * Shows one tab of a vendor listing as a paged RecyclerView that mixes vendor rows with
 * promotional banners, with a heart toggle on each vendor. onActivityCreated, onRefresh and
 * refreshList call fetch_fav to reload the favourite vendor ids, then fetchData to request a page
 * from one of four services; the saved search flag, the vendor type and the tab key choose the
 * service. Each fetchData callback merges the result into the shared arrayList, sets the adapter's
 * nextPageCall flag, clears loading and the spinner, and switches the ViewSwitcher to the list. A
 * settled scroll then requests the next page. Banner taps go through callBannerPage, and a
 * VendorBannerViewTracker collects views that are flushed on pause and on refresh.
 */
package com.daltenor.scootsy.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.GetFavouriteContributor.GetFavouriteContributor;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.Banners;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.ListData;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.RestaurantInnerContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ActivityPreorder;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverItemListing;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverVendorListing;
import com.daltenor.scootsy.activities.FoodDetailsActivity;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.LocationActivity;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.VendorBannerViewTracker;
import com.daltenor.scootsy.analytics.VendorListingAnalytics;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.daltenor.scootsy.views.VHFooter;
import com.bumptech.glide.Glide;
import com.segment.analytics.Properties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds the listing state for one tab. The arguments read in onCreate pick the request path,
 * page_count and loading gate paging, and arrayList is the one list that the adapter, the banner
 * tracker and the analytics calls all read. The fragment registers itself as the
 * SwipeRefreshLayout's refresh listener in onCreateView. Banner navigation in
 * callFirsrtVendortSubType casts the host activity to MainActivity.
 */
public class RestInnerFragments extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "RestInnerFragments";
    /**
     * Bundle keys that newInstance writes and onCreate reads back; each value is stored as a
     * String.
     */
    private static final String ARG1 = "vendor_type_id";
    private static final String ARG2 = "tab_position_for_api";
    private static final String TABS_PARAM = "tabs_param";
    private static final String CATEGORY_NAME = "category_name";
    private static final String TAB_TITLE = "tab_title";

    /**
     * Request code used when opening vendor details. The call goes through
     * getActivity().startActivityForResult, so the result reaches the host activity's
     * onActivityResult rather than this fragment's.
     */
    public static final int REQUEST_VENDOR_DETAILS = 410;

    private boolean mIsFromOnResume;
    /**
     * Mirrors the last value given to setUserVisibleHint. onPause flushes banner and vendor views
     * only when this tab was the visible one.
     */
    private boolean mIsFragmentVisible;
    private VendorBannerViewTracker mBannerViewTracker;

    /**
     * Rows shown by the adapter, holding ListData vendors and Banners in display order. The
     * adapter reads this field directly and adds one footer after its last index, so a change here
     * is redrawn only after notifyDataSetChanged.
     */
    public ArrayList<Object> arrayList = new ArrayList<Object>();
    /**
     * Vendor ids from the last successful favourites fetch. A row's heart is checked when its
     * vendor id is in this list.
     */
    ArrayList<String> fav_array = new ArrayList<String>();
    /**
     * Starts true so the scroll listener cannot request page 2 before the first response arrives.
     * The scroll listener sets it true for each page it requests, and every fetchData success and
     * failure callback sets it back to false.
     */
    private boolean loading = true;
    private CustomRecyclerVIew recyclerView;
    private VendorListingAnalytics mVendorListingAnalytics;
    /**
     * One-based number of the last requested page. onRefresh and refreshList reset it to 1, and
     * the scroll listener increments it just before each next-page request.
     */
    private int page_count = 1;
    private int previousTotal = 0;
    String vendorTypeID = "";
    String tabPosForApi = "";
    /**
     * Rows per page, used only for the banner priority window in the three listing paths. The
     * search path asks for pages of 10 instead.
     */
    private final int per_page_record = 20;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerViewDisabler recyclerViewDisabler;
    private LinearLayoutManager mLayoutManager;
    private ScootsyRestClient client;
    ArrayList<Banners> bannersArrayList;
    SharedPreferences sp;
    private MyAdapter mAdapter;
    private TextView txt_location, txt_msg;
    private ViewSwitcher vs_main;
    private LinearLayout card_view, card_view_no_fav, card_view_no_sign_in;
    int visibleItemCount;
    int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Parses and formats times of day only. Dates parsed with it carry no real calendar day, so
     * opening slots and the current time are compared purely as clock times.
     */
    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
    Date todaydate;
    private Animation fade_in, fade_out;
    /**
     * Row count taken when the screen event is pushed. It comes from arrayList.size(), so banner
     * rows are counted along with vendors.
     */
    private int mInitialVendorCount;
    private String mTabsParam = "";
    private String mCategoryName = "";
    private String mTabTitle = "";

    public RestInnerFragments() {
    }

    /**
     * Packs the listing arguments into the fragment's Bundle. The tab key is one more than the
     * zero-based position, so position 0 becomes "tab1" and position 3 becomes "tab4". With "tab1"
     * the first load pushes a screen event, and "tab4" selects the favourites request.
     */
    public static RestInnerFragments newInstance(String category_name, String vendor_type_id, int pos, String tab_Name, String tabTitle) {
        RestInnerFragments fragment = new RestInnerFragments();
        Bundle args = new Bundle();
        args.putString(ARG1, vendor_type_id);
        args.putString(ARG2, "tab" + (pos + 1));
        args.putString(TABS_PARAM, tab_Name);
        args.putString(CATEGORY_NAME, category_name);
        args.putString(TAB_TITLE, tabTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate() called ------> pgCount = " + page_count);
        mVendorListingAnalytics = new VendorListingAnalytics(getActivity());

        // With no arguments the string fields keep their empty defaults, which sends fetchData to
        // the food service unless the search flag is set. The tab title is capitalized here, but
        // for tab4 onCreateView and the favourites path replace it with "Favourites".
        Bundle bundle = getArguments();
        if (bundle != null) {
            vendorTypeID = bundle.getString(ARG1);
            tabPosForApi = bundle.getString(ARG2);
            mTabsParam = bundle.getString(TABS_PARAM);
            mCategoryName = bundle.getString(CATEGORY_NAME);
            mTabTitle = ScoostyUtils.capitalize(bundle.getString(TAB_TITLE));
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach() called");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView() called");
        // The layout is inflated without a parent, so the layout parameters on the root of the
        // layout file are not applied from a container here.
        View v = inflater.inflate(R.layout.fragment_inner_layout, null);
        vs_main = (ViewSwitcher) v.findViewById(R.id.vs_main);
        card_view = (LinearLayout) v.findViewById(R.id.card_view);

        card_view_no_fav = (LinearLayout) v.findViewById(R.id.card_view_no_fav);
        card_view_no_sign_in = (LinearLayout) v.findViewById(R.id.card_view_no_sign_in);
        txt_msg = (TextView) v.findViewById(R.id.txt_msg);
        txt_location = (TextView) v.findViewById(R.id.txt_location);
        txt_location.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_location_orange, getActivity()), null, null, null);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);

        txt_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), LocationActivity.class);
                // Request code 100 is sent through the host activity, so the location result
                // arrives in the activity and not in this fragment.
                getActivity().startActivityForResult(i, 100);

            }
        });
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_slow);
        vs_main.setInAnimation(fade_in);
        vs_main.setOutAnimation(fade_out);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (CustomRecyclerVIew) v.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyAdapter(arrayList);
        recyclerView.setAdapter(mAdapter);
        // card_view is the default empty view. The favourites path may later swap in the
        // no-favourites card or the sign-in card.
        recyclerView.setEmptyView(card_view);

        // One blocker instance is reused so that the remove calls in the callbacks match the one
        // added by onRefresh. Removing it when it was never added has no effect.
        recyclerViewDisabler = new RecyclerViewDisabler();
        if (tabPosForApi.equals("tab4")) mTabTitle = "Favourites";
        // The tracker is built after the tab title is settled because it receives mTabTitle. It is
        // hooked to the same RecyclerView and adapter that show arrayList.
        mBannerViewTracker = new VendorBannerViewTracker(getActivity(), "vendor listing", vendorTypeID, mTabTitle, "");
        mBannerViewTracker.initBannerViewTracker(recyclerView, mAdapter, "vendor listing");

        // Seeds todaydate with the current clock time; onBindViewHolder parses it again for every
        // opening slot.
        String cdate = df.format(new Date());
        try {
            todaydate = df.parse(cdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (swipeRefreshLayout.isRefreshing())
                    return;
                // Paging fires whenever a scroll settles with the first visible row past index 0,
                // the adapter still expects more pages and no request is in flight. It does not wait for the last row to
                // be reached. Scroll events during a pull-to-refresh are ignored, so a refresh
                // cannot be followed by a stray next-page request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.nextPageCall && !loading) {
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    if (first != 0) {
                        // The page number moves on before the request is sent. The response
                        // callbacks use their pageCount argument, so a response is merged as the
                        // page it was requested for even if page_count has changed since.
                        page_count++;
                        loading = true;
                        fetchData(page_count, false);
                    }
                }

            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated() called");
        // The REST client is set here and not in onCreate, so fetch_fav, fetchData and refreshList
        // must not run before this callback.
        client = ScootsyRestClient.getInstance();
        // Shows the progress container before the first request when it is the switcher's next
        // view. The callbacks switch back once the main layout is next.
        if (vs_main.getNextView().getId() == R.id.progressContainer) {
            vs_main.showNext();
        }

        fetch_fav();
        // Only the tab1 instance pushes a listing screen event on its first load.
        fetchData(page_count, tabPosForApi.equals("tab1"));
    }

    /**
     * Reloads from page 1 behind the progress view rather than the swipe spinner. Unlike
     * onRefresh, it adds no touch blocker and does not flush tracked views. This class calls it
     * when a favourite is removed on the favourites tab.
     */
    public void refreshList(boolean isPushScreen) {
        if (vs_main.getNextView().getId() == R.id.progressContainer) {
            vs_main.showNext();
        }
        page_count = 1;
        fetch_fav();
        fetchData(page_count, isPushScreen);
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume() called for " + mTabTitle);
        mIsFromOnResume = true;
        if (mBannerViewTracker != null) {
            // Restarts the view tracker each time the tab resumes, pairing with the flush in
            // onPause.
            mBannerViewTracker.resetAndAdd();
        }
        try {
            // The cast fails when the host activity is not a MainActivity; the catch stops
            // onResume from throwing in that case.
            ScoostyUtils.setLandingSource(getActivity(), ((MainActivity) getActivity()).getLandingSource());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the favourites service for the user's list with the action "getlist" and replaces
     * fav_array with the returned vendor ids. The adapter is not notified, so hearts change only
     * when rows are next bound. On failure, or when the main content or list is missing, the
     * previous ids stay.
     */
    private void fetch_fav() {
        client.getService().getfavourites(
                ScoostyUtils.getUserID(getActivity()),
                "YOUR_API_KEY",
                "1",
                "getlist",
                "",
                "android",

                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getActivity()),
                "",
                ScoostyUtils.getLocationAdd(getActivity()),
                ScoostyUtils.getUserCountry(getActivity()),
                ScoostyUtils.getSession(getActivity()),
                ScoostyUtils.getDeviceToken(getActivity()),
                ScoostyUtils.getDeviceID(getActivity()),
                new Callback<GetFavouriteContributor>() {
                    @Override
                    public void success(GetFavouriteContributor getFavouriteContributor, Response response) {
                        int fav_size_total;
                        if (getFavouriteContributor.getMain_content() != null) {
                            if (getFavouriteContributor.getMain_content().getData().getList() != null) {
                                fav_size_total = getFavouriteContributor.getMain_content().getData().getList().size();
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                        if (fav_size_total >= 0) {
                            // The list is cleared before it is refilled, so vendors no longer in
                            // the response lose their checked heart. An empty list from the server
                            // clears every heart.
                            fav_array.clear();
                            for (int i = 0; i < fav_size_total; i++) {
                                fav_array.add(getFavouriteContributor.getMain_content().getData().getList().get(i).getVendor_id());
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });


    }

    /**
     * Pushes the vendor listing screen event with the current row count. Every fetchData callback
     * calls this, but it does something only when the request was made with isPushScreen true.
     */
    public void pushToAnalytics(boolean isPushScreen) {
        if (isPushScreen) {
            // Push Vendor Listing Screen
            try {
                mInitialVendorCount = arrayList.size();
                Properties p = AnalyticsEventsLogger.buildVendorListingProperties(getActivity(), vendorTypeID, mTabTitle, mInitialVendorCount, true);
                AnalyticsEventsLogger.pushScreen(getActivity(), "vendor listing", p, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause() called for " + mTabTitle);

        // Records this screen as the previous one for whatever screen opens next.
        ScoostyUtils.setPreviousScreen(getActivity(), "vendor listing");
        if (mBannerViewTracker != null && mIsFragmentVisible) {
            pushPromotionViewed();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsFragmentVisible = isVisibleToUser;
    }

    /**
     * Requests one page and merges it into arrayList. A non-empty "searchflag" preference sends a
     * filtered vendor search. Otherwise vendor types "1" and "2" use the favourites service on
     * tab4 or the restaurant service on other tabs, and every other type uses the food service. In
     * the listing paths page 1 replaces the list and later pages append. isPushScreen is handed to
     * pushToAnalytics in each callback.
     */
    public void fetchData(final int pageCount, final boolean isPushScreen) {
        if (sp.getString("searchflag", "").equals("")) {
            if (vendorTypeID.equals("1") ||
                    vendorTypeID.equals("2")) {
                if (tabPosForApi.equals("tab4")) {
                    mTabTitle = "Favourites";
                    client.getService().getRestaurantFavourite(
                            "YOUR_API_KEY",
                            ScoostyUtils.getLatitude(getActivity()),
                            ScoostyUtils.getLongitude(getActivity()),
                            vendorTypeID,
                            pageCount + "",
                            "",
                            tabPosForApi,
                            "getlist",
                            ScoostyUtils.getDeviceID(getActivity()),
                            ScoostyUtils.getUserID(getActivity()),

                            "android",
                            ScoostyUtils.getOSVersion(),
                            "",
                            ScoostyUtils.getDeviceModal(),
                            ScoostyUtils.getISPname(getActivity()),
                            "",
                            ScoostyUtils.getLocationAdd(getActivity()),
                            ScoostyUtils.getUserCountry(getActivity()),
                            ScoostyUtils.getSession(getActivity()),
                            ScoostyUtils.getDeviceToken(getActivity()),
                            new Callback<RestaurantInnerContributor>() {
                                @Override
                                public void success(RestaurantInnerContributor mainContent, Response response) {
                                    loading = false;
                                    int code = 0;
                                    try {
                                        String msg = mainContent.getResponse().getMessage();
                                        txt_msg.setText(msg);
                                        // A signed-out user gets the sign-in card as the empty
                                        // view, and the no-favourites card is hidden. A signed-in
                                        // user with no data, or with data code "400", gets the
                                        // no-favourites card instead.
                                        if (!ScoostyUtils.getLoggedIn(getActivity())) {
                                            recyclerView.setEmptyView(card_view_no_sign_in);
                                            card_view_no_fav.setVisibility(View.GONE);
                                        } else if (mainContent.getMain_content().getData() == null || (mainContent.getMain_content().getData() != null && mainContent.getMain_content().getData().getCode().equals("400"))) {
                                            recyclerView.setEmptyView(card_view_no_fav);
                                            card_view_no_sign_in.setVisibility(View.GONE);
                                        }
                                        // A missing alert message throws here. The catch then
                                        // skips the merge, but the paging, tracking and view
                                        // updates after the try still run.
                                        code = mainContent.getMain_content().getAlert_message().getCode();
                                        // An alert code of 200 shows the server message, stops
                                        // the refresh spinner, removes the touch blocker and
                                        // returns from inside the try. The list, paging flag,
                                        // tracker and view switcher are left as they were.
                                        if (code == 200) {
                                            AlertDialogFragment.show(getActivity().getSupportFragmentManager(), mainContent.getMain_content().getAlert_message().getMessage(), "");
                                            swipeRefreshLayout.setRefreshing(false);
                                            recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
                                            return;
                                        } else {
                                            bannersArrayList = mainContent.getMain_content().getBanners();

                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (pageCount == 1) {
                                                // Page 1 starts a fresh list, which is how
                                                // pull-to-refresh and refreshList replace the old
                                                // rows.
                                                arrayList.clear();
                                            }
                                            arrayList.addAll(mainContent.getMain_content().getItem().getData());

                                            // Banner priority is an absolute index in the combined
                                            // list, limited to the window of the current page at
                                            // 20 rows each. For example, page 1 accepts priorities
                                            // 0 to 19 and page 3 accepts 40 to 59. This uses the
                                            // pageCount argument, so the window follows the page
                                            // this response was requested for.
                                            int startPriority = (pageCount - 1) * per_page_record;
                                            int endPriority = (pageCount * per_page_record) - 1;
                                            for (int i = 0; i < bannersArrayList.size(); i++) {
                                                Banners temp = bannersArrayList.get(i);
                                                if (temp.getPriority() >= startPriority && temp.getPriority() <= endPriority) {
                                                    // Each banner is inserted at its priority and pushes
                                                    // later rows down by one. For example, with 20
                                                    // vendors on page 1, a banner of priority 5 lands at
                                                    // index 5 and the list grows to 21. A priority past
                                                    // the current list size throws, and the surrounding
                                                    // catch then skips the remaining banners in that
                                                    // response.
                                                    arrayList.add(temp.getPriority(), temp);
                                                }
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        String next_page = mainContent.getMain_content().getItem().getNext_page_call();
                                        // A Java null, the literal text "null" or an empty string
                                        // stops paging in this branch.
                                        if (next_page == null || next_page.equals("null") || next_page.equalsIgnoreCase("")) {
                                            mAdapter.setNextPageCall(false);
                                        } else {
                                            mAdapter.setNextPageCall(true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    // The favourites path gives the tracker no banner list, so
                                    // only vendor rows are tracked on this tab.
                                    mBannerViewTracker.setBannerList(null);
                                    mBannerViewTracker.setVendorList(arrayList);

                                    // Push Screen Tracking
                                    pushToAnalytics(isPushScreen);

                                    // Redraws after every response, including one whose parse
                                    // failed part way, then lifts the touch blocker that onRefresh
                                    // added.
                                    mAdapter.notifyDataSetChanged();
                                    recyclerView.removeOnItemTouchListener(recyclerViewDisabler);

                                    recyclerView.setEnabled(true);
                                    swipeRefreshLayout.setRefreshing(false);
                                    // Moves from the progress container to the main layout when
                                    // the switcher is still showing progress.
                                    if (vs_main.getNextView().getId() == R.id.main_layout) {
                                        vs_main.showNext();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On failure the list keeps its current rows and nextPageCall
                                    // keeps its value. The progress view and spinner are cleared
                                    // and a Snackbar reports the error.
                                    loading = false;

                                    pushToAnalytics(isPushScreen);

                                    if (vs_main.getNextView().getId() == R.id.main_layout) {
                                        vs_main.showNext();
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
                                    recyclerView.setEnabled(true);
                                    Snackbar.make(vs_main, R.string.error_msg, Snackbar.LENGTH_LONG).show();

                                }
                            });
                } else {
                    // The restaurant service receives the tab name given to newInstance
                    // (mTabsParam) instead of the tab key.
                    client.getService().getRestaurant(
                            "123",
                            vendorTypeID,
                            ScoostyUtils.getLatitude(getActivity()),
                            ScoostyUtils.getLongitude(getActivity()),
                            pageCount + "",
                            "",

                            "android",
                            ScoostyUtils.getOSVersion(),
                            "",
                            ScoostyUtils.getDeviceModal(),
                            ScoostyUtils.getISPname(getActivity()),
                            "",
                            ScoostyUtils.getLocationAdd(getActivity()),
                            ScoostyUtils.getUserCountry(getActivity()),
                            ScoostyUtils.getSession(getActivity()),

                            ScoostyUtils.getDeviceToken(getActivity()),

                            ScoostyUtils.getDeviceID(getActivity()),
                            mTabsParam, ScoostyUtils.getUserID(getActivity()),

                            new Callback<RestaurantInnerContributor>() {
                                @Override
                                public void success(RestaurantInnerContributor mainContent, Response response) {
                                    loading = false;
                                    int res_code = 0;
                                    try {
                                        String msg = mainContent.getResponse().getMessage();
                                        txt_msg.setText(msg);
                                        // When the response carries no alert message this throws,
                                        // and the catch skips the merge below. The paging,
                                        // tracking and view updates after the try still run.
                                        res_code = mainContent.getMain_content().getAlert_message().getCode();
                                        // An alert code of 200 shows the dialog, stops the
                                        // spinner and removes the touch blocker. The return
                                        // skips every later step of this callback.
                                        if (res_code == 200) {
                                            AlertDialogFragment.show(getActivity().getSupportFragmentManager(), mainContent.getMain_content().getAlert_message().getMessage(), "");
                                            swipeRefreshLayout.setRefreshing(false);
                                            recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
                                            return;
                                        } else {
                                            bannersArrayList = mainContent.getMain_content().getBanners();

                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (pageCount == 1) {
                                                arrayList.clear();
                                            }
                                            // The tracker gets the banner list before the merge,
                                            // so it sees every banner in the response, including
                                            // those outside this page's priority window.
                                            mBannerViewTracker.setBannerList(bannersArrayList);

                                            arrayList.addAll(mainContent.getMain_content().getItem().getData());
                                            int startPriority = (pageCount - 1) * per_page_record;
                                            int endPriority = (pageCount * per_page_record) - 1;
                                            for (int i = 0; i < bannersArrayList.size(); i++) {
                                                Banners temp = bannersArrayList.get(i);
                                                if (temp.getPriority() >= startPriority && temp.getPriority() <= endPriority) {
                                                    arrayList.add(temp.getPriority(), temp);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        String next_page = mainContent.getMain_content().getItem().getNext_page_call();
                                        // In this path only a Java null or an empty string stops
                                        // paging; the text "null" keeps paging on.
                                        if (next_page != null && !next_page.equalsIgnoreCase("")) {
                                            mAdapter.setNextPageCall(true);
                                        } else {
                                            mAdapter.setNextPageCall(false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    //Add vendor view to the list for vendor listing
                                    mBannerViewTracker.setVendorList(arrayList);
                                    // Push Screen Tracking
                                    pushToAnalytics(isPushScreen);

                                    mAdapter.notifyDataSetChanged();
                                    recyclerView.removeOnItemTouchListener(recyclerViewDisabler);

                                    recyclerView.setEnabled(true);
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (vs_main.getNextView().getId() == R.id.main_layout) {
                                        vs_main.showNext();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    loading = false;
                                    pushToAnalytics(isPushScreen);
                                    if (vs_main.getNextView().getId() == R.id.main_layout) {
                                        vs_main.showNext();
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
                                    recyclerView.setEnabled(true);
                                    Snackbar.make(vs_main, R.string.error_msg, Snackbar.LENGTH_LONG).show();

                                }
                            });
                }
            } else {
                // Vendor types other than "1" and "2" use the food service, which receives the tab
                // key instead of the tab name.
                client.getService().getFood(ScoostyUtils.getLatitude(getActivity()),// latitude,
                        ScoostyUtils.getLongitude(getActivity()),// long,
                        "123",//user_id,
                        vendorTypeID,// vendor_type_id,
                        pageCount + "",// page_count,
                        "",// mUniqueId,
                        "android",// platform,
                        ScoostyUtils.getOSVersion(),// os_version,
                        "",// push_token,
                        ScoostyUtils.getDeviceModal(),// device_model,
                        ScoostyUtils.getISPname(getActivity()),// network,
                        "",// ver,
                        ScoostyUtils.getLocationAdd(getActivity()),// location_change,
                        ScoostyUtils.getUserCountry(getActivity()),// country,
                        ScoostyUtils.getSession(getActivity()),// session,
                        ScoostyUtils.getDeviceToken(getActivity()),// device_token,
                        ScoostyUtils.getDeviceID(getActivity()),// device_id,
                        tabPosForApi, ScoostyUtils.getUserID(getActivity()),
                        new Callback<RestaurantInnerContributor>() {
                            @Override
                            public void success(RestaurantInnerContributor mainContent, Response response) {
                                loading = false;

                                try {
                                    String msg = mainContent.getResponse().getMessage();
                                    txt_msg.setText(msg);
                                    // This path checks the alert message for null first, so a
                                    // response without one goes straight to the merge.
                                    if (mainContent.getMain_content().getAlert_message() != null && mainContent.getMain_content().getAlert_message().getCode() == 200) {
                                        AlertDialogFragment.show(getActivity().getSupportFragmentManager(), mainContent.getMain_content().getAlert_message().getMessage(), "");
                                        swipeRefreshLayout.setRefreshing(false);
                                        recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
                                        return;
                                    } else {
                                        bannersArrayList = mainContent.getMain_content().getBanners();

                                        recyclerView.setVisibility(View.VISIBLE);
                                        if (pageCount == 1) {
                                            arrayList.clear();
                                        }
                                        mBannerViewTracker.setBannerList(bannersArrayList);
                                        arrayList.addAll(mainContent.getMain_content().getItem().getData());
                                        // The spinner stops before banners are merged, so it is
                                        // already off even if a banner insert throws.
                                        swipeRefreshLayout.setRefreshing(false);
                                        // The priority window here is also derived from the
                                        // pageCount argument. On page 2 it accepts priorities 20 to
                                        // 39.
                                        int startPriority = (pageCount - 1) * per_page_record;
                                        int endPriority = (pageCount * per_page_record) - 1;
                                        for (int i = 0; i < bannersArrayList.size(); i++) {
                                            Banners temp = bannersArrayList.get(i);
                                            if (temp.getPriority() >= startPriority && temp.getPriority() <= endPriority) {
                                                arrayList.add(temp.getPriority(), temp);
                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // This sits in its own try, so it runs even when the block above
                                // failed part way.
                                try {
                                    String next_page = mainContent.getMain_content().getItem().getNext_page_call();
                                    if (next_page == null || next_page.equalsIgnoreCase("")) {
                                        mAdapter.setNextPageCall(false);
                                    } else {
                                        mAdapter.setNextPageCall(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                mBannerViewTracker.setVendorList(arrayList);
                                // Push Screen Tracking
                                pushToAnalytics(isPushScreen);

                                mAdapter.notifyDataSetChanged();
                                recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
                                recyclerView.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                if (vs_main.getNextView().getId() == R.id.main_layout) {
                                    vs_main.showNext();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                loading = false;
                                pushToAnalytics(isPushScreen);
                                if (vs_main.getNextView().getId() == R.id.main_layout) {
                                    vs_main.showNext();
                                }
                                swipeRefreshLayout.setRefreshing(false);
                                recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
                                recyclerView.setEnabled(true);
                                Snackbar.make(vs_main, R.string.error_msg, Snackbar.LENGTH_LONG).show();
                            }
                        });
            }
        } else {
            // Search path: the filters come from saved preferences, and a non-empty "searchflag"
            // preference is what routes a request here.
            String cuisine = sp.getString("cuisine", "");
            String club = "";
            // When both flags are "1" the value sent is "1~2"; only the veg flag gives "1"; only
            // the nov flag gives "2". Any other combination, including both empty, sends an empty
            // value.
            if (sp.getString("claffication_nov", "").equals("1") && sp.getString("claffication_veg", "").equals("1")) {
                club = "1~2";
            } else if (sp.getString("claffication_nov", "").equals("") && sp.getString("claffication_veg", "").equals("1")) {
                club = "1";
            } else if (sp.getString("claffication_nov", "").equals("1") && sp.getString("claffication_veg", "").equals("")) {
                club = "2";
            }
            String costby = sp.getString("costby", "");
            String sort = sp.getString("sort", "");
            String page_offset = "";
            // Page 1 sends no offset. Later pages send (pageCount - 1) times 10, so page 2 sends "10"
            // and page 3 sends "20".
            if (pageCount != 1) {
                page_offset = (pageCount - 1) * 10 + "";
            }
            try {
                cuisine.replaceAll("~", ",");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The search asks for 10 results per page and sends both pageCount and page_offset.
            // Banners from this response are not merged into the list.
            client.getService().getSearch("",// name,
                    vendorTypeID,// module_id,
                    ScoostyUtils.getLatitude(getActivity()),// latitude,
                    ScoostyUtils.getLongitude(getActivity()),// long,
                    pageCount + "",// page_count,
                    "10",// per_page,
                    "vendor",// search_type,
                    cuisine,// cuisines,
                    club,// clubric,
                    sort,// sort_by,
                    costby,// cost_by,
                    page_offset,// page_offset,
                    "android",// platform,
                    ScoostyUtils.getOSVersion(),// os_version,
                    "",// push_token,
                    ScoostyUtils.getDeviceModal(),// device_model,
                    ScoostyUtils.getISPname(getActivity()),// network,
                    "",// ver,
                    ScoostyUtils.getLocationAdd(getActivity()),// location_change,
                    ScoostyUtils.getUserCountry(getActivity()),// country,
                    ScoostyUtils.getSession(getActivity()),// session,
                    ScoostyUtils.getDeviceToken(getActivity()),// device_token,
                    ScoostyUtils.getDeviceID(getActivity()),// device_id,
                    tabPosForApi, ScoostyUtils.getUserID(getActivity()),
                    new Callback<RestaurantInnerContributor>() {
                        @Override
                        public void success(RestaurantInnerContributor mainContent, Response response) {
                            loading = false;

                            try {
                                // The spinner is stopped first, before anything in the response
                                // can throw.
                                swipeRefreshLayout.setRefreshing(false);
                                String msg = mainContent.getMain_content().getItem().getMessage();
                                txt_msg.setText(msg);

                                recyclerView.setVisibility(View.VISIBLE);
                                if (pageCount == 1) {
                                    arrayList.clear();
                                }
                                // Both tracker lists are cleared, so search results produce no
                                // banner or vendor view events.
                                mBannerViewTracker.setBannerList(null);
                                mBannerViewTracker.setVendorList(null);
                                arrayList.addAll(mainContent.getMain_content().getItem().getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On a malformed response the field is replaced by a new empty
                                // list. The adapter reads the field, so the notify below shows an
                                // empty listing.
                                arrayList = new ArrayList<>();
                            }

                            try {
                                String next_page = mainContent.getMain_content().getItem().getNext_page_call();


                                if (next_page == null || next_page.equalsIgnoreCase("")) {
                                    mAdapter.setNextPageCall(false);
                                } else {
                                    mAdapter.setNextPageCall(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Push Screen Tracking
                            pushToAnalytics(isPushScreen);

                            mAdapter.notifyDataSetChanged();
                            recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
                            recyclerView.setEnabled(true);
                            if (vs_main.getNextView().getId() == R.id.main_layout) {
                                vs_main.showNext();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            loading = false;
                            pushToAnalytics(isPushScreen);
                            if (vs_main.getNextView().getId() == R.id.main_layout) {
                                vs_main.showNext();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
                            recyclerView.setEnabled(true);
                            Snackbar.make(vs_main, R.string.error_msg, Snackbar.LENGTH_LONG).show();

                        }
                    });
        }
    }

    /**
     * Sends the collected banner and vendor views and clears them. It runs on pause of a visible
     * tab and at the start of each pull-to-refresh.
     */
    public void pushPromotionViewed() {
        if (mBannerViewTracker != null) mBannerViewTracker.pushAndReset();
    }

    /**
     * Records the banner and vendor views currently tracked, without sending them.
     */
    public void addPromotionViewed() {
        if (mBannerViewTracker != null) {
            mBannerViewTracker.addBannerView();
            mBannerViewTracker.addVendorView();
        }
    }

    @Override
    public void onRefresh() {
        recyclerView.addOnItemTouchListener(recyclerViewDisabler);
        page_count = 1;
        pushPromotionViewed();
        fetch_fav();
        fetchData(page_count, false);
    }

    /**
     * Binds arrayList plus one trailing footer. The row type is decided for each position: the
     * last position is the footer, a Banners object is a banner row, and anything else is treated
     * as a ListData vendor.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_FOOTER = 0;
        public static final int TYPE_ITEM = 1;
        private static final int TYPE_BANNER = 2;
        /**
         * Each fetch callback sets this from the response's next-page value. It shows or collapses
         * the footer and lets the scroll listener request another page.
         */
        boolean nextPageCall = false;

        public boolean isNextPageCall() {
            return nextPageCall;
        }

        public void setNextPageCall(boolean nextPageCall) {
            this.nextPageCall = nextPageCall;
        }

        public MyAdapter(ArrayList<Object> myDataSet) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.restaurant_inner_item_view, parent, false);
                VHExpandItem vh = new VHExpandItem(v);
                return vh;
            } else if (viewType == TYPE_FOOTER) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                VHFooter vhFooter = new VHFooter(v);
                return vhFooter;
            } else if (viewType == TYPE_BANNER) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.restaurant_discover_item, parent, false);
                BannerViewHolder bannerViewHolder = new BannerViewHolder(v);
                return bannerViewHolder;
            }
            // Only the three types returned by getItemViewType are handled; any other value
            // throws.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }

        @Override
        public int getItemCount() {
            // One more than the data size to hold the footer, so an empty list still has one row.
            return arrayList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionFooter(position)) {
                return TYPE_FOOTER;
            } else if (arrayList.get(position) instanceof Banners) {
                return TYPE_BANNER;
            }
            return TYPE_ITEM;
        }

        private boolean isPositionFooter(int position) {
            return position == arrayList.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof VHExpandItem) {
                final VHExpandItem itemHolder = (VHExpandItem) holder;
                // The offers icon is set on every bind because holders are recycled from row to
                // row.
                itemHolder.tVOffers.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.ic_offers_icon, getActivity()), null, null, null);
                final ListData listData = (ListData) arrayList.get(position);
                String img = listData.getApp_image();

                try {
                    // Mode card 1 shows an overlay image loaded from the row's mode card URL. Any
                    // other value, or a failure while loading it, hides the overlay.
                    if (listData.getMode_card() == 1) {
                        ((VHExpandItem) holder).iVRainModeCloud.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(Uri.parse(listData.getMode_card_image_1())).into(((VHExpandItem) holder).iVRainModeCloud);
                    } else {
                        ((VHExpandItem) holder).iVRainModeCloud.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    itemHolder.iVRainModeCloud.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                ScoostyUtils.setSpannable(getActivity(), itemHolder.txt_main, listData.getVendor_name(), listData.getLocality_name(), true, R.dimen.textsize_outlet_name, R.dimen.textsize_outlet_location);
                // Only vendor types "1" and "2" are checked against opening slots; every other
                // type always shows its preparation time.
                if (!vendorTypeID.equalsIgnoreCase("1") &&
                        !vendorTypeID.equalsIgnoreCase("2")) {
                    int order_min_time = Integer.parseInt(listData.getOrder_min_time());
                    itemHolder.txt_order_time.setText(ScoostyUtils.getPrepTime(order_min_time));
                } else {
                    // Outlet counts as open if the current time falls inside any of its opening slots
                    ArrayList<String> isOpen = new ArrayList<String>();
                    try {
                        ArrayList<OpeningTime> opentime = listData.getOpeningTime();
                        String current = "";
                        String start_time = "";
                        String end_time = "";

                        for (int i = 0; i < opentime.size(); i++) {
                            OpeningTime openingTime = opentime.get(i);
                            Date startDate = null;
                            Date endDate = null;
                            start_time = openingTime.getStart();
                            end_time = openingTime.getEnd();
                            try {
                                // A slot whose times fail to parse adds nothing, so it neither
                                // opens nor closes the outlet.
                                startDate = df.parse(start_time);
                                endDate = df.parse(end_time);
                                try {
                                    current = df.format(new Date());
                                    // The current time is taken again for each slot, so each
                                    // comparison uses a time-only Date parsed with the same format
                                    // as the slot.
                                    todaydate = df.parse(current);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                                // Both comparisons are strict. A current time exactly equal to a
                                // slot's start or end counts as outside it. For example, the slot
                                // 09:00:00-23:00:00 at 14:30:00 is open, but at 09:00:00 it is
                                // not. A slot whose end is earlier than its start, such as
                                // 22:00:00-02:00:00, crosses midnight and matches after its start
                                // or before its end.
                                if (ScoostyUtils.isInTimeWindow(todaydate, startDate, endDate)) {
                                    Log.e("open", "VVVVV");
                                    isOpen.add("open");
                                } else {
                                    isOpen.add("closed");
                                }

                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // A missing slot list, or any other failure, marks the outlet closed,
                        // which shows "Pre-Order".
                        isOpen.add("closed");
                    }

                    if (isOpen.contains("open")) {
                        // For an open outlet the minimum order time must be numeric text;
                        // getPrepTime formats it for display.
                        int order_min_time = Integer.parseInt(listData.getOrder_min_time());
                        itemHolder.txt_order_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.ScootsyBlack));
                        itemHolder.txt_order_time.setText(ScoostyUtils.getPrepTime(order_min_time));
                    } else {
                        itemHolder.txt_order_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.ScootsyBlack));
                        itemHolder.txt_order_time.setText("Pre-Order");
                    }
                }


                // Up to two cuisines are shown. A missing cuisine keeps "NA", and an empty name is
                // handled the same way: both hide that cuisine's text and its bullet.
                String c1 = "NA";
                String c2 = "NA";
                try {
                    c1 = listData.getCuisines().get(0).getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    c2 = listData.getCuisines().get(1).getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!c1.equals("NA") && !c1.equals("")) {
                    itemHolder.tVCuisineBullet.setVisibility(View.VISIBLE);
                    itemHolder.txt_cuisine.setVisibility(View.VISIBLE);
                    itemHolder.txt_cuisine.setText(c1);

                } else {
                    itemHolder.tVCuisineBullet.setVisibility(View.GONE);
                    itemHolder.txt_cuisine.setVisibility(View.GONE);

                }
                if (!c2.equals("NA") && !c2.equals("")) {
                    itemHolder.tVCuisineNextBullet.setVisibility(View.VISIBLE);
                    itemHolder.txt_cuisine_next.setVisibility(View.VISIBLE);
                    itemHolder.txt_cuisine_next.setText(c2);
                } else {
                    itemHolder.tVCuisineNextBullet.setVisibility(View.GONE);
                    itemHolder.txt_cuisine_next.setVisibility(View.GONE);
                }

                try {
                    // A missing offer flag throws and hides the offer label, the same result as a
                    // flag other than "1".
                    if (listData.getIs_offer_available().equalsIgnoreCase("1")) {
                        ((VHExpandItem) holder).tVOffers.setVisibility(View.VISIBLE);
                        ((VHExpandItem) holder).tVOffers.setText(listData.getOffer_name());
                    } else {
                        ((VHExpandItem) holder).tVOffers.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    itemHolder.tVOffers.setVisibility(View.GONE);
                }


                Glide.with(getActivity()).load(Uri.parse(img)).into(itemHolder.img_main);

                // Recycled holders are reset here on every bind, so a heart never carries over
                // from the row bound before.
                if (fav_array.contains(listData.getVendor_id())) {
                    itemHolder.img_fav.setChecked(true);
                } else {
                    itemHolder.img_fav.setChecked(false);
                }

                // A CheckBox flips its own checked state before this listener runs, so isChecked()
                // below is the state the user just chose.
                itemHolder.img_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        animateHeartButton(((VHExpandItem) holder).img_fav);
                        if (ScoostyUtils.getLoggedIn(getActivity())) {

                            // A newly checked box sends "add" with this vendor id, and a newly
                            // unchecked one sends "remove". The box keeps the chosen state until
                            // the list is redrawn.
                            if (((VHExpandItem) holder).img_fav.isChecked()) {
                                client.getService().getfavourites(

                                        ScoostyUtils.getUserID(getActivity()),
                                        "YOUR_API_KEY",
                                        "1",

                                        "add",
                                        listData.getVendor_id(),

                                        "android",

                                        ScoostyUtils.getOSVersion(),
                                        "",
                                        ScoostyUtils.getDeviceModal(),
                                        ScoostyUtils.getISPname(getActivity()),
                                        "",
                                        ScoostyUtils.getLocationAdd(getActivity()),
                                        ScoostyUtils.getUserCountry(getActivity()),
                                        ScoostyUtils.getSession(getActivity()),
                                        ScoostyUtils.getDeviceToken(getActivity()),
                                        ScoostyUtils.getDeviceID(getActivity()),
                                        new Callback<GetFavouriteContributor>() {
                                            @Override
                                            public void success(GetFavouriteContributor getFavouriteContributor, Response response) {
                                                // Logs the favourite event, then reloads the
                                                // favourite ids so later binds keep this heart
                                                // checked.
                                                mVendorListingAnalytics.vendorFavouriteClick(listData.getVendor_name(), listData.getVendor_id());
                                                fetch_fav();
                                            }

                                            // On failure the rows are bound again from fav_array,
                                            // which puts the heart back in its previous state.
                                            @Override
                                            public void failure(RetrofitError error) {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        });

                            } else {
                                client.getService().getfavourites(
                                        ScoostyUtils.getUserID(getActivity()),
                                        "YOUR_API_KEY",
                                        "1",

                                        "remove",
                                        listData.getVendor_id(),

                                        "android",

                                        ScoostyUtils.getOSVersion(),
                                        "",
                                        ScoostyUtils.getDeviceModal(),
                                        ScoostyUtils.getISPname(getActivity()),
                                        "",
                                        ScoostyUtils.getLocationAdd(getActivity()),
                                        ScoostyUtils.getUserCountry(getActivity()),
                                        ScoostyUtils.getSession(getActivity()),
                                        ScoostyUtils.getDeviceToken(getActivity()),
                                        ScoostyUtils.getDeviceID(getActivity()),
                                        new Callback<GetFavouriteContributor>() {
                                            @Override
                                            public void success(GetFavouriteContributor getFavouriteContributor, Response response) {
                                                // On the favourites tab a removed vendor must leave
                                                // the list, so the whole list is reloaded from page
                                                // 1. Other tabs reload only the ids.
                                                if (tabPosForApi.equals("tab4")) {
                                                    refreshList(false);
                                                } else {
                                                    fetch_fav();
                                                }
                                            }

                                            @Override
                                            public void failure(RetrofitError error) {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        });
                            }

                        } else {
                            // Signed-out users cannot change favourites, so the toggle the
                            // CheckBox just made is undone before the sign-in message is shown.
                            if (((VHExpandItem) holder).img_fav.isChecked()) {
                                ((VHExpandItem) holder).img_fav.setChecked(false);
                            } else {
                                ((VHExpandItem) holder).img_fav.setChecked(true);
                            }
                            AlertDialogFragment.show(getActivity().getSupportFragmentManager(), "Please Sign In to add Favourites", "");
                        }
                    }
                });

                itemHolder.View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Send product clicked ecommerce event
                        if (!tabPosForApi.equals("tab4") && mBannerViewTracker != null) {
                            EcommerceTracker.pushProductClicked(getActivity(), listData,
                                    mBannerViewTracker.getListId(), "", position,
                                    mBannerViewTracker.getProductType(),
                                    mBannerViewTracker.getListTabName(), null);
                        }
                        // The extras identify the vendor for the details screen, which
                        // getActivityIntent chooses from the tab's vendor type.
                        Intent i = getActivityIntent();
                        i.putExtra("vendor_id", listData.getVendor_id());
                        i.putExtra("vendor_type_id", vendorTypeID);
                        i.putExtra("image", listData.getApp_image());
                        i.putExtra("vendor_name", listData.getVendor_name());
                        i.putExtra("distance_from_vendor_to_user", listData.getDistance_from_vendor_to_user());
                        // When the listing came from search, the landing source is recorded as
                        // search both in the intent and in shared state.
                        if (sp.getString("searchflag", "").equalsIgnoreCase("1")) {
                            i.putExtra("landing_from", "search");
                            ScoostyUtils.putLandingFrom(getActivity(), "search");
                        }

                        getActivity().startActivityForResult(i, REQUEST_VENDOR_DETAILS);
                    }
                });
            } else if (holder instanceof VHFooter) {
                // With no next page the footer is hidden and given zero size, so it takes no space
                // at the end of the list.
                if (nextPageCall) {
                    ((VHFooter) holder).View.setVisibility(View.VISIBLE);
                    ((VHFooter) holder).View.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    ((VHFooter) holder).View.setVisibility(View.GONE);
                    ((VHFooter) holder).View.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                }
            } else if (holder instanceof BannerViewHolder) {

                final Banners banners = (Banners) arrayList.get(position);
                String url = banners.getImage();
                // A null or empty image URL leaves the image view untouched.
                if (url != null && !url.equals("")) {
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(Uri.parse(url))
                            .into(((BannerViewHolder) holder).img_main);
                }

                ((BannerViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click passes the host activity as the context, so the MainActivity
                        // casts in callFirsrtVendortSubType depend on the host's type.
                        callBannerPage(getActivity(), banners);
                    }
                });
            }
        }

        /**
         * Scales the heart from 20% to full size on both axes together over 300 ms. The overshoot
         * tension of 4 makes it swell past full size before it settles.
         */
        private void animateHeartButton(final CheckBox img_fav) {

            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(img_fav, "scaleX", 0.2f, 1f);
            bounceAnimX.setDuration(300);
            bounceAnimX.setInterpolator(new OvershootInterpolator(4));

            ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(img_fav, "scaleY", 0.2f, 1f);
            bounceAnimY.setDuration(300);
            bounceAnimY.setInterpolator(new OvershootInterpolator(4));

            animatorSet.play(bounceAnimX).with(bounceAnimY);

            animatorSet.start();
        }


        /**
         * Logs a promotion click, then navigates by the banner's vendor type id and sub type. A
         * vendor type of -1 shows the banner's alert text. Otherwise the sub type picks the
         * target: 7 the preorder screen, 8 an external view of the tab name as a URI, 1 and 6 a
         * MainActivity section, 2 a vendor details screen or section, 3 item details, 4 a discover
         * listing, and 5 a category page for vendor type 21 only. Any other sub type does nothing.
         */
        public void callBannerPage(Context context, Banners banners) {
            // Analytics runs in its own try, so a logging failure does not stop the navigation
            // that follows.
            try {
                ScoostyUtils.setLandingSource(context, "Custom Merchandising");
                ScoostyUtils.setPromotionId(context, banners.getId());
                Properties p = new Properties();
                p.putValue("promotion_id", banners.getId());
                p.putValue("position", banners.getPriority());
                p.putValue("creative", banners.getType_of_list());
                p.putValue("name", "vendor listing banner");
                AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeID);
                p.putValue("category", vendorCategory.getCategory());
                p.putValue("vertical", vendorCategory.getVertical());
                p.putValue("screen_name", "vendor listing");
                AnalyticsEventsLogger.pushTrack(context, "Promotion Clicked", p);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Both banner fields must hold integer text for the dispatch below.
            int vendor_id = Integer.parseInt(banners.getVendor_type_id());
            int sub_module = Integer.parseInt(banners.getVendor_sub_type());
            String tabName = banners.getTab_name();
            if (tabName == null)
                tabName = "";
            if (vendor_id == -1) {
                AlertDialogFragment.show(getActivity().getSupportFragmentManager(), banners.getAlert_desc(), "");
            } else if (sub_module == 7) {
                Intent i = new Intent(context, ActivityPreorder.class);
                context.startActivity(i);
            } else if (sub_module == 8) {
                // The tab name is used as the URI to view. If no app can handle it, the exception
                // is caught and nothing opens.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tabName));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (sub_module == 1) {
                // Sub types 1 and 6 both open a MainActivity section. Sub type 6 passes directCall
                // true, which reaches only the section methods that take that flag.
                callFirsrtVendortSubType(context, vendor_id, tabName, false);
            } else if (sub_module == 6) {
                callFirsrtVendortSubType(context, vendor_id, tabName, true);
            } else if (sub_module == 2) {
                // check for special banners
                if (vendor_id == 6
                        || vendor_id == 10
                        || vendor_id == 14
                        || vendor_id == 20
                        || vendor_id == 21) {
                    callFirsrtVendortSubType(context, vendor_id, tabName.equalsIgnoreCase("") ? "vendordetails" : tabName, false);
                } else {
                    Intent i1 = null;
                    // Vendor types 1 and 2 open RestDetailsActivity and all others open
                    // FoodDetailsActivity. The banner's action id is passed as the vendor id.
                    if (vendor_id == 1 || vendor_id == 2) {
                        i1 = new Intent(context, RestDetailsActivity.class);
                    } else {
                        i1 = new Intent(context, FoodDetailsActivity.class);
                    }
                    i1.putExtra("vendor_id", banners.getAction_id());
                    i1.putExtra("image", banners.getImage());
                    i1.putExtra("vendor_type_id", banners.getVendor_type_id());
                    i1.putExtra("vendor_name", "");
                    i1.putExtra("tab_name", tabName);
                    i1.putExtra("landing_from", "Banner");
                    ScoostyUtils.putLandingFrom(context, "Banner");
                    // The landing source is set both as an extra and in shared state before the
                    // details screen starts.
                    context.startActivity(i1);
                }
            } else if (sub_module == 3) {
                Intent i = new Intent(context, ItemDetailActivity.class);
                i.putExtra("vendor_id", banners.getVendor_id());
                i.putExtra("item_id", banners.getAction_id());
                i.putExtra("vendor_type_id", banners.getVendor_type_id());
                i.putExtra("landing_from", "Banner");
                ScoostyUtils.putLandingFrom(context, "Banner");
                // This local shadows the fragment's vendorTypeID, so is_pod depends on the
                // banner's vendor type and not on the tab's.
                String vendorTypeID = banners.getVendor_type_id();
                if (vendorTypeID.equalsIgnoreCase(Constants.Module.RESTAURANT.getVendorTypeID()) || vendorTypeID.equalsIgnoreCase(Constants.Module.SWEETANDBAKES.getVendorTypeID())) {
                    i.putExtra("is_pod", true);
                }
                context.startActivity(i);
            } else if (sub_module == 4) {
                Intent intent;
                // List type 1 opens the vendor listing and any other value opens the item listing,
                // each for the banner's action id.
                if (banners.getType_of_list() == 1) {
                    intent = new Intent(context, Actvitity_RestDicoverVendorListing.class);
                } else {
                    intent = new Intent(context, Actvitity_RestDicoverItemListing.class);
                }
                intent.putExtra("list_id", banners.getAction_id());
                intent.putExtra("vendor_type_id", String.valueOf(vendor_id));
                intent.putExtra("landing_from", "Banner");
                ScoostyUtils.putLandingFrom(context, "Banner");
                context.startActivity(intent);
            } else if (sub_module == 5) {
                // Sub type 5 opens a category page only for vendor type 21; other vendor types do
                // nothing.
                if (vendor_id == 21) {

                    Intent subCateroryintent = new Intent(context, FoodDetailsActivity.class);
                    subCateroryintent.putExtra("vendor_id", banners.getVendor_id());
                    subCateroryintent.putExtra("vendor_type_id", banners.getVendor_type_id());
                    subCateroryintent.putExtra("category_id", banners.getAction_id());
                    subCateroryintent.putExtra("CATEGORY_NAME", tabName);
                    context.startActivity(subCateroryintent);

                }
            }
        }

        /**
         * Records Banner as the landing source, then switches on the vendor type id to open the
         * matching MainActivity section, so context must be a MainActivity. Some cases share a
         * method: 5 and 13 call boutclick, and 6 and 20 call callSOSFragment. Types 6, 10, 14, 20
         * and 21 pass the tab name and ignore directCall, while 8 and 11 take no arguments. An
         * unlisted id overwrites the landing source with Listing and opens nothing.
         */
        void callFirsrtVendortSubType(Context context, int vendor_id, String tabName, boolean directCall) {
            ScoostyUtils.putLandingFrom(context, "Banner");
            HashMap<String, String> map = new HashMap<String, String>();
            Bundle b = new Bundle();
            b.putString("Landing_From", "Banner");
            map.put("Landing_From", "Banner");
            switch (vendor_id) {
                case 1:
                    map.put("ID", Constants.Module.RESTAURANT.getVendorTypeID());
                    map.put("Name", Constants.Module.RESTAURANT.getCategoryName());
                    b.putString("ID", Constants.Module.RESTAURANT.getVendorTypeID());
                    b.putString("Name", Constants.Module.RESTAURANT.getCategoryName());
                    ((MainActivity) context).restaurantsClick(directCall);
                    break;
                case 2:
                    map.put("ID", Constants.Module.SWEETANDBAKES.getVendorTypeID());
                    map.put("Name", Constants.Module.SWEETANDBAKES.getCategoryName());
                    b.putString("ID", Constants.Module.SWEETANDBAKES.getVendorTypeID());
                    b.putString("Name", Constants.Module.SWEETANDBAKES.getCategoryName());
                    ((MainActivity) context).sweetsClick(directCall);
                    break;
                case 3:
                    map.put("ID", Constants.Module.GIFTS.getVendorTypeID());
                    map.put("Name", Constants.Module.GIFTS.getCategoryName());
                    b.putString("ID", Constants.Module.GIFTS.getVendorTypeID());
                    b.putString("Name", Constants.Module.GIFTS.getCategoryName());
                    ((MainActivity) context).giftsClick(directCall);
                    break;
                case 4:
                    map.put("ID", Constants.Module.FOODDETAILS.getVendorTypeID());
                    map.put("Name", Constants.Module.FOODDETAILS.getCategoryName());
                    b.putString("ID", Constants.Module.FOODDETAILS.getVendorTypeID());
                    b.putString("Name", Constants.Module.FOODDETAILS.getCategoryName());
                    ((MainActivity) context).foodClick(directCall);
                    break;
                case 5:
                    b.putString("ID", Constants.Module.BOUTIQUES.getVendorTypeID());
                    b.putString("Name", Constants.Module.BOUTIQUES.getCategoryName());
                    map.put("ID", Constants.Module.BOUTIQUES.getVendorTypeID());
                    map.put("Name", Constants.Module.BOUTIQUES.getCategoryName());
                    ((MainActivity) context).boutclick(directCall);
                    break;
                case 6:
                    b.putString("ID", Constants.Module.SOS.getVendorTypeID());
                    b.putString("Name", Constants.Module.SOS.getCategoryName());
                    map.put("ID", Constants.Module.SOS.getVendorTypeID());
                    map.put("Name", Constants.Module.SOS.getCategoryName());
                    ((MainActivity) context).callSOSFragment(-1, tabName);
                    break;
                case 8:
                    b.putString("ID", Constants.Module.BOOKFRAGMENT.getVendorTypeID());
                    b.putString("Name", Constants.Module.BOOKFRAGMENT.getCategoryName());
                    map.put("ID", Constants.Module.BOOKFRAGMENT.getVendorTypeID());
                    map.put("Name", Constants.Module.BOOKFRAGMENT.getCategoryName());
                    ((MainActivity) context).bookClick();
                    break;
                case 9:
                    b.putString("ID", Constants.Module.SPORTS.getVendorTypeID());
                    b.putString("Name", Constants.Module.SPORTS.getCategoryName());
                    map.put("ID", Constants.Module.SPORTS.getVendorTypeID());
                    map.put("Name", Constants.Module.SPORTS.getCategoryName());
                    ((MainActivity) context).sportsClick(directCall);
                    break;
                case 10:
                    map.put("ID", Constants.Module.KIDS.getVendorTypeID());
                    map.put("Name", Constants.Module.KIDS.getCategoryName());
                    b.putString("ID", Constants.Module.KIDS.getVendorTypeID());
                    b.putString("Name", Constants.Module.KIDS.getCategoryName());
                    ((MainActivity) context).callKidsFragment(-1, tabName);
                    break;
                case 11:
                    b.putString("ID", Constants.Module.SUBSCRIPTION.getVendorTypeID());
                    b.putString("Name", Constants.Module.SUBSCRIPTION.getCategoryName());
                    map.put("ID", Constants.Module.SUBSCRIPTION.getVendorTypeID());
                    map.put("Name", Constants.Module.SUBSCRIPTION.getCategoryName());
                    ((MainActivity) context).subscriptionClick();
                    break;
                case 13:
                    b.putString("ID", Constants.Module.BEAUTY.getVendorTypeID());
                    b.putString("Name", Constants.Module.BEAUTY.getCategoryName());
                    map.put("ID", Constants.Module.BEAUTY.getVendorTypeID());
                    map.put("Name", Constants.Module.BEAUTY.getCategoryName());
                    ((MainActivity) context).boutclick(directCall);
                    break;
                case 14:
                    b.putString("ID", Constants.Module.ELECTRONICS.getVendorTypeID());
                    b.putString("Name", Constants.Module.ELECTRONICS.getCategoryName());
                    map.put("ID", Constants.Module.ELECTRONICS.getVendorTypeID());
                    map.put("Name", Constants.Module.ELECTRONICS.getCategoryName());
                    ((MainActivity) context).callElectronicsFragment(-1, tabName);
                    break;
                case 15:
                    b.putString("ID", Constants.Module.PETS.getVendorTypeID());
                    b.putString("Name", Constants.Module.PETS.getCategoryName());
                    map.put("ID", Constants.Module.PETS.getVendorTypeID());
                    map.put("Name", Constants.Module.PETS.getCategoryName());
                    ((MainActivity) context).petsClick(directCall);
                    break;

                case 20:
                    b.putString("ID", Constants.Module.POD.getVendorTypeID());
                    b.putString("Name", Constants.Module.POD.getCategoryName());
                    map.put("ID", Constants.Module.POD.getVendorTypeID());
                    map.put("Name", Constants.Module.POD.getCategoryName());
                    ((MainActivity) context).callSOSFragment(-1, tabName);
                    break;
                case 21:
                    b.putString("ID", Constants.Module.FOODHALL.getVendorTypeID());
                    b.putString("Name", Constants.Module.FOODHALL.getCategoryName());
                    map.put("ID", Constants.Module.FOODHALL.getVendorTypeID());
                    map.put("Name", Constants.Module.FOODHALL.getCategoryName());
                    ((MainActivity) context).callFoodHallFragment(-1, tabName);
                    break;
                default:
                    ScoostyUtils.putLandingFrom(context, "Listing");
                    break;
            }
        }

        /**
         * Holds the views of one vendor row. View is the whole row and receives the row click.
         */
        class VHExpandItem extends RecyclerView.ViewHolder {
            public View View;
            private final ImageView img_main;
            private final TextView txt_main;
            private final TextView txt_order_time;
            private final TextView txt_cuisine;
            CheckBox img_fav;
            private final TextView txt_cuisine_next;
            private final TextView tVCuisineBullet;
            private final TextView tVLocality;
            private final TextView tVOpenOrClosed;
            ImageView iVRainModeCloud;
            private final TextView tVCuisineNextBullet;
            private final TextView tVOffers;

            public VHExpandItem(View itemView) {
                super(itemView);
                View = itemView;
                img_main = (ImageView) itemView.findViewById(R.id.img_main);
                txt_main = (TextView) itemView.findViewById(R.id.txt_main);
                txt_order_time = (TextView) itemView.findViewById(R.id.txt_order_time);
                txt_cuisine = (TextView) itemView.findViewById(R.id.txt_cuisine);
                img_fav = (CheckBox) itemView.findViewById(R.id.img_fav);
                txt_cuisine_next = (TextView) itemView.findViewById(R.id.txt_cuisine_next);
                tVOpenOrClosed = (TextView) itemView.findViewById(R.id.tVOpenOrClosed);
                tVLocality = (TextView) itemView.findViewById(R.id.txt_locality);
                tVCuisineBullet = (TextView) itemView.findViewById(R.id.txt_cuisine_bullet);
                tVCuisineNextBullet = (TextView) itemView.findViewById(R.id.txt_cuisine_next_bullet);
                tVOffers = (TextView) itemView.findViewById(R.id.tVOffers);
                iVRainModeCloud = (ImageView) itemView.findViewById(R.id.iVRainMode);

            }
        }

        /**
         * Holds a banner row. The image height is set to half the screen width, so on a screen
         * 1080 pixels wide it is 540 pixels tall.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            public View view;
            private ImageView img_main;

            public BannerViewHolder(View itemView) {
                super(itemView);
                view = itemView;
                img_main = (ImageView) itemView.findViewById(R.id.img_discover);
                int height = (int) (ScoostyUtils.getScreenWidth(getActivity()) / 2.0f);
                img_main.getLayoutParams().height = height;
            }
        }

    }

    /**
     * Chooses the details screen for a vendor row from the tab's vendor type. The restaurant and
     * sweets module ids open RestDetailsActivity, and any other type opens FoodDetailsActivity.
     */
    Intent getActivityIntent() {
        if (vendorTypeID.equalsIgnoreCase(Constants.Module.RESTAURANT.getVendorTypeID()) ||
                vendorTypeID.equalsIgnoreCase(Constants.Module.SWEETANDBAKES.getVendorTypeID())) {
            return new Intent(getActivity(), RestDetailsActivity.class);
        }
        return new Intent(getActivity(), FoodDetailsActivity.class);

    }

    /**
     * This blocks all touches on the list during a pull-to-refresh. Every success and failure path
     * removes it.
     */
    public class RecyclerViewDisabler implements RecyclerView.OnItemTouchListener {

        /**
         * Returning true claims every touch for this listener, so while it is attached the
         * RecyclerView neither scrolls nor passes touches to its rows.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
