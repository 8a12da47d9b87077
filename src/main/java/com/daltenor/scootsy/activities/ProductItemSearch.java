/*
 * Searches one vendor's items as the user types and lists the matches, with a cart summary bar
 * below the list. Text of two or more characters goes to searchData. Its callback drops replies
 * for text no longer in the field, records the query and result type for analytics, and installs a
 * new adapter registered with the shared ItemViewTracker. Returning from any launched screen
 * reloads the cart through showCart, which stores per-item counts that the menu-row adapter reads
 * when binding. The activity also observes the whole app's process lifecycle, so it can report a
 * delayed background event.
 */
package com.daltenor.scootsy.activities;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.SerchContributor.Data;
import com.daltenor.scootsy.RestContributors.SerchContributor.SearchContributor;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.adapters.BaseRestaurantDetailsListAdapter;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.ItemSearchAnalytics;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.interfaces.VendorMenuItemAdapterListener;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.BaseRecyclerViewHolder;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as its own focus listener, process lifecycle observer and VendorMenuItemAdapterListener,
 * so cart-bar updates and analytics all go through this one instance.
 */
public class ProductItemSearch extends AppCompatActivity implements View.OnFocusChangeListener, LifecycleObserver, VendorMenuItemAdapterListener {
    private static final String TAG = "ProductItemSearch";
    private EditText edt_search_input;
    private RecyclerView search_recyclerView;
    private Toolbar toolbar;
    private ScootsyRestClient client;
    private LinearLayoutManager mLayoutManager;
    /**
     * The only adapter that notifyAllFragmetnAdapter refreshes; it is replaced, not updated, on
     * every search reply for vendor types "1" and "2" and on every short-text reset.
     */
    private RestBakeryAdapter mAdapter;
    /**
     * Adapter used for every other vendor type; it is never refreshed after a cart change because
     * its rows show no quantities.
     */
    private FoodBoutiuqeAdapter mAdapter2;
    private int arrayListSize;
    /**
     * Last cart reply, set both by showCart and through setCartContributor, and read back through
     * getCartContributor.
     */
    private AddCartContributor mAddCartContributor;
    private TextView txt_min_order_msg;
    private TextView txt_btnContinue;
    private CardView layout_cart;
    private TextView txt_badge, txt_cart_grand_total_amount;
    private String mCartItemCount;
    private ItemSearchAnalytics mItemSearchAnalytics;
    /**
     * Text of the last search whose reply was shown; it stays null until the first accepted reply
     * and is passed to every search analytics event.
     */
    private String mQueryForSearchResult;
    /**
     * Result type from the last accepted reply; it keeps its old value when the reply lacks it,
     * because that read sits inside the try block.
     */
    private String mSearchResultType;
    /**
     * Vendor type id from the launching intent; it picks the hint, the adapter class and the
     * request parameters, and it is dereferenced in onCreate, so the intent must supply it.
     */
    private String type;
    private ItemViewTracker mItemViewTracker;
    private String vendor_id;
    private String vendor_name;
    private boolean mIsFoodStoreCategory;
    /**
     * Sent as "1" or "0" with each search and passed to the item detail screen.
     */
    private boolean mIsPod;

    /**
     * Wires the views, reads the vendor extras, sets up the list and its view tracker, and
     * attaches the text watcher that drives searching; the cart bar is not loaded here, only in
     * onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        edt_search_input = (EditText) findViewById(R.id.edt_search_input);
        // Puts the search icon at the start of the field as a compound drawable, so no separate
        // image view is needed.
        edt_search_input.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_search, ProductItemSearch.this), null, null, null);

        client = ScootsyRestClient.getInstance();
        type = getIntent().getStringExtra("vendor_type_id");
        vendor_id = getIntent().getStringExtra("vendor_id");
        vendor_name = getIntent().getStringExtra("vendor_name");
        // Defaults to false when the extra is absent.
        mIsFoodStoreCategory = getIntent().getBooleanExtra("is_food_store_category", false);

        mItemSearchAnalytics = new ItemSearchAnalytics(this);
        // Registers with the app-wide lifecycle rather than this activity's, so ON_START and
        // ON_STOP below mean the whole app entering foreground or background; onDestroy removes it
        // again so the destroyed activity stops receiving those events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        layout_cart = (CardView) findViewById(R.id.layout_cart);
        txt_cart_grand_total_amount = (TextView) findViewById(R.id.txt_cart_grand_total_amount);
        txt_btnContinue = (TextView) findViewById(R.id.btn_continue);
        txt_min_order_msg = (TextView) findViewById(R.id.txt_msg_min_order);
        ((TextView) findViewById(R.id.tVTitleInclusiveTax)).setVisibility(View.GONE);
        txt_badge = (TextView) findViewById(R.id.cart_txt_badge);
        // Opens the cart with request code 2; coming back lands in onActivityResult, which reloads
        // the cart bar.
        layout_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductItemSearch.this, NewshopCartActivity.class);
                intent.putExtra("isMulti", false);
                intent.putExtra("vendor_type_id", type);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });

        search_recyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        search_recyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        search_recyclerView.setLayoutManager(mLayoutManager);

        // creating item view tracker
        mItemViewTracker = new ItemViewTracker(ProductItemSearch.this, type, "Item Search Results", "", "");
        mItemViewTracker.setVendorName(vendor_name);
        mItemViewTracker.registerScrollListener(search_recyclerView);
        mItemViewTracker.setListType("item search actions");

        // Compares case-insensitively against the POD module's vendor type id; for any other type
        // mIsPod keeps its default false.
        if (type.equalsIgnoreCase(Constants.Module.POD.getVendorTypeID())) {
            mIsPod = true;
        }

        printHint(type);
        edt_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Reads the whole field rather than the change range. With two or more characters,
            // every keystroke sends a request; typing "p", "pi", "piz" clears the list and then
            // sends two requests, and if the "pi" reply arrives after "piz" is typed, searchData
            // drops it. Below two characters, an empty RestBakeryAdapter replaces the list and the
            // tracker is reset, so stale results vanish as soon as the text gets too short.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search_input_txt = edt_search_input.getText().toString();
                if (search_input_txt.length() >= 2) {
                    HashMap<String, String> searchProperty = new HashMap<>();
                    searchProperty.put("keyword", search_input_txt);
                    searchProperty.put("category", ScoostyUtils.getVendorCategoryName(ScoostyUtils.getModule(type)));

                    Bundle keyBundle = new Bundle();
                    keyBundle.putString("keyword", search_input_txt);
                    keyBundle.putString("category", ScoostyUtils.getVendorCategoryName(ScoostyUtils.getModule(type)));

                    searchData(search_input_txt);
                } else if (search_input_txt.length() < 2) {
                    ArrayList<Data> dataArrayList = new ArrayList<>();
                    mAdapter = new RestBakeryAdapter(dataArrayList, mItemViewTracker);

                    // Tracker list and observer are set before the adapter is attached, and
                    // onItemChanged comes after, the same order the search reply uses.
                    mItemViewTracker.setItemList(dataArrayList);
                    mItemViewTracker.registerAdapterObserver(mAdapter);
                    mItemViewTracker.resetAllItemView();

                    search_recyclerView.setAdapter(mAdapter);
                    mItemViewTracker.onItemChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_search_input.setOnFocusChangeListener(this);
        // Requests focus and opens the keyboard implicitly; any failure is only logged to
        // Crashlytics, so the screen still opens without a keyboard.
        try {
            if (edt_search_input.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edt_search_input, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Marks "Item Search" as the landing source and pushes the screen event. It uses cached vendor
     * properties when present, otherwise it builds vertical and category from the vendor type, and
     * then resumes view tracking.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ScoostyUtils.setLandingSource(this, "Item Search");
        Properties vendorProperties = AnalyticsEventsLogger.getCachedVendorDetails();
        if (null == vendorProperties) {
            AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(type);
            vendorProperties = new Properties();
            vendorProperties.putValue("vertical", vendorCategory.getVertical()).putValue("category", vendorCategory.getCategory());
        }
        AnalyticsEventsLogger.pushScreen(ProductItemSearch.this, "item search", vendorProperties, "", "");
        mItemViewTracker.onResume();
    }

    /**
     * Records this screen as the previous one and pauses view tracking, pairing with onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        ScoostyUtils.setPreviousScreen(this, "item search");
        mItemViewTracker.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    /**
     * Ignores request and result codes, so a return from either the cart or item detail (both
     * request code 2) refetches the cart and refreshes quantities in the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        showCart();
    }

    /**
     * Maps vendor type ids to a hint text; an id not listed leaves the layout's own hint in place.
     */
    private void printHint(String type) {
        switch (type) {
            case "1":
                edt_search_input.setHint("Find a dish");
                break;
            case "3":
                edt_search_input.setHint("Find a gift");
                break;
            case "4":
                edt_search_input.setHint("Find an item");
                break;
            case "6":
                edt_search_input.setHint("Find an item");
                break;
            case "5":
                edt_search_input.setHint("Find an item");
                break;
            case "9":
                edt_search_input.setHint("Find an item");
                break;
            case "10":
                edt_search_input.setHint("Find an item");
                break;
            case "21":
                edt_search_input.setHint("Find an item");
                break;
            case "2":
                edt_search_input.setHint("Find a dish");
                break;
            case "20":
                edt_search_input.setHint("Find a dish");
                break;
            case "8":
                edt_search_input.setHint("Find a Book");
                break;
            case "14":
                edt_search_input.setHint("Find an item");
                break;
        }
    }

    /**
     * Sends the query with user, location, device, session, vendor, type and pod values; the
     * arguments are positional, so their order must match the service method's declaration,
     * including the empty-string slots.
     */
    public void searchData(final String searchTxt) {
        client.getService().getVendoSearchItems(searchTxt, ScoostyUtils.getUserID(getApplicationContext()), ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()), vendor_id, type, "android", ScoostyUtils.getDeviceID(getApplicationContext()), ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()), mIsPod ? "1" : "0", new Callback<SearchContributor>() {
            // Accepts a reply only if its text still equals the field, then records it for
            // analytics. It chooses the adapter by vendor type: "1" and "2" get menu rows with add
            // and minus controls, all others get image rows that open item detail.
            @Override
            public void success(SearchContributor searchContributor, Response response) {
                // A reply for text that is no longer in the field is outdated and is dropped.
                if (!searchTxt.equals(edt_search_input.getText().toString())) {
                    return;
                }
                mQueryForSearchResult = searchTxt;
                try {
                    // A total of "0" triggers the null-result event; a reply missing these nested
                    // fields throws here, the exception is printed, and the adapter code below
                    // still runs.
                    String itemCount = searchContributor.getMain_content().getItem().getTotalrecords();
                    mSearchResultType = searchContributor.getMain_content().getItem().getSearch_result_type();

                    if (null != itemCount && itemCount.equals("0")) {
                        // report null result event
                        mItemSearchAnalytics.onNullResult(type, mQueryForSearchResult, mSearchResultType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (type.equals("1") || type.equals("2")) {
                    mAdapter = new RestBakeryAdapter(searchContributor.getMain_content().getItem().getData(), mItemViewTracker);

                    mItemViewTracker.setItemList(searchContributor.getMain_content().getItem().getData());
                    mItemViewTracker.registerAdapterObserver(mAdapter);
                    mItemViewTracker.resetAllItemView();

                    // Each reply builds a new adapter instead of updating the old one, so the
                    // tracker is reset and re-registered each time to match the new list.
                    search_recyclerView.setAdapter(mAdapter);
                    mItemViewTracker.onItemChanged();
                } else {
                    mAdapter2 = new FoodBoutiuqeAdapter(searchContributor.getMain_content().getItem().getData());

                    mItemViewTracker.setItemList(searchContributor.getMain_content().getItem().getData());
                    mItemViewTracker.registerAdapterObserver(mAdapter2);
                    mItemViewTracker.resetAllItemView();

                    search_recyclerView.setAdapter(mAdapter2);
                    mItemViewTracker.onItemChanged();
                }
            }

            // Logs the error and shows a long Snackbar; the list keeps whatever results it already
            // had.
            @Override
            public void failure(RetrofitError error) {
                Log.e("Failure", error.getMessage());
                Snackbar snackBar = Snackbar.make(search_recyclerView, R.string.error_msg, Snackbar.LENGTH_LONG);
                snackBar.show();

            }
        });
    }

    /**
     * Finishes with result code 2 and an empty intent, so a caller waiting on this activity gets a
     * result.
     */
    void finishActivity() {
        Intent intent = new Intent();
        setResult(2, intent);
        finish();
    }


    /**
     * Reports the back press with the current list size and the last query, then finishes through
     * finishActivity so the result code is set.
     */
    @Override
    public void onBackPressed() {
        // Report back press event to lytics here...
        mItemSearchAnalytics.onBackPress(type, getListSize(), mQueryForSearchResult, mSearchResultType);
        finishActivity();
    }


    /**
     * The toolbar's up arrow reports the same back event but calls finish() directly, without the
     * result code that finishActivity sets; other menu items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Report back press event to lytics here...
            mItemSearchAnalytics.onBackPress(type, getListSize(), mQueryForSearchResult, mSearchResultType);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the attached adapter's item count, or 0 when no adapter is attached yet: the null
     * adapter throws, and the exception is caught. An example is a back press before any text is
     * typed.
     */
    int getListSize() {
        int size = 0;

        try {
            size = search_recyclerView.getAdapter().getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * On each ACTION_DOWN outside the visible bounds of the focused search field, it clears focus
     * and hides the keyboard. Clearing focus fires onFocusChange(false) and so the typing-finished
     * event. The event is always passed on to the superclass, so the touched view still receives
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View view = getCurrentFocus();

                // Rect from getGlobalVisibleRect is in screen coordinates, matching getRawX and
                // getRawY rather than the view-relative getX and getY.
                if (view instanceof EditText && view.getId() == R.id.edt_search_input) {
                    Rect outRect = new Rect();
                    view.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        view.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reports typing-finished only when focus is lost and a reply for a query of two or more
     * characters has been shown; gaining focus only logs.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.i(TAG, "onFocusChange(),hasFocus = " + hasFocus);
        if (!hasFocus) {
            if (null != mQueryForSearchResult && mQueryForSearchResult.length() >= 2) {
                // user finished typing text, so reporting this event to lytics...
                mItemSearchAnalytics.onUserTypingFinish(type, getListSize(), mQueryForSearchResult, mSearchResultType);
            }
        }
    }

    /**
     * Fires when the whole app comes to the foreground; only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Log.i(TAG, "onMoveToForeground");
    }

    /**
     * Fires when the whole app goes to the background. It posts a task on a Handler bound to the
     * main thread's looper, which runs 120000 ms later and sends whatever query, result type and
     * list size the fields hold at that moment; errors in posting or reporting go to Crashlytics.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        Log.i(TAG, "onMoveToBackground");

        try {
            // reporting the background event after a two minute delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mItemSearchAnalytics.onAppGoesToBackground(type, getListSize(),
                                mQueryForSearchResult, mSearchResultType);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            }, 120000);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Fetches the cart with the "get" action; the many positional arguments, mostly empty strings,
     * must keep the order the service method declares.
     */
    private void showCart() {
        client.getService().addCart("get", "", ScoostyUtils.getUserID(this), ScoostyUtils.getDeviceID(this), "", "", "", "", "", "",
                "", "", "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()),
                "", ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()),
                ScoostyUtils.getSession(getApplicationContext()),
                ScoostyUtils.getDeviceToken(getApplicationContext()), "", "", "", ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()),
                ScoostyUtils.getUserAddressId(getApplicationContext()), "1", "",
                new Callback<AddCartContributor>() {
                    // A reply with no cart id, or with an empty cart_session_value list, clears
                    // the stored cart and vendor data and hides the bar. Otherwise it shows the
                    // bar and compares the grand total with the food minimum order: with a minimum
                    // of 150, a total of "120" shows the minimum-order message and "200" hides it.
                    // It then sets the badge and the summed amount and stores each item's count.
                    @Override
                    public void success(final AddCartContributor addCartContributor, Response response) {
                        mAddCartContributor = addCartContributor;
                        if (addCartContributor.getMain_content().getData().getId() != null) {
                            if (addCartContributor.getMain_content().getData().getCart_session_value() != null && addCartContributor.getMain_content().getData().getCart_session_value().size() > 0) {
                                layout_cart.setVisibility(View.VISIBLE);
                                // Double.parseDouble throws on a null or non-numeric grand total;
                                // nothing in this callback catches that.
                                double mCartTotalAmmount = Double.parseDouble(addCartContributor.getMain_content().getData().getGrand_total_amount());

                                if (mCartTotalAmmount < ScoostyUtils.getMinOrderForFoodCategory(ProductItemSearch.this)) {
                                    txt_btnContinue.setText(R.string.view_cart);
                                    txt_min_order_msg.setVisibility(View.VISIBLE);
                                    txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(ScoostyUtils.getMinOrderForFoodCategory(ProductItemSearch.this)));
                                } else {
                                    txt_btnContinue.setText(R.string.view_cart);
                                    txt_min_order_msg.setVisibility(View.GONE);
                                }
                                ScoostyUtils.setAnimation(ProductItemSearch.this, txt_badge);

                                txt_badge.setText(addCartContributor.getMain_content().getData().getGrand_total_items());
                                int cartListSize = addCartContributor.getMain_content().getData().getCart_session_value().size();
                                if (cartListSize != 0) {
                                    mCartItemCount = addCartContributor.getMain_content().getData().getGrand_total_items();

                                    // For example, items with amounts "120" and "80" give 200,
                                    // shown as "Rs. " plus getINRCurrency("200").
                                    double mAmount = 0;
                                    for (int i = 0; i < cartListSize; i++) {
                                        mAmount = mAmount + Double.parseDouble(addCartContributor.getMain_content().getData().getCart_session_value().get(i).getAmount());
                                    }
                                    txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(mAmount)));
                                    int mCartQuantitySize = addCartContributor.getMain_content().getData().getCart_items_unique_count_android().size();
                                    for (int i = 0; i < mCartQuantitySize; i++) {
                                        // Writes each item's count to storage keyed by item id;
                                        // RestBakeryAdapter reads these back in onBindViewHolder,
                                        // which is why notifyAllFragmetnAdapter follows so the
                                        // rows rebind with the new counts.
                                        ScoostyUtils.putItemQuantitySingle(getApplicationContext(), addCartContributor.getMain_content().getData().getCart_items_unique_count_android().get(i).getItem_id(), addCartContributor.getMain_content().getData().getCart_items_unique_count_android().get(i).getCount());
                                    }
                                }
                                notifyAllFragmetnAdapter();
                            } else {
                                notifyAllFragmetnAdapter();
                                ScoostyUtils.clearCartSingle(ProductItemSearch.this);
                                ScoostyUtils.clearSingleVendorData(ProductItemSearch.this);
                                layout_cart.setVisibility(View.GONE);
                            }
                        } else {
                            notifyAllFragmetnAdapter();
                            ScoostyUtils.clearCartSingle(ProductItemSearch.this);
                            ScoostyUtils.clearSingleVendorData(ProductItemSearch.this);
                            layout_cart.setVisibility(View.GONE);
                        }

                    }

                    // A failed cart fetch leaves the bar and stored counts as they were.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }


    /**
     * Menu-row adapter whose cart actions (addItemToCart, togglePlusMinus, setCustomizeText) come
     * from BaseRestaurantDetailsListAdapter; it is built with this activity, empty strings, the
     * shared REST client, the vendor type and the tracker.
     */
    public class RestBakeryAdapter extends BaseRestaurantDetailsListAdapter<RestBakeryAdapter.VHExpandItem> {
        ArrayList<com.daltenor.scootsy.RestContributors.SerchContributor.Data> arrayList = new ArrayList<>();
        private int prefqty;

        public RestBakeryAdapter(ArrayList<Data> arrayList, ItemViewTracker itemViewTracker) {
            super(ProductItemSearch.this, "", "", "", ScootsyRestClient.getInstance(), type, itemViewTracker);
            this.arrayList = arrayList;
        }

        @Override
        public VHExpandItem onCreateViewHolder(ViewGroup parent, int viewType) {
            View row1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_row_menu_items, parent, false);
            return new VHExpandItem(row1);
        }

        /**
         * Binds one search result. The classification icon is green for "1", red for "2" and grey
         * otherwise. The quantity is read from stored per-item counts, and the add and minus
         * handlers share one addItemToCart call that differs only in its last flag.
         */
        @Override
        public void onBindViewHolder(final VHExpandItem holder, final int position) {
            if (arrayList.get(position).getClassification_id().equals("1")) {
                holder.img_round.setImageResource(R.drawable.ic_green_circle);
            } else if (arrayList.get(position).getClassification_id().equals("2")) {
                holder.img_round.setImageResource(R.drawable.ic_red_circle);
            } else {
                holder.img_round.setImageResource(R.drawable.ic_grey_circle);
            }

            holder.text1.setText(arrayList.get(position).getItem_name());
            holder.price.setText("Rs " + arrayList.get(position).getPrice());

            // Final so the click listeners can use it; they therefore pass the count as it was at
            // bind time, until a later rebind captures the new one.
            final String quantity = ScoostyUtils.getItemQuantitySingle(getApplicationContext(), arrayList.get(position).getItem_id());

            boolean isCombo = false;
            try {
                // Casts the search item to Details; if the element is not a Details, the exception
                // is logged, isCombo stays false and the customise text is left as bound before.
                isCombo = "1".equals(((Details) arrayList.get(position)).getIs_combo_available());
                setCustomizeText(isCombo, holder.tVCustomise);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            //Toggle
            togglePlusMinus(holder, quantity);

            String des = arrayList.get(position).getDescription();

            // The description is shown only when it has non-whitespace text; otherwise the view is
            // hidden so recycled rows don't keep an old description.
            if (des != null && des.trim().length() > 0 && !des.equals("")) {
                holder.txt_description.setVisibility(View.VISIBLE);
                holder.txt_description.setText(des);
            } else {
                holder.txt_description.setVisibility(View.GONE);
            }

            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addItemToCart(arrayList.get(position), quantity, true, position, holder, true);
                }
            });
            // The image add button delegates to btn_add, so both run the same add path.
            holder.iVAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.btn_add.performClick();
                }
            });
            holder.iVMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addItemToCart(arrayList.get(position), quantity, true, position, holder, false);
                }
            });

        }

        /**
         * Holds the views of one details_row_menu_items row; the field named View keeps the row
         * root.
         */
        class VHExpandItem extends BaseRecyclerViewHolder {
            public View View;
            private final TextView txt_main;
            private final ImageView img_round;
            private final TextView text1;
            private final TextView price;
            public TextView txt_description;
            private final TextView txt_badge;
            public TextView tVCustomise;

            public VHExpandItem(View v) {
                super(v);
                View = v;
                text1 = (TextView) v.findViewById(R.id.text_menuItem);
                price = (TextView) v.findViewById(R.id.text_price);
                txt_badge = (TextView) v.findViewById(R.id.txt_badge);
                txt_description = (TextView) v.findViewById(R.id.txt_description);
                img_round = (ImageView) v.findViewById(R.id.img_round);
                txt_main = (TextView) v.findViewById(R.id.txt_main);
                tVCustomise = (TextView) v.findViewById(R.id.tVCustomise);
            }

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

    }

    /**
     * Refreshes only mAdapter; it is a no-op before the first RestBakeryAdapter exists.
     */
    private void notifyAllFragmetnAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCartContributor(AddCartContributor mAddCartContributor) {
        this.mAddCartContributor = mAddCartContributor;
    }

    @Override
    public AddCartContributor getCartContributor() {
        return mAddCartContributor;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * cart bar.
     */
    @Override
    public void setCartVisibility(int i) {
        layout_cart.setVisibility(i);
    }

    /**
     * Sets the badge text and replays its animation on each update.
     */
    @Override
    public void setCartItemCount(String totalItems) {
        txt_badge.setText(totalItems);
        ScoostyUtils.setAnimation(this, txt_badge);
    }

    /**
     * Always sets the button text, but sets the message text only for View.VISIBLE, so hiding
     * keeps the last message text.
     */
    @Override
    public void setMinOrderMessageVisibility(int i) {
        txt_btnContinue.setText(R.string.view_cart);
        txt_min_order_msg.setVisibility(i);
        if (i == View.VISIBLE)
            txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(ScoostyUtils.getMinOrderForFoodCategory(this)));
    }

    @Override
    public void setTotalAmount(String totalAmmount) {
        txt_cart_grand_total_amount.setText(totalAmmount);
    }

    @Override
    public void refreshAdapter() {
        notifyAllFragmetnAdapter();
    }

    /**
     * Runs the cart bar's click listener, which opens the cart with request code 2.
     */
    @Override
    public void performCartClick() {
        layout_cart.performClick();
    }

    /**
     * Plain adapter for non-menu vendor types: each row shows image, name, category and price, and
     * a tap opens item detail.
     */
    public class FoodBoutiuqeAdapter extends RecyclerView.Adapter<FoodBoutiuqeAdapter.VHExpandItem> {
        ArrayList<com.daltenor.scootsy.RestContributors.SerchContributor.Data> arrayList = new ArrayList<>();

        private int prefqty;

        public FoodBoutiuqeAdapter(ArrayList<Data> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public VHExpandItem onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_food_boutq, parent, false);
            return new VHExpandItem(row);
        }

        /**
         * Loads the item image with Glide as a bitmap from the parsed image URL. A row tap sends
         * the product-clicked and search-selection events, then opens ItemDetailActivity with
         * request code 2, so returning reloads the cart.
         */
        @Override
        public void onBindViewHolder(final VHExpandItem holder, final int position) {
            Glide.with(getApplicationContext()).asBitmap().load(Uri.parse(arrayList.get(position).getItem_app_image())).into(holder.img_cart_product);
            holder.txt_item_name.setText(arrayList.get(position).getItem_name());
            holder.txt_category_name.setText(arrayList.get(position).getCategory_name());
            holder.txt_price.setText("Rs " + arrayList.get(position).getPrice());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pushing product clicked event
                    EcommerceTracker.pushProductClicked(ProductItemSearch.this, arrayList.get(position),
                            mItemViewTracker.getListId(), "", position, mItemViewTracker.getProductType(),
                            mItemViewTracker.getListTabName(), null);

                    // report event analytics
                    mItemSearchAnalytics.selectSearchResult(arrayList.get(position), position, arrayList.size(), mQueryForSearchResult, mSearchResultType);

                    Intent intent = new Intent(getApplicationContext(), ItemDetailActivity.class);
                    intent.putExtra("vendor_id", arrayList.get(position).getVendor_id());
                    intent.putExtra("item_id", arrayList.get(position).getItem_id());
                    intent.putExtra("vendor_type_id", arrayList.get(position).getVendor_type_id());
                    intent.putExtra("is_pod", mIsPod);
                    intent.putExtra("landing_from", "search");
                    // Stores "search" as the landing source in addition to the intent extra, so it
                    // is readable without the intent.
                    ScoostyUtils.putLandingFrom(ProductItemSearch.this, "search");
                    startActivityForResult(intent, 2);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Holds the views of one row_search_food_boutq row; the field named View keeps the row
         * root.
         */
        class VHExpandItem extends RecyclerView.ViewHolder {
            private final TextView txt_item_name;
            private final TextView txt_price;
            private final ImageView img_cart_product;
            public View View;
            private final TextView txt_category_name;

            public VHExpandItem(View v) {
                super(v);
                View = v;
                img_cart_product = (ImageView) v.findViewById(R.id.img_cart_product);
                txt_item_name = (TextView) v.findViewById(R.id.txt_item_name);
                txt_price = (TextView) v.findViewById(R.id.txt_price);
                txt_category_name = (TextView) v.findViewById(R.id.txt_category_name);
            }
        }
    }


}
