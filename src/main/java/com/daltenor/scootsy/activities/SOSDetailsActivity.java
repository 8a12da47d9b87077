/*
 * Shows one vendor type's categories as swipeable tabs, each backed by an AllDetailsfragment,
 * under a toolbar with favourites and taste-maker shortcuts and a floating cart card. onCreate
 * reads the intent extras, picks a router strategy and a cart API caller from vendor_type_id,
 * builds the pager, then asks the cart API for the current cart. That response fills the cart
 * card, badge, total and minimum-order message, and writes each item's quantity through the cart
 * caller. Fragments are cached in an array indexed by tab position: the adapter fills it lazily,
 * and pause, refresh and analytics code read it. Every activity result refreshes the favourites
 * count and reloads the cart with a refresh of the current tab.
 */
package com.daltenor.scootsy.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Teaste_Maker_list;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.SubCategoryListingAnalytics;
import com.daltenor.scootsy.analytics.VendorDetailsAnalytics;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.FoodHallCategoryRouterForSOSDetailsActivity;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.FoodStoreCategoryRouterForSOSDetailsActivity;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.NonFoodStoreCategoryRouterForSOSDetailsActivity;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.PodRouterForSOSDetailsActivity;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.SOSDetailsActivityRouter;
import com.daltenor.scootsy.fragments.AllDetailsfragment;
import com.daltenor.scootsy.fragments.SOSFragment;
import com.daltenor.scootsy.interfaces.ActvityInterface;
import com.daltenor.scootsy.interfaces.VendorMenuItemAdapterListener;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Besides the lifecycle, the class implements setters that write cart state straight into the card
 * views, plus getters for the cart contributor, vendor type and record count.
 */
public class SOSDetailsActivity extends AppCompatActivity implements ActvityInterface, VendorMenuItemAdapterListener {
    private ViewPager mPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    public CardView layout_cart;
    public TextView txt_btnContinue, txt_min_order_msg, txt_cart_grand_total_amount;
    public AddCartContributor mAddCartContributor;
    private TextView txt_favorites, txt_favorites_4animation, chef_cap, title_main;
    public TextView txt_open, txt_timing;
    private ImageView loc_search, banner;
    public View view_horizontal_fav;
    public TextView minOrderValueTextView;
    public View minOrderView;
    private FrameLayout progressContainer;
    private FrameLayout frameTimeFav;
    /**
     * Initial tab index from the "position" extra, or -1 when the extra is absent; it is also the
     * tab reported to analytics after the first cart load.
     */
    private int position;
    public String vendortypeid;
    /**
     * Taste-maker list taken from the intent and forwarded unchanged to ItemFavoriteActivity by
     * both shortcut clicks.
     */
    private ArrayList<Teaste_Maker_list> passed_taste_maker_list = new ArrayList<Teaste_Maker_list>();
    /**
     * Single request code shared by the favourites, taste-maker, cart and search launches, so
     * onActivityResult handles all of them the same way.
     */
    private final int SHOPCARTACTIVITY = 2;
    /**
     * Static, so one list is shared by every instance of this activity. It is replaced from the
     * launching intent and from activity results, and handed to SOSFragment on back.
     */
    public static ArrayList<Details> fav_items_list = new ArrayList<>();
    private String VENDOR_NAME;
    private IntentFilter filter;
    private RevoNetworkUtility receiver;
    private String vendorIds;
    /**
     * Sized to the router's category count in createViewPager; a null slot means the pager has not
     * asked for that tab's fragment yet.
     */
    private AllDetailsfragment[] allDetailsfragmentArrayList; // array of fragments which have been created
    private DetailsFragmentStateAdapter adapter;
    /**
     * True only for the POD vendor type; sent to the cart screen as "is_pod".
     */
    private boolean mIsPOD;
    private String mCartItemCount;
    /**
     * Overwritten in onCreate by the "main_vendor_type_id" extra, which may be null; only the food
     * hall router receives it.
     */
    private String mainVendorId = "";
    /**
     * Tab index most recently selected, used to re-push analytics in onResume.
     */
    private int mTabPosition;
    private boolean mIsFoodStoresCategory;
    /**
     * Set true in onCreate and cleared by the first successful cart load. While it is true,
     * onResume skips analytics so the opening screen view is pushed once, from the cart callback.
     */
    private boolean mIsFromOnCreate;
    private SubCategoryListingAnalytics mSubCategoryListingAnalytics;
    /**
     * Strategy chosen from the vendor type in onCreate. It supplies the tab count and names, the
     * fragment type, extra fragment arguments, the main content vendor id and the multi-cart flag.
     */
    private SOSDetailsActivityRouter router;
    public TextView txt_badge;
    /**
     * Record count from the "total_record" extra (default 0); copied into every fragment's
     * arguments.
     */
    private int totalRecords = 0;
    /**
     * Delegates to the router, so it is only usable after onCreate has set one.
     */
    public String getMaincontentVendorID()
    {
      return  router.getMainContentVendorID();

    }

    public String getVendortypeid() {
        return vendortypeid;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    /**
     * Shared REST client instance, fetched once in onCreate.
     */
    public ScootsyRestClient client;



    private boolean fromDeepLink;
    /**
     * Computed once in onCreate and re-applied on every resume so the landing source is restored
     * after a child screen changes it.
     */
    private String mLandingSource;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; the two must stay balanced or the framework
        // throws on unregister.
        registerReceiver(receiver, filter);
        // The first resume after onCreate is skipped because showCart's first success pushes that
        // view itself.
        if (!mIsFromOnCreate) {
            pushToAnalytics(mTabPosition);
            try {
                // Restores the current fragment's tracker list type on return; any failure, such
                // as the pager not being ready, is only printed.
                adapter.getItem(mPager.getCurrentItem()).getRouter().getItemViewTracker().setListType(
                        "sub category listing actions"
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ScoostyUtils.setLandingSource(this, mLandingSource);
    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        ScoostyUtils.setPreviousScreen(this, "sub category listing");
        try {
            int currentItem = mPager.getCurrentItem();
            // Pushes the current tab's item views first, then resets the item views in every
            // fragment created so far; empty slots are skipped.
            adapter.getItem(currentItem).pushItemView();
            for (int i = 0; i < allDetailsfragmentArrayList.length; i++) {
                AllDetailsfragment fragment = allDetailsfragmentArrayList[i];
                if (fragment != null) {
                    fragment.resetAllItemView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is only saved below API 24
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.onSaveInstanceState(outState);
        }

    }

    private int MSG_RECREATE = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are bound before the router is chosen because each router branch toggles
        // frameTimeFav. The router and cart caller must exist before createViewPager and showCart
        // use them.
        super.onCreate(savedInstanceState);
        ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new RevoNetworkUtility(this);
        setContentView(R.layout.activity_sos_details);

        // A missing "position" extra gives -1; no check follows.
        position = getIntent().getIntExtra("position", -1);
        // Must be present, because the equalsIgnoreCase calls below dereference it.
        vendortypeid = getIntent().getStringExtra("vendor_type_id");
        mainVendorId = getIntent().getStringExtra("main_vendor_type_id");


        mVendorDetailsAnalytics = VendorDetailsAnalytics.getVendorDetailsAnalytics();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layout_cart = (CardView) findViewById(R.id.layout_cart);
        txt_cart_grand_total_amount = (TextView) findViewById(R.id.txt_cart_grand_total_amount);
        txt_btnContinue = (TextView) findViewById(R.id.btn_continue);
        txt_min_order_msg = (TextView) findViewById(R.id.txt_msg_min_order);
        txt_badge = (TextView) findViewById(R.id.cart_txt_badge);
        title_main = (TextView) toolbar.findViewById(R.id.title_main);
        txt_favorites = (TextView) findViewById(R.id.txt_favorites);
        txt_favorites_4animation = (TextView) findViewById(R.id.txt_favorites_4animation);
        chef_cap = (TextView) findViewById(R.id.chef_cap);
        txt_open = (TextView) findViewById(R.id.txt_open);
        txt_timing = (TextView) findViewById(R.id.txt_timing);
        view_horizontal_fav = findViewById(R.id.view_horizontal_fav);
        minOrderValueTextView = (TextView) findViewById(R.id.txt_min_order);
        minOrderView = findViewById(R.id.view_horizontal_min);
        frameTimeFav = (FrameLayout) findViewById(R.id.frame_timeFav);

        txt_open.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_vendor_status, this), null, null, null);
        txt_timing.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_vendor_time, this), null, null, null);
        txt_favorites_4animation.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.white_heart, this), null, null, null);
        chef_cap.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_vendor_tstmkrs, this), null, null, null);
        TextView tVTitleInclusiveTax = (TextView) findViewById(R.id.tVTitleInclusiveTax);
        tVTitleInclusiveTax.setVisibility(View.GONE);


        ScoostyUtils.putLandingFromCountAfterIncrement(this);
        mLandingSource = EcommerceTracker.getLandingSource(fromDeepLink);

        // Food details and beauty share the food store router; POD, food hall and everything else
        // get their own. Only the last branch shows the timing and favourites frame. For example,
        // a POD id picks PodRouterForSOSDetailsActivity, hides the frame and sets mIsPOD, which
        // the cart click later passes on.
        if (vendortypeid.equalsIgnoreCase(Constants.Module.FOODDETAILS.getVendorTypeID()) ||
                vendortypeid.equalsIgnoreCase(Constants.Module.BEAUTY.getVendorTypeID())) {
            router = new FoodStoreCategoryRouterForSOSDetailsActivity();
            frameTimeFav.setVisibility(View.GONE);
            mIsFoodStoresCategory = true;
        } else if (vendortypeid.equalsIgnoreCase(Constants.Module.POD.getVendorTypeID())) {
            router = new PodRouterForSOSDetailsActivity();
            frameTimeFav.setVisibility(View.GONE);
            mIsPOD = true;


        } else if (vendortypeid.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID())) {
            router = new FoodHallCategoryRouterForSOSDetailsActivity(mainVendorId);
            frameTimeFav.setVisibility(View.GONE);
        } else {
            router = new NonFoodStoreCategoryRouterForSOSDetailsActivity();
            frameTimeFav.setVisibility(View.VISIBLE);

        }

        // pick the cart API caller for this vendor type
        mCartApiRouter = CartApiCallerFactory.getCartApiCaller(vendortypeid);

        mSubCategoryListingAnalytics = SubCategoryListingAnalytics.getSubCategoryListingAnalytics();

        // Lets the chosen router read its own extras from the intent and keep a reference to this
        // activity.
        router.initData(getIntent(), this);


        // Only a present extra replaces the static list; otherwise the list left by an earlier
        // screen stays.
        if (getIntent().<Details>getParcelableArrayListExtra("fav_items_list") != null) {
            fav_items_list = getIntent().getParcelableArrayListExtra("fav_items_list");
        }

        if (getIntent().<Teaste_Maker_list>getParcelableArrayListExtra("taste_maker_list") != null) {
            passed_taste_maker_list = getIntent().getParcelableArrayListExtra("taste_maker_list");
        }


        // Both shortcuts open the same screen with the same extras and differ only in "page": 0
        // for favourites, 1 for taste makers.
        txt_favorites_4animation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SOSDetailsActivity.this, ItemFavoriteActivity.class);
                i.putExtra("vendor_name", VENDOR_NAME);
                i.putExtra("fav_items_list", fav_items_list);
                i.putExtra("vendor_type_id", vendortypeid);
                i.putExtra("taste_maker_list", passed_taste_maker_list);
                i.putExtra("page", 0);
                mSubCategoryListingAnalytics.favouriteItemAccess("", VENDOR_NAME, vendortypeid);
                startActivityForResult(i, SHOPCARTACTIVITY);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });

        chef_cap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SOSDetailsActivity.this, ItemFavoriteActivity.class);
                i.putExtra("vendor_name", VENDOR_NAME);
                i.putExtra("fav_items_list", fav_items_list);
                i.putExtra("vendor_type_id", vendortypeid);
                i.putExtra("taste_maker_list", passed_taste_maker_list);
                i.putExtra("page", 1);
                mSubCategoryListingAnalytics.favouriteItemAccess("", VENDOR_NAME, vendortypeid);
                startActivityForResult(i, SHOPCARTACTIVITY);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        mPager = (ViewPager) findViewById(R.id.pager);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        progressContainer = (FrameLayout) findViewById(R.id.progressContainer);
        // Shown while the pager is built; createViewPager hides it again at its end.
        progressContainer.setVisibility(View.VISIBLE);
        client = ScootsyRestClient.getInstance();
        mIsFromOnCreate = true;
        createViewPager(position);


        // First cart load; false means it does not ask the current fragment to update.
        showCart(false);

        // For POD the vendor type sent is the one taken from the cart's first entry in showCart,
        // not the page's own id. refreshFagments is cleared here and set again when the cart
        // screen returns.
        layout_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSubCategoryListingAnalytics.viewCartClick(vendortypeid, mAddCartContributor);
                refreshFagments = false;
                Intent Cartintent = new Intent(SOSDetailsActivity.this, NewshopCartActivity.class);
                Cartintent.putExtra("isMulti", router.isMultiCart());
                Cartintent.putExtra("is_pod", mIsPOD);
                if (vendortypeid.equalsIgnoreCase(Constants.Module.POD.getVendorTypeID())) {
                    Cartintent.putExtra("vendor_type_id", mVendorTypeIdForPod);
                } else {
                    Cartintent.putExtra("vendor_type_id", vendortypeid);
                }

                startActivityForResult(Cartintent, SHOPCARTACTIVITY);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });

        // Read only by the search click, so reading it after the pager is built is enough.
        vendorIds = getIntent().getStringExtra("vendor_id");
        totalRecords = getIntent().getIntExtra("total_record", 0);

        loc_search = (ImageView) findViewById(R.id.loc_search);

        loc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSubCategoryListingAnalytics.itemSearchClick(VENDOR_NAME, "", vendortypeid, title_main.getText().toString());
                AnalyticsEventsLogger.inValidateVendorDetailsCache();
                Intent Cartintent = new Intent(SOSDetailsActivity.this, ProductItemSearch.class);
                Cartintent.putExtra("vendor_type_id", vendortypeid);
                Cartintent.putExtra("vendor_id", vendorIds);
                Cartintent.putExtra("is_food_store_category", mIsFoodStoresCategory);
                startActivityForResult(Cartintent, SHOPCARTACTIVITY);
            }
        });

        // Compared case-sensitively here, unlike the router choice. Any id other than SOS, KIDS,
        // POD or FOODHALL, food store ids included, gets the electronics label.
        if (vendortypeid.equals(Constants.Module.SOS.getVendorTypeID()))
            VENDOR_NAME = Constants.Module.SOS.getAdapterLabel();
        else if (vendortypeid.equals(Constants.Module.KIDS.getVendorTypeID()))
            VENDOR_NAME = Constants.Module.KIDS.getAdapterLabel();
        else if (vendortypeid.equals(Constants.Module.POD.getVendorTypeID()))
            VENDOR_NAME = Constants.Module.POD.getAdapterLabel();
        else if (vendortypeid.equals(Constants.Module.FOODHALL.getVendorTypeID()))
            VENDOR_NAME = Constants.Module.FOODHALL.getAdapterLabel();
        else
            VENDOR_NAME = Constants.Module.ELECTRONICS.getAdapterLabel();

        showFavNo();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow runs the same back path as the hardware back key; super is still
        // called afterwards.
        if (id == android.R.id.home) {
            performBackAction();
        }
        return super.onOptionsItemSelected(item);
    }

    private CartApiCaller mCartApiRouter;

    /**
     * Pushes the favourites list back to SOSFragment, ignoring any failure. Then it either prompts
     * or finishes. Landing-from state and the vendor details cache are reset only on the paths
     * that finish.
     */
    private void performBackAction() {

        mSubCategoryListingAnalytics.backClick("", VENDOR_NAME);
        try {
            SOSFragment.setFavItemList(fav_items_list);
        } catch (Exception e) {

        }

        // The discard prompt appears only for POD with the cart card visible. Yes deletes the cart
        // on the server; No just closes the dialog and stays.
        if (layout_cart.getVisibility() == View.VISIBLE && vendortypeid.equalsIgnoreCase(Constants.Module.POD.getVendorTypeID())) {
            new AlertDialog.Builder(this).setTitle("Discard Cart?").setMessage("Discard items in your cart?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    final Activity context = SOSDetailsActivity.this;
                    // "delete_cart" is sent with every other argument blank, zero or false.
                    mCartApiRouter.multiCart(context, "delete_cart", "", 0, "", "", "", "", false, "", "", "", "",
                            new Callback<AddCartContributor>() {
                                @Override
                                public void success(AddCartContributor contributor, Response response) {
                                    // The local cart is cleared only after the server confirms the
                                    // delete; on failure a toast is shown and the screen stays
                                    // open with both carts intact.
                                    mCartApiRouter.clearCart(context);
                                    ScoostyUtils.resetLandingFrom(SOSDetailsActivity.this);
                                    AnalyticsEventsLogger.inValidateVendorDetailsCache();
                                    finish();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Toast.makeText(context, R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
                                }
                            });
                }
            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            ScoostyUtils.resetLandingFrom(SOSDetailsActivity.this);
            AnalyticsEventsLogger.inValidateVendorDetailsCache();
            finish();
        }
    }


    /**
     * Creates a fresh fragment cache and adapter, binds the tabs to the pager, and selects the
     * requested tab. It also wires a tab listener that keeps the toolbar title in step.
     */
    private void createViewPager(int position) {

        allDetailsfragmentArrayList = new AllDetailsfragment[router.getCategoriesCount()];
        adapter = new DetailsFragmentStateAdapter(getSupportFragmentManager(), router.getAllDetailsFragmentType());
        mPager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(mPager);

        mTabPosition = position;
        // On each page change, analytics is pushed for the new page and the fragment at
        // mLastPagePosition gets onPageSelected. For example, a swipe from tab 0 to tab 2 pushes
        // tab 2, calls tab 0's fragment, then stores 2.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pushToAnalytics(position);
                mTabPosition = position;
                try {
                    adapter.getItem(mLastPagePosition).onPageSelected();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                mLastPagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPager.setCurrentItem(mTabPosition);

        try {
            // If the tab lookup fails, for instance with no tab at that index, the title stays
            // unset and onCreate carries on.
            title_main.setText(tabLayout.getTabAt(mTabPosition).getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ScoostyUtils.changeTabsFont(tabLayout, this);
        // Kept in a field so onDestroy can remove the same listener instance.
        mTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                title_main.setText(tab.getText());
                // The second argument makes a tapped tab scroll the pager smoothly instead of
                // jumping.
                mPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(mTabListener);
        progressContainer.setVisibility(View.GONE);
    }

    private VendorDetailsAnalytics mVendorDetailsAnalytics;

    /**
     * Starts at 0, the page the pager shows before any selection.
     */
    private int mLastPagePosition;

    private TabLayout.OnTabSelectedListener mTabListener;

    /**
     * A null or empty list shows "0"; the heart animates on every call, even when the count has
     * not changed.
     */
    public void showFavNo() {
        if (fav_items_list != null && fav_items_list.size() > 0) {
            txt_favorites.setText("" + fav_items_list.size());
        } else {
            txt_favorites.setText("0");
        }


        animateHeartTextview(txt_favorites_4animation);
    }

    /**
     * Scales the view from 0.2 to full size on both axes together over 300 ms. The overshoot
     * tension of 4 makes it swell past full size before settling.
     */
    private void animateHeartTextview(TextView txt_favorites) {
        final AnimatorSet mAnimatorSet = new AnimatorSet();

        float mScaleFactor = 4f;
        OvershootInterpolator mOvershootInterpolator = new OvershootInterpolator(mScaleFactor);
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(txt_favorites, "scaleX", 0.2f, 1f);
        scaleAnimX.setDuration(300);
        scaleAnimX.setInterpolator(mOvershootInterpolator);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(txt_favorites, "scaleY", 0.2f, 1f);
        scaleAnimY.setDuration(300);
        scaleAnimY.setInterpolator(mOvershootInterpolator);
        mAnimatorSet.play(scaleAnimX).with(scaleAnimY);
        mAnimatorSet.start();
    }


    @Override
    public void refreshAdapter(String n) {
        showCart(false);
    }


    /**
     * Fetches the cart and redraws the card from it. A null cart id or an empty entry list hides
     * the card. refreshData decides whether the current fragment is updated afterwards, on every
     * success path. A failure leaves the card as it was.
     */
    private void showCart(final boolean refreshData) {
        mCartApiRouter.showCart(this, false, "", "", "", "", new Callback<AddCartContributor>() {
            @Override
            public void success(final AddCartContributor mAddCartContributor, Response response) {
                // Stored before any view work so getCartContributor and the cart click analytics
                // see the latest cart.
                SOSDetailsActivity.this.mAddCartContributor = mAddCartContributor;
                // Only the first success after onCreate pushes analytics for the starting tab.
                if (mIsFromOnCreate) {
                    pushToAnalytics(position);
                    mIsFromOnCreate = false;
                }
                if (mAddCartContributor.getMain_content().getData().getId() != null) {

                    // Cart Value Filling

                    if (mAddCartContributor.getMain_content().getData().getCart_session_value() != null && mAddCartContributor.getMain_content().getData().getCart_session_value().size() > 0) {

                        // FAB Visibilty
                        layout_cart.setVisibility(View.VISIBLE);

                        // Grand Total

                        String grand_total_amount = mAddCartContributor.getMain_content().getData().getGrand_total_amount();
                        // min Order msg

                        txt_btnContinue.setText(R.string.view_cart);
                        // SOS carts skip the minimum order check. The popup flag is read from the
                        // first cart entry only.
                        if (!vendortypeid.equalsIgnoreCase(Constants.Module.SOS.getVendorTypeID())) {
                            // The total must parse as a number. For example, a total of "150"
                            // against a minimum of 200 shows the message only when the first
                            // entry's popup flag is 1; a total of "250" hides it. For SOS the
                            // message's visibility is left untouched.
                            if (Double.parseDouble(grand_total_amount) < ScoostyUtils.getMinOrderForNonFoodCategory(SOSDetailsActivity.this)) {
                                if (mAddCartContributor.getMain_content().getData().getCart_session_value().get(0).getIs_min_cart_popup_enable() == 1) {
                                    txt_min_order_msg.setVisibility(View.VISIBLE);

                                    txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(ScoostyUtils.getMinOrderForNonFoodCategory(SOSDetailsActivity.this)));
                                } else {
                                    txt_min_order_msg.setVisibility(View.GONE);
                                }

                            } else {
                                txt_min_order_msg.setVisibility(View.GONE);
                            }
                        }

                        // The badge shows the server's grand total item count, not a count rebuilt
                        // from the item lists.
                        txt_badge.setText("" + mAddCartContributor.getMain_content().getData().getGrand_total_items());

                        ScoostyUtils.setAnimation(SOSDetailsActivity.this, txt_badge);

                        int vendor_array_size = mAddCartContributor.getMain_content().getData().getCart_session_value().size();
                        if (vendor_array_size != 0) {
                            // cart qty

                            mCartItemCount = mAddCartContributor.getMain_content().getData().getGrand_total_items();

                            //Select Food Store
                            if (vendortypeid.equals(Constants.Module.FOODDETAILS.getVendorTypeID())) {
                                ScoostyUtils.putFoodStoreData(SOSDetailsActivity.this, "food_store_cart_available", "1");
                            }
                            //Select SOS
                            if (vendortypeid.equals(Constants.Module.SOS.getVendorTypeID())) {
                                // Only the first entry's vendor id is kept for SOS, and likewise
                                // for POD below.
                                ScoostyUtils.putSOSData(SOSDetailsActivity.this, "sos_vendor_id", mAddCartContributor.getMain_content().getData().getCart_session_value().get(0).getVendor_id());
                            }

                            //POD
                            if (vendortypeid.equalsIgnoreCase(Constants.Module.POD.getVendorTypeID())) {
                                ScoostyUtils.putSingleVendorData(SOSDetailsActivity.this, "single_vendor_id", mAddCartContributor.getMain_content().getData().getCart_session_value().get(0).getVendor_id());
                                mVendorTypeIdForPod = mAddCartContributor.getMain_content().getData().getCart_session_value().get(0).getVendor_type_id();
                            }

                            // The displayed total is summed from each entry's amount rather than
                            // taken from grand_total_amount. For example, entries "120.50" and
                            // "80" give 200.5, shown after "Rs. " in INR format.
                            double grandTotal = 0;
                            for (int i = 0; i < vendor_array_size; i++) {
                                grandTotal += Double.parseDouble(mAddCartContributor.getMain_content().getData().getCart_session_value().get(i).getAmount());
                                for (int j = 0; j < mAddCartContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().size(); j++) {
                                    String item_sku_code = mAddCartContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(j).getItem_sku_code();
                                    String item_id = mAddCartContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(j).getItem_id();
                                    String qty = mAddCartContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(j).getQty();
                                    // Each item's quantity is written twice through the cart
                                    // caller, once keyed by item id and once by SKU code.
                                    mCartApiRouter.putItemQuantity(SOSDetailsActivity.this, item_id, qty);
                                    mCartApiRouter.putSKUQuantity(SOSDetailsActivity.this, item_sku_code, qty);
                                }
                            }
                            txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(grandTotal)));
                        }

                        if (refreshData)
                            refreshMyAdapter();
                    } else {
                        // FAB Visibilty

                        layout_cart.setVisibility(View.GONE);


                        if (refreshData)
                            refreshMyAdapter();

                    }
                } else {
                    // FAB Visibilty
                    layout_cart.setVisibility(View.GONE);
                    if (refreshData)
                        refreshMyAdapter();
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Only the visible tab's fragment is updated; a tab whose slot is still empty, or any failure,
     * is only printed.
     */
    public void refreshMyAdapter() {
        try {
            allDetailsfragmentArrayList[mPager.getCurrentItem()].updateData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handed straight to the shared helper with false as its last
        // argument.
        ScoostyUtils.callRequestPermission(this, requestCode, permissions, grantResults, false);
    }

    @Override
    public void onBackPressed() {
        performBackAction();
    }

    /**
     * Cleared when the cart screen opens and set true when any launch with the shared request code
     * returns.
     */
    public boolean refreshFagments = false;

    /**
     * Set only for POD and only from the first entry of a non-empty cart; it stays null until such
     * a cart has loaded.
     */
    private String mVendorTypeIdForPod;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All launches use this code, so returning from search, favourites or the cart refreshes
        // the favourites count.
        if (requestCode == SHOPCARTACTIVITY) {
            refreshFagments = true;
            showFavNo();
        }
        // Data can be null when a child returns without a result; the catch covers that case.
        try {
            ArrayList<Details> array_list_data = data.<Details>getParcelableArrayListExtra("fav_items_list");
            if (array_list_data != null) {
                // The previous list is emptied before the field is pointed at the returned list.
                fav_items_list.clear();
                fav_items_list = data.getParcelableArrayListExtra("fav_items_list");
                showFavNo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs for every request code and, through refreshData, updates the current tab.
        showCart(true);
    }


    /**
     * Serves the pager and is also called directly by this activity to reach a tab's fragment.
     * Each tab's fragment is kept in the activity's cache array.
     */
    public class DetailsFragmentStateAdapter extends FragmentStatePagerAdapter {

        /**
         * Fragment type from router.getAllDetailsFragmentType, copied into every fragment's
         * arguments.
         */
        int foradapter = 0;
        public DetailsFragmentStateAdapter(FragmentManager fm, int foradapter) {
            super(fm);
            this.foradapter=foradapter;
        }

        @Override
        public AllDetailsfragment getItem(int position) {
            // Reuses the cached fragment when there is one, so repeated calls for a position
            // return the same instance, but a fresh argument bundle is set on every call.
            AllDetailsfragment fragment = allDetailsfragmentArrayList[position];
            if (fragment == null) {
                fragment = new AllDetailsfragment();
                allDetailsfragmentArrayList[position] = fragment;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("foradapter", foradapter);
            bundle.putInt("totalrecords", totalRecords);
            bundle.putString("vendor_type_id", vendortypeid);
            bundle.putString("vendor_tab_name", router.getCategoryName(position));

            // Router keys are merged last, so any that match a key set above replace it.
            Bundle routerBundle = router.createBundleForAllDetailsFragment();
            if (routerBundle != null) {
                bundle.putAll(routerBundle);
            }

            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and count both come from the router, so the tabs and the fragment cache size
            // agree.
            return router.getCategoryName(position);
        }

        @Override
        public int getCount() {
            return router.getCategoriesCount();
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the tab listener added in createViewPager; any failure is only printed.
            if (tabLayout != null && mTabListener != null)
                tabLayout.removeOnTabSelectedListener(mTabListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the fragment at the given position with the toolbar title's current text; failures
     * are only printed.
     */
    void pushToAnalytics(int position) {
        try {
            adapter.getItem(position).pushToAnalytics(true, vendortypeid, false, title_main.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCartContributor(AddCartContributor contributor) {
        // Stores a contributor supplied by the caller without contacting the cart API.
        mAddCartContributor = contributor;

    }

    @Override
    public void setCartVisibility(int visibility) {
        // Sets the card's visibility directly, outside showCart.
        layout_cart.setVisibility(visibility);

    }

    @Override
    public void setCartItemCount(String count) {
        txt_badge.setText(count);
        // Replays the same badge animation used by showCart.
        ScoostyUtils.setAnimation(this, txt_badge);
    }

    @Override
    public void setMinOrderMessageVisibility(int visibilty) {
        txt_btnContinue.setText(R.string.view_cart);
        txt_min_order_msg.setVisibility(visibilty);
        if (visibilty == View.VISIBLE) {
            txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(ScoostyUtils.getMinOrderForNonFoodCategory(this)));
        }

    }

    @Override
    public void setTotalAmount(String totalAmount) {
        // The text is shown exactly as given, without the "Rs. " prefix or currency formatting
        // that showCart adds.
        txt_cart_grand_total_amount.setText(totalAmount);

    }

    @Override
    public AddCartContributor getCartContributor() {
        return mAddCartContributor;
    }

    @Override
    public void performCartClick() {
        //not used yet
    }

    @Override
    public void refreshAdapter() {
        //not used yet

    }


}
