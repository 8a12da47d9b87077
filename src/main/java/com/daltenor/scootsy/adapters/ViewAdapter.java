/*
 * Supplies the pager's fragments for a module's tabs and picks each page's fragment type from its
 * Tab entry. Each fragment is created on first request and cached in a list pre-filled with one
 * null slot per tab. The page count and titles come from the tab array passed in. getItemPosition
 * returns POSITION_NONE, so the pager re-requests pages after notifyDataSetChanged, and getItem
 * hands back the cached instances.
 */
package com.daltenor.scootsy.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.fragments.RestDiscoverFragments;
import com.daltenor.scootsy.fragments.RestInnerFragments;
import com.daltenor.scootsy.fragments.SOSFragment;
import com.daltenor.scootsy.pojo.Tab;

import java.util.ArrayList;

public class ViewAdapter extends FragmentStatePagerAdapter {
    private final Constants.Module module;
    private final Tab[] tabTitles;

    private String TAG = "ViewAdapter";

    CharSequence Titles[];
    final int PAGE_COUNT;

    ArrayList<Fragment> restInnerFragmentsList;
    RestInnerFragments fragmenttab1;
    RestDiscoverFragments fragmenttab3;

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public ViewAdapter(FragmentManager fm, Constants.Module module, Tab[] _tabTitles) {
        super(fm);
        this.module = module;
        this.tabTitles = _tabTitles;
        // The page count is fixed when the adapter is built and does not follow later changes to
        // the array.
        PAGE_COUNT = tabTitles.length;
        restInnerFragmentsList = new ArrayList<Fragment>(PAGE_COUNT);
        // An ArrayList created with a capacity still has size 0, so set() in getItem would throw
        // without these null placeholders.
        for(int i=0;i<PAGE_COUNT;i++) {
            restInnerFragmentsList.add(null);
        }

    }


     @Override
     public Fragment getItem(int pagePosition) {
     Log.i(TAG, "getItem called for pagePosition " + pagePosition);
         if (restInnerFragmentsList.get(pagePosition) == null) {
             Fragment newFrag = null;
             // Each page's Tab names the fragment kind. An unlisted kind leaves null in the slot,
             // so creation is retried on the next call.
             switch (tabTitles[pagePosition].getFragment()) {
                 case REST_INNER_FRAGMENT:
                     newFrag = RestInnerFragments.newInstance(module.getCategoryName(),
                             module.getVendorTypeID(), pagePosition,
                             tabTitles[pagePosition].getTabsParam(), tabTitles[pagePosition].getTabTitle());
                     break;
                 case SOS_FRAGMENT:
                     // The SOS page takes -1 and an empty string in place of a page index and
                     // title.
                     newFrag = SOSFragment.newInstance(-1, module.getVendorTypeID(), "");
                     break;
                 case DISCOVER_FRAGMENT:
                     newFrag = RestDiscoverFragments.newInstance(module.getVendorTypeID(), tabTitles[pagePosition].getTabTitle());
                     break;

             }
             // Store in the pre-filled slot so indices stay aligned with pages
             restInnerFragmentsList.set(pagePosition, newFrag);
         }
         return restInnerFragmentsList.get(pagePosition);
     }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position].getTabTitle();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /**
     * Returns the live cache, in which pages not yet requested are still null.
     */
    public ArrayList<Fragment> getRestInnerFragmentsList() {
        return restInnerFragmentsList;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged makes the pager rebuild its
        // pages.
        return POSITION_NONE;
    }
}
