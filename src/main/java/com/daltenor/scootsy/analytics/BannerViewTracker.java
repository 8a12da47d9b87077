/*
 * Records which banner items a user has actually seen on screen, and later sends one "Promotion
 * Viewed" event per recorded item. Banners can sit in a ViewPager, a RecyclerView, or both.
 * Page-change, scroll-idle, adapter-change and first-layout callbacks all update the shared
 * first/last visible positions and then call addBannerView. That method checks whether the
 * container is within mScrollBounds and builds a Properties entry for each visible position from
 * mBannerList, keyed by position in bannerViewMap. resetAllBannerView clears the map, and
 * pushBannerView sends whatever it holds.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.daltenor.scootsy.RestContributors.HomeBannerContributor.ItemData;
import com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor.Data;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerViewTracker {

    private final Context mContext;
    private final String mScreenName;
    private static final String TAG = "BannerViewTracker";
    private ViewPager mViewPager;
    int[] bVTArray;
    /**
     * Inclusive range of list positions last seen as visible, shared by every callback. At -1
     * before any callback, addBannerView reads index -1, which throws inside its try, so nothing
     * is recorded.
     */
    private int mFirstVisibleItemPos = -1;
    private int mLastVisibleItemPos = -1;
    private RecyclerView mRecyclerView;
    /**
     * The screen-area rectangle used for the visibility checks. On "home storefront",
     * getLocalVisibleRect writes the view's visible rectangle into this same object, replacing its
     * earlier contents.
     */
    private Rect mScrollBounds;
    /**
     * Indexed by the same positions as the pager pages or adapter items, and holding either Data
     * or ItemData entries.
     */
    private ArrayList<?> mBannerList;
    private RecyclerView.Adapter mAdapter;

    public BannerViewTracker(Context context, String screenName, Rect scrollBounds) {
        mContext = context;
        mScreenName = screenName;
        mScrollBounds = scrollBounds;
    }


    /**
     * Removes every page-change listener on the pager, including any added by an earlier tracker,
     * so those listeners stop firing. A failure here is logged to Crashlytics instead of failing
     * construction.
     */
    public BannerViewTracker(Context context, String screenName, ViewPager viewPager, Rect scrollBounds) {
        this(context, screenName, scrollBounds);
        mViewPager = viewPager;
        try {
            clearOnPageChangeListener();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void clearOnPageChangeListener() {
        if (mViewPager == null) {
            return;
        }
        mViewPager.clearOnPageChangeListeners();
    }

    public void addOnPageChangeListener() {
        if (mViewPager == null) {
            return;
        }
        // A pager shows one page at a time, so first and last both become the selected page. Only
        // a selection records a view; scrolling between pages records nothing.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mFirstVisibleItemPos = position;
                mLastVisibleItemPos = position;
                Log.i(TAG, "onPageSelected() visible item = " + position);
                addBannerView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }
        });
    }

    /**
     * Discards recorded views, so the next pushBannerView sends only those recorded after this
     * call.
     */
    public void resetAllBannerView() {
        bannerViewMap.clear();
    }

    public void pushBannerView() {
        for (Properties properties : bannerViewMap.values()) {
            // Sends one event per recorded position. Because the map is keyed by position, an item
            // seen many times is sent once.
            if (properties != null) AnalyticsEventsLogger.pushTrack(mContext, "Promotion Viewed", properties);
        }
    }

    /**
     * Once the adapter data changes, waits for the next layout pass, because visible positions are
     * not known until the new items are laid out.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            try {
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Casting to LinearLayoutManager means a different layout manager type throws
                    // here, and that exception is caught below.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                    @Override
                    public void onGlobalLayout() {
                        mFirstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                        mLastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                        Log.i(TAG, "discover list first visible item = " + mFirstVisibleItemPos);
                        Log.i(TAG, "discover list last visible item = " + mLastVisibleItemPos);
                        addBannerView();
                        // Removing itself means each data change records views exactly once,
                        // instead of on every later layout.
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };


    /**
     * Wires up a RecyclerView of banners so that data changes and finished scrolls record views.
     * It clears all existing scroll listeners first, so only this tracker's listener remains.
     */
    public void initBannerViewTracker(final RecyclerView recyclerView, RecyclerView.Adapter mAdapter, ArrayList<?> list) {
        mRecyclerView = recyclerView;
        this.mAdapter = mAdapter;
        mBannerList = list;
        try {
            mRecyclerView.clearOnScrollListeners();
            this.mAdapter.registerAdapterDataObserver(observer);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Reading positions only when scrolling stops records items the user paused
                    // on, not every item that moves past.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mFirstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                        mLastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                        Log.i(TAG, "child count = " + layoutManager.getChildCount());
                        Log.i(TAG, "discover list first visible item = " + mFirstVisibleItemPos);
                        Log.i(TAG, "discover list last visible item = " + mLastVisibleItemPos);
                        addBannerView();
                    }
                }

            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * For a pager, assumes page 0 is the one shown at first layout and records it once. If no
     * pager was given, the exception that follows is caught and logged.
     */
    public void initBannerViewTracker(ArrayList<?> list) {
        mBannerList = list;
        try {
            mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    mFirstVisibleItemPos = 0;
                    mLastVisibleItemPos = 0;
                    Log.i(TAG, "onGlobalLayout() visible item = " + mFirstVisibleItemPos);
                    addBannerView();
                    mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }


    /**
     * Synchronized on the tracker so that calls from different callbacks don't interleave their
     * writes to bannerViewMap. Returns early when the list is empty or when the container is
     * judged off screen.
     */
    public synchronized void addBannerView() {
        if (mBannerList == null || mBannerList.size() < 1) return;
        try {
            // On "home storefront", visibility is getLocalVisibleRect, which returns true when any
            // part of the view is visible. Other screens compare the view's on-screen top-left
            // corner with mScrollBounds.
            if (mScreenName.equals("home storefront")) {
                if (mViewPager != null && !mViewPager.getLocalVisibleRect(mScrollBounds)) {
                    Log.i(TAG, "top banner visibility = " + mViewPager.getLocalVisibleRect(mScrollBounds));
                    return;
                }
            } else {
                if (mViewPager != null) {
                    boolean isInViewPort;
                    int[] position = new int[2];
                    mViewPager.getLocationOnScreen(position);
                    // Bounds are inclusive, and a y of 0 counts as not visible. For example, with
                    // bounds (0,0,1080,1920), a corner at (0,600) counts as in view, while one at
                    // (0,0) or at (0,2000) does not.
                    if (position[1] != 0 && position[0] >= mScrollBounds.left && position[1] >= mScrollBounds.top && position[0] <= mScrollBounds.right && position[1] <= mScrollBounds.bottom) {
                        isInViewPort = true;
                    } else {
                        isInViewPort = false;
                    }
                    Log.i(TAG, "Display Rect = " + mScrollBounds.toString());
                    Log.i(TAG, "Viewpager In view port = " + isInViewPort);
                    if (!isInViewPort) return;
                }
            }
            if (mScreenName.equals("home storefront")) {
                if (mRecyclerView != null && !mRecyclerView.getLocalVisibleRect(mScrollBounds)) {
                    Log.i(TAG, "bottom banner visibility = " + mRecyclerView.getLocalVisibleRect(mScrollBounds) + " scrollBounds = " + mScrollBounds.toString());
                    return;
                }
            } else {
                if (mRecyclerView != null) {
                    boolean isInViewPort;
                    int[] position = new int[2];
                    mRecyclerView.getLocationOnScreen(position);
                    if (position[1] != 0 && position[0] >= mScrollBounds.left && position[1] >= mScrollBounds.top && position[0] <= mScrollBounds.right && position[1] <= mScrollBounds.bottom) {
                        isInViewPort = true;
                    } else {
                        isInViewPort = false;
                    }
                    Log.i(TAG, "Display Rect = " + mScrollBounds.toString());
                    Log.i(TAG, "In view port = " + isInViewPort);
                    if (!isInViewPort) return;
                }
            }
        } catch (Exception e) {
            // An exception during the visibility checks is only logged, and recording goes on as
            // if the container were visible.
            Crashlytics.logException(e);
        }
        Properties properties;
        Log.i(TAG, "in view port = true");
        try {
            // Walks every position from first to last inclusive. For example, first=2 and last=4
            // gives entries for 2, 3 and 4. If an index is out of range, the exception stops the
            // loop, and entries already put stay in the map.
            int itemVisible = mFirstVisibleItemPos;
            while (itemVisible <= mLastVisibleItemPos) {
                properties = new Properties();
                String id = "";
                int priority = 0;
                String creative = "";
                String title = "";
                String vendor_type_id = "";
                if(mBannerList.get(itemVisible) instanceof Data) {
                    id = ((Data) mBannerList.get(itemVisible)).getList_id();
                    creative = ((Data) mBannerList.get(itemVisible)).getType_of_list();
                    title = ((Data) mBannerList.get(itemVisible)).getHeading();
                    vendor_type_id = ((Data) mBannerList.get(itemVisible)).getVendor_type_id();
                    // Discover lists have no stored priority, so the position is one-based. For
                    // example, item index 2 is sent as position 3.
                    priority = itemVisible + 1;
                }else if(mBannerList.get(itemVisible) instanceof ItemData){
                    id = ((ItemData) mBannerList.get(itemVisible)).getId();
                    // Home banners carry their own priority, and they set no title, so they always
                    // get the default name below.
                    priority = ((ItemData) mBannerList.get(itemVisible)).getPriority();
                    vendor_type_id = ((ItemData) mBannerList.get(itemVisible)).getVendor_type_id();
                    creative += ((ItemData) mBannerList.get(itemVisible)).getType_of_list();
                }

                properties.putValue("promotion_id", id);
                properties.putValue("position", priority);
                properties.putValue("creative", creative);
                // A title that checkNull gives back as empty becomes the screen name plus "
                // banner", for example "home storefront banner".
                if (ScoostyUtils.checkNull(title).equals(""))
                    title = mScreenName + " banner";
                properties.putValue("name", title);
                properties.putValue("screen_name", mScreenName);
                properties.putValue("category", AnalyticsEventsLogger.getVendorCategory(vendor_type_id).getCategory());
                properties.putValue("vertical", AnalyticsEventsLogger.getVendorCategory(vendor_type_id).getVertical());
                // Putting the entry again for the same position replaces the older one, so
                // repeated sightings don't pile up.
                bannerViewMap.put(itemVisible, properties);
                itemVisible++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges another tracker's recorded views into this one, but only if this tracker's
     * RecyclerView is partly visible. For matching positions, entries from the other tracker
     * replace this tracker's own.
     */
    public void copyOldBannerViews(BannerViewTracker mOldTopBannerViewTracker) {
        if (mRecyclerView != null && !mRecyclerView.getLocalVisibleRect(mScrollBounds)) {
            Log.i(TAG, "bottom banner visibility when copying old banner views = " + mRecyclerView.getLocalVisibleRect(mScrollBounds));
            return;
        }
        if (bannerViewMap != null) {
            bannerViewMap.putAll(mOldTopBannerViewTracker.getBannerViewMap());
        } else {
            // Here both trackers share one map object, so a later reset or put on either one
            // affects both.
            bannerViewMap = mOldTopBannerViewTracker.getBannerViewMap();
        }
    }

    /**
     * Clears earlier views, then records again from the last stored first/last positions, without
     * waiting for a new scroll or page change.
     */
    public void onResume() {
        resetAllBannerView();
        addBannerView();
    }

    /**
     * Keys are list positions, and values are the properties ready to send as "Promotion Viewed".
     */
    HashMap<Integer, Properties> bannerViewMap = new HashMap<>();


    public HashMap<Integer, Properties> getBannerViewMap() {
        return bannerViewMap;
    }

}
