/*
 * Shows a scrolling list of discover tiles for one vendor type, loaded page by page from a REST
 * service and drawn by an inner adapter that puts one footer row after the data. refreshList
 * resets to page one, switches the ViewSwitcher to its progress child and calls fetchData. The
 * fetch callback replaces arrayList, notifies the adapter and switches back to the main layout. A
 * scroll listener asks for the next page near the end of the list, guarded by the loading flag and
 * previousTotal. Tapping a tile logs analytics and opens a vendor or item listing for a result,
 * while lifecycle hooks and the visibility hint drive banner-view tracking.
 */
package com.daltenor.scootsy.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor.Data;
import com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor.RestaurantDiscoverContributor;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverItemListing;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverVendorListing;
import com.daltenor.scootsy.activities.LocationActivity;
import com.daltenor.scootsy.analytics.DiscoverListBannerViewTracker;
import com.daltenor.scootsy.analytics.VendorListingAnalytics;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.daltenor.scootsy.views.VHFooter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.segment.analytics.Properties;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RestDiscoverFragments extends Fragment  {
    private static final String TAG = "RestDiscoverFragments";
    /**
     * Keys for the arguments Bundle written by newInstance; ARG1 is read back into vendor_type_id
     * in onCreateView.
     */
    private static final String ARG1 = "vendor_type_id";
    private static final String ARG2 = "tabTitle";
    /**
     * Request code used when a tile opens a listing; onActivityResult does not check it and
     * re-sends screen analytics for any result.
     */
    public static final int REQUEST_CODE_DISCOVER_VENDOR_LISTING = 764;

    private LinearLayout card_view;
    private TextView txt_msg, txt_location;
    private Animation fade_in, fade_out;
    private ViewSwitcher vs_main;
    private CustomRecyclerVIew recyclerView;
    private LinearLayoutManager mLayoutManager;
    private MyAdapter mAdapter;
    /**
     * Rows shown by the adapter, which reads this field at bind time; each successful fetch swaps
     * in the list from the response rather than adding to it.
     */
    public ArrayList<Data> arrayList = new ArrayList<>();
    private ScootsyRestClient client;
    /**
     * Size of the last non-empty response; the scroll listener compares the item count against it,
     * and the footer hides when its position equals it.
     */
    private int total_records;
    /**
     * Item count recorded when the last load was acknowledged; loading is cleared only once the
     * count grows past it.
     */
    private int previousTotal = 0; //Variable which is used for rising new row
    private int pastVisiblesItems;
    int visibleItemCount, totalItemCount;
    private int page_count = 1;
    /**
     * Starts true, so the first scroll event only records the initial item count instead of
     * loading another page.
     */
    private boolean loading = true;
    /**
     * An empty value selects the home discover endpoint in fetchData; the default is replaced by
     * the ARG1 argument in onCreateView.
     */
    private String vendor_type_id = "1";
    private VendorListingAnalytics mVendorListingAnalytics;
    private DiscoverListBannerViewTracker mBannerViewTracker;
    /**
     * Last value passed to setUserVisibleHint; onPause sends banner views only while it is true.
     */
    private boolean mIsFragmentVisible;


    /**
     * Puts both strings into the arguments Bundle, so they survive fragment re-creation; param1 is
     * the vendor type id.
     */
    public static RestDiscoverFragments newInstance(String param1, String param2) {
        RestDiscoverFragments fragment = new RestDiscoverFragments();
        Bundle args = new Bundle();
        args.putString(ARG1, param1);
        args.putString(ARG2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_inner_layout, container, false);

        // getArguments must not be null here, so the fragment has to be built through newInstance.
        vendor_type_id = getArguments().getString(ARG1);

        mVendorListingAnalytics = new VendorListingAnalytics(getActivity());

        card_view = (LinearLayout) rootView.findViewById(R.id.card_view);
        txt_msg = (TextView) rootView.findViewById(R.id.txt_msg);

        txt_location=(TextView)rootView.findViewById(R.id.txt_location);
        txt_location.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_location_orange, getActivity()), null, null, null);

        txt_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent it = new Intent(getActivity(), LocationActivity.class);
                // Started on the host activity with request code 100, so the result is delivered
                // to the activity's onActivityResult rather than to this fragment's.
                getActivity().startActivityForResult(it, 100);
            }
        });

        vs_main = (ViewSwitcher) rootView.findViewById(R.id.vs_main);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        // Pull-to-refresh is turned off; the list reloads only through refreshList.
        swipeRefreshLayout.setEnabled(false);

        // Apply the animations.
        fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_slow);
        // The switcher fades between the progress child and the main layout each time refreshList
        // or the fetch callback calls showNext.
        vs_main.setInAnimation(fade_in);
        vs_main.setOutAnimation(fade_out);

        recyclerView = (CustomRecyclerVIew) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(card_view);

        // The tracker is given the recycler and adapter so it can note which banners scroll into
        // view; its banner list is refreshed on every successful fetch.
        mBannerViewTracker = new DiscoverListBannerViewTracker(getActivity(), "vendor listing",
                vendor_type_id, "");
        mBannerViewTracker.initBannerViewTracker(recyclerView, mAdapter, "vendor listing");

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // A page is requested only when loading is clear, at most pastVisiblesItems + 4
                // rows lie beyond the visible children, and the item count does not exceed
                // total_records. For example, with 11 rows and 7 children visible, 11 - 7 = 4
                // meets the threshold of 0 + 4.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();

                // Clearing loading only after the item count grows stops a second request from
                // going out while one is pending.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                if (!loading && (totalItemCount - visibleItemCount) <= (pastVisiblesItems + 4) && totalItemCount <= total_records) {
                    // page_count is advanced before the fetch, and loading is set so that later
                    // scroll events wait for the count to grow.
                    page_count = ++page_count;
                    fetchData(page_count);
                    loading = true;
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The client is set here, after onCreateView, so fetchData cannot run before this
        // callback.
        client = ScootsyRestClient.getInstance();
        refreshList(); // make call
    }


    /**
     * Public reload that starts again at page one with an empty list; it needs the views from
     * onCreateView and the client from onActivityCreated.
     */
    public void refreshList() {

        page_count = 1;
        arrayList.clear();
        // The switcher has two children, and getNextView names the hidden one, so showNext runs
        // only when progress is not already on screen.
        if (vs_main.getNextView().getId() == R.id.progressContainer) {
            vs_main.showNext();
        }
        fetchData(page_count);
    }


    /**
     * Builds one callback and sends the request to one of two endpoints chosen by vendor_type_id,
     * always asking for 10 rows per page.
     */
    private void fetchData(int page) {

        Callback callback = new Callback<RestaurantDiscoverContributor>() {

            @Override
            public void success(RestaurantDiscoverContributor object, Response response) {
                // The response message goes to txt_msg, and the returned data replaces arrayList
                // and is given to the banner tracker. total_records changes only for a non-empty
                // result, so an empty page keeps the earlier count.
                try {
                    String message = object.getResponse().getMessage();
                    txt_msg.setText(message);
                    arrayList.clear();
                    recyclerView.setVisibility(View.VISIBLE);
                    arrayList = object.getMain_content().getItem().getData();
                    mBannerViewTracker.setBannerList(arrayList);
                    if (arrayList.size() > 0)
                        total_records = arrayList.size();

                } catch (Exception e) {
                    // Any exception while reading the response leaves an empty list, so the
                    // adapter shows only its footer row.
                    e.printStackTrace();
                    arrayList = new ArrayList<Data>();
                }
                mAdapter.notifyDataSetChanged();

                // Runs after both success and failure, so the progress view is taken down either
                // way.
                if (vs_main.getNextView().getId() == R.id.main_layout) {
                    vs_main.showNext();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the current list is kept and only re-notified.
                Log.e("Exception is", String.valueOf(error.getMessage()));
                if (vs_main.getNextView().getId() == R.id.main_layout) {
                    vs_main.showNext();
                }
                mAdapter.notifyDataSetChanged();
            }
        };

        // The home request sends the page_count field, while the vendor request sends the page
        // argument with location, device and session values; both callers pass page_count, so the
        // two are equal.
        if (vendor_type_id.equalsIgnoreCase("")) {

            client.getService().getHomeDiscover(page_count + "", "10",
                    ScoostyUtils.getCommonParams(getActivity()), callback);
        } else {

            client.getService().getRestDiscover2(vendor_type_id,
                    ScoostyUtils.getLatitude(getActivity()), ScoostyUtils.getLongitude(getActivity()),
                    page + "", "10", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                    ScoostyUtils.getISPname(getActivity()), "", "", ScoostyUtils.getUserCountry(getActivity()),
                    ScoostyUtils.getSession(getActivity()), ScoostyUtils.getDeviceToken(getActivity()),
                    ScoostyUtils.getDeviceID(getActivity()), callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-sends the screen view whatever the request and result codes.
        pushToAnalytics(true);
    }

    /**
     * Builds vendor-listing properties with the source "Discover" and pushes the screen; any
     * exception is printed and not rethrown.
     */
    public void pushToAnalytics(boolean shouldTrackScreen) {
        if (shouldTrackScreen) {
            try {
                Properties properties = AnalyticsEventsLogger.buildVendorListingProperties(getActivity(), vendor_type_id, "Discover",
                        -1, true);
                AnalyticsEventsLogger.pushScreen(getActivity(), "vendor listing", properties, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Positions 0 to size - 1 are tiles and position size is the footer. For example, 3 rows give
     * a count of 4, with the footer at position 3.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_FOOTER = 0;
        private static final int TYPE_ITEM = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            RecyclerView.ViewHolder viewHolder = null;

            if (type == TYPE_ITEM) {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.restaurant_discover_item, viewGroup, false);

                viewHolder = new VHExpandItem(itemView);
            } else if (type == TYPE_FOOTER) {

                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item, viewGroup, false);

                viewHolder = new VHFooter(v);
            } else {
                // getItemViewType returns only the two known types, so any other value fails at
                // once.
                throw new RuntimeException("there is no type that matches the type " + type + " + make sure your using types correctly");
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof VHExpandItem) {

                // The URL is read from the current arrayList at bind time, so a recycled holder
                // always shows the row now at this position.
                String img = arrayList.get(position).getImages();
                // When there is no image URL, any earlier load is cleared so a recycled holder
                // shows no image.
                if (img != null && !img.isEmpty()) {
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(Uri.parse(img))
                            .apply(new RequestOptions()
                                    .placeholder(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.light_gray))))
                            .into(((VHExpandItem) holder).img_main);
                } else {
                    Glide.with(getActivity()).clear(((VHExpandItem) holder).img_main);
                    ((VHExpandItem) holder).img_main.setImageDrawable(null);
                }

                ((VHExpandItem) holder).View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("SubHeadign", String.valueOf(arrayList.get(position).getSub_heading()));
                        Log.e("Heading", String.valueOf(arrayList.get(position).getHeading()));

                        // Logs the tile click, then stores the landing source and promotion id
                        // before the listing screen starts.
                        mVendorListingAnalytics.discoverTileClick(arrayList.get(position).getHeading());

                        ScoostyUtils.setLandingSource(getActivity(), "Custom Merchandising");
                        ScoostyUtils.setPromotionId(getActivity(), arrayList.get(position).getList_id());

                        // A type_of_list of "1" opens the vendor listing and any other value opens
                        // the item listing; both get the same four extras and request code.
                        if (arrayList.get(position).getType_of_list().equals("1")) {
                            //shift on vendor listing
                            Intent i = new Intent(getActivity(), Actvitity_RestDicoverVendorListing.class);
                            i.putExtra("list_id", arrayList.get(position).getList_id());
                            i.putExtra("sub_heading", arrayList.get(position).getSub_heading());
                            i.putExtra("heading", arrayList.get(position).getHeading());
                            i.putExtra("vendor_type_id", arrayList.get(position).getVendor_type_id());
                            startActivityForResult(i, REQUEST_CODE_DISCOVER_VENDOR_LISTING);
                        } else {
                            //shift on item listing
                            Intent i = new Intent(getActivity(), Actvitity_RestDicoverItemListing.class);
                            i.putExtra("list_id", arrayList.get(position).getList_id());
                            i.putExtra("sub_heading", arrayList.get(position).getSub_heading());
                            i.putExtra("heading", arrayList.get(position).getHeading());
                            i.putExtra("vendor_type_id", arrayList.get(position).getVendor_type_id());
                            startActivityForResult(i, REQUEST_CODE_DISCOVER_VENDOR_LISTING);
                        }
                    }
                });

            } else if (holder instanceof VHFooter) {
                // The footer is hidden and shrunk to 0x0 when its position equals total_records,
                // and otherwise shown at full size as a loading row. For example, 10 rows with
                // total_records 10 put the footer at 10, so it is hidden.
                if (position == total_records) {
                    VHFooter VHFooter = ((VHFooter) holder);
                    VHFooter.View.setVisibility(View.GONE);
                    VHFooter.View.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                } else {
                    VHFooter VHFooter = ((VHFooter) holder);
                    VHFooter.View.setVisibility(View.VISIBLE);
                    VHFooter.View.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

        }

        @Override
        public int getItemCount() {
            // One extra row for the footer, so the count is 1 even when the list is empty.
            return arrayList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position))
                return TYPE_FOOTER;
            return TYPE_ITEM;
        }

        /**
         * True only for the position one past the last data row.
         */
        private boolean isPositionHeader(int position) {
            return position == arrayList.size();
        }

        /**
         * Keeps the row's root view for the click listener and the tile image for Glide.
         */
        class VHExpandItem extends RecyclerView.ViewHolder {
            public View View;
            private final ImageView img_main;

            public VHExpandItem(View itemView) {

                super(itemView);

                View = itemView;

                img_main = (ImageView) itemView.findViewById(R.id.img_discover);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The cast needs the host to be MainActivity; any exception, including a failed cast,
            // is printed and skips the tracker reset.
            String landingSource = ((MainActivity) getActivity()).getLandingSource();
            ScoostyUtils.setLandingSource(getActivity(), landingSource);
            if (mBannerViewTracker != null) {
                mBannerViewTracker.resetAndAdd();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Records this screen as the previous screen on every pause, visible or not.
        ScoostyUtils.setPreviousScreen(getActivity(), "vendor listing");
        if (mBannerViewTracker != null && mIsFragmentVisible) {

            pushPromotionViewed();
        }
    }

    /**
     * Forwards to the tracker only when it exists, so it does nothing before onCreateView.
     */
    public void pushPromotionViewed() {
        if (mBannerViewTracker != null) {
            mBannerViewTracker.pushAndReset();
        }
    }

    /**
     * Like pushPromotionViewed, it does nothing until onCreateView has built the tracker.
     */
    public void addPromotionViewed() {
        if (mBannerViewTracker != null) {
            mBannerViewTracker.addBannerView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before the views exist; it only stores the flag that onPause reads.
        mIsFragmentVisible = isVisibleToUser;
    }

}
