/*
 * Shows a live tracking screen for one order: a map with the rider, pickup and drop markers, plus
 * a four-step progress strip built from intent extras. onCreate reads the extras, asks for the map
 * asynchronously, draws the strip through resetUI and starts polling with fetchLocation when
 * order_id is non-empty. Each successful poll updates the shared lat/lng and vendor/delivery
 * fields, places the pickup and drop markers, then moveMarker moves the rider and posts getData 2
 * s later, so the loop runs until onDestroy sets killMe. googleMap stays null until onMapReady,
 * and polls that arrive before then only reschedule. The screen analytics event is sent once from
 * resetUI during creation, and onResume sends it again only on later resumes.
 */
package com.daltenor.scootsy.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.RiderLocation.RiderLocationContributor;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.Propertiess;
import com.daltenor.scootsy.analytics.TrackYourOrderAnalytics;
import com.daltenor.scootsy.retrofitutils.RiderRestClient;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.segment.analytics.Properties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own map-ready callback and as the click listener for the call and recentre icons.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {
    Toolbar toolbar;
    private TextView loc_txt_title;
    private GoogleMap googleMap;
    FrameLayout frame;
    /**
     * Drives marker animation frames only; polling uses _handler, so removing getData there leaves
     * any running animation untouched.
     */
    final Handler handler = new Handler();
    String order_id;
    private ScootsyRestClient client;
    private ImageView img_orderprocess, img_ordercollect, img_ordertrack, img_orderdelivered, img_rider_cap;
    private View view_order_process_to_collect, view_order_collect_to_track, view_order_track_to_deliver;
    TextView txt_display_time, txt_riderNameTextView;
    ImageView callImageView;
    String riderNumber;
    ImageView loc_CentreImageView;
    /**
     * Connectivity receiver and its filter; registered in onResume and unregistered in onPause, so
     * the two calls must stay paired.
     */
    private IntentFilter filter;
    private RevoNetworkUtility receiver;
    String vendor_name;

    private final Handler _handler = new Handler();
    /**
     * Created by the first moveMarker call and animated by later calls.
     */
    Marker riderMarker;
    /**
     * Polling loop: each run fetches once, and the next run is posted from moveMarker or after a
     * failed request, so a response that throws before moveMarker ends the loop.
     */
    private final Runnable getData = new Runnable() {
        @Override
        public void run() {
            // killMe is read before every fetch; once it is true, run neither fetches nor reposts,
            // so the loop stops.
            if (!killMe)
                fetchLocation();
            else
                killRunnable();
        }
    };
    /**
     * Set only by killRunnable; nothing in this class sets it back to false.
     */
    private boolean killMe = false;

    public void killRunnable() {
        killMe = true;
    }

    /**
     * Asks for the rider, pickup and drop positions of order_id; if the map is not ready yet, the
     * success path schedules the next poll instead of drawing on googleMap.
     */
    private void fetchLocation() {
        RiderRestClient.getInstance().getService().refreshMap(order_id, ScoostyUtils.getCommonParams(this), new Callback<RiderLocationContributor>() {
            @Override
            public void success(RiderLocationContributor latLngContributorsContributor, Response response) {
                try {
                    // The response is dropped rather than kept, and the same request is repeated 2
                    // s later once the map may be ready.
                    if (googleMap == null) {
                        _handler.postDelayed(getData, 2000);
                        return;
                    }
                    // These fields are also read by the recentre button, so it always centres on
                    // the last rider position received.
                    lat = latLngContributorsContributor.getData().getRiderLocation().getLatitude();
                    lng = latLngContributorsContributor.getData().getRiderLocation().getLongitude();
                    mVendorLat = latLngContributorsContributor.getData().getPickupLocation().getLatitude();
                    mVendorLng = latLngContributorsContributor.getData().getPickupLocation().getLongitude();
                    mDeliveryLat = latLngContributorsContributor.getData().getDropLocation().getLatitude();
                    mDeliveryLng = latLngContributorsContributor.getData().getDropLocation().getLongitude();
                    // Must come after the null check above, since it adds markers to googleMap on
                    // the first call.
                    setSourceDestinationMarkers();
                    // Server-side flag; after the first draw, moveMarker animates the rider only
                    // when it is true.
                    move = latLngContributorsContributor.getData().getRiderLocation().getMove();
                    moveMarker(move);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MapActivity.this, " Unable to track your order", Toast.LENGTH_LONG).show();
                }
            }
            // A failed request is retried with the next poll.
            @Override
            public void failure(RetrofitError error) {
                _handler.postDelayed(getData, 2000);
            }
        });
    }

    /**
     * Options for the rider marker, built once when flag is 0.
     */
    MarkerOptions marker;
    boolean move;

    /**
     * Rider position before the first response; recentring before any poll succeeds moves the
     * camera to these values.
     */
    double lat = 18.935606, lng = 72.827204;
    private double mVendorLat, mVendorLng, mDeliveryLat, mDeliveryLng;
    /**
     * 0 until the rider marker has been added, then 1, so later updates animate the existing
     * marker.
     */
    int flag = 0;
    /**
     * Forces the first moveMarker call to draw the rider even when move is false.
     */
    private boolean firsttimeLatLon = true;

    private Marker sourceMarker, destinationMarker;

    /**
     * Adds the pickup and drop markers on the first call and only repositions them afterwards, so
     * repeated polls never stack duplicates; both markers are set together, so checking both is
     * enough.
     */
    private void setSourceDestinationMarkers() {
        if (sourceMarker != null && destinationMarker != null) {
            sourceMarker.setPosition(new LatLng(mVendorLat, mVendorLng));
            destinationMarker.setPosition(new LatLng(mDeliveryLat, mDeliveryLng));
            return;
        }
        sourceMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(mVendorLat, mVendorLng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ht_source_marker)));
        destinationMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(mDeliveryLat, mDeliveryLng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ht_destination_scootsy_new_marker)));
    }


    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, filter);

        // The first resume follows onCreate, where resetUI already sent the screen event; that
        // resume just clears the flag, and every later resume sends it again.
        if (!mIsPushScreen) {
            pushToAnalytics(true);
        } else {
            mIsPushScreen = false;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        // Records this screen's name each time it is left.
        ScoostyUtils.setPreviousScreen(this, "track your order");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        client = ScootsyRestClient.getInstance();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new RevoNetworkUtility(this);
        // vendor_name falls back to "" so the analytics calls in onClick never get null for it.
        vendor_name = getIntent().getStringExtra("vendor_name");
        order_id = getIntent().getStringExtra("order_id");
        mTrackYourOrderAnalytics = new TrackYourOrderAnalytics(this);
        if (vendor_name == null)
            vendor_name = "";

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        loc_txt_title = (TextView) toolbar.findViewById(R.id.loc_txt_title);
        loc_txt_title.setText("Track your Order");

        frame = (FrameLayout) findViewById(R.id.map_container);
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map_container);
        // onMapReady fires later, so googleMap is null during the rest of onCreate.
        mapFragment.getMapAsync(this);

        img_orderprocess = (ImageView) findViewById(R.id.img_track_process);
        img_ordercollect = (ImageView) findViewById(R.id.img_pickup);
        img_ordertrack = (ImageView) findViewById(R.id.img_track);
        img_orderdelivered = (ImageView) findViewById(R.id.img_deliverd);
        view_order_process_to_collect = findViewById(R.id.view_process_pick);
        view_order_collect_to_track = findViewById(R.id.view_pick_track);
        view_order_track_to_deliver = findViewById(R.id.view_trackdeliver);
        txt_display_time = (TextView) findViewById(R.id.txt_display_time);
        txt_riderNameTextView = (TextView) findViewById(R.id.txt_rider_name);
        callImageView = (ImageView) findViewById(R.id.img_rider_call);
        loc_CentreImageView = (ImageView) findViewById(R.id.img_rider_loc);
        img_rider_cap = (ImageView) findViewById(R.id.img_rider_cap);
        callImageView.setOnClickListener(this);
        loc_CentreImageView.setOnClickListener(this);
        // Set before resetUI so the screen event is pushed there and the first onResume skips its
        // own push.
        mIsPushScreen = true;
        resetUI();

        // Without an order id no poll starts and the map shows no markers.
        if (order_id == null || order_id.equalsIgnoreCase(""))
            return;

        fetchLocation();
    }

    private String vendor_type_id;
    private String paymentMode;
    private String orderStatus;

    private String mVendorId;
    private TrackYourOrderAnalytics mTrackYourOrderAnalytics;
    private String mTotalItems;

    private boolean mIsPushScreen;

    /**
     * Reads the order extras and paints the progress strip, choosing one state by priority:
     * delivered, then collected, then confirmed by vendor, then order_status at most 1.
     * vendor_type_id and each flag compared must be present, since equalsIgnoreCase is called on
     * them, and order_status must parse as an integer when that branch is reached.
     */
    public void resetUI() {
        vendor_type_id = getIntent().getStringExtra("vendor_type_id");
        paymentMode = getIntent().getStringExtra("order_payment_mode");
        orderStatus = getIntent().getStringExtra("order_status_text");
        mTotalItems = getIntent().getStringExtra("number_of_items");
        mVendorId = getIntent().getStringExtra("vendor_id");
        String order_status = getIntent().getStringExtra("order_status");
        String revised_delivery_slot_time = getIntent().getStringExtra("revised_delivery_slot_time");
        String order_confirmed_from_vendor = getIntent().getStringExtra("order_confirmed_from_vendor");
        String delivery_date = getIntent().getStringExtra("delivery_date");
        String order_delivered = getIntent().getStringExtra("order_delivered");
        String delivery_slot_time = getIntent().getStringExtra("delivery_slot_time");
        String order_collected = getIntent().getStringExtra("order_collected");
        String rider_image = getIntent().getStringExtra("rider_image");

        String delivery_time = getIntent().getStringExtra("display_delivery_date");

        // True only during onCreate, which keeps the screen event from being sent twice on
        // creation.
        if (mIsPushScreen) {
            pushToAnalytics(mIsPushScreen);
        }
        // Vendor types "1" and "2" keep the collect step; any other type hides its icon and the
        // connector leading to it.
        if (vendor_type_id.equalsIgnoreCase("1") || vendor_type_id.equalsIgnoreCase("2")) {
        } else {
            img_ordercollect.setVisibility(View.GONE);
            view_order_process_to_collect.setVisibility(View.GONE);
        }

        // Delivered: every step shows done and calling is disabled; the early return skips the
        // rider details.
        if (order_delivered.equalsIgnoreCase("1")) {
            img_orderprocess.setImageResource(R.drawable.track_done_agent);
            view_order_process_to_collect.setBackgroundColor(ContextCompat.getColor(this, R.color.track_done));
            img_ordercollect.setImageResource(R.drawable.track_done_prep);
            view_order_collect_to_track.setBackgroundColor(ContextCompat.getColor(this, R.color.track_done));
            img_ordertrack.setImageResource(R.drawable.track_done_rider);
            view_order_track_to_deliver.setBackgroundColor(ContextCompat.getColor(this, R.color.track_done));
            img_orderdelivered.setImageResource(R.drawable.track_done_delivered);
            callImageView.setEnabled(false);
            return;
        } else if (order_collected.equalsIgnoreCase("1")) {
            img_orderprocess.setImageResource(R.drawable.track_done_agent);
            view_order_process_to_collect.setBackgroundColor(ContextCompat.getColor(this, R.color.track_done));
            img_ordercollect.setImageResource(R.drawable.track_done_prep);
            view_order_collect_to_track.setBackgroundColor(ContextCompat.getColor(this, R.color.track_done));
            img_ordertrack.setImageResource(R.drawable.track_active_rider);
            view_order_track_to_deliver.setBackgroundColor(ContextCompat.getColor(this, R.color.track_active));
            img_orderdelivered.setImageResource(R.drawable.track_inactive_status);
            if (rider_image != null && !rider_image.equalsIgnoreCase("")) {
                try {
                    // The rider placeholder shows while loading; setResource is overridden to wrap
                    // the loaded bitmap in a circular drawable before it is shown.
                    Glide.with(this).asBitmap().load(Uri.parse(rider_image)).apply(new RequestOptions().centerCrop().
                            placeholder(ScoostyUtils.getVectorDrawable(R.drawable.icon_rider_active, this))).into(new BitmapImageViewTarget(img_rider_cap) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            img_rider_cap.setImageDrawable(circularBitmapDrawable);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            String riderName = getIntent().getStringExtra("rider_name");
            if (riderName != null && !riderName.isEmpty()) {
                txt_riderNameTextView.setText(riderName);
            }

            // Kept in a field because onClick passes it to callRider; an empty or missing number
            // hides the call icon.
            riderNumber = getIntent().getStringExtra("rider_call");
            if (riderNumber != null && !riderNumber.equalsIgnoreCase("")) {
                callImageView.setEnabled(true);
                callImageView.setImageResource(R.drawable.icon_rider_call_active);
            } else callImageView.setVisibility(View.GONE);
            return;
        } else if (order_confirmed_from_vendor.equalsIgnoreCase("1")) {
            img_orderprocess.setImageResource(R.drawable.track_done_agent);
            view_order_process_to_collect.setBackgroundColor(ContextCompat.getColor(this, R.color.track_done));
            img_ordercollect.setImageResource(R.drawable.track_active_prep);
            view_order_collect_to_track.setBackgroundColor(ContextCompat.getColor(this, R.color.track_active));
            img_ordertrack.setImageResource(R.drawable.track_inactive_rider);
            view_order_track_to_deliver.setBackgroundColor(ContextCompat.getColor(this, R.color.track_inactive));
            img_orderdelivered.setImageResource(R.drawable.track_inactive_status);
            callImageView.setEnabled(false);
            callImageView.setImageResource(R.drawable.icon_rider_call_inactive);
            String riderName = getIntent().getStringExtra("rider_name");
            if (riderName != null && !riderName.isEmpty()) {
                txt_riderNameTextView.setText(riderName);
            }
            txt_display_time.setVisibility(View.VISIBLE);

        } else if (Integer.parseInt(order_status) <= 1) {
            img_orderprocess.setImageResource(R.drawable.track_active_agent);
            view_order_process_to_collect.setBackgroundColor(ContextCompat.getColor(this, R.color.track_active));
            img_ordercollect.setImageResource(R.drawable.track_inactive_prep);
            view_order_collect_to_track.setBackgroundColor(ContextCompat.getColor(this, R.color.track_inactive));
            img_ordertrack.setImageResource(R.drawable.track_inactive_rider);
            view_order_track_to_deliver.setBackgroundColor(ContextCompat.getColor(this, R.color.track_inactive));
            img_orderdelivered.setImageResource(R.drawable.track_inactive_status);
            txt_riderNameTextView.setText("Awaiting Confirmation");
            callImageView.setEnabled(false);
            callImageView.setImageResource(R.drawable.icon_rider_call_inactive);
        }

    }

    /**
     * With from == 0, date is split on "-" and reordered as day/month/year with spaces removed,
     * and time is split on "-" with its first part's trailing spaces trimmed, so a slot "10:00 AM
     * - 11:00 AM" gives "10:00 AM". Any other from parses date alone as "yyyy-MM-dd HH:mm" and
     * ignores time. A parse failure returns null.
     */
    public Date getConvertedDate(String date, String time, int from) {
        SimpleDateFormat format;
        if (from == 0) {
            String[] dividedDate = date.split("-");
            String[] timeStamp = time.split("-");

            format = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);
            date = dividedDate[2].replace(" ", "") + "/" + dividedDate[1].replace(" ", "") + "/" + dividedDate[0].replace(" ", "") + " " + timeStamp[0].replaceAll("\\s+$", "");
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        }
        Date d = null;
        try {
            d = format.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Turns the gap from now until the converted date into text, using whole units rounded down. A
     * past or unparsable date gives a gap of 0; a null date makes before throw, which is caught,
     * giving "0 min(s)".
     */
    public String getDisplayTime(String date, String time, int from) {
        Date formattedDate = getConvertedDate(date, time, from);
        Date targetDate = new Date();

        long difference = 0;

        try {
            if (targetDate.before(formattedDate)) {
                difference = formattedDate.getTime() - targetDate.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String answer = "";
        long minutes = difference / 1000 / 60;
        long hours = difference / 1000 / 60 / 60;

        long days = hours / 24;
        // Worked cases: 45 min gives "45 min(s)"; 150 min is over 90, so hours = 2 gives "2
        // hr(s)"; 30 h is over 24, so days = 1 gives "1 day(s)".
        if (minutes <= 90) {
            answer = minutes + " min(s)";
        } else if (hours <= 24)
            answer = hours + " hr(s)";
        else
            answer = days + " day(s)";
        return answer;

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // The call-permission result is passed on to ScoostyUtils with false as its last argument.
        ScoostyUtils.callRequestPermission(this, requestCode, permissions, grantResults, false);

    }


    /**
     * Draws the rider on the first call or when the server says it moved: the first draw adds the
     * marker and jumps the camera to zoom 15, later ones animate the existing marker.
     */
    private void moveMarker(boolean isLatlonChanged) {
        if (firsttimeLatLon || isLatlonChanged) {
            firsttimeLatLon = false;
            if (flag == 0) {
                marker = new MarkerOptions().position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_scooter));
                riderMarker = googleMap.addMarker(marker);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng),
                        15));
                flag = 1;
            } else {
                animateMarker(riderMarker, new LatLng(lat, lng), false);
            }
        }

        // The only repost on the success path, made whether or not the marker moved, so it keeps
        // the polling loop alive.
        _handler.postDelayed(getData, 2000);
    }

    @Override
    public void onBackPressed() {
        // When no other activity sits below this one in its task, MainActivity is started so
        // leaving does not exit the app.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow follows the same path as the back button.
        if (item.getItemId() == android.R.id.home) {
            if (isTaskRoot()) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacks drops a queued poll; killMe covers a request still in flight, whose
        // callback may post getData again but then stops at the check in run.
        killRunnable();
        _handler.removeCallbacks(getData);
    }

    /**
     * Slides the marker linearly from its current position to toPosition over 500 ms on the
     * handler. For example, at 250 ms elapsed t is 0.5 and the marker sits halfway; once t reaches
     * 1 the visibility is set from hideMarker, which moveMarker passes as false.
     */
    public void animateMarker(final Marker marker, final LatLng toPosition, final boolean hideMarker) {
        final long start = SystemClock.uptimeMillis();
        Projection proj = googleMap.getProjection();
        // The start position goes to a screen point and back, so it is snapped to the nearest
        // pixel of the current projection.
        final Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Clamped to 1 so a late frame never overshoots toPosition.
                float t = Math.min(1f, interpolator.getInterpolation((float) elapsed / duration));
                double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    ImageView imageView_Marker;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Zooms to level 15 over 5 seconds as soon as the map exists.
        this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f), 5000, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_rider_call:

                mTrackYourOrderAnalytics.clickCallRider(vendor_type_id, mVendorId, vendor_name, mTotalItems);
                callRider(riderNumber);
                break;
            case R.id.img_rider_loc:
                mTrackYourOrderAnalytics.clickResetZoom(vendor_type_id, mVendorId, vendor_name, mTotalItems);
                // Recentres on the last rider position at zoom 15, the same zoom as the first
                // draw.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng),
                        15));
                break;
            default:
                break;
        }
    }

    /**
     * Calls only when CALL_PHONE is already granted; otherwise it only asks for permission, and
     * the user must tap again after granting.
     */
    public void callRider(String riderNo) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for CALL_PHONE and READ_PHONE_STATE with MY_PERMISSIONS_CALLREQUEST_CODE; the result goes to
            // onRequestPermissionsResult, which hands it to ScoostyUtils.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, ScoostyUtils.MY_PERMISSIONS_CALLREQUEST_CODE);
        } else {
            // ACTION_CALL starts the call directly instead of opening the dialer; the
            // missing-handler case is shown as a toast.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + riderNo));
            try {
                startActivity(callIntent);
            } catch (ActivityNotFoundException activityException) {
                Toast.makeText(this, "Oops Some Error Occurred", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the "track your order" screen event with vertical, category, payment mode, status and
     * order id; any exception while building or sending it is printed and ignored.
     */
    public void pushToAnalytics(boolean mIsPushScreen) {
        if (mIsPushScreen) {
            try {
                Properties properties = new Propertiess();
                // Maps vendor_type_id to the vertical and category values sent with the event.
                AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendor_type_id);
                properties.putValue("vertical", vendorCategory.getVertical())
                        .putValue("category", vendorCategory.getCategory())
                        .putValue("order_payment_mode", paymentMode)
                        .putValue("order_status", orderStatus)
                        .putValue("order_id", order_id);
                AnalyticsEventsLogger.pushScreen(this, "track your order", properties, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
