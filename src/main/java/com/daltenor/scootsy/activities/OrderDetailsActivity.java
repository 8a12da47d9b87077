/*
 * Shows the details screen for one order. onCreate reads the order id, vendor name and type,
 * tracking flag and dismiss flag from the launching intent and binds the views. It then hands
 * loading to an OrderDetailsBehaviour strategy through refreshData(this), which is called again on
 * pull-to-refresh and on return from the map screen. The order details object lives in
 * orderDetailsContributorOfActivity: it is saved as a Parcelable across recreation and read when
 * chat support opens. checkUpdate turns a status code into either a status banner or one of two
 * fragments in the tracking container. A network receiver is registered in onResume and
 * unregistered in onPause.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.OrderDetailsContributor.OrderDetailsContributor;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.CustomTypeFace;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.OrderDetailsAnalytics;
import com.daltenor.scootsy.analytics.interfaces.OrderDetailsAnalyticsContract;
import com.daltenor.scootsy.fragments.DeliveredRatingFragment;
import com.daltenor.scootsy.fragments.OrderTrackFragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.scootsy_express.order_details_strategy_pattern.behaviors.ScootsyOrderDetailsBehaviour;
import com.daltenor.scootsy.scootsy_express.order_details_strategy_pattern.interfaces.OrderDetailsBehaviour;
import com.crashlytics.android.Crashlytics;
import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.segment.analytics.Properties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own refresh listener for the swipe layout and its own click listener for the
 * track-on-map text and the chat button. Through OrderDetailsAnalyticsContract it exposes the held
 * order details object to the analytics helper it creates.
 */
public class OrderDetailsActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OrderDetailsAnalyticsContract {

    private static final String TAG = "OrderDetailsActivity";
    /**
     * onActivityResult compares against this code to decide whether to reload the order after the
     * map screen closes.
     */
    public static final int MAPACTIVITY_REQUEST_CODE = 2001; // request code to track rider on map

    public ImageView statusImageView;
    public Typeface Romanfont, Heavyfont;
    public TextView statusTextView, loc_add_button, delivery_to_txt, gift_txt,
            delivery_address_txt, order_no_txt, order_date_txt, payment_method_txt, loc_txt_title,
            delivery_date_txt;

    public RatingBar orderRatingBar;
    public String orderId, order_status, show_track, vendor_name, vendor_type_id, order_delivered,
            order_status_text, order_confirmed_from_vendor, order_collected, totalAmountPayable,
            delivery_date, delivery_slot_time, display_delivery_date;
    public Toolbar toolbar;
    public RelativeLayout statusrelativeLayout, loading;
    public ScootsyRestClient client;
    public LinearLayout top_7, top_8;
    public ConstraintLayout mClRainModeAlert;
    public ImageView mIvRainModeScooter;
    public ImageView mIvRainModeClouds;
    public TextView mTvRainModeMessage;
    public View ratingSepratorView;
    public SwipeRefreshLayout swipeContainer;
    public boolean mIsPushScreen; // when true, onResume skips pushing screen analytics
    public OrderDetailsAnalytics mOrderDetailsAnalytics;
    OrderDetailsBehaviour mOrderDetailsBehaviour;
    FrameLayout trackingFrameLayoutContainer;
    public String user_address;
    /**
     * The "Yes" default is replaced in onCreate by the intent extra, which may be null. Null and
     * every value other than a case-insensitive "No" let the user leave the screen.
     */
    private String allow_dismiss = "Yes";
    private RevoNetworkUtility receiver;
    private IntentFilter filter;
    /**
     * Kept as a plain Object. It is cast to Parcelable when state is saved and to
     * OrderDetailsContributor when chat support opens, so whatever is stored here has to satisfy
     * both casts.
     */
    private Object orderDetailsContributorOfActivity;
    /**
     * True only when onCreate restored a non-null order details object from saved state. The next
     * map result reads it once and clears it.
     */
    private boolean mIsActivityRestarted;
    // tracking flags; ht_mapview of "1" keeps the map screen from opening
    private String ht_mapview = "0", ht_task_id = "-1";
    // views adjusted for charlie orders and chat support
    private TextView mTvOrderDateHeading, mTvDeliveryToHeading;
    private LinearLayout mLlUserDeliveryInfo, mBtnChatSupport;
    private TextView mTvChatSupport;
    /**
     * Set from vendor_type_id in onCreate. It changes two headings and hides the recipient block.
     */
    private boolean mIsCharlieOrder;

    /**
     * @return the orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @param orderId the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the held object as stored, without a cast, possibly null before any order data has
     * been set.
     */
    @Override
    public Object getOrderDetailsContributorOfActivity() {
        return orderDetailsContributorOfActivity;
    }

    public void setOrderDetailsContributorOfActivity(Object orderDetailsContributorOfActivity) {
        this.orderDetailsContributorOfActivity = orderDetailsContributorOfActivity;
    }

    public String getHt_mapview() {
        return ht_mapview;
    }

    public void setHt_mapview(String ht_mapview) {
        this.ht_mapview = ht_mapview;
    }

    public String getHt_task_id() {
        return ht_task_id;
    }

    public void setHt_task_id(String ht_task_id) {
        this.ht_task_id = ht_task_id;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Crashlytics.log(Log.ERROR, TAG, "onResume() called");

        // registering receiver to check for network connection on this activity
        registerReceiver(receiver, filter);

        // onCreate sets mIsPushScreen to true, so onResume pushes no screen analytics while the
        // flag stays true.
        if (!mIsPushScreen) {
            pushToAnalytics(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Crashlytics.log(Log.ERROR, TAG, "onPause() called");

        // unregistering receiver
        unregisterReceiver(receiver);
        // Records this screen's name as the previous screen when the user leaves.
        ScoostyUtils.setPreviousScreen(this, "order details");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Crashlytics.log(Log.ERROR, TAG, "onCreate() called");

        setContentView(R.layout.order_detail_activity);

        // initializing and setting intent-filters
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new RevoNetworkUtility(OrderDetailsActivity.this);

        // initializing rest-client
        client = ScootsyRestClient.getInstance();

        mOrderDetailsAnalytics = new OrderDetailsAnalytics(this);

        // darkening status bar
        ScoostyUtils.darkenStatusBar(this, R.color.ScootsyBlack);

        // On recreation the saved order details come back before any refresh runs. The restarted
        // flag is true only if an object was actually saved.
        if (savedInstanceState != null) {
            orderDetailsContributorOfActivity = savedInstanceState.getParcelable("orderDetailsResponse");
            mIsActivityRestarted = orderDetailsContributorOfActivity != null;
        }

        mOrderDetailsBehaviour = new ScootsyOrderDetailsBehaviour();
        // The intent must carry vendor_type_id, because the charlie check below calls equals on it
        // directly.
        orderId = getIntent().getStringExtra("order_id");
        vendor_name = getIntent().getStringExtra("vendor_name");
        vendor_type_id = getIntent().getStringExtra("vendor_type_id");
        show_track = getIntent().getStringExtra("show_track");
        allow_dismiss = getIntent().getStringExtra("allow_dismiss");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A case-insensitive "No" hides the up arrow, the same rule that onBackPressed uses to
        // swallow the back key.
        if (allow_dismiss != null && allow_dismiss.equalsIgnoreCase("No")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setTitle("");

        Heavyfont = CustomTypeFace.setHeavyTypeface(this);
        Romanfont = CustomTypeFace.setRomanTypeface(this);
        loc_txt_title = (TextView) toolbar.findViewById(R.id.loc_txt_title);
        loc_add_button = (TextView) toolbar.findViewById(R.id.loc_add_button);

        // setting custom toolbar title and typeface
        mOrderDetailsBehaviour.setToolbarTitle(loc_txt_title, vendor_name);

        loading = (RelativeLayout) findViewById(R.id.loading);
        top_7 = (LinearLayout) findViewById(R.id.top_7);
        top_8 = (LinearLayout) findViewById(R.id.top_8);

        // initializing frame-layout container for order tracking of SCOOTSY fragment
        trackingFrameLayoutContainer = (FrameLayout) findViewById(R.id.framelayout_ordertrack_container);

        //Rain Mode Alert
        mClRainModeAlert = findViewById(R.id.cLRainModeAlert);
        mIvRainModeScooter = findViewById(R.id.iVRainModeScooter);
        mIvRainModeClouds = findViewById(R.id.iVRainMode);
        mTvRainModeMessage = findViewById(R.id.tvRainModeMessage);

        order_no_txt = (TextView) findViewById(R.id.order_no_txt);
        payment_method_txt = (TextView) findViewById(R.id.payment_txt);
        delivery_date_txt = (TextView) findViewById(R.id.delivery_by_txt);
        order_date_txt = (TextView) findViewById(R.id.order_date_txt);
        delivery_to_txt = (TextView) findViewById(R.id.txt_recipient_name);
        delivery_address_txt = (TextView) findViewById(R.id.txt_ship_address);
        gift_txt = (TextView) findViewById(R.id.txt_gift);
        mLlUserDeliveryInfo = (LinearLayout) findViewById(R.id.lLUserDeliveryInfo);
        mTvOrderDateHeading = (TextView) findViewById(R.id.order_date_span);
        mTvDeliveryToHeading = (TextView) findViewById(R.id.delivery_to_span);

        ratingSepratorView = findViewById(R.id.view_status_seprator);
        statusrelativeLayout = (RelativeLayout) findViewById(R.id.relativelayout_status);
        statusImageView = (ImageView) findViewById(R.id.img_order_status);
        statusTextView = (TextView) findViewById(R.id.txt_order_status);
        orderRatingBar = (RatingBar) findViewById(R.id.ratingbar_order);
        mBtnChatSupport = findViewById(R.id.btnChatSupport);
        mTvChatSupport = findViewById(R.id.tVChatSupport);
        mBtnChatSupport.setOnClickListener(this);
        findViewById(R.id.txt_track_on_map).setOnClickListener(this);

        // For charlie orders the date and delivery headings are reworded and the recipient and
        // address block is hidden.
        mIsCharlieOrder = vendor_type_id.equals(Constants.Module.CHARLIE.getVendorTypeID());
        if (mIsCharlieOrder) {
            mTvOrderDateHeading.setText("TASK RAISED ON");
            mTvDeliveryToHeading.setText("EXPECTED TO BE COMPLETED BY");
            mLlUserDeliveryInfo.setVisibility(View.GONE);
        }

        String isFreshChatEnabled = ScoostyUtils.getFreshChat(this);

        // Chat support shows only when the stored flag is exactly "1", ignoring case. Any other
        // value, or null, hides the button.
        if (isFreshChatEnabled != null && isFreshChatEnabled.equalsIgnoreCase("1")) {
            mTvChatSupport.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_order_chat, this), null, null, null);
            mBtnChatSupport.setVisibility(View.VISIBLE);
            try {
                // The order id is attached to the chat user. A failure is only printed and does
                // not stop the screen from loading.
                Freshchat.getInstance(getApplicationContext()).setUserProperty("Order_Id", orderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mBtnChatSupport.setVisibility(View.GONE);
        }

        gift_txt.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_sendasgift, this), null, null, null);

        // instantiating swipe-to-refresh layout
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        // setting visibility of loader and hiding swipe container layout
        loading.setVisibility(View.VISIBLE);
        swipeContainer.setVisibility(View.GONE);

        // implementing visual effect to be shown while pulling-to-refresh
        swipeContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light); // resetting the color-scheme of refresh-view

        // initializing the listener to act against the refresh action
        swipeContainer.setOnRefreshListener(this);

        // Set before the first onResume, which runs after onCreate, so that first resume does not
        // push screen analytics.
        mIsPushScreen = true;

        // refresh order details data
        mOrderDetailsBehaviour.refreshData(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow finishes the screen. It is hidden when dismissal is disallowed, so the back
        // rule stays consistent.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
//    If allow_dismiss is No that means user shouldn't be able to click the back button
    public void onBackPressed() {
        // The empty branch swallows the back key for non-dismissable orders. Any other value,
        // including null, falls through to normal back handling.
        if (allow_dismiss != null && allow_dismiss.equalsIgnoreCase("No")) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        mOrderDetailsBehaviour.refreshData(this);
        // The pull spinner is cleared as soon as refreshData returns.
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // Permission results are handed to the shared helper with false as its final argument.
        ScoostyUtils.callRequestPermission(this, requestCode, permissions, grantResults, false);
    }

    // function to switch between two fragments on order_detail_page
    public void replaceFragment(int positionOfFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Position 0 shows the tracking fragment. Any other value shows the delivered-rating
        // fragment.
        if (positionOfFragment == 0) {
            fragmentTransaction.replace(R.id.framelayout_ordertrack_container, OrderTrackFragment.newInstance(vendor_name, orderId));
        } else {
            fragmentTransaction.replace(R.id.framelayout_ordertrack_container, DeliveredRatingFragment.newInstance(vendor_type_id, allow_dismiss));
        }

        // commitAllowingStateLoss lets the swap happen even after onSaveInstanceState, where
        // commit would throw. The cost is that the change can be lost if the activity is
        // recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * order_status must be non-null. "6", "7" and "8" count as delivered, "9" as cancelled, "15"
     * as failed and "11" as refunded. Any other code shows the tracking fragment. order_status "7"
     * with position 1 swaps in the rating fragment, while order_status "7" with position 0 shows a
     * "Delivered" banner with the rating bar gone.
     */
    public void checkUpdate(String order_status, String order_delivered_time, int viewPagerPositionOfDeliverRatingFragment, int delivered_ratingValue) {

        if (order_status.equals("6") || order_status.equals("7") || order_status.equals("8")) {//Order Delivered
            if (viewPagerPositionOfDeliverRatingFragment == 1) {
                replaceFragment(1);
            } else {
                ratingSepratorView.setVisibility(View.VISIBLE);
                statusrelativeLayout.setVisibility(View.VISIBLE);
                // Only position 0 hides the bar. Any other value other than 1, for example 2,
                // shows it filled with delivered_ratingValue.
                orderRatingBar.setVisibility(viewPagerPositionOfDeliverRatingFragment == 0 ? View.GONE : View.VISIBLE);
                orderRatingBar.setRating(delivered_ratingValue);
                statusImageView.setImageResource(R.drawable.icon_delivered);
                statusTextView.setText("Delivered");
            }
        } else if (order_status.equals("9")) {//Order Cancelled
            ratingSepratorView.setVisibility(View.VISIBLE);
            statusrelativeLayout.setVisibility(View.VISIBLE);
            orderRatingBar.setVisibility(View.GONE);
            statusImageView.setImageResource(R.drawable.icon_cancelled);
            statusTextView.setText("Cancelled");
        } else if (order_status.equals("15")) {//Order Failed
            ratingSepratorView.setVisibility(View.VISIBLE);
            statusrelativeLayout.setVisibility(View.VISIBLE);
            orderRatingBar.setVisibility(View.GONE);
            statusImageView.setImageResource(R.drawable.icon_cancelled);
            statusTextView.setText("Failed");
        } else if (order_status.equals("11")) {//Order Refunded
            ratingSepratorView.setVisibility(View.VISIBLE);
            statusrelativeLayout.setVisibility(View.VISIBLE);
            orderRatingBar.setVisibility(View.GONE);
            statusImageView.setImageResource(R.drawable.icon_refund);
            statusTextView.setText("Refund");
        } else {
            ratingSepratorView.setVisibility(View.GONE);
            statusrelativeLayout.setVisibility(View.GONE);

            //To show ROAD MAP VIEW
            replaceFragment(0);
        }
    }

    // function to convert date received as string from response to date object
    public Date getConvertedDate(String datePart, String timePart, int datePattern) {
        final String NEW_FORMAT_1 = "dd/MM/yyyy hh:mm aa";
        final String NEW_FORMAT_2 = "yyyy-MM-dd HH:mm";
        String oldDateString = "";
        SimpleDateFormat format;
        Date newDate = null;

        if (datePattern == 0) {
            // For pattern 0, datePart needs at least three dash-separated pieces, because index 2
            // is read without a check.
            String dateStr[] = datePart.split("-");
            String timeStr[] = timePart.split("-");

            // Locale.US keeps the AM/PM marker in English whatever the device locale is. With "hh"
            // and "aa", the time has to be 12-hour with a marker.
            format = new SimpleDateFormat(NEW_FORMAT_1, Locale.US);

            // concatenating date and time to form date in specific format
            oldDateString = dateStr[2].replace(" ", "") + "/" + dateStr[1].replace(" ", "") + "/" + dateStr[0].replace(" ", "") + " " + timeStr[0].replaceAll("\\s+$", "");
        } else {
            format = new SimpleDateFormat(NEW_FORMAT_2, Locale.US);
            oldDateString = datePart;
        }

        // parsing date string to date object in particular format
        try {
            newDate = format.parse(oldDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDate;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_track_on_map) {
            mOrderDetailsAnalytics.clickTrackRider();

            // open the map screen unless ht_mapview is "1"
            if (!ht_mapview.equalsIgnoreCase("1")) {
                Intent mapIntent = new Intent(this, MapActivity.class);
                mapIntent.putExtra("vendor_name", vendor_name);
                mapIntent.putExtra("order_id", orderId);
                mapIntent.putExtra("vendor_type_id", vendor_type_id);
                mapIntent.putExtra("order_status", order_status);
                mapIntent.putExtra("order_delivered", order_delivered);
                mapIntent.putExtra("order_collected", order_collected);
                mapIntent.putExtra("order_confirmed_from_vendor", order_confirmed_from_vendor);
                // Started for a result so onActivityResult can reload the order when the map
                // closes.
                startActivityForResult(mapIntent, MAPACTIVITY_REQUEST_CODE);
            }
        } else if (id == R.id.btnChatSupport) {
            mOrderDetailsAnalytics.clickChatSupport(order_status);

            String tagID;

            // filter chats by "details" when tracking is hidden or the order is delivered, else by "track"
            if ((show_track != null && show_track.equalsIgnoreCase("0"))) {
                tagID = "details";
            } else {
                tagID = "track";
                try {
                    // A null object, a different type or a missing nested field throws. The catch
                    // leaves the tag as "track".
                    if(((OrderDetailsContributor)orderDetailsContributorOfActivity).getMain_content().getItem().getOrder_delivered()
                            .equalsIgnoreCase("1")){
                        tagID = "details";
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            List<String> tags = Arrays.asList(tagID);
            ConversationOptions conversationOptions = new ConversationOptions();
            // Limits the chat list to conversations carrying the chosen tag, under the given
            // heading.
            conversationOptions.filterByTags(tags, "Help & Support");
            try {
                // The chat user is set before the conversation list opens. If either step throws,
                // the user sees a failed-to-load toast instead.
                ScoostyUtils.setFreshChatUser(getApplicationContext());
                Freshchat.showConversations(this, conversationOptions);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.failed_to_load_chats, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Crashlytics.log(Log.INFO, TAG, "isActivityRestarted = " + String.valueOf(mIsActivityRestarted));
        // refresh order details unless the activity was restarted with saved order details,
        // in which case the restored instance of orderDetailsContributorOfActivity is shown
        if (requestCode == MAPACTIVITY_REQUEST_CODE) {
            // After a restore, the first map result keeps the restored order data instead of
            // refetching it. Only later results trigger refreshData.
            if (!mIsActivityRestarted) {
                mOrderDetailsBehaviour.refreshData(this);
            } else {
                mIsActivityRestarted = false;
            }
        }

        if (requestCode == 659) {
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Crashlytics.log(Log.ERROR, TAG, "onRestoreInstanceState() called");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Crashlytics.log(Log.ERROR, TAG, "onSaveInstanceState() called");
        // The held object must be Parcelable or null, since the cast runs on every save. onCreate
        // reads the same "orderDetailsResponse" key back.
        outState.putParcelable("orderDetailsResponse", (Parcelable) orderDetailsContributorOfActivity);
    }

    /**
     * Passing false sends nothing. With true, vertical, category, payment text and order id are
     * always included. The slot, amount and status are added only when the inner block succeeds.
     */
    public void pushToAnalytics(boolean isCheckoutProcessNeeded) {

        if (isCheckoutProcessNeeded) {

            try {
                Properties properties = new Properties();
                AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendor_type_id);

                properties.putValue("vertical", vendorCategory.getVertical())
                        .putValue("category", vendorCategory.getCategory())
                        .putValue("order_payment_mode", payment_method_txt.getText().toString())
                        .putValue("order_id", orderId);

                try {
                    // "10:00 AM - 12:00 PM" gives a start of "10:00 AM " and an end of " 12:00
                    // PM", with the spaces kept. A null slot, or one without a dash, throws here
                    // or at times[1]. That skips the properties after the failing line, but the
                    // screen is still pushed.
                    String times[] = delivery_slot_time.split("-");
                    properties.putValue("cart_time_slot_start_time", times[0]);
                    properties.putValue("cart_time_slot_end_time", times[1]);
                    properties.putValue("cart_amount_payable", totalAmountPayable);

                    properties.putValue("order_status", order_status_text);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached unless the vendor lookup or the payment text throws. In that case the
                // outer catch drops the whole event.
                AnalyticsEventsLogger.pushScreen(OrderDetailsActivity.this, "order details", properties, "", "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
