/*
 * Shows the user's favourite items as cards with name, price, image, discount line, stock state
 * and cart quantity controls. Both onBindViewHolder and getItemCount read the static list
 * ItemFavoriteActivity.passed_arraylist, so that list decides which rows exist and at which
 * positions. Cart changes go through the inherited addItemToCart, using a CartApiCaller chosen by
 * vendor type, and the preorder flag decides which cart store the shown quantity comes from. A
 * long press, or a tap on the heart, asks whether to remove the favourite. Tapping the image opens
 * the item detail screen for a result.
 */
package com.daltenor.scootsy.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.ItemFavoriteContributor.FavoriteContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.VendorDetails;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.ItemFavoriteActivity;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.fragments.FavItemFragment;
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

public class FavMultiVendorAdapter extends BaseFoodDetailsListAdapter<DetailsRecyclerviewViewHolder>{

    Activity context;
    private final ScootsyRestClient client;
    /**
     * Half the screen width in pixels, used as the target width when sizing each image view; for
     * example, a 1080 px screen gives 540.
     */
    private final float screenWidth;
    private String vendor_type_id;
    /**
     * Chosen once from vendor_type_id; it reads cart quantities during bind and is handed to
     * addItemToCart for every add or minus tap.
     */
    private final CartApiCaller mRouter;
    private final Vibrator vibe;
    /**
     * Shared by every row's dialog and set to "remove" just before the favourite request is sent.
     */
    private String action;
    private final String  mVendorLat;
    private final String  mVendorLong;
    private final String  mDistanceFromVendorToUser;
    private int prefqty;
    /**
     * Chooses between the preorder and the regular quantity lookup; a change only shows on rows
     * bound after it.
     */
    private boolean isPreorder = false;

    public boolean isPreorder() {

        return isPreorder;

    }

    public void setPreorder(boolean preorder) {

        isPreorder = preorder;

    }

    /**
     * Vendor coordinates and distance go to the base class and are also kept here, because the
     * detail intent needs them.
     */
    public FavMultiVendorAdapter(Activity context,
                                 ArrayList<Details> passed_arraylist,
                                 String vendor_type_id,
                                 final String mVendorLat,
                                 final String mVendorLong,
                                 final String mDistanceFromVendorToUser)
    {

        super(context,
                mVendorLat,
                mVendorLong,
                mDistanceFromVendorToUser,
                ScootsyRestClient.getInstance(),
                vendor_type_id, null);

        this.context = context;
        client = ScootsyRestClient.getInstance();
        screenWidth = ScoostyUtils.getScreenWidth(this.context) / 2.0F;
        this.vendor_type_id = vendor_type_id;
        mRouter = CartApiCallerFactory.getCartApiCaller(vendor_type_id);
        vibe = (Vibrator) context.getSystemService(Activity.VIBRATOR_SERVICE);
        this.mVendorLat = mVendorLat;
        this.mVendorLong = mVendorLong;
        this.mDistanceFromVendorToUser = mDistanceFromVendorToUser;

    }

    @Override
    public DetailsRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_details_popular_item_view, viewGroup, false);
        return new DetailsRecyclerviewViewHolder(v);

    }

    /**
     * Clearing the Glide request stops a slow load from landing in a reused row; the grey fill
     * stands in until the next image arrives.
     */
    @Override
    public void onViewRecycled(DetailsRecyclerviewViewHolder holder)
    {

        super.onViewRecycled(holder);
        Glide.with(context).clear(holder.img_main);
        holder.img_main.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context,R.color.LightGrey)));

    }

    @Override
    public void onBindViewHolder(final DetailsRecyclerviewViewHolder holder,final int pos) {

        // The position indexes the static list, so the list must not change without
        // notifyDataSetChanged, or bind and getItemCount disagree.
        final Details details = ItemFavoriteActivity.passed_arraylist.get(pos);

        final String app_image = details.getApp_image();
        final String item_id = details.getItem_id();
        final String vendor_id = details.getVendor_id();
        final String vendor_name = details.getVendor_name();
        holder.txt_main.setText(details.getItem_name());
        holder.txt_price.setText("₹ " + details.getPrice());
        holder.img_fav.setImageResource(R.drawable.icon_heart);

        // If either dimension is missing or not numeric, parseInt throws and the image is neither
        // sized nor loaded, so the recycled grey placeholder stays.
        try {

            int app_image_width = Integer.parseInt(details.getApp_image_width());
            int app_image_height = Integer.parseInt(details.getApp_image_height());
            ScoostyUtils.setImageViewRatio(holder.img_main, app_image_width, app_image_height, screenWidth);
            // The override with dontTransform loads the bitmap at the server's stated size; the
            // view's ratio, set above, does the on-screen fit.
            Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(app_image))
                    .apply(RequestOptions.overrideOf(app_image_width, app_image_height).dontTransform())
                    .into(holder.img_main);

        }catch (Exception e){}
        setNewTag(holder.tVNew, details.getIs_newly());

        // Only "1" shows the offer line and any other value, including null or empty, hides it.
        if (details.getIs_discount() != null && !details.getIs_discount().equals("")) {

            if (details.getIs_discount().equals("1")) {

                holder.txt_offers.setVisibility(View.VISIBLE);
                // The strikethrough is set before the append, so only the old price is struck; old
                // price 200 and discount value "10% off" show "Rs. 200 10% off" with only "Rs.
                // 200" crossed out.
                String offerPrice = "Rs. " + details.getOld_price();
                SpannableStringBuilder builder = new SpannableStringBuilder(offerPrice);
                builder.setSpan(new StrikethroughSpan(), 0, offerPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" " + details.getDiscount_value());
                holder.txt_offers.setText(builder);

            } else {

                holder.txt_offers.setVisibility(View.GONE);
            }

        } else {

            holder.txt_offers.setVisibility(View.GONE);
        }

        // The heart forwards to the long-click handler, so both gestures open the same confirm
        // dialog.
        holder.img_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                holder.itemView.performLongClick();

            }

        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                vibe.vibrate(50);

                final Dialog dialog = new Dialog(context);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_favorate);
                dialog.show();

                TextView txt_yes = (TextView) dialog.findViewById(R.id.txt_yes);
                TextView txt_no = (TextView) dialog.findViewById(R.id.txt_no);

                txt_yes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        action = "remove";

                        // Users who are not logged in only get a toast, and the dialog stays open.
                        if (ScoostyUtils.getLoggedIn(context))
                        {

                            vibe.vibrate(50);
                            // The row is removed locally, and the empty state is shown, before the
                            // request is sent; the failure callback only logs, so a failed request
                            // still leaves the item hidden until the list is reloaded.
                            ItemFavoriteActivity.passed_arraylist.remove(details);
                            dialog.dismiss();

                            if (ItemFavoriteActivity.passed_arraylist.size() == 0)
                                FavItemFragment.showDefault();

                            notifyDataSetChanged();

                            client.getService().itemFavorate(

                                    ScoostyUtils.getUserID(context),
                                    "2",
                                    action,
                                    item_id,
                                    vendor_id,
                                    ScoostyUtils.getOSVersion(),
                                    "",
                                    ScoostyUtils.getDeviceModal(),
                                    ScoostyUtils.getISPname(context),
                                    ScoostyUtils.getISPname(context),
                                    ScoostyUtils.getLocationAdd(context),
                                    ScoostyUtils.getUserCountry(context),
                                    ScoostyUtils.getSession(context),
                                    ScoostyUtils.getDeviceToken(context),
                                    ScoostyUtils.getDeviceID(context),

                                    new Callback<FavoriteContributor>() {

                                        @Override
                                        public void failure(RetrofitError error) {
                                            Log.e("Error", "" + error.getMessage());
                                        }

                                        @Override
                                        public void success(FavoriteContributor contributor, Response arg1) {}

                                    });

                        } else {

                            Toast.makeText(context, "Please Login First to Favorate", Toast.LENGTH_SHORT).show();

                        }

                    }

                });

                txt_no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }

                });

                return false;

            }

        });

        String quantity = "";

        // This quantity drives togglePlusMinus below, so it must come from the same store
        // (preorder or regular) that addItemToCart updates.
        if (isPreorder)
            quantity = mRouter.getPreOrderItemQuantity(context, details.getItem_id());
        else
            quantity = mRouter.getItemQuantity(context, details.getItem_id());

        String instockStatus = "";

        try {

            // An empty or null quantity list throws here and leaves the status empty, which marks
            // the item out of stock.
            instockStatus = details.getQuantity_list().get(0).getItem_sku_code();

        } catch (Exception e) { }

        if ("".equals(instockStatus))  {

            holder.btn_add.setEnabled(false);
            holder.btn_add.setImageResource(R.drawable.button_outofstock);

        }else {

            holder.btn_add.setEnabled(true);
            holder.btn_add.setImageResource(R.drawable.button_add);

        }

        try {

            // This second check overrides the first: "0" or an empty quantity disables the button
            // and any other value enables it. For example, a SKU of "A1" with quantity "0" ends
            // disabled. If the quantity is null, equals throws and the SKU-based state is kept.
            String stock_code = details.getQuantity_list().get(0).getQuantity();
            if (!stock_code.equals("0") && !stock_code.equals("")) {

                holder.btn_add.setImageResource(R.drawable.button_add);
                holder.btn_add.setEnabled(true);

            }else {

                holder.btn_add.setImageResource(R.drawable.button_outofstock);
                holder.btn_add.setEnabled(false);

            }

        } catch (Exception e) { }

        togglePlusMinus(holder, quantity);

        holder.btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The final flag is true on the add paths and false on the minus button; this is
                // the only difference between the two calls.
                addItemToCart(details, pos,  holder.txt_badge, false, mRouter, holder, true);

            }
        });

        holder.iVAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.btn_add.performClick();
            }
        });


        holder.iVMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemToCart(details, pos,  holder.txt_badge, false, mRouter, holder, false);
            }
        });

        holder.img_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The whole static favourites list goes along as an extra, and request code 2 lets
                // the host activity recognise the return in onActivityResult.
                Intent intent = new Intent(context, ItemDetailActivity.class);
                intent.putExtra("vendor_id", details.getVendor_id());
                intent.putExtra("item_id", details.getItem_id());
                intent.putExtra("vendor_type_id", vendor_type_id);
                intent.putExtra("fav_items_list", ItemFavoriteActivity.passed_arraylist);
                intent.putExtra("latitude", mVendorLat);
                intent.putExtra("longitude", mVendorLong);
                intent.putExtra("distance_from_vendor_to_user", mDistanceFromVendorToUser);
                context.startActivityForResult(intent, 2);

            }

        });

    }

    /**
     * Scales the image from 20% to full size on both axes over 300 ms; the overshoot tension of 4
     * makes it swell past full size before it settles.
     */
    private void animateHeartButton(ImageView img) {
        AnimatorSet animatorSet = new AnimatorSet();
        OvershootInterpolator oi = new OvershootInterpolator(4);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(img, "scaleX", 0.2f, 1f);
        animatorX.setDuration(300);
        animatorX.setInterpolator(oi);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(img, "scaleY", 0.2f, 1f);
        animatorY.setDuration(300);
        animatorY.setInterpolator(oi);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();

    }

    /**
     * This adapter supplies no vendor map to the base class.
     */
    @Override
    HashMap<String, VendorDetails> getVendorMap() {
        return null;
    }

    /**
     * Must read the same static list as onBindViewHolder so that positions stay valid.
     */
    @Override
    public int getItemCount() {

        return ItemFavoriteActivity.passed_arraylist.size();

    }

}
