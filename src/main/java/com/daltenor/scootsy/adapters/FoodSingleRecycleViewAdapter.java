/*
 * Backs a RecyclerView with item rows built from one entry of the given list, which the
 * constructor flattens into mergeItemsDetailsArrayList, followed by a single footer row. Binding
 * an item row fills in its name, price, discount, stock state and image. It also wires favourite
 * toggling, cart add and remove through the CartApiCaller chosen by vendor type, and opening
 * ItemDetailActivity. Binding the footer while more pages exist sends a paged request, food-hall
 * or general by vendor type. The reply appends to the same list and notifies the adapter.
 * Favourites live in the static FoodDetailsActivity.fav_items_list, and the context is cast both
 * to ActvityInterface and to FoodDetailsActivity.
 */
package com.daltenor.scootsy.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.ItemFavoriteContributor.FavoriteContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.ItemData;
import com.daltenor.scootsy.RestContributors.RestaurantPagination.RestaurantPaginationContributor;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.SOSContributor;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.VendorDetails;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.FoodDetailsActivity;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.analytics.SubCategoryListingAnalytics;
import com.daltenor.scootsy.analytics.VendorDetailsAnalytics;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.interfaces.ActvityInterface;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.DetailsRecyclerviewViewHolder;
import com.daltenor.scootsy.views.VHFooter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodSingleRecycleViewAdapter extends BaseFoodDetailsListAdapter<RecyclerView.ViewHolder> {

    private static final String TAG = "FoodSingleRecycAdapter";
    /**
     * View type for the single trailing row; getItemViewType gives it only to the last position.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Picks the pagination endpoint, the cart router and the analytics branch, and is forwarded to
     * ItemDetailActivity.
     */
    private String vendor_type_id = "";
    private final ScootsyRestClient client;
    /**
     * Half of the screen width in pixels, used as the reference width when sizing item images; a
     * 1080 px screen gives 540.
     */
    private final float screenWidth;
    private final ActvityInterface actvityInterface;
    private final VendorDetailsAnalytics mVendorDetailsAnalytics;
    private final SubCategoryListingAnalytics mSubCategoryListingAnalytics;
    private final ItemViewTracker mItemViewTracker;
    /**
     * Passed through unchanged to EcommerceTracker when an item image is tapped.
     */
    private final Object mVendorDetails;
    /**
     * Cart router from CartApiCallerFactory for this vendor type; it supplies the per-item cart
     * quantities and is handed to addItemToCart.
     */
    private final CartApiCaller mRouter;
    /**
     * True when the vendor type id matches the food-hall module, ignoring case; it selects which
     * analytics object records a favourite.
     */
    private final boolean mIsFoodHall;
    private int prefqty;
    String item_id_added = "";
    /**
     * Flat list behind every item row; position n of the adapter is element n here, and pagination
     * replies are appended to it.
     */
    ArrayList<Details> mergeItemsDetailsArrayList;
    /**
     * Last page number fetched; the first page comes with the constructor's data, so the first
     * paged request is sent for page 2.
     */
    int pageCount = 1;
    Context context;
    private String action = "add";
    ArrayList<?> arrayList;
    private boolean isPreOrder = false;
    private String vendor_id_added = "";
    private String item_qty = "";
    /**
     * True while the server may have more items; it decides whether the footer shows a spinner and
     * sends a request.
     */
    private boolean nxt_page;
    /** True from a page request until its reply, so a footer bound again meanwhile asks for no other page. */
    private boolean loading;
    private String item_name_added = "";
    private Vibrator vibe;
    private String vendor_name_added = "";
    private final String mVendorLat;
    private final String mVendorLong;
    private final String mDistanceFromVendorToUser;
    private final String mLandingFrom;
    private final RecyclerView mRecyclerView;

    /**
     * The position argument selects which element of list is shown; the other values are stored
     * for requests, analytics and the detail screen.
     */
    public FoodSingleRecycleViewAdapter(Context context, int position, ArrayList<?> list,
                                        String vendor_type_id, boolean isPreOrder, Boolean nxt_page,
                                        String vendorLat, String vendorLong, String distanceFromVendorToUser,
                                        String landingFrom, RecyclerView recyclerView, ItemViewTracker itemViewTracker,
                                        Object vendorDetails) {
        super(context, vendorLat, vendorLong, distanceFromVendorToUser, ScootsyRestClient.getInstance(), vendor_type_id,
                itemViewTracker);
        this.context = context;
        client = ScootsyRestClient.getInstance();
        screenWidth = ScoostyUtils.getScreenWidth(this.context) / 2.0F;
        this.vendor_type_id = vendor_type_id;
        actvityInterface = ((ActvityInterface) context);
        arrayList = list;
        this.isPreOrder = isPreOrder;
        vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.nxt_page = nxt_page;
        mergeItemsDetailsArrayList = new ArrayList<>();
        mVendorLat = vendorLat;
        mVendorLong = vendorLong;
        mDistanceFromVendorToUser = distanceFromVendorToUser;
        mLandingFrom = landingFrom;
        mRecyclerView = recyclerView;
        mVendorDetailsAnalytics = VendorDetailsAnalytics.getVendorDetailsAnalytics();
        mSubCategoryListingAnalytics = SubCategoryListingAnalytics.getSubCategoryListingAnalytics();
        mItemViewTracker = itemViewTracker;
        mVendorDetails = vendorDetails;
        mRouter = CartApiCallerFactory.getCartApiCaller(vendor_type_id);
        mIsFoodHall = vendor_type_id.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID());

        try {
            // flatten nested item details into a single list
            if (arrayList.get(position) instanceof ItemData) {
                try {
                    for (int i = 0; i < ((ItemData) arrayList.get(position)).getDetails().size(); i++) {
                        if (((ItemData) arrayList.get(position)).getDetails().get(i).getDetails() != null && ((ItemData) arrayList.get(position)).getDetails().get(i).getDetails().size()
                                > 0) {
                            mergeItemsDetailsArrayList.addAll(((ItemData) arrayList.get(position)).getDetails().get(i).getDetails());
                        } else {
                            mergeItemsDetailsArrayList.add(((ItemData) arrayList.get(position)).getDetails().get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    for (com.daltenor.scootsy.RestContributors.SOSConrtributor.Details index : ((com.daltenor.scootsy.RestContributors.SOSConrtributor.ItemData) arrayList.get(position)).getDetails()) {
                        mergeItemsDetailsArrayList.add(index.getDetails());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // More than nine items (ten or more) forces paging on whatever nxt_page was passed in,
        // matching the page size of "10" sent in the paging requests.
        if (mergeItemsDetailsArrayList.size() > 9) {
            this.nxt_page = true;
        }

    }

    public boolean isNxt_page() {
        return nxt_page;
    }

    public void setNxt_page(boolean nxt_page) {
        this.nxt_page = nxt_page;
    }

    public ArrayList<Details> getMergeItemsDetailsArrayList() {
        return mergeItemsDetailsArrayList;
    }

    /**
     * Item rows use the popular-item layout; everything else is the progress-item footer wrapped
     * in a VHFooter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.food_details_popular_item_view, parent, false);

            return new DetailsRecyclerviewViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.progress_item, parent, false);
            VHFooter row = new VHFooter(v);
            return row;
        }


    }

    /**
     * Resets a reused row to the grey placeholder and hands its image target to clearTarget, so
     * the previous item's picture is not left in place for the next bind.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof DetailsRecyclerviewViewHolder) {
            DetailsRecyclerviewViewHolder vh = (DetailsRecyclerviewViewHolder) holder;

            Log.i(TAG, "onViewRecycled called + position = " + vh.getPos());
            vh.img_main.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.LightGrey)));

            vh.clearTarget((Activity) context);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // The footer doubles as the pagination trigger. A bind while nxt_page is true and no page
        // is loading sends one page request and advances pageCount.
        if (holder instanceof VHFooter) {
            //footer View
            if (isNxt_page()) {
                VHFooter footerView = (VHFooter) holder;
                footerView.View.setVisibility(View.VISIBLE);
                footerView.View.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) context.getResources().getDimension(R.dimen.recycle_progress_item_height)));
                // The spinner is shown even when a request is already running, and only the
                // request itself is skipped.
                if (loading) return;
                loading = true;

                // All three ids are read from the first merged item, so the list must hold at
                // least one item here, and every later page is asked for that same vendor,
                // category and subcategory.
                String vendor_id = mergeItemsDetailsArrayList.get(0).getVendor_id();
                String category_id = mergeItemsDetailsArrayList.get(0).getCategory_id();
                String subcategory_id = mergeItemsDetailsArrayList.get(0).getSubcategory_id();

                if (vendor_type_id.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID())) {

                    foodHallPagination(vendor_id,
                            category_id,
                            subcategory_id);

                } else {
                    food_giftPagination(vendor_id,
                            category_id,
                            subcategory_id);
                }


            } else {
                // With no further pages the footer is hidden and shrunk to 0×0, so it takes no
                // space at the end of the list.
                VHFooter footerView = ((VHFooter) holder);
                footerView.View.setVisibility(View.GONE);
                footerView.View.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            }

            return;
        }
        // From here on the holder is an item row, and pos indexes mergeItemsDetailsArrayList
        // directly because the footer is always last.
        final String media_url = ((mergeItemsDetailsArrayList.get(pos).getApp_image()));
        final DetailsRecyclerviewViewHolder rVHolder = ((DetailsRecyclerviewViewHolder) holder);
        rVHolder.txt_main.setText(mergeItemsDetailsArrayList.get(pos).getItem_name());
        // The placeholder is set first so a reused row shows grey until the new bitmap arrives.
        rVHolder.img_main.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.LightGrey)));
        rVHolder.txt_price.setText("Rs " + ScoostyUtils.getINRCurrency(mergeItemsDetailsArrayList.get(pos).getPrice()));

        // The heart's filled or grey state is taken from the shared favourites list on every bind,
        // not from the row.
        if (checkFavInList(mergeItemsDetailsArrayList.get(pos).getItem_id())) {

            rVHolder.img_fav.setImageResource(R.drawable.icon_heart);

        } else {

            rVHolder.img_fav.setImageResource(R.drawable.icon_heart_grey);

        }

        setNewTag(rVHolder.tVNew, mergeItemsDetailsArrayList.get(pos).getIs_newly());


        //favorite view
        rVHolder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.itemView.performLongClick();
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                animateHeartButton(rVHolder.img_fav);
                // The action is reset to add on every press, then switched to remove if the item's
                // id is already in the shared favourites list.
                action = "add";

                if (ScoostyUtils.getLoggedIn(context)) {
                    vibe.vibrate(50);
                    FoodDetailsActivity activity = (FoodDetailsActivity) context;
                    for (Details item : FoodDetailsActivity.fav_items_list) {

                        if (item.getItem_id() != null)
                            if (item.getItem_id().equals(mergeItemsDetailsArrayList.get(pos).getItem_id())) {

                                action = "remove";
                                break;
                            }
                    }

                    String item_name, vendor_id, vendor_name, item_id;


                    vendor_name = mergeItemsDetailsArrayList.get(pos).getVendor_name();
                    vendor_id = mergeItemsDetailsArrayList.get(pos).getVendor_id();
                    item_name = mergeItemsDetailsArrayList.get(pos).getItem_name();
                    item_id = mergeItemsDetailsArrayList.get(pos).getItem_id();

                    // For add, the analytics event goes to the vendor-details tracker, or for food
                    // halls to the sub-category tracker with the vendor type. The item is then
                    // appended to the shared list.
                    if (action.equals("add")) {
                        if (!mIsFoodHall)
                            mVendorDetailsAnalytics.favouriteItemClick(vendor_id, vendor_name, item_id, item_name);
                        else
                            mSubCategoryListingAnalytics.favouriteItemClick(vendor_id, vendor_name, item_id, item_name, vendor_type_id);

                        rVHolder.img_fav.setImageResource(R.drawable.icon_heart);
                        FoodDetailsActivity activity2 = (FoodDetailsActivity) context;
                        FoodDetailsActivity.fav_items_list.add(mergeItemsDetailsArrayList.get(pos));

                    } else {

                        FoodDetailsActivity activity2 = (FoodDetailsActivity) context;
                        // The index comes from getSelectedPostion. Remove is only chosen after a
                        // matching id was found, so it points at that entry.
                        FoodDetailsActivity.fav_items_list.remove(getSelectedPostion(mergeItemsDetailsArrayList.get(pos).getItem_id()));
                        rVHolder.img_fav.setImageResource(R.drawable.icon_heart_grey);
                    }

                    ((FoodDetailsActivity) context).txt_favorites.setText(FoodDetailsActivity.fav_items_list.size() + " ");

                    animateFavorateButton(((FoodDetailsActivity) context).txt_favorites_4animation);
                    // The list, icon and counter are already updated before this request. A
                    // success reply is ignored and a failure is only logged, so the local state
                    // stays as set either way.
                    client.getService().itemFavorate(ScoostyUtils.getUserID(context), "2", action, mergeItemsDetailsArrayList.get(pos).getItem_id(), mergeItemsDetailsArrayList.get(pos).getVendor_id(), ScoostyUtils.getOSVersion(), "",
                            ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(context), ScoostyUtils.getISPname(context),
                            ScoostyUtils.getLocationAdd(context), ScoostyUtils.getUserCountry(context), ScoostyUtils.getSession(context),
                            ScoostyUtils.getDeviceToken(context), ScoostyUtils.getDeviceID(context),
                            new Callback<FavoriteContributor>() {
                                @Override
                                public void success(FavoriteContributor contributor, Response response) {

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.e("Error", "" + error.getMessage());
                                }
                            });
                } else {

                    Toast.makeText(context, "Please Login First to set Favorite", Toast.LENGTH_SHORT).show();
                }


                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        // Image dimensions arrive as strings. A non-numeric or null value makes parseInt throw
        // NumberFormatException, and the matching default dimension resource is used instead.
        try {
            int custom_width;
            try {
                custom_width = Integer.parseInt(mergeItemsDetailsArrayList.get(pos).getApp_image_width());
            } catch (NumberFormatException ex) {
                custom_width = (int) context.getResources().getDimension(R.dimen.default_item_img_width);
            }
            int custom_height;
            try {
                custom_height = Integer.parseInt(mergeItemsDetailsArrayList.get(pos).getApp_image_height());
            } catch (NumberFormatException ex) {
                custom_height = (int) context.getResources().getDimension(R.dimen.default_item_img_height);
            }
            // Sizes the image view from the item's width and height against half the screen width
            // before the bitmap loads.
            ScoostyUtils.setImageViewRatio(rVHolder.img_main, custom_width, custom_height, screenWidth);

            // The bitmap is requested at the item's own size and stored on the holder, which lets
            // onViewRecycled clear it. Any other exception in this block is swallowed, and then
            // setPos is skipped.
            rVHolder.setSimpleTarget(Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(media_url))
                    .into(new SimpleTarget<Bitmap>(custom_width, custom_height) {

                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                            Log.i(TAG, "onResourceReady url =====>" + media_url + " pos = " + pos);
                            rVHolder.img_main.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            Log.i(TAG, "onLoadStarted url =====>" + media_url);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            Log.i(TAG, "canceling url =====>" + media_url);
                        }
                    }));

            rVHolder.setPos(pos);

        } catch (Exception e) {
            System.out.print("");
        }

        // Only an is_discount value of exactly "1" shows the offer text; any other value hides it.
        if (mergeItemsDetailsArrayList.get(pos).getIs_discount().equals("1")) {
            rVHolder.txt_offers.setVisibility(View.VISIBLE);
            String text = "Rs. " + mergeItemsDetailsArrayList.get(pos).getOld_price();

            SpannableStringBuilder wordtoSpan = new SpannableStringBuilder(text);
            // The strike covers only the old-price text. For an old price of 250, "Rs. 250" spans
            // indices 0 to 7. Because the span is exclusive at both ends, the discount value
            // appended from index 7 is not struck through.
            wordtoSpan.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // append the discount value to the struck-through old price
            CharSequence appendedText = wordtoSpan.
                    append(" " + mergeItemsDetailsArrayList.get(pos).getDiscount_value());
            // set to TextView
            rVHolder.txt_offers.setText(appendedText);

        } else {
            rVHolder.txt_offers.setVisibility(View.GONE);
        }

        // The cart quantity is read from the router's pre-order store or its normal store, by the
        // adapter's isPreOrder flag.
        String item_qty = (isPreOrder) ?
                mRouter.getPreOrderItemQuantity((Activity) context, mergeItemsDetailsArrayList.get(pos).getItem_id())
                :
                mRouter.getItemQuantity((Activity) context, mergeItemsDetailsArrayList.get(pos).getItem_id());


        // First stock check: a missing quantity list, an empty list or an empty SKU on its first
        // entry leaves this empty, and the add button is disabled as out of stock.
        String quantity_status_sku = "";
        try {
            quantity_status_sku = mergeItemsDetailsArrayList.get(pos).getQuantity_list().get(0).getItem_sku_code();
        } catch (Exception e) {

        }
        if (quantity_status_sku.equals("")) {
            rVHolder.btn_add.setEnabled(false);
            rVHolder.btn_add.setImageResource(R.drawable.button_outofstock);

        } else {
            rVHolder.btn_add.setEnabled(true);
            rVHolder.btn_add.setImageResource(R.drawable.button_add);
        }

        // Second stock check, which overrides the first whenever the quantity list can be read.
        // The item counts as in stock if any entry's trimmed quantity parses above zero. For
        // quantities "0" and " 3 ", the second gives 3, so the button is enabled. Unparseable
        // entries are skipped, and an empty list leaves the item out of stock.
        try {


            boolean stockFlag = true;

            int count = mergeItemsDetailsArrayList.get(pos).getQuantity_list().size();
            for (int t = 0; t < count; t++) {
                try {
                    if (Integer.valueOf(mergeItemsDetailsArrayList.get(pos).getQuantity_list().get(t).getQuantity().trim()) > 0) {
                        stockFlag = false;
                        break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            if (stockFlag) {
                rVHolder.btn_add.setImageResource(R.drawable.button_outofstock);
                rVHolder.btn_add.setEnabled(false);
            } else {
                rVHolder.btn_add.setImageResource(R.drawable.button_add);
                rVHolder.btn_add.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // show the plus/minus controls according to the quantity in the cart
        togglePlusMinus(rVHolder, item_qty);

        // The last argument is true for adding one unit; the minus button passes false.
        rVHolder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemToCart(mergeItemsDetailsArrayList.get(pos), pos, rVHolder.txt_badge, isPreOrder, mRouter,
                        rVHolder, true);
            }
        });

        // The plus control reuses the add button's click, so it goes through the same add path.
        rVHolder.iVAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rVHolder.btn_add.performClick();
            }
        });

        rVHolder.iVMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addItemToCart(mergeItemsDetailsArrayList.get(pos), pos, rVHolder.txt_badge, isPreOrder,
                                mRouter, rVHolder, false);
                    }
                }
        );


        // Records a product click with the tracker's list id, type and tab name, then opens the
        // item detail screen with request code 2. It passes the vendor, item, location and the
        // current favourites list.
        rVHolder.img_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcommerceTracker.pushProductClicked(context, mergeItemsDetailsArrayList.get(pos),
                        mItemViewTracker.getListId(), "", pos,
                        mItemViewTracker.getProductType(), mItemViewTracker.getListTabName(),
                        mVendorDetails);

                Intent intent = new Intent(context, ItemDetailActivity.class);
                intent.putExtra("vendor_id", mergeItemsDetailsArrayList.get(pos).getVendor_id());
                intent.putExtra("item_id", mergeItemsDetailsArrayList.get(pos).getItem_id());
                intent.putExtra("vendor_type_id", vendor_type_id);
                intent.putExtra("is_preorder", isPreOrder);
                FoodDetailsActivity activity = (FoodDetailsActivity) context;
                intent.putExtra("fav_items_list", FoodDetailsActivity.fav_items_list);
                intent.putExtra("landing_from", mLandingFrom);
                intent.putExtra("latitude", mVendorLat);
                intent.putExtra("longitude", mVendorLong);
                intent.putExtra("distance_from_vendor_to_user", mDistanceFromVendorToUser);
                ((FoodDetailsActivity) context).startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Pops the favourites counter by scaling both axes together from 0.2 to 1 over 300 ms, with an
     * overshoot of tension 4 so it briefly grows past full size.
     */
    private void animateFavorateButton(TextView v) {

        AnimatorSet animatorSet = new AnimatorSet();
        OvershootInterpolator bounceInterpolator = new OvershootInterpolator(4);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", 0.2f, 1f);
        animatorX.setDuration(300);
        animatorX.setInterpolator(bounceInterpolator);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", 0.2f, 1f);
        animatorY.setDuration(300);
        animatorY.setInterpolator(bounceInterpolator);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();

    }

    /**
     * Same pop animation as the counter, applied to the heart icon the moment it is pressed.
     */
    private void animateHeartButton(ImageView v) {

        AnimatorSet animatorSet = new AnimatorSet();
        OvershootInterpolator bounceInterpolator = new OvershootInterpolator(4);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", 0.2f, 1f);
        animatorX.setDuration(300);
        animatorX.setInterpolator(bounceInterpolator);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", 0.2f, 1f);
        animatorY.setDuration(300);
        animatorY.setInterpolator(bounceInterpolator);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();

    }

    /**
     * Returns the index of the first favourite whose id equals item_id. Returns 0 when there is no
     * match or the list is empty. An entry with a null id never matches.
     */
    private int getSelectedPostion(String item_id) {
        int pos = 0;

        FoodDetailsActivity activity = (FoodDetailsActivity) context;
        ArrayList<Details> all_fav_items = FoodDetailsActivity.fav_items_list;
        for (int i = 0; i < all_fav_items.size(); i++) {
            if (all_fav_items.get(i).getItem_id() != null && all_fav_items.get(i).getItem_id().equals(item_id)) {

                pos = i;
                break;
            } else {

                pos = 0;

            }

        }
        return pos;
    }

    /**
     * Returns true as soon as an entry with a non-null id equals item_id. A null or empty
     * favourites list gives false.
     */
    private boolean checkFavInList(String item_id) {
        ArrayList<Details> temp_arrlist = new ArrayList<>();
        FoodDetailsActivity activity = (FoodDetailsActivity) context;
        ArrayList<Details> all_fav_items = FoodDetailsActivity.fav_items_list;
        boolean contain = false;
        if (all_fav_items != null && all_fav_items.size() > 0) {
            for (Details check : all_fav_items) {
                if (check.getItem_id() != null)
                    if (check.getItem_id().equals(item_id)) {
                        contain = true;
                        break;
                    } else {
                        contain = false;
                    }

            }
        }

        return contain;
    }


    /**
     * One extra slot for the footer, so an adapter with ten items reports eleven.
     */
    @Override
    public int getItemCount() {

        return mergeItemsDetailsArrayList.size() + 1;
    }

    /**
     * Only the last position is the footer; with ten items, position 10 is the footer and
     * positions 0 to 9 are items.
     */
    @Override
    public int getItemViewType(int position) {

        return (position == getItemCount() - 1) ? TYPE_FOOTER : TYPE_ITEM;
    }

    //general food/gift pagination
    public void food_giftPagination(String vendor_id, String category_id, String subcategory_id) {

        // On success the reply's items are appended after the current end. A non-empty
        // next_page_call keeps paging on, while an empty or missing one, no data or no main
        // content turns it off.
        Callback<RestaurantPaginationContributor> callback = new Callback<RestaurantPaginationContributor>() {
            @Override
            public void success(RestaurantPaginationContributor restaurantPaginationContributor, Response response) {
                loading = false;

                // Size before appending, which is where the new rows start; with 10 items and a
                // reply of 10, rows 10 to 19 are inserted and the footer moves to 20.
                int position_start = mergeItemsDetailsArrayList.size();

                int i = 0;
                if (restaurantPaginationContributor.getMain_content() != null) {
                    if (restaurantPaginationContributor.getMain_content().getItem().getData().size() > 0) {
                        mergeItemsDetailsArrayList.addAll(restaurantPaginationContributor.getMain_content().getItem().getData());
                        i += (restaurantPaginationContributor.getMain_content().getItem().getData()).size();
                        if (restaurantPaginationContributor.getMain_content().getNext_page_call() != null
                                && !restaurantPaginationContributor.getMain_content().getNext_page_call().equalsIgnoreCase(""))
                            setNxt_page(true);
                        else {
                            setNxt_page(false);
                        }
                    } else {
                        setNxt_page(false);

                    }
                } else {
                    setNxt_page(false);

                }

                notifyItemRangeInserted(position_start, i);
                // Once paging stops, a full refresh rebinds the footer so it hides itself.
                if (!isNxt_page()) {
                    notifyDataSetChanged();
                }

            }

            // A failed request stops paging for this adapter. pageCount keeps its advanced value,
            // and the full refresh hides the footer.
            @Override
            public void failure(RetrofitError error) {
                //disable loading
                loading = false;
                error.printStackTrace();
                setNxt_page(false);
                notifyDataSetChanged();
            }
        };

        // pageCount is advanced before its value is sent, so successive requests ask for pages 2,
        // 3 and so on, with ten items per page.
        ScootsyRestClient.getInstance().getService().restDetailPagination(vendor_id,
                category_id, subcategory_id,
                String.valueOf(++pageCount),
                "10",
                "android", ScoostyUtils.getUserID(context),
                ScoostyUtils.getLocationAdd(context), ((FoodDetailsActivity) context).getVendor_type_id(),
                ScoostyUtils.getOSVersion(),
                ScoostyUtils.getDeviceID(context),
                ScoostyUtils.getSession(context),
                ScoostyUtils.getUserCountry(context),
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getDeviceToken(context), callback);
    }

    public void foodHallPagination(String vendor_id, String category_id, String subcategory_id) {

        // Only the first ItemData of the reply is read, and each of its Details is unwrapped with
        // getDetails() as in the constructor. A reply missing any link of that chain, or with
        // empty data, ends paging.
        Callback<SOSContributor> callback = new Callback<SOSContributor>() {
            @Override
            public void success(SOSContributor restaurantPaginationContributor, Response response) {
                loading = false;

                int position_start = mergeItemsDetailsArrayList.size();


                int i = 0;
                if (restaurantPaginationContributor.getMain_content() != null && restaurantPaginationContributor.getMain_content().getItem() != null
                        && restaurantPaginationContributor.getMain_content().getItem().getData() != null &&
                        restaurantPaginationContributor.getMain_content().getItem().getData().size() > 0 &&
                        restaurantPaginationContributor.getMain_content().getItem().getData().get(0).getDetails() != null &&
                        restaurantPaginationContributor.getMain_content().getItem().getData().get(0).getDetails().size() > 0) {
                    try {
                        com.daltenor.scootsy.RestContributors.SOSConrtributor.ItemData itemData = restaurantPaginationContributor.getMain_content().getItem().getData().get(0);
                        // The count is taken from the whole Details list before the loop adds
                        // them, and that count is what notifyItemRangeInserted receives below.
                        if (itemData.getDetails() != null)
                            i += itemData.getDetails().size();
                        for (com.daltenor.scootsy.RestContributors.SOSConrtributor.Details d : itemData.getDetails()) {
                            mergeItemsDetailsArrayList.add(d.getDetails());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setNxt_page(false);
                    }
                    if (restaurantPaginationContributor.getMain_content().getNext_page_call() != null) {
                        if (!restaurantPaginationContributor.getMain_content().getNext_page_call().equalsIgnoreCase("")) {
                            setNxt_page(true);
                        } else {
                            setNxt_page(false);
                        }


                    } else {
                        setNxt_page(false);

                    }
                } else {
                    setNxt_page(false);
                }


                notifyItemRangeInserted(position_start, i);
                if (!isNxt_page()) {
                    notifyDataSetChanged();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                //disable loading
                loading = false;
                error.printStackTrace();
                setNxt_page(false);
                notifyDataSetChanged();
            }
        };

        // The food-hall request also sends the vendor type id and the shared common parameters
        // from ScoostyUtils.getCommonParams.
        ScootsyRestClient.getInstance().getService().foodHallDetailPagination(vendor_type_id, vendor_id,
                category_id, subcategory_id,
                String.valueOf(++pageCount),
                "10",
                ScoostyUtils.getCommonParams(context), callback);
    }

    /**
     * This adapter supplies no vendor map and returns null to the base class.
     */
    @Override
    HashMap<String, VendorDetails> getVendorMap() {
        return null;
    }
}
