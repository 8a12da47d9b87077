/*
 * Shows the current user's subscription orders as an endlessly scrolling list, loading them page
 * by page from the REST service and narrowing them by a search term or by filter values. Every
 * load goes through fetchData. A page 1 request resets the list and the paging state, the scroll
 * listener requests later pages and appends them, and each response's filter options are kept for
 * the filter dialog. Typing in the search view, closing it and applying filters all restart at
 * page 1. The inner adapter renders the shared list field directly, so every load ends with
 * notifyDataSetChanged.
 */
package com.daltenor.scootsy.fragments;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionFilters;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionOrderContributor;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionOrderListData;
import com.daltenor.scootsy.Utils.CustomTypeFace;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.SubscriptionDetailActivity;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.daltenor.scootsy.views.CustomTypefaceSpan;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own search, close, click and filter listener, so all user input arrives through
 * methods of this class.
 */
public class SubscriptionOrderFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        View.OnClickListener, FragmentOrderFilter.OnFilterInteractionListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    SearchView searchView_Order;
    TextView textView_Filter;
    RecyclerView subscriptionRecyclerView = null;
    SubscriptionAdapter mAdapter;
    private String mParam1;
    private String mParam2;
    ProgressDialog progressDialog = null;
    private ScootsyRestClient client;
    private LinearLayoutManager mLayoutManager;
    /**
     * Total number of matching orders reported by the last successful response; the scroll
     * listener requests no more pages once the loaded count exceeds it.
     */
    private int total_records;
    /**
     * Number of the last page requested; it is incremented before a scroll-triggered fetch and
     * decremented again if that fetch fails.
     */
    private int page_count = 1;
    /**
     * Item count when the last page arrived; the scroll listener clears loading only once the
     * adapter holds more items than this.
     */
    private int previousTotal = 0;
    /**
     * Search term of the result set currently shown. Later pages are requested with it.
     */
    private String currentQuery = "";
    /**
     * True while a page request is outstanding, which blocks further scroll-triggered requests; it
     * starts true because onViewCreated fetches page 1 right away.
     */
    private boolean loading = true;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    ArrayList<SubscriptionOrderListData> subscriptionOrderListDataArrayList = new ArrayList<>();
    Boolean applyFilter = false;
    String filter_category = "";
    String filter_order_value = "";
    String filter_order_status = "";
    String filter_order_period = "";
    /**
     * Filter options from the most recent response that carried them, handed to the filter dialog
     * through getSubscriptionFilters; null until such a response arrives.
     */
    SubscriptionFilters subscriptionFilters;
    /**
     * Filter dialog, created on the first filter click and reused on later clicks.
     */
    FragmentOrderFilter fragmentOrderFilter;

    /**
     * Packs both strings into the arguments bundle, which the framework keeps across recreation;
     * onCreate reads them back.
     */
    public static SubscriptionOrderFragment newInstance(String param1, String param2) {
        SubscriptionOrderFragment fragment = new SubscriptionOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SubscriptionOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The shared REST client is obtained here so that fetchData, first called from
        // onViewCreated, can use it.
        client = ScootsyRestClient.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_order, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        searchView_Order = (SearchView) view.findViewById(R.id.order_searchview);
        textView_Filter = (TextView) view.findViewById(R.id.filter_textview);
        searchView_Order.setOnQueryTextListener(this);
        searchView_Order.setOnCloseListener(this);
        // Binds the search view to the host activity's searchable configuration through the system
        // SearchManager.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView_Order.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView_Order.setQueryHint(getString(R.string.search_by_vendor_name));
        searchView_Order.setOnClickListener(this);
        textView_Filter.setOnClickListener(this);
        subscriptionRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        subscriptionRecyclerView = (CustomRecyclerVIew) view.findViewById(R.id.recyclerView);

        textView_Filter.setCompoundDrawablesWithIntrinsicBounds(
                ScoostyUtils.getVectorDrawable(R.drawable.icon_filter_off, getActivity()), null, null, null);
        subscriptionRecyclerView.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(getActivity());
        subscriptionRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SubscriptionAdapter();
        subscriptionRecyclerView.setAdapter(mAdapter);
        // Paging is checked in onScrollStateChanged, so it runs when scrolling starts, settles or
        // stops rather than on every scrolled pixel.
        subscriptionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // A pending load counts as finished once the adapter holds more items than before.
                // For example, with previousTotal 10 and 20 items now, loading clears and
                // previousTotal becomes 20.
                if(loading){
                    if(totalItemCount > previousTotal){
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // load the next page when the end of the list is near
                if (!loading && (totalItemCount - visibleItemCount) <= (pastVisiblesItems + 4) && totalItemCount <= total_records) {
                    if (total_records > 1 ) {
                        // The stored query is reused so that the next page matches the first. A
                        // non-empty query also makes fetchData blank the filters, as the search
                        // did for page 1. page_count is incremented first so that the request
                        // carries the new page number.
                        fetchData(!currentQuery.isEmpty(), currentQuery, ++page_count);
                        loading = true;
                    }

                }
            }
        });
        // Initial load: page 1 with no search term and the stored filter values, which are empty
        // strings at first.
        fetchData(false, "", page_count);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Requests one page of orders. With showFilter true, empty filter values are sent, so a search
     * ignores the stored filters; with false, the stored filters are sent. A page 1 request first
     * clears the list, so the adapter shows nothing until the response arrives.
     */
    public void fetchData(boolean showFilter, String searchQuery, int page_no) {
        String category, order_period, order_status, order_value;
         category = filter_category;
        order_period = filter_order_period;
        order_status = filter_order_status;
        order_value = filter_order_value;
        if (showFilter) {
            category = "";
            order_status = "";
            order_period = "";
            order_value = "";
        }
        // A single dialog is created on first use and shown again on later loads; both callbacks
        // hide it.
        if (progressDialog == null)
            progressDialog = ScoostyUtils.showLoading(getActivity());
        else
            progressDialog.show();
        // Page 1 starts a new result set. The query is remembered for later pages, and the scroll
        // state is reset so that the listener waits for this response before paging again.
        if (page_no == 1) {
            subscriptionOrderListDataArrayList.clear();
            currentQuery = searchQuery;
            page_count = 1;
            previousTotal = 0;
            loading = true;
        }

        // The page number is sent as a string; the user id, session, device and location values
        // come from ScoostyUtils on every call.
        client.getService().getUserSubscriptionOrders(searchQuery, ScoostyUtils.getUserID(getActivity()),
                category, order_period, order_status,
                order_value,
                page_no + "", "10",
                "android", ScoostyUtils.getOSVersion(),
                "", ScoostyUtils.getDeviceModal(),  ScoostyUtils.getISPname(getActivity()), "",
                ScoostyUtils.getLocationAdd(getActivity()), ScoostyUtils.getUserCountry(getActivity()),
                ScoostyUtils.getSession(getActivity()), ScoostyUtils.getDeviceToken(getActivity()),
                ScoostyUtils.getDeviceID(getActivity()), new Callback<SubscriptionOrderContributor>() {
                    @Override
                    public void success(SubscriptionOrderContributor subscriptionOrderContributor, Response response) {
                        // The status code is compared as a string, ignoring case. When it is not
                        // 200 or the data is missing, the list is left as it is, which after a
                        // page 1 request means empty, yet the adapter is still refreshed and the
                        // dialog hidden.
                        if (subscriptionOrderContributor.getResponse().getCode().equalsIgnoreCase("200")) {
                            if (subscriptionOrderContributor.getMain_content() != null && subscriptionOrderContributor.getMain_content().getItem() != null
                                    && subscriptionOrderContributor.getMain_content().getItem().getData() != null) {
                                // totalrecords arrives as a string and must parse as an int, or
                                // parseInt throws a NumberFormatException.
                                total_records = Integer.parseInt(subscriptionOrderContributor.getMain_content().getItem().getTotalrecords());
                                // Page 1 replaces the list field with the response's list, and the
                                // adapter reads that field, so it picks up the new object; later
                                // pages append to the existing list.
                                if (page_no == 1)
                                    subscriptionOrderListDataArrayList = subscriptionOrderContributor.getMain_content().getItem().getData();
                                else
                                    subscriptionOrderListDataArrayList.addAll(subscriptionOrderContributor.getMain_content().getItem().getData());
                                if (subscriptionOrderContributor.getMain_content().getItem().getFilters() != null) {
                                    subscriptionFilters = subscriptionOrderContributor.getMain_content().getItem().getFilters();

                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        ScoostyUtils.hideLoading(progressDialog);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed later page is rolled back only if it is still the newest
                        // request. page_count goes back by one and loading clears, so the next
                        // scroll requests the same page again. A failed page 1 leaves the list
                        // empty.
                        if (page_no > 1 && page_no == page_count) {
                            page_count--;
                            loading = false;
                        }
                        ScoostyUtils.hideLoading(progressDialog);
                    }
                });
    }

    @Override
    public boolean onClose() {
        fetchData(false, "", 1);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {


        return false;
    }

    @Override
    public boolean onQueryTextChange(String newtext) {

        // A search starts at three characters: "ab" does nothing, while "abc" loads page 1 for
        // that term with the filters blanked. Clearing the text reloads page 1 with no term and
        // the stored filters.
        if (newtext.length() > 2) {

            fetchData(true, newtext, 1);
        } else if (newtext.length() == 0) {
            fetchData(false, "", 1);

        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_searchview:
                // Tapping the search view expands it for typing.
                searchView_Order.setIconified(false);
                break;
            case R.id.filter_textview:
                // Setting this fragment as the target, with request code 1000, links the dialog
                // back to this fragment, which implements the filter listener interface.
                if (fragmentOrderFilter == null) {
                    fragmentOrderFilter = FragmentOrderFilter.newInstance(true);
                    fragmentOrderFilter.setTargetFragment(this, 1000);
                }
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.setCustomAnimations(R.anim.slide_out_down, R.anim.slide_out_right);
                fragmentOrderFilter.show(ft, "subscription_order_filter");
                break;
        }
    }



    /**
     * Renders subscriptionOrderListDataArrayList directly, so any replacement of or addition to
     * that list must be followed by notifyDataSetChanged.
     */
    class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> {

        @Override
        public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_orderitem_layout, parent, false);
            SubscriptionViewHolder subscriptionViewHolder = new SubscriptionViewHolder(parentView);
            return subscriptionViewHolder;
        }

        @Override
        public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
            final SubscriptionOrderListData subscriptionOrderListData = subscriptionOrderListDataArrayList.get(position);
            holder.itemnameTextView.setText(subscriptionOrderListData.getItem_name());
            // The first eight characters, "Sold by:", are coloured blue; the space and the vendor
            // name keep the default colour.
            Spannable wordtoSpan = new SpannableString("Sold by: " + subscriptionOrderListData.getVendor_name());
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.itemvendorTextView.setText(wordtoSpan);
            // Each subscription property becomes one line: the name in the heavy typeface, a
            // space, then the value in the roman typeface and a newline. For example, name Size
            // and value 1 kg give "Size 1 kg\n". With no properties the text is cleared, so a
            // recycled row does not keep an earlier item's lines.
            if (subscriptionOrderListData.getItem_subscription_data() != null && subscriptionOrderListData.getItem_subscription_data().size() > 0) {
                SpannableStringBuilder totalBuilder = new SpannableStringBuilder("");
                for (SubscriptionOrderListData.ItemSubscriptionData subscription_data : subscriptionOrderListData.getItem_subscription_data()) {
                    String varial_prop_name = subscription_data.getName();
                    String varial_prop_value = subscription_data.getValue();
                    SpannableStringBuilder boldBuilder = new SpannableStringBuilder(varial_prop_name);
                    SpannableStringBuilder normalBuilder = new SpannableStringBuilder(varial_prop_value);

                    boldBuilder.setSpan(
                            new CustomTypefaceSpan("",
                                    CustomTypeFace.setHeavyTypeface(getActivity())), 0, boldBuilder.length(),
                            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    normalBuilder.setSpan(
                            new CustomTypefaceSpan("",
                                    CustomTypeFace.setRomanTypeface(getActivity())), 0, normalBuilder.length(),
                            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                    boldBuilder.append(" ").append(normalBuilder.append("\n"));
                    totalBuilder.append(boldBuilder);
                }
                holder.subscriptiondetailTextView.setText(totalBuilder);
            } else {
                holder.subscriptiondetailTextView.setText("");
            }
            holder.subscription_priceTextView.setText(subscriptionOrderListData.getItem_price());
            holder.subscription_statusTextView.setText(subscriptionOrderListData.getStatus());
            // Glide loads the item's image URL as a bitmap into the row's image view.
            Glide.with(getActivity())
                    .asBitmap().
                    load(Uri.parse(subscriptionOrderListData.getItem_image()))
                    .into(holder.itemImageView);

            // Tapping a row opens the detail screen with the order id, item name and item id as
            // extras.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                    intent.putExtra("order_id", subscriptionOrderListData.getId());
                    intent.putExtra("product_name", subscriptionOrderListData.getItem_name());
                    intent.putExtra("item_id", subscriptionOrderListData.getItem_id());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return subscriptionOrderListDataArrayList.size();
        }

        /**
         * Holds the row's child views, looked up once for each inflated row.
         */
        class SubscriptionViewHolder extends RecyclerView.ViewHolder {
            ImageView itemImageView;
            TextView itemnameTextView;
            TextView itemvendorTextView;
            TextView subscriptiondetailTextView;
            TextView subscription_priceTextView;
            ImageView statusImageView;
            TextView subscription_statusTextView;
            View parentView;

            public SubscriptionViewHolder(View itemView) {
                super(itemView);
                parentView = itemView;
                itemImageView = (ImageView) itemView.findViewById(R.id.item_imageview);
                itemnameTextView = (TextView) itemView.findViewById(R.id.item_name_textview);
                itemvendorTextView = (TextView) itemView.findViewById(R.id.item_vendor_textview);
                subscriptiondetailTextView = (TextView) itemView.findViewById(R.id.subscriptiondetail_textview);
                subscription_priceTextView = (TextView) itemView.findViewById(R.id.price_textview);
                statusImageView = (ImageView) itemView.findViewById(R.id.status_imageview);
                subscription_statusTextView = (TextView) itemView.findViewById(R.id.status_textview);
            }
        }
    }

    /**
     * Stores the values chosen in the filter dialog and reloads page 1 without a search term, so
     * fetchData sends these filters.
     */
    @Override
    public void onFilterInteraction(Boolean applyFilter,String filter_category, String filter_order_value, String filter_order_status, String filter_order_period ) {
        this.applyFilter=applyFilter;
        this.filter_category=filter_category;
        this.filter_order_value=filter_order_value;
        this.filter_order_status=filter_order_status;
        this.filter_order_period=filter_order_period;
        fetchData(false, "", 1);
    }

    @Override
    public SubscriptionFilters getSubscriptionFilters() {
        return subscriptionFilters;
    }
}
