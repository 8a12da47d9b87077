/*
 * Loads one catalogue item from the server by vendor id and item id, shows its images, price,
 * offer, description and specifications, and lets the user favourite it or change its cart
 * quantity. The item comes from intent extras or from a deep-link path, and
 * callDeeplnkingForIntent clears the per-item lists before fetchData fills them again. Every cart
 * change goes through mRouter, which is chosen by vendor type. After each successful change
 * showCart runs: it stores mAddCartContributor, writes per-SKU and per-item counts into the
 * router's local store, and switches between the add button and the plus/minus controls. The
 * removal paths for customisable and sized items read mAddCartContributor, so they depend on an
 * earlier successful showCart. Favourites are kept in the static passed_arraylist, which is handed
 * to other screens on exit.
 */
package com.daltenor.scootsy.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.BookMayLike.BookLikeContributor;
import com.daltenor.scootsy.RestContributors.ItemFavoriteContributor.FavoriteContributor;
import com.daltenor.scootsy.RestContributors.ItemsDetailContributor.ItemDetailContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Spec;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.CustomTypeFace;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.adapters.ImagePagerAdapter;
import com.daltenor.scootsy.adapters.LikeHorizontalAdapter;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.fragments.BookFragmentNew;
import com.daltenor.scootsy.fragments.DiscriptionFragment;
import com.daltenor.scootsy.fragments.SpecificationFragment;
import com.daltenor.scootsy.fragments.dialogs.DynamicAlertDialogFragment;
import com.daltenor.scootsy.fragments.dialogs.PreviousCustomizationDialog;
import com.daltenor.scootsy.mobikwik.fragments.TransactionLoadingDialogFragment;
import com.daltenor.scootsy.pojo.CustomizeItem;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CirclePageIndicator;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.appindexing.AppIndex;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Item detail screen. It also receives choose and repeat clicks from PreviousCustomizationDialog,
 * and the positive click from the "remove_customize" DynamicAlertDialogFragment, which opens the
 * cart.
 */
public class ItemDetailActivity extends AppCompatActivity implements PreviousCustomizationDialog.OnButtonClickListener,
        DynamicAlertDialogFragment.OnDialogButtonsClickListener {

    private static final String TAG = "ItemDetailActivity";
    /**
     * Static, so every instance of this screen shares it. It is replaced whenever the intent
     * carries "fav_items_list", edited in place by the heart click, and its reference is copied to
     * other screens' static lists in performBackAction.
     */
    public static ArrayList<Details> passed_arraylist = new ArrayList<Details>();
    public ScootsyRestClient client;
    /**
     * One map per slider image, with the keys thumbnail, caption and priority. fetchData appends
     * to it and callDeeplnkingForIntent clears it.
     */
    ArrayList<Map<String, String>> mediaarray = new ArrayList<Map<String, String>>();
    /**
     * One map per quantity_list entry, with the keys size, item_sku_code, quantity and
     * vendor_item_code. addItemToCart reads entry 0 for the NOSIZE check and for the SKU of items
     * without sizes, and returns early while the list is empty.
     */
    public ArrayList<Map<String, String>> sizeMainArray = new ArrayList<Map<String, String>>();
    public TextView txt_btnContinue;
    private LikeHorizontalAdapter madapterHorizontal;
    /**
     * Locally stored quantity of this item, re-read at the start of every addItemToCart. It is
     * also passed to the customise screen as the "quantity" extra.
     */
    int prefqty;
    /**
     * These three flags are set to true in fetchData when images, a description or specifications
     * are found. pushToAnalytics reports them.
     */
    private boolean mIsImagePresent;
    private boolean mIsDescriptionAvailable;
    private boolean mIsSpecificationAvailable;
    private ProgressBar progressbar;
    private RevoNetworkUtility receiver;
    private IntentFilter filter;
    private CardView layout_cart;
    private TextView txt_cart_grand_total_amount;
    private ScrollView main_scroll;
    private TextView cart_txt_badge;
    private LinearLayout rel_desc_tab, rel_spec_tab, tab_container;
    private TextView txt_offers, txt_description_selection, txt_specification_selection;
    private String price;
    private ImageView img_fav_product_icon,
            btn_add;
    private ViewPager fl_imageswipe;
    private ImagePagerAdapter imageadapter;
    private CirclePageIndicator pagerIndicator;
    /**
     * A value of "1" in mIsComboAvailable marks the item as customisable. Any other value,
     * including null, is treated as a plain item. mCartItemCount holds the grand total item count
     * from the last non-empty cart.
     */
    private String mIsComboAvailable, mCartItemCount;
    private RelativeLayout mRlFavourite;
    private LinearLayout mLlItemContainer;
    private FrameLayout mDescriptionContainer, frame_fav_product;
    private TextView mTvCustomise;
    /**
     * Chooses the loading dialog title in showLoading: adding when true, removing when false.
     */
    private boolean mIsAdd;
    /**
     * Last customisation saved for this vendor and item. A repeat add reuses its combo data and
     * price, and getLastAddedCustomizeItem returns it to PreviousCustomizationDialog.
     */
    private CustomizeItem mLastAddedCustomizeItem;
    private FragmentManager fManager;
    /**
     * Cart API and local quantity store for the current vendor type. It must be set before
     * showCart or any cart change runs.
     */
    private CartApiCaller mRouter;
    private String item_name = "", mVendorLat, mDistanceFromVendorToUser;
    private String category_id, mVendorLong;
    private TextView mTvItemCount;
    private Group mGroupAddToCart, mGroupPlusMinus;
    private ImageView mIvAdd, mIvMinus;
    private Vibrator vibe;
    private String mCarryForwardCharges, mLandingSource = "";
    private Details mVendorDetails;
    private int MSG_RECREATE = 99;


    /**
     * Hides the whole scroll content while item details load. hideProgressBar restores it from
     * both fetch callbacks.
     */
    public void showProgressBar() {
        main_scroll.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        main_scroll.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
    }

    /**
     * Swaps whatever fragment sits in R.id.container for the given one under the given tag. Any
     * exception from the transaction, such as a commit after the state has been saved, is printed
     * and the swap does not happen.
     */
    public void replaceFragment(Bundle bundle,
                                Fragment fragment, String Tag) {
        try {
            fManager = getSupportFragmentManager();
            FragmentTransaction ft = fManager.beginTransaction();
            fragment.setArguments(bundle);
            ft.replace(R.id.container, fragment,
                    Tag);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final String UTTERENCEID = "TTS";

    private TextView txt_item_name, txt_vendor_name, txt_price, txt_description, desc_title;
    private Toolbar toolbar;

    /**
     * parentArray is overwritten by fetchData with the response's spec list rather than appended
     * to. arrayList holds the suggestion maps and is the same list instance madapterHorizontal was
     * built with, so clear, add and notifyDataSetChanged on it update the carousel.
     */
    public ArrayList<Spec> parentArray = new ArrayList<Spec>();
    public ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
    private RecyclerView recyclerView_might_look;
    private TextView txt_like_header;
    private View view_descb_tab, view_spec_tab;
    private String author_name, vendor_name;
    /**
     * Either "add" or "remove". It is decided on each heart click and sent with the favourite
     * request.
     */
    private String action = "";
    public String item_id = "", vendor_id = "";
    public String vendor_type_id = "", description = "";
    /**
     * A value of "false" hides the heart. A value of "true" or null shows it. Restaurant and
     * sweets-and-bakes items always get "false".
     */
    public String show_fav = "true";
    Boolean fromDeepLink = false;
    /**
     * Selects the pre-order quantity store instead of the normal one for every quantity read and
     * write in this screen.
     */
    public boolean isPreOrder = false;
    /**
     * The Details object from the last successful fetch. The heart click appends it to
     * passed_arraylist when adding a favourite.
     */
    private Details itemm_object_for_fav;
    public TextView txt_min_order_msg;
    /**
     * Cart response from the last successful showCart. Removal of customisable items and
     * removeSkuItem search its cart_session_value. If it is still null, those paths hit their
     * catch block and show error_loading_cart.
     */
    private AddCartContributor mAddCartContributor;
    /**
     * True from onCreate until the first fetchData success. onResume runs straight after onCreate
     * and would otherwise push the screen event before the item is loaded, and fetchData pushes
     * that event itself.
     */
    private boolean mIsFromOnCreate;
    private boolean mIsPod;

    /**
     * Registers the connectivity receiver built in onCreate. onPause unregisters it, so the
     * register and unregister calls always come in pairs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, filter);
        // Only later resumes push the screen event, once fetchData has already pushed it once and
        // cleared mIsFromOnCreate.
        if (!mIsFromOnCreate) {
            pushToAnalytics(true);
        }
        ScoostyUtils.setLandingSource(this, mLandingSource);
    }

    /**
     * Unregisters the receiver registered in onResume and records "item details" as the previous
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        ScoostyUtils.setPreviousScreen(this, "item details");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop ended the indexed view; it starts again when the screen comes back.
        GoogleLytics application = (GoogleLytics) getApplication();
        application.getmClient().connect();
        // Uses the same "vendordetails/type/vendor/item" path that onStop ends, so the start and
        // end of the indexed view describe the same item.
        AppIndex.AppIndexApi.start(application.getmClient(),
                ScoostyUtils.getAction(item_name, "vendordetails/" + vendor_type_id + "/" + vendor_id + "/" + item_id, ""));
    }

    /**
     * Ends the indexed view before disconnecting the client, then calls super last.
     */
    @Override
    protected void onStop() {

        GoogleLytics application = (GoogleLytics) getApplication();

        // Nulls become empty strings before the path is built. Java concatenation would otherwise
        // insert the text "null": a null item_id gives "vendordetails/3/17/" instead of
        // "vendordetails/3/17/null".
        if (item_name == null) {
            item_name = "";
        }
        if (vendor_type_id == null) {
            vendor_type_id = "";
        }
        if (vendor_id == null) {
            vendor_id = "";
        }
        if (item_id == null) {
            item_id = "";
        }
        String url = "vendordetails/" + vendor_type_id + "/" + vendor_id + "/" + item_id;

        AppIndex.AppIndexApi.end(application.getmClient(), ScoostyUtils.getAction(item_name, url, ""));

        application.getmClient().disconnect();

        super.onStop();
    }

    /**
     * The activity is reused for another item. setIntent comes first because getDataFromIntent and
     * callDeeplnkingForIntent read getIntent(). The item is then fetched again, the router is
     * chosen again for the new vendor type, and the heart icon is reset from the shared favourites
     * list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getDataFromIntent(intent);
        callDeeplnkingForIntent();
        mRouter = CartApiCallerFactory.getCartApiCaller(vendor_type_id);
        if (checkFavInList(item_id)) {
            img_fav_product_icon.setImageResource(R.drawable.icon_heart);
        } else {
            img_fav_product_icon.setImageResource(R.drawable.button_heart_off_product);
        }
    }

    /**
     * The order matters here. bindViews must run before anything touches a view. initLayout
     * creates madapterHorizontal, which callDeeplnkingForIntent notifies. mRouter is assigned
     * after the fetch starts, and the first showCart at the end depends on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScoostyUtils.darkenStatusBar(ItemDetailActivity.this, R.color.scootsy_header);
        }

        // The receiver is only built here. onResume registers it and onPause unregisters it.
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new RevoNetworkUtility(ItemDetailActivity.this);
        setContentView(R.layout.activity_item_detail);

        client = ScootsyRestClient.getInstance();
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        bindViews();

        final Intent intent = getIntent();

        mIsFromOnCreate = true;
        getDataFromIntent(intent);
        initLayout();
        callDeeplnkingForIntent();

        ViewTreeObserver vto = main_scroll.getViewTreeObserver();

        // Stretch the image pager so short content still fills the screen
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Example: content 1200 px tall, viewport 1800 px, pager 600 px. The difference is
                // 600 and spaceToBeFilled is 1200, so the pager grows to 1200 px and the content
                // reaches exactly 1800 px. Content taller than the viewport leaves the pager
                // unchanged.
                int scrollViewHeight = main_scroll.getChildAt(0).getHeight();
                int viewHeight = main_scroll.getHeight();
                int imageHeight = fl_imageswipe.getHeight();


                int difference = viewHeight - scrollViewHeight;
                int spaceToBeFilled = difference + imageHeight;

                // A height of 0 means the scroll view has not been measured yet. The listener
                // stays attached until the first measured pass and is removed after it, so the
                // stretch is applied at most once.
                if (viewHeight > 0) {

                    if (scrollViewHeight <= viewHeight) {
                        FrameLayout.LayoutParams imgrl1 = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, spaceToBeFilled);
                        fl_imageswipe.setLayoutParams(imgrl1);
                    }

                    // Below API 16 only removeGlobalOnLayoutListener exists. Newer releases use
                    // the renamed method.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        main_scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        main_scroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        // The cart router is picked from the vendor type. A later onNewIntent picks it again for
        // the new item.
        mRouter = CartApiCallerFactory.getCartApiCaller(vendor_type_id);

        // Each tab swaps the container fragment under the shared "descriptiontab" tag. switchTab
        // then updates the underline and the typefaces.
        txt_description_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DiscriptionFragment sdf = new DiscriptionFragment();
                ItemDetailActivity.this.replaceFragment(null, sdf, "descriptiontab");
                switchTab(0);
            }
        });
        txt_specification_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SpecificationFragment sdf = new SpecificationFragment();
                ItemDetailActivity.this.replaceFragment(null, sdf, "descriptiontab");
                switchTab(1);
            }
        });

        // Opens the cart with request code 2, and onActivityResult reloads the cart when it
        // closes. isMulti is true for every vendor type except restaurant and sweets-and-bakes.
        layout_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ItemDetailActivity.this, NewshopCartActivity.class);
                intent.putExtra("isMulti", !isSingleVendor());
                intent.putExtra("vendor_type_id", vendor_type_id);
                intent.putExtra("is_preorder", isPreOrder);
                intent.putExtra("is_pod", mIsPod);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });
        // The add button and the plus icon both call addItemToCart(true, false). The minus icon
        // calls it with isAdd false.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                addItemToCart(true, false);
            }
        });
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_add.performClick();
            }
        });

        mIvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemToCart(false, false);
            }
        });
        // The shared favourites list is replaced only when the extra is present. Otherwise the
        // list left by an earlier instance is kept, and onNewIntent uses it to set the icon.
        if (getIntent().<Details>getParcelableArrayListExtra("fav_items_list") != null) {
            passed_arraylist = intent.getParcelableArrayListExtra("fav_items_list");
            if (checkFavInList(item_id)) {
                img_fav_product_icon.setImageResource(R.drawable.icon_heart);
            } else {
                img_fav_product_icon.setImageResource(R.drawable.button_heart_off_product);
            }
        }


        // The larger frame forwards its clicks to the heart icon, so both share one handler and
        // one enabled state.
        frame_fav_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                img_fav_product_icon.performClick();

            }
        });


        // Toggles the favourite state. It searches the shared list for item_id to choose "add" or
        // "remove", updates the list and the icon locally, then sends the request. The success
        // callback does nothing and a failure is only logged, so the local change stays either
        // way. Logged-out users get a toast and no change, although the heart animation still
        // plays.
        img_fav_product_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                ScoostyUtils.animateHeartButton(img_fav_product_icon);
                action = "add";

                if (ScoostyUtils.getLoggedIn(getApplicationContext())) {

                    vibe.vibrate(50);

                    for (Details details : passed_arraylist) {
                        if (details.getItem_id() != null && details.getItem_id().equals(item_id)) {
                            action = "remove";
                            break;
                        }
                    }

                    if (action.equals("add")) {
                        img_fav_product_icon.setImageResource(R.drawable.icon_heart);

                        // The heart stays disabled from initLayout until fetchData succeeds, so
                        // itemm_object_for_fav is already set by the time this line can run.
                        passed_arraylist.add(itemm_object_for_fav);
                    } else {
                        // This branch is reached only after a matching item_id was found, so
                        // getSelectedPostion returns that match's index and not its 0 fallback.
                        passed_arraylist.remove(getSelectedPostion(item_id));
                        img_fav_product_icon.setImageResource(R.drawable.button_heart_off_product);
                    }


                    client.getService().itemFavorate(
                            ScoostyUtils.getUserID(getApplicationContext()),
                            "2", action,
                            item_id, vendor_id, ScoostyUtils.getOSVersion(),
                            "", ScoostyUtils.getDeviceModal(),
                            ScoostyUtils.getISPname(getApplicationContext()),
                            ScoostyUtils.getISPname(getApplicationContext()),
                            ScoostyUtils.getLocationAdd(getApplicationContext()),
                            ScoostyUtils.getUserCountry(getApplicationContext()),
                            ScoostyUtils.getSession(getApplicationContext()),
                            ScoostyUtils.getDeviceToken(getApplicationContext()),
                            ScoostyUtils.getDeviceID(getApplicationContext()), new Callback<FavoriteContributor>() {

                                @Override
                                public void failure(RetrofitError arg0) {
                                    Log.e("Error", "" + arg0.getMessage());
                                }

                                @Override
                                public void success(FavoriteContributor arg0, Response arg1) {

                                }
                            });
                } else {
                    Toast.makeText(getApplicationContext(), "Please Login First to Favorite", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First cart load. It sets the quantity controls but pushes no events, stores no
        // customisation, and has no loading dialog to dismiss.
        showCart(true, false, false, false);

    }

    /**
     * Binds the suggestion carousel to arrayList and disables the heart until fetchData succeeds.
     * It also sets an empty toolbar title with an up arrow, which onOptionsItemSelected handles.
     */
    private void initLayout() {

        TextView tvTitleInclusiveTax = (TextView) findViewById(R.id.tVTitleInclusiveTax);
        tvTitleInclusiveTax.setVisibility(View.GONE);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_might_look.setLayoutManager(horizontalLayoutManager);

        madapterHorizontal = new LikeHorizontalAdapter(ItemDetailActivity.this, arrayList);
        recyclerView_might_look.setAdapter(madapterHorizontal);
        img_fav_product_icon.setEnabled(false);
        frame_fav_product.setEnabled(false);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The location extras and is_pod are read from getIntent(), not from the parameter. Callers
     * therefore call setIntent first, as onNewIntent does. show_fav becomes null when the extra is
     * absent, and item_id is overwritten only when an "item_id" extra is present.
     */
    private void getDataFromIntent(Intent intent) {

        if (intent != null) {
            mDistanceFromVendorToUser = getIntent().getStringExtra("distance_from_vendor_to_user");
            mVendorLat = getIntent().getStringExtra("latitude");
            mVendorLong = getIntent().getStringExtra("longitude");
            mIsPod = getIntent().getBooleanExtra("is_pod", false);
        }
        try {
            show_fav = intent.getStringExtra("show_fav");
        } catch (Exception e) {
            show_fav = "true";

        }
        if (intent.getStringExtra("item_id") != null) {
            item_id = intent.getStringExtra("item_id");
        }
    }

    /**
     * Looks up every view this screen uses. It must run after setContentView and before any other
     * method touches these fields.
     */
    private void bindViews() {
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        layout_cart = (CardView) findViewById(R.id.layout_cart);
        txt_cart_grand_total_amount = (TextView) findViewById(R.id.txt_cart_grand_total_amount);
        txt_btnContinue = (TextView) findViewById(R.id.btn_continue);
        txt_min_order_msg = (TextView) findViewById(R.id.txt_msg_min_order);
        main_scroll = (ScrollView) findViewById(R.id.main_scroll);
        cart_txt_badge = (TextView) findViewById(R.id.cart_txt_badge);
        rel_desc_tab = (LinearLayout) findViewById(R.id.rel_desc_tab);
        rel_spec_tab = (LinearLayout) findViewById(R.id.rel_spec_tab);
        view_spec_tab = findViewById(R.id.view_spec_tab);
        view_descb_tab = findViewById(R.id.view_descb_tab);
        txt_offers = (TextView) findViewById(R.id.txt_offers);

        txt_description_selection = (TextView) findViewById(R.id.txt_description_selection);
        txt_specification_selection = (TextView) findViewById(R.id.txt_specification_selection);

        tab_container = (LinearLayout) findViewById(R.id.tab_container);
        frame_fav_product = (FrameLayout) findViewById(R.id.frame_fav_product);
        img_fav_product_icon = (ImageView) findViewById(R.id.img_fav_product_icon);
        pagerIndicator = (CirclePageIndicator) findViewById(R.id.pagerIndicator);
        recyclerView_might_look = (RecyclerView) findViewById(R.id.recyclerView_might_look);
        txt_like_header = (TextView) findViewById(R.id.txt_like_header);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txt_item_name = (TextView) findViewById(R.id.txt_item_name);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        txt_vendor_name = (TextView) findViewById(R.id.txt_vendor_name);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_description = (TextView) findViewById(R.id.txt_description);
        desc_title = (TextView) findViewById(R.id.desc_title);
        fl_imageswipe = (ViewPager) findViewById(R.id.fl_imageswipe);

        mRlFavourite = (RelativeLayout) findViewById(R.id.rLFavourite);
        mLlItemContainer = (LinearLayout) findViewById(R.id.lLItemContainer);
        mDescriptionContainer = (FrameLayout) findViewById(R.id.container);
        mTvCustomise = (TextView) findViewById(R.id.tVCustomise);
        mGroupAddToCart = (Group) findViewById(R.id.groupAddToCart);
        mGroupPlusMinus = (Group) findViewById(R.id.groupPlusMinus);
        mTvItemCount = (TextView) findViewById(R.id.tVItemCount);
        mIvAdd = (ImageView) findViewById(R.id.iVAdd);
        mIvMinus = (ImageView) findViewById(R.id.iVMinus);

    }

    /**
     * Asks the server to delete the whole cart. On success it clears the router's local cart data
     * and runs addItemToCart again in the same direction, with repeat off. On failure it shows a
     * toast and leaves the cart unchanged.
     */
    private void clearCart(final boolean isAdd) {
        final ItemDetailActivity context = ItemDetailActivity.this;
        mRouter.multiCart(ItemDetailActivity.this, "delete_cart", "", 0,
                "", "", vendor_type_id, "", false, "", "", "", "", new Callback<AddCartContributor>() {
                    @Override
                    public void success(AddCartContributor addCartContributor, Response response) {
                        mRouter.clearCart(context);
                        addItemToCart(isAdd, false);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(context, R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Changes this item's cart quantity by one step. isAdd chooses the direction, and isRepeat
     * reuses the last customisation instead of opening the picker. Depending on the item type, the
     * change is sent directly, goes through a customisation flow, or opens a size picker.
     */
    private void addItemToCart(final boolean isAdd, final boolean isRepeat) {
        mIsAdd = isAdd;
        final String foodHallVendorId;
        // Food-hall items compare against the stored food-hall vendor id, and all other types
        // against the stored single-vendor id. showCart writes both from the first cart entry
        // whenever the cart is non-empty.
        final boolean isFoodHall = vendor_type_id.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID());
        if (isFoodHall) {
            foodHallVendorId = ScoostyUtils.getFoodHallData(this, "foodhall_vendor_id");
        } else {
            foodHallVendorId = ScoostyUtils.getSingleVendorData(this, "single_vendor_id");
        }

        // Restaurant, sweets-and-bakes and food-hall carts hold one vendor at a time. A stored
        // "null" counts as no vendor. Any other stored id that differs from this item's vendor
        // makes the user confirm discarding the cart first.
        if (isSingleVendor() || isFoodHall) {
            //try to empty cart and continue
            if (!foodHallVendorId.equalsIgnoreCase("null") && !foodHallVendorId.equalsIgnoreCase(vendor_id)) {
                //ask for permission
                new AlertDialog.Builder(this)
                        .setTitle("Discard Cart?")
                        .setMessage("Discard items in your cart?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // A confirmed discard runs clearCart, which empties the cart and then
                            // repeats this add or removal.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                clearCart(isAdd);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
                // Nothing is sent here. The cart change happens only through clearCart's success
                // path after the user confirms.
                return;
            }
        }

        String item_sku_code = "";
        int itemQty = 0;
        boolean isCustomize = false;
        String action = "";
        String comboAction = "";
        String comboData = "", isCombo = "", comboPrice = "";

        // A missing or non-numeric stored count is treated as 0.
        try {
            if (isPreOrder) {
                prefqty = Integer.parseInt(mRouter.getPreOrderItemQuantity(this, item_id));
            } else {
                prefqty = Integer.parseInt(mRouter.getItemQuantity(this, item_id));
            }

        } catch (Exception e) {
            prefqty = 0;
        }

        // Items with a single "NOSIZE" entry and every restaurant or sweets-and-bakes item change
        // quantity directly on this screen. Any other item opens a size picker for adds and goes
        // through removeSkuItem for removals. Index 0 is read below, so nothing happens until a
        // successful fetchData has stored at least one quantity entry.
        if (sizeMainArray.isEmpty()) {
            return;
        }
        if (sizeMainArray.get(0).get("size").contains("NOSIZE") || isSingleVendor()) {
            // A customisable item being added, and not repeated, never sends a request from here.
            // With no saved customisation the customise screen opens. Otherwise the
            // choose-or-repeat dialog appears, and its callbacks re-enter through
            // startCustomizeScreen or addItemToCart(true, true).
            if (mIsComboAvailable != null && mIsComboAvailable.equalsIgnoreCase("1") && isAdd && !isRepeat) {
                if (TextUtils.isEmpty(ScoostyUtils.getCustomizeSkuJSONSingle(this, vendor_id, item_id))) {
                    startCustomizeScreen();
                } else {
                    mLastAddedCustomizeItem = ScoostyUtils.getLastAddedSkuSingle(this, vendor_id, item_id);
                    PreviousCustomizationDialog.showDialog(getSupportFragmentManager(), "PreviousCustomize", this);
                }
                return;
            }

            if (mIsComboAvailable != null && mIsComboAvailable.equalsIgnoreCase("1")) {
                if (!isAdd) {
                    try {
                        // For a customisable removal, this vendor's cart lines are scanned from
                        // last to first, and the lines with this item_id are counted. More than
                        // one line means the screen cannot tell which customisation to reduce, so
                        // a dialog sends the user to the cart. Exactly one line gives its combo
                        // data and quantity minus one: a line with qty "3" is re-sent as add with
                        // 2, and qty "1" becomes delete with 0.
                        ArrayList<CartSessionValue> cartSessionValueAr = mAddCartContributor.getMain_content().getData().getCart_session_value();
                        int size = cartSessionValueAr.size();

                        List<Integer> matchIndexList = new ArrayList<>();

                        for (int i = 0; i < size; i++) {
                            if (cartSessionValueAr.get(i).getVendor_id().equals(vendor_id)) {
                                int count = 0;
                                for (int j = cartSessionValueAr.get(i).getItem_list().size() - 1; j >= 0; j--) {
                                    if (cartSessionValueAr.get(i).getItem_list().get(j).getItem_id().equals(item_id)) {
                                        count++;
                                        matchIndexList.add(j);
                                    }
                                }
                                if (count > 1) {
                                    DynamicAlertDialogFragment.showDialog(getSupportFragmentManager(), "remove_customize",
                                            getString(R.string.txt_remove_item), getString(R.string.txt_remove_item_descreption),
                                            getString(R.string.txt_goto_cart), getString(R.string.cancel), this);
                                    return;
                                } else if (count == 1) {
                                    int j = matchIndexList.get(0);
                                    item_sku_code = "";
                                    comboData = cartSessionValueAr.get(i).getItem_list().get(j).getItem_combo_data();
                                    isCombo = cartSessionValueAr.get(i).getItem_list().get(j).getItem_is_combo();
                                    comboPrice = cartSessionValueAr.get(i).getItem_list().get(j).getPrice();

                                    itemQty = Integer.parseInt(cartSessionValueAr.get(i).getItem_list().get(j).getQty());
                                    itemQty--;
                                    break;

                                }
                            }
                        }

                    } catch (Exception e) {
                        // This covers a cart that was never loaded (null mAddCartContributor) or
                        // malformed line data. The exception is reported, a toast is shown, and
                        // nothing is sent.
                        Crashlytics.logException(e);
                        Toast.makeText(this, R.string.error_loading_cart, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (isRepeat) {
                    if (mLastAddedCustomizeItem != null) {
                        comboData = mLastAddedCustomizeItem.getItem_combo_data();
                    }
                    if (!TextUtils.isEmpty(comboData)) {
                        comboAction = "add";
                        isCustomize = true;
                        itemQty = 1;
                        isCombo = "1";
                        comboPrice = mLastAddedCustomizeItem.getPrice();
                    } else {
                        startCustomizeScreen();
                        return;
                    }
                }
            }

            // The local count moves by one and never drops below 0. For example, a stored 0 with a
            // removal stays 0.
            if (isAdd) {
                prefqty++;
            } else {
                if (prefqty > 0) {
                    prefqty--;
                }
            }

            // Only non-customisable items take their quantity from the locally stored count
            // (prefqty after the +1 or -1 above) and from the first size's SKU. A null
            // mIsComboAvailable counts as non-customisable.
            if (mIsComboAvailable == null || !mIsComboAvailable.equalsIgnoreCase("1")) {
                itemQty = prefqty;
                item_sku_code = sizeMainArray.get(0).get("item_sku_code");
            }

            // The server sees an absolute quantity. Zero or less becomes "delete", anything else
            // becomes "add" with the new total: a stored 2 plus one add sends add with 3.
            if (itemQty <= 0) {
                action = "delete";
            } else {
                action = "add";
            }

            // Final copies for the callback. itemQty and item_sku_code are reassigned above, so
            // the callback cannot capture them directly.
            final int finalItemQtyForAPi = itemQty;
            final String finalSku = item_sku_code;
            final boolean finalIsCustomize = isCustomize;
            Callback<AddCartContributor> callback = new Callback<AddCartContributor>() {
                // A null cart session value shows the server's message, but the flow still
                // continues. A delete also removes the local record for this item and SKU.
                // showCart then reloads the cart, pushes the add event, and dismisses the loading
                // dialog.
                @Override
                public void success(AddCartContributor addCartContributor, Response response) {
                    if (addCartContributor.getMain_content().getData().getCart_session_value() == null) {
                        showErrorMessage(addCartContributor);
                    }
                    if (finalItemQtyForAPi <= 0) {
                        mRouter.deleteSharedPrefrence(ItemDetailActivity.this, item_id, finalSku);
                    }
                    showCart(true, true, finalIsCustomize, true);

                }

                @Override
                public void failure(RetrofitError arg0) {
                    try {
                        dismissLoading();
                        Toast.makeText(ItemDetailActivity.this, getResources().getString(R.string.error_something_msg),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            };
            showLoading();
            // This overload also carries the combo data, combo flag, combo price and combo action.
            // They stay empty strings for plain items.
            mRouter.multiCart(this, action, "", itemQty, vendor_id, item_id,
                    vendor_type_id, item_sku_code, isPreOrder, mVendorLat, mVendorLong,
                    mDistanceFromVendorToUser, "", comboData, isCombo, comboPrice, comboAction, callback);
            return;
        } else {
            // Sized items in other modules have their removal handled by removeSkuItem. Adding
            // opens a picker listing every size with stock.
            if (!isAdd) {
                removeSkuItem();
                return;
            }

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_size_parent_layout);
            dialog.setCancelable(true);

            LinearLayout parentLL = (LinearLayout) dialog.findViewById(R.id.ll1);

            final int size = sizeMainArray.size();
            for (int i = 0; i < size; i++) {
                int skuQuantity = 0;
                try {
                    // A quantity that is blank, non-numeric or "0" counts as no stock, and that
                    // size gets no row.
                    skuQuantity = Integer.parseInt(sizeMainArray.get(i).get("quantity"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (skuQuantity == 0) {
                    continue;
                }

                // Each size row sits in its own horizontal LinearLayout inside the dialog's ll1
                // container.
                LinearLayout childLL = new LinearLayout(ItemDetailActivity.this);
                childLL.setOrientation(LinearLayout.HORIZONTAL);

                final RelativeLayout singleItem = ((RelativeLayout) ((LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_size_layout, null));
                TextView title_txt = ((TextView) singleItem.findViewById(R.id.title));
                title_txt.setText(sizeMainArray.get(i).get("size"));

                final int finalI = i;
                singleItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reads this SKU's stored count, adds one, and compares the result with
                        // the size's stock. Example: stored "2" and stock "3" gives 3, which is
                        // within stock, so add with 3 is sent. Stored "3" gives 4, which exceeds
                        // the stock, so the out-of-stock alert is shown instead. This local
                        // prefqty shadows the field, and the field is left unchanged.
                        final String sku = sizeMainArray.get(finalI).get("item_sku_code");
                        String skuQty = "";
                        try {
                            if (isPreOrder) {
                                skuQty = mRouter.getPreOrderSKUQuantity(ItemDetailActivity.this, sku);
                            } else {
                                skuQty = mRouter.getSKUQuantity(ItemDetailActivity.this, sku);
                            }

                        } catch (Exception e) {
                        }

                        int prefqty = 0;
                        try {
                            prefqty = Integer.parseInt(skuQty);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        prefqty = prefqty + 1;

                        int allowedQty = 0;
                        try {
                            allowedQty = Integer.valueOf(sizeMainArray.get(finalI).get("quantity"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (prefqty > allowedQty) {
                            dialog.dismiss();
                            ScoostyUtils.showAlert(ItemDetailActivity.this, "We seem to be out of stock! We'll get this back on the shelf soon", "Oops!");
                            return;
                        }

                        showLoading();
                        // Sends the new absolute quantity for the chosen SKU. On success the cart
                        // is reloaded with the add event and the picker closes.
                        mRouter.multiCart(ItemDetailActivity.this, "add", "", prefqty,
                                vendor_id, item_id, vendor_type_id, sizeMainArray.get(finalI).get("item_sku_code"),
                                isPreOrder, mVendorLat, mVendorLong, mDistanceFromVendorToUser, "",
                                new Callback<AddCartContributor>() {
                                    @Override
                                    public void success(AddCartContributor array_data_bean, Response response) {
                                        showCart(true, true, false, true);
                                        dialog.dismiss();
                                    }

                                    // Every failure is reported as out of stock. A toast is used
                                    // if the alert fragment cannot be shown.
                                    @Override
                                    public void failure(RetrofitError arg0) {
                                        dismissLoading();
                                        dialog.dismiss();
                                        try {
                                            AlertDialogFragment.show(getSupportFragmentManager(),
                                                    "We seem to be out of stock! We'll get this back on the shelf soon", "Oops!");
                                        } catch (Exception e) {
                                            Toast.makeText(ItemDetailActivity.this,
                                                    "We seem to be out of stock! We'll get this back on the shelf soon", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                });

                childLL.addView(singleItem);
                parentLL.addView(childLL);
            }
            // The dialog opens even when no size has stock, and then it has no rows.
            dialog.show();
        }
    }

    /**
     * Opens the customise screen with request code 1. Its result makes onActivityResult reload the
     * cart with isCustomize true, so the saved customisation JSON is refreshed. Hub and zone are
     * sent only after a successful fetch has set mVendorDetails.
     */
    private void startCustomizeScreen() {
        Intent intent = new Intent(ItemDetailActivity.this, RestItemCustomize.class);
        intent.putExtra("vendor_type_id", vendor_type_id);
        intent.putExtra("item_id", item_id);
        intent.putExtra("vendor_id", vendor_id);
        intent.putExtra("item_name", item_name);
        intent.putExtra("carry_forward_charges", mCarryForwardCharges);
        intent.putExtra("price", price);
        intent.putExtra("vendor_name", vendor_name);
        intent.putExtra("quantity", prefqty + "");
        intent.putExtra("latitude", mVendorLat);
        intent.putExtra("longitude", mVendorLong);
        intent.putExtra("distance_from_vendor_to_user", mDistanceFromVendorToUser);
        intent.putExtra("position",  EcommerceTracker.getProductClickPosition());
        intent.putExtra("list", EcommerceTracker.getProductClickListId());
        intent.putExtra("listing_tab_name", EcommerceTracker.getProductClickedListTabName());
        if (null != mVendorDetails) {
            intent.putExtra("vendor_hub", mVendorDetails.getVendor_hub());
            intent.putExtra("vendor_zone", mVendorDetails.getVendor_zone());
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Reduces a sized item by one. In this vendor's cart it takes the highest-index line with this
     * item_id, and the labelled break stops at that first match. Example: qty "2" on SKU X sends
     * add with 1 for X. qty "1" sends delete with 0. No match leaves the SKU empty and the
     * quantity 0, which sends delete.
     */
    private void removeSkuItem() {
        String action;
        String item_sku_code = "";
        int itemQty = 0;

        try {
            ArrayList<CartSessionValue> cartSessionValueAr = mAddCartContributor.getMain_content().getData().getCart_session_value();
            int size = cartSessionValueAr.size();

            outer:
            for (int i = 0; i < size; i++) {
                if (cartSessionValueAr.get(i).getVendor_id().equals(vendor_id)) {
                    for (int j = cartSessionValueAr.get(i).getItem_list().size() - 1; j >= 0; j--) {
                        if (cartSessionValueAr.get(i).getItem_list().get(j).getItem_id().equals(item_id)) {
                            item_sku_code = cartSessionValueAr.get(i).getItem_list().get(j).getItem_sku_code();
                            itemQty = Integer.parseInt(cartSessionValueAr.get(i).getItem_list().get(j).getQty());
                            itemQty--;
                            break outer;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // This is reached when the cart was never loaded or when a line's quantity does not
            // parse. The exception is reported, a toast is shown, and nothing is sent.
            Crashlytics.logException(e);
            Toast.makeText(this, R.string.error_loading_cart, Toast.LENGTH_SHORT).show();
            return;
        }

        if (itemQty <= 0) {
            action = "delete";
        } else {
            action = "add";
        }

        final int finalItemQtyForAPi = itemQty;
        final String finalSku = item_sku_code;
        Callback<AddCartContributor> callback = new Callback<AddCartContributor>() {
            @Override
            public void success(AddCartContributor array_data_bean, Response response) {
                // A delete also removes the local record. Then the cart is reloaded, which
                // dismisses the loading dialog and updates the controls.
                if (finalItemQtyForAPi <= 0) {
                    mRouter.deleteSharedPrefrence(ItemDetailActivity.this, item_id, finalSku);
                }
                showCart(true, true, false, true);

            }

            @Override
            public void failure(RetrofitError arg0) {
                try {
                    dismissLoading();
                    Toast.makeText(ItemDetailActivity.this, getResources().getString(R.string.error_something_msg),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        };
        showLoading();
        mRouter.multiCart(this, action, "", itemQty, vendor_id, item_id, vendor_type_id, item_sku_code,
                isPreOrder, mVendorLat, mVendorLong, mDistanceFromVendorToUser, "", callback);
    }

    /**
     * Index of the first favourite with this item_id, or 0 when none matches. Callers must check
     * for a match first, as the heart handler does.
     */
    private int getSelectedPostion(String selected_item_id) {
        int pos = 0;
        ArrayList<Details> tempArayList = passed_arraylist;

        for (int i = 0; i < tempArayList.size(); i++) {
            if (tempArayList.get(i).getItem_id() != null && tempArayList.get(i).getItem_id().equals(selected_item_id)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * A null or empty list, or a null id on an entry, counts as no match.
     */
    private boolean checkFavInList(String fav_item_id) {
        ArrayList<Details> tempArayList = passed_arraylist;
        if (tempArayList != null && tempArayList.size() > 0) {
            for (Details details : tempArayList) {
                if (details.getItem_id() != null && details.getItem_id().equals(fav_item_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works out which item to show, either from a deep link or from extras, then fetches it. For a
     * deep-link path such as "/3/17/42", segment 0 is the vendor type (3), segment 1 the vendor
     * (17) and segment 2 the item (42). With fewer than three segments the
     * IndexOutOfBoundsException is caught, and any id assigned before it keeps its new value.
     */
    private void callDeeplnkingForIntent() {

        // Old sizes, images, specs and suggestions are cleared first. fetchData appends to these
        // lists, and a new intent would otherwise mix two items.
        mediaarray.clear();
        sizeMainArray.clear();
        parentArray.clear();
        arrayList.clear();
        madapterHorizontal.notifyDataSetChanged();

        ScoostyUtils.putLandingFromCountAfterIncrement(this);
        Bundle bundle = getIntent().getExtras();
        ScoostyUtils.chkTypes(this, getIntent().getExtras());
        Uri uri = getIntent().getData();

        if (null != uri) {
            // Both the clicked and the opened events are pushed with the same campaign properties
            // built from the URI.
            Properties properties = AnalyticsEventsLogger.buildCampaignProperties(uri);

            AnalyticsEventsLogger.pushTrack(getApplicationContext(), "Deep Link Clicked", properties);
            AnalyticsEventsLogger.pushTrack(getApplicationContext(), "Deep Link Opened", properties);
        }

        if ((bundle != null && bundle.containsKey("wzrk_dl")) || uri != null) {
            try {
                List<String> segments = uri.getPathSegments();
                vendor_id = segments.get(1);
                item_id = segments.get(2);
                vendor_type_id = segments.get(0);
                fromDeepLink = true;
                ScoostyUtils.putLandingFrom(this, "Deeplink");

            } catch (NullPointerException exc) {
                exc.printStackTrace();

            } catch (IndexOutOfBoundsException exc) {
                exc.printStackTrace();
            }
        } else {
            item_id = getIntent().getStringExtra("item_id");
            vendor_type_id = getIntent().getStringExtra("vendor_type_id");
            vendor_id = getIntent().getStringExtra("vendor_id");
            // is_preorder is read only on the extras path. A deep link keeps the previous
            // isPreOrder value.
            isPreOrder = getIntent().getBooleanExtra("is_preorder", false);
            fromDeepLink = false;
        }

        mLandingSource = EcommerceTracker.getLandingSource(fromDeepLink);

        // Restaurant and sweets-and-bakes items never show the heart, whatever the intent asked
        // for.
        if (isSingleVendor()) {
            show_fav = "false";
        }

        if (show_fav != null && show_fav.equals("false")) {
            frame_fav_product.setVisibility(View.INVISIBLE);
        } else if (show_fav == null || (show_fav != null && show_fav.equals("true"))) {
            frame_fav_product.setVisibility(View.VISIBLE);
        }
        // The fetch runs for both paths and on every new intent, after the lists were cleared
        // above.
        fetchData();
    }

    /**
     * True for restaurant and sweets-and-bakes vendor types, compared case-insensitively.
     * vendor_type_id must be non-null whenever this runs.
     */
    private boolean isSingleVendor() {
        return vendor_type_id.equalsIgnoreCase(Constants.Module.RESTAURANT.getVendorTypeID())
                || vendor_type_id.equalsIgnoreCase(Constants.Module.SWEETANDBAKES.getVendorTypeID());
    }

    /**
     * Fetches the item, and on success fills the fields, the lists, the tabs and the suggestions,
     * then pushes analytics and starts the indexed view. A failure only hides the progress bar.
     */
    void fetchData() {
        showProgressBar();
        client.getService().getItemDetails(vendor_id, item_id,
                ScoostyUtils.getCommonParams(ItemDetailActivity.this), new Callback<ItemDetailContributor>() {
                    @Override
                    public void failure(RetrofitError retrofiterror) {
                        hideProgressBar();
                    }

                    @Override
                    public void success(ItemDetailContributor response, Response arg1) {
                        hideProgressBar();

                        try {
                            // A response without main_content shows an error. The return leaves
                            // the whole callback, so no tabs, suggestions or analytics follow.
                            if (response != null && response.getMain_content() == null) {
                                AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.error_something_msg), "");
                                return;
                            }
                            // mVendorDetails feeds the analytics calls and the customise extras.
                            // itemm_object_for_fav is the entry the heart click adds.
                            mVendorDetails = response.getMain_content().getData().getList();
                            itemm_object_for_fav = response.getMain_content().getData().getList();
                            btn_add.setVisibility(View.VISIBLE);
                            img_fav_product_icon.setEnabled(true);
                            frame_fav_product.setEnabled(true);

                            item_name = response.getMain_content().getData().getList().getItem_name();
                            vendor_name = response.getMain_content().getData().getList().getVendor_name();
                            price = response.getMain_content().getData().getList().getPrice();
                            category_id = response.getMain_content().getData().getList().getCategory_id();
                            mIsComboAvailable = response.getMain_content().getData().getList().getIs_combo_available();
                            mCarryForwardCharges = response.getMain_content().getData().getList().getCarry_forward_charges();

                            if (mIsComboAvailable != null && mIsComboAvailable.equalsIgnoreCase("1")) {
                                mTvCustomise.setVisibility(View.VISIBLE);
                                mTvCustomise.setText(R.string.txt_customizable);
                            } else {
                                mTvCustomise.setVisibility(View.GONE);
                            }

                            try {
                                author_name = response.getMain_content().getData().getList().getBk_author_name();
                            } catch (Exception e) {
                            }
                            try {
                                description = response.getMain_content().getData().getList().getDescription();
                            } catch (Exception e) {
                            }

                            // A discount shows "Rs. " plus the old price with a strikethrough,
                            // followed directly by the discount value, with no separator in
                            // between.
                            if ("1".equals(response.getMain_content().getData().getList().getIs_discount())) {
                                txt_offers.setVisibility(View.VISIBLE);
                                String without_discount = "Rs. " + response.getMain_content().getData().getList().getOld_price();
                                SpannableStringBuilder builder = new SpannableStringBuilder(without_discount);
                                builder.setSpan(new StrikethroughSpan(), 0, without_discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                String with_discount = "" + response.getMain_content().getData().getList().getDiscount_value();
                                builder.append(with_discount);
                                txt_offers.setText(builder);
                            } else {
                                txt_offers.setVisibility(View.GONE);
                            }

                            // Stock is checked only outside restaurant and sweets-and-bakes. The
                            // add button is enabled as soon as any size has a positive trimmed
                            // quantity: for sizes "0" and " 2 " it is enabled. Sizes that do not
                            // parse are skipped, and an empty size list means out of stock.
                            if (!isSingleVendor()) {
                                if (response.getMain_content().getData().getList().getQuantity_list().size() > 0) {
                                    try {
                                        int itemsNum = response.getMain_content().getData().getList().getQuantity_list().size();
                                        boolean isItemOutOfStock = true;
                                        for (int i = 0; i < itemsNum; i++) {
                                            try {
                                                int num = Integer.valueOf(response.getMain_content().getData().getList().getQuantity_list().get(i).getQuantity().trim());
                                                if (num > 0) {
                                                    isItemOutOfStock = false;
                                                    break;
                                                }
                                            } catch (NumberFormatException nfe) {
                                                nfe.printStackTrace();
                                            }
                                        }

                                        if (isItemOutOfStock) {
                                            btn_add.setImageResource(R.drawable.button_outofstock);
                                            btn_add.setEnabled(false);
                                        } else {
                                            btn_add.setImageResource(R.drawable.button_add);
                                            btn_add.setEnabled(true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    btn_add.setImageResource(R.drawable.button_outofstock);
                                    btn_add.setEnabled(false);
                                }
                            }
                            // Landing source order: a deep link wins, then a "landing_from" extra,
                            // then "Listing".
                            String landingFrom = "Listing";

                            if (fromDeepLink) {
                                landingFrom = "Deeplink";
                            } else if (getIntent().getStringExtra("landing_from") != null) {
                                landingFrom = getIntent().getStringExtra("landing_from");
                            }
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("vendor_id", vendor_id);
                            params.put("item_id", item_id);
                            params.put("product_name", item_name);
                            params.put("USER_ID", ScoostyUtils.getUserID(ItemDetailActivity.this));
                            params.put("landing_from", landingFrom);
                            Bundle bundle = ScoostyUtils.getBundleFromMap(params);
                            ScoostyUtils.pushEventToFacebook(getApplicationContext(), "PRODUCT_VIEWED", bundle);

                            // Appends every size. This depends on callDeeplnkingForIntent having
                            // cleared sizeMainArray, or sizes from two items would mix.
                            int size = response.getMain_content().getData().getList().getQuantity_list().size();
                            for (int i = 0; i < size; i++) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("size", response.getMain_content().getData().getList().getQuantity_list().get(i).getSize());
                                map.put("item_sku_code", response.getMain_content().getData().getList().getQuantity_list().get(i).getItem_sku_code());
                                map.put("quantity", response.getMain_content().getData().getList().getQuantity_list().get(i).getQuantity());
                                map.put("vendor_item_code", response.getMain_content().getData().getList().getQuantity_list().get(i).getVendor_item_code());
                                sizeMainArray.add(map);
                            }

                            try {
                                for (int i = 0; i < response.getMain_content().getData().getList().getSlider_image_list().size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("thumbnail", response.getMain_content().getData().getList().getSlider_image_list().get(i).getThumbnail());
                                    map.put("caption", response.getMain_content().getData().getList().getSlider_image_list().get(i).getCaption());
                                    map.put("priority", response.getMain_content().getData().getList().getSlider_image_list().get(i).getPriority());
                                    mediaarray.add(map);
                                }

                                // The indicator is attached only for two or more images and is
                                // hidden otherwise.
                                if (mediaarray.size() > 0) {
                                    mIsImagePresent = true;
                                }

                                imageadapter = new ImagePagerAdapter(ItemDetailActivity.this, mediaarray, getSupportFragmentManager());
                                fl_imageswipe.setAdapter(imageadapter);


                                if (mediaarray.size() > 1) {
                                    pagerIndicator.setViewPager(fl_imageswipe);
                                } else {
                                    pagerIndicator.setVisibility(View.GONE);
                                }
                                // Name, price, description and vendor are set inside the same try
                                // as the image list, so an exception while reading images leaves
                                // these texts unset.
                                txt_item_name.setText(item_name);
                                txt_price.setText("Rs " + ScoostyUtils.getINRCurrency(price));
                                txt_description.setText(description);
                                txt_vendor_name.setText(vendor_name);

                                try {
                                    // An empty description hides the title. A null description
                                    // throws here, and the catch hides the title too.
                                    if (description.equals(""))
                                        desc_title.setVisibility(View.INVISIBLE);
                                } catch (Exception e) {
                                    try {
                                        desc_title.setVisibility(View.INVISIBLE);
                                    } catch (Exception f) {
                                        f.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                        }

                        try {
                            // May be null. Every later use checks parentArray for null before
                            // size().
                            parentArray = response.getMain_content().getData().getList().getSpec();
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }

                        // The description tab is used only for text longer than two characters
                        // after trimming, so "OK" does not get it. The spec tab is added next to
                        // it when specs exist. With specs alone, only that tab shows. With
                        // neither, the whole tab bar is hidden.
                        if (description != null && description.trim().length() > 2) {
                            mIsDescriptionAvailable = true;

                            DiscriptionFragment sdf = new DiscriptionFragment();
                            ItemDetailActivity.this.replaceFragment(null, sdf, "descriptiontab");
                            rel_desc_tab.setVisibility(View.VISIBLE);

                            if (parentArray != null && parentArray.size() > 0) {
                                rel_spec_tab.setVisibility(View.VISIBLE);
                                mIsSpecificationAvailable = true;
                            }

                            switchTab(0);

                        } else if (parentArray != null && parentArray.size() > 0) {
                            SpecificationFragment sdf = new SpecificationFragment();
                            ItemDetailActivity.this.replaceFragment(null, sdf, "descriptiontab");
                            rel_desc_tab.setVisibility(View.GONE);
                            rel_spec_tab.setVisibility(View.VISIBLE);
                            mIsSpecificationAvailable = true;
                            switchTab(1);

                        } else {
                            tab_container.setVisibility(View.GONE);
                        }

                        // Suggestions are loaded only outside restaurant and sweets-and-bakes.
                        // Each suggestion carries the current vendor_type_id, and they are
                        // appended to the list shared with madapterHorizontal.
                        if (!isSingleVendor()) {

                            client.getService().getBookIemLike(category_id, item_id, ScoostyUtils.getCommonParams(ItemDetailActivity.this), new Callback<BookLikeContributor>() {
                                @Override
                                public void failure(RetrofitError arg0) {
                                }

                                @Override
                                public void success(BookLikeContributor response, Response arg1) {
                                    try {
                                        for (int i = 0; i < response.getMain_content().getData().size(); i++) {

                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("item_id", response.getMain_content().getData().get(i).getItem_id());
                                            map.put("vendor_id", response.getMain_content().getData().get(i).getVendorId());
                                            map.put("vendor_type_id", vendor_type_id);
                                            map.put("item_name", response.getMain_content().getData().get(i).getItemName());
                                            map.put("author_name", response.getMain_content().getData().get(i).getAuthor_name());
                                            map.put("category_name", response.getMain_content().getData().get(i).getCategoryName());
                                            map.put("app_image", response.getMain_content().getData().get(i).getAppImage());
                                            map.put("price", response.getMain_content().getData().get(i).getPrice());
                                            map.put("selling_price", response.getMain_content().getData().get(i).getSellingPrice());
                                            arrayList.add(map);
                                        }
                                        // The carousel and its header become visible only when at
                                        // least one suggestion arrived, and failures leave them as
                                        // they were.
                                        if (arrayList.size() > 0) {
                                            recyclerView_might_look.setVisibility(View.VISIBLE);
                                            txt_like_header.setVisibility(View.VISIBLE);
                                        }

                                        madapterHorizontal.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        // Pushes the screen event now that item data exists, then clears
                        // mIsFromOnCreate so later resumes push their own event.
                        pushToAnalytics(true);
                        try {
                            EcommerceTracker.pushProductViewed(ItemDetailActivity.this,
                                    mVendorDetails, "", "Item");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mIsFromOnCreate = false;

                        // Starts the indexed view for the loaded item. onStop ends it and
                        // onRestart starts it again.
                        GoogleLytics application = (GoogleLytics) getApplication();
                        application.getmClient().connect();
                        AppIndex.AppIndexApi.start(application.getmClient(),
                                ScoostyUtils.getAction(item_name, "vendordetails/" + vendor_type_id + "/" + vendor_id + "/" + item_id, ""));
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 is the cart screen, and the cart is simply reloaded. Code 1 is the customise
        // screen, and the reload also saves the customisation JSON. Other request codes are
        // ignored.
        if (requestCode == 2) {
            showCart(true, false, false, false);
        }
        if (requestCode == 1) {
            showCart(true, false, true, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ScoostyUtils.callRequestPermission(this, requestCode, permissions, grantResults, false);
    }

    /**
     * Reloads the server cart. updateQuantity refreshes the add and plus/minus controls,
     * pushClevertapEvents pushes the product-added event, isCustomize saves the customisation JSON
     * for this item, and isFromAddToCart dismisses the loading dialog that a cart change opened.
     */
    private void showCart(final boolean updateQuantity, final boolean pushClevertapEvents, final boolean isCustomize, final boolean isFromAddToCart) {
        Callback<AddCartContributor> callback = new Callback<AddCartContributor>() {
            @Override
            public void success(final AddCartContributor response, Response arg1) {
                if (isFromAddToCart) {
                    dismissLoading();
                }
                mAddCartContributor = response;
                // A cart with no id or no lines hides the cart bar and clears the router's local
                // cart data.
                if (response.getMain_content().getData().getId() == null || response.getMain_content().getData().getCart_session_value() == null
                        || response.getMain_content().getData().getCart_session_value().size() <= 0) {
                    layout_cart.setVisibility(View.GONE);
                    mRouter.clearCart(ItemDetailActivity.this);
                } else {
                    layout_cart.setVisibility(View.VISIBLE);
                    String grandTotal = response.getMain_content().getData().getGrand_total_amount();

                    txt_btnContinue.setText(R.string.view_cart);
                    if (!vendor_type_id.equalsIgnoreCase(Constants.Module.SOS.getVendorTypeID())) {
                        // The minimum-order note is shown for every module except SOS.
                        if (Double.parseDouble(grandTotal) < ScoostyUtils.getMinOrderForNonFoodCategory(ItemDetailActivity.this)) {
                            txt_min_order_msg.setVisibility(View.VISIBLE);
                            txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(ScoostyUtils.getMinOrderForNonFoodCategory(ItemDetailActivity.this)));
                        } else {
                            txt_min_order_msg.setVisibility(View.GONE);
                        }

                    }

                    cart_txt_badge.setText(response.getMain_content().getData().getGrand_total_items() + "");
                    ScoostyUtils.setAnimation(ItemDetailActivity.this, cart_txt_badge);

                    int size = response.getMain_content().getData().getCart_session_value().size();
                    if (size != 0) {
                        mCartItemCount = response.getMain_content().getData().getGrand_total_items();

                        // These per-module flags and vendor ids are what addItemToCart checks
                        // before adding from another vendor. The vendor id comes from the first
                        // cart entry.
                        if (vendor_type_id.equals(Constants.Module.FOODDETAILS.getVendorTypeID())) {
                            ScoostyUtils.putFoodStoreData(ItemDetailActivity.this, "food_store_cart_available", "1");
                        }
                        if (vendor_type_id.equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                            ScoostyUtils.putFoodHallData(ItemDetailActivity.this, "food_hall_cart_available", "1");
                            ScoostyUtils.putFoodHallData(ItemDetailActivity.this, "foodhall_vendor_id", response.getMain_content().getData().getCart_session_value().get(0).getVendor_id());
                        }
                        if (isSingleVendor()) {
                            ScoostyUtils.putSingleVendorData(ItemDetailActivity.this, "single_vendor_id", response.getMain_content().getData().getCart_session_value().get(0).getVendor_id());
                        }

                        if (pushClevertapEvents) {
                            try {
                                EcommerceTracker.pushProductAdded(ItemDetailActivity.this, mVendorDetails,
                                        EcommerceTracker.getProductClickListId(), "item details",
                                        EcommerceTracker.getProductClickPosition(), "Item",
                                        EcommerceTracker.getProductClickedListTabName(), null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The displayed total is the sum of every entry's amount, not the grand
                        // total field. For example, amounts "120" and "80" show as "Rs. " plus the
                        // formatted 200.
                        double cartValue = 0;
                        for (int i = 0; i < size; i++) {
                            CartSessionValue cartSessionValue = response.getMain_content().getData().getCart_session_value().get(i);
                            cartValue = cartValue + Double.parseDouble(cartSessionValue.getAmount());
                            int size_in = cartSessionValue.getItem_list().size();
                            for (int j = 0; j < size_in; j++) {
                                String sku = cartSessionValue.getItem_list().get(j).getItem_sku_code();
                                String quantity = cartSessionValue.getItem_list().get(j).getQty();

                                // Every line's SKU quantity goes into the pre-order or normal
                                // store. The size picker reads it back as the starting count.
                                if (isPreOrder) {
                                    mRouter.putPreOrderSKUQuantity(ItemDetailActivity.this, sku, quantity);
                                } else {
                                    mRouter.putSKUQuantity(ItemDetailActivity.this, sku, quantity);
                                }

                            }
                        }

                        txt_cart_grand_total_amount.setText("" + "Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(cartValue)));

                        // Per-item counts across all SKUs are stored for each item. addItemToCart
                        // reads this one as prefqty, and togglePlusMinus displays it.
                        for (int i = 0; i < response.getMain_content().getData().getCart_items_unique_count_android().size(); i++) {
                            String itemId = response.getMain_content().getData().getCart_items_unique_count_android().get(i).getItem_id();
                            String itemQty = response.getMain_content().getData().getCart_items_unique_count_android().get(i).getCount();

                            if (isPreOrder) {
                                mRouter.putPreOrderItemQuantity(ItemDetailActivity.this, itemId, itemQty);
                            } else {
                                mRouter.putItemQuantity(ItemDetailActivity.this, itemId, itemQty);
                            }
                        }
                    }
                    /*for Customize JSON*/
                    if (isCustomize) {
                        // Saved only when the cart is non-empty, and keyed by the current vendor
                        // and item.
                        ScoostyUtils.putCustomizeSkuJSONSingle(ItemDetailActivity.this, vendor_id, item_id, response.getMain_content().getData().getCart_session_value(), true);
                    }
                }

                // Reads the count that was just stored, or the previous value when the cart was
                // empty, and switches the controls.
                if (updateQuantity) {
                    String quantity = "";
                    if (isPreOrder) {
                        quantity = mRouter.getPreOrderItemQuantity(ItemDetailActivity.this, item_id);
                    } else {
                        quantity = mRouter.getItemQuantity(ItemDetailActivity.this, item_id);
                    }
                    togglePlusMinus(quantity);
                }
            }

            @Override
            public void failure(RetrofitError arg0) {
                // The loading dialog is dismissed only when a cart change opened it. The toast is
                // shown in every failure case.
                try {
                    if (isFromAddToCart) {
                        dismissLoading();
                    }
                    Toast.makeText(ItemDetailActivity.this, getResources().getString(R.string.error_something_msg),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        };

        mRouter.showCart(this, isPreOrder, mVendorLat, mVendorLong, mDistanceFromVendorToUser, "", callback);
    }

    /**
     * A positive count shows the plus/minus group with that count, and anything else shows the add
     * button. "3" shows 3, while "", null or "0" shows add.
     */
    public void togglePlusMinus(String quantity) {
        int qty = 0;
        try {
            qty = Integer.parseInt(quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (qty > 0) {
            mGroupPlusMinus.setVisibility(View.VISIBLE);
            mTvItemCount.setText(quantity + "");
            mGroupAddToCart.setVisibility(View.GONE);

        } else {
            mGroupPlusMinus.setVisibility(View.GONE);
            mGroupAddToCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tab 0 is the description and any other value is the specification. The underline under the
     * active tab shows only when both tabs are visible. The active label gets the black typeface
     * and the other one the roman typeface.
     */
    private void switchTab(int tab) {
        if (tab == 0) {
            if ((rel_spec_tab.getVisibility() == View.GONE))
                view_descb_tab.setVisibility(View.INVISIBLE);
            else
                view_descb_tab.setVisibility(View.VISIBLE);

            view_spec_tab.setVisibility(View.INVISIBLE);
            txt_description_selection.setTypeface(CustomTypeFace.setBlackTypeface(this));
            txt_specification_selection.setTypeface(CustomTypeFace.setRomanTypeface(this));
        } else {
            if ((rel_desc_tab.getVisibility() == View.GONE))
                view_spec_tab.setVisibility(View.INVISIBLE);
            else
                view_spec_tab.setVisibility(View.VISIBLE);

            view_descb_tab.setVisibility(View.INVISIBLE);
            txt_description_selection.setTypeface(CustomTypeFace.setRomanTypeface(this));
            txt_specification_selection.setTypeface(CustomTypeFace.setBlackTypeface(this));

        }
    }

    /**
     * super finishes the activity first, then performBackAction runs the exit steps and calls
     * finish again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        performBackAction();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                performBackAction();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Resets the landing source. When this screen is the only one in its task, as after a deep
     * link, the main screen is started. The shared favourites list reference is then handed to the
     * other screens' static lists so they see changes made here, and the activity finishes.
     */
    private void performBackAction() {
        ScoostyUtils.resetLandingFrom(this);
        if (isTaskRoot()) {
            final Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        try {
            FoodDetailsActivity.fav_items_list = passed_arraylist;
            SOSDetailsActivity.fav_items_list = passed_arraylist;
            BookFragmentNew.fav_item_list = passed_arraylist;
            ItemFavoriteActivity.passed_arraylist = passed_arraylist;
        } catch (Exception e) {
        }
        finish();
    }

    /**
     * Builds vendor properties from mVendorDetails, adds the item fields and the three
     * availability flags, and pushes the "item details" screen. Any exception, such as missing
     * details, is printed and nothing is pushed.
     */
    public void pushToAnalytics(boolean shouldPush) {
        if (shouldPush) {
            try {
                Properties properties = AnalyticsEventsLogger.buildVendorProperties("", mVendorDetails,
                        "", 0, mIsPod);

                properties.putValue("item_id", item_id)
                        .putValue("item_name", item_name).putValue("item_price", price)
                        .putValue("is_item_description_available", AnalyticsEventsLogger.cleanNotificationStatus(Boolean.valueOf(mIsDescriptionAvailable)))
                        .putValue("is_item_specification_available", AnalyticsEventsLogger.cleanNotificationStatus(Boolean.valueOf(mIsSpecificationAvailable)))
                        .putValue("are_images_present", AnalyticsEventsLogger.cleanNotificationStatus(Boolean.valueOf(mIsImagePresent)));

                AnalyticsEventsLogger.pushScreen(ItemDetailActivity.this, "item details", properties,
                        AnalyticsEventsLogger.getIsVendorLevelChoke(), AnalyticsEventsLogger.getVendorLevelChokeName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "Choose" opens the customise screen for a new customisation.
     */
    @Override
    public void onChooseClick() {
        startCustomizeScreen();
    }

    /**
     * "Repeat" adds one more of the last customisation through the isRepeat path.
     */
    @Override
    public void onRepeatClick() {
        addItemToCart(true, true);
    }

    /**
     * Returns the customisation PreviousCustomizationDialog shows. addItemToCart sets it just
     * before showing that dialog.
     */
    @Override
    public CustomizeItem getLastAddedCustomizeItem() {
        return mLastAddedCustomizeItem;
    }

    /**
     * The positive button of the "remove_customize" dialog opens the cart through the same handler
     * as the cart bar.
     */
    @Override
    public void onPositiveButtonClck() {
        layout_cart.performClick();
    }

    /**
     * The title depends on mIsAdd, which every addItemToCart call sets. The dialog uses the same
     * tag that dismissLoading looks up.
     */
    void showLoading() {
        String title;
        if (mIsAdd) {
            title = getResources().getString(R.string.txt_adding_to_cart);
        } else {
            title = getResources().getString(R.string.txt_remove_from_cart);
        }

        TransactionLoadingDialogFragment
                .show(getSupportFragmentManager(), "LOADING_TAG_3", title);
    }

    void dismissLoading() {
        TransactionLoadingDialogFragment.dismiss(getSupportFragmentManager(), "LOADING_TAG_3");
    }

    /**
     * Prefers the data message, then the response message, then the generic error string. If
     * reading the data message throws, the response message is used, and an empty result still
     * falls back to the generic string.
     */
    void showErrorMessage(AddCartContributor response) {
        String message = "";
        try {
            if (!TextUtils.isEmpty(response.getMain_content().getData().getMessage())) {
                message = response.getMain_content().getData().getMessage();
            } else if (!TextUtils.isEmpty(response.getResponse().getMessage())) {
                message = response.getResponse().getMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = response.getResponse().getMessage();
        }

        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.error_something_msg);
        }

        ScoostyUtils.showAlert(this, message, "Oops!");
    }

}
