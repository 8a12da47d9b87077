/*
 * Shows the signed-in user's orders as a paged, searchable and filterable list fetched from the
 * REST service. fetchData sends the request, and its callback flattens each order into a string
 * map appended to the shared arrayList, which MyAdapter binds row by row. The scroll listener,
 * onRefresh, search, filter and activity-result callbacks all go through fetchData and share the
 * paging fields page_count, loading, previousTotal and total_records. A page-1 request clears the
 * list and counters first, and later pages append. While a pull-to-refresh request is pending,
 * RecyclerViewDisabler blocks touches on the list.
 */
package com.daltenor.scootsy.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.OrderContributor.OrderContributor;
import com.daltenor.scootsy.RestContributors.OrderContributor.UserAddress;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionFilters;
import com.daltenor.scootsy.RestContributors.VendorCategoryLayout.VendorCategory;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.OrderDetailsActivity;
import com.daltenor.scootsy.analytics.MyOrdersAnalytics;
import com.daltenor.scootsy.analytics.Propertiess;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the target of the order filter dialog: the dialog reads the last server filter options
 * through getSubscriptionFilters and reports the chosen values back through onFilterInteraction.
 */
public class NormalOrderFragment extends Fragment implements
    SwipeRefreshLayout.OnRefreshListener,
    SearchView.OnQueryTextListener, SearchView.OnCloseListener,
    View.OnClickListener, FragmentOrderFilter.OnFilterInteractionListener {

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  FragmentOrderFilter fragmentOrderFilter;
  SwipeRefreshLayout swipeRefreshLayout;
  CustomRecyclerVIew recyclerView;
  /**
   * Each entry is one order with every field stored as a string under fixed keys; MyAdapter reads
   * this list directly, and page-1 fetches clear it.
   */
  public ArrayList<Map<String, String>> arrayList = new ArrayList<>();
  private ProgressDialog dialog;
  private ScootsyRestClient client;
  /**
   * Added to the list in onRefresh and removed in both the success and failure callbacks, so
   * touches stay blocked only while that request is pending.
   */
  RecyclerViewDisabler recyclerViewDisabler;
  SearchView searchView_Order = null;
  TextView textView_Filter = null;
  Boolean applyFilter = false;
  /**
   * The four filter strings start empty and are sent as-is on every request, unless fetchData is
   * asked to reset them for a long search query.
   */
  String filter_category = "";
  String filter_order_value = "";
  String filter_order_status = "";
  String filter_order_period = "";
  /**
   * Filter options from the latest successful response; stays null until one arrives.
   */
  SubscriptionFilters subscriptionFilters;
  private String mParam1;
  private int pastVisiblesItems;
  /**
   * One-based page number of the last request; the scroll listener increments it before fetching,
   * and a failure of that same page steps it back.
   */
  private int page_count = 1;
  /**
   * Adapter item count recorded when the last load settled; a growth past this value is what
   * clears the loading flag.
   */
  private int previousTotal = 0;
  /**
   * Starts true, so the first idle scroll only records counts and does not request a page.
   */
  private boolean loading = true;
  /**
   * Server-reported total, parsed only from non-empty pages and reset to 0 on page 1; a value of 0
   * stops any further page request from scrolling.
   */
  private int total_records;
  /**
   * Maps a vendor type id to its category data (order image and colour); stays null if parsing
   * fails, and then every bind that needs it falls into its catch block.
   */
  private HashMap<String, VendorCategory> mVendorCategory;
  int visibleItemCount,
      totalItemCount;
  /**
   * True until the first onResume, which then skips the screen event because the first successful
   * response pushes it with the active-order property.
   */
  private boolean mIsFromOncreate;
  private MyAdapter mAdapter;
  private MyOrdersAnalytics mMyOrdersAnalytics;
  private LinearLayoutManager mLayoutManager;

  public NormalOrderFragment() {
  }

  public static NormalOrderFragment newInstance() {
    NormalOrderFragment fragment = new NormalOrderFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads the cached vendor category JSON and parses it with a Gson TypeToken, because a generic
    // HashMap type cannot be passed as a plain class; any parse error leaves mVendorCategory null.
    String result = ScoostyUtils.getVendorCategories(getActivity());
    try {
      Type type = new TypeToken<HashMap<String, VendorCategory>>() {
      }.getType();
      mVendorCategory = new Gson().fromJson(result, type);
    } catch (Exception e) {
      e.printStackTrace();
    }
    client = ScootsyRestClient.getInstance();
    mIsFromOncreate = true;
    mMyOrdersAnalytics = new MyOrdersAnalytics(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_normal_order, container, false);
    return v;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    searchView_Order = view.findViewById(R.id.order_searchview);
    textView_Filter = view.findViewById(R.id.filter_textview);
    // Clears the query without submitting, so no search intent is fired at setup.
    searchView_Order.setQuery("", false);
    searchView_Order.setOnQueryTextListener(this);
    searchView_Order.setOnCloseListener(this);
    SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
    // Hooks the SearchView to the activity's searchable configuration, which the default submit
    // handling in onQueryTextSubmit relies on.
    searchView_Order.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    searchView_Order.setOnClickListener(this);
    textView_Filter.setOnClickListener(this);
    searchView_Order.setQueryHint(getString(R.string.search_by_vendor_name));

    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
    swipeRefreshLayout.setOnRefreshListener(this);

    recyclerView = (CustomRecyclerVIew) view.findViewById(R.id.recyclerView);
    // Row heights vary with the gift section and status line, so the list is not marked
    // fixed-size.
    recyclerView.setHasFixedSize(false);
    mLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(mLayoutManager);
    mAdapter = new MyAdapter(arrayList);
    recyclerView.setAdapter(mAdapter);
    recyclerViewDisabler = new RecyclerViewDisabler();
    // The filter icon starts in the off state.
    textView_Filter.setCompoundDrawablesWithIntrinsicBounds(
        ScoostyUtils.getVectorDrawable(R.drawable.icon_filter_off, getActivity()), null, null, null
    );

    // Infinite scroll: the next page is requested only when scrolling stops near the end of the
    // loaded rows.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // No paging while a pull-to-refresh is running, because that request resets the list to
        // page 1.
        if (swipeRefreshLayout.isRefreshing()) {
          return;
        }
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so these checks run once per scroll gesture rather
        // than on every pixel.
        if (newState == 0) {
          visibleItemCount = mLayoutManager.getChildCount();
          totalItemCount = mLayoutManager.getItemCount();
          pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
          // Clears the loading flag only once new rows have arrived; for example, with
          // previousTotal 10, after page 2 adds rows totalItemCount becomes 20, loading turns
          // false and previousTotal becomes 20.
          if (loading) {
            if (totalItemCount > previousTotal) {
              loading = false;
              previousTotal = totalItemCount;
            }
          }
          // Near-end test: with 10 items, 6 visible and the first visible at position 1, 10 − 6 =
          // 4 ≤ 1 + 4 = 5, so the next page loads; the last clause stops requests once the loaded
          // count exceeds total_records.
          if (!loading && (totalItemCount - visibleItemCount) <= (pastVisiblesItems + 4) && totalItemCount <= total_records) {

            // A query longer than 3 characters makes fetchData drop the filters, matching
            // onQueryTextChange; page_count is incremented here, so the failure callback can
            // compare against it.
            fetchData(searchView_Order.getQuery().length() > 3, searchView_Order.getQuery().toString(), ++page_count, true, false);
            // Set right after the request so no second page is asked for until the item count
            // grows again.
            loading = true;

          }
        }
      }
    });
    // First load: page 1, no search, with the progress dialog; the last flag makes the success
    // callback push the screen event.
    fetchData(false, "", page_count, true, true);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Later resumes, such as returning from order details, log the screen here; the first resume
    // is skipped because fetchData's first success already logs it.
    if (!mIsFromOncreate) {
      AnalyticsEventsLogger.pushScreen(getActivity(), "my orders", null, "", "");
    } else {
      mIsFromOncreate = false;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Records this screen as the previous one for whatever screen opens next.
    ScoostyUtils.setPreviousScreen(getActivity(), "my orders");
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onRefresh() {
    // Blocks touches and resets every paging counter, so the scroll listener starts fresh from
    // page 1.
    swipeRefreshLayout.setRefreshing(true);
    recyclerView.addOnItemTouchListener(recyclerViewDisabler);
    arrayList.clear();
    page_count = 1;
    pastVisiblesItems = 0;
    previousTotal = 0;
    total_records = 0;
    visibleItemCount = 0;
    totalItemCount = 0;
    // Drops any search text so the refreshed list is unfiltered by vendor name.
    searchView_Order.setQuery("", false);
    fetchData(false, "", 1, true, false);
  }

  /**
   * Parses with the default locale; returns null when the string does not match the pattern, so
   * callers must handle null.
   */
  public Date getDateObject(String strDate, String dateFormate) {
    SimpleDateFormat formatter = new SimpleDateFormat(dateFormate);
    Date date = null;
    try {
      date = formatter.parse(strDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Runs for any returning activity, including order details opened with request code 2000; the
    // first page is reloaded only when no search text is present, so search results stay as they
    // are.
    if (searchView_Order.getQuery().toString().isEmpty()) {
      page_count = 1;
      fetchData(false, "", page_count, true, false);
    }
  }

  public void fetchData(boolean is_reset_filter, String is_vendor_name, int page_no, boolean is_show_progress, boolean isFromOnCreate) {

    // Works on local copies, so a reset for a search clears the filters in this request only and
    // keeps the stored choices.
    String temp_filter_category = filter_category;
    String temp_filter_order_period = filter_order_period;
    String temp_filter_order_status = filter_order_status;
    String temp_filter_order_value = filter_order_value;

    if (is_reset_filter) {
      temp_filter_category = "";
      temp_filter_order_status = "";
      temp_filter_order_period = "";
      temp_filter_order_value = "";
    }

    try {
      // The progress dialog is created once and shown again on later fetches; the try stops a
      // missing activity from crashing the fetch.
      if (dialog == null && is_show_progress) {
        dialog = ScoostyUtils.showLoading(getActivity());
      } else if (is_show_progress) {
        dialog.show();
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    // For page 1, clears rows and counters and installs a fresh adapter before the request, so old
    // rows vanish at once.
    if (page_no == 1) {
      arrayList.clear();
      pastVisiblesItems = 0;
      previousTotal = 0;
      total_records = 0;
      visibleItemCount = 0;
      totalItemCount = 0;
      mAdapter = new MyAdapter(arrayList);
      recyclerView.setAdapter(mAdapter);
    }
    // The page number is sent as a string with a fixed page size of "10", followed by device,
    // network, location and session details.
    client.getService().getUserOrders(is_vendor_name,
        ScoostyUtils.getUserID(getActivity()),
        temp_filter_category, temp_filter_order_period, temp_filter_order_status, temp_filter_order_value,
        "" + page_no, "10", "android", ScoostyUtils.getOSVersion(), "",
        ScoostyUtils.getDeviceModal(),
        ScoostyUtils.getISPname(getActivity()), "",
        ScoostyUtils.getLocationAdd(getActivity()), ScoostyUtils.getUserCountry(
            getActivity()), ScoostyUtils.getSession(getActivity()), ScoostyUtils.getDeviceToken(getActivity()), ScoostyUtils.getDeviceID(getActivity()),
        new Callback<OrderContributor>() {
          @Override
          public void success(OrderContributor orderContributor, Response response) {
            Map<String, String> item;
            int count = 0;
            try {
              // Any null in the response chain throws here and leaves count at 0, so no rows are
              // added, but the adapter is still refreshed and touches are unblocked below.
              subscriptionFilters = orderContributor.getMain_content().getItem().getFilters();
              count = orderContributor.getMain_content().getItem().getData().size();
              // Pushed only for the onCreate load, with whether an active order is present,
              // matching the skip in onResume.
              if (isFromOnCreate) {
                Propertiess properties = new Propertiess();
                properties.putValue("is_active_order_present", orderContributor.getMain_content().getItem().getIs_active_order_present());
                AnalyticsEventsLogger.pushScreen(getActivity(), "my orders", properties, "", "");
              }
            } catch (Exception e) {
              e.printStackTrace();
              count = 0;
            }
            // Clears again on arrival, so a page-1 response shows only its own rows even if rows
            // were appended after the earlier clear.
            if (page_no == 1) {
              arrayList.clear();
            }
            if (count > 0) {
              for (int x = 0; x < count; x++) {
                item = new HashMap<>();
                // Every field is stored as the raw string from the response, and the adapter
                // parses numbers from these strings when binding.
                item.put("is_express_order", orderContributor.getMain_content().getItem().getData().get(x).getIs_express_order());
                item.put("is_express_order_name", orderContributor.getMain_content().getItem().getData().get(x).getIs_express_order_name());
                item.put("id", orderContributor.getMain_content().getItem().getData().get(x).getId());
                item.put("vendor_name", orderContributor.getMain_content().getItem().getData().get(x).getVendor_name());
                item.put("vendor_type_id", orderContributor.getMain_content().getItem().getData().get(x).getVendor_type_id());
                // Order date is reformatted from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy" for
                // display.
                item.put("order_date", Constants.getDateInCustomFormate(orderContributor.getMain_content().getItem().
                    getData().get(x).getOrder_date(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
                String deliverydate = orderContributor.getMain_content().getItem().getData().get(x).getDelivery_date();
                String deliveryslotTime = orderContributor.getMain_content().getItem().getData().get(x).getDelivery_slot_time();
                // The raw delivery date and slot are kept, because the adapter uses them to work
                // out the remaining time.
                item.put("delivery_date", deliverydate);
                item.put("delivery_slot_time", deliveryslotTime);
                item.put("display_delivery_date", Constants.getDateInCustomFormate(deliverydate, "yyyy-MM-dd", "dd MMM"));

                // Address is ship address and area joined by a comma, or empty when the order has
                // no address object.
                if (orderContributor.getMain_content().getItem().getData().get(x).getUser_address() != null) {
                  UserAddress addressObj = orderContributor.getMain_content().getItem().getData().get(x).getUser_address();
                  item.put("user_address", addressObj.getShip_address() + "," + addressObj.getShip_area());
                } else {
                  item.put("user_address", "");
                }
                item.put("total_paid_amount", orderContributor.getMain_content().getItem().getData().get(x).getTotal_paid_amount());
                item.put("total_discounted_amount", orderContributor.getMain_content().getItem().getData().get(x).getTotal_discounted_amount());
                item.put("current_order_status", orderContributor.getMain_content().getItem().getData().get(x).getCurrent_order_status());
                item.put("is_Canceled_order", orderContributor.getMain_content().getItem().getData().get(x).getIs_Canceled_order());
                item.put("show_track", orderContributor.getMain_content().getItem().getData().get(x).getShow_track());
                item.put("order_status", orderContributor.getMain_content().getItem().getData().get(x).getOrder_status());
                item.put("revised_delivery_slot_time", orderContributor.getMain_content().getItem().getData().get(x).getRevised_delivery_slot_time());
                item.put("order_confirmed_from_vendor", orderContributor.getMain_content().getItem().getData().get(x).getOrder_confirmed_from_vendor());
                item.put("order_collected", orderContributor.getMain_content().getItem().getData().get(x).getOrder_collected());
                item.put("order_delivered", orderContributor.getMain_content().getItem().getData().get(x).getOrder_delivered());
                item.put("delivery_slot_end", orderContributor.getMain_content().getItem().getData().get(x).getDelivery_slot_end());
                item.put("new_update_display", orderContributor.getMain_content().getItem().getData().get(x).getNew_update_display());
                item.put("is_gift_wrap", orderContributor.getMain_content().getItem().getData().get(x).getIs_gift_wrap());
                item.put("gift_recipient_name", orderContributor.getMain_content().getItem().getData().get(x).getGift_recipient_name());
                item.put("new_update_display_flag", orderContributor.getMain_content().getItem().getData().get(x).getNew_update_display_flag());
                item.put("order_rating_shown", orderContributor.getMain_content().getItem().getData().get(x).getOrder_rating_shown());
                item.put("order_rating", orderContributor.getMain_content().getItem().getData().get(x).getOrder_rating());
                // Duplicates new_update_display under a second key; the row click sends it as the
                // analytics label.
                item.put("order_status_text", orderContributor.getMain_content().getItem().getData().get(x).getNew_update_display());
                arrayList.add(item);

              }
              // The total is parsed only when the page has rows, so an empty page keeps the
              // previous value (0 after a page-1 reset).
              total_records = Integer.parseInt(orderContributor.getMain_content().getItem().getTotalrecords());
            }
            mAdapter.notifyDataSetChanged();
            // Re-enables touches blocked by onRefresh; this is harmless when the listener was
            // never added.
            recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
            try {
              ScoostyUtils.hideLoading(dialog);
            } catch (Exception e) {
              e.printStackTrace();

            }
          }

          @Override
          public void failure(RetrofitError error) {
            error.printStackTrace();
            // Rolls back only when the failed page is still the newest request; for example, if
            // page 3 fails while page_count is 3, it becomes 2 and loading turns false, so the
            // next idle scroll asks for page 3 again.
            if (page_no > 1 && page_no == page_count) {
              page_count--;
              loading = false;
            }
            recyclerView.removeOnItemTouchListener(recyclerViewDisabler);
            try {
              ScoostyUtils.hideLoading(dialog);
            } catch (Exception ee) {

              ee.printStackTrace();
            }
          }
        });
    // Runs right after the request is queued, not when it finishes, so the refresh spinner stops
    // immediately and the progress dialog remains the visible indicator.
    swipeRefreshLayout.setRefreshing(false);
  }


  @Override
  public boolean onQueryTextSubmit(String s) {
    // Returning false lets SearchView perform its default submit action; the list itself updates
    // from onQueryTextChange.
    return false;
  }

  @Override
  public boolean onClose() {
    // Closing the search reloads the first page with no vendor name and the stored filters.
    page_count = 1;
    fetchData(false, "", 1, true, false);
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // A query longer than 3 characters searches with the filters dropped, exactly 3 keeps the
    // filters, and 1 or 2 characters send nothing; for example, "pizz" ignores the filters while
    // "piz" applies them.
    if (newText.length() > 3) {
      page_count = 1;
      fetchData(true, newText, 1, true, false);
    } else if (newText.length() == 3) {
      page_count = 1;
      fetchData(false, newText, 1, true, false);
    } else if (newText.length() == 0) {
      page_count = 1;
      fetchData(false, "", 1, true, false);
    }
    return true;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.order_searchview:
        mMyOrdersAnalytics.clickSearch();
        // Expands the search field when the collapsed view is tapped.
        searchView_Order.setIconified(false);
        break;
      case R.id.filter_textview:
        mMyOrdersAnalytics.clickFilters();
        // The filter dialog is built once and reused on later taps; setting this fragment as its
        // target with code 1000 lets the dialog reach its listener methods.
        if (fragmentOrderFilter == null) {
          fragmentOrderFilter = FragmentOrderFilter.newInstance(false);
          fragmentOrderFilter.setTargetFragment(this, 1000);
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The transaction carries custom animations and is committed by DialogFragment.show under
        // the tag "order_filter".
        fragmentTransaction.setCustomAnimations(R.anim.slide_out_down, R.anim.slide_out_right);
        fragmentOrderFilter.show(fragmentTransaction, "order_filter");
        break;
      default:
    }
  }

  @Override
  public void onFilterInteraction(Boolean isApply,
                                  String filter_category,
                                  String filter_order_value,
                                  String filter_order_status,
                                  String filter_order_period) {
    // Stores the chosen filters for all later requests, then reloads page 1 with no vendor name
    // and the new filters.
    applyFilter = isApply;
    this.filter_category = filter_category;
    this.filter_order_value = filter_order_value;
    this.filter_order_status = filter_order_status;
    this.filter_order_period = filter_order_period;
    page_count = 1;
    fetchData(false, "", 1, true, false);
  }

  @Override
  public SubscriptionFilters getSubscriptionFilters() {
    return subscriptionFilters;
  }

  /**
   * Binds one order row: vendor image and colour, dates, amount, gift section and a status line
   * picked from the tracking flags.
   */
  public class MyAdapter extends RecyclerView.Adapter<MyAdapter.VHExpandItem> {

    /**
     * The list argument is not stored; every adapter method reads the fragment's arrayList
     * directly, so clearing or appending to that list is what changes the rows.
     */
    public MyAdapter(ArrayList<Map<String, String>> list) {
    }

    @Override
    public MyAdapter.VHExpandItem onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.new_orderlist, parent, false);
      MyAdapter.VHExpandItem vh = new MyAdapter.VHExpandItem(itemView);
      return vh;
    }

    @Override
    public void onBindViewHolder(VHExpandItem holder, final int position) {

      // Parsed from the stored string; a missing or non-numeric value throws here.
      final int is_express_order = Integer.parseInt(arrayList.get(position).get("is_express_order"));
      final String is_express_order_name = arrayList.get(position).get("is_express_order_name");
      final String vendor_name = arrayList.get(position).get("vendor_name");
      final String vendor_type_id = arrayList.get(position).get("vendor_type_id");
      final String id = arrayList.get(position).get("id");
      String order_status = arrayList.get(position).get("order_status");
      final String show_track = arrayList.get(position).get("show_track");
      final String order_status_text = arrayList.get(position).get("order_status_text");
      String order_confirmed_from_vendor = arrayList.get(position).get("order_confirmed_from_vendor");
      String order_collected = arrayList.get(position).get("order_collected");
      String order_delivered = arrayList.get(position).get("order_delivered");
      // Black is the default name colour, used for the CHARLIE vendor type and whenever the
      // category colour cannot be read.
      int color_code = getActivity().getResources().getColor(R.color.ScootsyBlack);
      try {
        // Express orders take the EXPRESS category image and colour, CHARLIE uses a bundled icon,
        // and other types look up their own category; any exception, such as a null map or a
        // missing category, falls back to the no-image icon and leaves the colour black.
        if (is_express_order > 0) {
          Glide.with(getActivity()).load(Uri.parse(mVendorCategory.get(Constants.Module.EXPRESS.
              getVendorTypeID()).getVendorTypeOrderImage())).
              apply(new RequestOptions().
                  placeholder(ScoostyUtils.getVectorDrawable(R.drawable.ic_express_icon_no_image, getActivity()))).
              into(holder.vender_type_img);
          color_code = Color.parseColor(mVendorCategory.get(Constants.Module.EXPRESS.
              getVendorTypeID()).getVendorTypeColor());
        } else {

          if (vendor_type_id.equals(Constants.Module.CHARLIE.getVendorTypeID())) {
            holder.vender_type_img.setImageResource(R.drawable.ic_icon_charlie_profile);
          } else {
            Glide.with(getActivity()).load(Uri.parse(mVendorCategory.get(vendor_type_id).
                getVendorTypeOrderImage())).
                apply(new RequestOptions().
                    placeholder(ScoostyUtils.getVectorDrawable(R.drawable.ic_express_icon_no_image, getActivity()))).
                into(holder.vender_type_img);
            color_code = Color.parseColor(mVendorCategory.get(vendor_type_id).
                getVendorTypeColor());
          }
        }
      } catch (Exception e) {
        holder.vender_type_img.setImageResource(R.drawable.ic_express_icon_no_image);
        e.printStackTrace();
      }
      holder.order_txt1.setTextColor(color_code);

      // Express rows show the express order name in place of the vendor name.
      if (is_express_order > 0) {
        holder.order_txt1.setText(is_express_order_name);
      } else {
        holder.order_txt1.setText(arrayList.get(position).get("vendor_name"));
      }
      holder.order_txt2.setText(arrayList.get(position).get("order_date"));
      holder.txt_order_id.setText(id);
      String delivery_date = arrayList.get(position).get("delivery_date");
      String delivery_slot_time = "";
      try {
        delivery_slot_time = arrayList.get(position).get("delivery_slot_time");
      } catch (Exception e) {

      }
      // Shows the delivery date as "dd MMM yyyy" followed by " By " and the slot time.
      holder.order_txt3.setText(Constants.getDateInCustomFormate(delivery_date, "yyyy-MM-dd", "dd MMM yyyy")
          + " By " + delivery_slot_time);
      // The amount shown is the discounted total, formatted by getINRCurrency and prefixed with
      // "Rs ".
      holder.order_txt4.setText("Rs " + ScoostyUtils.
          getINRCurrency(arrayList.get(position).get("total_discounted_amount")));
      holder.txt_gift_recipient_name.setCompoundDrawablesWithIntrinsicBounds(
          ScoostyUtils.getVectorDrawable(R.drawable.icon_sendasgift, getActivity()), null, null, null
      );
      // Both branches set visibility because row views are recycled, and a hidden gift section
      // must not keep a previous order's state.
      if (arrayList.get(position).get("is_gift_wrap").equals("1")) {
        holder.view_border.setVisibility(View.VISIBLE);
        holder.layout_gift.setVisibility(View.VISIBLE);
        holder.txt_gift_recipient_name.setText("Sent as gift to "
            + arrayList.get(position).get("gift_recipient_name"));
      } else {
        holder.view_border.setVisibility(View.GONE);
        holder.layout_gift.setVisibility(View.GONE);
      }
      // When show_track is "0", the status comes from the update flag alone and no remaining time
      // is shown.
      if (show_track.equals("0")) {
        checkUpdate(arrayList.get(position).get("new_update_display_flag"), arrayList.get(position).get("new_update_display"), holder);
        holder.order_status_time.setVisibility(View.GONE);
      } else {
        // An order_status of 1 or less means the order is still in process and no time is shown.
        if (Integer.parseInt(order_status) <= 1) {
          holder.img_orderstatus.setImageResource(R.drawable.icon_agent);
          holder.order_status_txt.setText("Order In Process");
          holder.order_status_time.setVisibility(View.GONE);
        } else {
          holder.order_status_time.setVisibility(View.VISIBLE);
          // The remaining time comes back as "<number> <unit>"; when the slot gives "0 min(s)",
          // the revised slot is used in its place.
          String time = ScoostyUtils.getDisplayTime(arrayList.get(position).get("delivery_date"), arrayList.get(position).get("delivery_slot_time"), 0);
          if (time.equals("0 min(s)")) {
            time = ScoostyUtils.getDisplayTime(arrayList.get(position).get("revised_delivery_slot_time"), "", 1);
          }
          holder.order_status_time.setText(time);
          // Splitting on the space gives the number and the unit; only the "min(s)" unit reaches
          // the staged tracking logic, and other units fall back to confirmed or in-process text.
          String[] data = time.split(" ");
          if (data[1].equals("min(s)")) {
            trackingOrder(Integer.parseInt(data[0]), data[1], vendor_type_id, holder, order_confirmed_from_vendor,
                order_collected, order_delivered, is_express_order);
          } else {
            if (order_confirmed_from_vendor.equals("1")) {
              holder.order_status_txt.setText("Order Confirmed");
              holder.img_orderstatus.setImageResource(R.drawable.icon_agent);
            } else {
              holder.img_orderstatus.setImageResource(R.drawable.icon_agent);
              holder.order_status_txt.setText("Order In Process");
            }
          }
        }
      }
      // The rating bar is always hidden in this list.
      holder.ratingbar_order.setVisibility(View.GONE);

      // Captured at bind time, so the click handler builds its intent with this activity.
      final Activity activity = getActivity();

      holder.View.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Logged for every tapped row, including express ones, before the express check.
          mMyOrdersAnalytics.clickOrder(order_status_text);
          // Express orders do not open the details screen
          if (is_express_order > 0) {
            return;
          }
          Intent toMapIntent = new Intent(activity, OrderDetailsActivity.class);
          toMapIntent.putExtra("order_id", id);
          toMapIntent.putExtra("vendor_name", vendor_name);
          toMapIntent.putExtra("vendor_type_id", vendor_type_id);
          toMapIntent.putExtra("show_track", show_track);
          // The detail screen gets the amount already formatted.
          toMapIntent.putExtra("total_discounted_amount", ScoostyUtils.getINRCurrency(arrayList.get(position).get("total_discounted_amount")));
          // Request code 2000 brings the result back to onActivityResult, which reloads page 1
          // when no search is active.
          startActivityForResult(toMapIntent, 2000);
        }
      });
    }

    /**
     * Vendor type ids "1" and "2" use the food-preparation stages; every other type uses the
     * confirmed-order stages, where express orders get their own rider icon.
     */
    public void trackingOrder(int time, String type,
                              String vendorId,
                              VHExpandItem holder,
                              String order_confirmed_from_vendor,
                              String order_collected,
                              String order_delivered, int is_express_order) {

      if (vendorId.equals("1") || vendorId.equals("2")) {
        trackingOrderLogic1(time, type, holder, order_confirmed_from_vendor, order_collected, order_delivered);
      } else {
        trackingOrderLogic2(time, type, holder, order_confirmed_from_vendor, order_collected, order_delivered, is_express_order);
      }
    }

    /**
     * Stages are nested, so each later flag is checked only when the earlier one is "1"; for
     * example, confirmed "1", collected "0" and delivered "1" still shows "Preparing Food".
     */
    protected void trackingOrderLogic1(int time, String type, VHExpandItem holder,
                                       String order_confirmed_from_vendor,
                                       String order_collected,
                                       String order_delivered) {
      stageStartProcess(holder);

      if (order_confirmed_from_vendor.equals("1")) {
        holder.img_orderstatus.setImageResource(R.drawable.icon_prep);
        holder.order_status_txt.setText("Preparing Food");
        if (order_collected.equals("1")) {
          holder.img_orderstatus.setImageResource(R.drawable.icon_rider);
          holder.order_status_txt.setText("Delivery In Progress");
          if (order_delivered.equals("1")) {
            holder.img_orderstatus.setImageResource(R.drawable.icon_delivered);
            holder.order_status_txt.setText("Delivered");
          }
        }
      }
    }

    /**
     * Same nesting as trackingOrderLogic1, but the first stage reads "Order Confirmed" and the
     * rider icon depends on whether the order is express.
     */
    protected void trackingOrderLogic2(int time, String type, VHExpandItem holder,
                                       String order_confirmed_from_vendor,
                                       String order_collected,
                                       String order_delivered,
                                       int is_express_order) {

      stageStartProcess(holder);

      if (order_confirmed_from_vendor.equals("1")) {
        holder.img_orderstatus.setImageResource(R.drawable.icon_agent);
        holder.order_status_txt.setText("Order Confirmed");
        if (order_collected.equals("1")) {
          if (is_express_order > 0) {
            holder.img_orderstatus.setImageResource(R.drawable.icon_rider_express);
          } else {
            holder.img_orderstatus.setImageResource(R.drawable.icon_rider);
          }

          holder.order_status_txt.setText("Delivery In Progress");
          if (order_delivered.equals("1")) {
            holder.img_orderstatus.setImageResource(R.drawable.icon_delivered);
            holder.order_status_txt.setText("Delivered");
          }
        }
      }
    }

    /**
     * Resets the row to the in-process icon and text before the stage checks, so a recycled row
     * never keeps an older status.
     */
    protected void stageStartProcess(VHExpandItem holder) {
      holder.img_orderstatus.setImageResource(R.drawable.icon_agent);
      holder.order_status_txt.setText("Order In Process");
    }

    /**
     * Flags "6", "7" and "8" show Delivered, "9" Cancelled, "15" Failed and "11" Refund; any other
     * flag shows the server's update text with the agent icon.
     */
    private void checkUpdate(String new_update_display_flag, String new_update_display, VHExpandItem holder) {
      if (new_update_display_flag.equals("6") || new_update_display_flag.equals("7") || new_update_display_flag.equals("8")) {
        holder.img_orderstatus.setImageResource(R.drawable.icon_delivered);
        holder.order_status_txt.setText("Delivered");
      } else if (new_update_display_flag.equals("9")) {
        holder.img_orderstatus.setImageResource(R.drawable.icon_cancelled);
        holder.order_status_txt.setText("Cancelled");
      } else if (new_update_display_flag.equals("15")) {
        holder.img_orderstatus.setImageResource(R.drawable.icon_cancelled);
        holder.order_status_txt.setText("Failed");
      } else if (new_update_display_flag.equals("11")) {
        holder.img_orderstatus.setImageResource(R.drawable.icon_refund);
        holder.order_status_txt.setText("Refund");
      } else {
        holder.img_orderstatus.setImageResource(R.drawable.icon_agent);
        holder.order_status_txt.setText(new_update_display);
      }
    }

    protected void calculateLoading(int time, ProgressBar progressBar) {
      int minute = (int) (((double) time / 60) * 100);
      if (minute != 100) {
        progressBar.setProgress(minute);
      }
    }

    @Override
    public int getItemCount() {
      // Row count always follows the shared arrayList.
      return arrayList.size();
    }

    /**
     * Caches the row's views once per inflated row, so binding does not repeat the view lookups.
     */
    class VHExpandItem extends RecyclerView.ViewHolder {

      private final TextView order_txt1;
      private final TextView order_txt2;
      private final TextView order_txt3;
      private final TextView order_txt4;
      private final TextView order_status_txt;
      private final TextView txt_order_id;
      private final TextView txt_gift_recipient_name;
      private final TextView order_status_time;
      private final View view_border;
      private final ImageView img_orderstatus;
      private final ImageView vender_type_img;
      private final RelativeLayout layout_gift;
      RatingBar ratingbar_order;
      /**
       * The row's root view, which onBindViewHolder uses as the click target for the whole row.
       */
      public View View;

      public VHExpandItem(View v) {
        super(v);
        View = v;
        vender_type_img = v.findViewById(R.id.vender_type_img);
        view_border = v.findViewById(R.id.view_border);
        layout_gift = v.findViewById(R.id.layout_gift);
        txt_gift_recipient_name = v.findViewById(R.id.txt_gift_recipient_name);
        order_txt1 = v.findViewById(R.id.order_txt1);
        order_txt2 = v.findViewById(R.id.order_txt2);
        order_txt3 = v.findViewById(R.id.order_txt3);
        order_txt4 = v.findViewById(R.id.order_txt4);
        order_status_time = v.findViewById(R.id.order_status_time);
        order_status_txt = v.findViewById(R.id.order_status_txt);
        txt_order_id = v.findViewById(R.id.txt_order_id);
        img_orderstatus = v.findViewById(R.id.img_orderstatus);
        ratingbar_order = v.findViewById(R.id.ratingbar_order);
      }
    }
  }

  /**
   * Returning true from onInterceptTouchEvent takes every touch for the list, and the empty
   * onTouchEvent then drops it, so rows cannot be scrolled or tapped while this listener is
   * attached.
   */
  public class RecyclerViewDisabler implements
      RecyclerView.OnItemTouchListener {
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
      return true;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
  }

}
