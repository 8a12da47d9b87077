/*
 * Restaurant and sweets-shop menu screen built on FoodDetailsActivity. It answers the base class's
 * hooks for cart mode, fragment type and minimum order, and fetches the menu with getRestDetails.
 * It then stores the menu the base class hands back in its own public fields.
 */
package com.daltenor.scootsy.activities;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.ItemData;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.fragments.AllDetailsfragment;

import java.util.ArrayList;

/**
 * Menu of a restaurant or sweets shop: single-vendor cart, AllDetailsfragment pages with
 * foradapter 0, and favourites kept per screen instead of in the shared static list.
 */
public class RestDetailsActivity extends FoodDetailsActivity {
    /**
     * Set by setMenuData to the same list object the base class received, not a copy; it is empty
     * until the menu loads.
     */
    public ArrayList<ItemData> listArray = new ArrayList<>();
    /**
     * Points at the base class's detailsArray after each menu load, so both names refer to one
     * list.
     */
    public ArrayList<Details> popular_arraylist = new ArrayList<>();
    /**
     * Replaced whole by setFavourites; getFav_items_arraylist and getFavourites both return this
     * same object.
     */
    private ArrayList<Details> fav_items_arraylist = new ArrayList<>();

    public ArrayList<Details> getFav_items_arraylist() {
        return fav_items_arraylist;
    }

    @Override
    protected boolean isMultiCart() {
        return false;
    }

    @Override
    protected int getAllDetailsFragmentType() {
        return AllDetailsfragment.RESTDETAILS;
    }

    @Override
    protected int getMinOrder() {
        return ScoostyUtils.getMinOrderForFoodCategory(this);
    }

    @Override
    protected void loadMenu() {
        // The response goes to the base class's menuCallback(), which in turn reaches setMenuData
        // below.
        client.getService().getRestDetails(ScoostyUtils.getUserID(this), vendor_id, vendor_type_id, "",
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this),
                ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession(this),
                ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(this),
                ScoostyUtils.getLatitude(this), ScoostyUtils.getLongitude(this), menuCallback());
    }

    @Override
    protected void setMenuData(ArrayList<ItemData> data) {
        super.setMenuData(data);
        // super.setMenuData must run first: popular_arraylist takes detailsArray as it stands
        // after the base class has handled the data.
        listArray = data;
        popular_arraylist = detailsArray;
    }

    @Override
    protected void setFavourites(ArrayList<Details> favourites) {
        fav_items_arraylist = favourites;
    }

    @Override
    protected ArrayList<Details> getFavourites() {
        return fav_items_arraylist;
    }
}
