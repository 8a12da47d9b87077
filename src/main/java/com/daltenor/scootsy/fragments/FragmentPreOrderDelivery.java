/*
 * Shows a dialog that loads pre-order delivery timings from the server and lays them out as pages
 * in a ViewPager, with two custom text tabs and indicator images that mirror the selected page.
 * onViewCreated wires the views, highlights the first tab, shows a progress dialog and starts an
 * asynchronous request. On success the returned list is stored and a SectionsPagerAdapter is
 * attached, which reads its page count and titles from that list. Tab clicks move the pager, and
 * page changes repaint the tabs through setTABSelections. Cancel passes empty strings to the
 * host's listener and dismisses, and a host that lacks the listener makes onAttach throw.
 */
package com.daltenor.scootsy.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.PreOrderDeliveryTimingContributor.PreOrderDeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.PreOrderDeliveryTimingContributor.PreOrderDeliveryTimings;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentPreOrderDelivery.OnPreOrderDeliveryTimingInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentPreOrderDelivery#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentPreOrderDelivery extends DialogFragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ViewPager mViewPager;
    /**
     * Null until a request succeeds; the adapter reads this field on every call rather than
     * keeping a copy, so getCount is 0 until then.
     */
    ArrayList<PreOrderDeliveryTimings> preOrderDeliveryTimingsArrayList;
    TabLayout tabLayout;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    public static final String TAG = "PreOrderDeliveryFragment";
    TextView tabOneTextView, tabTwoTextView, cancelPreOrderTiming;
    ImageView indicatorOneImageView, indicatorTwoImageView;

    private OnPreOrderDeliveryTimingInteractionListener mListener;

    public ArrayList<PreOrderDeliveryTimings> getPreOrderDeliveryTimingsArrayList() {
        return preOrderDeliveryTimingsArrayList;
    }

    public void setPreOrderDeliveryTimingsArrayList(ArrayList<PreOrderDeliveryTimings> preOrderDeliveryTimingsArrayList) {
        this.preOrderDeliveryTimingsArrayList = preOrderDeliveryTimingsArrayList;
    }

    /**
     * Assigned in onViewCreated from the shared instance and used only to reach the service for
     * the timings request.
     */
    private ScootsyRestClient client;

    public FragmentPreOrderDelivery() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentPreOrderDelivery.
     */
    public static FragmentPreOrderDelivery newInstance(String param1, String param2) {
        // The values travel in the arguments Bundle rather than fields, so they are still
        // available to onCreate after the system recreates the fragment.
        FragmentPreOrderDelivery fragment = new FragmentPreOrderDelivery();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_preorder_delivery, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        client = ScootsyRestClient.getInstance();
        mViewPager = (ViewPager) view.findViewById(R.id.container);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        // This placeholder tab is temporary, because setupWithViewPager in the success callback
        // removes all tabs and rebuilds them from the adapter's page titles.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.action_settings));
        tabOneTextView = (TextView) view.findViewById(R.id.tab_one);
        tabTwoTextView = (TextView) view.findViewById(R.id.tab_two);
        cancelPreOrderTiming = (TextView) view.findViewById(R.id.textview_cancel_preorder);
        indicatorOneImageView = (ImageView) view.findViewById(R.id.tab_indicator_one);
        indicatorTwoImageView = (ImageView) view.findViewById(R.id.tab_indicator_two);
        tabOneTextView.setOnClickListener(this);
        tabTwoTextView.setOnClickListener(this);
        cancelPreOrderTiming.setOnClickListener(this);
        // Starts with tab one highlighted to match the pager's default page 0, before any data has
        // arrived.
        setTABSelections(0);

        //Making a webservice call to retrieve the list of preorder delivery timings from server
        ProgressDialogFragment.show(getChildFragmentManager());
        // The request sends a fixed "1" and "android", two empty strings, and device, location,
        // session and token values from ScoostyUtils; the pager stays without an adapter until the
        // callback fills it.
        client.getService().getPreOrderDeliveryTimings("1",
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
                new Callback<PreOrderDeliveryTimingContributor>() {
                    @Override
                    public void success(PreOrderDeliveryTimingContributor deliveryTimingsList, Response response) {
                        // A reply that comes after the dialog closed is dropped. Otherwise the
                        // progress dialog is hidden first on both the success and failure paths,
                        // so it never stays up after a reply.
                        if (!isAdded()) return;
                        ProgressDialogFragment.hide(getChildFragmentManager());
                        // Every level of the reply is checked before use, so a null content, null
                        // data, null list or empty list all end in the error snackbar, and no
                        // adapter is set.
                        if(deliveryTimingsList.getMain_content()!=null &&
                                deliveryTimingsList.getMain_content().getData()!=null &&
                                deliveryTimingsList.getMain_content().getData().getDelivery_timings()!=null &&
                                deliveryTimingsList.getMain_content().getData().getDelivery_timings().size() >0){
                            preOrderDeliveryTimingsArrayList = deliveryTimingsList.getMain_content().getData().getDelivery_timings();
                            // The child fragment manager is used because the pages are fragments
                            // nested inside this dialog fragment.
                            mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
                            mViewPager.setAdapter(mSectionsPagerAdapter);
                            tabLayout.setupWithViewPager(mViewPager);
                            if (preOrderDeliveryTimingsArrayList != null) {
                                // Only the first two timings label the custom tabs; with a single
                                // timing, get(1) throws, the stack trace is printed, tab one keeps
                                // its new text and tab two keeps its layout text.
                                try {
                                    tabOneTextView.setText(preOrderDeliveryTimingsArrayList.get(0).getDisplay_text());
                                    tabTwoTextView.setText(preOrderDeliveryTimingsArrayList.get(1).getDisplay_text());
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else
                            Snackbar.make(mViewPager, R.string.error_msg, Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!isAdded()) return;
                        ProgressDialogFragment.hide(getChildFragmentManager());
                        // On failure the user sees only the generic error message, and the pager
                        // keeps no adapter, so it shows no pages.
                        Snackbar.make(mViewPager, R.string.error_msg, Snackbar.LENGTH_SHORT).show();
                    }
                });
        // Registered at once, not in the callback, so swipes made after the data arrives still
        // repaint the custom tabs.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTABSelections(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only positions 0 and 1 change the look; if the server returns three timings, selecting page
     * 2 leaves the previous tab highlighted.
     */
    void setTABSelections(int position) {
        if (position == 0) {
            tabOneTextView.setBackgroundResource(R.drawable.left_orange_corner);
            indicatorOneImageView.setVisibility(View.VISIBLE);
            tabTwoTextView.setBackgroundResource(R.drawable.right_white_corner);
            indicatorTwoImageView.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tabOneTextView.setBackgroundResource(R.drawable.left_white_corner);
            indicatorOneImageView.setVisibility(View.INVISIBLE);
            tabTwoTextView.setBackgroundResource(R.drawable.right_orange_corner);
            indicatorTwoImageView.setVisibility(View.VISIBLE);
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host Context is checked, not a parent fragment, so the activity showing this
        // dialog must implement the listener or attaching fails with a RuntimeException.
        if (context instanceof OnPreOrderDeliveryTimingInteractionListener) {
            mListener = (OnPreOrderDeliveryTimingInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, and dismissDialog_setDeliveryDateTime calls it
        // without a check, so that method may only run while attached.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // One click handler serves all three views, told apart by view id; tab clicks only move
        // the pager, and the page-change listener then updates the highlight.
        if (v.getId() == R.id.tab_one) {
            mViewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.tab_two) {
            mViewPager.setCurrentItem(1);
        }else if (v.getId() == R.id.textview_cancel_preorder) {
            // Empty date, time and timings strings are how cancelling is reported to the host.
            dismissDialog_setDeliveryDateTime("","","");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The host is told of the choice before the dialog closes, so it receives the values while
     * this fragment is still attached.
     */
    public void dismissDialog_setDeliveryDateTime(String date, String time, String timings){
        mListener.onDeliveryListSelected(date, time, timings);
        dismiss();
    }

    /**
     * Implemented by the host activity to receive the chosen date, time and timings, or three
     * empty strings on cancel.
     */
    public interface OnPreOrderDeliveryTimingInteractionListener {
        void onDeliveryListSelected(String date, String time, String timings);
    }

    /**
     * Declared as an inner class so that it reads the enclosing fragment's timings list directly.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position in the
         * manager; each page receives only its index.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PreorderDeliveryListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Treating a null list as zero pages keeps the pager empty and stops getPageTitle from
            // being reached before data exists.
            return preOrderDeliveryTimingsArrayList == null ? 0 : preOrderDeliveryTimingsArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no bounds or null check here, so this relies on the pager only asking for
            // positions below getCount.
            return preOrderDeliveryTimingsArrayList.get(position).getDisplay_text();
        }
    }
}
