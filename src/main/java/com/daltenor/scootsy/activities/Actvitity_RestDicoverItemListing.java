/*
 * Shows a two-column staggered grid of items from one discover list, loaded from a REST call for
 * the list id in the launching intent or deep link. onCreate reads the ids, shows the progress
 * view and starts fetchData, then sets up the RecyclerView, the adapter and an ItemViewTracker.
 * The success callback fills two parallel lists: arrayList of string maps that the adapter
 * displays, and mDataList of raw items that the tracker and click analytics read. mDataList starts
 * with a null so that its indexes line up with adapter positions, where position 0 is a
 * sub-heading header. A screen event is sent after the first response, and again on every later
 * resume.
 */
package com.daltenor.scootsy.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor.RestDiscoverDetailLisitng;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Actvitity_RestDicoverItemListing extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * heading and sub_heading come from intent extras, or from the response's list detail when
     * they arrive null; sub_heading is forced to a non-null string before the adapter reads it.
     */
    private String list_id, heading, sub_heading;
    private TextView toolbar_title;
    /**
     * Display rows, one map per item; adapter position p shows element p - 1 because of the header
     * row.
     */
    public ArrayList<Map<String, String>> arrayList = new ArrayList<>();
    private MyAdapter mAdapter;
    private CustomRecyclerVIew recyclerView;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Page number sent to fetchData; the only call in this class passes it as 1.
     */
    private int page_count = 1;
    private LinearLayout card_view;
    private ScootsyRestClient client;
    private boolean loading = true;
    private Animation fade_in, fade_out;
    private ViewSwitcher vs_main;
    /**
     * Half the screen width, the width of one grid column, used to scale each item's image height.
     */
    private float screenWidth;
    private RevoNetworkUtility receiver;
    private IntentFilter filter;
    /**
     * Set when the activity was opened from a URI; it decides how ids are read and the
     * landing-from label passed to the detail screen.
     */
    private boolean fromDeepLink = false;
    private String vendor_type_id = "";
    /**
     * Raw response items for analytics, with a leading null, so index p here matches adapter
     * position p (index 0 belongs to the header).
     */
    private ArrayList<Object> mDataList = new ArrayList<>();
    private ItemViewTracker mItemViewTracker;
    /**
     * Label forwarded to ItemDetailActivity as "landing_from"; set only once a response has been
     * handled.
     */
    private String mLandingFrom;
    private String mLandingSource = "";
    /**
     * True from onCreate until the first response or failure, so onResume skips its screen push
     * and the first push waits until the item count is known.
     */
    private boolean mIsFromOnCreate;


    /**
     * Registers the connectivity receiver and, except on the first resume after onCreate, re-sends
     * the screen analytics event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause; each resume registers once and each pause
        // removes it again.
        registerReceiver(receiver, filter);
        if (!mIsFromOnCreate) {
            pushToAnalytics(true);
        }
        mItemViewTracker.onResume();
        ScoostyUtils.setLandingSource(this, mLandingSource);
    }

    /**
     * Undoes onResume's receiver registration and records this screen as the previous one for the
     * next screen's analytics.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        ScoostyUtils.setPreviousScreen(this, "discover listing");
        mItemViewTracker.onPause();
    }


    /**
     * Order matters here: the filter and receiver must exist before onResume, and mAdapter and
     * mItemViewTracker are assigned after fetchData starts. That only works because the callback
     * is delivered later, after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new RevoNetworkUtility(this);

        setContentView(R.layout.activity_discover_listiing);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ScoostyUtils.putLandingFromCountAfterIncrement(this);

        // A deep-link URI is expected to have at least three path segments: segment 0 is the
        // vendor type id and segment 2 is the list id. With fewer segments, params.get(2) throws
        // and the activity fails.
        if (getIntent().getData() != null) {
            fromDeepLink = true;
            List<String> params = getIntent().getData().getPathSegments();
            list_id = params.get(2);
            vendor_type_id = params.get(0);
            ScoostyUtils.putLandingFrom(this, "Deeplink");
        } else {

            // Without a URI, the extras must be present; heading and sub_heading may be missing,
            // and heading is then filled from the response.
            list_id = getIntent().getExtras().getString("list_id");
            heading = getIntent().getExtras().getString("heading");
            sub_heading = getIntent().getExtras().getString("sub_heading");
            vendor_type_id = getIntent().getExtras().getString("vendor_type_id");
        }
        mLandingSource = EcommerceTracker.getLandingSource(fromDeepLink);

        // The toolbar shows an empty title while heading is null, but the field stays null so that
        // success can replace it with the list's own heading.
        toolbar_title.setText((heading == null ? "" : heading));
        sub_heading = (sub_heading == null ? "" : sub_heading);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        client = ScootsyRestClient.getInstance();
        // For example, a 1080-pixel-wide screen gives 540, the width of each of the two columns.
        screenWidth = (ScoostyUtils.getScreenWidth(Actvitity_RestDicoverItemListing.this) / 2);

        card_view = (LinearLayout) findViewById(R.id.card_view);

        vs_main = (ViewSwitcher) findViewById(R.id.vs_main);
        fade_in = AnimationUtils.loadAnimation(this, R.anim.fade_in_slow);
        fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out_slow);
        vs_main.setInAnimation(fade_in);
        vs_main.setOutAnimation(fade_out);
        arrayList.clear();

        // Brings the progress container into view while the first page loads; success and failure
        // switch back to main_layout.
        if (vs_main.getNextView().getId() == R.id.progressContainer) {
            vs_main.showNext();
        }
        // Must be set before fetchData so that the first onResume, which runs before the response
        // arrives, does not push an empty screen event.
        mIsFromOnCreate = true;
        fetchData(page_count);

        recyclerView = (CustomRecyclerVIew) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);

        // Two vertical columns; moving items between spans lets rows of different image heights
        // rebalance as they are bound.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(mLayoutManager);

        // heading may still be null here for deep links; the success callback updates the tab name
        // and sub-category once the list detail is known.
        mItemViewTracker = new ItemViewTracker(this, vendor_type_id, heading, "", sub_heading);
        mItemViewTracker.registerScrollListener(recyclerView);

        mAdapter = new MyAdapter(arrayList);
        try {
            // The tracker gets the same mDataList instance that success later appends to, so items
            // added after this call are visible to it.
            mItemViewTracker.setItemList(mDataList);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        mItemViewTracker.setListType("discover_item_listing");
        mItemViewTracker.registerAdapterObserver(mAdapter);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setEmptyView(card_view);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow is handled the same way as the back key.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the landing-from counter, and if this activity is the root of its task (for example
     * opened from a deep link) starts MainActivity so that going back does not leave the app.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScoostyUtils.resetLandingFrom(this);
        if (isTaskRoot()) {
            startActivity(new Intent(Actvitity_RestDicoverItemListing.this, MainActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        ScoostyUtils.callRequestPermission(Actvitity_RestDicoverItemListing.this, requestCode, permissions, grantResults, false);
    }

    /**
     * Requests one page of 10 items for list_id using the stored location, device and session
     * details; the device id is passed in two parameters. Results are appended, and nothing in
     * this class clears them between calls.
     */
    private void fetchData(int page_no) {
        client.getService().getRestDiscoverDetails(list_id,
                ScoostyUtils.getLatitude(Actvitity_RestDicoverItemListing.this), ScoostyUtils.getLongitude(Actvitity_RestDicoverItemListing.this),
                page_no + "", "10", "android",
                ScoostyUtils.getOSVersion(), "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(Actvitity_RestDicoverItemListing.this),
                "", "",
                ScoostyUtils.getUserCountry(this),
                ScoostyUtils.getSession(Actvitity_RestDicoverItemListing.this),
                ScoostyUtils.getDeviceID(Actvitity_RestDicoverItemListing.this),
                ScoostyUtils.getDeviceID(Actvitity_RestDicoverItemListing.this),
                new Callback<RestDiscoverDetailLisitng>() {
                    @Override
                    public void success(RestDiscoverDetailLisitng tasks, Response response) {
                        // If any link in the response chain is null, the exception is caught,
                        // dataCount stays 0 and no rows are added. The adapter is still notified
                        // and main_layout is shown, so the empty list appears instead of an error.
                        int dataCount = 0;
                        try {
                            dataCount = tasks.getMain_content().getItem().getData().size();
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                                AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.error_something_msg), "");
                                return;
                            }
                        }
                        try {
                            if (dataCount > 0) {
                                // List details overwrite sub_heading but fill heading only when
                                // the intent gave none, so a heading passed by the caller wins
                                // over the server's.
                                if (tasks.getMain_content().getItem().getList_detail() != null) {
                                    sub_heading = tasks.getMain_content().getItem().getList_detail().getSubHeading();
                                    if (sub_heading == null) {
                                        sub_heading = "";
                                    }
                                    if (heading == null) {
                                        heading = tasks.getMain_content().getItem().getList_detail().getHeading();
                                        toolbar_title.setText(heading);
                                    }
                                }
                                if (mItemViewTracker != null) {
                                    mItemViewTracker.setTabName(heading);
                                    mItemViewTracker.setSubSubCategory(sub_heading);
                                    mItemViewTracker.setListType("discover_item_listing");
                                }
                                // placeholder entry matching the header row of the adapter
                                mDataList.add(null);
                                for (int i = 0; i < tasks.getMain_content().getItem().getData().size(); i++) {
                                    Map<String, String> hashMap = new HashMap<String, String>();
                                    // The later put for "vendor_name" replaces this empty value,
                                    // so each map ends up holding the item's vendor name.
                                    try {
                                        hashMap.put("vendor_name", "");
                                    } catch (Exception e) {
                                        hashMap.put("vendor_name", tasks.getMain_content().getItem().getData().get(i).getVendor_name());
                                    }

                                    hashMap.put("vendor_id", tasks.getMain_content().getItem().getData().get(i).getVendor_id());
                                    hashMap.put("item_id", tasks.getMain_content().getItem().getData().get(i).getItem_id());
                                    hashMap.put("vendor_name", tasks.getMain_content().getItem().getData().get(i).getVendor_name());
                                    hashMap.put("vendor_locality", tasks.getMain_content().getItem().getData().get(i).getVendor_locality());
                                    hashMap.put("item_name", tasks.getMain_content().getItem().getData().get(i).getItem_name());
                                    hashMap.put("vendor_type_id", tasks.getMain_content().getItem().getData().get(i).getVendor_type_id());
                                    hashMap.put("app_image", tasks.getMain_content().getItem().getData().get(i).getApp_image());
                                    hashMap.put("app_image_width", tasks.getMain_content().getItem().getData().get(i).getApp_image_width());
                                    hashMap.put("app_image_height", tasks.getMain_content().getItem().getData().get(i).getApp_image_height());
                                    hashMap.put("price", tasks.getMain_content().getItem().getData().get(i).getPrice());

                                    arrayList.add(hashMap);
                                }
                                // Raw items are appended in the same order as the maps above, so
                                // adapter position p maps to arrayList p - 1 and to mDataList p.
                                mDataList.addAll(tasks.getMain_content().getItem().getData());
                            }
                            // Runs even when dataCount is 0, so the header row and empty state are
                            // rebound with the final sub_heading.
                            mAdapter.notifyDataSetChanged();
                            if (vs_main.getNextView().getId() == R.id.main_layout) {
                                vs_main.showNext();
                            }
                            // Priority: a deep link gives "Deeplink"; otherwise a "landing_from"
                            // extra if present; otherwise "Listing".
                            mLandingFrom = "Listing";
                            if (fromDeepLink) {
                                mLandingFrom = "Deeplink";
                            } else if (getIntent().getStringExtra("landing_from") != null) {
                                mLandingFrom = getIntent().getStringExtra("landing_from");
                            }
                            // This is the first screen push; clearing mIsFromOnCreate afterwards
                            // lets later resumes push on their own.
                            pushToAnalytics(true);
                            mIsFromOnCreate = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.error_something_msg), "");

                        }


                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (vs_main.getNextView().getId() == R.id.main_layout) {
                            vs_main.showNext();
                        }
                        mIsFromOnCreate = false;
                        AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.error_something_msg), "");
                    }
                });
    }


    /**
     * Position 0 is always a header; positions 1 to arrayList.size() are items. An empty list
     * therefore still reports one row.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        /**
         * Holds the activity's own list instance through the constructor, so rows appended in
         * success show up after notifyDataSetChanged without replacing this reference.
         */
        ArrayList<Map<String, String>> arrayList = new ArrayList<>();

        public MyAdapter(ArrayList<Map<String, String>> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restaurant_discover_item_view, parent, false);
                return new VHExpandItem(view);
            } else if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_listiing_text, parent, false);
                return new VHHeader(view);
            }

            // Only the two types returned by getItemViewType are expected; any other value is
            // treated as a programming error.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        /**
         * Puts back the grey placeholder and cancels the pending Glide request, so a bitmap that
         * arrives late cannot be drawn into a holder that has been reused for another row.
         */
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder instanceof VHExpandItem) {
                VHExpandItem vh = (VHExpandItem) holder;
                vh.img_main.setImageDrawable(new ColorDrawable(ContextCompat.getColor(Actvitity_RestDicoverItemListing.this, R.color.LightGrey)));
                vh.clearTarget(Actvitity_RestDicoverItemListing.this);
            }
        }

        /**
         * Item rows read their data at position - 1; the header row shows sub_heading or collapses
         * when it is blank.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VHExpandItem) {

                // position 0 is the header row
                final int pos = position - 1;
                String image_app = arrayList.get(pos).get("app_image");
                final VHExpandItem vh = (VHExpandItem) holder;

                vh.txt_main.setText(arrayList.get(pos).get("item_name"));
                vh.txt_vender.setText(arrayList.get(pos).get("vendor_name") + ", " + arrayList.get(pos).get("vendor_locality"));
                vh.txt_price.setText("\u20B9 " + arrayList.get(pos).get("price"));

                vh.img_fav.setVisibility(View.GONE);
                // If the width or height string is missing or not a number, parsing throws, the
                // image is skipped and the placeholder stays. The text and click handler are still
                // set because they sit outside this try.
                try {
                    int width = Integer.parseInt(arrayList.get(pos).get("app_image_width"));
                    int height = Integer.parseInt(arrayList.get(pos).get("app_image_height"));
                    ScoostyUtils.setImageViewRatio(((VHExpandItem) holder).img_main,
                            width,
                            height, screenWidth);
                    // The bitmap is requested at the server's stated pixel size; for example, 300
                    // by 450 decodes to 300x450 and is set directly on img_main once ready.
                    SimpleTarget<Bitmap> simpleTarget = Glide.with(Actvitity_RestDicoverItemListing.this).asBitmap().load(Uri.parse(image_app)).into(new SimpleTarget<Bitmap>(width, height) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ((VHExpandItem) holder).img_main.setImageBitmap(resource);
                        }
                    });

                    ((VHExpandItem) holder).setSimpleTarget(simpleTarget);
                    ((VHExpandItem) holder).setPos(pos);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                vh.View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mDataList is indexed by the adapter position, not pos, because of its
                        // leading null; both refer to the same item.
                        EcommerceTracker.pushProductClicked(
                                Actvitity_RestDicoverItemListing.this,
                                mDataList.get(position),
                                mItemViewTracker.getListId(),
                                "",
                                position,
                                mItemViewTracker.getProductType(),
                                mItemViewTracker.getListTabName(),
                                null);
                        Intent intent_details = new Intent(Actvitity_RestDicoverItemListing.this,
                                ItemDetailActivity.class);
                        intent_details.putExtra("vendor_id", arrayList.get(pos).get("vendor_id"));
                        intent_details.putExtra("item_id", arrayList.get(pos).get("item_id"));
                        intent_details.putExtra("image", arrayList.get(pos).get("app_image"));
                        intent_details.putExtra("vendor_type_id", arrayList.get(pos).get("vendor_type_id"));
                        intent_details.putExtra("vendor_name", arrayList.get(pos).get("vendor_name"));
                        // Opens the item detail with the ids from this row, the favourite control
                        // off, and the landing label chosen in success.
                        intent_details.putExtra("show_fav", "false");
                        intent_details.putExtra("landing_from", mLandingFrom);
                        startActivity(intent_details);
                    }
                });
            } else if (holder instanceof VHHeader) {
                // sub_heading is never null here, because onCreate and success both replace null
                // with "".
                if (sub_heading.trim().length() < 1) {
                    ((VHHeader) holder).itemView.setVisibility(View.GONE);
                    // A zero-by-zero full-span layout removes the hidden header's space in both
                    // columns, instead of leaving an empty cell in one column.
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(0, 0);
                    layoutParams.setFullSpan(true);
                    holder.itemView.setLayoutParams(layoutParams);
                } else {
                    ((VHHeader) holder).itemView.setVisibility(View.VISIBLE);
                    ((VHHeader) holder).txt_listing_sub_heading.setVisibility(View.VISIBLE);
                    ((VHHeader) holder).txt_listing_sub_heading.setText(sub_heading);
                    ((VHHeader) holder).View.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Full span makes the header stretch across both columns instead of sitting in
                    // one.
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setFullSpan(true);
                    holder.itemView.setLayoutParams(layoutParams);
                }
            }


        }


        @Override
        public int getItemCount() {
            // One extra for the header; for example, 10 items give 11 rows.
            return arrayList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {

            if (isPositionHeader(position))
                return TYPE_HEADER;

            return TYPE_ITEM;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }


        /**
         * Holder for one grid item; it keeps its pending Glide target so that recycling can cancel
         * it.
         */
        class VHExpandItem extends RecyclerView.ViewHolder {
            public View View;
            private final ImageView img_main, img_fav;
            private final TextView txt_main, txt_vender, txt_price;
            /**
             * Index into arrayList (adapter position minus one), set only after the image request
             * is made.
             */
            private int position;
            public SimpleTarget<Bitmap> simpleTarget;

            public VHExpandItem(View itemView) {
                super(itemView);
                this.View = itemView;
                img_main = (ImageView) itemView.findViewById(R.id.img_main);
                txt_main = (TextView) itemView.findViewById(R.id.txt_main);
                txt_vender = (TextView) itemView.findViewById(R.id.txt_vender);
                txt_price = (TextView) itemView.findViewById(R.id.txt_price);
                img_fav = (ImageView) itemView.findViewById(R.id.img_fav);
            }

            public void setSimpleTarget(SimpleTarget<Bitmap> simpleTarget) {
                this.simpleTarget = simpleTarget;

            }

            public SimpleTarget<Bitmap> getSimpleTarget() {
                return simpleTarget;
            }

            public void setPos(int pos) {
                this.position = pos;
            }

            public int getPos() {
                return position;
            }

            /**
             * Does nothing when either the activity or the target is null; an exception thrown
             * while clearing is only printed.
             */
            public void clearTarget(Activity activity) {
                if (activity != null) {
                    if (simpleTarget != null) {
                        try {

                            Glide.with(activity).clear(simpleTarget);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                }

            }

        }

        /**
         * Holder for the full-width sub-heading row at position 0.
         */
        public class VHHeader extends RecyclerView.ViewHolder {
            public View View;
            public final TextView txt_listing_sub_heading;

            public VHHeader(View itemView) {
                super(itemView);
                this.View = itemView;
                txt_listing_sub_heading = (TextView) itemView.findViewById(R.id.txt_listing_sub_heading);

            }


        }
    }

    /**
     * Sends the "discover listing" screen event with the vertical and category derived from
     * vendor_type_id and the current number of display rows. Any exception is printed and the
     * event is dropped.
     */
    public void pushToAnalytics(boolean shouldPush) {
        if (shouldPush) {
            try {
                Properties properties = new Properties();
                AnalyticsEventsLogger.VendorCategory category = AnalyticsEventsLogger.getVendorCategory(vendor_type_id);
                properties.putValue("vertical", category.getVertical())
                        .putValue("category", category.getCategory())
                        .putValue("number_of_items", arrayList != null ? arrayList.size() : 0);
                AnalyticsEventsLogger.pushScreen(this,
                        "discover listing", properties, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
