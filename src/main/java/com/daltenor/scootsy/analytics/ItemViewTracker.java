/*
 * Records which list entries a user has actually seen in a RecyclerView and reports them in
 * batches as one "Product List Viewed" analytics event. registerScrollListener and
 * registerAdapterObserver hook the view, so that an idle scroll or a layout after new data calls
 * setVisibleItemPosition and then addItemView. addItemView builds one Properties per newly visible
 * entry and queues it in pendingItemViewList, keyed by item or vendor id. pushProductListViewed
 * sends that queue. onPageSelected then moves the queued keys into sentItemViewMap so they are not
 * queued again, while onPause sends and forgets both. The list id and tab labels come from
 * setListType, so the tab, sub-sub-category and vendor name setters must run before it.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor.Data;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.ListData;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.ItemDetail;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.VendorDetails;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.adapters.RestaurantDetailsMultiViewRecyclerAdapter;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Holds per-list tracking state; one instance follows one RecyclerView, one adapter and one
 * backing list at a time.
 */
public class ItemViewTracker {
    private Context mContext;
    private String mVendorTypeId;
    private String mTabName;
    /**
     * Starts empty rather than null because setListType, pushProductListViewed and getListTabName
     * read it as a label before any setter may have run.
     */
    private String mSubSubCategory = "";
    private String mDiscoveryMode;
    private String mListId;
    private String mProdType;
    private String mVertical;
    private String mCategory;
    /**
     * Defaults to empty so the equals checks in pushProductListViewed, addItemView and
     * getListTabName work before setListType; an empty type falls through to their final else
     * branches.
     */
    private String mListType = "";
    /**
     * Static, so every tracker shares it; whichever of setListType or setListId ran last decides
     * what getsListId returns.
     */
    private static String sListId;
    /**
     * Inclusive visible range written by setVisibleItemPosition and read by addItemView; both
     * start at 0, so an addItemView before any layout looks only at index 0.
     */
    private int mFirstVisibleItemPos;
    private int mLastVisibleItemPos;
    private String mVendorName = "";
    /**
     * Entries of mixed runtime types; addItemView picks a branch per element with instanceof, and
     * indices are taken to match adapter positions.
     */
    private ArrayList<?> mItemList;
    /**
     * Set only to true, in setListType; once a Foodhall list type is seen, addItemDetail keeps
     * using vendor-level ops mode for this tracker.
     */
    private boolean mIsFoodhall;
    /**
     * Vendor id to vendor details, consulted only for ItemDetail entries; when absent those
     * entries carry no vendor_* fields.
     */
    private HashMap<String, VendorDetails> mVendorDetailsMap;
    private String mListTabName = "";
    private RecyclerView mRecyclerView;
    /**
     * Filled with the RecyclerView's hit rect in its parent's coordinates; getLocalVisibleRect in
     * checkExpandCollapse writes each child's visible rect into this same object.
     */
    private Rect mRvBounds;

    /**
     * Category and vertical are looked up once from the vendor type here; mListId stays null until
     * setListType runs.
     */
    public ItemViewTracker(Context context, String vendorTypeId, String tabName, String discoveryMode, String subSubCategory) {
        mContext = context;
        mVendorTypeId = vendorTypeId;
        mTabName = tabName;
        mDiscoveryMode = discoveryMode;
        mSubSubCategory = subSubCategory;
        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(mVendorTypeId);
        mCategory = vendorCategory.getCategory();
        mVertical = vendorCategory.getVertical();
    }

    private static final String TAG = "ItemViewTracker";

    public void setTabName(String tabName) {
        mTabName = tabName;
    }

    public void setVendorName(String vendorName) {
        mVendorName = vendorName;
    }

    public void setSubSubCategory(String subSubCategory) {
        mSubSubCategory = subSubCategory;
    }

    /**
     * Derives mListId from the list type and the current tab, sub-sub-category and vendor name, so
     * later changes to those values need another call. Example: type "sub category listing
     * actions", Foodhall vendor type, sub-sub-category "Pizza" gives "FH | Pizza" and sets
     * mIsFoodhall.
     */
    public void setListType(String listType) {
        mListType = listType;
        try {
            if (mListType != null && mListType.equals("sub category listing actions")) {
                // A null mVendorTypeId throws here; the catch below prints it and leaves mListId
                // and sListId as they were.
                if (mVendorTypeId.equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                    mListId = "FH | " + mSubSubCategory;
                    mIsFoodhall = true;
                } else if (mVendorTypeId.equals(Constants.Module.FOODDETAILS.getVendorTypeID()))
                    mListId = "Stores | " + mTabName;
                else mListId = "SOLO | " + mTabName;
            } else if (mListType != null && (mListType.equals("vendor listing actions") || mListType.equals("discover_item_listing"))) {
                // Discover vendor listings and discover item listings share one id built from the
                // tab name.
                mListId = "Discover List | " + mTabName;
            } else if (mListType != null && mListType.equals("vendor search actions")) {
                mListId = "Vendor Search Results";
            } else if (mListType != null && mListType.equals("item search actions")) {
                // Item search ids: Foodhall first, then Stores (only with no vendor name), then
                // SOLO, and otherwise the vendor's own name, as for a search inside one vendor.
                if (mVendorTypeId.equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                    mListId = "FH | Item Search Results";
                    mIsFoodhall = true;
                } else if (ScoostyUtils.checkNull(mVendorName).equals("") && mVendorTypeId.equals(Constants.Module.FOODDETAILS.getVendorTypeID()))
                    mListId = "Stores | Item Search Results";
                else if (mVendorTypeId.equals(Constants.Module.POD.getVendorTypeID()))
                    mListId = "SOLO | Item Search Results";
                else mListId = mVendorName;
            } else {
                // Any other type, including the empty default, uses the plain tab name.
                mListId = mTabName;
            }
            // The static copy is updated only when the branches above finish without throwing.
            sListId = mListId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refreshes the cached mListTabName with the list type just set.
        getListTabName();
    }

    /**
     * Changes only the shared static id; this instance's mListId and the list_id it sends are
     * untouched.
     */
    public static void setListId(String listId) {
        sListId = listId;
    }

    /**
     * Insertion-ordered, so the products array follows the order in which entries first became
     * visible; a key here blocks a second queueing of that id.
     */
    private LinkedHashMap<String, Properties> pendingItemViewList = new LinkedHashMap<>();

    /**
     * Used as a set; only its keys are read, and copySentItems stores null as every value.
     */
    private HashMap<String, Object> sentItemViewMap = new HashMap<>();

    /**
     * Forgets sent and pending views alike, so every entry counts as unseen again.
     */
    public void resetAllItemView() {
        pendingItemViewList.clear();
        sentItemViewMap.clear();
    }

    /**
     * Drops queued views but keeps the sent set, so those already reported stay blocked.
     */
    public void resetPendingItemView() {
        pendingItemViewList.clear();
    }

    /**
     * Builds the event from the list id, category, vertical and landing source, adds a
     * listing_tab_name chosen by list type, then attaches every queued view as the products array.
     */
    public void pushProductListViewed() {
        Properties properties = new Properties();
        properties.putValue("list_id", mListId);
        properties.putValue("category", mCategory);
        properties.putValue("vertical", mVertical);
        properties.putValue("discovery_mode", ScoostyUtils.getLandingSource(mContext));
        Log.i(TAG, "discovery_mode | " + ScoostyUtils.getLandingSource(mContext));

        // put tab name on basis of list type
        if (mListType.equals("sub category listing actions")) {
            if (mVendorTypeId.equals(Constants.Module.FOODHALL.getVendorTypeID()))
                properties.putValue("listing_tab_name", mSubSubCategory);
            else properties.putValue("listing_tab_name", mTabName);
        } else if (mListType.equals("vendor listing actions") || mListType.equals("discover_item_listing")
                || mListType.equals("vendor search actions") || mListType.equals("item search actions")) {
            if (mListType.equals("vendor search actions") || mListType.equals("item search actions"))
                properties.putValue("listing_tab_name", mTabName);
        } else {
            properties.putValue("listing_tab_name", mSubSubCategory);
        }

        try {
            if (ScoostyUtils.getLandingSource(mContext).equals("Custom Merchandising"))
                properties.put("promotion_id", ScoostyUtils.getPromotionId(mContext));
            // With nothing queued the method returns before pushTrack, so no event goes out. If an
            // earlier call in this try throws, the event is still sent, just without products.
            if (pendingItemViewList.size() == 0) return;
            // Copies the queued Properties into a new list, so clearing the map afterwards leaves
            // the payload intact.
            properties.putValue("products", new ArrayList(pendingItemViewList.values()));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        AnalyticsEventsLogger.pushTrack(mContext, "Product List Viewed", properties);
    }

    /**
     * Points the tracker at this RecyclerView and sets up its idle-scroll listener. The hit rect
     * is taken in a Runnable posted to the parent so that it runs after a layout pass and the
     * bounds are real.
     */
    public void registerScrollListener(final RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        try {

            mRvBounds = new Rect();

            ((View) mRecyclerView.getParent()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerView.getHitRect(mRvBounds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Removes any earlier listener first so a second registration does not count each
            // scroll twice.
            if (mOnScrollListener != null) {
                mRecyclerView.removeOnScrollListener(mOnScrollListener);
            }

            mOnScrollListener = new RecyclerView.OnScrollListener() {
                // The layout manager is captured once when the listener is made; a layout manager
                // swapped in later is seen only after registering again.
                private RecyclerView.LayoutManager mLayoutManager = mRecyclerView.getLayoutManager();

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Acts only when scrolling settles, so one visible range is computed per
                    // scroll or fling, not per frame.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                    setVisibleItemPosition(mLayoutManager);
                    addItemView();
                }
            };
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Stores the first and last visible adapter positions. LinearLayoutManager covers its
     * subclasses; any other layout manager leaves the previous range unchanged.
     */
    public void setVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            mFirstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
            mLastVisibleItemPos = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Only spans 0 and 1 are read below, so this branch expects a two-span grid, where a
            // span with no visible item reports -1.
            int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);

            // Takes the larger last position, skipping a -1 span. Example: last positions [11, -1]
            // give 11, and [9, 12] give 12.
            if (lastVisibleItemPositions[0] == -1) {
                mLastVisibleItemPos = lastVisibleItemPositions[1];
            } else if (lastVisibleItemPositions[1] == -1) {
                mLastVisibleItemPos = lastVisibleItemPositions[0];
            } else {
                mLastVisibleItemPos = lastVisibleItemPositions[0] > lastVisibleItemPositions[1] ? lastVisibleItemPositions[0] : lastVisibleItemPositions[1];
            }

            // Takes the smaller first position. Example: first positions [4, 5] give 4, and [-1,
            // 6] give 6.
            if (firstVisibleItemPositions[0] == -1) {
                mFirstVisibleItemPos = firstVisibleItemPositions[1];
            } else if (firstVisibleItemPositions[1] == -1) {
                mFirstVisibleItemPos = firstVisibleItemPositions[0];
            } else {
                mFirstVisibleItemPos = firstVisibleItemPositions[0] < firstVisibleItemPositions[1] ? firstVisibleItemPositions[0] : firstVisibleItemPositions[1];
            }
        }
        Log.i(TAG, mSubSubCategory + " child count = " + layoutManager.getChildCount());
        Log.i(TAG, "item list first visible item = " + mFirstVisibleItemPos);
        Log.i(TAG, "item list last visible item = " + mLastVisibleItemPos);
    }

    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Keeps the caller's list reference, so items the caller adds to that same list are seen on
     * the next pass.
     */
    public void setItemList(ArrayList<?> itemList) {
        mItemList = itemList;
    }

    /**
     * Waits for the next full layout, after which the visible positions reflect the new data, then
     * queues views once. The listener removes itself on its first callback, so each call yields
     * one pass.
     */
    public synchronized void onItemChanged() {
        try {
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                                  ViewTreeObserver.OnGlobalLayoutListener() {
                                                                                      @Override
                                                                                      public void onGlobalLayout() {
                                                                                          setVisibleItemPosition(mRecyclerView.getLayoutManager());
                                                                                          addItemView();
                                                                                          mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                                      }
                                                                                  });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Remembered so that registering a new adapter first detaches the observer from the old one
     * and callbacks are not doubled.
     */
    RecyclerView.Adapter mAdapter;

    public void registerAdapterObserver(RecyclerView.Adapter adapter) {
        try {
            if (mAdapter != null)
                mAdapter.unregisterAdapterDataObserver(observer);

            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(observer);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Walks the inclusive visible range, capped at the list size, and for each entry not yet sent
     * or pending queues a Properties built from its runtime type. mProdType ends up holding the
     * type of the last entry queued. Position values differ by type: ItemDetail and discover Data
     * use i, while ListData, search Data and Details use i + 1.
     */
    public synchronized void addItemView() {
        if (mItemList == null || mItemList.size() < 1) return;
        try {
            for (int i = mFirstVisibleItemPos; i <= mLastVisibleItemPos && i < mItemList.size(); i++) {
                Properties properties = new Properties();
                // The exact-class check excludes subclasses of Details. A Details with nested
                // details is an expandable group whose children are checked by on-screen
                // visibility; otherwise it is queued as one item.
                if (mItemList.get(i) instanceof Details && mItemList.get(i).getClass() == Details.class) {
                    com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details itemDetail = (com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details) mItemList.get(i);
                    if (itemDetail.getDetails() == null || itemDetail.getDetails().size() <= 0)
                        addItemDetail(i, itemDetail);
                    else
                        checkExpandCollapse(i);
                } else if (mItemList.get(i) instanceof ItemDetail) {
                    ItemDetail itemDetail = (ItemDetail) mItemList.get(i);
                    // Only ids absent from both maps are queued, so each item is counted once
                    // until a reset.
                    if (!sentItemViewMap.containsKey(itemDetail.getItem_id()) && !pendingItemViewList.containsKey(itemDetail.getItem_id())) {
                        mProdType = "Item";
                        properties.putValue("category", mCategory);
                        properties.putValue("product_id", itemDetail.getItem_id());
                        properties.putValue("product_type", "Item");
                        properties.putValue("name", itemDetail.getItem_name());
                        properties.putValue("brand", itemDetail.getVendor_name());
                        properties.putValue("price", itemDetail.getPrice());
                        properties.putValue("position", i);
                        properties.putValue("sku", itemDetail.getVendor_id());
                        properties.putValue("is_veg", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getClassification_id()));
                        properties.putValue("sub_category", itemDetail.getSubcategory_name());
                        // Vendor fields come from the map only when it has been set and holds this
                        // vendor id.
                        if (mVendorDetailsMap != null) {
                            VendorDetails vendorDetails = mVendorDetailsMap.get(itemDetail.getVendor_id());
                            if (vendorDetails != null) {
                                properties.putValue("is_vendor_offer_available", AnalyticsEventsLogger.cleanChokeMode(vendorDetails.getIs_offer_available()));
                                properties.putValue("is_vendor_open", AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(vendorDetails.getOpeningTime())));
                                properties.putValue("vendor_offer_name", vendorDetails.getOffer_name());
                                properties.putValue("vendor_hub", vendorDetails.getVendor_hub());
                                properties.putValue("vendor_featured", AnalyticsEventsLogger.cleanChokeMode(vendorDetails.getIs_featured()));
                                properties.putValue("vendor_sla", vendorDetails.getVendor_order_min_time());
                                properties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(vendorDetails.getIs_ops_mode_on(), vendorDetails.getName_of_mode()));
                            }
                        }

                        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(itemDetail.getVendor_type_id());
                        properties.putValue("vendor_type_id", itemDetail.getVendor_type_id());
                        properties.putValue("vendor_type_name", vendorCategory.getVendor_type_name());

                        pendingItemViewList.put(itemDetail.getItem_id(), properties);
                    }
                } else if (mItemList.get(i) instanceof com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor.Data) {
                    Data itemDetail = (Data) mItemList.get(i);

                    // The key follows the list type: the vendor id for vendor listings and the
                    // item id for item listings. Any other type leaves it empty, so all such
                    // entries share one key.
                    String itemId = "";
                    if (mListType.equals("vendor listing actions")) {
                        itemId = itemDetail.getVendor_id();
                    } else if (mListType.equals("discover_item_listing")) {
                        itemId = itemDetail.getItem_id();
                    }

                    if (!sentItemViewMap.containsKey(itemId) && !pendingItemViewList.containsKey(itemId)) {
                        properties.putValue("category", mCategory);
                        if (mListType.equals("vendor listing actions")) {
                            mProdType = "Vendor";
                            properties.putValue("product_type", "Vendor");
                            properties.putValue("name", itemDetail.getVendor_name());
                        } else {
                            mProdType = "Item";
                            properties.putValue("product_type", "Item");
                            properties.putValue("name", itemDetail.getItem_name());
                            properties.putValue("brand", itemDetail.getVendor_name());
                            properties.putValue("price", itemDetail.getPrice());
                        }

                        properties.putValue("product_id", itemId);

                        // Evaluates to i, so discover entries carry a zero-based position.
                        properties.putValue("position", i - 1 + 1);
                        properties.putValue("is_vendor_offer_available", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getIs_offer_available()));
                        properties.putValue("is_vendor_open", AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(itemDetail.getOpeningTime())));
                        properties.putValue("vendor_offer_name", itemDetail.getOffer_name());
                        properties.putValue("vendor_hub", itemDetail.getVendor_hub());
                        properties.putValue("vendor_featured", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getIs_featured()));
                        properties.putValue("vendor_sla", itemDetail.getOrder_min_time());
                        properties.putValue("sku", itemDetail.getVendor_id());
                        properties.putValue("is_veg", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getClassification_id()));
                        // Foodhall entries report two category levels; other vendor types report
                        // only the subcategory.
                        if (itemDetail.getVendor_type_id().equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                            properties.putValue("sub_category", itemDetail.getCategory_name());
                            properties.putValue("sub_sub_category", itemDetail.getSubcategory_name());
                        } else properties.putValue("sub_category", itemDetail.getSubcategory_name());

                        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(itemDetail.getVendor_type_id());
                        properties.putValue("vendor_type_id", itemDetail.getVendor_type_id());
                        properties.putValue("vendor_type_name", vendorCategory.getVendor_type_name());
                        // No ops mode for discover-homepage
                        properties.putAll(AnalyticsEventsLogger.buildOpsModeProperties());

                        pendingItemViewList.put(itemId, properties);
                    }
                } else if (mItemList.get(i) instanceof ListData) {
                    ListData itemDetail = (ListData) mItemList.get(i);
                    // Vendor rows are keyed by vendor id, so one vendor is queued once however
                    // often it scrolls past.
                    if (!sentItemViewMap.containsKey(itemDetail.getVendor_id()) && !pendingItemViewList.containsKey(itemDetail.getVendor_id())) {
                        mProdType = "Vendor";
                        properties.putValue("category", mCategory);
                        properties.putValue("is_vendor_offer_available", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getIs_offer_available()));
                        properties.putValue("is_vendor_open", AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(itemDetail.getOpeningTime())));
                        properties.putValue("name", itemDetail.getVendor_name());
                        properties.putValue("position", i + 1);
                        properties.putValue("product_id", itemDetail.getVendor_id());
                        properties.putValue("product_type", "Vendor");
                        properties.putValue("vendor_featured", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getIs_featured()));
                        properties.putValue("vendor_offer_name", itemDetail.getOffer_name());
                        properties.putValue("vendor_sla", itemDetail.getOrder_min_time());
                        properties.putValue("vendor_hub", itemDetail.getVendor_hub());
                        properties.putValue("vendor_type_id", itemDetail.getVendor_type_id());
                        // The vendor type name comes from the row itself rather than from the
                        // getVendorCategory lookup the other branches use.
                        properties.putValue("vendor_type_name", itemDetail.getVendor_type_name());
                        properties.putValue("sku", itemDetail.getVendor_id());
                        properties.putValue("is_veg", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getClassification_id()));
                        properties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(itemDetail.getIs_ops_mode_on(), itemDetail.getName_of_mode()));

                        pendingItemViewList.put(itemDetail.getVendor_id(), properties);
                    }
                } else if (mItemList.get(i) instanceof com.daltenor.scootsy.RestContributors.SerchContributor.Data) {
                    com.daltenor.scootsy.RestContributors.SerchContributor.Data itemDetail = (com.daltenor.scootsy.RestContributors.SerchContributor.Data) mItemList.get(i);
                    if (!sentItemViewMap.containsKey(itemDetail.getItem_id()) && !pendingItemViewList.containsKey(itemDetail.getItem_id())) {
                        mProdType = "Item";
                        properties.putValue("category", mCategory);
                        properties.putValue("name", itemDetail.getItem_name());
                        properties.putValue("brand", itemDetail.getVendor_name());
                        properties.putValue("position", i + 1);
                        properties.putValue("product_id", itemDetail.getItem_id());
                        properties.putValue("product_type", "Item");
                        properties.putValue("price", itemDetail.getPrice());
                        properties.putValue("is_vendor_offer_available", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getIs_offer_available()));
                        properties.putValue("is_vendor_open", AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(itemDetail.getOpeningTime())));
                        properties.putValue("vendor_offer_name", itemDetail.getOffer_name());
                        properties.putValue("vendor_hub", itemDetail.getVendor_hub());
                        properties.putValue("vendor_featured", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getIs_featured()));
                        properties.putValue("vendor_sla", itemDetail.getOrder_min_time());
                        properties.putValue("sku", itemDetail.getVendor_id());
                        properties.putValue("is_veg", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getClassification_id()));
                        if (itemDetail.getVendor_type_id().equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                            properties.putValue("sub_category", itemDetail.getCategory_name());
                            properties.putValue("sub_sub_category", itemDetail.getItem_subcategory_name());
                        } else properties.putValue("sub_category", itemDetail.getItem_subcategory_name());

                        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(itemDetail.getVendor_type_id());
                        properties.putValue("vendor_type_id", itemDetail.getVendor_type_id());
                        properties.putValue("vendor_type_name", vendorCategory.getVendor_type_name());
                        properties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(itemDetail.getIs_ops_mode_on(), itemDetail.getName_of_mode()));
                        // For a search within one vendor, open / featured state comes from the cached vendor details
                        Properties vendorSearchProperties = AnalyticsEventsLogger.getCachedVendorDetails();
                        // Only for a search inside one vendor (a non-empty vendor name) are the
                        // row's open and featured values replaced by the cached vendor values; if
                        // reading them throws, the row's values stay.
                        if (!ScoostyUtils.checkNull(mVendorName).equals("")) try {
                            properties.putValue("is_vendor_open", vendorSearchProperties.getString("is_vendor_open"));
                            properties.putValue("vendor_featured", vendorSearchProperties.getString("vendor_featured"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        pendingItemViewList.put(itemDetail.getItem_id(), properties);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both a full data change and an insertion lead to one layout-timed pass through
     * onItemChanged; removals, moves and range changes trigger nothing.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            Log.i(TAG, "onChanged() called");
            onItemChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            Log.i(TAG, "onItemRangeInserted() called");
            onItemChanged();
        }
    };

    /**
     * Queues one Details item unless it was already sent, or is pending with is_vendor_open set.
     * Since every entry built here has that key, a repeat call for the same id returns true at
     * once, while a pending entry lacking it is rebuilt. Returns false after queuing.
     */
    boolean addItemDetail(int i, Details itemDetail) {
        Properties properties = new Properties();
        if (sentItemViewMap.containsKey(itemDetail.getItem_id()) || (pendingItemViewList.containsKey(itemDetail.getItem_id()) && pendingItemViewList.get(itemDetail.getItem_id()) != null && pendingItemViewList.get(itemDetail.getItem_id()).containsKey("is_vendor_open"))) {
            return true;
        }

        mProdType = "Item";
        properties.putValue("product_id", itemDetail.getItem_id());
        properties.putValue("product_type", "Item");
        properties.putValue("name", itemDetail.getItem_name());
        properties.putValue("brand", itemDetail.getVendor_name());
        properties.putValue("price", itemDetail.getPrice());
        // One-based. When called from checkExpandCollapse, i is the child index within the group,
        // so the third child (j = 2) gets position 3.
        properties.putValue("position", i + 1);
        properties.putValue("sku", itemDetail.getVendor_id());
        properties.putValue("is_veg", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getClassification_id()));
        if (mVendorTypeId.equals(Constants.Module.FOODHALL.getVendorTypeID())) {
            properties.putValue("sub_category", itemDetail.getCategory_name());
            properties.putValue("sub_sub_category", itemDetail.getSubcategory_name());
        } else properties.putValue("sub_category", itemDetail.getSubcategory_name());

        properties.putValue("is_vendor_offer_available", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getIs_offer_available()));
        properties.putValue("is_vendor_open", AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(itemDetail.getOpeningTime())));
        properties.putValue("vendor_offer_name", itemDetail.getOffer_name());
        properties.putValue("vendor_hub", itemDetail.getVendor_hub());
        properties.putValue("vendor_featured", AnalyticsEventsLogger.cleanChokeMode(itemDetail.getIs_featured()));
        properties.putValue("vendor_sla", itemDetail.getOrder_min_time());

        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(itemDetail.getVendor_type_id());
        properties.putValue("vendor_type_id", itemDetail.getVendor_type_id());
        properties.putValue("vendor_type_name", vendorCategory.getVendor_type_name());
        // Category here comes from the item's own vendor type, not from mCategory.
        properties.putValue("category", vendorCategory.getCategory());

        // On a vendor details screen or a Foodhall list, ops mode comes from vendor-level values
        // and the cached vendor details are added last, so any keys they share with those set
        // above take the cached values.
        if (mListType.equals("vendor details actions") || mIsFoodhall) {
            // Put ops mode from vendor level
            properties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(AnalyticsEventsLogger.getIsVendorLevelChoke(), AnalyticsEventsLogger.getVendorLevelChokeName()));
            properties.putAll(AnalyticsEventsLogger.getCachedVendorDetailsForItemTracker());
        } else {
            properties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(itemDetail.getIs_ops_mode_on(), itemDetail.getName_of_mode()));
        }

        pendingItemViewList.put(itemDetail.getItem_id(), properties);
        return false;
    }

    /**
     * Handles an expanded group at adapter position i: each child view inside the holder's
     * inner_parent that is at least partly visible has its matching nested Details queued. The
     * holder must be a VHItem, and child views are matched to nested details by index. When the
     * holder is not bound, nothing is queued and a later pass can pick the children up.
     */
    private void checkExpandCollapse(int i) {
        ArrayList<Details> listViewDetails = ((Details) mItemList.get(i)).getDetails();
        RestaurantDetailsMultiViewRecyclerAdapter.VHItem vhItem = (RestaurantDetailsMultiViewRecyclerAdapter.VHItem) mRecyclerView.findViewHolderForAdapterPosition(i);

        if (vhItem != null) {
            int childCount = vhItem.inner_parent.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View cvItem1 = vhItem.inner_parent.getChildAt(j);
                int[] location1 = new int[2];
                cvItem1.getLocationOnScreen(location1);

                // True when any part of the child is visible on screen.
                boolean isCollapseView = cvItem1.getLocalVisibleRect(mRvBounds);
                Log.i(TAG, "expand child in viewport(" + i + "," + j + ") = " + isCollapseView);
                if (isCollapseView) addItemDetail(j, listViewDetails.get(j));
            }
        }
    }

    /**
     * Sends the queue, marks those keys as sent, then clears the queue. Copying must come before
     * the reset, or the sent set would miss them and they would be reported again.
     */
    public void onPageSelected() {
        pushProductListViewed();
        copySentItems();
        resetPendingItemView();
    }

    /**
     * Sends what is queued, then forgets sent and pending alike, so everything visible after
     * returning is counted afresh.
     */
    public void onPause() {
        pushProductListViewed();
        resetAllItemView();
    }

    /**
     * Re-queues using the last stored visible range without measuring again; after onPause the
     * maps are empty, so those entries qualify again.
     */
    public void onResume() {
        addItemView();
    }

    /**
     * Adds each pending key to the sent set with a null value, leaving the pending map itself for
     * the caller to clear.
     */
    private void copySentItems() {
        try {
            for (String key : pendingItemViewList.keySet()) {
                sentItemViewMap.put(key, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getListId() {
        return mListId;
    }

    public String getProductType() {
        return mProdType;
    }

    public String getTabName() {
        return mTabName;
    }

    public String getSubSubCategory() {
        return mSubSubCategory;
    }

    /**
     * Recomputes and caches the tab label from the list type. A throw here, such as from a null
     * list type, is printed and the previously cached label is returned.
     */
    public String getListTabName() {
        try {
            if (mListType.equals("sub category listing actions")) {
                if (mVendorTypeId.equals(Constants.Module.FOODHALL.getVendorTypeID()))
                    mListTabName = mSubSubCategory;
                else mListTabName = mTabName;
            } else if (mListType.equals("vendor listing actions") || mListType.equals("discover_item_listing")) {
                mListTabName = "";
            } else if (mListType.equals("vendor search actions") || mListType.equals("item search actions"))
                mListTabName = mTabName;
            else mListTabName = mSubSubCategory;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mListTabName;
    }

    /**
     * Returns the id shared by all trackers, not necessarily this instance's.
     */
    public static String getsListId() {
        return sListId;
    }

    /**
     * Stores the caller's map; it is read only while ItemDetail entries are queued.
     */
    public void setVendorDetailsMap(HashMap<String, VendorDetails> map) {
        mVendorDetailsMap = map;
    }
}
