/*
 * Loads the item listing for one food-store display category and binds it to the fragment's
 * recycler view. setAdapter reads the category index, tab name and category list from the
 * fragment's arguments, shows the progress view and requests that category's item details. On
 * success the response is flattened into one list, the adapter is built and an ItemViewTracker is
 * wired to it, and the main layout is shown. The adapter and tracker are assigned only in the
 * success callback, so getAdapter and getItemViewTracker return null until a response succeeds.
 * The other methods use the activity, fragment and position captured by setAdapter, so setAdapter
 * must run first.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.DisplayCategoryMain;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.Data;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.FoodStoreCategoriesItemDetailsContributor;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.ItemDetail;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.VendorDetails;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.adapters.FoodStoreCategoryItemsListAdapter;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.AllDetailsFragmentRouter;
import com.daltenor.scootsy.fragments.AllDetailsfragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodStoreCategoryRouterForAllDetailsFragment implements AllDetailsFragmentRouter {

    /**
     * Fixed at construction and reused in the request, the tracker and the adapter, so one router
     * instance serves one vendor type.
     */
    private final String mVendorTypeId;
    private String mLandingFrom;
    private String mTabName;
    /**
     * position is the index into categoryDataList of the category this fragment shows. It picks
     * the category id sent to the server, and it is reported 1-based to analytics.
     */
    private int position, setadapterFor, totalRecords;
    private RecyclerView.Adapter adapter;
    private CustomRecyclerVIew mRecyclerView;
    private ItemViewTracker mItemViewTracker;
    private Activity activity;
    private AllDetailsfragment fragment;

    /**
     * Filled from the fragment arguments in setAdapter and indexed by position, so it must hold at
     * least position + 1 entries.
     */
    private ArrayList<DisplayCategoryMain> categoryDataList;

    public FoodStoreCategoryRouterForAllDetailsFragment(final String vendorTypeId){
        this.mVendorTypeId = vendorTypeId;
    }

    @Override
    public void setAdapter(AllDetailsfragment fragment) {

        final ScootsyRestClient mScootsyRestClient = ScootsyRestClient.getInstance();
        this.activity = fragment.getActivity();
        this.mRecyclerView = fragment.recyclerView;
        this.mLandingFrom = fragment.landingFrom;
        this.fragment = fragment;
        // Bundle.getInt returns 0 when the key is absent, so a missing "position" silently selects
        // the first category.
        position = fragment.getArguments().getInt("position");
        setadapterFor = fragment.getArguments().getInt("foradapter", 0);
        totalRecords = fragment.getArguments().getInt("totalrecords");
        mTabName = fragment.getArguments().getString("vendor_tab_name");
        categoryDataList = fragment.getArguments().getParcelableArrayList("categoryArrayList");

        // A ViewSwitcher's showNext toggles between its two children, so the progress view is
        // shown only when it is the next one; this keeps a repeated call from switching back to
        // the content.
        if(fragment.vs_main.getNextView().getId() == R.id.progressContainer){
            fragment.vs_main.showNext();
        }

        mRecyclerView.setHasFixedSize(false);
        // Items are laid out in two vertical columns of varying height.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The request carries the user, location, device and session context plus the selected
        // category's display id; the result comes back through the callback below.
        mScootsyRestClient.getService().getFoodStoreCategoriesItemDetails(ScoostyUtils.getUserID(fragment.getActivity()),
                ScoostyUtils.getLatitude(fragment.getActivity()),
                ScoostyUtils.getLongitude(fragment.getActivity()),
                mVendorTypeId,
                "android",
                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getLocationAdd(fragment.getActivity()),
                ScoostyUtils.getUserCountry(fragment.getActivity()),
                ScoostyUtils.getSession(fragment.getActivity()),
                ScoostyUtils.getDeviceToken(fragment.getActivity()),
                ScoostyUtils.getDeviceID(fragment.getActivity()),
                ScoostyUtils.getPhone(fragment.getActivity()),
                categoryDataList.get(position).getDisplayCatId(),
                new Callback<FoodStoreCategoriesItemDetailsContributor>() {
                    @Override
                    public void success(FoodStoreCategoriesItemDetailsContributor mFoodItemDetailsContributor, Response response) {

                        // Holds two kinds of rows in display order: each vendor's VendorDetails
                        // followed by its ItemDetail entries. For example, vendor A with two items
                        // and vendor B with one item gives [A, item, item, B, item], which has
                        // size 5.
                        ArrayList<Object> itemHashList = new ArrayList<>();
                        // Keyed by vendor id, so a repeated vendor id overwrites the earlier entry
                        // while the list still holds both vendor rows.
                        HashMap<String, VendorDetails> vendorDetailsHashMap = new HashMap<>();
                        String msg = "";

                        try {
                            // A message is taken only for code "400". If any part of the chain is
                            // null, the exception is caught and msg stays empty, which clears the
                            // text shown.
                            if (mFoodItemDetailsContributor.getMainContent().getErrror_message().getCode().equals("400")) {
                                msg = mFoodItemDetailsContributor.getMainContent().getErrror_message().getMessage();
                            }
                        }catch(Exception e) {
                            e.printStackTrace();
                        }

                        //Set Message
                        fragment.txt_msg.setText(msg);

                        try {

                            // If an exception occurs mid-loop, the rows collected so far are kept
                            // and rendering continues with a partial list.
                            for (Data data:mFoodItemDetailsContributor.getMainContent().getData()) {
                                itemHashList.add(data.getVendorDetails());
                                vendorDetailsHashMap.put(data.getVendorDetails().getVendor_id(), data.getVendorDetails());

                                for(ItemDetail itemDetail: data.getItemDetails()){
                                    itemHashList.add(itemDetail);
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // A new tracker is created for each successful response and starts
                        // listening to scroll events on the recycler view.
                        mItemViewTracker = new ItemViewTracker(activity, mVendorTypeId, mTabName, "", "");
                        mItemViewTracker.registerScrollListener(mRecyclerView);

                        FoodStoreCategoryItemsListAdapter mFoodQuickSearchItemListAdapter = new FoodStoreCategoryItemsListAdapter((SOSDetailsActivity) activity,
                                mVendorTypeId,
                                position,
                                mFoodItemDetailsContributor,
                                itemHashList,
                                categoryDataList.get(position).getName(),
                                categoryDataList.get(position).getDisplayCatId(),
                                false,
                                mLandingFrom,
                                mItemViewTracker,
                                vendorDetailsHashMap);

                        adapter = mFoodQuickSearchItemListAdapter;

                        try {
                            // The tracker reads its item list and vendor map back from the
                            // adapter. A failure here is logged to Crashlytics and does not stop
                            // the adapter from being shown.
                            mItemViewTracker.setItemList(((FoodStoreCategoryItemsListAdapter) adapter).getMergeItemsDetailsArrayList());
                            mItemViewTracker.setVendorDetailsMap(((FoodStoreCategoryItemsListAdapter) adapter).getVendorMap());
                        }catch (Exception e){
                            Crashlytics.logException(e);
                        }
                        mItemViewTracker.setListType("sub category listing actions");
                        // The observer is registered before the adapter is attached, and
                        // onItemChanged runs after, so the tracker sees the first data set.
                        mItemViewTracker.registerAdapterObserver(adapter);
                        mRecyclerView.setAdapter(adapter);
                        mItemViewTracker.onItemChanged();

                        // Leaves the progress view only if the main layout is the next child,
                        // mirroring the check made before the request.
                        if (fragment.vs_main.getNextView().getId() == R.id.main_layout) {
                            fragment.vs_main.showNext();
                        }

                        // With no rows, the empty-state card replaces the list. INVISIBLE rather
                        // than GONE keeps the space that each view takes in the layout.
                        if (itemHashList.size() == 0) {
                            fragment.recyclerView.setVisibility(View.INVISIBLE);
                            fragment.card_view.setVisibility(View.VISIBLE);
                        } else {
                            //Show
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                            fragment.card_view.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // On failure the progress view is also dismissed, so the user is not left
                        // waiting before the snackbar appears.
                        if (fragment.vs_main.getNextView().getId() == R.id.main_layout) {
                            fragment.vs_main.showNext();
                        }

                        showFetchErrorMessage(categoryDataList.get(position).getName());

                    }
                });
    }

    @Override
    public void updateFragment() {

        // Refreshes only when the hosting activity requests it and the fragment's view already
        // exists; the cast requires the host to be an SOSDetailsActivity.
        if (((SOSDetailsActivity) activity).refreshFagments) {
            if (fragment.isViewcreated) {
                fragment.updateData();
            }
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void pushToAnalytics(Object item, boolean hasItemDeal, String vendorDealType) {

        // The category index is reported 1-based, so position 0 is sent as 1.
        Properties properties = AnalyticsEventsLogger.buildVendorProperties(
                vendorDealType,
                item,
                mTabName,
                position + 1,
                hasItemDeal);

        AnalyticsEventsLogger.pushScreen(activity, "sub category listing", properties, "", "");
    }

    @Override
    public ItemViewTracker getItemViewTracker() {
        return mItemViewTracker;
    }

    public void showFetchErrorMessage(String foodCategoryName){
        // The snackbar is anchored to the fragment's list and names the category, for example
        // "Failed to load Snacks Category." followed by the retry text.
        Snackbar.make(fragment.recyclerView, "Failed to load " + foodCategoryName + " Category." + "Please try again later!", Snackbar.LENGTH_LONG).show();
    }
}
