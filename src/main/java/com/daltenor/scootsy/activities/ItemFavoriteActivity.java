/*
 * Shows one vendor's favourite items and taste makers as two pages of a ViewPager with a tab
 * strip, plus a cart bar that shows the cart's total, badge and minimum-order message. onCreate
 * reads the vendor, start page, preorder flag and both lists from the launching intent. It then
 * loads the cart through callAllCartTypes, which runs again whenever a started activity returns.
 * Each cart load writes per-item quantities into stored state and then notifies the visible page's
 * fragment so it can redraw. As the VendorMenuItemAdapterListener, the activity lets fragments
 * read and replace the cached cart response and update the cart bar directly. Back and Up both
 * finish with the favourites list put back into the result intent.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartItemCount;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Teaste_Maker_list;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.adapters.FavTasteAdapter;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.fragments.FavItemFragment;
import com.daltenor.scootsy.fragments.TasteMakerFragment;
import com.daltenor.scootsy.interfaces.VendorMenuItemAdapterListener;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.segment.analytics.Properties;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemFavoriteActivity extends AppCompatActivity implements VendorMenuItemAdapterListener {

    /**
     * Public so other classes can update the cart badge; both cart loads and setCartItemCount
     * write the item count here.
     */
    public TextView txt_badge;

    private Toolbar toolbar;
    private TextView txt_res, txt_discover, title_main;
    private TextView txt_tab1, txt_tab2;

    private ViewPager mPager;

    private ImageView tab_pointer1, tab_pointer2;

    private FavTasteAdapter pagerAdapter;

    /**
     * Static, so every instance of this activity shares one list. onCreate replaces it with the
     * intent's list, and back or Up returns it to the caller.
     */
    public static ArrayList<Details> passed_arraylist = new ArrayList<>();
    public ArrayList<Teaste_Maker_list> passed_taste_maker_list = new ArrayList<>();

    private int pageNo;

    private ScootsyRestClient client;

    private String mCartItemCount;

    public AddCartContributor mAddCartContributor;

    /**
     * Sent to the cart screen as "isMulti". It starts as true, and callAllCartTypes sets it to
     * false for vendor types "1" and "2".
     */
    private boolean carttype = true;

    public CardView layout_cart;

    public TextView txt_cart_grand_total_amount;
    /**
     * Chosen in onCreate from vendor_type_id and used only by the multi-cart path to fetch the
     * cart and store SKU and item quantities.
     */
    private CartApiCaller mRouter;


    /**
     * Must be non-null by the time callAllCartTypes runs, because it is compared with equals
     * there; it comes from the "vendor_type_id" extra.
     */
    public String vendor_type_id;

    /**
     * The vendor coordinates and distance stay as raw strings and are only forwarded to
     * mRouter.showCart.
     */
    public String mVendorLat;
    public String mVendorLong;
    public String mDistanceFromVendorToUser;

    /**
     * Set from the "is_preorder" extra, defaulting to false. It picks which quantity stores
     * getMultiCart writes to and is passed to the pager adapter.
     */
    boolean isPreoreder=false;

    public TextView txt_btnContinue,txt_min_order_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.item_fav_activity);

        txt_tab1 = (TextView) findViewById(R.id.txt_tab1);
        txt_tab2 = (TextView) findViewById(R.id.txt_tab2);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title_main = (TextView) toolbar.findViewById(R.id.title_main);


        // These three extras feed only getMultiCart; a missing extra leaves its field null.
        if(getIntent()!=null){
            mDistanceFromVendorToUser = getIntent().getStringExtra("distance_from_vendor_to_user");
            mVendorLat = getIntent().getStringExtra("latitude");
            mVendorLong = getIntent().getStringExtra("longitude");
        }


        title_main.setText(getIntent().getStringExtra("vendor_name"));
        // The start page defaults to 0. Only 0 and 1 have a case in tab_display, so any other
        // value leaves the tabs unstyled.
        pageNo = getIntent().getIntExtra("page", 0);
        isPreoreder=getIntent().getBooleanExtra("is_preorder",false);

        layout_cart = (CardView) findViewById(R.id.layout_cart);

        setSupportActionBar(toolbar);

        txt_cart_grand_total_amount = (TextView) findViewById(R.id.txt_cart_grand_total_amount);
        txt_btnContinue = (TextView) findViewById(R.id.btn_continue);
        txt_min_order_msg = (TextView) findViewById(R.id.txt_msg_min_order);

        TextView txt_inclTax=(TextView)findViewById(R.id.tVTitleInclusiveTax);
        // Hidden here, so the cart bar shows the total without the inclusive-tax caption.
        txt_inclTax.setVisibility(View.GONE);
        txt_badge = (TextView) findViewById(R.id.cart_txt_badge);
        // The vendor name goes into title_main inside the toolbar, so the default action bar title
        // is turned off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // mPager is assigned further down, but these listeners only run on a click after onCreate
        // has finished, so it is set by then.
        txt_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tab_display(0);

                mPager.setCurrentItem(0);

            }
        });

        txt_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tab_display(1);

                mPager.setCurrentItem(1);


            }
        });

        mPager = (ViewPager) findViewById(R.id.viewpgr_fav);
        vendor_type_id = getIntent().getStringExtra("vendor_type_id");
        mRouter = CartApiCallerFactory.getCartApiCaller(vendor_type_id);

        // The adapter must return a FavItemFragment at position 0 and a TasteMakerFragment at
        // position 1, because tab_display and notifyAllFragmetnAdapter cast to those types.
        pagerAdapter = new FavTasteAdapter(getSupportFragmentManager(),isPreoreder);

        toolbar.setTitle("");

        mPager.setAdapter(pagerAdapter);
        tab_pointer1 = (ImageView) findViewById(R.id.tab_fav_pointer1);
        tab_pointer2 = (ImageView) findViewById(R.id.tab_fav_pointer2);

        client = ScootsyRestClient.getInstance();


        // This must follow the assignments of pagerAdapter and both tab pointers, because
        // tab_display uses them and would fail on a null reference if called earlier.
        tab_display(pageNo);

        mPager.setCurrentItem(pageNo);

        // The cart load is asynchronous, so its results arrive after onCreate returns.
        callAllCartTypes();


        // Either list is null if its extra is missing.
        passed_arraylist = getIntent().getParcelableArrayListExtra("fav_items_list");
        passed_taste_maker_list = getIntent().getParcelableArrayListExtra("taste_maker_list");

        layout_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ItemFavoriteActivity.this, NewshopCartActivity.class);
                intent.putExtra("isMulti", carttype);
                intent.putExtra("vendor_type_id",vendor_type_id);
                // Request code 2. onActivityResult ignores the code and the result and always
                // reloads the cart, so changes made on the cart screen show up here.
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

            }
        });


        // Keeps the tab styling in step with swipes; tab clicks style the tabs and move the pager
        // themselves.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                tab_display(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }

    @Override
    public void onResume(){
        super.onResume();
        // If passed_arraylist is null, size() throws before either property is put. The catch then
        // lets the screen event go out with empty properties.
        Properties p=new Properties();
        try {
            p.putValue("number_of_favourites",passed_arraylist.size());
            if(AnalyticsEventsLogger.getCachedVendorDetails()!=null)
                p.putAll(AnalyticsEventsLogger.getCachedVendorDetails());
        } catch (Exception e) {e.printStackTrace();}

        AnalyticsEventsLogger.pushScreen(this,"vendor favourites",p,"","");
    }

    @Override
    protected void onPause() {

        super.onPause();
        ScoostyUtils.setPreviousScreen(this,"vendor favourites");
    }

    // Vendor types "1" and "2" use the single-vendor cart, all others the multi cart
    private void callAllCartTypes(){

        // Decides which backend and stores hold the cart. The carttype value set here also decides
        // what "isMulti" the cart screen receives.
        if (!vendor_type_id.equals("1") && !vendor_type_id.equals("2")) {

            carttype=true;
            getMultiCart();

        } else {

            carttype=false;
            showCart();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Reuses the launching intent as the result, so the caller gets back its own
                // extras plus the current favourites list.
                Intent intent = getIntent();
                intent.putExtra("fav_items_list", passed_arraylist);
                setResult(RESULT_OK, intent);
                finish();

                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * finish() is called directly instead of super, so the result is set before the activity
     * closes and the slide-down animation is used.
     */
    public void onBackPressed() {

        Intent intent = getIntent();
        intent.putExtra("fav_items_list", passed_arraylist);
        setResult(RESULT_OK, intent);
        finish();

        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);

    }


    /**
     * Styles the selected tab, shows only its pointer and tells that page's fragment to refresh.
     * Pages that were not visible during a cart load catch up here when they are shown.
     */
    public void tab_display(int pos) {


        switch (pos) {

            case 0:

                txt_tab1.setTextColor(ContextCompat.getColor(this,R.color.ScootsyBlack));
                txt_tab1.setBackgroundResource(R.drawable.left_white_round_corner);
                txt_tab2.setTextColor(ContextCompat.getColor(this,R.color.separator_light_gray));
                txt_tab2.setBackgroundResource(R.drawable.right_round_corner);
                tab_pointer1.setVisibility(View.VISIBLE);
                tab_pointer2.setVisibility(View.INVISIBLE);

                ((FavItemFragment)pagerAdapter.getItem(0)).myNotify();

                break;

            case 1:

                txt_tab1.setTextColor(ContextCompat.getColor(this,R.color.separator_light_gray));
                txt_tab1.setBackgroundResource(R.drawable.left_black_round_corner);
                txt_tab2.setTextColor(ContextCompat.getColor(this,R.color.ScootsyBlack));
                txt_tab2.setBackgroundResource(R.drawable.right_white_round_corner);
                tab_pointer1.setVisibility(View.INVISIBLE);
                tab_pointer2.setVisibility(View.VISIBLE);

                ((TasteMakerFragment)pagerAdapter.getItem(1)).notifyTastemaker();

                break;




        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        callAllCartTypes();

    }


    private void showCart() {

        // Asks the shared REST client for the single-vendor cart, with "get" as the action and
        // device, session, location and address details filled in from ScoostyUtils.
        client.getService().addCart("get", "", ScoostyUtils.getUserID(this), ScoostyUtils.getDeviceID(this), ""
                , "", "", "", "", ""
                , "", "", "", "android", ScoostyUtils.getOSVersion()
                , "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), ""
                , ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext())
                , ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()), "", "", ""
                , ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()),
                ScoostyUtils.getUserAddressId(getApplicationContext()),"1","",
                new Callback<AddCartContributor>() {

                    @Override
                    public void success(AddCartContributor addCartContributor, Response response) {


                        // The response is cached even when the cart turns out to be empty, so
                        // getCartContributor returns the latest server state.
                        mAddCartContributor = addCartContributor;


                        // A cart counts as present only if it has an id and at least one session
                        // value. Otherwise the else branch clears the stored single-vendor data.
                        if (addCartContributor.getMain_content().getData().getId() != null && addCartContributor.getMain_content().getData().getCart_session_value() != null
                                && addCartContributor.getMain_content().getData().getCart_session_value().size() > 0) {

                            layout_cart.setVisibility(View.VISIBLE);

                            // The grand total may carry a decimal part, such as "120.50". This
                            // branch uses the food minimum, while the multi cart uses the
                            // non-food one.
                            if (Double.parseDouble(addCartContributor.getMain_content().getData().getGrand_total_amount()) < ScoostyUtils.getMinOrderForFoodCategory(ItemFavoriteActivity.this)) {
                                txt_btnContinue.setText(R.string.view_cart);
                                txt_min_order_msg.setVisibility(View.VISIBLE);
                                txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(ScoostyUtils.getMinOrderForFoodCategory(ItemFavoriteActivity.this)));
                            }else{
                                txt_btnContinue.setText(R.string.view_cart);
                                txt_min_order_msg.setVisibility(View.GONE);
                            }

                            ScoostyUtils.setAnimation(ItemFavoriteActivity.this, txt_badge);
                            // The badge shows the server's grand_total_items string as it is, not
                            // a count of the session entries.
                            txt_badge.setText(addCartContributor.getMain_content().getData().getGrand_total_items());
                            int cart_session_value_size = addCartContributor.getMain_content().getData().getCart_session_value().size();
                            if (cart_session_value_size != 0) {

                                mCartItemCount = addCartContributor.getMain_content().getData().getGrand_total_items();

                                // The shown total is the sum of session amounts, not
                                // grand_total_amount. For example, amounts "150" and "80" show
                                // "Rs. " followed by 230 in INR format. An amount may carry a
                                // decimal part.
                                double tot_amount=0;

                                for (int i = 0; i < cart_session_value_size; i++) {

                                    tot_amount  = tot_amount + Double.parseDouble(addCartContributor.getMain_content().getData().getCart_session_value().get(i).getAmount());

                                }

                                // String.valueOf turns a double such as 230 into "230.0" before
                                // getINRCurrency formats it.
                                txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(tot_amount)));


                                // Stores each unique item's count under its item_id, so the
                                // fragments can show quantities for items already in the cart.
                                for (int j = 0; j < addCartContributor.getMain_content().getData().getCart_items_unique_count_android().size(); j++) {

                                    ScoostyUtils.putItemQuantitySingle(getApplicationContext(), addCartContributor.getMain_content().getData().getCart_items_unique_count_android().get(j).getItem_id(), addCartContributor.getMain_content().getData().getCart_items_unique_count_android().get(j).getCount());

                                }

                            }

                            // Only the page currently shown is notified; the other page refreshes
                            // when tab_display selects it.
                            notifyAllFragmetnAdapter();

                        }else{

                            notifyAllFragmetnAdapter();
                            // The visible fragment is notified first, and only then are the stored
                            // single-vendor cart and vendor data cleared and the bar hidden.
                            ScoostyUtils.clearCartSingle(ItemFavoriteActivity.this);
                            ScoostyUtils.clearSingleVendorData(ItemFavoriteActivity.this);
                            layout_cart.setVisibility(View.GONE);


                        }

                    }

                    // A failed load leaves the cart bar and the stored quantities as they were.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                });

    }



    /**
     * Picks the fragment from the pager's current index; any index other than 0 is treated as the
     * taste-maker page.
     */
    private void notifyAllFragmetnAdapter(){
        if(mPager.getCurrentItem()==0){
            ((FavItemFragment)pagerAdapter.getItem(0)).myNotify();
        }else{
            ((TasteMakerFragment)pagerAdapter.getItem(1)).notifyTastemaker();
        }
    }

    private void getMultiCart(){

        // Loads the cart through the strategy picked for this vendor type, passing the preorder
        // flag and the vendor's location strings.
        mRouter.showCart(this,isPreoreder,mVendorLat,mVendorLong,mDistanceFromVendorToUser,"",new Callback<AddCartContributor>() {
            @Override
            public void success(AddCartContributor addCartContributor, Response response) {

                mAddCartContributor = addCartContributor;
                if (addCartContributor.getMain_content().getData().getId() != null && addCartContributor.getMain_content().getData().getCart_session_value() != null
                        && addCartContributor.getMain_content().getData().getCart_session_value().size() > 0) {

                    int cart_session_value_size = addCartContributor.getMain_content().getData().getCart_session_value().size();
                    if (cart_session_value_size != 0) {

                        double tot_amount=0;

                        for (int i = 0; i < cart_session_value_size; i++) {

                            // Each session amount may carry a decimal part. The totals add up as
                            // in showCart.
                            tot_amount = tot_amount + Double.parseDouble(addCartContributor.getMain_content().getData().getCart_session_value().get(i).getAmount());
                            // Each SKU's quantity goes to the preorder store or the regular store
                            // according to isPreoreder, so preorder and regular carts keep
                            // separate counts.
                            for(int j=0;j<addCartContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().size();j++){
                                String skuId=addCartContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(j).getItem_sku_code();
                                String skuQty=addCartContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(j).getQty();
                                if(isPreoreder){
                                    mRouter.putPreOrderSKUQuantity(ItemFavoriteActivity.this,skuId,skuQty);
                                }else{
                                    mRouter.putSKUQuantity(ItemFavoriteActivity.this,skuId,skuQty);
                                }
                            }

                        }

                        txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(tot_amount)));
                        // After the SKUs, each unique item's count is stored through the same
                        // preorder or regular split.
                        for(int i=0;i<addCartContributor.getMain_content().getData().getCart_items_unique_count_android().size();i++){
                            String itemId=addCartContributor.getMain_content().getData().getCart_items_unique_count_android().get(i).getItem_id();
                            String itemQty=addCartContributor.getMain_content().getData().getCart_items_unique_count_android().get(i).getCount();
                            if(isPreoreder){
                                mRouter.putPreOrderItemQuantity(ItemFavoriteActivity.this,itemId,itemQty);
                            }else{
                                mRouter.putItemQuantity(ItemFavoriteActivity.this,itemId,itemQty);
                            }
                        }
                    }
                    // The bar is shown only after all quantities are stored and the total is set.
                    layout_cart.setVisibility(View.VISIBLE);

                    // Parsed as in showCart, checked here against the non-food
                    // minimum.
                    if (Double.parseDouble(addCartContributor.getMain_content().getData().getGrand_total_amount()) < ScoostyUtils.getMinOrderForNonFoodCategory(ItemFavoriteActivity.this)) {
                        txt_btnContinue.setText(R.string.view_cart);
                        txt_min_order_msg.setVisibility(View.VISIBLE);
                        txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(ScoostyUtils.getMinOrderForNonFoodCategory(ItemFavoriteActivity.this)));
                    }else{
                        txt_btnContinue.setText(R.string.view_cart);
                        txt_min_order_msg.setVisibility(View.GONE);
                    }

                    ScoostyUtils.setAnimation(ItemFavoriteActivity.this, txt_badge);
                    txt_badge.setText(addCartContributor.getMain_content().getData().getGrand_total_items());

                    notifyAllFragmetnAdapter();

                } else {
                    notifyAllFragmetnAdapter();
                    layout_cart.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Any exception thrown while showing the dialog is swallowed, so a failed fetch
                // cannot crash the screen.
                try {
                    AlertDialogFragment.show(getSupportFragmentManager(), "Please try again!", "Error occured");
                }catch (Exception ignored){}

            }
        });

    }

    @Override
    public void performCartClick() {

    }

    @Override
    public void setCartContributor(AddCartContributor mAddCartContributor) {
        // Lets a fragment replace the cached response after it changes the cart, so the next
        // getCartContributor call sees the new state.
        this.mAddCartContributor=mAddCartContributor;
    }

    @Override
    public AddCartContributor getCartContributor() {
        // Stays null until a cart load succeeds or a fragment sets it.
        return mAddCartContributor;
    }

    @Override
    public void setCartVisibility(int visible) {
        layout_cart.setVisibility(visible);
    }

    @Override
    public void setCartItemCount(String quantity) {
        // The text is set before the animation here, while both cart loads start the animation
        // first.
        txt_badge.setText(quantity);
        ScoostyUtils.setAnimation(ItemFavoriteActivity.this,txt_badge);
    }

    /**
     * Always uses the non-food minimum, even for vendor types "1" and "2", whose showCart path
     * checks the food minimum.
     */
    @Override
    public void setMinOrderMessageVisibility(int visible) {
        txt_btnContinue.setText(R.string.view_cart);
        txt_min_order_msg.setVisibility(visible);
        if(visible==View.VISIBLE){
            txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(ScoostyUtils.getMinOrderForNonFoodCategory(ItemFavoriteActivity.this)));
        }
    }

    @Override
    public void setTotalAmount(String total_amount) {
        // The string is shown as given; unlike the cart loads, no "Rs. " prefix or INR formatting
        // is added here.
        txt_cart_grand_total_amount.setText(total_amount);
    }

    @Override
    public void refreshAdapter() {

    }

}
