/*
 * Shows one vendor-type screen: it reads a vendor type ID from the fragment arguments, picks the
 * matching module, then builds a row of tab buttons and a ViewPager whose pages come from
 * ViewAdapter. tabsArray, tabsList and tabsTitleList are parallel, so index i is the same tab in
 * the data, in the views and in the pager. Swiping and tab clicks both end in onPageSelected,
 * which restyles the tabs through tab_display and, for some modules, tells the old and new pages
 * about promotion views and analytics. onStart and onStop bracket an app-indexing action, and
 * onDetach removes the adapter's inner fragments.
 */
package com.daltenor.scootsy.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.adapters.ViewAdapter;
import com.daltenor.scootsy.pojo.Tab;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.appindexing.AppIndex;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RestaurantFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "RestaurantFragment";
    FragmentManager fm;
    ViewPager mPager;
    SharedPreferences sp;
    private TextView txt_res, txt_discover;
    Toolbar toolbar;
    int tabsSize;
    private ViewAdapter viewpageradapter;
    Tab[] tabsArray;
    boolean showDiscover = false;
    /**
     * Holds one TextView per tab in tabsArray order; tab_display and tab_display_off restyle
     * through it and its parent FrameLayout.
     */
    final ArrayList<TextView> tabsList = new ArrayList<>();
    /**
     * Titles in tab order; onClick turns a clicked tab's text back into a pager position through
     * this list.
     */
    List<String> tabsTitleList = new ArrayList<>();
    Constants.Module moduleSelected;
    /**
     * Index of the highlighted tab, or -1 when none is highlighted yet; tab_display_off treats -1
     * as nothing to switch off.
     */
    int previousTabPos = -1;
    /**
     * Starts at 0, so the first page change treats page 0 as the page being left.
     */
    private int mLastPagePosition;

    public RestaurantFragment() {

    }

    public ViewAdapter getViewpageradapter() {
        return viewpageradapter;
    }

    public ViewPager getmPager() {
        return mPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Passes the default preferences to Constants.emptyFilterData each time the view is built,
        // before any tab or page exists.
        Constants.emptyFilterData(sp);
        View view = inflater.inflate(R.layout.fragment_restaurant, container, false);
        fm = getActivity().getSupportFragmentManager();
        mPager = (ViewPager) view.findViewById(R.id.pager);

        Bundle mDataBundle = this.getArguments();
        // getArguments() must be non-null here. A missing key gives "", which matches only if a
        // module's vendor type ID equals it.
        String vendorTypeId = mDataBundle.getString("vendor_type_id", "");
        showDiscover = mDataBundle.getBoolean("showdiscover", false);
        // If no module's vendor type ID matches, moduleSelected stays null. initTabs, onStart and
        // onStop all use it, so the arguments must carry a known ID.
        if (vendorTypeId.equalsIgnoreCase(Constants.Module.RESTAURANT.getVendorTypeID())) moduleSelected = Constants.Module.RESTAURANT;
        else if (vendorTypeId.equalsIgnoreCase(Constants.Module.FOODDETAILS.getVendorTypeID())) moduleSelected = Constants.Module.FOODDETAILS;
        else if (vendorTypeId.equalsIgnoreCase(Constants.Module.SWEETANDBAKES.getVendorTypeID())) moduleSelected = Constants.Module.SWEETANDBAKES;
        else if (vendorTypeId.equalsIgnoreCase(Constants.Module.GIFTS.getVendorTypeID())) moduleSelected = Constants.Module.GIFTS;
        else if (vendorTypeId.equalsIgnoreCase(Constants.Module.SPORTS.getVendorTypeID())) moduleSelected = Constants.Module.SPORTS;
        else if (vendorTypeId.equalsIgnoreCase(Constants.Module.BOUTIQUES.getVendorTypeID())) moduleSelected = Constants.Module.BOUTIQUES;
        else if (vendorTypeId.equalsIgnoreCase(Constants.Module.BEAUTY.getVendorTypeID())) moduleSelected = Constants.Module.BEAUTY;
        else if (vendorTypeId.equalsIgnoreCase(Constants.Module.PETS.getVendorTypeID())) moduleSelected = Constants.Module.PETS;
        else if (vendorTypeId.equalsIgnoreCase(Constants.Module.SUBSCRIPTION.getVendorTypeID())) moduleSelected = Constants.Module.SUBSCRIPTION;


        // initTabs must run before tab_display and the adapter, because both read the tabsArray
        // and tabsList it fills.
        initTabs(view, inflater);
        // previousTabPos is reset to -1 here, so only the first tab is highlighted and nothing is
        // switched off.
        previousTabPos = -1;
        tab_display(0);

        viewpageradapter = new ViewAdapter(fm, moduleSelected, tabsArray);
        // Keeps up to three pages on each side of the current one alive in the pager.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(viewpageradapter);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tab_display(position);

                // Restaurant pages are cast straight to RestInnerFragments, so every restaurant
                // tab's page must be that type. The page being left records its promotion views,
                // and the new page refreshes its list.
                if (moduleSelected == Constants.Module.RESTAURANT) {
                    String selectedTabName = tabsArray[position].getTabTitle();

                    RestInnerFragments restInnerFragment = (RestInnerFragments) viewpageradapter.getItem(position);
                    RestInnerFragments lastRestInnerFragment = (RestInnerFragments) viewpageradapter.getItem(mLastPagePosition);

                    if (lastRestInnerFragment != null) {
                        lastRestInnerFragment.pushPromotionViewed();
                    }

                    if (restInnerFragment != null) {
                        restInnerFragment.refreshList(true);
                    }
                } else if (moduleSelected == Constants.Module.SWEETANDBAKES || moduleSelected == Constants.Module.GIFTS || moduleSelected == Constants.Module.FOODDETAILS) {
                    Fragment fragment = viewpageradapter.getItem(position);
                    Fragment lastFragment = viewpageradapter.getItem(mLastPagePosition);
                    if (lastFragment != null && lastFragment instanceof RestInnerFragments) {
                        ((RestInnerFragments) lastFragment).pushPromotionViewed();
                    }
                    if (lastFragment != null && lastFragment instanceof RestDiscoverFragments) {
                        ((RestDiscoverFragments) lastFragment).pushPromotionViewed();
                    }
                    if (fragment != null && fragment instanceof RestInnerFragments) {
                        RestInnerFragments restInnerFragment = (RestInnerFragments) fragment;
                        restInnerFragment.pushToAnalytics(true);
                        restInnerFragment.addPromotionViewed();
                    } else if (fragment != null && fragment instanceof RestDiscoverFragments) {
                        RestDiscoverFragments restDiscoverFragment = (RestDiscoverFragments) fragment;
                        restDiscoverFragment.pushToAnalytics(true);
                        restDiscoverFragment.addPromotionViewed();
                    } else if (fragment != null && fragment instanceof SOSFragment) {
                        SOSFragment sosFragment = (SOSFragment) fragment;
                        sosFragment.pushToAnalytics(true);
                    }
                }
                // Recorded after the callbacks above, so the next change still sees this page as
                // the one being left.
                mLastPagePosition = position;

                tabsArray[position].getTabTitle().equalsIgnoreCase(Constants.Tab.DISCOVER.getTabTitle());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        return view;
    }

    /**
     * Chooses the tab set for the module and then inflates one tab view per entry into
     * tabs_container. For example, FOODDETAILS and BEAUTY give STORES, CATEGORIES and DISCOVER,
     * while a module with no case of its own gets STORES and DISCOVER.
     */
    private void initTabs(View view, LayoutInflater inflater) {
        switch (moduleSelected) {
            case SWEETANDBAKES:
                tabsArray = new Tab[2];
                tabsArray[0] = getObjectFromEnum(Constants.Tab.BAKERIES, "");
                tabsArray[1] = getObjectFromEnum(Constants.Tab.DISCOVER, "");
                break;
            case GIFTS:
                tabsArray = new Tab[2];
                tabsArray[0] = getObjectFromEnum(Constants.Tab.STORES, "");
                tabsArray[1] = getObjectFromEnum(Constants.Tab.DISCOVER, "");
                break;
            case FOODDETAILS:
            case BEAUTY:
                tabsArray = new Tab[3];
                tabsArray[0] = getObjectFromEnum(Constants.Tab.STORES, "");
                tabsArray[1] = getObjectFromEnum(Constants.Tab.CATEGORIES, "");
                tabsArray[2] = getObjectFromEnum(Constants.Tab.DISCOVER, "");
                break;
            case RESTAURANT:
                // Restaurant tabs come from the saved app-update response. An empty response, or
                // any exception while parsing it or reading its sequence, falls back to the four
                // default tabs; exceptions are also logged to Crashlytics.
                String appUpdateResponse = ScoostyUtils.getAppUpdateResponse(getActivity());
                if (!appUpdateResponse.equalsIgnoreCase("")) {
                    try {
                        Data data = new Gson().fromJson(appUpdateResponse, Data.class);
                        setRestaurantTabsSequence(data.getResturant_tabs_sequences());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        setDefaultSequence();
                    }
                } else {
                    setDefaultSequence();
                }
                break;
            default:
                tabsArray = new Tab[2];
                tabsArray[0] = getObjectFromEnum(Constants.Tab.STORES, "");
                tabsArray[1] = getObjectFromEnum(Constants.Tab.DISCOVER, "");
        }
        // An empty tab array returns before any views are made, leaving tabsList empty;
        // tab_display checks for the same case.
        if (tabsArray.length == 0) {
            return;
        }
        tabsSize = tabsArray.length;
        tabsList.clear();
        tabsTitleList.clear();

        LinearLayout tabs_container = (LinearLayout) view.findViewById(R.id.tabs_container);
        for (int i = 0; i < tabsSize; i++) {
            // Tab views are inflated with tabs_container as the layout parent but not attached, so
            // they get its LayoutParams type; they are added explicitly below.
            final FrameLayout layoutTab = (FrameLayout) inflater.inflate(R.layout.restaurant_tab, tabs_container, false);

            TextView tabText = (TextView) layoutTab.findViewById(R.id.tVTab);

            View tabDivider = inflater.inflate(R.layout.layout_tab_divider, tabs_container, false);

            layoutTab.setOnClickListener(this);

            // Titles are added for every design, including IMAGE tabs whose TextView is never
            // given the title, so onClick's lookup depends on the text the view actually shows.
            tabsTitleList.add(tabsArray[i].getTabTitle());

            //Tab customization design
            switch (tabsArray[i].getTabDesign()) {
                case IMAGE:
                    tabText.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(tabsArray[i].getImgOff(), getActivity()),
                            null, null, null);
                    tabText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    tabText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // An IMAGE tab gets a weight of 13 and zero width, so its share of the row
                    // depends on the weights of the other tab views.
                    layoutTab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 13));
                    break;
                case TEXT:
                    tabText.setText(tabsArray[i].getTabTitle());
                    break;
                case TEXTWITHIMAGE:
                    tabText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ScoostyUtils.getVectorDrawable(tabsArray[i].getImgOff(), getActivity()), null);
                    // A TEXTWITHIMAGE tab keeps its icon on the right of the text and pins the
                    // text to the right of the frame with a 7 dp margin and 15 dp between text and
                    // icon.
                    FrameLayout.LayoutParams tabTextParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);

                    tabTextParams.gravity = Gravity.RIGHT;
                    tabTextParams.rightMargin = (int) ScoostyUtils.pxFromDp(getActivity(), 7);
                    tabText.setLayoutParams(tabTextParams);

                    tabText.setCompoundDrawablePadding((int) ScoostyUtils.pxFromDp(getActivity(), 15));
                    tabText.setText(tabsArray[i].getTabTitle());
                    break;
            }
            tabText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ScootsyBlack));

            tabsList.add(tabText);
            tabs_container.addView(layoutTab);
            // Dividers go only between tabs, so n tabs give n-1 dividers. For example, 3 tabs give
            // tab, divider, tab, divider, tab.
            if (i != tabsSize - 1) {
                tabs_container.addView(tabDivider);
            }

        }
    }

    /**
     * Builds one TEXT tab per server entry from its "name" and "param" keys, plus one extra slot.
     * For example, 3 entries give a 4-element array with FAVORITES at index 3. A null list throws
     * here, and initTabs catches that and uses the defaults.
     */
    private void setRestaurantTabsSequence(ArrayList<Map<String, String>> restSeq) {
        String className = "RestaurantFragment";
        Log.i(className, "setRestaurantTabsSequence()");
        tabsArray = new Tab[restSeq.size() + 1];
        for (int i = 0; i < tabsArray.length; i++) {
            if (tabsArray.length - 1 == i) {
                // favorites is always the last tab
                tabsArray[i] = getObjectFromEnum(Constants.Tab.FAVORITES, "");
            } else {
                String title = restSeq.get(i).get("name");
                String tabParam = restSeq.get(i).get("param");
                tabsArray[i] = new Tab(title, Constants.FragmentFiles.REST_INNER_FRAGMENT, Constants.TabDesign.TEXT, 0, 0, tabParam);
            }
        }
    }

    /**
     * The fallback restaurant set is three TEXT tabs with fixed titles and params, plus FAVORITES
     * last. The zero image IDs go unused for TEXT tabs.
     */
    private void setDefaultSequence() {
        String className = "RestaurantFragment";
        Log.i(className, "setDefaultSequence()");
        tabsArray = new Tab[4];
        tabsArray[0] = new Tab("POPULAR", Constants.FragmentFiles.REST_INNER_FRAGMENT, Constants.TabDesign.TEXT, 0, 0, "tab1");
        tabsArray[1] = new Tab("OFFERS", Constants.FragmentFiles.REST_INNER_FRAGMENT, Constants.TabDesign.TEXT, 0, 0, "tab4");
        tabsArray[2] = new Tab("FASTEST", Constants.FragmentFiles.REST_INNER_FRAGMENT, Constants.TabDesign.TEXT, 0, 0, "tab3");
        tabsArray[3] = getObjectFromEnum(Constants.Tab.FAVORITES, "");
    }


    @Override
    public void onStart() {
        super.onStart();
        // Assumes the Application is GoogleLytics. The client is connected before the indexing
        // action starts, and the action is built from the module's category name and "vendortype/"
        // plus its vendor type ID.
        GoogleLytics application = (GoogleLytics) getActivity().getApplication();
        application.getmClient().connect();
        AppIndex.AppIndexApi.start(application.getmClient(),
                ScoostyUtils.getAction(moduleSelected.getCategoryName(), "vendortype/" + moduleSelected.getVendorTypeID(), ""));

    }

    @Override
    public void onStop() {
        // Ends the same action that onStart began, before disconnecting the client. super.onStop()
        // runs last.
        GoogleLytics application = (GoogleLytics) getActivity().getApplication();
        AppIndex.AppIndexApi.end(application.getmClient(),
                ScoostyUtils.getAction(moduleSelected.getCategoryName(), "vendortype/" + moduleSelected.getVendorTypeID(), ""));
        application.getmClient().disconnect();
        super.onStop();
    }


    /**
     * Highlights one tab: white text, a shaped background and the "on" image for image designs. It
     * then switches off the previous tab and remembers this one. With 4 tabs, position 0 gets the
     * left rounded shape, position 3 the right one, and positions 1 and 2 the plain filled
     * rectangle. A single tab is position 0, so it gets the left shape.
     */
    public void tab_display(int tabPosition) {
        if (tabsArray.length == 0) {
            return;
        }
        int tabButtonBackgroundRes = R.drawable.rectangle_black_fill;
        if (tabPosition == 0)
            tabButtonBackgroundRes = R.drawable.left_round_corner;
        else if (tabPosition == tabsSize - 1)
            tabButtonBackgroundRes = R.drawable.right_round_corner;
        tabsList.get(tabPosition).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        ((FrameLayout) tabsList.get(tabPosition).getParent()).setBackgroundResource(tabButtonBackgroundRes);
        switch (tabsArray[tabPosition].getTabDesign()) {
            case IMAGE:
                tabsList.get(tabPosition).setCompoundDrawablesWithIntrinsicBounds(ContextCompat
                                .getDrawable(getActivity(), tabsArray[tabPosition].getImgOn()),
                        null, null, null);
                break;
            case TEXTWITHIMAGE:
                tabsList.get(tabPosition)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(getActivity(), tabsArray[tabPosition].getImgOn()), null);
                break;
        }
        tab_display_off(previousTabPos);
        previousTabPos = tabPosition;
    }

    /**
     * Reverses tab_display for one tab: it clears the background, restores black text and puts
     * back the "off" image for IMAGE and TEXTWITHIMAGE tabs. TEXT tabs need only the first two
     * steps. Position -1 means nothing was highlighted.
     */
    public void tab_display_off(int tabPosition) {
        if (tabPosition == -1) {
            return;
        }

        if (tabPosition == tabsSize - 1) {
            ((FrameLayout) tabsList.get(tabPosition).getParent()).setBackgroundResource(0);
        } else {
            ((FrameLayout) tabsList.get(tabPosition).getParent()).setBackgroundResource(0);
        }
        tabsList.get(tabPosition).setTextColor(ContextCompat.getColor(getActivity(), R.color.ScootsyBlack));
        switch (tabsArray[tabPosition].getTabDesign()) {
            case IMAGE:
                tabsList.get(tabPosition).setCompoundDrawablesWithIntrinsicBounds(ContextCompat
                                .getDrawable(getActivity(), tabsArray[tabPosition].getImgOff()),
                        null, null, null);
                break;
            case TEXTWITHIMAGE:
                tabsList.get(tabPosition)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(getActivity(), tabsArray[tabPosition].getImgOff()), null);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setToolbarwithlocationandsearch();
        toolbar = ((MainActivity) getActivity()).getToolbar();

        RelativeLayout locHead = (RelativeLayout) toolbar.findViewById(R.id.loc_head);
        locHead.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        // Only tab frames are clicked here. The frame's first child is read as the tab's TextView,
        // and its text is mapped to a position through tabsTitleList. With duplicate titles,
        // indexOf returns the first match. The pager then fires onPageSelected, which updates the
        // tab styling.
        if (v instanceof FrameLayout) {
            String tabTitle = ((TextView) ((FrameLayout) v).getChildAt(0)).getText().toString();
            int pos = tabsTitleList.indexOf(tabTitle);
            mPager.setCurrentItem(pos);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

        Log.i(TAG, "onDetach() called");
        try {
            // Removes the adapter's inner fragments when this fragment detaches. Any exception,
            // such as a null adapter when no view was built, is printed and ignored.
            dispatchOnDetach(viewpageradapter.getRestInnerFragmentsList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an enum tab's title, fragment, design and both image IDs into a new Tab with the
     * given param; every call in this class passes "".
     */
    Tab getObjectFromEnum(Constants.Tab tabObj, String param) {
        return new Tab(tabObj.getTabTitle(), tabObj.getFragment(), tabObj.getTabDesign(), tabObj.getImgOn(), tabObj.getImgOff(), param);
    }

    /**
     * Removes every non-null fragment in the list in one transaction on the activity's fragment
     * manager. A null list or an already-missing activity does nothing. commit() schedules the
     * transaction rather than running it immediately.
     */
    protected void dispatchOnDetach(Iterable<Fragment> fragments) {
        if (fragments == null) return;
        FragmentActivity parent = getActivity();
        if (parent == null) return;
        FragmentTransaction tr = parent.getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            if (f != null) {
                tr.remove(f);
            }
        }

        tr.commit();
    }
}
