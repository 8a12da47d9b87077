/*
 * A page fragment that hands its list adapter, page refresh and item-view tracking to an
 * AllDetailsFragmentRouter. initData runs from onViewCreated, binds the views and picks the router
 * from the "foradapter" argument. FOOD_STORE_CATEGORY (3) gets a
 * FoodStoreCategoryRouterForAllDetailsFragment built with "vendor_type_id", and every other value
 * gets a NonFoodStoreCategoryRouterForAllDetailsFragment. The page refreshes through
 * updatefragments when setUserVisibleHint reports it visible while isViewcreated is true.
 * pushToAnalytics, onPageSelected, pushItemView and resetAllItemView forward to the router or its
 * tracker and skip the call when that is null.
 */
package com.daltenor.scootsy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.FoodStoreCategoryRouterForAllDetailsFragment;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.NonFoodStoreCategoryRouterForAllDetailsFragment;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.AllDetailsFragmentRouter;
import com.daltenor.scootsy.views.CustomRecyclerVIew;

public class AllDetailsfragment extends Fragment {
    public static final String TAG = "AllDetailsFragment";
    /**
     * These are values of the "foradapter" argument. Only FOOD_STORE_CATEGORY is handled specially
     * here, and a missing argument reads as 0.
     */
    public static final int RESTDETAILS = 0;
    public static final int FOODDETAILS = 1;
    public static final int SOSDETAILS = 2;
    public static final int FOOD_STORE_CATEGORY = 3;

    /**
     * These fields are public, and the whole fragment is passed to router.setAdapter.
     */
    public CustomRecyclerVIew recyclerView;
    public RecyclerView.Adapter mAdapter;
    public ViewSwitcher vs_main;
    public LinearLayout card_view;
    public TextView txt_msg;
    public String landingFrom;

    private Animation fade_in, fade_out;
    private int mPosition;
    private AllDetailsFragmentRouter router;
    private String mVendorTypeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate() called " + mPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume() called " + mPosition);
        // router is set in initData, which runs in onViewCreated and so before onResume. The
        // tracker itself may be null.
        if (router.getItemViewTracker() != null) {
            router.getItemViewTracker().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause() called " + mPosition);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This is set to true on stop. Nothing in this class reads it.
        callCartActivity = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView() called " + mPosition);
        // The flag is cleared while a new view is inflated, so a visibility change in the meantime
        // does not reach updatefragments before initData has run.
        isViewcreated = false;
        return inflater.inflate(R.layout.fragment_multi_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // position is read only for the lifecycle log lines. It stays 0 when there are no
        // arguments.
        Bundle args = getArguments();
        if (args != null) {
            mPosition = args.getInt("position");
        }
        Log.i(TAG, "onAttach() called " + mPosition);
        // Only logs whether a RestDetailsActivity host has its listArray yet. Nothing depends on
        // the result.
        if (getActivity() instanceof RestDetailsActivity) {
            if (((RestDetailsActivity) getActivity()).listArray == null) {
                Log.i(TAG, "listArray null");
            } else {
                Log.i(TAG, "listArray notnull");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy() called " + mPosition);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach() called " + mPosition);
    }

    private boolean isFragmentVisiblToUser = false;
    public boolean isViewcreated = false;
    private int setadapterFor = 0;
    private boolean callCartActivity = false;
    private boolean refreshFragmentDone = false;
    private boolean loading = true;
    private int totalRecords = 0;

    /**
     * The view can be created before or after the page becomes visible. The refresh here runs only
     * when both are true at the moment the visibility hint changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisiblToUser = isVisibleToUser;
        if (isFragmentVisiblToUser && isViewcreated) {
            updatefragments();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag when the view is destroyed stops a later visibility hint from
        // refreshing a view that no longer exists.
        isViewcreated = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initData();
        // The flag is set only after initData, so any refresh that setUserVisibleHint starts finds
        // the router and views in place.
        isViewcreated = true;
    }

    private void initData() {
        View rootView = getView();

        // With no view there is nothing to bind. router then stays unset.
        if (rootView == null) return;

        vs_main = (ViewSwitcher) rootView.findViewById(R.id.vs_main);
        card_view = (LinearLayout) rootView.findViewById(R.id.card_view);
        txt_msg = (TextView) rootView.findViewById(R.id.txt_msg);
        recyclerView = (CustomRecyclerVIew) rootView.findViewById(R.id.recyclerView);
        recyclerView.setEmptyView(card_view, false);

        fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_slow);
        vs_main.setInAnimation(fade_in);
        vs_main.setOutAnimation(fade_out);

        if (getArguments() != null) {
            // The defaults are 0 for foradapter and "" for landing_from. vendor_type_id has no
            // default and may be null.
            setadapterFor = getArguments().getInt("foradapter", 0);
            landingFrom = getArguments().getString("landing_from", "");
            mVendorTypeId = getArguments().getString("vendor_type_id");
        }

        if (setadapterFor == FOOD_STORE_CATEGORY) {
            router = new FoodStoreCategoryRouterForAllDetailsFragment(mVendorTypeId);
        } else {
            router = new NonFoodStoreCategoryRouterForAllDetailsFragment();
        }
        // The router receives this fragment to set up its adapter on the bound recyclerView.
        router.setAdapter(this);
    }

    public void updatefragments() {
        router.updateFragment();
    }

    /**
     * Only redraws the router's existing adapter. It does not fetch anything.
     */
    public void updateData() {
        if (router.getAdapter() != null)
            router.getAdapter().notifyDataSetChanged();
    }

    /**
     * The call is forwarded only when shouldPush is true and a router exists.
     */
    public void pushToAnalytics(boolean shouldPush, Object objectData, boolean isLoadMore, String vendorTypeSlug) {
        if (router != null) {
            if (shouldPush)
                router.pushToAnalytics(objectData, isLoadMore, vendorTypeSlug);
        }
    }

    public void onPageSelected() {
        if (router != null)
            if (router.getItemViewTracker() != null)
                router.getItemViewTracker().onPageSelected();
    }

    public void pushItemView() {
        if (router != null)
            if (router.getItemViewTracker() != null)
                router.getItemViewTracker().pushProductListViewed();
    }

    public void resetAllItemView() {
        if (router != null)
            if (router.getItemViewTracker() != null)
                router.getItemViewTracker().resetAllItemView();
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public AllDetailsFragmentRouter getRouter() {
        return router;
    }
}
