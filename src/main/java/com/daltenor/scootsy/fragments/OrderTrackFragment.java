/*
 * Shows how far an order has got as four stage icons joined by three coloured connectors, plus a
 * rider section with photo, call and map controls. onActivityCreated takes the order details held
 * by the hosting OrderDetailsActivity and passes them to resetUI. resetUI copies the item's fields
 * into shared fields, picks one stage to draw and posts a refresh one minute ahead. refreshData
 * fetches fresh details over the REST client, stores them on the activity and feeds them back into
 * resetUI, which keeps the polling going. The stopRunnable flag is read by the runnable, both
 * callbacks, onClick and onResume to decide whether polling runs; onClick also handles the buttons
 * of the rider dialog.
 */
package com.daltenor.scootsy.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.OrderDetailsContributor.OrderDetailsContributor;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.MapActivity;
import com.daltenor.scootsy.activities.OrderDetailsActivity;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.crashlytics.android.Crashlytics;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Must be hosted by OrderDetailsActivity, because several methods cast getActivity() to it. It
 * implements OnClickListener so one onClick serves both the fragment's rider icons and the buttons
 * of the rider dialog.
 */
public class OrderTrackFragment extends Fragment implements View.OnClickListener {

    /**
     * The fully qualified class name, used as the tag on every Crashlytics lifecycle log line.
     */
    public static final String TAG = OrderTrackFragment.class.getName();

    /**
     * These two keys are used both for the fragment arguments and as extra names on the
     * MapActivity intent.
     */
    private static final String ARG_VENDOR_NAME = "vendor_name";
    private static final String ARG_ORDERID = "order_id";

    private View view_order_process_to_collect;
    private View view_order_collect_to_track;
    private View view_order_track_to_deliver;
    TextView txt_display_time;

    /**
     * Defaults to "0". It is copied from the item in the collected, at-vendor, allocated and
     * vendor-confirmed stages. A value of "1" stops a track tap from opening MapActivity unless
     * SDK_INT is 14 or lower.
     */
    private String ht_mapview = "0";

    public String getHt_mapview() {
        return ht_mapview;
    }

    public void setHt_mapview(String ht_mapview) {
        this.ht_mapview = ht_mapview;
    }

    /**
     * Defaults to "-1" and is overwritten from the item in the same four stages that set
     * ht_mapview.
     */
    private String ht_task_id = "-1";

    public String getHt_task_id() {
        return ht_task_id;
    }

    public void setHt_task_id(String ht_task_id) {
        this.ht_task_id = ht_task_id;
    }

    private String vendorName;
    private String orderId;

    private ScootsyRestClient scootsyRestClient;

    //***** Order Status
    String vendor_type_id = "";
    String order_status = "";
    String revised_delivery_slot_time = "";
    String order_confirmed_from_vendor = "";
    String delivery_date = "";
    String order_delivered = "";
    String delivery_slot_time = "";
    String order_collected = "";
    String display_delivery_date = "";
    /**
     * mOrderStatus holds the item's new_update_display text, not order_status. These four are only
     * read when building the MapActivity intent.
     */
    private String mOrderStatus, mPaymentMode, mTotalItems, mVendorId;
    /**
     * Stage icons in display order: process, collect, track, delivered. The three connector views
     * above sit between neighbouring icons.
     */
    private ImageView img_orderdelivered, img_ordertrack, img_ordercollect, img_orderprocess;

    //Rider info
    String riderNumber = "";
    String riderName = "";
    /**
     * Null until enableRiderInfo runs. Both image loads check it for null or empty before calling
     * Glide.
     */
    private String riderImg;

    //***** Rider info layout
    ImageView rider_CapImageView, callImageView, trackOnMapImageView;
    TextView riderNameTextView, riderHeaderTextView;
    /**
     * Replaced by a new Dialog on every photo tap. The field is kept so onClick can dismiss the
     * latest one.
     */
    private Dialog dialogRiderInfo;

    /**
     * Null until enableRiderInfo first runs. enableRiderInfo compares it without a null check,
     * while the dialog checks for null first.
     */
    private String isTrackVisible;
    /**
     * Both are compared with 1 in resetUI to choose the at-vendor or allocated stage.
     */
    private int mOrderAtVendor, mOrderRiderInfoShown;
    private View mViewSeprator;
    private RelativeLayout mRiderContainer;

    // Periodic refresh of the order details
    boolean stopRunnable = false;
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment, so
     * updateTimerThread and refreshData run on that thread.
     */
    private Handler customHandler = new Handler();
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            // While stopRunnable is set, this instance does not refresh, even if resetUI posts
            // again. onResume clears it unless the order was delivered.
            if (stopRunnable) return;
            refreshData();
        }
    };

    /**
     * param1 is stored as the vendor name and param2 as the order id; onCreate reads them back.
     * resetUI later overwrites vendorName from the server item.
     */
    public static OrderTrackFragment newInstance(String param1, String param2) {
        OrderTrackFragment fragment = new OrderTrackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VENDOR_NAME, param1);
        args.putString(ARG_ORDERID, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderTrackFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshData uses this client, so onCreate must run before any refresh.
        scootsyRestClient = ScootsyRestClient.getInstance();
        // Without arguments, orderId stays null and every refresh request sends that null order
        // id.
        if (getArguments() != null) {
            vendorName = getArguments().getString(ARG_VENDOR_NAME);
            orderId = getArguments().getString(ARG_ORDERID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lifecycle trace lines are logged at ERROR level.
        Crashlytics.log(Log.ERROR, TAG, "onCreateView() called");
        return inflater.inflate(R.layout.fragment_order_track, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Crashlytics.log(Log.ERROR, TAG, "onViewCreated() called");

        // resetUI, disableRiderSection and enableRiderInfo use these views, so they can only run
        // after this lookup. onActivityCreated is the first caller, and it runs after
        // onViewCreated.
        img_orderprocess = (ImageView) view.findViewById(R.id.img_track_process);
        img_ordercollect = (ImageView) view.findViewById(R.id.img_pickup);
        img_ordertrack = (ImageView) view.findViewById(R.id.img_track);
        img_orderdelivered = (ImageView) view.findViewById(R.id.img_deliverd);

        trackOnMapImageView = (ImageView) view.findViewById(R.id.img_rider_loc);
        callImageView = (ImageView) view.findViewById(R.id.img_rider_call);
        rider_CapImageView = (ImageView) view.findViewById(R.id.img_rider_cap);

        view_order_process_to_collect = view.findViewById(R.id.view_process_pick);
        view_order_collect_to_track = view.findViewById(R.id.view_pick_track);
        view_order_track_to_deliver = view.findViewById(R.id.view_trackdeliver);

        txt_display_time = (TextView) view.findViewById(R.id.txt_display_time);

        riderNameTextView = (TextView) view.findViewById(R.id.txt_rider_name);
        riderHeaderTextView = (TextView) view.findViewById(R.id.txt_rider_header);
        mViewSeprator = view.findViewById(R.id.view_seprator);
        mRiderContainer = (RelativeLayout) view.findViewById(R.id.rider_container);


        callImageView.setOnClickListener(this);
        trackOnMapImageView.setOnClickListener(this);
        rider_CapImageView.setOnClickListener(this);

        // Rider controls start unclickable until a stage with rider info enables them.
        disableRiderSection();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Crashlytics.log(Log.ERROR, TAG, "onActivityCreated() called");

        // Assumes the host is OrderDetailsActivity and that its stored contributor is an
        // OrderDetailsContributor. The first render and the first scheduled refresh start here.
        // Unlike the refresh callback, this path does not check that main content and item are
        // non-null.
        resetUI((OrderDetailsContributor) ((OrderDetailsActivity) getActivity()).getOrderDetailsContributorOfActivity());
    }

    /**
     * Only turns off clicks. Icons and visibility stay as they are, so callers set the inactive
     * images themselves.
     */
    private void disableRiderSection() {
        rider_CapImageView.setEnabled(false);
        callImageView.setEnabled(false);
        trackOnMapImageView.setEnabled(false);
    }

    /**
     * Chooses exactly one stage by priority: delivered, collected, at vendor, rider info shown,
     * vendor confirmed, then numeric order_status of 1 or less. For example, order_delivered "0",
     * order_collected "0" and mOrderAtVendor 1 draw "AGENT REACHED VENDOR" even if
     * mOrderRiderInfoShown is also 1. If nothing matches, for example order_status "3" with every
     * flag clear, the stage icons keep their previous images. order_status must parse as an
     * integer whenever the earlier tests all fail.
     */
    public void resetUI(OrderDetailsContributor orderDetailsContributor) {
        // Clearing these first means a stage without rider info does not keep an old name or
        // number for the call button or the map intent.
        riderNumber = "";
        riderName = "";
        disableRiderSection();
        rider_CapImageView.setImageResource(R.drawable.icon_rider_inactive);
        callImageView.setImageResource(R.drawable.icon_rider_call_inactive);
        trackOnMapImageView.setImageResource(R.drawable.icon_rider_track_inactive);

        // Every field is reassigned on each call, so the values always come from the latest
        // response.
        vendorName = orderDetailsContributor.getMain_content().getItem().getVendor_name();
        mVendorId = orderDetailsContributor.getMain_content().getItem().getVendor_id();
        mOrderAtVendor = orderDetailsContributor.getMain_content().getItem().getOrder_at_vendor();
        mOrderRiderInfoShown = orderDetailsContributor.getMain_content().getItem().getOrder_rider_info_shown();
        vendor_type_id = orderDetailsContributor.getMain_content().getItem().getVendor_type_id();
        order_status = orderDetailsContributor.getMain_content().getItem().getOrder_status();
        revised_delivery_slot_time = orderDetailsContributor.getMain_content().getItem().getRevised_delivery_slot_time();
        order_confirmed_from_vendor = orderDetailsContributor.getMain_content().getItem().getOrder_confirmed_from_vendor();
        delivery_date = orderDetailsContributor.getMain_content().getItem().getDelivery_date();
        order_delivered = orderDetailsContributor.getMain_content().getItem().getOrder_delivered();
        delivery_slot_time = orderDetailsContributor.getMain_content().getItem().getDelivery_slot_time();
        order_collected = orderDetailsContributor.getMain_content().getItem().getOrder_collected();
        mPaymentMode = orderDetailsContributor.getMain_content().getItem().getPayment_mode_full();
        mOrderStatus = orderDetailsContributor.getMain_content().getItem().getNew_update_display();
        mTotalItems = orderDetailsContributor.getMain_content().getItem().getTotal_items();

        // Converts the year-month-day delivery date into day and short month text. The result is
        // only sent as an extra to MapActivity.
        display_delivery_date = Constants.getDateInCustomFormate(delivery_date, "yyyy-MM-dd", "dd MMM");

        // When the vendor type equals the CHARLIE module's id, the separator and the rider
        // container are hidden. enableRiderInfo returns early for the same type.
        boolean isSendQuote = vendor_type_id.equals(Constants.Module.CHARLIE.getVendorTypeID());
        mViewSeprator.setVisibility(isSendQuote ? View.GONE : View.VISIBLE);
        mRiderContainer.setVisibility(isSendQuote ? View.GONE : View.VISIBLE);

        // Vendor types "1" and "2" keep the collect icon. Any other type hides it together with
        // the first connector. Nothing here makes them visible again on a later call.
        if (vendor_type_id.equalsIgnoreCase("1") || vendor_type_id.equalsIgnoreCase("2")) {
        } else {
            img_ordercollect.setVisibility(View.GONE);
            view_order_process_to_collect.setVisibility(View.GONE);
        }

        // Each call schedules a single refresh one minute ahead. The runnable does not repost
        // itself, so polling continues while refreshData calls back into this method, or
        // reschedules after a failure. A response without main content and item ends the cycle.
        customHandler.postDelayed(updateTimerThread, 60 * 1000);
        // Delivered stage: every icon shows done and every connector uses the done colour. Setting
        // stopRunnable makes onResume skip its restart, because order_delivered is "1", and makes
        // any in-flight callback return early.
        if (order_delivered.equalsIgnoreCase("1")) {
            img_orderprocess.setImageResource(R.drawable.track_done_agent);
            view_order_process_to_collect.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_done));
            img_ordercollect.setImageResource(R.drawable.track_done_prep);
            view_order_collect_to_track.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_done));
            img_ordertrack.setImageResource(R.drawable.track_done_rider);
            view_order_track_to_deliver.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_done));
            img_orderdelivered.setImageResource(R.drawable.track_done_delivered);
            disableRiderSection();
            // Cancels the refresh that was posted a few lines above in this same call.
            customHandler.removeCallbacks(updateTimerThread);
            stopRunnable = true;
            ((OrderDetailsActivity) getActivity()).replaceFragment(1);

        } else if (order_collected.equalsIgnoreCase("1")) {
            // Collected stage: the first two connectors are done, the last one is active, and the
            // delivered icon stays inactive.
            img_orderprocess.setImageResource(R.drawable.track_done_agent);
            view_order_process_to_collect.setBackgroundColor(
                    ContextCompat.getColor(getActivity(), R.color.track_done));
            img_ordercollect.setImageResource(R.drawable.ic_icon_order_status_collected);
            view_order_collect_to_track.setBackgroundColor(
                    ContextCompat.getColor(getActivity(), R.color.track_done));
            img_ordertrack.setImageResource(R.drawable.track_active_rider);
            view_order_track_to_deliver.setBackgroundColor(
                    ContextCompat.getColor(getActivity(), R.color.track_active));
            img_orderdelivered.setImageResource(R.drawable.track_inactive_status);
            enableRiderInfo(orderDetailsContributor);

            riderHeaderTextView.setText("AGENT ON THE WAY");
            // First asks for the time in mode 0 from the delivery date and slot. Only the exact
            // string "0 min(s)" triggers the fallback to the revised slot in mode 1. The same two
            // steps appear in the next three stages.
            String timeMoney = ScoostyUtils.getDisplayTime(delivery_date, delivery_slot_time, 0);

            if (timeMoney.equals("0 min(s)")) {
                timeMoney = ScoostyUtils.getDisplayTime(revised_delivery_slot_time, "", 1);
            }

            // The delivered stage and the earliest stage do not touch these, so a previous value
            // stays in place there.
            setHt_mapview(orderDetailsContributor.getMain_content().getItem().getHt_mapview());
            setHt_task_id(orderDetailsContributor.getMain_content().getItem().getHt_task_id());

            txt_display_time.setVisibility(View.VISIBLE);
                // A heavy dispatched label followed by styled text, for example " ( 15 min(s) AWAY
                // )" when timeMoney is "15 min(s)".
                txt_display_time.setText(ScoostyUtils.getHeavyText(getString(R.string.txt_dispatched), getActivity()).append(ScoostyUtils.getStyledText(String.format(" ( %s AWAY )", timeMoney), 0)));

        } else if (mOrderAtVendor == 1) {
            // At-vendor stage: processing is done, the collect icon shows the reached state, and
            // the rest is inactive.
            img_orderprocess.setImageResource(R.drawable.track_done_agent);
            view_order_process_to_collect.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_done));
            img_ordercollect.setImageResource(R.drawable.ic_icon_order_status_reached);
            view_order_collect_to_track.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_active));
            img_ordertrack.setImageResource(R.drawable.track_inactive_rider);
            view_order_track_to_deliver.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_inactive));
            img_orderdelivered.setImageResource(R.drawable.track_inactive_status);
            enableRiderInfo(orderDetailsContributor);


            riderHeaderTextView.setText("AGENT REACHED VENDOR");
            String timeMoney = ScoostyUtils.getDisplayTime(delivery_date, delivery_slot_time, 0);

            if (timeMoney.equals("0 min(s)")) {
                timeMoney = ScoostyUtils.getDisplayTime(revised_delivery_slot_time, "", 1);
            }
            setHt_mapview(orderDetailsContributor.getMain_content().getItem().getHt_mapview());
            setHt_task_id(orderDetailsContributor.getMain_content().getItem().getHt_task_id());

            txt_display_time.setVisibility(View.VISIBLE);

            // Vendor types "1" and "2" use the preparing label; every other type uses the
            // confirmed label. The allocated and vendor-confirmed stages make the same choice.
            if (vendor_type_id.equalsIgnoreCase("1") || vendor_type_id.equalsIgnoreCase("2")) {
                txt_display_time.setText(ScoostyUtils.getHeavyText(getString(R.string.txt_preparing), getActivity()).append(ScoostyUtils.getStyledText(String.format(" ( %s AWAY )", timeMoney), 0)));
            } else {
                txt_display_time.setText(ScoostyUtils.getHeavyText(getString(R.string.txt_confirmed), getActivity()).append(ScoostyUtils.getStyledText(String.format(" ( %s AWAY )", timeMoney), 0)));
            }

        } else if (mOrderRiderInfoShown == 1) {
            // Allocated stage. It is reached only when mOrderAtVendor is not 1, and draws the same
            // connectors as the at-vendor stage with the allocated collect icon.
            img_orderprocess.setImageResource(R.drawable.track_done_agent);
            view_order_process_to_collect.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_done));
            img_ordercollect.setImageResource(R.drawable.ic_icon_order_status_allocated);
            view_order_collect_to_track.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_active));
            img_ordertrack.setImageResource(R.drawable.track_inactive_rider);
            view_order_track_to_deliver.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_inactive));
            img_orderdelivered.setImageResource(R.drawable.track_inactive_status);
            enableRiderInfo(orderDetailsContributor);

            riderHeaderTextView.setText("AGENT ALLOCATED");
            String timeMoney = ScoostyUtils.getDisplayTime(delivery_date, delivery_slot_time, 0);
            if (timeMoney.equals("0 min(s)")) {
                timeMoney = ScoostyUtils.getDisplayTime(revised_delivery_slot_time, "", 1);
            }
            setHt_mapview(orderDetailsContributor.getMain_content().getItem().getHt_mapview());
            setHt_task_id(orderDetailsContributor.getMain_content().getItem().getHt_task_id());
            txt_display_time.setVisibility(View.VISIBLE);

            if (vendor_type_id.equalsIgnoreCase("1") || vendor_type_id.equalsIgnoreCase("2")) {
                txt_display_time.setText(ScoostyUtils.getHeavyText(getString(R.string.txt_preparing), getActivity()).append(ScoostyUtils.getStyledText(String.format(" ( %s AWAY )", timeMoney), 0)));
            } else {
                txt_display_time.setText(ScoostyUtils.getHeavyText(getString(R.string.txt_confirmed), getActivity()).append(ScoostyUtils.getStyledText(String.format(" ( %s AWAY )", timeMoney), 0)));
            }

        } else if (order_confirmed_from_vendor.equalsIgnoreCase("1")) {
            // Vendor confirmed but no rider info: the rider section stays disabled and the rider
            // name text shows "AWAITING CONFIRMATION".
            img_orderprocess.setImageResource(R.drawable.track_done_agent);
            view_order_process_to_collect.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_done));
            img_ordercollect.setImageResource(R.drawable.track_active_prep);
            view_order_collect_to_track.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_active));
            img_ordertrack.setImageResource(R.drawable.track_inactive_rider);
            view_order_track_to_deliver.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_inactive));
            img_orderdelivered.setImageResource(R.drawable.track_inactive_status);

            disableRiderSection();
            // These set the same inactive images already set at the start of resetUI.
            callImageView.setImageResource(R.drawable.icon_rider_call_inactive);
            trackOnMapImageView.setImageResource(R.drawable.icon_rider_track_inactive);
            riderNameTextView.setText("AWAITING CONFIRMATION");
            String timeMoney = ScoostyUtils.getDisplayTime(delivery_date, delivery_slot_time, 0);
            if (timeMoney.equals("0 min(s)")) {
                timeMoney = ScoostyUtils.getDisplayTime(revised_delivery_slot_time, "", 1);
            }
            setHt_mapview(orderDetailsContributor.getMain_content().getItem().getHt_mapview());
            setHt_task_id(orderDetailsContributor.getMain_content().getItem().getHt_task_id());
            txt_display_time.setVisibility(View.VISIBLE);

            if (vendor_type_id.equalsIgnoreCase("1") || vendor_type_id.equalsIgnoreCase("2")) {
                txt_display_time.setText(ScoostyUtils.getHeavyText(getString(R.string.txt_preparing), getActivity()).append(ScoostyUtils.getStyledText(String.format(" ( %s AWAY )", timeMoney), 0)));
            } else {
                txt_display_time.setText(ScoostyUtils.getHeavyText(getString(R.string.txt_confirmed), getActivity()).append(ScoostyUtils.getStyledText(String.format(" ( %s AWAY )", timeMoney), 0)));
            }
        } else if (Integer.parseInt(order_status) <= 1) {
            // Earliest stage. Only the process icon and the first connector are active, and no
            // time estimate is shown.
            img_orderprocess.setImageResource(R.drawable.track_active_agent);
            view_order_process_to_collect.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_active));
            img_ordercollect.setImageResource(R.drawable.track_inactive_prep);
            view_order_collect_to_track.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_inactive));
            img_ordertrack.setImageResource(R.drawable.track_inactive_rider);
            view_order_track_to_deliver.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.track_inactive));
            img_orderdelivered.setImageResource(R.drawable.track_inactive_status);
            riderNameTextView.setText("AWAITING CONFIRMATION");

            disableRiderSection();
            callImageView.setImageResource(R.drawable.icon_rider_call_inactive);
            trackOnMapImageView.setImageResource(R.drawable.icon_rider_track_inactive);

            txt_display_time.setVisibility(View.VISIBLE);
            txt_display_time.setText(ScoostyUtils.getHeavyText(getString(R.string.txt_confirming), getActivity()));

        }
    }

    /**
     * Returns at once for the CHARLIE vendor type, leaving the rider controls disabled. Otherwise
     * it enables the photo and fills in the name, number and tracking flag. The map control is
     * enabled only when track_on_map is "1" and the order is collected, so in the at-vendor and
     * allocated stages it stays disabled. track_on_map must not be null here.
     */
    public void enableRiderInfo(OrderDetailsContributor orderDetailsContributor) {
        if (vendor_type_id.equals(Constants.Module.CHARLIE.getVendorTypeID())) {
            return;
        }
        riderImg = orderDetailsContributor.getMain_content().getItem().getOrder_rider_img();
        rider_CapImageView.setEnabled(true);
        rider_CapImageView.setImageResource(R.drawable.icon_rider_active);
        // When there is no URL, the active rider icon set just above stays as the photo.
        if (riderImg != null && !riderImg.equalsIgnoreCase("")) {

            try {
                Glide.with(getActivity())
                        .asBitmap()
                        .load(Uri.parse(riderImg))
                        .apply(new RequestOptions().centerCrop().
                                placeholder(ScoostyUtils.getVectorDrawable(R.drawable.icon_rider_active, getActivity()))).into(new BitmapImageViewTarget(rider_CapImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Glide can deliver the bitmap after the fragment has left its activity.
                        // In that case there are no resources to build the drawable from, so the
                        // bitmap is dropped.
                        if (getActivity() == null) return;
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        // Crops the rider photo to a circle before showing it.
                        circularBitmapDrawable.setCircular(true);
                        rider_CapImageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } catch (Exception e) {
                // An exception from starting the load is only printed; name, number and tracking
                // setup below still run.
                e.printStackTrace();
            }
        }
        // Every resetUI stage that calls this method sets its own header text right afterwards, so
        // this text is replaced at once on those paths.
        riderHeaderTextView.setText(R.string.rider_assigned_header);
        riderName = orderDetailsContributor.getMain_content().getItem().getOrder_rider_name();
        isTrackVisible = orderDetailsContributor.getMain_content().getItem().getTrack_on_map();
        riderNameTextView.setText(riderName);
        riderNumber = orderDetailsContributor.getMain_content().getItem().getOrder_rider_number();
        // Without a number the call icon is hidden, not just disabled. A later number shows it
        // again.
        if (riderNumber != null && !riderNumber.equalsIgnoreCase("")) {
            callImageView.setVisibility(View.VISIBLE);
            callImageView.setEnabled(true);
            callImageView.setImageResource(R.drawable.icon_rider_call_active);
        } else {
            callImageView.setVisibility(View.GONE);
        }

        // Nothing here disables tracking again. The next resetUI does that through
        // disableRiderSection at its start.
        if (isTrackVisible.equalsIgnoreCase("1") && order_collected.equalsIgnoreCase("1")) {
            trackOnMapImageView.setEnabled(true);
            trackOnMapImageView.setImageResource(R.drawable.icon_rider_track_active);
        }
    }

    /**
     * Asynchronous request; the result arrives in the callback. A failure schedules another
     * refresh one minute ahead.
     */
    public void refreshData() {
        Crashlytics.log(Log.ERROR, TAG, "refreshData() called");
        // The callback runs later on the main thread and reuses this fragment's fields, so it
        // checks stopRunnable before touching anything.
        scootsyRestClient.getService().
                getorderdetails(ScoostyUtils.getUserID(getActivity()), orderId, "android",
                        ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                        ScoostyUtils.getISPname(getActivity()), "", ScoostyUtils.getLocationAdd(getActivity()),
                        ScoostyUtils.getUserCountry(getActivity()), ScoostyUtils.getSession(getActivity()),
                        ScoostyUtils.getDeviceToken(getActivity()), ScoostyUtils.getDeviceID(getActivity()), new Callback<OrderDetailsContributor>() {
                            @Override
                            public void success(OrderDetailsContributor orderDetailsContributor, Response response) {
                                // A response that arrives after onDestroyView or after a map tap
                                // is dropped. This keeps it from touching destroyed views or
                                // restarting polling that was stopped on purpose.
                                if (stopRunnable) return;
                                if (orderDetailsContributor.getMain_content() != null && orderDetailsContributor.getMain_content().getItem() != null) {
                                    ((OrderDetailsActivity) getActivity()).setOrderDetailsContributorOfActivity(orderDetailsContributor);
                                    resetUI(orderDetailsContributor);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (stopRunnable) return;
                                // A failed request is retried after one more minute, so network
                                // errors do not end polling.
                                customHandler.postDelayed(updateTimerThread, 60 * 1000);
                            }
                        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Crashlytics.log(Log.ERROR, TAG, "onDestroyView() called");
        // The view is gone, so pending and in-flight refreshes must not touch it. If the view is
        // created again, onActivityCreated posts again, but the runnable stays inert until
        // onResume clears the flag.
        customHandler.removeCallbacks(updateTimerThread);
        stopRunnable = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling stopped by a track tap, unless the order was delivered.
        if (stopRunnable && getView() != null && !order_delivered.equalsIgnoreCase("1")) {
            // Removing before posting keeps a single pending refresh when one is already queued,
            // such as the one resetUI posts while the view is being created.
            stopRunnable = false;
            customHandler.removeCallbacks(updateTimerThread);
            customHandler.postDelayed(updateTimerThread, 60 * 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Only logs the lifecycle event; polling was already stopped in onDestroyView.
        super.onDestroy();
        Crashlytics.log(Log.ERROR, TAG, "onDestroy() called");
    }

    @Override
    public void onDetach() {
        // Only logs the lifecycle event.
        super.onDetach();
        Crashlytics.log(Log.ERROR, TAG, "onDetach() called");
    }
    @Override
    public void onClick(View v) {
        // The close, call and track controls of the rider dialog dismiss it first, then the call
        // and track taps fall through to the same handling as the fragment's icons.
        int vId = v.getId();
        if (vId == R.id.iVClose || vId == R.id.tVCall || vId == R.id.tVTrack) {
            if (dialogRiderInfo != null) {
                dialogRiderInfo.dismiss();
            }
        }
        if (v.getId() == R.id.img_rider_call || vId == R.id.tVCall) {
            // Analytics runs inside its own try, so a missing analytics object or a wrong host
            // type is logged and the call still happens.
            try {
            ((OrderDetailsActivity)getActivity()).mOrderDetailsAnalytics.clickCallRider();}
            catch (Exception ignored){
                Crashlytics.logException(ignored);
            }
            // Uses the number from the last resetUI, which may be an empty string if the current
            // stage had no rider info.
            callRider(riderNumber);

        } else if (v.getId() == R.id.img_rider_loc || vId == R.id.tVTrack) {
            try {
                ((OrderDetailsActivity)getActivity()).mOrderDetailsAnalytics.clickTrackRider();
            }
            catch (Exception ignored){
                Crashlytics.logException(ignored);
            }
            // Polling stops only when the map screen opens; onResume starts it again.
            if (!getHt_mapview().equalsIgnoreCase("1") || Build.VERSION.SDK_INT <= 14) {
                customHandler.removeCallbacks(updateTimerThread);
                stopRunnable = true;
                // Open the map screen
                Intent i = new Intent(getActivity(), MapActivity.class);
                // The extras are the values from the last resetUI, so the map screen starts from
                // the same stage data this fragment shows.
                i.putExtra(ARG_VENDOR_NAME, vendorName);
                i.putExtra(ARG_ORDERID, orderId);

                i.putExtra("vendor_type_id", vendor_type_id);
                i.putExtra("order_status", order_status);
                i.putExtra("revised_delivery_slot_time", revised_delivery_slot_time);
                i.putExtra("order_confirmed_from_vendor", order_confirmed_from_vendor);
                i.putExtra("delivery_date", delivery_date);
                i.putExtra("order_delivered", order_delivered);
                i.putExtra("delivery_slot_time", delivery_slot_time);
                i.putExtra("order_collected", order_collected);
                i.putExtra("display_delivery_date", display_delivery_date);
                i.putExtra("rider_name", riderName);
                i.putExtra("rider_call", riderNumber);
                i.putExtra("rider_image", riderImg);
                i.putExtra("number_of_items", mTotalItems);
                i.putExtra("vendor_id", mVendorId);
                i.putExtra("order_payment_mode", mPaymentMode);
                i.putExtra("order_status_text", mOrderStatus);

                // The activity starts MapActivity, so the result goes to the activity's
                // onActivityResult and not to this fragment's.
                getActivity().startActivityForResult(i, 2001);
            }

        } else if (v.getId() == R.id.img_rider_cap) {
            // Opens the rider details dialog.
            showRiderInfoDialog();
        }
    }

    /**
     * Builds a new dialog on each photo tap. Its close, call and track controls send their clicks
     * back to onClick.
     */
    private void showRiderInfoDialog() {
        final Activity context = getActivity();
        dialogRiderInfo = new Dialog(context);
        dialogRiderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = context.getLayoutInflater();
        View dialogView = factory.inflate(R.layout.dialog_rider_info, null);
        final ImageView closeImageView = (ImageView) dialogView.findViewById(R.id.iVClose);
        final ImageView riderImageView = (ImageView) dialogView.findViewById(R.id.iVRider);
        final TextView callTextView = (TextView) dialogView.findViewById(R.id.tVCall);
        final TextView trackTextView = (TextView) dialogView.findViewById(R.id.tVTrack);
        TextView riderNameTextView = (TextView) dialogView.findViewById(R.id.tVRiderName);
        TextView riderPhoneTextView = (TextView) dialogView.findViewById(R.id.tVRiderPhone);
        View devider = dialogView.findViewById(R.id.divider_horizontal);

        closeImageView.setOnClickListener(this);
        callTextView.setOnClickListener(this);
        trackTextView.setOnClickListener(this);

        // If the analytics call throws, the rest of this block is skipped: no photo, name or
        // visibility changes. The dialog is still shown with the layout's defaults.
        try {
            ((OrderDetailsActivity)getActivity()).mOrderDetailsAnalytics.clickRiderImage();

            // Loads the photo only when a URL was stored; otherwise the dialog keeps the image
            // from its layout.
            if (riderImg != null && !riderImg.equalsIgnoreCase("")) {
            Glide.with(getActivity())
                    .asBitmap()
                    .load(Uri.parse(riderImg))
                    .apply(new RequestOptions().centerCrop().
                            placeholder(ScoostyUtils.getVectorDrawable(R.drawable.ic_express_icon_no_image, getActivity()))).into(new BitmapImageViewTarget(riderImageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Uses the activity captured when the dialog was built, unlike the fragment's
                    // own photo target, which reads getActivity() again.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    riderImageView.setImageDrawable(circularBitmapDrawable);
                }
            });
            }


            riderNameTextView.setText(riderName);
            riderPhoneTextView.setText(riderNumber);
            // The divider is hidden whenever either button is hidden, so it only shows when both
            // buttons are visible.
            if (riderNumber != null && !riderNumber.equalsIgnoreCase("")) {
                callTextView.setVisibility(View.VISIBLE);
            } else {
                callTextView.setVisibility(View.GONE);
                devider.setVisibility(View.GONE);
            }
            // Uses the same rule as the map icon: track_on_map must be "1" and the order
            // collected. Here isTrackVisible is checked for null first.
            if (isTrackVisible != null && isTrackVisible.equalsIgnoreCase("1") && order_collected.equalsIgnoreCase("1")) {
                trackTextView.setVisibility(View.VISIBLE);
            } else {
                trackTextView.setVisibility(View.GONE);
                devider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogRiderInfo.setContentView(dialogView);
        // Replaces the dialog window's default background with a transparent one, so only the
        // inflated layout is drawn.
        dialogRiderInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogRiderInfo.show();
    }

    /**
     * Without CALL_PHONE, this asks for CALL_PHONE and READ_PHONE_STATE and places no call, so the
     * user has to tap again after granting. With permission, ACTION_CALL dials at once; an empty
     * number produces the URI "tel:".
     */
    public void callRider(final String riderPhoneNumber) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Only requests the permissions, with MY_PERMISSIONS_CALLREQUEST_CODE. The result goes to the
            // activity, and this method returns without calling.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                    ScoostyUtils.MY_PERMISSIONS_CALLREQUEST_CODE);
        } else {
            // Calls the rider's number straight away, without opening the dialer.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + riderPhoneNumber));
            try {
                getActivity().startActivity(callIntent);
            } catch (ActivityNotFoundException ex) {
                // Shown when no installed activity can handle the call intent.
                Toast.makeText(getActivity(), "Oops Some Error Occurred", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
