/*
 * Gathers which banners and vendors a user actually sees in a RecyclerView and reports them as
 * Promotion Viewed and Product List Viewed events. initBannerViewTracker attaches a scroll
 * listener and an adapter data observer; both read the first and last visible positions from the
 * LinearLayoutManager, then addBannerView and addVendorView record newly visible banners and
 * vendors into two insertion-ordered maps. Callers supply the lists through setBannerList and
 * setVendorList, and pushAndReset sends what was gathered and empties the maps.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.daltenor.scootsy.RestContributors.RestarurantContributor.Banners;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.ListData;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class VendorBannerViewTracker
{
    private static final String TAG      = "VendorBannerViewTracker";

    private final Context mContext;
    private final String  mVendorTypeId;
    private final String  mTabName;
    private final String  mDiscoveryMode;
    /**
     * Not final because initBannerViewTracker replaces it; banner names and screen_name use the
     * latest value.
     */
    private       String  mScreenName;
    private final String  mCategory;
    /**
     * Holds the same value as mCategory and is exposed through getListId.
     */
    private final String  mListId;
    private final String  mVertical;

    private RecyclerView  mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Inclusive visible range from the last scroll stop or layout pass; both start at 0, so adding
     * before any layout covers position 0 only.
     */
    private int mFirstVisibleItemPos = 0;
    private int mLastVisibleItemPos  = 0;
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Keyed by banner priority, so a banner is recorded once until reset, and insertion order sets
     * the order of the pushed events.
     */
    private final LinkedHashMap<Integer,  Properties> bannerViewMap   = new LinkedHashMap<>();
    /**
     * Keyed by vendor ID; a vendor seen again replaces its entry with the newer position but keeps
     * its first insertion slot.
     */
    private final LinkedHashMap<String, Properties> vendorViewMap   = new LinkedHashMap<>();
    /**
     * Typed as ArrayList<?>; addBannerView casts every element to Banners, while addVendorView
     * keeps only ListData elements.
     */
    private ArrayList<?> mBannerList;
    private ArrayList<?> mVendorList;

    public VendorBannerViewTracker(
        Context context, String screenName, String vendorTypeId, String tabName,
        String discoveryMode)
    {
        mContext = context;
        mScreenName = screenName;
        mVendorTypeId = vendorTypeId;
        mTabName = tabName;
        mDiscoveryMode = discoveryMode;

        // Category, list ID and vertical are fixed here from the vendor type, and no later call
        // changes them.
        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
        mCategory = vendorCategory.getCategory();
        mListId = mCategory;
        mVertical = vendorCategory.getVertical();
    }

    public void resetAllBannerView()
    {
        bannerViewMap.clear();
    }

    public void resetAllVendorView()
    {
        vendorViewMap.clear();
    }

    /**
     * Sends one event per recorded banner, in the order each was first seen; the map is not
     * cleared here.
     */
    public void pushBannerView()
    {
        for(Properties properties : bannerViewMap.values())
        {
            if(properties != null)
            {
                AnalyticsEventsLogger.pushTrack(
                    mContext,
                    "Promotion Viewed",
                    properties
                );
            }
        }
    }

    /**
     * Sends one event that lists every recorded vendor under products. It returns without sending
     * when no vendor was recorded, but if an earlier step throws, the exception is logged and the
     * event still goes out without products.
     */
    public void pushProductListViewed()
    {
        Properties properties = new Properties();
        properties.putValue("list_id", mCategory);
        properties.putValue("category", mCategory);
        properties.putValue("vertical", mVertical);
        properties.putValue("listing_tab_name", mTabName);
        properties.putValue("discovery_mode", ScoostyUtils.getLandingSource(mContext));

        try
        {
            // A promotion ID is added only when the landing source reads exactly Custom
            // Merchandising.
            if(ScoostyUtils.getLandingSource(mContext).equals("Custom Merchandising"))
            {
                properties.put("promotion_id", ScoostyUtils.getPromotionId(mContext));
            }

            if(vendorViewMap.size() == 0)
            {
                return;
            }
            properties.putValue("products", new ArrayList<>(vendorViewMap.values()));
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }

        AnalyticsEventsLogger.pushTrack(
            mContext,
            "Product List Viewed",
            properties
        );
    }

    /**
     * Before switching lists it detaches the old scroll listener and data observer, so the tracker
     * follows one RecyclerView and adapter at a time. The recycler must already have a
     * LinearLayoutManager, since the listener casts it when created; if that cast throws, the
     * error is logged and no scroll listener is added, though the observer stays registered.
     */
    public void initBannerViewTracker(
        RecyclerView   recyclerView,
        RecyclerView.Adapter adapter,
        String screenName)
    {
        if(mRecyclerView != null && mOnScrollListener != null)
        {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        if(mAdapter != null)
        {
            mAdapter.unregisterAdapterDataObserver(observer);
        }
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mScreenName = screenName;

        try
        {
            mAdapter.registerAdapterDataObserver(observer);
            if(mOnScrollListener != null)
            {
                mRecyclerView.removeOnScrollListener(mOnScrollListener);
            }
            mOnScrollListener = new RecyclerView.OnScrollListener()
            {
                // Captured once when the listener is created, so a layout manager set on the
                // recycler later is not seen.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Positions are read only when scrolling stops, so items that only passed by
                    // during a scroll are not recorded.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE)
                    {
                        mFirstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                        mLastVisibleItemPos = layoutManager.findLastVisibleItemPosition();

                        Log.i(TAG, "child count = " + layoutManager.getChildCount());
                        Log.i(TAG, "vendor list first visible item = " + mFirstVisibleItemPos);
                        Log.i(TAG, "vendoe list last visible item = " + mLastVisibleItemPos);

                        addBannerView();
                        addVendorView();
                    }
                }
            };
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }
    }

    /**
     * Clears both maps, then records only what lies in the stored visible range.
     */
    public void resetAndAdd()
    {
        resetAllBannerView();
        resetAllVendorView();
        addBannerView();
        addVendorView();
    }

    /**
     * Push comes first and clearing second; clearing first would leave nothing to send.
     */
    public void pushAndReset()
    {
        pushBannerView();
        pushProductListViewed();
        resetAllBannerView();
        resetAllVendorView();
    }

    public void setBannerList(ArrayList<?> offerBannerListData)
    {
        mBannerList = offerBannerListData;
    }

    public void setVendorList(ArrayList<?> vendorList)
    {
        mVendorList = vendorList;
    }

    /**
     * A banner's priority is compared with adapter positions, so it counts as seen when the item
     * at that position is visible. For example, with positions 1 to 4 visible, a not yet recorded
     * banner of priority 2 is stored with position 3, while priority 5 waits until it scrolls in.
     */
    public synchronized void addBannerView()
    {
        if(mBannerList == null || mBannerList.size() < 1)
        {
            return;
        }

        try
        {
            for(int i = 0; i < mBannerList.size(); i++)
            {
                // An element that is not a Banners throws here; the catch ends the loop and keeps
                // the banners already stored.
                Banners offerBanner = (Banners) mBannerList.get(i);
                int priority = offerBanner.getPriority();
                if( !bannerViewMap.containsKey(priority)
                    && ( priority >= mFirstVisibleItemPos ) &&
                    ( priority <= mLastVisibleItemPos ) )
                {
                    // add banner view
                    Properties properties = new Properties();
                    properties.putValue("promotion_id", offerBanner.getId());
                    properties.putValue("position", priority + 1);
                    properties.putValue("creative", offerBanner.getType_of_list());
                    properties.putValue("name", mScreenName + " banner");
                    properties.putValue("screen_name", mScreenName);
                    properties.putValue("category", mCategory);
                    properties.putValue("vertical", mVertical);
                    bannerViewMap.put(priority, properties);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Walks the visible range and, where the adapter view type is 1 and the list element at the
     * same index is a ListData, records that vendor with its one-based position. The vendor list
     * must be indexed like the adapter; an index past its end throws, and the catch stops the loop
     * with earlier entries kept.
     */
    public synchronized void addVendorView()
    {
        if(mVendorList == null || mVendorList.size() < 1)
        {
            return;
        }

        try
        {
            for(int i = mFirstVisibleItemPos; i <= mLastVisibleItemPos; i++)
            {
                Properties properties = new Properties();

                switch (mRecyclerView.getAdapter().getItemViewType(i))
                {
                    case 1:
                        Object object = mVendorList.get(i);
                        if(object instanceof ListData)
                        {
                            ListData vendor = (ListData) object;
                            properties.putValue("category", mCategory);
                            properties.putValue("is_vendor_offer_available", AnalyticsEventsLogger.cleanChokeMode(vendor.getIs_offer_available()));
                            properties.putValue("is_vendor_open", AnalyticsEventsLogger.cleanChokeMode(vendor.getIs_open()));
                            properties.putValue("name", vendor.getVendor_name());
                            properties.putValue("position", i + 1);
                            properties.putValue("product_id", vendor.getVendor_id());
                            properties.putValue("product_type", "Vendor");
                            properties.putValue("vendor_featured", AnalyticsEventsLogger.cleanChokeMode(vendor.getIs_featured()));
                            properties.putValue("vendor_offer_name", vendor.getOffer_name());
                            properties.putValue("vendor_sla", vendor.getOrder_min_time());
                            properties.putValue("vendor_type_id", vendor.getVendor_type_id());
                            properties.putValue("vendor_type_name", vendor.getVendor_type_name());
                            properties.putValue("vendor_hub", vendor.getVendor_hub());
                            properties.putValue("sku", vendor.getVendor_id());
                            // Ops-mode keys are merged in from a separate builder that takes the
                            // vendor's ops flag and mode name.
                            properties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(vendor.getIs_ops_mode_on(), vendor.getName_of_mode()));
                            vendorViewMap.put(vendor.getVendor_id(), properties);
                        }
                        break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getListId()
    {
        return mListId;
    }

    public String getListTabName()
    {
        return mTabName;
    }

    public String getProductType()
    {
        return "Vendor";
    }

    /**
     * A field initialiser runs before the constructor body, so the observer exists whenever
     * initBannerViewTracker registers or unregisters it. Only onChanged is handled; other adapter
     * notifications do not refresh the recorded views.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver()
    {
        @Override
        public void onChanged()
        {
            super.onChanged();
            try
            {
                // Waits for the next layout pass, because the visible positions match the new data
                // only once it has been laid out.
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    @Override
                    public void onGlobalLayout()
                    {
                        mFirstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                        mLastVisibleItemPos = layoutManager.findLastVisibleItemPosition();

                        Log.i(TAG, "discover list first visible item = " + mFirstVisibleItemPos);
                        Log.i(TAG, "discover list last visible item = " + mLastVisibleItemPos);

                        addBannerView();
                        addVendorView();

                        // must remove global layout listener otherwise callback is called on every layout pass
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            catch (Exception e)
            {
                Crashlytics.logException(e);
            }
        }
    };
}
