/*
 * Shows the user's cart, for a single vendor or for several vendors, and carries it from editing
 * through to payment. A load (getCartShow for a single cart, getMultiCart for a multi cart) can
 * first ask the server for each vendor's delivery timings. Those timings go into cartObj, a JSON
 * object keyed by vendor id, and into vendordelieveryTimehashMap, which holds the label text for
 * each row. After that the cart is loaded again and drawn by MyAdapter. cartObj is sent with every
 * later cart call through getDeliveryTimings(), so the slot choices shape the server's totals. The
 * Continue path runs orderNow (server check of the slots), then checkPromoCodeAndAddress, then
 * checkGiftandCallAddressActivity, and ends in the gift screen or in checkOutPayment and a payment
 * screen. Results from the login, address, gift, payment and offer screens come back through
 * onActivityResult, which reloads the cart or rechecks the promo code.
 */
package com.daltenor.scootsy.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Free_items;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.Delivery_Timings;
import com.daltenor.scootsy.RestContributors.FBContributor.FBContributor;
import com.daltenor.scootsy.RestContributors.Paymentmode.PaymentModeContributor;
import com.daltenor.scootsy.RestContributors.PromocodeContributor.PromocodeContributor;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.AppUpdateContributor;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.Data;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.CustomTypeFace;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.adapters.AdapterDeliveyTiming;
import com.daltenor.scootsy.adapters.GiftRemoveAdapter;
import com.daltenor.scootsy.adapters.MyAdapterTaxDetails;
import com.daltenor.scootsy.analytics.CartAnalytics;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.interfaces.CartAnalyticsContract;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.FoodHallCartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.SOSCartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.fragments.FragmentPreOrderDelivery;
import com.daltenor.scootsy.fragments.dialogs.PreOrderDialogFragment;
import com.daltenor.scootsy.fragments.dialogs.PreOrderDialogFragmentForCart;
import com.daltenor.scootsy.livedata.LiveDataManager;
import com.daltenor.scootsy.login.LoginActivity;
import com.daltenor.scootsy.mobikwik.MobikwikCartPayment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.scootsy_express.utils.ExpressUtility;
import com.daltenor.scootsy.views.CustomTypefaceSpan;
import com.daltenor.scootsy.views.SlideInRightAnimator;
import com.daltenor.scootsy.views.WishListRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Besides being the cart screen, the activity answers three callbacks. The pre-order timing
 * fragment calls onDeliveryListSelected, and the pre-order confirm dialog calls
 * onDialogButtonsClick, where only the confirm button leads on to orderNow. The getters near the
 * end give cart state to CartAnalyticsContract callers, such as the CartAnalytics built with this
 * activity in onCreate.
 */
public class NewshopCartActivity extends AppCompatActivity implements FragmentPreOrderDelivery.OnPreOrderDeliveryTimingInteractionListener, PreOrderDialogFragment.OnDialogButtonsClickListener, CartAnalyticsContract {
    private static final String TAG = "NewshopCartActivity";
    /**
     * Request codes for the gift and payment screens. onActivityResult pushes the cart screen
     * analytics event again when either screen returns. The login screen (3), the address picker
     * (100) and the offer customization screen (1) are started with literal codes in this class.
     */
    private static final int REQUEST_CODE_GIFT = 45;
    private static final int REQUEST_CODE_PAYMENT = 46;
    /**
     * Delivery days per vendor row, stored at the row's adapter position as rows bind and read by
     * that position in the slot dialog.
     */
    ArrayList<ArrayList<Delivery_Timings>> deliveryTime_array = new ArrayList<>();
    /**
     * Each vendor row's id is appended here when the row binds. setAdapter clears the list; the
     * other redraw paths do not.
     */
    ArrayList<String> vendorID_array = new ArrayList<>();
    /**
     * Midnight fee amount shown in the fee popup. It is taken together with is_midFee from the
     * first vendor whose is_midFee is not 0. If no vendor has a nonzero flag, it holds the last
     * vendor's value.
     */
    String mid_night_chargers;
    /**
     * The gift-removal dialog, created in onCreate. It must exist before the first cart load,
     * because checkIsGiftWrap calls isShowing on it. checkGiftandCallAddressActivity sets its
     * content again each time it is opened.
     */
    Dialog dialog_remove_gift;
    private Toolbar toolbar;
    private TextView txt_badge, tv_address, mTvOfferTitle;
    private TextView title_text, subtitle_text;
    private WishListRecyclerView recyclerview;
    private LinearLayout.LayoutParams params;
    private RelativeLayout mRlOffer;
    private LinearLayoutManager mLayoutManager;
    private ScootsyRestClient client;
    private TextView btn_continue;
    private TextView btn_clearcart;
    private Typeface Blackfont, Romanfont, Heavyfont;
    private TextView txt_cart_grand_total_amount;
    public TextView txt_min_order_msg;
    private TextView mTvOfferName, mTvOfferMessage;
    private String mVendorLevelChokeName;
    private String mIsVendorLevelChoke;
    private Typeface Lightfont;
    private IntentFilter filter;
    private CheckBox mCbOffer;
    /**
     * Cart entries, one per vendor, replaced by the server's list on every load or update. The
     * index of an entry is the vendorPosition passed to addRemoveItemCart and the adapter position
     * of its row.
     */
    private ArrayList<CartSessionValue> cartArray = new ArrayList<CartSessionValue>();
    private String vendorID, vendorName;
    /**
     * Extra "is_pod". It is passed on to the address, gift and payment screens, sent as "1"/"0"
     * when setting the single-cart address, and selects the POD category in screen analytics.
     */
    private boolean mIsPod;
    /**
     * Vendor type from the launching intent. It picks the CartApiCaller router and the cart type
     * name. The SOS type skips the minimum-order check and the convenience-fee popup.
     */
    private String vendor_type_id = "";
    /**
     * Vendor ids of the cart joined by "~". For example, vendors 12 and 34 give "12~34" once the
     * trailing separator is cut. It is rebuilt before the address picker and in orderNow, and sent
     * to paymentMode and the gift screen.
     */
    private String vendor_id_string = "";
    /**
     * Container charges of the vendor row bound most recently. Rows overwrite it one after
     * another.
     */
    private String CONTANER_CHARGES = "";
    private RevoNetworkUtility receiver;
    /**
     * An empty PROMO_CODE means no code is applied. isOfferApplied also treats a blank code as
     * none. PROMO_DISCOUNT_AMT holds the server's discount for the applied code, shown in the
     * footer and passed to checkout.
     */
    private String PROMO_CODE = "", PROMO_DISCOUNT_AMT = "";
    /**
     * The chosen delivery address. It is loaded from storage in onCreate when a saved address id
     * exists, and replaced by the address picker's result. giftCheckOut and checkOutPayment read
     * its id and fields.
     */
    private Result result;
    /**
     * Counts successful timing replies during a multi-cart load. When it reaches the vendor count,
     * the adapter is built. It is reset to 0 by a timing failure and by setAdapter.
     */
    private int delievrytimenetworkCall = 0;
    /**
     * Order type code set by orderNow from isMulti and the vendor type, then sent to mapUserID
     * after a login. Until orderNow has run it is null.
     */
    private String type;
    /**
     * item_id_added, vendor_id_added and item_qty record the last single-cart add. They go to the
     * offer customization screen when the server reports an offer.
     */
    String item_id_added = "";
    private String vendor_id_added = "", item_qty = "";
    private MyAdapter mAdapter;
    private GiftRemoveAdapter gift_remove_adapter;
    private LinearLayout card_view;
    /**
     * Makes the cart-viewed ecommerce event fire only for the first successful load after
     * onCreate.
     */
    private boolean mIsFromOnCreate;
    /**
     * Gift message default from the server, or "" when the reply has none. It is passed to the
     * gift screen.
     */
    public String GIFT_DEFAULT_MESSAGE = "";
    private String vendor_name_added = "";
    private String mCartTypeName = "";
    /**
     * Send-as-gift choice from the footer checkbox. It lets Continue proceed without an address,
     * sends checkout through the gift screen, and is sent as "1"/"0" to paymentMode.
     * checkIsGiftWrap sets it to false when no vendor in the cart allows gift wrap.
     */
    private boolean SEND_GIFT = false;
    /**
     * True when at least one vendor entry has is_gift_wrap "1". The footer shows the gift-wrap row
     * only then.
     */
    private boolean SHOW_GIFT_REMOVE_FLAG = false;
    /**
     * Items from vendors that do not allow gift wrap, each stamped with its vendor id. Listed in
     * the gift-removal dialog before gift checkout.
     */
    ArrayList<Item_List> gift_remove_cart_list = new ArrayList<>();
    /**
     * Set to true by the plus button and to false by the minus button, just before
     * addRemoveItemCart. The reply callbacks read the field when the reply arrives; it is not
     * captured when the request is made.
     */
    private boolean press_add = true;
    /**
     * Gate for the screen analytics push made from the load handlers. pushScreenToAnalytics clears
     * it after a push that succeeds. It is set again on create, after a new address and after an
     * offer screen returns.
     */
    private boolean mIsPushScreen;
    /**
     * Starts true and becomes false when a multi-cart load returns more than one vendor.
     */
    private boolean mIsSingleVendorInCart;
    /**
     * Maps a vendor id to its row label, "display text : slot". The key "preorder" holds the label
     * of the chosen pre-order slot. A load that fetches timings replaces the whole map and keeps
     * the old one only to compare labels.
     */
    private HashMap<String, String> vendordelieveryTimehashMap;
    boolean isPreorder = false;
    /**
     * Last cart reply from a load. It is used for screen analytics and getGrandTotalAmount, and is
     * null until the first load succeeds.
     */
    private AddCartContributor mCartContributor;
    public CartAnalytics mCartAnalytics;
    /**
     * The date ("yyyy-MM-dd") and slot from the timing reply that arrived last, or from the picked
     * pre-order slot. They are sent with promo checks and compared with today when Continue is
     * tapped.
     */
    String deliveryDateStr;
    String deliveryTimeStr;
    /**
     * Router picked once in onCreate from the vendor type. Multi-cart get, add, delete, validate
     * and address calls, and local cart clearing, go through it.
     */
    private CartApiCaller mRouter;
    /**
     * Coupon attempts counted for the coupon-entered event. It is reset to 0 when a code entered
     * by the user is accepted.
     */
    private int mCouponAppliedCount;
    /**
     * Delivery choices sent with cart calls, for example
     * {"12":{"delivery_date":..,"delivery_slot":..},"preorder":{..}}. A load that fetches timings
     * replaces it with an empty object, then fills one entry for each vendor as replies arrive.
     */
    public JSONObject cartObj;
    private boolean isMulti;
    /**
     * Passed as-is to the multi-order validation.
     */
    private String GIFT_WRAP_ALLOW;
    /**
     * Fee flags taken from the cart entries on each load, and reset to 0 first. The fee popup
     * appears only when the convenience or midnight flag is 1 and the popup flag is 1.
     */
    int isConvoFee = 0;
    int is_midFee = 0;
    int is_fee_popup_show = 0;
    /**
     * Minimum order value and convenience fee text from the vendor that set isConvoFee. They fill
     * the convenience-fee message.
     */
    String minOrderValue = "";
    String convenienceFees = "";
    /**
     * Returns the live map, not a copy. onDeliveryListSelected writes the pre-order label through
     * it.
     */
    public HashMap<String, String> getVendordelieveryTimehashMap() {
        return vendordelieveryTimehashMap;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitynewshop);
        // Listens for connectivity changes while the screen lives. A failure to register is only
        // logged. onDestroy unregisters and ignores an error if the receiver was never registered.
        try {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            receiver = new RevoNetworkUtility(this);
            registerReceiver(receiver, filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Launch extras decide the cart mode. isMulti picks the multi load path and router calls,
        // is_preorder picks the pre-order slot flow, and is_pod marks the cart for the payment and
        // address screens.
        isMulti = getIntent().getBooleanExtra("isMulti", false);
        vendor_type_id = getIntent().getStringExtra("vendor_type_id");
        isPreorder = getIntent().getBooleanExtra("is_preorder", false);
        mIsPod = getIntent().getBooleanExtra("is_pod", false);
        mIsSingleVendorInCart = true;
        mIsFromOnCreate = true;
        filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title_text = (TextView) findViewById(R.id.title_text);
        subtitle_text = (TextView) findViewById(R.id.subtitle_text);
        btn_clearcart = (TextView) findViewById(R.id.btn_clearcart);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts as an empty object, so the first load sends "{}" as its delivery timings.
        cartObj = new JSONObject();
        client = ScootsyRestClient.getInstance();
        card_view = (LinearLayout) findViewById(R.id.card_view);
        recyclerview = (WishListRecyclerView) findViewById(R.id.recyclerView_cart_details);
        recyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);
        btn_continue = (TextView) findViewById(R.id.btn_continue);
        txt_badge = (TextView) findViewById(R.id.cart_txt_badge);
        Blackfont = CustomTypeFace.setBlackTypeface(this);
        Heavyfont = CustomTypeFace.setHeavyTypeface(this);
        Romanfont = CustomTypeFace.setRomanTypeface(this);
        Lightfont = CustomTypeFace.setLigthTypeface(this);
        // The gift dialog is made here, before any load, because every load calls checkIsGiftWrap,
        // and that method checks whether this dialog is showing.
        dialog_remove_gift = new Dialog(NewshopCartActivity.this);
        dialog_remove_gift.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tv_address = (TextView) findViewById(R.id.tv_address);
        mTvOfferTitle = (TextView) findViewById(R.id.tVOfferTitle);
        mRlOffer = (RelativeLayout) findViewById(R.id.rLOffers);
        mTvOfferName = (TextView) findViewById(R.id.tVOfferName);
        mTvOfferMessage = (TextView) findViewById(R.id.tVOfferMessage);
        mCbOffer = (CheckBox) findViewById(R.id.cBOffer);
        mCartAnalytics = new CartAnalytics(this);
        // Needs the offer views found above it. Login results call it again, because the offer row
        // is hidden or shown from a stored flag.
        initAutoPromoCodeLayout();
        tv_address.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.ic_icon_cart_address, this), null
                , ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_forward_black, this), null);
        // With a saved address id, the label shows the saved location text and result gets the
        // stored address. Otherwise the label keeps its layout text, and isAddressNotSelected
        // judges it by that text.
        if (!ScoostyUtils.getUserAddressId(this).equals("")) {
            tv_address.setText(ScoostyUtils.getLocationAdd(this));
            result = ScoostyUtils.getUserAddressObject(this);
        }
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The analytics label depends on whether an address is already shown.
                mCartAnalytics.deliveryInfoClick(isAddressNotSelected() ? "add address" : "select address");
                // Joins the vendor ids and cuts the trailing "~". For example, "12~34~" becomes
                // "12~34". An empty cart leaves "".
                vendor_id_string = "";
                for (CartSessionValue mCartSessionValue : cartArray) {
                    vendor_id_string = vendor_id_string + mCartSessionValue.getVendor_id() + "~";
                }

                if (vendor_id_string.length() > 0) {
                    vendor_id_string = vendor_id_string.substring(0, vendor_id_string.length() - 1);
                }
                // A logged-in user opens the address picker with code 100; its result updates the
                // address and reloads with fresh timings. Others go to login with code 3, after
                // which the offer row is set up again and the device is mapped to the user.
                if (ScoostyUtils.getLoggedIn(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), NewCartAddresActivity.class);
                    intent.putExtra("isMulti", isMulti);
                    intent.putExtra("vendor_id_string", vendor_id_string);
                    intent.putExtra("is_preorder", isPreorder);
                    intent.putExtra("vendor_type_id", vendor_type_id);
                    intent.putExtra("isGifting", false);
                    intent.putExtra("is_pod", mIsPod);
                    startActivityForResult(intent, 100);
                } else {
                    ProgressDialogFragment.hide(getSupportFragmentManager());
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(intent, 3);
                }

            }
        });
        // The router and cart type name are fixed for this screen, because the vendor type comes
        // only from the launching intent.
        mRouter = CartApiCallerFactory.getCartApiCaller(vendor_type_id);
        mCartTypeName = ScoostyUtils.getCartType(isMulti, vendor_type_id);
        /**
         * Continue button Click listener
         */
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCartAnalytics.clickOrderNow();
                // Continue goes ahead if the cart is sent as a gift (the gift screen takes its own
                // address) or if an address is shown. Otherwise it asks the user to pick one.
                if (SEND_GIFT || !isAddressNotSelected()) {
                    try {
                        String openPreOrder = ScoostyUtils.getPreOrderOnCheckout(NewshopCartActivity.this);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // A pre-order confirmation comes first only for a single cart, with the
                        // stored checkout setting "1" and ExpressUtility.compareDate(today,
                        // deliveryDateStr) true. The dialog shows the delivery date as weekday,
                        // day and short month, with the slot. Its confirm button comes back
                        // through onDialogButtonsClick to orderNow.
                        if (!isMulti && openPreOrder != null && openPreOrder.equalsIgnoreCase("1") && ExpressUtility.compareDate(format.format(new Date()), deliveryDateStr)) {
                            SimpleDateFormat format2 = new SimpleDateFormat("EEEE, d MMM");
                            Date date = format.parse(deliveryDateStr);
                            PreOrderDialogFragmentForCart.showDialog(getSupportFragmentManager(), "pre_order_cart", format2.format(date), deliveryTimeStr, "", "", vendor_type_id, "");
                        } else {
                            orderNow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        orderNow();
                    }
                } else {
                    AlertDialogFragment.show(getSupportFragmentManager(), "Please Select Address", "");
                }


            }

        });

        txt_cart_grand_total_amount = (TextView) findViewById(R.id.txt_cart_grand_total_amount);
        txt_min_order_msg = (TextView) findViewById(R.id.txt_msg_min_order);

        // The progress dialog stays up until the first load's handlers hide it.
        ProgressDialogFragment.show(getSupportFragmentManager());
        // Lets the first successful load push the cart screen event.
        mIsPushScreen = true;
        // The first load fetches delivery timings (setDeliveryTimings true). That fills cartObj
        // and then reloads the cart with those slots.
        if (isMulti) {

            getMultiCart(false, true, false);

        } else {

            getCartShow(false, true, false);

        }


        // Clearing asks for confirmation. Yes runs clearCart, which leaves the screen when the
        // server delete succeeds.
        btn_clearcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCartAnalytics.clickClearCart(vendorID, vendorName);
                AlertDialog alertDialog = new AlertDialog.Builder(NewshopCartActivity.this).create();
                alertDialog.setTitle("Clear Cart");
                alertDialog.setMessage("Do you want to clear the cart?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        clearCart();
                        dialog.dismiss();

                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the analytics identity each time the screen comes to the front.
        mCartAnalytics.identify();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the cart as the previous screen for the next screen's analytics.
        ScoostyUtils.setPreviousScreen(this, "cart");
    }

    /**
     * Judges by the address label only. An empty label, or any text containing "Select Address",
     * counts as no address. The stored address object is not checked.
     */
    boolean isAddressNotSelected() {
        return tv_address.getText().toString().equals("") || tv_address.getText().toString().contains("Select Address");
    }

    /**
     * Asks the server to accept the delivery slots in cartObj before checkout. A reply whose data
     * code contains "200" goes on to checkPromoCodeAndAddress. Any other reply reloads the cart
     * with deliverySlotError true; that fetches fresh timings and shows the revised-slot alert for
     * each vendor. A network failure shows a toast and hides progress.
     */
    private void orderNow() {
        Log.i(TAG, "validate time = " + cartObj.toString());
        ProgressDialogFragment.show(getSupportFragmentManager());
        // Takes focus away from the last vendor row's instruction box. Its focus listener then
        // saves the text and sends it as a remark before validation. If that row is not laid out,
        // findViewByPosition gives null and the step is skipped.
        View recyclerViewChild = recyclerview.getLayoutManager().findViewByPosition(cartArray.size() - 1);
        if (recyclerViewChild != null) {
            EditText e1 = (EditText) recyclerViewChild.findViewById(R.id.txt_instruction);
            if (e1 != null && !e1.getText().toString().equals("")) {
                e1.clearFocus();
            }
        }
        // Builds the "~"-joined vendor string again from the current cart. Payment and gift
        // checkout read it later.
        vendor_id_string = "";
        for (CartSessionValue mCartSessionValue : cartArray) {
            vendor_id_string = vendor_id_string + mCartSessionValue.getVendor_id() + "~";

        }
        vendor_id_string = vendor_id_string.substring(0, vendor_id_string.length() - 1);
        if (isMulti) {
            // The type code depends only on the vendor type for multi carts, and is "1" for single
            // carts. It is sent later to mapUserID after a login.
            if (vendor_type_id.equalsIgnoreCase(Constants.Module.FOODDETAILS.getVendorTypeID())) {
                type = "8";
            } else if (vendor_type_id.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID())) {
                type = "21";
            } else {
                type = "2";
            }
            // Multi carts validate through the router, which also gets the gift-wrap value.
            mRouter.validateMultiOrder(this, cartObj.toString(), GIFT_WRAP_ALLOW, new Callback<DeliveryTimingContributor>() {
                @Override
                public void success(DeliveryTimingContributor mDeliveryTimingContributor, retrofit.client.Response arg1) {
                    // The data code is matched with contains, so any code text that includes "200"
                    // counts as accepted.
                    if (mDeliveryTimingContributor.getMain_content().getData().getCode().contains("200")) {
                        checkPromoCodeAndAddress();

                    } else {
                        // Reloading with deliverySlotError true makes each timing reply call
                        // showTimeSlotAlert with the server's current first slot.
                        getMultiCart(true, true, false);
                    }

                }

                @Override
                public void failure(retrofit.RetrofitError arg0) {
                    Toast.makeText(NewshopCartActivity.this, "Something went Wrong!Please try again ", Toast.LENGTH_LONG).show();


                    ProgressDialogFragment.hide(getSupportFragmentManager());
                }
            });
        } else {
            type = "1";
            // Single carts validate directly with the REST client. The request carries the cart
            // JSON, the user and device identity, and the stored dynamic timing value.
            client.getService().validateSingleOrder(cartObj.toString(), ScoostyUtils.getUserID(getApplicationContext()),
                    ScoostyUtils.getDeviceID(getApplicationContext()), "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                    ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                    ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                    ScoostyUtils.getDeviceToken(getApplicationContext()), "" + ScoostyUtils.getDynamicTiming(getApplicationContext()), new Callback<DeliveryTimingContributor>() {
                        @Override
                        public void success(DeliveryTimingContributor mDeliveryTimingContributor, Response arg1) {

                            if (mDeliveryTimingContributor.getMain_content().getData().getCode().contains("200")) {
                                checkPromoCodeAndAddress();
                            } else {
                                // A rejected single-cart slot reloads with fresh timings and the
                                // slot alert, the same as the multi branch.
                                getCartShow(true, true, false);
                            }
                        }

                        @Override
                        public void failure(RetrofitError arg0) {
                            Toast.makeText(NewshopCartActivity.this, "Something went Wrong!Please try again ", Toast.LENGTH_LONG).show();

                            ProgressDialogFragment.hide(getSupportFragmentManager());
                        }
                    });
        }


    }

    /**
     * The timing replies and the pre-order pick both write these. Whichever writes last decides
     * the date and slot that later promo checks send.
     */
    public void setDeliveryTimeStr(String val) {
        this.deliveryTimeStr = val;
    }

    public void setDeliveryDateStr(String val) {
        this.deliveryDateStr = val;
    }

    /**
     * The auto-offer row appears only when the stored "promo applicable" flag is "1". The checkbox
     * listener is attached only in that case, so no auto-offer code can be ticked otherwise.
     */
    private void initAutoPromoCodeLayout() {

        if (ScoostyUtils.getIsPromoApplicable(this).equalsIgnoreCase("1")) {
            mRlOffer.setVisibility(View.VISIBLE);
            mTvOfferTitle.setVisibility(View.VISIBLE);
            mTvOfferName.setText(ScoostyUtils.getPromoName(this));
            mTvOfferMessage.setText(ScoostyUtils.getPromoMessage(this));
            mCbOffer.setOnCheckedChangeListener(mCheckBoxListener);
        } else {
            mRlOffer.setVisibility(View.GONE);
            mTvOfferTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Ticking applies the stored auto-offer code as a user entry (flag 1), or sends a logged-out
     * user to login; the box stays ticked. Unticking drops the code, restores the offer texts and
     * reloads without fetching timings. checkPromoCode unticks the box when the auto-offer code
     * fails, and that runs this same unticked branch.
     */
    CompoundButton.OnCheckedChangeListener mCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (ScoostyUtils.getLoggedIn(getApplicationContext())) {
                    checkPromoCode(ScoostyUtils.getPromoName(NewshopCartActivity.this), 1, false, false);
                } else {
                    Intent loginPage = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(loginPage, 3);
                }

            } else {
                Log.e(TAG, "CheckBox unchecked");
                PROMO_CODE = "";
                mTvOfferName.setText(ScoostyUtils.getPromoName(NewshopCartActivity.this));
                mTvOfferMessage.setText(ScoostyUtils.getPromoMessage(NewshopCartActivity.this));
                if (isMulti)
                    getMultiCart(false, false, false);
                else
                    getCartShow(false, false, false);
            }

        }
    };

    /**
     * Checks an applied code once more, against the current address and slot, before checkout. If
     * the code is accepted, a logged-in user continues to the gift or payment step. If it is
     * rejected, the user sees the server message, the code is cleared and the cart reloads, so
     * Continue has to be tapped again. With no code, the step goes straight to the login check.
     */
    private void checkPromoCodeAndAddress() {

        if (isOfferApplied()) {
            ProgressDialogFragment.show(getSupportFragmentManager());
            client.getService().promocode("0", "add", ScoostyUtils.getUserID(getApplicationContext()), PROMO_CODE,
                    "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal()
                    , ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                    ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                    ScoostyUtils.getDeviceToken(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), ScoostyUtils.getUserAddressId(getApplicationContext()), deliveryDateStr, deliveryTimeStr, ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()), new Callback<PromocodeContributor>() {
                        @Override
                        public void success(PromocodeContributor promocode_contributor, retrofit.client.Response response) {
                            try {
                                ProgressDialogFragment.hide(getSupportFragmentManager());
                                // Two levels must both pass: the response code must be 200, and
                                // the data code must contain "200". Either failure shows the
                                // message, records the coupon as removed and clears the code.
                                if (promocode_contributor.getResponse().getCode() == 200) {
                                    if (promocode_contributor.getMain_content().getData().getCode().contains("200")) {
                                        if (ScoostyUtils.getLoggedIn(getApplicationContext())) {
                                            checkGiftandCallAddressActivity();
                                        } else {
                                            ProgressDialogFragment.hide(getSupportFragmentManager());
                                            Intent loginPage = new Intent(getApplicationContext(), LoginActivity.class);
                                            startActivityForResult(loginPage, 3);
                                        }
                                    } else {
                                        String message = promocode_contributor.getMain_content().getData().getMessage();
                                        AlertDialogFragment.show(getSupportFragmentManager(), message, "");
                                        mCartAnalytics.pushCouponRemoved(PROMO_CODE, "", message, PROMO_DISCOUNT_AMT);
                                        PROMO_CODE = "";
                                        refreshCart(false, false);
                                    }
                                } else {
                                    String message = promocode_contributor.getResponse().getMessage();
                                    ProgressDialogFragment.hide(getSupportFragmentManager());
                                    AlertDialogFragment.show(getSupportFragmentManager(), message, "");
                                    mCartAnalytics.pushCouponRemoved(PROMO_CODE, "", message, PROMO_DISCOUNT_AMT);
                                    PROMO_CODE = "";
                                    refreshCart(false, false);
                                }
                            } catch (Exception e) {
                                ProgressDialogFragment.hide(getSupportFragmentManager());
                                AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.try_again_later), "");
                            }
                        }

                        @Override
                        public void failure(retrofit.RetrofitError error) {
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.try_again_later), "");
                        }
                    });
        } else {
            // Progress is shown here so that checkGiftandCallAddressActivity can hide it on every
            // path it takes.
            ProgressDialogFragment.show(getSupportFragmentManager());
            if (ScoostyUtils.getLoggedIn(getApplicationContext())) {
                checkGiftandCallAddressActivity();
            } else {
                ProgressDialogFragment.hide(getSupportFragmentManager());
                Intent loginPage = new Intent(getApplicationContext(), LoginActivity.class);
                startActivityForResult(loginPage, 3);
            }
        }

    }

    /**
     * Picks the next checkout screen. In gift mode, if any item comes from a vendor that does not
     * allow gift wrap, those items are listed first, and Proceed opens the gift screen. Otherwise,
     * for gift or non-gift alike, a fee notice may come first, and then giftCheckOut or
     * checkOutPayment runs.
     */
    private void checkGiftandCallAddressActivity() {
        if (SEND_GIFT) {
            if (gift_remove_cart_list != null && gift_remove_cart_list.size() > 0) {
                ProgressDialogFragment.hide(getSupportFragmentManager());
                // The dialog from onCreate is reused. A new one is made only if the field has been
                // set to null.
                if (dialog_remove_gift != null) {
                    Log.e("Gift Dialog ", "is not null");

                } else {
                    Log.e("Gift Dialog ", "is  null");
                    dialog_remove_gift = new Dialog(NewshopCartActivity.this);
                }
                // Setting the content again builds a fresh list view each time. The adapter is
                // kept in gift_remove_adapter so checkIsGiftWrap can refresh an open dialog.
                dialog_remove_gift.setContentView(R.layout.dialog_remove_gift);
                RecyclerView recylcerview_gift = (RecyclerView) dialog_remove_gift.findViewById(R.id.recylcerview_gift);
                recylcerview_gift.setItemAnimator(new SlideInRightAnimator(new OvershootInterpolator(1f)));
                recylcerview_gift.getItemAnimator().setAddDuration(500);
                recylcerview_gift.getItemAnimator().setRemoveDuration(500);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                recylcerview_gift.setLayoutManager(layoutManager);
                gift_remove_adapter = new GiftRemoveAdapter(gift_remove_cart_list, NewshopCartActivity.this);
                recylcerview_gift.setAdapter(gift_remove_adapter);
                dialog_remove_gift.show();
                TextView txt_proceed = (TextView) dialog_remove_gift.findViewById(R.id.txt_proceed);
                TextView txt_back = (TextView) dialog_remove_gift.findViewById(R.id.txt_back);
                // The width is changed after show() so the dialog spans the screen; the attributes
                // are copied from the window first so the other settings stay.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog_remove_gift.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                txt_proceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        giftCheckOut();
                        dialog_remove_gift.dismiss();
                    }
                });
                txt_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_remove_gift.dismiss();
                    }
                });


            } else {

                // The fee notice appears only when a fee flag is 1 and the server asks for the
                // popup. With isConvoFee 1, the convenience text is used, filled with
                // convenienceFees and minOrderValue; the midnight text is used only when the
                // convenience flag is not 1.
                if ((isConvoFee == 1 || is_midFee == 1) && is_fee_popup_show == 1) {
                    ProgressDialogFragment.hide(getSupportFragmentManager());
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewshopCartActivity.this);
                    builder.setTitle("");
                    if (isConvoFee == 1) {
                        builder.setMessage(String.format("A convenience fee of Rs.%s per store is applicable if the order amount is less than Rs.%s per store", convenienceFees, minOrderValue));
                    } else {
                        builder.setMessage(String.format("A midnight fee of Rs.%s per store is applicable", mid_night_chargers));
                    }
                    builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    giftCheckOut();
                                }
                            }
                    );
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    AlertDialog alert = builder.create();
                    // A convenience fee on the SOS vendor type skips the dialog and goes straight
                    // on. A midnight-only fee shows the dialog for every vendor type.
                    if (isConvoFee == 1) {
                        if (!(vendor_type_id).equalsIgnoreCase(Constants.Module.SOS.getVendorTypeID())) {
                            alert.show();
                        } else {
                            giftCheckOut();
                        }
                    } else {
                        alert.show();
                    }
                } else {
                    ProgressDialogFragment.hide(getSupportFragmentManager());
                    giftCheckOut();
                }
            }
        } else {
            // The non-gift path uses the same fee rules, but Continue leads to checkOutPayment.
            ProgressDialogFragment.hide(getSupportFragmentManager());
            if ((isConvoFee == 1 || is_midFee == 1) && is_fee_popup_show == 1) {
                ProgressDialogFragment.hide(getSupportFragmentManager());
                AlertDialog.Builder builder = new AlertDialog.Builder(NewshopCartActivity.this);
                builder.setTitle("");
                if (isConvoFee == 1) {
                    builder.setMessage(String.format("A convenience fee of Rs.%s per store is applicable if the order amount is less than Rs.%s per store", convenienceFees, minOrderValue));
                } else {
                    builder.setMessage(String.format("A midnight fee of Rs.%s per store is applicable", mid_night_chargers));
                }
                builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                checkOutPayment();
                            }
                        }
                );
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }
                );
                AlertDialog alert = builder.create();
                if (isConvoFee == 1) {
                    if (!(vendor_type_id).equalsIgnoreCase(Constants.Module.SOS.getVendorTypeID())) {
                        alert.show();
                    } else {
                        checkOutPayment();
                    }
                } else {
                    alert.show();
                }
            } else {
                checkOutPayment();
            }
        }
    }

    /**
     * Opens the gift screen with the cart state it needs. delivery_timing is the cartObj JSON
     * string, and addressObj is the current address, which may be absent when no address is shown.
     * The address id is added only when the label shows an address. The result comes back under
     * REQUEST_CODE_GIFT.
     */
    private void giftCheckOut() {
        boolean addressSelected = !isAddressNotSelected();
        Intent eintent = new Intent(getApplicationContext(), NewGiftCartActivity.class);
        eintent.putExtra("isAddress", addressSelected);
        if (addressSelected) {
            eintent.putExtra("mAddressId", result.getId());
        }
        eintent.putExtra("isMulti", isMulti);
        eintent.putExtra("gift_default_message", GIFT_DEFAULT_MESSAGE);
        eintent.putExtra("vendor_id_string", vendor_id_string);
        eintent.putExtra("vendor_type_id", vendor_type_id);
        eintent.putExtra("address", tv_address.getText().toString());
        eintent.putExtra("addressObj", result);
        eintent.putExtra("is_offer_applied", isOfferApplied());
        eintent.putExtra("delivery_timing", getDeliveryTimings());
        eintent.putExtra("Cart_Type", mCartTypeName);
        eintent.putExtra("is_pod", mIsPod);
        eintent.putExtra("promo_name", PROMO_CODE);
        eintent.putExtra("discount", PROMO_DISCOUNT_AMT);
        startActivityForResult(eintent, REQUEST_CODE_GIFT);
    }

    /**
     * Sets the chosen address on the server cart, then asks which payment gateway to use, then
     * opens the matching payment screen with the order id and totals. The result comes back under
     * REQUEST_CODE_PAYMENT. Each step starts from the previous step's success callback, so a
     * failure stops the chain with an alert.
     */
    private void checkOutPayment() {

        if (isMulti) {
            ProgressDialogFragment.show(getSupportFragmentManager(), R.string.loading_data);

            // Multi carts set the address through the router. The three empty strings and the
            // trailing "0" are passed as-is.
            mRouter.setMultiCartAddress(this, this.result.getId(), "", "", "", new Callback<DeliveryTimingContributor>() {


                public void success(final DeliveryTimingContributor deliveryTimingContributor, Response response) {
                    final AppCompatActivity activity = NewshopCartActivity.this;

                    // The payment mode request starts on any address reply. The address reply's
                    // code is checked only after the payment mode has arrived.
                    client.getService().paymentMode(vendor_id_string, (SEND_GIFT)?"1":"0", "android",
                            ScoostyUtils.getOSVersion(), "",
                            ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity), "",
                            ScoostyUtils.getLocationAdd(activity),
                            ScoostyUtils.getUserCountry(activity), ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken
                                    (activity), ScoostyUtils.getDeviceID(activity), ScoostyUtils.getUserID(activity), new Callback<PaymentModeContributor>() {

                                public void success(PaymentModeContributor paymentModeContributor, Response response) {
                                    ProgressDialogFragment.hide(getSupportFragmentManager());
                                    // An address reply code without "200" shows the server's
                                    // failure text instead of opening payment.
                                    if ((deliveryTimingContributor.getMain_content()).getData().getCode().contains("200")) {
                                        Intent i;

                                        // A gateway value of "1" opens NewCartPayment; any other
                                        // value opens the other payment screen.
                                        if (paymentModeContributor.getMain_content().getData().getWhich_gateway().equals("1")) {
                                            i = new Intent(activity, NewCartPayment.class);
                                        } else {
                                            i = new Intent(activity, MobikwikCartPayment.class);
                                        }
                                        // The order id comes from the first cart entry of the
                                        // address reply. An empty list there would throw inside
                                        // the callback.
                                        String order_id = ((deliveryTimingContributor.getMain_content()).getData().getCart_session_value()).get(0).getOrder_id();
                                        i.putExtra("isMulti", isMulti);
                                        i.putExtra("is_preorder", isPreorder);
                                        i.putExtra("isgiftwrap", SEND_GIFT);
                                        i.putExtra("subscribtion", false);
                                        i.putExtra("vendor_id_string", vendor_id_string);
                                        i.putExtra("grand_total_amount", deliveryTimingContributor.getMain_content().getData().getGrand_total_discounted_amount());
                                        i.putExtra("order_id", order_id);
                                        i.putExtra("shipaddress", result.getShip_address());
                                        i.putExtra("shiparea", result.getShip_street());
                                        i.putExtra("pincode", result.getShip_pincode());
                                        i.putExtra("address_id", result.getId());
                                        i.putExtra("recipient_name", "");
                                        i.putExtra("gift_message", "");
                                        i.putExtra("vendor_type_id", vendor_type_id);
                                        i.putExtra("is_offer_applied", isOfferApplied());
                                        i.putExtra("paymentModeResponse", paymentModeContributor);
                                        i.putExtra("promo_name", PROMO_CODE);
                                        i.putExtra("discount", PROMO_DISCOUNT_AMT);
                                        // Flattens the reply's items into parallel id, name and
                                        // quantity arrays, all the same length.
                                        ArrayList<HashMap<String, Object>> itemsInArray = ScoostyUtils
                                                .getCartItems((deliveryTimingContributor.getMain_content()).getData().getCart_session_value());
                                        String[] itemIds = new String[itemsInArray.size()];
                                        String[] itemNames = new String[itemsInArray.size()];
                                        String[] itemQtys = new String[itemsInArray.size()];
                                        for (int i2 = 0; i2 < itemsInArray.size(); i2++) {
                                            itemIds[i2] = (String) itemsInArray.get(i2).get("Item_id");
                                            itemNames[i2] = (String) itemsInArray.get(i2).get("item_name");
                                            itemQtys[i2] = (String) itemsInArray.get(i2).get("qty");
                                        }
                                        startActivityForResult(i, REQUEST_CODE_PAYMENT);

                                    } else {
                                        String errMessage = (deliveryTimingContributor.getResponse()).getMessage();
                                        AlertDialogFragment.show(getSupportFragmentManager(), errMessage, getString(R.string.failed_to_validate_order));
                                    }
                                }

                                public void failure(RetrofitError error) {
                                    Log.e("Failure reoport", error.toString());
                                    ProgressDialogFragment.hide(getSupportFragmentManager());
                                    AlertDialogFragment.show(getSupportFragmentManager(), "Something went wrong,Please try again later", "");
                                }
                            });
                }

                // Failure to set the multi-cart address shows the distance error text.
                public void failure(RetrofitError arg0) {
                    ProgressDialogFragment.hide(getSupportFragmentManager());
                    AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.error_too_far), getString(R.string.failed_to_validate_order));

                }

                ;
            }, "0");
        } else {
            ProgressDialogFragment.show(getSupportFragmentManager(), R.string.loading_data);

            // A single cart sets the address directly with the REST client. The pod flag is sent
            // as "1"/"0", with the stored dynamic timing value.
            client.getService().setSingleCartAddress("0", ScoostyUtils.getUserID(this),
                    this.result.getId(), "", "", "android",
                    ScoostyUtils.getDeviceID(this), "2.1.54", ScoostyUtils.getOSVersion(), ScoostyUtils.getDeviceModal(), "",
                    ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this), ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession
                            (this),
                    ScoostyUtils.getDeviceToken(this), "" + ScoostyUtils.getDynamicTiming(this), mIsPod ? "1" : "0", new Callback<DeliveryTimingContributor>() {

                        public void success(final DeliveryTimingContributor deliveryTimingContributor, Response response) {

                            client.getService().paymentMode(vendor_id_string, (SEND_GIFT)?"1":"0", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils
                                            .getDeviceModal(),
                                    ScoostyUtils.getISPname(NewshopCartActivity.this), "",
                                    ScoostyUtils.getLocationAdd(NewshopCartActivity.this), ScoostyUtils.getUserCountry(NewshopCartActivity.this),
                                    ScoostyUtils.getSession(NewshopCartActivity.this), ScoostyUtils.getDeviceToken
                                            (NewshopCartActivity.this),
                                    ScoostyUtils.getDeviceID(NewshopCartActivity.this), ScoostyUtils.getUserID(NewshopCartActivity.this),
                                    new retrofit.Callback<PaymentModeContributor>() {
                                        public void success(PaymentModeContributor paymentModeContributor, retrofit.client.Response response1) {
                                            ProgressDialogFragment.hide(getSupportFragmentManager());
                                            // The single-cart path gives the same intent as the
                                            // multi path, plus the is_pod extra. Its error text is
                                            // the data's new_message, not the response message.
                                            if ((deliveryTimingContributor.getMain_content()).getData().getCode().contains("200")) {
                                                Intent i;
                                                if (paymentModeContributor.getMain_content().getData().getWhich_gateway().equals("1")) {
                                                    i = new Intent(NewshopCartActivity.this, NewCartPayment.class);
                                                } else {
                                                    i = new Intent(NewshopCartActivity.this, MobikwikCartPayment.class);
                                                }
                                                String order_id = ((deliveryTimingContributor.getMain_content()).getData().getCart_session_value()).get(0).getOrder_id();
                                                i.putExtra("isMulti", isMulti);
                                                i.putExtra("is_preorder", isPreorder);

                                                i.putExtra("vendor_id_string", vendor_id_string);
                                                i.putExtra("subscribtion", false);
                                                i.putExtra("isgiftwrap", SEND_GIFT);
                                                i.putExtra("grand_total_amount", deliveryTimingContributor.getMain_content().getData().getGrand_total_discounted_amount());
                                                i.putExtra("order_id", order_id);
                                                i.putExtra("shipaddress", result.getShip_address());
                                                i.putExtra("shiparea", result.getShip_street());
                                                i.putExtra("pincode", result.getShip_pincode());
                                                i.putExtra("address_id", result.getId());
                                                i.putExtra("recipient_name", "");
                                                i.putExtra("gift_message", "");
                                                i.putExtra("vendor_type_id", vendor_type_id);
                                                i.putExtra("is_offer_applied", isOfferApplied());
                                                i.putExtra("paymentModeResponse", paymentModeContributor);
                                                i.putExtra("is_pod", mIsPod);
                                                i.putExtra("promo_name", PROMO_CODE);
                                                i.putExtra("discount", PROMO_DISCOUNT_AMT);
                                                ArrayList<HashMap<String, Object>> itemsInArray = ScoostyUtils.getCartItems((deliveryTimingContributor.getMain_content
                                                        ()).getData().getCart_session_value());
                                                String[] itemIds = new String[itemsInArray.size()];
                                                String[] itemNames = new String[itemsInArray.size()];
                                                String[] itemQtys = new String[itemsInArray.size()];
                                                for (int i2 = 0; i2 < itemsInArray.size(); i2++) {
                                                    itemIds[i2] = (String) itemsInArray.get(i2).get("Item_id");
                                                    itemNames[i2] = (String) itemsInArray.get(i2).get("item_name");
                                                    itemQtys[i2] = (String) itemsInArray.get(i2).get("qty");
                                                }
                                                startActivityForResult(i, REQUEST_CODE_PAYMENT);

                                            } else {
                                                String errMessage = (deliveryTimingContributor.getMain_content()).getData().getNew_message();
                                                AlertDialogFragment.show(getSupportFragmentManager(), errMessage, "");
                                            }
                                        }


                                        public void failure(RetrofitError error) {
                                            Log.e("Failure reoport", error.toString());
                                            ProgressDialogFragment.hide(getSupportFragmentManager());
                                            AlertDialogFragment.show(getSupportFragmentManager(), "Something went wrong,Please try again later", "");
                                        }
                                    });
                        }

                        public void failure(RetrofitError arg0) {
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            AlertDialogFragment.show(getSupportFragmentManager(), "Something went wrong,Please try again later", "");
                        }

                        ;
                    });
        }
    }

    /**
     * A code made only of spaces counts as not applied.
     */
    boolean isOfferApplied() {
        return PROMO_CODE != null && PROMO_CODE.trim().length() > 0;
    }

    /**
     * status true hides the button but keeps its space (INVISIBLE). status false shows it with the
     * given text. The enabled state is set in both cases.
     */
    public void hideClear(boolean status, String txt, Boolean enable) {
        btn_clearcart.setEnabled(enable);
        if (status) {
            btn_clearcart.setVisibility(View.INVISIBLE);
        } else {
            btn_clearcart.setVisibility(View.VISIBLE);
            btn_clearcart.setText(txt);
        }
    }

    /**
     * Deletes the whole cart on the server, through the router for multi carts. The empty-cart
     * look below is applied at once, before any reply. A successful delete clears the local
     * single-cart data and closes the screen. A failed one only hides progress, so the screen
     * stays looking empty.
     */
    public void clearCart() {
        if (isMulti) {
            clearMultiCart();
        } else {
            ProgressDialogFragment.show(getSupportFragmentManager());
            client.getService().addCart("delete_cart", getDeliveryTimings(), ScoostyUtils.getUserID(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), "", "", "",
                    "", "", "", "", "", "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                    ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                    ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                    ScoostyUtils.getDeviceToken(getApplicationContext()), "", "", "", ScoostyUtils.getLatitude(getApplicationContext()),
                    ScoostyUtils.getLongitude(getApplicationContext()), ScoostyUtils.getUserAddressId(getApplicationContext()), "", "", new Callback<AddCartContributor>() {
                        @Override
                        public void success(AddCartContributor addCartContributor, Response response) {
                            ScoostyUtils.clearCartSingle(getApplicationContext());
                            ScoostyUtils.clearSingleVendorData(getApplicationContext());
                            btn_continue.setEnabled(false);
                            try {
                                ProgressDialogFragment.hide(getSupportFragmentManager());
                            } catch (Exception e) {
                            }
                            finish();
                            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            try {
                                ProgressDialogFragment.hide(getSupportFragmentManager());
                            } catch (Exception e) {
                            }
                        }
                    });
        }
        txt_cart_grand_total_amount.setText("Rs. 0");
        setToolbarTitle("Cart is Empty", false, "");
        hideClear(true, "Clear", true);
        txt_badge.setVisibility(View.INVISIBLE);
        recyclerview.setVisibility(View.GONE);

    }

    /**
     * Multi-cart delete through the router. On success, the SOS router also clears its local data.
     * The pre-order or normal local cart is cleared to match the mode, Continue is disabled and
     * the screen closes.
     */
    private void clearMultiCart() {
        ProgressDialogFragment.show(getSupportFragmentManager());
        mRouter.multiCart(this, "delete_cart", getDeliveryTimings(), 0, "", "", vendor_type_id, "", isPreorder, "", "", "", "", new Callback<AddCartContributor>() {
            @Override
            public void success(AddCartContributor mAddCartContributor, retrofit.client.Response arg1) {
                if (mRouter instanceof SOSCartApiCaller) {
                    ScoostyUtils.clearSOSData(NewshopCartActivity.this);
                }

                if (isPreorder)
                    mRouter.clearPreOrderCart(NewshopCartActivity.this);
                else
                    mRouter.clearCart(NewshopCartActivity.this);
                btn_continue.setEnabled(false);
                try {
                    ProgressDialogFragment.hide(getSupportFragmentManager());
                } catch (Exception e) {
                }
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
            }

            @Override
            public void failure(retrofit.RetrofitError arg0) {
                try {
                    ProgressDialogFragment.hide(getSupportFragmentManager());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads a single cart. setDeliveryTimings starts a fresh cartObj and label map and fetches
     * timings for each vendor; each timing reply then calls a plain reload so the totals use the
     * new slots. deliverySlotError shows the slot alert after each timing reply. fromAddress shows
     * it only for vendors whose label differs from the label they had before.
     */
    private void getCartShow(final boolean deliverySlotError, final boolean setDeliveryTimings, final boolean fromAddress) {
        isConvoFee = 0;
        is_midFee = 0;
        is_fee_popup_show = 0;
        vendorID = "";
        // vendorID comes from the previous load's list, so the first load sends "". Later loads
        // send the first vendor's id.
        if (cartArray != null && cartArray.size() > 0) {
            vendorID = cartArray.get(0).getVendor_id();
            vendorName = cartArray.get(0).getVendor_name();
        }
        client.getService().addCart("get", getDeliveryTimings(), ScoostyUtils.getUserID(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), vendorID, "", "",
                "", "", "", "", "", "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                ScoostyUtils.getDeviceToken(getApplicationContext()), "", "", "", ScoostyUtils.getLatitude(getApplicationContext()),
                ScoostyUtils.getLongitude(getApplicationContext()),
                ScoostyUtils.getUserAddressId(getApplicationContext()), "1", "cart", new Callback<AddCartContributor>() {
                    @Override
                    public void success(final AddCartContributor addCartContributor, Response arg1) {
                        // Replaces the cart with the server's list. Size and fee reads below use
                        // this list.
                        cartArray = addCartContributor.getMain_content().getData().getCart_session_value();

                        if (mIsFromOnCreate) {
                            EcommerceTracker.pushCartViewed(NewshopCartActivity.this, addCartContributor);
                            mIsFromOnCreate = false;
                        }
                        int cartSize = 0;

                        try {
                            cartSize = cartArray.size();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // The old map is kept only when timings are fetched again, so that
                        // fromAddress can compare old and new labels for each vendor.
                        HashMap<String, String> expiredDeliveryTimingMap = null;
                        if (setDeliveryTimings) {
                            expiredDeliveryTimingMap = vendordelieveryTimehashMap;
                            cartObj = new JSONObject();
                            vendordelieveryTimehashMap = new HashMap<String, String>(cartSize);
                        }
                        final HashMap<String, String> finalExpiredDeliveryTimingMap = expiredDeliveryTimingMap;
                        // An empty cart clears the local single-vendor data and closes the screen
                        // without drawing rows.
                        if (cartSize == 0) {

                            ScoostyUtils.clearSingleVendorData(getApplicationContext());
                            finish();
                            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                            return;
                        }
                        try {
                            mCartContributor = addCartContributor;
                            pushScreenToAnalytics(mIsPushScreen, 0, "cart");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (addCartContributor.getMain_content().getData().getGift_default_message() != null) {
                            GIFT_DEFAULT_MESSAGE = addCartContributor.getMain_content().getData().getGift_default_message();
                        } else {
                            GIFT_DEFAULT_MESSAGE = "";
                        }
                        // Each fee flag and its amounts are taken from the first entry where the
                        // flag is not 0. For example, flags 0, 1, 1 over vendors A, B, C give
                        // isConvoFee 1 with B's fee and minimum.
                        for (int i = 0; i < cartSize; i++) {
                            final String vendorId = cartArray.get(i).getVendor_id();
                            if (isConvoFee == 0) {
                                isConvoFee = cartArray.get(i).getIs_convoFee();
                                convenienceFees = cartArray.get(i).getConvenience_fees();
                                minOrderValue = cartArray.get(i).getMin_order_value();
                            }
                            if (is_midFee == 0) {
                                is_midFee = cartArray.get(i).getIs_midFee();
                                mid_night_chargers = cartArray.get(i).getMid_night_chargers();
                            }
                            if (is_fee_popup_show == 0) {
                                is_fee_popup_show = cartArray.get(i).getIs_fee_popup_show();
                            }
                            // One timing request for each vendor. The replies arrive in any order
                            // and each writes its own vendor's label and cartObj entry.
                            if (setDeliveryTimings) {
                                client.getService().getDeliveryTimings(vendorId, ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()), "android",
                                        ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "",
                                        ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                                        ScoostyUtils.getDeviceToken(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), new Callback<DeliveryTimingContributor>() {
                                            @Override
                                            public void success(DeliveryTimingContributor mDeliveryTimingContributor, Response response) {
                                                try {
                                                    // The first slot of the first day becomes the
                                                    // default. The label joins the day's display text
                                                    // and the slot with " : ".
                                                    setDeliveryTimeStr(mDeliveryTimingContributor.getMain_content().getData().getDelivery_timings().get(0).getData().get(0));
                                                    setDeliveryDateStr(mDeliveryTimingContributor.getMain_content().getData().getDelivery_timings().get(0).getDate());
                                                    ScoostyUtils.setDynamicTiming(NewshopCartActivity.this, mDeliveryTimingContributor.getMain_content().getData().getDynamic_timing_value());
                                                    String value = mDeliveryTimingContributor.getMain_content().getData().getDelivery_timings().get(0).getDisplay_text() + " : " + deliveryTimeStr;
                                                    vendordelieveryTimehashMap.put(vendorId, value);
                                                    mIsVendorLevelChoke = mDeliveryTimingContributor.getMain_content().getData()
                                                            .getIs_ops_mode_on();
                                                    mVendorLevelChokeName = mDeliveryTimingContributor.getMain_content().getData()
                                                            .getName_of_mode();
                                                    try {
                                                        JSONObject dataObj = new JSONObject();

                                                        dataObj.put("delivery_date", deliveryDateStr);
                                                        dataObj.put("delivery_slot", deliveryTimeStr);

                                                        // Records this vendor's default date and slot in
                                                        // cartObj so the reload and later calls send them.
                                                        cartObj.put(vendorId, dataObj);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // This check is always true inside the timing
                                                    // branch, so each reply starts a plain reload. Two
                                                    // vendors therefore give two reloads.
                                                    if (setDeliveryTimings) {
                                                        getCartShow(false, false, false);

                                                    }
                                                    // The alert is shown for every reply when
                                                    // deliverySlotError is set. After an address change,
                                                    // it is shown only when the vendor had an older
                                                    // label and that label differs from the new one,
                                                    // ignoring case.
                                                    if (deliverySlotError || (fromAddress && finalExpiredDeliveryTimingMap != null && finalExpiredDeliveryTimingMap.get(vendorId) != null && !finalExpiredDeliveryTimingMap.get(vendorId).equalsIgnoreCase(value))) {
                                                        showTimeSlotAlert(mDeliveryTimingContributor.getMain_content().getData().getDelivery_timings().get(0).getDisplay_text()
                                                                , deliveryTimeStr, deliveryDateStr);
                                                    }

                                                } catch (Exception e) {
                                                }
                                            }

                                            // A timing failure hides progress and shows an error
                                            // alert; its OK button clears the whole single cart.
                                            @Override
                                            public void failure(RetrofitError arg0) {
                                                arg0.printStackTrace();
                                                try {
                                                    {
                                                        ProgressDialogFragment.hide(getSupportFragmentManager());
                                                        showAlert(true);
                                                    }

                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                            }
                        }


                        // The rows are drawn at once from the fresh list, before the timing
                        // replies arrive. A row shows its label only once the map has it when the
                        // row binds.
                        checkIsGiftWrap(cartArray);
                        mAdapter = new MyAdapter(cartArray);
                        // Cleared because the new adapter binds every row again and refills the
                        // day lists at each position.
                        deliveryTime_array.clear();
                        recyclerview.setAdapter(mAdapter);
                        recyclerview.setEmptyView(card_view);
                        // Without a code the grand total is shown. With a code the discounted
                        // grand total is shown.
                        if (PROMO_CODE.equals("")) {
                            txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(addCartContributor.getMain_content().getData().getGrand_total_amount()));
                        } else {
                            txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(addCartContributor.getMain_content().getData().getGrand_total_discounted_amount()));
                        }

                        updateBadge(addCartContributor);
                        try {
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                        } catch (Exception e) {
                        }
                    }

                    // A failed load clears the whole cart, then asks the user to try again.
                    @Override
                    public void failure(RetrofitError error) {
                        try {
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            clearCart();
                        } catch (Exception e) {

                        }
                        AlertDialogFragment.show(getSupportFragmentManager(), "Please try again!", "Error occured");
                    }
                });
    }

    /**
     * Pushes a screen event only when shouldPush is true. A POD cart reports the POD category
     * instead of its vendor type. mIsPushScreen is cleared only after a push that works; if
     * building the properties throws, the flag stays set for the next load.
     */
    private void pushScreenToAnalytics(boolean shouldPush, int pos, String name) {
        if (shouldPush) {
            try {
                Properties vProperties = new Properties();
                AnalyticsEventsLogger.VendorCategory category;
                if (mIsPod) {
                    category = AnalyticsEventsLogger.getVendorCategory(Constants.Module.POD.getVendorTypeID());
                } else {
                    category = AnalyticsEventsLogger.getVendorCategory(vendor_type_id);
                }
                vProperties.putAll(AnalyticsEventsLogger.buildCartProperties(this, pos, mCartContributor, true));
                vProperties.putValue("cart_address_added", AnalyticsEventsLogger.cleanNotificationStatus(!isAddressNotSelected()))
                        .putValue("vertical", category.getVertical())
                        .putValue("category", category.getCategory());
                AnalyticsEventsLogger.pushScreen(this, name, vProperties, mIsVendorLevelChoke, mVendorLevelChokeName);
                mIsPushScreen = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the revised-slot message from the day's display text. "TODAY" gives the new time with
     * the slot. "TOMORROW" says the outlet is closed and gives the slot's end, the part after its
     * first "-". Any other day gives the weekday name parsed from the "yyyy-MM-dd" date. A parse
     * error goes to the caller, whose catch hides it.
     */
    private void showTimeSlotAlert(String tittle, String slot, String date) throws ParseException {
        String msg;
        if (tittle.equalsIgnoreCase("TODAY"))
            msg = "Your revised time of delivery is now: " + tittle + "," + slot;
        else if (tittle.equalsIgnoreCase("TOMORROW"))
            msg = "The outlet is now closed for orders. You can pre-order for delivery tomorrow by " + slot.split("-")[1];
        else {
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date today = oldFormat.parse(date);
            SimpleDateFormat format = new SimpleDateFormat("EEEE");


            msg = String.format("The outlet is now closed for orders. You can pre-order for delivery on %s by %s", format.format(today), slot.split("-")[1]);
        }
        // The tag "TimeAlert" is given to the alert fragment.
        AlertDialogFragment.show(getSupportFragmentManager(), msg, "", "TimeAlert");
    }

    /**
     * Splits the cart by gift-wrap support. A vendor with is_gift_wrap "1" sets
     * SHOW_GIFT_REMOVE_FLAG. Every item of any other vendor joins the removal list with its vendor
     * id set. If no vendor allows wrap, the gift choice is turned off. A null or empty cart only
     * clears the list and the flag.
     */
    private void checkIsGiftWrap(ArrayList<CartSessionValue> cartArray) {
        gift_remove_cart_list.clear();
        SHOW_GIFT_REMOVE_FLAG = false;
        if (cartArray != null && cartArray.size() > 0) {
            for (int i = 0; i < cartArray.size(); i++) {
                if (cartArray.get(i).getIs_gift_wrap() != null && cartArray.get(i).getIs_gift_wrap().equals("1")) {
                    SHOW_GIFT_REMOVE_FLAG = true;
                } else {
                    for (int j = 0; j < cartArray.get(i).getItem_list().size(); j++) {
                        Item_List item_List = cartArray.get(i).getItem_list().get(j);
                        item_List.setVendor_id(cartArray.get(i).getVendor_id());
                        gift_remove_cart_list.add(item_List);
                    }
                }
            }

            if (!SHOW_GIFT_REMOVE_FLAG) {
                SEND_GIFT = false;
            }

            // An open removal dialog is refreshed so its list matches the new cart.
            if (dialog_remove_gift.isShowing()) {
                gift_remove_adapter.notifyDataSetChanged();
            }
            Log.e("Remove Gift List:- ", +gift_remove_cart_list.size() + "");
        }
    }

    /**
     * Loads a multi cart. The flags mean the same as in getCartShow, but the adapter is built
     * differently. In pre-order mode it is built at once. With timings, it is built only after
     * every vendor's timing reply has arrived, and then a plain reload follows. Without timings,
     * it is built at once. An empty cart clears the router's local data for SOS or food hall and
     * closes the screen.
     */
    private void getMultiCart(final boolean deliverySlotError, final boolean setDeliveryTimings, final boolean fromAddress) {
        isConvoFee = 0;
        is_midFee = 0;
        is_fee_popup_show = 0;
        mRouter.multiCart(this, "get", getDeliveryTimings(), 0, "", "", vendor_type_id, "", isPreorder, "", "", "", "cart", new Callback<AddCartContributor>() {
            @Override
            public void failure(RetrofitError arg0) {
                try {
                    ProgressDialogFragment.hide(getSupportFragmentManager());
                    AlertDialogFragment.show(getSupportFragmentManager(), "Please try again!", "Error occured");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(AddCartContributor mAddCartContributor, Response arg1) {
                if (mIsFromOnCreate) {
                    EcommerceTracker.pushCartViewed(NewshopCartActivity.this, mAddCartContributor);
                    mIsFromOnCreate = false;
                }
                cartArray = mAddCartContributor.getMain_content().getData().getCart_session_value();
                int cartSize = 0;

                try {
                    cartSize = cartArray.size();
                } catch (Exception e) {

                }
                // The analytics vendor id and name are updated only when there is more than one
                // vendor. Otherwise they keep their earlier values.
                if (cartSize > 1) {
                    mIsSingleVendorInCart = false;
                    vendorName = cartArray.get(0).getVendor_name();
                    vendorID = cartArray.get(0).getVendor_id();
                }
                HashMap<String, String> expiredDeliveryTimingMap = null;
                if (setDeliveryTimings) {
                    expiredDeliveryTimingMap = vendordelieveryTimehashMap;
                    cartObj = new JSONObject();
                    vendordelieveryTimehashMap = new HashMap<String, String>(cartSize);
                }
                final HashMap<String, String> finalExpiredDeliveryTimingMap = expiredDeliveryTimingMap;
                if (mAddCartContributor.getMain_content().getData().getGift_default_message() != null) {
                    GIFT_DEFAULT_MESSAGE = mAddCartContributor.getMain_content().getData().getGift_default_message();
                } else {
                    GIFT_DEFAULT_MESSAGE = "";
                }
                // Pre-order carts skip per-vendor timings. Each load stores an empty "preorder"
                // label, so rows show the select prompt until a slot is picked again.
                if (isPreorder) {
                    vendordelieveryTimehashMap.put("preorder", "");
                    setAdapter(mAddCartContributor);
                } else {
                    if (cartSize == 0) {
                        if (mRouter instanceof SOSCartApiCaller) {
                            ScoostyUtils.clearSOSData(NewshopCartActivity.this);
                        } else if (mRouter instanceof FoodHallCartApiCaller) {
                            mRouter.clearCart(NewshopCartActivity.this);
                        }
                        finish();
                        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                        return;
                    }
                    for (int i = 0; i < cartSize; i++) {
                        final String vendorId = cartArray.get(i).getVendor_id();
                        if (isConvoFee == 0) {
                            isConvoFee = cartArray.get(i).getIs_convoFee();
                            convenienceFees = cartArray.get(i).getConvenience_fees();
                            minOrderValue = cartArray.get(i).getMin_order_value();
                        }
                        if (is_midFee == 0) {
                            is_midFee = cartArray.get(i).getIs_midFee();
                            mid_night_chargers = cartArray.get(i).getMid_night_chargers();
                        }
                        if (is_fee_popup_show == 0) {
                            is_fee_popup_show = cartArray.get(i).getIs_fee_popup_show();
                        }
                        if (setDeliveryTimings) {
                            // The position and vendor count are captured for this reply. The count
                            // tells the reply that completes the set.
                            final int vendorpos = i;
                            final int lastdeliverttimecallcount = cartSize;
                            client.getService().getDeliveryTimings(vendorId, ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()), "android",
                                    ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "",
                                    ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                                    ScoostyUtils.getDeviceToken(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), new Callback<DeliveryTimingContributor>() {
                                        @Override
                                        public void success(DeliveryTimingContributor mDeliveryTimingContributor, Response response) {
                                            try {
                                                setDeliveryTimeStr(mDeliveryTimingContributor.getMain_content().getData().getDelivery_timings().get(0).getData().get(0));
                                                setDeliveryDateStr(mDeliveryTimingContributor.getMain_content().getData().getDelivery_timings().get(0).getDate());
                                                mIsVendorLevelChoke = mDeliveryTimingContributor.getMain_content().getData()
                                                        .getIs_ops_mode_on();
                                                mVendorLevelChokeName = mDeliveryTimingContributor.getMain_content().getData()
                                                        .getName_of_mode();
                                                String value = mDeliveryTimingContributor.getMain_content().getData().getDelivery_timings().get(0).getDisplay_text() + " : " + deliveryTimeStr;
                                                Log.i("delieverytext", "delieverytext->" + vendorpos + "chk->" + value);
                                                vendordelieveryTimehashMap.put(vendorId, value);
                                                // Counts this success. For example, with three
                                                // vendors the third reply makes the count 3. That
                                                // reply builds the adapter, and setAdapter resets
                                                // the count to 0.
                                                delievrytimenetworkCall++;
                                                try {
                                                    JSONObject dataObj = new JSONObject();
                                                    dataObj.put("delivery_date", deliveryDateStr);
                                                    dataObj.put("delivery_slot", deliveryTimeStr);
                                                    cartObj.put(vendorId, dataObj);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // The adapter is built only when every vendor's
                                                // timing has arrived. A failure resets the counter
                                                // instead, so that load never reaches the count.
                                                if (delievrytimenetworkCall == lastdeliverttimecallcount) {
                                                    Log.e("Cart", "----Multi----");
                                                    setAdapter(mAddCartContributor);
                                                    if (setDeliveryTimings) {
                                                        getMultiCart(false, false, false);
                                                    }

                                                }
                                                if (deliverySlotError || (fromAddress && finalExpiredDeliveryTimingMap != null && finalExpiredDeliveryTimingMap.get(vendorId) != null && !finalExpiredDeliveryTimingMap.get(vendorId).equalsIgnoreCase(value))) {
                                                    showTimeSlotAlert(mDeliveryTimingContributor.getMain_content().getData().getDelivery_timings().get(0).getDisplay_text()
                                                            , deliveryTimeStr, deliveryDateStr);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError arg0) {
                                            arg0.printStackTrace();

                                            try {
                                                // A failed timing request resets the counter and
                                                // shows an error alert; its OK button clears the
                                                // multi cart.
                                                delievrytimenetworkCall = 0;
                                                ProgressDialogFragment.hide(getSupportFragmentManager());
                                                showAlert(false);
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                        }

                    }
                    // With no timing fetch the rows can be drawn at once.
                    if (!setDeliveryTimings) {
                        setAdapter(mAddCartContributor);
                    }

                }

                // Analytics and hiding progress run for all branches that reach here, including
                // the one that is still waiting for timing replies.
                try {
                    mCartContributor = mAddCartContributor;
                    pushScreenToAnalytics(mIsPushScreen, 0, "cart");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ProgressDialogFragment.hide(getSupportFragmentManager());
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Draws the multi cart from cartArray. It sets the gift state, builds a new adapter, clears
     * the per-position day lists and the vendor id list, sets the total and badge, and resets the
     * timing reply counter.
     */
    void setAdapter(AddCartContributor mAddCartContributor) {

        checkIsGiftWrap(cartArray);
        mAdapter = new MyAdapter(cartArray);
        deliveryTime_array.clear();
        vendorID_array.clear();
        recyclerview.setAdapter(mAdapter);
        recyclerview.setEmptyView(card_view);
        if (PROMO_CODE.equals("")) {
            txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(mAddCartContributor.getMain_content().getData().getGrand_total_amount()));
        } else {
            txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(mAddCartContributor.getMain_content().getData().getGrand_total_discounted_amount()));
        }
        updateBadge(mAddCartContributor);
        try {
            delievrytimenetworkCall = 0;
            ProgressDialogFragment.hide(getSupportFragmentManager());
        } catch (Exception e) {
        }
    }

    /**
     * Error alert whose OK button deletes the cart: the single cart when isSingleCart is true, the
     * multi cart otherwise.
     */
    void showAlert(final boolean isSingleCart) {
        AlertDialog alertDialog = new AlertDialog.Builder(NewshopCartActivity.this).create();
        alertDialog.setMessage(getString(R.string.error_msg));
        alertDialog.setTitle("Error occured");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isSingleCart)
                    clearCart();
                else clearMultiCart();
            }
        });
        alertDialog.show();
    }

    /**
     * A count of "0" items hides the badge and subtitle. Any other count shows it in the badge and
     * as "(n Items)" under the title.
     */
    private void updateBadge(AddCartContributor mAddCartContributor) {
        if ("0".equals(mAddCartContributor.getMain_content().getData().getGrand_total_items())) {
            setToolbarTitle("Your Cart", false, "");
            txt_badge.setVisibility(View.INVISIBLE);
        } else {
            txt_badge.setVisibility(View.VISIBLE);
            setToolbarTitle("Your Cart", true, mAddCartContributor.getMain_content().getData().getGrand_total_items());
            txt_badge.setText(mAddCartContributor.getMain_content().getData().getGrand_total_items());
        }
        // grand_total_amount may carry a decimal part, such as "149.50"; "" throws
        // NumberFormatException. The minimum comes from the non-food setting for
        // multi carts and the food setting for single carts.
        double mAmountValue = Double.parseDouble(mAddCartContributor.getMain_content().getData().getGrand_total_amount());
        int mMinValue = isMulti ? ScoostyUtils.getMinOrderForNonFoodCategory(this)
                : ScoostyUtils.getMinOrderForFoodCategory(this);
        // Outside the SOS type, a total under the minimum shows the minimum-order message. If the
        // first vendor's is_min_order_message is 1, Continue stays enabled and the server's text
        // is shown. Otherwise Continue is disabled and greyed, with the generic minimum message.
        // For example, a total of 149.5 against a minimum of 150 is under it.
        if (!vendor_type_id.equalsIgnoreCase(Constants.Module.SOS.getVendorTypeID())) {
            if (mAmountValue < mMinValue) {
                txt_min_order_msg.setVisibility(View.VISIBLE);
                if (mAddCartContributor.getMain_content().getData().getCart_session_value().get(0).getIs_min_order_message() == 1) {
                    btn_continue.setEnabled(true);
                    btn_continue.setBackgroundColor(ContextCompat.getColor(this, R.color.scootsy_green));
                    txt_min_order_msg.setText(mAddCartContributor.getMain_content().getData().getCart_session_value().get(0).getIs_min_order_message_text());
                } else {
                    btn_continue.setEnabled(false);
                    btn_continue.setBackgroundColor(ContextCompat.getColor(this, R.color.LightGrey));
                    txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg((isMulti ? ScoostyUtils.getMinOrderForNonFoodCategory(this)
                            : ScoostyUtils.getMinOrderForFoodCategory(this))));
                }

            } else {
                txt_min_order_msg.setVisibility(View.GONE);
                btn_continue.setEnabled(true);
                btn_continue.setBackgroundColor(ContextCompat.getColor(this, R.color.scootsy_green));

            }
        }

    }

    /**
     * Shows a message with an OK button that only closes it. cartId does not change the dialog.
     */
    private void showInvalidateDailog(String cartId, String msg, String title) {

        AlertDialog alertDialog = new AlertDialog.Builder(NewshopCartActivity.this).create();
        alertDialog.setMessage(msg);
        alertDialog.setTitle(title);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alertDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from login, payment, gift, or a cancelled address pick pushes the cart screen
        // event again.
        if (requestCode == 3 || requestCode == REQUEST_CODE_PAYMENT || requestCode == REQUEST_CODE_GIFT || (requestCode == 100 && resultCode == RESULT_CANCELED)) {
            pushScreenToAnalytics(true, 0, "cart");
        }
        // After the login screen, the offer row is set up again for the new user state. The device
        // is mapped to the user id with the current type code, and the reply is ignored.
        if (requestCode == 3) {
            initAutoPromoCodeLayout();
            client.getService().mapUserID(ScoostyUtils.getDeviceID(getApplicationContext()),
                    ScoostyUtils.getUserID(getApplicationContext()), type, "android",
                    ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                    ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                    ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                    ScoostyUtils.getDeviceToken(getApplicationContext()), new Callback<FBContributor>() {

                        @Override
                        public void failure(RetrofitError arg0) {

                        }

                        @Override
                        public void success(FBContributor arg0, Response arg1) {

                        }
                    });
        }
        // A picked address becomes the label "address,street,city,state-pincode". It is stored in
        // the default shared preferences as coordinates, id, JSON object and texts, and analytics
        // identity is refreshed.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mIsPushScreen = true;
            result = data.getParcelableExtra("address");

            String addressText = "" + result.getShip_address() + "," + result.getShip_street() + "," + result.getShip_city() + "," + result.getShip_state()
                    + "-" + result.getShip_pincode();
            tv_address.setText(addressText);

            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(NewshopCartActivity.this);

            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("LOCATION_LAT", result.getLatitude());
            editor.putString("LOCATION_LNG", result.getLongitude());
            editor.putString("USER_ADDRESS_ID", result.getId());
            editor.putString("user_address_object", new Gson().toJson(result));
            editor.putString("LOCATION_TXT", result.getShip_address());
            // The short form keeps at most 20 characters and adds "...". For example, a
            // 25-character address keeps 20 characters plus "...", and a 12-character one keeps
            // all 12 plus "...".
            int length = addressText.length() <= 20 ? addressText.length() : 20;
            editor.putString("LOCATION_ADD", addressText.substring(0, length) + "...");
            editor.putString("LOCATION_ADD_FULL", addressText);
            editor.commit();
            mCartAnalytics.identify();
            // With a code applied, the code is checked against the new address, and its reply then
            // reloads with fresh timings. Without one, the cart reloads with fresh timings at
            // once. Both pass fromAddress, so a changed slot for a vendor shows the revised-slot
            // alert.
            if (!PROMO_CODE.equalsIgnoreCase("")) {
                checkPromoCode(PROMO_CODE, 0, true, false);
            } else {
                if (isMulti) {
                    getMultiCart(false, true, true);

                } else {

                    getCartShow(false, true, true);

                }
            }

            // Fetches app settings again after an address change.
            callAppUpdateApi();

        }
        // Code 1 is the offer customization screen started by updateSingleCart. Its return reloads
        // the single cart with fresh timings.
        if (requestCode == 1) {
            mIsPushScreen = true;
            getCartShow(false, true, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ScoostyUtils.callRequestPermission(this, requestCode, permissions, grantResults);
    }

    /**
     * Sets an item's quantity. qty is the new absolute count, not a change, and 0 deletes the
     * item. Single carts call the REST client; multi carts go through the router. itemPosition and
     * vendorPosition place the item for the product-added event.
     */
    public void addRemoveItemCart(int qty, String itemPrice, final String vendorID, final String itemID, final String item_sku_code,
                                  int flag, final String item_combo_data, final String item_is_combo, final String price, final String item_name, String vendor_name,
                                  final int itemPosition, final int vendorPosition) {
        if (qty == 0) {
            ProgressDialogFragment.show(getSupportFragmentManager());
            if (!isMulti) {
                client.getService().addCart("delete", getDeliveryTimings(), ScoostyUtils.getUserID(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), vendorID, itemID, "0",
                        vendor_type_id, "", item_combo_data, price, item_is_combo, "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "",
                        ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                        ScoostyUtils.getDeviceToken(getApplicationContext()), "", "", "", ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()),
                        ScoostyUtils.getUserAddressId(getApplicationContext()), "", "", new Callback<AddCartContributor>() {
                            @Override
                            public void success(AddCartContributor mAddCartContributor, Response arg1) {
                                Log.e("PROMO_CODE ", PROMO_CODE);

                                // A single-cart delete reloads with fresh timings. It also removes
                                // the item's saved copy and clears the saved instruction. For a
                                // combo item, the stored customization is updated from the reply.
                                getCartShow(false, true, false);
                                ScoostyUtils.deleteSharedPrefrience(getApplicationContext(), itemID, "SINGLE_CART", item_sku_code);
                                ScoostyUtils.setInstructionCartInstruction(getApplicationContext(), "");
                                if (ScoostyUtils.getBooleanFromString(item_is_combo)) {
                                    ScoostyUtils.putCustomizeSkuJSONSingle(getApplicationContext(), vendorID, itemID, mAddCartContributor.getMain_content().getData().getCart_session_value(), false);
                                }
                            }

                            @Override
                            public void failure(RetrofitError arg0) {
                                ProgressDialogFragment.hide(getSupportFragmentManager());
                                AlertDialogFragment.show(getSupportFragmentManager(), "We seem to be out of stock! We'll get this back on the shelf soon", "Oops!");

                            }
                        });
            } else {

                // A multi-cart delete reloads with fresh timings and removes the router's saved
                // copy of the item.
                mRouter.multiCart(this, "delete", getDeliveryTimings(), 0, vendorID, itemID, vendor_type_id, item_sku_code, isPreorder, "", "", "", "", new Callback<AddCartContributor>() {
                    @Override
                    public void success(AddCartContributor mAddCartContributor, retrofit.client.Response arg1) {

                        getMultiCart(false, true, false);
                        mRouter.deleteSharedPrefrence(NewshopCartActivity.this, itemID, item_sku_code);

                    }

                    @Override
                    public void failure(retrofit.RetrofitError arg0) {
                        ProgressDialogFragment.hide(getSupportFragmentManager());
                        AlertDialogFragment.show(getSupportFragmentManager(), "We seem to be out of stock! We'll get this back on the shelf soon", "Oops!");
                    }
                });

            }
        } else {
            ProgressDialogFragment.show(getSupportFragmentManager());
            if (!isMulti) {
                client.getService().addCart("add", getDeliveryTimings(), ScoostyUtils.getUserID(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), vendorID, itemID, qty + "",
                        vendor_type_id, "", item_combo_data, price, item_is_combo, "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "",
                        ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                        ScoostyUtils.getDeviceToken(getApplicationContext()), "", "", "",
                        ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()),
                        ScoostyUtils.getUserAddressId(getApplicationContext()), "", "", new Callback<AddCartContributor>() {
                            @Override
                            public void success(AddCartContributor mAddCartContributor, Response arg1) {

                                // With a code applied, the add is followed by a code check, which
                                // reloads the cart itself. item_id_added is recorded only when
                                // there is no code.
                                if (!PROMO_CODE.equals("")) {
                                    checkPromoCode(PROMO_CODE, 0, false, false);
                                } else {
                                    item_id_added = itemID;
                                }
                                item_qty = qty + "";
                                vendor_id_added = vendorID;
                                vendor_name_added = vendor_name;
                                if (ScoostyUtils.getBooleanFromString(item_is_combo))
                                    ScoostyUtils.putCustomizeSkuJSONSingle(getApplicationContext(), vendorID,
                                            itemID, mAddCartContributor.getMain_content().getData().getCart_session_value(), press_add);


                                // A plus tap redraws from this reply through updateSingleCart,
                                // which also handles offers the add unlocked. A minus tap reloads
                                // the cart.
                                if (press_add) {
                                    updateSingleCart(mAddCartContributor, item_name, itemPrice, itemPosition, vendorPosition, item_combo_data, price);
                                } else {

                                    getCartShow(false, false, false);
                                }

                            }


                            @Override
                            public void failure(RetrofitError arg0) {
                                ProgressDialogFragment.hide(getSupportFragmentManager());
                                AlertDialogFragment.show(getSupportFragmentManager(), "We seem to be out of stock! We'll get this back on the shelf soon", "Oops!");

                            }
                        });
            } else {
                mRouter.multiCart(this, "add", getDeliveryTimings(), qty, vendorID, itemID, vendor_type_id, item_sku_code, isPreorder, "", "", "", "", new Callback<AddCartContributor>() {
                    @Override
                    public void success(AddCartContributor mAddCartContributor, Response arg1) {
                        // Only plus taps send the product-added event. A null cart list shows the
                        // server's message; the lookup after it then throws and is caught, so no
                        // event is sent.
                        if (press_add) {
                            try {
                                if (mAddCartContributor.getMain_content().getData().getCart_session_value() == null) {
                                    showErrorMessage(mAddCartContributor);
                                }

                                CartSessionValue mCartSessionValue = mAddCartContributor.getMain_content().getData().getCart_session_value().get(vendorPosition);
                                EcommerceTracker.pushProductAdded(NewshopCartActivity.this, mCartSessionValue, vendor_name,
                                        "", itemPosition, "Item", "Added from Cart", null);
                            } catch (Exception mE) {
                                mE.printStackTrace();

                            }
                        }

                        // The code check reloads after it is accepted or after a recheck is
                        // rejected. Without a code the cart is reloaded here.
                        if (!PROMO_CODE.equals("")) {
                            checkPromoCode(PROMO_CODE, 0, false, false);
                        } else {
                            getMultiCart(false, false, false);
                        }

                    }

                    @Override
                    public void failure(retrofit.RetrofitError arg0) {
                        ProgressDialogFragment.hide(getSupportFragmentManager());
                        AlertDialogFragment.show(getSupportFragmentManager(), "We seem to be out of stock! We'll get this back on the shelf soon", "Oops!");
                    }
                });

            }
        }
    }

    /**
     * Uses the data message, then the response message when that is empty or reading the data
     * fails, then a generic text when both are empty.
     */
    void showErrorMessage(AddCartContributor mAddCartContributor) {
        String mMsg;
        try {
            mMsg = mAddCartContributor.getMain_content().getData().getMessage();
            if (TextUtils.isEmpty(mMsg)) {
                mMsg = mAddCartContributor.getResponse().getMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mMsg = mAddCartContributor.getResponse().getMessage();
        }
        ScoostyUtils.showAlert(this, TextUtils.isEmpty(mMsg) ? getString(R.string.error_something_msg) : mMsg, "Oops!");
    }

    /**
     * The delivery choices sent with cart calls: cartObj as JSON text, or "" when it is null.
     */
    private String getDeliveryTimings() {
        return cartObj == null ? "" : cartObj.toString();
    }

    /**
     * Handles the reply to a single-cart plus tap. A data code equal to "200" may first bring an
     * offer, then the cart is drawn from this reply without another load. Any other code clears
     * the local single cart, disables Continue and closes the screen.
     */
    private void updateSingleCart(AddCartContributor addCartContributor, String name, String amount, int pos1, int pos2, String aItemComboData, String mAmount) {
        if (addCartContributor.getMain_content().getData().getCode() != null && addCartContributor.getMain_content().getData().getCode().equals("200")) {

            // An added offer with a free-item list opens the customization screen with code 1, and
            // its return reloads the cart. An offer without a list only shows an info dialog with
            // the offer and item names.
            if (addCartContributor.getMain_content().getData().getOffer_added() != null && addCartContributor.getMain_content().getData().getOffer_added().equals("1")) {
                Free_items mFree_items = addCartContributor.getMain_content().getData().getFree_items();
                if (mFree_items != null && mFree_items.getFree_items_lists() != null) {
                    Intent i = new Intent(this, OfferItemCustomize.class);
                    i.putExtra("free_item", mFree_items);
                    i.putExtra("item_id_added", item_id_added);
                    i.putExtra("vendor_id_added", vendor_id_added);
                    i.putExtra("item_id_qty", item_qty);
                    i.putExtra("vendor_type_id", vendor_type_id);
                    i.putExtra("offer_case", mFree_items.getOffer_case());
                    i.putExtra("offer_id", mFree_items.getOffer_id());
                    startActivityForResult(i, 1);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

                } else {
                    final Dialog d = new Dialog(this);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.setContentView(R.layout.offer_dialog);
                    TextView offerItemName = (TextView) d.findViewById(R.id.offer_item_name);
                    TextView offerName = (TextView) d.findViewById(R.id.txt_offer_name);
                    d.getWindow().getAttributes().windowAnimations = R.style.ChildDialogAnimation;
                    offerItemName.setText(addCartContributor.getMain_content().getData().getOffer_name());
                    offerName.setText(addCartContributor.getMain_content().getData().getOffer_item_name() + " " + addCartContributor.getMain_content().getData()
                            .getMessage());
                    d.show();

                    TextView continue_addtoCart = (TextView) d.findViewById(R.id.txt_continue);
                    continue_addtoCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                }
            }
            cartArray = addCartContributor.getMain_content().getData().getCart_session_value();
            int cartSize = 0;
            try {
                cartSize = cartArray.size();
            } catch (Exception e) {
            }

            // An empty cart closes the screen.
            if (cartSize == 0) {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                return;
            }
            // The product-added event uses the vendor and item positions the tap came from.
            try {
                CartSessionValue mCartSessionValue =
                        addCartContributor.getMain_content().getData().getCart_session_value().get(pos2);
                EcommerceTracker.pushProductAdded(NewshopCartActivity.this, mCartSessionValue, vendor_name_added
                        , "", pos1, "Item", "Added from Cart", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (addCartContributor.getMain_content().getData().getGift_default_message() != null) {
                GIFT_DEFAULT_MESSAGE = addCartContributor.getMain_content().getData().getGift_default_message();
            } else {
                GIFT_DEFAULT_MESSAGE = "";
            }

            // From here the drawing matches a load without timings: gift state, new adapter,
            // cleared day lists, total, badge.
            checkIsGiftWrap(cartArray);
            mAdapter = new MyAdapter(cartArray);

            deliveryTime_array.clear();

            recyclerview.setAdapter(mAdapter);
            recyclerview.setEmptyView(card_view);

            if (PROMO_CODE.equals("")) {
                txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(addCartContributor.getMain_content().getData()
                        .getGrand_total_amount()));
            } else {
                txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(addCartContributor.getMain_content().getData()
                        .getGrand_total_discounted_amount()));
            }

            updateBadge(addCartContributor);
            try {
                ProgressDialogFragment.hide(getSupportFragmentManager());
            } catch (Exception e) {
            }
        } else {
            ScoostyUtils.clearCartSingle(getApplicationContext());
            btn_continue.setEnabled(false);
            try {
                ProgressDialogFragment.hide(getSupportFragmentManager());
            } catch (Exception e) {
            }

            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
        }
    }

    /**
     * A picked pre-order slot sets the row label, e.g. "Tomorrow between 10:00-11:00". The date
     * and slot go into cartObj under "preorder" and become the chosen date and slot that checkout
     * confirms. An empty date or slot is ignored.
     */
    @Override
    public void onDeliveryListSelected(String mDate, String slot, String displayText) {
        if (!mDate.equalsIgnoreCase("") && !slot.equalsIgnoreCase("")) {

            getVendordelieveryTimehashMap().put("preorder", displayText + " between " + slot);
            try {
                // Keeps any existing "preorder" object and overwrites both its keys, so only one
                // pre-order choice is stored at a time.
                JSONObject preOrderObj = cartObj.optJSONObject("preorder");

                if (preOrderObj == null) {
                    preOrderObj = new JSONObject();
                }
                preOrderObj.put("delivery_date", mDate);
                preOrderObj.put("delivery_slot", slot);
                cartObj.put("preorder", preOrderObj);
                setDeliveryDateStr(mDate);
                setDeliveryTimeStr(slot);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Redraws the rows so they read the new "preorder" label.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is registered in onCreate. An error here means it is no longer
            // registered and is ignored.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            //Already unregistered
        }
    }

    @Override
    public void onDialogButtonsClick(int buttonId) {
        // Only the confirm button goes on to validation. Any other button does nothing here.
        if (buttonId == R.id.tVConfirm) {
            orderNow();
        }
    }

    @Override
    public void setIsPushScreen(boolean value) {
        // Lets the analytics helper allow or block the next screen push from a load.
        mIsPushScreen = value;
    }

    @Override
    public boolean getIsPod() {
        return mIsPod;
    }

    @Override
    public String getVendorTypeId() {
        return vendor_type_id;
    }

    @Override
    public AddCartContributor getAddCartContributor() {
        return mCartContributor;
    }

    @Override
    public boolean getIsAddressNotSelected() {
        return isAddressNotSelected();
    }

    @Override
    public boolean getIsMultiCart() {
        return isMulti;
    }

    /**
     * Returns the last loaded grand total, or "" before any load has succeeded (the lookup throws
     * on the null reply).
     */
    @Override
    public String getGrandTotalAmount() {
        String mAmount;
        try {
            mAmount = mCartContributor.getMain_content().getData().getGrand_total_amount();
        } catch (Exception e) {
            e.printStackTrace();
            mAmount = "";
        }
        return mAmount;
    }

    /**
     * Runs when the slot dialog closes. An applied code is checked against the new slot, and that
     * check reloads afterwards whatever it finds. Without a code, the cart reloads at once so
     * totals use the slots now in cartObj.
     */
    private void onDateTimeChanged() {
        if (!PROMO_CODE.equalsIgnoreCase("")) {
            checkPromoCode(PROMO_CODE, 0, false, true);
        } else if (isMulti) {
            getMultiCart(false, false, false);
        } else {
            getCartShow(false, false, false);
        }
    }

    /**
     * Only the subtitle view changes. showSubtitle with a count of "3" shows "(3 Items)". A null
     * count or showSubtitle false hides the subtitle.
     */
    public void setToolbarTitle(final String title, final boolean showSubtitle, String subTitle) {
        if (showSubtitle) {
            if (subTitle == null) {
                subtitle_text.setVisibility(View.GONE);

            } else {
                subtitle_text.setText("(" + subTitle + " Items)");
                subtitle_text.setVisibility(View.VISIBLE);
            }


        } else {
            subtitle_text.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow logs the back event and closes with the slide-down animation.
        if (item.getItemId() == android.R.id.home) {
            mCartAnalytics.clickBackCart(vendorID, vendorName);
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The system back handling runs first, then the back event is logged with the current
        // vendor.
        super.onBackPressed();
        mCartAnalytics.clickBackCart(vendorID, vendorName);
    }

    /**
     * flag 1 marks a code the user entered or ticked: it logs the entry, counts attempts, and on
     * success shows the server message and resets the count. flag 0 rechecks a code already
     * applied. fromAddress and fromDateChanged decide how the cart reloads afterwards. Otherwise a
     * reload happens on success or when a rechecked code is rejected.
     */
    void checkPromoCode(final String promocode, final int flag, final boolean fromAddress, final boolean fromDateChanged) {
        ProgressDialogFragment.show(getSupportFragmentManager(), R.string.please_watit);
        // Only codes entered by the user count as attempts. The event gets the count before it
        // goes up.
        if (flag == 1) {
            mCartAnalytics.pushCouponEntered(promocode, mCouponAppliedCount);
            mCouponAppliedCount++;
        }
        client.getService().promocode("0", "add", ScoostyUtils.getUserID(getApplicationContext()), promocode,
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal()
                , ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                ScoostyUtils.getDeviceToken(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), ScoostyUtils.getUserAddressId(getApplicationContext()), deliveryDateStr, deliveryTimeStr, ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()), new Callback<PromocodeContributor>() {
                    @Override
                    public void success(PromocodeContributor promocode_contributor, retrofit.client.Response response) {
                        ProgressDialogFragment.hide(getSupportFragmentManager());
                        try {
                            if (promocode_contributor.getResponse().getCode() == 200) {
                                // An accepted code is stored with its discount. If it is the
                                // auto-offer code, the offer row shows the applied state and its
                                // applied message.
                                if (promocode_contributor.getMain_content().getData().getCode().contains("200")) {
                                    PROMO_CODE = promocode;
                                    PROMO_DISCOUNT_AMT = promocode_contributor.getMain_content().getData().getCoupon_discounted_amount();
                                    if (ScoostyUtils.getPromoName(NewshopCartActivity.this).equalsIgnoreCase(promocode)) {
                                        mTvOfferName.setText("OFFER APPLIED");
                                        mTvOfferMessage.setText(ScoostyUtils.getPromoAppliedMessage(NewshopCartActivity.this));
                                    }
                                    if (flag == 1) {
                                        mCartAnalytics.selectedScootsyOffer("applied successfully");
                                        mCartAnalytics.pushCouponApplied(promocode, "", PROMO_DISCOUNT_AMT);
                                        AlertDialogFragment.show(getSupportFragmentManager(), promocode_contributor.getMain_content().getData().getMessage(),
                                                "");
                                        mCouponAppliedCount = 0;
                                    }
                                    if (!fromAddress && !fromDateChanged) {
                                        refreshCart(fromAddress, false);
                                    }
                                } else {
                                    // A rejected auto-offer code unticks the box; the box listener
                                    // clears the code and reloads. A rejected recheck (flag 0)
                                    // clears the code directly. A rejected new entry (flag 1)
                                    // keeps any code already applied.
                                    if (ScoostyUtils.getPromoName(NewshopCartActivity.this).equalsIgnoreCase(promocode)) {
                                        mCbOffer.setChecked(false);
                                    } else if (flag == 0) {
                                        PROMO_CODE = "";
                                        if (!fromAddress && !fromDateChanged) {
                                            refreshCart(false, false);
                                        }
                                    }
                                    String message = promocode_contributor.getMain_content().getData().getMessage();
                                    if (flag == 1) {
                                        mCartAnalytics.selectedScootsyOffer("applied unsuccessfully");
                                        mCartAnalytics.pushCouponDenied(promocode, "", message);
                                    } else {
                                        mCartAnalytics.pushCouponRemoved(promocode, "", message, PROMO_DISCOUNT_AMT);
                                    }
                                    AlertDialogFragment.show(getSupportFragmentManager(), message,
                                            "");
                                }
                            } else {
                                // A non-200 response drops the code here. When the server answers
                                // 200 but rejects the code, the auto-offer code is cleared through
                                // the offer box listener and a rechecked code is cleared directly.
                                if (ScoostyUtils.getPromoName(NewshopCartActivity.this).equalsIgnoreCase(promocode)) {
                                    mCbOffer.setChecked(false);
                                }
                                PROMO_CODE = "";
                                String message = promocode_contributor.getResponse().getMessage();
                                if (flag == 1) {
                                    mCartAnalytics.selectedScootsyOffer("applied unsuccessfully");
                                    mCartAnalytics.pushCouponDenied(promocode, "", message);
                                } else {
                                    mCartAnalytics.pushCouponRemoved(promocode, "", message, PROMO_DISCOUNT_AMT);
                                }
                                AlertDialogFragment.show(getSupportFragmentManager(), message,
                                        "");
                            }
                        } catch (Exception e) {
                            // Any error while reading the reply unticks the auto-offer box if this
                            // was that code, and shows the retry text.
                            if (ScoostyUtils.getPromoName(NewshopCartActivity.this).equalsIgnoreCase(promocode)) {
                                mCbOffer.setChecked(false);
                            }
                            AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.try_again_later), "");
                        }
                        // Whatever the outcome, an address change reloads with fresh timings and
                        // fromAddress, and a slot change does a plain reload.
                        if (fromAddress)
                            refreshCart(fromAddress, true);
                        if (fromDateChanged)
                            refreshCart(false, false);
                    }

                    @Override
                    public void failure(retrofit.RetrofitError error) {
                        // A network failure unticks the auto-offer box for that code, keeps
                        // PROMO_CODE as it was, and still runs the reloads for address or slot
                        // changes.
                        if (ScoostyUtils.getPromoName(NewshopCartActivity.this).equalsIgnoreCase(promocode)) {
                            mCbOffer.setChecked(false);
                        }
                        ProgressDialogFragment.hide(getSupportFragmentManager());
                        AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.try_again_later), "");
                        if (fromAddress)
                            refreshCart(fromAddress, true);
                        if (fromDateChanged)
                            refreshCart(false, false);
                    }
                });
    }

    /**
     * Reloads the cart in its mode. The slot-error alert is not used here; setDeliveryTimings and
     * fromAddress are passed on.
     */
    private void refreshCart(final boolean fromAddress, boolean setDeliveryTimings) {
        if (isMulti) {
            getMultiCart(false, setDeliveryTimings, fromAddress);
        } else {
            getCartShow(false, setDeliveryTimings, fromAddress);
        }
    }

    /**
     * Fetches app settings for the current user and location. It caches the data as JSON, stores
     * the mode card, hub and ops-mode values, publishes the data to the app-update LiveData and
     * sets a Segment analytics trait. Errors in the request or in reading the reply are ignored.
     */
    private void callAppUpdateApi() {
        client.getService().getUpdateApp(ScoostyUtils.getUserID(getApplicationContext()), ScoostyUtils.getLatitude(getApplicationContext()),
                ScoostyUtils.getLongitude(getApplicationContext()),
                "android",
                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getApplicationContext()),
                "",
                ScoostyUtils.getLocationAdd(getApplicationContext()),
                ScoostyUtils.getUserCountry(getApplicationContext()),
                ScoostyUtils.getSession(getApplicationContext()),
                ScoostyUtils.getDeviceToken(getApplicationContext()),
                ScoostyUtils.getDeviceID(getApplicationContext()),
                ScoostyUtils.getAdID(getApplicationContext()),
                String.valueOf(ScoostyUtils.getIsLimitAdTrackingEnabled(getApplicationContext())),
                "Y",
                new Callback<AppUpdateContributor>() {
                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void success(AppUpdateContributor response, retrofit.client.Response arg1) {
                        try {
                            Data mData = response.getMain_content().getData();
                            String mJsonString = new Gson().toJson(mData);
                            ScoostyUtils.setAppUpdateResponse(NewshopCartActivity.this, mJsonString);
                            ScoostyUtils.setRainModeVisibility(getApplicationContext(), mData.getMode_card());
                            ScoostyUtils.setUserHub(getApplicationContext(), mData.getUser_address_hub());
                            if (mData.getMode_card_info() != null) {
                                ScoostyUtils.setOrderDetailsRainModeMessage(getApplicationContext(), mData.getMode_card_info().getCartMessage());
                                ScoostyUtils.setRainModeCloudsImage(getApplicationContext(), mData.getMode_card_info().getImage1());
                                ScoostyUtils.setRainModeScooterCloudsImage(getApplicationContext(), mData.getMode_card_info().getImage2());
                            }
                            ScoostyUtils.setIsOpsMode(getApplicationContext(), mData.getIs_ops_mode_on());
                            ScoostyUtils.setIsOpsModeName(getApplicationContext(), mData.getName_of_mode());
                            LiveDataManager.getLiveDataAppUpdate().setValue(mData);
                            Traits mVTraits = new Traits();
                            mVTraits.put("user_during_choke", AnalyticsEventsLogger.cleanChokeMode("" + mData.getMode_card()));
                            Analytics.with(getApplicationContext()).identify(mVTraits);
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Draws one row per vendor entry plus a footer with the promo and gift controls. Item rows
     * inside each vendor row are built anew on every bind, not recycled.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        /**
         * Holds the list object it is given; it does not copy it. The activity gives it cartArray.
         */
        ArrayList<CartSessionValue> cart_session_value = new ArrayList<>();
        /**
         * The slot dialog opened last from any row.
         */
        private Dialog dialogDelivery;

        public MyAdapter(ArrayList<CartSessionValue> cart_session_value) {
            this.cart_session_value = cart_session_value;

        }

        /**
         * TYPE_ITEM rows use the cart row layout and TYPE_FOOTER uses the coupon footer. Any other
         * view type throws.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == TYPE_ITEM) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cart_row_item, parent, false);

                vh = new VHExpandItem(v);
            } else if (viewType == TYPE_FOOTER) {
                View v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.footer_coupon, parent, false);
                vh = new VFooter(v);
            } else {
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int final_position) {

            if (holder instanceof VHExpandItem) {


                String vendorName = cart_session_value.get(final_position).getVendor_name();


                VHExpandItem mVHExpandItem = ((VHExpandItem) holder);
                mVHExpandItem.txt_instruction.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.ic_express_icon_cart_spclinst, NewshopCartActivity.this), null, null, null);
                try {
                    // When mode_for_delivery_slot is 1, the entry's image_1 is loaded as a 24dp
                    // bitmap and set as the right icon of the delivery label once ready. Any other
                    // mode shows only the clock icon.
                    if (cart_session_value.get(final_position).getMode_for_delivery_slot() == 1) {
                        String icon = cart_session_value.get(final_position).getImage_1();
                        int px = (int) ScoostyUtils.pxFromDp(NewshopCartActivity.this, 24);
                        Glide.with(NewshopCartActivity.this).asBitmap().
                                load(Uri.parse(icon)).into(new SimpleTarget<Bitmap>(px, px) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ((VHExpandItem) holder).txt_delivery_show_time.setCompoundDrawablesWithIntrinsicBounds(
                                        ScoostyUtils.getVectorDrawable(R.drawable.ic_icon_cart_time, NewshopCartActivity.this),
                                        null, new BitmapDrawable(getResources(), resource), null);
                            }
                        });
                    } else {
                        ((VHExpandItem) holder).txt_delivery_show_time.setCompoundDrawablesWithIntrinsicBounds(
                                ScoostyUtils.getVectorDrawable(R.drawable.ic_icon_cart_time, NewshopCartActivity.this),
                                null, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String vendorLoc_name = cart_session_value.get(final_position).getVendor_locality_name() != null ? cart_session_value.get(final_position).getVendor_locality_name() : "";
                String vendor_id = cart_session_value.get(final_position).getVendor_id();
                vendorID_array.add(vendor_id);
                // The vendor name in the black font and the locality in the light font, joined by
                // a space. A null locality gives "".
                SpannableStringBuilder str1 = new SpannableStringBuilder(vendorName);
                SpannableStringBuilder str2 = new SpannableStringBuilder(vendorLoc_name);
                str1.setSpan(new CustomTypefaceSpan("", Blackfont), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str2.setSpan(new CustomTypefaceSpan("", Lightfont), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mVHExpandItem.txt_vendorName.setText(str1.append(" " + str2));
                // ".00" is appended to the formatted subtotal.
                mVHExpandItem.txt_sub_total.setText("Rs. " + ScoostyUtils.getINRCurrency(cart_session_value.get(final_position)
                        .getAmount()) + ".00");
                // The tax list is shown only when the entry has tax lines.
                if (cart_session_value.get(final_position).getTax_details().size() != 0) {
                    mVHExpandItem.recyclerview2.setVisibility(View.VISIBLE);
                    mVHExpandItem.recyclerview2.setHasFixedSize(true);
                    mVHExpandItem.recyclerview2.setLayoutManager(new LinearLayoutManager(NewshopCartActivity.this));
                    MyAdapterTaxDetails tax_adapter = new MyAdapterTaxDetails(NewshopCartActivity.this, cart_session_value.get(final_position).getTax_details(), mCartAnalytics);
                    mVHExpandItem.recyclerview2.setAdapter(tax_adapter);
                    mVHExpandItem.rel_tax_container.setVisibility(View.VISIBLE);

                } else {
                    mVHExpandItem.rel_tax_container.setVisibility(View.GONE);
                }
                mVHExpandItem.rel_total_amount.setVisibility(View.VISIBLE);
                mVHExpandItem.txt_total_at.setText("Total Payable to Scootsy");
                mVHExpandItem.txt_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(cart_session_value.get(final_position)

                        .getTotal_amount()));
                // The container charge row is made visible only when the charge is not "0". For
                // "0" the row keeps the visibility it already has.
                CONTANER_CHARGES = cart_session_value.get(final_position).getContainer_charges();
                if (!CONTANER_CHARGES.equals("0")) {
                    mVHExpandItem.relative_container_charges.setVisibility(View.VISIBLE);
                    mVHExpandItem.txt_container_charges.setText("Rs. " + CONTANER_CHARGES);
                }
                // The special instruction box appears only for single carts. It is prefilled from
                // the saved instruction when one exists.
                if (isMulti) {
                    mVHExpandItem.card_view_instruction.setVisibility(View.GONE);
                } else {
                    mVHExpandItem.card_view_instruction.setVisibility(View.VISIBLE);
                    String specialinSt = ScoostyUtils.getInstructionCartInstruction(getApplicationContext());
                    if (!specialinSt.equals("")) {
                        mVHExpandItem.txt_instruction.setText(specialinSt);
                    }

                }
                try {
                    final int size = cart_session_value.get(final_position).getItem_list().size();
                    final ArrayList<Item_List> item_list = cart_session_value.get(final_position).getItem_list();
                    final String vendorId = cart_session_value.get(final_position).getVendor_id();
                    final String vendor_Name = vendorName;
                    // Removes the item rows from the last bind before inflating one row per item.
                    mVHExpandItem.cart_holder.removeAllViews();
                    Log.e("Count", size + "");
                    for (int i = 0; i < size; i++) {
                        final int j = i;
                        final LinearLayout.LayoutParams mParma = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        final LinearLayout l = new LinearLayout(getApplicationContext());
                        l.setOrientation(LinearLayout.VERTICAL);
                        l.setLayoutParams(mParma);
                        l.setPadding(0, 0, 0, 0);
                        RelativeLayout child = (RelativeLayout) ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                                inflate(R.layout.cart_inside_row, null);
                        TextView txt_item_name = (TextView) child.findViewById(R.id.txt_item_name);
                        TextView txt_item_size = (TextView) child.findViewById(R.id.txt_item_size);
                        TextView txt_price = (TextView) child.findViewById(R.id.txt_price);
                        TextView txt_amount = (TextView) child.findViewById(R.id.txt_amount);
                        final TextView txt_qty = (TextView) child.findViewById(R.id.txt_qty);
                        ImageView txt_minus = (ImageView) child.findViewById(R.id.txt_minus);
                        ImageView txt_add = (ImageView) child.findViewById(R.id.txt_add);
                        TextView txt_customizatin = (TextView) child.findViewById(R.id.txt_customizatin);
                        LinearLayout layout_btns = (LinearLayout) child.findViewById(R.id.layout_btns);
                        txt_add.setBackground(ScoostyUtils.getVectorDrawable(R.drawable.ic_button_add, NewshopCartActivity.this));
                        txt_minus.setBackground(ScoostyUtils.getVectorDrawable(R.drawable.ic_button_remove, NewshopCartActivity.this));
                        // Customization lines are "name value" pairs, one per line, with no
                        // newline after the last. For example, two options give "Size Large" and
                        // "Crust Thin" on two lines.
                        if (item_list.get(i).getItem_combo_arr_data_android() != null && item_list.get(i).getItem_combo_arr_data_android().size() > 0) {
                            int customSize = item_list.get(i).getItem_combo_arr_data_android().size();
                            SpannableStringBuilder builder12 = new SpannableStringBuilder("");
                            for (int x = 0; x < customSize; x++) {
                                String name = item_list.get(i).getItem_combo_arr_data_android().get(x).getName();
                                String showValue = item_list.get(i).getItem_combo_arr_data_android().get(x).getValue();
                                SpannableStringBuilder str11 = new SpannableStringBuilder(name);
                                SpannableStringBuilder str22 = new SpannableStringBuilder(showValue);
                                str11.setSpan(new CustomTypefaceSpan("", Heavyfont), 0, str11.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                str22.setSpan(new CustomTypefaceSpan("", Romanfont), 0, str22.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder12.append(str11.append(" ").append(str22.append(x == customSize - 1 ? "" : "\n")));

                            }
                            txt_customizatin.setVisibility(View.VISIBLE);
                            txt_customizatin.setText(builder12);
                        } else {
                            txt_customizatin.setVisibility(View.GONE);
                        }

                        ImageView mImageView = (ImageView) child.findViewById(R.id.img_cart_product);
                        // Multi carts show the item image and a size line. The size line is hidden
                        // when the size is null, "", or contains "NOSIZE".
                        if (isMulti) {
                            mImageView.setVisibility(View.VISIBLE);

                            Glide.with(getApplicationContext()).load(Uri.parse(item_list.get(i).getImage())).into(mImageView);
                            String size1 = "NOSIZE";
                            try {
                                size1 = item_list.get(i).getSize();
                            } catch (Exception mE) {

                            }
                            if (size1 == null || size1.equals("") || size1.contains("NOSIZE")) {
                                txt_item_size.setVisibility(View.GONE);
                            } else {
                                txt_item_size.setVisibility(View.VISIBLE);
                                txt_item_size.setText(ScoostyUtils.getHeavyText("Size: ", NewshopCartActivity.this).append(ScoostyUtils
                                        .getStyledText(size1, 0)));
                            }
                        } else {
                            mImageView.setVisibility(View.GONE);

                        }
                        txt_item_name.setText(item_list.get(i).getItem_name() + " " + item_list.get(i).getOptions());

                        txt_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(item_list.get(i).getAmount()));

                        final String qty_count = item_list.get(i).getQty();
                        txt_qty.setText(qty_count);


                        // A free item shows its price with the quantity in brackets. Its plus and
                        // minus buttons are hidden but keep their space.
                        if (item_list.get(i).getFree_item() != null && !item_list.get(i).getFree_item().equals("0")) {
                            txt_price.setText("Rs. " + ScoostyUtils.getINRCurrency(item_list.get(i).getPrice()) + " (" + qty_count + ")");
                            layout_btns.setVisibility(View.INVISIBLE);

                        } else {
                            txt_price.setText("Rs. " + ScoostyUtils.getINRCurrency(item_list.get(i).getPrice()));
                            layout_btns.setVisibility(View.VISIBLE);
                        }

                        final ArrayList<Item_List> finalIetm_list = item_list;
                        final ArrayList<Item_List> finalIetm_list1 = item_list;
                        try {
                            txt_minus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The minus button sends quantity minus one, so a quantity of
                                    // "1" sends 0 and deletes the item. Vendor types "1" and "2"
                                    // send the combo data, combo flag and price; other types send
                                    // those as "".
                                    press_add = false;

                                    int quantity = Integer.parseInt(qty_count);
                                    quantity = quantity - 1;
                                    if (cart_session_value.get(final_position).getVendor_type_id().equals("1") || cart_session_value.get(final_position).getVendor_type_id().equals("2")) {
                                        addRemoveItemCart(quantity, finalIetm_list1.get(j).getPrice(), vendorId,
                                                finalIetm_list.get(j).getItem_id(),
                                                finalIetm_list.get(j).getItem_sku_code(), 0,
                                                finalIetm_list.get(j).getItem_combo_data(), finalIetm_list.get(j).getItem_is_combo(),
                                                finalIetm_list.get(j).getPrice(), finalIetm_list.get(j).getItem_name(), vendor_Name, j, final_position);
                                    } else {
                                        addRemoveItemCart(quantity, finalIetm_list1.get(j).getPrice(), vendorId,
                                                finalIetm_list.get(j).getItem_id(), finalIetm_list.get(j).getItem_sku_code(), 0, "", "", "",
                                                finalIetm_list.get(j).getItem_name(), vendor_Name, j, final_position);
                                    }
                                }
                            });
                            txt_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The plus button sends quantity plus one, with the same split
                                    // by vendor type as minus.
                                    press_add = true;
                                    int quantity = Integer.parseInt(qty_count);
                                    quantity = quantity + 1;
                                    if (cart_session_value.get(final_position).getVendor_type_id().equals("1") || cart_session_value.get(final_position).getVendor_type_id().equals("2")) {
                                        addRemoveItemCart(quantity, finalIetm_list1.get(j).getPrice(), vendorId,
                                                finalIetm_list.get(j).getItem_id(),
                                                finalIetm_list.get(j).getItem_sku_code(), 1,
                                                finalIetm_list.get(j).getItem_combo_data(), finalIetm_list.get(j).getItem_is_combo(),
                                                finalIetm_list.get(j).getPrice(), finalIetm_list.get(j).getItem_name(), vendor_Name, j, final_position);

                                    } else {
                                        addRemoveItemCart(quantity, finalIetm_list1.get(j).getPrice(), vendorId,
                                                finalIetm_list.get(j).getItem_id(),
                                                finalIetm_list.get(j).getItem_sku_code(), 1, "", "", "",
                                                finalIetm_list.get(j).getItem_name(), vendor_Name, j, final_position);
                                    }

                                }
                            });
                            l.addView(child);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // If wiring the buttons throws, the loop stops. That item and the
                            // items after it are not added to the row.
                            break;
                        }
                        mVHExpandItem.cart_holder.addView(l);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A pre-order row shows the chosen pre-order label, or the select prompt when none
                // is stored.
                if (isPreorder) {
                    String hashMapValue = vendordelieveryTimehashMap.get("preorder");
                    Log.i("text", "delieverytextlistpos->" + final_position + "->" + hashMapValue);
                    if (hashMapValue == null || hashMapValue.equalsIgnoreCase("")) {
                        hashMapValue = "Select your Delivery Timing";
                    }
                    mVHExpandItem.txt_delivery_show_time.setText(hashMapValue);
                } else {
                    Log.e(TAG, "MyAdapter calling delivery timings");
                    // Each bind of a normal row requests that vendor's timings again and stores
                    // the days in deliveryTime_array at the row's position. The slot dialog reads
                    // that list by adapter position.
                    client.getService().getDeliveryTimings(cart_session_value.get(final_position).getVendor_id(), ScoostyUtils.getLatitude(getApplicationContext()),
                            ScoostyUtils.getLongitude(getApplicationContext()), "android",
                            ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                            ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()),
                            ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                            ScoostyUtils.getDeviceToken(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), new Callback<DeliveryTimingContributor>() {
                                @Override
                                public void success(DeliveryTimingContributor mDeliveryTimingContributor, Response arg1) {
                                    try {

                                        if (!isMulti) {
                                            ScoostyUtils.setDynamicTiming(NewshopCartActivity.this, mDeliveryTimingContributor.getMain_content().getData().getDynamic_timing_value());
                                        }
                                        // The label comes from the map filled by the load's timing
                                        // replies. It is set only when the map has this vendor.
                                        String hashMapValue = vendordelieveryTimehashMap.get(vendor_id);
                                        Log.i("text", "delieverytextlistpos->" + final_position + "->" + hashMapValue);
                                        if (hashMapValue != null) {
                                            ((VHExpandItem) holder).txt_delivery_show_time.setText(hashMapValue);
                                        }
                                        // Only the adapter currently shown writes the day list.
                                        // Replies for an older adapter are dropped. Missing
                                        // positions are padded with null. For example, a reply for
                                        // position 2 into an empty list gives [null, null, days].
                                        if (mAdapter == MyAdapter.this) {
                                            while (deliveryTime_array.size() <= final_position) {
                                                deliveryTime_array.add(null);
                                            }
                                            deliveryTime_array.set(final_position, mDeliveryTimingContributor.getMain_content().getData().getDelivery_timings());
                                        }
                                        // The last reply to arrive sets the ops-mode values used
                                        // by screen analytics.
                                        mIsVendorLevelChoke = mDeliveryTimingContributor.getMain_content().getData()
                                                .getIs_ops_mode_on();
                                        mVendorLevelChokeName = mDeliveryTimingContributor.getMain_content().getData()
                                                .getName_of_mode();
                                    } catch (Exception mE) {
                                    }
                                }

                                @Override
                                public void failure(RetrofitError arg0) {
                                    arg0.printStackTrace();
                                }
                            });
                }
                mVHExpandItem.rLDeliveryTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCartAnalytics.slotSelectionClick();
                        ScoostyUtils.setPreviousScreen(NewshopCartActivity.this, "cart");
                        pushScreenToAnalytics(true, final_position, "slot selection");
                        // Pre-order rows open the pre-order fragment with the stored date and
                        // slot. If no "preorder" entry exists, the exception is logged and both
                        // are passed as "".
                        if (isPreorder) {
                            String deliveryDateStr = "";
                            String deliveryTimingStr = "";
                            try {
                                JSONObject obj = cartObj.getJSONObject("preorder");
                                deliveryDateStr = obj.getString("delivery_date");
                                deliveryTimingStr = obj.getString("delivery_slot");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            FragmentPreOrderDelivery.newInstance(deliveryDateStr, deliveryTimingStr).show(getSupportFragmentManager().beginTransaction(), "PreOrderDeliveryFragment");
                        } else {
                            // custom dialog
                            dialogDelivery = new Dialog(NewshopCartActivity.this);
                            dialogDelivery.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogDelivery.setContentView(R.layout.dialog_deliverytimings);

                            dialogDelivery.show();
                            // Every dismissal, whether by cancel, by a pick, or by retry, pushes
                            // the cart screen event and runs onDateTimeChanged.
                            dialogDelivery.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                    ScoostyUtils.setPreviousScreen(NewshopCartActivity.this, "slot selection");
                                    pushScreenToAnalytics(true, 0, "cart");

                                    onDateTimeChanged();
                                }
                            });
                            TextView btn = (TextView) dialogDelivery.findViewById(R.id.btn_dialog_deliveryTime);
                            LinearLayout linear_delivery_timing = (LinearLayout) dialogDelivery.findViewById(R.id.linear_delivery_timing);
                            final TextView txt_res = (TextView) dialogDelivery.findViewById(R.id.txt_res);
                            final TextView txt_delivery_retry = (TextView) dialogDelivery.findViewById(R.id.txt_delivery_retry);
                            final TextView txt_res2 = (TextView) dialogDelivery.findViewById(R.id.txt_res2);
                            final TextView txt_res3 = (TextView) dialogDelivery.findViewById(R.id.txt_res3);
                            ImageView tab_pointer1 = (ImageView) dialogDelivery.findViewById(R.id.tab_pointer1);
                            ImageView tab_pointer2 = (ImageView) dialogDelivery.findViewById(R.id.tab_pointer2);
                            ImageView tab_pointer3 = (ImageView) dialogDelivery.findViewById(R.id.tab_pointer3);
                            final ViewPager pager_deliverytiming = (ViewPager) dialogDelivery.findViewById(R.id.pager_deliverytiming);
                            pager_deliverytiming.setOffscreenPageLimit(3);
                            try {

                                // Reads the day list stored when this row bound. If that timing
                                // reply has not arrived, the entry is null or missing; the lookup
                                // throws and the catch shows the retry view.
                                String options[] = new String[deliveryTime_array.get(final_position).size()];
                                for (int i = 0; i < deliveryTime_array.get(final_position).size(); i++) {
                                    options[i] = deliveryTime_array.get(final_position).get(i).getDisplay_text();
                                }
                                setDeliveryTimeTab(0, txt_res, txt_res2, txt_res3, tab_pointer1, tab_pointer2, tab_pointer3);

                                // One day shows only the first tab. Two days show the first and
                                // third tabs with the middle one hidden. Three days show all three
                                // tabs. Any other count leaves the tabs as in the layout.
                                switch (deliveryTime_array.get(final_position).size()) {
                                    case 1:
                                        txt_res.setVisibility(View.VISIBLE);
                                        txt_res2.setVisibility(View.GONE);
                                        txt_res3.setVisibility(View.GONE);
                                        txt_res.setText(deliveryTime_array.get(final_position).get(0).getDisplay_text());

                                        break;
                                    case 2:
                                        txt_res.setVisibility(View.VISIBLE);
                                        txt_res2.setVisibility(View.GONE);
                                        txt_res3.setVisibility(View.VISIBLE);

                                        txt_res.setText(deliveryTime_array.get(final_position).get(0).getDisplay_text());

                                        txt_res3.setText(deliveryTime_array.get(final_position).get(1).getDisplay_text());

                                        break;
                                    case 3:
                                        txt_res.setVisibility(View.VISIBLE);
                                        txt_res2.setVisibility(View.VISIBLE);
                                        txt_res3.setVisibility(View.VISIBLE);
                                        txt_res.setText(deliveryTime_array.get(final_position).get(0).getDisplay_text());

                                        txt_res2.setText(deliveryTime_array.get(final_position).get(1).getDisplay_text());

                                        txt_res3.setText(deliveryTime_array.get(final_position).get(2).getDisplay_text());

                                        break;
                                    default:
                                        break;
                                }

                                pager_deliverytiming.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageSelected(int position) {
                                        setDeliveryTimeTab(position, txt_res, txt_res2, txt_res3, tab_pointer1, tab_pointer2, tab_pointer3);
                                    }

                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                // The slot adapter gets the cartObj to write into and the row's
                                // label to update. It also gets the last day's minimum date. An
                                // empty day list makes that lookup throw, so the catch shows the
                                // retry view.
                                final AdapterDeliveyTiming adapter = new AdapterDeliveyTiming(NewshopCartActivity.this, deliveryTime_array.get(final_position), dialogDelivery, ((VHExpandItem) holder).txt_delivery_show_time, cartObj, vendor_id, options, txt_res3, deliveryTime_array.get(final_position).get(deliveryTime_array.get(final_position).size() - 1).getMinDate(), final_position);
                                if (deliveryTime_array.get(final_position) != null && deliveryTime_array.get(final_position).size() > 0) {
                                    pager_deliverytiming.setAdapter(adapter);
                                    txt_delivery_retry.setVisibility(View.GONE);
                                    linear_delivery_timing.setVisibility(View.VISIBLE);
                                } else {
                                    txt_delivery_retry.setVisibility(View.VISIBLE);
                                    linear_delivery_timing.setVisibility(View.INVISIBLE);

                                }
                                txt_res.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setDeliveryTimeTab(0, txt_res, txt_res2, txt_res3, tab_pointer1, tab_pointer2, tab_pointer3);
                                        pager_deliverytiming.setCurrentItem(0);
                                    }
                                });
                                txt_res2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setDeliveryTimeTab(1, txt_res, txt_res2, txt_res3, tab_pointer1, tab_pointer2, tab_pointer3);
                                        pager_deliverytiming.setCurrentItem(1);
                                    }
                                });
                                // The third tab opens the calendar for the page shown now, then
                                // moves to the third page.
                                txt_res3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setDeliveryTimeTab(2, txt_res, txt_res2, txt_res3, tab_pointer1, tab_pointer2, tab_pointer3);
                                        adapter.showCalendar(pager_deliverytiming.getCurrentItem());
                                        pager_deliverytiming.setCurrentItem(2);
                                    }
                                });
                                btn.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mCartAnalytics.timeSlotCancel();
                                        dialogDelivery.dismiss();
                                    }
                                });
                            } catch (Exception mE) {
                                // Retry closes the dialog, which also runs the dismiss listener's
                                // reload. Then it reloads the cart with fresh timings so the rows
                                // can store their days again.
                                txt_delivery_retry.setVisibility(View.VISIBLE);
                                linear_delivery_timing.setVisibility(View.INVISIBLE);
                                txt_delivery_retry.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ProgressDialogFragment.show(getSupportFragmentManager());
                                        dialogDelivery.dismiss();
                                        if (isMulti)
                                            getMultiCart(false, true, false);
                                        else
                                            getCartShow(false, true, false);
                                    }
                                });
                            }

                        }
                    }
                });

            } else if (holder instanceof VFooter) {

                VFooter mVFooter = (VFooter) holder;
                mVFooter.edt_promocode.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_offer_green, NewshopCartActivity.this), null, null, null);
                if (SHOW_GIFT_REMOVE_FLAG) {
                    mVFooter.layout_gift_wrap.setVisibility(View.VISIBLE);
                } else {
                    mVFooter.layout_gift_wrap.setVisibility(View.GONE);
                }
                // With no code the entry box shows. With a code the discount row shows the stored
                // discount amount.
                if (PROMO_CODE.equals("")) {
                    mVFooter.relative_promocide.setVisibility(View.VISIBLE);
                    mVFooter.relative_discount.setVisibility(View.GONE);
                } else {
                    mVFooter.relative_promocide.setVisibility(View.GONE);
                    mVFooter.relative_discount.setVisibility(View.VISIBLE);
                    mVFooter.txt_discount_amt.setText("- " + "Rs. " + PROMO_DISCOUNT_AMT);
                }
                mVFooter.txt_apply_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blank entry is ignored. The text is sent without trimming. The
                        // auto-offer code ticks the offer box, whose listener applies it; other
                        // codes are checked as a user entry (flag 1). A logged-out user goes to
                        // login.
                        if (!mVFooter.edt_promocode.getText().toString().trim().equals("")) {
                            String promocode = mVFooter.edt_promocode.getText().toString();
                            if (ScoostyUtils.getLoggedIn(getApplicationContext())) {
                                if (ScoostyUtils.getPromoName(NewshopCartActivity.this).equalsIgnoreCase(promocode)) {
                                    mCbOffer.setChecked(true);
                                } else {
                                    checkPromoCode(promocode, 1, false, false);
                                }
                            } else {
                                Intent loginPage = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivityForResult(loginPage, 3);
                            }
                        }
                    }
                });

                //set send as gift check box

                if (SEND_GIFT) {
                    // The box is set from SEND_GIFT before this bind's listener is attached.
                    mVFooter.chk_gift_wrap.setChecked(true);
                } else {
                    mVFooter.chk_gift_wrap.setChecked(false);
                }
                mVFooter.chk_gift_wrap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SEND_GIFT = isChecked;
                        mCartAnalytics.sendAsGiftClick(vendorID, vendorName);
                    }
                });
                // A tap on the row toggles the box. The box listener then also runs, setting
                // SEND_GIFT and logging the click.
                mVFooter.layout_gift_wrap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mVFooter.chk_gift_wrap.isChecked()) {
                            mVFooter.chk_gift_wrap.setChecked(true);
                            SEND_GIFT = true;
                        } else {
                            mVFooter.chk_gift_wrap.setChecked(false);
                            SEND_GIFT = false;
                        }
                    }
                });


            }
        }

        /**
         * Highlights tab 0, 1 or 2, shows its pointer and hides the other two. Any other position
         * changes nothing.
         */
        private void setDeliveryTimeTab(int postion, TextView txt_res, TextView txt_res2, TextView txt_res3, ImageView tab_pointer1, ImageView tab_pointer2, ImageView tab_pointer3) {
            switch (postion) {
                case 0:
                    txt_res.setBackgroundResource(R.drawable.left_orange_corner);
                    txt_res2.setBackgroundResource(R.color.white);
                    txt_res3.setBackgroundResource(R.drawable.right_white_corner);
                    txt_res.setTextColor(getResources().getColor(R.color.white));
                    txt_res2.setTextColor(getResources().getColor(R.color.scootsy_orange));
                    txt_res3.setTextColor(getResources().getColor(R.color.scootsy_orange));
                    tab_pointer2.setVisibility(View.INVISIBLE);
                    tab_pointer3.setVisibility(View.INVISIBLE);
                    tab_pointer1.setVisibility(View.VISIBLE);

                    break;
                case 1:
                    txt_res.setBackgroundResource(R.drawable.left_white_round_corner);
                    txt_res2.setBackgroundResource(R.color.scootsy_orange);
                    txt_res3.setBackgroundResource(R.drawable.right_white_corner);
                    txt_res.setTextColor(getResources().getColor(R.color.scootsy_orange));
                    txt_res2.setTextColor(getResources().getColor(R.color.white));
                    txt_res3.setTextColor(getResources().getColor(R.color.scootsy_orange));
                    tab_pointer1.setVisibility(View.INVISIBLE);
                    tab_pointer3.setVisibility(View.INVISIBLE);
                    tab_pointer2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    txt_res.setBackgroundResource(R.drawable.left_white_round_corner);
                    txt_res2.setBackgroundResource(R.color.white);
                    txt_res3.setBackgroundResource(R.drawable.right_orange_corner);
                    txt_res.setTextColor(getResources().getColor(R.color.scootsy_orange));
                    txt_res2.setTextColor(getResources().getColor(R.color.scootsy_orange));
                    txt_res3.setTextColor(getResources().getColor(R.color.White));
                    tab_pointer2.setVisibility(View.INVISIBLE);
                    tab_pointer1.setVisibility(View.INVISIBLE);
                    tab_pointer3.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The position equal to the number of vendor entries is the footer. All others are
            // vendor rows.
            if (isPosotionFooter(position)) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        /*
         * The total items also include the footer hence '+1'
         */
        @Override
        public int getItemCount() {

            try {
                return cart_session_value.size() > 0 ? cart_session_value.size() + 1 : 0;
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * For example, two vendors give a count of 3, and position 2 is the footer.
         */
        private boolean isPosotionFooter(int position) {
            return position == cart_session_value.size();
        }

        /**
         * Holds one vendor row's views. The instruction box's focus listener is set up once here,
         * not on each bind.
         */
        class VHExpandItem extends RecyclerView.ViewHolder {


            public View View;
            TextView txt_vendorName;
            private final TextView txt_total_at;
            TextView txt_vendorname_footer;
            TextView txt_taxdetail;
            TextView txt_sub_total;
            private final RelativeLayout rel_tax_container;
            RelativeLayout layout_tax_Detail;
            private final RelativeLayout rel_total_amount;
            private final TextView txt_total_amount;
            TextView txt_container_charges;
            private final RelativeLayout relative_container_charges;
            LinearLayout cart_holder;
            TextView txt_instruction;
            FrameLayout card_view_instruction;
            RecyclerView recyclerview2;
            final TextView txt_delivery_show_time;
            final RelativeLayout rLDeliveryTime;

            public VHExpandItem(View itemView) {

                super(itemView);

                this.View = itemView;

                txt_vendorName = (TextView) itemView.findViewById(R.id.txt_vendorName);
                txt_total_at = (TextView) itemView.findViewById(R.id.txt_total_at);
                txt_vendorname_footer = (TextView) itemView.findViewById(R.id.txt_vendorname_footer);
                txt_taxdetail = (TextView) itemView.findViewById(R.id.txt_taxdetail);
                txt_sub_total = (TextView) itemView.findViewById(R.id.txt_sub_total);
                txt_total_amount = (TextView) itemView.findViewById(R.id.txt_total_amount);
                rel_total_amount = (RelativeLayout) itemView.findViewById(R.id.rel_total_amount);
                layout_tax_Detail = (RelativeLayout) itemView.findViewById(R.id.layout_tax_Detail);
                rel_tax_container = (RelativeLayout) itemView.findViewById(R.id.rel_tax_container);
                txt_container_charges = (TextView) itemView.findViewById(R.id.txt_container_charges);
                relative_container_charges = (RelativeLayout) itemView.findViewById(R.id.relative_container_charges);
                cart_holder = (LinearLayout) itemView.findViewById(R.id.cart_holder);
                txt_instruction = (EditText) itemView.findViewById(R.id.txt_instruction);
                // When the box loses focus with text in it, the text is saved and logged. It is
                // sent as a remark under the activity's vendorID, which is the first vendor of the
                // previous load; the reply is ignored.
                txt_instruction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            Log.e("TAG", "e1 focused");
                        } else {
                            Log.e("TAG", "e1 not focused");

                            if (!txt_instruction.getText().toString().equals("")) {
                                ScoostyUtils.setInstructionCartInstruction(getApplicationContext(), txt_instruction.getText().toString());
                                mCartAnalytics.specialInstructionsAdded(txt_instruction.getText().toString(), vendorID, vendorName);
                                client.getService().addCart("add_remarks", getDeliveryTimings(), ScoostyUtils.getUserID(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), vendorID, "", "",
                                        "", "", "", "", "", txt_instruction.getText().toString(), "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "",
                                        ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()),
                                        ScoostyUtils.getDeviceToken(getApplicationContext()), "", "", "", ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()),
                                        ScoostyUtils.getUserAddressId(getApplicationContext()), "", "", new Callback<AddCartContributor>() {
                                            @Override
                                            public void success(AddCartContributor addCartContributor, Response arg1) {

                                            }

                                            @Override
                                            public void failure(RetrofitError arg0) {

                                            }
                                        });
                            }
                        }
                    }
                });
                // Views for the instruction block, the tax list and the delivery slot row.
                // onBindViewHolder fills and wires them for each vendor.
                card_view_instruction = (FrameLayout) itemView.findViewById(R.id.layout_insrtuction);
                recyclerview2 = (RecyclerView) itemView.findViewById(R.id.recyclerView_tax_details);


                txt_delivery_show_time = (TextView) itemView.findViewById(R.id.txt_delivery_show_time);
                rLDeliveryTime = (RelativeLayout) itemView.findViewById(R.id.rLDeliveryTime);
            }


        }


        /**
         * Holds the footer's promo and gift views. The apply button and the gift controls are
         * wired on each bind.
         */
        private class VFooter extends RecyclerView.ViewHolder {

            public View View;
            private final TextView txt_apply_btn;
            private final TextView txt_discount_amt;
            private final TextView txt_lbl_discount;
            private final EditText edt_promocode;
            RelativeLayout relative_promocide;
            RelativeLayout relative_discount;
            public final CheckBox chk_gift_wrap;
            RelativeLayout layout_gift_wrap;

            public VFooter(View itemView) {

                super(itemView);

                this.View = itemView;
                txt_apply_btn = (TextView) itemView.findViewById(R.id.txt_apply_btn);
                txt_discount_amt = (TextView) itemView.findViewById(R.id.txt_discount_amt);
                txt_lbl_discount = (TextView) itemView.findViewById(R.id.txt_lbl_discount);
                edt_promocode = (EditText) itemView.findViewById(R.id.edt_promocode);
                relative_promocide = (RelativeLayout) itemView.findViewById(R.id.relative_promocide);
                relative_discount = (RelativeLayout) itemView.findViewById(R.id.relative_discount);
                chk_gift_wrap = (CheckBox) itemView.findViewById(R.id.chk_gift_wrap);
                layout_gift_wrap = (RelativeLayout) itemView.findViewById(R.id.layout_gift_wrap);
                // A finger lifted on the code box logs the coupon-entry click. Returning false
                // lets the box still take focus and show the keyboard.
                edt_promocode.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            mCartAnalytics.clickEnterCoupon(vendorID, vendorName);
                        }
                        return false;
                    }
                });

            }


        }

    }

}
