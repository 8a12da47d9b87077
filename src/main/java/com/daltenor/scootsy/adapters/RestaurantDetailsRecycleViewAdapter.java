/*
 * Binds a list of Details items into a staggered grid of food cards: position 0 spans the full
 * width with a fixed-height image, and every other position takes one column sized to half the
 * screen width. Each bind first clears any Glide load still tied to the recycled holder, shows a
 * grey placeholder, then starts a new bitmap load recorded in mImageTargets. Favourite state is
 * read from and written to the favourite list of the hosting RestDetailsActivity, so the context
 * must be that activity or the casts throw. A long press or heart tap toggles the favourite
 * locally, updates the counter, animates both icons and sends the change to the server. The plus
 * and minus buttons hand off to the base class's addItemToCart.
 */
package com.daltenor.scootsy.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.analytics.VendorDetailsAnalytics;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.DetailsRecyclerviewViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RestaurantDetailsRecycleViewAdapter extends BaseRestaurantDetailsListAdapter<DetailsRecyclerviewViewHolder> {

    ArrayList<ItemData> arrayList = new ArrayList<ItemData>();

    /**
     * Backing list for the grid: every position indexes into it, getItemCount returns its size,
     * and getMergeItemsDetailsArrayList hands the same reference to callers.
     */
    ArrayList<Details> popular_arraylist;
    /**
     * action is one field shared by every row's long-click listener; each long click resets it to
     * "add" before deciding, so a value left over from another row is never used.
     */
    private String action = "add", vendor_id_added = "", item_qty = "", item_name_added = "";
    String item_id_added = "";
    private Vibrator vibe;

    private final VendorDetailsAnalytics mVendorDetailsAnalytics;

    /**
     * Maps each holder to the target of its current image load so a later bind of the same holder
     * can clear that load; otherwise a slow earlier load could finish and put another item's
     * bitmap on a recycled row.
     */
    private final HashMap<DetailsRecyclerviewViewHolder, SimpleTarget<Bitmap>> mImageTargets = new HashMap<DetailsRecyclerviewViewHolder, SimpleTarget<Bitmap>>();

    public RestaurantDetailsRecycleViewAdapter(final Context context, final String fromId,
                                               final ArrayList<Details> popular_arraylist,
                                               final String fromName,
                                               final String favoriteRestaurantImage,
                                               final String favoriteRestaurantAddress,
                                               final ItemViewTracker itemViewTracker) {
        // The REST client singleton is handed to the base class, which exposes it as client for
        // the favourite request below.
        super(context, fromName, favoriteRestaurantImage, favoriteRestaurantAddress,
                ScootsyRestClient.getInstance(), fromId, itemViewTracker);
        vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.popular_arraylist = popular_arraylist;
        mVendorDetailsAnalytics = VendorDetailsAnalytics.getVendorDetailsAnalytics();
    }


    @Override
    public DetailsRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_details_popular_item_view, parent, false);
        DetailsRecyclerviewViewHolder mDetailsRecyclerviewViewHolder = new DetailsRecyclerviewViewHolder(view);
        return mDetailsRecyclerviewViewHolder;
    }

    @Override
    public void onBindViewHolder(final DetailsRecyclerviewViewHolder holder, final int position) {
        Log.e("Popular List", popular_arraylist.size() + "");
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Position 0 is a full-span header card showing viewSmallWidth; all later positions occupy
        // a single column and show viewFullWidth instead.
        if (position == 0) {
            layoutParams.setFullSpan(true);
            holder.viewFullWidth.setVisibility(View.GONE);
            holder.viewSmallWidth.setVisibility(View.VISIBLE);
        } else {
            layoutParams.setFullSpan(false);
            holder.viewFullWidth.setVisibility(View.VISIBLE);
            holder.viewSmallWidth.setVisibility(View.GONE);
        }

        String mPicUrl = popular_arraylist.get(position).getApp_image();

        /*set Text in Views*/
        holder.txt_main.setText(popular_arraylist.get(position).getItem_name());
        // Removing the entry and clearing its target cancels the holder's previous load before the
        // new one is registered.
        SimpleTarget<Bitmap> previousTarget = mImageTargets.remove(holder);
        if (previousTarget != null) {
            Glide.with(context).clear(previousTarget);
        }
        // Placeholder stays visible until onResourceReady delivers the bitmap, or permanently if
        // the image setup below throws.
        holder.img_main.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.LightGrey)));
        holder.txt_price.setText("Rs. " + popular_arraylist.get(position).getPrice());

        /*
        * Favorate on Off
        * */
        if (checkFavInList(popular_arraylist.get(position).getItem_id())) {
            holder.img_fav.setImageResource(R.drawable.icon_heart);
        } else {
            holder.img_fav.setImageResource(R.drawable.icon_heart_grey);
        }

        // setNewTag comes from the base class and drives the "new" tag view from the item's
        // is_newly value.
        setNewTag(holder.tVNew, popular_arraylist.get(position).getIs_newly());

        // parseInt throws on a null or non-numeric width or height; the empty catch then skips the
        // load, leaving the grey placeholder and no entry in mImageTargets for this holder.
        try {
            /* Set Image View*/
            float mWidth_Ratio;
            if (position == 0) {
                mWidth_Ratio = ScoostyUtils.getScreenWidth(context);
            } else {
                // Example: a 1080 px wide screen gives 1080 for the header card and 540.0 for each
                // column card.
                mWidth_Ratio = ScoostyUtils.getScreenWidth(context) / 2.0F;
            }
            int mOriginal_Img_Width = Integer.parseInt(popular_arraylist.get(position).getApp_image_width());
            int mOriginal_Img_Height = Integer.parseInt(popular_arraylist.get(position).getApp_image_height());

            if (position == 0) {
                ViewGroup.LayoutParams layoutParams1 = holder.img_main.getLayoutParams();
                layoutParams1.width = (int) mWidth_Ratio;
                layoutParams1.height = (int) context.getResources().getDimension(R.dimen.popular_Expand_height);
                holder.img_main.setLayoutParams(layoutParams1);
            } else {
                // Column cards get their size from the item's original image width and height
                // together with the column width, so the card follows the image's proportions.
                ScoostyUtils.setImageViewRatio(holder.img_main, mOriginal_Img_Width, mOriginal_Img_Height, mWidth_Ratio);
            }

            // The bitmap is requested at the original pixel size reported for the item; the target
            // only copies the result into img_main.
            SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>(mOriginal_Img_Width, mOriginal_Img_Height) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            holder.img_main.setImageBitmap(resource);
                        }
                    };
            mImageTargets.put(holder, imageTarget);
            Glide.with(context).asBitmap()
                    .load(Uri.parse(mPicUrl))
                    .into(imageTarget);
        } catch (Exception e) {
        }
        int[] quantity = {0};

        // Read once per bind and captured by the plus and minus listeners, so those clicks use the
        // quantity stored when the row was bound.
        final String quantitySingle = ScoostyUtils.getItemQuantitySingle(context, popular_arraylist.get(position).getItem_id());

        /*Change Quantity of plus and minus*/
        try {
            // A null combo flag is treated as not customisable.
            setCustomizeText("1".equals(popular_arraylist.get(position).getIs_combo_available()), holder.tVCustomise);
        } catch(Exception e){
            Crashlytics.logException(e);
        }
        // togglePlusMinus is inherited and switches the row's add and minus controls according to
        // the stored quantity.
        togglePlusMinus(holder, quantitySingle);

        /*Heart click behaves like a long click on the item*/
        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes a heart tap through the long-click listener below so both gestures share
                // one toggle path.
                holder.itemView.performLongClick();
            }
        });


        /*
        *
        * *Favorate Code on Long Click
        * */
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                /*Favorate button on*/
                animateHeartButton(holder.img_fav);
                // The heart animation runs before the login check, so it also plays for users who
                // are not logged in and only see the toast.
                action = "add";
                if (ScoostyUtils.getLoggedIn(context)) {
                    // Vibrates for 50 ms as feedback, only for logged-in users.
                    vibe.vibrate(50);

                    /*
                    * Already a favorite: remove it instead
                    * */
                    ArrayList<Details> details_temp_list = ((RestDetailsActivity) context).getFav_items_arraylist();
                    // Compares item ids, skipping null ids; any match means this tap should remove
                    // the favourite rather than add it.
                    for (Details mObj_local : details_temp_list) {
                        if (mObj_local.getItem_id() != null && mObj_local.getItem_id().equals(popular_arraylist.get(position).getItem_id())) {
                            action = "remove";
                            break;
                        }
                    }
                    /*
                    * Add to or remove from Favorate
                    * */
                    final String mVendorName = popular_arraylist.get(position).getVendor_name();
                    if (action.equals("add")) {
                        mVendorDetailsAnalytics.favouriteItemClick(popular_arraylist.get(position).getVendor_id(), mVendorName, popular_arraylist.get(position).getItem_id(), popular_arraylist.get(position).getItem_name());

                        ((RestDetailsActivity) context).getFav_items_arraylist().add(popular_arraylist.get(position));
                        holder.img_fav.setImageResource(R.drawable.icon_heart);
                    } else {
                        ((RestDetailsActivity) context).getFav_items_arraylist().remove(getSelectedPostion(popular_arraylist.get(position).getItem_id()));
                        holder.img_fav.setImageResource(R.drawable.icon_heart_grey);
                    }
                    ((RestDetailsActivity) context).txt_favorites.setText(((RestDetailsActivity) context).getFav_items_arraylist().size() + "");

                    /*
                    * Animate Favorate Icon
                    * */
                    animateFavorateButton(((RestDetailsActivity) context).txt_favorites_4animation);

                    // The local list and icon are already updated before this request; neither
                    // callback changes them, success does nothing and failure only logs the
                    // message.
                    client.getService().itemFavorate(ScoostyUtils.getUserID(context), "2", action, popular_arraylist.get(position).getItem_id(), popular_arraylist.get(position).getVendor_id(), ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(context), ScoostyUtils.getISPname(context), ScoostyUtils.getLocationAdd(context), ScoostyUtils.getUserCountry(context), ScoostyUtils.getSession(context), ScoostyUtils.getDeviceToken(context), ScoostyUtils.getDeviceID(context), new Callback<FavoriteContributor>() {
                        @Override
                        public void success(FavoriteContributor favoriteContributor, Response response) {
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("Error", "" + error.getMessage());
                        }
                    });
                } else {
                    Toast.makeText(context, "Please Login First to set Favorite", Toast.LENGTH_SHORT).show();
                }

                // Returning false reports the long click as not consumed.
                return false;
            }
        });


        /*Add to Cart at Plus Sign*/
        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trailing true asks addItemToCart to increase the quantity; the minus
                // listener passes false to decrease it.
                addItemToCart(popular_arraylist.get(position), quantitySingle, true, position, holder, true);
            }
        });

        holder.iVAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add icon reuses the plus button's listener by simulating a click on it.
                holder.btn_add.performClick();
            }
        });
        holder.iVMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemToCart(popular_arraylist.get(position), quantitySingle, true, position, holder, false);
            }
        });
    }

    /**
     * Scales the heart from 0.2 to full size on both axes together over 300 ms; the overshoot
     * tension of 4 makes it briefly grow past full size before settling.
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
     * Same bounce as the heart, applied to the activity's favourites counter view.
     */
    private void animateFavorateButton(final TextView textView) {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(textView, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(new OvershootInterpolator(4));

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(textView, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(new OvershootInterpolator(4));


        animatorSet.play(bounceAnimX).with(bounceAnimY);

        animatorSet.start();
    }

    private void showFavLabel(ImageView mImageView, boolean showLabel) {
        mImageView.setVisibility(showLabel ? View.VISIBLE : View.GONE);

    }

    /**
     * Despite its name, the parameter holds an item id; returns the index of the first entry with
     * that id, or 0 when none matches.
     */
    private int getSelectedPostion(String position) {
        ArrayList<Details> details_temp_list = ((RestDetailsActivity) context).getFav_items_arraylist();
        for (int i = 0; i < details_temp_list.size(); i++) {
            // Like checkFavInList, this skips entries with a null item id.
            if (details_temp_list.get(i).getItem_id() != null && details_temp_list.get(i).getItem_id().equals(position)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True when any entry in the activity's favourite list has this item id; entries with a null
     * id never match.
     */
    private boolean checkFavInList(String item_id) {
        ArrayList<Details> details_temp_list = ((RestDetailsActivity) context).getFav_items_arraylist();
        for (Details mObj_local : details_temp_list) {
            if (mObj_local.getItem_id() != null && mObj_local.getItem_id().equals(item_id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return popular_arraylist.size();
    }

    /**
     * Returns the live list, so changes made by the caller show up in this adapter after the next
     * notify.
     */
    public ArrayList<Details> getMergeItemsDetailsArrayList() {
        return popular_arraylist;
    }


}
