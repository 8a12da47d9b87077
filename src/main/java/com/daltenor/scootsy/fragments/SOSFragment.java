/*
 * Shows a grid of categories for one vendor, chosen by the vendor type passed in the arguments,
 * plus optional header and footer rows. onActivityCreated maps that type to a module and an
 * ApiCaller strategy, then asks the strategy to fetch data. MyAdapter gets its count, view types,
 * header holder, names, images, footer heading and click handling from apiCaller, so the adapter
 * and span lookup only work once onActivityCreated has set it. Banner rows each get a
 * BannerViewTracker kept in a map keyed by adapter position, which the scroll listener and the
 * resume and pause hooks drive. The lifecycle hooks also push screen names and start and end app
 * indexing.
 */
package com.daltenor.scootsy.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.HomeBannerContributor.ItemData;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.LocationActivity;
import com.daltenor.scootsy.adapters.CornersBannerAdapter;
import com.daltenor.scootsy.analytics.BannerViewTracker;
import com.daltenor.scootsy.analytics.FoodHallStoreFrontAnalytics;
import com.daltenor.scootsy.analytics.SoloStoreFrontAnalytics;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.FoodHallCategoryApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.FoodStoreCategoryApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.SOSApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.ApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.HeaderViewHolder;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.daltenor.scootsy.views.WishListRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.appindexing.AppIndex;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;

public class SOSFragment extends Fragment {

    public WishListRecyclerView recyclerView;
    public ApiCaller apiCaller;
    public MyAdapter mAdapter;
    public SoloStoreFrontAnalytics mSoloStoreFrontAnalytics;
    public FoodHallStoreFrontAnalytics mFoodHallStoreFrontAnalytics;
    public ViewSwitcher vs_main;
    public TextView txt_msg;
    public LinearLayout card_view;
    public TextView txt_location;
    public Rect mScrollBounds;
    public ArrayList<ItemData> mBannerList;
    public ArrayList<ItemData> mTopBannerList;
    /**
     * Created in onCreate rather than onCreateView, so trackers keyed by footer position survive
     * view recreation and stay visible to onResume, onPause and the scroll listener.
     */
    public HashMap<Integer, BannerViewTracker> mViewTrackerHashMap;
    private static final String TAG = "SOSFragment";
    private static final String ARG1 = "vendorid";
    private static final String ARG2 = "vendor_type_id";
    private static final String ARG3 = "tabname";
    private GridLayoutManager mLayoutManager;
    private Constants.Module moduleSelected;
    public String vendorType = "";
    public String tabNAme = "";
    public String vendorId;
    public String vendorIds;
    SharedPreferences sp;
    Toolbar toolbar;
    private Animation fade_in, fade_out;

    /**
     * Row bounds for item padding: first is never changed from 0, and last is recomputed by the
     * data observer each time the adapter reports onChanged.
     */
    int first = 0, last = 0;

    private String mTabName = "";
    public String mScreenName = "";
    public String mVendorName = "";

    /*
     * This function handles creation of new supported tab fragments
     * */
    public static SOSFragment newInstance(int vendorId, String vendorTypeId, String tabName) {
        // The vendor id goes in as an int under ARG1; onActivityCreated reads it back with getInt
        // and a default of -1 when missing.
        SOSFragment sosFragment = new SOSFragment();

        Bundle args = new Bundle();
        args.putString(ARG2, vendorTypeId);
        args.putInt(ARG1, vendorId);
        args.putString(ARG3, tabName);

        sosFragment.setArguments(args);

        return sosFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewTrackerHashMap = new HashMap<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sos_layout, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        vs_main = rootView.findViewById(R.id.vs_main);
        card_view = rootView.findViewById(R.id.card_view);
        txt_msg = rootView.findViewById(R.id.txt_msg);
        txt_location = rootView.findViewById(R.id.txt_location);

        Drawable locationDrawable = ScoostyUtils.getVectorDrawable(R.drawable.icon_location_orange, getActivity());
        txt_location.setCompoundDrawablesWithIntrinsicBounds(locationDrawable, null, null, null);

        // The host activity, not this fragment, starts LocationActivity with request code 100, so
        // the result goes to the activity; this fragment's onActivityResult only reacts to request
        // code 1.
        txt_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), LocationActivity.class);
                getActivity().startActivityForResult(i, 100);
            }
        });

        fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_slow);

        // The switcher fades between its children, such as the progress container and the list
        // content.
        vs_main.setInAnimation(fade_in);
        vs_main.setOutAnimation(fade_out);

        recyclerView = (WishListRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);

        mScrollBounds = new Rect();

        // Fills mScrollBounds with the display size, which every BannerViewTracker later receives;
        // if this throws, the Rect stays at all zeros.
        try {
            getActivity().getWindowManager().getDefaultDisplay().getRectSize(mScrollBounds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Three columns; the span lookup below lets full-span rows take all three.
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new MyAdapter();

        // Registered before the adapter is attached so that every notifyDataSetChanged updates the
        // last-row index used for padding; item-range notifications do not reach onChanged.
        mAdapter.registerAdapterDataObserver(observer);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(card_view);

        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //The RecyclerView is not currently scrolling

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    for (BannerViewTracker bannerViewTracker : mViewTrackerHashMap.values()) {
                        bannerViewTracker.addBannerView();
                    }
                }
            }
        });

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A full-span position returns the span count, here 3, so it fills a whole row;
                // any other position takes one column.
                return apiCaller.isFullSpan(position) ? mLayoutManager.getSpanCount() : 1;
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setToolbarwithlocationandsearch();
        toolbar = ((MainActivity) getActivity()).getToolbar();
        toolbar.findViewById(R.id.loc_head).setVisibility(View.VISIBLE);

        // Switches to the progress container only when it is the next child, so the progress view
        // shows while data is fetched.
        if (vs_main.getNextView().getId() == R.id.progressContainer) {
            vs_main.showNext();
        }

        Bundle args = getArguments();
        int vendorIds = args.getInt(ARG1, -1);
        vendorType = args.getString(ARG2, "");
        tabNAme = args.getString(ARG3, "");

        // Case-insensitive match in this order; an empty or unmatched type falls through to POD
        // with the "solo storefront" screen name.
        if (vendorType.equalsIgnoreCase(Constants.Module.KIDS.getVendorTypeID())) {
            moduleSelected = Constants.Module.KIDS;
        } else if (vendorType.equalsIgnoreCase(Constants.Module.SOS.getVendorTypeID())) {
            moduleSelected = Constants.Module.SOS;
        } else if (vendorType.equalsIgnoreCase(Constants.Module.ELECTRONICS.getVendorTypeID())) {
            moduleSelected = Constants.Module.ELECTRONICS;
        } else if (vendorType.equalsIgnoreCase(Constants.Module.FOODDETAILS.getVendorTypeID())) {
            moduleSelected = Constants.Module.FOODDETAILS;
            // Tab name later used by pushToAnalytics for the vendor listing properties.
            mTabName = "Categories";
        } else if (vendorType.equalsIgnoreCase(Constants.Module.BEAUTY.getVendorTypeID())) {
            moduleSelected = Constants.Module.BEAUTY;
        } else if (vendorType.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID())) {
            moduleSelected = Constants.Module.FOODHALL;
            mScreenName = "foodhall storefront";
        } else {
            moduleSelected = Constants.Module.POD;
            mScreenName = "solo storefront";
        }

        // FOODDETAILS and BEAUTY share the category strategy, FOODHALL gets its own strategy and
        // toolbar colour, and every other type, KIDS, SOS, ELECTRONICS and POD alike, uses
        // SOSApiCaller.
        if (vendorType.equalsIgnoreCase(Constants.Module.FOODDETAILS.getVendorTypeID()) || vendorType.equalsIgnoreCase(Constants.Module.BEAUTY.getVendorTypeID())) {
            apiCaller = new FoodStoreCategoryApiCaller(vendorType, this);
        } else if (vendorType.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID())) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.home_toolbar_color));
            apiCaller = new FoodHallCategoryApiCaller();
            mFoodHallStoreFrontAnalytics = new FoodHallStoreFrontAnalytics(getActivity());
        } else {
            apiCaller = new SOSApiCaller();
            mSoloStoreFrontAnalytics = new SoloStoreFrontAnalytics(getActivity());
        }

        // Both lists exist before fetchData runs, so footer binding never starts from a null
        // mBannerList.
        mBannerList = new ArrayList<>();
        mTopBannerList = new ArrayList<>();

        // Passes the int id read above, -1 when the argument is missing, together with this
        // fragment.
        apiCaller.fetchData(vendorIds, this);
    }

    /**
     * Writes a static field on SOSApiCaller, so the list is shared by every fragment instance, and
     * returns the same list it received.
     */
    public static ArrayList<Details> setFavItemList(ArrayList<Details> fav_items_list) {
        SOSApiCaller.fav_items_list = fav_items_list;
        return fav_items_list;
    }

    public void showFetchErrorMessage() {
        Snackbar.make(recyclerView, R.string.tryagain_errormsg, Snackbar.LENGTH_LONG).show();
    }

    public boolean isHeader(int position) {
        // Only position 0 counts as the header.
        return position == 0;
    }

    /**
     * Adapter that owns no data itself; every count, type and item value is read from apiCaller at
     * the moment of the call.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final String TAG = "SOSFragment.MyAdapter";

        public static final int VIEW_TYPE_HEADER = 0;
        public static final int TYPE_ITEM = 1;
        public static final int VIEW_TYPE_FOOTER = 2;

        // The pool is shared between all RecyclerViews
        RecyclerView.RecycledViewPool viewPool
                = new RecyclerView.RecycledViewPool();

        /**
         * Grid padding: 5dp for the sides and between rows, 20dp above the first row and below the
         * last row.
         */
        int lRPadding = (int) ScoostyUtils.pxFromDp(getActivity(), 5);
        int tBPadding = (int) ScoostyUtils.pxFromDp(getActivity(), 20);


        public int getItemCount() {
            return apiCaller.getCategoriesCount();
        }

        @Override
        public int getItemViewType(int position) {
            return apiCaller.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // apiCaller must return one of the three constants above; any other view type throws
            // here.
            if (viewType == VIEW_TYPE_HEADER) {
                return apiCaller.getHeaderViewHolder(parent, parent.getContext());
            } else if (viewType == VIEW_TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nested_recyclerview, parent, false);
                return new VHFooter(view);
            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sos_main_item_view, parent, false);
                return new VHExpandItem(view);
            }

            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

            Log.i(TAG, "onBindViewHolder() pos => " + pos );

            // Binding is chosen by holder class rather than view type, so a header holder from
            // apiCaller is recognised by implementing HeaderViewHolder.
            if (holder instanceof HeaderViewHolder) {

                apiCaller.initHeaderView(SOSFragment.this, (HeaderViewHolder) holder);

            } else if (holder instanceof VHFooter) {
                Log.i(TAG, "onBindViewHolder() found footer at => " + pos);

                final VHFooter vhFooter = (VHFooter) holder;

                // Each footer bind builds a fresh horizontal layout manager, banner adapter and
                // tracker over the shared mBannerList.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                CornersBannerAdapter cornersBannerAdapter = new CornersBannerAdapter(mBannerList, getActivity(), mScreenName);
                vhFooter.rVChild.setLayoutManager(layoutManager);

                final BannerViewTracker bannerViewTracker = new BannerViewTracker(getActivity(), mScreenName, mScrollBounds);

                // A tracker already stored for this position is handed to copyOldBannerViews
                // before the new tracker replaces it in the map.
                if (mViewTrackerHashMap.get(pos) != null) {
                    bannerViewTracker.copyOldBannerViews(mViewTrackerHashMap.get(pos));
                }

                mViewTrackerHashMap.put(pos, bannerViewTracker);

                vhFooter.rVChild.setAdapter(cornersBannerAdapter);

                bannerViewTracker.initBannerViewTracker(vhFooter.rVChild, cornersBannerAdapter, mBannerList);
                vhFooter.rVChild.setEmptyView(vhFooter.tVEmpty, false);
                vhFooter.rVChild.setRecycledViewPool(viewPool);

                //modify heading
                vhFooter.tVBannerHeader.setText(apiCaller.getFooterHeading());

                // Footer data is requested only while the banner list is null or empty; once
                // filled, later binds reuse mBannerList.
                if (mBannerList == null || mBannerList.size() == 0) {
                    apiCaller.getFooterData(vhFooter);
                }

            } else {

                // reduce position by 1 since first element is Header other elements are Items

                int position = pos - 1 ;

                // A new holder wraps the recycled item view on each bind, which repeats the view
                // lookups and text colour setup.
                VHExpandItem vhExpandItem = new VHExpandItem(holder.itemView);

                // Three items per row, so for example pos 5 gives position 4 and row 1.
                int currentRow = position / 3;

                // With last = 2 (7 to 9 items), row 0 gets 20dp on top, row 2 gets 20dp at the
                // bottom, and row 1 gets 5dp on every side; a single row gets 20dp both top and
                // bottom.
                if (currentRow == first && currentRow == last) {
                    vhExpandItem.View.setPadding(lRPadding, tBPadding, lRPadding, tBPadding);
                } else if (currentRow == first) {
                    vhExpandItem.View.setPadding(lRPadding, tBPadding, lRPadding, lRPadding);
                } else if (currentRow == last) {
                    vhExpandItem.View.setPadding(lRPadding, lRPadding, lRPadding, tBPadding);
                } else {
                    vhExpandItem.View.setPadding(lRPadding, lRPadding, lRPadding, lRPadding);
                }

                vhExpandItem.txt_main.setText(apiCaller.getCategoryName(position));
                // If parsing or loading throws, the error is logged and any pending Glide request
                // on the image view is cleared, so the view is not left with an older image.
                try {
                    Uri img_uri = Uri.parse(apiCaller.getImage(position));

                    Glide.with(getActivity())
                            .load(img_uri)
                            .apply(new RequestOptions()
                                    .placeholder(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.LightGrey))))
                            .into(vhExpandItem.img_main);
                } catch (Exception e) {
                    Log.e(TAG, "onBindViewHolder() image load failed at => " + pos, e);
                    Glide.with(getActivity()).clear(vhExpandItem.img_main);
                }
                vhExpandItem.View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos is final and captured at bind time, so the click uses the same
                        // zero-based index as the name and image.
                        apiCaller.callSOSDetailsActivity(pos - 1);
                    }
                });
            }

        }

        class VHExpandItem extends RecyclerView.ViewHolder {
            public View View;
            private final ImageView img_main;
            private final TextView txt_main;

            public VHExpandItem(View itemView) {
                super(itemView);

                View = itemView;
                img_main = itemView.findViewById(R.id.img_main);
                txt_main = itemView.findViewById(R.id.txt_main);

                // apiCaller supplies a colour resource id, so each strategy can colour category
                // names differently.
                txt_main.setTextColor(getResources().getColor(apiCaller.getCategoryTextColor()));
            }
        }

        public class VHFooter extends RecyclerView.ViewHolder {

            public final CustomRecyclerVIew rVChild;
            public final RelativeLayout rLChild;
            public final FrameLayout progress;
            public final TextView tVEmpty;
            public final TextView tVBannerHeader;
            public final ConstraintLayout cLBottomBannerLoading;
            public View View;

            public VHFooter(View itemView) {
                super(itemView);
                rVChild = itemView.findViewById(R.id.rVChild);
                rLChild = itemView.findViewById(R.id.rLChild);
                progress = itemView.findViewById(R.id.progress);
                tVEmpty = itemView.findViewById(R.id.tVEmpty);
                tVBannerHeader = itemView.findViewById(R.id.tVBannerHeader);
                cLBottomBannerLoading = itemView.findViewById(R.id.cLBottomBannerLoading);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only POD and FOODHALL push a screen name on resume; other modules push nothing here.
        if (moduleSelected == Constants.Module.POD) {
            AnalyticsEventsLogger.pushScreen(getActivity(), "solo storefront", null, "", "");
        } else if (moduleSelected == Constants.Module.FOODHALL) {
            AnalyticsEventsLogger.pushScreen(getActivity(), "foodhall storefront", null, "", "");
        }

        // Every tracker gets onResume, while only those with a view pager get their page change
        // listener back, the reverse of onPause.
        for (BannerViewTracker bannerViewTracker : mViewTrackerHashMap.values()) {
            if (bannerViewTracker.getViewPager() != null) {
                bannerViewTracker.addOnPageChangeListener();
            }

            bannerViewTracker.onResume();
        }

        try {
            ScoostyUtils.setLandingSource(getActivity(), ((MainActivity)getActivity()).getLandingSource());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects the application-wide client and starts app indexing for the module; onStop ends
        // the same action and then disconnects. Both read moduleSelected, which onActivityCreated
        // sets before onStart runs.
        GoogleLytics globalVariable = (GoogleLytics) getActivity().getApplication();
        globalVariable.getmClient().connect();

        AppIndex.AppIndexApi.start(globalVariable.getmClient(), ScoostyUtils.getAction(
                moduleSelected.getCategoryName(),
                "vendortype/" + moduleSelected.getVendorTypeID(),
                ""));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the previous screen only for POD, FOODHALL and FOODDETAILS; other modules leave
        // it unchanged.
        if (moduleSelected == Constants.Module.POD) {
            ScoostyUtils.setPreviousScreen(getActivity(), "solo storefront");
        } else if (moduleSelected == Constants.Module.FOODHALL) {
            ScoostyUtils.setPreviousScreen(getActivity(), "foodhall storefront");
        } else if (moduleSelected == Constants.Module.FOODDETAILS) {
            ScoostyUtils.setPreviousScreen(getActivity(), "vendor listing");
        }

        // Mirrors onResume: page listeners are removed, and each tracker gets pushBannerView
        // before the fragment goes out of view.
        for (BannerViewTracker bannerViewTracker : mViewTrackerHashMap.values()) {
            if (bannerViewTracker.getViewPager() != null) {
                bannerViewTracker.clearOnPageChangeListener();
            }

            bannerViewTracker.pushBannerView();
        }
    }

    @Override
    public void onStop() {
        GoogleLytics globalVariable = (GoogleLytics) getActivity().getApplication();

        AppIndex.AppIndexApi.end(globalVariable.getmClient(), ScoostyUtils.getAction(
                moduleSelected.getCategoryName(),
                "vendortype/" + moduleSelected.getVendorTypeID(),
                ""));
        globalVariable.getmClient().disconnect();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the FOODHALL branch of onActivityCreated changed the toolbar colour, so only it
        // sets it back to white here.
        if (moduleSelected == Constants.Module.FOODHALL) {
            //make toolbar white color again for other fragment restoration
            try {
                toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in onCreateView and removes the scroll listener from the
        // last created list.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(observer);
        }

        recyclerView.clearOnScrollListeners();
    }

    /**
     * Observer that keeps last in step with the data after each full data change.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            int totalCount = apiCaller.getDataCount();
            // Java integer division truncates, so 7 items give (7 - 1) / 3 = 2, and 0 items give
            // (0 - 1) / 3 = 0.
            last = (totalCount - 1) / 3;
            System.out.println();
        }
    };

    /**
     * Pushes the vendor listing screen only when the vendor type exactly equals the FOODDETAILS
     * id, a case-sensitive match unlike the one in onActivityCreated, and the caller passes true;
     * any exception is printed and swallowed.
     */
    public void pushToAnalytics(boolean fromAddedToBackStack) {
        try {
            if (vendorType.equals(Constants.Module.FOODDETAILS.getVendorTypeID())) {

                if (fromAddedToBackStack) {
                    // Uses mTabName, which is "Categories" only when onActivityCreated matched
                    // FOODDETAILS, and passes -1 and true.
                    Properties genericProperties = AnalyticsEventsLogger.buildVendorListingProperties(getActivity(), vendorType, mTabName, -1, true);

                    AnalyticsEventsLogger.pushScreen(getActivity(), "vendor listing", genericProperties, "", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 triggers analytics; other codes, such as 100 from the location
        // picker, just go to the superclass.
        if (requestCode == 1) {
            pushToAnalytics(true);
        }
    }
}
