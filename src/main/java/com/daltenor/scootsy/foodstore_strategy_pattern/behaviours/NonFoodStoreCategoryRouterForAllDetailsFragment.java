/*
 * Builds and installs the RecyclerView adapter and layout for one tab of an all-details fragment,
 * chosen by the "foradapter" argument: 1 gives food details, 2 gives SOS details, and any other
 * value gives restaurant details. setAdapter must run first, because it copies the fragment, its
 * recycler view, the hosting activity and the arguments into fields that updateFragment,
 * pushToAnalytics and the paging code all read. Each adapter path follows the same order: it
 * creates a fresh ItemViewTracker, binds it to scrolling, builds the adapter with it, hands it the
 * adapter's merged item list, registers the adapter observer, attaches the adapter and calls
 * onItemChanged. On SOS tabs a scroll listener calls podPagination, which appends each fetched
 * page to the adapter's details list and updates its next-page flag.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.CategoryData;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.Details;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.ItemData;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.SOSContributor;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.FoodDetailsActivity;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.adapters.FoodDetailsRecycleViewAdapter;
import com.daltenor.scootsy.adapters.FoodSingleRecycleViewAdapter;
import com.daltenor.scootsy.adapters.RestaurantDetailsMultiViewRecyclerAdapter;
import com.daltenor.scootsy.adapters.RestaurantDetailsRecycleViewAdapter;
import com.daltenor.scootsy.adapters.RestaurantDetailsSingleRecycleViewAdapter;
import com.daltenor.scootsy.adapters.SOSSingleRecycleViewAdapter;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.AllDetailsFragmentRouter;
import com.daltenor.scootsy.fragments.AllDetailsfragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NonFoodStoreCategoryRouterForAllDetailsFragment implements AllDetailsFragmentRouter {
    private static final String TAG = "NonFoodStoreCatRoFr";

    private AllDetailsfragment fragment;    // The fragment this instance is related to

    private Activity activity;
    private RecyclerView.Adapter adapter;
    private String mLandingFrom;

    private ItemViewTracker mItemViewTracker;
    /**
     * Selector read from the "foradapter" argument, which defaults to 0. updateFragment switches
     * on the same value, so the hosting activity must be the type cast for that case.
     */
    private int setadapterFor;
    /**
     * Last adapter index, compared with the last visible position in the scroll listener.
     */
    private int totalItemCount;
    private int totalRecords;
    /**
     * Number of the last page requested. It starts at 1, so the first podPagination call asks for
     * page 2.
     */
    int pageCount = 1;
    /**
     * True while a page request is in flight. The scroll listener starts no new request until a
     * callback clears it.
     */
    private boolean isPageLoading;
    private String mVendorTypeID;
    private int mPosition;
    private String mTabName;

    private CustomRecyclerVIew mRecyclerView;
    private String mSubSubCategory;

    /**
     * mTabName is non-null before setAdapter runs. setAdapter then overwrites it with the
     * argument, which is null when the key is absent.
     */
    public NonFoodStoreCategoryRouterForAllDetailsFragment(){
        mTabName = "";
    }
    /**
     * Arguments missing from the bundle read as 0 for ints and null for strings. The position
     * argument selects this tab's entry in the activity's lists.
     */
    @Override
    public void setAdapter(AllDetailsfragment fragment) {
        activity=fragment.getActivity();
        mRecyclerView = fragment.recyclerView;
        mLandingFrom = fragment.landingFrom;
        this.fragment = fragment;
        mPosition = fragment.getArguments().getInt("position");
        mTabName = fragment.getArguments().getString("vendor_tab_name");
        mSubSubCategory = fragment.getArguments().getString("sub_sub_category");
        setadapterFor = fragment.getArguments().getInt("foradapter", 0);
        totalRecords =  fragment.getArguments().getInt("totalrecords");
        mVendorTypeID = fragment.getArguments().getString("vendor_type_id");

        switch (setadapterFor) {
            case 1: {
                setFoodDetailsAdapter(mPosition);
                break;
            }
            case 2: {
                setSOSDetailsAdapter(mPosition, mVendorTypeID);
                break;
            }
            default: {
                setRestaurantAdapter(mPosition);
                break;
            }
        }

        Log.i(TAG, "setAdapter() called for position = " + mPosition);
    }

    /**
     * Reloads only when the activity's refreshFagments flag is set and the fragment's view exists.
     * The activity is cast to the type for the current selector.
     */
    @Override
    public void updateFragment() {
        switch (setadapterFor) {
            case 1: {
                if(((FoodDetailsActivity)activity).refreshFagments && fragment.isViewcreated) {
                    fragment.updateData();
                }
                break;
            }
            case 2: {
                if(((SOSDetailsActivity)activity).refreshFagments && fragment.isViewcreated) {
                    fragment.updateData();
                }
                break;
            }
            default: {
                if(((RestDetailsActivity)activity).refreshFagments && fragment.isViewcreated) {
                    fragment.updateData();
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    // route the analytics request to the relevant Analytics Module.
    @Override
    public void pushToAnalytics(Object vendor, boolean isVendorLevel, String source) {
        // The position is sent one-based, so the first tab is reported as 1.
        Properties analyticsProperties = AnalyticsEventsLogger.
                buildVendorProperties(source, vendor, mSubSubCategory, mPosition+1, isVendorLevel);
        try {
            // Foodhall and pod vendor types report a sub category listing screen. Other types
            // report vendor details, with the adapter's item count when an adapter exists and the
            // vendor-level choke values. Any exception in this block is printed and the event is
            // dropped.
            if(mVendorTypeID.equals(Constants.Module.FOODHALL.getVendorTypeID()) ||
                    mVendorTypeID.equals(Constants.Module.POD.getVendorTypeID())) {
                AnalyticsEventsLogger.pushScreen(activity, "sub category listing", analyticsProperties, "", "");
            } else {
                if(adapter != null) {
                    analyticsProperties.putValue("item_count_under_tab", adapter.getItemCount());
                }
                AnalyticsEventsLogger.pushScreen(activity, "vendor details", analyticsProperties,
                        AnalyticsEventsLogger.getIsVendorLevelChoke(),
                        AnalyticsEventsLogger.getVendorLevelChokeName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ItemViewTracker getItemViewTracker() {
        return mItemViewTracker;
    }




    /**
     * Picks one of three layouts. The first tab, when detailsArray is non-empty, shows
     * popular_arraylist in a two-column grid. Otherwise, a tab whose listArray entry has more than
     * one details group gets the multi-view adapter, and every other tab gets the single-view
     * adapter, both in a vertical list. Example: position 0 with an empty detailsArray and three
     * details groups in listArray[0] takes the multi-view path.
     */
    void setRestaurantAdapter(int position) {
        Log.i(TAG, "setRestaurantAdapter called");
        RestDetailsActivity mActivity1= (RestDetailsActivity) activity;
        if (mActivity1.detailsArray.size() > 0 && position == 0) {
            mRecyclerView.setHasFixedSize(true);
            StaggeredGridLayoutManager mLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager1);

            // The tracker is created and bound to scrolling before the adapter because the
            // adapter's constructor takes it.
            mItemViewTracker = new ItemViewTracker(activity, mVendorTypeID, mTabName, "", mSubSubCategory);
            mItemViewTracker.registerScrollListener(mRecyclerView);
            adapter=new RestaurantDetailsRecycleViewAdapter(activity,
                    mActivity1.vendor_type_id,
                    mActivity1.popular_arraylist, mActivity1.mVendorLat,
                    mActivity1.mVendorLong, mActivity1.mDistanceFromVendorToUser, mItemViewTracker);
            try {
                // If reading the merged list fails, the exception goes to Crashlytics and setup
                // continues without setting the item list.
                mItemViewTracker.setItemList(((RestaurantDetailsRecycleViewAdapter) adapter).getMergeItemsDetailsArrayList());
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            mItemViewTracker.setListType("vendor details actions");
            mItemViewTracker.registerAdapterObserver(adapter);
            mRecyclerView.setAdapter(adapter);
            mItemViewTracker.onItemChanged();
        } else {
            // When listArray is non-empty, position must be a valid index into it.
            if (mActivity1.listArray.size() > 0 && mActivity1.listArray.get(position).getDetails().size() > 1) {
                // use a linear layout manager
                mRecyclerView.setHasFixedSize(false);
                LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(activity);
                mRecyclerView.setLayoutManager(verticalLayoutManager);

                mItemViewTracker = new ItemViewTracker(activity, mVendorTypeID, mTabName, "", mSubSubCategory);
                mItemViewTracker.registerScrollListener(mRecyclerView);
                adapter = new RestaurantDetailsMultiViewRecyclerAdapter(
                        activity, position, mActivity1.listArray,
                        mActivity1.vendor_type_id, mActivity1.mVendorLat, mActivity1.mVendorLong,
                        mActivity1.mDistanceFromVendorToUser, mItemViewTracker);
                try {
                    mItemViewTracker.setItemList(((RestaurantDetailsMultiViewRecyclerAdapter) adapter).getMergeItemsDetailsArrayList());
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                mItemViewTracker.setListType("vendor details actions");
                mItemViewTracker.registerAdapterObserver(adapter);
                mRecyclerView.setAdapter(adapter);
                mItemViewTracker.onItemChanged();
            } else {
                Log.i(TAG,"calling RestaurantDetailsSingleRecycleViewAdapter....");
                // use a linear layout manager
                mRecyclerView.setHasFixedSize(true);
                LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(activity);
                mRecyclerView.setLayoutManager(verticalLayoutManager);

                mItemViewTracker = new ItemViewTracker(activity, mVendorTypeID, mTabName, "", mSubSubCategory);
                mItemViewTracker.registerScrollListener(mRecyclerView);
                adapter = new RestaurantDetailsSingleRecycleViewAdapter(
                        activity, position, mActivity1.listArray,
                        mActivity1.vendor_type_id, mActivity1.mVendorLat,
                        mActivity1.mVendorLong, mActivity1.mDistanceFromVendorToUser,
                        mItemViewTracker);
                try {
                    mItemViewTracker.setItemList(((RestaurantDetailsSingleRecycleViewAdapter) adapter).getMergeItemsDetailsArrayList());
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                mItemViewTracker.setListType("vendor details actions");
                mItemViewTracker.registerAdapterObserver(adapter);
                mRecyclerView.setAdapter(adapter);
                mItemViewTracker.onItemChanged();
            }
        }
    }
    /**
     * Always uses a two-column staggered grid that moves items between spans to close gaps.
     * Foodhall vendors, matched ignoring case, always get the single-list adapter tracked as sub
     * category listing. For other vendors the first tab with a non-empty detailsArray gets the
     * details adapter over the whole listArray, and every other tab gets the single-list adapter,
     * both tracked as vendor details actions.
     */
    void setFoodDetailsAdapter(int position) {

        mRecyclerView.setHasFixedSize(false);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRecyclerView.setLayoutManager(mLayoutManager);

        FoodDetailsActivity mActivity= (FoodDetailsActivity) activity;

        mItemViewTracker = new ItemViewTracker(activity, mVendorTypeID, mTabName, "", mSubSubCategory);
        mItemViewTracker.registerScrollListener(mRecyclerView);

        if(mVendorTypeID.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID())) {
            // The isPreOrder argument defaults to false when absent.
            adapter = new FoodSingleRecycleViewAdapter(activity, position, mActivity.listArray,
                    mActivity.vendor_type_id, fragment.getArguments().getBoolean("isPreOrder", false),
                    false, mActivity.mVendorLat, mActivity.mVendorLong,
                    mActivity.mDistanceFromVendorToUser, mLandingFrom, mRecyclerView,
                    mItemViewTracker, mActivity.mVendorDetails);
            try {
                mItemViewTracker.setItemList(((FoodSingleRecycleViewAdapter) adapter).getMergeItemsDetailsArrayList());
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            mItemViewTracker.setListType("sub category listing actions");
        } else {
            if (mActivity.detailsArray.size() > 0 && position == 0) {
                adapter = new FoodDetailsRecycleViewAdapter(activity, (ArrayList) mActivity.listArray,
                        mActivity.vendor_type_id, mActivity.mVendorLat, mActivity.mVendorLong,
                        mActivity.mDistanceFromVendorToUser, mLandingFrom, mItemViewTracker);
                try {
                    mItemViewTracker.setItemList(((FoodDetailsRecycleViewAdapter) adapter).getMergeItemsDetailsArrayList());
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                mItemViewTracker.setListType("vendor details actions");
            } else {
                adapter = new FoodSingleRecycleViewAdapter(activity, position, mActivity.listArray,
                        mActivity.vendor_type_id, fragment.getArguments().getBoolean("isPreOrder", false),
                        false, mActivity.mVendorLat, mActivity.mVendorLong,
                        mActivity.mDistanceFromVendorToUser, mLandingFrom, mRecyclerView,
                        mItemViewTracker, mActivity.mVendorDetails);
                try {
                    mItemViewTracker.setItemList(((FoodSingleRecycleViewAdapter) adapter).getMergeItemsDetailsArrayList());
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                mItemViewTracker.setListType("vendor details actions");
            }
        }

        // All branches share these final steps: observer first, then attach, then notify the
        // tracker.
        mItemViewTracker.registerAdapterObserver(adapter);
        mRecyclerView.setAdapter(adapter);
        mItemViewTracker.onItemChanged();
    }

    /**
     * The item and category lists come from the fragment's arguments rather than the activity.
     * Category data is used only later, by the scroll listener, to find this tab's sub category
     * id.
     */
    void setSOSDetailsAdapter(final int position, final String vendor_type_id) {
        final ArrayList<ItemData> mArrItemData =
                fragment.getArguments().getParcelableArrayList("item_data_list");
        final ArrayList<CategoryData> mArrCategoryData =
                fragment.getArguments().getParcelableArrayList("category_data_list");
        SOSDetailsActivity mActivity= (SOSDetailsActivity) activity;

        mRecyclerView.setHasFixedSize(false);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mItemViewTracker = new ItemViewTracker(activity, mVendorTypeID, mTabName, "", mSubSubCategory);
        mItemViewTracker.registerScrollListener(mRecyclerView);

        adapter = new SOSSingleRecycleViewAdapter(
                activity, position, mArrItemData, false, vendor_type_id, mLandingFrom, mItemViewTracker);
        try {
            mItemViewTracker.setItemList(((SOSSingleRecycleViewAdapter) adapter).getMergeItemsDetailsArrayList());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        mItemViewTracker.setListType("sub category listing actions");

        mItemViewTracker.registerAdapterObserver(adapter);
        mRecyclerView.setAdapter(adapter);
        mItemViewTracker.onItemChanged();
        //recycler view endless scroll
        totalItemCount =mLayoutManager.getItemCount();

        // Endless scroll: when scrolling settles to idle at the end of the list while the adapter
        // reports another page and no page is loading, the next page of this tab's category is
        // requested.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next-page flag is read on every scroll state change, before the idle check.
                boolean isnextpage = ((SOSSingleRecycleViewAdapter) adapter).isNextPage();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

                    // Item count minus one is the last index. For example, 20 items give 19.
                    totalItemCount = adapter.getItemCount() - 1;
                    int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
                    int lastVisibleItem = 0;
                    // With two spans, the last visible item is the larger of the two per-span
                    // positions. For example, {18, 19} gives 19, which meets a totalItemCount of
                    // 19 and triggers a load.
                    if (lastVisibleItemPositions[0] > lastVisibleItemPositions[1]) {
                        lastVisibleItem = lastVisibleItemPositions[0];
                    } else {
                        lastVisibleItem = lastVisibleItemPositions[1];
                    }

                    if (isnextpage && !isPageLoading && lastVisibleItem >= totalItemCount) {
                        // The sub category id is taken from the category at this tab's position,
                        // so category_data_list must have an entry there.
                        podPagination(mArrCategoryData.get(position).getSubcategory_id());
                    }
                }
            }
        });
    }

    /**
     * Loads the next page, 10 items at a time, for one sub category of the current main vendor.
     * pageCount is raised before the call and lowered again on failure, so a failed page is
     * asked for again by the next call.
     */
    public void podPagination(String sub_category_id) {
        Log.i("alldetails", "paginations");
        SOSDetailsActivity mActivity= (SOSDetailsActivity) activity;
        // Raised before the request. For example, the first load moves pageCount from 1 to 2 and
        // sends "2".
        ++pageCount;
        // Set before the call so idle scrolls during the request do not start another one.
        isPageLoading = true;
        // The request is scoped to the activity's main content vendor id and sends the page number
        // and a page size of 10 as strings, plus the common params.
        ScootsyRestClient.getInstance().getService().
                podPagination(mActivity.getMaincontentVendorID(), sub_category_id,
                        String.valueOf(pageCount), "10",
                        ScoostyUtils.getCommonParams(activity),
                        new Callback<SOSContributor>() {

                            @Override
                            public void success(SOSContributor podContributor, Response response) {
                                // Items are appended only when the first data entry of the main
                                // content has at least one detail. The next-page flag is then true
                                // only for a non-empty next_page_call, and any other response ends
                                // paging.
                                isPageLoading = false;

                                if (podContributor.getMain_content() != null
                                        && podContributor.getMain_content().getItem().getData() != null
                                        && podContributor.getMain_content().getItem().getData().size() > 0
                                        && podContributor.getMain_content().getItem().getData().get(0).getDetails().size() > 0) {
                                    ArrayList<Details> asList = podContributor.getMain_content().getItem().getData().get(0).getDetails();
                                    ((SOSSingleRecycleViewAdapter)adapter).getDetailsArrayList().addAll(asList);
                                    // The tracker's list is refreshed from the adapter so the
                                    // appended items are tracked too.
                                    mItemViewTracker.setItemList(((SOSSingleRecycleViewAdapter) adapter).getMergeItemsDetailsArrayList());

                                    if (podContributor.getMain_content().getNext_page_call() != null && !podContributor.getMain_content().getNext_page_call().equalsIgnoreCase("")) {
                                        ((SOSSingleRecycleViewAdapter) adapter).setIsNextPage(true);
                                    } else {
                                        ((SOSSingleRecycleViewAdapter) adapter).setIsNextPage(false);
                                    }

                                } else {
                                    ((SOSSingleRecycleViewAdapter) adapter).setIsNextPage(false);
                                }
                                // Runs in every success case, including when nothing was appended.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // The next-page flag keeps its old value, so the next idle scroll
                                // tries the same page again.
                                error.printStackTrace();
                                --pageCount;
                                isPageLoading = false;
                            }
                        });
    }
}
