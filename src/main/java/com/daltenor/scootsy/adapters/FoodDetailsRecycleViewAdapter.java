/*
 * Fills a RecyclerView with food items, where each row shows an image, name, price, discount line,
 * favourite heart and add and minus controls. Every row reads from the details list of the first
 * element of food_list. Cart quantities and add or remove taps go through a CartApiCaller chosen
 * by vendor type. Favourites live in the hosting FoodDetailsActivity's fav_items_list: they are
 * changed there and on screen first, then sent to the server. Image taps push a product-click
 * event and open ItemDetailActivity for a result.
 */
package com.daltenor.scootsy.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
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
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.QuantityList;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The context given to the constructor must be a FoodDetailsActivity that also implements
 * ActvityInterface, since it is cast to both. The constructor's cast fails at once otherwise, and
 * later casts reach the activity's fav_items_list, favourites count views and
 * startActivityForResult.
 */
public class FoodDetailsRecycleViewAdapter extends BaseFoodDetailsListAdapter<DetailsRecyclerviewViewHolder> {

    /**
     * Shared by all rows. Each favourite click resets it to "add" and switches it to "remove" when
     * the item is already a favourite, and that value is then sent as the request's action.
     */
    private String action = "add";
    private String item_name_added = "";
    ArrayList<ItemData> food_list = new ArrayList<ItemData>();
    Context context;
    String item_id_added = "";
    private String vendor_id_added = "";
    private String item_qty = "";
    private int prefqty;
    /**
     * Half the screen width as a float, the width handed to setImageViewRatio when sizing each
     * row's image view.
     */
    private final float screenWidth;
    private String vendor_name_added = "";
    private Vibrator vibe;
    private final ScootsyRestClient client;
    private String vendor_type_id;
    private final ActvityInterface actvityInterface;
    private final boolean mIsFoodHall;
    private final String mLandingFrom;
    /**
     * Chosen once from the vendor type. It reads each item's current cart quantity at bind time
     * and is passed to addItemToCart for every add and minus tap.
     */
    private final CartApiCaller mRouter;
    private final String mVendorLat;
    private final String mVendorLong;
    private final String mDistanceFromVendorToUser;
    private final SubCategoryListingAnalytics mSubCategoryListingAnalytics;
    private final VendorDetailsAnalytics mVendorDetailsAnalytics;
    private final ItemViewTracker mItemViewTracker;

    public FoodDetailsRecycleViewAdapter(Context context, ArrayList<ItemData> food_list, String vendor_type_id, String vendorLat, String vendorLong, String distanceFromVendorToUser, String landingFrom, ItemViewTracker itemViewTracker) {

        super(context, vendorLat, vendorLong, distanceFromVendorToUser,
                ScootsyRestClient.getInstance(), vendor_type_id, itemViewTracker);
        this.context = context;
        this.client = ScootsyRestClient.getInstance();
        this.screenWidth = ScoostyUtils.getScreenWidth(context) / 2.0F;
        this.vendor_type_id = vendor_type_id;
        actvityInterface = (ActvityInterface) context;
        this.food_list = food_list;
        mVendorLat = vendorLat;
        mVendorLong = vendorLong;
        mDistanceFromVendorToUser = distanceFromVendorToUser;
        mLandingFrom = landingFrom;
        mItemViewTracker = itemViewTracker;
        mRouter = CartApiCallerFactory.getCartApiCaller(vendor_type_id);
        mVendorDetailsAnalytics = VendorDetailsAnalytics.getVendorDetailsAnalytics();
        mSubCategoryListingAnalytics = SubCategoryListingAnalytics.getSubCategoryListingAnalytics();
        // Compared case-insensitively. True sends favourite clicks to SubCategoryListingAnalytics
        // with the vendor type; false sends them to VendorDetailsAnalytics.
        mIsFoodHall = vendor_type_id.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID());

    }



    @Override
    public DetailsRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_details_popular_item_view, viewGroup, false);
        return new DetailsRecyclerviewViewHolder(itemView);
    }

    /**
     * Cancels any pending Glide load for the recycled row and shows a light grey placeholder, so a
     * late bitmap for the old item does not land in the reused view.
     */
    @Override
    public void onViewRecycled(DetailsRecyclerviewViewHolder holder) {
        super.onViewRecycled(holder);
        Glide.with(context).clear(holder.img_main);
        holder.img_main.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.LightGrey)));
    }

    /**
     * Binds the item at position in the first food_list entry's details. All click listeners are
     * set again on each bind and capture this holder and position.
     */
    @Override
    public void onBindViewHolder(final DetailsRecyclerviewViewHolder holder, final int position) {


        String app_image = food_list.get(0).getDetails().get(position).getApp_image();
        holder.txt_main.setText(food_list.get(0).getDetails().get(position).getItem_name());
        holder.txt_price.setText("Rs " + ScoostyUtils.getINRCurrency((food_list.get(0).getDetails().get(position).getPrice())));


        if (checkFavInList((food_list.get(0).getDetails().get(position).getItem_id()))) {
            holder.img_fav.setImageResource(R.drawable.icon_heart);
        } else {
            holder.img_fav.setImageResource(R.drawable.icon_heart_grey);
        }
        int imageWidth;
        int imageHeight;
        // If either the width or the height fails to parse, the exception skips both the ratio
        // change and the image load, and the view keeps what it had, such as the grey placeholder
        // set on recycle.
        try {

            imageWidth = Integer.parseInt(food_list.get(0).getDetails().get(position).getApp_image_width());
            imageHeight = Integer.parseInt(food_list.get(0).getDetails().get(position).getApp_image_height());

            ScoostyUtils.setImageViewRatio(holder.img_main, imageWidth, imageHeight, screenWidth);
            // The request asks Glide for a bitmap at the server-given width and height, not the
            // view's size.
            Glide.with(context).asBitmap().load(Uri.parse(app_image)).apply(RequestOptions.overrideOf(imageWidth, imageHeight).dontTransform()).into(holder.img_main);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setNewTag(holder.tVNew, food_list.get(0).getDetails().get(position).getIs_newly());
        // Only the exact string "1" shows the offer line. The whole "Rs. " plus old price text is
        // struck through, and the discount value is appended after a space without the strike.
        if (food_list.get(0).getDetails().get(position).getIs_discount().equals("1")) {
            holder.txt_offers.setVisibility(View.VISIBLE);
            String stringToSpan = "Rs. " + food_list.get(0).getDetails().get(position).getOld_price();
            SpannableStringBuilder spanString = new SpannableStringBuilder(stringToSpan);
            spanString.setSpan(new StrikethroughSpan(), 0, stringToSpan.length(), 33);
            holder.txt_offers.setText(spanString.append(" " + food_list.get(0).getDetails().get(position).getDiscount_value()));
        } else {
            holder.txt_offers.setVisibility(View.GONE);
        }

        // The quantity comes from the cart router, not from the item data, so it follows what is
        // in the cart now; togglePlusMinus receives it to set the row's controls.
        String quantity = mRouter.getItemQuantity((Activity) context, food_list.get(0).getDetails().get(position).getItem_id());
        togglePlusMinus(holder, quantity);

        // An item with no quantity options, or with an empty SKU code on its first option, keeps
        // the empty string and starts out disabled with the out-of-stock image.
        String item_sku_code = "";

        try {
            item_sku_code = food_list.get(0).getDetails().get(position).getQuantity_list().get(0).getItem_sku_code();
        } catch (Exception e) {
        }

        if (item_sku_code.equals("")) {
            holder.btn_add.setEnabled(false);
            holder.btn_add.setImageResource(R.drawable.button_outofstock);


        } else {
            holder.btn_add.setEnabled(true);
            holder.btn_add.setImageResource(R.drawable.button_add);


        }


        // Out of stock unless at least one quantity option has a positive quantity
        try {
            // When the quantity list can be read, this check overrides the SKU result above. For
            // example, quantities "0" then "3" stop at "3" and enable the button, while an empty
            // list, or values all zero or below, disable it. Entries that do not parse as integers
            // are skipped; if the list itself is null, the outer catch leaves the SKU-based state.
            boolean qtyFlag = true;
            for (int i = 0; i < food_list.get(0).getDetails().get(position).getQuantity_list().size(); i++) {

                try {
                    int quantity1 = Integer.valueOf(food_list.get(0).getDetails().get(position).getQuantity_list().get(i).getQuantity().trim());
                    if (quantity1 > 0) {
                        qtyFlag = false;
                        break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (qtyFlag) {

                holder.btn_add.setImageResource(R.drawable.button_outofstock);
                holder.btn_add.setEnabled(false);
            } else {
                holder.btn_add.setImageResource(R.drawable.button_add);
                holder.btn_add.setEnabled(true);
            }

        } catch (Exception e) {
        }


        // The heart animates on every tap, but the favourite change and the request happen only
        // for a logged-in user; otherwise a toast asks them to log in.
        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                animateHeartButton(holder.img_fav);
                action = "add";
                if (ScoostyUtils.getLoggedIn(context)) {

                    // An entry whose item id matches this row flips the action to "remove";
                    // entries with a null id are passed over.
                    for (Details details : ((FoodDetailsActivity) context).fav_items_list) {
                        if (details.getItem_id() != null && details.getItem_id().equals(food_list.get(0).getDetails().get(position).getItem_id())) {
                            action = "remove";
                            break;

                        }
                    }
                    String vendor_name = food_list.get(0).getDetails().get(position).getVendor_name();
                    String vendor_id = food_list.get(0).getDetails().get(position).getVendor_id();
                    String item_name = food_list.get(0).getDetails().get(position).getItem_name();
                    String item_id = food_list.get(0).getDetails().get(position).getItem_id();
                    if (action.equals("add")) {
                        if (!mIsFoodHall) {
                            mVendorDetailsAnalytics.favouriteItemClick(vendor_id, vendor_name, item_id, item_name);
                        } else {
                            mSubCategoryListingAnalytics.favouriteItemClick(vendor_id, vendor_name, item_id, item_name, vendor_type_id);
                        }
                        ((FoodDetailsActivity) context).fav_items_list.add(food_list.get(0).getDetails().get(position));
                        holder.img_fav.setImageResource(R.drawable.icon_heart);
                    } else {
                        ((FoodDetailsActivity) context).fav_items_list.remove(getSelectedPostion(food_list.get(0).getDetails().get(position).getItem_id()));
                        holder.img_fav.setImageResource(R.drawable.icon_heart_grey);

                    }
                    ((FoodDetailsActivity) context).txt_favorites.setText(((FoodDetailsActivity) context).fav_items_list.size() + " ");
                    animateFavorateButton(((FoodDetailsActivity) context).txt_favorites_4animation);

                    // Sends the user id, action, item id and vendor id together with device,
                    // network, location, session and token values; success does nothing and
                    // failure is only logged.
                    client.getService().itemFavorate(ScoostyUtils.getUserID(context), "2", action, food_list.get(0).getDetails().get(position).getItem_id(), food_list.get(0).getDetails().get(position).getVendor_id(), ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(context), (ScoostyUtils.getISPname(context)), (ScoostyUtils.getLocationAdd(context)), (ScoostyUtils.getUserCountry(context)), (ScoostyUtils.getSession(context)), (ScoostyUtils.getDeviceToken(context)), (ScoostyUtils.getDeviceID(context)), new Callback<FavoriteContributor>() {
                        @Override
                        public void success(FavoriteContributor getScheduleResponse4, Response response) {
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("Error", "" + error.getMessage());
                        }
                    });
                } else {

                    Toast.makeText(context, "Please Login First to Favorite", Toast.LENGTH_SHORT).show();
                }


            }
        });
        // Calls the base class's addItemToCart with this row's item, badge, router and holder,
        // passing true as the last argument where the minus button passes false.
        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addItemToCart(food_list.get(0).getDetails().get(position), position, holder.txt_badge, false, mRouter, holder, true);

            }
        });
        holder.iVAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus icon reuses the add button's click handling, so both go through the
                // same addItemToCart call.
                holder.btn_add.performClick();

            }
        });
        holder.iVMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same call as the add button, differing only in the final false argument.
                addItemToCart(food_list.get(0).getDetails().get(position), position, holder.txt_badge, false, mRouter, holder, false);

            }
        });

        holder.img_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pushes analytics first, using the list id, product type and tab name from the
                // ItemViewTracker plus this row's position, before the detail screen opens.
                EcommerceTracker.pushProductClicked(context, food_list.get(0).getDetails().get(position),
                        mItemViewTracker.getListId(), "", position, mItemViewTracker.getProductType(), mItemViewTracker.getListTabName(), null);
                // The detail screen gets the vendor, item, vendor type, landing source, vendor
                // coordinates and distance, and is started with request code 2 on the hosting
                // activity, so that activity's onActivityResult receives the outcome.
                Intent detail = new Intent(context, ItemDetailActivity.class);
                detail.putExtra("vendor_id", food_list.get(0).getDetails().get(position).getVendor_id());
                detail.putExtra("item_id", food_list.get(0).getDetails().get(position).getItem_id());
                detail.putExtra("vendor_type_id", vendor_type_id);
                // Passes the current favourites list so the detail screen starts with the same
                // favourite state.
                detail.putExtra("fav_items_list", ((FoodDetailsActivity) context).fav_items_list);
                detail.putExtra("landing_from", mLandingFrom);
                detail.putExtra("latitude", mVendorLat);
                detail.putExtra("longitude", mVendorLong);
                detail.putExtra("distance_from_vendor_to_user", mDistanceFromVendorToUser);

                ((FoodDetailsActivity) context).startActivityForResult(detail, 2);
            }
        });

    }

    /**
     * Pops the favourites count by scaling X and Y together from 0.2 to full size over 300 ms. The
     * overshoot tension of 4 makes it grow briefly past full size before settling.
     */
    private void animateFavorateButton(TextView view) {
        AnimatorSet animatorSet = new AnimatorSet();
        OvershootInterpolator interpolator = new OvershootInterpolator(4);


        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(interpolator);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(interpolator);


        animatorSet.play(bounceAnimX).with(bounceAnimY);

        animatorSet.start();

    }

    /**
     * Same bounce as animateFavorateButton, applied to the tapped heart icon.
     */
    private void animateHeartButton(ImageView view) {
        AnimatorSet animatorSet = new AnimatorSet();
        OvershootInterpolator interpolator = new OvershootInterpolator(4);


        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(interpolator);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(interpolator);


        animatorSet.play(bounceAnimX).with(bounceAnimY);

        animatorSet.start();


    }


    /**
     * Returns the index of the first favourite with this id, or 0 when none matches. The id must
     * be non-null; a favourite with a null id never matches.
     */
    private int getSelectedPostion(String id) {
        int selectedPostion = 0;
        ArrayList<Details> item_list = ((FoodDetailsActivity) context).fav_items_list;
        for (int i = 0; i < item_list.size(); i++) {
            if (id.equals(item_list.get(i).getItem_id())) {
                selectedPostion = i;
                break;
            }
        }

        return selectedPostion;
    }


    /**
     * Returns false for a null or empty favourites list; otherwise returns true at the first entry
     * with a non-null, equal item id. The bind step uses it to choose the filled or grey heart.
     */
    private boolean checkFavInList(String item_id) {
        ArrayList<String> fav_item_list = new ArrayList<>();
        boolean flag = false;
        ArrayList<Details> item_list = ((FoodDetailsActivity) context).fav_items_list;
        if (item_list != null && item_list.size() > 0) {
            for (Details details : item_list) {
                if (details.getItem_id() != null && details.getItem_id().equals(item_id)) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }
        return false;
    }


    @Override
    HashMap<String, VendorDetails> getVendorMap() {
        return null;
    }

    /**
     * food_list must hold at least one entry whose details list is non-null, or this call throws;
     * the count is the size of that first details list.
     */
    @Override
    public int getItemCount() {
        return food_list.get(0).getDetails().size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Returns what getDetails gives for the first entry, the same source every row is bound from.
     */
    public ArrayList<Details> getMergeItemsDetailsArrayList() {
        return food_list.get(0).getDetails();
    }
}
