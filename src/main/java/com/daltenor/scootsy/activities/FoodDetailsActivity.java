/*
 * Loads a vendor's menu, shows it as tabbed pages with one fragment per item group, and keeps a
 * cart bar and favourites counter in step with the server cart. onCreate reads the intent, wires
 * the views, picks the cart caller for the vendor type and calls loadMenu, which subclasses may
 * override together with isMultiCart, getMinOrder and getAllDetailsFragmentType. A menu response
 * fills listArray, the favourites, the taste makers and the vendor header; showMenu then builds
 * the pager and showCart fills the cart bar and stores each item's quantity through the cart
 * caller. Returning from the cart, favourites or item screens updates the favourites and calls
 * showCart(true), which redraws the visible page once the cart is known.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Data;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.ItemData;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.RestDetailsContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Teaste_Maker_list;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.Main_Content;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.SOSContributor;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.fragments.AllDetailsfragment;
import com.daltenor.scootsy.interfaces.ActvityInterface;
import com.daltenor.scootsy.interfaces.VendorMenuItemAdapterListener;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Menu of a food store, gift shop or other multi-cart vendor, or of one food-hall category: one
 * AllDetailsfragment page (foradapter 1) per item group, a favourites heart and the cart bar.
 */
public class FoodDetailsActivity extends BaseVendorDetailsActivity implements ActvityInterface, VendorMenuItemAdapterListener {
    /**
     * Request codes for child screens; onActivityResult treats both the same way.
     */
    protected static final int REQUEST_CUSTOMIZE = 1;
    protected static final int REQUEST_DETAILS = 2;

    /**
     * Static, so one list is shared by every instance and read by other screens; setFavourites
     * replaces the list rather than changing it in place.
     */
    public static ArrayList<Details> fav_items_list = new ArrayList<>();
    /**
     * RestaurantDetailsContributor.ItemData groups, or SOSConrtributor.ItemData groups for a food hall.
     */
    public ArrayList<Object> listArray = new ArrayList<>();
    /**
     * The first group's items when that group is a flat list (the popular grid of page 0).
     */
    public ArrayList<Details> detailsArray = new ArrayList<>();
    /**
     * May be null from the intent; menuCallback then takes it from the vendor data and rebuilds
     * the cart caller.
     */
    public String vendor_type_id;
    /**
     * Start as empty strings so the favourites screen never receives null for them when the vendor
     * data lacks coordinates or distance.
     */
    public String mVendorLat = "", mVendorLong = "", mDistanceFromVendorToUser = "";
    public Object mVendorDetails;
    /**
     * Set true on return from a child screen and false when the cart is opened from the bar.
     */
    public boolean refreshFagments = false;
    public TextView txt_favorites, txt_favorites_4animation;

    protected String vendor_id, vendor_name, category_id, mLandingFrom, mTabName;
    /**
     * Set by ActivityPreorder before its request; it switches the cart calls, the cart and
     * favourites screens and every page's arguments to pre-order mode.
     */
    protected boolean isPreOrder = false;
    protected ScootsyRestClient client;
    /**
     * Chosen by vendor type in onCreate and replaced once the menu reveals a type the intent
     * lacked.
     */
    protected CartApiCaller mCartApiCaller;
    protected AddCartContributor mAddCartContributor;
    protected ArrayList<Teaste_Maker_list> taste_maker_list = new ArrayList<>();

    private ViewPager mPager;
    private TabLayout tabLayout;
    private TextView title_main, txt_open, txt_timing, minOrderValueTextView, chef_cap;
    private TextView txt_badge, txt_btnContinue, txt_min_order_msg, txt_cart_grand_total_amount;
    private CardView layout_cart;
    private FrameLayout progressContainer;
    /**
     * One slot per menu group, filled as the pager creates each fragment so refreshAdapter can
     * reach the visible page; empty until a menu has loaded.
     */
    private AllDetailsfragment[] pages = new AllDetailsfragment[0];

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        setContentView(R.layout.activity_sos_details);
        Intent intent = getIntent();
        vendor_id = intent.getStringExtra("vendor_id");
        vendor_type_id = intent.getStringExtra("vendor_type_id");
        vendor_name = intent.getStringExtra("vendor_name");
        category_id = intent.getStringExtra("category_id");
        mTabName = intent.getStringExtra("tab_name");
        // Keeps the empty-string default when the extra is absent.
        if (intent.getStringExtra("distance_from_vendor_to_user") != null)
            mDistanceFromVendorToUser = intent.getStringExtra("distance_from_vendor_to_user");
        // A landing source in the intent wins over the stored one.
        mLandingFrom = intent.getStringExtra("landing_from") != null ? intent.getStringExtra("landing_from") : ScoostyUtils.getLandingFrom(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        title_main = (TextView) toolbar.findViewById(R.id.title_main);
        // A category name from the intent titles the screen; otherwise the vendor name is used,
        // and showVendor may replace it later.
        title_main.setText(intent.getStringExtra("CATEGORY_NAME") != null ? intent.getStringExtra("CATEGORY_NAME") : vendor_name);
        findViewById(R.id.loc_search).setVisibility(View.GONE);
        findViewById(R.id.tVTitleInclusiveTax).setVisibility(View.GONE);
        layout_cart = (CardView) findViewById(R.id.layout_cart);
        txt_cart_grand_total_amount = (TextView) findViewById(R.id.txt_cart_grand_total_amount);
        txt_btnContinue = (TextView) findViewById(R.id.btn_continue);
        txt_min_order_msg = (TextView) findViewById(R.id.txt_msg_min_order);
        txt_badge = (TextView) findViewById(R.id.cart_txt_badge);
        txt_favorites = (TextView) findViewById(R.id.txt_favorites);
        txt_favorites_4animation = (TextView) findViewById(R.id.txt_favorites_4animation);
        chef_cap = (TextView) findViewById(R.id.chef_cap);
        txt_open = (TextView) findViewById(R.id.txt_open);
        txt_timing = (TextView) findViewById(R.id.txt_timing);
        minOrderValueTextView = (TextView) findViewById(R.id.txt_min_order);
        mPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        progressContainer = (FrameLayout) findViewById(R.id.progressContainer);

        txt_favorites_4animation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The heart opens the favourites screen on page 0 and the chef cap on page 1.
                openFavourites(0);
            }
        });
        chef_cap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFavourites(1);
            }
        });
        layout_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart screen gets the same cart mode, pre-order flag and vendor type as this
                // menu, so it reads the same cart; it returns with REQUEST_DETAILS, which
                // refreshes the bar here.
                refreshFagments = false;
                Intent cart = new Intent(FoodDetailsActivity.this, NewshopCartActivity.class);
                cart.putExtra("isMulti", isMultiCart());
                cart.putExtra("is_preorder", isPreOrder);
                cart.putExtra("vendor_type_id", vendor_type_id);
                startActivityForResult(cart, REQUEST_DETAILS);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });

        client = ScootsyRestClient.getInstance();
        // The cart caller must exist before loadMenu, because showMenu ends with showCart, which
        // calls it.
        mCartApiCaller = CartApiCallerFactory.getCartApiCaller(vendor_type_id);
        // The spinner stays until showMenu or onMenuFailed hides it.
        progressContainer.setVisibility(View.VISIBLE);
        loadMenu();
    }

    /**
     * Multi-cart by default; ActivityPreorder narrows this by vendor type.
     */
    protected boolean isMultiCart() {
        return true;
    }

    protected int getAllDetailsFragmentType() {
        return AllDetailsfragment.FOODDETAILS;
    }

    /**
     * Amount the cart total is compared with to show the minimum-order message; non-food by
     * default.
     */
    protected int getMinOrder() {
        return ScoostyUtils.getMinOrderForNonFoodCategory(this);
    }

    protected void loadMenu() {
        // The food-hall category endpoint is used only when a category id is given and the vendor
        // type matches; calling equalsIgnoreCase on the constant tolerates a null vendor type.
        if (category_id != null && Constants.Module.FOODHALL.getVendorTypeID().equalsIgnoreCase(vendor_type_id)) {
            client.getService().getFoodHallCategoriesItemDetails(vendor_type_id, vendor_id, category_id,
                    ScoostyUtils.getCommonParams(this), new Callback<SOSContributor>() {
                        @Override
                        public void success(SOSContributor contributor, Response response) {
                            Main_Content content = contributor.getMain_content();
                            // Missing item data counts as a failure: the spinner is hidden, a
                            // toast shown and no pages built.
                            if (content == null || content.getItem() == null || content.getItem().getData() == null) {
                                onMenuFailed();
                                return;
                            }
                            // Food-hall groups go straight into listArray without setMenuData, so
                            // detailsArray is not changed on this path.
                            listArray.clear();
                            listArray.addAll(content.getItem().getData());
                            Main_Content.Vendor vendor = content.getVendor();
                            if (vendor != null) {
                                mVendorDetails = vendor;
                                // The name is passed as null, so the title set in onCreate stays.
                                showVendor(null, vendor.getOrder_min_time(), vendor.getOrder_min_value(), vendor.getOpeningTimes());
                            }
                            if (content.getItem().getFav_items_list() != null)
                                fav_items_list = content.getItem().getFav_items_list();
                            if (content.getItem().getTeastemaker_list() != null)
                                taste_maker_list = content.getItem().getTeastemaker_list();
                            showMenu();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            onMenuFailed();
                        }
                    });
        } else {
            // Every other menu comes from getFoodDetails with the user, vendor, device and session
            // values, and is answered by menuCallback.
            client.getService().getFoodDetails(ScoostyUtils.getUserID(this), vendor_id, vendor_type_id, "",
                    "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                    ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this),
                    ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession(this),
                    ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(this), menuCallback());
        }
    }

    /**
     * Callback shared by the endpoints that answer a RestDetailsContributor menu.
     */
    protected Callback<RestDetailsContributor> menuCallback() {
        return new Callback<RestDetailsContributor>() {
            @Override
            public void success(RestDetailsContributor contributor, Response response) {
                if (contributor.getMain_content() == null || contributor.getMain_content().getItem() == null
                        || contributor.getMain_content().getItem().getData() == null) {
                    onMenuFailed();
                    return;
                }
                ArrayList<ItemData> data = contributor.getMain_content().getItem().getData();
                // The groups are stored before the vendor is read, so they are in place when
                // showMenu builds the pages.
                setMenuData(data);
                if (contributor.getMain_content().getVendor() != null && contributor.getMain_content().getVendor().getData() != null) {
                    Data vendor = contributor.getMain_content().getVendor().getData();
                    mVendorDetails = vendor;
                    if (vendor.getLatitude() != null) mVendorLat = vendor.getLatitude();
                    if (vendor.getLongitude() != null) mVendorLong = vendor.getLongitude();
                    if (vendor.getVendor_distance_from_user() != null)
                        mDistanceFromVendorToUser = vendor.getVendor_distance_from_user();
                    // Only filled when the intent lacked them; the cart caller is rebuilt because
                    // the one from onCreate was chosen with a null type.
                    if (vendor_type_id == null) {
                        vendor_type_id = vendor.getVendor_type_id();
                        mCartApiCaller = CartApiCallerFactory.getCartApiCaller(vendor_type_id);
                    }
                    if (vendor_id == null) vendor_id = vendor.getVendor_id();
                    showVendor(vendor.getVendor_name(), vendor.getOrder_min_time(), vendor.getOrder_min_value(), vendor.getOpeningTime());
                }
                // Goes through setFavourites, unlike the food-hall path, so a subclass that
                // overrides it sees the new list.
                if (contributor.getMain_content().getItem().getFav_items_list() != null)
                    setFavourites(contributor.getMain_content().getItem().getFav_items_list());
                if (contributor.getMain_content().getItem().getTeastemaker_list() != null)
                    taste_maker_list = contributor.getMain_content().getItem().getTeastemaker_list();
                showMenu();
            }

            @Override
            public void failure(RetrofitError error) {
                onMenuFailed();
            }
        };
    }

    /**
     * Replaces the groups and refills detailsArray only when the first group is flat; otherwise
     * detailsArray stays empty.
     */
    protected void setMenuData(ArrayList<ItemData> data) {
        listArray.clear();
        listArray.addAll(data);
        detailsArray.clear();
        if (data.size() > 0 && isFlatGroup(data.get(0)))
            detailsArray.addAll(data.get(0).getDetails());
    }

    /**
     * Only the first item is checked: a group is flat when it has items and that item has no
     * nested details, e.g. a first item with null details gives true, while a group with no items
     * gives false.
     */
    static boolean isFlatGroup(ItemData group) {
        return group.getDetails() != null && group.getDetails().size() > 0
                && (group.getDetails().get(0).getDetails() == null || group.getDetails().get(0).getDetails().isEmpty());
    }

    protected void setFavourites(ArrayList<Details> favourites) {
        fav_items_list = favourites;
    }

    protected ArrayList<Details> getFavourites() {
        return fav_items_list;
    }

    /**
     * Earlier pages, if any, stay on screen; only the spinner is hidden and a toast shown.
     */
    private void onMenuFailed() {
        progressContainer.setVisibility(View.GONE);
        Toast.makeText(this, R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
    }

    private void showVendor(String name, String orderMinTime, String orderMinValue, ArrayList<OpeningTime> openingTimes) {
        // A null or empty name keeps the current one, and a category title from the intent is
        // never overwritten.
        if (name != null && !name.equals("")) {
            vendor_name = name;
            if (getIntent().getStringExtra("CATEGORY_NAME") == null) title_main.setText(name);
        }
        try {
            // A null or non-numeric time hides the label through the catch; e.g. "30" shows the
            // prep time, while "0" parses but hides it.
            int minutes = Integer.parseInt(orderMinTime);
            txt_timing.setText(ScoostyUtils.getPrepTime(minutes));
            txt_timing.setVisibility(minutes > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            txt_timing.setVisibility(View.GONE);
        }
        try {
            // For example "150" shows the rupee symbol followed by "150 min"; "0", null or text
            // hides the label.
            int minValue = Integer.parseInt(orderMinValue);
            minOrderValueTextView.setText(getString(R.string.symbol_rupees) + " " + minValue + " min");
            minOrderValueTextView.setVisibility(minValue > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            minOrderValueTextView.setVisibility(View.GONE);
        }
        // Only an explicit false switches to pre-order and opens the pre-order alert; a true or
        // null result shows Open.
        if (Boolean.FALSE.equals(ScoostyUtils.isVendorOpen(openingTimes))) {
            txt_open.setText("Pre-Order");
            showPreOrderAlert(client, vendor_id, mLandingFrom, vendor_type_id, vendor_name);
        } else {
            txt_open.setText("Open");
        }
    }

    private void showMenu() {
        progressContainer.setVisibility(View.GONE);
        showFavNo();
        // The slot array is resized to the new group count before the adapter is set, so getItem
        // has a slot for each page it creates.
        pages = new AllDetailsfragment[listArray.size()];
        mPager.setAdapter(new MenuPagerAdapter(getSupportFragmentManager()));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(mPager);
        ScoostyUtils.changeTabsFont(tabLayout, this);
        // Preselects the first tab whose name matches tab_name, ignoring case; with no match the
        // first tab stays.
        for (int i = 0; i < listArray.size(); i++) {
            if (mTabName != null && mTabName.equalsIgnoreCase(getGroupName(i))) {
                mPager.setCurrentItem(i);
                break;
            }
        }
        // Called with false because the pages are only being created now, so there is nothing to
        // redraw yet.
        showCart(false);
    }

    /**
     * Any group that is not a restaurant-menu ItemData is cast to the food-hall type.
     */
    private String getGroupName(int position) {
        Object group = listArray.get(position);
        if (group instanceof ItemData) return ((ItemData) group).getName();
        return ((com.daltenor.scootsy.RestContributors.SOSConrtributor.ItemData) group).getName();
    }

    private void openFavourites(int page) {
        Intent i = new Intent(this, ItemFavoriteActivity.class);
        i.putExtra("vendor_name", vendor_name);
        i.putExtra("vendor_type_id", vendor_type_id);
        // The favourites screen edits the list and returns it, and onActivityResult takes it back.
        i.putExtra("fav_items_list", getFavourites());
        i.putExtra("taste_maker_list", taste_maker_list);
        i.putExtra("page", page);
        i.putExtra("is_preorder", isPreOrder);
        i.putExtra("latitude", mVendorLat);
        i.putExtra("longitude", mVendorLong);
        i.putExtra("distance_from_vendor_to_user", mDistanceFromVendorToUser);
        startActivityForResult(i, REQUEST_DETAILS);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    public void showFavNo() {
        // A null favourites list shows as 0.
        txt_favorites.setText("" + (getFavourites() != null ? getFavourites().size() : 0));
    }

    /**
     * Reloads the cart bar; with refreshData the visible page is redrawn once the cart is known.
     */
    protected void showCart(final boolean refreshData) {
        // The cart counts as non-empty only with at least one cart session value; otherwise the
        // bar is hidden.
        mCartApiCaller.showCart(this, isPreOrder, "", "", "", "", new Callback<AddCartContributor>() {
            @Override
            public void success(AddCartContributor contributor, Response response) {
                mAddCartContributor = contributor;
                if (contributor.getMain_content() != null && contributor.getMain_content().getData() != null
                        && contributor.getMain_content().getData().getCart_session_value() != null
                        && contributor.getMain_content().getData().getCart_session_value().size() > 0) {
                    layout_cart.setVisibility(View.VISIBLE);
                    // In single-vendor mode the first session's vendor id is stored as the single
                    // vendor.
                    if (!isMultiCart())
                        ScoostyUtils.putSingleVendorData(FoodDetailsActivity.this, "single_vendor_id", contributor.getMain_content().getData().getCart_session_value().get(0).getVendor_id());
                    setCartItemCount(contributor.getMain_content().getData().getGrand_total_items());
                    // The total sums each session's amount, e.g. "120.5" and "80" give 200.5;
                    // every item's quantity is stored both by item id and by SKU through the cart
                    // caller.
                    double total = 0;
                    for (int i = 0; i < contributor.getMain_content().getData().getCart_session_value().size(); i++) {
                        total += Double.parseDouble(contributor.getMain_content().getData().getCart_session_value().get(i).getAmount());
                        for (int j = 0; j < contributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().size(); j++) {
                            String itemId = contributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(j).getItem_id();
                            String sku = contributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(j).getItem_sku_code();
                            String qty = contributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(j).getQty();
                            mCartApiCaller.putItemQuantity(FoodDetailsActivity.this, itemId, qty);
                            mCartApiCaller.putSKUQuantity(FoodDetailsActivity.this, sku, qty);
                        }
                    }
                    // The warning shows only when the total is below getMinOrder and the first
                    // session has the popup flag at 1, e.g. 200.5 against 250 with flag 1 shows
                    // it.
                    setMinOrderMessageVisibility(total < getMinOrder()
                            && contributor.getMain_content().getData().getCart_session_value().get(0).getIs_min_cart_popup_enable() == 1
                            ? View.VISIBLE : View.GONE);
                    setTotalAmount("Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(total)));
                } else {
                    layout_cart.setVisibility(View.GONE);
                }
                // The page is redrawn after the quantities are stored, so it reads the new counts;
                // a failed call still redraws it.
                if (refreshData)
                    refreshAdapter();
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(FoodDetailsActivity.this, R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
                if (refreshData)
                    refreshAdapter();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored.
        if (requestCode == REQUEST_CUSTOMIZE || requestCode == REQUEST_DETAILS) {
            refreshFagments = true;
            // Favourites are replaced only when the child screen returned them; the counter and
            // cart are refreshed in any case.
            if (data != null && data.getParcelableArrayListExtra("fav_items_list") != null) {
                ArrayList<Details> favourites = data.getParcelableArrayListExtra("fav_items_list");
                setFavourites(favourites);
            }
            showFavNo();
            showCart(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        ScoostyUtils.resetLandingFrom(this);
        super.onBackPressed();
    }

    @Override
    public void refreshAdapter(String n) {
        // Refreshes only the cart bar, without redrawing the page.
        showCart(false);
    }

    @Override
    public void refreshAdapter() {
        // Only the visible page is redrawn, and only once its view exists; its slot may still be
        // empty if the pager has not created that page.
        int current = mPager.getCurrentItem();
        if (current < pages.length && pages[current] != null && pages[current].isViewcreated)
            pages[current].updateData();
    }

    @Override
    public void performCartClick() {
        // Lets a page open the cart by the same path as the bar, with the same extras and request
        // code.
        layout_cart.performClick();
    }

    @Override
    public void setCartContributor(AddCartContributor contributor) {
        mAddCartContributor = contributor;
    }

    @Override
    public AddCartContributor getCartContributor() {
        return mAddCartContributor;
    }

    @Override
    public void setCartVisibility(int visibility) {
        layout_cart.setVisibility(visibility);
    }

    @Override
    public void setCartItemCount(String count) {
        txt_badge.setText(count);
        ScoostyUtils.setAnimation(this, txt_badge);
    }

    @Override
    public void setMinOrderMessageVisibility(int visibility) {
        // The button text is reset to the view-cart label on every call.
        txt_btnContinue.setText(R.string.view_cart);
        txt_min_order_msg.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(getMinOrder()));
    }

    @Override
    public void setTotalAmount(String totalAmount) {
        txt_cart_grand_total_amount.setText(totalAmount);
    }

    /**
     * Builds one AllDetailsfragment per group; each receives its position, the fragment type, the
     * group name as both tab name and sub-sub-category, the landing source and the pre-order flag.
     */
    class MenuPagerAdapter extends FragmentStatePagerAdapter {
        MenuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public AllDetailsfragment getItem(int position) {
            AllDetailsfragment fragment = new AllDetailsfragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("foradapter", getAllDetailsFragmentType());
            bundle.putInt("totalrecords", listArray.size());
            bundle.putString("vendor_type_id", vendor_type_id);
            bundle.putString("vendor_tab_name", getGroupName(position));
            bundle.putString("sub_sub_category", getGroupName(position));
            bundle.putString("landing_from", mLandingFrom);
            bundle.putBoolean("isPreOrder", isPreOrder);
            fragment.setArguments(bundle);
            // Stores the fragment for refreshAdapter; a page created again replaces the old slot.
            pages[position] = fragment;
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getGroupName(position);
        }

        @Override
        public int getCount() {
            return listArray.size();
        }
    }
}
