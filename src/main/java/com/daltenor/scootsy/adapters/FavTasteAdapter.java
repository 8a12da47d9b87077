/*
 * Supplies a two-tab pager holding a favourite items fragment and a taste-maker fragment. Both are
 * built once in the constructor and share one Bundle carrying the preorder flag under
 * "is_preorder". getItem returns those same instances, and titles are matched to them by position.
 * getItemPosition reports every page as changed, so notifyDataSetChanged makes the pager ask for
 * its pages again.
 */
package com.daltenor.scootsy.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.daltenor.scootsy.fragments.FavItemFragment;
import com.daltenor.scootsy.fragments.TasteMakerFragment;

import java.util.ArrayList;

public class FavTasteAdapter extends FragmentPagerAdapter{

    final int PAGE_COUNT = 2;
    CharSequence Titles[] = {"RESTAURANTS", "DISCOVER"};
    ArrayList<Fragment> fragmentArrayList;

    public FavTasteAdapter(FragmentManager fm, boolean isPreorder) {
        super(fm);

        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.clear();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_preorder", isPreorder);
        FavItemFragment favItemFragment = new FavItemFragment();
        favItemFragment.setArguments(bundle);
        TasteMakerFragment tasteMakerFragment = new TasteMakerFragment();
        tasteMakerFragment.setArguments(bundle);

        fragmentArrayList.add(favItemFragment);
        fragmentArrayList.add(tasteMakerFragment);

    }

    @Override
    public Fragment getItem(int position) {

        // Positions other than 0 and 1 return null; getCount keeps the pager within 0 to 1.
        switch (position) {

            case 0:
                return fragmentArrayList.get(0);

            case 1:
                return fragmentArrayList.get(1);

        }

        return null;

    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles must follow the same order as fragmentArrayList; a position outside 0 to 1 throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];

    }

    @Override
    public int getCount() {

        return PAGE_COUNT;

    }

    @Override
    public int getItemPosition(Object object) {

        return PagerAdapter.POSITION_NONE;

    }

}
