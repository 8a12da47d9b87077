/*
 * Feeds a staggered grid with one flat list that mixes vendor headers (VendorDetails) and item
 * cards (ItemDetail), followed by a single progress footer that is not stored in the list. A
 * header bind works out Open or Pre-Order by checking the current time of day against the vendor's
 * opening windows. An item bind fills in the name, price, discount, image and stock state, and
 * routes add, minus and detail clicks through the base class's addItemToCart and the cart caller
 * chosen for the vendor type. Binding the footer loads the next page while the current contributor
 * reports a non-empty next-page call. The callback appends headers and items to the shared list
 * and vendor map, then refreshes. The mPageLoading flag and pageCount keep requests from
 * overlapping and track which page comes next.
 */
package com.daltenor.scootsy.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.Data;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.FoodStoreCategoriesItemDetailsContributor;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.ItemDetail;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.VendorDetails;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.interfaces.ActvityInterface;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.DetailsRecyclerviewViewHolder;
import com.daltenor.scootsy.views.VHFooter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodStoreCategoryItemsListAdapter extends BaseFoodDetailsListAdapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType. onCreateViewHolder treats any type that is neither
     * item nor header as the footer.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Half the screen width. setImageViewRatio uses it as the target width when sizing each item
     * image.
     */
    private final float screenWidth;
    private final ScootsyRestClient client;
    /**
     * Always the empty string, set in the constructor, and sent as a pagination query argument.
     */
    private final String subCategory;
    private final String displayCatID;
    private final boolean isPreOrder;
    /**
     * Cart caller picked by the factory from the vendor type id. Every add and minus click passes
     * it to addItemToCart.
     */
    private final CartApiCaller mRouter;
    /**
     * Holds the constructor's vendor_id argument. It is the vendor type in the pagination request,
     * the cart factory key and the item detail extra "vendor_type_id".
     */
    private final String mVendorTypeId;
    private final String mLandingFrom;
    private final ItemViewTracker mItemViewTracker;
    private final ActvityInterface actvityInterface;
    /**
     * Vendor details keyed by vendor id. It may be null, and every use checks for that. Pagination
     * adds newly seen vendors, and image clicks read it for tracking.
     */
    private final HashMap<String, VendorDetails> mVendorDetailsMap;
    int position;
    SOSDetailsActivity context;
    private FoodStoreCategoriesItemDetailsContributor contributor;
    /**
     * Each index equals an adapter position and holds a VendorDetails (header) or an ItemDetail
     * (card). Position size() is the footer.
     */
    private ArrayList<Object> dataList = new ArrayList<>();
    private Object data = null;
    private int total_records;
    /**
     * Reused across header binds. If todaydate fails to parse, it keeps the value from the
     * previous bind.
     */
    private Date todaydate, startdate, enddate;
    private String mLastVendorId;
    private StaggeredGridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerview;
    /**
     * Scratch list for one header bind. Each opening window adds one "open" or "closed" entry, and
     * the list is cleared before every header.
     */
    public ArrayList<String> timeArray = new ArrayList<>();
    private String action = "add";
    private String vendor_id_added;
    private String item_id_added;
    private String item_qty;
    private float height;
    private int prefqty;
    private int mHeaderPointer = 0;
    private int mItemSize = 0;
    private int mAdapterCount = 0;
    private int mItemPointer = 0;
    /**
     * Starts at 1 and is pre-incremented before each request, so the first pagination call asks
     * for page 2.
     */
    private int pageCount = 1;
    /**
     * True while a page request is in flight. Both callbacks reset it, so footer rebinds in the
     * meantime do nothing.
     */
    private boolean mPageLoading = false;
    private String item_name_added = "";
    private String vendor_name_added = "";

    public FoodStoreCategoryItemsListAdapter(SOSDetailsActivity activity, String vendor_id, int position,
                                             FoodStoreCategoriesItemDetailsContributor contributor, ArrayList<Object> dataList,
                                             String intent_item_name, String displayCatID, boolean isPreOrder, String landingFrom,
                                             ItemViewTracker itemViewTracker,
                                             HashMap<String, VendorDetails> VendorDetailsMap) {
        // The base class receives empty strings for its three text arguments plus the shared rest
        // client, vendor id and tracker.
        super(activity, "", "", "", ScootsyRestClient.getInstance(), vendor_id, itemViewTracker);
        this.position = position;
        this.context = activity;
        screenWidth = (ScoostyUtils.getScreenWidth(context)) / 2.0F;
        client = ScootsyRestClient.getInstance();
        actvityInterface = activity;
        this.contributor = contributor;
        // The list is kept by reference, not copied, so pagination appends are visible to whoever
        // passed it in and through getMergeItemsDetailsArrayList.
        this.dataList = dataList;
        this.subCategory = "";
        this.displayCatID = displayCatID;
        this.isPreOrder = isPreOrder;
        mVendorTypeId = vendor_id;
        mRouter = CartApiCallerFactory.getCartApiCaller(mVendorTypeId);
        mLandingFrom = landingFrom;
        mItemViewTracker = itemViewTracker;
        mVendorDetailsMap = VendorDetailsMap;
    }

    public int getTotal_records() {
        return total_records;
    }

    public void setTotal_records(int total_records) {
        this.total_records = total_records;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerview = recyclerView;
        // The cast requires a StaggeredGridLayoutManager. Header binding also casts item layout
        // params to its LayoutParams type.
        mLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.food_details_popular_item_view, viewGroup, false);
            DetailsRecyclerviewViewHolder vh = new DetailsRecyclerviewViewHolder(v);
            return vh;
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.food_store_category_details_header, viewGroup, false);
            VHHeader vh = new VHHeader(v);
            return vh;
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.progress_item, viewGroup, false);
            VHFooter vh = new VHFooter(v);
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {

        // The view holder's class selects the branch, and so does the type from getItemViewType:
        // header, item card, or footer.
        if (viewholder instanceof VHHeader) {
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) viewholder.itemView.getLayoutParams();
            // Full span makes the vendor header stretch across every grid column instead of
            // sitting in one column.
            layoutParams.setFullSpan(true);
            VendorDetails details = (VendorDetails) dataList.get(position);
            // Pagination compares against this id so that a page continuing the same vendor does
            // not add a second header. Pagination resets it from the last header in the list.
            mLastVendorId = details.getVendor_id();
            VHHeader vh = (VHHeader) viewholder;

            String vendorOrderMinTime = details.getVendor_order_min_time();
            ArrayList<OpeningTime> openingTimeLists = details.getOpeningTime();

            // The current time is formatted and parsed back with the same "HH:mm:ss" pattern as
            // the opening windows. All three dates then carry only a time of day and compare on
            // equal terms.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String strValidFrom = sdf.format(new Date());

            vh.tVVendorName.setCompoundDrawablesWithIntrinsicBounds(
                    ScoostyUtils.getVectorDrawable(R.drawable.icon_vendor_status,
                            context), null, null, null);

            vh.tVTiming.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(
                    R.drawable.ic_icon_store_time,
                    context), null, null, null);

            vh.tVVendorName.setText(details.getVendor_name());

            try {
                todaydate = sdf.parse(strValidFrom);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                // A non-numeric or missing minimum time throws and is swallowed. Zero or negative
                // values are skipped. In both cases the timing text stays empty.
                vh.tVTiming.setText("");
                int prepTime = Integer.parseInt(vendorOrderMinTime);
                if (prepTime > 0) {
                    vh.tVTiming.setText(ScoostyUtils.getPrepTime(prepTime) + " Delivery");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Cleared so a recycled header does not inherit the open or closed state of the vendor
            // bound before it.
            timeArray.clear();
            try {

                // A null opening time list throws here, and the outer catch records "closed". A
                // window whose start or end fails to parse is skipped without adding an entry.
                int open_time_size = openingTimeLists.size();

                for (int k = 0; k < open_time_size; k++) {
                    OpeningTime openingTimeList = openingTimeLists.get(k);
                    String fromTime = openingTimeList.getStart();
                    String toTime = openingTimeList.getEnd();

                    try {
                        startdate = sdf.parse(fromTime);
                        enddate = sdf.parse(toTime);
                        if (ScoostyUtils.isInTimeWindow(todaydate, startdate, enddate)) {
                            Log.e("open", "VVVVV");
                            timeArray.add("open");
                        } else {
                            timeArray.add("closed");
                        }
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }

                }

            } catch (Exception e) {
                timeArray.add("closed");
            }

            // One open window is enough to show Open. No windows, or only closed ones, shows
            // Pre-Order. For example, entries ["closed", "open"] give Open.
            if (timeArray.contains("open")) {
                vh.tVOpen.setText("Open");
                vh.tVOpen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_store_ordernow, 0,
                        0, 0);

            } else {
                vh.tVOpen.setText("Pre-Order");
                vh.tVOpen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_store_preorder, 0,
                        0, 0);
            }
        } else if (viewholder instanceof DetailsRecyclerviewViewHolder) {

            // The cast relies on getItemViewType having returned TYPE_ITEM only for
            // non-VendorDetails entries before the footer.
            final ItemDetail itemDetail = (ItemDetail) dataList.get(position);
            final DetailsRecyclerviewViewHolder detailsRecyclerviewViewHolder = ((DetailsRecyclerviewViewHolder) viewholder);

            detailsRecyclerviewViewHolder.img_fav.setVisibility(View.GONE);

            String imagurl = "";

            try {
                imagurl = itemDetail.getApp_image();

                detailsRecyclerviewViewHolder.txt_main.setText(itemDetail.getItem_name());
                detailsRecyclerviewViewHolder.tVSubTitle.setVisibility(View.VISIBLE);
                detailsRecyclerviewViewHolder.tVSubTitle.setText(itemDetail.getVendor_name());

                detailsRecyclerviewViewHolder.txt_price.setText("Rs " + ScoostyUtils.getINRCurrency(itemDetail.getPrice()));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The grey placeholder is set before the load, so a recycled card never shows the
            // previous item's bitmap while the new one arrives.
            detailsRecyclerviewViewHolder.img_main.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.LightGrey)));

            try {
                // Only the exact string "1" shows the offer line. Null or any other value hides
                // it.
                if (itemDetail.getIs_discount() != null && itemDetail.getIs_discount().equals("1")) {

                    detailsRecyclerviewViewHolder.txt_offers.setVisibility(View.VISIBLE);

                    String itemPrice = "Rs. " + itemDetail.getOld_price();
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder(itemPrice);
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    // The strike covers only the old price text. The discount value appended
                    // afterwards falls outside the exclusive span and is not struck. For example,
                    // an old price of 250 shows "Rs. 250" crossed out, followed directly by the
                    // discount text.
                    spanBuilder.setSpan(strikethroughSpan, 0, itemPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    detailsRecyclerviewViewHolder.txt_offers.setText(spanBuilder.append("" + itemDetail.getDiscount_value()));
                } else {
                    detailsRecyclerviewViewHolder.txt_offers.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A missing or non-numeric width or height throws here. The catch then keeps the
                // grey placeholder, and no image is requested.
                int width = Integer.parseInt(itemDetail.getApp_image_width());
                int height = Integer.parseInt(itemDetail.getApp_image_height());

                ScoostyUtils.setImageViewRatio(detailsRecyclerviewViewHolder.img_main, width, height,
                        screenWidth);

                // The bitmap is requested at the item's own width and height and is delivered
                // through a plain target, not straight into the view.
                Glide.with(context)
                        .asBitmap()
                        .load(Uri.parse(imagurl))
                        .into(new SimpleTarget<Bitmap>(width, height) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // If the holder was recycled to another position before the load
                                // finished, the late bitmap is dropped so it does not land on the
                                // wrong card.
                                if (detailsRecyclerviewViewHolder.getLayoutPosition() == position) {
                                    detailsRecyclerviewViewHolder.img_main.setImageBitmap(resource);
                                }
                            }
                        });
            } catch (Exception e) {

                detailsRecyclerviewViewHolder.img_main.setImageDrawable(
                        new ColorDrawable(ContextCompat.getColor(context, R.color.LightGrey)));
            }

            // The plus/minus state comes from the quantity stored for this item id, which the base
            // class reads through ScoostyUtils.
            togglePlusMinus(detailsRecyclerviewViewHolder,
                    ScoostyUtils.getItemQuantityFoodStore(context, itemDetail.getItem_id()));

            // Stays true, meaning out of stock, unless some quantity entry parses to a value above
            // zero. For example, entries "0" and " 3" enable the button, because the trimmed "3"
            // is positive. A null list, or entries that are all zero or unparseable, leave it
            // disabled.
            boolean is_Available_State = true;

            try {
                int qunatity_Size = itemDetail.getQuantity_list().size();
                quantity:
                for (int qunatity_Loop_Position = 0; qunatity_Loop_Position < qunatity_Size; qunatity_Loop_Position++) {
                    try {
                        if (Integer.valueOf(itemDetail.getQuantity_list()
                                .get(qunatity_Loop_Position)
                                .getQuantity()
                                .trim()) > 0) {
                            is_Available_State = false;
                            break quantity;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (is_Available_State) {
                // Item Is Unavailable
                detailsRecyclerviewViewHolder.btn_add.setImageResource(R.drawable.button_outofstock);
                detailsRecyclerviewViewHolder.btn_add.setEnabled(false);
            } else {

                detailsRecyclerviewViewHolder.btn_add.setImageResource(R.drawable.button_add);
                detailsRecyclerviewViewHolder.btn_add.setEnabled(true);
            }

            // The add and minus clicks differ only in the last argument passed to addItemToCart:
            // true here, false for minus.
            detailsRecyclerviewViewHolder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addItemToCart(itemDetail, position, detailsRecyclerviewViewHolder.txt_badge, false,
                            mRouter, detailsRecyclerviewViewHolder, true);
                }
            });

            detailsRecyclerviewViewHolder.iVAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delegates to btn_add so the plus icon and the add button share one click
                    // path.
                    detailsRecyclerviewViewHolder.btn_add.performClick();
                }
            });

            detailsRecyclerviewViewHolder.iVMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addItemToCart(itemDetail, position, detailsRecyclerviewViewHolder.txt_badge, false,
                            mRouter, detailsRecyclerviewViewHolder, false);
                }
            });

            setNewTag(detailsRecyclerviewViewHolder.tVNew, itemDetail.getIs_newly());

            detailsRecyclerviewViewHolder.img_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This stays null when the map is null or has no entry for the item's vendor.
                    // The click is still tracked with a null vendor.
                    VendorDetails vendorDetails = null;

                    if (mVendorDetailsMap != null) {
                        vendorDetails = mVendorDetailsMap.get(itemDetail.getVendor_id());
                        EcommerceTracker.setVendorDetails(vendorDetails);
                    }

                    EcommerceTracker.pushProductClicked(context, itemDetail,
                            mItemViewTracker.getListId(), "",
                            position, mItemViewTracker.getProductType(),
                            mItemViewTracker.getListTabName(), vendorDetails);
                    Intent i = new Intent(context, ItemDetailActivity.class);
                    i.putExtra("vendor_id", itemDetail.getVendor_id());
                    i.putExtra("item_id", itemDetail.getItem_id());
                    i.putExtra("vendor_type_id", mVendorTypeId);
                    i.putExtra("fav_items_list", context.fav_items_list);
                    i.putExtra("landing_from", mLandingFrom);
                    // Request code 2 lets the hosting activity recognise the result returned from
                    // the item detail screen.
                    context.startActivityForResult(i, 2);
                }
            });

        } else {
            // With no contributor or no main content, the footer is neither shown nor hidden and
            // keeps whatever state the recycled view had.
            if (contributor != null) {
                if (contributor.getMainContent() != null) {
                    String nextPageCallUrl = contributor.getMainContent().getNextPageCall();
                    if (isNextPageAvailable(nextPageCallUrl)) {
                        VHFooter footerViewHolder = (VHFooter) viewholder;
                        footerViewHolder.View.setVisibility(View.VISIBLE);
                        // MATCH_PARENT shows the spinner. The zero-size params in the other branch
                        // collapse the footer so it takes no room once paging is done.
                        footerViewHolder.View.setLayoutParams(
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                        // Every bind of the visible footer asks for the next page. A request in
                        // flight is not repeated.
                        foodStoreCategoryPagination(footerViewHolder.View);
                    } else {
                        VHFooter footerViewHolder = (VHFooter) viewholder;
                        footerViewHolder.View.setVisibility(View.GONE);
                        footerViewHolder.View.setLayoutParams(
                                new ViewGroup.LayoutParams(0, 0));
                    }
                }
            }
        }
    }


    public void foodStoreCategoryPagination(View view) {
        // Makes repeated footer binds harmless while a request is pending. mPageLoading is cleared
        // in both success and failure.
        if (mPageLoading) {
            return;
        }
        mPageLoading = true;
        client.getService()
                .getNextPageForFoodStoreCategoriesItemDetails(mVendorTypeId,
                        "", subCategory, "",
                        ScoostyUtils.getLatitude(context),
                        ScoostyUtils.getLongitude(context),
                        String.valueOf(++pageCount), "10",
                        String.valueOf(1), displayCatID,
                        new Callback<FoodStoreCategoriesItemDetailsContributor>() {
                            @Override
                            public void success(FoodStoreCategoriesItemDetailsContributor contributor,
                                                Response response) {
                                mPageLoading = false;

                                // The contributor is replaced so the next footer bind reads this
                                // page's next-page call. When that comes back empty, the footer
                                // hides.
                                FoodStoreCategoryItemsListAdapter.this.contributor = contributor;

                                try {
                                    ArrayList<Data> result =
                                            FoodStoreCategoryItemsListAdapter.this.contributor.getMainContent().getData();

                                    // Scans backwards for the last header in the list, because the
                                    // value set during binding may belong to whichever header was
                                    // drawn most recently.
                                    for (int i = dataList.size() - 1; i >= 0; i--) {
                                        if (dataList.get(i) instanceof VendorDetails) {
                                            mLastVendorId = ((VendorDetails) dataList.get(i)).getVendor_id();
                                            break;
                                        }
                                    }

                                    for (Data data : result) {
                                        // A page that continues the vendor of the last existing
                                        // header adds no header, and its items extend that
                                        // vendor's run. For example, with the list ending in
                                        // vendor A: an A entry appends only items, while a B entry
                                        // appends B's header first. The comparison uses only the
                                        // id found before this loop.
                                        if (!data.getVendorDetails().getVendor_id().equals(mLastVendorId)) {
                                            dataList.add(data.getVendorDetails());
                                            if (mVendorDetailsMap != null) {
                                                mVendorDetailsMap.put(data.getVendorDetails().getVendor_id(),
                                                        data.getVendorDetails());
                                            }
                                        }

                                        for (ItemDetail itemDetail : data.getItemDetails()) {
                                            dataList.add(itemDetail);
                                        }
                                    }

                                    // If any entry throws partway through, the entries already
                                    // appended remain, and the catch sends the refresh.
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // The page number is rolled back so the next footer bind
                                // requests the same page again.
                                mPageLoading = false;
                                // Page requests and header binds both run from the main thread
                                // callback, so this rollback and the reset flag are seen by the
                                // next footer bind.
                                --pageCount;
                            }
                        });
    }

    /**
     * True only for a non-null, non-empty next-page call.
     */
    private boolean isNextPageAvailable(String pageName) {
        if (pageName != null) {
            return !pageName.equals("");
        } else {
            return false;
        }
    }

    /**
     * Scales the view from 0.2 to full size on both axes together, over 300 ms, with an overshoot
     * tension of 4, for a bounce.
     */
    private void animateHeartButton(final ImageView buttonHeart) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(buttonHeart, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(new OvershootInterpolator(4));

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(buttonHeart, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(new OvershootInterpolator(4));

        animatorSet.play(bounceAnimX).with(bounceAnimY);

        animatorSet.start();
    }

    /**
     * Returns the index of the favourite whose item id matches. With no match it returns 0, the
     * same value a match at the first index gives.
     */
    private int getSelectedPostion(String item_id) {
        int position = 0;
        ArrayList<Details> listItem = context.fav_items_list;
        for (int i = 0; i < listItem.size(); i++) {
            if (listItem.get(i).getItem_id().equals(item_id)) {
                return i;
            }
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, whatever dataList holds. An empty list yields
        // just the footer at position 0.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else if (dataList.get(position) instanceof VendorDetails) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One extra slot for the footer.
        return dataList.size() + 1;
    }

    @Override
    public HashMap<String, VendorDetails> getVendorMap() {
        return mVendorDetailsMap;
    }

    /**
     * Returns the live list itself, so the caller sees, and can change, exactly what the adapter
     * binds.
     */
    public ArrayList<Object> getMergeItemsDetailsArrayList() {
        return dataList;
    }

    // Provide a reference to the views for each data item
    public class VHHeader extends RecyclerView.ViewHolder {
        /**
         * Views found once per header holder: vendor name, delivery time text and the
         * Open/Pre-Order label.
         */
        private final TextView tVVendorName;
        private final TextView tVTiming;
        private final TextView tVOpen;

        public VHHeader(View view) {
            super(view);
            tVVendorName = (TextView) view.findViewById(R.id.tVVendorName);
            tVOpen = (TextView) view.findViewById(R.id.txt_open);
            tVTiming = (TextView) view.findViewById(R.id.txt_timing);
        }
    }
}
