/*
 * Hosts the user's orders in a view pager whose adapter builds child pages lazily and caches them
 * in a two-slot array. Position 0 is the normal orders page and position 1 the subscription orders
 * page. The tab strip is linked to the pager but hidden, and the adapter reports a single page, so
 * only the normal orders page is reached. Once the activity exists, the host toolbar title is set,
 * which requires the host to be MainActivity. A refresh shows a loading dialog and clears the two
 * item counters.
 */
package com.daltenor.scootsy.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;

public class OrdersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    TabLayout ordersTabLayout;
    ViewPager ordersViewPager;
    /**
     * Cache indexed by pager position, filled on demand in getItem.
     */
    Fragment[] orderFragmentArrayList;
    int visibleItemCount, totalItemCount;
    private ProgressDialog dialog;


    public OrdersFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.order_list, container, false);

        orderFragmentArrayList = new Fragment[2];


        ordersTabLayout = (TabLayout) view.findViewById(R.id.subscription_tablayout);
        ordersViewPager = (ViewPager) view.findViewById(R.id.subscription_viewpager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        ordersViewPager.setAdapter(new OrderFragmenAdapter(getChildFragmentManager()));
        ordersTabLayout.setupWithViewPager(ordersViewPager);

        ordersTabLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarwithTitle("My Orders");

    }


    /**
     * Creates the loading dialog once and re-shows it on later refreshes. Any exception raised
     * while showing it is caught here, so the counters below are still reset.
     */
    @Override
    public void onRefresh() {
        try {
            if (dialog == null) {
                dialog = ScoostyUtils.showLoading(getActivity());
            } else {
                dialog.show();
            }
        } catch (Exception e) {

        }

            visibleItemCount = 0;
            totalItemCount = 0;

    }


    class OrderFragmenAdapter extends FragmentStatePagerAdapter {

        public OrderFragmenAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {


            // Returns the cached page when one exists, so repeated calls for a position give the
            // same fragment instance.
            Fragment fragment = orderFragmentArrayList[position];

            if (fragment == null) {

                if (position == 0) {
                    fragment = NormalOrderFragment.newInstance();
                } else {
                    fragment = SubscriptionOrderFragment.newInstance("", "");
                }

                orderFragmentArrayList[position] = fragment;
            }


            return fragment;
        }

        @Override
        public int getCount() {
            // Only position 0 is exposed, so the pager never asks getItem for the subscription
            // page.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {


            return position == 0 ? "Normal" : "Subscription";

        }
    }
}
