/*
 * Collects a "Promotion Viewed" event for each discover-list or banner entry that becomes visible
 * in a RecyclerView, and sends them in batches. initBannerViewTracker attaches a scroll listener
 * that reads the visible range when scrolling stops. It also attaches an adapter observer that
 * reads the range once, after the next layout that follows a data change. Both call addBannerView,
 * which stores entries in bannerViewMap by adapter position, and pushBannerView sends what was
 * collected. setBannerList must supply a list whose indexes match adapter positions.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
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
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DiscoverListBannerViewTracker {

    private static final String TAG = "DiscovListBannerTracker";

    private final Context mContext;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Visible range written by both listeners and read by addBannerView; both ends are inclusive.
     */
    private int mFirstVisibleItemPos;
    private int mLastVisibleItemPos;

    private ArrayList<?> mBannerList;

    private final String mVendorTypeId;
    private final String mCategory;
    private final String mListId;
    private final String mTabName;
    private String mScreenName;
    private final String mVertical;

    /**
     * Keyed by adapter position, so insertion order is kept for sending, and a position seen in
     * several scrolls yields one event.
     */
    private final LinkedHashMap<Integer, Properties> bannerViewMap = new LinkedHashMap<>();

    /**
     * On a data change the new rows are not yet laid out, so a one-shot global layout listener
     * reads the visible range after the next layout and then removes itself. The
     * LinearLayoutManager cast runs when the listener is created. Any failure there, including a
     * different layout manager type, is reported to Crashlytics and no range is read.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            try {
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) mRecyclerView.getLayoutManager();

                    @Override
                    public void onGlobalLayout() {
                        mFirstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                        mLastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                        Log.i(TAG, "discover list first visible item = " + mFirstVisibleItemPos);
                        Log.i(TAG, "discover list last visible item = " + mLastVisibleItemPos);

                        addBannerView();

                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
        }
    };

    /**
     * Category and vertical are resolved once, from vendorTypeId, and stamped on every event. The
     * list id is fixed to "Discover List".
     */
    public DiscoverListBannerViewTracker(Context context, String screenName, String vendorTypeId, String tabName) {
        mContext = context;
        mScreenName = screenName;
        mVendorTypeId = vendorTypeId;
        mTabName = tabName;

        AnalyticsEventsLogger.VendorCategory vendorCategory = com.daltenor.scootsy.Utils.AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
        mCategory = vendorCategory.getCategory();
        mListId = "Discover List";
        mVertical = vendorCategory.getVertical();
    }

    public void resetAllBannerView() {
        bannerViewMap.clear();
    }

    public void pushBannerView() {
        Iterator<Properties> iterator = bannerViewMap.values().iterator();
        Properties properties;
        while (iterator.hasNext()) {
            properties = iterator.next();
            if (properties != null) {
                AnalyticsEventsLogger.pushTrack(mContext, "Promotion Viewed", properties);
            }
        }
    }

    /**
     * Can be called again with a new view or adapter. The observer is unregistered from the
     * previous adapter, where an IllegalStateException means it was never registered, and the
     * previous scroll listener is removed. The RecyclerView should already have a
     * LinearLayoutManager, because the scroll listener captures it when created. Failures while
     * registering are reported to Crashlytics.
     */
    public void initBannerViewTracker(RecyclerView recyclerView, RecyclerView.Adapter adapter, String screenName) {
        if (mRecyclerView != null && mOnScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        if (mAdapter != null) {
            try {
                mAdapter.unregisterAdapterDataObserver(observer);
            } catch (IllegalStateException ex) {
                Log.i(TAG, "observer was not registered");
            }
        }
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mScreenName = screenName;

        try {
            mAdapter.registerAdapterDataObserver(observer);

            if (mOnScrollListener != null) {
                mRecyclerView.removeOnScrollListener(mOnScrollListener);
            }

            mOnScrollListener = new RecyclerView.OnScrollListener() {

                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) mRecyclerView.getLayoutManager();

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the idle state is handled, so a fling leads to one read of the final
                    // visible range.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mFirstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                        mLastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                        Log.i(TAG, "child count = " + layoutManager.getChildCount());
                        Log.i(TAG, "vendor list first visible item = " + mFirstVisibleItemPos);
                        Log.i(TAG, "vendoe list last visible item = " + mLastVisibleItemPos);

                        addBannerView();
                    }

                }
            };
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Clears the collected entries and records again from the range of the last listener read.
     */
    public void resetAndAdd() {
        resetAllBannerView();
        addBannerView();
    }

    /**
     * Sends before clearing; the reverse order would send nothing.
     */
    public void pushAndReset() {
        pushBannerView();
        resetAllBannerView();
    }

    public String getListId() {
        return mListId;
    }

    public String getProductType() {
        return "Vendor";
    }

    public String getListTabName() {
        return mTabName;
    }

    public void setBannerList(ArrayList<?> bannerList) {
        mBannerList = bannerList;
    }

    /**
     * Uses the range from the last layout or scroll read, and does nothing while the list is unset
     * or empty. If the range starts at -1, which is RecyclerView.NO_POSITION when nothing is
     * visible, or runs past the end of the list, the indexed get throws. The rest of the range is
     * then skipped, but entries already added are kept.
     */
    public synchronized void addBannerView() {
        if (mBannerList == null || mBannerList.size() < 1) {
            return;
        }

        try {
            for (int i = mFirstVisibleItemPos; i <= mLastVisibleItemPos; i++) {
                Properties pr = new Properties();
                String image_name = "";
                String id;
                String promotion;
                int priority = 0;

                // Discover-list Data uses its index plus one as position, so the entry at index 2
                // is sent with position 3, and uses its heading as the name. ItemData uses its own
                // priority and its type_of_list converted to a string, and has no heading.
                if (mBannerList.get(i) instanceof Data) {
                    Data data = (Data) mBannerList.get(i);
                    id = data.getList_id();
                    promotion = data.getType_of_list();
                    image_name = data.getHeading();
                    priority = i + 1;
                } else if (mBannerList.get(i) instanceof ItemData) {
                    ItemData data = (ItemData) mBannerList.get(i);
                    id = data.getId();
                    priority = data.getPriority();
                    promotion = data.getType_of_list() + "";
                } else {
                    id = "";
                    promotion = "";
                    priority = 0;
                }
                pr.putValue("promotion_id", id);
                pr.putValue("position", priority);
                pr.putValue("creative", promotion);
                // An empty name after checkNull falls back to the screen name plus " banner", e.g.
                // "Home banner" for screen "Home".
                image_name = ScoostyUtils.checkNull(image_name).equals("") ? (mScreenName + " banner") : image_name;
                pr.putValue("name", image_name);
                pr.putValue("screen_name", mScreenName);
                pr.putValue("category", mCategory);
                pr.putValue("vertical", mVertical);

                bannerViewMap.put(i, pr);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
