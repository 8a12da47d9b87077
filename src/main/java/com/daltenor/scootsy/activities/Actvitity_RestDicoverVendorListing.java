/*
 * Shows the vendors of one discover list. The list id and vendor type come either from a deep-link
 * path or from intent extras. One page of ten vendors is requested from the REST client, and each
 * vendor is flattened into a string map in arrayList. The inner MyAdapter draws those maps under a
 * single sub-heading header row. A ViewSwitcher shows a progress view until the request answers,
 * then the main layout. mDataList holds the raw vendor objects for ItemViewTracker and
 * product-click analytics. A screen event is sent once the vendor count is known. Tapping a row
 * opens one of two detail activities, chosen by vendor type.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor.Cuisines;
import com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor.Data;
import com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor.RestDiscoverDetailLisitng;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Actvitity_RestDicoverVendorListing extends AppCompatActivity {
    ScootsyRestClient client;
    /**
     * One map per vendor, keyed by strings such as "vendor_name", "image" and "cuisine_one".
     * MyAdapter keeps this same list object, so rows appended here by the callback appear after
     * notifyDataSetChanged.
     */
    public ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
    LinearLayoutManager mLayoutManager;
    ArrayList<String> fav_array = new ArrayList<String>();
    SharedPreferences sp;
    private RevoNetworkUtility receiver;
    private IntentFilter filter;
    private Animation fade_in, fade_out;
    private String list_id, vendor_type_id;
    private String heading;
    private String sub_heading;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private CustomRecyclerVIew recyclerView;
    private MyAdapter mAdapter;
    int visibleItemCount, totalItemCount;
    private boolean loading = true;
    /**
     * Page number sent to fetchData; onCreate requests page 1 with it.
     */
    private int page_count = 1;
    private ViewSwitcher vs_main;
    private LinearLayout card_view;
    /**
     * Set when the activity was started with a data URI. It picks the landing source and makes
     * mLandingFrom "Deeplink".
     */
    private boolean fromDeepLink = false;
    private ItemViewTracker mItemViewTracker;
    /**
     * Raw vendor objects given to ItemViewTracker. The callback adds a null first, so after the
     * first load the vendor at adapter position p is mDataList.get(p), matching the header at
     * position 0.
     */
    private ArrayList<Object> mDataList = new ArrayList<>();
    /**
     * Computed in onCreate from fromDeepLink and re-sent on every resume.
     */
    private String mLandingSource = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity receiver is registered only while resumed; onPause unregisters it.
        registerReceiver(receiver, filter);
        // onCreate sets this flag so the first resume skips the screen event; the load callback
        // sends it instead, once number_of_vendors is known. If the request fails the flag is
        // cleared, so later resumes send it.
        if (!mIsFromOnCreate) {
            pushToAnalytics(true);
        }
        mItemViewTracker.onResume();

        // Push landing source
        ScoostyUtils.setLandingSource(this, mLandingSource);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        // Records this screen's name as the previous screen before another screen takes over.
        ScoostyUtils.setPreviousScreen(this, "discover listing");
        mItemViewTracker.onPause();
    }

    /**
     * True from onCreate until the first request either succeeds or fails.
     */
    private boolean mIsFromOnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // Receiver created once here and reused for every register/unregister pair in onResume and
        // onPause.
        receiver = new RevoNetworkUtility(this);
        setContentView(R.layout.activity_discover_listiing);
        client = ScootsyRestClient.getInstance();
        arrayList.clear();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Increase the landingFrom count for each screen
        ScoostyUtils.putLandingFromCountAfterIncrement(this);

        // Deep-link path: segment 0 is the vendor type id and segment 2 is the list id, and
        // segment 1 is not read. For example, path /5/any/12 gives vendor_type_id "5" and list_id
        // "12". A path with fewer than three segments throws IndexOutOfBoundsException. heading
        // and sub_heading are not set here, so they stay null until the response arrives.
        if (getIntent().getData() != null) {
            fromDeepLink = true;
            List<String> segments = getIntent().getData().getPathSegments();
            vendor_type_id = segments.get(0);
            list_id = segments.get(2);
            ScoostyUtils.putLandingFrom(Actvitity_RestDicoverVendorListing.this,
                                        "Deeplink");
        } else {
            // Non-deep-link start: all four values come from extras, so the extras bundle must be
            // present.
            list_id = getIntent().getExtras().getString("list_id");
            heading = getIntent().getExtras().getString("heading");
            sub_heading = getIntent().getExtras().getString("sub_heading");
            vendor_type_id = getIntent().getExtras().getString("vendor_type_id");
        }

        mLandingSource = EcommerceTracker.getLandingSource(fromDeepLink);
        // With no heading, the title stays empty until the success callback sets it from the
        // response.
        toolbar_title.setText(heading == null ? "" : heading);

        sub_heading = sub_heading == null ? "" : sub_heading;

        vs_main = (ViewSwitcher) findViewById(R.id.vs_main);
        // Makes the progress view visible while the first request is in flight. The check keeps
        // showNext from flipping to the wrong child.
        if (vs_main.getNextView().getId() == R.id.progressContainer) {
            vs_main.showNext();
        }
        card_view = (LinearLayout) findViewById(R.id.card_view);

        sp = PreferenceManager.getDefaultSharedPreferences(Actvitity_RestDicoverVendorListing.this);

        fade_in = AnimationUtils.loadAnimation(
                Actvitity_RestDicoverVendorListing.this, R.anim.fade_in_slow);

        fade_out = AnimationUtils.loadAnimation(
                Actvitity_RestDicoverVendorListing.this, R.anim.fade_out_slow);

        vs_main.setInAnimation(fade_in);
        vs_main.setOutAnimation(fade_out);

        recyclerView = (CustomRecyclerVIew) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(
                Actvitity_RestDicoverVendorListing.this);
        recyclerView.setLayoutManager(mLayoutManager);

        // The tracker is built with the heading as known now, which may be null after a deep link.
        // The success callback later updates its tab name and sub-category from the response.
        mItemViewTracker = new ItemViewTracker(this, vendor_type_id, heading, "", sub_heading);
        mItemViewTracker.registerScrollListener(recyclerView);
        mAdapter = new MyAdapter(arrayList);
        // A failure to attach the item list is logged to Crashlytics and the screen carries on
        // without it.
        try {
            mItemViewTracker.setItemList(mDataList);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        mItemViewTracker.setListType("vendor listing actions");
        mItemViewTracker.registerAdapterObserver(mAdapter);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(card_view);

        mIsFromOnCreate = true;
        fetchData(page_count);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Permission results are handed to the shared utility with false as its last argument.
        ScoostyUtils.callRequestPermission(this, requestCode, permissions,
                                           grantResults, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When this activity was the only one in its task, MainActivity is started after
        // finishing, so going back does not leave the app.
        super.onBackPressed();
        // Reset the landing from count
        ScoostyUtils.resetLandingFrom(this);
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    private void fetchData(int page) {
        // Sends the list id, the user's coordinates, the page as a string, a page size of "10",
        // the platform "android", device and network details, and session and token values.
        // Retrofit delivers the result to one of the two methods of this callback.
        client.getService().getRestDiscoverDetails(
                list_id, ScoostyUtils.getLatitude(this),
                ScoostyUtils.getLongitude(this), page + "", "10", "android",
                ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(this), "", "",
                ScoostyUtils.getUserCountry(this),
                ScoostyUtils.getSession(this),
                ScoostyUtils.getDeviceToken(this),
                ScoostyUtils.getDeviceID(this),
                new Callback<RestDiscoverDetailLisitng>() {
                    @Override
                    public void success(
                            RestDiscoverDetailLisitng restDiscoverDetailLisitng,
                            Response response) {
                        // size stays 0 if any link in the response chain is null, so no rows are
                        // added in that case.
                        int size = 0;
                        try {
                            size = restDiscoverDetailLisitng.getMain_content().getItem().getData().size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The title comes from the response's list_detail heading, replacing any
                        // heading from the extras; when that heading is absent the title is
                        // cleared.
                        toolbar_title.setText(
                                restDiscoverDetailLisitng.getMain_content().getItem().getList_detail() != null
                                        && restDiscoverDetailLisitng.getMain_content().getItem().getList_detail().getHeading() != null ?
                                        restDiscoverDetailLisitng.getMain_content().getItem().getList_detail().getHeading() : "");
                        // Placeholder matching the adapter's header row, so mDataList indexes line
                        // up with adapter positions. It is added on every successful response,
                        // including an empty one.
                        mDataList.add(null);
                        if (size > 0) {

                            if (restDiscoverDetailLisitng.getMain_content().getItem().getList_detail() != null) {
                                // sub_heading always takes the response value, but heading is
                                // filled only when neither the extras nor an earlier response
                                // supplied one.
                                sub_heading = restDiscoverDetailLisitng.getMain_content().getItem().getList_detail().getSubHeading();
                                if (heading == null) {
                                    heading = restDiscoverDetailLisitng.getMain_content().getItem().getList_detail().getHeading();
                                }
                            }
                            if (mItemViewTracker != null) {
                                mItemViewTracker.setTabName(heading);
                                mItemViewTracker.setSubSubCategory(sub_heading);
                                mItemViewTracker.setListType("vendor listing actions");
                            }

                            // Each vendor becomes a map. Missing cuisines fall back through the
                            // caught exceptions. For example, a vendor with one cuisine gets
                            // cuisine_one set to its name and cuisine_two set to "NA" after get(1)
                            // fails.
                            for (int i = 0; i < restDiscoverDetailLisitng.getMain_content().getItem().getData().size(); i++) {
                                Map<String, String> map = new HashMap<>();
                                map.put("vendor_name", restDiscoverDetailLisitng.getMain_content().getItem().getData().get(i).getVendor_name());
                                map.put("vendor_id", restDiscoverDetailLisitng.getMain_content().getItem().getData().get(i).getVendor_id());
                                map.put("image", restDiscoverDetailLisitng.getMain_content().getItem().getData().get(i).getApp_image());
                                map.put("order_min_time", restDiscoverDetailLisitng.getMain_content().getItem().getData().get(i).getOrder_min_time());
                                map.put("locality_name", restDiscoverDetailLisitng.getMain_content().getItem().getData().get(i).getVendor_locality());
                                map.put("txt_locality", restDiscoverDetailLisitng.getMain_content().getItem().getData().get(i).getLocality_name());
                                map.put("rating", restDiscoverDetailLisitng.getMain_content().getItem().getData().get(i).getRating());
                                // Any exception while reading best_known_for stores "" so the row
                                // hides that field.
                                try {
                                    map.put("txt_best_known_for", restDiscoverDetailLisitng.getMain_content().getItem().getData().get(i).getBest_known_for());
                                } catch (Exception e) {
                                    map.put("txt_best_known_for", "");
                                }
                                try {
                                    map.put("cuisine_one", restDiscoverDetailLisitng.getMain_content().getItem().getData().get(i).getCuisines().get(0).getName());
                                } catch (Exception e) {
                                    map.put("cuisine_one", "NA");
                                }
                                try {
                                    map.put("cuisine_two", restDiscoverDetailLisitng.getMain_content().getItem().getData().get(i).getCuisines().get(1).getName());
                                } catch (Exception e) {
                                    map.put("cuisine_two", "NA");
                                }

                                arrayList.add(map);
                            }
                            // Raw objects are appended in the same order as the maps, so arrayList
                            // index i corresponds to mDataList index i + 1.
                            mDataList.addAll(restDiscoverDetailLisitng.getMain_content().getItem().getData());
                        }
                        // Runs even when size is 0, so the header is still rebound with the new
                        // sub_heading.
                        mAdapter.notifyDataSetChanged();
                        // Switches from progress to content only if content is the next child, so
                        // a repeated call cannot flip back to the progress view.
                        if (vs_main.getNextView().getId() == R.id.main_layout) {
                            vs_main.showNext();
                        }

                        // Landing source passed to detail screens. Priority is "Deeplink", then
                        // the caller's "landing_from" extra, then "Listing".
                        mLandingFrom = "Listing";
                        if (fromDeepLink) {
                            mLandingFrom = "Deeplink";
                        } else if (getIntent().getStringExtra("landing_from") != null) {
                            mLandingFrom = getIntent().getStringExtra("landing_from");
                        }

                        // Sent here rather than in onResume on first load, so number_of_vendors
                        // reflects the rows just added.
                        pushToAnalytics(true);

                        mIsFromOnCreate = false;
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On failure the main layout is still shown, with whatever rows (possibly
                        // none) the list already holds.
                        if (vs_main.getNextView().getId() == R.id.main_layout) {
                            vs_main.showNext();
                        }
                        mIsFromOnCreate = false;
                    }
                });
    }


    /**
     * Position 0 is the header, and positions 1 to n show arrayList entries at index position - 1.
     * For example, 3 vendors give a count of 4, and position 3 shows arrayList.get(2).
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;  //Declaring Variable to Understand which View is being worked on
        //IF the view under inflation and population is header or Item
        private static final int TYPE_ITEM = 1;
        ArrayList<Map<String, String>> arrayList = new ArrayList<>();

        public MyAdapter(ArrayList<Map<String, String>> arrayList) {
            this.arrayList.clear();
            // Replaces the freshly made list with the caller's list. The adapter then reads the
            // activity's arrayList directly and makes no copy.
            this.arrayList = arrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.restaurant_vendor_listing, parent, false);
                VHExpandItem vhItem = new VHExpandItem(v);
                return vhItem;
            } else if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_listiing_text, parent, false);
                VHHeader vhHeader = new VHHeader(v);
                return vhHeader;
            }
            // getItemViewType returns only the two handled types, so this is reached only if
            // another view type is supplied.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        @Override
        public int getItemCount() {
            // The extra slot is the header, so the count is at least 1 even with no vendors.
            return arrayList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position))
                return TYPE_HEADER;
            return TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof VHExpandItem) {
                // Shift from adapter position to list index to account for the header.
                final int pos = position - 1;
                String url = (arrayList.get(pos).get("image"));
                final VHExpandItem itemController = (VHExpandItem) holder;
                itemController.txt_locality.setText(arrayList.get(pos).get("txt_locality"));
                itemController.txt_main.setText(arrayList.get(pos).get("vendor_name"));
                // order_min_time must be an integer string. It is parsed into minutes for the
                // prep-time text, and a null or non-numeric value throws NumberFormatException
                // here.
                int order_min_time = Integer.parseInt(arrayList.get(pos).get("order_min_time"));
                itemController.txt_order_time.setText(ScoostyUtils.getPrepTime(order_min_time));

                // "NA" (set when the cuisine was missing) and "" both hide the label. INVISIBLE
                // keeps its space so the row layout does not shift.
                if (arrayList.get(pos).get("cuisine_one").equals("NA") || arrayList.get(pos).get("cuisine_one").equals("")) {
                    itemController.txt_cuisine.setVisibility(View.INVISIBLE);
                } else {
                    itemController.txt_cuisine.setVisibility(View.VISIBLE);
                    itemController.txt_cuisine.setText(arrayList.get(pos).get("cuisine_one"));
                }

                if (arrayList.get(pos).get("cuisine_two").equals("NA") || arrayList.get(pos).get("cuisine_two").equals("")) {
                    itemController.txt_cuisine_next.setVisibility(View.INVISIBLE);
                } else {
                    itemController.txt_cuisine_next.setVisibility(View.VISIBLE);
                    itemController.txt_cuisine_next.setText(arrayList.get(pos).get("cuisine_two"));
                }

                // Image URL comes from the vendor's "image" entry; Glide loads it asynchronously
                // into the row's image.
                Glide.with(Actvitity_RestDicoverVendorListing.this).
                        load(Uri.parse(url))
                        .into(itemController.img_main);

                // The click handler uses the adapter position for mDataList (which has the leading
                // null) and pos for arrayList, so both point at the same vendor.
                itemController.View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //Push to analytics
                        EcommerceTracker.pushProductClicked(Actvitity_RestDicoverVendorListing.this,
                                                            mDataList.get(position),
                                                            mItemViewTracker.getListId(),
                                                            "", position,
                                                            mItemViewTracker.getProductType(),
                                                            mItemViewTracker.getListTabName(),
                                                            null);
                        Intent intent;
                        // Restaurant and sweets-and-bakes vendor types open RestDetailsActivity;
                        // every other type opens FoodDetailsActivity.
                        if (vendor_type_id.equalsIgnoreCase(Constants.Module.RESTAURANT.getVendorTypeID())
                                || vendor_type_id.equalsIgnoreCase(Constants.Module.SWEETANDBAKES.getVendorTypeID())) {
                            intent = new Intent(Actvitity_RestDicoverVendorListing.this, RestDetailsActivity.class);
                        }
                        else {
                            intent = new Intent(Actvitity_RestDicoverVendorListing.this, FoodDetailsActivity.class);
                        }
                        intent.putExtra("vendor_id", arrayList.get(pos).get("vendor_id"));
                        intent.putExtra("vendor_type_id", vendor_type_id);
                        intent.putExtra("image", arrayList.get(pos).get("image"));
                        intent.putExtra("vendor_name", arrayList.get(pos).get("vendor_name"));
                        intent.putExtra("landing_from", mLandingFrom);
                        startActivity(intent);
                    }
                });
                // GONE, unlike the cuisine labels, removes both the text and its divider line from
                // the layout when there is nothing to show.
                if (arrayList.get(pos).get("txt_best_known_for") != null && !arrayList.get(pos).get("txt_best_known_for").equals("")) {
                    itemController.txt_best_known_for.setText(arrayList.get(pos).get("txt_best_known_for"));
                    itemController.txt_best_known_for.setVisibility(View.VISIBLE);
                    itemController.view_lightLine.setVisibility(View.VISIBLE);
                } else {
                    itemController.txt_best_known_for.setVisibility(View.GONE);
                    itemController.view_lightLine.setVisibility(View.GONE);
                }

            } else if (holder instanceof VHHeader) {
                // Reads the activity's current sub_heading at bind time, so after the response the
                // header shows the response value; null or empty hides it.
                boolean sub = (sub_heading != null);
                if (sub && !sub_heading.equals("")) {
                    ((VHHeader) holder).txt_listing_sub_heading.setVisibility(View.VISIBLE);
                    ((VHHeader) holder).txt_listing_sub_heading.setText(sub_heading);
                } else {
                    ((VHHeader) holder).txt_listing_sub_heading.setVisibility(View.GONE);
                }
            }
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }


        private class VHHeader extends RecyclerView.ViewHolder {
            /**
             * Holds the inflated header root; the field is named View, like the type it holds.
             */
            public View View;
            private final TextView txt_listing_sub_heading;

            public VHHeader(View itemView) {
                super(itemView);
                View = itemView;
                txt_listing_sub_heading = (TextView) View.findViewById(R.id.txt_listing_sub_heading);
            }
        }

        /**
         * Caches one vendor row's child views. The field View holds the row root, which gets the
         * click listener.
         */
        class VHExpandItem extends RecyclerView.ViewHolder {

            private final ImageView img_main;
            private final TextView txt_main;
            private final TextView txt_locality;
            private final TextView txt_best_known_for;
            private final TextView txt_order_time;
            private final TextView txt_cuisine;
            private final TextView txt_cuisine_next;
            private final View view_lightLine;
            public View View;


            public VHExpandItem(View itemView) {
                super(itemView);
                View = itemView;
                img_main = (ImageView) View.findViewById(R.id.img_main);
                txt_main = (TextView) View.findViewById(R.id.txt_main);
                txt_order_time = (TextView) View.findViewById(R.id.txt_order_time);
                txt_cuisine = (TextView) View.findViewById(R.id.txt_cuisine);
                txt_locality = (TextView) View.findViewById(R.id.txt_locality);
                txt_cuisine_next = (TextView) View.findViewById(R.id.txt_cuisine_next);
                view_lightLine = View.findViewById(R.id.view_lightLine);
                txt_best_known_for= (TextView) View.findViewById(R.id.txt_best_known_for);
            }

        }
    }
    /**
     * With false nothing is sent. Otherwise it sends a "discover listing" screen event with
     * vertical and category derived from vendor_type_id and number_of_vendors set to
     * arrayList.size(), e.g. 10 after a full first page. Any exception is printed and swallowed.
     */
    public void pushToAnalytics(boolean shouldPush) {
        if (shouldPush) {
            try {
                // Push Screen event
                Properties properties = new Properties();
                AnalyticsEventsLogger.VendorCategory vendorCategory =
                        AnalyticsEventsLogger.getVendorCategory(vendor_type_id);

                properties.putValue("vertical", vendorCategory.getVertical())
                          .putValue("category", vendorCategory.getCategory())
                          .putValue("number_of_vendors", arrayList != null ? arrayList.size() : 0);
                AnalyticsEventsLogger.pushScreen(this,
                                                 "discover listing", properties, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until the first successful response; it is read by row clicks, and rows exist only
     * after that response.
     */
    private String mLandingFrom;
}
